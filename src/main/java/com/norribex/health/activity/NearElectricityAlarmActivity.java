/*
 * Shows near-electricity alarm records in a paged list together with today's and all-time alarm
 * counts. loadData reads a page of database rows through AsyncExecutor; on a first load or refresh
 * it also reads both counts. A second runnable then merges that page into
 * allNearElectricityAlarmRecordBeans and pushes the list to the adapter. Pull-to-refresh restarts
 * from the current time, and load-more continues from the alarm time of the last listed record. An
 * EventBus message prepends a single new record and bumps both counts. convertData turns each
 * database row into the bean the adapter displays.
 */
package com.norribex.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.EventBusMessage.EventNearElectricityMessage;
import com.norribex.health.R;
import com.norribex.health.adapter.NearElectricityAlarmRecordAdapter;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.AsyncExecutor;
import com.norribex.health.obj.NearElectricityAlarmRecordBean;
import com.norribex.health.unit.Health2BbTools;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthdb.NearElectricityInfoDb;
import com.velvonex.cemhealthdb.tool.DbTimeTool;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NearElectricityAlarmActivity extends BaseAcitvity implements OnRefreshLoadMoreListener {

    private RecyclerView mRvAlarmRecord;
    private TextView mTvTodayAlarmCount;
    private TextView mTvTotalAlarmCount;
    private NearElectricityAlarmRecordAdapter mNearElectricityAlarmRecordAdapter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Passed as the count argument of every page query in loadData; nothing in this class changes
     * it.
     */
    private int count = 10;
    /**
     * Backing list for the adapter, in display order: refresh replaces it, load-more appends to
     * it, and pushed events insert at position 0. The same list object is handed to updateRecords
     * each time.
     */
    private List<NearElectricityAlarmRecordBean> allNearElectricityAlarmRecordBeans = new ArrayList<>();
    /**
     * Written inside the first loadData runnable and read by the second and by the event handler,
     * hence volatile; the event handler also increments them without a reload.
     */
    private volatile long mTotalCount, mTodayCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_electricity_alarm);
        // Registered before the first load so pushed alarms reach this screen from the start;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);

        initView();
        // First load uses now as the query date with isInit true, so both counts are fetched as
        // well.
        loadData(new Date(), true);
    }

    /**
     * The first runnable loads a page and the counters; the second adds the page and shows them. Refresh and
     * load-more both call this, and nothing prevents two runs from overlapping.
     */
    private void loadData(Date date, boolean isInit) {
        // A fresh list per call carries the page from the first runnable to the second, so
        // overlapping calls never share a page.
        final List<NearElectricityAlarmRecordBean> page = new ArrayList<>();
        AsyncExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A first load or refresh recounts, and the list is cleared on the main thread.
                // Load-more only appends a page.
                if (isInit) {
                    mTotalCount = Health2BbTools.getElectricityAllCount();
                    Date sameDayStartTime = DbTimeTool.getInstance().getStartTime(new Date());
                    mTodayCount = Health2BbTools.getElectricityByDateCount(sameDayStartTime);
                }
                List<NearElectricityAlarmRecordBean> nearElectricityAlarmRecordBeans;
                // The page is keyed on the date argument: now for a first load or refresh, the
                // last record's alarm time for load-more.
                List<NearElectricityInfoDb> electricityByDate = Health2BbTools.getNearElectricityByDate(date, count);
                nearElectricityAlarmRecordBeans = convertData(electricityByDate);
                page.addAll(nearElectricityAlarmRecordBeans);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (isInit) {
                    allNearElectricityAlarmRecordBeans.clear();
                }
                allNearElectricityAlarmRecordBeans.addAll(page);
                // Redraws from the whole accumulated list, not only the new page.
                mNearElectricityAlarmRecordAdapter.updateRecords(allNearElectricityAlarmRecordBeans);
                mTvTodayAlarmCount.setText(String.format("%s", mTodayCount));
                mTvTotalAlarmCount.setText(String.format("%s", mTotalCount));
            }
        });
    }

    private void initView() {
        setLeftTitle(getString(R.string.near_electricity_alarm));
        setRightImage(R.drawable.ic_setup);

        mRvAlarmRecord = findViewById(R.id.rv_alarm_record);
        mTvTodayAlarmCount = findViewById(R.id.tv_today_alarm_count);
        mTvTotalAlarmCount = findViewById(R.id.tv_total_alarm_count);
        mRefreshLayout = findViewById(R.id.smart_refresh);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        mNearElectricityAlarmRecordAdapter = new NearElectricityAlarmRecordAdapter();
        mRvAlarmRecord.setAdapter(mNearElectricityAlarmRecordAdapter);
    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View view) {
        if (type == ActionBarClickType.Right) {
            startActivity(new Intent(this, NearElectricityAlarmSettingActivity.class));
        }
    }

    /**
     * Maps a stored range value to its label: value n selects entry n-1 of near_electricity_level
     * plus the gear suffix, so 1 gives the first entry. Zero, negatives and values past the array
     * length give an empty string.
     */
    private String getElectricityLevel(int electricityRang) {
        String[] nearElectricityLevel = getResources().getStringArray(R.array.near_electricity_level);
        if (electricityRang <= 0 || electricityRang > nearElectricityLevel.length) {
            return "";
        }
        return nearElectricityLevel[electricityRang - 1] + getResources().getString(R.string.near_electricity_gear);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // With an empty list there is no anchor time, so nothing is loaded; the footer is still
        // closed after 500 ms.
        if (allNearElectricityAlarmRecordBeans.size() > 0) {
            NearElectricityAlarmRecordBean record = allNearElectricityAlarmRecordBeans.get(allNearElectricityAlarmRecordBeans.size() - 1);
            loadData(new Date(record.getAlarmTime()), false);
        }
        refreshLayout.finishLoadMore(500);
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh does not wait for the load; the header closes after a fixed 500 ms whether or
        // not the data has arrived.
        loadData(new Date(), true);
        refreshLayout.finishRefresh(500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateNearElectricity(EventNearElectricityMessage eventNearElectricityMessage) {
        long id = eventNearElectricityMessage.getId();
        log.e("onEventUpdateNearElectricity:" +
                "id:" + id);
        // Runs on the main thread and looks the row up synchronously by the id in the message; an
        // id with no row changes nothing.
        NearElectricityInfoDb electricityById = Health2BbTools.getElectricityById(id);
        if (electricityById != null) {
            // Counts are bumped locally instead of re-queried, so each delivered alarm adds one to
            // today's count as well as to the total.
            mTodayCount++;
            mTotalCount++;
            mTvTodayAlarmCount.setText(String.format("%s", mTodayCount));
            mTvTotalAlarmCount.setText(String.format("%s", mTotalCount));
            List<NearElectricityInfoDb> nearElectricityInfoDbs = new ArrayList<>();
            nearElectricityInfoDbs.add(electricityById);
            List<NearElectricityAlarmRecordBean> nearElectricityAlarmRecordBeans = convertData(nearElectricityInfoDbs);
            // Inserted at position 0, ahead of every record already listed.
            allNearElectricityAlarmRecordBeans.addAll(0, nearElectricityAlarmRecordBeans);
            mNearElectricityAlarmRecordAdapter.updateRecords(allNearElectricityAlarmRecordBeans);
        }
    }

    private List<NearElectricityAlarmRecordBean> convertData(List<NearElectricityInfoDb> records) {
        List<NearElectricityAlarmRecordBean> nearElectricityAlarmRecordBeans = new ArrayList<>();
        // Null or empty input yields an empty list, never null.
        if (records != null && records.size() > 0) {
            for (NearElectricityInfoDb record : records) {
                NearElectricityAlarmRecordBean nearElectricityAlarmRecordBean = new NearElectricityAlarmRecordBean();
                // Stored as epoch milliseconds; onLoadMore turns this back into a Date for the
                // next page query.
                nearElectricityAlarmRecordBean.setAlarmTime(record.getAlarmTime().getTime());
                // Holds the level label, which is empty for an out-of-range value.
                nearElectricityAlarmRecordBean.setAlarmVoltage(getElectricityLevel(record.getElectricityRang()));
                nearElectricityAlarmRecordBean.setAddress(record.getAddress());
                nearElectricityAlarmRecordBean.setLat(record.getLat());
                nearElectricityAlarmRecordBean.setLon(record.getLon());
                nearElectricityAlarmRecordBeans.add(nearElectricityAlarmRecordBean);

            }
        }
        return nearElectricityAlarmRecordBeans;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
