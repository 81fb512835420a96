/*
 * Immutable display item for sleep data, holding a title, an info text, a state text and a colour
 * int.
 */
package com.norribex.health.obj;

import android.graphics.Color;

public class SleepInfoObj {
    private String title;
    private String info;
    private String state;

    /**
     * Parsed once per instance as the default colour; the three-argument constructor keeps it and
     * the four-argument one overwrites it.
     */
    private int color = Color.parseColor("#5eb330");


    public SleepInfoObj(String title, String info, String state) {
        this.title = title;
        this.info = info;
        this.state = state;
    }

    public SleepInfoObj(String title, String info, String state, int color) {
        this.title = title;
        this.info = info;
        this.state = state;
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getState() {
        return state;
    }

    public int getColor() {
        return color;
    }
}
