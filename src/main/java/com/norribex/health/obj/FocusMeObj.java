/*
 * Read-only name, phone and focus flag; with no setters or constructor arguments, only reflection,
 * such as JSON parsing, can fill them.
 */
package com.norribex.health.obj;

/**
 * 关注我的人
 */
public class FocusMeObj {
    private String name;
    private String phone;
    private boolean focus;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isFocus() {
        return focus;
    }
}
