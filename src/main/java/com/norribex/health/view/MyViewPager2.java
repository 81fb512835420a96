/*
 * ViewPager that, while showing its first page, does not intercept a rightward, mostly horizontal
 * drag, so another view can handle that swipe instead. dispatchTouchEvent records the down point
 * before interception runs, and the page listener keeps position current.
 */
package com.norribex.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager2 extends ViewPager {


    public MyViewPager2(Context context) {
        super(context);
    }

    public MyViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);


      this.addOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int selected) {

                // position starts at 0, so page 0 is assumed until a page is selected.
                position=selected;
            }

            @Override
            public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    float downX =-1;
    float downY =-1;

    private int position;
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        float differentX = ev.getX() - downX;
        float differentY = ev.getY() - downY;
        // Example: down at x 100, y 50 and a move to x 160, y 60 gives differentX 60 and
        // differentY 10, so on page 0 this returns false.
        if (ev.getAction() == MotionEvent.ACTION_MOVE &&
                position == 0 && differentX > 0 && Math.abs(differentX)
                > Math.abs(differentY)) {
            return false;
        }


        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Cleared on finger up; the next down overwrites these before any move is
                // compared.
                downX = 0;
                downY = 0;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

}
