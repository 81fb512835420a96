/*
 * Shows the group drinking ranking for the current calendar month and reuses the week layout for
 * its date-range title. initUI fixes the range from the month's start to its end, based on today,
 * and loads the ranking when the page is visible. requestHttpData queries that range with period
 * code 3.
 */
package com.norribex.health.fragment;

import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.health.unit.DateTimeUtils;

import java.util.Date;

public class DrinkGroupMonthFragment extends BaseDrinkGroupFragment {

    private TextView tv_title;
    /**
     * Both are set once in initUI from the date at that moment, so the range does not move forward
     * while the fragment lives.
     */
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

        Date nowDate = new Date();
        startDate = DateTimeUtils.getMouthStartDay(nowDate);
        endDate = DateTimeUtils.getMouthEndDay(nowDate);

        String s = DateTimeUtils.formatDateTime(startDate, "yyyy-MM-dd") + " ~ " + DateTimeUtils.formatDateTime(endDate, "yyyy-MM-dd");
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

        // Extends the last day to its end so that the whole day falls inside the range.
        Date end = DateTimeUtils.getOneDayEnd(endDate);
        if (rankingType != 3) {
            mCall = healthHttp.getDrinkGroupRanking(groupId, startDate.getTime(), end.getTime(), 3, rankingType);
        } else {
            mCall = healthHttp.getDrinkGroupRanking(groupId, null, null, null, rankingType);
        }

    }

    @Override
    public Date getSelectDate() {
        // The first day of the month stands in as the selected date.
        return startDate;
    }

}
