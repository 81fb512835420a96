/*
 * Tracks which SlideLayout views are open so that every other open one can be closed when a new
 * one is touched.
 */
package com.norribex.health.unit;

import com.norribex.health.view.SlideLayout;

import java.util.ArrayList;
import java.util.List;

public class SlideHelper {

    private final List<SlideLayout> mSlides = new ArrayList<>();

    public void onStateChanged(SlideLayout view, boolean open) {
        if (open) {
            mSlides.add(view);
        } else {
            mSlides.remove(view);
        }
    }

    public boolean closeAll(SlideLayout anchor) {
        if (mSlides.size() <= 0) {
            return false;
        }
        boolean hasOpenSlide = false;
        for (int i = 0; i < mSlides.size(); i++) {
            SlideLayout slide = mSlides.get(i);
            // Null entries and the anchor stay in the list. Stepping i back after a removal keeps
            // the next element from being skipped. For example, with [A, anchor, B], A and B are
            // closed and only the anchor is left.
            if (slide != null && slide != anchor) {
                slide.close();
                mSlides.remove(slide);
                i--;
                hasOpenSlide = true;
            }
        }
        return hasOpenSlide;
    }
}
