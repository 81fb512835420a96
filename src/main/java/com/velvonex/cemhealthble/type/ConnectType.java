/*
 * Names the transport a device links over, or None, with no codes attached.
 */
package com.velvonex.cemhealthble.type;

/**
 * 设备连接类型
 */
public enum ConnectType {
    None,
    Bluetooth,
    USB
}
