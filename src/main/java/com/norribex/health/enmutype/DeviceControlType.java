package com.norribex.health.enmutype;

public enum DeviceControlType {
    /**
     * None is a real value here; test for it rather than for null.
     */
    None,
    Message,  //消息推送
    Weather, //天气推送
    Sleep, //测量睡眠
    HealthRate, //测量心率
    Pressure, //测量压力
    Sedentary, //测量久坐提醒
    DrinkWater, //测量饮水提醒
    BloodOxygen, //测量血氧
    EnvironmentAlcohol,//环境酒精
}
