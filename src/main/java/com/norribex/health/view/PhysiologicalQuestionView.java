/*
 * Builds one question page entirely in code: a value label on top, then a row with a left arrow, a
 * picker area and a right arrow. showQuestion refills the picker area each time. A null list gives
 * a date picker capped at today, which reports dates through onDateSelectCallback. A non-empty
 * list gives a non-wrapping number picker over the list, which updates the label and reports the
 * chosen string through onWheelSelectCallback. The arrows only forward clicks to the listener; the
 * view itself never changes page.
 */
package com.norribex.health.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

/**
 * One page of the first cycle survey: page 0 picks the last period's start date, the other
 * pages pick one item of a list (cycle or period length). The arrows at the sides move between
 * pages through OnLeftOrRightClickListener; page 0 has no left arrow.
 */
public class PhysiologicalQuestionView extends LinearLayout {
    private final TextView tvValue;
    private final TextView tvLeft;
    private final TextView tvRight;
    private final FrameLayout pickerContainer;
    private OnLeftOrRightClickListener onLeftOrRightClickListener;
    private onWheelSelectCallback onWheelSelectCallback;

    public PhysiologicalQuestionView(Context context) {
        this(context, null);
    }

    public PhysiologicalQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Opaque, so the pages CardPageTransformer stacks under this one do not show through.
        setBackgroundColor(Color.WHITE);
        tvValue = new TextView(context);
        tvValue.setGravity(Gravity.CENTER);
        tvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        addView(tvValue, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        tvLeft = createArrow("‹");
        tvLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLeftOrRightClickListener != null) {
                    onLeftOrRightClickListener.onLeftClick();
                }
            }
        });
        tvRight = createArrow("›");
        tvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLeftOrRightClickListener != null) {
                    onLeftOrRightClickListener.onRightClick();
                }
            }
        });
        pickerContainer = new FrameLayout(context);
        row.addView(tvLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // A zero width with weight 1 gives the picker area all the width left after the two
        // arrows.
        row.addView(pickerContainer, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(tvRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView createArrow(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad, pad, pad);
        return textView;
    }

    public void setOnLeftOrRightClickListener(OnLeftOrRightClickListener onLeftOrRightClickListener) {
        this.onLeftOrRightClickListener = onLeftOrRightClickListener;
    }

    public void setOnWheelSelectCallback(onWheelSelectCallback onWheelSelectCallback) {
        this.onWheelSelectCallback = onWheelSelectCallback;
    }

    /**
     * @param index 页码，0 为日期
     * @param value 当前值的文字
     * @param items 可选项，日期页为null
     */
    public void showQuestion(int index, String value, final List<String> items) {
        // INVISIBLE rather than GONE keeps the arrow's space, so the picker stays in the same
        // place on every page.
        tvLeft.setVisibility(index == 0 ? INVISIBLE : VISIBLE);
        tvValue.setText(value);
        // Removing the previous picker also drops its listeners, so only the current page's picker
        // reports.
        pickerContainer.removeAllViews();
        if (items == null) {
            DatePicker datePicker = new DatePicker(getContext());
            Calendar today = Calendar.getInstance();
            // The maximum is set to the current moment, so future start dates cannot be chosen.
            datePicker.setMaxDate(today.getTimeInMillis());
            // init only sets the starting date. onDateSelectCallback fires on later changes, not
            // for this initial value of today.
            datePicker.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH),
                    new DatePicker.OnDateChangedListener() {
                        @Override
                        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            Calendar calendar = Calendar.getInstance();
                            // clear() before set drops the time-of-day fields that getInstance
                            // filled from the current moment. The Date reported is therefore
                            // midnight at the start of the picked day, in the default time zone.
                            calendar.clear();
                            calendar.set(year, monthOfYear, dayOfMonth);
                            if (onWheelSelectCallback != null) {
                                onWheelSelectCallback.onDateSelectCallback(calendar.getTime());
                            }
                        }
                    });
            pickerContainer.addView(datePicker);
        } else if (items.size() > 0) {
            NumberPicker picker = new NumberPicker(getContext());
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            picker.setMaxValue(items.size() - 1);
            // The array is set after the range, and its length items.size() equals max - min + 1,
            // so picker value i shows items.get(i).
            picker.setDisplayedValues(items.toArray(new String[0]));
            // Without wrapping, the first and last items are hard ends of the wheel.
            picker.setWrapSelectorWheel(false);
            // This preselects the entry whose text equals value. With items "21" to "35", the
            // value "28" selects index 7. A value not in the list makes indexOf return -1, and the
            // first item is shown.
            int select = items.indexOf(value);
            picker.setValue(Math.max(select, 0));
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    tvValue.setText(items.get(newVal));
                    if (onWheelSelectCallback != null) {
                        // The list page fills only the first of the three strings and passes null
                        // for the other two.
                        onWheelSelectCallback.onWheelSelectCallback(items.get(newVal), null, null);
                    }
                }
            });
            pickerContainer.addView(picker, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    public interface OnLeftOrRightClickListener {
        void onLeftClick();

        void onRightClick();
    }

    public interface onWheelSelectCallback {
        void onDateSelectCallback(java.util.Date startDate);

        void onWheelSelectCallback(String selectItem1, String selectItem2, String selectItem3);
    }
}
