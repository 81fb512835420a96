/*
 * Pairs a DragView with a list of rows, one per heart-rate zone, each showing the zone's name,
 * colour and beat range. setSports passes names, colours and boundary fractions to the DragView
 * and builds one row per name. refreshData derives each row's range by multiplying the DragView's
 * current boundaries by maxNumber. When the user drags a boundary, onSelect marks the view as
 * changed, passes the new boundaries to SelectListener and refreshes the rows.
 */
package com.norribex.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norribex.health.R;

public class HeartDragView extends FrameLayout implements DragView.DragViewSelectListener, View.OnClickListener {
    private LinearLayout item_layout;
    private DragView dragView;
    private boolean isUpdate;
    private SelectListener selectListener;
    //最大心率
    private int maxNumber = 200;

    public HeartDragView(Context context) {
        this(context, null);
    }

    public HeartDragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeartDragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View layout = LayoutInflater.from(context).inflate(R.layout.heart_drag_layout, null);
        addView(layout);
        initView();
    }


    private void initView() {
        dragView = findViewById(R.id.dragView);
        dragView.setDragViewSelectListener(this);
        item_layout = findViewById(R.id.item_group);
    }

    //需要设置名称list，颜色list，边界list
    public void setSports(String[] sports, int[] colors, float[] proportions) {
        // Any null array, or a colours array that is not exactly one entry longer than the names,
        // leaves the view unchanged. proportions needs at least one entry per name, because
        // refreshData reads proportions[i] for each row.
        if (sports == null || colors == null || proportions == null) {
            return;
        } else if (sports.length != colors.length - 1) {
            return;
        }
        dragView.setSports(sports);
        dragView.setSportColors(colors);
        dragView.setProportions(proportions);
        item_layout.removeAllViews();
        for (int i = 0; i < sports.length; i++) {
            View item = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_heart, null);
            item.setOnClickListener(this);
            // Each row is inserted at index 0, so the children end up in reverse order.
            // refreshData counts from the last child, which places the first zone at the bottom of
            // the list.
            item_layout.addView(item, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.item_sport_Height)));
        }
        refreshData();
        dragView.invalidate();
    }


    //设置最大心率
    public void setMaxNumber(int max) {
        maxNumber = max;
        refreshData();
        dragView.invalidate();
    }

    public interface SelectListener {
        void onSelectChange(float[] proportions);
    }

    @Override
    public void onSelect(float proportion, int position) {
        // Once set, the flag stays true; no method here resets it.
        isUpdate = true;
        if (selectListener != null) {
            selectListener.onSelectChange(dragView.getProportions());
        }
        refreshData();
    }

    private void refreshData() {
        for (int i = 0; i < item_layout.getChildCount(); i++) {
            View item = item_layout.getChildAt(item_layout.getChildCount() - 1 - i);
            TextView tv_range = item.findViewById(R.id.tv_range);
            TextView tv_title = item.findViewById(R.id.tv_title);
            tv_title.setText(dragView.getSports()[i]);
            CircleColorView iv_circle = item.findViewById(R.id.iv_circle);
            // Zone i uses colour i + 1, so colours[0] is never used for a row.
            iv_circle.setFillColor(dragView.getSportColors()[i + 1]);
            String format = getResources().getString(R.string.time_range);
            float[] proportions = dragView.getProportions();
            float start = proportions[i];
            float end = i < proportions.length - 1 ? proportions[i + 1] : 1;
            int startNumber = (int) (maxNumber * start);
            int endNumber = (int) (maxNumber * end);
            // Every range except the last ends one beat before the next one starts, so
            // neighbouring ranges do not share a value. With a maximum of 200 and boundaries {0.5,
            // 0.6}, zone 0 covers 100–119 and zone 1 covers 120–200.
            if (end != 1) {
                endNumber--;
            }
            tv_range.setText(String.format(format, startNumber, endNumber));
        }
    }

    public float[] getProportions() {
        return dragView.getProportions();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < item_layout.getChildCount(); i++) {
            if (v == item_layout.getChildAt(i)) {

                return;
            }
        }
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
