/*
 * Shows a Google map inside a custom view, takes position fixes from the AMap location SDK, and
 * draws either a live sport track or a finished history track with start, end and numbered pace
 * markers. The map loads asynchronously: until onMapReady stores it, most public calls save a
 * Handler message in messageList instead of acting, and onMapReady configures the map and then
 * replays those messages in order. Fixes arrive through the LocationSource set up by initLocation
 * and can move the current marker, pan the camera and extend realTimeTravelPoints, which
 * showRealTimeTravel draws as one polyline.
 */
package com.velvonex.googlemap;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.velvonex.BaseHealthMap;
import com.velvonex.HistoryLineBean;
import com.velvonex.Tools.log;
import com.velvonex.gaodemap.GaoDeGpsLocation;
import com.velvonex.gaodemap.GaodeLocation;
import com.velvonex.gaodemap.GaodeTools;
import com.velvonex.gaodemap.MapType;
import com.velvonex.gaodemap.R;
import com.velvonex.util.RecordUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields used here but not declared here, such as gaodeLocation, lastLocation, the marker bitmaps
 * and the callbacks, are inherited through BaseHealthMap.
 */
public class SportGoogle extends BaseHealthMap {
    //地图控制
    private MapView mapView;
    private UiSettings mUiSettings;
    private GoogleMap mGoogleMap;
    /**
     * initMapParm applies this zoom once when the map is ready. The first good fix then replaces
     * it with mapZoomLevel (15.5).
     */
    private float defaulMapZoomLevel = 10f;
    private boolean realMode = true;
    //运动轨迹相关
    private Polyline polyline;
    private PolylineOptions mRealTimePolylineOption;
    private LatLng lastLatLng;
    private int pathColor = Color.parseColor("#61C572");

    /**
     * Points loaded by initLineParm when the map is ready and drawn there as the first red
     * polyline.
     */
    private List<LatLng> srcPoints;
    /**
     * Points of the line that centerZoom fits. They hold the loaded points at start and the
     * history track after drawHistoryLine.
     */
    private List<LatLng> mPolylinePoints = new ArrayList<>();
    /**
     * Pace markers from the last drawHistoryLine; showPaceMarker toggles them. The list is emptied
     * when a new history is drawn.
     */
    private List<Marker> paceMarker = new ArrayList<>();
    /**
     * The single current-position marker. drawCurrentPoint removes the old one before it returns
     * the new one.
     */
    private Marker mCurrentMarker;
    private List<Polygon> hidePolygon = new ArrayList<>();
    //绘制实时轨迹
    private Polygon mutablePolygon;
    /**
     * Start marker of the live track. While it is null, the next showRealTimeTravel draws one at
     * the first point.
     */
    private Marker mStartTravelPointMarker;
    private boolean isShowRealTimeTravel = false;
    /**
     * Live track points in order. The location listener, continueLastSport and showRealTimeTravel
     * all share this list, and startRealTimeTravel empties it.
     */
    private List<LatLng> realTimeTravelPoints = new ArrayList<>();
    private float mapZoomLevel = 15.5f;
    /**
     * Stays false until the first successful fix has zoomed to mapZoomLevel. It is never reset
     * here, so that jump happens once per view.
     */
    private boolean setNewZoomLevel;
    private boolean isDrawCurrentPoint = true;//是否绘制当前位置图标
    private int durationMs = 10;//移动到新位置动画耗时毫秒
    /**
     * Reused output buffer for Location.distanceBetween in the location listener; only index 0,
     * the distance in metres, is read.
     */
    private float[] results = new float[1];

    public SportGoogle(Context context) {
        this(context, null);
    }

