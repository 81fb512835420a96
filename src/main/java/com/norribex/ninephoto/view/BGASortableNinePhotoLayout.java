/*
 * Shows a list of photo paths as square cells, three per row, and rebuilds every child from mData
 * through refresh() on each change; onMeasure and onLayout then size and place them. User actions
 * go to the Delegate. The layout changes data on its own only in removeItem, setData and the
 * long-press-then-tap move. mExchangeFrom is the shared selection state: -1 means none, and data
 * changes reset it. Glide loads each image when its cell is built.
 */
package com.norribex.ninephoto.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norribex.ninephoto.utils.BGAPhotoPickerUtil;

import java.util.ArrayList;

/**
 * 九宫格图片：每行3张，最多9张；可编辑时每张带删除角标，末尾有添加格；
 * 长按一张后再点另一张交换两者位置
 */
public class BGASortableNinePhotoLayout extends ViewGroup {
    /**
     * Photos past the ninth are never built even if mData holds more, and nine photos also hide
     * the plus cell.
     */
    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;
    /**
     * Gap in pixels between cells, used both across and down, computed once from the system
     * density.
     */
    private final int spacing = BGAPhotoPickerUtil.dp2px(4);
    /**
     * setData copies the caller's list into this field, but getData and every delegate callback
     * hand out this same instance.
     */
    private ArrayList<String> mData = new ArrayList<>();
    private Delegate mDelegate;
    private boolean mEditable = true;
    private boolean mPlusEnable = true;
    /**
     * Index of the long-pressed photo waiting for a target cell, or -1 when none is selected.
     */
    private int mExchangeFrom = -1;

    public BGASortableNinePhotoLayout(Context context) {
        super(context);
        // Builds the plus cell at once, because mData starts empty and editing and adding start
        // enabled.
        refresh();
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        refresh();
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void setData(ArrayList<String> photos) {
        // Null clears the grid; copying means later changes to the caller's list do not appear
        // here.
        mData = photos == null ? new ArrayList<>() : new ArrayList<>(photos);
        mExchangeFrom = -1;
        refresh();
    }

    public ArrayList<String> getData() {
        return mData;
    }

    public void removeItem(int position) {
        // Out-of-range indexes are ignored without any callback.
        if (position < 0 || position >= mData.size()) return;
        mData.remove(position);
        // Indexes shift after removal, so a pending selection could otherwise point at a different
        // photo.
        mExchangeFrom = -1;
        refresh();
    }

    public void setEditable(boolean editable) {
        mEditable = editable;
        refresh();
    }

    public void setPlusEnable(boolean plusEnable) {
        mPlusEnable = plusEnable;
        refresh();
    }

    private boolean showPlus() {
        // The plus cell needs editing on, adding enabled and fewer than nine photos; with 9 photos
        // it is hidden.
        return mEditable && mPlusEnable && mData.size() < MAX_COUNT;
    }

    private void refresh() {
        // All cells are discarded and rebuilt, so each listener captures the position that matches
        // the current mData.
        removeAllViews();
        for (int i = 0; i < mData.size() && i < MAX_COUNT; i++) {
            addView(photoCell(i));
        }
        if (showPlus()) addView(plusCell());
        requestLayout();
    }

    private View photoCell(final int position) {
        FrameLayout cell = new FrameLayout(getContext());
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The selected photo gets a light gray backdrop as the move cue.
        image.setBackgroundColor(position == mExchangeFrom ? Color.LTGRAY : Color.parseColor("#F2F2F2"));
        cell.addView(image, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Exceptions thrown while starting the load are printed, and the cell keeps only its
        // background.
        try {
            Glide.with(getContext()).load(mData.get(position)).into(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        cell.setOnClickListener(v -> {
            // A tap on a different cell while one is selected completes the move: the selected
            // photo is removed and reinserted at the tapped index, shifting the others. For
            // example, [A,B,C,D] moved from 0 to 2 gives [B,C,A,D].
            if (mExchangeFrom >= 0 && mExchangeFrom != position) {
                int from = mExchangeFrom;
                String moved = mData.remove(from);
                mData.add(position, moved);
                mExchangeFrom = -1;
                refresh();
                // Called after refresh, so the delegate sees the new order in both the views and
                // models.
                if (mDelegate != null) mDelegate.onNinePhotoItemExchanged(this, from, position, mData);
            } else if (mDelegate != null) {
                mExchangeFrom = -1;
                mDelegate.onClickNinePhotoItem(this, v, position, mData.get(position), mData);
            }
        });
        if (mEditable) {
            // Long-press exists only in edit mode; it marks this cell and rebuilds so the gray cue
            // shows. Returning true consumes the event, so no click follows it.
            cell.setOnLongClickListener(v -> {
                mExchangeFrom = position;
                refresh();
                return true;
            });
            TextView delete = new TextView(getContext());
            delete.setText("\u00D7");
            delete.setTextColor(Color.WHITE);
            delete.setGravity(Gravity.CENTER);
            delete.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
            int size = BGAPhotoPickerUtil.dp2px(20);
            cell.addView(delete, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
            // Only notifies the delegate; the photo stays until removeItem is called.
            delete.setOnClickListener(v -> {
                if (mDelegate != null) mDelegate.onClickDeleteNinePhotoItem(this, v, position, mData.get(position), mData);
            });
        }
        return cell;
    }

    private View plusCell() {
        TextView plus = new TextView(getContext());
        plus.setText("+");
        plus.setTextSize(32);
        plus.setGravity(Gravity.CENTER);
        plus.setTextColor(Color.GRAY);
        plus.setBackgroundColor(Color.parseColor("#F2F2F2"));
        // Passes mData.size(), the index a newly added photo would take.
        plus.setOnClickListener(v -> {
            if (mDelegate != null) mDelegate.onClickAddNinePhotoItem(this, v, mData.size(), mData);
        });
        return plus;
    }

    /**
     * Each cell is one third of the inner width minus two gaps, floored at zero. For example,
     * width 1080 with no padding and spacing 11 gives (1080-22)/3 = 352 px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An unspecified width falls back to the screen width, so the cells still get a size.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) width = BGAPhotoPickerUtil.getScreenWidth();
        int cell = Math.max(0, (width - getPaddingLeft() - getPaddingRight() - spacing * (COLUMNS - 1)) / COLUMNS);
        int count = getChildCount();
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) getChildAt(i).measure(cellSpec, cellSpec);
        // Ceiling division by three. Gaps are counted only between rows: 4 children give 2 rows,
        // so 2*352+11.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * spacing;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every child was measured to the same square, so the first child's width is the cell
        // size.
        int cell = getChildCount() == 0 ? 0 : getChildAt(0).getMeasuredWidth();
        for (int i = 0; i < getChildCount(); i++) {
            // The column is i mod 3 and the row is i div 3; child 4 sits at column 1, row 1.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + spacing);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + spacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    /**
     * Every callback receives the live mData list rather than a copy.
     */
    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models);
    }
}
