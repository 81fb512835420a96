/*
 * Wraps an inflated layout that holds a time label and an on/off switch. It swaps the switch thumb
 * image with the switch state and passes user toggles to a DrinkRemindCallback. setRemindSwitch
 * changes the switch from code and can hold back that callback through isCallback, which
 * onCheckedChanged reads and then sets back to true. setDrinkTime writes a time given in hours to
 * the label as hours or minutes, and showFloat shows or removes the whole view.
 */
package com.norribex.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.norribex.health.R;

public class DrinkFlaotActionView extends FrameLayout implements CompoundButton.OnCheckedChangeListener {
    private Switch         switch_drink;
    private TextView       tv_time;
    /**
     * When false, the next checked-state change updates the thumb but skips the callback. Both
     * setRemindSwitch and onCheckedChanged set it back to true.
     */
    private boolean        isCallback  = true;

    public DrinkFlaotActionView(Context context) {
        this(context,null);
    }

    public DrinkFlaotActionView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }


    public DrinkFlaotActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_drink_action, this);
        initView();
    }

    private DrinkRemindCallback drinkRemindCallback;

    public void setDrinkRemindCallback(DrinkRemindCallback drinkRemindCallback) {
        this.drinkRemindCallback = drinkRemindCallback;
    }



    private void initView() {
        tv_time = findViewById(R.id.tv_time);
        switch_drink = findViewById(R.id.switch_drink);
        switch_drink.setOnCheckedChangeListener(this);
        // The listener fires only on later changes, so the thumb for the state set in the layout
        // is chosen here.
        switch_drink.setThumbDrawable(switch_drink.isChecked() ? getContext().getDrawable(R.drawable.ic_tixinglan)
                : getContext().getDrawable(R.drawable.ic_tixinghui));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.switch_drink) {
            switch_drink.setThumbDrawable(isChecked ? getContext().getDrawable(R.drawable.ic_tixinglan)
                    : getContext().getDrawable(R.drawable.ic_tixinghui));
            if (drinkRemindCallback != null && isCallback) {
                drinkRemindCallback.onSwitchCheck(isChecked);
            }
            isCallback = true;
        }
    }


    /**
     * 设置提醒开关
     */
    public void setRemindSwitch(boolean isChecked, boolean isCallback) {
        // setChecked calls onCheckedChanged straight away when the state actually changes, so the
        // flag applies to exactly that call. If the state is already the same, no call happens and
        // the flag is restored on the next line.
        this.isCallback = isCallback;
        switch_drink.setChecked(isChecked);
        this.isCallback = true;
    }

    public void showFloat(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }

    public void setDrinkTime(float drinkTime) {
        // A value of 1 hour or more is shown through the float_1f string followed by the hour
        // string. Below 1 it is shown as truncated minutes, e.g. 0.75 gives 45 and 0.99 gives 59.
        // Zero or a negative value leaves the label unchanged.
        if (drinkTime >= 1.0f) {
            tv_time.setText(getContext().getString(R.string.float_1f, drinkTime) + getContext().getString(R.string.hour));
        } else if (drinkTime > 0 && drinkTime < 1.0f) {
            tv_time.setText((int) (drinkTime * 60) + getContext().getString(R.string.time_minute));
        }

    }

    public interface DrinkRemindCallback {
        void onSwitchCheck(boolean isChecked);
    }
}
