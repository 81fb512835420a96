package com.norribex.batteryviewlibrary;

/**
 * This interface indicate the power change
 */
public interface OnBatteryPowerListener
{
    /**
     * When power change
     *
     * @param power battery power
     */
    void onPower(int power);
}
