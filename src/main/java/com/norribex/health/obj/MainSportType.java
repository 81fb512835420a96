/*
 * Lists three choices, Sport, Distance and Calories, with ordinals 0 to 2.
 */
package com.norribex.health.obj;

public enum  MainSportType{
    Sport,
    Distance,
    Calories,
}
