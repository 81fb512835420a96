/*
 * Pairs a statistics button's display texts with the RadioButton that shows them; the texts are
 * fixed by the constructor, and the button is attached later through setRadioButton.
 */
package com.norribex.health.view.object;

import android.widget.RadioButton;

/**
 * 统计按钮显示的标题、数值、单位，及对应的按钮
 */
public class RadioButtonShowObj {
    private String title;
    /**
     * Already text, so any number formatting happens before it is stored.
     */
    private String value;
    private String unit;
    /**
     * Null until setRadioButton is called.
     */
    private RadioButton radioButton;

    public RadioButtonShowObj(String title, String value, String unit) {
        this.title = title;
        this.value = value;
        this.unit = unit;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public RadioButton getRadioButton() {
        return radioButton;
    }

    public void setRadioButton(RadioButton radioButton) {
        this.radioButton = radioButton;
    }
}
