/*
 * Edits one time period, made of repeat weekdays plus a start and an end time, through popups and
 * returns it as the "time" result extra. A null "time" extra means add mode: the tick action
 * validates the period, then inserts an EnvironmentAlcoholDb row through
 * DeviceCheckHelp.checkConnect and stores the row id on the period. In edit mode, leaving with
 * back writes the changes only while the BLE SDK reports a connection, and the delete button
 * removes the row after a confirmation popup. The picker callbacks update periodObj and the
 * matching text view, and selectId records which time row opened the shared time picker.
 */
package com.norribex.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.DeviceCheckHelp;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.obj.ClockTime;
import com.norribex.health.obj.ClockWeekType;
import com.norribex.health.obj.PeriodObj;
import com.norribex.health.unit.MyTimeUnit;
import com.norribex.health.view.CheckBoxPop;
import com.norribex.health.view.HintPop;
import com.norribex.health.view.TimePickerPop;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.EnvironmentAlcoholDb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddPeriodActivity extends BaseAcitvity implements CheckBoxPop.CheckOkCallback, View.OnClickListener, TimePickerPop.OKCallback {

    /**
     * Null only between reading the extra and the end of onCreate; after that it always holds an
     * object, because a fresh PeriodObj replaces a missing one.
     */
    private PeriodObj periodObj;
    /**
     * True when no period was passed in; it selects the add-mode bar with a tick save, or edit
     * mode with a back save and a visible delete button.
     */
    private boolean isAdd;
    private TextView tv_repeat, tv_start, tv_end;
    private Button btn_delete;
    /**
     * Holds R.id.view_start or R.id.view_end so that the single time-picker callback knows which
     * end of the period to set.
     */
    private int selectId;
    private CheckBoxPop checkBoxPop;
    private TimePickerPop timePickerPop;
    private HintPop hintPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_period);

        // isAdd is decided before a default object is created, so it reflects only what the caller
        // sent.
        periodObj = (PeriodObj) getIntent().getSerializableExtra("time");
        isAdd = (periodObj == null);

        tv_repeat = findViewById(R.id.tv_repeat);
        tv_start = findViewById(R.id.tv_start);
        tv_end = findViewById(R.id.tv_end);
        findViewById(R.id.view_repeat).setOnClickListener(this);
        findViewById(R.id.view_start).setOnClickListener(this);
        findViewById(R.id.view_end).setOnClickListener(this);
        btn_delete = findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(this);

        if (isAdd) {
            setLeftTitle(R.string.addPeriodTitle);
            setLeftImage(R.mipmap.fork_icon);
            setRightImage(R.mipmap.tick_icon);
            btn_delete.setVisibility(View.GONE);
        } else {
            setLeftTitle(R.string.edit);
            btn_delete.setVisibility(View.VISIBLE);
        }

        // In add mode initData runs while periodObj is still null, so the repeat row shows
        // norepeat and the time rows keep their layout text.
        initData();
        if (periodObj == null) //默认
            periodObj = new PeriodObj();

    }


    /**
     * In edit mode the passed period is expected to carry a start time, an end time and a
     * frequency map, because all three are read without null checks.
     */
    private void initData() {
        if (periodObj != null) {
            tv_repeat.setText(getRepeatString(periodObj));
            tv_start.setText(MyTimeUnit.formatTime(periodObj.getStartTime().getHour(), periodObj.getStartTime().getMinute()));
            tv_end.setText(MyTimeUnit.formatTime(periodObj.getEndTime().getHour(), periodObj.getEndTime().getMinute()));
        } else {
            tv_repeat.setText(R.string.norepeat);
        }
    }

    /**
     * True only when the list has an entry for every ClockWeekType and each value is true; a map
     * one weekday short is not all days, even if every entry it has is true.
     */
    private boolean isAllDay(ArrayList<Map.Entry<ClockWeekType, Boolean>> list) {
        if (list.size() == ClockWeekType.values().length) {
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).getValue()) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    /**
     * 展示重复情况
     */
    private String getRepeatString(PeriodObj periodObj) {
        Map<ClockWeekType, Boolean> map = periodObj.getFrequency();
        StringBuilder sb = new StringBuilder();
        ArrayList<Map.Entry<ClockWeekType, Boolean>> list = new ArrayList<>(map.entrySet());
        // 自定义排序规则
        Collections.sort(list, new Comparator<Map.Entry<ClockWeekType, Boolean>>() {
            public int compare(Map.Entry<ClockWeekType, Boolean> o1, Map.Entry<ClockWeekType, Boolean> o2) {

                return o1.getKey().compareTo(o2.getKey());
            }
        });
        if (isAllDay(list)) {
            sb.append(getString(R.string.allDay));
        } else if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getValue()) {
                    sb.append(list.get(i).getKey().getName());
                    sb.append("、");
                }
            }
            if (sb.length() > 0) {
                // The separator is one character, so deleting the last character removes exactly
                // the trailing separator.
                sb.delete(sb.length() - 1, sb.length());
            }
            if (sb.length() == 0) {
                sb.append(getString(R.string.norepeat));
            }
        } else {
            sb.append(getString(R.string.norepeat));
        }

        return sb.toString();
    }


    @Override
    protected void ActionEvent(ActionBarClickType actionBarClickType, View view) {
        // Only the Right action, the tick shown in add mode, is handled; validation runs first,
        // and saving happens in the callback given to DeviceCheckHelp.checkConnect.
        switch (actionBarClickType) {
            case Right:
                if (!checkPeriod()) {
                    return;
                }
                DeviceCheckHelp.checkConnect(view,()->{
                    EnvironmentAlcoholDb environmentAlcoholDb=new EnvironmentAlcoholDb();
                    // Times and frequency are stored in their getMqttTime and getMqttFrequency
                    // forms, and the returned row id is kept on periodObj so that later edits and
                    // deletes can find the row.
                    environmentAlcoholDb.setStartTime(periodObj.getStartTime().getMqttTime());
                    environmentAlcoholDb.setEndTime(periodObj.getEndTime().getMqttTime());
                    environmentAlcoholDb.setFrequency(periodObj.getMqttFrequency());
                    environmentAlcoholDb.setUserId(HealthNetConfig.getInstance().getUserID());

                    long id = DaoHelp.getInstance().addEnvironmentAlcohol(environmentAlcoholDb);
                    periodObj.setDbId(id);
                    Intent intent = new Intent();
                    intent.putExtra("time", periodObj);
                    setResult(RESULT_OK, intent);
                    finish();
                },null);
                break;
        }
    }


    /**
     * In edit mode, back saves the period's EnvironmentAlcohol and returns it only while
     * connected; otherwise a toast is shown and the activity still closes with no result. In add
     * mode back discards everything.
     */
    @Override
    public void onBackPressed() {
        if (!isAdd) {
            if(ZensaTixBleSDK.getInstance().isConnect()){
                DaoHelp.getInstance().updateEnvironmentAlcohol(periodObj.getEnvironmentAlcohol());
                Intent intent = new Intent();
                intent.putExtra("time", periodObj);
                setResult(RESULT_OK, intent);
            }else{
                ToastUtil.showToast(getString(R.string.noConnectDevice),Toast.LENGTH_SHORT);
            }
        }
        super.onBackPressed();
    }

    /**
     * 校验时间
     */
    private boolean checkPeriod() {
        if (periodObj.getStartTime() == null) {
            ToastUtil.showToast(R.string.startTimeEmpty, Toast.LENGTH_SHORT);
            return false;
        }

        if (periodObj.getEndTime() == null) {
            ToastUtil.showToast(R.string.endTimeEmpty, Toast.LENGTH_SHORT);
            return false;
        }

        if (periodObj.getStartTime().compareTo(periodObj.getEndTime()) >= 0) {
            ToastUtil.showToast(R.string.legalTime, Toast.LENGTH_SHORT);
            return false;
        }

        if (periodObj.getFrequency() == null) {
            periodObj.setFrequency(new HashMap<>());
        }

        return true;
    }

    private void showCheckBoxPop(View view) {
        if (checkBoxPop == null) {
            checkBoxPop = new CheckBoxPop(this);
        }

        if (!checkBoxPop.isShowing()) {
            // Passes the current checked indices from periodObj so the popup opens with the
            // existing selection.
            checkBoxPop.showPop(view, getString(R.string.clock_repeat), getResources().getStringArray(R.array.repeatArray), periodObj.getFrequencyCheckIndexs(), this);
        }
    }

    /**
     * Builds the repeat text from indices into repeatArray: all selected gives allDay, none gives
     * norepeat, and otherwise the names are joined in list order, so [0, 2] gives the first and
     * third names with one "、" between them. setClockFrequency maps index i to
     * ClockWeekType.values()[i], so the two orders must match.
     */
    @Override
    public void okClick(List<Integer> list) {
        String[] repeatNameArray = getResources().getStringArray(R.array.repeatArray);

        StringBuilder builder = new StringBuilder();
        if (list.size() == repeatNameArray.length) {
            builder.append(getString(R.string.allDay));
        } else if (list.size() == 0) {
            builder.append(getString(R.string.norepeat));
        } else {
            for (int i = 0; i < list.size(); i++) {
                builder.append(repeatNameArray[list.get(i)]);
                if (i != list.size() - 1) {
                    builder.append("、");
                }
            }
        }

        tv_repeat.setText(builder.toString());
        //更新数据
        setClockFrequency(list);
    }

    /**
     * 设置重复
     */
    private void setClockFrequency(List<Integer> list) {
        // Every weekday gets an explicit entry that is true when its index is in the list, so
        // isAllDay later sees a map of full size.
        ClockWeekType[] clockWeekTypes = ClockWeekType.values();
        HashMap<ClockWeekType, Boolean> map = new HashMap<>();
        for (int i = 0; i < clockWeekTypes.length; i++) {
            map.put(clockWeekTypes[i], list.contains(i));
        }
        periodObj.setFrequency(map);
    }

    private void showTimePop(View view, ClockTime clockTime, String title) {
        if (timePickerPop == null) {
            timePickerPop = new TimePickerPop(this);
        }

        if (!timePickerPop.isShowing()) {
            timePickerPop.showPop(view, title, clockTime, this);
        }
    }


    @Override
    public void onClick(View v) {
        // Delete goes through checkConnect before the confirmation popup, and confirming runs
        // checkConnect again before the row is removed.
        switch (v.getId()) {
            case R.id.view_repeat:
                showCheckBoxPop(v);
                break;
            case R.id.view_start:
                selectId = R.id.view_start;
                showTimePop(v, periodObj.getStartTime(), getString(R.string.period_start));
                break;
            case R.id.view_end:
                selectId = R.id.view_end;
                showTimePop(v, periodObj.getEndTime(), getString(R.string.period_end));
                break;
            case R.id.btn_delete:
                DeviceCheckHelp.checkConnect(v,()->{
                    showHintPop(v);
                },null);

                break;
        }
    }

    @Override
    public void okClick(int hour, int minute) {
        switch (selectId) {
            case R.id.view_start:
                ClockTime startClockTime = new ClockTime(hour, minute);
                if (periodObj.getEndTime() != null && startClockTime.compareTo(periodObj.getEndTime()) >= 0) {
                    ToastUtil.showToast(R.string.legalTime, Toast.LENGTH_SHORT);
                } else {
                    periodObj.setStartTime(startClockTime);
                    tv_start.setText(MyTimeUnit.formatTime(hour, minute));
                }
                break;
            case R.id.view_end:
                ClockTime endClockTime = new ClockTime(hour, minute);
                if (periodObj.getStartTime() != null && periodObj.getStartTime().compareTo(endClockTime) >= 0) {
                    ToastUtil.showToast(R.string.legalTime, Toast.LENGTH_SHORT);
                } else {
                    periodObj.setEndTime(endClockTime);
                    tv_end.setText(MyTimeUnit.formatTime(hour, minute));
                }
                break;
        }
    }

    /**
     * Cancel does nothing. Confirm deletes the row by user id and stored row id, returns
     * isDelete=true and closes the activity.
     */
    private void showHintPop(View view) {
        if (hintPop == null){
            hintPop = new HintPop(this);
        }
        if (!hintPop.isShowing()){
            hintPop.showPop(view, null, getString(R.string.deletePeriodHint), getString(R.string.cancel), getString(R.string.ok), new HintPop.ItemClickListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    DeviceCheckHelp.checkConnect(view,()->{
                        DaoHelp.getInstance().deleteEnvironmentAlcohol(HealthNetConfig.getInstance().getUserID(), periodObj.getDbId());
                        Intent intent = new Intent();
                        intent.putExtra("isDelete", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    },null);
                }
            });
        }
    }
}
