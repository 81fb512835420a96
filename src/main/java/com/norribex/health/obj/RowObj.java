/*
 * Immutable pair of left and right cell texts, set once by the constructor; either may be null.
 */
package com.norribex.health.obj;

/**
 * 两列表格一行
 */
public class RowObj {
    private String left;
    private String right;

    public RowObj(String left, String right) {
        this.left = left;
        this.right = right;
    }

    public String getLeft() {
        return left;
    }

    public String getRight() {
        return right;
    }
}
