// Stand-in for Google Maps SDK's Marker (not served): a kept marker overlay.
package com.google.android.gms.maps.model;

import standin.MapCanvas;

/**
 * Options without a position still give a marker here, where the SDK's addMarker throws
 * IllegalArgumentException.
 */
public final class Marker {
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

    public void setVisible(boolean visible) {
        item.visible = visible;
        canvas.changed();
    }

    public void remove() {
        canvas.items.remove(item);
        canvas.changed();
    }
}
