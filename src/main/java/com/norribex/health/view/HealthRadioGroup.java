/*
 * Lays out radio buttons in a single horizontal row, each labelled with three lines: title, value
 * and unit, built as styled text. addButton creates a button with no check mark, equal weight and
 * centred text, and stores it back in the RadioButtonShowObj. updataButton rebuilds that label
 * from the button's current checked state, so callers call it again after a check change or a new
 * value to refresh the colours and text.
 */
package com.norribex.health.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norribex.health.R;
import com.norribex.health.view.object.RadioButtonShowObj;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public class HealthRadioGroup extends RadioGroup {
    public HealthRadioGroup(Context context) {
        super(context);
        initUI();
    }

    public HealthRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    private void initUI() {
        setOrientation(HORIZONTAL);
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

            }
        });
    }

    public void addButton(RadioButtonShowObj obj) {
        RadioButton radioButton = new RadioButton(getContext());
        radioButton.setButtonDrawable(null);
        // A newly created button is unchecked, so its first label always uses the unchecked
        // colours.
        radioButton.setText(generateCenterSpannableText(obj, radioButton.isChecked()));
        radioButton.setTextColor(getResources().getColor(R.color.device_status));
        radioButton.setBackgroundResource(R.drawable.temp_radiobutton_bg);
        obj.setRadioButton(radioButton);
        addView(radioButton, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutParams params = (LayoutParams) radioButton.getLayoutParams();
        // Giving every button a weight of 1 splits the row's width equally among them.
        params.weight = 1;
        params.leftMargin = 0;
        SmartUtil.dp2px(1);
        params.rightMargin = 0;
        SmartUtil.dp2px(1);
        radioButton.setGravity(Gravity.CENTER);
    }

    public void updataButton(RadioButtonShowObj obj) {
        obj.getRadioButton().setText(generateCenterSpannableText(obj, obj.getRadioButton().isChecked()));
    }

    public void setOnCleckedCallback() {

    }

    /**
     * The title and its newline take [0, end1), the value takes [end1, end2), and the second
     * newline plus the unit take [end2, length). For example, title "HR", value "72" and unit
     * "bpm" give "HR\n72\nbpm" with end1 = 3 and end2 = 5. The value is drawn at 1.5× size and the
     * unit at 0.7×. When checked, all three parts use white_back. When unchecked, the title and
     * unit use grey_text_light and the value uses colorBlack.
     */
    private SpannableString generateCenterSpannableText(RadioButtonShowObj obj, boolean isChecked) {
        int start1 = 0;
        int end1 = obj.getTitle().length() + 1;
        int end2 = obj.getValue().length() + end1;
        SpannableString spannableString = new SpannableString(obj.getTitle() + "\n" + obj.getValue() + "\n" + obj.getUnit());
        spannableString.setSpan(new RelativeSizeSpan(1.5f), end1, end2, 0);
        spannableString.setSpan(new RelativeSizeSpan(0.7f), end2, spannableString.length(), 0);
        if (isChecked) {
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white_back)), start1, end1, 0);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white_back)), end2, spannableString.length(), 0);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white_back)), end1, end2, 0);
        } else {
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.grey_text_light)), start1, end1, 0);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.grey_text_light)), end2, spannableString.length(), 0);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlack)), end1, end2, 0);
        }
        return spannableString;
    }
}
