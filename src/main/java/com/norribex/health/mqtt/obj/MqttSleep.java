/*
 * Carries one sleep segment as a health record, with both fields marked for Gson.
 */
package com.norribex.health.mqtt.obj;

import com.google.gson.annotations.Expose;

/**
 * One sleep segment: its type and length.
 */
public class MqttSleep extends DataBaseObj {
    @Expose
    private String sleeptype;
    /**
     * Stored as a long; no unit is fixed by this class.
     */
    @Expose
    private long offsettime;

    public void setSleeptype(String sleeptype) {
        this.sleeptype = sleeptype;
    }

    public void setOffsettime(long offsettime) {
        this.offsettime = offsettime;
    }
}
