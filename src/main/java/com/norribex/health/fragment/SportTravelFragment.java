/*
 * Shows a finished workout on a map with its route, pace markers and summary figures, and lets the
 * user switch map layers. Data comes in through setSportDetail, which stores the bean and calls
 * showTravel. showTravel draws only when both the content view and the bean exist, and initUI
 * calls it too, so whichever of the two happens last does the drawing. Button presses flip three
 * boolean flags, and each flag sets both the map state and its button icon. Screenshots are
 * requested with getTravelBitmap and arrive in onMapScreenShot, which passes them to the
 * registered ScreenShotCallback; the map is resumed, paused and destroyed along with the fragment.
 */
package com.norribex.health.fragment;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.health.enmutype.SportTypeEnum;
import com.norribex.health.obj.DataUnitInfo;
import com.norribex.health.obj.PaceBean;
import com.norribex.health.obj.SportDetailBean;
import com.norribex.health.unit.ConversionUnit;
import com.norribex.health.unit.DateTimeUtils;
import com.norribex.health.unit.SportTimeUtil;
import com.velvonex.MapLoadedCallback;
import com.velvonex.MapScreenShotCallback;
import com.velvonex.SportMap;
import com.velvonex.gaodemap.GaoDeGpsLocation;
import com.velvonex.util.PathSmoothTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动轨迹
 */
public class SportTravelFragment extends BaseFragment implements View.OnClickListener, MapScreenShotCallback, MapLoadedCallback {


    private SportMap mSportMap;
    private ImageButton mBtMapLocation;
    private ImageButton mBtMapSatellite;
    private ImageButton mBtMapShowPace;
    private ImageButton mBtMapLevel;
    private TextView mTvMileage;
    private TextView mTvSportTime;
    private TextView mTvFastestPace;
    private TextView mTvSportConsumeTime;
    private TextView mTvAveragePace;
    private TextView mTvConsumeCalorie;
    /**
     * Starts true, so pace markers are shown at first; initView picks the icon from it and onClick
     * flips it.
     */
    private boolean isShowPacePoint = true;
    private boolean isShowSatellite = false;
    /**
     * onMapScreenShot sets this back to false after every screenshot, so the map is shown again.
     */
    private boolean isHideMap = false;
    private SportDetailBean mSportDetailBean;
    private TextView mTvAveragePaceTitle, tv_mileage_unit, mTvConsumeCalorieUnit;
    private ScreenShotCallback callback;

    /**
     * 截屏回调
     */
    public interface ScreenShotCallback {
        /**
         * Gets the map's bitmap and status unchanged from onMapScreenShot.
         */
        void onMapScreenShot(Bitmap bitmap, int status);
    }

