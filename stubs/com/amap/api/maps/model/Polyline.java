// Stand-in for AMap 3D map SDK's Polyline (not served): a kept line overlay.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

import standin.MapCanvas;

public class Polyline {
    private final MapCanvas.Item item;
    private final MapCanvas canvas;

    public Polyline(MapCanvas canvas, PolylineOptions o) {
        this.canvas = canvas;
        item = new MapCanvas.Item(MapCanvas.Item.LINE);
        item.color = o.color;
        item.width = o.width;
        item.visible = o.visible;
        item.zIndex = o.zIndex;
        for (LatLng p : o.points) item.points.add(new double[]{p.latitude, p.longitude});
        canvas.add(item);
    }

    public void setPoints(List<LatLng> points) {
        item.points = new ArrayList<>();
        for (LatLng p : points) item.points.add(new double[]{p.latitude, p.longitude});
        canvas.changed();
    }

    public List<LatLng> getPoints() {
        List<LatLng> list = new ArrayList<>();
        for (double[] p : item.points) list.add(new LatLng(p[0], p[1]));
        return list;
    }

    public void setColor(int color) {
        item.color = color;
    }

    public void remove() {
        canvas.items.remove(item);
    }
}
