/*
 * Holds one AlcoholUnit value for delivery as a message. The constructor sets it, and the setter
 * can replace it later without any check.
 */
package com.norribex.health.EventBusMessage;

import com.velvonex.cemhealthble.type.AlcoholUnit;

/**
 * 存储检测酒精单位
 */
public class EventAlcoholUnit {

    private AlcoholUnit alcoholUnit;

    public EventAlcoholUnit(AlcoholUnit alcoholUnit) {
        this.alcoholUnit = alcoholUnit;
    }

    public AlcoholUnit getAlcoholUnit() {
        return alcoholUnit;
    }

    public void setAlcoholUnit(AlcoholUnit alcoholUnit) {
        this.alcoholUnit = alcoholUnit;
    }
}
