/*
 * Holds the parsed weather for one place: city and area names, an update time, the current
 * temperature, the air quality index and its text, and a list of daily forecasts. Fields are
 * filled through the setters and read back through the getters; nothing is checked or derived.
 * toString gives a one-line summary for logs that counts the days instead of printing each one.
 */
package com.norribex.health.mqtt.obj;

import java.util.Date;
import java.util.List;

/**
 * Weather for the device's place, received on the device's /config topic and read by
 * WeatherTypeAdapter. Values are text as the server sends them.
 */
public class ResWeather {
    private String city;
    private String area;
    private Date updatetime;
    private String nowTemp;
    private String airaqi;
    private String airtext;
    /**
     * May be null; toString then reports zero days.
     */
    private List<WeatherInfo> weatherInfoList;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public Date getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(Date updatetime) {
        this.updatetime = updatetime;
    }

    public String getNowTemp() {
        return nowTemp;
    }

    public void setNowTemp(String nowTemp) {
        this.nowTemp = nowTemp;
    }

    public String getAiraqi() {
        return airaqi;
    }

    public void setAiraqi(String airaqi) {
        this.airaqi = airaqi;
    }

    public String getAirtext() {
        return airtext;
    }

    public void setAirtext(String airtext) {
        this.airtext = airtext;
    }

    public List<WeatherInfo> getWeatherInfoList() {
        return weatherInfoList;
    }

    public void setWeatherInfoList(List<WeatherInfo> weatherInfoList) {
        this.weatherInfoList = weatherInfoList;
    }

    @Override
    public String toString() {
        // A null list counts as 0 days, so printing does not fail on a missing forecast; for
        // example, three WeatherInfo entries print as days=3, and null text fields print as null.
        return "ResWeather{city='" + city + "', area='" + area + "', updatetime=" + updatetime + ", nowTemp='" + nowTemp
                + "', airaqi='" + airaqi + "', airtext='" + airtext + "', days=" + (weatherInfoList == null ? 0 : weatherInfoList.size()) + "}";
    }
}
