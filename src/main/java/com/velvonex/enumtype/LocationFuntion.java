/*
 * Eight request kinds; only Sport changes MyGaoDeLocation's behaviour, and the others are just
 * passed through.
 */
package com.velvonex.enumtype;

public enum LocationFuntion {
    None,PushAbnormal,AddDevice,Weather,DrinkSafe,Sport,NearElectricity,PushHistoryData
}
