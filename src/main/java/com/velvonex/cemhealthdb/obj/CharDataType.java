package com.velvonex.cemhealthdb.obj;

public enum CharDataType {
    None,
    Soprt,//运动步数
    Distance,//运动距离
    Calories,//运动热量
    Drink,//运动补水
    Temp,//运动体温
    /**
     * ChartHRDayObj passes this constant to HealthTools.getTypeColumnName to select the heart-rate
     * column.
     */
    HeartRate,//运动心率
    Pressure,//运动血压
    BloodOxygen,//运动血氧
    Sleep,//睡眠
    RunSoprt,//跑步
    /**
     * 心率高值
     */
    HeartRateHight,
    /**
     * 心率低值
     */
    HeartRateLow,
    /**
     * 环境酒精
     */
    EnvironmentalAlcohol,
    /**
     * 近距离电流
     */
    NearElectricity,

    /**
     * 测试类型
     */
    TYPE,
    /**
     * 呼吸
     */
    BREATHING
}
