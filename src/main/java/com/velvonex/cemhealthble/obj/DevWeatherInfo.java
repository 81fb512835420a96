/*
 * Weather data for the device: a location name, an update time, the current temperature and a list
 * of daily forecasts. locatename starts with a fixed default city and the daily list starts empty,
 * so both are non-null until a setter replaces them.
 */
package com.velvonex.cemhealthble.obj;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DevWeatherInfo {
    private String locatename = "西安市";
    private Date time;
    private double nowtemp;
    private List<DevWeatherDailyEnty> weatherDailyEntyList = new ArrayList<>();


    public String getLocatename() {
        return locatename;
    }

    public void setLocatename(String locatename) {
        this.locatename = locatename;
    }

    /**
     * The accessor pair is named updatetime, but it reads and writes the time field.
     */
    public Date getUpdatetime() {
        return time;
    }

    public void setUpdatetime(Date updatetime) {
        this.time = updatetime;
    }

    public double getNowtemp() {
        return nowtemp;
    }

    public void setNowtemp(double nowtemp) {
        this.nowtemp = nowtemp;
    }

    public List<DevWeatherDailyEnty> getWeatherDailyEntyList() {
        return weatherDailyEntyList;
    }

    /**
     * Replaces the list reference; passing null makes the getter return null.
     */
    public void setWeatherDailyEntyList(List<DevWeatherDailyEnty> weatherDailyEntyList) {
        this.weatherDailyEntyList = weatherDailyEntyList;
    }
}
