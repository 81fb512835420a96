/*
 * Each constant pairs a numeric code from 1 to 13 with a label resolved from the application's
 * string resources when the enum class loads. valueOf(int) turns a code back into its constant,
 * and getUnselectList returns the codes missing from a given list. Because the labels are read
 * once during class loading, the application context must already be available when any constant
 * is first used, and the labels keep the locale of that moment.
 */
package com.norribex.health.view;

import com.norribex.health.MyApplication;
import com.norribex.health.R;

import java.util.ArrayList;
import java.util.List;

public enum BraceletEnum {
    HeartRate(1),
    Pressure(2),
    Oxygen(3),
    Sleep(4),
    HealthLive(5),
    Sport(6),
    Weight(7),
    BloodSugar(8),
    BloodPressure(9),
    MenstrualCycle(10),
    HangoverTest(11),
    DrinkSafe(12),
    AmbientAlcohol(13);


    /**
     * The codes are distinct and are the values that lookups and getUnselectList compare against.
     */
    private int type;
    private String typeString;

    private BraceletEnum(int type) {
        this.type = type;
        // The field is still unset here; the switch below sets the label of each type.
        typeString = getTypeString();
        // Every declared code has a case here; a code without a case would leave the label null.
        switch (type) {
            case 1:
                typeString = MyApplication.getmContext().getString(R.string.heart);
                break;
            case 2:
                typeString = MyApplication.getmContext().getString(R.string.pressure_title);
                break;
            case 3:
                typeString = MyApplication.getmContext().getString(R.string.bloodOxygen_title);
                break;
            case 4:
                typeString = MyApplication.getmContext().getString(R.string.sleep_title);
                break;
            case 5:
                typeString = MyApplication.getmContext().getString(R.string.health_live_title);
                break;
            case 6:
                typeString = MyApplication.getmContext().getString(R.string.sport_title);
                break;
            case 7:
                typeString = MyApplication.getmContext().getString(R.string.weight_title);
                break;
            case 8:
                typeString = MyApplication.getmContext().getString(R.string.blood_sugar_title);
                break;
            case 9:
                typeString = MyApplication.getmContext().getString(R.string.blood_pressure_title);
                break;
            case 10:
                typeString = MyApplication.getmContext().getString(R.string.menstrual_cycle_title);
                break;
            case 11:
                typeString = MyApplication.getmContext().getString(R.string.hangoverTestTitle);
                break;
            case 12:
                typeString = MyApplication.getmContext().getString(R.string.drinkSafeTitle);
                break;
            case 13:
                typeString = MyApplication.getmContext().getString(R.string.environmentAlcohol);
                break;
        }
    }

    public int getType() {
        return type;
    }


    public String getTypeString() {

        return typeString;
    }

    /**
     * Overloads the built-in valueOf(String) with a linear scan by code; an unknown code such as
     * 14 returns null instead of throwing.
     */
    public static BraceletEnum valueOf(int type) {
        BraceletEnum[] values = values();
        for (int i = 0; i < values.length; i++) {
            if (values[i].getType() == type) {
                return values[i];
            }
        }
        return null;
    }

    /**
     * Returns the codes in declaration order that are not in the list; the list must be non-null.
     * For example, [1, 3] gives [2, 4, 5, …, 13], which is 11 codes, and duplicates in the input
     * make no difference.
     */
    public static List<Integer> getUnselectList(List<Integer> list) {
        List<Integer> types = new ArrayList<>();
        BraceletEnum[] values = BraceletEnum.values();
        for (int i = 0; i < values.length; i++) {
            // contains boxes the int code and compares it with equals, so it matches the Integer
            // values in the list.
            if (!list.contains(values[i].type)) {
                types.add(values[i].getType());
            }
        }
        return types;
    }
}
