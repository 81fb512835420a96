/*
 * Wraps a single read-only string, which is null until filled from outside.
 */
package com.velvonex.httprequestlib.obj;

/**
 * One fixed text.
 */
public class FixedInfo {
    private String content;

    public String getContent() {
        return content;
    }
}
