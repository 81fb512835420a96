/*
 * Enumerates four orientation values, two horizontal and two vertical.
 */
package com.norribex.batteryviewlibrary;

public enum BatteryViewOrientation
{
    /**
     * Ordinals follow declaration order, zero through three.
     */
    HORIZONTAL_LEFT, HORIZONTAL_RIGHT,
    VERTICAL_TOP, VERTICAL_BOTTOM,
}
