package com.velvonex.httprequestlib.obj;

/**
 * Request body following a family member by a scanned code.
 */
public class ScannerFamilyBody {
    private String code;
    private long type;

    public ScannerFamilyBody(String code, long type) {
        this.code = code;
        this.type = type;
    }
}
