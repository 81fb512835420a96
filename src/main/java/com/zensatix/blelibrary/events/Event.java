/*
 * Listener for PropertyObservable, given an event id, address and extra arguments.
 */
package com.zensatix.blelibrary.events;

public interface Event {
	void updateView(final EventType eventId,String address, Object... args);
}
