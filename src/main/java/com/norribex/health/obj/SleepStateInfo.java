/*
 * Classifies a sleep value against a low and a high bound, and at construction resolves the
 * matching colour and state text from app resources.
 */
package com.norribex.health.obj;

import android.content.Context;

import com.norribex.health.R;

public class SleepStateInfo {

    private int color;
    private String state;

    /**
     * Negative values are checked first and show "---". Below sleepLow is low, above sleepHight is
     * high, and both bounds count as normal, so with bounds 6 and 9 a value of 6 or 9 is normal
     * and 10 is high.
     */
    public SleepStateInfo(Context context, int sleepLow, int sleepHight, int value) {
        color = context.getResources().getColor(R.color.normalColor);
        state = context.getString(R.string.sleep_normal);
        if (value < 0) {
            color = context.getResources().getColor(R.color.bluelinecolor);
            state = "---";
        } else if (value < sleepLow) {
            state = context.getString(R.string.sleep_low);
            color = context.getResources().getColor(R.color.bluelinecolor);
        } else if (value > sleepHight) {
            state = context.getString(R.string.sleep_high);
            color = context.getResources().getColor(R.color.redlinecolor);
        }
    }

    public int getColor() {
        return color;
    }

    public String getState() {
        return state;
    }
}
