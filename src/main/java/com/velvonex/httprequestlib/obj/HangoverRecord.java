/*
 * Holds one hangover test read back: the same test fields as HangoverDataBody plus the user's sex,
 * birthday, height, body weight, a time and a report object reused from HangoverResult.ReportBean.
 * Apart from DataBean, the class only exposes getters.
 */
package com.velvonex.httprequestlib.obj;

import java.util.List;

/**
 * One hangover test read back.
 */
public class HangoverRecord {
    private String hangoverId;
    private int status;
    private float alcohol;
    private String brand;
    private int consumption;
    private int limosis;
    private int water;
    private String wineType;
    /**
     * sex and birthday are Strings while height and bodyWeight are ints; their format and units
     * are not set here.
     */
    private String sex;
    private String birthday;
    private int height;
    private int bodyWeight;
    private long time;
    private HangoverResult.ReportBean report;
    /**
     * Uses its own DataBean rather than HangoverDataBody.DataBean; the two have the same fields,
     * so moving samples between them needs a field-by-field copy.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public float getAlcohol() {
        return alcohol;
    }

    public String getBrand() {
        return brand;
    }

    public int getConsumption() {
        return consumption;
    }

    public int getLimosis() {
        return limosis;
    }

    public int getWater() {
        return water;
    }

    public String getWineType() {
        return wineType;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getHeight() {
        return height;
    }

    public int getBodyWeight() {
        return bodyWeight;
    }

    public long getTime() {
        return time;
    }

    public HangoverResult.ReportBean getReport() {
        return report;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Unlike the outer class, this sample type has setters, so samples can be edited after
     * reading; it is not Serializable, unlike HangoverDataBody.DataBean.
     */
    public static class DataBean {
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
