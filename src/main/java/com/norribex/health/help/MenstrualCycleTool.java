/*
 * Keeps one user's menstrual cycle records in the local database and derives period, ovulation and
 * fertile dates from a start date plus the cycle and period lengths in the user's cycle settings.
 * startEvent and endEvent rewrite stored records when the user marks or removes a start or end
 * day. analyzeSelectDateInfo turns a chosen day into styled text for the calendar, and the latest
 * real start and reminder switches are sent to the band through ZensaTixBleSDK. Changed records
 * are pushed through HealthHttp, and the replies come back to onResponse, where each pull step
 * starts the next one. The cached settings in userSetDb are read by most date calculations, so
 * updateUserData or sendMenstrualInfo2Device has to have loaded them first.
 */
package com.norribex.health.help;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.norribex.health.Event.MenstrualCycleEvent;
import com.norribex.health.MyApplication;
import com.norribex.health.R;
import com.norribex.health.obj.MenstrualAnalyzeBean;
import com.norribex.health.obj.MenstrualEventResult;
import com.norribex.health.unit.Android2HttpTools;
import com.norribex.health.unit.DateTimeUtils;
import com.norribex.health.unit.HttpObj2DbTools;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseResObj;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.BehaviorInfo;
import com.velvonex.httprequestlib.obj.BehaviorResult;
import com.velvonex.httprequestlib.obj.CycleRemind;
import com.velvonex.httprequestlib.obj.CycleRemindResult;
import com.velvonex.httprequestlib.obj.DeleteCycleInfoBody;
import com.velvonex.httprequestlib.obj.MenstrualCycleInfo;
import com.velvonex.httprequestlib.obj.MenstrualCycleInfoResult;
import com.velvonex.httprequestlib.obj.UserCycleSetResult;
import com.velvonex.userdb.CycleSetDb;
import com.velvonex.userdb.PeriodDetailDb;
import com.velvonex.userdb.PhysiologicalBehaviorDb;
import com.velvonex.userdb.UserPeriodRecords;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered in the constructor as the HealthHttp callback, so every reply to a request made here
 * is handled by onResponse or onFailure below.
 */
public class MenstrualCycleTool implements RequsetHttpCallback {
    /**
     * 用户的生理期周期设置
     */
    private CycleSetDb userSetDb;
    /**
     * Reloaded from the database at the start of every analyzeSelectDateInfo call and read only by
     * that method, so nothing else depends on its contents.
     */
    private List<UserPeriodRecords> allUserPeriodRecords;
    /**
     * 最大的生理数天数
     */
    private final int maxPeriodLength = 14;
    /**
     * 生理期的最大间隔
     */
    private final int maxSpacing = 0;

    /**
     * Created eagerly when the class loads, so the constructor's call to
     * MyApplication.getmContext() must already return a context by then.
     */
    private static final MenstrualCycleTool instance = new MenstrualCycleTool();
    public static MenstrualCycleTool getInstance(){
        return instance;
    }

    /**
     * Always reloads the settings row for the current user. With isUpload, it also sends the new
     * lengths to the server and recomputes every stored record from them, which pushes the result
     * to the band and the server as well.
     */
    public void updateUserData(boolean isUpload){
        userSetDb = DaoHelp.getInstance().getUserCycleSet(HealthNetConfig.getInstance().getUserID());
        if(isUpload){
            setHttpCycleSet(userSetDb);
            resetUserPeriodInfo();
        }
    }

    /**
     * 根据周期设置重置生理期
     */
    private void resetUserPeriodInfo() {
        // Stays at epoch 0 unless the loop finds a real start followed by a predicted record, so
        // the band then receives 0 as the start time.
        Date vaildStartPeriod = new Date(0L);
        // The loop treats each record's predecessor in this list as the earlier cycle, which is
        // the same order analyzeSelectDateInfo relies on.
        List<UserPeriodRecords> list = DaoHelp.getInstance().getAllUserPeriodList(HealthNetConfig.getInstance().getUserID());
        if (list != null && list.size() > 0) {
            UserPeriodRecords lastRecords = null;
            UserPeriodRecords nextRecords = null;
            for (int i = 0; i < list.size(); i++) {
                UserPeriodRecords currentRecords = list.get(i);
                if (i < list.size() - 1) {
                    nextRecords = list.get(i + 1);
                } else {
                    nextRecords = null;
                }
                // A real record followed by a predicted one is the latest real cycle. Only that
                // one gets its fertile window recomputed from the new cycle length. Real records
                // followed by another real one keep the window that was anchored to the next
                // start.
                if (currentRecords.getIsStart()) {
                    if(nextRecords != null){
                        if(!nextRecords.getIsStart()){
                            vaildStartPeriod = currentRecords.getStartPeriodTime();
                            //重新计算受孕期
                            List<Date> fertileList = getFertilePeriod(currentRecords.getStartPeriodTime(), userSetDb.getCycleLength());
                            // getFertilePeriod returns ten consecutive days, and the record stores
                            // only the first and last of them as its window bounds.
                            currentRecords.setStartFertilePeriod(fertileList.get(0));
                            currentRecords.setEndFertilePeriod(fertileList.get(fertileList.size() - 1));
                            //更新
                            currentRecords.setIsUpload(false);
                            DaoHelp.getInstance().updatePeriodRecords(currentRecords);
                        }
                    }
                } else {
                    //预测数据根据上一个周期的开始时间重新计算
                    if (lastRecords != null) {
                        // lastRecords is updated on every pass, including passes over predicted
                        // rows, so predictions chain one cycle apart. For example, a last real
                        // start on Mar 1 with a 28-day cycle gives predicted starts on Mar 29, Apr
                        // 26 and May 24.
                        Date nextStart = getNextMonthStartDate(lastRecords.getStartPeriodTime(), userSetDb.getCycleLength(), 1);
                        // The built record is used only as a calculator. Its dates are copied into
                        // the existing row, so that row keeps its id and create time, but the call
                        // still advances lastCreateTime.
                        UserPeriodRecords predictRecords = getPeriodRecords(HealthNetConfig.getInstance().getUserID(), nextStart, userSetDb.getMenstrualLength(), userSetDb.getCycleLength(), false);
                        currentRecords.setStartPeriodTime(predictRecords.getStartPeriodTime());
                        currentRecords.setEndPeriodTime(predictRecords.getEndPeriodTime());
                        currentRecords.setStartFertilePeriod(predictRecords.getStartFertilePeriod());
                        currentRecords.setEndFertilePeriod(predictRecords.getEndFertilePeriod());
                        currentRecords.setIsUpload(false);
                        DaoHelp.getInstance().updatePeriodRecords(currentRecords);
                    }
                }
                lastRecords = currentRecords;
            }
        }
        // The SDK is given the start in seconds, so the millisecond value is divided by 1000.
        ZensaTixBleSDK.getInstance().setMenstrualData(vaildStartPeriod.getTime() / 1000, userSetDb.getMenstrualLength(), userSetDb.getCycleLength());
        log.e("下发了经期开始时间到手表" + vaildStartPeriod.getTime());
        ZensaTixBleSDK.getInstance().setMenstrualRemindSwitch(userSetDb.getStartPeriodSwitch(), userSetDb.getEndPeriodSwitch(),
                userSetDb.getStartFertileSwitch(), userSetDb.getEndFertileSwitch());
        // Uploads the whole list, changed and unchanged rows alike, through insertHttpData.
        insertHttpData(list);
    }


    /**
     * Reloads the settings and, if a settings row exists, sends the reminder switches and the
     * latest start to the band. Without a settings row nothing is sent.
     */
    public void sendMenstrualInfo2Device() {
        userSetDb = DaoHelp.getInstance().getUserCycleSet(HealthNetConfig.getInstance().getUserID());
        // The true flag is the same one startEvent passes when it needs the latest real start.
        UserPeriodRecords lastPeriod =  DaoHelp.getInstance().getLastUserPeriodRecords(HealthNetConfig.getInstance().getUserID(),true);
        if (userSetDb != null) {
            //生理提醒开关
            ZensaTixBleSDK.getInstance().setMenstrualRemindSwitch(userSetDb.getStartPeriodSwitch(), userSetDb.getEndPeriodSwitch(),
                    userSetDb.getStartFertileSwitch(), userSetDb.getEndFertileSwitch());

            //生理期设置,读取最近一次生理期开始时间
            if (lastPeriod != null) {
                log.e("下发了经期开始时间到手表" + lastPeriod.getStartPeriodTime().getTime());
                // The latest start is sent in seconds. When there is no such record, 0 is sent
                // together with the configured lengths.
                ZensaTixBleSDK.getInstance().setMenstrualData(lastPeriod.getStartPeriodTime().getTime() / 1000, userSetDb.getMenstrualLength(), userSetDb.getCycleLength());
            } else {
                log.e("下发了经期开始时间到手表" + 0);
                    ZensaTixBleSDK.getInstance().setMenstrualData(0, userSetDb.getMenstrualLength(), userSetDb.getCycleLength());
            }
        }
    }