    public SportGoogle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportGoogle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //地图未就绪时暂存的调用，地图就绪后依次重新发送
    private List<Message> messageList = new ArrayList<>();
    /**
     * Each what code calls the method that queued it, and obj is cast back to that method's
     * argument type. The code and the type must match at both ends, e.g. 9 with a MapType. The
     * no-argument Handler constructor binds to the looper of the thread that builds this view.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getScreenShot();
                    break;
                case 2:
                    setZoomButtonsEnabled((Boolean) msg.obj);
                    break;
                case 5:
                    showPaceMarker((Boolean) msg.obj);
                    break;
                case 6:
                    setAllowScrollEnable((Boolean) msg.obj);
                    break;
                case 7:
                    setAllowZoomEnable((Boolean) msg.obj);
                    break;
                case 8:
                    hideMap((Boolean) msg.obj);
                    break;
                case 9:
                    setMapShowType((MapType) msg.obj);
                    break;
                case 10:
                    // A Message carries one obj, so the two point lists travel together in a
                    // HistoryLineBean.
                    HistoryLineBean lineBean = (HistoryLineBean) msg.obj;
                    drawHistoryLine(lineBean.getPolylinePoints(), lineBean.getPacePoints());
                    break;
                case 11:
                    centerZoom();
                    break;
                case 12:
                    setRealMode((Boolean) msg.obj);
                    break;
                case 13:
                    onResumeMap();
                    break;
                case 14:
                    onPauseMap();
                    break;
            }
        }
    };

    @Override
    protected void initUI() {
        // The AMap location SDK expects these privacy consent and display flags to be set before a
        // location client is created.
        AMapLocationClient.updatePrivacyAgree(getContext(), true);
        AMapLocationClient.updatePrivacyShow(getContext(), true, true);
        mapView = new MapView(getContext());
        // -1 is MATCH_PARENT for both width and height, so the map fills this view.
        addView(mapView, -1, -1);
        // MapView must receive onCreate before getMapAsync. No saved state is passed.
        mapView.onCreate(null);
        MapsInitializer.initialize(getContext());
        log.e("google地图初始化开始时间" + System.currentTimeMillis());
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                log.e("google地图初始化结束时间" + System.currentTimeMillis() + Thread.currentThread().getName());
                // Once mGoogleMap is set, checkReady passes, and later calls act at once instead
                // of being queued.
                mGoogleMap = googleMap;
                mUiSettings = mGoogleMap.getUiSettings();
                // initLocation installs the location source before initMapParm calls
                // setRealMode(true). Turning on the my-location layer then makes the map call
                // activate on that source.
                initLocation();
                initMapParm();
                // Sets polyline to the loaded red line; showRealTimeTravel later reuses that same
                // object.
                initLineParm();
                mGoogleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        log.e("onMapLoaded");
                        if (mapLoadedCallback != null) {
                            mapLoadedCallback.onMapLoaded();
                        }
                    }
                });
                mGoogleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {
                        log.e("onCameraIdle");
                        if (mMapCameraChangeCallback != null) {
                            //onCameraIdle 会开始有误触发的数据，所以延迟1S
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mMapCameraChangeCallback.onCameraChangeFinish();
                                }
                            }, 1000);
                        }
                    }
                });
                mGoogleMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
                    @Override
                    public void onCameraMove() {
                        log.e("onCameraMove");
                    }
                });
                // Messages sent here are handled after this callback returns, in the order they
                // were queued and after initMapParm. A queued setMapShowType(SATELLITE) therefore
                // overrides the NORMAL default.
                for (int i = 0; i < messageList.size(); i++) {
                    handler.sendMessage(messageList.get(i));
                }
                messageList.clear();
                if (mapReadyCallback != null) {
                    mapReadyCallback.onMapReady();
                }
            }
        });
        // Runs synchronously in initUI, so the marker bitmaps exist before any drawing on the
        // ready map.
        initPointBitmap();
    }

    @Override
    public Rect getTravelLineRect(List<GaoDeGpsLocation> locations) {
        // Returns this view's bounds in its parent's coordinates, whatever locations are passed.
        return new Rect(getLeft(), getTop(), getRight(), getBottom());
    }

    @Override
    public float calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        float[] results = new float[1];
        // Writes the distance in metres on the WGS84 ellipsoid into a local array, so the shared
        // results field is not touched.
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results[0];
    }

    @Override
    public void getScreenShot() {
        // Before the map is ready the request is queued as what 1. The snapshot itself is
        // asynchronous, and the bitmap arrives later through mapScreenShotCallback with 1 as its
        // second argument.
        if (!checkReady()) {
            messageList.add(handler.obtainMessage(1));
            return;
        }
        mGoogleMap.snapshot(new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                log.e("onSnapshotReady");
                if (mapScreenShotCallback != null) {
                    mapScreenShotCallback.onMapScreenShot(bitmap, 1);
                }
            }
        });
    }

    private LocationSource.OnLocationChangedListener mListener;
    private void initLocation() {
        mGoogleMap.setLocationSource(new LocationSource() {
            @Override
            public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
                // The map calls activate when its my-location layer is enabled. Every call
                // replaces mListener, but the GaodeLocation client and its listener are built only
                // while gaodeLocation is null.
                mListener = onLocationChangedListener;
                if (gaodeLocation == null) {
                    try {
                        gaodeLocation = new GaodeLocation(getContext());
                        gaodeLocation.setLocationListener(new AMapLocationListener() {
                            @Override
                            public void onLocationChanged(AMapLocation location) {
                                String testInfo = "更新坐标:" + "errorCode:" + location.getErrorCode() + ":getLocationType:" + location.getLocationType() + ",getSpeed:" + location.getSpeed()
                                        + ",lon:" + location.getLongitude() + ",lat:" + location.getLatitude();
                                RecordUtil.record(testInfo);
                                log.e(testInfo);
                                // Only error code 0 counts as a fix. On any other code nothing is
                                // drawn and the camera stays put, but the fix is still forwarded
                                // further down.
                                if (location.getErrorCode() == 0) {
                                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                                    // Fixes of location type 1 update lastLocation and extend the
                                    // live track. Fixes of any other type are added only as the
                                    // first point of an empty track, so they can seed a track but
                                    // never lengthen it.
                                    if (location.getLocationType() == 1) {
                                        if (lastLocation == null) {
                                            lastLocation = new GaoDeGpsLocation();
                                        }
                                        lastLocation.setSpeed(location.getSpeed());
                                        lastLocation.setAddress(location.getAddress());
                                        lastLocation.setLatitude(location.getLatitude());
                                        lastLocation.setLongitude(location.getLongitude());
                                        if (isShowRealTimeTravel) {
                                            RecordUtil.record("===========>>>showRealTimeTravel:lat:" + location.getLatitude() + ",lon:" + location.getLongitude());
                                            showRealTimeTravel(new LatLng(location.getLatitude(), location.getLongitude()));
                                        }
                                    } else {
                                        if (isShowRealTimeTravel && realTimeTravelPoints.size() == 0) {
                                            showRealTimeTravel(new LatLng(location.getLatitude(), location.getLongitude()));
                                        }
                                    }
                                    if (isDrawCurrentPoint) {
                                        mCurrentMarker = drawCurrentPoint(latLng, mCurPointBitmap);//画当前点
                                        // lastLatLng is the last point the camera moved to, not
                                        // the last fix. Example: the camera sits at A and a fix
                                        // lands 80 m away, so nothing moves. The next fix is 120 m
                                        // from A, so the camera pans there and lastLatLng becomes
                                        // that fix.
                                        if (lastLatLng != null) {
                                            Location.distanceBetween(lastLatLng.latitude, lastLatLng.longitude, latLng.latitude, latLng.longitude, results);
                                            if (results[0] > 100) {
                                                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng), durationMs, null);//地图移动至新位置
                                                lastLatLng = latLng;
                                            }
                                            log.e("距离上个点的距离" + results[0] + "米");
                                        } else {
                                            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng), durationMs, null);//地图移动至新位置
                                            lastLatLng = latLng;
                                        }
                                    }
                                }
                                // After the first good fix, the camera centres on it at
                                // mapZoomLevel with no bearing or tilt.
                                if (!setNewZoomLevel && location.getErrorCode() == 0) {
                                    setNewZoomLevel = true;
                                    CameraPosition cameraPosition = new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), mapZoomLevel, 0, 0);
                                    mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), durationMs, null);
                                }
                                // Every fix is forwarded to the map's my-location layer, whatever
                                // its error code; AMapLocation is a subclass of
                                // android.location.Location.
                                mListener.onLocationChanged(location);
                            }
                        });
                    } catch (Exception e) {
                        String error = "GaodeLocation Exception:" + e.getMessage();
                        log.e(error);
                        RecordUtil.record(error);
                        e.printStackTrace();
                    }
                }
            }

            // Nothing stops here; the shown code stops location updates only in onPauseMap and
            // onDestroyMap.
            @Override
            public void deactivate() {
            }
        });
        if (ActivityCompat.checkSelfPermission(getContext(), ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        }
    }


    @Override
    public void onCreate(Bundle bundle) {

    }

    @Override
    public void onPauseMap() {
        // Queued as 14 if the map is not ready. Otherwise location updates stop before the map
        // view pauses.
        if (!checkReady()) {
            messageList.add(handler.obtainMessage(14));
            return;
        }
        if (gaodeLocation != null) gaodeLocation.stopLocation();
        mapView.onPause();
    }

    @Override
    public void onResumeMap() {
        if (!checkReady()) {
            messageList.add(handler.obtainMessage(13));
            return;
        }
        // Location restarts only when isEnableLocation is set. setRealMode(false) then switches
        // the my-location layer off.
        if (gaodeLocation != null && isEnableLocation) gaodeLocation.startLocation();
        setRealMode(false);
        mapView.onResume();
    }

    @Override
    public void onDestroyMap() {
        // No readiness check is made: this needs only mapView and gaodeLocation, and mapView
        // exists once initUI has run.
        if (gaodeLocation != null) gaodeLocation.onDestroy();
        mapView.onDestroy();
    }

    private void initLineParm() {
        // The points are turned into an array for the varargs PolylineOptions.add. They are also
        // copied into mPolylinePoints so that centerZoom fits them until a history is drawn.
        srcPoints = GaodeTools.loadGooglePoints(getContext());
        PolylineOptions polylineOptions = new PolylineOptions();
        LatLng[] latLngs = new LatLng[srcPoints.size()];
        latLngs = srcPoints.toArray(latLngs);
        mPolylinePoints.addAll(srcPoints);
        polylineOptions.add(latLngs);
        polylineOptions.color(Color.RED);
        polylineOptions.width(10);
        polylineOptions.visible(true);
        polyline = mGoogleMap.addPolyline(polylineOptions);
    }

    private void initPointBitmap() {
        mStartPointBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_travel_start_point);
        mEndPointBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_travel_end_point);
        // The pace icon is copied into a mutable ARGB_8888 bitmap, which getBitmap then uses as
        // the base for each numbered pace marker.
        mPacePointBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_travel_pace_point).copy(Bitmap.Config.ARGB_8888, true);
        mCurPointBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.point);
    }

    private void initMapParm() {
        mUiSettings.setZoomGesturesEnabled(true);//动画和缩放
        mUiSettings.setScrollGesturesEnabled(true);
        mUiSettings.setRotateGesturesEnabled(false);//旋转
        mUiSettings.setTiltGesturesEnabled(false);//倾斜
        mUiSettings.setZoomControlsEnabled(false);//缩放控制按钮
        // Sets only the zoom level; the camera's target is left as it is.
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(defaulMapZoomLevel);//默认显示比例尺
        mGoogleMap.moveCamera(cameraUpdate);
        // Both this call and setRealMode(true) act only when fine location permission has been
        // granted.
        setMyLocationButtonEnabled(false);
        setRealMode(true);
        // Also resets isShowSatellite, which hideMap reads.
        setMapShowType(MapType.NORMAL);
    }


    /**
     * Readiness means only that mGoogleMap is non-null. Each failed check logs the localized
     * not-ready message.
     */
    private boolean checkReady() {
        if (mGoogleMap == null) {
            log.e(getContext().getString(R.string.map_not_ready));
            return false;
        }
        return true;
    }

