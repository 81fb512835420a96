/*
 * Lets the user edit a heart-rate upper-limit alarm, a maximum heart rate and five heart-rate
 * zones for the current user. The stored UserSportHeartRateSet is loaded once in onCreate and kept
 * in fields that mirror it. Each edit (the switch, the value popup, dragging the zone view or the
 * reset icon) writes the set back through DaoHelp and calls Android2BleTools.sendHrRang. It then
 * calls saveDevConfig, which uploads through HealthHttp. The set's upload flag is cleared on every
 * edit and set again only when the server accepts the SetHeartRate request.
 */
package com.norribex.health.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.enmutype.UserInfoEnmu;
import com.norribex.health.unit.Android2BleTools;
import com.norribex.health.view.HeartDragView;
import com.norribex.health.view.UserInfoPop;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.UserHeartRate;
import com.velvonex.userdb.UserSportHeartRateSet;

public class SportHeartAlarmActivity extends BaseAcitvity implements View.OnClickListener, UserInfoPop.ValueSelectCallback, CompoundButton.OnCheckedChangeListener, HeartDragView.SelectListener, RequsetHttpCallback {

    private HeartDragView hear_drag_view;
    private TextView heartUpLimit,tv_max_heart;
    private Switch switch_heart_alarm;
    private ImageView iv_refresh;
    private UserInfoPop editPop;

    //心率上限是否开启
    private boolean hrUplimitOpen;
    //心率上限
    private int HrUplimitValue;
    /**
     * Denominator for the zone proportions and the upper bound of the top zone in the upload.
     */
    private int maxHrValue;
    //心率区间
    private int warmUpValue,fatBurnValue,aerobicValue,anaerobicValue,limitValue;

    private String[] sports;
    /**
     * Initial values only: refreshDragView overwrites every entry with a zone's lower bound
     * divided by maxHrValue before the drag view is first drawn.
     */
    private float[] proportions = {0.35F, 0.45F, 0.60F, 0.75F, 1F};
    /**
     * Filled in onCreate with gray followed by five resource colors, and passed to the drag view
     * together with sports and proportions.
     */
    private int[] sportColors;

