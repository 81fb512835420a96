package com.velvonex.cameralibrary;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int ico_flash = 2131231634;

        private drawable() {}
    }

    public static final class id {
        public static final int graphic_overlay;
        public static final int preview_view;

        private id() {}
        static {
            graphic_overlay = 2131296866;
            preview_view = 2131297574;
        }
    }

    public static final class layout {
        public static final int camera_layout;

        private layout() {}
        static {
            camera_layout = 2131493067;
        }
    }

    public static final class string {
        public static final int app_name = 2131820700;
        public static final int pref_key_camera_live_viewport;
        public static final int pref_key_front_camera_picture_size;
        public static final int pref_key_front_camera_preview_size;
        public static final int pref_key_rear_camera_picture_size;
        public static final int pref_key_rear_camera_preview_size;

        private string() {}
        static {
            pref_key_camera_live_viewport = 2131821807;
            pref_key_front_camera_picture_size = 2131821808;
            pref_key_front_camera_preview_size = 2131821809;
            pref_key_rear_camera_picture_size = 2131821810;
            pref_key_rear_camera_preview_size = 2131821811;
        }
    }
}
