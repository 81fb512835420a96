package com.zensatix.blelibrary.ble;

/**
 * Adds nothing to BleManagerCallbacks; ZensatixBleUtil implements it for its managers.
 */
public interface ZensatixManagerCallbacks extends BleManagerCallbacks {
}
