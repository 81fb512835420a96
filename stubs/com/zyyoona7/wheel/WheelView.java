/*
 * Stand-in for zyyoona7 WheelPicker's WheelView (com.zyyoona7.wheel, not served here): a plain
 * drawn wheel. Rows are the items' toString() (or a number format), the middle row is the
 * selection; dragging moves it row by row and the new position is reported to the owner.
 */
package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends View {
    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<T> data = new ArrayList<>();
    private int selectedPosition;
    private int visibleItems = 5;
    private float lineSpacing;
    private int normalColor = Color.GRAY;
    private int selectedColor = Color.BLACK;
    private int dividerColor = Color.LTGRAY;
    private int selectedRectColor = Color.TRANSPARENT;
    private boolean showDivider = true;
    private boolean drawSelectedRect;
    private boolean resetSelectedPosition;
    private String integerFormat;
    private float downY;
    private int downPosition;
    private OnItemSelectedListener<T> listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(px(TypedValue.COMPLEX_UNIT_SP, 16));
        lineSpacing = px(TypedValue.COMPLEX_UNIT_DIP, 12);
        linePaint.setStrokeWidth(px(TypedValue.COMPLEX_UNIT_DIP, 1));
    }

    private float px(int unit, float value) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        if (resetSelectedPosition || selectedPosition >= this.data.size()) selectedPosition = 0;
        requestLayout();
        invalidate();
    }

    public List<T> getData() {
        return data;
    }

    public T getSelectedItemData() {
        return selectedPosition < data.size() ? data.get(selectedPosition) : null;
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public void setSelectedItemPosition(int position) {
        if (data.isEmpty()) return;
        selectedPosition = Math.max(0, Math.min(position, data.size() - 1));
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    public void setVisibleItems(int visibleItems) {
        this.visibleItems = Math.max(1, visibleItems | 1);
        requestLayout();
    }

    public void setTextSize(float size, boolean isSp) {
        textPaint.setTextSize(isSp ? px(TypedValue.COMPLEX_UNIT_SP, size) : size);
        requestLayout();
    }

    public void setLineSpacing(float spacing, boolean isDp) {
        lineSpacing = isDp ? px(TypedValue.COMPLEX_UNIT_DIP, spacing) : spacing;
        requestLayout();
    }

    public void setNormalItemTextColor(int color) {
        normalColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        invalidate();
    }

    public void setDrawSelectedRect(boolean drawSelectedRect) {
        this.drawSelectedRect = drawSelectedRect;
        invalidate();
    }

    public void setSelectedRectColor(int color) {
        selectedRectColor = color;
        invalidate();
    }

    public void setResetSelectedPosition(boolean resetSelectedPosition) {
        this.resetSelectedPosition = resetSelectedPosition;
    }

    /** Integer items are shown with this format, e.g. "%02d". */
    public void setIntegerNeedFormat(String integerFormat) {
        this.integerFormat = integerFormat;
        invalidate();
    }

    protected String itemText(T item) {
        if (item instanceof Integer && integerFormat != null) return String.format(integerFormat, item);
        return String.valueOf(item);
    }

    private float rowHeight() {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        return metrics.descent - metrics.ascent + lineSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (T item : data) widest = Math.max(widest, textPaint.measureText(itemText(item)));
        int width = resolveSize((int) (widest + lineSpacing * 2) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (rowHeight() * visibleItems) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        float top = centerY - row / 2f;
        if (drawSelectedRect) {
            linePaint.setColor(selectedRectColor);
            canvas.drawRect(0, top, getWidth(), top + row, linePaint);
        }
        if (showDivider) {
            linePaint.setColor(dividerColor);
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, top + row, getWidth(), top + row, linePaint);
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = centerY - (metrics.ascent + metrics.descent) / 2f;
        int half = visibleItems / 2;
        for (int i = -half; i <= half; i++) {
            int position = selectedPosition + i;
            if (position < 0 || position >= data.size()) continue;
            textPaint.setColor(i == 0 ? selectedColor : normalColor);
            canvas.drawText(itemText(data.get(position)), getWidth() / 2f, baseline + i * row, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downPosition = selectedPosition;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setSelectedItemPosition(downPosition - Math.round((event.getY() - downY) / rowHeight()));
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getY() - downY) < rowHeight() / 2) {
                    // a tap on a row above or below the middle selects that row
                    setSelectedItemPosition(selectedPosition + Math.round((event.getY() - getHeight() / 2f) / rowHeight()));
                }
                if (listener != null) listener.onItemSelected(this, getSelectedItemData(), selectedPosition);
                return true;
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
