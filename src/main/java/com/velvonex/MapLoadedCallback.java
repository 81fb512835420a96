/*
 * Signals, with no arguments, that the map has finished loading.
 */
package com.velvonex;

public interface MapLoadedCallback {
    void onMapLoaded();
}
