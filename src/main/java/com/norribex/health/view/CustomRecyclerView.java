/*
 * A swipe-to-reveal list: a horizontal drag scrolls the touched item's root view sideways, up to
 * the layout width of that item's second child, and on release it animates fully open or closed.
 * onInterceptTouchEvent takes over a gesture once it moves past the touch slop, and onTouchEvent
 * then moves and snaps the item. downTouch and onTouchEvent share the current item, the last
 * opened item, the last touch point and the scroll limit. The Scroller animation is advanced in
 * computeScroll on each redraw.
 */
package com.norribex.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

public class CustomRecyclerView extends RecyclerView {

    private Context mContext;
    /**
     * The down position, used only for the slop test in onInterceptTouchEvent.
     */
    private float touchDownX;
    private float touchDownY;
    private boolean mScrolling;
    /**
     * itemRoot is the item under the current gesture; itemRootLast is the one most recently
     * opened, so it can be closed on the next touch.
     */
    private View itemRoot, itemRootLast;
    private Scroller mScroller;
    /**
     * mlastX of 0 means there is no active drag; it is reset after ACTION_UP, and MOVE or UP
     * events with mlastX at or below 0 are passed straight to super.
     */
    private int mlastX = 0, mlastY = 0;
    /**
     * The furthest the item may scroll, read from the layout params width of the item's second
     * child; it is 0 when the item has fewer than two children.
     */
    private int maxLength = 0;

    public CustomRecyclerView(Context context) {
        this(context, null);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // A linear interpolator makes the snap animation move at constant speed.
        mScroller = new Scroller(context, new LinearInterpolator(context, null));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = e.getX();
                touchDownY = e.getY();
                mScrolling = false;
                downTouch(e);
                // Always false on down, so children still receive the press.
                return mScrolling;
            case MotionEvent.ACTION_MOVE:
                // 判断滑动的距离大于系统所接受的最小距离
                int scaledTouchSlop = ViewConfiguration.get(
                        getContext()).getScaledTouchSlop();
                // Intercepts once either axis moves at least the slop; for example, with a slop of
                // 8, a 10 px move takes over the gesture. Vertical drags are intercepted too, and
                // onTouchEvent later decides the direction.
                if (Math.abs(touchDownX - e.getX()) >= scaledTouchSlop
                        || Math.abs(touchDownY - e.getY()) >= scaledTouchSlop) {
                    mScrolling = true;
                } else {
                    mScrolling = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                mScrolling = false;
                break;
            default:
                break;
        }

        return mScrolling;
    }

    private void downTouch(MotionEvent e) {
        mlastX = (int) e.getX();
        mlastY = (int) e.getY();
        View view = findChildViewUnder((int) e.getX(), (int) e.getY());
        if (view == null) {
            itemRoot = null;
            // A touch on empty space closes whichever item was last opened.
            if (itemRootLast != null) {
                itemRootLast.scrollTo(0, 0);
                invalidate();
            }
            return;
        }
        // 关闭上个菜单
        ViewHolder view_holder = getChildViewHolder(view);
        // Touching the same item keeps it open; touching a different item closes the previous one.
        if (itemRootLast != null && itemRootLast != view_holder.itemView) {
            itemRootLast.scrollTo(0, 0);
            invalidate();
        }
        // Only a ViewGroup item with at least two children can slide; otherwise the limit of 0
        // keeps it fixed.
        if ((view_holder.itemView instanceof ViewGroup) && ((ViewGroup) view_holder.itemView).getChildCount() > 1) {
            View fixedView = ((ViewGroup) view_holder.itemView).getChildAt(1);
            maxLength = fixedView.getLayoutParams().width;
        } else {
            maxLength = 0;
        }
        itemRootLast = itemRoot = view_holder.itemView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int curX = (int) ev.getX();
        int curY = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mlastX = curX;
                mlastY = curY;
                // Here the last opened item is always closed, even when the same item is touched
                // again.
                if (itemRootLast != null) {
                    itemRootLast.scrollTo(0, 0);
                    invalidate();
                }
                //获得ItemView
                View view = findChildViewUnder(curX, curY);
                if (view == null) {
                    itemRoot = null;
                    return super.onTouchEvent(ev);
                }
                ViewHolder view_holder = getChildViewHolder(view);
                if (view_holder.itemView instanceof ViewGroup && ((ViewGroup) view_holder.itemView).getChildCount() > 1) {
                    View fixedView = ((ViewGroup) view_holder.itemView).getChildAt(1);
                    maxLength = fixedView.getLayoutParams().width;
                }
                itemRoot = itemRootLast = view_holder.itemView;
                break;
            case MotionEvent.ACTION_MOVE:
                if (itemRoot == null) {
                    return super.onTouchEvent(ev);
                }
                if (mlastX <= 0) {
                    return super.onTouchEvent(ev);
                }
                // Only moves that are mainly horizontal scroll the item. Dragging left increases
                // scrollX: with scrollX 0, last x 200 and current x 180, the new value is 20,
                // clamped to the range 0 to maxLength.
                if ((Math.abs(mlastX - curX) > 0) &&
                        (Math.abs(mlastX - curX) > Math.abs(mlastY - curY))) {
                    int scrollX = itemRoot.getScrollX();
                    int newScrollX = scrollX + mlastX - curX;
                    if (newScrollX < 0) {
                        newScrollX = 0;
                    } else if (newScrollX > maxLength) {
                        newScrollX = maxLength;
                    }
                    itemRoot.scrollTo(newScrollX, 0);
                }
                // Storing the last point on every move keeps each step's delta incremental.
                mlastX = curX;
                mlastY = curY;
                break;
            case MotionEvent.ACTION_UP:
                if (itemRoot == null || mlastX <= 0) {
                    return super.onTouchEvent(ev);
                }
                //判断是展开还是关闭
                // 获取 scrollX
                int scrollX = itemRoot.getScrollX();
                int newScrollX = 0;
                // Snaps at half the limit: with maxLength 200, a scrollX of 120 opens to 200,
                // while 100 closes to 0.
                if (scrollX <= maxLength / 2) {//关闭
                    newScrollX = 0;
                } else {//展开
                    newScrollX = maxLength;
                }
                // Only starts the animation; invalidate triggers computeScroll, which applies each
                // step to the item.
                mScroller.startScroll(scrollX, 0, newScrollX - scrollX, 0);
                invalidate();
                // Resets the no-drag sentinel checked in ACTION_MOVE and ACTION_UP.
                mlastX = 0;
                mlastY = 0;
                break;
        }
        // The events also go to RecyclerView, so the list itself can still scroll.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Returns true while the animation runs; the current offset is applied to both references,
        // which usually point to the same item after a down.
        if (mScroller.computeScrollOffset()) {
            if (itemRoot != null) {
                itemRoot.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
                if (itemRootLast != null) {
                    itemRootLast.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
                }
            }
        }
        invalidate();
    }

    /**
     * Closes the last opened item at once, without animation.
     */
    public void resetItem() {
        if (itemRootLast != null && itemRootLast != null) {
            itemRootLast.scrollTo(0, 0);
            invalidate();
        }
    }
}
