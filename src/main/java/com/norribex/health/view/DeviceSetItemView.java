/*
 * A reusable settings row: initUI binds the child views, and setItemStyle picks which children are
 * visible from a style number and fills them from a DeviceSetItemObj. Both switch toggles and
 * right-arrow taps are reported to a single ViewDeviceControlCallback together with this row's
 * control type. Disabling the row dims its controls and intercepts touches so that its children do
 * not get them.
 */
package com.norribex.health.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.health.enmutype.DeviceControlType;
import com.norribex.health.view.object.DeviceSetItemObj;
import com.norribex.recycler.RecyclerViewType;

/**设备设置的公用View
 *
 */
public class DeviceSetItemView extends MainBaseView implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private TextView tv_title;
    private TextView tv_hint;
    private Switch switch_set;
    private TextView tv_status;
    private ImageView iv_right;
    private ImageView iv_item_icon;
    private View bottom_line;
    private DeviceSetItemObj itemObj;
    private ViewDeviceControlCallback deviceControlCallback;
    private CircleColorView pointColor;

    /**
     * Every event this row reports carries this type; it stays None unless the four-argument
     * constructor is used.
     */
    private DeviceControlType controlType=DeviceControlType.None;

    public DeviceSetItemView(Context context) {
        super(context);
    }

    public DeviceSetItemView(Context context, int defStyle, int a) {
        super(context, defStyle, a);
    }
    /**
     * @param controlType DeviceControlType 控制类型
     */
    public DeviceSetItemView(Context context, int defStyle, int a, DeviceControlType controlType) {
        super(context, defStyle, a);
        this.controlType=controlType;
    }
    public DeviceSetItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int loadLayout() {
        return R.layout.item_set_layout;
    }

    @Override
    protected RecyclerViewType setMainViewType() {
        return RecyclerViewType.SetItem;
    }

    @Override
    protected void initUI(View rootView) {
        tv_title = findViewById(R.id.tv_title);
        tv_hint = findViewById(R.id.tv_hint);
        switch_set = findViewById(R.id.switch_set);
        tv_status = findViewById(R.id.tv_status);
        iv_right = findViewById(R.id.iv_right);
        iv_item_icon = findViewById(R.id.iv_item_icon);
        bottom_line = findViewById(R.id.bottom_line);
        iv_right.setOnClickListener(this);
        switch_set.setOnCheckedChangeListener(this);
        pointColor = findViewById(R.id.pointColor);
        // The red point's fill is set once here; setRedPoint only changes whether it is visible.
        pointColor.setFillColor(Color.RED);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabled rows are drawn at half alpha; bottom_line and pointColor are left at their
        // current alpha.
        float rate = enabled ? 1.0f : 0.5f;
        tv_title.setAlpha(rate);
        tv_hint.setAlpha(rate);
        switch_set.setAlpha(rate);
        tv_status.setAlpha(rate);
        iv_right.setAlpha(rate);
        iv_item_icon.setAlpha(rate);
    }

    public void setItemStyle(DeviceSetItemObj itemObj) {
        this.itemObj = itemObj;
        // Style 1 shows the title and arrow; style 2 the title, hint and switch; style 3 the
        // title, status and arrow; style 4 the title and switch. Any other value leaves visibility
        // as it was, but the texts below are still set.
        switch (itemObj.getStyleType()) {
            case 1:
                tv_title.setVisibility(View.VISIBLE);
                tv_hint.setVisibility(View.GONE);
                switch_set.setVisibility(View.GONE);
                tv_status.setVisibility(View.GONE);
                iv_right.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_title.setVisibility(View.VISIBLE);
                tv_hint.setVisibility(View.VISIBLE);
                switch_set.setVisibility(View.VISIBLE);
                tv_status.setVisibility(View.GONE);
                iv_right.setVisibility(View.GONE);
                break;
            case 3:
                tv_title.setVisibility(View.VISIBLE);
                tv_hint.setVisibility(View.GONE);
                switch_set.setVisibility(View.GONE);
                tv_status.setVisibility(View.VISIBLE);
                iv_right.setVisibility(View.VISIBLE);
                break;
            case 4:
                tv_title.setVisibility(View.VISIBLE);
                tv_hint.setVisibility(View.GONE);
                switch_set.setVisibility(View.VISIBLE);
                tv_status.setVisibility(View.GONE);
                iv_right.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        tv_title.setText(itemObj.getTitle());
        tv_hint.setText(itemObj.getHint());
        // The change listener was attached in initUI, so if this changes the switch's state it
        // fires onCheckedChanged and reports a change to the callback while the row is being
        // filled.
        switch_set.setChecked(itemObj.isSwitchEnable());
        tv_status.setText(itemObj.getTv_status());
    }

    /**设置开关按钮回调
     * @param call
     */
    public void setOnDeviceControlCallback(ViewDeviceControlCallback call) {
        this.deviceControlCallback = call;
    }

    /**设置小红点
     *
     */
    public void setRedPoint(boolean isShow) {
        if (pointColor != null) {
            pointColor.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    //开关或按钮点击回调
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (deviceControlCallback != null) {
            // The callback gets the new checked state along with controlType, which tells the
            // receiver which setting changed.
            deviceControlCallback.onViewCheckedChanged(isChecked, controlType);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, returning true takes every touch away from the children, so neither the
        // switch nor the arrow can be used.
        if (isEnabled()) {
            return super.onInterceptTouchEvent(ev);
        }
        else {
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_right) {
            if (deviceControlCallback != null) {
                // An arrow tap is always reported as checked=true, so a receiver can tell it from
                // a switch change only by controlType.
                deviceControlCallback.onViewCheckedChanged(true, controlType);
            }
        }
    }

    /**设置左边图标
     * @param resourceId
     */
    public void setLeftIcon(int resourceId) {
        iv_item_icon.setImageResource(resourceId);
    }
    /**设置底部分割横线是否显示
     * @param isShow
     */
    public void setBottomLine(boolean isShow) {
        bottom_line.setVisibility(isShow?INVISIBLE:VISIBLE);
    }
}