    /**
     * Setting the bundle as fragment arguments keeps it available when the framework re-creates
     * the fragment.
     */
    public static SportTravelFragment newInstance(Bundle bundle) {
        SportTravelFragment contentFragment = new SportTravelFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    public ScreenShotCallback getCallback() {
        return callback;
    }

    public void setCallback(ScreenShotCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void initUI() {
        // Views must be bound before initData runs, because showTravel writes into the text views
        // and the map.
        initView();
        initData();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_sport_travel;
    }

    private void initView() {
        mSportMap = findViewById(R.id.sport_map);
        mSportMap.setEnableLocation(false);
        // The map stays paused until onResume calls onResumeMap.
        mSportMap.onPauseMap();
        // Registered here and cleared in onDestroyView, so screenshot results reach this fragment
        // only while its view exists.
        mSportMap.setOnMapScreenShotCallback(this);
        mBtMapLocation = findViewById(R.id.iv_sport_map_location);
        mBtMapSatellite = findViewById(R.id.iv_sport_travel_map_show);
        mBtMapShowPace = findViewById(R.id.iv_sport_travel_pace);
        mBtMapLevel = findViewById(R.id.iv_sport_travel_map_level);
        mTvMileage = findViewById(R.id.tv_mileage);
        tv_mileage_unit = findViewById(R.id.tv_mileage_unit);
        mTvSportTime = findViewById(R.id.tv_sport_time);
        mTvFastestPace = findViewById(R.id.tv_fastest_pace);
        mTvSportConsumeTime = findViewById(R.id.tv_sport_consume_time);
        mTvAveragePace = findViewById(R.id.tv_average_pace);
        mTvConsumeCalorie = findViewById(R.id.tv_consume_calorie);
        mTvConsumeCalorieUnit = findViewById(R.id.tv_consume_calorie_unit);
        mTvAveragePaceTitle = findViewById(R.id.tv_average_pace_title);
        mBtMapLocation.setOnClickListener(this);
        mBtMapSatellite.setOnClickListener(this);
        mBtMapShowPace.setOnClickListener(this);
        mBtMapLevel.setOnClickListener(this);
        // Each icon is chosen from the initial flag value, using the same expressions onClick uses
        // after a toggle.
        mBtMapSatellite.setImageResource(isHideMap ? R.mipmap.ic_sport_travel_map_satellite_no : R.mipmap.ic_sport_travel_map_satellite);
        mBtMapShowPace.setImageResource(isShowPacePoint ? R.mipmap.ic_sport_travel_pace : R.mipmap.ic_sport_travel_pace_no);
        mBtMapLevel.setImageResource(isShowSatellite ? R.mipmap.ic_sport_travel_map_level_no : R.mipmap.ic_sport_travel_map_level);
        // Centering is posted to run 500 ms later on the UI thread, not during this setup pass.
        if (mSportMap != null)
            mBtMapLevel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSportMap.zoomCenter();
                }
            }, 500);
    }

    private void initData() {
        showTravel();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mSportMap != null) {
            mSportMap.onResumeMap();
            // Scroll and zoom are enabled each time the fragment resumes.
            mSportMap.setAllowScrollEnable(true);
            mSportMap.setAllowZoomEnable(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSportMap != null) {
            mSportMap.onPauseMap();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mSportMap != null) {
            // Both callbacks are removed before the map is destroyed, so it has no reference back
            // to this fragment's views.
            mSportMap.setOnMapScreenShotCallback(null);
            mSportMap.setOnMapLoadedCallback(null);
            mSportMap.onDestroyMap();
        }
    }

    @Override
    public void onClick(View v) {
        // Each toggle flips its flag, applies it to the map and swaps the icon. The level button
        // switches the map display type through setMapShowType, and the satellite button hides or
        // shows the map.
        switch (v.getId()) {
            case R.id.iv_sport_map_location:
                if (mSportMap != null) {
                    mSportMap.zoomCenter();
                }
                break;
            case R.id.iv_sport_travel_map_level:
                if (mSportMap != null) {
                    isShowSatellite = !isShowSatellite;
                    mSportMap.setMapShowType(isShowSatellite);
                    mBtMapLevel.setImageResource(isShowSatellite ? R.mipmap.ic_sport_travel_map_level_no : R.mipmap.ic_sport_travel_map_level);
                }
                break;
            case R.id.iv_sport_travel_map_show:
                if (mSportMap != null) {
                    isHideMap = !isHideMap;
                    mSportMap.hideMap(isHideMap);
                    mBtMapSatellite.setImageResource(isHideMap ? R.mipmap.ic_sport_travel_map_satellite_no : R.mipmap.ic_sport_travel_map_satellite);
                }
                break;
            case R.id.iv_sport_travel_pace:
                if (mSportMap != null) {
                    isShowPacePoint = !isShowPacePoint;
                    mSportMap.showPaceMarker(isShowPacePoint);
                    mBtMapShowPace.setImageResource(isShowPacePoint ? R.mipmap.ic_sport_travel_pace : R.mipmap.ic_sport_travel_pace_no);
                }
                break;
        }
    }


    /**
     * May be called before the view exists; showTravel then does nothing, and initUI draws the
     * route later.
     */
    public void setSportDetail(SportDetailBean sportDetailBean) {
        this.mSportDetailBean = sportDetailBean;
        showTravel();
    }


    private void showTravel() {
        if (contentView != null && mSportDetailBean != null) {
            List<PaceBean> paceBeans = mSportDetailBean.getPaceBeans();

            // DistanceMile returns both the value and the unit label, so the unit text follows the
            // same conversion; the value is shown with two decimals, e.g. 5.237 becomes "5.24".
            DataUnitInfo dataUnitInfo = ConversionUnit.DistanceMile(mSportDetailBean.getDistance());
            mTvMileage.setText(String.format("%.2f", dataUnitInfo.getValue()));
            tv_mileage_unit.setText(dataUnitInfo.getUnit());

            mTvSportTime.setText(DateTimeUtils.formatDateTime(mSportDetailBean.getSportEndTime(), "yyyy/MM/dd HH:mm"));
            int sportTime = mSportDetailBean.getSportTime();
            mTvSportConsumeTime.setText(SportTimeUtil.timeFormatStr(sportTime));
            float value = ConversionUnit.SoprtPace(mSportDetailBean.getAverPace()).getValue();
            // The converted pace is cut down to whole units, so 0.6 becomes 0 and shows "--"
            // instead of a time.
            long averagePace = (long) value;
            if (averagePace <= 0) {
                mTvAveragePace.setText("--");
            } else {
                mTvAveragePace.setText(SportTimeUtil.timeFormat(averagePace));
            }
            int calories = mSportDetailBean.getCalories();
            // A calorie count of zero or less shows "--".
            mTvConsumeCalorie.setText(calories > 0 ? String.valueOf(calories) : "--");
            List<GaoDeGpsLocation> locationList = new ArrayList<>();

            if (paceBeans != null && paceBeans.size() > 0) {
                int max = paceBeans.get(0).getConsumeTime();
                int min = paceBeans.get(0).getConsumeTime();
                for (int i = 0; i < paceBeans.size(); i++) {
                    PaceBean mPaceBean = paceBeans.get(i);
                    if (mPaceBean.getDistance() >= 1) {
                        int consumeTime = mPaceBean.getConsumeTime();
                        if (consumeTime > max) {
                            max = consumeTime;
                        }
                        if (consumeTime < min) {
                            min = consumeTime;
                        }
                    }

                }
                // Only pace entries with a distance of at least 1 become map markers, placed at
                // their latitude and longitude.
                for (int i = 0; i < paceBeans.size(); i++) {
                    PaceBean mPaceBean = paceBeans.get(i);
                    if (mPaceBean.getDistance() >= 1) {
                        GaoDeGpsLocation location = new GaoDeGpsLocation(mPaceBean.getLatitude(), mPaceBean.getLongitude());
                        locationList.add(location);
                    }
                }
            }
            mSportMap.setOnMapLoadedCallback(this);
            // The raw travel points are smoothed with these noise, threshold and intensity
            // settings before the route line is drawn.
            PathSmoothTool pathSmoothTool = new PathSmoothTool();
            pathSmoothTool.setNoiseThreshhold(1.0f);
            pathSmoothTool.setThreshhold(0.3f);
            pathSmoothTool.setIntensity(2);

            List<GaoDeGpsLocation> gpsLocationList = pathSmoothTool.pathOptimize(mSportDetailBean.getTravelPoints());


            // Mountain climbing and on-foot workouts get no pace markers. The average pace and its
            // title are made invisible but keep their layout space, while the pace toggle is
            // removed from layout.
            if (mSportDetailBean.getType() == SportTypeEnum.MountainClimbing.getType()
                    || mSportDetailBean.getType() == SportTypeEnum.OnFoot.getType()) {
                locationList.clear();
                mTvAveragePaceTitle.setVisibility(View.INVISIBLE);
                mTvAveragePace.setVisibility(View.INVISIBLE);
                mBtMapShowPace.setVisibility(View.GONE);

            }
            // Draws the smoothed route together with the marker list, which is empty when there is
            // no pace data or for the two workout types above.
            mSportMap.drawTravelLine(gpsLocationList, locationList);


        }
    }

    /**
     * Returns nothing; the bitmap arrives later through onMapScreenShot.
     */
    public void getTravelBitmap() {
        if (mSportMap != null)
            mSportMap.getScreenShot();
    }


    @Override
    public void onMapLoaded() {
    }

    /**
     * Passes the result on, then shows the map again and resets its icon. When status is 0, it
     * asks for another screenshot, and this repeats for as long as the map reports 0.
     */
    @Override
    public void onMapScreenShot(final Bitmap bitmap, int status) {
        if (callback != null)
            callback.onMapScreenShot(bitmap, status);
        isHideMap = false;
        mSportMap.hideMap(isHideMap);
        mBtMapSatellite.setImageResource(isHideMap ? R.mipmap.ic_sport_travel_map_satellite_no : R.mipmap.ic_sport_travel_map_satellite);
        if (status == 0) {
            mSportMap.getScreenShot();
        }
    }

    /**
     * Needs setSportDetail to have been called, and measures the raw travel points, not the
     * smoothed ones that are drawn.
     */
    public Rect getTravelRect() {
        return mSportMap.getTravelLineRect(mSportDetailBean.getTravelPoints());
    }
}
