/*
 * Five plain body-temperature states, from None through Hi, carrying no data.
 */
package com.norribex.health.enmutype;

/***
 *体温状态
 */
public enum BobyTempType {
    None,
    Low,
    Normal,
    Abnormal,
    Hi
}
