/*
 * Immutable wrapper around one DevSportRealtimeInfo; the constructor stores the reference, and
 * only a getter exposes it.
 */
package com.norribex.health.EventBusMessage;

import com.velvonex.cemhealthble.obj.DevSportRealtimeInfo;

/**
 * 监听运动实时数据消息
 */
public class EventSportRealMessage {

    private DevSportRealtimeInfo sportChartInfo;

    public EventSportRealMessage(DevSportRealtimeInfo sportChartInfo) {
        this.sportChartInfo = sportChartInfo;
    }

    public DevSportRealtimeInfo getSportChartInfo() {
        return sportChartInfo;
    }
}
