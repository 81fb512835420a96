/*
 * Converts in both directions between a 1-based battery level number and its label in the
 * near_electricity_level string array.
 */
package com.norribex.health.unit;

import android.content.Context;

import com.norribex.health.R;

public class NearElectricityTools {
    /**
     * Level 1 maps to the first entry. Zero, negative or too-large levels return an empty string.
     */
    public static String getElectricityStrByLevel(Context context, int level) {
        String result = "";
        String[] levels = context.getResources().getStringArray(R.array.near_electricity_level);
        if (level > 0 && level <= levels.length) {
            result = levels[level - 1];
        }
        return result;
    }

    /**
     * Returns the matching index plus one, or -1 when no label equals str.
     */
    public static int getElectricityLevelByStr(Context context, String str) {
        int result = -1;
        String[] levels = context.getResources().getStringArray(R.array.near_electricity_level);
        for (int i = 0; i < levels.length; i++) {
            if (levels[i].equals(str)) {
                result = i;
                break;
            }
        }
        if (result != -1) {
            result += 1;
        }

        return result;
    }
}
