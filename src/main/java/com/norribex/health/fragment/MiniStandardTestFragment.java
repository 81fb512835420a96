/*
 * Shows a standard-mode alcohol reading, first as live values while testing and then as a final
 * result. showTestingResult cancels any pending alarm-to-result task, hides the buttons and lamp,
 * and shows the converted value with "--" for airflow. showResult reveals the retry button, plus a
 * next button on page type 901, and picks a band from the raw value. Below 20 it shows the result
 * at once. Otherwise it shows a yellow or red alarm panel and posts a task that swaps to the
 * result after two seconds. Values are converted with the unit given through setAlcoholUnit, and
 * button taps go to the ClickListener.
 */
package com.norribex.health.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.health.obj.DataUnitInfo;
import com.norribex.health.unit.ConversionUnit;
import com.norribex.health.unit.HangoverTools;
import com.norribex.health.unit.ViewTools;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.type.AlcoholTestType;
import com.velvonex.cemhealthble.type.AlcoholUnit;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.UserBaseInfoDB;

public class MiniStandardTestFragment extends BaseFragment implements View.OnClickListener {
    /**
     * alarm_value_view and alarm_view form the alarm panel, while volume_view and result_view form
     * the result panel. Each display method shows one pair and hides the other.
     */
    private View alarm_view, volume_view;

    /**
     * Display unit used for every conversion until the host calls setAlcoholUnit.
     */
    private AlcoholUnit mAlcoholUnit = AlcoholUnit.Mg100ml;

    /**
     * Read from the "pageType" argument, with 764 when the key is missing and 0 when there are no
     * arguments. Only 901 makes the next button appear.
     */
    private int mPageType;
    /**
     * Taken from the user's stored info in initUI, falling back to "5" when that value is empty.
     */
    private String mAlcoholUnitType = "";
    private ImageView iv_status, iv_alarm;

    private TextView tv_alarm_value, tv_alarm_unit, tv_volume_value, tv_result_value, tv_result_unit;
    private Button btn_again, btn_next;
    /**
     * Milliseconds the alarm panel stays up before the result panel replaces it.
     */
    private final long alarmTime = 2000;
    private ImageView mIvAlarmLamp;
    private View result_view, alarm_value_view;
    /**
     * Holds the most recent alarm-to-result task, so showTestingResult can remove it from iv_alarm
     * before it fires.
     */
    private Runnable mShowResultRunnable;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        log.e("onViewCreated");

