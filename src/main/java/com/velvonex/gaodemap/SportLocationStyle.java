/*
 * Preset my-location style for SportGaode: a 2000 ms update interval, the point drawable as the
 * location icon and a fully transparent accuracy circle.
 */
package com.velvonex.gaodemap;

import android.graphics.Color;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MyLocationStyle;

public class SportLocationStyle extends MyLocationStyle {

    public SportLocationStyle() {
        initParms();
    }

    private void initParms() {
        interval(2000);
        myLocationType(4);
        showMyLocation(true);
        strokeColor(Color.TRANSPARENT);
        radiusFillColor(Color.TRANSPARENT);
        myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.point));
    }
}
