/*
 * One day of a weather forecast: the date, an icon code, a description, an air-quality index and
 * its text, and the day's minimum and maximum temperatures. It is a plain holder with a getter and
 * setter for each field and no checks, so nothing keeps tempmin at or below tempmax.
 * DevWeatherInfo collects these days in its daily list.
 */
package com.velvonex.cemhealthble.obj;

import java.util.Date;

public class DevWeatherDailyEnty {
    private Date fxdate;//	预报日期
    /**
     * The icon and aqi values are int codes carried exactly as given.
     */
    private int weathericon;//	天气图标
    private String weathertext;//	天气描述
    private int aqi;//	空气质量
    private String airtext;//	空气质量描述
    private double tempmin;//	最低温度
    private double tempmax;//		最高温度

    public Date getFxdate() {
        return fxdate;
    }

    /**
     * Stores the caller's Date without copying it.
     */
    public void setFxdate(Date fxdate) {
        this.fxdate = fxdate;
    }

    public int getWeathericon() {
        return weathericon;
    }

    public void setWeathericon(int weathericon) {
        this.weathericon = weathericon;
    }

    public String getWeathertext() {
        return weathertext;
    }

    public void setWeathertext(String weathertext) {
        this.weathertext = weathertext;
    }

    public int getAqi() {
        return aqi;
    }

    public void setAqi(int aqi) {
        this.aqi = aqi;
    }

    public String getAirtext() {
        return airtext;
    }

    public void setAirtext(String airtext) {
        this.airtext = airtext;
    }

    public double getTempmin() {
        return tempmin;
    }

    public void setTempmin(double tempmin) {
        this.tempmin = tempmin;
    }

    public double getTempmax() {
        return tempmax;
    }

    public void setTempmax(double tempmax) {
        this.tempmax = tempmax;
    }
}
