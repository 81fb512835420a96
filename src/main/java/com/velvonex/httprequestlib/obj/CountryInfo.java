package com.velvonex.httprequestlib.obj;

/**
 * One country with its dialling code.
 */
public class CountryInfo {
    private String codename;
    private String countryCode;

    public String getCodename() {
        return codename;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
