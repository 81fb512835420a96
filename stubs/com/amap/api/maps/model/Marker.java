// Stand-in for AMap 3D map SDK's Marker (not served): a kept marker overlay.
package com.amap.api.maps.model;

import standin.MapCanvas;

public class Marker {
    private final MapCanvas canvas;
    private final MapCanvas.Item item;

    public Marker(MapCanvas canvas, MarkerOptions o) {
        this.canvas = canvas;
        item = new MapCanvas.Item(MapCanvas.Item.MARKER);
        if (o.position != null) item.points.add(new double[]{o.position.latitude, o.position.longitude});
        item.icon = o.icon == null ? null : o.icon.bitmap;
        item.anchorU = o.anchorU;
        item.anchorV = o.anchorV;
        item.zIndex = o.zIndex;
        canvas.add(item);
    }

    public void setPosition(LatLng p) {
        item.points.clear();
        item.points.add(new double[]{p.latitude, p.longitude});
    }

    public LatLng getPosition() {
        return item.points.isEmpty() ? null : new LatLng(item.points.get(0)[0], item.points.get(0)[1]);
    }

    public void setVisible(boolean visible) {
        item.visible = visible;
    }

    public boolean isVisible() {
        return item.visible;
    }

    public void remove() {
        canvas.items.remove(item);
    }

    public void destroy() {
        remove();
    }
}
