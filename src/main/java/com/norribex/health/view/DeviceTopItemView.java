/*
 * Builds the top of the device page in code. It lays a background image in the base frame and
 * stacks over it a DeviceStatusView card and a rounded white column of five DeviceSetItemView
 * rows: mall, notifications, weather push, alarm and find device. The constructors build
 * everything through initView after the superclass has created baseView, and initUI stays empty.
 * The view relays events: status-card callbacks, row clicks and switch changes arrive here and are
 * passed to whichever of three listeners the host has set. childViews records the status card
 * followed by the rows, so setEnabled can switch the rows on or off while leaving the card alone.
 */
package com.norribex.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norribex.health.R;
import com.norribex.health.enmutype.DeviceControlType;
import com.norribex.health.view.object.DeviceSetItemObj;
import com.norribex.recycler.RecyclerViewType;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.notificationlib.MyNotification;

import java.util.ArrayList;
import java.util.List;

public class DeviceTopItemView extends MainBaseView implements DeviceStatusView.DeviceStatusCallback, View.OnClickListener, ViewDeviceControlCallback{

    /**
     * This is the white column that holds the rows. It gets a fixed id so the host can find it.
     */
    private LinearLayout mLinearLayout;
    private DeviceSetItemView mNoticeView;
    private DeviceSetItemView mPushView;
    private DeviceStatusView mDeviceStatusView;


    private ViewNoBindClickCallback mViewNoBindClickCallback;  //点击未绑定并 重新连接
    private ViewDeviceClickCallback mViewDeviceClickCallback;//item 布局点击事件
    private ViewDeviceControlCallback mViewDeviceControlCallback;//开关控制
    /**
     * Index 0 is the status card and indices 1 to 5 are the rows in creation order. setEnabled
     * depends on this order.
     */
    private List<View> childViews=null;

    public DeviceTopItemView(Context context) {
        super(context);
        // baseView comes from MainBaseView and must already hold the inflated container, so
        // initView can only run after super returns.
        initView(baseView);
    }

    public DeviceTopItemView(Context context, int width, int height) {
        super(context, width, height);
        initView(baseView);
    }

    public DeviceTopItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(baseView);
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
     * The children are built in initView from the constructors, so nothing is done here.
     */
    @Override
    protected void initUI(View view) {

    }
    /**
     * view must be a FrameLayout, or the cast below throws ClassCastException. The background
     * image is added first so the column added after it draws on top.
     */
    private void initView(View view){
        childViews=new ArrayList<>();
        Context context=getContext();
        ImageView imageView=new ImageView(context);
        int headImageHeight= (int) getResources().getDimension(R.dimen.deviceTopBgHeight);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, headImageHeight);
        imageView.setImageResource(R.mipmap.ic_device_page_top_bg);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout baseContainerLayout= (FrameLayout) view;
        baseContainerLayout.addView(imageView);


