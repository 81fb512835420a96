/*
 * Lets the user set the menstruation length, the cycle length and four reminder switches on the
 * current user's cycle record, which is read and written through DaoHelp. onCreate binds the
 * views, then initdata copies the record into them. Each picker confirmation and each switch
 * change calls savedateinfo, which reads the shown texts and switch states back into the same
 * CycleSetDb object, writes it locally, refreshes MenstrualCycleTool and sets RESULT_OK.
 * onCheckedChanged keeps the "all open" switch and the four single switches in step. When the user
 * has no record, the screen shows empty values and nothing is saved.
 */
package com.norribex.health.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.MenstrualCycleTool;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.unit.StringUtil;
import com.norribex.health.view.ThreeNumberPickerPop;
import com.suke.widget.SwitchButton;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.CycleSetDb;

import java.util.ArrayList;
import java.util.List;

public class PhysiologicalsetActivity extends BaseAcitvity implements View.OnClickListener, SwitchButton.OnCheckedChangeListener {

    /**
     * Both texts hold a number followed by the "day" string, for example "5" plus day.
     * savedateinfo parses them back by that suffix, so any text set here must keep that format.
     */
    private TextView slzq_setday1;
    private TextView slzq_setday2;

    /**
     * The picker is built on its first opening only. mday holds its option texts, and okClick
     * indexes into that list.
     */
    private ThreeNumberPickerPop physet_day;
    private ArrayList<String> mday;

    private ThreeNumberPickerPop physet_day2;
    private ArrayList<String> mday2;


    /**
     * Loaded once in initdata and then changed in place by every save. It is null when the user
     * has no record, and in that case savedateinfo returns at once.
     */
    private CycleSetDb userCycleSet;

