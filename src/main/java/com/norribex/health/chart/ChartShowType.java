/*
 * Kinds of health chart; each chart view picks one, and that choice selects its default save path.
 */
package com.norribex.health.chart;

public enum ChartShowType {

    None,
    SpetCount,
    Distance,
    Calories,
    Drink,
    Temp,
    HealthRate,
    Pressure,
    BloodOxygen,
    Sleep,
    DrinkEnvironmental,
}
