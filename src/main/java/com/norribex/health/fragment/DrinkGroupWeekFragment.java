/*
 * Shows the group drinking ranking for the week given by DateTimeUtils.getWeekToDay, with a title
 * showing its first and last dates. initUI builds the date list and loads the ranking when the
 * page is visible. requestHttpData sends the span from the first date to the end of the last with
 * period code 2, or sends no span when rankingType is 3.
 */
package com.norribex.health.fragment;

import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.health.unit.DateTimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DrinkGroupWeekFragment extends BaseDrinkGroupFragment {

    private TextView tv_title;
    /**
     * Filled once in initUI. requestHttpData and getSelectDate read its first and last entries, so
     * it must not be empty after initUI has run.
     */
    private List<Date> listWeek = new ArrayList<>();

    @Override
    public int getTopView() {
        return R.layout.fragment_drink_group_week;
    }

    @Override
    protected void initUI() {
        super.initUI();
        tv_title = (TextView) findViewById(R.id.tv_title);

        Date date = new Date();
        DateTimeUtils.getWeekToDay(date, listWeek);

        // The title shows the first and last dates as yyyy-MM-dd, joined by a tilde.
        String s = DateTimeUtils.formatDateTime(listWeek.get(0), "yyyy-MM-dd") + " ~ " + DateTimeUtils.formatDateTime(listWeek.get(listWeek.size() - 1), "yyyy-MM-dd");
        tv_title.setText(s);

        if (isVisibleToUser) {
            requestHttpData(true, false);
        }

    }

    @Override
    public void requestHttpData(final boolean isRefresh, boolean resetFirst) {
        super.requestHttpData(isRefresh, resetFirst);
        if (!isRefresh) {
            showLoadingDialog();
        }

        Date startDate = listWeek.get(0);
        // The end bound is pushed to the end of the last day so that the whole day is included.
        Date endDate = DateTimeUtils.getOneDayEnd(listWeek.get(listWeek.size() - 1));
        if (rankingType != 3) {
            mCall = healthHttp.getDrinkGroupRanking(groupId, startDate.getTime(), endDate.getTime(), 2, rankingType);
        } else {
            mCall = healthHttp.getDrinkGroupRanking(groupId, null, null, null, rankingType);
        }
    }

    @Override
    public Date getSelectDate() {
        // The first day of the list stands in as the selected date.
        return listWeek.get(0);
    }

}
