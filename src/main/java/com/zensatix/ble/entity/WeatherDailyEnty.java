/*
 * Holds one day of a forecast: the date, a weather icon code with its text, an air-quality index
 * with its text, and the day's high and low temperatures. Unlike the other entities it extends no
 * base class, and its accessors store and return values as is.
 */
package com.zensatix.ble.entity;

public class WeatherDailyEnty {

    /**
     * 日期
     */
    public Long fxdate;
    /**
     * 天气
     */
    public int weathericon;
    public String weathertext;

    /**
     * 空气
     */
    public int aqi;
    public String airtext;

    /**
     * 温度
     */
    public double tempmax;
    public double tempmin;

    public String getAirtext() {
        return airtext;
    }

    public int getAqi() {
        return aqi;
    }

    /**
     * fxdate is a boxed Long, so this returns null when unset, and assigning that result to a long
     * throws NullPointerException.
     */
    public Long getFxdate() {
        return fxdate;
    }

    public double getTempmax() {
        return tempmax;
    }

    public double getTempmin() {
        return tempmin;
    }

    public int getWeathericon() {
        return weathericon;
    }

    public String getWeathertext() {
        return weathertext;
    }

    public void setAirtext(String airtext) {
        this.airtext = airtext;
    }

    public void setAqi(int aqi) {
        this.aqi = aqi;
    }

    public void setFxdate(Long fxdate) {
        this.fxdate = fxdate;
    }

    public void setTempmax(double tempmax) {
        this.tempmax = tempmax;
    }

    public void setTempmin(double tempmin) {
        this.tempmin = tempmin;
    }

    public void setWeathericon(int weathericon) {
        this.weathericon = weathericon;
    }

    public void setWeathertext(String weathertext) {
        this.weathertext = weathertext;
    }

    /**
     * Wraps fxdate in quotes like the text fields even though it is a number, and prints null for
     * any unset object field.
     */
    @Override
    public String toString() {
        return "WeatherDailyEnty{" +
                "fxdate='" + fxdate + '\'' +
                ", weathericon=" + weathericon +
                ", weathertext='" + weathertext + '\'' +
                ", aqi=" + aqi +
                ", airtext='" + airtext + '\'' +
                ", tempmin=" + tempmin +
                ", tempmax=" + tempmax +
                '}';
    }
}
