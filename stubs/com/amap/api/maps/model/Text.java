// Stand-in for AMap 3D map SDK's Text overlay (not served).
package com.amap.api.maps.model;

import standin.MapCanvas;

public class Text {
    private final MapCanvas.Item item;

    public Text(MapCanvas canvas, TextOptions o) {
        item = new MapCanvas.Item(MapCanvas.Item.TEXT);
        if (o.position != null) item.points.add(new double[]{o.position.latitude, o.position.longitude});
        item.text = o.text;
        item.color = o.fontColor;
        item.fontSize = o.fontSize;
        item.background = o.backgroundColor;
        item.zIndex = o.zIndex;
        canvas.add(item);
    }

    public String getText() {
        return item.text;
    }
}
