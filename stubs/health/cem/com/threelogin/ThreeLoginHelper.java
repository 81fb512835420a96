/*
 * Stand-in for the WeChat/QQ sign-in module (health.cem.com.threelogin; the WeChat and QQ SDKs
 * and their services are not on this machine): every sign-in reports through the app's
 * LoginCallback that the service is not available, and sharing to WeChat does nothing, so the
 * app goes on by its other login paths.
 */
package health.cem.com.threelogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class ThreeLoginHelper {
    public static final int CODE_NOT_AVAILABLE = -1;
    private static final ThreeLoginHelper INSTANCE = new ThreeLoginHelper();
    private LoginCallback callback;

    public static ThreeLoginHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context, LoginCallback callback) {
        this.callback = callback;
    }

    public void login_wx() {
        notAvailable(LoginEnum.WeChat);
    }

    public void login_qq(Activity activity) {
        notAvailable(LoginEnum.QQ);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void loginOut() {
    }

    public void shareUrl2WX(String url, String title, Bitmap thumb, String description) {
        Log.i("ThreeLoginHelper", "WeChat is not available, nothing shared: " + url);
    }

    private void notAvailable(LoginEnum loginEnum) {
        final LoginCallback target = callback;
        if (target == null) return;
        new Handler(Looper.getMainLooper()).post(() ->
                target.loginError(new ErrorBean(loginEnum, CODE_NOT_AVAILABLE, loginEnum + " sign-in is not available")));
    }
}
