/*
 * Carries one calorie count as a health record, in an int field marked for Gson.
 */
package com.norribex.health.mqtt.obj;

import com.google.gson.annotations.Expose;

/**
 * Calories.
 */
public class MqttCalories extends DataBaseObj {
    @Expose
    private int calories;

    public void setCalories(int calories) {
        this.calories = calories;
    }
}
