/*
 * A sport home page that offers one ItemSportView per sport tab in a ViewPager, plus a summary
 * card for the most recent recorded sport. initUI finds the views and sets up the background-run
 * tip. initDate then builds the pages and binds the tabs, and it must run before refreshData,
 * setDevSportChartInfo or haveGpsPermission, which all index the page list. onPageSelected keeps
 * typeIndex on the selected page so live chart data is routed there. refreshData loads the last
 * record through AsyncExecutor into the infoDb field, and a second task then calls
 * showLastSportInfo to fill the card or show the empty layout.
 */
package com.norribex.health.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norribex.health.R;
import com.norribex.health.activity.SportAuthorityActivity;
import com.norribex.health.activity.SportHistoryActivity;
import com.norribex.health.config.AppConfig;
import com.norribex.health.enmutype.SportTypeEnum;
import com.norribex.health.help.AsyncExecutor;
import com.norribex.health.help.ValueFormatHelp;
import com.norribex.health.obj.DataUnitInfo;
import com.norribex.health.unit.ConversionUnit;
import com.norribex.health.unit.DbData2ChartTools;
import com.norribex.health.unit.MyTimeUnit;
import com.norribex.health.unit.OtherTools;
import com.norribex.recycler.RecyclerViewType;
import com.google.android.material.tabs.TabLayout;
import com.velvonex.MapCameraChangeCallback;
import com.velvonex.MapLoadedCallback;
import com.velvonex.MapScreenShotCallback;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.obj.DevSportRealtimeInfo;
import com.velvonex.cemhealthble.obj.DevSportStatusInfo;
import com.velvonex.cemhealthble.type.SportStatus;
import com.velvonex.cemhealthdb.SportTotalInfoDb;
import com.velvonex.gaodemap.GaoDeGpsLocation;

import java.util.ArrayList;
import java.util.List;

