/*
 * Sport goal kinds, or None, as plain constants with no codes.
 */
package com.velvonex.cemhealthble.type;

public enum SportMode {
    None, Distance, Calories, Time
}
