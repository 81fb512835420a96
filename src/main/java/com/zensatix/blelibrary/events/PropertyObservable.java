/*
 * A second process-wide listener registry, keyed by EventType and holding Event listeners, with
 * the same registration rules as BlePropertyObservable: one MultiHashMap list per event id,
 * duplicates ignored, and every map change made under the instance lock. It has only an
 * asynchronous fireEvent, which posts each callback to BleConfig.mHandler, so BleConfig.init must
 * run first.
 */
package com.zensatix.blelibrary.events;

import com.zensatix.blelibrary.config.BleConfig;

import java.util.ArrayList;

public class PropertyObservable {
	private static PropertyObservable instance;
	private MultiHashMap<EventType, Event> map = new MultiHashMap<EventType, Event>();

	private PropertyObservable() {

	}

	public synchronized static PropertyObservable getInstance() {
		if (instance == null) {
			instance = new PropertyObservable();
		}

		return instance;
	}

	public synchronized void addListener(Event observer, EventType event) {
		if (observer == null)
			return;
		map.put(event, observer);
	}

	public synchronized void addListener(Event listener, EventType[] eventArray) {
		if (listener == null || eventArray == null)
			return;

		for (EventType event : eventArray) {
			map.put(event, listener);
		}
	}

	public synchronized void clearListeners() {
		map.clear();
	}

	public void fireEvent(final EventType eventId,String address,final Object... args) {
		final Event[] observers;
		int size;
		// Listeners are copied under the lock and called outside it, so a callback can register or
		// unregister without disturbing this pass.
		synchronized (this) {
			ArrayList<Event> array = map.get(eventId);
			if (array == null) {
				return;
			}
			size = array.size();
			observers = new Event[size];
			array.toArray(observers);
		}
		// Iterates from the newest listener to the oldest, and the Handler then runs the posted
		// callbacks in that order.
		for (int index = size - 1; index >= 0; index--) {
			final Event observer = observers[index];
			if (observer != null) {
				try {
					BleConfig.mHandler.post(new Runnable() {
						@Override
						public void run() {
							observer.updateView(eventId,address, args);
						}
					});

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public synchronized int getListenerCount(EventType event) {
		ArrayList<Event> array = map.get(event);
		if (array != null) {
			return array.size();
		}

		return 0;
	}

	public boolean hasListener(EventType event) {
		return getListenerCount(event) > 0;
	}

	/**
	 * Removes the listener from every event's list and leaves any emptied lists in place.
	 */
	public synchronized void removeListener(Event listener) {
		if (listener == null)
			return;
		map.removeValue(listener);
	}

	public synchronized void removeListener(Event listener, EventType... eventArray) {
		if (listener == null || eventArray == null) {
			return;
		}

		for (EventType e : eventArray) {
			map.remove(e, listener);
		}
	}

	public int size() {
		return map.size();
	}
}
