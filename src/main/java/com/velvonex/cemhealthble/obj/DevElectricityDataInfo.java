/*
 * Immutable battery report from a device: a level range, a charging state, a time and the device
 * MAC.
 */
package com.velvonex.cemhealthble.obj;

import com.velvonex.cemhealthble.type.ElectricityRang;
import com.velvonex.cemhealthble.type.ElectricityState;

import java.util.Date;

public class DevElectricityDataInfo {

    private ElectricityRang rang;
    private ElectricityState state;
    private Date time;
    private String mac;

    public DevElectricityDataInfo(ElectricityRang rang, ElectricityState state, Date time, String mac) {
        this.rang = rang;
        this.state = state;
        this.time = time;
        this.mac = mac;
    }

    /**
     * Both ints are ordinals into their enums' values() arrays, so an out-of-range value throws
     * ArrayIndexOutOfBoundsException. The time goes to Date as is and is read as milliseconds,
     * with no seconds scaling.
     */
    public DevElectricityDataInfo(int rang, int state, long time, String mac) {
        this.rang = ElectricityRang.values()[rang];
        this.state = ElectricityState.values()[state];
        this.time = new Date(time);
        this.mac = mac;
    }

    public ElectricityRang getRang() {
        return rang;
    }

    public ElectricityState getState() {
        return state;
    }

    public Date getTime() {
        return time;
    }

    public String getMac() {
        return mac;
    }
}
