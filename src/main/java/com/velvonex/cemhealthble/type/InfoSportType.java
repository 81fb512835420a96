/*
 * Activity categories, including Sleep, as plain constants with no codes.
 */
package com.velvonex.cemhealthble.type;

public enum InfoSportType {
    None, Run, Walk, Cycling, Sleep
}
