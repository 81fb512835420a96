/*
 * Guards a device action on the Bluetooth connection: when the SDK reports no connection it shows
 * a "not connected" hint anchored to the given view and runs errorRun, otherwise it runs
 * connectRun; either runnable may be null.
 */
package com.norribex.health.help;

import android.view.View;

import com.norribex.health.R;
import com.norribex.health.view.HintPop;
import com.velvonex.cemhealthble.ZensaTixBleSDK;

public class DeviceCheckHelp {

    /**
     * Shared by every call and created once, from the application context rather than the view's
     * context, so one popup instance is reused across screens.
     */
    private static HintPop hintPop;


    public static void checkConnect(View view, Runnable connectRun, Runnable errorRun) {
        //检查连接
        if (!ZensaTixBleSDK.getInstance().isConnect()) {
            if (hintPop == null) {
                hintPop = new HintPop(view.getContext().getApplicationContext());
            }
            hintPop.showPop(view, view.getContext().getString(R.string.noconnect_title),
                    view.getContext().getString(R.string.check_ble_connect),
                    view.getContext().getString(R.string.got_it), null, false);

            if (errorRun != null) {
                errorRun.run();
            }
        } else {
            if (connectRun != null) {
                connectRun.run();
            }
        }
    }
}
