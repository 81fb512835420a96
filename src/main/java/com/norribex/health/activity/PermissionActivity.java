/*
 * Screen that walks the user through turning on the location service and granting location
 * permission, or through the phone-call permissions, depending on the code in the RequestCodeKey
 * extra. For the three location codes it shows a prompt that first asks for the location service,
 * then for location permission, and finishes once both are present. PermissionsHelper delivers
 * request results to permissionCallback, which posts location results on EventBus and finishes.
 * continuousApply and onApplying decide whether coming back to this screen, or closing a prompt,
 * ends the activity.
 */
package com.norribex.health.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupWindow;

import com.norribex.easypermissions.PermissionCallback;
import com.norribex.easypermissions.PermissionsHelper;
import com.norribex.health.BaseAcitvity;
import com.norribex.health.EventBusMessage.EventPermissionResultMessage;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.SystemActionHelp;
import com.norribex.health.unit.SystemUtil;
import com.norribex.health.view.FullScreenHintPop;
import com.norribex.health.view.HintPop;
import com.norribex.health.view.PermissionPopWindow;
import com.norribex.navigatestrategy.PermissionHelper;
import com.velvonex.Tools.log;

import org.greenrobot.eventbus.EventBus;

/**
 * 权限界面，电量预警 ，天气获取，来电拨打
 */
public class PermissionActivity extends BaseAcitvity implements PermissionCallback {

    /**
     * All four request codes are 1011 or higher, which permissionCallback relies on.
     */
    public static final int GPSPermissionCode = 1011;
    public static final int GpsWeatherCode = 1013;
    public static final int GpsNearElectricityCode = 1015;
    public static final int PhoneCallPermissionCode = 1012;
    /**
     * Read in onCreate with a default of 0; a code that matches none of the four requests nothing.
     */
    public static final String RequestCodeKey = "RequestCodeKey";

    private PermissionsHelper permissionsHelper;
    private int requestCode;
    /**
     * Set when the location flow starts and cleared when the user agrees to open the location
     * service; while it is true, onResume does not finish even if the service is still off.
     */
    private volatile boolean continuousApply = false;//连续申请
    private PermissionPopWindow mPermissionPopWindow;//权限弹窗
    private HintPop permissionPop;
    private FullScreenHintPop fullPermissionPop;
    /**
     * True once a settings screen or permission request has been launched from a prompt, so that
     * closing the prompt does not finish the activity.
     */
    private boolean onApplying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        permissionsHelper = PermissionsHelper.with(PermissionActivity.this);
        permissionsHelper.addPermissionCallback(this);
        Intent intent = getIntent();
        requestCode = intent.getIntExtra(RequestCodeKey, 0);
        // The location codes differ only in the label shown in the prompt.
        if (requestCode == GPSPermissionCode || requestCode == GpsWeatherCode|| requestCode == GpsNearElectricityCode) {
            requestGps();
        } else if (requestCode == PhoneCallPermissionCode) {
            requestPhone();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //当前申请位置信息  gps是否开启
        if (requestCode == GPSPermissionCode || requestCode == GpsWeatherCode|| requestCode == GpsNearElectricityCode) {
            if (SystemActionHelp.isOPenGps()) {
                // Posting to the decor view defers the prompt until the window is attached, so the
                // popup has a view to anchor to.
                getWindow().getDecorView().post(this::showGpsContinuesApplyPop);

            } else {
                if (!continuousApply) {
                    finish();
                }
            }
        }

    }

