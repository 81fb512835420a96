/*
 * Three-page survey that collects a period start date, a cycle length and a period length, then
 * stores them and opens MenstrualCycleActivity. initpicker sets the defaults and wheel options
 * before initview builds the pager, because the first title and the page views read those fields.
 * Each page view reports wheel or date changes into startDate, cycleLength and menstrualLength
 * through callbacks set in the adapter, and onPageSelected rewrites the header. The submit button
 * appears only on the last page. It saves the settings record, generates and stores future period
 * records, sends them on, and replaces this screen.
 */
package com.norribex.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.MenstrualCycleTool;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.unit.DateTimeUtils;
import com.norribex.health.view.CardPageTransformer;
import com.norribex.health.view.PhysiologicalQuestionView;
import com.norribex.health.view.ViewPagerScroller;
import com.norribex.health.view.conf.OnPageTransformerListener;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.CycleSetDb;
import com.velvonex.userdb.UserPeriodRecords;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 生理调查
 */
public class MenstrualCycledataActivity extends BaseAcitvity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private Button mBtNext;
    private TextView physiological_top;
    /**
     * Fixed list of three page views built once in initVpQuestion; the adapter re-adds these same
     * instances rather than creating new ones.
     */
    private List<PhysiologicalQuestionView> questionView = new ArrayList<>();
    /**
     * Index of the page whose title is shown first; initpicker sets it to 0.
     */
    private int mselect;
    private ViewPager mVpQuestion;
    private List<String> intervalDays;
    private List<String> periodDays;
    private Date startDate; // 月经开始时间
    private int cycleLength;// 周期长度
    private int menstrualLength;// 经期长度
    private CycleSetDb userCycleSet;

    /**
     * Records produced by MenstrualCycleTool from the chosen values; filled only when the submit
     * button is pressed.
     */
    private List<UserPeriodRecords> futureDbData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_physiological);
        setLeftTitle(R.string.Physiological);
        // Must come before initview, whose first title and page setup read startDate, cycleLength
        // and the option lists.
        initpicker();
        initview();
    }

    private void initview() {
        physiological_top = findViewById(R.id.physiological_toptext);
        mBtNext = findViewById(R.id.physiological_btn);
        mBtNext.setOnClickListener(this);
        mVpQuestion = findViewById(R.id.vp_question);
        setPhysiologicalTitle(mselect);
        initVpQuestion();
    }

    private void initVpQuestion() {
        for (int i = 0; i < 3; i++) {
            PhysiologicalQuestionView view = new PhysiologicalQuestionView(this);
            questionView.add(view);
        }
        // With only three pages, a limit of 5 keeps every page attached, so pages are not normally
        // removed while swiping.
        mVpQuestion.setOffscreenPageLimit(5);
        setPageTransform();
        ViewPagerScroller scroller = new ViewPagerScroller(this);
        scroller.setScrollDuration(1000);
        scroller.initViewPagerScroll(mVpQuestion);
        QuestionPageAdapter adapter = new QuestionPageAdapter(questionView);
        mVpQuestion.setAdapter(adapter);
        mVpQuestion.addOnPageChangeListener(this);

    }

    private void setPageTransform() {
        // Card-style transform; the listener passed here does nothing with the position.
        mVpQuestion.setPageTransformer(true, CardPageTransformer.getBuild()
                .setViewType(1)
                .setOnPageTransformerListener(new OnPageTransformerListener() {
                    @Override
                    public void onPageTransformerListener(View view, float position) {
                    }
                }).setTranslationOffset(60).setScaleOffset(80).create(mVpQuestion));
    }

    private void initpicker() {

        intervalDays = new ArrayList<>();
        periodDays = new ArrayList<>();


        // Cycle-length options run from 28 to 35 days inclusive, 8 entries in all; each is the
        // number followed by the localized day suffix.
        for (int i = 28; i <= 35; i++) {
            intervalDays.add(i + getResources().getString(R.string.day));
        }
        // Period-length options are 5, 6 and 7; the upper bound of 8 is exclusive.
        for (int i = 5; i < 8; i++) {
            periodDays.add(i + getResources().getString(R.string.day));
        }
        // Defaults are the start of today, a 28-day cycle and a 5-day period, matching the first
        // entry of each list.
        startDate = DateTimeUtils.getOneDayStart(new Date());
        cycleLength = 28;
        menstrualLength = 5;
        mselect = 0;
    }

    /**
     * Header text per page; the next button stays invisible until page 2, so submitting requires
     * reaching the last page.
     */
    private void setPhysiologicalTitle(int position) {
        switch (position) {
            case 0:
                physiological_top.setText(R.string.edit_message);
                mBtNext.setVisibility(View.INVISIBLE);
                break;
            case 1:
                physiological_top.setText(getResources().getString(R.string.edit_physio, DateTimeUtils.formatDateTime(startDate, "yyyy-MM-dd")));
                mBtNext.setVisibility(View.INVISIBLE);
                break;
            case 2:
                physiological_top.setText(getResources().getString(R.string.edit_cycle, DateTimeUtils.formatDateTime(startDate, "yyyy-MM-dd"), cycleLength));
                mBtNext.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the index of str in list, or 0 for a null or empty string, a null or empty list, or
     * no match; for example, "30" plus the day suffix gives 2 in intervalDays.
     */
    private int GetSelect(String str, ArrayList<String> list) {
        if (str == null || str.equals("") || list == null || list.size() == 0) {
            return 0;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(str)) {
                return i;
            }
        }
        return 0;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.physiological_btn:
                log.e("selectDate:" + startDate + "," + "cycleLength:" + cycleLength + "," + "menstrualLength:" + menstrualLength);
                // Settings are stored before records are generated from the same startDate and
                // lengths, and the next screen opens only after both.
                saveCycleSetDb();
                saveRecords();
                toMenstrualCycleActivity();
                break;
            default:
                break;
        }

    }

    /**
     * 保存会数据库
     */
    private void saveCycleSetDb() {
        // Loads the current user's record or starts a new one and overwrites its user id, start
        // date and both lengths. It then writes the record through updateCycleSetDb and hands it
        // to MenstrualCycleTool.
        userCycleSet = DaoHelp.getInstance().getUserCycleSet(HealthNetConfig.getInstance().getUserID());
        if (userCycleSet == null) {
            userCycleSet = new CycleSetDb();
        }
        userCycleSet.setUserId(HealthNetConfig.getInstance().getUserID());
        userCycleSet.setStartDate(startDate);
        userCycleSet.setMenstrualLength(menstrualLength);
        userCycleSet.setCycleLength(cycleLength);
        DaoHelp.getInstance().updateCycleSetDb(userCycleSet);
        MenstrualCycleTool.getInstance().updateUserData(false);
        MenstrualCycleTool.getInstance().setHttpCycleSet(userCycleSet);
    }

    /**
     * 保存记录
     */
    private void saveRecords() {
        // Records are computed from the chosen start date and lengths, inserted locally and passed
        // to insertHttpData; after that the menstrual info is sent to the device.
        futureDbData = MenstrualCycleTool.getInstance().getFutureDbData(HealthNetConfig.getInstance().getUserID(), startDate, menstrualLength, cycleLength);
        DaoHelp.getInstance().insertCycleRecords(futureDbData);
        MenstrualCycleTool.getInstance().insertHttpData(futureDbData);
        MenstrualCycleTool.getInstance().sendMenstrualInfo2Device();
    }

    private void toMenstrualCycleActivity() {
        startActivity(new Intent(MenstrualCycledataActivity.this, MenstrualCycleActivity.class));
        // finish removes the survey from the back stack, so going back from the cycle screen does
        // not return here.
        finish();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Log.i("onPageSelected", "position:" + position);

        // Only the header follows the page; the button's visibility is also set inside
        // setPhysiologicalTitle.
        setPhysiologicalTitle(position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View v) {

    }

    /**
     * Pager adapter over the prebuilt views. Each time a page is created, instantiateItem tags and
     * attaches the stored view and wires its callbacks.
     */
    private class QuestionPageAdapter extends PagerAdapter {
        private List<PhysiologicalQuestionView> questionViews;

        public QuestionPageAdapter(List<PhysiologicalQuestionView> questionViews) {
            this.questionViews = questionViews;
        }

        @Override
        public int getCount() {
            return questionViews != null ? questionViews.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            PhysiologicalQuestionView view = questionViews.get(position);
            view.setTag(position);
            container.addView(view);
            setView(view, position);
            return view;

        }

        private void setView(PhysiologicalQuestionView view, final int position) {

            // Page 0 gets no options, and the last page shows the start date with periodDays. Any
            // page in between, which is page 1 with three views, shows cycleLength with
            // intervalDays.
            if (position == 0) {
                view.showQuestion(position, "", null);
            } else if (position == mVpQuestion.getAdapter().getCount() - 1) {
                view.showQuestion(position, DateTimeUtils.formatDateTime(startDate, "yyyy-MM-dd"), periodDays);

            } else {
                view.showQuestion(position, cycleLength + getString(R.string.day), intervalDays);

            }
            view.setOnLeftOrRightClickListener(new PhysiologicalQuestionView.OnLeftOrRightClickListener() {

                @Override
                public void onRightClick() {
                    // On the last page, position + 1 is past the end, and ViewPager clamps it to
                    // the last item.
                    mVpQuestion.setCurrentItem(position + 1, true);
                }

                @Override
                public void onLeftClick() {
                    // Math.max keeps the target at 0 on the first page.
                    mVpQuestion.setCurrentItem(Math.max((position - 1), 0), true);
                }
            });

            view.setOnWheelSelectCallback(new PhysiologicalQuestionView.onWheelSelectCallback() {
                @Override
                public void onDateSelectCallback(Date startDate) {
                    // A date callback from any page overwrites the shared start date.
                    MenstrualCycledataActivity.this.startDate = startDate;
                }

                @Override
                public void onWheelSelectCallback(String selectItem1, String selectItem2, String selectItem3) {
                    if (position == 1) {
                        // Strips the day suffix and parses the rest, so "30" plus the suffix gives
                        // 30. Page 1 sets the cycle length, page 2 the period length, and page 0
                        // is ignored.
                        cycleLength = Integer.parseInt(selectItem1.replaceAll(getString(R.string.day), ""));
                    } else if (position == 2) {
                        menstrualLength = Integer.parseInt(selectItem1.replaceAll(getString(R.string.day), ""));
                    }


                }
            });


        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The page object is the view itself, as returned by instantiateItem.
            return view == o;
        }
    }


    private void showHttpError(String localizedMessage) {
        // Shows the message as a short toast.
        ToastUtil.showToast(localizedMessage, Toast.LENGTH_SHORT);
    }
}
