/*
 * A device screen card with two rows, device settings and firmware update, built in code inside
 * the base view's container. Row clicks and control changes are relayed to callbacks registered by
 * the owner, and the update row can show a red dot for new firmware. setEnabled passes the enabled
 * state on to every row.
 */
package com.norribex.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norribex.health.R;
import com.norribex.health.enmutype.DeviceControlType;
import com.norribex.health.view.object.DeviceSetItemObj;
import com.norribex.recycler.RecyclerViewType;

import java.util.ArrayList;
import java.util.List;

public class DeviceBottomItemView extends MainBaseView implements View.OnClickListener, ViewDeviceControlCallback {
    private LinearLayout mLinearLayout;
    /**
     * Holds the rows for setEnabled; it is null until initView runs, which the null check in
     * setEnabled allows for.
     */
    private List<View> childViews = null;
    private DeviceSetItemView updateView;

    //点击回调，包含View控件ID
    private ViewDeviceClickCallback mViewDeviceClickCallback;
    //控件的状态改变回调
    private ViewDeviceControlCallback mViewDeviceControlCallback;

    public DeviceBottomItemView(Context context) {
        super(context);
        // Each constructor calls initView after super, because baseView comes from the base class.
        initView(baseView);
    }

    public DeviceBottomItemView(Context context, int viewWidth, int viewHeight) {
        super(context, viewWidth, viewHeight);
        initView(baseView);
    }

    public DeviceBottomItemView(Context context, AttributeSet attr) {
        super(context, attr);
        initView(baseView);
    }

    @Override
    protected void initUI(View rootView) {
    }

    @Override
    protected int loadLayout() {
        return R.layout.layout_device_empty_container;
    }

    @Override
    protected RecyclerViewType setMainViewType() {
        return RecyclerViewType.Fixed;
    }

    /**
     * v is cast to FrameLayout, so the root of layout_device_empty_container must be a
     * FrameLayout.
     */
    private void initView(View v) {
        childViews = new ArrayList<>();
        mLinearLayout = new LinearLayout(getContext());
        mLinearLayout.setId(R.id.device_top_item_container);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.deviceMargin);
        layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.deviceMargin);
        mLinearLayout.setLayoutParams(layoutParams);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mLinearLayout.setBackgroundResource(R.drawable.bg_mine_info_white_radius_shape);

        //设置
        DeviceSetItemView setView = new DeviceSetItemView(getContext(), ViewGroup.MarginLayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.setItemHeight));
        // Both rows share one click listener, so receivers tell them apart by these IDs.
        setView.setId(R.id.device_item_set);
        setView.setOnClickListener(this);
        setView.setRound(0);
        setView.setCardStyle(false);
        setView.setItemStyle(new DeviceSetItemObj(1, getContext().getString(R.string.deviceSet), "", "", false));
        setView.setLeftIcon(R.mipmap.ic_device_setting);
        childViews.add(setView);

        //更新
        updateView = new DeviceSetItemView(getContext(), ViewGroup.MarginLayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.setItemHeight));
        updateView.setId(R.id.device_item_update);
        updateView.setOnClickListener(this);
        updateView.setRound(0);
        updateView.setCardStyle(false);
        updateView.setItemStyle(new DeviceSetItemObj(1, getContext().getString(R.string.update), "", "", false));
        updateView.setLeftIcon(R.mipmap.ic_device_update);
        updateView.setBottomLine(true);
        childViews.add(updateView);

        mLinearLayout.addView(setView);
        mLinearLayout.addView(updateView);
        ((FrameLayout) v).addView(mLinearLayout);
    }

    /**
     * Shows or hides the red dot on the update row.
     */
    public void haveNewFirmware(boolean newFlag) {
        if (updateView != null) {
            updateView.setRedPoint(newFlag);
        }
    }

    @Override
    public void onClick(View v) {
        //其他点击
        if (mViewDeviceClickCallback != null) {
            // The clicked row is forwarded as is; callers switch on its ID.
            mViewDeviceClickCallback.onDeviceClick(v);
        }
    }

    @Override
    public void onViewCheckedChanged(boolean value, DeviceControlType type) {
        // Relays switch changes to the owner's callback, if one is set.
        if (mViewDeviceControlCallback != null) {
            mViewDeviceControlCallback.onViewCheckedChanged(value, type);
        }
    }

    public void setViewDeviceControlCallback(ViewDeviceControlCallback viewDeviceControlCallback) {
        mViewDeviceControlCallback = viewDeviceControlCallback;
    }

    public void setViewDeviceClickCallback(ViewDeviceClickCallback viewDeviceClickCallback) {
        mViewDeviceClickCallback = viewDeviceClickCallback;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Rows that are MainBaseView get a transparent disabled colour before their enabled state
        // is set.
        if (childViews != null && childViews.size() > 0) {
            for (int i = 0; i < childViews.size(); i++) {
                View view = childViews.get(i);
                if (view instanceof MainBaseView) {
                    MainBaseView mainBaseView = (MainBaseView) view;
                    mainBaseView.setNotEnableColor(R.color.transparent_color);
                }
                view.setEnabled(enabled);
            }
        }
    }
}
