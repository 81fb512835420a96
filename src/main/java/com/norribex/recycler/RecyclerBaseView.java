/*
 * Base for item views placed in the grid. Each subclass names its view type, its layout resource
 * and how to set up the inflated content. The constructors run these three hooks in a fixed order
 * and add the result to this LinearLayout at full size. setMargin later adjusts spacing through
 * whatever layout params the view currently has.
 */
package com.norribex.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

abstract public class RecyclerBaseView extends LinearLayout {
    private RecyclerViewType mainViewType;
    protected View baseView;

    /**
     * These run from the superclass constructor, before the subclass's field initializers and
     * constructor body, so they must not depend on subclass state.
     */
    abstract protected RecyclerViewType setMainViewType();
    protected abstract int loadLayout();
    protected abstract void initUI(View item);


    private float elevationValue = 5;
    private float translationZ = 5;

    public RecyclerBaseView(Context context) {
        super(context);
        initRbaseView();
    }

    public RecyclerBaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initRbaseView();
    }

    public RecyclerBaseView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRbaseView();
    }

    private void initRbaseView(){
        mainViewType = setMainViewType();
        int baseID = loadLayout();
        // Inflating with no parent drops the layout root's own size, so the result is added with
        // MATCH_PARENT in both directions.
        View item = LinearLayout.inflate(getContext(),baseID,null);
        addView(item,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        this.baseView = item;
        initUI(item);
    }

    public RecyclerViewType getMainViewType() {
        return mainViewType;
    }
    /// 设置间隔
    public void setMargin(float left, float top, float right, float bottom) {
        ViewGroup.MarginLayoutParams layoutParams;
        // Inside the grid the existing params are changed in place. Otherwise new margin params
        // keep the current width and height, or fill the parent when there are no params. Values
        // are cut to whole pixels, so 7.9 becomes 7.
        if(getLayoutParams() != null && getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            layoutParams = (GridLayoutManager.LayoutParams)getLayoutParams();
        }
        else  if(getLayoutParams() != null){
            layoutParams = new ViewGroup.MarginLayoutParams(getLayoutParams().width,getLayoutParams().height);
        } else {
            layoutParams = new ViewGroup.MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        layoutParams.leftMargin = (int)left;
        layoutParams.topMargin = (int)top;
        layoutParams.rightMargin = (int)right;
        layoutParams.bottomMargin = (int)bottom;
        setLayoutParams(layoutParams);


    }

}
