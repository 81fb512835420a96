/*
 * Receives each downloaded device reading with its type, value, time and progress counts.
 */
package com.norribex.health.unit;

import com.velvonex.cemhealthdb.obj.CharDataType;

import java.util.Date;

public interface HttpDeviceDataToolsCallback {


    void httpDownDataValue(CharDataType dataType, float value, Date date, int progress, int totalProgress);

}
