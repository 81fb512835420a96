/*
 * Three named modes, None, UP and Down, with no behaviour attached.
 */
package com.norribex.health.chart;

public enum TimeMode {
    None, UP, Down;
}
