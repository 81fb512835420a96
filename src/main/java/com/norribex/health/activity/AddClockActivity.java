/*
 * Lets the user create or edit one alarm clock, which comes in and goes back as a serialized
 * ClockObj under the "clock" extra. onCreate reads the incoming clock and sets up the time picker.
 * If no clock was passed, it creates a new one that is on and has the default name. The label and
 * repeat rows open EditPop and CheckBoxPop, whose okClick callbacks write the name and weekday map
 * back into clockObj. Turning the wheel or tapping a row sets isEdit, so Back then asks whether to
 * save. Saving, from the tick button or that dialog, runs checkClock, waits for
 * DeviceCheckHelp.checkConnect, copies the picker time into clockObj and returns it with
 * RESULT_OK.
 */
package com.norribex.health.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.Watcher.ClockNameWatcher;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.DeviceCheckHelp;
import com.norribex.health.obj.ClockObj;
import com.norribex.health.obj.ClockTime;
import com.norribex.health.obj.ClockWeekType;
import com.norribex.health.view.CheckBoxPop;
import com.norribex.health.view.EditPop;
import com.norribex.health.view.HintPop;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddClockActivity extends BaseAcitvity implements View.OnClickListener, EditPop.OKCallback, CheckBoxPop.CheckOkCallback {
    private TextView tv_clockName,tv_repeat;
    private TimePicker clock_picker;
    /**
     * The clock being edited; it is shared by every popup callback and is the object put into the
     * result intent.
     */
    private ClockObj clockObj;
    /**
     * Set by any wheel change or by tapping the label or repeat row, even if that popup is later
     * cancelled; only onBackPressed reads it.
     */
    private boolean isEdit;
    private EditPop editPop;
    private CheckBoxPop checkBoxPop;
    private HintPop hintPop;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hintPop=new HintPop(this);
        setLeftImage(R.mipmap.fork_icon);
        setRightImage(R.mipmap.tick_icon);
        clockObj= (ClockObj) getIntent().getSerializableExtra("clock");
        setTitle(clockObj==null? R.string.add_clock : R.string.update_clock);
        setContentView(R.layout.activity_add_clock);
        // Runs before the default ClockObj below is created, so the fill-in step inside
        // initClockPicker only happens for a clock passed in by the caller.
        initClockPicker();

        findViewById(R.id.view_label).setOnClickListener(this);
        findViewById(R.id.view_repeat).setOnClickListener(this);

        if (clockObj==null) {
            clockObj=new ClockObj();
            clockObj.setOpen(true);
            clockObj.setName(getString(R.string.alarmClock));
        }

    }


    private void initClockPicker(){
        clock_picker= findViewById(R.id.clock_picker);
        tv_clockName= findViewById(R.id.tv_clockName);
        tv_repeat= findViewById(R.id.tv_repeat);
        // Stops the inner number pickers from taking focus, so their text fields can't be typed
        // into and only the wheels change the time.
        clock_picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);


        // Walks the children of the picker's first child. The last NumberPicker found is kept in
        // picker, and every nested ViewGroup has its second child hidden.
        ViewGroup child1 = (ViewGroup) clock_picker.getChildAt(0);
        NumberPicker picker = null;
        for (int i = 0; i < child1.getChildCount(); i++) {
            View childAt = child1.getChildAt(i);
            if (childAt instanceof NumberPicker) {
                picker=(NumberPicker) child1.getChildAt(i);
            }else if (childAt instanceof ViewGroup) {
                ViewGroup group= (ViewGroup) child1.getChildAt(i);
                group.getChildAt(1).setVisibility(View.GONE);
            }
        }


        // Finds the platform's internal hour and minute spinners by their system resource ids.
        // getIdentifier returns 0 when a name is not defined.
        Resources system = Resources.getSystem();
        int hourId = system.getIdentifier("hour", "id", "android");
        int minuteId = system.getIdentifier("minute", "id", "android");

        NumberPicker mHourSpinner= clock_picker.findViewById(hourId);
        NumberPicker mMinuteSpinner= clock_picker.findViewById(minuteId);



        // Uses reflection on NumberPicker's declared fields to set the divider colour and height
        // on all three pickers. The loop stops after mSelectionDividerHeight, so fields declared
        // after it are never visited.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(this, R.color.clockLine));
                try {
                    pf.set(mHourSpinner, colorDrawable);
                    pf.set(mMinuteSpinner, colorDrawable);
                    pf.set(picker, colorDrawable);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

            // The height is a raw pixel value; the boxed 2 is unboxed into the int field by
            // Field.set.
            if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    pf.set(mHourSpinner, 2);
                    pf.set(mMinuteSpinner, 2);
                    pf.set(picker, 2);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
            clock_picker.invalidate();
        }

        // Copies the stored time, name and repeat summary into the views. For a new clock this is
        // skipped, because clockObj is still null at this point.
        if (clockObj!=null) {
            clock_picker.setCurrentHour(clockObj.getClockTime().getHour());
            clock_picker.setCurrentMinute(clockObj.getClockTime().getMinute());
            tv_clockName.setText(clockObj.getName());
            tv_repeat.setText(getRepeatString(clockObj));
        }

        clock_picker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hour, int minute) {
                isEdit=true;
            }
        });

    }



    /** 判断是否所有天都选择 */
    private boolean isAllDay(ArrayList<Map.Entry<ClockWeekType,Boolean>> list){
        // Counts as every day only when the map has an entry for every ClockWeekType and each
        // entry is true. A partial map, such as the empty one checkClock puts in, is never every
        // day.
        if (list.size()==ClockWeekType.values().length) {
            for (int i=0;i<list.size();i++) {
                if (!list.get(i).getValue()) return false;
            }
            return true;
        }else{
            return false;
        }
    }

    /** 获取重复周几 字符串 */
    private String getRepeatString(ClockObj clockObj) {
        // Expects a non-null map. Entries are copied into a list and sorted by enum order, so days
        // come out in declaration order whatever order the HashMap iterates in.
        Map<ClockWeekType, Boolean> frequency = clockObj.getFrequency();

        StringBuilder builder = new StringBuilder();
        ArrayList<Map.Entry<ClockWeekType, Boolean>> list = new ArrayList<Map.Entry<ClockWeekType, Boolean>>(frequency.entrySet());
       //升序排序
        Collections.sort(list, new Comparator<Map.Entry<ClockWeekType, Boolean>>() {
            @Override
            public int compare(Map.Entry<ClockWeekType, Boolean> o1, Map.Entry<ClockWeekType, Boolean> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });

        /* 全部 */
        if(isAllDay(list)) {
            builder.append(getString(R.string.allDay));
        }else{
            if(list.size()>0) {
                // Appends each selected day's name followed by the one-character separator. For
                // example, Mon and Wed selected gives "Mon、Wed、", and the delete below trims it to
                // "Mon、Wed".
                for (int i=0;i<list.size();i++) {
                    if(list.get(i).getValue()) {
                        builder.append(list.get(i).getKey().getName());
                        builder.append("、");
                    }

                }

                if (builder.length()>0) {
                    builder.delete(builder.length()-1,builder.length());
                }

                // 都没选
                if (builder.length()==0) {
                    // Entries exist but all are false, so the summary reads as not repeating, the
                    // same as an empty map.
                    builder.append(getString(R.string.norepeat));
                }

            }else{
                builder.append(getString(R.string.norepeat));
            }
        }
        return builder.toString();
    }



    /** 显示提示框 */
    private void showHintPop(){
        // Stops a second dialog from stacking up on repeated Back presses.
        if (hintPop.isShowing()) return;

        // Left finishes without setting a result, so the caller gets the default cancel. Right
        // runs the same save path as the tick button.
        hintPop.showPop(tv_clockName,null,getString(R.string.saveClock),getString(R.string.giveup),getString(R.string.save)
                ,new HintPop.ItemClickListener(){
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                if (!checkClock()) return;
                /** 检测是否连接手机端 */
                DeviceCheckHelp.checkConnect(clock_picker, () -> {
                    // The time is read from the picker only here, after the connection check
                    // succeeds, so the result carries the wheel's final position.
                    clockObj.setClockTime(new ClockTime(clock_picker.getCurrentHour(),clock_picker.getCurrentMinute()));
                    Intent intent = new Intent();
                    intent.putExtra("clock", clockObj);
                    setResult(RESULT_OK, intent);
                    finish();
                }, null);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back only asks about saving once something has changed; otherwise it leaves at once with
        // no result.
        if (isEdit)
            showHintPop();
        else
        super.onBackPressed();
    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View v) {

        switch (type) {

            case Right:
                // checkClock always returns true; it only fills in defaults before the save goes
                // ahead.
                if (!checkClock()) return;

                /** 检测是否连接手机端 */
                DeviceCheckHelp.checkConnect(clock_picker, () -> {
                    // Same save sequence as the dialog's right button: it stamps the time, puts
                    // the clock in the intent, sets RESULT_OK and finishes.
                    clockObj.setClockTime(new ClockTime(clock_picker.getCurrentHour(),clock_picker.getCurrentMinute()));
                    Intent intent = new Intent();
                    intent.putExtra("clock", clockObj);
                    setResult(RESULT_OK, intent);
                    finish();
                }, null);

                break;
        }

    }

    /** 显示自定义 edit 对话框 */
    private void showEditPop(View view,String name){
        // Created once and reused; the name watcher is attached only at creation, so it is never
        // added twice.
        if (editPop==null) {
            editPop=new EditPop(this);
            editPop.setTextWatcher(new ClockNameWatcher(editPop.getEditText()));
        }

        if (!editPop.isShowing()) {
            editPop.showPop(view, getString(R.string.clock_lable), null, this);
        }
        // Runs whether or not the popup was already open, so the field always shows the current
        // name.
        editPop.setEditStr(name);

    }

    /** 显示对话框 */
    private void showCheckBoxPop(View view){
        if (checkBoxPop==null) {
            checkBoxPop=new CheckBoxPop(this);
        }

        if (!checkBoxPop.isShowing()) {
            // Pre-checks the boxes from clockObj's indexes. The order of repeatArray must match
            // ClockWeekType order, because setClockFrequency maps index j to values()[j].
            checkBoxPop.showPop(view
                    ,getString(R.string.clock_repeat),
                    getResources().getStringArray(R.array.repeatArray)
                    ,clockObj.getFrequencyCheckIndexs()
                    ,this);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_label) {/* 标签 */
            isEdit=true;
            showEditPop(v,clockObj.getName());
        } else if (id == R.id.view_repeat) {/** 重复 */
            isEdit=true;
            showCheckBoxPop(v);
        }
    }

    @Override
    public void okClick(View view, String name) {
        tv_clockName.setText(name);
        // Updates both the label and the model, so the name shown and the name saved stay the
        // same.
        clockObj.setName(name);
    }

    @Override
    public void okClick(List<Integer> indexs) {
        // Builds the summary from repeatArray strings, not from ClockWeekType names as
        // getRepeatString does. Picking every entry gives the all-days text.
        String[] repeatArray = getResources().getStringArray(R.array.repeatArray);
        StringBuilder builder = new StringBuilder();
        if (indexs.size()==repeatArray.length) {
            builder.append(getString(R.string.allDay));
        }else if (indexs.size()==0){/* 都没选 */
            builder.append(getString(R.string.norepeat));
        }else {
            // The separator goes only between items, following the list's order. For example,
            // indexes [0,2] give repeatArray[0] + "、" + repeatArray[2].
            for (int i = 0;i<indexs.size();i++) {
                builder.append(repeatArray[indexs.get(i)]);

                /* 不是最后一个 */
                if (i != indexs.size() - 1) {
                    builder.append("、");
                }
            }
        }

        tv_repeat.setText(builder.toString());


        // 设置闹钟
        setClockFrequency(indexs);

    }

    /**
     * Replaces the frequency with a full map holding one entry per weekday, true where its ordinal
     * is in indexs. For example, [1,3] sets entries 1 and 3 to true and the rest to false. Indexes
     * past the enum length are ignored.
     */
    private void setClockFrequency(List<Integer> indexs){
        ClockWeekType[] values = ClockWeekType.values();
        HashMap<ClockWeekType, Boolean> booleanHashMap = new HashMap<>();

        for(int j=0;j<values.length;j++){
            booleanHashMap.put(values[j],indexs.contains(j));
        }
        clockObj.setFrequency(booleanHashMap);
    }


    /** 保存前检查 */
    private boolean checkClock(){
        // Fixes up the clock rather than rejecting it: an empty or null name becomes the default
        // name, and a null frequency becomes an empty map, which later reads as not repeating.
        String name = clockObj.getName();
        Map<ClockWeekType, Boolean> frequency = clockObj.getFrequency();
        if (TextUtils.isEmpty(name)) {
            clockObj.setName(getString(R.string.alarmClock));
        }

        if (frequency==null) {
            clockObj.setFrequency(new HashMap<>());
        }
        return true;
    }

    @Override
    public void valueLimit() {

    }
}
