/*
 * Shows live environmental alcohol readings from a USB device and records the highest reading of
 * each one-minute window. onCreate registers with EventBus and starts measurement if the device is
 * connected. Each real-mode reading then arrives on the main thread, where updateUI sets the
 * number, colour, vibration and warning, and the window fields are rolled forward. Each closed
 * window's maximum goes through saveEnvAlcoholData, which writes it to the database, pushes it and
 * refreshes the main screen. A USB detach closes the screen, and onDestroy stops measurement and
 * vibration before saving the window still open.
 */
package com.norribex.health.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norribex.health.BaseAcitvity;
import com.norribex.health.EventBusMessage.EventMiniAlcoholMessage;
import com.norribex.health.EventBusMessage.EventUSBEventMessage;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.obj.DataUnitInfo;
import com.norribex.health.unit.ConversionUnit;
import com.norribex.health.unit.Health2BbTools;
import com.norribex.health.unit.HealthPushTools;
import com.norribex.health.unit.ScreenUtils;
import com.norribex.health.unit.UpdateMainUITools;
import com.norribex.health.unit.VibratorTool;
import com.norribex.health.view.TipsDialog;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.type.AlcoholTestType;
import com.velvonex.cemhealthble.type.AlcoholUnit;
import com.velvonex.cemhealthdb.obj.CharDataType;
import com.velvonex.cemhealthusb.CemUsbAlcohol;
import com.velvonex.cemhealthusb.obj.DeviceAlcoholData;
import com.velvonex.gaodemap.MyGaoDeLocation;

import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: Mini环境酒精自动测量界面
 */
public class MiniEnvAlcoholActivity extends BaseAcitvity {

    /**
     * Set by the first warning dialog and never cleared, so the warning shows at most once per
     * screen instance.
     */
    private boolean isShowWarn = false;
    private TextView mTvEnvAlcoholValue, mTvEnvAlcoholUnit;
    private TipsDialog mTipsDialog;
    //volatile修饰变量，保证多线程内存可见性和禁止指令重排序，多线程读写同一个变量时，不会读取旧的缓存
    private volatile int interval = -1;

    private int count;

    public static void start(Context context) {
        Intent starter = new Intent(context, MiniEnvAlcoholActivity.class);
        context.startActivity(starter);
    }

