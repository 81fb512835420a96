/*
 * Fixed-type card that inflates main_edit_layout and binds no data. It only adds the shared top
 * margin and inherits MainBaseView's background painting.
 */
package com.norribex.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.norribex.health.R;
import com.norribex.recycler.RecyclerViewType;

public class MainEditButtonView extends MainBaseView {


    public MainEditButtonView(Context context) {
        super(context);
    }

    public MainEditButtonView(Context context, int width, int height) {
        super(context, width, height);
    }

    public MainEditButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected int loadLayout() {
        return R.layout.main_edit_layout;
    }

    /**
     * The only setup is the same public_view_margin top margin that the data cards use.
     */
    @Override
    protected void initUI(View baseView) {
        setMargin(0,getDimension(R.dimen.public_view_margin),0,0);
    }

    /**
     * Fixed, unlike the Edit type that the data cards in this package return.
     */
    @Override
    protected RecyclerViewType setMainViewType() {
        return RecyclerViewType.Fixed;
    }


}