public class SportPageView extends MainBaseView  implements ViewPager.OnPageChangeListener, View.OnClickListener,
        MapLoadedCallback, MapScreenShotCallback, MapCameraChangeCallback {
    private String[] strings;
    private TextView sport_time,paceVale;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<ItemSportView> itemSportViewList;

    private  TextView  sportType,sportDate,sport_value,sport_unit;
    private View sportview;
    private SportTotalInfoDb infoDb;
    private ItemSportView.PermissionCallback permissionCallback;
    public SportPageView(Context context) {
        super(context);
    }

    public SportPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SportPageView(Context context, int defStyleAttr, int defStyleRes) {
        super(context, defStyleAttr, defStyleRes);
    }

    //获取当前Item对应的运动类型
    public SportTypeEnum getSportEnum() {
        // Maps the pager position to a type: 0 RunOutside, 1 Treadmill, 2 WalkOutside, 3
        // CyclingOutside. Any other position, such as a fifth tab, returns null.
        int position = viewPager.getCurrentItem();
        switch (position) {
            case 0:
                return SportTypeEnum.RunOutside;

            case 1:
                return SportTypeEnum.Treadmill;
            case 2:
                return SportTypeEnum.WalkOutside;
            case 3:
                return  SportTypeEnum.CyclingOutside;
        }
        return null;
    }



    /**
     * Must be set before initDate, because each page receives the callback when it is created. A
     * later call does not reach pages that already exist.
     */
    public void setPermissionCallback(ItemSportView.PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    protected RecyclerViewType setMainViewType() {
        return RecyclerViewType.Fixed;
    }

    @Override
    protected int loadLayout() {
        return R.layout.sport_page_layout;
    }

    @Override
    protected void initUI(View view) {
        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_AUTO);
        viewPager = findViewById(R.id.viewPager);

        sportview = findViewById(R.id.sport_details_view);
        sportview.setOnClickListener(this);
        sportview.setVisibility(View.VISIBLE);
        sportType = findViewById(R.id.sportType);
        sportDate = findViewById(R.id.sportDate);
        sport_value = findViewById(R.id.sport_value);
        sport_unit = findViewById(R.id.sport_unit);
        sport_time = findViewById(R.id.sport_time);
        paceVale = findViewById(R.id.paceVale);

        // The background-run tip is visible while AppConfig's flag is set. Both of its actions
        // clear that flag, so later page setups keep the tip hidden.
        ConstraintLayout clBackgroundTip = findViewById(R.id.cl_background_tip);
        ImageView ivCloseTip = findViewById(R.id.iv_close_tip);
        TextView tvToSet = findViewById(R.id.tv_to_set);


        tvToSet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the authority screen and clears the flag but does not hide the tip right
                // away. Only the close icon hides it immediately.
                SportAuthorityActivity.start(getContext());
                AppConfig.getInstance().setBackgroundRunTip(false);
            }
        });

        ivCloseTip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clBackgroundTip.setVisibility(GONE);
                AppConfig.getInstance().setBackgroundRunTip(false);
            }
        });

        clBackgroundTip.setVisibility(AppConfig.getInstance().getBackgroundRunTip() ? View.VISIBLE : View.GONE);
    }

    /**
     * Creates one page per title and passes it its index; three titles, for example, give pages 0,
     * 1 and 2.
     */
    public void initDate(String[] strings) {
        this.strings = strings;
        itemSportViewList= new ArrayList<>();
        for (int i = 0; i <strings.length ; i++) {
            ItemSportView sportView = new ItemSportView(getContext(),i);
            sportView.setPermissionCallback(permissionCallback);
            itemSportViewList.add(sportView);
        }

        MyAdapter myAdapter = new MyAdapter();
        // A limit equal to the page count keeps every page attached. The adapter never needs a
        // fresh ItemSportView, and each page keeps its state while other tabs are shown.
        viewPager.setOffscreenPageLimit(itemSportViewList.size());
        viewPager.setAdapter(myAdapter);
        viewPager.addOnPageChangeListener(this);
        // setupWithViewPager creates the tab views from getPageTitle, so hideTooltip must run
        // after it to find them.
        tabLayout.setupWithViewPager(viewPager);

        //隐藏长按显示提示
        hideTooltip();

    }
    /**
     * Sends live device data to the page last reported by onPageSelected. typeIndex stays 0 until
     * a page change is reported, which matches the first page.
     */
    public void setDevSportChartInfo(DevSportRealtimeInfo info){
        itemSportViewList.get(typeIndex).setDevSportChartInfo(info);
    }

    private void hideTooltip(){
        // The TabLayout's first child holds the tab views. A long-click listener that returns true
        // consumes the press, so the tab's default long-press handling does not run.
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = tabStrip.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            View tabView = tabStrip.getChildAt(j);
            tabView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }
    }

    public class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The count comes from the titles array, which is as long as itemSportViewList, so
            // every position has a page already built.
            return strings.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the existing page rather than inflating a new one and returns the view itself
            // as the key, which isViewFromObject matches by identity.
            container.addView(itemSportViewList.get(position));
            return itemSportViewList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return strings[position];
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            if (view == object) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void onCameraChangeFinish() {

    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onMapScreenShot(Bitmap bitmap, int type) {

    }

    public void onResumeMap() {

    }

    public void onPauseMap() {

    }

    public void onDestoryMap() {

    }

    private int typeIndex;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Recorded for setDevSportChartInfo; refreshData reads the pager's current item directly
        // instead.
        typeIndex=position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private GaoDeGpsLocation lastLocation;

    private void loadLastSportData() {
        AsyncExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Decides which query to run. If the device is connected, its sport status is not
                // Stop and its sport source equals 2, it calls getSportInfoLast(false); otherwise
                // it uses the no-argument overload. Either way the result is stored in infoDb.
                DevSportStatusInfo statusInfo = ZensaTixBleSDK.getInstance().getDevSportType();
                if(ZensaTixBleSDK.getInstance().isConnect()
                        && statusInfo != null
                        && statusInfo.getSportStatus() != SportStatus.Stop
                        && statusInfo.getSportSource() == 2) {
                    log.e("loadLastSportData 1");
                    infoDb = DbData2ChartTools.getSportInfoLast(false);
                } else {
                    log.e("loadLastSportData 2");
                    infoDb = DbData2ChartTools.getSportInfoLast();
                }

            }
        }, new Runnable() {
            @Override
            public void run() {
                // The second task reads the infoDb value the first task stored.
                showLastSportInfo();
            }
        });
    }

    private void showLastSportInfo() {
        // A null result swaps the card for the no-data layout.
        if (infoDb!=null){
            findViewById(R.id.showDataLayout).setVisibility(VISIBLE);
            findViewById(R.id.noDataLayout).setVisibility(GONE);
            ImageView sport_image = findViewById(R.id.sport_image);
            SportTypeEnum sportTypeEnum = SportTypeEnum.valueType(infoDb.getType());
            String title  = getResources().getString(sportTypeEnum.getTitleRes());
            sportType.setText(title);
            String date =  MyTimeUnit.getInstance().getMouthDay(infoDb.getTimestamp());
            sportDate.setText(date);
            // Distance goes through DistanceMile. The converted value is multiplied by 1000,
            // passed to m2Km and formatted by value2Str with 2 as its first argument, and the unit
            // text comes from the same conversion.
            DataUnitInfo dataUnitInfo=ConversionUnit.DistanceMile(infoDb.getDistance());
            sport_value.setText(OtherTools.value2Str(2,ValueFormatHelp.m2Km(dataUnitInfo.getValue() * 1000.0F)));

            sport_unit.setText(dataUnitInfo.getUnit());
            // Scaling by 1000L does the multiplication in long before Timediff formats the result.
            sport_time.setText(OtherTools.Timediff(infoDb.getDuration()*1000L));
            int type = infoDb.getType();
            // These four types show a dash instead of a pace. Every other type shows the average
            // pace cut to an int and formatted by formatPace.
            if (SportTypeEnum.BikeIndoor.getType() == type
                    || SportTypeEnum.MountainClimbing.getType() == type
                    || SportTypeEnum.OnFoot.getType() == type
                    || SportTypeEnum.FreeTraining.getType() == type
            ) {
                //这些运动类型不显示配速
                paceVale.setText("--");
            } else {
                paceVale.setText(OtherTools.formatPace((int) infoDb.getAverPace()));
            }

            //运动类型的图片
            sport_image.setImageResource(sportTypeEnum.getHistoryLeftIconRes());

        }else {
            findViewById(R.id.showDataLayout).setVisibility(GONE);
            findViewById(R.id.noDataLayout).setVisibility(VISIBLE);
        }

    }

    /**
     *  刷新最后一次运动数据并开启定位
     */
    public void refreshData() {
        // Starts the asynchronous load, then refreshes target data and GPS only on the page
        // currently shown. The card updates later, when the load finishes.
        loadLastSportData();
        itemSportViewList.get(viewPager.getCurrentItem()).initTargetData();
        itemSportViewList.get(viewPager.getCurrentItem()).setGps();

    }

    @Override
    public void onClick(View v) {
        // Tapping the summary card opens the sport history screen.
        if (v.getId()== R.id.sport_details_view){
            getContext().startActivity(new Intent(getContext(), SportHistoryActivity.class));
        }
    }

    /**
     * Runs setGps again on every page, not only the visible one, because every page stays
     * attached.
     */
    public void haveGpsPermission(boolean have) {
        for (int i = 0; i < itemSportViewList.size(); i++) {
            itemSportViewList.get(i).setGps();
        }
    }
}
