/*
 * Callback interface that reports integer pressure values and a boolean test outcome through
 * separate methods.
 */
package com.velvonex.cemhealthble;

public interface BleDevPressureTestCallback {

    void onPressureValue(int value);

    void onPressureTestResult(boolean success);

}
