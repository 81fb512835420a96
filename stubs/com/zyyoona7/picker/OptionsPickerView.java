/*
 * Stand-in for zyyoona7 WheelPicker's OptionsPickerView (com.zyyoona7.picker, not served here):
 * one to three option wheels (or two linked ones), in plain drawing; a change of any wheel is
 * reported with all positions and data.
 */
package com.zyyoona7.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zyyoona7.picker.listener.OnOptionsSelectedListener;
import com.zyyoona7.wheel.WheelView;

import java.util.Arrays;
import java.util.List;

public class OptionsPickerView<T> extends LinearLayout {
    private final WheelView<T> optionsWv1;
    private final WheelView<T> optionsWv2;
    private final WheelView<T> optionsWv3;
    private List<List<T>> linkage;
    private OnOptionsSelectedListener<T> listener;

    public OptionsPickerView(Context context) {
        this(context, null);
    }

    public OptionsPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        optionsWv1 = new WheelView<>(context);
        optionsWv2 = new WheelView<>(context);
        optionsWv3 = new WheelView<>(context);
        for (WheelView<T> wheel : wheels()) {
            addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            wheel.setVisibility(GONE);
            wheel.setOnItemSelectedListener((wheelView, data, position) -> {
                if (wheelView == optionsWv1 && linkage != null) linkSecond(0);
                if (listener != null) {
                    listener.onOptionsSelected(getOpt1SelectedPosition(), getOpt1SelectedData(), getOpt2SelectedPosition(),
                            getOpt2SelectedData(), getOpt3SelectedPosition(), getOpt3SelectedData());
                }
            });
        }
    }

    private List<WheelView<T>> wheels() {
        return Arrays.asList(optionsWv1, optionsWv2, optionsWv3);
    }

    public void setData(List<T> data1) {
        setData(data1, null, null);
    }

    public void setData(List<T> data1, List<T> data2) {
        setData(data1, data2, null);
    }

    public void setData(List<T> data1, List<T> data2, List<T> data3) {
        linkage = null;
        show(optionsWv1, data1);
        show(optionsWv2, data2);
        show(optionsWv3, data3);
    }

    /** The second wheel shows the list of the first wheel's selected item. */
    public void setLinkageData(List<T> data1, List<List<T>> data2) {
        linkage = data2;
        show(optionsWv1, data1);
        show(optionsWv3, null);
        linkSecond(0);
    }

    private void linkSecond(int position) {
        int index = optionsWv1.getSelectedItemPosition();
        show(optionsWv2, index < linkage.size() ? linkage.get(index) : null);
        optionsWv2.setSelectedItemPosition(position);
    }

    private void show(WheelView<T> wheel, List<T> data) {
        wheel.setVisibility(data == null ? GONE : VISIBLE);
        wheel.setData(data);
    }

    public void setOnOptionsSelectedListener(OnOptionsSelectedListener<T> listener) {
        this.listener = listener;
    }

    public WheelView<T> getOptionsWv1() {
        return optionsWv1;
    }

    public void setOpt1SelectedPosition(int position) {
        optionsWv1.setSelectedItemPosition(position);
        if (linkage != null) linkSecond(0);
    }

    public void setOpt2SelectedPosition(int position) {
        optionsWv2.setSelectedItemPosition(position);
    }

    public void setOpt3SelectedPosition(int position) {
        optionsWv3.setSelectedItemPosition(position);
    }

    public int getOpt1SelectedPosition() {
        return optionsWv1.getSelectedItemPosition();
    }

    public int getOpt2SelectedPosition() {
        return optionsWv2.getSelectedItemPosition();
    }

    public int getOpt3SelectedPosition() {
        return optionsWv3.getSelectedItemPosition();
    }

    public T getOpt1SelectedData() {
        return optionsWv1.getVisibility() == View.GONE ? null : optionsWv1.getSelectedItemData();
    }

    public T getOpt2SelectedData() {
        return optionsWv2.getVisibility() == View.GONE ? null : optionsWv2.getSelectedItemData();
    }

    public T getOpt3SelectedData() {
        return optionsWv3.getVisibility() == View.GONE ? null : optionsWv3.getSelectedItemData();
    }

    public void setVisibleItems(int visibleItems) {
        for (WheelView<T> wheel : wheels()) wheel.setVisibleItems(visibleItems);
    }

    public void setTextSize(float size, boolean isSp) {
        for (WheelView<T> wheel : wheels()) wheel.setTextSize(size, isSp);
    }

    public void setLineSpacing(int spacing, boolean isDp) {
        for (WheelView<T> wheel : wheels()) wheel.setLineSpacing(spacing, isDp);
    }

    public void setSelectedItemTextColorRes(int colorRes) {
        int color = getResources().getColor(colorRes);
        for (WheelView<T> wheel : wheels()) wheel.setSelectedItemTextColor(color);
    }

    public void setNormalItemTextColorRes(int colorRes) {
        int color = getResources().getColor(colorRes);
        for (WheelView<T> wheel : wheels()) wheel.setNormalItemTextColor(color);
    }

    public void setDividerColorRes(int colorRes) {
        int color = getResources().getColor(colorRes);
        for (WheelView<T> wheel : wheels()) wheel.setDividerColor(color);
    }

    public void setShowDivider(boolean showDivider) {
        for (WheelView<T> wheel : wheels()) wheel.setShowDivider(showDivider);
    }

    /** Only the full-width divider is drawn. */
    public void setDividerType(int dividerType) {
    }

    /**
     * Does nothing here; the library uses it to pad the wrap-style divider.
     */
    public void setDividerPaddingForWrap(int padding, boolean isDp) {
    }

    public void setDrawSelectedRect(boolean drawSelectedRect) {
        for (WheelView<T> wheel : wheels()) wheel.setDrawSelectedRect(drawSelectedRect);
    }

    public void setSelectedRectColor(int color) {
        for (WheelView<T> wheel : wheels()) wheel.setSelectedRectColor(color);
    }

    public void setResetSelectedPosition(boolean reset) {
        for (WheelView<T> wheel : wheels()) wheel.setResetSelectedPosition(reset);
    }

    /** The wheels are drawn flat. */
    public void setCurved(boolean curved) {
    }
}