    /**
     * 根据开始日期，获取生理期所有数据
     *
     * @param startDate
     * @param days      生理期天数
     * @return
     */
    private List<Date> getPeriodList(Date startDate, int days) {
        // Returns days consecutive dates beginning with startDate. For example, Mar 1 and 3 gives
        // Mar 1, 2 and 3, while zero or a negative count gives an empty list. The first element is
        // the Date object that was passed in, and later ones come from the Calendar.
        List<Date> daysList = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        for (int i = 0; i < days; i++) {
            Date dateItem = startDate;
            daysList.add(dateItem);
            cal.add(Calendar.DATE, 1);
            startDate = cal.getTime();
        }
        return daysList;
    }

    /**
     * 获取排卵日
     *
     * @param startDate
     * @param cycleLength
     * @return
     */
    private Date getOvulationDay(Date startDate, int cycleLength) {
        // The ovulation day falls cycleLength - 14 days after the start. With a 28-day cycle, a
        // start on Mar 1 gives Mar 15, and with a 30-day cycle it gives Mar 17.
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        cal.add(Calendar.DATE, cycleLength - 14);
        return cal.getTime();
    }

    /**
     * 根据月经开始日期获取排卵期,排卵日前后5天为易孕期
     *
     * @param startDate
     * @param cycleLength
     * @return
     */
    private List<Date> getFertilePeriod(Date startDate, int cycleLength) {
        // Combines the two helpers. For example, a start on Mar 1 with a 28-day cycle has its
        // ovulation on Mar 15, which gives a window from Mar 10 to Mar 19.
        Date ovulationDay = getOvulationDay(startDate, cycleLength);
        return getFertilePeriodForOvulationDay(ovulationDay);
    }

    /**
     * 获取易孕期，前后5天
     *
     * @param ovulationDay
     * @return
     */
    private List<Date> getFertilePeriodForOvulationDay(Date ovulationDay) {
        // The window is not symmetric. It runs from five days before the ovulation day to four
        // days after it, giving ten days in total. Callers keep only the first and last entries.
        List<Date> fertilePeriodList = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        cal.setTime(ovulationDay);
        cal.add(Calendar.DATE, -5);
        for (int i = 0; i < 10; i++) {
            fertilePeriodList.add(cal.getTime());
            cal.add(Calendar.DATE, 1);
        }
        return fertilePeriodList;
    }

    /**
     * 获取下个月的生理开始日
     *
     * @param startDate
     * @param cycleLength
     * @return
     */
    private Date getNextMonthStartDate(Date startDate, int cycleLength, int count) {
        // Adds cycleLength * count days, and Calendar carries the result across month and year
        // ends. For example, Jan 20 with 28 and 1 gives Feb 17.
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        int days = cycleLength * count;
        cal.add(Calendar.DATE, days);
        return cal.getTime();
    }

    /**
     * 获取指定月份的月经期
     *
     * @param currentDate 查询日期
     * @return
     */
    public List<Date> getSelectMonthPeriodList(Date currentDate,boolean isStart) {
        // Loads the records that overlap the month containing currentDate, expands each one day by
        // day from start to end inclusive, and keeps only the days inside the month. It returns
        // null when the database query returns null, and an empty list when no day falls inside
        // the month.
        Date start = DateTimeUtils.getMouthStartDay(currentDate);
        Date endDate = DateTimeUtils.getMouthEndDay(currentDate);
        List<UserPeriodRecords> list = DaoHelp.getInstance().getUserPeriodList(HealthNetConfig.getInstance().getUserID(), start, endDate,isStart);
        if (list != null) {
            start = DateTimeUtils.getMouthStartDay(currentDate);
            endDate = DateTimeUtils.getMouthEndDay(currentDate);

            List<Date> allDaysOfTimeInterval = new ArrayList<>();
            Calendar cal = Calendar.getInstance();
            for (int i = 0; i < list.size(); i++) {
                UserPeriodRecords detailDb = list.get(i);
                Date startDate = detailDb.getStartPeriodTime();
                Date endPeriodTime = detailDb.getEndPeriodTime();

                cal.setTime(startDate);
                Date dateItem = cal.getTime();
                // Both ends are inclusive, so a period from Mar 1 to Mar 5 adds five days.
                while (dateItem.getTime() <= endPeriodTime.getTime()) {
                    // The bounds are compared in milliseconds, so a day is kept only if its time
                    // falls between the month start and month end values returned by
                    // DateTimeUtils.
                    if (dateItem.getTime() >= start.getTime() && dateItem.getTime() <= endDate.getTime()) {//只需要当前月的数据
                        allDaysOfTimeInterval.add(dateItem);
                    }
                    cal.add(Calendar.DATE, 1);
                    dateItem = cal.getTime();
                }
            }
            return allDaysOfTimeInterval;
        }

        return null;
    }

    /**
     * 获取指定月份的受孕期
     *
     * @param currentDate 查询日期
     * @return
     */
    public List<Date> getSelectMonthFertilePeriod(Date currentDate) {
        // Works like getSelectMonthPeriodList but walks each record's fertile window, and drops
        // days that overlap a period.
        Date start = DateTimeUtils.getMouthStartDay(currentDate);
        Date endDate = DateTimeUtils.getMouthEndDay(currentDate);
        List<UserPeriodRecords> list = DaoHelp.getInstance().getUserFertilePeriodList(HealthNetConfig.getInstance().getUserID(), start, endDate);
        if (list != null) {
            start = DateTimeUtils.getMouthStartDay(currentDate);
            endDate = DateTimeUtils.getMouthEndDay(currentDate);

            List<Date> allDaysOfTimeInterval = new ArrayList<>();
            Calendar cal = Calendar.getInstance();
            for (int i = 0; i < list.size(); i++) {
                UserPeriodRecords detailDb = list.get(i);
                // This is the record that begins after this cycle's period end. Fertile days on or
                // after its start are dropped, so a window that runs into the next period is not
                // shown.
                UserPeriodRecords nextRecords = DaoHelp.getInstance().getGtDateRecords(detailDb.getUserId(), detailDb.getEndPeriodTime());
                Date startDate = detailDb.getStartFertilePeriod();
                Date endDatePeriodTime = detailDb.getEndFertilePeriod();

                cal.setTime(startDate);
                Date dateItem = cal.getTime();
                while (dateItem.getTime() <= endDatePeriodTime.getTime()) {
                    // A day is kept only if it lies in the month, falls before the next record's
                    // start and comes after this period's end. For example, with a period from Mar
                    // 1 to Mar 5 and a window from Mar 3 to Mar 12, Mar 3 to Mar 5 are dropped and
                    // Mar 6 to Mar 12 are kept.
                    if (dateItem.getTime() >= start.getTime() && dateItem.getTime() <= endDate.getTime()//只需要当前月的数据
                            && (nextRecords == null || nextRecords.getStartPeriodTime().getTime() > dateItem.getTime())//排除生理期
                            && dateItem.after(detailDb.getEndPeriodTime())) {//排除本次生理期结束前的日期
                        allDaysOfTimeInterval.add(dateItem);
                    }
                    cal.add(Calendar.DATE, 1);
                    dateItem = cal.getTime();
                }
            }
            return allDaysOfTimeInterval;
        }

        return null;
    }


    /**
     * 根据开始日期和持续时间获取结束时间
     *
     * @param startDate
     * @param lastTime
     * @return
     */
    private Date getEndPeriodTime(Date startDate, int lastTime) {
        // The end is inclusive. Five days from Mar 1 end on Mar 5, and a length of 1 ends on the
        // start day itself.
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        cal.add(Calendar.DATE, lastTime - 1);
        return cal.getTime();
    }

    /**
     * 获取数据库后期数据，当前周期和未来三个周期
     * @param userId
     * @param startDate
     * @param lastTime
     * @param cycleLength
     * @return
     */
    public List<UserPeriodRecords> getFutureDbData(String userId,Date startDate,int lastTime,int cycleLength){
        // Returns four unsaved records: a real one starting on startDate, then three predictions
        // spaced one cycle apart.
        List<UserPeriodRecords> list = new ArrayList<>();
        list.add(getPeriodRecords(userId, startDate, lastTime, cycleLength, true));
        list.addAll(getFutureDbData3Times(userId,startDate,lastTime,cycleLength));
        return list;
    }

