/*
 * Read-only type and content, filled only by reflection such as JSON parsing.
 */
package com.norribex.health.obj;

/**
 * 扫码得到的二维码内容（JSON）：type 区分种类
 */
public class QRObj {
    private int type;
    private String content;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
