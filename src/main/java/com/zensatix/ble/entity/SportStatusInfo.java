/*
 * Holds one sport-state message: a status code, a sport type, a timestamp and a source. Each is a
 * public field with a plain getter and setter, so writing a field directly behaves the same as
 * calling its setter.
 */
package com.zensatix.ble.entity;

/**
* 运动状态控制
*
* */
public class SportStatusInfo extends BaseInfo {

    /**
     * 运动状态
     * 1:得到代表结束运动时间戳，表示实时运动未结束继续接受设备数据，2:得到代表结束运动时间戳，表示无运动其他运动开始
     */
    public int sportStatus;

    /**
     * 1 运动
     * 2 行走
     */
    public int sportType;
    //运动时间戳
    public long sportTime;

    //运动来源
    public int sportSource;

    public int getSportSource() {
        return sportSource;
    }

    public int getSportStatus() {
        return sportStatus;
    }

    public long getSportTime() {
        return sportTime;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportSource(int sportSource) {
        this.sportSource = sportSource;
    }

    /**
     * Stores any int. The default 0 is neither of the codes 1 or 2 documented on the field, so an
     * unset status can be told apart from a real one.
     */
    public void setSportStatus(int sportStatus) {
        this.sportStatus = sportStatus;
    }

    public void setSportTime(long sportTime) {
        this.sportTime = sportTime;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    /**
     * Prints all four fields in declaration order.
     */
    @Override
    public String toString() {
        return "SportStatusInfo{" +
                "sportStatus=" + sportStatus +
                ", sportType=" + sportType +
                ", sportTime=" + sportTime +
                ", sportSource=" + sportSource +
                '}';
    }
}
