package com.zensatix.ble.interfaces;

import com.zensatix.ble.entity.TempInfo;

import java.util.List;

/**
 * Temperature test events, each empty by default. It does not extend BaseControlCallback.
 * onTempRealTimeDataCallback passes the Fahrenheit flag as an int, not a boolean.
 */
public abstract class TemperatureControlCallback {

    /**
     * 协议响应回调
     *
     * @param command 协议指令
     * @param code   协议回复状态
     */
    public void onRespondCallback(int command, int code) {
    }

    /**
     * 测试状态回调
     *
     * @param status status 0:进入 1:开始测试 2:离开测试
     */
    public void onTempTestStatusCallback(int status) {
    }

    /**
     * @param isFahrenheit 是否华氏温度
     * @param tempInfo     实时温度{@link TempInfo}
     */
    public void onTempRealTimeDataCallback(int isFahrenheit, TempInfo tempInfo) {
    }

    /**
     * @param tempInfos TempInfo实体{@link TempInfo}
     */
    public void onTempDataCallback(List<TempInfo> tempInfos) {
    }

    /**
     * @see #onTempDataCallback(List)
     */
    public void onNoTempData() {
    }

    /**
     * 测量历史数据状态
     *
     * @param syncing syncing 是否在同步中 false否 true是
     * @param dayDiff dayDiff 历史数据第几天的数据
     */
    public void onTempSyncStatusCallback(boolean syncing, int dayDiff, int totalDay) {
    }

}
