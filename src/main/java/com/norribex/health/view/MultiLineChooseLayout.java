/*
 * Lays out text chips left to right and wraps to a new row when the next chip would pass the
 * available width, with spacing between chips and between rows. setList rebuilds the chips and
 * clears the selection. A chip click and setIndexItemSelected take the same path: restyle the old
 * and new chip, then report the new index and text to the listener. Measure and layout apply the
 * same wrapping test, so rows break at the same chips in both. The selection lives only in
 * selectedIndex, and updateItem rebuilds each chip's style from it.
 */
package com.norribex.health.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Chips that wrap onto several lines; one chip is selected at a time. A tap or setIndexItemSelected
 * selects the chip and reports its index and text to onItemClickListener.
 */
public class MultiLineChooseLayout extends ViewGroup {
    private static final int SELECTED_COLOR = Color.parseColor("#3F8CFF");
    private static final int NORMAL_COLOR = Color.parseColor("#666666");
    private final int spacing;
    private final int padH;
    private final int padV;
    /**
     * -1 means no chip is selected; setList always resets to this value.
     */
    private int selectedIndex = -1;
    private onItemClickListener onItemClickListener;

    public MultiLineChooseLayout(Context context) {
        this(context, null);
    }

    public MultiLineChooseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        spacing = (int) (8 * density);
        padH = (int) (12 * density);
        padV = (int) (5 * density);
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setList(List<String> list) {
        removeAllViews();
        // The selection is reset before the chips are built, so updateItem styles each new chip as
        // unselected.
        selectedIndex = -1;
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            final int index = i;
            final TextView textView = new TextView(getContext());
            textView.setText(list.get(i));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(padH, padV, padH, padV);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setIndexItemSelected(index);
                }
            });
            addView(textView);
            // updateItem must come after addView, because it finds the chip by index through
            // getChildAt.
            updateItem(i);
        }
    }

    public void setIndexItemSelected(int index) {
        // An index outside 0..childCount-1 is stored but neither styled nor reported. For example,
        // setIndexItemSelected(-1) clears the highlight without calling the listener.
        int old = selectedIndex;
        selectedIndex = index;
        if (old >= 0 && old < getChildCount()) {
            updateItem(old);
        }
        if (index >= 0 && index < getChildCount()) {
            updateItem(index);
            // The listener also fires for selections made from code, and again when the chip that
            // is already selected is tapped.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(index, ((TextView) getChildAt(index)).getText().toString());
            }
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean isSelected(int index) {
        return index == selectedIndex;
    }

    private void updateItem(int index) {
        TextView textView = (TextView) getChildAt(index);
        boolean selected = index == selectedIndex;
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(100);
        bg.setStroke(2, selected ? SELECTED_COLOR : NORMAL_COLOR);
        bg.setColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);
        textView.setBackground(bg);
        textView.setTextColor(selected ? Color.WHITE : NORMAL_COLOR);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // An UNSPECIFIED width sets no limit, so chips never wrap and all form one row.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int x = 0, lineHeight = 0, height = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Chips are measured with no limit, so each takes its natural text width. A chip wider
            // than the row is not squeezed.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            // The x > 0 test keeps a chip at the start of a row even when that chip alone is too
            // wide, so no empty row is counted.
            if (x > 0 && x + w > maxWidth) {
                height += lineHeight + spacing;
                x = 0;
                lineHeight = 0;
            }
            x += w + spacing;
            // x carries a trailing spacing after each chip, which is removed here. Chips of 100
            // and 80 px with 16 px spacing give x = 212 and a row width of 196.
            widest = Math.max(widest, x - spacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        int width = resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // This is the measure test shifted by the left padding, so wrapping happens at the
            // same chips that onMeasure counted.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    public interface onItemClickListener {
        void onItemClick(int index, String content);
    }
}
