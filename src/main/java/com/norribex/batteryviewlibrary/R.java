package com.norribex.batteryviewlibrary;

public final class R {
    private R() {}

    public static final class attr {
        /**
         * bv_border_color:边框的颜色
         * bv_border_width:边框的宽度
         */
        public static final int bv_border_color=0x7f0400d6,
                bv_border_padding=0x7f0400d7,
                bv_border_width=0x7f0400d8,
                bv_charging_speed=0x7f0400d9,
                bv_header_color=0x7f0400da,
                bv_header_width=0x7f0400db,
                bv_no_charging_color_high=0x7f0400dc,
                bv_orientation=0x7f0400dd,
                bv_power_color_high=0x7f0400de,
                bv_power_color_low=0x7f0400df,
                bv_power_color_medium=0x7f0400e0,
                bv_power_value_low=0x7f0400e1,
                bv_power_value_medium=0x7f0400e2,
        bv_radis=0x7f0400e3;
        private attr() {}
    }

    public static final class color {
        public static final int high=0x7f060148,
                low=0x7f060152,
                medium=0x7f060179;
        private color() {}
    }
    public static final class id {
        public static final int horizontal_left=0x7f09028a,
                horizontal_right=0x7f09028b,
                vertical_bottom=0x7f09082b,
        vertical_top=0x7f09082c;
        private id() {}
    }
    public static final class string {
        public static final int app_name=0x7f11009c;
        private string() {}
    }
    public static final class styleable {
        public static final int[] BatteryView={
                0x7f0400d6,0x7f0400d7, 0x7f0400d8, 0x7f0400d9, 0x7f0400da,
                0x7f0400db, 0x7f0400dc, 0x7f0400dd, 0x7f0400de, 0x7f0400df,
                0x7f0400e0, 0x7f0400e1, 0x7f0400e2, 0x7f0400e3};
        public static final int BatteryView_bv_border_color=0;
        public static final int BatteryView_bv_border_padding =1;
        public static final int BatteryView_bv_border_width  =2;
        public static final int BatteryView_bv_charging_speed =3;
        public static final int BatteryView_bv_header_color  =4;
        public static final int BatteryView_bv_header_width =5;
        public static final int BatteryView_bv_no_charging_color_high =6;
        public static final int BatteryView_bv_orientation  =7;
        public static final int BatteryView_bv_power_color_high =8;
        public static final int BatteryView_bv_power_color_low =9;
        public static final int BatteryView_bv_power_color_medium =10;
        public static final int BatteryView_bv_power_value_low =11;
        public static final int BatteryView_bv_power_value_medium =12;
        public static final int BatteryView_bv_radis   =13;
        private styleable() {}
    }
}
