/*
 * Pairs a numeric value with its unit and an optional display string, which stays null when the
 * two-argument constructor is used.
 */
package com.norribex.health.obj;

/*** 数据单位信息 */
public class DataUnitInfo {
    private float value ; // 数值
    private String unit ; // 单位
    private String showValue ;
    public DataUnitInfo(float value,String unit){
        this.value=value;
        this.unit=unit;
    }
    public DataUnitInfo(float value,String unit,String showValue){
        this.value=value;
        this.unit=unit;
        this.showValue=showValue;
    }

    public float getValue() { return value; }
    public String getUnit() { return unit; }
    public String getShowValue() { return showValue; }
}
