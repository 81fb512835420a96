package com.norribex.health.soundplay;

/**
 * Each constant has its own frequency, switch and sound in the manager.
 */
public enum DrinkVoiceType {

    DrinkHRLow,         //心率低预警
    DrinkHRHeight,      //心率高预警
    DrinkBloodLow,      //血氧低预警
    DrinkAlcoholHeight, //酒精度高预警

}
