/*
 * Notifies a listener, with no data, that a camera move finished.
 */
package com.velvonex;

public interface MapCameraChangeCallback {
    void onCameraChangeFinish();
}
