/*
 * Three blood sugar test steps as plain constants, with no codes attached.
 */
package com.velvonex.cemhealthble.type;

public enum BloodSugarTestType {
    StartTest,
    StartMeasuring,
    AtLast
}
