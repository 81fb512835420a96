/*
 * Pairs each abnormal-reading kind with a numeric code, an alarm type string and a localized
 * label. Codes run from 1 to 7. The httpType strings equal AlarmEnum constant names, so a value
 * from here can be passed to AlarmEnum.valueOf to get the matching alarm.
 */
package com.norribex.health.enmutype;

import com.norribex.health.MyApplication;
import com.norribex.health.R;

public enum ContactAbnormalEnum {
    /*
    酒精高=1
    心率高=2
    心率低=3
    血氧低=4
    运动心率高 =5
    体温异常=6
     */
    AlcoholHigh(1, "ALCOHOL_HIGHT"),
    HeartHigh(2, "HEART_INACTIIVE_HIGHT"),
    HeartLow(3, "HEART_INACTIIVE_LOW"),
    BloodOxygenLow(4, "BLOOD_OXYGEN_LOW"),
    SportHeartHigh(5, "HEART_SPORT_HIGHT"),
    TempAbnormal(6, "TEMPERATURE_ABNORMAL"),
    EnvironmentalAlcohol(7, "ALCOHOL_ENVIRONMENT_HIGHT");

    private int type;
    /**
     * Localized label that the constructor picks from the numeric code. A code outside 1 to 7
     * would leave it null.
     */
    private String text;
    /**
     * Same spelling as the AlarmEnum constant name, for example "HEART_INACTIIVE_LOW" for
     * HeartLow.
     */
    private String httpType;

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getHttpType() {
        return httpType;
    }

    /**
     * The text comes from the type code. Strings are read at enum load.
     */
    ContactAbnormalEnum(int type, String httpType) {
        this.type = type;
        this.httpType = httpType;
        switch (type) {
            case 1:
                text = MyApplication.getmContext().getString(R.string.alcoholHigh);
                break;
            case 2:
                text = MyApplication.getmContext().getString(R.string.heartHigh);
                break;
            case 3:
                text = MyApplication.getmContext().getString(R.string.heartLow);
                break;
            case 4:
                text = MyApplication.getmContext().getString(R.string.bloodOxygen_low);
                break;
            case 5:
                text = MyApplication.getmContext().getString(R.string.sportHeartHigh);
                break;
            case 6:
                text = MyApplication.getmContext().getString(R.string.tempAbnormal);
                break;
            // Code 7 reads the same string resource that AlarmEnum uses as its format pattern, not
            // a separate label resource like the other codes.
            case 7:
                text = MyApplication.getmContext().getString(R.string.ALCOHOL_ENVIRONMENT_HIGHT);
                break;
        }
    }
}
