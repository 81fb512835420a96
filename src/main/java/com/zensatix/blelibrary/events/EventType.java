/*
 * Marker type for the event ids PropertyObservable keys listeners by.
 */
package com.zensatix.blelibrary.events;

public interface EventType {
}
