/*
 * Shows punch details for a span of days ending today. initUI fills listWeek through
 * DateTimeUtils.getWeekToDay and shows its first and last dates as the title. Each request covers
 * the first date through the end of the last one.
 */
package com.norribex.health.fragment;

import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.health.unit.DateTimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

/**
 * 用药周统计
 */

public class PunchWeekFragment extends BasePunchDetailFragment {
    private TextView tv_title;
    private List<Date> listWeek = new ArrayList<>();

    @Override
    public int getTopView() {
        return R.layout.fragment_drink_group_week;
    }

    @Override
    protected void initUI() {
        super.initUI();
        tv_title = (TextView) findViewById(R.id.tv_title);

        // listWeek must hold at least one date, because later steps read get(0) and the last
        // element.
        DateTimeUtils.getWeekToDay(new Date(), listWeek);
        String time = DateTimeUtils.formatDateTime(listWeek.get(0), "yyyy-MM-dd")
                + " ~ " + DateTimeUtils.formatDateTime(listWeek.get(listWeek.size() - 1), "yyyy-MM-dd");
        tv_title.setText(time);
        adapter.setTimeType(2);
    }

    @Override
    public Call requestHttpData(boolean isLoading) {
        if (!isLoading) showLoadingDialog();

        Date startDate = listWeek.get(0);
        Date endDate = DateTimeUtils.getOneDayEnd2(listWeek.get(listWeek.size() - 1));

        long getStartTime = startDate.getTime();
        long getEndTime = endDate.getTime();


        return healthHttp.getProPostWeekDetail(groupId, getStartTime, getEndTime, punchType, 2);
    }

    @Override
    public Date getSelectDate() {
        // Reports the first date of the span as the selected date.
        return listWeek.get(0);
    }
}
