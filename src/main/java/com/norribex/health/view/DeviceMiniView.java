/*
 * Shows the user's bound USB alcohol tester and starts its breath and environmental alcohol tests.
 * initView inflates the layout, wires tap handlers and fits two labels. onClick either opens a
 * test screen, asks for a device to be added, or connects a plugged-in USB device whose product id
 * matches mini_pid. The host calls refreshMiniUI to redraw the serial number and connection state
 * from the user's stored device records and the current CemUsbAlcohol connection.
 */
package com.norribex.health.view;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.norribex.health.R;
import com.norribex.health.activity.AddMultiTypeDeviceActivity;
import com.norribex.health.activity.MiniEnvAlcoholActivity;
import com.norribex.health.activity.MiniHangoverTestActivity;
import com.norribex.health.activity.MoreMiniDevicesActivity;
import com.norribex.health.activity.WebActivity;
import com.norribex.health.help.SystemActionHelp;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.unit.MiniDeviceTools;
import com.norribex.health.unit.ViewTools;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.cemhealthusb.CemUsbAlcohol;
import com.velvonex.cemhealthusb.obj.UsbDeviceInfo;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.UserDeviceDb;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrollable container around the inflated layout_device_mini_view; all handlers are private, and
 * the host only calls refreshMiniUI.
 */
public class DeviceMiniView extends NestedScrollView {

    private TextView mTvMiniMoreDevice;
    private ImageView mIvMiniDevice;
    private TextView mTvMiniDeviceNumber;
    private TextView mTvMiniDeviceState;
    private ConstraintLayout mClAlcoholCheck, mClEnvAlcoholCheck, mClMiniRemark;
    /**
     * devicePageList and mViewDeviceClickCallback are only declared here.
     */
    private List<View> devicePageList = new ArrayList<>();
    private ViewDeviceClickCallback mViewDeviceClickCallback;

    public DeviceMiniView(@NonNull Context context) {
        // The shorter constructors chain into the three-argument one, so initView runs exactly
        // once for each.
        this(context, null);
    }

