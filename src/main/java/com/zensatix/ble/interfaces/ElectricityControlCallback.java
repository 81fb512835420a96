package com.zensatix.ble.interfaces;

/**
 * 能量环回调
 */

public abstract class ElectricityControlCallback {

    /**
     * 能量环日期回调
     *
     * @param year year 年
     * @param month month 月
     * @param day day 日
     */
    public void onElectricityDate(int year, int month, long day) {

    }



    /**
     * 能量环版本回调
     *
     * @param version version 版本号
     */
    public void onElectricityVersion(String version) {
    }

    /**
     * 设备添加红点或移除红点是手表发出通知
     */
    public void onDeviceChangRangNotify() {

    }

    /**
     * 能量环旋转回调
     *
     * @param rang rang 1:0-5格 2:transition 3:6-13格
     */
    public void onElectricityRang(int rang) {

    }

    /**
     * 返回异常信息 回复类回调走这个
     *
     * @param command command protocol指令
     * @param code    code 0：无效数据 1：参数错误 2：设置失败 3：系统强制拦截 4: 安全防护拦截
     */
    public void onErrorCode(int command, int code) {
    }
}
