/*
 * Wraps an AMap SDK TextureMapView as a sports-tracking map. initUI inflates the layout, turns
 * every gesture off, loads the marker bitmaps and installs a LocationSource that creates the
 * location client the first time the map activates it. Each fix goes to onLocationChanged, which
 * filters it (success, GPS type, trust level, speed) and adds the step to soprtDis. While live
 * display is on, it also extends the track drawn by showRealTimeTravel. History playback goes
 * through drawHistoryLine or setLinePoints, which reuse the shared polyline and point lists and
 * switch the my-location dot off. The host must forward lifecycle calls (onCreate, onResume,
 * onPause, onSaveInstanceState, onDestroy) so that the map view and location client start, stop
 * and release in step.
 */
package com.velvonex.gaodemap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.Projection;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TextOptions;
import com.velvonex.BaseHealthMap;
import com.velvonex.FilterPosHelp;
import com.velvonex.Tools.log;
import com.velvonex.util.RecordUtil;

import java.util.ArrayList;
import java.util.List;

public class SportGaode extends BaseHealthMap implements AMap.OnCameraChangeListener,
        AMap.OnMapLoadedListener,
        AMap.OnMapTouchListener,
        AMapLocationListener,
        AMap.OnMyLocationChangeListener, AMap.OnMapClickListener {
    /**
     * Map view inflated from base_map in initUI; aMap and mUiSettings are taken from it there, so
     * every method that touches them needs initUI to have run first.
     */
    private TextureMapView gaodeMap;

    private UiSettings mUiSettings;
    /**
     * Running distance in metres, summed from consecutive accepted GPS fixes in onLocationChanged;
     * only SoprtDisRes resets it.
     */
    private float soprtDis;
    /**
     * Start marker of the live track, created by the first showRealTimeTravel call;
     * startRealTimeTravel removes it so a new session draws a fresh one.
     */
    private Marker mStartTravelPointMarker;

    private AMap aMap;
    private FilterPosHelp filterPosHelp;
    /**
     * Shared by setLinePoints' animation, drawHistoryLine and the live track; showBitmapMarker
     * sets it to null after clearing the map so showRealTimeTravel builds a new line instead of
     * updating a removed one.
     */
    private Polyline polyline;
    /**
     * Listener the map hands over when it activates the LocationSource; the end of
     * onLocationChanged passes every fix back through it so the map's own location layer moves.
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Points of the line currently drawn: drawHistoryLine refills it and centerZoom fits the
     * camera to it, while addPoint appends to it one point at a time.
     */
    private List<LatLng> mPolylinePoints = new ArrayList<>();
    private List<Marker> paceMarker = new ArrayList<>();
    /**
     * Holds hideMap's cover polygon, created at most once and then only toggled; drawHistoryLine
     * empties the list after aMap.clear, so a later hideMap builds a new polygon.
     */
    private List<Polygon> hidePolygon = new ArrayList<>();
    private boolean realMode = true;
    /**
     * Zoom applied by initMapParm before any fix arrives; the first successful fix replaces it
     * with mapZoomLevel.
     */
    private int defaulMapZoomLevel = 10;
    /**
     * Marker at the newest live position; showRealTimeTravel and showCurPoint remove and destroy
     * the old one before adding another, so at most one is shown.
     */
    private Marker mCurrentMarker;
    /**
     * Previous accepted GPS position used for step distance; the first accepted fix sets it to
     * itself, so that step adds 0 m.
     */
    private LatLng pre;

    public SportGaode(Context context) {
        this(context, null);
    }

    public SportGaode(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportGaode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initUI() {
        // Privacy show and agree are reported to the SDK here, before the map view and location
        // client below are created.
        AMapLocationClient.updatePrivacyAgree(getContext(), true);
        AMapLocationClient.updatePrivacyShow(getContext(), true, true);
        filterPosHelp = new FilterPosHelp();
        // The two -1 arguments are MATCH_PARENT for width and height, so the inflated map fills
        // this view.
        addView(LinearLayout.inflate(getContext(), R.layout.base_map, null), -1, -1);
        gaodeMap = (TextureMapView) findViewById(R.id.mapview);
        aMap = gaodeMap.getMap();
        mUiSettings = aMap.getUiSettings();
        // initMapParm and initLocation rely on aMap and mUiSettings, which the lines above assign,
        // so this order must hold.
        initMapParm();
        initPointBitmap();
        initLocation();
        aMap.setOnMapTouchListener(this);
        aMap.setOnMapLoadedListener(this);
        aMap.addOnCameraChangeListener(this);
        aMap.setOnMapClickListener(this);
    }

    private void initPointBitmap() {
        // Fills inherited bitmap fields used for start, end, pace and current-position markers.
        mStartPointBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_travel_start_point);
        mEndPointBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_travel_end_point);
        // Copied into a mutable ARGB_8888 bitmap, since decodeResource normally returns an
        // immutable one; each pace marker passes it to getBitmap with its number.
        mPacePointBitmap = BitmapFactory
                .decodeResource(getResources(), R.drawable.ic_travel_pace_point)
                .copy(Bitmap.Config.ARGB_8888, true);
        mCurPointBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.point);
    }

    @Override
    public void onPauseMap() {
        // Location updates stop while paused; onResumeMap restarts them only when isEnableLocation
        // is set.
        if (gaodeLocation != null) {
            gaodeLocation.stopLocation();
        }
        gaodeMap.onPause();
    }

    @Override
    public void onResumeMap() {
        if (gaodeLocation != null && isEnableLocation) {
            gaodeLocation.startLocation();
        }

        gaodeMap.onResume();
    }

    @Override
    public void onDestroyMap() {
        // The listener is unregistered before the client is destroyed, so no further fix reaches
        // this view during teardown.
        if (gaodeLocation != null) {
            gaodeLocation.unRegisterLocationListener(this);
            gaodeLocation.onDestroy();

        }
        if (aMap != null) {
            aMap.removeOnMapTouchListener(this);
            aMap.removeOnCameraChangeListener(this);
            aMap.removeOnMapLoadedListener(this);
            aMap.removeOnMyLocationChangeListener(this);
        }
        // The map view is destroyed last, after its listeners have been removed above.
        gaodeMap.onDestroy();
    }

    private void initMapParm() {
        // Every gesture starts disabled; setGesturesEnabled, setAllowScrollEnable and
        // setAllowZoomEnable turn them back on.
        mUiSettings.setZoomGesturesEnabled(false);
        mUiSettings.setScrollGesturesEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setTiltGesturesEnabled(false);
        mUiSettings.setAllGesturesEnabled(false);
        mUiSettings.setZoomControlsEnabled(false);

        aMap.moveCamera(CameraUpdateFactory.zoomTo(defaulMapZoomLevel));
    }

    public void setGesturesEnabled(boolean isEnable) {
        mUiSettings.setAllGesturesEnabled(isEnable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        gaodeMap.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        gaodeMap.onResume();
    }

    @Override
    public void onPause() {
        gaodeMap.onPause();
    }

    @Override
    public void onDestroy() {
        // Delegates so that both destroy entry points release the location client and the map in
        // the same way.
        onDestroyMap();
    }

    public void onSaveInstanceState(Bundle outState) {
        gaodeMap.onSaveInstanceState(outState);
    }

    @Override
    public void setMapShowType(MapType type) {
        // Any MapType other than NORMAL or SATELLITE leaves the current map type unchanged.
        switch (type) {
            case NORMAL: {
                aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            }
            break;
            case SATELLITE: {
                aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
            }
            break;
        }
    }

    private void initLocation() {
        // The map calls activate once my-location is enabled below. The location client is created
        // there only if gaodeLocation is null and reports to this view's onLocationChanged. A
        // failed creation is logged and recorded, and gaodeLocation stays null.
        aMap.setLocationSource(new LocationSource() {
            @Override
            public void activate(OnLocationChangedListener onLocationChangedListener) {
                mListener = onLocationChangedListener;
                if (gaodeLocation == null) {
                    try {
                        gaodeLocation = new GaodeLocation(getContext());
                        gaodeLocation.setLocationListener(SportGaode.this);
                    } catch (Exception e) {
                        String msg = "GaodeLocation Exception:" + e.getMessage();
                        log.e(msg);
                        RecordUtil.record(msg);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void deactivate() {

            }
        });

        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(1);
        aMap.setMyLocationStyle(new SportLocationStyle());
        // Turns my-location on and records realMode; the history and live-track methods later
        // switch it off to remove the blue dot.
        setRealMode(true);
        aMap.setOnMyLocationChangeListener(this);
    }

    public float getSoprtDis() {
        return soprtDis;
    }

    /**
     * Only the total is reset; pre keeps the last position, so the next accepted fix still adds
     * its distance from that point.
     */
    public void SoprtDisRes() {
        soprtDis = 0.0f;
    }


    private boolean isRealMode() {
        return realMode;
    }

    @Override
    protected void setRealMode(boolean realMode) {
        this.realMode = realMode;
        aMap.setMyLocationEnabled(realMode);
    }

    private void initLineParm() {
        // Loads a point list from GaodeTools; setLinePoints clears and refills it right after. The
        // empty polyline added here is the one addPoint grows.
        srcPoints = GaodeTools.loadPoints(getContext());
        PolylineOptions options = new PolylineOptions();
        options.color(Color.RED);
        options.width(10);
        options.visible(true);
        polyline = aMap.addPolyline(options);//初始一条空线
    }

    private List<LatLng> srcPoints;
    private List<GaoDeGpsLocation> historyLocation;

    public void setLinePoints(List<GaoDeGpsLocation> gpsDatas) {
        historyLocation = new ArrayList<GaoDeGpsLocation>();
        //移除蓝点
        setRealMode(false);
        // The first call builds the list and polyline; later calls reuse both.
        if (srcPoints == null) {
            initLineParm();
        }
        srcPoints.clear();
        for (GaoDeGpsLocation data : gpsDatas) {
            srcPoints.add(new LatLng(data.getLatitude(), data.getLongitude()));
        }

        DrawHistoryLine(srcPoints);
    }

    /**
     * Index in srcPoints of the next point addPoint will append; it is kept across calls.
     */
    int index = 0;

    private void DrawHistoryLine(List<LatLng> points) {
        zoomToSpan(points);
        // Start and end get default markers only when there are at least two points.
        if (points.size() > 1) {
            aMap.addMarker(new MarkerOptions()).setPosition(points.get(0));
            aMap.addMarker(new MarkerOptions()).setPosition(points.get(points.size() - 1));
        }
        addPoint();
    }

    private void addPoint() {
        // Each run waits 1000 ms, appends one point, redraws the whole line and schedules itself
        // again until index reaches srcPoints.size(). Example: with 3 points the line holds 1, 2
        // and 3 points at about 1 s, 2 s and 3 s, and the fourth run finds index 3 and stops.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (index < srcPoints.size()) {
                    mPolylinePoints.add(srcPoints.get(index));
                    polyline.setPoints(mPolylinePoints);
                    index++;
                    log.e("添加数据" + index);
                    addPoint();
                }
            }
        }, 1000);
    }

    private void zoomToSpan(List<LatLng> points) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        LatLngBounds bounds = builder.build();
        // Fits the camera to the bounds of every point; the four ints are per-side padding in
        // pixels.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 100, 100, 0, 10));
    }

    @Override
    public void drawHistoryLine(List<GaoDeGpsLocation> historyGpsMaps, List<GaoDeGpsLocation> pacelocations) {
        // clear removes every overlay, pace markers and the cover polygon included, so the lists
        // emptied below only drop references to removed objects.
        aMap.clear();
        //移除蓝点方便移动地图
        setRealMode(false);
        mPolylinePoints.clear();
        paceMarker.clear();
        hidePolygon.clear();

        for (int i = 0; i < historyGpsMaps.size(); i++) {
            GaoDeGpsLocation gpsData = historyGpsMaps.get(i);
            mPolylinePoints.add(new LatLng(gpsData.getLatitude(), gpsData.getLongitude()));
        }

        if (mPolylinePoints != null && mPolylinePoints.size() > 0) {
            // centerZoom reads mPolylinePoints, so it must run after the loop above has filled the
            // list.
            centerZoom();
            PolylineOptions options = new PolylineOptions();
            options.color(pathColor);
            options.width(15);
            options.visible(true);
            options.addAll(mPolylinePoints);
            // zIndex 100 keeps the line above hideMap's cover polygon, which uses 50.
            options.zIndex(100);
            polyline = aMap.addPolyline(options);

            //起点
            drawTravelPoint(mPolylinePoints.get(0), mStartPointBitmap);
            //终点
            drawTravelPoint(mPolylinePoints.get(mPolylinePoints.size() - 1), mEndPointBitmap);
        }

        if (pacelocations != null && pacelocations.size() > 0) {
            for (int i = 0; i < pacelocations.size(); i++) {
                GaoDeGpsLocation paceLocation = pacelocations.get(i);
                LatLng latLng = new LatLng(paceLocation.getLatitude(), paceLocation.getLongitude());
                // Pace markers are numbered from 1 in list order; the first location gets "1".
                drawTravelPacePoint(latLng, mPacePointBitmap, String.valueOf(i + 1));
            }
        }
    }

    @Override
    public void centerZoom() {
        //构造LatLngBounds
        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < mPolylinePoints.size(); i++) {
            builder.include(mPolylinePoints.get(i));
        }
        post(new Runnable() {
            @Override
            public void run() {
                //newLatLngBounds(bounds,此参数需根据map 的宽进行一个设定，否则会在查看一条很远的路径时会产生不能呈现完整路径的现象)
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
            }
        });

    }

    @Override
    public void showPaceMarker(boolean isShow) {
        // Toggles only the markers from the last drawHistoryLine; it does nothing when none were
        // drawn.
        for (int i = 0; i < paceMarker.size(); i++) {
            paceMarker.get(i).setVisible(isShow);
        }
    }

    /**
     * Flat markers lie on the map surface and turn with it; zIndex 100 keeps them level with the
     * track line.
     */
    private Marker drawTravelPoint(LatLng latLng, Bitmap bitmap) {
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        options.draggable(false);
        options.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        options.setFlat(true);
        options.zIndex(100);
        return aMap.addMarker(options);
    }

    private Marker drawCurrentPoint(LatLng latLng, Bitmap bitmap) {
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        options.draggable(false);
        options.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        options.setFlat(false);
        // Anchor (0.5, 0.5) puts the icon's centre on the position, unlike the travel-point
        // markers.
        options.anchor(0.5f, 0.5f);
        return aMap.addMarker(options);
    }

    private void drawTravelPacePoint(LatLng latLng, Bitmap bitmap, String number) {
        Marker marker;
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        options.draggable(false);
        options.icon(BitmapDescriptorFactory.fromBitmap(getBitmap(number, bitmap)));
        options.setFlat(false);
        marker = aMap.addMarker(options);
        paceMarker.add(marker);
    }

    @Override
    public void hideMap(boolean isShow) {
        // isShow true shows the grey cover polygon over the tiles; false hides it. The polygon is
        // built only on the first show, and later shows just make it visible again.
        if (isShow) {
            if (hidePolygon.size() == 0) {
                LatLng leftBottom = new LatLng(84.844432, 179.394851);
                LatLng righTop = new LatLng(84.938343, -179.37468);
                LatLng rightBottom = new LatLng(-84.860203, -179.550461);
                LatLng leftTop = new LatLng(-84.875927, 179.394851);
                PolygonOptions polygonOptions = new PolygonOptions();
                polygonOptions.add(leftBottom, righTop, rightBottom, leftTop);
                // Opaque grey fill; zIndex 50 keeps it below the track line and travel markers at
                // 100.
                polygonOptions.strokeWidth(15).fillColor(Color.argb(255, 217, 217, 217));
                polygonOptions.zIndex(50);
                Polygon polygon = aMap.addPolygon(polygonOptions);
                hidePolygon.add(polygon);
            } else {
                for (int i = 0; i < hidePolygon.size(); i++) {
                    hidePolygon.get(i).setVisible(true);
                }
            }
        } else {
            if (hidePolygon.size() > 0) {
                for (int i = 0; i < hidePolygon.size(); i++) {
                    hidePolygon.get(i).setVisible(false);
                }
            }
        }
    }

    @Override
    public void setAllowScrollEnable(boolean isAllow) {
        mUiSettings.setScrollGesturesEnabled(isAllow);
    }

    @Override
    public void setAllowZoomEnable(boolean isAllow) {
        mUiSettings.setZoomGesturesEnabled(isAllow);
    }

    @Override
    public void getScreenShot() {
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {

            }

            // Only the two-argument callback is forwarded, passing the bitmap and status to
            // mapScreenShotCallback when one is set.
            @Override
            public void onMapScreenShot(Bitmap bitmap, int status) {
                if (mapScreenShotCallback != null) {
                    mapScreenShotCallback.onMapScreenShot(bitmap, status);
                }
            }
        });
    }

    @Override
    public Rect getTravelLineRect(List<GaoDeGpsLocation> lines) {
        int top = 0;
        int left = 0;
        int right = 0;
        int bottom = 0;
        if (aMap != null) {
            Projection projection = aMap.getProjection();

            // Each point is projected to screen pixels with the current camera, so the result
            // changes when the camera moves. Example: projected points (10,50) and (30,20) give
            // Rect(10,20,30,50). An empty list or null aMap gives Rect(0,0,0,0).
            for (int i = 0; i < lines.size(); i++) {
                GaoDeGpsLocation gpsData = lines.get(i);
                LatLng latLng = new LatLng(gpsData.getLatitude(), gpsData.getLongitude());
                Point screenLocation = projection.toScreenLocation(latLng);
                log.i("getTravelLineRect: x:" + screenLocation.x + " y:" + screenLocation.y);

                //得到外接矩形
                if (i == 0) {
                    left = screenLocation.x;
                    top = screenLocation.y;
                    right = screenLocation.x;
                    bottom = screenLocation.y;
                }
                //求left
                if (screenLocation.x < left) {
                    left = screenLocation.x;
                }
                //求right
                if (screenLocation.x > right) {
                    right = screenLocation.x;
                }
                //求top
                if (screenLocation.y < top) {
                    top = screenLocation.y;
                }
                //求bottom
                if (screenLocation.y > bottom) {
                    bottom = screenLocation.y;
                }
            }
        }
        return new Rect(left, top, right, bottom);
    }


    @Override
    public float calculateDistance(double mapLastLatitude,
                                   double mapLastLongitude,
                                   double latitude,
                                   double longitude) {
        // Straight-line distance in metres between the two coordinates.
        return AMapUtils.calculateLineDistance(
                new LatLng(mapLastLatitude, mapLastLongitude),
                new LatLng(latitude, longitude));
    }

    @Override
    public void showBitmapMarker(Bitmap bitmap, String markerStr, GaoDeGpsLocation locationData) {
        // Clearing removes every overlay; polyline is set to null so a later live-track update
        // creates a new line.
        aMap.clear();
        polyline = null;
        // The zoom jumps to 16 at once, then the pan to the location is animated.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        float currentMapZoomCount = aMap.getCameraPosition().zoom;
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(
                new LatLng(locationData.getLatitude(), locationData.getLongitude())));
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(locationData.getLatitude(), locationData.getLongitude()));
        options.draggable(false);
        options.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        options.setFlat(true);
        options.zIndex(10);
        // Anchor (0.5, 1) puts the icon's bottom centre on the location.
        options.anchor(0.5f, 1f);
        aMap.addMarker(options);

        //标注文字
        TextOptions textOptions = new TextOptions();
        textOptions.text(markerStr);
        textOptions.fontColor(Color.parseColor("#333333"));
        // The label sits 0.0001 degrees of latitude (about 11 m) south of the marker.
        textOptions.position(new LatLng(locationData.getLatitude() - 0.0001, locationData.getLongitude()));
        // 14 sp is converted to pixels for the device's display density.
        textOptions.fontSize(
                (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        14,
                        getResources().getDisplayMetrics()));
        textOptions.backgroundColor(android.R.color.transparent);
        textOptions.backgroundColor(Color.parseColor("#FFFFFF"));
        textOptions.zIndex(100);
        aMap.addText(textOptions);
    }

    @Override
    public void startRealTimeTravel() {
        // Clears the live-track points and the start marker, so the next accepted fix becomes the
        // new start. Turning my-location off leaves mCurrentMarker as the only position marker.
        isShowRealTimeTravel = true;
        realTimeTravelPoints.clear();
        if (mStartTravelPointMarker != null) {
            mStartTravelPointMarker.remove();
            mStartTravelPointMarker = null;
        }
        setRealMode(false);
    }

    @Override
    public void resumeRealTimeTravel() {
        // Resume and pause only gate drawing: while paused, accepted fixes still add to soprtDis
        // and update lastLocation.
        isShowRealTimeTravel = true;
    }

    @Override
    public void pauseRealTimeTravel() {
        isShowRealTimeTravel = false;
    }

    @Override
    public void stopRealTimeTravel() {
        isShowRealTimeTravel = false;
    }

    private void showRealTimeTravel(LatLng latLng) {
        // The camera follows each new point without changing zoom.
        realTimeTravelPoints.add(latLng);
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));

        // The start marker uses the list's first point, which after continueLastSport is the
        // resumed session's first point.
        if (mStartTravelPointMarker == null) {
            //起点
            mStartTravelPointMarker = drawTravelPoint(realTimeTravelPoints.get(0), mStartPointBitmap);
        }
        // The first call creates the geodesic line; later calls replace its points with the whole
        // list.
        if (polyline == null) {
            PolylineOptions options = new PolylineOptions();
            options.color(pathColor);
            options.width(15);
            options.visible(true);
            options.geodesic(true);
            options.addAll(realTimeTravelPoints);
            options.zIndex(100);
            polyline = aMap.addPolyline(options);
        } else {
            polyline.setPoints(realTimeTravelPoints);
        }

        if (mCurrentMarker != null) {
            mCurrentMarker.remove();
            mCurrentMarker.destroy();
        }
        mCurrentMarker = drawCurrentPoint(
                realTimeTravelPoints.get(realTimeTravelPoints.size() - 1), mCurPointBitmap);
    }


    /**
     * False until the first successful fix; it then makes onLocationChanged apply mapZoomLevel
     * just once.
     */
    private boolean setNewZoomLevel;

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        log.e("SportGaode:" + "onCameraChangeFinish");
        if (mMapCameraChangeCallback != null) {
            mMapCameraChangeCallback.onCameraChangeFinish();
        }
    }

    @Override
    public void onMapLoaded() {
        if (mapLoadedCallback != null) {
            mapLoadedCallback.onMapLoaded();
        }
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {

    }

    /**
     * Gates whether accepted fixes are drawn as the live track; set by start and resume, cleared
     * by pause and stop.
     */
    private boolean isShowRealTimeTravel = false;

    /**
     * Points of the live track in arrival order; index 0 is the start marker's position and the
     * last entry is the current marker's.
     */
    private List<LatLng> realTimeTravelPoints = new ArrayList<>();

    private int mapZoomLevel = 17;

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        String info = "SportGaode 更新坐标:" +
                "errorCode:" + aMapLocation.getErrorCode() + // 0成功，12没权限
                ":getLocationType:" + aMapLocation.getLocationType() +//1代表gps定位结果
                ",getSpeed:" + aMapLocation.getSpeed() +//速度
                ",lon:" + aMapLocation.getLongitude() +
                ",lat:" + aMapLocation.getLatitude() +
                ",trust:" + aMapLocation.getTrustedLevel() +
                ",getConScenario:" + aMapLocation.getConScenario();

        RecordUtil.record(info);
        log.e(info);
        // A fix is used only if it succeeds, is type 1 and has trusted level at most 1. A
        // successful fix of any other type only moves the current marker, and only before the live
        // track has a point.
        if (aMapLocation.getErrorCode() == 0) {
            if (aMapLocation.getLocationType() == 1) {
                // Created on the first GPS fix, then reused and overwritten by each accepted one.
                if (lastLocation == null) {
                    lastLocation = new GaoDeGpsLocation();
                }

                if (aMapLocation.getTrustedLevel() <= 1) {
                    // While the live track has no point (for example before live display starts),
                    // every trusted GPS fix passes at any speed. Once it has points, a fix slower
                    // than 0.05 is dropped and adds no distance: speed 0.02 is skipped, speed 1.2
                    // is accepted.
                    if (realTimeTravelPoints.size() == 0 || aMapLocation.getSpeed() >= 0.05f) {
                        lastLocation.setSpeed(aMapLocation.getSpeed());
                        lastLocation.setAddress(aMapLocation.getAddress());
                        lastLocation.setLatitude(aMapLocation.getLatitude());
                        lastLocation.setLongitude(aMapLocation.getLongitude());

                        LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        if (pre == null) {
                            pre = latLng;
                        }
                        // Step from the previous accepted point; fixes 10 m apart add 10 to
                        // soprtDis.
                        float distance = AMapUtils.calculateLineDistance(pre, latLng);

                        soprtDis += distance;
                        lastLocation.setDistanceCount(soprtDis);
                        lastLocation.setDistance(distance);
                        pre = latLng;
                        if (isShowRealTimeTravel) {
                            String msg = "===========>>>showRealTimeTravel:" +
                                    "lat:" + aMapLocation.getLatitude() +
                                    ",lon:" + aMapLocation.getLongitude() +
                                    ",soprtDis:" + soprtDis;
                            log.e(msg);
                            RecordUtil.record(msg);
                            showRealTimeTravel(
                                    new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())
                            );
                        }
                    }
                }
            } else {
                if (isShowRealTimeTravel) {
                    if (realTimeTravelPoints.size() == 0) {
                        showCurPoint(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
                    }
                }
            }
        }

        if (!setNewZoomLevel) {
            if (aMapLocation.getErrorCode() == 0) {
                setNewZoomLevel = true;
                aMap.showMapText(true);
                aMap.moveCamera(CameraUpdateFactory.zoomTo(mapZoomLevel));
            }
        }

        // Every fix, failed ones included, is passed to the listener the map supplied in activate.
        mListener.onLocationChanged(aMapLocation);
    }

    private void showCurPoint(LatLng latLng) {
        // The camera pans to the position and the old current marker is replaced, with no track
        // line drawn.
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));

        if (mCurrentMarker != null) {
            mCurrentMarker.remove();
            mCurrentMarker.destroy();
        }
        mCurrentMarker = drawCurrentPoint(latLng, mCurPointBitmap);
    }

    @Override
    public void continueLastSport(List<GaoDeGpsLocation> locations) {
        // Appends the saved points, then removes the last one and hands it to showRealTimeTravel,
        // which adds it back. Example: 3 saved points leave 2 in the list, and the draw pass
        // restores the third and draws start marker, line and current marker at once. It does not
        // turn live display on.
        for (int i = 0; i < locations.size(); i++) {
            GaoDeGpsLocation item = locations.get(i);
            realTimeTravelPoints.add(new LatLng(item.getLatitude(), item.getLongitude()));
        }
        if (!realTimeTravelPoints.isEmpty()) {
            showRealTimeTravel(realTimeTravelPoints.remove(realTimeTravelPoints.size() - 1));
        }
    }

    @Override
    public void onMyLocationChange(Location location) {

    }

    @Override
    public void onMapClick(LatLng latLng) {
        Log.d("SportGaode", "onMapClick: latitude:" + latLng.latitude + ",longitude:" + latLng.longitude);
    }
}
