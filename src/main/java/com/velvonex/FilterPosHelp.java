package com.velvonex;

/**
 * Position filter of a workout; created when a workout's location tracking starts.
 */
public class FilterPosHelp {
}
