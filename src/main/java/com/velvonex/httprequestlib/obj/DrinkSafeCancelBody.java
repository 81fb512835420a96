/*
 * Request body naming, by string id, the drink-safe stop to cancel; the constructor requires the
 * id up front.
 */
package com.velvonex.httprequestlib.obj;

public class DrinkSafeCancelBody {
    private String drinkSafeStopId;

    public DrinkSafeCancelBody(String drinkSafeStopId) {
        this.drinkSafeStopId = drinkSafeStopId;
    }

    public String getDrinkSafeStopId() {
        return drinkSafeStopId;
    }

    public void setDrinkSafeStopId(String drinkSafeStopId) {
        this.drinkSafeStopId = drinkSafeStopId;
    }
}
