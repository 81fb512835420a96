/*
 * Builds two SlideLayout rows that share one SlideHelper and checks that opening one row and then
 * touching the other closes the first. Each row's listener records the row's latest state in a map
 * and passes the change on to the helper. A touch on a row makes the listener call closeAll for
 * that row.
 */
package com.norribex.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.norribex.health.unit.SlideHelper;
import com.norribex.health.view.SlideLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * In the device and record lists only one swipe menu stays open: touching a row closes the
 * others (SlideHelper over SlideLayout).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlideHelperTest {

    @Test
    public void touchingOneRowClosesTheOtherOpenRow() {
        Context context = RuntimeEnvironment.getApplication();
        // A single helper serves both rows; that sharing is what lets a touch on one row reach the
        // other.
        final SlideHelper helper = new SlideHelper();
        final Map<SlideLayout, Boolean> state = new HashMap<>();
        SlideLayout first = row(context, helper, state);
        SlideLayout second = row(context, helper, state);

        // Opens the first row; its listener records true and reports the change to the helper.
        first.setOpen(true, false);
        assertTrue(state.get(first));

        // closeAll for second is what a touch on second runs. It must return true and leave first
        // recorded as closed.
        assertTrue(helper.closeAll(second));
        assertEquals(Boolean.FALSE, state.get(first));
    }

    private SlideLayout row(Context context, final SlideHelper helper, final Map<SlideLayout, Boolean> state) {
        SlideLayout layout = new SlideLayout(context);
        layout.addView(new View(context));
        layout.addView(new View(context));
        layout.setOnStateChangeListener(new SlideLayout.OnStateChangeListener() {
            @Override
            public void onStateChanged(SlideLayout layout, boolean open) {
                // Records the state before telling the helper, so the map always holds each row's
                // latest reported state.
                state.put(layout, open);
                helper.onStateChanged(layout, open);
            }

            @Override
            public boolean onInterceptTouchEvent(SlideLayout layout) {
                helper.closeAll(layout);
                return false;
            }
        });
        return layout;
    }
}
