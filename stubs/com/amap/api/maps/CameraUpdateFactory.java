// Stand-in for AMap 3D map SDK's CameraUpdateFactory (not served).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

import standin.MapCanvas;

public class CameraUpdateFactory {

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            void apply(MapCanvas c) {
                c.zoom = zoom;
            }
        };
    }

    public static CameraUpdate changeLatLng(final LatLng latLng) {
        return new CameraUpdate() {
            @Override
            void apply(MapCanvas c) {
                c.lat = latLng.latitude;
                c.lng = latLng.longitude;
            }
        };
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds b, final int padding) {
        return newLatLngBoundsRect(b, padding, padding, padding, padding);
    }

    public static CameraUpdate newLatLngBoundsRect(final LatLngBounds b, final int left, final int right,
                                                   final int top, final int bottom) {
        return new CameraUpdate() {
            @Override
            void apply(MapCanvas c) {
                c.fit(b.southwest.latitude, b.southwest.longitude, b.northeast.latitude, b.northeast.longitude,
                        left, right, top, bottom);
            }
        };
    }
}
