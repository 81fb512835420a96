/*
 * Response wrapper carrying a list of CountryInfo under data, exposed through a getter only.
 */
package com.velvonex.httprequestlib.obj;

import java.util.List;

public class UserCountryList extends BaseServiceObj {
    private List<CountryInfo> data;

    public List<CountryInfo> getData() {
        return data;
    }
}
