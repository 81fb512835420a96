// Stand-in for AMap 3D map SDK's TextOptions (not served).
package com.amap.api.maps.model;

public class TextOptions {
    String text;
    LatLng position;
    int fontColor = 0xff000000;
    int fontSize = 20;
    int backgroundColor;
    float zIndex;

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public TextOptions fontColor(int color) {
        fontColor = color;
        return this;
    }

    public TextOptions fontSize(int size) {
        fontSize = size;
        return this;
    }

    public TextOptions backgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public TextOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
