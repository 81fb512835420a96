package com.norribex.health.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * CheckBox that can be kept from being unchecked by a tap (single choice: a checked box stays
 * checked until another is chosen).
 */
public class MyCheckBox extends AppCompatCheckBox {
    private boolean allowUnSelect = true;

    public MyCheckBox(Context context) {
        super(context);
    }

    public MyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAllowUnSelect(boolean allowUnSelect) {
        this.allowUnSelect = allowUnSelect;
    }

    @Override
    public void toggle() {
        if (isChecked() && !allowUnSelect) {
            return;
        }
        super.toggle();
    }
}
