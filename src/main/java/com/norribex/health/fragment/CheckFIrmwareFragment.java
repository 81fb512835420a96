/*
 * Drives the firmware check screen for a connected BLE watch: it shows the current firmware
 * version and a device-specific update image, and reports clicks to a CheckFirmwareCallback.
 * initUI clicks the update button itself, so a check starts as soon as the screen opens. The host
 * ends the waiting animation by calling isTheLatestFirmware, haveNewVersion or requestHttpFailed,
 * and each of these shows the update button again so the user can retry.
 */
package com.norribex.health.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.health.enmutype.WatchType;
import com.norribex.health.help.WatchTypeTool;
import com.norribex.health.view.CircleWaitView;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.obj.DevDeviceVersionInfo;
import com.velvonex.httprequestlib.obj.FirmwareVersion;

public class CheckFIrmwareFragment extends BaseFragment implements View.OnClickListener {

    private TextView tv_version;

    private TextView tv_content;
    private CircleWaitView circleWaitView;
    private ImageButton btn_update;
    private View new_version_info;
    private TextView tv_new_version;
    private ImageView iv_device;
    private View view_info;
    private TextView tv_info;

    /**
     * Without a callback every click is ignored, including the automatic one in initUI, so no
     * check starts and the button stays visible.
     */
    private CheckFirmwareCallback checkFirmwareCallback;


    public CheckFIrmwareFragment(){
    }

    public CheckFIrmwareFragment(CheckFirmwareCallback checkFirmwareCallback){
        this.checkFirmwareCallback = checkFirmwareCallback;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_check_firmware;
    }

    @Override
    protected void initUI() {
        view_info = findViewById(R.id.view_info);
        tv_info = (TextView) findViewById(R.id.tv_info);
        circleWaitView = (CircleWaitView) findViewById(R.id.circle_wait_view);
        tv_version = (TextView) findViewById(R.id.tv_version);
        tv_content = (TextView) findViewById(R.id.tv_content);
        btn_update = (ImageButton) findViewById(R.id.btn_update);
        btn_update.setOnClickListener(this);
        new_version_info = findViewById(R.id.new_version_info);
        new_version_info.setOnClickListener(this);
        tv_new_version = (TextView) findViewById(R.id.tv_new_version);
        iv_device = (ImageView) findViewById(R.id.iv_device);
        iv_device.setVisibility(View.GONE);
        new_version_info.setVisibility(View.GONE);
        findViewById(R.id.view_version).setOnClickListener(this);
        configDeviceUpdateIcon();
        setVersionInfo();
        // Runs onClick as a user tap would, which hides the button, shows the waiting state and
        // calls clickUpdate.
        btn_update.performClick();
    }

    private void configDeviceUpdateIcon(){
        WatchTypeTool.getInstance().setWatchUpdateIcon(iv_device);
        // The image on the wait view comes from the watch type matching the product id of the
        // connected device.
        WatchType watchType = WatchType.getTypeFromPid(ZensaTixBleSDK.getInstance().getDevDataConfig().getPid());
        circleWaitView.setImageBitmap(watchType.getUpdateIcon());
    }

    private void startCheck(){
        view_info.setVisibility(View.GONE);
        iv_device.setVisibility(View.GONE);
        new_version_info.setVisibility(View.GONE);
        tv_content.setVisibility(View.VISIBLE);

        tv_content.setText(R.string.checking);
        circleWaitView.setVisibility(View.VISIBLE);
        circleWaitView.startAnimation();
    }


    private void setVersionInfo(){
        view_info.setVisibility(View.GONE);
        // Shows the firmware version stored in the SDK's device config, prefixed with V; a null
        // version leaves the text unchanged.
        DevDeviceVersionInfo versionInfo = ZensaTixBleSDK.getInstance().getDevDataConfig().getDevDeviceVersionInfoTemp();
        if(versionInfo != null){
            tv_version.setText("V" + versionInfo.getFirmwareVersion());
        }
    }


    public void isTheLatestFirmware(){
        view_info.setVisibility(View.GONE);
        btn_update.setVisibility(View.VISIBLE);
        circleWaitView.setVisibility(View.GONE);
        circleWaitView.stopAnimation();
        iv_device.setVisibility(View.VISIBLE);
        new_version_info.setVisibility(View.GONE);
        tv_content.setVisibility(View.VISIBLE);
        tv_content.setText(R.string.notFindNewVersion);
    }

    public void haveNewVersion(FirmwareVersion versionObj){
        view_info.setVisibility(View.GONE);
        btn_update.setVisibility(View.VISIBLE);
        circleWaitView.setVisibility(View.GONE);
        circleWaitView.stopAnimation();
        iv_device.setVisibility(View.VISIBLE);
        new_version_info.setVisibility(View.VISIBLE);
        tv_new_version.setText("V" + versionObj.getVersionCode());
        new_version_info.setOnClickListener(this);
        // The status text is cleared but left visible.
        tv_content.setText(null);
        tv_content.setVisibility(View.VISIBLE);
    }


    public void requestHttpFailed(){
        btn_update.setVisibility(View.VISIBLE);
        iv_device.setVisibility(View.VISIBLE);
        circleWaitView.setVisibility(View.GONE);
        circleWaitView.stopAnimation();
        new_version_info.setVisibility(View.GONE);
        tv_content.setVisibility(View.VISIBLE);
        tv_content.setText(R.string.updateFailed);
        // Only this failure state shows the info row with the unstable-network text; every other
        // state hides it.
        view_info.setVisibility(View.VISIBLE);
        tv_info.setText(R.string.UnstableNetwork);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (checkFirmwareCallback == null) {
            return;
        }
        if (id == R.id.view_version) {
            checkFirmwareCallback.clickOldVersion();
        } else if (id == R.id.btn_update) {
            // The button is hidden before clickUpdate so it cannot be tapped again while a check
            // runs; one of the three result methods shows it again.
            btn_update.setVisibility(View.GONE);
            startCheck();
            checkFirmwareCallback.clickUpdate();
        } else if (id == R.id.new_version_info) {
            checkFirmwareCallback.clickNewVersion();
        }
    }

    public interface CheckFirmwareCallback{
        void clickOldVersion();
        void clickUpdate();
        void clickNewVersion();
    }
}
