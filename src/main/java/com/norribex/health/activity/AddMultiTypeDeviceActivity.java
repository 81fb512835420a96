/*
 * Hosts a device-adding flow in one fragment container and picks the first page from the pageType
 * extra: 0 opens the device list and any other value opens the guide page. While the activity
 * lives, it listens for USB attach and detach broadcasts. When a detached device's product id
 * matches the mini_pid resource, it inspects the top fragment and then either finishes, asks the
 * guide page to recheck USB, or pops the bind page. A pop requested after state is saved waits in
 * mPendingPopBindPage until onPostResume. Receivers are registered in onCreate and unregistered in
 * onDestroy.
 */
package com.norribex.health.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.MyApplication;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.fragment.AddMiniDeviceFragment;
import com.norribex.health.fragment.MultiTypeDeviceListFragment;
import com.norribex.health.help.FragmentHelper;
import com.norribex.health.receive.LocalReceiver;
import com.norribex.health.unit.ScreenUtils;
import com.velvonex.Tools.log;

import java.util.List;

public class AddMultiTypeDeviceActivity extends BaseAcitvity implements FragmentManager.OnBackStackChangedListener {

    /**
     * Intent extra key for the starting page; it is read with a default of 0, so a missing extra
     * opens the device list.
     */
    public static final String PAGE_TYPE = "pageType";
    /**
     * Extra key copied into mIsFromCheck; when it is true, unplugging the matching device while
     * the guide page is on top finishes the activity instead of rechecking.
     */
    public static final String FROM_CHECK = "fromCheck";

    /**
     * USB 状态监听
     */
    private UsbReceiver mUsbReceiver;
    /**
     * Created only when MyApplication.isHaveMain() returns false; otherwise it stays null, which
     * unRegisterLocalReceiver checks for.
     */
    private LocalReceiver mLocalReceiver;
    private boolean mIsFromCheck;
    /**
     * Set by checkUsbState when the bind page must be popped but the fragment manager has already
     * saved state; read and cleared in onPostResume.
     */
    private boolean mPendingPopBindPage;

    /**
     * Passes only the page type, so FROM_CHECK is absent and switchPage reads it as false.
     */
    public static void start(Context context, int pageType) {
        log.e("start:" + context.getClass().getSimpleName());
        Intent intent = new Intent(context, AddMultiTypeDeviceActivity.class);
        intent.putExtra(PAGE_TYPE, pageType);
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument start, but also passes fromCheck for checkUsbState to use later.
     */
    public static void start(Context context, int pageType, boolean fromCheck) {
        log.e("start:" + context.getClass().getSimpleName());
        Intent intent = new Intent(context, AddMultiTypeDeviceActivity.class);
        intent.putExtra(PAGE_TYPE, pageType);
        intent.putExtra(FROM_CHECK, fromCheck);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_multi_type_device);
        log.e("onCreate");
        initView();
        registerUsbReceiver();
        registerLocalReceiver();
    }

    /**
     * Gives the right action image 3dp padding, registers lifecycle logging recursively so child
     * fragments are logged too, and registers back-stack listening before the first page is shown.
     */
    private void initView() {
        setRightImage(R.mipmap.ic_illustrate);
        ImageView imageView = getmRightImage();
        int padding = ScreenUtils.dp2px(getApplicationContext(), 3.0F);
        imageView.setPadding(padding, padding, padding, padding);
        //注册fragment切换 监听
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(myFragmentLifecycleCallbacks, true);
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        Intent intent = getIntent();
        if (intent != null)
            switchPage(intent);
    }

    /**
     * Any pageType other than 0, for example 1 or -1, falls through to the guide page;
     * mIsFromCheck is stored here because checkUsbState reads it on a later detach.
     */
    private void switchPage(Intent intent) {
        int pageType = intent.getIntExtra(PAGE_TYPE, 0);
        mIsFromCheck = intent.getBooleanExtra(FROM_CHECK, false);
        switch (pageType) {
            case 0:
                toOptionDevice();
                break;
            default:
                toAddMiniDevice();
                break;
        }
    }

