/*
 * Wraps a two-column linked options picker that is inflated from a layout. Callers supply the left
 * items together with one list of right items per left item. They can preset both selections by
 * index and read back the selected indices. All constructors chain to the three-argument one,
 * which inflates the layout before looking up the picker.
 */
package com.norribex.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.norribex.health.R;
import com.norribex.health.help.PickerUtils;
import com.zyyoona7.picker.OptionsPickerView;

import java.util.List;

public class LinkedSelectView extends FrameLayout {
    private OptionsPickerView<String> optionsPickerView;

    public LinkedSelectView(Context context) {
        this(context,null);
    }

    public LinkedSelectView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LinkedSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation has to come before initView, because findViewById only finds the picker once
        // it is in this view's hierarchy; otherwise optionsPickerView would stay null.
        LayoutInflater.from(context).inflate(R.layout.linked_layout,this);
        initView();
    }

    private void initView() {
        optionsPickerView= findViewById(R.id.options_picker_view);
        PickerUtils.initOptionsView(getContext(),optionsPickerView);
    }

    /**
     * options2Items is indexed in step with options1Items: entry i holds the right-column choices
     * for left item i.
     */
    public void setLinkedData(List<String> options1Items, List<List<String>> options2Items){
        optionsPickerView.setLinkageData(options1Items,options2Items);
    }

    /**
     * The right index counts within the sub-list that belongs to the chosen left item, so the left
     * position is set first.
     */
    public void setShowValue(int leftIndex,int rightIndex){
        optionsPickerView.setOpt1SelectedPosition(leftIndex);
        optionsPickerView.setOpt2SelectedPosition(rightIndex);


    }

    /**
     * Returns a position index into the left list, not the item text.
     */
    public int getLeftSelctValue(){
        return optionsPickerView.getOpt1SelectedPosition();
    }


    public int getRightSelctValue(){
        return optionsPickerView.getOpt2SelectedPosition();
    }


}
