package com.zensatix.ble.interfaces;

import com.zensatix.ble.entity.AlcoholInfo;
import com.zensatix.ble.entity.AlcoholRealtimeInfo;
import com.zensatix.ble.entity.EnvironmentalAlcoholInfo;

import java.util.List;

/**
 * Every method has an empty body, so a subclass overrides only the events it needs and the rest
 * are ignored. It does not extend BaseControlCallback. Status and type values follow the lists
 * given on each method.
 */
public abstract class AlcoholControlCallback {

    /**
     * protocol响应回调
     *
     * @param command protocol指令
     * @param status  protocol回复状态
     */
    public void onRespondCallback(int command, int status) {
    }

    /**
     * 酒精测试状态回调
     *
     * @param status status 0:进入酒精分析仪 1:开始酒精测试 2:离开酒精分析仪
     */
    public void onAlcoholTestStatusCallback(int status) {
    }

    /**
     * 酒精实时测试回调
     *
     * @param alcoholInfo 实时测试实体{@link AlcoholRealtimeInfo}
     */
    public void onAlcoholRealTimeDataCallback(AlcoholRealtimeInfo alcoholInfo) {
    }

    /**
     * 酒精历史数据同步回调
     *
     * @param alcoholInfos List<{@link AlcoholInfo}>
     */
    public void onAlcoholDataCallback(List<AlcoholInfo> alcoholInfos) {
    }

    /**
     * @see #onAlcoholDataCallback(List)
     */
    public void onNoAlcoholData() {
    }

    /**
     * 酒精数据同步状态
     *
     * @param syncing syncing 是否在同步中 false否 true是
     * @param dayDiff dayDiff 酒精历史数据第几天的数据
     */
    public void onAlcoholSyncStatusCallback(boolean syncing, int dayDiff, int totalDay) {
    }

    /**
     * 获取酒精报警提醒回调
     *
     * @param type type 0:关 1:开
     */
    public void onAlcoholStatusResult(int type) {
    }

    /**
     * 设置酒精安全提醒回调
     *
     * @param code code 0:成功 1:失败
     */
    public void onAlcoholSafeRemindResult(int code) {
    }

    /**
     * 设置酒精单位回调
     *
     * @param type type 0:毫克/100毫升 1:BPM
     */
    public void onAlcoholUnit(int type) {
    }

    /**
     * 提示报告评论
     *
     * @param info 日期 24小时制
     */
    public void onInfoCallback(String info) {
    }

    /**
     * 环境酒精状态回调
     *
     * @param times 环境酒精提醒次数
     */
    public void onEnvironmentalAlcohoRemindTimes(int times) {
    }

    /**
     * 环境酒精数据同步回调
     *
     * @param info List<{@link EnvironmentalAlcoholInfo}>
     */
    public void onEnvironmentalAlcoholDataCallback(List<EnvironmentalAlcoholInfo> info) {
    }

    /**
     * Counterpart of onEnvironmentalAlcoholDataCallback when there is nothing to sync, in the same
     * way onNoAlcoholData pairs with onAlcoholDataCallback.
     */
    public void onNoEnvironmentalAlcoholData() {
    }

    /**
     * 环境酒精数据同步状态回调
     *
     * @param syncing syncing 是否在同步中 false否 true是
     * @param dayDiff dayDiff 环境酒精历史数据第几天的数据
     * @param totalDay 一共数据大小

     */
    public void onEnvironmentalAlcoholSyncStatusCallback(boolean syncing, int dayDiff,int totalDay) {
    }

}