    /**
     * 易孕期根据下一个开始日期计算
     * @param userId
     * @param startDate
     * @param nextStart
     * @return
     */
    private UserPeriodRecords getPeriodRecords(String userId,Date startDate,Date nextStart) {
        // Builds a real record whose fertile window is anchored to a known next start instead of
        // the cycle length. For example, a next start of Mar 29 puts the ovulation on Mar 15 and
        // the window from Mar 10 to Mar 19. The period length comes from userSetDb.
        UserPeriodRecords updateDb = new UserPeriodRecords();
        Date now = new Date();
        long nowTime = now.getTime();
        // The create time is the current time when that is later than the last one issued, and
        // otherwise the last one plus 1000 ms. For example, with a last value of 10000 and a clock
        // reading of 10000, the new value is 11000. deleteHttpData sends createTime as the record
        // key, so the values need to stay distinct.
        if (nowTime > lastCreateTime) {
            nowTime = now.getTime();
        } else {
            nowTime = lastCreateTime + 1000L;
        }
        lastCreateTime = nowTime;
        updateDb.setCreateTime(new Date(nowTime));
        updateDb.setUserId(userId);
        updateDb.setStartPeriodTime(startDate);
        Date endTime = getEndPeriodTime(startDate, userSetDb.getMenstrualLength());
        updateDb.setEndPeriodTime(endTime);
        Date ovulationDay = DateTimeUtils.addDate(nextStart,  -14);
        List<Date> fertileList = getFertilePeriodForOvulationDay(ovulationDay);
        updateDb.setStartFertilePeriod(fertileList.get(0));
        updateDb.setEndFertilePeriod(fertileList.get(fertileList.size() - 1));
        // Records built this way always count as real. Callers that need a predicted record use
        // the other overload with isReal set to false.
        updateDb.setIsStart(true);
        return updateDb;
    }


    /**
     * 上次使用的创建时间，保证每条记录的创建时间递增
     */
    private long lastCreateTime;
    /**
     * Builds an unsaved record from a start, a period length and a cycle length. For example, Mar
     * 1 with 5 days and a 28-day cycle gives a period from Mar 1 to Mar 5 and a fertile window
     * from Mar 10 to Mar 19. isReal becomes the record's isStart flag, which marks real records
     * apart from predicted ones.
     */
    private UserPeriodRecords getPeriodRecords(String userId, Date startTime, int lastTime, int cycleLength, boolean isReal) {
        UserPeriodRecords updateDb = new UserPeriodRecords();
        Date now = new Date();
        long nowTime = now.getTime();
        // Uses the same create-time step as the other overload and shares lastCreateTime with it,
        // so records built by either overload get increasing times.
        if (nowTime > lastCreateTime) {
            nowTime = now.getTime();
        } else {
            nowTime = lastCreateTime + 1000L;
        }
        lastCreateTime = nowTime;
        updateDb.setCreateTime(new Date(nowTime));
        updateDb.setUserId(userId);
        updateDb.setStartPeriodTime(startTime);
        Date endTime = getEndPeriodTime(startTime, lastTime);
        updateDb.setEndPeriodTime(endTime);
        List<Date> fertileList = getFertilePeriod(startTime, cycleLength);
        updateDb.setStartFertilePeriod(fertileList.get(0));
        updateDb.setEndFertilePeriod(fertileList.get(fertileList.size() - 1));
        updateDb.setIsStart(isReal);
        return updateDb;
    }

    /**
     * Returns three predictions beginning one cycle after startDate, without a record for
     * startDate itself. For example, Mar 1 with a 28-day cycle gives Mar 29, Apr 26 and May 24.
     */
    public List<UserPeriodRecords> getFutureDbData3Times(String userId,Date startDate,int lastTime,int cycleLength){
        List<UserPeriodRecords> list = new ArrayList<>();
        Date otherTime = getNextMonthStartDate(startDate, cycleLength, 1);
        for (int i = 0; i < 3; i++) {//未来三个周期的数据
            list.add(getPeriodRecords(userId, otherTime, lastTime, cycleLength, false));
            otherTime = getNextMonthStartDate(otherTime, cycleLength, 1);
        }
        return list;
    }


