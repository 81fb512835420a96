/*
 * Vertical NestedScrollView that declines to intercept a drag that has moved further sideways than
 * up or down, so horizontally scrolling children keep the gesture.
 */
package com.norribex.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import com.velvonex.Tools.log;

public class MyScrollView extends NestedScrollView {
    //x坐标，y坐标
    private float mDownPosX;
    /**
     * Where the current gesture went down, used as the origin for the move comparison.
     */
    private float mDownPosY;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        //根据按下和移动x，y坐标，锁定滑动意向
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownPosX = x;
                mDownPosY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaX = Math.abs(x - mDownPosX);
                final float deltaY = Math.abs(y - mDownPosY);
                // Distances are measured from the down point; a move of 30 px across and 10 px
                // down returns false, while equal distances fall through to normal scroll
                // interception.
                if (deltaX > deltaY) {
                    log.e("deltaX > deltaY: false");
                    return false;
                }
                break;
        }

        boolean dispatch = super.onInterceptTouchEvent(event);
        log.e("onInterceptTouchEvent: " + dispatch);
        return dispatch;
    }



}
