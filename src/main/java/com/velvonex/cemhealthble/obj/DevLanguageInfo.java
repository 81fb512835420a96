/*
 * Immutable pair of a language code and whether the device supports it; both values are set only
 * in the constructor.
 */
package com.velvonex.cemhealthble.obj;

public class DevLanguageInfo {

    private String languageCode;
    private boolean isSupport;

    public DevLanguageInfo(String languageCode, boolean isSupport) {
        this.languageCode = languageCode;
        this.isSupport = isSupport;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public boolean isSupport() {
        return isSupport;
    }
}
