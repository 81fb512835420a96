/*
 * Mutable heart-rate zone settings: a switch, a limit mode, a maximum heart rate, four zone values
 * and a custom limit value. Every setter stores its argument as given, with no range checks and no
 * ordering checks between the zones, and every int defaults to 0.
 */
package com.velvonex.cemhealthble.obj;

public class DevHrRangeInfo {
    // 心率范围开关
    private boolean hrSwitch;
    // 心率上限模式
    private int hrLimit;
    // 最大心率
    private int maxHr;
    // 热身区心率
    private int warmUp;
    // 燃脂区心率
    private int fatBurning;
    // 有氧心率区
    private int aerobic;
    // 无氧区心率
    private int anaerobic;
    // 自定义极限的值
    private int limitValue;

    public boolean isHrSwitch() {
        return hrSwitch;
    }

    public void setHrSwitch(boolean hrSwitch) {
        this.hrSwitch = hrSwitch;
    }

    public int getHrLimit() {
        return hrLimit;
    }

    /**
     * Stored as a plain int; this class gives no meaning to particular mode numbers.
     */
    public void setHrLimit(int hrLimit) {
        this.hrLimit = hrLimit;
    }

    public int getMaxHr() {
        return maxHr;
    }

    public void setMaxHr(int maxHr) {
        this.maxHr = maxHr;
    }

    public int getWarmUp() {
        return warmUp;
    }

    public void setWarmUp(int warmUp) {
        this.warmUp = warmUp;
    }

    public int getFatBurning() {
        return fatBurning;
    }

    public void setFatBurning(int fatBurning) {
        this.fatBurning = fatBurning;
    }

    public int getAerobic() {
        return aerobic;
    }

    public void setAerobic(int aerobic) {
        this.aerobic = aerobic;
    }

    public int getAnaerobic() {
        return anaerobic;
    }

    public void setAnaerobic(int anaerobic) {
        this.anaerobic = anaerobic;
    }

    public int getLimitValue() {
        return limitValue;
    }

    public void setLimitValue(int limitValue) {
        this.limitValue = limitValue;
    }
}