        Context context1=getContext();
        LinearLayout linearLayout=new LinearLayout(context1);
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(marginLayoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        baseContainerLayout.addView(linearLayout);
        //添加状态控制
        Context statusContext=getContext();
        int statusHeight= (int) getResources().getDimension(R.dimen.mainfixedHeight);
        // The status card fills the width and is deviceFixedHeight tall. This view registers
        // itself as the card's callback so reconnect and unbound clicks reach
        // mViewNoBindClickCallback.
        mDeviceStatusView =new DeviceStatusView(statusContext,LinearLayout.LayoutParams.MATCH_PARENT,statusHeight);
        mDeviceStatusView.setDeviceStatusCallback(this);
        mDeviceStatusView.setCardStyle(false);
        mDeviceStatusView.setRound(10);
        linearLayout.addView(mDeviceStatusView);
        childViews.add(mDeviceStatusView);

        Context columnLinearContext=getContext();
         mLinearLayout=new LinearLayout(columnLinearContext);
         mLinearLayout.setId(R.id.device_top_item_container);
        ViewGroup.MarginLayoutParams columnLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        // The same deviceMargin is applied left and right so the white column sits inset from the
        // edges.
        int margin= (int) getResources().getDimension(R.dimen.deviceMargin);
        columnLayoutParams.leftMargin=margin;
        columnLayoutParams.rightMargin=margin;
        mLinearLayout.setLayoutParams(columnLayoutParams);//设置布局参数
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mLinearLayout.setBackgroundResource(R.drawable.bg_mine_info_white_radius_shape);

        //商城
        Context mallItemContext=getContext();
        int mallItemHeight= (int) getResources().getDimension(R.dimen.setItemHeight);
        DeviceSetItemView deviceSetItemView = new DeviceSetItemView(mallItemContext, LinearLayout.LayoutParams.MATCH_PARENT, mallItemHeight);
        deviceSetItemView.setId(R.id.device_item_mall);
        deviceSetItemView.setOnClickListener(this);
        deviceSetItemView.setRound(0);
        deviceSetItemView.setCardStyle(false);
        String mall=getContext().getString(R.string.mall);
        deviceSetItemView.setItemStyle(new DeviceSetItemObj(1, mall, "", "",false));
        deviceSetItemView.setLeftIcon(R.mipmap.ic_device_mall);
        childViews.add(deviceSetItemView);
        //设置消息通知
        Context messageContext=getContext();
        int messageHeight= (int) getResources().getDimension(R.dimen.setItemHeight);
         // Passing DeviceControlType.Message makes this row's switch report that type through
         // onViewCheckedChanged. Its id and click listener also let the host handle taps on the
         // row.
         mNoticeView = new DeviceSetItemView(messageContext, LinearLayout.LayoutParams.MATCH_PARENT, messageHeight, DeviceControlType.Message);
        mNoticeView.setId(R.id.device_item_notice);
        mNoticeView.setOnClickListener(this);
        mNoticeView.setRound(0);
        mNoticeView.setCardStyle(false);
         // The enable label is used only when both the system notification setting and the SDK
         // message switch are on. If either is off, messageVisibility is 0 and the unenable label
         // is used.
         int messageVisibility= MyNotification.isOpenNotification(getContext())&&ZensaTixBleSDK.getInstance().getDevDataConfig().isMeeageSwitch()?1:0;
         String notice=getContext().getString(R.string.notice);
         String messageLabel=messageVisibility!=0?getContext().getString(R.string.enable):getContext().getString(R.string.unenable);
        mNoticeView.setItemStyle(new DeviceSetItemObj(3,notice,
                "",messageLabel  ,false));
         mNoticeView.setOnDeviceControlCallback(this);
        mNoticeView.setLeftIcon(R.mipmap.ic_device_message);
        childViews.add(mNoticeView);
        //天气推送
        Context weatherContext=getContext();
        int weatherHeight= (int) getResources().getDimension(R.dimen.setItemHeight);
         // This row gets no id and no click listener, so only its switch changes reach the host,
         // tagged as Weather. isShowIcon comes from the SDK's stored weather switch.
         mPushView=new DeviceSetItemView(weatherContext,LinearLayout.LayoutParams.MATCH_PARENT,weatherHeight,DeviceControlType.Weather);
        mPushView.setRound(0);
        mPushView.setCardStyle(false);
         String weather=getContext().getString(R.string.weatherPush);
        boolean isShowIcon=ZensaTixBleSDK.getInstance().getDevDataConfig().isWeatherSwitch();
        mPushView.setItemStyle(new DeviceSetItemObj(4,weather,"",""  ,isShowIcon));
        mPushView.setOnDeviceControlCallback(this);
        mPushView.setLeftIcon(R.mipmap.ic_device_weather);
        childViews.add(mPushView);
        //闹钟
        Context alarmContext=getContext();
        int alarmHeight= (int) getResources().getDimension(R.dimen.setItemHeight);
        DeviceSetItemView alarmDeviceSetItemView = new DeviceSetItemView(alarmContext, LinearLayout.LayoutParams.MATCH_PARENT, alarmHeight);
        alarmDeviceSetItemView.setId(R.id.device_item_clock);
        alarmDeviceSetItemView.setRound(0);
        alarmDeviceSetItemView.setCardStyle(false);
        String alarm=getContext().getString(R.string.alarmClock);
        alarmDeviceSetItemView.setItemStyle(new DeviceSetItemObj(1, alarm, "", "",false));
        alarmDeviceSetItemView.setOnClickListener(this);
        alarmDeviceSetItemView.setLeftIcon(R.mipmap.ic_device_alarm);
        childViews.add(alarmDeviceSetItemView);
        //查找设备
        Context deviceContext=getContext();
        int deviceHeight= (int) getResources().getDimension(R.dimen.setItemHeight);
        DeviceSetItemView deviceItem = new DeviceSetItemView(deviceContext, LinearLayout.LayoutParams.MATCH_PARENT,deviceHeight);
        deviceItem.setId(R.id.device_item_find);
        deviceItem.setRound(0);
        deviceItem.setCardStyle(false);
        String find=getContext().getString(R.string.find_device);
        deviceItem.setItemStyle(new DeviceSetItemObj(1,find,"","",false));
        deviceItem.setOnClickListener(this);
        deviceItem.setLeftIcon(R.mipmap.ic_device_found);
        // The find row is the only one that calls setBottomLine(true).
        deviceItem.setBottomLine(true);
        childViews.add(deviceItem);
        // The rows are added in the same order they went into childViews. The column is attached
        // last, after its children are in place.
        mLinearLayout.addView(deviceSetItemView);
        mLinearLayout.addView(mNoticeView);
        mLinearLayout.addView(mPushView);
        mLinearLayout.addView(alarmDeviceSetItemView);
        mLinearLayout.addView(deviceItem);
        linearLayout.addView(mLinearLayout);
    }
    /**
     * Relays from the status card. With no listener set, the click is dropped.
     */
    @Override
    public void noBindClick() {
        if(mViewNoBindClickCallback !=null){
            mViewNoBindClickCallback.noBindClick();
        }
    }