        // Skipped when the buttons are not bound yet. Otherwise both buttons stay hidden until a
        // result arrives.
        if (btn_again != null) {
            btn_again.setVisibility(View.INVISIBLE);
            btn_next.setVisibility(View.GONE);
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            mPageType = arguments.getInt("pageType", 764);
        }
    }

    @Override
    protected void initUI() {
        alarm_value_view = findViewById(R.id.alarm_value_view);
        volume_view = findViewById(R.id.volume_view);
        result_view = findViewById(R.id.result_view);
        alarm_view = findViewById(R.id.alarm_view);

        tv_alarm_value = findViewById(R.id.tv_value);
        tv_alarm_unit = findViewById(R.id.tv_unit);
        iv_status = findViewById(R.id.iv_status);
        iv_alarm = findViewById(R.id.iv_alarm);

        tv_volume_value = findViewById(R.id.tv_volume_value);
        tv_result_value = findViewById(R.id.tv_result_value);
        tv_result_unit = findViewById(R.id.tv_result_unit);
        mIvAlarmLamp = findViewById(R.id.iv_alarm_lamp);

        btn_again = findViewById(R.id.btn_again);
        btn_next = findViewById(R.id.btn_next);
        btn_again.setOnClickListener(this);
        btn_next.setOnClickListener(this);

        // Starting state: the alarm pair is hidden and the volume and result pair is shown.
        alarm_value_view.setVisibility(View.INVISIBLE);

        alarm_view.setVisibility(View.INVISIBLE);

        volume_view.setVisibility(View.VISIBLE);

        result_view.setVisibility(View.VISIBLE);

        UserBaseInfoDB userBaseInfo = DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID());
        mAlcoholUnitType = TextUtils.isEmpty(userBaseInfo.getAlcoholUnitType()) ? "5"
                : userBaseInfo.getAlcoholUnitType();
    }

    private ClickListener clickListener;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setAlcoholUnit(AlcoholUnit unit_alcohol) {
        this.mAlcoholUnit = unit_alcohol;
    }

    /**
     * The bands are chosen from the raw value before conversion, so the thresholds do not depend
     * on the display unit. For example, a value of 35 falls in the 20 to 80 band: the yellow alarm
     * shows for 2000 ms, then the result.
     */
    public void showResult(float value, float airflowValue) {
        btn_again.setVisibility(View.VISIBLE);
        // On page type 901, the next button reads "confirm" when HangoverTools.checkHangoverTest
        // is true, and "next step" otherwise.
        if (mPageType == 901) {
            if (HangoverTools.checkHangoverTest()) {
                btn_next.setText(getString(R.string.confirm));
            } else {
                btn_next.setText(getString(R.string.nextStep));
            }
            btn_next.setVisibility(View.VISIBLE);
        }
        mIvAlarmLamp.setVisibility(View.VISIBLE);
        DataUnitInfo dataUnitInfo = ConversionUnit.AlcoholUnitConversion(value, mAlcoholUnit, AlcoholTestType.Standard);
        if (value < 20) {
            // Below 20 the lamp gets a transparent image, so no colour is shown.
            mIvAlarmLamp.setImageResource(R.color.transparent_color);
            showStandardResult(dataUnitInfo, airflowValue);
        } else if (value >= 20 && value < 80) {
            showStandardAlarm(dataUnitInfo);
            mIvAlarmLamp.setImageResource(R.mipmap.alarm_yellow_icon);
            iv_status.setImageResource(R.mipmap.alarm_yellow_icon);
            iv_alarm.setImageResource(R.mipmap.mini_alarm_yellow);
            // The task is stored in the field as it is posted, so a new test can cancel it.
            iv_alarm.postDelayed(mShowResultRunnable = new Runnable() {
                @Override
                public void run() {
                    showStandardResult(dataUnitInfo, airflowValue);
                }
            }, alarmTime);
        } else if (value >= 80) {
            showStandardAlarm(dataUnitInfo);
            mIvAlarmLamp.setImageResource(R.mipmap.alarm_red_icon);
            iv_status.setImageResource(R.mipmap.alarm_red_icon);
            iv_alarm.setImageResource(R.mipmap.mini_alarm_red);
            iv_alarm.postDelayed(mShowResultRunnable = new Runnable() {
                @Override
                public void run() {
                    showStandardResult(dataUnitInfo, airflowValue);
                }
            }, alarmTime);
        }

    }

    /**
     * set current value
     *
     * @param value
     */
    public void showTestingResult(float value, float airflowValue) {
        // Cancels any queued alarm-to-result task, so a late result switch cannot overwrite live
        // readings.
        iv_alarm.removeCallbacks(mShowResultRunnable);
        btn_again.setVisibility(View.INVISIBLE);
        btn_next.setVisibility(View.GONE);
        mIvAlarmLamp.setVisibility(View.INVISIBLE);
        DataUnitInfo dataUnitInfo = ConversionUnit.AlcoholUnitConversion(value, mAlcoholUnit, AlcoholTestType.Standard);
        // An airflow of -1 is the marker that makes the volume field read "--".
        showStandardResult(dataUnitInfo, -1);

    }

    private void showStandardResult(final DataUnitInfo dataUnitInfo, float airflowValue) {
        alarm_value_view.setVisibility(View.INVISIBLE);

        alarm_view.setVisibility(View.INVISIBLE);

        volume_view.setVisibility(View.VISIBLE);

        result_view.setVisibility(View.VISIBLE);
        // Any value other than -1 is shown with one decimal, so 3.27 becomes "3.3".
        if (airflowValue == -1) {
            tv_volume_value.setText("--");
        } else {
            tv_volume_value.setText(String.format("%.1f", airflowValue));
        }
        tv_result_value.setText(dataUnitInfo.getShowValue());
        // Posted so the refit runs on a later main-thread turn, after the new text has been set on
        // the view.
        tv_result_value.post(new Runnable() {
            @Override
            public void run() {
                ViewTools.refitSpannableString(dataUnitInfo.getShowValue(), tv_result_value, 80);
            }
        });
        tv_result_unit.setText(dataUnitInfo.getUnit());
    }

    /**
     * Switches to the alarm pair and fills it with the converted value and unit.
     */
    private void showStandardAlarm(DataUnitInfo dataUnitInfo) {
        alarm_value_view.setVisibility(View.VISIBLE);
        alarm_view.setVisibility(View.VISIBLE);
        volume_view.setVisibility(View.INVISIBLE);
        result_view.setVisibility(View.INVISIBLE);

        tv_alarm_value.setText(dataUnitInfo.getShowValue());
        tv_alarm_unit.setText(dataUnitInfo.getUnit());

    }

    @Override
    public void onClick(View v) {
        // Each button forwards to the listener. A tap is ignored when no listener is set.
        switch (v.getId()) {
            case R.id.btn_again:
                if (clickListener != null) {
                    clickListener.clickTestAgain();
                }
                break;
            case R.id.btn_next:
                if (clickListener != null) {
                    clickListener.clickNextStep();
                }
                break;
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_standard_test;
    }

    /**
     * Implemented by the host to react to the two result buttons.
     */
    public interface ClickListener {
        void clickNextStep();

        void clickTestAgain();
    }
}
