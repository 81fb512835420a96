/*
 * Four GPS signal states, each carrying a fixed int from 0 to 3.
 */
package com.velvonex.enumtype;

public enum GPSType {
    GpsPoor(0),Normal(1),NotNet(2),GPSNotTurned(3);

    private int value;
     GPSType (int value)
    {
        this.value=value;
    }

    public int getValue() {
        return value;
    }
}
