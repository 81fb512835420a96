/*
 * A WebView that records where each touch goes down and logs down, move and up events. On every
 * down it asks its parent not to intercept the gesture, so an enclosing scrolling container does
 * not take over drags inside the page. Both overrides pass each event on to WebView unchanged and
 * return its result.
 */
package com.norribex.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.velvonex.Tools.log;

public class HealthWebView extends WebView {
    /**
     * These hold the coordinates of the last down event. They are -1 before the first touch and
     * reset to 0 on each up.
     */
    float downX = -1;
    float downY = -1;
    /**
     * This factor is used only in the logged check of whether vertical movement exceeds 0.8× the
     * horizontal movement; for example, moveX 100 and moveY 90 give 80 < 90, which is true.
     */
    private float scan = 0.8f;

    public HealthWebView(Context context) {
        super(context);
    }

    public HealthWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HealthWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HealthWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: { // touch屏幕（ACTION_DOWN）时执行
                downX = event.getX();
                downY = event.getY();
                log.i("onTouchEvent:MotionEvent.ACTION_DOWN downX:" + downX +",downY:"+downY);
                break;
            }
            case MotionEvent.ACTION_MOVE: { // 手指在屏幕上滑动（ACTION_MOVE）时执行
                log.i("onTouchEvent:MotionEvent.ACTION_MOVE ev.getX():" + event.getX()+",ev.getY()"+event.getY());
                // The movement is measured from the down position, which both overrides record for
                // the same event.
                float moveX = event.getX() - downX;
                float moveY = event.getY() - downY;
                log.i("Math:moveX:"+moveX+",moveY:"+moveY+" "+(Math.abs(moveX)*scan <Math.abs(moveY)));
                log.i("getTop:" + getTop());
                break;
            }
            case MotionEvent.ACTION_UP: { // 手指离开屏幕（ACTION_UP）时执行
                log.i("onTouchEvent:MotionEvent.ACTION_UP");
                downX = 0;
                downY = 0;
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: { // touch屏幕（ACTION_DOWN）时执行
                // dispatchTouchEvent sees the down event before onTouchEvent. The request made
                // here holds for the rest of the gesture, and the parent clears it at the next
                // down.
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = event.getX();
                downY = event.getY();
                log.i("dispatchTouchEvent:MotionEvent.ACTION_DOWN downX:" + downX +",downY:"+downY);
                break;
            }
            case MotionEvent.ACTION_MOVE: { // 手指在屏幕上滑动（ACTION_MOVE）时执行
                log.i("dispatchTouchEvent:MotionEvent.ACTION_MOVE");
                break;
            }
            case MotionEvent.ACTION_UP: { // 手指离开屏幕（ACTION_UP）时执行
                log.i("dispatchTouchEvent:MotionEvent.ACTION_UP");
                downX = 0;
                downY = 0;
                break;
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
