/*
 * Base for quick-edit tiles: it fills the MainBaseView hooks with the Edit recycler type and
 * item_fast_layout, then sets the title and bottom icon from the BraceletEnum value a subclass
 * supplies. A subclass only picks that value, and getViewType hands it back to callers.
 */
package com.norribex.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.recycler.RecyclerViewType;

/**
 * 快捷编辑view的基类，目前这里应该包含是否支持饮酒安全功能，和环境酒精功能。
 */
public abstract class FastItemBaseView extends MainBaseView {
   private BraceletEnum viewType;
    private TextView tv_type;
    private ImageView iv_bottom_type;

    public FastItemBaseView(Context context) {
        super(context);
    }

    public FastItemBaseView(Context context, int itemWidth, int itemHeight) {
        super(context, itemWidth, itemHeight);
    }

    public FastItemBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerViewType setMainViewType() {
        return RecyclerViewType.Edit;
    }

    @Override
    protected int loadLayout() {
        return R.layout.item_fast_layout;
    }

    @Override
    protected void initUI(View view) {


        // The subclass value is read before initType, whose switch depends on it; it must not be
        // null, because a switch on a null enum throws NullPointerException.
        viewType = setViewType();

        tv_type =  findViewById(R.id.tv_type);
        iv_bottom_type = findViewById(R.id.iv_bottom_type);


        initType();
    }

    protected abstract BraceletEnum setViewType();

    private void initType() {
        // Values other than DrinkSafe and AmbientAlcohol leave the title and icon as the layout
        // defines them.
        switch (viewType) {
            case DrinkSafe:
                tv_type.setText(getResources().getString(R.string.drinkSafeTitle));
                iv_bottom_type.setImageResource(R.mipmap.icon_drinksafe);

                break;
            case AmbientAlcohol:
                tv_type.setText(getResources().getString(R.string.environmentAlcohol));

                iv_bottom_type.setImageResource(R.mipmap.icon_environment);

                break;
        }
    }


    public BraceletEnum getViewType(){
        return viewType;
    }
}
