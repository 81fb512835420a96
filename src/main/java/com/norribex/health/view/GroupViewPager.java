/*
 * Switches page changes by gesture on and off. When canSwipe is false, both touch hooks return
 * false, so the pager neither intercepts nor handles drags. setCanSwipe also sets the clickability
 * of every tab view in the linked TabLayout. setCurrentItem is not overridden, so calls from code
 * still change pages.
 */
package com.norribex.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * ViewPager whose swiping can be switched off; while it is off the tabs of its TabLayout do not
 * switch pages either.
 */
public class GroupViewPager extends ViewPager {
    private boolean canSwipe = true;
    private TabLayout tabLayout;

    public GroupViewPager(Context context) {
        super(context);
    }

    public GroupViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabLayout(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    public void setCanSwipe(boolean canSwipe) {
        this.canSwipe = canSwipe;
        // The TabLayout's first child is taken as the strip that holds the tab views. setTabLayout
        // must be called before setCanSwipe, or the tabs keep their old state until the next call.
        if (tabLayout != null && tabLayout.getChildCount() > 0 && tabLayout.getChildAt(0) instanceof ViewGroup) {
            ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
            for (int i = 0; i < strip.getChildCount(); i++) {
                strip.getChildAt(i).setClickable(canSwipe);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so while swiping is off the superclass never sees these events.
        return canSwipe && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canSwipe && super.onTouchEvent(ev);
    }
}
