/*
 * Three alcohol test modes as plain constants, with no codes attached.
 */
package com.velvonex.cemhealthble.type;

public enum AlcoholTestType {
    Daily,
    Standard,
    RealMode
}
