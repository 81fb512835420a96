/*
 * Describes sport goal kinds, each with a code, a localized name, seven display choices, matching
 * numeric values and a unit. The constructor fills these from the code when the enum loads. The
 * display labels and floatValues must line up by index, so label i names value i. getNameValues
 * and valueType let callers move between list positions, codes and constants.
 */
package com.norribex.health.enmutype;

import com.norribex.health.MyApplication;
import com.norribex.health.R;

public enum SportTargetEnum {
    /**
     * 目标类型： -1=无 0=里程目标 1=时间目标 2=热量目标
     */
    NoneTarget(-1),
    DistanceTarget(0),
    TimeTarget(1),
    CaloriesTarget(2);


    private int type;
    private String name;
    private String[] valueArrays;
    private float[] floatValues;
    private String unit;

    SportTargetEnum(int type) {
        this.type = type;
        switch (type) {
            case -1:
                name = MyApplication.getmContext().getString(R.string.target_none);
                // NoneTarget keeps seven blank labels and seven zeros so its arrays have the same
                // length as the other kinds. Its unit is left null.
                valueArrays = new String[]{"", "", "", "", "", "", ""};
                floatValues = new float[]{0, 0, 0, 0, 0, 0, 0};
                break;
            case 0:
                name = MyApplication.getmContext().getString(R.string.target_distance);
                valueArrays = MyApplication.getmContext().getResources().getStringArray(R.array.distanceValueType);
                // The values rise from 0, for example index 2 is 3 in the distance unit. The
                // distanceValueType resource array is expected to hold seven labels in the same
                // order.
                floatValues = new float[]{0, 1, 3, 5, 10, 21.0975f, 42.195f};
                unit = MyApplication.getmContext().getString(R.string.distanceUnit);
                break;
            case 1:
                name = MyApplication.getmContext().getString(R.string.target_time);
                valueArrays = MyApplication.getmContext().getResources().getStringArray(R.array.timeValueType);
                floatValues = new float[]{0, 10, 20, 30, 60, 120, 180};
                unit = MyApplication.getmContext().getString(R.string.minuteUnit);
                break;
            case 2:
                name = MyApplication.getmContext().getString(R.string.target_calories);
                valueArrays = MyApplication.getmContext().getResources().getStringArray(R.array.caloriesValueType);
                floatValues = new float[]{0, 100, 200, 300, 500, 600, 800};
                unit = MyApplication.getmContext().getString(R.string.caloriesUnit);
                break;
        }
    }

    /**
     * Codes other than -1 to 2 fall back to DistanceTarget, not NoneTarget; for example, 5 gives
     * DistanceTarget.
     */
    public static SportTargetEnum valueType(int value) {
        for (SportTargetEnum e : values()) {
            if (value == e.type) {
                return e;
            }
        }
        return DistanceTarget;
    }


    /**
     * Names follow declaration order, so index 0 is NoneTarget's name and index i belongs to
     * values()[i].
     */
    public static String[] getNameValues() {
        SportTargetEnum[] values = values();
        String[] names = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            names[i] = values[i].getName();
        }
        return names;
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

    /**
     * Returns the enum's own array, so a caller that writes into it changes the values for every
     * later user.
     */
    public float[] getFloatValues() {
        return floatValues;
    }

    public String getUnit() {
        return unit;
    }
}
