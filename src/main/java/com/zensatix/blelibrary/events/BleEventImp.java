/*
 * Marker type for the event ids that BlePropertyObservable keys listeners by.
 */
package com.zensatix.blelibrary.events;

public interface BleEventImp {
}
