package com.norribex.health.mqtt.obj;

import java.util.Date;

/**
 * The database row behind one part of a history packet: its time, user, table type (the
 * DB2MqttUtils type constants), device and row id.
 */
public class DbInfo {
    private Date date;
    private String usreId;
    private int dbType;
    private String deviceId;
    private Long id;

    public DbInfo(Date date, String usreId, int dbType, String deviceId, Long id) {
        this.date = date;
        this.usreId = usreId;
        this.dbType = dbType;
        this.deviceId = deviceId;
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public String getUsreId() {
        return usreId;
    }

    public int getDbType() {
        return dbType;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
