/*
 * Holds one shared instance that, while safeRemind is true, replaces incoming readings with fixed
 * preset values: alcohol 30, environmental alcohol 5, immobility 15, temperature 0, humidity 50
 * and wear status true. The set methods either write into the entity passed in or return the value
 * the caller should use instead of its own. With safeRemind false, every reading passes through
 * unchanged.
 */
package com.velvonex.cemhealthble.tools;

import com.zensatix.ble.entity.AlcoholInfo;
import com.zensatix.ble.entity.AlcoholRealtimeInfo;
import com.zensatix.ble.entity.EnvironmentalAlcoholInfo;

public class TestTools {

    private static TestTools testTools;

    private int alcohol = 30;

    private int envAlcohl = 5;

    private boolean wearStatus = true;

    private int longImmobilityTime = 15;

    private int temp = 0;

    private float humidity = 50;

    private boolean safeRemind = false;

    private TestTools() {

    }

    /**
     * The instance is created lazily on the first call, without locking.
     */
    public static TestTools getInstance() {
        if (testTools == null) {
            testTools = new TestTools();
        }
        return testTools;
    }

    public boolean isSafeRemind() {
        return safeRemind;
    }


    public void setBleAlcoholData(AlcoholInfo alcoholInfo) {
        if (safeRemind) {
            alcoholInfo.alcohol = alcohol;
        }
    }

    public void setBleAlcoholDataRealTime(AlcoholRealtimeInfo alcoholInfo) {
        if (safeRemind) {
            alcoholInfo.alcohol = alcohol;
        }
    }

    public void setBleEnvAlcoholData(EnvironmentalAlcoholInfo alcoholInfo) {
        if (safeRemind) {
            alcoholInfo.alcoholValue = envAlcohl;
        }
    }

    /**
     * Returns the preset 15 instead of the argument while safeRemind is on; for example, an input
     * of 42 gives 15.
     */
    public int setLongImmobilityTim(int longImmobilityTim) {
        if (safeRemind) {
            return longImmobilityTime;
        }
        return longImmobilityTim;
    }

    public float setTemp(float temp) {
        if (safeRemind) {
            return this.temp;
        }
        return temp;
    }

    public float setHumidity(float humidity) {
        if (safeRemind) {
            return this.humidity;
        }
        return humidity;
    }

    public boolean setWearStatus(boolean wearStatus) {
        if (safeRemind) {
            return this.wearStatus;
        }
        return wearStatus;
    }

    public void setSafeRemind(boolean safeRemind) {
        this.safeRemind = safeRemind;
    }
}
