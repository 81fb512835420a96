/*
 * Lets the user view and change a device's drink-water reminder: the on/off switch, the start and
 * end clock times, and the repeat interval. initData reads a DrinkInfo from Android2BleTools into
 * the drinkInfo field and fills the views from it. Each edit is passed to
 * DeviceCheckHelp.checkConnect as a callback that changes drinkInfo and refreshes the matching
 * text view; the switch and picker callbacks then send the whole object back through
 * setDevDrinkRemind. selectId records which row was tapped, so the shared time-picker OK callback
 * knows whether the user picked the start or the end. Going back sends drinkInfo once more and
 * posts an EventPushDeviceStatusMessage on EventBus.
 */
package com.norribex.health.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.EventBusMessage.EventPushDeviceStatusMessage;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.DeviceCheckHelp;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.obj.ClockTime;
import com.norribex.health.obj.DrinkInfo;
import com.norribex.health.obj.NumberStrObj;
import com.norribex.health.unit.Android2BleTools;
import com.norribex.health.unit.MyTimeUnit;
import com.norribex.health.view.ThreeNumberPickerPop;
import com.norribex.health.view.TimePickerPop;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DrinkSetActivity  extends BaseAcitvity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, TimePickerPop.OKCallback,
        ThreeNumberPickerPop.OKCallback<NumberStrObj>, ThreeNumberPickerPop.SelectedListener{
    private final int minHour =0;
    private final int maxHour =11;
    private final int minMinute =0;
    private final int maxMinute = 59;
    private Switch switch_water;
    private TextView tv_startTime;
    private TextView tv_endTime;
    private TextView tv_interval;
    private View view_start;
    private View view_end;
    private View view_interval;
    /**
     * The single in-memory copy of the reminder settings. Every callback changes this object, and
     * setDevDrinkRemind always sends the whole object, never a single field.
     */
    private DrinkInfo drinkInfo;
    /**
     * Created on the first tap of the start or end row, then reused for both rows.
     */
    private TimePickerPop timePickerPop;
    /**
     * Created on the first tap of the interval row, with its lists and listener set only then.
     */
    private ThreeNumberPickerPop doubleNumberPickerPop;
    /**
     * Set in onClick before a picker opens and read in okClick to tell the start, end and interval
     * rows apart.
     */
    private int selectId;
    /**
     * Filled in initIntervalList with hour entries 0..11, so each entry's index equals its value,
     * which setSelectIndex relies on.
     */
    private List<NumberStrObj> hourList;
    /**
     * Minute entries 0..59, where the index also equals the value.
     */
    private List<NumberStrObj> minuteList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drink_set);
        setLeftTitle(R.string.drinkWaterMonitoring);
        switch_water = findViewById(R.id.switch_water);
        tv_startTime = findViewById(R.id.tv_startTime);
        tv_endTime = findViewById(R.id.tv_endTime);
        tv_interval = findViewById(R.id.tv_interval);
        view_start = findViewById(R.id.view_start);
        view_start.setOnClickListener(this);
        view_end = findViewById(R.id.view_end);
        view_end.setOnClickListener(this);
        view_interval = findViewById(R.id.view_interval);
        view_interval.setOnClickListener(this);
        // initData runs before the switch listener is attached. Its setChecked from the stored
        // state therefore fires no onCheckedChanged, no connection check and no resend.
        initData();
        switch_water.setOnCheckedChangeListener(this);
        // The lists must exist before the first interval tap, because showDoublePickerPop hands
        // them to the picker only when it creates it.
        initIntervalList();
    }

    private void initIntervalList() {
        String hoursText = getString(R.string.hour);
        String mText = getString(R.string.minute);
        hourList = new ArrayList<>();
        for(int i=0;i<12;i++){
            hourList.add(new NumberStrObj(i,hoursText,0));
        }
        minuteList = new ArrayList<>();
        for(int i=0;i<60;i++){
            minuteList.add(new NumberStrObj(i,mText,0));
        }
    }

    private void initData() {
        // The start and end times read below are dereferenced without a null check, so the stored
        // DrinkInfo must carry both.
        drinkInfo = Android2BleTools.getDevDrinkRemind();
        switch_water.setChecked(drinkInfo.isEnable());
        tv_startTime.setText(MyTimeUnit.formatTime(drinkInfo.getStart().getHour(),drinkInfo.getStart().getMinute()));
        tv_endTime.setText(MyTimeUnit.formatTime(drinkInfo.getEnd().getHour(),drinkInfo.getEnd().getMinute()));
        // The interval is stored as a single number of minutes and formatted here with the
        // localized hour and minute unit strings.
        tv_interval.setText(MyTimeUnit.formatTime(drinkInfo.getIntervalTime(),getString(R.string.hour),getString(R.string.minute)));
        setEnable();
    }

    /**
     * Mirrors drinkInfo.isEnable() onto the three rows. Disabled rows ignore clicks, so no picker
     * can open. They also get the unEnable_color background, and their title and value text drop
     * to half opacity.
     */
    private void setEnable(){
        view_start.setEnabled(drinkInfo.isEnable());
        view_start.setBackgroundColor(drinkInfo.isEnable()?getResources().getColor(R.color.white_back):getResources().getColor(R.color.unEnable_color));
        view_end.setEnabled(drinkInfo.isEnable());
        view_end.setBackgroundColor(drinkInfo.isEnable()?getResources().getColor(R.color.white_back):getResources().getColor(R.color.unEnable_color));
        view_interval.setEnabled(drinkInfo.isEnable());
        view_interval.setBackgroundColor(drinkInfo.isEnable()?getResources().getColor(R.color.white_back):getResources().getColor(R.color.unEnable_color));

        float alpahfloat = drinkInfo.isEnable()?1.0f:0.5f;
        findViewById(R.id.tv_start_title).setAlpha(alpahfloat);
        tv_startTime.setAlpha(alpahfloat);
        findViewById(R.id.tv_end_title).setAlpha(alpahfloat);
        tv_endTime.setAlpha(alpahfloat);
        findViewById(R.id.tv_interval_title).setAlpha(alpahfloat);
        tv_interval.setAlpha(alpahfloat);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The first callback applies the new switch state. The second puts the switch back to its
        // previous position.
        if(buttonView.getId()==R.id.switch_water){
            DeviceCheckHelp.checkConnect(buttonView,()->{
                // The model is updated first, so setEnable and setDevDrinkRemind both see the new
                // value.
                drinkInfo.setEnable(isChecked);
                setEnable();
                setDevDrinkRemind();
            },()->{
                // The listener is removed around the revert. Otherwise setChecked(!isChecked)
                // would re-enter this method and start another connection check.
                buttonView.setOnCheckedChangeListener(null);
                buttonView.setChecked(!isChecked);
                buttonView.setOnCheckedChangeListener(DrinkSetActivity.this);
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the current settings once more on leaving, then notifies EventBus subscribers that
        // the device status may have changed.
        super.onBackPressed();
        setDevDrinkRemind();
        EventBus.getDefault().post(new EventPushDeviceStatusMessage());
    }

    private void setDevDrinkRemind(){
        Android2BleTools.setDevDrinkRemind(drinkInfo);
    }

    @Override
    protected void ActionEvent(ActionBarClickType clickType, View view) {
    }

    /**
     * Reuses one TimePickerPop for both start and end; only the title differs. It is shown only if
     * it is not already open, and this activity receives its result through okClick(int, int).
     */
    private void showTimePop(View v,String title){
        if(timePickerPop==null){
            timePickerPop = new TimePickerPop(this);
        }
        if(!timePickerPop.isShowing()){
            timePickerPop.showPop(v,title,null,this);
        }
    }

    /**
     * The listener and the hour and minute lists are set only on first creation. setSelectIndex
     * runs on every call, even when the picker is already open, so the wheels always match the
     * current interval.
     */
    private void showDoublePickerPop(View v,String title){
        if(doubleNumberPickerPop==null){
            doubleNumberPickerPop = new ThreeNumberPickerPop(this);
            doubleNumberPickerPop.setSelectedListener(this);
            doubleNumberPickerPop.setData(hourList,minuteList);
        }
        if(!doubleNumberPickerPop.isShowing()){
            doubleNumberPickerPop.showPop(v,title,this);
        }
        setSelectIndex();
    }

    /**
     * Maps the stored interval in minutes to picker indexes, e.g. 90 -> index 1 (1 h) and index 30
     * (30 min). Zero preselects 0 h 1 min, so a zero interval is never offered. Hours of 12 or
     * more fall back to index 0, because hourList only covers 0..11.
     */
    private void setSelectIndex(){
        if(doubleNumberPickerPop==null){
            return;
        }
        int interval = drinkInfo.getIntervalTime();
        int hour = interval/60;
        int minute = interval%60;
        // 0 h 0 min is not a usable interval, so the minute wheel is moved to 1.
        if(hour==0&&minute==0){
            doubleNumberPickerPop.setSelect1Index(0);
            doubleNumberPickerPop.setSelect2Index(1);
            return;
        }
        doubleNumberPickerPop.setSelect1Index(hour>=12?0:hour);
        doubleNumberPickerPop.setSelect2Index(minute>=60?0:minute);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_start:
                selectId=R.id.view_start;
                showTimePop(v,getString(R.string.water_clock_start));
                break;
            case R.id.view_end:
                selectId=R.id.view_end;
                showTimePop(v,getString(R.string.water_clock_end));
                break;
            case R.id.view_interval:
                selectId=R.id.view_interval;
                showDoublePickerPop(v,getString(R.string.water_clock_interval));
                break;
        }
    }

    @Override
    public void okClick(int which, int percentage) {
        DeviceCheckHelp.checkConnect(switch_water,()->{
            switch (selectId){
                case R.id.view_start:
                    ClockTime clockTime = new ClockTime(which,percentage);

                    if(drinkInfo.getEnd()!=null&&clockTime.compareTo(drinkInfo.getEnd())>=0){
                        ToastUtil.showToast(R.string.legalTime, Toast.LENGTH_SHORT);
                        return;
                    }

                    drinkInfo.setStart(clockTime);
                    tv_startTime.setText(MyTimeUnit.formatTime(which,percentage));
                    setDevDrinkRemind();
                    break;
                case R.id.view_end:
                    ClockTime clockTime2 = new ClockTime(which,percentage);

                    // The same rule from the other side: the end must be strictly later than the
                    // start, so equal times are refused too.
                    if(drinkInfo.getStart()!=null&&drinkInfo.getStart().compareTo(clockTime2)>=0){
                        ToastUtil.showToast(R.string.legalTime, Toast.LENGTH_SHORT);
                        return;
                    }

                    drinkInfo.setEnd(clockTime2);
                    tv_endTime.setText(MyTimeUnit.formatTime(which,percentage));
                    setDevDrinkRemind();
                    break;
                case R.id.view_interval:
                    // Converts the hour and minute pair into the single stored interval value with
                    // MyTimeUnit.getMinute.
                    int time = MyTimeUnit.getMinute(which,percentage);
                    drinkInfo.setIntervalTime(time);
                    tv_interval.setText(which+getString(R.string.hour)+percentage+getString(R.string.minute));
                    break;
            }
        },null);
    }

    @Override
    public void okClick(int pType, int whichLeft, int whichRight, NumberStrObj left, NumberStrObj center, NumberStrObj right) {
        DeviceCheckHelp.checkConnect(switch_water,()->{
                int hour = (int) left.getValue();
                int minute = (int) center.getValue();
                int time = MyTimeUnit.getMinute(hour,minute);
                drinkInfo.setIntervalTime(time);
                tv_interval.setText(hour+getString(R.string.hour)+minute+getString(R.string.minute));
                setDevDrinkRemind();
        },null);
    }

    @Override
    public void onselected(int left, Object leftData, int center, Object centerData, int right, Object rightData) {
        if(left==0&&center==0){
            doubleNumberPickerPop.setSelect1Index(0);
            doubleNumberPickerPop.setSelect2Index(1);
        }
    }
}
