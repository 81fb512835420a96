package com.velvonex.gaodemap;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Seed points of the maps' first (demo) line. No preset track ships with the app, so the line
 * starts empty; the lists are mutable because the maps add to and clear them.
 */
public class GaodeTools {

    public static List<com.amap.api.maps.model.LatLng> loadPoints(Context context) {
        return new ArrayList<>();
    }

    public static List<com.google.android.gms.maps.model.LatLng> loadGooglePoints(Context context) {
        return new ArrayList<>();
    }
}
