/*
 * Two-value switch between body and surface temperature announcements.
 */
package com.norribex.sound;

/**
 * 播报类型：体温，或物体表面温度
 */
public enum Enum_PlayType {
    body,
    surface
}
