/*
 * Read-only code and value string pair; it has no setters, so nothing here writes them.
 */
package com.velvonex.httprequestlib.obj;

/**
 * One dictionary entry.
 */
public class DictionnaryObj {
    private String code;
    private String value;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