    private SwitchButton switch_allopen;
    private SwitchButton switch_jqks;
    private SwitchButton switch_jqjs;
    private SwitchButton switch_yyqks;
    private SwitchButton switch_yyqjs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_physiological_set);
        setLeftTitle(R.string.physiological_set);
        initview();
        initdata();
    }

    private void initview() {

        slzq_setday1 = findViewById(R.id.slzq_setday1);
        slzq_setday2 = findViewById(R.id.slzq_setday2);

        switch_allopen = findViewById(R.id.switch_allopen);
        switch_allopen.setEnableEffect(false);

        switch_jqks = findViewById(R.id.switch_jqks);
        switch_jqks.setEnableEffect(false);

        switch_jqjs = findViewById(R.id.switch_jqjs);
        switch_jqjs.setEnableEffect(false);

        switch_yyqks = findViewById(R.id.switch_yyqks);
        switch_yyqks.setEnableEffect(false);

        switch_yyqjs = findViewById(R.id.switch_yyqjs);
        switch_yyqjs.setEnableEffect(false);


        switch_allopen.setOnCheckedChangeListener(this);
        switch_jqks.setOnCheckedChangeListener(this);
        switch_jqjs.setOnCheckedChangeListener(this);
        switch_yyqks.setOnCheckedChangeListener(this);
        switch_yyqjs.setOnCheckedChangeListener(this);

        findViewById(R.id.slzqset_long1).setOnClickListener(this);
        findViewById(R.id.slzqset_long2).setOnClickListener(this);
    }

    private void initdata() {
        // The record is looked up by the user ID held in HealthNetConfig.
        userCycleSet = DaoHelp.getInstance().getUserCycleSet(HealthNetConfig.getInstance().getUserID());
        if (userCycleSet != null) {

            slzq_setday1.setText(userCycleSet.getMenstrualLength() + getResources().getString(R.string.day));
            slzq_setday2.setText(userCycleSet.getCycleLength() + getResources().getString(R.string.day));

            boolean jqks = userCycleSet.getStartPeriodSwitch();
            switch_jqks.setChecked(jqks);
            boolean jqjs = userCycleSet.getEndPeriodSwitch();
            switch_jqjs.setChecked(jqjs);
            boolean yyqks = userCycleSet.getStartFertileSwitch();
            switch_yyqks.setChecked(yyqks);
            boolean yyqjs = userCycleSet.getEndFertileSwitch();
            switch_yyqjs.setChecked(yyqjs);

            // The "all open" switch starts on only when all four reminders are on; for example,
            // with three on and one off it starts off.
            switch_allopen.setChecked(jqks && jqjs && yyqks && yyqjs);


        } else {
            // The texts stay empty here. Integer.parseInt would fail on them, but savedateinfo
            // never reaches it because userCycleSet is null.
            slzq_setday1.setText("");
            slzq_setday2.setText("");
            switch_jqks.setChecked(false);
            switch_jqjs.setChecked(false);
            switch_yyqks.setChecked(false);
            switch_yyqjs.setChecked(false);
            switch_allopen.setChecked(false);
        }


    }

    /*****
     * 显示经期天数选择弹框
     */
    private void showday1Pop(View v) {
        // The options are built once: the loop runs i = 5, 6, 7, so the list is "5", "6" and "7"
        // each with the day suffix, and index 0 means 5 days.
        if (physet_day == null) {
            physet_day = new ThreeNumberPickerPop(this);
            mday = new ArrayList<>();
            for (int i = 5; i < 8; i++) {
                mday.add("" + i + getResources().getString(R.string.day));
            }
            physet_day.setData(mday);
        }
        // The current text preselects its row only when the pop is not already open. For example,
        // if the text is "6" plus day, the index is 1; an empty or unlisted text falls back to
        // index 0.
        if (!physet_day.isShowing()) {
            int tempindex = getElect(slzq_setday1.getText().toString().trim(), mday);
            physet_day.setSelect1Index(tempindex);
        }
        physet_day.showPop(v, getString(R.string.howlong), new ThreeNumberPickerPop.OKCallback() {
            @Override
            public void okClick(int select1Index, int select2Index, int select3Index, Object select1, Object select2, Object select3) {
                // Only the first column has data, so select1Index picks from mday. The text is set
                // before the save because savedateinfo reads the value back from the view.
                slzq_setday1.setText(mday.get(select1Index));

                savedateinfo();
            }
        });

    }


    /*****
     * 显示周期天数选择弹框
     */
    private void showday2Pop(View v) {
        if (physet_day2 == null) {
            physet_day2 = new ThreeNumberPickerPop(this);
            mday2 = new ArrayList<>();
            // The range is inclusive, 28 to 35, which gives eight options; index 0 is 28 days and
            // index 7 is 35 days.
            for (int i = 28; i <= 35; i++) {
                mday2.add("" + i + getResources().getString(R.string.day));
            }
            physet_day2.setData(mday2);
        }
        if (!physet_day2.isShowing()) {
            int tempindex = getElect(slzq_setday2.getText().toString().trim(), mday2);
            physet_day2.setSelect1Index(tempindex);
        }
        physet_day2.showPop(v, getString(R.string.howmaxlong), new ThreeNumberPickerPop.OKCallback() {
            @Override
            public void okClick(int select1Index, int select2Index, int select3Index, Object select1, Object select2, Object select3) {
                slzq_setday2.setText(mday2.get(select1Index));
                savedateinfo();
            }
        });

    }

    /**
     * Does a linear search by exact string equality and returns the first matching index. A null
     * or empty input, no match, or any exception all give 0, so the first option is also the
     * fallback.
     */
    private int getElect(String select, List<String> list) {
        try {
            if (select != null && !select.equals("")) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).equals(select)) {
                        return i;

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        return 0;
    }

    @Override
    protected void ActionEvent(ActionBarClickType Type, View v) {

    }

    @Override
    public void onBackPressed() {
        // Finishes with whatever result a save has already set; nothing more is saved on the way
        // out.
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.slzqset_long1:
                showday1Pop(v);
                break;
            case R.id.slzqset_long2:
                showday2Pop(v);
                break;

        }
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        switch (view.getId()) {
            // Turning "all open" on forces the four reminders on and saves them. Turning it off,
            // by the user or from the default branch below, changes no other switch and saves
            // nothing here.
            case R.id.switch_allopen:
                if (isChecked) {
                    switch_jqks.setChecked(true);
                    switch_jqjs.setChecked(true);
                    switch_yyqks.setChecked(true);
                    switch_yyqjs.setChecked(true);
                    savedateinfo();

                }
                break;
            default:
                // When a single switch goes on, "all open" follows only if all four are now on.
                // When a single switch goes off, "all open" always goes off. In both cases the
                // state is then saved.
                if (isChecked) {
                    if (switch_jqks.isChecked() && switch_jqjs.isChecked() && switch_yyqks.isChecked() && switch_yyqjs.isChecked()) {
                        switch_allopen.setChecked(true);
                    }
                } else {
                    switch_allopen.setChecked(false);
                }

                savedateinfo();
                break;

        }
    }

    private void savedateinfo() {
        if (userCycleSet == null) {
            return;
        }

        // The day suffix is handled through StringUtil.GetMessage, and the result goes to
        // Integer.parseInt. A text that does not reduce to digits, for example an empty one,
        // throws NumberFormatException.
        userCycleSet.setMenstrualLength(Integer.parseInt(StringUtil.GetMessage(slzq_setday1.getText().toString().trim(), getResources().getString(R.string.day))));
        userCycleSet.setCycleLength(Integer.parseInt(StringUtil.GetMessage(slzq_setday2.getText().toString().trim(), getResources().getString(R.string.day))));
        userCycleSet.setStartPeriodSwitch(switch_jqks.isChecked());
        userCycleSet.setEndPeriodSwitch(switch_jqjs.isChecked());
        userCycleSet.setStartFertileSwitch(switch_yyqks.isChecked());
        userCycleSet.setEndFertileSwitch(switch_yyqjs.isChecked());
        // The upload flag is cleared after every local change.
        userCycleSet.setIsUpload(false);

        //修改本地
        DaoHelp.getInstance().updateCycleSetDb(userCycleSet);
        // This is called only after the local write above.
        MenstrualCycleTool.getInstance().updateUserData(true);
        // Tells the calling screen that settings changed. It is set on every save, not on close.
        setResult(Activity.RESULT_OK);


    }


    private void showHttpError(String error) {
        ToastUtil.showToast(error, Toast.LENGTH_SHORT);
    }


}
