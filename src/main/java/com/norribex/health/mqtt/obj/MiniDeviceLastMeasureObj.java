package com.norribex.health.mqtt.obj;

/**
 * The last measurement of the mini tester, sent like the watch's; only the alcohol value is set.
 */
public class MiniDeviceLastMeasureObj extends DeviceLastMeasureObj {
}
