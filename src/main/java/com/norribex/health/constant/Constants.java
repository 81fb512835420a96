/*
 * Holds a single shared float threshold of 5.0 for alcohol.
 */
package com.norribex.health.constant;

public class Constants {
    public static final float ALCOHOL_THRESHOLD = 5.0f;
}
