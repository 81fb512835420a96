/*
 * Shows one day's punch details, picked from a row of recent days. initUI fills listWeek through
 * DateTimeUtils.getWeekLastDay, labels each item with its day of the month and marks the last one
 * selected. A tap stores the chosen date in selectDate and asks for data from that date to the end
 * of its day.
 */
package com.norribex.health.fragment;

import com.norribex.health.R;
import com.norribex.health.unit.DateTimeUtils;
import com.norribex.health.view.MultiLineChooseLayout;
import com.velvonex.Tools.log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

/**
 * 用药日统计
 */

public class PunchDayFragment extends BasePunchDetailFragment implements MultiLineChooseLayout.onItemClickListener {
    private MultiLineChooseLayout mMultiLineChooseLayout;
    /**
     * Its order matches the item labels, so the index passed to onItemClick maps straight to a
     * date here.
     */
    private List<Date> listWeek = new ArrayList<>();
    private Date selectDate;

    @Override
    public int getTopView() {
        return R.layout.fragment_drink_group_day;
    }

    @Override
    protected void initUI() {
        super.initUI();
        mMultiLineChooseLayout = (MultiLineChooseLayout) findViewById(R.id.multi_choose);
        mMultiLineChooseLayout.setOnItemClickListener(this);
        DateTimeUtils.getWeekLastDay(new Date(), listWeek);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < listWeek.size(); i++) {
            list.add(DateTimeUtils.formatDateTime(listWeek.get(i), "dd"));
        }
        mMultiLineChooseLayout.setList(list);
        mMultiLineChooseLayout.setIndexItemSelected(listWeek.size() - 1);
        adapter.setTimeType(0);
    }

    @Override
    public Call requestHttpData(boolean isLoading) {
        // With isLoading true the dialog is skipped. onItemClick passes true and sets the
        // adapter's own loading state instead.
        if (!isLoading) showLoadingDialog();

        // selectDate is assigned only in onItemClick.
        Date date = selectDate;
        Date endTime = DateTimeUtils.getOneDayEnd2(date);

        long getStartTime = date.getTime();
        long getEndTime = endTime.getTime();


        return healthHttp.getProPostDayDetail(groupId, getStartTime, getEndTime, punchType);
    }

    @Override
    public void onItemClick(int Index, String data) {
        selectDate = listWeek.get(Index);
        log.d("选中日期：" + data);
        adapter.setLoading(true);
        requestHttpData(true);
    }

    @Override
    public Date getSelectDate() {
        return selectDate;
    }
}
