// Stand-in for Google Maps SDK's CameraUpdate (not served): a change to the camera.
package com.google.android.gms.maps;

import standin.MapCanvas;

public abstract class CameraUpdate {
    abstract void apply(MapCanvas canvas);
}
