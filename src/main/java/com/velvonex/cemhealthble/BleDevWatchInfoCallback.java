/*
 * Callback interface whose methods each receive one operation's outcome as an integer, except
 * onWatchInfo, which also carries a list.
 */
package com.velvonex.cemhealthble;

import com.velvonex.cemhealthble.obj.DevWatchInfo;

import java.util.List;

/**
 * WatchInfoCallback
 */
public interface BleDevWatchInfoCallback {

    void onSetWatchInfo(int error);

    void onSetWatchInfoError(int error);

    /**
     * Status and pack arrive with the list, so the implementer gets them together in one call.
     */
    void onWatchInfo(int status, int pack, List<DevWatchInfo> list);

    void onSortWatchInfo(int error);

    void onDeleteWatchInfo(int error);

    void onReportWatchInfo(int error);

}
