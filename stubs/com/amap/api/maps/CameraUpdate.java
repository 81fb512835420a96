// Stand-in for AMap 3D map SDK's CameraUpdate (not served): a change to the camera.
package com.amap.api.maps;

import standin.MapCanvas;

public abstract class CameraUpdate {
    abstract void apply(MapCanvas canvas);
}
