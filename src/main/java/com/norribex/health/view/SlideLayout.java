/*
 * Scrolls its own content sideways between 0 (closed) and the menu width (open).
 * onInterceptTouchEvent takes over the touch once a sideways swipe starts, and onTouchEvent then
 * scrolls directly. On release, setOpen settles the row and animates it through scroller and
 * computeScroll. The open state survives relayout because onLayout scrolls back to the menu width.
 */
package com.norribex.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Row that slides left to show a menu. The first child is the content (full width), the second
 * the menu, laid out to the right of the content. A swipe past half the menu width opens it.
 */
public class SlideLayout extends FrameLayout {
    private final Scroller scroller;
    private final int touchSlop;
    private OnStateChangeListener onStateChangeListener;
    /**
     * Target state; during a drag the scroll position may differ from it.
     */
    private boolean open;
    /**
     * Touch-down position and previous move position; each move scrolls by the change since lastX.
     */
    private float downX, downY, lastX;
    private boolean dragging;

    public SlideLayout(Context context) {
        this(context, null);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    private int getMenuWidth() {
        // Zero without a second child, so such a row cannot be opened.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View content = getChildAt(0);
            View menu = getChildAt(1);
            int contentRight = content.getRight();
            // FrameLayout places both children at the left; the menu is moved to begin at the
            // content's right edge, off view until scrolled in.
            menu.layout(contentRight, menu.getTop(), contentRight + menu.getMeasuredWidth(), menu.getBottom());
        }
        if (open) {
            scrollTo(getMenuWidth(), 0);
        }
    }

    public void setOpen(boolean open, boolean smooth) {
        // Compared before assigning so the listener hears only real changes.
        boolean changed = this.open != open;
        this.open = open;
        int target = open ? getMenuWidth() : 0;
        if (smooth) {
            // The 250 ms scroll runs through computeScroll, which invalidate starts.
            scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 250);
            invalidate();
        } else {
            scroller.forceFinished(true);
            scrollTo(target, 0);
        }
        if (changed && onStateChangeListener != null) {
            onStateChangeListener.onStateChanged(this, open);
        }
    }

    public void close() {
        setOpen(false, true);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            // Keeps redrawing each frame until the scroller finishes.
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // The listener may claim the touch at down, before any child sees the rest of the
                // gesture.
                if (onStateChangeListener != null && onStateChangeListener.onInterceptTouchEvent(this)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // The touch is taken only past touch slop and when more sideways than vertical, so
                // vertical scrolling still reaches the parent. Once taken, the parent is barred
                // from intercepting.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                // Moving the finger left raises scrollX and reveals the menu, and the result is
                // clamped to 0..menu width. With a 200 px menu, a 30 px leftward move from 0 gives
                // 30.
                int scrollX = (int) (getScrollX() + lastX - x);
                scrollTo(Math.max(0, Math.min(scrollX, getMenuWidth())), 0);
                lastX = x;
                dragging = true;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // More than half opens: 101 of 200 opens, while 100 closes.
                    setOpen(getScrollX() > getMenuWidth() / 2, true);
                } else if (open) {
                    close();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    public interface OnStateChangeListener {
        void onStateChanged(SlideLayout layout, boolean open);

        //按下时调用，返回true则拦截触摸
        boolean onInterceptTouchEvent(SlideLayout layout);
    }
}
