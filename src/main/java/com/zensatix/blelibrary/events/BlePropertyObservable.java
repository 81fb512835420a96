/*
 * Process-wide registry that maps BLE event ids to listeners and delivers events to them.
 * Listeners are kept in a MultiHashMap with one list per event id, and a duplicate registration is
 * ignored; every method that changes the map holds the instance lock. fireEvent posts each
 * callback to BleConfig.mHandler, while fireEventSync calls listeners on the caller's thread; both
 * copy the list under the lock and make the calls outside it. BleConfig.init must have set the
 * Handler before fireEvent can deliver anything.
 */
package com.zensatix.blelibrary.events;

import com.zensatix.blelibrary.config.BleConfig;

import java.util.ArrayList;
import java.util.Iterator;

public class BlePropertyObservable {
	private static BlePropertyObservable instance;
	private MultiHashMap<BleEventImp, BleEvent> map = new MultiHashMap<BleEventImp, BleEvent>();

	private BlePropertyObservable() {

	}

	public synchronized static BlePropertyObservable getInstance() {
		if (instance == null) {
			instance = new BlePropertyObservable();
		}

		return instance;
	}

	public synchronized void addListener(BleEvent listener, BleEventImp event) {
		if (listener == null)
			return;
		map.put(event, listener);
	}

	public synchronized void addListener(BleEvent listener, BleEventImp[] eventArray) {
		if (listener == null || eventArray == null)
			return;

		for (BleEventImp event : eventArray) {
			map.put(event, listener);
		}
	}

	public synchronized void clearListeners() {
		map.clear();
	}

	public void fireEvent(final BleEventImp eventId,String address,final Object... args) {
		final BleEvent[] listeners;
		int size=0;
		// Copying the list into an array under the lock lets a callback add or remove
		// registrations without changing the array being walked.
		synchronized (this) {
			ArrayList<BleEvent> array = map.get(eventId);
			if (array == null) {
				return;
			}
			size = array.size();
			listeners = new BleEvent[size];
			array.toArray(listeners);
		}
		// Walks from the last registered listener to the first, so with A registered before B, the
		// Handler queue runs B before A.
		for (int index = size - 1; index >= 0; index--) {
			final BleEvent observer = listeners[index];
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

	public void fireEventSync(final BleEventImp eventId ,String address,final Object... args) {
		int size=0;
		final BleEvent[] listeners;
		synchronized (this) {
			ArrayList<BleEvent> array = map.get(eventId);

			if (array == null) {
				return;
			}
			size= array.size();
			listeners = new BleEvent[size];
			array.toArray(listeners);
		}
		for (int index = size- 1; index >= 0; index--) {
			final BleEvent observer = listeners[index];
			if (observer != null) {
				try {
					observer.updateView(eventId, address,args);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public synchronized int getListenerCount(BleEventImp event) {
		ArrayList<BleEvent> array = map.get(event);
		if (array != null) {
			return array.size();
		}

		return 0;
	}

	public boolean hasListener(BleEventImp event) {
		return getListenerCount(event) > 0;
	}

	public synchronized void removeEvents(BleEventImp... eventArray) {
		if (eventArray == null) {
			return;
		}

		for (BleEventImp e : eventArray) {
			map.remove(e);
		}
	}

	public synchronized void removeListener(BleEvent listener) {
		if (listener == null)
			return;
		map.removeValue(listener);
	}

	public synchronized void removeListener(BleEvent listener, BleEventImp... eventArray) {
		if (listener == null || eventArray == null) {
			return;
		}

		for (BleEventImp e : eventArray) {
			map.remove(e, listener);
		}
	}

	/**
	 * Removes every listener whose class name matches the given one's, only for the listed events,
	 * by editing the live list the map returns.
	 */
	public synchronized void removeListenerClass(BleEvent listener, BleEventImp... eventArray) {
		if (listener == null || eventArray == null) {
			return;
		}

		for (BleEventImp e : eventArray) {
			ArrayList<BleEvent> array = map.get(e);
			if (array != null && !array.isEmpty()) {
				Iterator<BleEvent> it = array.iterator();
				while (it.hasNext()) {
					BleEvent le = it.next();
					if (le != null && le.getClass().getName().equals(listener.getClass().getName()))
						it.remove();
				}
			}
		}
	}

	/**
	 * Counts event ids that have a list, including lists that are now empty, not listeners, and
	 * reads without the lock.
	 */
	public int size() {
		return map.size();
	}
}
