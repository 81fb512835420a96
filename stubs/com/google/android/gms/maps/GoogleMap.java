// Stand-in for Google Maps SDK's GoogleMap (not served): keeps markers, lines, polygons and camera,
// feeds the location layer through the app's LocationSource and snapshots its plain drawing.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.location.Location;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import standin.MapCanvas;

/**
 * Finishes at once where the Maps SDK works over time: animateCamera ignores its duration and
 * calls onFinish straight away, snapshot hands back its bitmap within the same call, and the
 * map-loaded callback runs after one posted pass rather than once map tiles have drawn.
 * setMyLocationEnabled makes no location-permission check, where the SDK throws SecurityException,
 * and with no LocationSource it shows nothing rather than using the SDK's own provider.
 */
public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView view;
    final MapCanvas canvas;
    private final UiSettings uiSettings = new UiSettings();
    private OnCameraIdleListener idleListener;
    private OnCameraMoveListener moveListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled;

    GoogleMap(MapView view, MapCanvas canvas) {
        this.view = view;
        this.canvas = canvas;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        update.apply(canvas);
        canvas.changed();
        if (moveListener != null) moveListener.onCameraMove();
        if (idleListener != null) idleListener.onCameraIdle();
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) callback.onFinish();
    }

    public void setMapType(int type) {
        canvas.mapType = type;
        canvas.changed();
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(canvas, options);
    }

    public Polyline addPolyline(PolylineOptions options) {
        return new Polyline(canvas, options);
    }

    public Polygon addPolygon(PolygonOptions options) {
        return new Polygon(canvas, options);
    }

    public void clear() {
        canvas.clear();
    }

    public void setOnCameraIdleListener(OnCameraIdleListener l) {
        idleListener = l;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener l) {
        moveListener = l;
    }

    /** The map counts as loaded once its view has been through a layout pass. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    callback.onMapLoaded();
                }
            });
        }
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) return;
        myLocationEnabled = enabled;
        if (locationSource == null) return;
        if (enabled) {
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (!myLocationEnabled || location == null) return;
                    canvas.myLocation = new double[]{location.getLatitude(), location.getLongitude()};
                    canvas.changed();
                }
            });
        } else {
            canvas.myLocation = null;
            locationSource.deactivate();
        }
    }

    public void snapshot(SnapshotReadyCallback callback) {
        callback.onSnapshotReady(canvas.snapshot());
    }
}
