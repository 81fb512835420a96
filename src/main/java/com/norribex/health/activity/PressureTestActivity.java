/*
 * Runs one pressure measurement on the connected band. onCreate registers this activity as the
 * SDK's pressure test callback and asks the device to start. When the device confirms in
 * onPressureTestResult, startTest resets the UI and starts the CirclePointerView countdown. A
 * value in onPressureValue stops the countdown and sets RESULT_OK if it is positive. When the
 * countdown ends, downTimeFinish shows the result, or a failure hint if no value came.
 * pressureTesting makes back ask for confirmation and tells onDestroy to stop the device test.
 */
package com.norribex.health.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.unit.Android2BleTools;
import com.norribex.health.unit.DateTimeUtils;
import com.norribex.health.view.CirclePointerView;
import com.norribex.health.view.CirclePressureResultView;
import com.norribex.health.view.HintPop;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.BleDevPressureTestCallback;
import com.velvonex.cemhealthble.ZensaTixBleSDK;

public class PressureTestActivity extends BaseAcitvity implements View.OnClickListener, CirclePointerView.CircleVavesListener, BleDevPressureTestCallback {
    private TextView tv_down;
    private TextView tv_hint;
    private TextView tv_time;
    private CirclePointerView circlePointerView;
    private TextView btn_again;
    private CirclePressureResultView circlePressureResultView;

    //失败提示
    private TextView tv_failed_hint;
    /**
     * The countdown is in seconds: startTest passes it as milliseconds, and formartTime shows 60
     * as 00:01:00.
     */
    private int downTime = 60;//测量倒计时(秒)
    private HintPop hintPop;

    /**
     * The last value received; 0 means none yet, and showResult then shows the failure hint.
     */
    private int pressure;
    /**
     * True from the device's confirmed start until a value arrives.
     */
    private boolean pressureTesting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pressure_test);
        hintPop = new HintPop(this);
        initUI();
        initBleCallback();
        // Only the start is requested here; the countdown UI waits for onPressureTestResult(true).
        Android2BleTools.startDevPressureTest(true);
    }

    private void initUI() {
        setLeftTitle(getString(R.string.pressureTest));
        circlePointerView = findViewById(R.id.circleWavesView);
        circlePressureResultView = findViewById(R.id.circleResultView);
        tv_failed_hint = findViewById(R.id.tv_failed_hint);
        tv_down = findViewById(R.id.tv_down);
        tv_hint = findViewById(R.id.tv_hint);
        tv_time = findViewById(R.id.tv_time);
        btn_again = findViewById(R.id.btn_again);
        btn_again.setOnClickListener(this);
        circlePointerView.setCircleVavesListener(this);
        // Sets the same idle layout that startTest sets, but no countdown runs yet.
        circlePointerView.resetValue();
        circlePointerView.setVisibility(View.VISIBLE);
        circlePressureResultView.setVisibility(View.INVISIBLE);
        tv_time.setVisibility(View.INVISIBLE);
        btn_again.setVisibility(View.INVISIBLE);
        tv_down.setVisibility(View.VISIBLE);
        tv_hint.setVisibility(View.VISIBLE);
        tv_failed_hint.setVisibility(View.GONE);
        tv_down.setText(formartTime(downTime));
    }

    private void initBleCallback() {
        ZensaTixBleSDK.getInstance().setOnPressureTestCallback(this);
    }

    @Override
    protected void ActionEvent(ActionBarClickType Type, View v) {

    }

    private void startTest() {
        // Without a connection, only a toast is shown and the UI is left unchanged.
        if (ZensaTixBleSDK.getInstance().isConnect()) {
            pressure = 0;
            circlePressureResultView.setValue(0, 0);
            circlePointerView.resetValue();
            circlePointerView.setVisibility(View.VISIBLE);
            circlePressureResultView.setVisibility(View.INVISIBLE);
            tv_time.setVisibility(View.INVISIBLE);
            btn_again.setVisibility(View.INVISIBLE);
            tv_down.setVisibility(View.VISIBLE);
            tv_hint.setVisibility(View.VISIBLE);
            tv_failed_hint.setVisibility(View.GONE);
            circlePointerView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.testtemp));
            circlePointerView.startCountdown(downTime * 1000);
        } else {
            ToastUtil.showToast(R.string.noconnect_pressure, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_again:
                // "Again" resends the start request; the UI reset follows in startTest once the
                // device confirms.
                Android2BleTools.startDevPressureTest(true);
                break;
        }
    }

    @Override
    public void downTimeFinish() {
        log.e("结束UI计时");
        tv_down.setVisibility(View.INVISIBLE);
        tv_hint.setVisibility(View.INVISIBLE);
        showResult();
    }

    private void showResult() {
        btn_again.setVisibility(View.VISIBLE);
        tv_down.setVisibility(View.INVISIBLE);
        circlePointerView.setVisibility(View.INVISIBLE);
        circlePressureResultView.setVisibility(View.VISIBLE);
        tv_hint.setVisibility(View.INVISIBLE);
        // No value by the end of the countdown shows the failure hint in place of the time.
        if (pressure == 0) {
            tv_failed_hint.setVisibility(View.VISIBLE);
            tv_time.setVisibility(View.INVISIBLE);
        } else {
            tv_failed_hint.setVisibility(View.GONE);
            tv_time.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void downTimeValue(int downTime) {
        tv_down.setText(formartTime(downTime));
    }

    /**
     * Splits seconds into hours, minutes and seconds; for example, 75 gives 00:01:15.
     */
    private String formartTime(int value) {
        int h = value / 3600,
                m = value % 3600 / 60,
                s = value % 60;
        return String.format("%02d:%02d:%02d", h, m, s);
    }

    @Override
    public void onPressureValue(final int pressure) {
        // The fields are set on the calling thread, and the view changes are posted to the UI
        // thread.
        this.pressure = pressure;
        pressureTesting = false;
        log.e("结束压力测试：" + pressure);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                circlePressureResultView.setValue(pressure, 0);
                circlePointerView.stopCountdown();
                tv_time.setText(DateTimeUtils.formatDateTimeMS(System.currentTimeMillis()));
                // Only a positive value marks success, and that is what makes the chart screen
                // reload.
                if (pressure > 0) {
                    setResult(Activity.RESULT_OK);
                }
            }
        });
    }

    @Override
    public void onPressureTestResult(boolean isSuccess) {
        // A failed start only shows a toast and leaves pressureTesting unchanged.
        if (isSuccess) {
            pressureTesting = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startTest();
                }
            });
        } else {
            ToastUtil.showToast(R.string.isSportRunTimeOut, Toast.LENGTH_SHORT);
        }
    }

    private void showHintPop() {
        // Shown only once at a time. The right button leaves the screen, and the left button keeps
        // the test running.
        if (!hintPop.isShowing()) {
            hintPop.showPop(tv_time, getString(R.string.tips
            ), getString(R.string.test_return), getString(R.string.cancel), getString(R.string.ok), new HintPop.ItemClickListener() {
                @Override
                public void onRightClick() {
                    finish();
                }

                @Override
                public void onLeftClick() {

                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // While a test is running, back asks for confirmation instead of leaving.
        if (pressureTesting) {
            showHintPop();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The device is told to stop only if a test is still running. The callback is then cleared
        // so the SDK no longer calls into this activity.
        if (pressureTesting) {
            Android2BleTools.startDevPressureTest(false);
        }
        ZensaTixBleSDK.getInstance().setOnPressureTestCallback(null);
        circlePointerView.stopCountdown();
    }
}
