/*
 * Response wrapper that extends BaseServiceObj and carries one FamilyHealthData object in its data
 * field.
 */
package com.velvonex.httprequestlib.obj;

public class ResFamilyHealthData extends BaseServiceObj {

    private FamilyHealthData data;

    public FamilyHealthData getData() {
        return data;
    }

    public void setData(FamilyHealthData data) {
        this.data = data;
    }
}