    /**
     * Runs only for real records. It links the bean to the record id and copies the flow and pain
     * of the detail row whose date equals the selected day.
     */
    private void setAnalyzeDetail(MenstrualAnalyzeBean bean, UserPeriodRecords periodRecords){
        if(periodRecords != null && periodRecords.getIsStart()){//真实的生理期，不是预测
            bean.setParentId(periodRecords.getId());
            periodRecords.resetDetailDbList();
            List<PeriodDetailDb> detailList = periodRecords.getDetailDbList();
            if (detailList != null && detailList.size() > 0) {
                for (int i = 0; i < detailList.size(); i++) {
                    PeriodDetailDb detailDB = detailList.get(i);
                    // The dates must match to the millisecond, so the selected date needs the same
                    // time of day as the stored detail dates. The first match wins.
                    if (detailDB.getDate().getTime() == bean.getSelectDate().getTime()) {
                        bean.setFlowLevel(detailDB.getFlowLevel());
                        bean.setPainLevel(detailDB.getPain());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Copies the sex flag and mood of the behaviour row for the selected day. The symptoms are
     * stored comma separated and only their count is kept, so "3,7,12" gives 3.
     */
    private void setAnalyzeBehavior(MenstrualAnalyzeBean bean){
        PhysiologicalBehaviorDb behaviorDb = DaoHelp.getInstance().getBehavior(HealthNetConfig.getInstance().getUserID(), bean.getSelectDate());
        if (behaviorDb != null) {
            bean.setSex(behaviorDb.getIsSex());
            bean.setFeelLevel(behaviorDb.getMood());
            if(!TextUtils.isEmpty(behaviorDb.getSymptoms())){
                String[] symptomArr = behaviorDb.getSymptoms().split(",");
                bean.setSymptoms(symptomArr.length);
            }
        }
    }

    /**
     * 分析选中日期的生理期信息
     *
     * @return 分析内容
     */
    public MenstrualAnalyzeBean analyzeSelectDateInfo(Date selectDate,boolean isBand) {
        // Classifies the selected day and fills the bean with a type code, analysis lines and
        // event button state. The codes are 17 for no data or past all records, 21 for before a
        // coming period, 18 for a real period day, 22 for a predicted period day, 19 for between
        // period end and fertile window, and 20 for inside the fertile window. The first branch
        // that matches returns.
        long selectDateValue = selectDate.getTime();
        MenstrualAnalyzeBean analyzeBean = new MenstrualAnalyzeBean();
        analyzeBean.setSelectDate(selectDate);
        allUserPeriodRecords = DaoHelp.getInstance().getAllUserPeriodList(HealthNetConfig.getInstance().getUserID());//获取所有数据

        //生理期情绪症状
        setAnalyzeBehavior(analyzeBean);

        // With no records at all, isBand chooses between the band hint and the plain no-data text.
        if (allUserPeriodRecords == null || allUserPeriodRecords.size() == 0) {//需要去设置周期
            SpannableString analyze1 =getAnalyze(isBand? R.string.bracele_menstruation_hint : R.string.nothing);
            analyzeBean.setType(17);
            analyzeBean.getAnalyzeList().add(analyze1);
            analyzeBean.setEventSwitch(false);
            analyzeBean.setEventContent(MyApplication.getmContext().getString(R.string.isstart) );
            return analyzeBean;
        }

        if (allUserPeriodRecords != null && allUserPeriodRecords.size() > 0) {
            // A day before the first record counts down to that record's start. The text used
            // depends on whether the first record is real or predicted.
            if(selectDateValue < allUserPeriodRecords.get(0).getStartPeriodTime().getTime()){//在数据的开始范围或者结束范围
                UserPeriodRecords firstRecords = allUserPeriodRecords.get(0);//第一天开始时间，这个时间范围的数据无法判定
                if(selectDateValue < firstRecords.getStartPeriodTime().getTime()){
                    int distance =  DateTimeUtils.getTimeDistance(selectDate, firstRecords.getStartPeriodTime());
                    SpannableString analyze1 = null;
                    if(firstRecords.getIsStart()){
                        analyze1 = getAnalyze(R.string.periodAnalyze2,distance,isBand);
                    }else{
                        analyze1 = getAnalyze(R.string.predictAnalyze2,distance,isBand);
                    }
                    SpannableString analyze2 = getAnalyze(R.string.pc_analysis_gm_description);
                    analyzeBean.setType(21);
                    analyzeBean.getAnalyzeList().add(analyze1);
                    analyzeBean.getAnalyzeList().add(analyze2);
                    analyzeBean.setEventSwitch(false);
                    analyzeBean.setEventContent(MyApplication.getmContext().getString(R.string.isstart) );
                    return analyzeBean;
                }
            }else{//完全过了统计的天数,并且初始数据已经有数据了
                // A day after the last record's fertile window is past every stored or predicted
                // cycle, so it falls back to the no-data text.
                if(selectDateValue > allUserPeriodRecords.get(allUserPeriodRecords.size() - 1).getEndFertilePeriod().getTime()){
                    SpannableString analyze1 = getAnalyze(R.string.nothing);
                    analyzeBean.setType(17);
                    analyzeBean.getAnalyzeList().add(analyze1);
                    analyzeBean.setEventSwitch(false);
                    analyzeBean.setEventContent(MyApplication.getmContext().getString(R.string.isstart));
                    return analyzeBean;

                }

            }

            ///数据中间情况
            for (int i = 0 ; i< allUserPeriodRecords.size();i++) {
                // Each pass judges the day against one record. The records before it have been
                // skipped by the check below.
                UserPeriodRecords periodRecords = allUserPeriodRecords.get(i);
                //选择日期不早于下一个周期的开始时间时，跳到下一个周期
                UserPeriodRecords nextRecords = null;
                // A record is skipped when the day is on or after the next record's start, so each
                // day is judged against the latest record starting on or before it. For example,
                // with starts on Mar 1 and Mar 29, Apr 2 skips the first record.
                if(i < allUserPeriodRecords.size() - 1){
                    nextRecords = allUserPeriodRecords.get(i + 1);
                    if(nextRecords != null && selectDateValue >= nextRecords.getStartPeriodTime().getTime()){
                        continue;
                    }
                }
                // Adding 1 numbers period days from 1 instead of 0, so the start day is shown as
                // day 1.
                if ((selectDateValue >= periodRecords.getStartPeriodTime().getTime() && selectDateValue <= periodRecords.getEndPeriodTime().getTime())) {//生理期
                    int days = DateTimeUtils.getTimeDistance(selectDate, periodRecords.getStartPeriodTime()) + 1;
                    if(periodRecords.getIsStart()){//真实数据
                        analyzeBean.setType(18);
                        SpannableString analyze1 = getAnalyze(R.string.periodAnalyze, days,isBand);
                        SpannableString analyze2 = getAnalyze(R.string.nosport);
                        analyzeBean.getAnalyzeList().add(analyze1);
                        analyzeBean.getAnalyzeList().add(analyze2);
                        // The event button is on only on the first or last day of a real period.
                        // The first day offers the start action and any other day offers the close
                        // action.
                        analyzeBean.setEventSwitch(selectDateValue == periodRecords.getStartPeriodTime().getTime() || selectDateValue == periodRecords.getEndPeriodTime().getTime());
                        if(selectDateValue == periodRecords.getStartPeriodTime().getTime()){//开始时间
                            analyzeBean.setEventContent(MyApplication.getmContext().getString(R.string.isstart) );
                        }else{//结束时间
                            analyzeBean.setEventContent(MyApplication.getmContext().getString(R.string.isclose) );
                        }
                        // Flow and pain are looked up only here, because predicted periods have no
                        // detail rows.
                        setAnalyzeDetail(analyzeBean,periodRecords);

                    }else{//预测数据
                        // Predicted period days never enable the event button.
                        analyzeBean.setType(22);
                        SpannableString analyze1 = getAnalyze(R.string.predictAnalyze, days,isBand);
                        SpannableString analyze2 = getAnalyze(R.string.nosport);
                        analyzeBean.getAnalyzeList().add(analyze1);
                        analyzeBean.getAnalyzeList().add(analyze2);
                        analyzeBean.setEventSwitch(false);
                        analyzeBean.setEventContent(MyApplication.getmContext().getString(R.string.isstart) );
                    }
                    return analyzeBean;


                } else if (selectDateValue > periodRecords.getEndPeriodTime().getTime() && selectDateValue < periodRecords.getStartFertilePeriod().getTime()) {//间隔时期
                    //易孕期提示
                    SpannableString analyze1 = getAnalyze(R.string.fertilePeriodAnalyze2,DateTimeUtils.getTimeDistance(selectDate,periodRecords.getStartFertilePeriod()),isBand);
                    // In the gap between period end and fertile window, the first line counts down
                    // the days to the window start.
                    SpannableString analyze2 = getAnalyze(R.string.pc_analysis_gm_description);
                    analyzeBean.setType(19);
                    analyzeBean.getAnalyzeList().add(analyze1);
                    analyzeBean.getAnalyzeList().add(analyze2);
                    analyzeBean.setEventSwitch(false);
                    // Within five days after a real period's end the close action is offered, and
                    // otherwise the start action.
                    if(DateTimeUtils.getTimeDistance(selectDate,periodRecords.getEndPeriodTime()) <= 5 && periodRecords.getIsStart()){
                        analyzeBean.setEventContent(MyApplication.getmContext().getString(R.string.isclose) );
                    }else{
                        analyzeBean.setEventContent(MyApplication.getmContext().getString(R.string.isstart) );
                    }
                    return analyzeBean;

                } else if (selectDateValue >= periodRecords.getStartFertilePeriod().getTime() && selectDateValue <= periodRecords.getEndFertilePeriod().getTime()) {//易孕期
                    //易孕期提示，易孕期开始不早于生理期结束的后一天
                    Date startFertile =  periodRecords.getStartFertilePeriod().after(periodRecords.getEndPeriodTime())? periodRecords.getStartFertilePeriod() : DateTimeUtils.addDate(periodRecords.getEndPeriodTime(), 1);

                    // The window day number is counted from startFertile, which is clamped to the
                    // day after the period end. For example, with a period ending Mar 12 and a
                    // window from Mar 10 to Mar 19, Mar 13 is fertile day 1.
                    SpannableString analyze1  = getAnalyze(R.string.fertilePeriodAnalyze, DateTimeUtils.getTimeDistance(selectDate,startFertile) + 1,isBand);
                    SpannableString analyze2 = getAnalyze(R.string.pc_analysis_gm_description);
                    analyzeBean.setType(20);
                    analyzeBean.getAnalyzeList().add(analyze1);
                    analyzeBean.getAnalyzeList().add(analyze2);
                    if(DateTimeUtils.getTimeDistance(selectDate,periodRecords.getEndPeriodTime()) <= 5 && periodRecords.getIsStart()){
                        analyzeBean.setEventContent(MyApplication.getmContext().getString(R.string.isclose) );
                    }else{
                        analyzeBean.setEventContent(MyApplication.getmContext().getString(R.string.isstart) );
                    }
                    return analyzeBean;
                }else{

                    ///选择的日期在后期的期间处
                    if(i < allUserPeriodRecords.size() - 1 ){
                        // Reached when the day lies after this record's fertile window. If it is
                        // still before the next record's start, the text counts down to that start
                        // and uses real or predicted wording as in the first-record case.
                        UserPeriodRecords records = allUserPeriodRecords.get(i + 1);
                        if(selectDateValue < records.getStartPeriodTime().getTime()){
                            int distance = DateTimeUtils.getTimeDistance(selectDate, records.getStartPeriodTime() );
                            SpannableString analyze1 = null;
                            if(records.getIsStart()){
                                analyze1 = getAnalyze(R.string.periodAnalyze2,distance,isBand);
                            }else{
                                analyze1 = getAnalyze(R.string.predictAnalyze2,distance,isBand);
                            }
                            SpannableString analyze2 = getAnalyze(R.string.pc_analysis_gm_description);
                            analyzeBean.setType(21);
                            analyzeBean.getAnalyzeList().add(analyze1);
                            analyzeBean.getAnalyzeList().add(analyze2);
                            // Uses the same five-day rule after a real period end as the gap and
                            // fertile branches above.
                            if(DateTimeUtils.getTimeDistance(selectDate,periodRecords.getEndPeriodTime()) <= 5 && periodRecords.getIsStart()){
                                analyzeBean.setEventContent(MyApplication.getmContext().getString(R.string.isclose) );
                            }else{
                                analyzeBean.setEventContent(MyApplication.getmContext().getString(R.string.isstart) );
                            }
                            return analyzeBean;
                        }
                    }

                }
            }
        }


        //没有数据的情况下提示
        SpannableString analyze1 = getAnalyze(R.string.nothing);
        // Reached when the loop returns nothing, which means no record's period, gap or window
        // contains the day. The plain no-data text is shown.
        analyzeBean.setType(17);
        analyzeBean.getAnalyzeList().add(analyze1);
        analyzeBean.setEventSwitch(false);
        analyzeBean.setEventContent(MyApplication.getmContext().getString(R.string.isstart) );
        return analyzeBean;
    }

    /**
     * Wraps a resource string with no styling.
     */
    private SpannableString getAnalyze(int resId){
        Context mContext = MyApplication.getmContext();
        return new SpannableString(mContext.getString(resId));
    }

    /**
     * Formats days into the string and styles the digits found at the first position where indexOf
     * finds them in the formatted text. For example, "Day 12" styles the characters "12".
     */
    private SpannableString getAnalyze(int resId,int days,boolean isBand){
        Context mContext = MyApplication.getmContext();
        SpannableString analyze = new SpannableString(mContext.getString(resId,days));
        String valueStr = String.valueOf(days);
        int start = analyze.toString().indexOf(valueStr);
        int end = start + valueStr.length();
        // The font is loaded from assets on each call, and only the band layout applies it.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Poppins-Light.ttf");
        if(isBand){
            // On the band the whole text gets the font and unit size and colour first. The
            // number's spans are set afterwards, so its value size and black colour are applied on
            // top.
            analyze.setSpan(new CustomTypefaceSpan(typeface), 0, analyze.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setTextSp(analyze,(int) mContext.getResources().getDimension(R.dimen.bracelet_unit_size), 0, analyze.length(),  mContext.getResources().getColor(R.color.colorUnit), Typeface.NORMAL);
            setTextSp(analyze,(int) mContext.getResources().getDimension(R.dimen.bracelet_value_size), start, end,  mContext.getResources().getColor(R.color.colorBlack), Typeface.NORMAL);
        }else{
            // Outside the band only the number is resized and coloured, and the rest keeps the
            // view's default style.
            setTextSp(analyze,(int) mContext.getResources().getDimension(R.dimen.analyzeDaySize), start, end,  mContext.getResources().getColor(R.color.colorBlack), Typeface.NORMAL);
        }
        return analyze;
    }

    /**
     * 颜色和大小设置
     *
     * @param SpData
     * @param textSize
     * @param start
     * @param end
     * @param color
     * @param style
     */
    private void setTextSp(SpannableString SpData, int textSize, int start, int end, int color, int style) {
        //大小
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textSize);
        // AbsoluteSizeSpan with an int takes pixels, and the getDimension results passed in are
        // pixel values cut down to int.
        SpData.setSpan(ass, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 样式
        StyleSpan span = new StyleSpan(style);
        SpData.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //颜色
        ForegroundColorSpan fb = new ForegroundColorSpan(color);
        SpData.setSpan(fb, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 单个日期更新后，需要更新周期，防止预测日期不正确
     *
     * @param userId
     * @param periodDate
     */
    private UserPeriodRecords updateLastFertilePeriod(String userId, Date periodDate) {
        // Re-anchors the fertile window of the record before periodDate to periodDate, treated as
        // the next start. For example, Apr 1 gives an ovulation on Mar 18 and a window from Mar 13
        // to Mar 22. It returns the saved record, or null when there is none.
        UserPeriodRecords updateRecords = DaoHelp.getInstance().getLtSelectDatePeriodRecord(userId, periodDate);
        if (updateRecords != null) {
            updateRecords.setStartFertilePeriod(null);
            updateRecords.setEndFertilePeriod(null);
            // Uses the 14-day offset as getOvulationDay does, but counted back from the following
            // start instead of forward from this one.
            Date ovulationDay = DateTimeUtils.addDate(periodDate, -14);
            List<Date> fertileList = getFertilePeriodForOvulationDay(ovulationDay);
            updateRecords.setStartFertilePeriod(fertileList.get(0));
            updateRecords.setEndFertilePeriod(fertileList.get(fertileList.size() - 1));
            DaoHelp.getInstance().updatePeriodRecords(updateRecords);
        }
        return updateRecords;
    }

    private UserPeriodRecords updateLastFertilePeriod(UserPeriodRecords lastPeriod, UserPeriodRecords nextPeriod){
       // Only a real record followed by another real record is changed. Otherwise lastPeriod is
       // returned unchanged and nothing is saved.
       if(lastPeriod != null && nextPeriod != null && lastPeriod.getIsStart() && nextPeriod.getIsStart()){ //为真实数据才处理
           lastPeriod.setStartFertilePeriod(null);
           lastPeriod.setEndFertilePeriod(null);
           Date ovulationDay = DateTimeUtils.addDate(nextPeriod.getStartPeriodTime(), -14);
           List<Date> fertileList = getFertilePeriodForOvulationDay(ovulationDay);
           lastPeriod.setStartFertilePeriod(fertileList.get(0));
           lastPeriod.setEndFertilePeriod(fertileList.get(fertileList.size() - 1));
           DaoHelp.getInstance().updatePeriodRecords(lastPeriod);
       }
        return lastPeriod;
    }

    /**
     * 更新用户的周期日历
     * @param recordsDb
     */
    private void updateUserPeriodRecords(UserPeriodRecords recordsDb){
        // Recomputes the window from the record's own start and the configured cycle length, which
        // is the fallback when no later real start exists to anchor it.
        List<Date> fertileList = getFertilePeriod(recordsDb.getStartPeriodTime(), userSetDb.getCycleLength());
        recordsDb.setStartFertilePeriod(fertileList.get(0));
        recordsDb.setEndFertilePeriod(fertileList.get(fertileList.size() - 1));
        DaoHelp.getInstance().updatePeriodRecords(recordsDb);
    }
    /**
     * 点击开始按钮时，有三种情况：1.与下一个日期的开始时间间隔小于14，更新小于日期到日期的记录  2.日期为超过第一条完成记录的时间，则需要更新生理期
     *                        3.时间在更新数据的中间，需要修改大于日期的所有数据，更新数据库，然后更新到界面上并下发到设备
     *
     * @param selectDate
     * @param addBtn
     * @return 限制结果
     */
    public MenstrualEventResult startEvent(Date selectDate, boolean addBtn,boolean isCheckLimit) {
        // With addBtn the selected day becomes a period start. Without it, the start stored on
        // that day is removed. The band is updated only when lastStartDate ends up non-null.
        String userId = HealthNetConfig.getInstance().getUserID();
        Date lastStartDate = null;
        MenstrualEventResult result = new MenstrualEventResult();
        if (addBtn) {
            // These are the later records returned with the true flag. Their count picks one of
            // the three branches below.
            List<UserPeriodRecords> afterPeriodRecords = DaoHelp.getInstance().getGtDateRecordsASC(userId, selectDate,true);
            //是否生理期限制检测
            if(isCheckLimit) {
                // The limit check looks at the first later record from the query without the flag,
                // which can differ from afterPeriodRecords.
                List<UserPeriodRecords> gtPeriodRecords = DaoHelp.getInstance().getGtDateRecordsASC(userId, selectDate);
                if (gtPeriodRecords != null && gtPeriodRecords.size() > 0) {
                    UserPeriodRecords gtPeriodRecords1 = gtPeriodRecords.get(0);
                    //点击为此，间隔处于提示范围 限制操作
                    analyzeStartLimitEvent(selectDate, result, gtPeriodRecords1);
                    // A hint alone also stops the change and is returned to the caller. Calling
                    // again with isCheckLimit set to false skips this check.
                    if (result.isLimitEvent() || !TextUtils.isEmpty(result.getLimitHint())) {
                        return result;
                    }
                }
            }

            if (afterPeriodRecords == null || afterPeriodRecords.size() == 0) {//大于选择日期的数据为0个
                //1.查找是否中间数据，并删除更新时间范围内的数据,更新后面数据
                DaoHelp.getInstance().deleteUserPeriodRecordsNotStart(userId);//删除预测数据
                List<UserPeriodRecords> updateList = DaoHelp.getInstance().deleteDatePeriodRecords(userId, selectDate);//删除大于选择日期的数据,在界面新增下一个日期
                deleteHttpData(updateList);
                List<UserPeriodRecords> insertList = getFutureDbData(userId,selectDate,userSetDb.getMenstrualLength(),userSetDb.getCycleLength());
                DaoHelp.getInstance().insertCycleRecords(insertList);//插入更新的生理期周期
                //更新上一个周期的易孕期
                UserPeriodRecords beforePeriodRecords = updateLastFertilePeriod(userId, selectDate);//更新上次的生理期
                if(beforePeriodRecords != null){
                    insertList.add(0,beforePeriodRecords);
                }
                insertHttpData(insertList);
                lastStartDate = selectDate;

            } else if (afterPeriodRecords.size() == 1) {//大于选择日期的数据为1个
                //间隔小于14天时，选择日期并入后面的生理期
                UserPeriodRecords detailRecords = afterPeriodRecords.get(0);
                // If the day is less than 14 days before the later record's end, it is merged into
                // that record. For example, a period from Mar 10 to Mar 15 with Mar 8 selected
                // gives 7 days, so the period becomes Mar 8 to Mar 15.
                if (DateTimeUtils.getTimeDistance(selectDate, detailRecords.getEndPeriodTime()) < maxPeriodLength) {
                    // This is the number of days the start moves back. It is used below to shift
                    // the end by the same amount.
                    int dayCount =  DateTimeUtils.getTimeDistance(detailRecords.getStartPeriodTime(), selectDate);//需要把后面时间的的偏移量也能过计算
                    List<UserPeriodRecords> updateList = new ArrayList<>();
                    UserPeriodRecords updateDb = getPeriodRecords(userId, selectDate, userSetDb.getMenstrualLength(), userSetDb.getCycleLength(), true);//选择日期为开始时间
                    updateDb.setEndPeriodTime(detailRecords.getEndPeriodTime());//结束时间更新
                    // Copying the id and create time makes the save overwrite the existing row
                    // instead of adding a new one.
                    updateDb.setCreateTime(detailRecords.getCreateTime());
                    updateDb.setId(detailRecords.getId());
                    updateDb.setIsUpload(false);
                    Date now = new Date();
                    // If the end lies in the future, it is pulled back by the start shift or by
                    // its distance to now, whichever is smaller. For example, a 2-day shift with
                    // the end 5 days ahead moves the end back 2 days.
                    if(updateDb.getEndPeriodTime().after(now)){ //结束日期是在当前日期的后面，需要以当前时间为基准
                        int endDistance = DateTimeUtils.getTimeDistance(detailRecords.getEndPeriodTime(), now);//需要把后面时间的的偏移量也能过计算
                        if(endDistance >= dayCount){
                            updateDb.setEndPeriodTime(DateTimeUtils.addDate(detailRecords.getEndPeriodTime(),-dayCount));//结束时间更新
                        }else{
                            updateDb.setEndPeriodTime(DateTimeUtils.addDate(detailRecords.getEndPeriodTime(),-endDistance));//结束时间更新
                        }
                    }
                    DaoHelp.getInstance().updatePeriodRecords(updateDb);
                    updateList.add(updateDb);

                    // Predictions are rebuilt from the new start because the old ones followed the
                    // previous start.
                    DaoHelp.getInstance().deleteUserPeriodRecordsNotStart(userId);//删除预测数据
                    //因为会有不满足的情况，所以所有的数据都需要删除并从新判定
                    List<UserPeriodRecords> insertList = getFutureDbData3Times(userId,selectDate,userSetDb.getMenstrualLength(),userSetDb.getCycleLength());
                    DaoHelp.getInstance().insertCycleRecords(insertList);//插入更新的生理期周期
                    //更新上一个周期的易孕期
                    UserPeriodRecords beforePeriodRecords = updateLastFertilePeriod(userId, selectDate);//更新上次的生理期
                    if(beforePeriodRecords != null){
                        updateList.add(0,beforePeriodRecords);
                    }
                    insertHttpData(updateList);
                    lastStartDate = selectDate;
                } else {//间隔超过14了，只需要更新后一个时期到选择日期就可以了
                    // More than 14 days away, a separate real record is added. When a later record
                    // exists, its start anchors the fertile window instead of the cycle length.
                    UserPeriodRecords updateDb = getPeriodRecords(userId, selectDate, userSetDb.getMenstrualLength(), userSetDb.getCycleLength(), true);
                    UserPeriodRecords nextRecords = DaoHelp.getInstance().getGtDateRecords(userId, selectDate);
                    if(nextRecords != null){
                        updateDb = getPeriodRecords(userId, selectDate, nextRecords.getStartPeriodTime());
                    }
                    //新增的日期
                    updateDb.setIsUpload(false);
                    DaoHelp.getInstance().updatePeriodRecords(updateDb);
                    List<UserPeriodRecords> updateList = new ArrayList<>();
                    updateList.add(updateDb);
                    //更新上一个周期的易孕期
                    UserPeriodRecords beforePeriodRecords = updateLastFertilePeriod(userId, selectDate);//更新上次的生理期
                    if(beforePeriodRecords != null){
                        updateList.add(0,beforePeriodRecords);
                    }
                    // lastStartDate stays null in this branch, so nothing is sent to the band.
                    insertHttpData(updateList);
                }
            } else {//大于选择日期的数据有多个，需要更新中间的日期
                // With several later records, the nearest one is merged by moving only its start
                // and keeping its end, and the predictions are left as they are.
                UserPeriodRecords nextRecords = afterPeriodRecords.get(0);
                List<UserPeriodRecords> nextList = new ArrayList<>();
                if (DateTimeUtils.getTimeDistance(selectDate, nextRecords.getEndPeriodTime()) < maxPeriodLength) {
                    //更新下个周期的开始时间
                    nextRecords.setStartPeriodTime(selectDate);
                    nextRecords.setIsUpload(false);//改变了时间需要设置成false ，在添加到手表或者上传到http的时候能更新
                    DaoHelp.getInstance().updatePeriodRecords(nextRecords);
                    nextList.add(nextRecords);
                }else{
                    //添加处理新增的日期
                    UserPeriodRecords updateDb = getPeriodRecords(userId, selectDate, userSetDb.getMenstrualLength(), userSetDb.getCycleLength(), true);
                    UserPeriodRecords gtNextRecords = DaoHelp.getInstance().getGtDateRecords(userId, selectDate);
                    if(gtNextRecords != null){
                        updateDb = getPeriodRecords(userId, selectDate, gtNextRecords.getStartPeriodTime());
                    }
                    //新增的日期
                    DaoHelp.getInstance().updatePeriodRecords(updateDb);
                    nextList.add(updateDb);
                  }
                // 处理过了之后，这个日期只上一个周期的排卵日不准确，需要重新计算上一个周期的排卵期
                UserPeriodRecords lastPeriodRecords =  updateLastFertilePeriod(userId, selectDate);//更新上次的生理期
                if(lastPeriodRecords != null){
                    nextList.add(0,lastPeriodRecords);
                }
                insertHttpData(nextList);
            }

        } else {//删除生理期数据,删除开始日期就及逆行删除月经周期事件，其他的可以直接删除
            // The latest real start decides whether removing this day changes what the band holds.
            UserPeriodRecords lastStart = DaoHelp.getInstance().getLastUserPeriodRecords(userId,true);
            if (lastStart.getStartPeriodTime().getTime() != selectDate.getTime()) {//非最后开始时间，直接删除某一天
                UserPeriodRecords nextRecords = DaoHelp.getInstance().getGtDateRecords(userId, selectDate);
                UserPeriodRecords lastRecords = DaoHelp.getInstance().getLtSelectDatePeriodRecord(userId, selectDate);
                // This runs before the delete, so the earlier record is re-anchored to the record
                // after the day, and only when both are real.
                updateLastFertilePeriod(lastRecords, nextRecords);//需要改成最新的生理期
                List<UserPeriodRecords> updateList = DaoHelp.getInstance().deleteUserPeriodRecords(userId, selectDate);
                if(updateList != null){
                    deleteHttpData(updateList);
                }
                List<UserPeriodRecords> inserList = new ArrayList<>();
                if(lastRecords != null) {
                    inserList.add(lastRecords);
                }
                insertHttpData(inserList);
                // Deleting anything but the latest start leaves that start in place, so it is sent again.
                lastStartDate = lastStart.getStartPeriodTime();
            } else {//删除开始日期,需要更新开始日期后的数据，需要考虑生理周期的长度
                // Removing the latest start deletes the rows returned by deleteDateRecords. The
                // earlier real cycle then becomes the latest, gets a window from its own cycle
                // length and three new predictions, and its start is sent to the band.
                List<UserPeriodRecords> updateRecords = DaoHelp.getInstance().deleteDateRecords(userId, selectDate);
                //后续的生理期调整
                deleteHttpData(updateRecords);
                UserPeriodRecords lastPeriodRecords = DaoHelp.getInstance().getLtSelectDatePeriodRecord(userId, selectDate);//更新上次的生理期
                if (lastPeriodRecords != null) {//当前日期的上一个数据不为空
                    updateUserPeriodRecords(lastPeriodRecords);
                    List<UserPeriodRecords> updateList = getFutureDbData3Times(userId, lastPeriodRecords.getStartPeriodTime(), userSetDb.getMenstrualLength(), userSetDb.getCycleLength());
                    DaoHelp.getInstance().insertCycleRecords(updateList);
                    updateList.add(0, lastPeriodRecords);
                    insertHttpData(updateList);

                    lastStartDate = lastPeriodRecords.getStartPeriodTime();
                } else {//没有数据了，更新为空
                    // With no earlier cycle left, the band is sent start time 0.
                    lastStartDate = new Date(0);
                }
            }
        }
        if (lastStartDate != null) {//如果时间有变更下发到手表中
            // The start is sent in seconds with the current lengths whenever a branch set
            // lastStartDate.
            ZensaTixBleSDK.getInstance().setMenstrualData(lastStartDate.getTime() / 1000, userSetDb.getMenstrualLength(), userSetDb.getCycleLength());
            log.e("下发了经期开始时间到手表" + lastStartDate.getTime());
        }

        return result;

    }

    /**
     * 结束日期和开始日期进行合并
     *
     * @param selectDate
     * @param isRecords
     * @return 限制结果
     */
    public MenstrualEventResult endEvent(Date selectDate, boolean isRecords,boolean isCheckLimit) {
        // Sets the end of the nearest record starting before the selected day. With isRecords the
        // day itself is the end, and otherwise the day after it. For example, Mar 5 without
        // isRecords gives an end of Mar 6.
        MenstrualEventResult result = new MenstrualEventResult();
        String userId = HealthNetConfig.getInstance().getUserID();
        List<UserPeriodRecords> beforeRecordes = DaoHelp.getInstance().getLtDateRecordsDesc(userId, selectDate);
        if (beforeRecordes != null && beforeRecordes.size() > 0) {//开始时间和结束时间不能小于开始时间
            // getLtDateRecordsDesc is read newest first, so index 0 is the nearest earlier record.
            UserPeriodRecords detailRecords = beforeRecordes.get(0);
            if (isCheckLimit) {
                analyzeEndLimitEvent(selectDate, result, detailRecords, isRecords);
                if (result.isLimitEvent() || !TextUtils.isEmpty(result.getLimitHint())) {
                    return result;
                }
            }

            if (isRecords) {
                detailRecords.setEndPeriodTime(selectDate);//以选择日为截止日期
            } else {
                Calendar cal = Calendar.getInstance();
                cal.setTime(selectDate);
                cal.add(Calendar.DATE, 1);
                detailRecords.setEndPeriodTime(cal.getTime());
            }
            DaoHelp.getInstance().updatePeriodRecords(detailRecords);
            List<UserPeriodRecords> insertList = new ArrayList<>();
            insertList.add(detailRecords);
            insertHttpData(insertList);
        }
        return result;
    }

    /**
     * Runs only for real records and only when the day is after the start. It refuses ends that
     * make a period 14 days or longer, and ends that reach the next real start.
     */
    private void analyzeEndLimitEvent(Date selectDate, MenstrualEventResult result, UserPeriodRecords detailRecords, boolean isRecords) {
        if (detailRecords != null && detailRecords.getIsStart()) {//时间属于真实的数据才需要判定，预测数据不需要
            UserPeriodRecords nextRecords = DaoHelp.getInstance().getGtDateRecords(detailRecords.getUserId(), detailRecords.getEndPeriodTime());
            if (selectDate.getTime() > detailRecords.getStartPeriodTime().getTime()) {
                // For example, a start on Mar 1 and Mar 15 with isRecords gives 14, so the end is
                // refused. Without isRecords the end becomes the next day, so 1 is added before
                // the same comparison.
                if (isRecords && detailRecords.getIsStart() && DateTimeUtils.getTimeDistance(selectDate, detailRecords.getStartPeriodTime()) >= maxPeriodLength) {
                    result.setLimitEvent(true);
                    result.setLimitHint(MyApplication.getmContext().getString(R.string.remind_message));
                } else if (!isRecords && detailRecords.getIsStart() && DateTimeUtils.getTimeDistance(selectDate, detailRecords.getStartPeriodTime()) + 1 >= maxPeriodLength) {
                    result.setLimitEvent(true);
                    result.setLimitHint(MyApplication.getmContext().getString(R.string.remind_message));
                } else if (isRecords && detailRecords.getIsStart() && nextRecords != null && nextRecords.getIsStart() && DateTimeUtils.getTimeDistance(selectDate, nextRecords.getStartPeriodTime()) <= 0) {//间隔小于0
                    result.setLimitEvent(true);
                    result.setLimitHint(MyApplication.getmContext().getString(R.string.remind_frequently));
                } else if (!isRecords && detailRecords.getIsStart() && nextRecords != null && nextRecords.getIsStart() && DateTimeUtils.getTimeDistance(DateTimeUtils.addDate(selectDate, 1), nextRecords.getStartPeriodTime()) <= 0) {//间隔小于等于0
                    result.setLimitEvent(true);
                    result.setLimitHint(MyApplication.getmContext().getString(R.string.remind_frequently));
                }
            }
        }
    }

    /**
     * 限制开始事件的发生
     *
     * @param selectDate
     * @param result
     * @param gtPeriodRecords1
     */
    private void analyzeStartLimitEvent( Date selectDate, MenstrualEventResult result,  UserPeriodRecords gtPeriodRecords1) {
        // Checks a new start placed before the nearest later real record, in three cases. A start
        // 14 or more days before that record's end but at most 14 days before its start is
        // refused. A start less than 14 days before its end only produces a merge hint. A start
        // that meets the earlier real start is refused as too frequent.
        if(gtPeriodRecords1 != null && gtPeriodRecords1.getIsStart() ) {
            //检测合法性
            long selectDateValue = selectDate.getTime();
            UserPeriodRecords ltPeriodRecords = DaoHelp.getInstance().getLtSelectDatePeriodRecord(gtPeriodRecords1.getUserId(), selectDate);
            if (selectDateValue < gtPeriodRecords1.getStartPeriodTime().getTime()) {//以上判断过处于是中间期，需要判断处于生理期中间，或者是同一天
                // For example, with a later period from Mar 20 to Mar 24, Mar 8 is 16 days before
                // the end and 12 before the start, so it is refused.
                if (gtPeriodRecords1.getIsStart() && DateTimeUtils.getTimeDistance(selectDate, gtPeriodRecords1.getEndPeriodTime()) >= maxPeriodLength //至少周期天数的限制
                        && DateTimeUtils.getTimeDistance(selectDate, gtPeriodRecords1.getStartPeriodTime()) <= maxPeriodLength) {
                    result.setLimitEvent(true);
                    result.setLimitHint(MyApplication.getmContext().getString(R.string.remind_message));
                } else if (gtPeriodRecords1.getIsStart() && DateTimeUtils.getTimeDistance(selectDate, gtPeriodRecords1.getEndPeriodTime()) < maxPeriodLength) {//处理于生理期中间
                    // For example, Mar 15 is 9 days before the Mar 24 end, so the hint shows both
                    // dates as yyyy-MM-dd and the limit flag stays off.
                    String beforeDate = DateTimeUtils.formatDateTime(gtPeriodRecords1.getStartPeriodTime(), "yyyy-MM-dd");
                    String startDate = DateTimeUtils.formatDateTime(selectDate, "yyyy-MM-dd");
                    result.setLimitHint(MyApplication.getmContext().getString(R.string.remind_date, beforeDate, startDate));
                } else if (ltPeriodRecords != null && ltPeriodRecords.getIsStart() && DateTimeUtils.getTimeDistance(selectDate, ltPeriodRecords.getStartPeriodTime()) <= 0) {
                    result.setLimitEvent(true);
                    result.setLimitHint(MyApplication.getmContext().getString(R.string.remind_frequently));
                }
            }
        }
    }

    /**
     *  新增数据到Http的服务器上
     */
    public void insertHttpData(List<UserPeriodRecords> hasNewList) {
        // Converts the records and uploads them as cycle info. It does nothing when sync is off,
        // the list is empty or the conversion gives nothing.
        if (!enableHttp) {
            return;
        }
        if (hasNewList != null && hasNewList.size() > 0) {
            List<MenstrualCycleInfo> changeList = Android2HttpTools.getMenstrualCycleInfoList(hasNewList);
            if (changeList != null && changeList.size() > 0) {
                healthHttp.setCycleInfo(changeList);
            }
        }
    }

    /**
     * 删除周期事件
     *
     * @param userPeriodRecords
     */
    private void deleteHttpData(List<UserPeriodRecords> userPeriodRecords) {
        // Only real records are sent for deletion, each keyed by user id and create time in
        // milliseconds.
        if (!enableHttp) {
            return;
        }
        if (userPeriodRecords == null || userPeriodRecords.size() == 0) {
            return;
        }
        List<DeleteCycleInfoBody> bodyList = new ArrayList<>();
        for (int i = 0; i < userPeriodRecords.size(); i++) {
            if (userPeriodRecords.get(i).getIsStart()) {
                DeleteCycleInfoBody body = new DeleteCycleInfoBody();
                body.setUserId(userPeriodRecords.get(i).getUserId());
                body.setDateTime(userPeriodRecords.get(i).getCreateTime().getTime());
                bodyList.add(body);
            }
        }
        healthHttp.deleteMenstrualInfo(bodyList);
    }

    /**
     * Uploads one behaviour row. Sex is sent as 1 for yes and 2 for no, mood only when it is
     * positive, and symptom codes are split into body-area groups.
     */
    public void insetHttpBehavior(PhysiologicalBehaviorDb behaviorDb) {
        if (!enableHttp) {
            return;
        }
        BehaviorInfo obj = new BehaviorInfo();
        obj.setSexualBehavior(behaviorDb.getIsSex() ? 1 : 2);
        obj.setDateTime(behaviorDb.getDate().getTime());
        if (behaviorDb.getMood() > 0) {
            obj.setMood(String.valueOf(behaviorDb.getMood()));
        }

        String symptoms = behaviorDb.getSymptoms();
        if (!TextUtils.isEmpty(symptoms)) {
            try {
                String[] symptomArr = symptoms.split(",");
               StringBuilder head = new StringBuilder();
               StringBuilder waist = new StringBuilder();
               StringBuilder abdomen = new StringBuilder();
               StringBuilder physical = new StringBuilder();
               StringBuilder others = new StringBuilder();
                if (symptomArr != null && symptomArr.length > 0) {
                    for (int i = 0; i < symptomArr.length; i++) {
                        // Codes 1 to 6 stay as head codes. Codes 7 to 10 become waist 1 to 4, 11
                        // and 12 become abdomen 1 and 2, 13 to 16 become body 1 to 4, and 17 to 20
                        // become others 1 to 4. For example, "2,8,15" gives head 2, waist 2 and
                        // body 3, and codes above 20 are dropped.
                        int type = Integer.parseInt(symptomArr[i]);
                        if (type <= 6) {//头部症状
                            head.append(type);
                            head.append(",");
                        } else if (type <= 10) {
                            waist.append(type - 6);
                            waist.append(",");
                        } else if (type <= 12) {
                            abdomen.append(type - 10);
                            abdomen.append(",");
                        } else if (type <= 16) {
                            physical.append(type - 12);
                            physical.append(",");
                        } else if (type <= 20) {
                            others.append(type - 16);
                            others.append(",");
                        }
                    }

                    // Each group is filled as "a,b," and loses its trailing comma here before it
                    // is stored.
                    if(!TextUtils.isEmpty(head.toString())){
                        head = head.delete(head.length() - 1,head.length());
                        obj.setHead(head.toString());
                    }
                    if(!TextUtils.isEmpty(waist.toString())){
                        waist = waist.delete(waist.length() - 1,waist.length());
                        obj.setWaist(waist.toString());
                    }
                    if(!TextUtils.isEmpty(abdomen.toString())){
                        abdomen = abdomen.delete(abdomen.length() - 1,abdomen.length());
                        obj.setAbdomen(abdomen.toString());
                    }
                    if(!TextUtils.isEmpty(physical.toString())){
                        physical = physical.delete(physical.length() - 1,physical.length());
                        obj.setBody(physical.toString());
                    }
                    if(!TextUtils.isEmpty(others.toString())){
                        others = others.delete(others.length() - 1,others.length());
                        obj.setOthers(others.toString());
                    }
                }


            } catch (Exception e) {
                // A code that is not a number ends the parsing here. No symptom group is then set,
                // but the behaviour is still uploaded below.
                log.e(e.getMessage());
            }
        }
        List<BehaviorInfo> list = new ArrayList<>();
        list.add(obj);
        healthHttp.setBehaviorInfo(list);
    }

    /**
     * 设置用户周期数据
     *
     * @param cycleSetDb
     */
    public void setHttpCycleSet(CycleSetDb cycleSetDb) {
        if (!enableHttp) {
            return;
        }
        // Sends the two lengths. The server's UserCycleSet reply in onResponse then triggers the
        // reminder switch upload.
        healthHttp.userCycleSettings(cycleSetDb.getCycleLength(), cycleSetDb.getMenstrualLength());
    }

    /**
     * 更改保存的状态
     *
     * @param list
     */
    private void setUploadTrue(List<MenstrualCycleInfo> list) {
        // Marks each uploaded record as uploaded, found by user id and the dateTime of its cycle
        // info.
        for (int i = 0; i < list.size(); i++) {
            String userId = list.get(i).getUserId();
            long startValue = list.get(i).getDateTime();
            DaoHelp.getInstance().setPeriodRecordUpload(userId, new Date(startValue));
        }
    }

    /**
     * 设置体征行为数据上传状态
     *
     * @param behaviorList
     */
    private void setBehaviorUploadTrue(List<BehaviorInfo> behaviorList) {
        if (behaviorList == null || behaviorList.size() == 0) {
            return;
        }
        for (int i = 0; i < behaviorList.size(); i++) {
            // Marks each uploaded behaviour as uploaded by the current user id and the behaviour's
            // date.
            DaoHelp.getInstance().setBehaviorUpload(HealthNetConfig.getInstance().getUserID(), new Date(behaviorList.get(i).getDateTime()));
        }
    }


    /**
     * Created in the constructor, which registers this object for its replies.
     */
    private HealthHttp healthHttp;
    /**
     * Http同步开关
     */
    private boolean enableHttp = true;
    /**
     * 从服务器获取周期数据
     */
    public void pullHttpData() {
        if (!enableHttp) {
            return;
        }
        // Starts the pull chain. onResponse then moves it through cycle settings, reminders, cycle
        // info and behaviour, and ends it with Android2HttpTools.checkMenstrual.
        healthHttp.userCycleSettings();
    }

    private MenstrualCycleTool() {
        healthHttp = new HealthHttp(MyApplication.getmContext());
        healthHttp.setOnRequsetHttpCallback(this);
        // Seeding with the current time makes the first generated create time fall after
        // construction.
        lastCreateTime = System.currentTimeMillis();
    }

    @Override
    public void onResponse(RequestType requestType, BaseServiceObj serviceObj) {
        switch (requestType) {
            case UserCycleSet:
                BaseResObj baseResObj = (BaseResObj) serviceObj;
                if (baseResObj.isSuccess()) {
                    // When the settings upload reports data, the four reminder switches are sent
                    // next as 1 for on and 2 for off, taken from the cached userSetDb.
                    if (baseResObj.isData()) {//更改数据
                        CycleRemind cycleBody = new CycleRemind();
                        cycleBody.setMenstrualPeriodStarted(userSetDb.getStartPeriodSwitch() ? 1 : 2);
                        cycleBody.setMenstrualPeriodStop(userSetDb.getEndPeriodSwitch() ? 1 : 2);
                        cycleBody.setConceiveStarted(userSetDb.getStartFertileSwitch() ? 1 : 2);
                        cycleBody.setConceiveStop(userSetDb.getEndFertileSwitch() ? 1 : 2);
                        healthHttp.setCycleRemind(cycleBody);
                    }
                }
                break;
            case SetMenstrualRemind:
                if (serviceObj.isSuccess()) {//提醒设置上传成功
                    // The cached settings row is flagged as uploaded only after the reminder
                    // upload succeeds.
                    userSetDb.setIsUpload(true);
                    DaoHelp.getInstance().updateCycleSetDb(userSetDb);
                }
                break;
            case SetCycleInfo:
                if (serviceObj.isSuccess()) {
                    // getRequestData returns the list that was sent, and that list drives the
                    // upload flags.
                    List<MenstrualCycleInfo> cycleInfoList = (List<MenstrualCycleInfo>) serviceObj.getRequestData();
                    setUploadTrue(cycleInfoList);
                }
                break;
            case SetBehaviorInfo:
                if (serviceObj.isSuccess()) {
                    List<BehaviorInfo> behaviorList = (List<BehaviorInfo>) serviceObj.getRequestData();
                    setBehaviorUploadTrue(behaviorList);
                }
                break;
            case GetUserCycleSet:
                UserCycleSetResult cycleSetResult = (UserCycleSetResult) serviceObj;
                // A positive timeApart is treated as the server having settings. They are saved
                // and the reminders fetched next. Otherwise the local period data is checked
                // instead and the chain ends here.
                if (cycleSetResult.isSuccess() && cycleSetResult.getData() != null && cycleSetResult.getData().getTimeApart() > 0) {
                    HttpObj2DbTools.saveUserCycleSetResult(cycleSetResult.getData());
                    healthHttp.getCycleRemind();
                } else {//服务器没有周期设置时，检查本地生理期数据
                    Android2HttpTools.checkMenstrual();
                }
                break;
            case GetMenstrualRemind:
                CycleRemindResult remindResult = (CycleRemindResult) serviceObj;
                if (remindResult.isSuccess() && remindResult.getData() != null) {
                    HttpObj2DbTools.saveUserCycleSetResult(remindResult.getData());
                }
                // Cycle info is fetched whether or not the reminder reply was usable, so the chain
                // keeps going.
                healthHttp.getCycleInfo(null, null);
                break;
            case GetCycleInfo:
                MenstrualCycleInfoResult infoResult = (MenstrualCycleInfoResult) serviceObj;
                if (infoResult.isSuccess() && infoResult.getData() != null) {
                    HttpObj2DbTools.saveMenstrualCycleInfoResult(infoResult.getData());
                    // Posted on the default EventBus so subscribers can reload after the records
                    // are saved.
                    EventBus.getDefault().post(new MenstrualCycleEvent(true));
                    //同步生理期数据完成之后，拉取体征行为数据
                }
                // Behaviour for all time up to now is pulled next, whether or not cycle info
                // arrived.
                healthHttp.getBehaviorInfo(0L, System.currentTimeMillis());
                break;
            case GetBehaviorInfo:
                //pull下来数据之后保存到本地
                BehaviorResult behaviorResult = (BehaviorResult) serviceObj;
                if (behaviorResult.isSuccess() && behaviorResult.getData() != null) {
                    HttpObj2DbTools.saveUserBehaviorInfo(behaviorResult.getData());
                }
                // The last step of the pull chain, run whatever the behaviour reply held.
                Android2HttpTools.checkMenstrual();
                break;
        }
    }

    @Override
    public void onFailure(RequestType requestType, int code, String errorMsg) {
        // Only these two failures continue the chain with its next request. Any other failed
        // request ends the chain without further action.
        switch (requestType) {
            case GetMenstrualRemind:
                healthHttp.getCycleInfo(null, null);
                break;
            case GetCycleInfo:
                healthHttp.getBehaviorInfo(0L, System.currentTimeMillis());
                break;
        }
    }
}
