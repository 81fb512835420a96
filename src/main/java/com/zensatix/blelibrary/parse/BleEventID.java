/*
 * Event identifiers carried as BleEventImp values, grouped into OTA stages, connection and
 * disconnection, outgoing text, raw received data and measurement or bin-file readings.
 */
package com.zensatix.blelibrary.parse;

import com.zensatix.blelibrary.events.BleEventImp;

/**
 *
 * ProcessType msg Code  id
 */
public enum  BleEventID implements BleEventImp {

    OTA_START,
    OTA_Progress,
    OTA_ERROR,
    OTA_END,
    OTA_CONNECTION,
    OTA_TEST_CONNECTION,

    DISONNECTION,
    DISONNECTION_OTA,

    CONNECTION,

    //发送数据
    SEND_DATA_TEXT,

    BLE_RAW_RECEIVED,
    BLE_NO_SCAN,

    BLE_ADC,
    BLE_Temperature,
    BLE_ADC_Temperature,
    BLE_Measuring,
    BLE_Bin_File_size,
    BLE_Bin_File_Start
}
