/*
 * Chart time ranges; the marker renderer gives Now and Day their own handling for sleep charts.
 */
package com.norribex.health.chart;

public enum EnumTimeType {
    Day,
    Week,
    Mouth,
    Year,
    Now,
    None,
    Count,
    Time
}
