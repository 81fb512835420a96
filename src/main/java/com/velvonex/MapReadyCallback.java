/*
 * Signals, with no arguments, that the map is ready for use.
 */
package com.velvonex;

public interface MapReadyCallback {
    void onMapReady();
}
