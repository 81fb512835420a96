/*
 * One GPS track point from a workout: coordinates, a device MAC, a speed, a start time and a GPS
 * status. All are set once in the constructor and read back through getters.
 */
package com.velvonex.cemhealthble.obj;

import java.util.Date;

public class DevSportTrackInfo {

    private double latitude;//纬度
    private double longitude;//经度
    private String mac;//mac地址
    private int speed;//速度
    private Date sportStrat;//开始运动时间
    private int GPSStatus;//GPS状态

    public DevSportTrackInfo(double latitude, double longitude, String mac, int speed, long sportStrat, int GPSStatus) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.mac = mac;
        this.speed = speed;
        // sportStrat arrives in seconds and is multiplied by 1000 as a long, so large epoch values
        // do not overflow int.
        this.sportStrat = new Date(sportStrat*1000);
        this.GPSStatus = GPSStatus;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMac() {
        return mac;
    }

    public int getSpeed() {
        return speed;
    }

    public Date getSportStrat() {
        return sportStrat;
    }

    public int getGPSStatus() {
        return GPSStatus;
    }
}
