/*
 * A device page that shows either an empty layout with an add-device button or a ViewPager of
 * device pages. Which one appears depends on whether the current user's watch or mini device lists
 * from DaoHelp are non-empty; when SystemActionHelp.isElectricity() is true, only the watch page
 * is shown. initUI builds the child views and the adapter and then calls updateDeviceUI, which
 * rewrites the page and title lists shared with the adapter and notifies it. Clicks, switch
 * changes and no-bind events from the watch page pass through this view to callbacks set by its
 * owner. The refresh and state setters pass on to the child pages, and do nothing while the pages
 * have not been built.
 */
package com.norribex.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norribex.health.R;
import com.norribex.health.enmutype.DeviceControlType;
import com.norribex.health.help.SystemActionHelp;
import com.norribex.health.unit.ViewTools;
import com.norribex.recycler.RecyclerViewType;
import com.google.android.material.tabs.TabLayout;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.UserDeviceDb;

import java.util.ArrayList;
import java.util.List;

/**设备Viewpage页面
 *
 */
public class DevicePageView extends MainBaseView implements ViewDeviceControlCallback, ViewPager.OnPageChangeListener, ViewNoBindClickCallback {
    private ConstraintLayout mClEmptyLayout,mClAddDevice;
    private LinearLayout mLlDeviceLayout;
    private TabLayout mTabLayout;
    private ViewPager mVpDevice;
    private DevicePageAdapter mDevicePageAdapter;
    private DeviceWatchView mDeviceWatchView;   //手表View
    private DeviceMiniView mDeviceMiniView;      //MINI
    /**
     * The adapter holds these same two list instances, kept in step so that index i of
     * mContentView is a page and index i of mCurrentMenus is its tab title.
     */
    private List<View> mContentView;
    private List<String> mCurrentMenus;  //当前拥有的菜单
    /**
     * Index 0 is the watch title and index 1 is the mini title; updateDeviceUI reads it by these
     * fixed indexes.
     */
    private String[] mMenus;    //全部菜单
    /**
     * Set only by onPageSelected; updateDeviceUI does not reset it when the set of pages changes.
     */
    private int mCurPageIndex=0;     //当前显示的页面位置
    private ViewDeviceControlCallback mViewDeviceControlCallback;
    private ViewDeviceClickCallback mViewDeviceClickCallback;
    private ViewNoBindClickCallback mViewNoBindClickCallback;
    public DevicePageView(Context context) {
        super(context);
    }

    public DevicePageView(Context context, int defStyle, int a) {
        super(context, defStyle, a);
    }

    public DevicePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int loadLayout() {
        return R.layout.layout_device_page_view;
    }

    @Override
    protected RecyclerViewType setMainViewType() {
        return RecyclerViewType.Fixed;
    }

    @Override
    protected void initUI(View rootView) {
        // Must be filled before updateDeviceUI runs at the end of initUI, since that method
        // indexes into it.
        mMenus=new String[]{getContext().getString(R.string.rocar_watch),getContext().getString(R.string.rocar_mini)};
        mCurrentMenus=new ArrayList<>();
        mClEmptyLayout=rootView.findViewById(R.id.cl_empty_layout);
        mLlDeviceLayout=rootView.findViewById(R.id.ll_device_layout);
        mClAddDevice=rootView.findViewById(R.id.cl_add_device);
        mTabLayout=rootView.findViewById(R.id.tab_layout);
        mVpDevice=rootView.findViewById(R.id.vp_device);
        mVpDevice.addOnPageChangeListener(this);
        mClAddDevice.setOnClickListener(this::onClick);
        //创建内容View
        mContentView=new ArrayList<>();
        mDeviceWatchView=new DeviceWatchView(getContext());
        // Watch page clicks go through onClick, which sends every view whose id is not
        // cl_add_device on to mViewDeviceClickCallback.
        mDeviceWatchView.setViewDeviceClickCallback(this::onClick);
        mDeviceWatchView.setViewDeviceControlCallback(this);
        mDeviceWatchView.setViewNoBindClickCallback(this);
        // The mini page gets no callbacks here, so only the watch page's events reach this view's
        // callbacks.
        mDeviceMiniView=new DeviceMiniView(getContext());
        //初始化TabLayout及ViewPage
        mDevicePageAdapter=new DevicePageAdapter(mContentView,mCurrentMenus);
        mVpDevice.setAdapter(mDevicePageAdapter);
        // The tab titles come from the adapter's getPageTitle, so they follow mCurrentMenus.
        mTabLayout.setupWithViewPager(mVpDevice);
        //根据拥有的设备显示内容
        updateDeviceUI();
    }