    public DeviceMiniView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceMiniView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Fills its parent, and the inflated layout fills this view.
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        View view = LayoutInflater.from(context).inflate(R.layout.layout_device_mini_view, null);
        addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTvMiniMoreDevice = view.findViewById(R.id.tv_mini_more_device);
        mIvMiniDevice = view.findViewById(R.id.iv_mini_device);
        mTvMiniDeviceNumber = view.findViewById(R.id.tv_mini_device_number);
        mTvMiniDeviceState = view.findViewById(R.id.tv_mini_device_state);
        mClAlcoholCheck = view.findViewById(R.id.cl_alcohol_check);
        mClEnvAlcoholCheck = view.findViewById(R.id.cl_env_alcohol_check);
        mClMiniRemark = view.findViewById(R.id.cl_mini_remark);
        TextView tvEnvAlcoholCheck = view.findViewById(R.id.tv_env_alcohol_check);
        TextView tvMeasureRemark = view.findViewById(R.id.tv_measure_remark);
        // refitSpannableString is posted, so it runs later from the message queue rather than
        // during construction; each call passes the label text, its TextView and 18.
        tvEnvAlcoholCheck.post(() ->
                ViewTools.refitSpannableString(getResources().getString(R.string.environmentAlcohol), tvEnvAlcoholCheck, 18));
        tvMeasureRemark.post(() ->
                ViewTools.refitSpannableString(getResources().getString(R.string.alcohol_test_remark), tvMeasureRemark, 18));
        mTvMiniMoreDevice.setOnClickListener(this::onClick);
        mClAlcoholCheck.setOnClickListener(this::onClick);
        mClEnvAlcoholCheck.setOnClickListener(this::onClick);
        // Outside the home market the remark link is made INVISIBLE, which keeps its space in the
        // layout but hides it and stops it taking taps.
        if (SystemActionHelp.isForeign()) {
            mClMiniRemark.setVisibility(INVISIBLE);
        }
        mClMiniRemark.setOnClickListener(this::onClick);

    }

    /**
     * Routes taps by view id. Both test entries first check the USB connection: if connected,
     * checkMiniConnect decides between the test screen and AddMultiTypeDeviceActivity with 1. If
     * not connected, they scan for a matching device.
     */
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_mini_more_device:
                MoreMiniDevicesActivity.start(getContext());
                break;
            case R.id.cl_alcohol_check:
                if (CemUsbAlcohol.getInstance().isConnected()) {
                    // Connected at the USB level is not enough; MiniDeviceTools.checkMiniConnect
                    // decides whether to open the test or send the user to add a device.
                    boolean bool = MiniDeviceTools.checkMiniConnect(getContext());
                    if (bool) {
                        Intent intent = new Intent(getContext(), MiniHangoverTestActivity.class);
                        getContext().startActivity(intent);
                    } else {
                        AddMultiTypeDeviceActivity.start(getContext(), 1);
                    }
                } else {
                    // Not connected: looks through attached USB devices for one whose product id
                    // matches mini_pid.
                    List<UsbDevice> usbDevices = CemUsbAlcohol.getInstance().getUsbDevice();
                    if (usbDevices != null && usbDevices.size() > 0) {
                        // mini_pid is read as hexadecimal text, so a string such as "1A" would
                        // give 26 for comparison with getProductId().
                        int productId = Integer.parseInt(getContext().getString(R.string.mini_pid), 16);
                        for (UsbDevice usbDevice : usbDevices) {
                            log.e("usbDevice:" + usbDevice.toString());
                            if (productId == usbDevice.getProductId()) {
                                // Connects the first match and returns at once, so the toast below
                                // appears only when no device or no match is found.
                                CemUsbAlcohol.getInstance().connectDev(usbDevice);
                                return;
                            }
                        }
                    }
                    // Reached with an empty or null device list or no matching product id.
                    ToastUtil.showToast(getResources().getString(R.string.please_insert_mini_device), Toast.LENGTH_SHORT);
                }
                break;
            // Same flow as the breath test, but a confirmed connection opens
            // MiniEnvAlcoholActivity.
            case R.id.cl_env_alcohol_check:
                if (CemUsbAlcohol.getInstance().isConnected()) {
                    boolean bool = MiniDeviceTools.checkMiniConnect(getContext());
                    if (bool) {
                        MiniEnvAlcoholActivity.start(getContext());
                    } else {
                        AddMultiTypeDeviceActivity.start(getContext(), 1);
                    }
                } else {
                    List<UsbDevice> usbDevices = CemUsbAlcohol.getInstance().getUsbDevice();
                    if (usbDevices != null && usbDevices.size() > 0) {
                        int productId = Integer.parseInt(getContext().getString(R.string.mini_pid), 16);
                        for (UsbDevice usbDevice : usbDevices) {
                            log.e("usbDevice:" + usbDevice.toString());
                            if (productId == usbDevice.getProductId()) {
                                CemUsbAlcohol.getInstance().connectDev(usbDevice);
                                return;
                            }
                        }
                    }
                    ToastUtil.showToast(getResources().getString(R.string.please_insert_mini_device), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.cl_mini_remark:
                toHelpWeb();
                break;
        }
    }

    private void toHelpWeb() {
        // The title and link go in the "WebTitle" and "WebUrl" extras; the link comes from a
        // string resource, so each locale can supply its own page.
        Intent intent = new Intent(getContext(), WebActivity.class);
        intent.putExtra("WebTitle", getContext().getString(R.string.pageDetail));
        String language = getContext().getString(R.string.rocar_mini_help_h5_link);
        intent.putExtra("WebUrl", language);
        getContext().startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The action read here is unused; dispatch is left to NestedScrollView.
        ev.getAction();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Loads the user's mini devices whose pid matches mini_pid. If the USB connection's serial
     * matches a stored record, shows it as connected. Otherwise shows the first record as
     * disconnected, dimming the icon and state to alpha 0.5.
     */
    public void refreshMiniUI() {
        List<UserDeviceDb> userDeviceDbs = DaoHelp.getInstance().getUserAllMiniDevice(HealthNetConfig.getInstance().getUserID(), getResources().getString(R.string.mini_pid));
        if (userDeviceDbs != null && userDeviceDbs.size() > 0) {
            // The "more devices" link appears only with two or more records; one record gives
            // INVISIBLE.
            if (userDeviceDbs.size() > 1) {
                mTvMiniMoreDevice.setVisibility(VISIBLE);
            } else {
                mTvMiniMoreDevice.setVisibility(INVISIBLE);
            }
            boolean bool = CemUsbAlcohol.getInstance().isConnected();
            UsbDeviceInfo usbDeviceInfo = CemUsbAlcohol.getInstance().getUsbDeviceInfo();
            // Stays "" when there is no device info, so no record's serial matches and the
            // connected branch falls back to the first record.
            String devSn = "";
            if (usbDeviceInfo != null) {
                devSn = usbDeviceInfo.getDevSn();
            }
            UserDeviceDb userDeviceDb = null;
            if (bool) {
                for (UserDeviceDb deviceDb : userDeviceDbs) {
                    if (devSn.equals(deviceDb.getSn())) {
                        userDeviceDb = deviceDb;
                        break;
                    }
                }
                // Connected to a device not bound to this user: shows the first stored record and
                // clears bool so it reads as not connected.
                if (userDeviceDb == null) {
                    userDeviceDb = userDeviceDbs.get(0);
                    bool = false;
                }
            } else {
                userDeviceDb = userDeviceDbs.get(0);
            }
            if (userDeviceDb != null) {
                String sn = userDeviceDb.getSn();
                // Label is the device_id prefix followed straight by the serial, via "%s%s".
                mTvMiniDeviceNumber.setText(String.format("%s%s", getResources().getString(R.string.device_id), sn));
                mTvMiniDeviceState.setText(bool ? getResources().getString(R.string.deviceConnected) : getResources().getString(R.string.noconnect_title));
                mTvMiniDeviceState.setAlpha(bool ? 1f : 0.5f);
                mIvMiniDevice.setAlpha(bool ? 1f : 0.5f);
                // Returns so the empty-state defaults below are not applied.
                return;
            }
        } else {
            mTvMiniMoreDevice.setVisibility(INVISIBLE);
        }
        // No stored devices: the label shows only the device_id prefix and the state reads not
        // connected.
        mTvMiniDeviceNumber.setText(getResources().getString(R.string.device_id));
        mTvMiniDeviceState.setText(getResources().getString(R.string.noconnect_title));
        mTvMiniDeviceState.setAlpha(0.5f);
        mIvMiniDevice.setAlpha(0.5f);
    }
}
