// Stand-in for Google Maps SDK's CameraUpdateFactory (not served).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import standin.MapCanvas;

/**
 * Updates only set the canvas's centre and zoom, so a CameraPosition's tilt and bearing, which the
 * Maps SDK applies, are not carried.
 */
public final class CameraUpdateFactory {

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            void apply(MapCanvas c) {
                c.zoom = zoom;
            }
        };
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate() {
            @Override
            void apply(MapCanvas c) {
                c.lat = latLng.latitude;
                c.lng = latLng.longitude;
            }
        };
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            void apply(MapCanvas c) {
                c.lat = position.target.latitude;
                c.lng = position.target.longitude;
                c.zoom = position.zoom;
            }
        };
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds b, final int padding) {
        return new CameraUpdate() {
            @Override
            void apply(MapCanvas c) {
                c.fit(b.southwest.latitude, b.southwest.longitude, b.northeast.latitude, b.northeast.longitude,
                        padding, padding, padding, padding);
            }
        };
    }
}
