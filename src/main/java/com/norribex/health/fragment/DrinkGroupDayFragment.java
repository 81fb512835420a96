/*
 * Shows the drinking ranking of a group for one day, chosen from a row of day buttons. initUI
 * fills listWeek with dates and labels each button with its day of month. It selects the date
 * passed in the SelectDate argument or, failing that, the last entry. Choosing a button stores its
 * date and reloads the ranking through requestHttpData, which uses groupId, rankingType,
 * healthHttp and mCall from the base class.
 */
package com.norribex.health.fragment;

import com.norribex.health.R;
import com.norribex.health.adapter.DrinkGroupAdapter;
import com.norribex.health.unit.DateTimeUtils;
import com.norribex.health.view.MultiLineChooseLayout;
import com.velvonex.Tools.log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DrinkGroupDayFragment extends BaseDrinkGroupFragment implements MultiLineChooseLayout.onItemClickListener, DrinkGroupAdapter.GroupClickListener {

    private MultiLineChooseLayout mMultiLineChooseLayout;
    /**
     * Filled by DateTimeUtils.getWeekLastDay. The last entry is the default selection and the one
     * isSelectToday tests for.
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
        Date date = new Date();
        DateTimeUtils.getWeekLastDay(date, listWeek);

        // Defaults to the last date; it becomes -1 if the list is empty.
        int selectPosition = listWeek.size() - 1;

        selectDate = (Date) getArguments().getSerializable("SelectDate");

        List<String> weekDay = new ArrayList<>();
        for (int i = 0; i < listWeek.size(); i++) {
            Date tDate = listWeek.get(i);
            weekDay.add(DateTimeUtils.formatDateTime(tDate, "dd"));

            if (selectDate != null) {
                // compareTo returns zero only for the same millisecond, so a SelectDate with a
                // different time of day never matches and the default selection stays.
                if (selectDate.compareTo(tDate) == 0) {
                    selectPosition = i;
                }
            }
        }

        mMultiLineChooseLayout.setList(weekDay);
        mMultiLineChooseLayout.setIndexItemSelected(selectPosition);
        // Guards against an empty list, where the index is -1.
        if (selectPosition >= 0) {
            selectDate = listWeek.get(selectPosition);
        }

        // Loads at once only when the page is visible to the user.
        if (isVisibleToUser) {
            requestHttpData(true, false);
        }

    }

    @Override
    public void requestHttpData(final boolean isRefresh, boolean resetFirst) {
        super.requestHttpData(isRefresh, resetFirst);
        if (!isRefresh) {
            // The loading dialog appears only for non-refresh loads.
            showLoadingDialog();
        }

        Date startDate = selectDate;
        // The query runs from the selected date to DateTimeUtils.getOneDayEnd of that date, with
        // period code 1; the week page uses 2 and the month page uses 3.
        Date endDate = DateTimeUtils.getOneDayEnd(startDate);
        // When rankingType is 3, no time range or period code is sent.
        if (rankingType != 3) {
            mCall = healthHttp.getDrinkGroupRanking(groupId, startDate.getTime(), endDate.getTime(), 1, rankingType);
        } else {
            mCall = healthHttp.getDrinkGroupRanking(groupId, null, null, null, rankingType);
        }
    }

    @Override
    public void onItemClick(int i, String content) {
        // i indexes listWeek directly, so the button labels and listWeek must stay in the same
        // order.
        selectDate = listWeek.get(i);
        log.d("选中日期：" + content);
        if (isVisibleToUser) {
            requestHttpData(true, false);
        }
    }

    @Override
    public Date getSelectDate() {
        return selectDate;
    }

    public boolean isSelectToday() {
        // Returns false before initUI has built the chooser.
        return mMultiLineChooseLayout != null && mMultiLineChooseLayout.getSelectedIndex() == (listWeek.size() - 1);
    }
}
