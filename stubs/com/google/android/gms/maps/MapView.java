// Stand-in for Google Maps SDK's MapView (not served): the view that draws its GoogleMap plainly.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import standin.MapCanvas;

public class MapView extends FrameLayout {
    private final MapCanvas canvas;
    private final GoogleMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        canvas = new MapCanvas(this);
        map = new GoogleMap(this, canvas);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    /** The map is handed over on the next pass of the main looper, as the SDK does. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas c) {
        canvas.draw(c);
    }
}
