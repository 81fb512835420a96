/*
 * A full-screen popup base that inflates the layout named by a subclass in its constructor and
 * sets it up as a focusable popup that closes on outside touch, with a transparent background and
 * a slide animation style.
 */
package com.norribex.health.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.norribex.health.R;

public abstract class BottomBasePopWindow extends PopupWindow {

    protected View view;
    protected Context context;

    public BottomBasePopWindow(Context context) {
        super(context);
        this.context = context;
        // The abstract method runs before the subclass's field initializers, so it must return a
        // constant layout id.
        view = LayoutInflater.from(context).inflate(
                setContentView(), null);
        initPop();
    }

    private void initPop() {
        setOutsideTouchable(true);
        setContentView(view);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable colorDrawable = new ColorDrawable(0);
        setBackgroundDrawable(colorDrawable);
        setAnimationStyle(R.style.take_popWin_anim);
        setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // This call replaces the mode set on the line before, so the popup ends up using
        // adjust-resize.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public abstract int setContentView();
}
