/*
 * Empty class; name parsing of scan records happens in BleDeviceScan.processDevice.
 */
package com.zensatix.blelibrary.scan;

public class ScannerServiceParser {
}
