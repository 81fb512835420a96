/*
 * Measurement progress states reported with each alcohol reading.
 */
package com.velvonex.cemhealthusb.type;

/**
 * 测量结果
 */
public enum FlowMode {
    Other,
    Exhale, //开始吹气
    ExhaleOver, //结束吹气
    ExhalePause, //暂停吹气
    MeasureOver, //测量完成
    MeasusrValue, //测量数值
    TimeOut,    //超时（倒计时完成）
    UserCancel(), //用户取消测量

    Error;

    /**
     * 将设备上报的状态值转换为测量状态
     *
     * @param index
     */
    public static FlowMode valueOf(int index) {
        // This overloads the generated valueOf(String) and only ever returns TimeOut, Exhale,
        // ExhaleOver, ExhalePause, MeasureOver or Other. Both 1 and 129 map to ExhaleOver.
        switch (index) {
            case -1:
                return TimeOut;
            case 0:
                return Exhale;
            case 129:
            case 1:
                return ExhaleOver;
            case 2:
                return ExhalePause;
            case 3:
                return MeasureOver;
            default:
                return Other;
        }
    }
}