    private UserSportHeartRateSet userSportHeartRateSet;
    private HealthHttp healthHttp;
    //点击过设置项后为true，与拖动控件的更新标志一起决定是否上传心率设置
    private boolean updateFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_heart_alarm);
        // Loaded before initUI and initData because initData reads from it straight away.
        userSportHeartRateSet =  DaoHelp.getInstance().getSportHeartRate(HealthNetConfig.getInstance().getUserID());
        sportColors = new int[]{Color.GRAY, getResources().getColor(R.color.sport_color1), getResources().getColor(R.color.sport_color2)
                , getResources().getColor(R.color.sport_color3), getResources().getColor(R.color.sport_color4), getResources().getColor(R.color.sport_color5)};
        // initUI must run before initData, since initData writes into the views it looks up.
        initUI();
        initData();
        initHttp();
    }

    private void initHttp(){
        healthHttp = new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
    }
    private void initData(){
        hrUplimitOpen = userSportHeartRateSet.getHrUplimitOpen();
        switch_heart_alarm.setChecked(hrUplimitOpen);

        HrUplimitValue = userSportHeartRateSet.getHrUplimitValue();
        heartUpLimit.setText(String.format(getString(R.string.hrValue),HrUplimitValue));
        refreshDragView();
    }
    /**
     * Converts each stored zone start into a fraction of the maximum. With the defaults, 95/190 =
     * 0.5, 114/190 = 0.6, 133/190 = 0.7, 152/190 = 0.8 and 171/190 = 0.9.
     */
    private void refreshDragView(){
        maxHrValue = userSportHeartRateSet.getHrMaxValue();
        tv_max_heart.setText(String.format(getString(R.string.hrValue),maxHrValue));

        sports = getResources().getStringArray(R.array.sportHeartArray);
        hear_drag_view.setMaxNumber(maxHrValue);

        warmUpValue = userSportHeartRateSet.getWarmUpValue();
        fatBurnValue = userSportHeartRateSet.getFatBurnValue();
        aerobicValue = userSportHeartRateSet.getAerobicValue();
        anaerobicValue = userSportHeartRateSet.getAnaerobicValue();
        limitValue = userSportHeartRateSet.getLimitValue();
        proportions[0] = warmUpValue/(float)maxHrValue;
        proportions[1] = fatBurnValue/(float)maxHrValue;
        proportions[2] = aerobicValue/(float)maxHrValue;
        proportions[3] = anaerobicValue/(float)maxHrValue;
        proportions[4] = limitValue/(float)maxHrValue;
        hear_drag_view.setSports(sports,sportColors,proportions);
    }

    /**
     * Restores a maximum of 190 with zones starting at 50, 60, 70, 80 and 90 percent of it (0.5 ×
     * 190 = 95, and so on). It persists them, sends them to the device and redraws. It is reached
     * only from onClick, which has already set updateFlag, so the closing saveDevConfig always
     * uploads.
     */
    private void resetDefault(){
        userSportHeartRateSet.setHrMaxValue(190);
        userSportHeartRateSet.setWarmUpValue(95);
        userSportHeartRateSet.setFatBurnValue(114);
        userSportHeartRateSet.setAerobicValue(133);
        userSportHeartRateSet.setAnaerobicValue(152);
        userSportHeartRateSet.setLimitValue(171);
        userSportHeartRateSet.setIsUpload(false);
        DaoHelp.getInstance().setSportHeartRate(userSportHeartRateSet);
        Android2BleTools.sendHrRang();
        refreshDragView();
        saveDevConfig();
    }

    private void initUI() {
        setLeftTitle(getString(R.string.title_sport_heart_alarm));
        hear_drag_view =  findViewById(R.id.hear_drag_view);
        hear_drag_view.setSelectListener(this);
        switch_heart_alarm =  findViewById(R.id.switch_heart_alarm);
        switch_heart_alarm.setOnCheckedChangeListener(this);
        heartUpLimit = findViewById(R.id.heartUpLimit);
        tv_max_heart = findViewById(R.id.tv_max_heart);
        iv_refresh = findViewById(R.id.iv_refresh);

        iv_refresh.setOnClickListener(this);
        findViewById(R.id.heartUpLimitLayout).setOnClickListener(this);
        findViewById(R.id.max_heartLayout).setOnClickListener(this);
    }

    /**
     * Uploads only after a settings item has been clicked or the drag view reports an update.
     * updateFlag is never reset here, so after one click every later edit uploads. Each zone ends
     * one below the next zone's start and the limit zone ends at the maximum. With the defaults
     * this gives 95–113, 114–132, 133–151, 152–170 and 171–190.
     */
    private void saveDevConfig(){
        if(updateFlag||hear_drag_view.isUpdate()){
            UserHeartRate userHeartRate = new UserHeartRate();
            userHeartRate.setUserId(HealthNetConfig.getInstance().getUserID());
            userHeartRate.setUpperLimitEnable(hrUplimitOpen);
            userHeartRate.setUpperLimit(HrUplimitValue);
            userHeartRate.setMaxHeartRate(maxHrValue);

            userHeartRate.setWarmUpLower(warmUpValue);
            userHeartRate.setWarmUpUpper(fatBurnValue-1);
            userHeartRate.setFatBurningLower(fatBurnValue);
            userHeartRate.setFatBurningUpper(aerobicValue-1);
            userHeartRate.setAerobicLower(aerobicValue);
            userHeartRate.setAerobicUpper(anaerobicValue-1);
            userHeartRate.setAnaerobicLower(anaerobicValue);
            userHeartRate.setAnaerobicUpper(limitValue-1);
            userHeartRate.setLimitLower(limitValue);
            userHeartRate.setLimitUpper(maxHrValue);
            healthHttp.setHeartRate(userHeartRate);
        }
    }

    /**
     * The popup is created on first use and then reused. If it is already showing, it is dismissed
     * before it is shown again at the bottom of the screen with the new title, range and current
     * value.
     */
    private void showEditPop(View v, String title, int min, int max, int old,String unit) {
        if (editPop == null) {
            editPop = new UserInfoPop(SportHeartAlarmActivity.this, UserInfoEnmu.UserValueSelect);
            editPop.setValueSelectCallback(this);
        }
        if (editPop.isShowing()) {
            editPop.dismiss();
        }
        editPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        editPop.setValueSelect(title, min, max, old ,unit);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Set for every click, including reset, before the item is identified.
        updateFlag = true;
        switch (v.getId()){
            case R.id.heartUpLimitLayout:
                // Both editable values are limited to the range 100–220.
                showEditPop(v,getString(R.string.sport_heart_up),100,220,HrUplimitValue,getString(R.string.unit_heart));
                break;
            case R.id.max_heartLayout:
                showEditPop(v,getString(R.string.sport_heart_max),100,220,maxHrValue,getString(R.string.unit_heart));
                break;
            case R.id.iv_refresh:
                resetDefault();
                break;
        }
    }

    @Override
    public void valueSelect(View v, int value,String unit) {
        userSportHeartRateSet.setIsUpload(false);
        switch (v.getId()){
            case R.id.heartUpLimitLayout:
                HrUplimitValue =  value;
                heartUpLimit.setText(String.format(getString(R.string.hrValue),HrUplimitValue));
                userSportHeartRateSet.setHrUplimitValue(HrUplimitValue);
                break;
            case R.id.max_heartLayout:
                maxHrValue =  value;
                tv_max_heart.setText(String.format(getString(R.string.hrValue),maxHrValue));
                hear_drag_view.setMaxNumber(maxHrValue);
                userSportHeartRateSet.setHrMaxValue(maxHrValue);
                saveSet(hear_drag_view.getProportions());
                break;
        }
        DaoHelp.getInstance().setSportHeartRate(userSportHeartRateSet);
        Android2BleTools.sendHrRang();
        saveDevConfig();
    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View v) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reacts only to the alarm switch, and reads its checked state from the switch itself.
        if (buttonView.getId() == switch_heart_alarm.getId()) {
            hrUplimitOpen = switch_heart_alarm.isChecked();
            userSportHeartRateSet.setIsUpload(false);
            userSportHeartRateSet.setHrUplimitOpen(hrUplimitOpen);
            DaoHelp.getInstance().setSportHeartRate(userSportHeartRateSet);
            Android2BleTools.sendHrRang();
            saveDevConfig();
        }
    }

    @Override
    public void onSelectChange(float[] proportions) {
        userSportHeartRateSet.setIsUpload(false);
        warmUpValue = (int)(maxHrValue*proportions[0]);
        userSportHeartRateSet.setWarmUpValue(warmUpValue);
        fatBurnValue = (int)(maxHrValue*proportions[1]);
        userSportHeartRateSet.setFatBurnValue(fatBurnValue);
        aerobicValue = (int)(maxHrValue*proportions[2]);
        userSportHeartRateSet.setAerobicValue(aerobicValue);
        anaerobicValue = (int)(maxHrValue*proportions[3]);
        userSportHeartRateSet.setAnaerobicValue(anaerobicValue);
        limitValue = (int)(maxHrValue*proportions[4]);
        userSportHeartRateSet.setLimitValue(limitValue);
        DaoHelp.getInstance().setSportHeartRate(userSportHeartRateSet);
        Android2BleTools.sendHrRang();
        saveDevConfig();
    }

    /**
     * Same conversion as onSelectChange but without persisting or sending. The caller valueSelect
     * does both after it returns.
     */
    private void saveSet(float[] proportions){
        userSportHeartRateSet.setIsUpload(false);
        warmUpValue = (int)(maxHrValue*proportions[0]);
        userSportHeartRateSet.setWarmUpValue(warmUpValue);
        fatBurnValue = (int)(maxHrValue*proportions[1]);
        userSportHeartRateSet.setFatBurnValue(fatBurnValue);
        aerobicValue = (int)(maxHrValue*proportions[2]);
        userSportHeartRateSet.setAerobicValue(aerobicValue);
        anaerobicValue = (int)(maxHrValue*proportions[3]);
        userSportHeartRateSet.setAnaerobicValue(anaerobicValue);
        limitValue = (int)(maxHrValue*proportions[4]);
        userSportHeartRateSet.setLimitValue(limitValue);
        saveDevConfig();
    }

    @Override
    public void onResponse(RequestType requestType, BaseServiceObj baseServiceObj) {
        // Only a successful SetHeartRate reply marks the set as uploaded and stores that flag.
        if(requestType == RequestType.SetHeartRate &&baseServiceObj.isSuccess()){
            userSportHeartRateSet.setIsUpload(true);
            DaoHelp.getInstance().setSportHeartRate(userSportHeartRateSet);
            Android2BleTools.sendHrRang();
        }
    }

    @Override
    public void onFailure(RequestType requestType, int code, String msg) {

    }
}
