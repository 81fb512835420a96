/*
 * Callback that hands over a value with its service and characteristic UUIDs and a device address.
 */
package com.zensatix.blelibrary.blelib;

import java.util.UUID;

public interface DispatchMessages {
	 void onDispatchMessages(UUID serviceUUID, UUID characteristicUUID,String address, byte[] value);
}
