package com.velvonex.cemhealthble.type;

/***
 * 单位
 */
public enum UnitType {
    // 公制
    Metric,
    // 英制
    Imperial
}
