/*
 * Stores one user's heart-rate settings: an on/off switch with an upper-limit value, a maximum,
 * five further values from warmUp through limit, and an upload flag, all as plain fields with
 * getters and setters. No constructor or setter checks ranges or that those values rise in order,
 * so any int, including 0 or a negative, is kept as given.
 */
package com.velvonex.userdb;

public class UserSportHeartRateSet {

    /**
     * True by default for the no-argument constructor; the full constructor replaces it with its
     * last argument.
     */
    private boolean isUpload = true;

    /**
     * Leaves userId null, hrUplimitOpen false and every int value 0, so a freshly built instance
     * reads as all-zero settings until its setters run.
     */
    public UserSportHeartRateSet(){

    }

    /**
     * Seven int parameters sit in a row from hrUplimitValue to limitValue, so swapping two of them
     * compiles and silently stores values in the wrong fields.
     */
    public UserSportHeartRateSet(String userId,boolean hrUplimitOpen,int hrUplimitValue,int hrMaxValue,int warmUpValue,int fatBurnValue,int aerobicValue,int anaerobicValue,int limitValue,boolean isUpload){
        this.userId = userId;
        this.hrUplimitOpen = hrUplimitOpen;
        this.hrUplimitValue = hrUplimitValue;
        this.hrMaxValue = hrMaxValue;
        this.warmUpValue = warmUpValue;
        this.fatBurnValue = fatBurnValue;
        this.aerobicValue = aerobicValue;
        this.anaerobicValue = anaerobicValue;
        this.limitValue = limitValue;
        this.isUpload = isUpload;
    }

    private String userId;
    //hr_uplimit_open
    private boolean hrUplimitOpen;
    //hr_uplimit
    private int hrUplimitValue;
    //hr_max
    private int hrMaxValue;
    //warmup
    private int warmUpValue;
    //fatBurn
    private int fatBurnValue;
    //aerobic
    private int aerobicValue;
    //anaerobic
    private int anaerobicValue;
    //limit
    private int limitValue;


    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean getHrUplimitOpen() {
        return this.hrUplimitOpen;
    }

    public void setHrUplimitOpen(boolean hrUplimitOpen) {
        this.hrUplimitOpen = hrUplimitOpen;
    }

    /**
     * Returned regardless of hrUplimitOpen; reading the switch is left to the caller.
     */
    public int getHrUplimitValue() {
        return this.hrUplimitValue;
    }

    public void setHrUplimitValue(int hrUplimitValue) {
        this.hrUplimitValue = hrUplimitValue;
    }

    public int getHrMaxValue() {
        return this.hrMaxValue;
    }

    public void setHrMaxValue(int hrMaxValue) {
        this.hrMaxValue = hrMaxValue;
    }

    public int getWarmUpValue() {
        return this.warmUpValue;
    }

    public void setWarmUpValue(int warmUpValue) {
        this.warmUpValue = warmUpValue;
    }

    public int getFatBurnValue() {
        return this.fatBurnValue;
    }

    public void setFatBurnValue(int fatBurnValue) {
        this.fatBurnValue = fatBurnValue;
    }

    public int getAerobicValue() {
        return this.aerobicValue;
    }

    public void setAerobicValue(int aerobicValue) {
        this.aerobicValue = aerobicValue;
    }

    public int getAnaerobicValue() {
        return this.anaerobicValue;
    }

    public void setAnaerobicValue(int anaerobicValue) {
        this.anaerobicValue = anaerobicValue;
    }

    public int getLimitValue() {
        return this.limitValue;
    }

    public void setLimitValue(int limitValue) {
        this.limitValue = limitValue;
    }

    public boolean getIsUpload() {
        return this.isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }
}
