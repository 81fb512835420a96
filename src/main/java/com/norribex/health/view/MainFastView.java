/*
 * Edit-type card that inflates main_fast_layout as a plain container. initUI binds nothing, and
 * child views are added in order through addVerticalView, on top of MainBaseView's background
 * painting.
 */
package com.norribex.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.norribex.health.R;
import com.norribex.recycler.RecyclerViewType;

public class MainFastView extends MainBaseView {


    public MainFastView(Context context) {
        super(context);
    }

    public MainFastView(Context context, int width, int height) {
        super(context, width, height);
    }

    public MainFastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerViewType setMainViewType() {
        return RecyclerViewType.Edit;
    }

    @Override
    protected int loadLayout() {
        return R.layout.main_fast_layout;
    }

    @Override
    protected void initUI(View baseView) {

    }


    /**
     * The inherited baseView must already be inflated and must be a LinearLayout for the cast;
     * children appear in the order they are added.
     */
    public void addVerticalView(View view){
        ((LinearLayout)baseView).addView(view);
    }
}
