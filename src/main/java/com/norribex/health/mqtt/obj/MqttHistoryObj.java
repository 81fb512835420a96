package com.norribex.health.mqtt.obj;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * One packet of the history upload. Only the @Expose fields go to the server; healthDbInfoList
 * remembers the database rows the records came from, so they can be marked uploaded afterwards.
 */
public class MqttHistoryObj {
    @Expose
    private String correlationId;
    @Expose
    private int moreMetrics;
    @Expose
    private List<DataBaseObj> healthdata;
    private int size;
    private List<DbInfo> healthDbInfoList;

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    public void setMoreMetrics(int moreMetrics) {
        this.moreMetrics = moreMetrics;
    }

    public List<DataBaseObj> getHealthdata() {
        return healthdata;
    }

    public void setHealthdata(List<DataBaseObj> healthdata) {
        this.healthdata = healthdata;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<DbInfo> getHealthDbInfoList() {
        return healthDbInfoList;
    }

    public void setHealthDbInfoList(List<DbInfo> healthDbInfoList) {
        this.healthDbInfoList = healthDbInfoList;
    }
}
