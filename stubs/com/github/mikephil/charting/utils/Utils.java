// Stand-in for MPAndroidChart's com.github.mikephil.charting.utils.Utils (not served): the called
// text-measure and dp helpers.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;

/**
 * Takes dp density from system resources without needing Utils.init, which MPAndroidChart's
 * convertDpToPixel needs first.
 */
public abstract class Utils {

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int calcTextWidth(Paint paint, String demoText) {
        return (int) paint.measureText(demoText);
    }

    public static int calcTextHeight(Paint paint, String demoText) {
        return calcTextRect(paint, demoText).height();
    }

    public static Rect calcTextRect(Paint paint, String demoText) {
        Rect r = new Rect();
        paint.getTextBounds(demoText, 0, demoText.length(), r);
        return r;
    }

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
