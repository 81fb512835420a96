/*
 * Enum of three constants named for next-request outcomes; no code here references them.
 */
package com.zensatix.blelibrary.ble;

public enum BleEnum {

    nextRequest_no_Progress,
    nextRequest_is_null,
    nextRequest_next;
}
