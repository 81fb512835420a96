/*
 * Shows short messages through one shared Toast built on the application context, so a new message
 * replaces the visible one instead of queueing.
 */
package com.norribex.health.help;

import android.text.TextUtils;
import android.widget.Toast;

import com.norribex.health.MyApplication;

public class ToastUtil {
    private static Toast toast = null;

    public static void showToast(String text, int duration) {
        if (TextUtils.isEmpty(text))
            return;
        try {
            if (toast == null) {
                toast = Toast.makeText(MyApplication.getmContext(), text, duration);
            } else {
                // A reused toast keeps the duration it was created with; later duration arguments
                // are ignored.
                toast.setText(text);
            }
            toast.show();
        }catch (Exception e){

        }
    }

    public static void showToast(int resId, int duration) {
        try {
            showToast(MyApplication.getmContext().getString(resId), duration);
        }catch (Exception e){

        }
    }
}
