/*
 * Maps each alarm type string to a localized format pattern and builds the readable alarm text for
 * a received message. Each constant passes its own name to the constructor, which looks up the
 * matching string resource through the application context. The patterns are therefore resolved
 * once, when the enum class is first loaded, and the context must already exist by then.
 * getAlarmContent turns the message's alarm type into a constant, formats its time, and fills the
 * pattern with message fields in an order that differs by type.
 */
package com.norribex.health.enmutype;

import com.norribex.health.MyApplication;
import com.norribex.health.R;
import com.norribex.health.mqtt.obj.UserMessage;
import com.norribex.health.unit.DateTimeUtils;

public enum AlarmEnum {

    ALCOHOL_HIGHT("ALCOHOL_HIGHT"),//酒精摄入量较高
    HEART_INACTIIVE_HIGHT("HEART_INACTIIVE_HIGHT"),//心率高
    HEART_INACTIIVE_LOW("HEART_INACTIIVE_LOW"),//心率低
    HEART_SPORT_HIGHT("HEART_SPORT_HIGHT"),//运动心率高
    TEMPERATURE_ABNORMAL("TEMPERATURE_ABNORMAL"),//体温异常
    BLOOD_OXYGEN_LOW("BLOOD_OXYGEN_LOW"),//血氧低
    ALCOHOL_ENVIRONMENT_HIGHT("ALCOHOL_ENVIRONMENT_HIGHT");

    /**
     * Pattern for String.format; its placeholders must match the argument order that
     * getAlarmContent uses for this constant.
     */
    private String contentFormat;
    private String alarmType;

    /**
     * The switch keys on the string passed in, which equals the constant's own name for every
     * constant, so each constant gets exactly one pattern.
     */
    AlarmEnum(String alarmType) {
        this.alarmType = alarmType;
        switch (alarmType) {
            case "ALCOHOL_HIGHT":
                contentFormat = MyApplication.getmContext().getString(R.string.ALCOHOL_HIGHT);
                break;
            case "HEART_INACTIIVE_HIGHT":
                contentFormat = MyApplication.getmContext().getString(R.string.HEART_INACTIIVE_HIGHT);
                break;
            case "HEART_INACTIIVE_LOW":
                contentFormat = MyApplication.getmContext().getString(R.string.HEART_INACTIIVE_LOW);
                break;
            case "HEART_SPORT_HIGHT":
                contentFormat = MyApplication.getmContext().getString(R.string.HEART_SPORT_HIGHT);
                break;
            case "TEMPERATURE_ABNORMAL":
                contentFormat = MyApplication.getmContext().getString(R.string.TEMPERATURE_ABNORMAL);
                break;
            case "BLOOD_OXYGEN_LOW":
                contentFormat = MyApplication.getmContext().getString(R.string.BLOOD_OXYGEN_LOW);
                break;
            case "ALCOHOL_ENVIRONMENT_HIGHT":
                contentFormat = MyApplication.getmContext().getString(R.string.ALCOHOL_ENVIRONMENT_HIGHT);
                break;
        }
    }

    public String getAlarmType() {
        return alarmType;
    }

    public String getContentFormat() {
        return contentFormat;
    }

    /**
     * Returns null for ALCOHOL_ENVIRONMENT_HIGHT, because no branch handles it. valueOf throws
     * IllegalArgumentException when the alarm type matches no constant name, and
     * NullPointerException when it is null.
     */
    public static String getAlarmContent(UserMessage.MessageInfo messageInfo) {
        String content = null;
        AlarmEnum alarmEnum = AlarmEnum.valueOf(messageInfo.getAlarmType());

        String time = DateTimeUtils.formatDateTimeMS(messageInfo.getTime());
        String format = alarmEnum.getContentFormat();
        // The heart alarms pass the limit before the unit, while the alcohol and sport-heart
        // alarms pass the unit first. Sport heart also repeats the unit after the limit.
        if (alarmEnum == ALCOHOL_HIGHT) {
            content = String.format(format, messageInfo.getNickname(),messageInfo.getValue(),messageInfo.getUnit(),messageInfo.getAlarmValue(),time,"");
        } else if (alarmEnum == HEART_INACTIIVE_HIGHT) {
            content = String.format(format, messageInfo.getNickname(),messageInfo.getValue(),messageInfo.getAlarmValue(),messageInfo.getUnit(),time,"");
        } else if (alarmEnum == HEART_INACTIIVE_LOW) {
            content = String.format(format, messageInfo.getNickname(),messageInfo.getValue(),messageInfo.getAlarmValue(),messageInfo.getUnit(),time,"");
        } else if (alarmEnum == HEART_SPORT_HIGHT) {
            content = String.format(format, messageInfo.getNickname(),messageInfo.getValue(),messageInfo.getUnit(),messageInfo.getAlarmValue(),messageInfo.getUnit(),time,"");
        } else if (alarmEnum == TEMPERATURE_ABNORMAL) {
            content = String.format(format, messageInfo.getNickname(),messageInfo.getValue(),messageInfo.getUnit(),time,"");
        } else if (alarmEnum == BLOOD_OXYGEN_LOW) {
            // Blood oxygen passes the level field where the others pass a unit: nickname, value,
            // level, then the formatted time.
            content = String.format(format, messageInfo.getNickname(),messageInfo.getValue(),messageInfo.getLevel(),time,"");
        }
        return content;
    }
}
