// Stand-in for Google Maps SDK's PolygonOptions (not served).
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers no strokeColor setter, which the SDK's PolygonOptions has.
 */
public final class PolygonOptions {
    final List<LatLng> points = new ArrayList<>();
    float strokeWidth = 10f;
    int fillColor;
    float zIndex;

    public PolygonOptions add(LatLng... pts) {
        for (LatLng p : pts) points.add(p);
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public PolygonOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public PolygonOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
