/*
 * One day of near-electricity readings for a user: beginTime marks the day, and data lists each
 * reading with its device, a Date timestamp, a string value, and a position given as double
 * latitude and longitude plus an address.
 */
package com.velvonex.httprequestlib.obj;

import java.util.Date;
import java.util.List;

/**
 * One day of near-electricity alarms.
 */
public class DataNearElectric extends DataResBaseData {
    private String userId;
    private Date beginTime;
    private List<NearElectricData> data;

    public String getUserId() {
        return userId;
    }

    public Date getBeginTime() {
        return beginTime;
    }

    public List<NearElectricData> getData() {
        return data;
    }

    /**
     * Returns the dataType field inherited from DataResBaseData; this class adds no way to set it.
     */
    public String getDataType() {
        return dataType;
    }

    /**
     * Unlike AlarmBody, this class holds the position as two doubles, which stay 0.0 when not
     * filled.
     */
    public static class NearElectricData {
        private String deviceId;
        private Date timestamp;
        private String value;
        private double latitude;
        private double longitude;
        private String address;

        public String getDeviceId() {
            return deviceId;
        }

        public Date getTimestamp() {
            return timestamp;
        }

        public String getValue() {
            return value;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getAddress() {
            return address;
        }
    }
}
