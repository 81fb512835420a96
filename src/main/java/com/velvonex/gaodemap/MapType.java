/*
 * Two constants, NORMAL and SATELLITE, carrying no values or methods.
 */
package com.velvonex.gaodemap;

public enum MapType {
    NORMAL,SATELLITE
}
