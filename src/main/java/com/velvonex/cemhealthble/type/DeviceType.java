/*
 * Supported device models plus None, as plain constants with no codes.
 */
package com.velvonex.cemhealthble.type;

public enum DeviceType {
    None,
    M90,
    M10,
    M81G,
    M81B
}
