/*
 * Converts dp values to pixels and reads the system navigation bar height from the platform
 * dimension resources.
 */
package com.norribex.health.unit;

import android.app.Activity;
import android.content.Context;

public class ScreenUtils {

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel instead of truncating, so 10 dp at density 2.75
        // gives 27.5 + 0.5, which is 28.
        return (int) (dpValue * scale + 0.5f);
    }

    //导航栏高度，没有时为0
    public static int getNavigationBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
