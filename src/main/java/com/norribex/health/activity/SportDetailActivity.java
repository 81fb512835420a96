/*
 * Displays one recorded workout, looked up by the date and user id in the intent extras, in a
 * ViewPager2 with swiping disabled. A route page is added only when track points exist, and a
 * detail page always holds the heart-rate, zone pie, pace and cadence charts. initView must run
 * before loadDb, because initAdapter attaches the TabLayoutMediator and feeds
 * mSportDetailFragment. The action-bar share icon is shown only while the detail page is visible.
 * Sharing captures the detail view on a worker thread and hands the saved file to ShareUtils on
 * the UI thread; a denied permission opens the permission manager instead.
 */
package com.norribex.health.activity;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.norribex.easypermissions.PermissionCallback;
import com.norribex.easypermissions.PermissionsHelper;
import com.norribex.health.BaseAcitvity;
import com.norribex.health.MyApplication;
import com.norribex.health.R;
import com.norribex.health.adapter.SportDetailPagerAdapter;
import com.norribex.health.chart.data.BaseChartData;
import com.norribex.health.chart.data.ChartDataInfo;
import com.norribex.health.chart.pie.PieShowData;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.enmutype.SportTypeEnum;
import com.norribex.health.fragment.SportDetailFragment;
import com.norribex.health.fragment.SportTravelFragment;
import com.norribex.health.help.ScreenshotUtil;
import com.norribex.health.help.ShareUtils;
import com.norribex.health.obj.PaceBean;
import com.norribex.health.obj.SportDetailBean;
import com.norribex.health.unit.DbData2ChartTools;
import com.norribex.health.unit.SystemUtil;
import com.norribex.navigatestrategy.PermissionHelper;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthdb.SportChartInfoDb;
import com.velvonex.cemhealthdb.SportPaceInfoDb;
import com.velvonex.cemhealthdb.SportTotalInfoDb;
import com.velvonex.cemhealthdb.SportTrackInfoDb;
import com.velvonex.gaodemap.GaoDeGpsLocation;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SportDetailActivity extends BaseAcitvity implements SportTravelFragment.ScreenShotCallback, PermissionCallback {

    /**
     * Tab titles from R.array.detailTitles, indexed by page position, so the array needs at least
     * as many entries as there are pages.
     */
    private String[] mMenus;
    private SportTotalInfoDb sportTotalInfoDb;
    private TabLayout tabLayout;
    private ViewPager2 mSupportDetailVp;
    private TabLayoutMediator mTabLayoutMediator;
    /**
     * Created only when the record has track points; it is then page 0.
     */
    private SportTravelFragment sportTravelFragment;
    /**
     * Created whenever a record is found; it is the last page and receives all chart data.
     */
    private SportDetailFragment mSportDetailFragment;
    private SportDetailPagerAdapter mPagerAdapter;
    private PermissionsHelper mPermissionsHelper;
    /**
     * Sport type from the intent, defaulting to AllSport; it is copied into the SportDetailBean.
     */
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_detail);
        // Reads the extras "title", "date", "userId" and "type"; the first three are passed as
        // they come.
        setLeftTitle(getIntent().getStringExtra("title"));
        Date date = (Date) getIntent().getSerializableExtra("date");
        String userId = getIntent().getStringExtra("userId");
        mType = getIntent().getIntExtra("type", SportTypeEnum.AllSport.getType());
        initView();
        loadDb(date, userId);
    }

    private void loadDb(Date date, String id) {
        sportTotalInfoDb = DbData2ChartTools.getSportInfoForTime(date, id);
        // No record for this date and user means initAdapter(null), which finishes the activity.
        if (sportTotalInfoDb == null) {
            initAdapter(null);
            return;
        }
        List<SportTrackInfoDb> trackList = sportTotalInfoDb.getSportTrackInfoList();
        if (trackList != null){
            for (SportTrackInfoDb sportTrackInfoDb:trackList) {
                log.e("时间："+sportTrackInfoDb.getSportStrat().getTime());
            }
        }
        List<SportChartInfoDb> chartInfoList = sportTotalInfoDb.getSportChartInfoList();
        int minPace = 999999;
        for (SportChartInfoDb sportChartInfoDb : chartInfoList) {
            if (sportChartInfoDb.getPace() > 0) {
                minPace = Math.min(sportChartInfoDb.getPace(), minPace);
            }
        }
        initAdapter(sportTotalInfoDb);
    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View view) {
        if(type == ActionBarClickType.Right){
            shareImage();
        }
    }

    private void initView() {
        int padging = ScreenshotUtil.dp2px(MyApplication.getmContext(),5);

        getmRightImage().setPadding(padging,padging,padging,padging);
        mMenus = getResources().getStringArray(R.array.detailTitles);
        tabLayout = findViewById(R.id.tab_layout);
        mSupportDetailVp = findViewById(R.id.support_detail_vp);
        // Pages change only through the tabs, not by swiping.
        mSupportDetailVp.setUserInputEnabled(false);
        // Each tab's text is mMenus[position].
        mTabLayoutMediator = new TabLayoutMediator(tabLayout, mSupportDetailVp, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(mMenus[position]);
            }
        });
        // The callback toggles the share icon per page and is unregistered in onDestroy.
        mSupportDetailVp.registerOnPageChangeCallback(mMyOnPageChangeCallback);
        mPermissionsHelper = PermissionsHelper.with(this);
        mPermissionsHelper.addPermissionCallback(this);
    }

    /**
     * Page order is route then detail. Without track points only the detail page exists, the tab
     * bar is hidden and the share icon appears at once. The mediator is attached after setAdapter,
     * and the chart loaders run only once mSportDetailFragment exists.
     */
    private void initAdapter(SportTotalInfoDb bean) {
        if (bean != null) {
            List<SportTrackInfoDb> trackList = bean.getSportTrackInfoList();
            boolean hasTrack = trackList != null && trackList.size() != 0;
            List<Fragment> fragments = new ArrayList<>();
            SportDetailBean sportDetail = mockData(bean);
            if (hasTrack) {
                sportTravelFragment = SportTravelFragment.newInstance(null);
                sportTravelFragment.setSportDetail(sportDetail);
                sportTravelFragment.setCallback(this);
                fragments.add(sportTravelFragment);
                // Page 0 is the route page, which shows no share icon.
                setRightImage(null);
            } else {
                tabLayout.setVisibility(View.GONE);
                setRightImage(R.drawable.ic_icon_share);
            }

            mSportDetailFragment = SportDetailFragment.newInstance(null);
            mSportDetailFragment.setSportDetail(sportDetail);
            fragments.add(mSportDetailFragment);

            mPagerAdapter = new SportDetailPagerAdapter(this, fragments);
            mSupportDetailVp.setAdapter(mPagerAdapter);
            // TabLayoutMediator needs the pager's adapter to be set before attach.
            mTabLayoutMediator.attach();
            // Runs after attach because the mediator is what creates the tab views.
            hideTooltip();

            LoadHealthRate(bean);
            LoadPieInfo(bean);
            loadPaceData(bean);
            loadStepPaceData(bean);
        }else {
            finish();
        }
    }

    /**
     * The tab views are children of the TabLayout's first child. Consuming their long press keeps
     * the tab tooltip from appearing.
     */
    private void hideTooltip() {
        //hide setOnLongClickListener
        ViewGroup tabs = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0, count = tabs.getChildCount(); i < count; i++) {
            View tab = tabs.getChildAt(i);
            tab.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true; //Consume the event and don't do anything.
                }
            });
        }
    }

    /**
     * Samples are assumed one second apart: the i-th sample is plotted at the first timestamp plus
     * i*1000 ms, whatever its own timestamp. With three samples, x becomes start, start+1s and
     * start+2s. A null or empty list sends an empty series.
     */
    private void LoadHealthRate(SportTotalInfoDb sportTotalInfoBean) {
        List<BaseChartData> paces = new ArrayList<>();
        List<SportChartInfoDb> sportChartInfoList = sportTotalInfoBean.getSportChartInfoList();
        if (sportChartInfoList != null && sportChartInfoList.size() > 0) {
            int i = 0;
            long startTime = sportChartInfoList.get(0).getTimestamp().getTime();
            for (SportChartInfoDb one : sportChartInfoList) {
                // mark missing heart rate values
                if (one.getHr() <= 0) {
                    // A non-positive heart rate is replaced with the -9999 marker. The change is
                    // written into the record's chart objects themselves, not a copy.
                    one.setHr(-9999);
                }
                paces.add(new ChartDataInfo(new Date(i * 1000 + startTime), one.getHr()));
                i++;
            }
        }

        mSportDetailFragment.setHealthRateData(paces, getResources().getString(R.string.chart_XUnit));

    }

    private void LoadPieInfo(SportTotalInfoDb sportTotalInfoBean) {

        List<PieShowData> list = new ArrayList<>();

        // Each zone's share of the duration is rounded to a whole percent by adding 0.5 before
        // truncating. For example, 300 of 1200 gives 25.5, which becomes 25.
        int per1 = (int) (sportTotalInfoBean.getAerobic() * 1f / sportTotalInfoBean.getDuration() * 100f + 0.5);
        int per2 = (int) (sportTotalInfoBean.getAnaerobic() * 1f / sportTotalInfoBean.getDuration() * 100f + 0.5);
        int per3 = (int) (sportTotalInfoBean.getLimitValue() * 1f / sportTotalInfoBean.getDuration() * 100f + 0.5);
        int per4 = (int) (sportTotalInfoBean.getFatBurning() * 1f / sportTotalInfoBean.getDuration() * 100f + 0.5);
        int per5 = (int) (sportTotalInfoBean.getWarmUp() * 1f / sportTotalInfoBean.getDuration() * 100f + 0.5);

        if (per1 + per2 + per3 + per4 + per5 > 100) {
            int min = Math.max(per1, per2);
            min = Math.max(min, per3);
            min = Math.max(min, per4);
            min = Math.max(min, per5);


        }

        // The slices take the raw zone durations truncated to int, in the order limit, anaerobic,
        // aerobic, fat burning, warm-up, each with its own colour.
        list.add(new PieShowData((int) sportTotalInfoBean.getLimitValue(), getResources().getColor(R.color.sport_color5),//极限
                getString(R.string.sportDetailType3), true));
        list.add(new PieShowData((int) sportTotalInfoBean.getAnaerobic(), getResources().getColor(R.color.sport_color4),//无氧
                getString(R.string.sportDetailType2), true));
        list.add(new PieShowData((int) sportTotalInfoBean.getAerobic(), getResources().getColor(R.color.sport_color3),//有氧
                getString(R.string.sportDetailType1), true));
        list.add(new PieShowData((int) sportTotalInfoBean.getFatBurning(), getResources().getColor(R.color.sport_color2),//燃脂
                getString(R.string.sportDetailType4), true));
        list.add(new PieShowData((int) sportTotalInfoBean.getWarmUp(), getResources().getColor(R.color.sport_color1),//热身
                getString(R.string.sportDetailType5), true));


        mSportDetailFragment.setPieShowDataList(list);
    }

    /**
     * The first pass treats paces above 4800 as 0, then finds the maximum and the smallest
     * positive pace. The second pass flips each valid pace as max - pace + min, so smaller paces
     * plot higher while staying within [min, max]. For example, with min 300 and max 600, a pace
     * of 300 becomes 600, 600 becomes 300 and 450 stays 450. Invalid paces become -100.
     */
    public void loadPaceData(SportTotalInfoDb sportTotalInfoBean) {

        List<BaseChartData> paces = new ArrayList<>();

        List<SportChartInfoDb> sportChartInfoList = sportTotalInfoBean.getSportChartInfoList();
        int pace = 0;
        int max = -9999, min = 9999;

        if (sportChartInfoList != null && sportChartInfoList.size() > 0) {

            long startTime = sportChartInfoList.get(0).getTimestamp().getTime();
            for (SportChartInfoDb one : sportChartInfoList) {
                pace = one.getPace();
                if (pace > 4800) {
                    pace = 0;
                }
                max = Math.max(pace, max);
                if (pace > 0) {
                    min = Math.min(pace, min);
                }
            }
            int i = 0;
            for (SportChartInfoDb one : sportChartInfoList) {
                if (one.getPace() > 0 && one.getPace() <= 4800) {
                    pace = max - one.getPace() + min;
                } else {
                    pace = -100;
                }

                paces.add(new ChartDataInfo(new Date(i * 1000 + startTime), (pace)));
                i++;
            }
        }
        // The sentinels survive when there is no valid sample or no samples at all, so they are
        // reset to 0 before reaching the chart.
        if(min == 9999){
            min = 0;
        }
        if(max == -9999){
            max = 0;
        }
        mSportDetailFragment.setPaceData(paces, getResources().getString(R.string.chart_XUnit), max, min);
    }


    /**
     * Step frequency is plotted sample by sample at one-second spacing from the first timestamp,
     * without filtering.
     */
    public void loadStepPaceData(SportTotalInfoDb sportTotalInfoBean) {

        List<SportChartInfoDb> chartInfoList = sportTotalInfoBean.getSportChartInfoList();
        List<BaseChartData> datas = new ArrayList<>();
        int speed, i;
        if (chartInfoList != null && chartInfoList.size() > 0) {
            i = 0;
            long start = chartInfoList.get(0).getTimestamp().getTime();
            for (SportChartInfoDb item : chartInfoList) {
                speed = item.getStepFrequency();
                datas.add(new ChartDataInfo(new Date(i * 1000 + start), speed));
                i++;
            }
        }

        String unit = getResources().getString(R.string.chart_XUnit);

        mSportDetailFragment.setStepPaceData(datas, unit);

    }


    /**
     * Builds the SportDetailBean that both fragments share. Each track point becomes a
     * GaoDeGpsLocation tagged with its list index. Each pace entry takes its coordinates from the
     * track point at its pointIndex.
     */
    private SportDetailBean mockData(SportTotalInfoDb sportTotalInfoBean) {
        // 配速信息
        List<PaceBean> paceInfoArray = new ArrayList<>();
        List<GaoDeGpsLocation> mLocationResouce = new ArrayList<>();


        List<SportTrackInfoDb> trackList = sportTotalInfoBean.getSportTrackInfoList();
        StringBuffer sb = new StringBuffer();
        if (trackList != null && trackList.size() > 0){
            int size = trackList.size();
            for (int i = 0; i < size; i++) {
                SportTrackInfoDb infoDb = trackList.get(i);
                sb.append(infoDb.getLatitude() + "," + infoDb.getLongitude());
                sb.append("\r\n");
                GaoDeGpsLocation gaoDeGpsLocation = new GaoDeGpsLocation(infoDb.getLatitude(), infoDb.getLongitude());
                gaoDeGpsLocation.setIndex(i);
                mLocationResouce.add(gaoDeGpsLocation);
            }
        }

        List<SportPaceInfoDb> paceList = sportTotalInfoBean.getSportPaceInfoList();
        if(paceList != null && paceList.size() > 0) {
            for (SportPaceInfoDb sportPaceInfoDb : paceList) {
                log.e("配速信息：" + sportPaceInfoDb.getDistance() + ",," + sportPaceInfoDb.getDistanceTail() + ",," + sportPaceInfoDb.getPace() + ",," + sportPaceInfoDb.getPointIndex() + ",," + sportPaceInfoDb.getUnit());
                double latitude = 0;
                double longitude = 0;
                int pointIndex = sportPaceInfoDb.getPointIndex();
                // Falls back to 0,0 coordinates when there is no track or pointIndex is past its
                // end.
                if(trackList != null && trackList.size() > pointIndex){
                    SportTrackInfoDb infoDb = trackList.get(pointIndex);
                    latitude = infoDb.getLatitude();
                    longitude = infoDb.getLongitude();
                }

                paceInfoArray.add(new PaceBean(sportPaceInfoDb.getPace(), sportPaceInfoDb.getDistance(), latitude, longitude));
            }
        }

        SportDetailBean bean = new SportDetailBean();
        if (sportTotalInfoBean.getStep() != 0) {
            // The rounded ratio is distance / step * 100. For example, 1500 and 2000 give 75.5,
            // which becomes 75. With zero steps the bean keeps its default value.
            bean.setAverageCadence((int) (sportTotalInfoBean.getDistance() * 1.0 / sportTotalInfoBean.getStep() * 100 + 0.5));
        }
        bean.setSportEndTime(sportTotalInfoBean.getTimestamp().getTime());
        bean.setCalories((int) sportTotalInfoBean.getCalories());
        bean.setSportTime((int) sportTotalInfoBean.getDuration());
        bean.setStepCount((int) sportTotalInfoBean.getStep());
        bean.setMaxStride(sportTotalInfoBean.getMaxStepPace());
        bean.setAverageStride(sportTotalInfoBean.getAverStepPace());
        bean.setDistance((int) sportTotalInfoBean.getDistance());
        bean.setAverageHeartRate(sportTotalInfoBean.getHr());
        bean.setMaxHeartRate(sportTotalInfoBean.getHrMax());
        bean.setAverageSpeed(sportTotalInfoBean.getAverSpeed());
        bean.setPaceBeans(paceInfoArray);

        bean.setTravelPoints(mLocationResouce);
        bean.setFastPace(sportTotalInfoBean.getFastPace());
        bean.setAverPace(sportTotalInfoBean.getAverPace());

        bean.setType(mType);
        return bean;
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap, int index) {

    }

    private MyOnPageChangeCallback mMyOnPageChangeCallback = new MyOnPageChangeCallback();

    /**
     * With two pages the share icon shows only on position 1, the detail page. With a single page
     * it is always shown.
     */
    private class MyOnPageChangeCallback extends ViewPager2.OnPageChangeCallback {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // The adapter is null until initAdapter sets it, and nothing is changed before then.
            if (mSupportDetailVp.getAdapter() != null) {
                if (mSupportDetailVp.getAdapter().getItemCount() > 1) {
                    if (position == 1) {
                        setRightImage(R.drawable.ic_icon_share);
                    }else {
                        setRightImage(null);
                    }
                } else {
                    setRightImage(R.drawable.ic_icon_share);
                }
            }
        }
    }


    /**
     * Detaches the mediator only if attached, since initAdapter may have finished the activity
     * before attaching. It also drops the page callback and the permission helper registered in
     * initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTabLayoutMediator != null && mTabLayoutMediator.isAttached()) {
            mTabLayoutMediator.detach();
        }
        mSupportDetailVp.unregisterOnPageChangeCallback(mMyOnPageChangeCallback);
        PermissionsHelper.recycle(this);
    }

    /**
     * Grows the shorter side of rect symmetrically to make it square, then pads the square by 100
     * px on every side and clamps it to the bitmap's bounds. For example, a 200x100 rect has its
     * top moved up 50 and its bottom down 50. The rect passed in is modified in place.
     */
    private Bitmap cropBitmap(Bitmap bitmap, Rect rect) {
        int w = bitmap.getWidth(); // 得到图片的宽，高
        int h = bitmap.getHeight();

        int max = Math.max(rect.width(), rect.height());
        rect.left -= (max - rect.width()) / 2;
        rect.top -= (max - rect.height()) / 2;
        rect.right += (max - rect.width()) / 2;
        rect.bottom += (max - rect.height()) / 2;

        Rect rect1 = new Rect(rect);
        rect1.left -= 100;
        rect1.top -= 100;
        rect1.right += 100;
        rect1.bottom += 100;

        if (rect1.left < 0)
            rect1.left = 0;
        if (rect1.right > w)
            rect1.right = w;
        if (rect1.top < 0)
            rect1.top = 0;
        if (rect1.bottom > h)
            rect1.bottom = h;

        // Cuts out the clamped region as a new bitmap, without scaling.
        return Bitmap.createBitmap(bitmap, rect1.left, rect1.top, rect1.width(), rect1.height(), null, false);
    }

    /**
     * On success the share is retried. Any other result opens the permission manager through
     * PermissionHelper.
     */
    @Override
    public void permissionCallback(String[] premissions, int result, int flag) {
        if(result == PermissionsHelper.PERMISSION_SUCCESS){
            shareImage();
        }else {
            PermissionHelper.getInstance(getApplicationContext()).startPermissionManager();
        }
    }

    /**
     * Proceeds only when checkStorageAndRequest returns true. The permission result then arrives
     * in permissionCallback, which calls shareImage again on success.
     */
    private void shareImage(){
        if(SystemUtil.checkStorageAndRequest(SportDetailActivity.this)) {
            showLoadingDialog();
            // Capturing the view and writing the file happen off the UI thread. The loading dialog
            // is dismissed on the UI thread in both branches, including when the detail fragment
            // or its view is missing.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (mSportDetailFragment != null && mSportDetailFragment.getContentView() != null) {
                        View view = mSportDetailFragment.getContentView();
                        File file = ScreenshotUtil.saveShareFromView(view, SportDetailActivity.this);
                        SportDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                ShareUtils.shareImage(SportDetailActivity.this, file);
                            }
                        });
                    } else {
                        SportDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                            }
                        });
                    }
                }
            }).start();
        }
    }
}
