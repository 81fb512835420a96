/*
 * Holds one access card: its id, UID string, type, name, default flag, protocol, carAsk and
 * carAtqa, plus a creation time. The eight-argument constructor fills every field except
 * creatTime, which stays 0 until setCreatTime is called. Setters only assign, with no checks.
 */
package com.zensatix.ble.entity;

public class AccessCardInfo extends BaseInfo {

    private int carId;
    private String carUid;
    private int carType;
    private String carName;
    private boolean carDefault;
    private int carProtocol;
    private int carAsk;
    private int carAtqa;

    /**
     * Left at 0 by both constructors.
     */
    private long creatTime;

    /**
     * Leaves the ints at 0, the strings null and carDefault false.
     */
    public AccessCardInfo(){}

    public AccessCardInfo(int carId, String carUid, int carType, String carName, boolean carDefault, int carProtocol, int carAsk, int carAtqa) {
        this.carId = carId;
        this.carUid = carUid;
        this.carType = carType;
        this.carName = carName;
        this.carDefault = carDefault;
        this.carProtocol = carProtocol;
        this.carAsk = carAsk;
        this.carAtqa = carAtqa;
    }

    public int getCarAsk() {
        return carAsk;
    }

    public int getCarAtqa() {
        return carAtqa;
    }

    public int getCarId() {
        return carId;
    }

    public String getCarName() {
        return carName;
    }

    public int getCarProtocol() {
        return carProtocol;
    }

    public int getCarType() {
        return carType;
    }

    public String getCarUid() {
        return carUid;
    }

    public long getCreatTime() {
        return creatTime;
    }

    public boolean isCarDefault() {
        return carDefault;
    }

    public void setCarAsk(int carAsk) {
        this.carAsk = carAsk;
    }

    public void setCarAtqa(int carAtqa) {
        this.carAtqa = carAtqa;
    }

    public void setCarDefault(boolean carDefault) {
        this.carDefault = carDefault;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public void setCarProtocol(int carProtocol) {
        this.carProtocol = carProtocol;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public void setCarUid(String carUid) {
        this.carUid = carUid;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }

    /**
     * Starts with a dashed line so cards logged one after another stay apart; creatTime isn't
     * printed.
     */
    @Override
    public String toString() {
        return "---------------\n"
                + "carId=" + carId + "\n"
                + "carUid='" + carUid + "'\n"
                + "carType=" + carType + "\n"
                + "carName='" + carName + "'\n"
                + "carDefault=" + carDefault + "\n"
                + "carProtocol=" + carProtocol + ""
                + carAsk + ""
                + carAtqa + "\n";
    }
}
