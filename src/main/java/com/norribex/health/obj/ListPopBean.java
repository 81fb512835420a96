/*
 * Immutable pair of an int resource id and a label, set once by the constructor with no checks.
 */
package com.norribex.health.obj;

/**
 * 弹出菜单一项（图标、文字）
 */
public class ListPopBean {
    private int resId;
    private String text;

    public ListPopBean(int resId, String text) {
        this.resId = resId;
        this.text = text;
    }

    public int getResId() {
        return resId;
    }

    public String getText() {
        return text;
    }
}
