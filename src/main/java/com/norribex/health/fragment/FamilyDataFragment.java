/*
 * Shows family members' health reminders and per-member summaries for one selected day, with
 * buttons to step that day back or forward. On start it fills the member list from the locally
 * stored followed members and requests the day's data through HealthHttp. Each successful or
 * failed response is handed to a single-thread executor, where showData builds the reminder and
 * member lists and posts them to the two adapters on the UI thread. After each showData, a
 * separate thread writes reminder and data times to the local store and refreshes the app badge.
 * Tapping a reminder head or a member row opens FamilyDetailActivity for the selected date and
 * that member.
 */
package com.norribex.health.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.MyApplication;
import com.norribex.health.R;
import com.norribex.health.activity.FamilyActivity;
import com.norribex.health.activity.FamilyDetailActivity;
import com.norribex.health.adapter.FamilyDataAdapter;
import com.norribex.health.adapter.FamilyHealthAdapter;
import com.norribex.health.help.FamilyMessageTools;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.obj.FamilyDataObj;
import com.norribex.health.unit.BadgeHelper;
import com.norribex.health.unit.DateTimeUtils;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.FamilyHealthData;
import com.velvonex.httprequestlib.obj.ResFamilyHealthData;
import com.velvonex.userdb.FamilyDealDb;
import com.velvonex.userdb.FamilyHealthReminderDb;
import com.velvonex.userdb.FocusFamilyDb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The fragment is its own listener for both buttons, both adapters and the HTTP client, so every
 * request result comes back to onResponse or onFailure.
 */
public class FamilyDataFragment extends BaseFragment implements View.OnClickListener, FamilyHealthAdapter.ItemClickListener, FamilyDataAdapter.ItemClickListener, RequsetHttpCallback {
    /**
     * Created in initHttp with this fragment as its callback, and used by queryData to request the
     * selected day.
     */
    private HealthHttp healthHttp;
    private RecyclerView healthRecyclerView;
    private FamilyHealthAdapter familyHealthAdapter;
    private RecyclerView dataRecyclerView;
    private FamilyDataAdapter familyDataAdapter;
    private TextView tv_time1;
    /**
     * Local midnight of today, taken once in initUI; checkDate compares selectDate with it to
     * decide whether the forward button is shown.
     */
    private Date currentDate;
    /**
     * Day being viewed. It starts from the SelectDate argument or today's midnight and moves one
     * calendar day per button press. Its epoch millis are the query time and are compared in
     * recordRemindTime.
     */
    private Date selectDate;

    /**
     * Rows behind familyDataAdapter. dataClickHead indexes into this list, so it is always
     * replaced together with the adapter's list.
     */
    private List<FamilyDataObj> familyDataObjList;

    /**
     * Must run before queryData, which uses healthHttp.
     */
    private void initHttp() {
        healthHttp = new HealthHttp(getLifecycleActivity());
        healthHttp.setOnRequsetHttpCallback(this);
    }

    /**
     * Runs response handling one task at a time in submission order. It is shut down in onDestroy
     * and recreated in onStart when needed, and onResponse drops results while it is shut down.
     */
    private ExecutorService singleThreadExecutor;

