/*
 * Holds two shared constants: an integer message code and a string key.
 */
package com.norribex.health.service;

public class ServiceMessage {
    public static final int ActivityMessage = 3;
    public static final String DrinkMeasureStr = "DrinkMeasureStr";
}
