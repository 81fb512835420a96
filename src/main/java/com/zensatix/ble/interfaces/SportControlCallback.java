package com.zensatix.ble.interfaces;

import com.zensatix.ble.entity.SportRealtimeInfo;
import com.zensatix.ble.entity.SportRemindInfo;
import com.zensatix.ble.entity.SportStatusInfo;
import com.zensatix.ble.entity.SportTotalInfo;

/**
 * Sport sync and live-data events, each empty by default. In onSyncSport the boolean means a sync
 * is in progress, not that it succeeded. currentCount out of totalCount gives progress; for
 * example, 3 and 10 is the third of ten records. onGPSRequestResult and onGPSRequestError share
 * one status list.
 */
public abstract class SportControlCallback extends BaseControlCallback {

    /**
     * 协议响应回调
     *
     * @param command protocol指令
     * @param status  protocol回复状态
     */
    public void onResultData(int command, int status) {
    }

    /**
     * 运动同步时的状态回调
     *
     * @param success      sync 是否在同步中 false 否，true 是
     * @param currentCount currentCount 第几个运动历史数据
     * @param totalCount   totalCount 一共几个运动历史数据
     */
    public void onSyncSport(boolean success, int currentCount, int totalCount) {
    }

    /**
     * 运动统计数据
     *
     * @param sportTotalInfo SportTotalInfo
     */
    public void onSportData(SportTotalInfo sportTotalInfo) {
    }

    /**
     * 运动实时数据
     *
     * @param sportRealtimeInfo SportRealtimeInfo
     */
    public void onSportRealData(SportRealtimeInfo sportRealtimeInfo) {
    }

    /**
     * 运动时推送消息提醒
     *
     * @param info {@link SportRemindInfo}
     */
    public void onSportRemindData(SportRemindInfo info) {
    }

    /**
     * 无运动数据
     */
    public void onNoSportData() {
    }

    /**
     * 运动数据同步错误
     *
     * @param message message 错误信息
     */
    public void onSyncDataError(int message) {
    }

    /**
     * 手表运动状态
     *
     * @param info {@link SportStatusInfo}
     */
    public void onSportStatus(SportStatusInfo info) {
    }

    /**
     * 开启/关闭GPS回复
     *
     * @param status status 0:判断 1:成功 2:标志置位
     */
    public void onGPSRequestResult(int status) {
    }

    /**
     * GPS回复错误
     *
     * @param status status 0:判断 1:成功 2:标志置位
     */
    public void onGPSRequestError(int status) {
    }
}