    /**
     * Finishes at once when every phone-call permission is already granted; otherwise the result
     * arrives in permissionCallback.
     */
    private void requestPhone() {
        String[] permissions = SystemUtil.PhoneCallPermissions;
        boolean isOk = SystemUtil.checkPermission(PermissionActivity.this, permissions);
        if (isOk) {
            finish();
        } else {
            permissionsHelper.addPermission(permissions).requestCode(requestCode)
                    .request();
        }

    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void requestGps() {
        // Set before the first onResume so that screen does not finish while the location service
        // is still off.
        continuousApply = true;
        getWindow().getDecorView().post(this::showGpsContinuesApplyPop);
    }


    @Override
    public void permissionCallback(String[] permission, int status, int requestCode) {
        log.i("permissionCallback:status:" + status + ",permission:" + permission.length);


        // Codes below 1011 are ignored; PhoneCallPermissionCode passes this test but not the
        // location test, so it just finishes.
        if (requestCode >= GPSPermissionCode) {
            if (requestCode == GPSPermissionCode || requestCode == GpsWeatherCode|| requestCode == GpsNearElectricityCode) {
                // Only the first permission name is checked to tell a location result apart.
                if (permission[0].equals(Manifest.permission.ACCESS_COARSE_LOCATION) ||
                        permission[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    //定位权限回调
                    EventBus.getDefault().post(new EventPermissionResultMessage(permission, status, requestCode));
                    // Every status ends the screen; only PERMISSION_NEVERACCEPT first opens the
                    // permission manager.
                    if (status == PermissionsHelper.PERMISSION_NEVERACCEPT) {
                        PermissionHelper.getInstance(getApplicationContext()).startPermissionManager();
                        finish();
                    } else if (status == PermissionsHelper.PERMISSION_SUCCESS) {
                        finish();
                    } else {
                        finish();
                    }
                }

            } else {
                finish();
                return;
            }

        }

    }


    /**
     * Both buttons finish the screen; the right one first opens the app settings page.
     */
    private void showRequestPermissionPop() {
        if (permissionPop == null) {
            permissionPop = new HintPop(PermissionActivity.this);
        }
        permissionPop.showPop(getWindow().getDecorView(), getString(R.string.requstPermission),
                getString(R.string.permissionContent), getString(R.string.cancel), getString(R.string.go_set), new HintPop.ItemClickListener() {
                    @Override
                    public void onLeftClick() {
                        PermissionActivity.this.finish();
                    }

                    @Override
                    public void onRightClick() {
                        toSetPermisson();
                        PermissionActivity.this.finish();
                    }
                });

    }

    /**
     * NEW_TASK lets the settings screen start in its own task; GINGERBREAD and later get the app
     * details page for this package.
     */
    private void toSetPermisson() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }

    private void showGpsContinuesApplyPop(){
        // Weather and watch-sport codes get their own labels; any other code gets the
        // near-electricity label.
        String gpsFlag="";
        if (requestCode==GpsWeatherCode){
            gpsFlag=getString(R.string.weather);
        }
        else if (requestCode==GPSPermissionCode) {
            gpsFlag=getString(R.string.watch_sport);
        }
        else {
            gpsFlag=getString(R.string.near_electricity_alarm);
        }

        // The service is checked before the permission; agreeing opens location settings and
        // clears continuousApply, so onResume finishes if the user comes back without turning it
        // on.
        if (!SystemActionHelp.isOPenGps()) {
            onApplying = false;
            createPopWindow();
            mPermissionPopWindow.showPop(getWindow().getDecorView(),
                    R.mipmap.ic_location1, getString(R.string.goSet), getString(R.string.need_open_location_hint,gpsFlag),
                    getString(R.string.open_service),
                    getString(R.string.not_open_for_now),
                    new PermissionPopWindow.OnClickCallback() {
                        @Override
                        public void onAgree() {
                            SystemActionHelp.oPenGps(PermissionActivity.this);
                            continuousApply = false;
                            onApplying = true;
                        }

                        @Override
                        public void onDisagree() {
                            finish();
                        }
                    }
            );
            return;
        }
        // Agreeing requests GPSPermissionsO with the same code, and the outcome arrives in
        // permissionCallback.
        if (!SystemUtil.checkPermission(PermissionActivity.this, SystemUtil.GPSPermissionsO)) {
            onApplying = false;
            createPopWindow();
            mPermissionPopWindow.showPop(getWindow().getDecorView(),
                    R.mipmap.ic_location2, getString(R.string.open_location_permission),
                   getString(R.string.need_permission_location_hint,gpsFlag),
                    getString(R.string.goSet),
                    getString(R.string.not_open_for_now),
                    new PermissionPopWindow.OnClickCallback() {
                        @Override
                        public void onAgree() {

                            permissionsHelper.addPermission(SystemUtil.GPSPermissionsO).
                                    requestCode(requestCode).request();
                            onApplying = true;

                        }

                        @Override
                        public void onDisagree() {
                            finish();
                        }
                    }
            );
            return;
        }
        // Reached only when the service is on and the permission is granted.
        finish();
    }

    /**
     * Reuses one popup and sets its dismiss listener again on each call; closing it finishes the
     * screen unless a request is in flight or the activity is already finishing.
     */
    private void createPopWindow() {
        if (mPermissionPopWindow == null) {
            mPermissionPopWindow = new PermissionPopWindow(PermissionActivity.this);
        }
        mPermissionPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!onApplying && !isFinishing()) {
                    finish();
                }
            }
        });
    }
}
