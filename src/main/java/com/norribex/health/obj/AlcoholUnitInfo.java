/*
 * One pickable alcohol level whose display text is computed on demand.
 */
package com.norribex.health.obj;

import com.norribex.health.unit.ConversionUnit;
import com.velvonex.cemhealthble.type.AlcoholTestType;

/**
 * 酒精浓度选择一项，value 为 mg/100ml，按设备当前单位显示
 */
public class AlcoholUnitInfo {
    private int value;

    public AlcoholUnitInfo(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Runs the unit conversion with the Daily test type on every call, so the shown text
        // follows the unit chosen at that moment while the stored value stays the same.
        DataUnitInfo dataUnitInfo = ConversionUnit.AlcoholUnitConversion(value, AlcoholTestType.Daily);
        return dataUnitInfo.getShowValue() + dataUnitInfo.getUnit();
    }
}