    /**根据拥有的设备数量，更新数据
     *
     */
    public void updateDeviceUI(){
        //非电量模式下根据已绑定的设备显示页面
        if(!SystemActionHelp.isElectricity()) {
            // Both queries are keyed by the current user ID and a product id string resource; a
            // null list is treated the same as an empty one.
            List<UserDeviceDb> watchDb = DaoHelp.getInstance().getUserAllWatchDevice(HealthNetConfig.getInstance().getUserID(), getResources().getString(R.string.watch_pid));
            List<UserDeviceDb> miniDb = DaoHelp.getInstance().getUserAllMiniDevice(HealthNetConfig.getInstance().getUserID(), getResources().getString(R.string.mini_pid));
            // The device pages are shown if at least one of the two lists holds a device;
            // otherwise control goes to the empty-layout branch.
            if ((watchDb != null && watchDb.size() > 0) || (miniDb != null && miniDb.size() > 0)) {
                mClEmptyLayout.setVisibility(View.INVISIBLE);
                mLlDeviceLayout.setVisibility(View.VISIBLE);
                //设置内容VIew数据
                mCurrentMenus.clear();
                mContentView.clear();
                // The watch page is always added before the mini page, so with both present the
                // watch is page 0 and the mini is page 1, which switchPage relies on.
                if (watchDb != null && watchDb.size() > 0) {
                    mCurrentMenus.add(mMenus[0]);
                    mContentView.add(mDeviceWatchView);
                }
                if (miniDb != null && miniDb.size() > 0) {
                    mCurrentMenus.add(mMenus[1]);
                    mContentView.add(mDeviceMiniView);
                }
                //根据当前的数量，进行设置页面
                if (mCurrentMenus.size() == 2) {
                    mTabLayout.setVisibility(View.VISIBLE);
                } else {
                    mTabLayout.setVisibility(View.GONE);
                }
                // Because getItemPosition returns POSITION_NONE, this notify makes the pager drop
                // and re-create every page from the rebuilt lists.
                mDevicePageAdapter.updateMenus(mContentView, mCurrentMenus);
                //更新MINI数据
                if (mDeviceMiniView != null) {
                    mDeviceMiniView.refreshMiniUI();
                }
            } else {
                // The lists are cleared and the adapter is notified here, so getCount drops to 0
                // and no stale page stays in the pager behind the empty layout.
                mCurrentMenus.clear();
                mContentView.clear();
                mDevicePageAdapter.updateMenus(mContentView, mCurrentMenus);
                mClEmptyLayout.setVisibility(View.VISIBLE);
                mLlDeviceLayout.setVisibility(View.INVISIBLE);
            }
        }else{//电量模式下只显示手表的设置选项
            mClEmptyLayout.setVisibility(View.INVISIBLE);
            mLlDeviceLayout.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.GONE);
            // In electricity mode the lists are reset only when they do not hold just the watch
            // page, so repeated calls do not add the watch page twice.
            if(mContentView.size()!=1||mContentView.get(0)!=mDeviceWatchView){//只添加一次
                mCurrentMenus.clear();
                mContentView.clear();
                mCurrentMenus.add(mMenus[0]);
                mContentView.add(mDeviceWatchView);
                mDevicePageAdapter.updateMenus(mContentView, mCurrentMenus);
            }
        }
        ViewTools.hideTooltip(mTabLayout);
    }


    /**
     * Taps on the add-device area go to the no-bind callback, and any other view goes to the
     * device click callback; when the matching callback is null the event is dropped.
     */
    private void onClick(View v) {
        if (v.getId() == R.id.cl_add_device) {
            if (mViewNoBindClickCallback != null) {
                mViewNoBindClickCallback.noBindClick();
            }
        }
        else {
            if (mViewDeviceClickCallback != null) {
                mViewDeviceClickCallback.onDeviceClick(v);
            }
        }
    }

    public void setViewDeviceClickCallback(ViewDeviceClickCallback callback) {
        this.mViewDeviceClickCallback = callback;
    }

    /**设置按钮事件回调
     * @param callback
     */
    public void setViewDeviceControlCallback(ViewDeviceControlCallback callback) {
        this.mViewDeviceControlCallback = callback;
    }

    /**设置未绑定状态点击回调（跳转到搜索页面）
     * @param viewNoBindClickCallback
     */
    public void setViewNoBindClickCallback(ViewNoBindClickCallback viewNoBindClickCallback) {
        this.mViewNoBindClickCallback = viewNoBindClickCallback;
    }
    /**刷新Rocar设置界面UI
     * @param isNeedRefreshRocarDevice 是否需要重新加载数据
     */
    public void refreshSetUI(boolean isNeedRefreshRocarDevice) {
        if (mDeviceWatchView != null) {
            mDeviceWatchView.refreshSetUI(isNeedRefreshRocarDevice);
        }
    }

    /**刷新Mini设置界面UI
     */
    public void refreshMiniUI() {
        if (mDeviceMiniView != null) {
            mDeviceMiniView.refreshMiniUI();
        }
    }

    public void setWatchDeviceState(int connectState, int batteryPower) {
        if (mDeviceWatchView != null) {
            mDeviceWatchView.setWatchDeviceState(connectState, batteryPower);
        }
    }

    public void startConnectingWatch() {
        if (mDeviceWatchView != null) {
            mDeviceWatchView.startConnectingWatch();
        }
    }

    @Override
    public void onViewCheckedChanged(boolean isChecked, DeviceControlType controlType) {
        if (mViewDeviceControlCallback != null) {
            mViewDeviceControlCallback.onViewCheckedChanged(isChecked, controlType);
        }
    }

    public void haveNewFirmware(boolean b) {
        if (mDeviceWatchView != null) {
            mDeviceWatchView.haveNewFirmware(b);
        }
    }


    /**
     * The pages are the fixed View instances held in contentViews rather than views inflated per
     * position.
     */
    public class DevicePageAdapter extends PagerAdapter {
        private List<View> contentViews;
        private List<String> menus;

        public DevicePageAdapter(List<View> contentViews, List<String> menus) {
            this.contentViews = contentViews;
            this.menus = menus;
        }

        public void updateMenus(List<View> contentViews, List<String> menus) {
            this.contentViews = contentViews;
            this.menus = menus;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // 0 when no device is bound, 1 or 2 otherwise.
            return contentViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page View itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            log.e("destroyItem:"+position);
            // The shared View must leave the container here, since addView in instantiateItem
            // throws if the same View still has a parent.
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            log.e("instantiateItem:"+position);
            // The same View object is reused each time its position is instantiated.
            View v=contentViews.get(position);
            container.addView(v);
            return v;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            log.e("getItemPosition:"+object.toString());
            // Reporting every page as gone forces a full rebuild on each notify, so a page that
            // was removed from the lists, such as the mini page, is also removed from the pager.
            return POSITION_NONE;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Read by index from menus, which updateDeviceUI keeps the same length as
            // contentViews.
            return menus.get(position);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        mCurPageIndex=i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void noBindClick() {
        // Reached from the watch page's no-bind callback and passed on to the owner.
        if(mViewNoBindClickCallback!=null){
            mViewNoBindClickCallback.noBindClick();
        }
    }

    @Override
    public void onReconnectClick() {
        if(mViewNoBindClickCallback!=null){
            mViewNoBindClickCallback.onReconnectClick();
        }
    }

    public int getCurPageIndex(){
        return mCurPageIndex;
    }

    /**获取总页面位
     * @return
     */
    public int getPageCount(){
       // This equals the size of mContentView, since the adapter holds that same list.
       return mDevicePageAdapter.getCount();
    }


    /**当前页面是否包含MINI界面
     * @return
     */
    public boolean isExistMini() {
        if(mDeviceMiniView!=null){
            // True only while the mini page is one of the pages currently shown, not merely
            // because the mini view exists.
            return mContentView.contains(mDeviceMiniView);
        }
        return false;
    }
    /**
     * 切换页面
     *
     * @param bWatch
     */
    public void switchPage(boolean bWatch) {
        // With a single page there is nothing to switch to; with two, the watch is index 0 and the
        // mini index 1, so switchPage(false) selects page 1.
        if (mContentView.size() > 1) {
            mVpDevice.setCurrentItem(bWatch ? 0 : 1);
        }
    }
}
