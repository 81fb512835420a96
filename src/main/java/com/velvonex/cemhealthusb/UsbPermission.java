/*
 * Names the possible stages of a USB permission request.
 */
package com.velvonex.cemhealthusb;

public enum UsbPermission {
    Unknown,
    Requested,
    Granted,
    Denied
}
