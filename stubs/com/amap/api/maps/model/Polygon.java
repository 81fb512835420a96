// Stand-in for AMap 3D map SDK's Polygon (not served): a kept area overlay.
package com.amap.api.maps.model;

import standin.MapCanvas;

public class Polygon {
    private final MapCanvas.Item item;

    public Polygon(MapCanvas canvas, PolygonOptions o) {
        item = new MapCanvas.Item(MapCanvas.Item.POLYGON);
        for (LatLng p : o.points) item.points.add(new double[]{p.latitude, p.longitude});
        item.width = o.strokeWidth;
        item.fillColor = o.fillColor;
        item.color = o.fillColor;
        item.zIndex = o.zIndex;
        canvas.add(item);
    }

    public void setVisible(boolean visible) {
        item.visible = visible;
    }

    public boolean isVisible() {
        return item.visible;
    }
}
