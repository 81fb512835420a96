package com.velvonex.httprequestlib;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int serviceUrl = 2131821943;
        public static final int unknownHost = 2131822241;
        public static final int network_err = 2131821657;
        public static final int OutTime_Error = 2131820562;
        public static final int app_name = 2131820700;
        public static final int Data_Error = 2131820553;
        public static final int FilePath_Error = 2131820555;
        public static final int eventUrl = 2131821112;
    }

}
