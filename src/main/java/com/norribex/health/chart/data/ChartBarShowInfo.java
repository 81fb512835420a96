package com.norribex.health.chart.data;

/**
 * Carries no data or behaviour of its own.
 */
public class ChartBarShowInfo {
}
