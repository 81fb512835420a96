// Stand-in for AMap 3D map SDK's BitmapDescriptorFactory (not served).
package com.amap.api.maps.model;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }

    /** Decoded lazily through the running application's resources. */
    public static BitmapDescriptor fromResource(int resId) {
        Bitmap b = null;
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app != null) {
                b = BitmapFactory.decodeResource(app.getResources(), resId);
            }
        } catch (Exception ignored) {
        }
        return new BitmapDescriptor(b);
    }
}
