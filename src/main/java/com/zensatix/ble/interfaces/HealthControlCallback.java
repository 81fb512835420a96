package com.zensatix.ble.interfaces;

import com.zensatix.ble.entity.HealthInfo;
import com.zensatix.ble.entity.HealthTotalInfo;
import com.zensatix.ble.entity.SleepInfo;

import java.util.List;

/**
 * 健康指标回调
 */

public abstract class HealthControlCallback extends BaseControlCallback {

    /**
     * 包括运动、健康、睡眠的同步状态
     *
     * @param status status 0：未同步 1：同步中 2:准备同步 3：同步完成
     */
    public void onDeviceReportSync(int status) {
    }


    /**
     * 设备主动发起同步睡眠数据
     */
    public void onDeviceReportSleepSync() {
    }

    /**
     * 健康最近指标数据回调 运动时健康数据反而不返回
     *
     * @param healthTotalInfo HealthTotalInfo
     */
    public void onHealthTotalData(HealthTotalInfo healthTotalInfo) {
    }

    /**
     * 健康详细指标数据回调
     *
     * @param healthInfos List<{@link HealthInfo}>
     */
    public void onHealthDetailListData(List<HealthInfo> healthInfos) {
    }

    /**
     * 睡眠详细指标数据回调
     *
     * @param sleepInfos List<{@link SleepInfo}>
     */
    public void onSleepDetailListData(List<SleepInfo> sleepInfos) {
    }

    /**
     * 健康数据为空，此方法已经包含了秒表、运动数据
     */
    public void onNoHealthData() {
    }

    /**
     * 睡眠数据为空
     */
    public void onNoSleepData() {
    }

    /**
     * 同步健康指标数据状态变化
     *
     * @param syncing syncing  false 正处于繁忙状态  true 可以执行操作
     * @param dayDiff dayDiff 返回当前同步到第几天的day值
     * @param totalDay totalDay 需要同步的总天数
     */
    public void onSyncHealthData(boolean syncing, int dayDiff, int totalDay) {
    }

    /**
     * 同步睡眠数据状态变化
     *
     * @param syncing syncing  false 正处于繁忙状态  true 可以执行操作
     * @param dayDiff dayDiff 返回当前同步到第几天的day值
     * @param totalDay totalDay 需要同步睡眠数据总天数
     */
    public void onSyncSleepData(boolean syncing, int dayDiff,int totalDay) {
    }

    /**
     * @param type     {@link com.zensatix.ble.ProtocolAction} ACTION_BLOOD_OXYGEN       血氧同步回调指令
     *                 {@link com.zensatix.ble.ProtocolAction} ACTION_PRESSURE           压力同步回调指令
     *                 {@link com.zensatix.ble.ProtocolAction} ACTION_HR                 心率同步回调指令
     *                 {@link com.zensatix.ble.ProtocolAction} ACTION_BLE_HRV            HRV同步回调指令
     *                 {@link com.zensatix.ble.ProtocolAction} ACTION_BLE_TEMP           温度同步回调指令
     *                 {@link com.zensatix.ble.ProtocolAction} ACTION_SYNC_WATCH_NOTTY   设备推送消息通知关闭或者开启指令
     *                 {@link com.zensatix.ble.ProtocolAction} ACTION_BLE_CERN_STANDARD  {@link #onResultData(String)}回复
     *                 {@link com.zensatix.ble.ProtocolAction} ACTION_HEALTH_LAYS        {@link #onResultData(int)} 回复
     *                 {@link com.zensatix.ble.ProtocolAction} ACTION_HEALTH_STEP        {@link #onResultData(int)} 回复
     */
    public void onHealthResult(int type) {
    }

    /**
     * @param count 回复数据，来源：
     *              {@link com.zensatix.ble.ProtocolAction} ACTION_BLE_CERN_STANDARD   计步标准设置
     *              {@link com.zensatix.ble.ProtocolAction} ACTION_HEALTH_LAYS         心率同步回调指令
     *              {@link com.zensatix.ble.ProtocolAction} ACTION_HEALTH_STEP         历史计步数据
     */
    public void onResultData(int count) {
    }

    /**
     * @param string 回复数据，来源：
     *               {@link com.zensatix.ble.ProtocolAction} ACTION_BLE_CERN_STANDARD    对应计步标准回复
     *               {@link com.zensatix.ble.ProtocolAction} ACTION_HEALTH_LAYS          对应心率回复
     */
    public void onResultData(String string) {
    }
}
