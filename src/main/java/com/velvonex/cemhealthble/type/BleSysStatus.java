/*
 * Holds the system Bluetooth state as None, On or Off, with no codes attached.
 */
package com.velvonex.cemhealthble.type;

public enum BleSysStatus {
    None, On, Off
}
