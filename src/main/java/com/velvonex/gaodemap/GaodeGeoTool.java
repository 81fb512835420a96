/*
 * Turns a latitude and longitude into AMap's formatted address through a blocking GeocodeSearch
 * query, and returns an empty string on any failure. The constructor builds the search from the
 * application context; if that throws, the field stays null and every lookup returns empty.
 */
package com.velvonex.gaodemap;

import android.content.Context;
import android.util.Log;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;

public class GaodeGeoTool {
    private GeocodeSearch mGeocodeSearch;
    public GaodeGeoTool(Context context) {
        try {
            mGeocodeSearch = new GeocodeSearch(context.getApplicationContext());
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }
    public String getGeoAddress(double latitude,double longitude){
        String address="";
        if (mGeocodeSearch!=null) {
            LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
            // Searches within 500 metres, treating the input as AMap's own coordinate type.
            RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 500f, "autonavi");
            try {
                RegeocodeAddress regeocodeAddress= mGeocodeSearch.getFromLocation(regeocodeQuery);
                if (regeocodeAddress!=null){
                    address=regeocodeAddress.getFormatAddress();
                    Log.e("getGeoAddress","fromLocation"+address);
                }
            } catch (AMapException e) {
                e.printStackTrace();
            }
        }
        return address;
    }
}
