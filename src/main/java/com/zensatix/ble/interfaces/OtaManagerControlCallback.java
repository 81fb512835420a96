package com.zensatix.ble.interfaces;

/**
 * OTA upgrade events, each empty by default. onOtaError and onReportOtaError use different code
 * lists, so a code must be read against its own method's list.
 */
public abstract class OtaManagerControlCallback extends BaseControlCallback {

    /**
     * 固件区域发送OTA升级成功结果
     */
    public void onOtaSuccess() {

    }

    /**
     * 发送固件进度
     *
     * @param code 进度
     */
    public void onOtaProgress(int code) {

    }

    /**
     * 固件固件区域发送进入OTA升级模式结果
     *
     * @param code code 1:已进入OTA模式 2：进入OTA模式失败
     */
    public void onOtaError(int code) {

    }

    /**
     * 发送开始升级回复
     */
    public void onSendOtaFileInfo(String code) {

    }

    /**
     * 异常数据返回
     *
     * @param code code 1:发送开始OTA失败 2：进入OTA模式失败
     */
    public void onReportOtaError(int code) {

    }
}
