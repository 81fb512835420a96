/*
 * Base data type exposing a protected dataType string to subclasses only.
 */
package com.velvonex.httprequestlib.obj;

public class DataResBaseData {
    protected String dataType;
}
