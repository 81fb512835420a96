package com.velvonex;

import com.velvonex.gaodemap.GaoDeGpsLocation;

import java.util.List;

/**
 * A saved track and its pace points, queued until the map is ready.
 */
public class HistoryLineBean {
    private List<GaoDeGpsLocation> polylinePoints;
    private List<GaoDeGpsLocation> pacePoints;

    public HistoryLineBean(List<GaoDeGpsLocation> polylinePoints, List<GaoDeGpsLocation> pacePoints) {
        this.polylinePoints = polylinePoints;
        this.pacePoints = pacePoints;
    }

    public List<GaoDeGpsLocation> getPolylinePoints() {
        return polylinePoints;
    }

    public List<GaoDeGpsLocation> getPacePoints() {
        return pacePoints;
    }
}
