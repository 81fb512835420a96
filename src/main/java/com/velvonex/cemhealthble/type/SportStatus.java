/*
 * Sport session states as plain constants, with no codes attached.
 */
package com.velvonex.cemhealthble.type;

public enum SportStatus {
    None, Start, Pause, Continue, Stop, Sporting,
    SportPause,
    SportClose;


}
