/*
 * Temperature unit choice between Celsius and Fahrenheit, with no codes attached.
 */
package com.velvonex.cemhealthble.type;

public enum TempUnit {
    // 摄氏度
    Celsius,
    // 华氏温度
    Fahrenheit
}
