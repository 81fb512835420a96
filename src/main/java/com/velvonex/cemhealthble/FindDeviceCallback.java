package com.velvonex.cemhealthble;

/**
 * 查找设备
 */

public interface FindDeviceCallback {

    /**
     * 查找设备进行中回调
     *
     * @param second 第几秒
     */
    void onFindDevice(int second);

    /**
     * 本次查找设备已完成
     *
     * @param findType 查找类型
     */
    void onFinishFindDevice(int findType);
}
