/*
 * Holds heart-rate zone settings: a switch, a limit, the maximum rate, four zone values from
 * warm-up to anaerobic, and a separate limit value. Every field is a public primitive with a
 * matching getter and setter, so a fresh object reads as switched off with all numbers at 0.
 */
package com.zensatix.ble.entity;

public class HrRangeInfo extends BaseInfo {
    /**
     * 心率开关
     */
    public boolean hrSwitch;
    /**
     * 心率限制
     */
    public int hrLimit;
    /**
     * 最大心率 数值
     */
    public int maxHr;

    /**
     *
     * 热身心率
     *
     */
    public int warmUp;

    /**
     *
     * 减脂心率
     *
     */
    public int fatBurning;

    /**
     *
     * 有氧心率
     *
     */
    public int aerobic;

    /**
     *
     * 无氧心率
     *
     */
    public int anaerobic;

    /**
     *
     * HR limit value
     *
     */
    public int limitValue;

    public int getAerobic() {
        return this.aerobic;
    }

    public int getAnaerobic() {
        return this.anaerobic;
    }

    public int getFatBurning() {
        return this.fatBurning;
    }

    /**
     * hrLimit and limitValue are two distinct fields with their own accessors; setting one leaves
     * the other unchanged.
     */
    public int getHrLimit() {
        return this.hrLimit;
    }

    public boolean getHrSwitch() {
        return this.hrSwitch;
    }

    public int getLimitValue() {
        return this.limitValue;
    }

    public int getMaxHr() {
        return this.maxHr;
    }

    public int getWarmUp() {
        return this.warmUp;
    }

    /**
     * No setter checks the zones against each other or against maxHr, so warmUp, fatBurning,
     * aerobic and anaerobic keep whatever order the caller gives, for example 150, 120, 100, 90.
     */
    public void setAerobic(int aerobic) {
        this.aerobic = aerobic;
    }

    public void setAnaerobic(int anaerobic) {
        this.anaerobic = anaerobic;
    }

    public void setFatBurning(int fatBurning) {
        this.fatBurning = fatBurning;
    }

    public void setHrLimit(int hrLimit) {
        this.hrLimit = hrLimit;
    }

    public void setHrSwitch(boolean hrSwitch) {
        this.hrSwitch = hrSwitch;
    }

    public void setLimitValue(int limitValue) {
        this.limitValue = limitValue;
    }

    public void setMaxHr(int maxHr) {
        this.maxHr = maxHr;
    }

    public void setWarmUp(int warmUp) {
        this.warmUp = warmUp;
    }

    /**
     * Prints all eight fields in declaration order after the class name.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("HrRangeInfo");
        sb.append("{");
        sb.append(", hrSwitch=").append(this.hrSwitch);
        sb.append(", hrLimit=").append(this.hrLimit);
        sb.append(", maxHr=").append(this.maxHr);
        sb.append(", warmUp=").append(this.warmUp);
        sb.append(", fatBurning=").append(this.fatBurning);
        sb.append(", aerobic=").append(this.aerobic);
        sb.append(", anaerobic=").append(this.anaerobic);
        sb.append(", limitValue=").append(this.limitValue);
        sb.append('}');
        return sb.toString();
    }
}
