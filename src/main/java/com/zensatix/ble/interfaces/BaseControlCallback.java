/*
 * Empty abstract base that the health, message, OTA, setting and sport callback classes extend.
 */
package com.zensatix.ble.interfaces;

public abstract class BaseControlCallback {
}
