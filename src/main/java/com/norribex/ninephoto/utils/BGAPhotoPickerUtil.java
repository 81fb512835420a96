/*
 * Pixel helpers read from the system Resources, so they need no Context.
 */
package com.norribex.ninephoto.utils;

import android.content.res.Resources;

/**
 * 图片选择相关工具
 */
public class BGAPhotoPickerUtil {

    /**
     * 屏幕宽度（像素）
     *
     * @return
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(float dp) {
        // Adds 0.5 before truncating to round; 4dp at density 2.75 gives 11.5, so 11.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
