/*
 * Shows a sport map screen whose four image buttons control a SportMap view: centering, showing or
 * hiding the map, showing or hiding pace markers, and switching to satellite view. onCreate wires
 * the buttons and starts real-time travel, and each lifecycle callback then forwards resume, pause
 * or destroy to the map. A separate history path turns a stored sport record into a
 * SportDetailBean through mockData, reduces its pace entries to coordinates through getPaceBean,
 * and passes both point lists to drawTravelLine. The three boolean fields hold the current toggle
 * state, which onClick flips and pushes back to the map.
 */
package com.norribex.health;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.norribex.health.obj.PaceBean;
import com.norribex.health.obj.SportDetailBean;
import com.norribex.health.unit.DbData2ChartTools;
import com.velvonex.MapReadyCallback;
import com.velvonex.SportMap;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthdb.SportPaceInfoDb;
import com.velvonex.cemhealthdb.SportTotalInfoDb;
import com.velvonex.cemhealthdb.SportTrackInfoDb;
import com.velvonex.gaodemap.GaoDeGpsLocation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GoogleMapTestActivity extends AppCompatActivity implements MapReadyCallback, View.OnClickListener {
    private ImageButton mBtMapLocation;//定位,置中按钮
    private ImageButton mBtMapSatellite;//地图控制按钮
    private ImageButton mBtMapShowPace;
    private ImageButton mBtMapLevel;
    /**
     * Map view taken from the layout; every lifecycle callback and button handler below goes
     * through it.
     */
    private SportMap sportGoogle;
    private List<GaoDeGpsLocation> travelPoints;//轨迹点
    private List<GaoDeGpsLocation> paceListBean;//配速点
    /**
     * Fixed time and id that testHistoryLine uses to look up one stored sport record.
     */
    private Date testDate = new Date(1638186860178l);
    private String testId = "98017ce1ba028de0a38d1bdf1d3e85c3";
    private boolean isShowPacePoint = true;//是否显示配速点
    private boolean isShowSatellite = false;//是否显示卫星图
    /**
     * Starts true, so the first tap on the map button shows the map.
     */
    private boolean isHideMap = true;//隐藏地图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_map_test);
        mBtMapLocation = findViewById(R.id.iv_sport_map_location);
        mBtMapSatellite = findViewById(R.id.iv_sport_travel_map_show);
        mBtMapShowPace = findViewById(R.id.iv_sport_travel_pace);
        mBtMapLevel = findViewById(R.id.iv_sport_travel_map_level);
        mBtMapLocation.setOnClickListener(this);
        mBtMapSatellite.setOnClickListener(this);
        mBtMapShowPace.setOnClickListener(this);
        mBtMapLevel.setOnClickListener(this);
        sportGoogle = findViewById(R.id.googleMap);
        // Resumes the map before starting real-time travel; onResume, which follows onCreate,
        // calls onResumeMap again.
        sportGoogle.onResumeMap();
        sportGoogle.startRealTimeTravel();
    }

    private void testHistoryLine() {
        //绘制历史轨迹
        SportDetailBean sportDetailBean = mockData(DbData2ChartTools.getSportInfoForTime(testDate, testId));
        paceListBean = getPaceBean(sportDetailBean);
        travelPoints = sportDetailBean.getTravelPoints();//数据结果
        sportGoogle.drawTravelLine(travelPoints, paceListBean);
    }

    //pace转置
    private List<GaoDeGpsLocation> getPaceBean(SportDetailBean bean) {
        // Returns one coordinate per pace entry whose distance is at least 1, in list order; a
        // null or empty pace list gives back an empty list rather than null.
        List<PaceBean> lists = bean.getPaceBeans();
        List<GaoDeGpsLocation> paceListBean = new ArrayList<>();
        if (lists == null || lists.size() <= 0) {
            return paceListBean;
        }
        //最慢与最快配速
        int paceMaxAbs = lists.get(0).getConsumeTime();
        int paceMinAbs = lists.get(0).getConsumeTime();
        for (int i = 0; i < lists.size(); i++) {
            PaceBean gd = lists.get(i);
            if (gd.getDistance() < 1) continue;//不足1米过滤
            if (gd.getConsumeTime() > paceMaxAbs) paceMaxAbs = gd.getConsumeTime();
            if (gd.getConsumeTime() < paceMinAbs) paceMinAbs = gd.getConsumeTime();
        }
        //添加到结果
        for (int i = 0; i < lists.size(); i++) {
            PaceBean gd = lists.get(i);
            // Uses the same distance filter as the first loop, so an entry below 1 gives no
            // marker; for example, distances 0, 1000 and 1000 give two points.
            if (gd.getDistance() < 1) continue;//不足1米过滤
            double tX = gd.getLatitude();
            double tY = gd.getLongitude();
            paceListBean.add(new GaoDeGpsLocation(tX, tY));
        }
        return paceListBean;
    }

    private SportDetailBean mockData(SportTotalInfoDb sportTotalInfo) {
        SportDetailBean sportDetailBean;
        List<PaceBean> paceBeans = new ArrayList<>();
        List<GaoDeGpsLocation> trackInfos = new ArrayList<>();
        // Each stored track point becomes one travel point, in the same order; a null or empty
        // track list leaves the travel points empty.
        List<SportTrackInfoDb> sportTrackInfoList = sportTotalInfo.getSportTrackInfoList();
        if (sportTrackInfoList != null && sportTrackInfoList.size() > 0) {
            for (SportTrackInfoDb sportTrackInfoDb : sportTrackInfoList) {
                GaoDeGpsLocation track = new GaoDeGpsLocation(sportTrackInfoDb.getLatitude(), sportTrackInfoDb.getLongitude());
                trackInfos.add(track);
            }
        }
        List<SportPaceInfoDb> sportPaceInfoList = sportTotalInfo.getSportPaceInfoList();
        if (sportPaceInfoList != null && sportPaceInfoList.size() > 0) {
            int indexT = 0;
            for (SportPaceInfoDb sportPaceInfoDb : sportPaceInfoList) {
                log.e("配速信息：" + sportPaceInfoDb.getDistance() + ",," + sportPaceInfoDb.getDistanceTail() + ",," + sportPaceInfoDb.getPace() + ",," + sportPaceInfoDb.getPointIndex() + ",," + sportPaceInfoDb.getUnit());
                // pointIndex is added to a running total, so each value is an offset from the
                // previous pace point: values 3, 4 and 5 pick track points 3, 7 and 12.
                indexT += sportPaceInfoDb.getPointIndex();
                double latitude = 0;
                double longitude = 0;
                // When the running index is past the end of the track list, or there is no track
                // list, the pace point keeps latitude and longitude 0.
                if (sportTrackInfoList != null && sportTrackInfoList.size() > indexT) {
                    SportTrackInfoDb sportTrackInfoDb = sportTrackInfoList.get(indexT);
                    latitude = sportTrackInfoDb.getLatitude();
                    longitude = sportTrackInfoDb.getLongitude();
                }
                PaceBean paceBean = new PaceBean(sportPaceInfoDb.getPace(), sportPaceInfoDb.getDistance(), latitude, longitude);
                paceBeans.add(paceBean);
            }
        }

        sportDetailBean = new SportDetailBean();
        // Skips the division when step is 0; otherwise it takes distance per step times 100 and
        // truncates it, so a distance of 5000 over 6000 steps gives 83.
        if (sportTotalInfo.getStep() != 0) {
            sportDetailBean.setAverageCadence((int) (sportTotalInfo.getDistance() * 1.0 / sportTotalInfo.getStep() * 100));
        }
        // getTimestamp() is dereferenced, so the record must carry a timestamp.
        sportDetailBean.setSportEndTime(sportTotalInfo.getTimestamp().getTime());
        sportDetailBean.setCalories((int) sportTotalInfo.getCalories());
        sportDetailBean.setSportTime((int) sportTotalInfo.getDuration());
        sportDetailBean.setStepCount((int) sportTotalInfo.getStep());
        sportDetailBean.setMaxStride(sportTotalInfo.getMaxStepPace());
        sportDetailBean.setAverageStride(sportTotalInfo.getAverStepPace());
        sportDetailBean.setDistance((int) sportTotalInfo.getDistance());
        sportDetailBean.setAverageHeartRate(sportTotalInfo.getHr());
        sportDetailBean.setMaxHeartRate(sportTotalInfo.getHrMax());
        sportDetailBean.setAverageSpeed(sportTotalInfo.getAverSpeed());
        sportDetailBean.setPaceBeans(paceBeans);
        sportDetailBean.setTravelPoints(trackInfos);
        sportDetailBean.setFastPace(sportTotalInfo.getFastPace());
        sportDetailBean.setAverPace(sportTotalInfo.getAverPace());
        return sportDetailBean;
    }

    //地图初始化完成后回调
    @Override
    public void onMapReady() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        sportGoogle.onResumeMap();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sportGoogle.onPauseMap();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops real-time travel before pausing and destroying the map, the reverse of onCreate's
        // resume-then-start order.
        sportGoogle.stopRealTimeTravel();
        sportGoogle.onPauseMap();
        sportGoogle.onDestroyMap();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_sport_map_location:
                //定位置中
                if (sportGoogle != null) sportGoogle.zoomCenter();
                break;
            case R.id.iv_sport_travel_map_show:
                //显示/隐藏地图
                if (sportGoogle != null) {
                    // Flips visibility first; the map type is reapplied only when the map becomes
                    // visible, so a satellite choice made while the map was hidden takes effect
                    // when it is shown.
                    isHideMap = !isHideMap;
                    sportGoogle.hideMap(isHideMap);
                    if (!isHideMap) {
                        sportGoogle.setMapShowType(isShowSatellite);
                    }
                    mBtMapSatellite.setImageResource(isHideMap ? R.mipmap.ic_sport_travel_map_satellite_no : R.mipmap.ic_sport_travel_map_satellite);
                }
                break;
            case R.id.iv_sport_travel_pace:
                //显示/隐藏配速点
                if (sportGoogle != null) {
                    isShowPacePoint = !isShowPacePoint;
                    sportGoogle.showPaceMarker(isShowPacePoint);
                    mBtMapShowPace.setImageResource(isShowPacePoint ? R.mipmap.ic_sport_travel_pace : R.mipmap.ic_sport_travel_pace_no);
                }
                break;
            case R.id.iv_sport_travel_map_level:
                //卫星图/普通图
                if (sportGoogle != null) {
                    // Changes only the map type; visibility is left to the map button.
                    isShowSatellite = !isShowSatellite;
                    sportGoogle.setMapShowType(isShowSatellite);
                    mBtMapLevel.setImageResource(isShowSatellite ? R.mipmap.ic_sport_travel_map_level_no : R.mipmap.ic_sport_travel_map_level);
                }
                break;
        }
    }
}
