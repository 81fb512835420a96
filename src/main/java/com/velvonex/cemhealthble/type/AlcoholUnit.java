package com.velvonex.cemhealthble.type;

/***
 * 酒精测量单位。
 */
public enum AlcoholUnit {
    /**
     * Mg100ml2 is a separate constant even though it shares the Mg100ml unit.
     */
    None,
    // Mg100ml 毫克/100毫升
    Mg100ml,
    // MgL 毫克/升
    MgL,
    // GL 克/升
    GL,
    //the blood integration degree is 100     血液综合度100
    Bac100,
    //the blood integration degree is 1000    血液综合度1000
    Bac1000,
    //单位与 Mg100ml 相同
    Mg100ml2
}
