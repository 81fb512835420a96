/*
 * Builds a horizontal row of equal-width, text-only radio buttons from a title array and reports
 * the chosen one as a time type. setContents rebuilds the children and checks the first, which
 * runs the group's checked-change listener. That listener restyles every child, remembers the
 * checked button in selectRB and passes its child index to the callback, which picks the
 * EnumTimeType constant at that position in declaration order. Set the callback before setContents
 * if the first-button selection should be reported.
 */
package com.norribex.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norribex.health.R;
import com.norribex.health.chart.EnumTimeType;
import com.velvonex.Tools.log;

public class MyRadioGroup extends RadioGroup {

    private String[] titles;
    private MyRadioGroupCallback callback;
    /**
     * Last button the listener saw as checked; null until the first check, which getSelectTitle
     * turns into an empty string.
     */
    private RadioButton selectRB;

    public MyRadioGroup(Context context) {
        this(context, null);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
    }

    /**
     * Replaces all buttons; a null or empty array leaves the group with no children and sends no
     * selection event.
     */
    public void setContents(String[] titles){
        this.titles = titles;
        removeAllViews();
        addRadioButtons();
    }

    private void addRadioButtons() {
        if (titles != null && titles.length > 0) {
            for (int i = 0; i < titles.length; i++) {
                RadioButton rb = createRadioButton(titles[i]);
                // Width 0 with weight 1 splits the row evenly, so three titles each get a third of
                // the width.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                rb.setGravity(Gravity.CENTER);
                rb.setLayoutParams(lp);
                addView(rb);
                if (i == 0) {
                    // Checked after addView so the group sees the change and its listener styles
                    // and reports position 0.
                    rb.setChecked(true);
                }
            }
        }
    }

    private RadioButton createRadioButton(String title) {
        RadioButton rb = new RadioButton(getContext());
        rb.setGravity(Gravity.CENTER);
        // Removing the button drawable leaves only the selector background and the text to show
        // the state.
        rb.setButtonDrawable(null);
        rb.setBackgroundResource(R.drawable.selector_radiobutton);
        rb.setText(title);
        rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.radioButtonSize));
        rb.setTextColor(getResources().getColor(R.color.grey_text_light));
        rb.setMaxLines(1);
        return rb;
    }

    private void setSelectStatus(RadioButton rb) {
        rb.setTextColor(getResources().getColor(R.color.blue_color_2E78E7));
        rb.getPaint().setFakeBoldText(true);//模拟粗体
    }

    private void setUnSelectStatus(RadioButton rb) {
        rb.setTextColor(getResources().getColor(R.color.grey_text_light));
        rb.getPaint().setFakeBoldText(false);//false 还原
    }

    public void setOnSelectCallback(MyRadioGroupCallback callback) {
        this.callback = callback;
    }

    public String getSelectTitle() {
        if (selectRB != null) {
            return selectRB.getText().toString();
        }
        return "";
    }

    private void sendSelectEvent(int pos) {
        if (callback != null) {
            callback.SelectTimeType(EnumTimeType.values()[pos]);
        }
    }

    class MyOnCheckedChangeListener implements OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            log.e(checkedId + "");
            // Children are matched by the id the group reports as checked; i is both the child
            // position and the title index.
            for (int i = 0; i < getChildCount(); i++) {
                RadioButton rb = (RadioButton) getChildAt(i);
                if (rb.getId() == checkedId) {
                    selectRB = rb;
                    setSelectStatus(rb);
                    sendSelectEvent(i);
                } else {
                    setUnSelectStatus(rb);
                }
            }
        }
    }

}
