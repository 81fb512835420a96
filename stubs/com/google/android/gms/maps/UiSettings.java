// Stand-in for Google Maps SDK's UiSettings (not served): kept gesture switches.
package com.google.android.gms.maps;

public final class UiSettings {
    boolean zoomGestures = true, scrollGestures = true, rotateGestures = true, tiltGestures = true;
    boolean zoomControls, myLocationButton = true;

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }
}
