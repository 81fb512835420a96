// Stand-in for AMap 3D map SDK's AMap (not served): keeps the markers, lines, polygons, texts and
// camera the app sets, feeds the location layer through the app's LocationSource, and takes
// screenshots of its plain drawing.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.location.Location;
import android.view.MotionEvent;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;

import java.util.ArrayList;
import java.util.List;

import standin.MapCanvas;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    private final TextureMapView view;
    final MapCanvas canvas;
    private final UiSettings uiSettings = new UiSettings();
    private final List<OnCameraChangeListener> cameraListeners = new ArrayList<>();
    private OnMapLoadedListener loadedListener;
    private OnMapTouchListener touchListener;
    private OnMyLocationChangeListener myLocationListener;
    private OnMapClickListener clickListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    private boolean loaded;

    AMap(TextureMapView view) {
        this.view = view;
        canvas = new MapCanvas(view);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection(canvas);
    }

    public CameraPosition getCameraPosition() {
        // Tilt and bearing are always 0 here, where the SDK reports the camera's real ones.
        return new CameraPosition(new LatLng(canvas.lat, canvas.lng), canvas.zoom, 0, 0);
    }

    public void moveCamera(CameraUpdate update) {
        update.apply(canvas);
        canvas.changed();
        CameraPosition pos = getCameraPosition();
        for (OnCameraChangeListener l : new ArrayList<>(cameraListeners)) {
            l.onCameraChange(pos);
            l.onCameraChangeFinish(pos);
        }
    }

    /**
     * Jumps at once through moveCamera with no animation, so both listener calls happen before
     * this returns, whereas the SDK animates and finishes later.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setMapType(int type) {
        canvas.mapType = type == MAP_TYPE_SATELLITE ? MapCanvas.TYPE_SATELLITE : MapCanvas.TYPE_NORMAL;
        canvas.changed();
    }

    /**
     * Ignored here, while the SDK shows or hides the map's labels.
     */
    public void showMapText(boolean show) {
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

    public Text addText(TextOptions options) {
        return new Text(canvas, options);
    }

    public void clear() {
        canvas.clear();
    }

    public void addOnCameraChangeListener(OnCameraChangeListener l) {
        cameraListeners.add(l);
    }

    public void removeOnCameraChangeListener(OnCameraChangeListener l) {
        cameraListeners.remove(l);
    }

    /** The map counts as loaded once its view has been through a layout pass. */
    public void setOnMapLoadedListener(OnMapLoadedListener l) {
        loadedListener = l;
        if (l != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (!loaded && loadedListener != null) {
                        loaded = true;
                        loadedListener.onMapLoaded();
                    }
                }
            });
        }
    }

    public void removeOnMapLoadedListener(OnMapLoadedListener l) {
        if (loadedListener == l) loadedListener = null;
    }

    public void setOnMapTouchListener(OnMapTouchListener l) {
        touchListener = l;
    }

    public void removeOnMapTouchListener(OnMapTouchListener l) {
        if (touchListener == l) touchListener = null;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener l) {
        myLocationListener = l;
    }

    public void removeOnMyLocationChangeListener(OnMyLocationChangeListener l) {
        if (myLocationListener == l) myLocationListener = null;
    }

    public void setOnMapClickListener(OnMapClickListener l) {
        clickListener = l;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    /**
     * Ignored here, while the SDK uses the type to set how the location dot follows and turns the
     * camera.
     */
    public void setMyLocationType(int type) {
    }

    /** Turning the layer on activates the app's location source; turning it off deactivates it. */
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
                    if (myLocationListener != null) myLocationListener.onMyLocationChange(location);
                }
            });
        } else {
            canvas.myLocation = null;
            locationSource.deactivate();
        }
    }

    public void getMapScreenShot(OnMapScreenShotListener listener) {
        // Both callbacks run before this returns and receive a picture of the plain canvas, not
        // the SDK's rendered map.
        Bitmap bitmap = canvas.snapshot();
        listener.onMapScreenShot(bitmap);
        listener.onMapScreenShot(bitmap, 1);
    }

    void dispatchTouch(MotionEvent event) {
        if (touchListener != null) touchListener.onTouch(event);
        if (clickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            // The click reports the camera centre, not the touched point, unlike the SDK, which
            // converts the touch position to a LatLng.
            double lat = canvas.lat, lng = canvas.lng;
            clickListener.onMapClick(new LatLng(lat, lng));
        }
    }
}
