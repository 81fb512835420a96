/*
 * Stand-in for the carrier one-key phone login module (aliyun.cem.com.aliyunphone; the Aliyun
 * number-auth SDK and the carriers' service are not on this machine): starting a one-key login
 * or bind reports GetTokenFailed (service not available) to the app's listener, so the app goes
 * on by its SMS and password login.
 */
package aliyun.cem.com.aliyunphone;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class OneKeyLoginHelp {
    public static final String NOT_AVAILABLE = "one-key login is not available";
    private OneKeyLoginListener listener;
    private Activity activity;

    public void init(Activity activity, String secret, int layoutResId) {
        this.activity = activity;
    }

    public void setOneKeyLoginListener(OneKeyLoginListener listener) {
        this.listener = listener;
    }

    public void startOneKeyLogin() {
        notAvailable();
    }

    public void startOneKeyBind() {
        notAvailable();
    }

    /** No one-key page is ever shown, so there is nothing to close. */
    public void finishOnkeyLogin() {
    }

    /** The one-key page's agreement box; there is no page, so it is not checked. */
    public boolean isChecked() {
        return false;
    }

    public void hideLoading() {
    }

    private void notAvailable() {
        final OneKeyLoginListener target = listener;
        if (target == null) return;
        new Handler(Looper.getMainLooper()).post(() -> target.GetTokenFailed(NOT_AVAILABLE));
    }

    public interface OneKeyLoginListener {
        void startOneKeyLoginSuccess();

        void GetTokenSuccess(String token);

        void GetTokenFailed(String msg);

        void onViewCreated(View view);
    }
}
