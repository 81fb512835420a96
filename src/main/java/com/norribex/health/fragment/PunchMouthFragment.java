/*
 * Shows punch details for the current month. initUI computes the month's first and last day once
 * from the current date and shows them as a title range. requestHttpData then asks for that span.
 */
package com.norribex.health.fragment;

import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.health.unit.DateTimeUtils;

import java.util.Date;

import retrofit2.Call;

/**
 * 用药月统计
 */

public class PunchMouthFragment extends BasePunchDetailFragment {
    private TextView tv_title;
    private Date startDate;
    private Date endDate;

    @Override
    public int getTopView() {
        return R.layout.fragment_drink_group_week;
    }

    @Override
    protected void initUI() {
        super.initUI();
        tv_title = (TextView) findViewById(R.id.tv_title);
        Date now = new Date();
        startDate = DateTimeUtils.getMouthStartDay(now);
        endDate = DateTimeUtils.getMouthEndDay(now);
        String time = DateTimeUtils.formatDateTime(startDate, "yyyy-MM-dd")
                + " ~ " + DateTimeUtils.formatDateTime(endDate, "yyyy-MM-dd");
        tv_title.setText(time);
        adapter.setTimeType(1);
    }

    @Override
    public Call requestHttpData(boolean isLoading) {
        if (!isLoading) showLoadingDialog();

        long getStartTime = startDate.getTime();
        // The end date is moved to the end of its day so the last day of the month is included.
        // The final argument here is 3, where the week view passes 2.
        long getEndTime = DateTimeUtils.getOneDayEnd2(endDate).getTime();

        return healthHttp.getProPostWeekDetail(groupId, getStartTime, getEndTime, punchType, 3);
    }

    @Override
    public Date getSelectDate() {
        return startDate;
    }
}