    /**
     * 切至设备选择
     */
    private void toOptionDevice() {
        getmRightImage().setVisibility(View.INVISIBLE);
        setLeftTitle(getString(R.string.add_device_choose_device));
        Bundle bundle = new Bundle();
        // Replaces the container contents with the device list and an empty argument Bundle; both
        // page switches also hide the right image.
        FragmentHelper.replace(getSupportFragmentManager(), R.id.fl_container, MultiTypeDeviceListFragment.class, bundle, false, null, null);
    }

    /**
     * 切至引导
     */
    private void toAddMiniDevice() {
        getmRightImage().setVisibility(View.INVISIBLE);
        setLeftTitle(getString(R.string.add_device_guide));
        Bundle bundle = new Bundle();
        FragmentHelper.replace(getSupportFragmentManager(), R.id.fl_container, AddMiniDeviceFragment.class, bundle, false, null, null);
    }

    @Override
    protected void ActionEvent(ActionBarClickType actionBarClickType, View view) {
        // Only the right action image is handled; it opens WebActivity with the pageDetail title
        // and the help link string as extras.
        if (actionBarClickType == ActionBarClickType.Right) {
            toHelpWeb();
        }
    }

    private void toHelpWeb() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("WebTitle", getString(R.string.pageDetail));
        intent.putExtra("WebUrl", getString(R.string.rocar_mini_help_h5_link));
        startActivity(intent);
    }

    /**
     * Treats the last fragment in the manager's list as the current page and refreshes the title
     * from it.
     */
    @Override
    public void onBackStackChanged() {
        Log.i("onBackStackChanged", "BackStackEntryCount:" + getSupportFragmentManager().getBackStackEntryCount());
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        Fragment fragment = getSupportFragmentManager().getFragments().get(fragments.size() - 1);
        if (fragment != null) {
            Log.i("onBackStackChanged", fragment.getClass() + "");
            setLeftTitle(fragment);
        }
    }

    /**
     * Matches on the simple class name string, so only the device list restores its title here;
     * other pages keep whatever title was last set.
     */
    private void setLeftTitle(Fragment fragment) {
        if (fragment.getClass().getSimpleName().equals("MultiTypeDeviceListFragment")) {
            setLeftTitle(getString(R.string.add_device_choose_device));
        }
    }

    /**
     * Lets any caller that holds this activity set the action bar's left title with a plain
     * string.
     */
    public void setTitle(String title) {
        setLeftTitle(title);
    }

    /**
     * Logs each fragment's attach, create, resume, pause, destroy and detach by simple class name
     * and changes no state.
     */
    class MyFragmentLifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks {

        @Override
        public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
            super.onFragmentAttached(fm, f, context);
            Log.i("LifecycleCallback", "onFragmentAttached:" + f.getClass().getSimpleName());
        }

        @Override
        public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            super.onFragmentCreated(fm, f, savedInstanceState);
            Log.i("LifecycleCallback", "onFragmentCreated:" + f.getClass().getSimpleName());
        }

        @Override
        public void onFragmentResumed(FragmentManager fm, Fragment f) {
            super.onFragmentResumed(fm, f);
            Log.i("LifecycleCallback", "onFragmentResumed:" + f.getClass().getSimpleName());
        }

        @Override
        public void onFragmentPaused(FragmentManager fm, Fragment f) {
            super.onFragmentPaused(fm, f);
            Log.i("LifecycleCallback", "onFragmentPaused:" + f.getClass().getSimpleName());
        }

        @Override
        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
            super.onFragmentDestroyed(fm, f);
            Log.i("LifecycleCallback", "onFragmentDestroyed:" + f.getClass().getSimpleName());
        }

        @Override
        public void onFragmentDetached(FragmentManager fm, Fragment f) {
            super.onFragmentDetached(fm, f);
            Log.i("LifecycleCallback", "onFragmentDetached:" + f.getClass().getSimpleName());
        }
    }

    /**
     * The field initialiser runs during construction, so the instance already exists when initView
     * registers it.
     */
    private MyFragmentLifecycleCallbacks myFragmentLifecycleCallbacks = new MyFragmentLifecycleCallbacks();

    /**
     * Listens for USB attach and detach on the activity context; when SDK_INT is above 32, the
     * overload that takes RECEIVER_NOT_EXPORTED is used, and older versions use the two-argument
     * form.
     */
    private void registerUsbReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        mUsbReceiver = new UsbReceiver();
        if (Build.VERSION.SDK_INT > 32){//Build.VERSION_CODES.TIRAMISU
            registerReceiver(mUsbReceiver, filter, RECEIVER_NOT_EXPORTED);
        }else {
            registerReceiver(mUsbReceiver, filter);
        }
    }

    private void unRegisterUsbReceiver() {
        if (mUsbReceiver != null)
            unregisterReceiver(mUsbReceiver);
    }

    /**
     * Registers for the loginOut and TokenError actions through LocalBroadcastManager only when
     * isHaveMain() is false; otherwise nothing is registered.
     */
    private void registerLocalReceiver() {
        if (!MyApplication.isHaveMain()) {
            LocalBroadcastManager instance = LocalBroadcastManager.getInstance(this);
            mLocalReceiver = new LocalReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.norribex.loginOut");
            filter.addAction("com.norribex.TokenError");
            instance.registerReceiver(mLocalReceiver, filter);
        }
    }

    private void unRegisterLocalReceiver() {
        if (mLocalReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
    }

    /**
     * The null checks let both unregister calls run even when a receiver was never created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        log.e("onDestroy");
        unRegisterUsbReceiver();
        unRegisterLocalReceiver();
    }

    /**
     * USB 状态监听
     */
    private class UsbReceiver extends BroadcastReceiver {
        /**
         * An attach event is only logged. Only a detach that carries an EXTRA_DEVICE whose product
         * id equals mini_pid goes on to checkUsbState; the vendor id is only logged.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(intent.getAction())) {
                log.e("ACTION_USB_DEVICE_ATTACHED");
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(intent.getAction())) {
                log.e("ACTION_USB_DEVICE_DETACHED");
                UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (usbDevice != null) {
                    int productId = usbDevice.getProductId();
                    int vendorId = usbDevice.getVendorId();
                    log.e("ACTION_USB_DEVICE_DETACHED:productId" + productId + ",vendorId:" + vendorId);
                    // The resource is parsed as base 16, so a string such as "ff" becomes 255 and
                    // matches a device that reports product id 255.
                    if (Integer.parseInt(context.getString(R.string.mini_pid), 16) == productId) {
                        checkUsbState();
                    }
                }

            }
        }
    }

    /**
     * Acts only when the lifecycle is at least CREATED. It takes the last fragment as the visible
     * page, stepping back one if the last has the simple name SupportRequestManagerFragment. It
     * then dispatches on the simple class name: the guide page finishes the activity when opened
     * from a check and otherwise rechecks USB with true, while the bind page is popped.
     */
    private void checkUsbState() {
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            FragmentManager fm = getSupportFragmentManager();
            List<Fragment> fragments = fm.getFragments();
            Fragment fragment = fragments.get(fragments.size() - 1);
            if ("SupportRequestManagerFragment".equals(fragment.getClass().getSimpleName())) {
                fragment = fragments.get(fragments.size() - 2);
            }
            log.e("fragment:" + fragment.getClass().getSimpleName());
            if ("AddMiniDeviceFragment".equals(fragment.getClass().getSimpleName())) {
                if (mIsFromCheck) {
                    finish();
                } else {
                    AddMiniDeviceFragment addMiniDeviceFragment = (AddMiniDeviceFragment) fragment;
                    addMiniDeviceFragment.checkUsbState(true);
                }
            } else if ("BindMiniDeviceFragment".equals(fragment.getClass().getSimpleName())) {
                // The bind page is popped, which returns to the fragment below it. After the state
                // is saved, the pop waits until the activity resumes.
                if (fm.isStateSaved()) {
                    mPendingPopBindPage = true;
                } else {
                    getSupportFragmentManager().popBackStack();
                }
            }
        }
    }

    /**
     * Runs after the activity's fragments have resumed, so state is no longer saved and the
     * deferred pop can run; the flag is cleared first so the pop happens only once.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (mPendingPopBindPage) {
            mPendingPopBindPage = false;
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