    @Override
    protected void initUI() {
        initHttp();
        singleThreadExecutor = Executors.newSingleThreadExecutor();
        findViewById(R.id.btn_left).setOnClickListener(this);
        findViewById(R.id.btn_right).setOnClickListener(this);
        tv_time1 = findViewById(R.id.tv_time1);
        healthRecyclerView = findViewById(R.id.healthRecyclerView);
        familyHealthAdapter = new FamilyHealthAdapter();
        healthRecyclerView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), RecyclerView.VERTICAL, false));
        // Gives each row a 10-pixel gap below it and no other spacing; dataRecyclerView gets the
        // same decoration.
        healthRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = 10;
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;

            }
        });
        // With nested scrolling off, this list does not pass nested scroll events to a scrolling
        // parent.
        healthRecyclerView.setNestedScrollingEnabled(false);
        healthRecyclerView.setAdapter(familyHealthAdapter);
        familyHealthAdapter.setItemClickListener(this);

        dataRecyclerView = findViewById(R.id.dataRecyclerView);
        dataRecyclerView.setNestedScrollingEnabled(false);
        // Starts empty; initHealthData and then showData fill it.
        familyDataAdapter = new FamilyDataAdapter(null);
        dataRecyclerView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), RecyclerView.VERTICAL, false));
        dataRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = 10;
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;

            }
        });
        dataRecyclerView.setAdapter(familyDataAdapter);
        familyDataAdapter.setItemClickListener(this);

        currentDate = getZeroTime();
        // The fragment must be created with an arguments Bundle; the date entry inside it is
        // optional.
        Serializable serializable = getArguments().getSerializable(FamilyActivity.SelectDate);
        // A missing entry or anything that is not a Date falls back to today's midnight.
        if (serializable != null && serializable instanceof Date) {
            selectDate = (Date) serializable;
        } else {
            selectDate = getZeroTime();
        }
        tv_time1.setText(DateTimeUtils.formatDateTime(selectDate.getTime(), "yyyy-MM-dd"));
        // Hides the forward button when the selected day is today or later.
        checkDate();

    }


    /**
     * Reads and writes the local database, so it runs on a new thread each call. If a latest
     * reminder exists, its time is stored and the reminder count is zeroed. Only when selectDate
     * equals getLastDayStart of now are the current time stored and the data count zeroed. The
     * record is then saved and the badge count recomputed.
     */
    private void recordRemindTime() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userID = HealthNetConfig.getInstance().getUserID();
                FamilyDealDb familyDeal = DaoHelp.getInstance().getFamilyDealDb(userID);
                //设置提醒时间
                FamilyHealthReminderDb lastFamilyHealthReminder = DaoHelp.getInstance().getLastFamilyHealthReminder(userID, DateTimeUtils.get24HLastTime());
                // With no reminder found, the stored reminder time and count are left unchanged.
                if (lastFamilyHealthReminder != null) {
                    familyDeal.setReminderTime(lastFamilyHealthReminder.getTime());
                    familyDeal.setRemindMessageCount(0);
                }
                // This is an exact millisecond match, so selectDate must sit on the same boundary
                // that getLastDayStart returns.
                if (selectDate.getTime() == DateTimeUtils.getLastDayStart(new Date()).getTime()) {
                    //设置今日数据记录时间
                    familyDeal.setHealthDataTime(System.currentTimeMillis());
                    familyDeal.setHealthDataCount(0);
                }
                // Saved even when neither branch changed it.
                DaoHelp.getInstance().setFamilyDeal(familyDeal);
                BadgeHelper.setFamilyCount(FamilyMessageTools.getFamilyMessageCount(), MyApplication.getmContext());
            }
        }).start();
    }


    @Override
    public void onDestroy() {
        // Later responses are dropped once the executor is stopped. shutdown still lets an already
        // queued task finish.
        singleThreadExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // initUI runs once per instance, and FamilyActivity may add this instance again after onDestroy.
        if (singleThreadExecutor.isShutdown()) {
            singleThreadExecutor = Executors.newSingleThreadExecutor();
        }
        // Rows from the local store appear before the request returns; showData later replaces
        // them.
        initHealthData();
        queryData();
    }

    /**
     * Builds one row per locally followed member, with name, image and user ID but no day data.
     * When no members are stored, the adapter gets null.
     */
    private void initHealthData() {
        List<FocusFamilyDb> allFocusFamily = DaoHelp.getInstance().getAllFocusFamily(HealthNetConfig.getInstance().getUserID());
        familyDataObjList = new ArrayList<>();

        if (allFocusFamily != null && allFocusFamily.size() > 0) {
            for (int i = 0; i < allFocusFamily.size(); i++) {
                FocusFamilyDb focusFamilyDb = allFocusFamily.get(i);
                FamilyDataObj familyDataObj = new FamilyDataObj();
                familyDataObj.setName(focusFamilyDb.getNickname());
                familyDataObj.setImageUrl(focusFamilyDb.getHeadImgUrl());
                familyDataObj.setFamilyUserId(focusFamilyDb.getFamilyUserId());
                familyDataObjList.add(familyDataObj);
            }
            familyDataAdapter.setFamilyDataObjList(familyDataObjList);
        } else {
            familyDataAdapter.setFamilyDataObjList(null);
        }
        familyDataAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_family_data;
    }

    /**
     * Skipped when the fragment is not attached, since the dialog and request need an activity.
     * The dialog shown here is closed in showData.
     */
    public void queryData() {
        if (isAdded()) {
            showLoadingDialog();
            healthHttp.getFamilyHealthData(selectDate.getTime(), null);
        }
    }

    /**
     * Called on the executor thread from onResponse, or on the delivering thread from onFailure.
     * Each server reminder is copied into FamilyHealthAdapter's own types. Overview rows come from
     * the server, and local followed members found for the server's user IDs are appended after
     * them. All view updates are posted through tv_time1 so they run on the UI thread. A null
     * argument gives empty lists, which still closes the dialog and clears both lists.
     */
    private void showData(FamilyHealthData familyHealthData) {
        //准备数据
        final ArrayList<FamilyHealthAdapter.FamilyReminderData> reminderDataArrayList = new ArrayList<>();
        //解析数据
        if (familyHealthData != null && familyHealthData.getReminders() != null && familyHealthData.getReminders().size() > 0) {
            List<FamilyHealthData.RemindersBean> reminders = familyHealthData.getReminders();
            for (int i = 0; i < reminders.size(); i++) {
                FamilyHealthData.RemindersBean remindersBean = reminders.get(i);
                FamilyHealthAdapter.FamilyReminderData familyReminderData = new FamilyHealthAdapter.FamilyReminderData();
                familyReminderData.setFamilyUserId(remindersBean.getUserId());
                familyReminderData.setHealthReminder(remindersBean.getHealthReminder());
                familyReminderData.setAccount(remindersBean.getAccount());
                familyReminderData.setNickname(remindersBean.getNickname());
                familyReminderData.setTime(remindersBean.getTime());
                // userId is the signed-in account, while familyUserId is the member the reminder
                // is about.
                familyReminderData.setUserId(HealthNetConfig.getInstance().getUserID());
                familyReminderData.setHeadImgUrl(remindersBean.getHeadImgUrl());
                familyReminderData.setLocationUrl(remindersBean.getLocationUrl());
                FamilyHealthData.ReminderData reminderData = remindersBean.getReminderData();
                // A reminder without reminderData keeps a null detail in its adapter item.
                if (reminderData != null) {
                    FamilyHealthAdapter.ReminderData data = new FamilyHealthAdapter.ReminderData();
                    data.setAlarmType(reminderData.getAlarmType());
                    data.setDuration(reminderData.getDuration());
                    data.setTime(reminderData.getTime());
                    data.setUnit(reminderData.getUnit());
                    data.setLevel(reminderData.getLevel());
                    data.setValue(reminderData.getValue());
                    data.setAlarmValue(reminderData.getAlarmValue());
                    familyReminderData.setReminderData(data);
                }
                reminderDataArrayList.add(familyReminderData);
            }
        }

        // A new list is built here and handed to the field and the adapter together on the UI
        // thread, so dataClickHead positions match the displayed rows.
        final List<FamilyDataObj> familyDataObjList = new ArrayList<>();
        // Server user IDs, passed to the local lookup below.
        List<String> userIdList = new ArrayList<>();
        if(familyHealthData != null){
            List<FamilyHealthData.OverviewsBean> overviews = familyHealthData.getOverviews();
            if (overviews != null){
                for (int i = 0; i < overviews.size(); i++) {
                    FamilyHealthData.OverviewsBean overviewsBean = overviews.get(i);
                    userIdList.add(overviewsBean.getUserId());

                    FamilyDataObj familyDataObj = new FamilyDataObj();
                    familyDataObj.setFamilyUserId(overviewsBean.getUserId());
                    familyDataObj.setName(overviewsBean.getNickname());
                    familyDataObj.setImageUrl(overviewsBean.getHeadImgUrl());
                    familyDataObj.setFocusFamilyHealthDataDb(overviewsBean.getTodayOverview());
                    familyDataObjList.add(familyDataObj);
                }
            }
        }
        // Each local result becomes a row with no day data, placed after the server rows. With no
        // overviews, the ID list passed is empty.
        List<FocusFamilyDb> allFocusFamily = DaoHelp.getInstance().getAllFocusFamily(HealthNetConfig.getInstance().getUserID(), userIdList);
        if(allFocusFamily != null && allFocusFamily != null && allFocusFamily.size() > 0){
            for (int i = 0; i < allFocusFamily.size(); i++) {
                FocusFamilyDb focusFamilyDb = allFocusFamily.get(i);
                FamilyDataObj familyDataObj = new FamilyDataObj();
                familyDataObj.setName(focusFamilyDb.getNickname());
                familyDataObj.setImageUrl(focusFamilyDb.getHeadImgUrl());
                familyDataObj.setFamilyUserId(focusFamilyDb.getFamilyUserId());
                familyDataObjList.add(familyDataObj);
            }
        }

        // Both adapters are updated in one posted task, so the reminder list and member list
        // change together.
        tv_time1.post(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                familyHealthAdapter.setFamilyHealthObjList(reminderDataArrayList);
                familyHealthAdapter.notifyDataSetChanged();

                FamilyDataFragment.this.familyDataObjList = familyDataObjList;
                familyDataAdapter.setFamilyDataObjList(familyDataObjList);
                familyDataAdapter.notifyDataSetChanged();
            }
        });
        //record time
        recordRemindTime();

    }

    //获取当天零点时间
    private Date getZeroTime() {
        // Adding the offset moves to local wall-clock time. Integer division by 86,400,000
        // cuts that down to the local day start, and subtracting the offset turns it back into
        // epoch millis. Example with +8 h (28,800,000): 01:00 local is 17:00 UTC the day before.
        // Adding 8 h gives 01:00, truncating gives 00:00, and subtracting gives 16:00 UTC, which
        // is local midnight. getOffset includes daylight saving for the current instant.
        long now = System.currentTimeMillis();
        long zeroLongTime = ((now + TimeZone.getDefault().getOffset(now)) / (24 * 60 * 60 * 1000)
                * (24 * 60 * 60 * 1000) - TimeZone.getDefault().getOffset(now));
        return new Date(zeroLongTime);
    }

    /**
     * The forward button shows only while selectDate is strictly before today's midnight, so it is
     * hidden on today or any later day. INVISIBLE keeps its space in the layout.
     */
    private void checkDate() {
        if (selectDate.before(currentDate)) {
            findViewById(R.id.btn_right).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Setting DATE one lower relies on Calendar's default lenient mode to cross month and year
     * borders; for example, day 1 minus one becomes the last day of the previous month. Working in
     * calendar days keeps the time of day even across a daylight-saving change.
     */
    private void getPreDate() {
        Calendar current = Calendar.getInstance();
        current.setTime(selectDate);
        current.set(Calendar.DATE, current.get(Calendar.DATE) - 1);
        selectDate = current.getTime();
        tv_time1.setText(DateTimeUtils.formatDateTime(selectDate.getTime(), "yyyy-MM-dd"));
        checkDate();
    }

    /**
     * Same calendar-day step as getPreDate, forward by one; day-of-month overflow rolls into the
     * next month.
     */
    private void getNextDate() {
        Calendar current = Calendar.getInstance();
        current.setTime(selectDate);
        current.set(Calendar.DATE, current.get(Calendar.DATE) + 1);
        selectDate = current.getTime();
        tv_time1.setText(DateTimeUtils.formatDateTime(selectDate.getTime(), "yyyy-MM-dd"));
        checkDate();
    }

    /**
     * The date is moved first so that queryData requests the new day.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                getPreDate();
                queryData();
                break;
            case R.id.btn_right:
                getNextDate();
                queryData();
                break;
        }
    }

    /**
     * The Date goes into the intent as a Serializable extra.
     */
    @Override
    public void healthClickHead(String familyUserId) {
        Intent intent = new Intent(getLifecycleActivity(), FamilyDetailActivity.class);
        intent.putExtra("SelectData", selectDate);
        intent.putExtra("FamilyUserId", familyUserId);
        startActivity(intent);
    }

    /**
     * position indexes familyDataObjList, which holds the same list the adapter displays.
     */
    @Override
    public void dataClickHead(int position) {
        Intent intent = new Intent(getLifecycleActivity(), FamilyDetailActivity.class);
        intent.putExtra("SelectData", selectDate);
        intent.putExtra("FamilyUserId", familyDataObjList.get(position).getFamilyUserId());
        startActivity(intent);
    }

    @Override
    public void onResponse(RequestType requestType, BaseServiceObj baseServiceObj) {
        switch (requestType) {
            case GetFamilyHealthData:
                // After onDestroy the executor is shut down, and execute would throw
                // RejectedExecutionException, so the response is dropped instead.
                if (singleThreadExecutor.isShutdown()) {
                    break;
                }
                singleThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        ResFamilyHealthData resFamilyHealthData = (ResFamilyHealthData) baseServiceObj;
                        // A failed response still calls showData(null), which closes the dialog
                        // and empties both lists before the server message is toasted.
                        if (resFamilyHealthData.isSuccess()) {
                            FamilyHealthData familyHealthData = resFamilyHealthData.getData();
                            showData(familyHealthData);
                        } else {
                            showData(null);
                            ToastUtil.showToast(baseServiceObj.getMsg(), Toast.LENGTH_SHORT);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onFailure(RequestType requestType, int i, String s) {
        switch (requestType) {
            case GetFamilyHealthData:
                showData(null);
                ToastUtil.showToast(s, Toast.LENGTH_SHORT);
                break;
        }
    }
}
