/*
 * Bundles a multi-day forecast for one place: the place name, an update time, the current
 * temperature and a list of WeatherDailyEnty days, each field with a plain getter and setter.
 */
package com.zensatix.ble.entity;

import java.util.List;

/**
 * 多日天气
 *
 */
public class WeatherInfo extends BaseInfo {

    /**
     * 地点名称
     */
    public String locatename = "西安市";

    /**
     * 更新时间
     */
    public long updatetime;

    /**
     * Current temperature, kept beside the daily highs and lows in the list; it is 0.0 when never
     * set.
     */
    public double nowtemp;


    /**
     * 天气详情
     */
    public List<WeatherDailyEnty> weatherDailyEntyList;

    /**
     * Returns a fixed default city name rather than null until setLocatename replaces it.
     */
    public String getLocatename() {
        return locatename;
    }

    public double getNowtemp() {
        return nowtemp;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public List<WeatherDailyEnty> getWeatherDailyEntyList() {
        return weatherDailyEntyList;
    }

    public void setLocatename(String locatename) {
        this.locatename = locatename;
    }

    public void setNowtemp(double nowtemp) {
        this.nowtemp = nowtemp;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public void setWeatherDailyEntyList(List<WeatherDailyEnty> weatherDailyEntyList) {
        this.weatherDailyEntyList = weatherDailyEntyList;
    }

    @Override
    public String toString() {
        return "WeatherInfo{" +
                "locatename='" + locatename + '\'' +
                ", updatetime=" + updatetime +
                ", nowtemp=" + nowtemp +
                ", weatherDailyEntyList=" + weatherDailyEntyList +
                '}';
    }
}
