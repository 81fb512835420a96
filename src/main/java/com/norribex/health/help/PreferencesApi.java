/*
 * Holds preference key names and default values for the heart-rate range, heart-rate zones, the
 * heart-rate upper-limit alert and sport voice.
 */
package com.norribex.health.help;

public class PreferencesApi {
    //上一次重置的时间
    public final static String LastResetAppTime = "LastResetAppTime";
    public final static String Authorization="Authorization";
    /**
     * Bounds of the heart-rate range, from 100 to 220.
     */
    public static final int HeartMaxValue = 220;
    public static final int HeartMinValue = 100;

    /**
     * Zone defaults rise in equal steps of 19: 95, 114, 133, 152 and 171.
     */
    public static final int WarmUpValueDefault = 95;
    public static final int FatBurnValueDefault = 114;
    public static final int AerobicValueDefault = 133;
    public static final int AnaerobicValueDefault = 152;
    public static final int LimitValueDefault = 171;
    /**
     * The upper-limit alert defaults to 150 and starts switched off.
     */
    public static final int HrUplimitValueDefault = 150;
    public static final boolean HrUplimitOpenDefault = false;
    public static final int HrMaxValueDefault = 190;


    public static final boolean SportVoiceDefault = true;

    public static final String IsOpenDrinMearure = "IsOpenDrinMearure";
}
