/*
 * One health record with alcohol, body-temperature, heart-rate, blood-oxygen and sleep readings
 * plus a symptom note, a mark and photo paths, made Parcelable so Android can pass it between
 * components. writeToParcel writes the fields in one fixed order and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. A Parcel carries no field names, so
 * the two sequences must change together. The id field is in neither sequence, so a copy rebuilt
 * from a Parcel always holds id 0.
 */
package com.norribex.health.obj;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HealthRecordBean implements Parcelable {

    /**
     * Empty constructor for building a record field by field; photos and all strings stay null
     * until set.
     */
    public HealthRecordBean() {
    }

    private long healthRecordTime;
    private  long addTime;
    private String relatedSymptom;

    /**
     * Null until set; writeStringList and createStringArrayList carry a null list across the
     * Parcel as null.
     */
    private List<String> photos;

    private String mark;

    /**
     * Alcohol density is kept as a low/high integer range, while degree and volume are free-form
     * strings.
     */
    private int lowAlcoholDensity;
    private int highAlcoholDensity;
    private String drinkType;
    private String alcoholDegree;
    private String alcoholVolume;

    /**
     * Temperatures are floats and go through the Parcel with writeFloat/readFloat, so they keep
     * their fraction.
     */
    private float lowBodyTemperature;
    private float highBodyTemperature;
    private int lowHeartRate;
    private int highHeartRate;

    private int lowBloodOxygen;
    private int highBloodOxygen;
    private int sleepTime;
    /**
     * Travels through the Parcel as a single byte.
     */
    private boolean isOpen;

    /**
     * Not part of the Parcel stream; only the setter fills it.
     */
    private long id;

    /**
     * Heart-rate thresholds kept as strings, unlike the numeric heart-rate range above.
     */
    private String restHeartRate;
    private String heartTooLow;
    private String heartTooHigh;

    /**
     * Reads every field in exactly the order writeToParcel writes it; adding or moving a field in
     * one place but not the other shifts every later read onto the wrong bytes, for example an int
     * read where a string was written.
     */
    protected HealthRecordBean(Parcel in) {
        healthRecordTime = in.readLong();
        addTime = in.readLong();
        relatedSymptom = in.readString();
        // Matches the writeStringList call in writeToParcel at the same position.
        photos = in.createStringArrayList();
        mark = in.readString();
        lowAlcoholDensity = in.readInt();
        highAlcoholDensity = in.readInt();
        drinkType = in.readString();
        alcoholDegree = in.readString();
        alcoholVolume = in.readString();
        lowBodyTemperature = in.readFloat();
        highBodyTemperature = in.readFloat();
        lowHeartRate = in.readInt();
        highHeartRate = in.readInt();
        lowBloodOxygen = in.readInt();
        highBloodOxygen = in.readInt();
        sleepTime = in.readInt();
        // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
        isOpen = in.readByte() != 0;
        restHeartRate = in.readString();
        heartTooLow = in.readString();
        heartTooHigh = in.readString();
    }

    /**
     * Static factory that Android looks up when unparcelling; createFromParcel delegates to the
     * Parcel constructor and newArray only allocates an array of null slots.
     */
    public static final Creator<HealthRecordBean> CREATOR = new Creator<HealthRecordBean>() {
        @Override
        public HealthRecordBean createFromParcel(Parcel in) {
            return new HealthRecordBean(in);
        }

        @Override
        public HealthRecordBean[] newArray(int size) {
            return new HealthRecordBean[size];
        }
    };

    public String getRelatedSymptom() {
        return relatedSymptom;
    }

    public void setRelatedSymptom(String relatedSymptom) {
        this.relatedSymptom = relatedSymptom;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public int getLowAlcoholDensity() {
        return lowAlcoholDensity;
    }

    public void setLowAlcoholDensity(int lowAlcoholDensity) {
        this.lowAlcoholDensity = lowAlcoholDensity;
    }

    public int getHighAlcoholDensity() {
        return highAlcoholDensity;
    }

    public void setHighAlcoholDensity(int highAlcoholDensity) {
        this.highAlcoholDensity = highAlcoholDensity;
    }

    public String getDrinkType() {
        return drinkType;
    }

    public void setDrinkType(String drinkType) {
        this.drinkType = drinkType;
    }

    public String getAlcoholDegree() {
        return alcoholDegree;
    }

    public void setAlcoholDegree(String alcoholDegree) {
        this.alcoholDegree = alcoholDegree;
    }

    public String getAlcoholVolume() {
        return alcoholVolume;
    }

    public void setAlcoholVolume(String alcoholVolume) {
        this.alcoholVolume = alcoholVolume;
    }

    public float getLowBodyTemperature() {
        return lowBodyTemperature;
    }

    public void setLowBodyTemperature(float lowBodyTemperature) {
        this.lowBodyTemperature = lowBodyTemperature;
    }

    public float getHighBodyTemperature() {
        return highBodyTemperature;
    }

    public void setHighBodyTemperature(float highBodyTemperature) {
        this.highBodyTemperature = highBodyTemperature;
    }

    public int getLowHeartRate() {
        return lowHeartRate;
    }

    public void setLowHeartRate(int lowHeartRate) {
        this.lowHeartRate = lowHeartRate;
    }

    public int getHighHeartRate() {
        return highHeartRate;
    }

    public void setHighHeartRate(int highHeartRate) {
        this.highHeartRate = highHeartRate;
    }

    public int getLowBloodOxygen() {
        return lowBloodOxygen;
    }

    public void setLowBloodOxygen(int lowBloodOxygen) {
        this.lowBloodOxygen = lowBloodOxygen;
    }

    public int getHighBloodOxygen() {
        return highBloodOxygen;
    }

    public void setHighBloodOxygen(int highBloodOxygen) {
        this.highBloodOxygen = highBloodOxygen;
    }

    public int getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public long getHealthRecordTime() {
        return healthRecordTime;
    }

    public void setHealthRecordTime(long healthRecordTime) {
        this.healthRecordTime = healthRecordTime;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getRestHeartRate() {
        return restHeartRate;
    }

    public void setRestHeartRate(String restHeartRate) {
        this.restHeartRate = restHeartRate;
    }

    public String getHeartTooLow() {
        return heartTooLow;
    }

    public void setHeartTooLow(String heartTooLow) {
        this.heartTooLow = heartTooLow;
    }

    public String getHeartTooHigh() {
        return heartTooHigh;
    }

    public void setHeartTooHigh(String heartTooHigh) {
        this.heartTooHigh = heartTooHigh;
    }


    /**
     * Zero tells the framework that no file descriptors are among the written fields.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used, so every field is always written the same way.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(healthRecordTime);
        dest.writeLong(addTime);
        dest.writeString(relatedSymptom);
        dest.writeStringList(photos);
        dest.writeString(mark);
        dest.writeInt(lowAlcoholDensity);
        dest.writeInt(highAlcoholDensity);
        dest.writeString(drinkType);
        dest.writeString(alcoholDegree);
        dest.writeString(alcoholVolume);
        dest.writeFloat(lowBodyTemperature);
        dest.writeFloat(highBodyTemperature);
        dest.writeInt(lowHeartRate);
        dest.writeInt(highHeartRate);
        dest.writeInt(lowBloodOxygen);
        dest.writeInt(highBloodOxygen);
        dest.writeInt(sleepTime);
        // Encodes the flag as 1 for true and 0 for false, the form the constructor reads back.
        dest.writeByte((byte) (isOpen ? 1 : 0));
        dest.writeString(restHeartRate);
        dest.writeString(heartTooLow);
        dest.writeString(heartTooHigh);
    }

    /**
     * Holds whatever setId stored, or 0 for a record rebuilt from a Parcel.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }


}
