/*
 * Holds the measurement status; valueOf maps 0 to Measured, 1 to Measuring and any other code to
 * Other, which also holds code 2.
 */
package com.velvonex.cemhealthble.type;

public enum AlcoholTempTestStatus {
    Measured(0),
    Measuring(1),
    Other(2);
    private int value;

    AlcoholTempTestStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static AlcoholTempTestStatus valueOf(int status) {
        switch (status) {
            case 0:
                return Measured;
            case 1:
                return Measuring;
            default:
                return Other;
        }
    }

}
