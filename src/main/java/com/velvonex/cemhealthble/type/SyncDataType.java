package com.velvonex.cemhealthble.type;

/**
 * 数据同步顺序
 */
public enum SyncDataType {

    /**
     * Declaration order follows the sync order, with Start first and End last.
     */
    None,
    //准备开始上传离线数据
    Start,
    //酒精（BAC ）数据
    Alcohol,
    //环境酒精浓度的数据信息
    EnvironmentalAlcohol,
    //温度数据
    Temp,
    //健康数据
    Health,
    //同步睡眠数据
    Sleep,
    //上传历史心率高低数据
    HRHighLow,
    //运动数据
    Sport,
    //设备故障和异常日志数据
    DevFault,
    // 结束
    End,
    ;

}
