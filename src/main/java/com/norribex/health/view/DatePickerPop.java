/*
 * A bottom popup that wraps a year, month and day wheel picker and shows the picked value live in
 * a text label. Changing a wheel rewrites the label with the current format string; setItemVisible
 * rebuilds that format when wheels are hidden. The OK button parses the picker's yyyy-MM-dd string
 * into a Date, passes it to the callback stored by showPop, and dismisses the popup; Cancel only
 * dismisses.
 */
package com.norribex.health.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norribex.health.R;
import com.norribex.health.help.PickerUtils;
import com.norribex.health.unit.DateTimeUtils;
import com.zyyoona7.picker.DatePickerView;
import com.zyyoona7.picker.base.BaseDatePickerView;
import com.zyyoona7.picker.ex.DayWheelView;
import com.zyyoona7.picker.ex.MonthWheelView;
import com.zyyoona7.picker.listener.OnDateSelectedListener;

import java.util.Date;

public class DatePickerPop extends BottomBasePopWindow implements View.OnClickListener {
    private DatePickerView date_picker_view;
    private TextView tvSelectResult;
    private OKCallback okCallback;
    /**
     * Takes year, month and day in that order; the month and day are zero-padded, so month 3 and
     * day 5 appear as 03 and 05.
     */
    private String format = "%d-%02d-%02d";

    public DatePickerPop(Context context) {
        super(context);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        // These lookups require the root view to be available by the time the superclass
        // constructor returns.
        date_picker_view = view.findViewById(R.id.date_picker_view);
        tvSelectResult = view.findViewById(R.id.tv_select_result);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);

        PickerUtils.initDataPickerView(context, date_picker_view);

        date_picker_view.getYearWv();
        MonthWheelView monthWv = date_picker_view.getMonthWv();
        DayWheelView dayWv = date_picker_view.getDayWv();
        // Zero-pads the month and day labels shown on the wheels themselves.
        monthWv.setIntegerNeedFormat("%02d");
        dayWv.setIntegerNeedFormat("%02d");

        // 初始化选中当前时间
        tvSelectResult.setText(DateTimeUtils.formatDateTime(new Date(), "yyyy-MM-dd"));

        date_picker_view.setResetSelectedPosition(true);
        date_picker_view.setOnDateSelectedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull BaseDatePickerView datePickerView, int year, int month, int dayOfMonth, @Nullable Date calendarDate) {
                // Uses the current format, so it respects any wheels that setItemVisible has
                // hidden.
                tvSelectResult.setText(String.format(format, year, month, dayOfMonth));
            }
        });
    }

    @Override
    public int setContentView() {
        return R.layout.pop_data_picker_layout;
    }


    public void showPop(View parent, OKCallback okCallback) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // The callback is replaced on each show; a null value makes OK only dismiss.
        this.okCallback = okCallback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:

                dismiss();
                break;
            case R.id.btn_ok:
                // The label and the parse both use the picker's full date string, not the format
                // string, so hidden wheels still feed the Date. Parsing expects the yyyy-MM-dd
                // pattern.
                String selectedDate = date_picker_view.getSelectedDate();
                tvSelectResult.setText(selectedDate);

                if (okCallback != null) {
                    Date date = DateTimeUtils.parseDate(selectedDate, "yyyy-MM-dd");
                    okCallback.optionDate(date);
                }

                dismiss();
                break;
        }
    }

    public interface OKCallback<T> {

        /**
         * 回调功能类型
         *
         * @param date Date
         */
        void optionDate(Date date);
    }

    /**
     * The null guard leaves the call as a no-op if the picker view was not found.
     */
    public void setMinDate(Date date) {
        if (date_picker_view != null) {
            date_picker_view.setMinDate(date);
        }
    }

    public void setMaxDate(Date date) {
        if (date_picker_view != null) {
            date_picker_view.setMaxDate(date);
        }
    }

    /**
     * Positional arguments let hidden parts drop out while the argument order stays year, month,
     * day. For example, with the year hidden the format becomes %2$02d-%3$02d, giving 03-05; with
     * all three wheels hidden, the format and label are empty.
     */
    public void setItemVisible(int yearV, int monthV, int dayV) {
        if (date_picker_view != null) {
            date_picker_view.getYearWv().setVisibility(yearV);
            date_picker_view.getMonthWv().setVisibility(monthV);
            date_picker_view.getDayWv().setVisibility(dayV);

            StringBuilder formatBuilder = new StringBuilder();
            if (date_picker_view.getYearWv().getVisibility() == View.VISIBLE) {
                formatBuilder.append("%1$d");
            }
            if (date_picker_view.getMonthWv().getVisibility() == View.VISIBLE) {
                formatBuilder.append(formatBuilder.length() > 0 ? "-%2$02d" : "%2$02d");
            }
            if (date_picker_view.getDayWv().getVisibility() == View.VISIBLE) {
                formatBuilder.append(formatBuilder.length() > 0 ? "-%3$02d" : "%3$02d");
            }
            format = formatBuilder.toString();
            tvSelectResult.setText(String.format(format,
                    date_picker_view.getSelectedYear(),
                    date_picker_view.getSelectedMonth(),
                    date_picker_view.getSelectedDay()));
        }
    }
}
