/*
 * Hosts three fragments in one container and swaps them as the user goes through the flow. If the
 * stored authorization flag is false, it shows the authorization fragment; accepting saves the
 * flag and moves to the permission fragment, and that fragment's callback moves on to the splash
 * fragment. If the flag is already true, it goes straight to the splash fragment. Declining, or
 * pressing back twice within two seconds, exits the app through AppManager.
 */
package com.norribex.health;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.norribex.font.FontAppCompatActivity;
import com.norribex.health.fragment.AutorizationFragment;
import com.norribex.health.fragment.PermissionFragment;
import com.norribex.health.fragment.SplashFragment;
import com.norribex.health.help.AppManager;
import com.norribex.health.help.PreferencesUtils;
import com.norribex.health.help.StatusBarUtil;
import com.norribex.health.help.ToastUtil;
import com.velvonex.Tools.log;

public class SplashActivity extends FontAppCompatActivity implements
        AutorizationFragment.AutorizationCallback, PermissionFragment.PermissionClickListener {
    /**
     * All three fragments are created once in onCreate and reused by every replace call.
     */
    private FragmentManager fragmentManager;
    private AutorizationFragment autorizationFragment;
    private PermissionFragment permissionFragment;
    private SplashFragment splashFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        fragmentManager = getSupportFragmentManager();
        autorizationFragment = new AutorizationFragment();
        autorizationFragment.setCallback(this);
        permissionFragment = new PermissionFragment();
        permissionFragment.setPermissionClickListener(this);
        splashFragment = new SplashFragment();
        initFragment();
    }

    private void initFragment() {
        //未授权时先进入授权fragment，否则进入启动页
        if (!PreferencesUtils.isAuthorization()) {
            toAutorizaFragment();
        } else {
            toSplashFragment();
        }
    }

    /**
     * Time of the last back press that showed the toast; it starts at 0, so the first press always
     * shows the toast.
     */
    private long firstTime;

    @Override
    public void onBackPressed() {
        //退出应用程序
        exitApp(2000);
    }

    //两次点击退出应用程序
    private void exitApp(long delay) {
        // Example: a press at time t shows the toast; a press at t+1500 ms is under 2000 and
        // exits, while one at t+2500 ms shows the toast again and resets the time.
        if (System.currentTimeMillis() - firstTime >= delay) {
            ToastUtil.showToast(R.string.exitAgain, Toast.LENGTH_SHORT);
            firstTime = System.currentTimeMillis();
        } else {
            AppManager.AppExit(SplashActivity.this);
        }
    }

    private void toAutorizaFragment() {
        // White status bar with dark icons, so the icons stay visible on the light authorization
        // screen.
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        fragmentManager.beginTransaction().replace(R.id.fragment_layout, autorizationFragment).commit();
    }

    private void toSplashFragment() {
        // Blue status bar with light icons to match the splash background.
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.blue_splash));
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        fragmentManager.beginTransaction().replace(R.id.fragment_layout, splashFragment).commit();
    }



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        log.e("onNewIntent");
    }

    @Override
    public void okClick() {
        //同意授权了,进入权限页面
        PreferencesUtils.setAuthorization(true);
        fragmentManager.beginTransaction().replace(R.id.fragment_layout, permissionFragment).commit();
    }

    @Override
    public void cancelClick() {
        //取消授权，应用直接退出
        AppManager.AppExit(SplashActivity.this);
    }

    @Override
    public void onGoIt() {
        // Reached from the permission fragment's callback; it also resets the status bar colours
        // for the splash screen.
        toSplashFragment();
    }
}
