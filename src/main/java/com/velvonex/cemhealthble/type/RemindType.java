/*
 * Reminder triggers, or None, as plain constants with no device codes.
 */
package com.velvonex.cemhealthble.type;

public enum RemindType {
    None, Speed, Kilometer, Target
}