    @Override
    public void onReconnectClick() {
        if(mViewNoBindClickCallback !=null){
            mViewNoBindClickCallback.onReconnectClick();
        }
    }
    /**
     * Mall, notice, alarm and find rows all share this handler, so the host tells them apart by
     * view id.
     */
    @Override
    public void onClick(View view) {
        if (mViewDeviceClickCallback != null) {
            mViewDeviceClickCallback.onDeviceClick(view);
        }
    }
    /**
     * Relays a row's switch change together with its DeviceControlType. Nothing happens when no
     * listener is set.
     */
    @Override
    public void onViewCheckedChanged(boolean isChecked, DeviceControlType deviceControlType) {
        if(mViewDeviceControlCallback !=null){
            mViewDeviceControlCallback.onViewCheckedChanged(isChecked,deviceControlType);
        }
    }

    public void setViewDeviceControlCallback(ViewDeviceControlCallback viewDeviceControlCallback) {
        mViewDeviceControlCallback = viewDeviceControlCallback;
    }

    public void setViewDeviceClickCallback(ViewDeviceClickCallback viewDeviceClickCallback) {
        mViewDeviceClickCallback = viewDeviceClickCallback;
    }

    public void setViewNoBindClickCallback(ViewNoBindClickCallback viewNoBindClickCallback) {
        mViewNoBindClickCallback = viewNoBindClickCallback;
    }

    /**
     * Lets the host push connection and battery state into the card directly.
     */
    public DeviceStatusView getDeviceStatusView() {
        return mDeviceStatusView;
    }
    /**
     * Lets the host update the notification and weather rows directly.
     */
    public DeviceSetItemView getNoticeView() {
        return mNoticeView;
    }

    public DeviceSetItemView getPushView() {
        return mPushView;
    }

    /**
     * Index 0 is skipped, so the status card keeps its reconnect and unbound links active while
     * the rows are disabled. Rows that are MainBaseView get a transparent not-enabled color before
     * they are switched. The null check covers calls made before initView has filled the list.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
          if(childViews!=null&&childViews.size()>0){
              for (int i = 0; i < childViews.size(); i++) {
                  if(i==0){
                      continue;
                  }
                  View childView=childViews.get(i);
                  if(childView instanceof MainBaseView){
                      MainBaseView baseView= (MainBaseView) childView;
                      baseView.setNotEnableColor(R.color.transparent_color);
                  }
                  childView.setEnabled(enabled);
              }
          }
    }


}
