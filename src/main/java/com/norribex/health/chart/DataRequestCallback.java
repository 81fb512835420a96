/*
 * Callback taking a start date, an end date and an EnumTimeType.
 */
package com.norribex.health.chart;

import java.util.Date;

public interface DataRequestCallback {

     void  DataTime(Date startTime,Date endTime,EnumTimeType timeType);


}
