/*
 * Service response whose data holds a DrinkSafeConfig; null until set.
 */
package com.velvonex.httprequestlib.obj;

public class DirnkSafeResult extends BaseServiceObj {
    private DrinkSafeConfig data;

    public DrinkSafeConfig getData() {
        return data;
    }

    public void setData(DrinkSafeConfig data) {
        this.data = data;
    }
}
