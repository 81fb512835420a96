/*
 * Listener called with an event id, a device address and extra arguments.
 */
package com.zensatix.blelibrary.events;

public interface BleEvent {
	void updateView(final BleEventImp eventId,String address, Object... args);
}
