/*
 * Four sync kinds as plain constants; their ordinals follow the declaration order.
 */
package com.velvonex.cemhealthble.type;

/**
 * 总数据和详细数据分开同步
 */
public enum DeviceSyncType {
    SyncSportTotalData,

    SyncSportDetailListData,

    SyncSleepData,

    SyncCurrentSport
}
