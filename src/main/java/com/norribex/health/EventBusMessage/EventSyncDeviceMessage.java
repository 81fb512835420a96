/*
 * Holds one SyncDataType set only through the setter; until then the getter returns null.
 */
package com.norribex.health.EventBusMessage;

import com.velvonex.cemhealthble.type.SyncDataType;

/**
 * 设备同步消息
 */
public class EventSyncDeviceMessage {

    /** 设备同步类型 */
    private SyncDataType syncDataType;

    public SyncDataType getSyncDataType() {
        return syncDataType;
    }

    public void setSyncDataType(SyncDataType syncDataType) {
        this.syncDataType = syncDataType;
    }

}
