/*
 * Carries one alarm record made of a long time value, a voltage kept as text, an address and a
 * latitude/longitude pair, and implements Android's Parcelable so records can be passed between
 * components. Writing goes through writeToParcel and reading through the protected Parcel
 * constructor, and the two must handle the five fields in the same order and with the same types.
 * CREATOR is what the Parcel framework calls to rebuild single records and arrays.
 */
package com.norribex.health.obj;

import android.os.Parcel;
import android.os.Parcelable;

public class NearElectricityAlarmRecordBean implements Parcelable {

    private long alarmTime;
    private String alarmVoltage;
    private String address;
    private double lat;
    private double lon;

    /**
     * Stores the values as given without checks, so null strings and any coordinate values are
     * accepted.
     */
    public NearElectricityAlarmRecordBean(long alarmTime, String alarmVoltage, String address, double lat, double lon) {
        this.alarmTime = alarmTime;
        this.alarmVoltage = alarmVoltage;
        this.address = address;
        this.lat = lat;
        this.lon = lon;
    }

    public NearElectricityAlarmRecordBean() {

    }


    public long getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public String getAlarmVoltage() {
        return alarmVoltage;
    }

    public void setAlarmVoltage(String alarmVoltage) {
        this.alarmVoltage = alarmVoltage;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Field order here is the wire format: it must match the reads in the Parcel constructor
        // one for one, or every later field comes back shifted or wrongly typed.
        parcel.writeLong(alarmTime);
        parcel.writeString(alarmVoltage);
        parcel.writeString(address);
        parcel.writeDouble(lat);
        parcel.writeDouble(lon);
    }

    protected NearElectricityAlarmRecordBean(Parcel in) {
        alarmTime = in.readLong();
        alarmVoltage = in.readString();
        address = in.readString();
        lat = in.readDouble();
        lon = in.readDouble();
    }

    public static final Creator<NearElectricityAlarmRecordBean> CREATOR = new Creator<NearElectricityAlarmRecordBean>() {
        @Override
        public NearElectricityAlarmRecordBean createFromParcel(Parcel in) {
            return new NearElectricityAlarmRecordBean(in);
        }

        @Override
        public NearElectricityAlarmRecordBean[] newArray(int size) {
            return new NearElectricityAlarmRecordBean[size];
        }
    };
}
