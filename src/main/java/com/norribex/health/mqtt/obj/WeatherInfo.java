/*
 * Holds one day's forecast as a Date plus text values for the high and low temperature, an icon
 * key and a description, set and read through plain accessors.
 */
package com.norribex.health.mqtt.obj;

import java.util.Date;

/**
 * The forecast of one day in ResWeather.
 */
public class WeatherInfo {
    private Date day;
    /**
     * Both temperatures are kept as text as received, so comparing or sorting them needs parsing
     * first; for example, "9" sorts after "10" as strings.
     */
    private String tempmax;
    private String tempmin;
    private String weathericon;
    private String weathertext;

    public Date getDay() {
        return day;
    }

    public void setDay(Date day) {
        this.day = day;
    }

    public String getTempmax() {
        return tempmax;
    }

    public void setTempmax(String tempmax) {
        this.tempmax = tempmax;
    }

    public String getTempmin() {
        return tempmin;
    }

    public void setTempmin(String tempmin) {
        this.tempmin = tempmin;
    }

    public String getWeathericon() {
        return weathericon;
    }

    public void setWeathericon(String weathericon) {
        this.weathericon = weathericon;
    }

    public String getWeathertext() {
        return weathertext;
    }

    public void setWeathertext(String weathertext) {
        this.weathertext = weathertext;
    }
}
