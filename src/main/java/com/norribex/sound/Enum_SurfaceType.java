/*
 * Four surface kinds, each serving as a SurfaceTemp's identity.
 */
package com.norribex.sound;

/**
 * 表面温度的测量对象
 */
public enum Enum_SurfaceType {
    Bottles,
    ShowerWater,
    ShowerRoom,
    BabyBed
}
