/*
 * Lets the user set a daily step goal and a body-weight goal with two TargetValueView sliders,
 * starting from the values in the local user record. Slider moves update the shown texts and the
 * weight field through selectValue. Leaving with Back writes both goals to the device SDK, the
 * local database and the server, and reports RESULT_OK only when a slider was moved.
 */
package com.norribex.health.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.SystemActionHelp;
import com.norribex.health.obj.DataUnitInfo;
import com.norribex.health.unit.ConversionUnit;
import com.norribex.health.view.TargetValueView;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.MySportsGoal;
import com.velvonex.userdb.UserInfo;

/**
 * 我的目标
 */
public class MineTargetActivity extends BaseAcitvity implements TargetValueView.ValueCallback {
    public static final int TargetCode = 222;

    private TargetValueView sport_targetValueView;
    private TargetValueView weight_targetValueView;

    private TextView tv_sport_value;

    private TextView tv_weight_value, tv_weight_unit, tv_weight_standard;

    /**
     * Weight goal in the slider's raw unit; display text goes through WeightKg2Pound.
     */
    private double weight;

    /**
     * Set by the first slider move and decides whether Back reports RESULT_OK.
     */
    private boolean isEdit;


    private UserInfo userInfo;


    private HealthHttp healthHttp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_target);
        setLeftTitle(R.string.myGoal);
        initHttp();

        sport_targetValueView = findViewById(R.id.sport_targetValueView);
        weight_targetValueView = findViewById(R.id.weight_targetValueView);

        tv_sport_value = findViewById(R.id.tv_sport_value);
        tv_weight_value = findViewById(R.id.tv_weight_value);
        tv_weight_unit = findViewById(R.id.tv_weight_unit);
        tv_weight_standard = findViewById(R.id.tv_weight_standard);

        //步数
        sport_targetValueView.setMinValue(2000.0F);
        sport_targetValueView.setMaxValue(20000.0F);
        // Steps move in units of 1000 between 2000 and 20000.
        sport_targetValueView.setPrecision(1000);
        sport_targetValueView.setValueCallback(this);

        userInfo = DaoHelp.getInstance().getUserInfo(HealthNetConfig.getInstance().getUserID());

        //显示设置值
        int step = userInfo.getGoalValue();
        // Stored step goals outside the slider range are clamped, e.g. 0 shows as 2000 and 30000
        // as 20000.
        if (step < 2000) {
            step = 2000;
        } else if (step > 20000) {
            step = 20000;
        }
        sport_targetValueView.setCurrentProgress(step);
        tv_sport_value.setText(String.valueOf(step));

        //体重
        weight_targetValueView.setMinValue(10.0F);
        weight_targetValueView.setMaxValue(250.0F);
        weight_targetValueView.setPrecision(1);
        weight_targetValueView.setValueCallback(this);
        weight = userInfo.getBodyWeightGoal();
        // A weight goal below 10, such as an unset 0, falls back to 52 rather than the lower
        // bound; above 250 it is clamped to 250.
        if (weight < 10) {
            weight = 52;
        } else if (weight > 250) {
            weight = 250;
        }
        weight_targetValueView.setCurrentProgress((float) weight);

        DataUnitInfo unitInfo = ConversionUnit.WeightKg2Pound((float) weight);
        tv_weight_value.setText(unitInfo.getShowValue());
        tv_weight_unit.setText(unitInfo.getUnit());

        // The standard range converts 52 and 68 with the same unit conversion and reuses the
        // goal's unit label.
        tv_weight_standard.setText(getString(R.string.StandardWeight
                , ConversionUnit.WeightKg2Pound(52.0F).getShowValue()
                , ConversionUnit.WeightKg2Pound(68.0F).getShowValue()
                , unitInfo.getUnit()));

        //国外数据体重隐藏
        findViewById(R.id.weight_view).setVisibility(SystemActionHelp.isForeign()? View.GONE: View.VISIBLE);

    }

    private void initHttp() {
        healthHttp = new HealthHttp(this);
    }


    @Override
    public void onBackPressed() {
        // The step goal is read back from the label text, which selectValue always writes as a
        // whole number.
        Integer step = Integer.valueOf(tv_sport_value.getText().toString());

        ZensaTixBleSDK.getInstance().setDevGoal(step);
        userInfo.setGoalValue(step);
        // Weight is truncated when stored, e.g. 65.7 becomes 65.
        userInfo.setBodyWeightGoal((int) weight);
        DaoHelp.getInstance().setUserInfo(userInfo);
        if (isEdit) {
            setResult(Activity.RESULT_OK);
        }

        MySportsGoal mySportsGoal = new MySportsGoal();
        mySportsGoal.setSportsGoal(step);
        mySportsGoal.setBodyWeightGoal((int) weight);
        healthHttp.setGoal(mySportsGoal);
        // finish is called instead of super.onBackPressed, so the saves above always run before
        // the screen closes via Back.
        finish();
    }

    @Override
    protected void ActionEvent(ActionBarClickType actionBarClickType, View basePopView) {

    }


    @Override
    public void selectValue(View basePopView, float value) {
        isEdit = true;
        switch (basePopView.getId()) {
            case R.id.sport_targetValueView:
                // "%.0f" rounds the slider value, so 7999.6 is shown and later saved as 8000.
                tv_sport_value.setText(String.format("%.0f",value));
                break;
            case R.id.weight_targetValueView:
                DataUnitInfo unitInfo = ConversionUnit.WeightKg2Pound(value);
                tv_weight_value.setText(unitInfo.getShowValue());
                tv_weight_unit.setText(unitInfo.getUnit());
                weight = value;
                break;
        }
    }
}
