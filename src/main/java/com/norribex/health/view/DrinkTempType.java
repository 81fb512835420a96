/*
 * Lists two constants, Drink and Temp, with no fields or behaviour of their own.
 */
package com.norribex.health.view;

public enum DrinkTempType {
    Drink,
    Temp
}
