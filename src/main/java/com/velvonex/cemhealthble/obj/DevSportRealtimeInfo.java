/*
 * Holds one real-time sport sample from a device and derives averages from it. Both constructors
 * pass their arguments to loadData; the long-timestamp one first multiplies seconds by 1000 to
 * build a Date. loadData scales the raw distance down by ten, then computes stride, average speed,
 * average pace and average step frequency from that scaled value, skipping each one whose divisor
 * is zero. The class has no setters, so its values are fixed after construction, and
 * toSportChartInfo copies a subset of them into a DevSportChartInfo.
 */
package com.velvonex.cemhealthble.obj;

import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.type.SportStatus;
import com.velvonex.cemhealthble.type.WorkoutType;

import java.util.Date;

/**
 * 实时运动数据
 **/
public class DevSportRealtimeInfo {
    private Date timestamp;
    private long duration;
    private long step;
    private int distances;
    private int pace;//配速
    private long avgPace;
    private int hr;
    private int stepFrequency;
    private int avgStepFrequency;
    private int stepStride;//步幅
    private long calories;
    private float avgSpeed;
    private String bt_mac;
    private WorkoutType sportType;
    private SportStatus sportStatus;

    public DevSportRealtimeInfo(long timestamp, int pace, int hr, int stepFrequency, long calories, long distance, long duration, long step, String bt_mac) {
        loadData(new Date(timestamp * 1000), pace, hr, stepFrequency, calories, distance, duration, step, bt_mac);
    }

    public DevSportRealtimeInfo(Date timestamp, int pace, int hr, int stepFrequency, long calories, long distance, long duration, long step, String bt_mac) {
        loadData(timestamp, pace, hr, stepFrequency, calories, distance, duration, step, bt_mac);
    }

    private void loadData(Date timestamp, int pace, int hr, int stepFrequency, long calories, long distances, long duration, long step, String bt_mac) {
        // Logs the distance as the device sent it, before scaling.
        log.e("收到设备距离："+distances);
        this.timestamp = timestamp;
        // Divides by 10 with integer division and narrows to int, so raw 50000 becomes 5000; every
        // derived value below uses this scaled figure.
        this.distances = (int) (distances / 10);
        this.duration = duration;
        this.step = step;
        // Pace above 4800 is stored as 0, while 4800 itself is kept.
        this.pace = pace > 4800 ? 0 : pace;
        this.hr = hr;
        this.stepFrequency = stepFrequency;
        // With step 6000 and scaled distance 5000, stride is 5000*100/6000 = 83 after integer
        // division; zero steps leave it 0.
        if (step != 0)
            this.stepStride = (int) (this.distances * 100 / (step));
        this.calories = calories;
        this.bt_mac = bt_mac;

        // With the same figures and duration 1800: (5000/1000)/(1800/3600) = 10.0.
        if (duration != 0)
            this.avgSpeed = ((float) this.distances / 1000) / ((float) duration / 60 / 60);
        // Tests the scaled distance, so a raw distance under 10 also leaves avgPace at 0; here the
        // result is 1800/5.0 = 360.
        if (this.distances != 0)
            this.avgPace = (int) (duration / (this.distances / 1000.0F));
        // Here the result is 6000/(1800/60.0) = 200.
        if (duration != 0)
            this.avgStepFrequency = (int) (step / (duration / 60.0F));
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public int getPace() {
        return pace;
    }

    public long getAvgPace() {
        return avgPace;
    }

    public int getHr() {
        return hr;
    }

    public int getStepFrequency() {
        return stepFrequency;
    }

    public int getAvgStepFrequency() {
        return avgStepFrequency;
    }

    public int getStepStride() {
        return stepStride;
    }

    public long getCalories() {
        return calories;
    }

    public String getBt_mac() {
        return bt_mac;
    }

    public int getDistances() {
        return distances;
    }

    public long getDuration() {
        return duration;
    }

    public SportStatus getSportStatus() {
        return sportStatus;
    }

    public WorkoutType getSportType() {
        return sportType;
    }

    public long getStep() {
        return step;
    }

    public float getAvgSpeed() {
        return avgSpeed;
    }

    /**
     * Pairs the current snapshot with the caller's sportId, passes a fixed 0 as the second
     * argument, and narrows calories to int.
     */
    public DevSportChartInfo toSportChartInfo(int sportId) {

        return new DevSportChartInfo(timestamp, 0, pace, sportId, hr, stepFrequency, stepStride, (int) calories, bt_mac);

    }
}
