/*
 * Bean of a user's heart-rate settings: an upper-limit alarm switch and value, a maximum heart
 * rate, lower and upper bounds for five named zones, and the user ID. Each value has its own
 * accessor pair, and the class computes nothing. It checks no order between bounds, so any rule
 * such as lower not above upper, or zones meeting end to end, must be enforced by whoever sets
 * them.
 */
package com.velvonex.httprequestlib.obj;

public class UserHeartRate {


    /**
     * upperLimitEnable : true
     * upperLimit : 102
     * maxHeartRate : 197
     * limitLower : 89
     * limitUpper : 197
     * anaerobicLower : 167
     * anaerobicUpper : 176
     * aerobicLower : 137
     * aerobicUpper : 147
     * fatBurningLower : 108
     * fatBurningUpper : 128
     * warmUpLower : 98
     * warmUpUpper : 108
     */


    private boolean upperLimitEnable;//	boolean	N	心率上限预警开关
    /**
     * In the sample this limit is 102 while the maximum is 197; the two are set on their own and
     * nothing ties one to the other.
     */
    private int upperLimit;//	int	N	心率上限值
    private int maxHeartRate;//	int	N	最大心率值
    private int limitLower;//	int	N	极限区间下值
    /**
     * In the sample this bound, 197, equals maxHeartRate, but nothing here keeps them equal when
     * one of them changes.
     */
    private int limitUpper;//	int	N	极限区间上值
    private int anaerobicLower;//	int	N	无氧区间下值
    private int anaerobicUpper;//	int	N	无氧区间上值
    private int aerobicLower;//	int	N	有氧区间下值
    private int aerobicUpper;//	int	N	有氧区间上值
    private int fatBurningLower;//	int	N	燃脂区间下值
    private int fatBurningUpper;//	int	N	燃脂区间上值
    /**
     * In the sample warm-up ends at 108, the same value where fat burning starts, so a rate of 108
     * falls in both zones, and any zone lookup built on these fields must choose a side.
     */
    private int warmUpLower;//	int	N	热身区间下值
    private int warmUpUpper;//	int	N	热身区间上值

    /**
     * Absent from the sample reply above, and it stays null until it is set.
     */
    private String userId;//	string	N	用户ID

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isUpperLimitEnable() {
        return upperLimitEnable;
    }

    public void setUpperLimitEnable(boolean upperLimitEnable) {
        this.upperLimitEnable = upperLimitEnable;
    }

    public int getUpperLimit() {
        return upperLimit;
    }

    public void setUpperLimit(int upperLimit) {
        this.upperLimit = upperLimit;
    }

    public int getMaxHeartRate() {
        return maxHeartRate;
    }

    public void setMaxHeartRate(int maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public int getLimitLower() {
        return limitLower;
    }

    public void setLimitLower(int limitLower) {
        this.limitLower = limitLower;
    }

    public int getLimitUpper() {
        return limitUpper;
    }

    public void setLimitUpper(int limitUpper) {
        this.limitUpper = limitUpper;
    }

    public int getAnaerobicLower() {
        return anaerobicLower;
    }

    public void setAnaerobicLower(int anaerobicLower) {
        this.anaerobicLower = anaerobicLower;
    }

    public int getAnaerobicUpper() {
        return anaerobicUpper;
    }

    public void setAnaerobicUpper(int anaerobicUpper) {
        this.anaerobicUpper = anaerobicUpper;
    }

    public int getAerobicLower() {
        return aerobicLower;
    }

    public void setAerobicLower(int aerobicLower) {
        this.aerobicLower = aerobicLower;
    }

    public int getAerobicUpper() {
        return aerobicUpper;
    }

    public void setAerobicUpper(int aerobicUpper) {
        this.aerobicUpper = aerobicUpper;
    }

    public int getFatBurningLower() {
        return fatBurningLower;
    }

    public void setFatBurningLower(int fatBurningLower) {
        this.fatBurningLower = fatBurningLower;
    }

    public int getFatBurningUpper() {
        return fatBurningUpper;
    }

    public void setFatBurningUpper(int fatBurningUpper) {
        this.fatBurningUpper = fatBurningUpper;
    }

    public int getWarmUpLower() {
        return warmUpLower;
    }

    public void setWarmUpLower(int warmUpLower) {
        this.warmUpLower = warmUpLower;
    }

    public int getWarmUpUpper() {
        return warmUpUpper;
    }

    public void setWarmUpUpper(int warmUpUpper) {
        this.warmUpUpper = warmUpUpper;
    }
}
