package com.zensatix.blelibrary.parse;

import com.zensatix.blelibrary.events.BleEventImp;

/**
 *
 * ProcessType msg Code  id
 */
public enum  ErrorID implements BleEventImp {
    /**
     * Error tags sent through the same BleEventImp channel as BleEventID.
     */
    Error_ble,

    Error_phone_no_ble
}
