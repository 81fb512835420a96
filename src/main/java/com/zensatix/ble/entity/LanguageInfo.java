/*
 * Pairs a language code with a flag telling whether the device supports that language.
 */
package com.zensatix.ble.entity;

public class LanguageInfo extends BaseInfo {
    public boolean isSupport;
    public String languageCode;

    public String getLanguageCode() {
        return this.languageCode;
    }

    /**
     * Java lets the field and this method share the name isSupport. The setter is setSupport, so
     * bean-style tools see a property called support.
     */
    public boolean isSupport() {
        return this.isSupport;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setSupport(boolean isSupport) {
        this.isSupport = isSupport;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("LanguageInfo");
        sb.append("{languageCode='").append(this.languageCode).append('\'');
        sb.append(", isSupport=").append(this.isSupport);
        sb.append('}');
        return sb.toString();
    }
}
