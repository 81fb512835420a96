package com.velvonex.cemhealthdb;

public final class R {

    private R() {}

    public static final class string {
        public static final int app_name = 2131820700;
        public static final int library_android_database_sqlcipher_author = 2131821492;
        public static final int library_android_database_sqlcipher_authorWebsite = 2131821493;
        public static final int library_android_database_sqlcipher_isOpenSource = 2131821494;
        public static final int library_android_database_sqlcipher_libraryDescription = 2131821495;
        public static final int library_android_database_sqlcipher_libraryName = 2131821496;
        public static final int library_android_database_sqlcipher_libraryVersion = 2131821497;
        public static final int library_android_database_sqlcipher_libraryWebsite = 2131821498;
        public static final int library_android_database_sqlcipher_licenseLink = 2131821499;
        public static final int library_android_database_sqlcipher_repositoryLink = 2131821500;

        private string() {}
    }

}