    /**
     * 设置缩放控件是否显示
     *
     * @param setEnabled true表示显示，false表示不显示
     */
    public void setZoomButtonsEnabled(boolean setEnabled) {
        if (!checkReady()) {
            messageList.add(handler.obtainMessage(2, setEnabled));
            return;
        }
        mUiSettings.setZoomControlsEnabled(setEnabled);
    }

    /**
     * 设置定位按钮是否显示
     *
     * @param setEnabled true表示显示，false表示不显示
     */
    private void setMyLocationButtonEnabled(boolean setEnabled) {
        // Unlike the other setters, this one is not queued: called before the map is ready, it
        // does nothing.
        if (!checkReady()) {
            return;
        }
        if (ContextCompat.checkSelfPermission(getContext(), ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

        } else {
            mUiSettings.setMyLocationButtonEnabled(setEnabled);// 设置默认定位按钮是否显示
        }

    }

    /**
     * 设置真实模式
     *
     * @param realModel true表示真实模式，false表示非真实模式
     */
    @Override
    protected void setRealMode(boolean realModel) {
        if (!checkReady()) {
            messageList.add(handler.obtainMessage(12, realModel));
            return;
        }
        // The my-location layer is switched only when fine location permission has been granted;
        // otherwise the call has no effect.
        if (ContextCompat.checkSelfPermission(getContext(), ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

        } else {
            mGoogleMap.setMyLocationEnabled(realModel);
        }
    }

    /**
     * Flat start or end marker at zIndex 100. It is returned so the caller can keep it and remove
     * it later.
     */
    private Marker drawTravelPoint(LatLng latLng, Bitmap bitmap) {
        MarkerOptions mo = new MarkerOptions();
        mo.position(latLng);
        mo.draggable(false);
        mo.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        mo.flat(true);
        mo.zIndex(100);
        return mGoogleMap.addMarker(mo);
    }

    @Override
    public void showBitmapMarker(Bitmap bitmap, String address, GaoDeGpsLocation gaoDeGpsLocation) {

    }

    @Override
    public void continueLastSport(List<GaoDeGpsLocation> locations) {
        for (int i = 0; i < locations.size(); i++) {
            GaoDeGpsLocation gaoDeGpsLocation = locations.get(i);
            realTimeTravelPoints.add(new LatLng(gaoDeGpsLocation.getLatitude(), gaoDeGpsLocation.getLongitude()));
        }
        // locations must not be empty. The points are appended to the current track, and the last
        // one is taken off and passed on, so the track is redrawn once with all of them. Before the
        // map is ready the points stay in the list for the next fix to draw.
        if (checkReady()) {
            // Example: with track [P] and locations [A, B], the list becomes [P, A, B]. B is
            // removed and then re-added by showRealTimeTravel, so the line shows P, A, B.
            showRealTimeTravel(realTimeTravelPoints.remove(realTimeTravelPoints.size() - 1));
        }
    }

    @Override
    public void showPaceMarker(boolean isShow) {
        if (!checkReady()) {
            messageList.add(handler.obtainMessage(5, isShow));
            return;
        }
        // Affects only the markers drawn by the last drawHistoryLine.
        for (int i = 0; i < paceMarker.size(); i++) {
            paceMarker.get(i).setVisible(isShow);
        }
    }

    /**
     * 禁止滑动
     *
     * @param isAllowScroll true表示允许滑动，false不允许
     */
    @Override
    public void setAllowScrollEnable(boolean isAllowScroll) {
        if (!checkReady()) {
            messageList.add(handler.obtainMessage(6, isAllowScroll));
            return;
        }
        mUiSettings.setScrollGesturesEnabled(isAllowScroll);
    }

    /**
     * 是否允许手势缩放
     *
     * @param isAllowZoom true表示允许缩放，false表示不允许
     */
    @Override
    public void setAllowZoomEnable(boolean isAllowZoom) {
        if (!checkReady()) {
            messageList.add(handler.obtainMessage(7, isAllowZoom));
            return;
        }
        mUiSettings.setZoomGesturesEnabled(isAllowZoom);
    }

    @Override
    public void hideMap(boolean isHide) {
        if (!checkReady()) {
            messageList.add(handler.obtainMessage(8, isHide));
            return;
        }
        // 0, 1 and 2 are GoogleMap.MAP_TYPE_NONE, MAP_TYPE_NORMAL and MAP_TYPE_SATELLITE. Unhiding
        // restores whichever type setMapShowType last chose.
        int type = 0;
        if (!isHide) {
            type = isShowSatellite ? 2 : 1;
        }
        mGoogleMap.setMapType(type);
    }

    private boolean isShowSatellite = false;

    @Override
    public void setMapShowType(MapType mapType) {
        if (!checkReady()) {
            messageList.add(handler.obtainMessage(9, mapType));
            return;
        }
        // Only SATELLITE and NORMAL are handled; any other MapType value leaves both the map type
        // and isShowSatellite unchanged.
        switch (mapType) {
            case SATELLITE:
                isShowSatellite = true;
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                break;
            case NORMAL:
                isShowSatellite = false;
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                break;
        }
    }

    @Override
    public void drawHistoryLine(List<GaoDeGpsLocation> polylinePoints, List<GaoDeGpsLocation> pacePoints) {
        if (!checkReady()) {
            messageList.add(handler.obtainMessage(10, new HistoryLineBean(polylinePoints, pacePoints)));
            return;
        }
        // Clearing the map removes every marker and polyline, including the live track. The
        // my-location layer and current-point drawing are then turned off, so live fixes do not
        // draw over the history.
        mGoogleMap.clear();
        setRealMode(false);
        isDrawCurrentPoint = false;
        mPolylinePoints.clear();
        paceMarker.clear();
        hidePolygon.clear();
        for (int i = 0; i < polylinePoints.size(); i++) {
            GaoDeGpsLocation gaoDeGpsLocation = polylinePoints.get(i);
            mPolylinePoints.add(new LatLng(gaoDeGpsLocation.getLatitude(), gaoDeGpsLocation.getLongitude()));
        }
        if (mPolylinePoints != null && mPolylinePoints.size() > 0) {
            //画中心位置和缩放级别
            centerZoom();
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.color(pathColor);
            polylineOptions.width(15);
            polylineOptions.visible(true);
            polylineOptions.addAll(mPolylinePoints);
            polylineOptions.zIndex(100);
            polyline = mGoogleMap.addPolyline(polylineOptions);
            // The first point gets the start marker and the last point gets the end marker. A
            // one-point history gets both markers on the same spot.
            drawTravelPoint(mPolylinePoints.get(0), mStartPointBitmap);
            drawTravelPoint(mPolylinePoints.get(mPolylinePoints.size() - 1), mEndPointBitmap);
        }
        if (pacePoints != null && pacePoints.size() > 0) {
            for (int i = 0; i < pacePoints.size(); i++) {
                GaoDeGpsLocation gaoDeGpsLocation = pacePoints.get(i);
                LatLng latLng = new LatLng(gaoDeGpsLocation.getLatitude(), gaoDeGpsLocation.getLongitude());
                // Labels count from 1, so the third pace point gets "3".
                drawTravelPacePoint(latLng, mPacePointBitmap, String.valueOf(i + 1));
            }
        }
    }

    private void drawTravelPacePoint(LatLng latLng, Bitmap bitmap, String pace) {
        MarkerOptions mo = new MarkerOptions();
        mo.position(latLng);
        mo.draggable(false);
        mo.icon(BitmapDescriptorFactory.fromBitmap(getBitmap(pace, bitmap)));
        mo.flat(false);
        Marker marker = mGoogleMap.addMarker(mo);
        paceMarker.add(marker);
    }

    private Marker drawCurrentPoint(LatLng latLng, Bitmap bitmap) {
        // Removing the previous marker keeps at most one current-position marker on the map.
        if (mCurrentMarker != null) {
            mCurrentMarker.remove();
        }
        MarkerOptions mo = new MarkerOptions();
        mo.position(latLng);
        mo.draggable(false);
        mo.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        mo.flat(false);
        // Centres the icon on the fix; the start, end and pace markers keep the default anchor.
        mo.anchor(0.5f, 0.5f);
        return mGoogleMap.addMarker(mo);
    }

    @Override
    public void centerZoom() {
        if (!checkReady()) {
            messageList.add(handler.obtainMessage(11));
            return;
        }
        // mPolylinePoints must hold at least one point, because LatLngBounds.Builder.build throws
        // on an empty builder.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < mPolylinePoints.size(); i++) {
            builder.include(mPolylinePoints.get(i));
        }
        // Posting defers the move to the view's message queue, after any pending layout. This form
        // of newLatLngBounds uses the map view's laid-out size, with 200 px of padding.
        post(new Runnable() {
            @Override
            public void run() {
                //第二个参数是边界留白
                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200), durationMs, null);
            }
        });

    }

    @Override
    public void startRealTimeTravel() {
        // Clears the live track points and the start marker; the polyline is kept and reused by
        // showRealTimeTravel.
        isShowRealTimeTravel = true;
        isDrawCurrentPoint = true;
        realTimeTravelPoints.clear();
        if (mStartTravelPointMarker != null) {
            mStartTravelPointMarker.remove();
            mStartTravelPointMarker = null;
        }
        // Switches off the map's own my-location layer; the current marker drawn from fixes shows
        // the position instead.
        setRealMode(false);
    }

    @Override
    public void resumeRealTimeTravel() {
        isShowRealTimeTravel = true;
        isDrawCurrentPoint = true;
    }

    @Override
    public void pauseRealTimeTravel() {
        // Pause and stop set the same flags and keep the points. resumeRealTimeTravel therefore
        // continues the same line, and only startRealTimeTravel empties it.
        isShowRealTimeTravel = false;
        isDrawCurrentPoint = false;
    }

    @Override
    public void stopRealTimeTravel() {
        isShowRealTimeTravel = false;
        isDrawCurrentPoint = false;
    }

    /**
     * 实时运动轨迹
     *
     * @param latLng
     */
    private void showRealTimeTravel(LatLng latLng) {
        // Not queued: before the map is ready the point is not even added to the list.
        if (!checkReady()) {
            return;
        }
        realTimeTravelPoints.add(latLng);
        // The start marker is drawn once, at the track's first point, until startRealTimeTravel
        // removes it.
        if (mStartTravelPointMarker == null) {
            mStartTravelPointMarker = drawTravelPoint(realTimeTravelPoints.get(0), mStartPointBitmap);
        }
        // After initLineParm, polyline already holds the loaded red line. In that case the else
        // branch recolours it and gives it the live track's points.
        if (polyline == null) {
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.color(pathColor);
            polylineOptions.width(15);
            polylineOptions.visible(true);
            polylineOptions.geodesic(true);
            polylineOptions.zIndex(100);
            polylineOptions.addAll(realTimeTravelPoints);
            polyline = mGoogleMap.addPolyline(polylineOptions);
        } else {
            polyline.setColor(pathColor);
            // setPoints replaces the whole point list on every fix, so the work grows with the
            // length of the track.
            polyline.setPoints(realTimeTravelPoints);
        }
    }

    @Override
    public void onResume() {
        // These lifecycle forwards skip the readiness queue because they need only mapView, which
        // initUI creates.
        mapView.onResume();
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        mapView.onPause();
    }
}
