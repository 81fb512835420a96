/*
 * Shrinks its window to one pixel at the top-left corner and registers itself with the keep-alive
 * manager, which finishes it. onDestroy unregisters it only if no newer instance has replaced it.
 */
package health.cem.com.keepprojectalive.one_pixel_activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 1像素界面：息屏时打开，提高进程优先级，亮屏后关闭
 */
public class OnePixelActivity extends Activity {

    /**
     * The latest created instance. An older instance's onDestroy checks it so it does not clear a
     * newer one's registration.
     */
    private static OnePixelActivity sCurrent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        sCurrent = this;
        KeepProgressAliveManager.getmInstance().setOnePixelActivity(this);
    }

    @Override
    protected void onDestroy() {
        // If a new instance was created before this one is destroyed, the manager keeps the newer
        // reference.
        if (sCurrent == this) {
            sCurrent = null;
            KeepProgressAliveManager.getmInstance().setOnePixelActivity(null);
        }
        super.onDestroy();
    }
}
