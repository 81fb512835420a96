/*
 * Two announcement frequency modes, by distance or by time. Each has a localized name, labels from
 * a string array, matching numeric steps and a unit, all read when the enum loads.
 */
package com.norribex.health.enmutype;

import com.norribex.health.MyApplication;
import com.norribex.health.R;

public enum VoiceFrequencyEnum {

    Distance(0),
    Time(1);//时间播报

    private int type;
    private String name;
    private String[] valueArrays;
    private float[] floatValues;
    private String unit;

    VoiceFrequencyEnum(int type) {
        this.type = type;
        if (type == 0) {
            name = MyApplication.getmContext().getString(R.string.distanceFrequency);
            valueArrays = MyApplication.getmContext().getResources().getStringArray(R.array.distanceFrequencyValue);
            // Three steps in the distance unit. The distanceFrequencyValue labels are expected to
            // line up with them by index.
            floatValues = new float[]{1, 2, 3};
            unit = MyApplication.getmContext().getString(R.string.distanceUnit);

        } else if (type == 1) {
            name = MyApplication.getmContext().getString(R.string.timeFrequency);
            valueArrays = MyApplication.getmContext().getResources().getStringArray(R.array.timeFrequencyValue);
            // Four steps in the minute unit; for example, index 1 holds 10.
            floatValues = new float[]{5, 10, 15, 20};
            unit = MyApplication.getmContext().getString(R.string.minuteUnit);
        }
    }

    /**
     * Unknown codes fall back to Distance; for example, 2 gives Distance.
     */
    public static VoiceFrequencyEnum valueType(int type) {
        for (VoiceFrequencyEnum e : values()) {
            if (type == e.type) {
                return e;
            }
        }
        return Distance;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }


    public String[] getValueArrays() {
        return valueArrays;
    }

    public float[] getFloatValues() {
        return floatValues;
    }

    public String getUnit() {
        return unit;
    }
}
