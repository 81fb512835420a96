/*
 * A single constant, TimeOut, for the current sport status, with no code.
 */
package com.velvonex.cemhealthble.type;

public enum DevCurrentSportStatus {
    TimeOut
}
