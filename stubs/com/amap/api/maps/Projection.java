// Stand-in for AMap 3D map SDK's Projection (not served): coordinates to view pixels.
package com.amap.api.maps;

import android.graphics.Point;
import android.graphics.PointF;

import com.amap.api.maps.model.LatLng;

import standin.MapCanvas;

public class Projection {
    private final MapCanvas canvas;

    Projection(MapCanvas canvas) {
        this.canvas = canvas;
    }

    public Point toScreenLocation(LatLng latLng) {
        PointF p = canvas.toScreen(latLng.latitude, latLng.longitude);
        return new Point(Math.round(p.x), Math.round(p.y));
    }
}
