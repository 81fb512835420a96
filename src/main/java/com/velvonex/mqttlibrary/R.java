package com.velvonex.mqttlibrary;

public final class R {
    private R() {
    }

    public static final class bool {
        public static final int enable_system_alarm_service_default = 2131034114;
        public static final int enable_system_foreground_service_default = 2131034115;
        public static final int enable_system_job_service_default = 2131034116;
        public static final int workmanager_test_configuration = 2131034118;

        private bool() {
        }
    }

    public static final class string {
        public static final int UserMqttHost;
        public static final int UserMqttPoint;
        public static final int androidx_startup = 2131820695;
        public static final int app_name = 2131820700;
        public static final int healthUserName;
        public static final int healthUserPw;
        public static final int mqttServerIP;
        public static final int mqttServerPoint;
        public static final int mqttServiceProtocol;
        public static final int pushCheckServerStatus;
        public static final int pushEvents;
        public static final int pushGroupMassage;
        public static final int pushHistory;
        public static final int pushHistorydataSummary;
        public static final int pushResponse;
        public static final int pushState;
        public static final int userMqttProtocol;
        public static final int userUserName;
        public static final int userUserPw;

        private string() {
        }

        static {
            UserMqttHost = 2131820579;
            UserMqttPoint = 2131820580;
            healthUserName = 2131821324;
            healthUserPw = 2131821325;
            mqttServerIP = 2131821594;
            mqttServerPoint = 2131821595;
            mqttServiceProtocol = 2131821596;
            pushCheckServerStatus = 2131821834;
            pushEvents = 2131821835;
            pushGroupMassage = 2131821836;
            pushHistory = 2131821837;
            pushHistorydataSummary = 2131821838;
            pushResponse = 2131821839;
            pushState = 2131821840;
            userMqttProtocol = 2131822287;
            userUserName = 2131822292;
            userUserPw = 2131822293;
        }
    }

    public static final class array {
        public static final int Subscribes;
        public static final int UserSubscribes;

        private array() {
        }

        static {
            Subscribes = 2130903041;
            UserSubscribes = 2130903042;
        }
    }
}
