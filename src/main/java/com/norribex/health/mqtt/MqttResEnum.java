package com.norribex.health.mqtt;

/**
 * The server's reply channels of the history upload. Each channel name is the last part of its
 * reply topic (the Subscribes array, items 1 to 3), so HealthMqtt matches a topic by its ending.
 */
public enum MqttResEnum {
    ServiceStatus("serverStatusReply"),
    ReportHistoryDataSummary("historySummaryReply"),
    PushHistoryData("historyReply");

    private final String channelName;

    MqttResEnum(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }
}
