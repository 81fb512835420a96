/*
 * Hands back a map screenshot bitmap together with an integer status.
 */
package com.velvonex;

import android.graphics.Bitmap;

public interface MapScreenShotCallback {
    void onMapScreenShot(Bitmap bitmap, int status);
}
