/*
 * Holds five connection settings with defaults (reconnect interval 600, timeout 120000, three
 * flags true) together with four runtime state fields that track disconnects, prior connection,
 * timeout disconnect and system Bluetooth state; every field is public and mutable.
 */
package com.zensatix.blelibrary.ble;

import java.util.Objects;

/**
 * 连接需要的参数
 */
public class BleConnectParam   {


    /**
     * 重连间隔时间
     */
    public long reconnectionIntervals = 600;

    /**
     * 超时时间
     */
    public long timeOut = 120000 ;
    /**
     * 触发搜索一次
     */
    public boolean oneTimesScan = true;
    /**
     * 系统蓝牙打开就连接
     */
    public boolean bleOpenConnect = true;
    /**
     * 连接时打开系统蓝牙
     */
    public boolean connectOpenSysBle = true;

    /**
     * 断开次数
     */
    public int disConnectTimes;
    /**
     * 是否连接过了
     */
    public boolean connected;
    /**
     * 是否是超时断开的
     */
    public boolean timeOutDisconnect;

    /**
     * 系统蓝牙状态是否打开
     */
    public boolean sysBleEnabled;

    /**
     * Equality covers only the five settings; disConnectTimes, connected, timeOutDisconnect and
     * sysBleEnabled are ignored, so two params that differ only in runtime state compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BleConnectParam that = (BleConnectParam) o;
        return reconnectionIntervals == that.reconnectionIntervals &&
                timeOut == that.timeOut &&
                oneTimesScan == that.oneTimesScan &&
                bleOpenConnect == that.bleOpenConnect &&
                connectOpenSysBle == that.connectOpenSysBle;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields as equals, so equal objects always produce the same hash.
        return Objects.hash(reconnectionIntervals, timeOut, oneTimesScan, bleOpenConnect, connectOpenSysBle);
    }

    @Override
    public String toString() {
        // Labels with no backing field print fixed literals (null, 0 or false); only the nine real
        // fields show live values.
        return "\n 连接参数配置BleConnectParam" +

                "\n address = " + null +
                "\n 重连次数    reconnection = " + 0 +
                "\n 重连间隔时间  reconnectionIntervals = " + reconnectionIntervals +
                "\n 是否重开系统蓝牙    reopenSysBle = " + false +
                "\n 超时时间    timeOut=" + timeOut +
                "\n 超时，是否包含重启系统蓝牙的时间    timeOutIncludeRestartSysBle = " + false +
                "\n 重连搜索时间  reconnectSearchTime = " + 0 +
                "\n 断开次数    disConnectTimes = " + disConnectTimes +
                "\n 是否连接过了  connceted = " + connected +
                "\n 是否是超时断开的  timeOutDisconnect = " + timeOutDisconnect +
                "\n 系统蓝牙是否打开  sysBleIsEnabled = " + sysBleEnabled +
                "\n 系统蓝牙打开就连接  bleOpenConnect = " + bleOpenConnect +
                "\n 连接时打开系统蓝牙  connectOpenSysBle = " + connectOpenSysBle +
                "\n 触发搜索一次  oneTimesScan = " + oneTimesScan +
                "\n 连接方式  connectType = " + null +
                "\n 开过飞行模式  flightMode = " + false ;
    }

    /**
     * 连接方式
     */
    public interface ConnectType {
    }
}
