/*
 * Mutable holder for one home-page card: a float reading with its unit and time, plus a menstrual
 * analysis object carried alongside; it has no logic of its own.
 */
package com.norribex.health.view.object;

import android.graphics.Bitmap;
import com.norribex.health.obj.MenstrualAnalyzeBean;
import java.util.Date;

/**
 * 首页卡片显示的数据：数值、单位、时间，经期卡片用 otherData
 */
public class BraceletValueBean {
    /**
     * Primitive float, so a card whose reading was never set shows 0.
     */
    private float value;
    private String unit;
    private Date date;
    private Bitmap bitmap;
    private MenstrualAnalyzeBean otherData;

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public MenstrualAnalyzeBean getOtherData() {
        return otherData;
    }

    public void setOtherData(MenstrualAnalyzeBean otherData) {
        this.otherData = otherData;
    }
}
