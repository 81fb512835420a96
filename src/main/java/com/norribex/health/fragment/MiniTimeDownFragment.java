/*
 * Runs a one-second countdown screen in one of two modes and tells a listener when it ends. A
 * caller first stores the mode and length with the public startDownTime(int, long). onViewCreated
 * then runs the private startDownTime(), which sets the views for that mode and starts a fresh
 * timer. TestDownTimeMode shows a whole-second count, while AlcoholZeroMode shows minutes and
 * seconds. onDestroy cancels the timer.
 */
package com.norribex.health.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.health.view.CountDownTimer;
import com.velvonex.Tools.log;

public class MiniTimeDownFragment extends BaseFragment {

    /**
     * The mode values are compared in the switch and in onTick. Any other value, including the
     * default 0 of an unset field, changes no views but still starts a timer.
     */
    public static final int TestDownTimeMode = 17;
    public static final int AlcoholZeroMode = 18;

    private CountDownTimer timer;
    private onDownTimeListener onDownTimeListener;
    private int downTimeMode;
    private long downTime;

    private TextView tv_downTime;
    private TextView tv_hint;
    private TextView tv_down_zero;
    private ImageView iv_top;
    @Override
    protected int getContentLayout() {
        return R.layout.mini_down_time_fragment;
    }

    @Override
    protected void initUI() {
        log.e("initUI");
        tv_downTime = (TextView) findViewById(R.id.tv_downTime);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        tv_down_zero = (TextView) findViewById(R.id.tv_down_zero);
        iv_top = (ImageView) findViewById(R.id.iv_top);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startDownTime();
    }

    public interface onDownTimeListener{

        /**
         * 倒数完成
         * @param downTimeMode
         */
        void onTimeFinish(int downTimeMode);
    }


    public void setOnDownTimeListener(onDownTimeListener onDownTimeListener){
        this.onDownTimeListener = onDownTimeListener;
    }

    /**
     * Only stores the values. Nothing starts until onViewCreated, so values set after the view
     * exists are used only when the view is created again.
     */
    public void startDownTime(int downTimeMode, long downTime) {
        this.downTimeMode = downTimeMode;
        this.downTime = downTime;
        log.e("startDownTime:downTimeMode:" + downTimeMode + ",downTime:" + downTime);
    }


    private void startDownTime() {
        switch (downTimeMode) {
            case TestDownTimeMode:
                tv_down_zero.setVisibility(View.GONE);
                tv_downTime.setVisibility(View.VISIBLE);
                tv_hint.setText(R.string.miniStartHint);
                iv_top.setImageResource(R.mipmap.mini_down_icon);
                break;
            case AlcoholZeroMode:
                tv_down_zero.setVisibility(View.VISIBLE);
                // Fills the minutes:seconds text at once, before the first tick arrives.
                setZeroTime(downTime);
                tv_downTime.setVisibility(View.GONE);
                tv_hint.setText(R.string.miniAlcoholZero);
                iv_top.setImageResource(R.mipmap.mini_zero_icon);
                break;
        }
        if (timer != null) {
            //尽快取消计时器
            timer.cancel();
            timer = null;
        }
        // Ticks are asked for every 1000 ms over downTime milliseconds. The anonymous subclass
        // reads downTimeMode and the listener field on each call, so later changes to them take
        // effect.
        timer = new CountDownTimer(downTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (downTimeMode == TestDownTimeMode) {
                    // Integer division rounds down, so adding 1 rounds the shown count up: 2500 ms
                    // left shows 3, and 999 ms shows 1.
                    String value1 = String.valueOf((millisUntilFinished / 1000) + 1);
                    log.e("onTick:millisUntilFinished:" + millisUntilFinished + "," + value1);
                    tv_downTime.setText(value1);
                } else if (downTimeMode == AlcoholZeroMode) {
                    setZeroTime(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // The listener is optional, and with none set the finish is silent. The mode is
                // passed so that one listener can serve both modes.
                if (onDownTimeListener != null) {
                    onDownTimeListener.onTimeFinish(downTimeMode);
                }
            }
        };
        timer.start();
    }

    /**
     * 设置归零显示
     * @param millisUntilFinished 剩余时间
     */
    private void setZeroTime(long millisUntilFinished) {
        // Example: 125000 ms gives 125 s, which is 2 min and 5 s, shown as 02:05. Leftover
        // milliseconds are dropped, so 59999 ms shows 00:59.
        int seconds = (int) (millisUntilFinished / 1000);
        int min = seconds / 60;
        int sec = seconds % 60;
        tv_down_zero.setText(String.format("%02d:%02d", min, sec));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            //尽快取消计时器
            timer.cancel();
            timer = null;
        }
    }
}
