/*
 * Holds the state and contract shared by the workout map views; SportMap builds one subclass and
 * forwards its calls to it. Subclasses draw tracks and markers using the marker bitmaps and
 * pathColor kept here, and report back through the callback fields that the public setters fill.
 * getLastLocation hands out whatever lastLocation holds. getBitmap is the shared helper that
 * writes a number onto a copy of a marker bitmap.
 */
package com.velvonex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.velvonex.gaodemap.GaoDeGpsLocation;
import com.velvonex.gaodemap.GaodeLocation;
import com.velvonex.gaodemap.MapType;

import java.util.List;

/**
 * Base of the workout map views (AMap in SportGaode, Google Maps in SportGoogle): the state they
 * share and the operations SportMap hands on to them.
 */
public abstract class BaseHealthMap extends FrameLayout {
    protected GaodeLocation gaodeLocation;
    /**
     * Defaults to true; in this class only setEnableLocation changes it.
     */
    protected boolean isEnableLocation = true;
    /**
     * Null until something assigns a fix, and getLastLocation returns it as is, so callers of
     * either getter must handle null.
     */
    protected GaoDeGpsLocation lastLocation;
    protected Bitmap mStartPointBitmap;
    protected Bitmap mEndPointBitmap;
    protected Bitmap mPacePointBitmap;
    protected Bitmap mCurPointBitmap;
    /**
     * Track colour as an ARGB int, parsed from the hex text once per instance.
     */
    protected int pathColor = Color.parseColor("#61C572");
    protected MapLoadedCallback mapLoadedCallback;
    protected MapReadyCallback mapReadyCallback;
    protected MapScreenShotCallback mapScreenShotCallback;
    protected MapCameraChangeCallback mMapCameraChangeCallback;

    public BaseHealthMap(Context context) {
        this(context, null);
    }

    public BaseHealthMap(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseHealthMap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initUI runs inside this constructor, before the subclass's own field initializers and
        // constructor body have run, so it must not depend on them.
        initUI();
    }

    protected abstract void initUI();

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();

    public abstract void onPauseMap();

    public abstract void onResumeMap();

    public abstract void onDestroyMap();

    public abstract void setMapShowType(MapType type);

    protected abstract void setRealMode(boolean realMode);

    public abstract void drawHistoryLine(List<GaoDeGpsLocation> historyGpsMaps, List<GaoDeGpsLocation> pacelocations);

    public abstract void centerZoom();

    public abstract void showPaceMarker(boolean isShow);

    public abstract void hideMap(boolean isShow);

    public abstract void setAllowScrollEnable(boolean isAllow);

    public abstract void setAllowZoomEnable(boolean isAllow);

    public abstract void getScreenShot();

    public abstract Rect getTravelLineRect(List<GaoDeGpsLocation> lines);

    public abstract float calculateDistance(double lat1, double lng1, double lat2, double lng2);

    public abstract void showBitmapMarker(Bitmap bitmap, String markerStr, GaoDeGpsLocation locationData);

    public abstract void startRealTimeTravel();

    public abstract void resumeRealTimeTravel();

    public abstract void pauseRealTimeTravel();

    public abstract void stopRealTimeTravel();

    public abstract void continueLastSport(List<GaoDeGpsLocation> locations);

    /**
     * The pace marker: the number written in the middle of a copy of the pace point bitmap.
     */
    protected Bitmap getBitmap(String number, Bitmap bitmap) {
        // Works on a mutable ARGB_8888 copy, so the source bitmap stays untouched and may be
        // immutable.
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        // Text height is half the bitmap height: a 60 px high marker gets 30 px text.
        paint.setTextSize(out.getHeight() / 2f);
        Rect bounds = new Rect();
        // Measures the glyphs so the baseline can be moved down by half their height; a null
        // number throws here on number.length().
        paint.getTextBounds(number, 0, number.length(), bounds);
        // x is the centre because of Align.CENTER; with height 60 and a measured text height of
        // 22, the baseline sits at 30 + 11 = 41, which puts the glyphs around the middle.
        canvas.drawText(number, out.getWidth() / 2f, out.getHeight() / 2f + bounds.height() / 2f, paint);
        return out;
    }

    public void setEnableLocation(boolean enableLocation) {
        isEnableLocation = enableLocation;
    }

    public GaoDeGpsLocation getLastLocation() {
        return lastLocation;
    }

    public void setOnMapLoadedCallback(MapLoadedCallback callback) {
        mapLoadedCallback = callback;
    }

    public void setOnMapScreenShotCallback(MapScreenShotCallback callback) {
        mapScreenShotCallback = callback;
    }
}
