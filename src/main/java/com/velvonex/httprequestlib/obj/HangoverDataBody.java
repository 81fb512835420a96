/*
 * Builds a hangover test for upload: write-only setters fill the test id, a status code, alcohol
 * value, brand, wine type and three integer inputs, plus a list of DataBean samples. Only the
 * sample list has a getter, so callers can read back or extend it after setData. Both the outer
 * class and DataBean implement Serializable, so the whole body, list included, can go through Java
 * serialization as long as the list implementation is serializable.
 */
package com.velvonex.httprequestlib.obj;

import java.io.Serializable;
import java.util.List;

/**
 * A hangover (sober-up) test sent to the server.
 */
public class HangoverDataBody implements Serializable {
    private String hangoverId;
    private int status;
    private float alcohol;
    private String brand;
    private int consumption;
    private int limosis;
    private int water;
    private String wineType;
    private List<DataBean> data;

    public void setHangoverId(String hangoverId) {
        this.hangoverId = hangoverId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAlcohol(float alcohol) {
        this.alcohol = alcohol;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setConsumption(int consumption) {
        this.consumption = consumption;
    }

    public void setLimosis(int limosis) {
        this.limosis = limosis;
    }

    public void setWater(int water) {
        this.water = water;
    }

    public void setWineType(String wineType) {
        this.wineType = wineType;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the given list itself, not a copy, so later changes by the caller show up in this
     * body.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private long timestamp;
        private int model;
        private int x;
        private float y;

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public int getModel() {
            return model;
        }

        public void setModel(int model) {
            this.model = model;
        }

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }
    }
}
