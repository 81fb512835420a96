/*
 * Wraps one workout map implementation and passes most calls straight through to it, so screens
 * use a single view whatever map is behind it. The implementation is chosen in the constructor
 * from the static isChina flag. setChina changes that flag for every SportMap built afterwards,
 * while maps already built keep their implementation. Only SoprtDisRes looks at the concrete type,
 * and setMapShowType turns its boolean into a MapType.
 */
package com.velvonex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.velvonex.gaodemap.GaoDeGpsLocation;
import com.velvonex.gaodemap.MapType;
import com.velvonex.gaodemap.SportGaode;
import com.velvonex.googlemap.SportGoogle;

import java.util.List;

/**
 * The map view of the screens: an AMap map (SportGaode) in China, a Google map (SportGoogle)
 * elsewhere, chosen once for the process by setChina before the first map is built.
 */
public class SportMap extends FrameLayout {
    /**
     * Process-wide and true by default; read only when a SportMap is constructed.
     */
    private static boolean isChina = true;
    private BaseHealthMap map;

    public SportMap(Context context) {
        this(context, null);
    }

    public SportMap(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportMap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fixed for the life of this view; nothing in this class replaces it.
        map = isChina ? new SportGaode(context) : new SportGoogle(context);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the map fills this frame in both
        // directions.
        addView(map, -1, -1);
    }

    public static void setChina(boolean china) {
        isChina = china;
    }

    public void SoprtDisRes() {
        // Has an effect only with SportGaode; with SportGoogle the call is silently ignored.
        if (map instanceof SportGaode) {
            ((SportGaode) map).SoprtDisRes();
        }
    }

    public void continueLastSport(List<GaoDeGpsLocation> locations) {
        map.continueLastSport(locations);
    }

    public void drawTravelLine(List<GaoDeGpsLocation> travelPoints, List<GaoDeGpsLocation> pacePoints) {
        // Passes both lists through unchanged to drawHistoryLine.
        map.drawHistoryLine(travelPoints, pacePoints);
    }

    public GaoDeGpsLocation getLastLocation() {
        return map.getLastLocation();
    }

    public void getScreenShot() {
        map.getScreenShot();
    }

    public Rect getTravelLineRect(List<GaoDeGpsLocation> lines) {
        return map.getTravelLineRect(lines);
    }

    public void hideMap(boolean isHide) {
        map.hideMap(isHide);
    }

    /**
     * This class does not observe the host lifecycle, so the hosting screen must call the resume,
     * pause and destroy methods itself.
     */
    public void onResumeMap() {
        map.onResumeMap();
    }

    public void onPauseMap() {
        map.onPauseMap();
    }

    public void onDestroyMap() {
        map.onDestroyMap();
    }

    public void setAllowScrollEnable(boolean isAllow) {
        map.setAllowScrollEnable(isAllow);
    }

    public void setAllowZoomEnable(boolean isAllow) {
        map.setAllowZoomEnable(isAllow);
    }

    public void setEnableLocation(boolean enable) {
        map.setEnableLocation(enable);
    }

    public void setMapShowType(boolean isSatellite) {
        // true selects MapType.SATELLITE and false selects MapType.NORMAL.
        map.setMapShowType(isSatellite ? MapType.SATELLITE : MapType.NORMAL);
    }

    public void setOnMapLoadedCallback(MapLoadedCallback callback) {
        map.setOnMapLoadedCallback(callback);
    }

    public void setOnMapScreenShotCallback(MapScreenShotCallback callback) {
        map.setOnMapScreenShotCallback(callback);
    }

    public void showBitmapMarker(Bitmap bitmap, String markerStr, GaoDeGpsLocation location) {
        map.showBitmapMarker(bitmap, markerStr, location);
    }

    public void showPaceMarker(boolean isShow) {
        map.showPaceMarker(isShow);
    }

    public void startRealTimeTravel() {
        map.startRealTimeTravel();
    }

    public void stopRealTimeTravel() {
        map.stopRealTimeTravel();
    }

    public void zoomCenter() {
        map.centerZoom();
    }
}