    /**
     * Length of one recording window: 60 000 ms.
     */
    private long internalTime = 60 * 1000;
    private volatile long mRecordStartTime = 0; //用来记录当前内存最新记录时间戳
    /**
     * Highest real-mode reading seen in the open window, not capped at 1000; reset to 0 when a
     * window closes.
     */
    private volatile float mMaxAlcohol = 0;
    /**
     * Start time of the last closed window, 0 until one closes; handleSaveLastAlcohol reads 0 as
     * no window closed yet.
     */
    private volatile long mLastRecordTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_env_alcohol);
        setLeftTitle(getString(R.string.env_drink_title));
        ImageView mIvEnvAnimation = findViewById(R.id.iv_env_animation);
        mTvEnvAlcoholValue = findViewById(R.id.tv_env_alcohol_value);
        mTvEnvAlcoholUnit = findViewById(R.id.tv_env_alcohol_unit);

        Glide.with(this).load(R.mipmap.ic_env_alcohol).into(mIvEnvAnimation);

        ImageView mIvRight = getmRightImage();
        int distance = ScreenUtils.dp2px(this.getApplicationContext(), 3);
        mIvRight.setPadding(distance, distance, distance, distance);
        mIvRight.setImageResource(R.mipmap.ic_illustrate);

        // Registering before measurement starts lets the first readings reach
        // onEventMiniAlcoholMessage.
        EventBus.getDefault().register(this);
        startCheckEnvAlcohol();
    }

    private void showWarnDialog() {
        if (isShowWarn || isFinishing()) {
            return;
        }
        isShowWarn = true;
        mTipsDialog = new TipsDialog(this);
        mTipsDialog.showCenterDialog(getString(R.string.tips), Gravity.CENTER, getString(R.string.mini_env_warn_tips), "", getString(R.string.got_it));
    }

    /**
     * 开始检测环境酒精
     */
    private void startCheckEnvAlcohol() {
        CemUsbAlcohol usbAlcohol = CemUsbAlcohol.getInstance();
        // Measurement starts only when the USB device is connected; otherwise no readings arrive
        // and the screen stays idle.
        if (usbAlcohol.isConnected()) {
            usbAlcohol.StartMeasureEnvironmental();
        }
    }

    //主线程更新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMiniAlcoholMessage(EventMiniAlcoholMessage data) {
        DeviceAlcoholData deviceAlcoholData = data.getDeviceAlcoholData();
        // Only RealMode readings are shown or recorded; readings of other test types are ignored.
        if (AlcoholTestType.RealMode == deviceAlcoholData.getTestType()) {
           //限制界面显示最大数据为1000
            float alcoholValue = deviceAlcoholData.getAlcohol();
            if (isFinishing()) {
                return;
            }
            // The display is capped at 1000, but the uncapped value feeds the window maximum.
            updateUI(Math.min(alcoholValue, 1000));
            long currentTime = System.currentTimeMillis();
            // The first reading opens the first window.
            if (mRecordStartTime == 0) {
                mRecordStartTime = currentTime;
            }
            // Example: the first reading at T opens a window; a 12 at T+30 s raises the maximum to
            // 12; a reading at T+61 s is more than 60 000 ms past T, so 12 is saved dated T+61 s,
            // which also becomes the new window start, and the maximum restarts at 0.
            if (currentTime - mRecordStartTime > internalTime) {
                // Marks the closed window as saved so handleSaveLastAlcohol does not save it again.
                mLastRecordTime = mRecordStartTime;
                mRecordStartTime = currentTime;
                saveEnvAlcoholData(mMaxAlcohol, new Date(mRecordStartTime));
                mMaxAlcohol = 0;
            } else {
                mMaxAlcohol = mMaxAlcohol < alcoholValue ? alcoholValue : mMaxAlcohol;
            }
        }
    }

    /**
     * 保存测量数据并推送
     */
    private void saveEnvAlcoholData(float alcoholValue, Date date) {
        // Only a successful database write is pushed and passed to the main screen.
        boolean success = Health2BbTools.installMiniEnvironmentalAlcoholInfo(alcoholValue, date);
        if (success) {
            // The last known location is given to the push tool before the reading's push data is
            // set.
            HealthPushTools.getInstance().setLastLocation(MyGaoDeLocation.getInstance().getLastLocation());
            HealthPushTools.getInstance().setPushMiniData(CharDataType.EnvironmentalAlcohol, true, alcoholValue, date, AlcoholTestType.RealMode);
            //更新主界面数据
            UpdateMainUITools.updateUIMainDataBle(CharDataType.EnvironmentalAlcohol, Math.min(alcoholValue, 1000), date, 0, 0);
            UpdateMainUITools.saveAndSendUI();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventUSBEventNotify(EventUSBEventMessage data) {
        // On USB detach the measurement is marked cancelled and the screen closes; this handler
        // runs on a background thread.
        if (!data.isAttach()) {
            CemUsbAlcohol.getInstance().setUserCancel(true);
            finish();
        }
    }

    /**
     * 更新界面酒精数据
     */
    private void updateUI(float alcoholValue) {
        // Locale.US keeps the decimal separator a dot, which indexOf relies on; 12.5 becomes
        // "12.50", the dot is at index 2, and ".50" is drawn at 20 dp and bold.
        String alcoholString = String.format(Locale.US, "%.2f", alcoholValue);
        SpannableString str = new SpannableString(alcoholString);
        int dotPosition = alcoholString.indexOf(".");
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(20, true);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        str.setSpan(absoluteSizeSpan, dotPosition, alcoholString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        str.setSpan(styleSpan, dotPosition, alcoholString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvEnvAlcoholValue.setText(str);
        //根据用户设置的单位显示对应单位
        AlcoholUnit alcoholUnit = ZensaTixBleSDK.getInstance().getDevDataConfig().getDevAlcoholUnit();
        // Only the unit label of the conversion is used; the number shown stays the value passed
        // in.
        DataUnitInfo dataUnitInfo = ConversionUnit.AlcoholUnitConversion(alcoholValue, alcoholUnit, AlcoholTestType.RealMode);
        mTvEnvAlcoholUnit.setText(dataUnitInfo.getUnit());

        //根据mg/100ml,设置界面颜色及振动
        if (alcoholValue < 5) {
            mTvEnvAlcoholValue.setTextColor(getResources().getColor(R.color.black));
            stopVibrator();
        } else if (alcoholValue >= 5 && alcoholValue < 20) {
            mTvEnvAlcoholValue.setTextColor(getResources().getColor(R.color.text_color_FDCB35));
            startVibrator(2000);
        } else if (alcoholValue >= 20 && alcoholValue < 300) {
            mTvEnvAlcoholValue.setTextColor(getResources().getColor(R.color.text_color_F67142));
            startVibrator(1000);
        } else if (alcoholValue >= 300) {
            mTvEnvAlcoholValue.setTextColor(getResources().getColor(R.color.text_color_F26643));
            startVibrator(0);
            showWarnDialog();
        }
    }

    /**
     * 开始振动提醒
     */
    private void startVibrator(int time) {
        // interval holds the last argument given to VibratorTool, or -1 while stopped, so
        // successive readings in the same band do not restart the vibration.
        if (interval == time) {
            return;
        }
        interval = time;
        VibratorTool.startVibratorTip(getApplicationContext(), time,1000);
    }

    private void stopVibrator() {
        // Nothing to stop when no vibration has been started since the last stop.
        if (interval == -1) {
            return;
        }
        interval = -1;
        VibratorTool.stopVibrator(getApplicationContext());
    }

    private void stopCheckEnvAlcohol() {
        CemUsbAlcohol.getInstance().setUserCancel(true);
        stopVibrator();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void ActionEvent(ActionBarClickType actionBarClickType, View view) {
        if (actionBarClickType == ActionBarClickType.Right) {
            MiniAlcoholRemarkActivity.start(MiniEnvAlcoholActivity.this, 324);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unregistering, no later reading can open a new window once the final save is made.
        EventBus.getDefault().unregister(this);
        if (mTipsDialog != null) {
            mTipsDialog.dismiss();
        }
        // Measurement and vibration stop before the open window is saved.
        stopCheckEnvAlcohol();
        handleSaveLastAlcohol();
    }

    private void handleSaveLastAlcohol() {
        // The open window is saved only if it started within the last 60 000 ms and differs from
        // the last closed one; with no readings mRecordStartTime is 0, so the elapsed time far
        // exceeds the limit and nothing is saved.
        long currentTime = System.currentTimeMillis();
        //保存最后一次记录
        if (currentTime - mRecordStartTime <= internalTime && mLastRecordTime != mRecordStartTime) {
            // After a closed window a record is already dated at mRecordStartTime, so the last
            // window is dated when the screen is left.
            saveEnvAlcoholData(mMaxAlcohol, new Date(mLastRecordTime == 0 ? mRecordStartTime : currentTime));
        }
    }

    private void toHelpWeb() {
        Intent intent = new Intent(MiniEnvAlcoholActivity.this, WebActivity.class);
        intent.putExtra("WebTitle", getString(R.string.pageDetail));
        intent.putExtra("WebUrl", getString(R.string.rocar_mini_help_h5_link));
        startActivity(intent);
    }

}
