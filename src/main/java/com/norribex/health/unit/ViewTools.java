/*
 * Provides two view helpers: one stops TabLayout tabs from reacting to long presses, and one
 * shrinks a TextView's font until the given content fits its measured width.
 */
package com.norribex.health.unit;

import android.text.Layout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.velvonex.Tools.log;

public class ViewTools {


    public static void hideTooltip(TabLayout tabLayout) {
        // Assumes the TabLayout's first child is the strip holding one view per tab; only tabs
        // present at call time are affected.
        ViewGroup mTabStrip = (ViewGroup)tabLayout.getChildAt(0);
        int tabsCount = mTabStrip.getChildCount();
        for (int i = 0; i < tabsCount; i++) {
            View tabView = mTabStrip.getChildAt(i);
            tabView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so the tab's default long-press
                    // handling does not run.
                    return true;
                }
            });

        }
    }


    public static void refitSpannableString( String content, TextView tv_title, int fontSize) {

        int ems = tv_title.getMeasuredWidth();
        log.e("refitSpannableString:width:" + ems + ",content:" + content);
        // Before layout the measured width is 0, and the method then does nothing.
        if (ems > 0) {
            int width = ems - tv_title.getPaddingLeft() - tv_title.getPaddingRight();
            TextPaint paint = tv_title.getPaint();

            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, fontSize,
                    tv_title.getResources().getDisplayMetrics()));
            if (Layout.getDesiredWidth(content, paint) > width) {
                // Example: 300 px available and 400 px of text gives a scale of 0.75, so font size
                // 20 becomes 15; the int cast rounds down.
                float scale = width / Layout.getDesiredWidth(content, paint);
                log.e("refitSpannableString:scale:" + scale);

                int newFontSize = (int) (scale * fontSize);
                log.e("refitSpannableString:newTextSize:" + newFontSize);

                tv_title.setTextSize(newFontSize);
            } else {
                tv_title.setTextSize(fontSize);
            }
        }
    }


}
