/*
 * Display forms: line, bar, pie and sleep.
 */
package com.norribex.health.chart;

public enum DataShowType {
    Line,
    Bar,
    Pie,
    Sleep,

}
