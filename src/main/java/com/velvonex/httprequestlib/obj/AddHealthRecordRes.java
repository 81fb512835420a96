/*
 * Service response extending BaseServiceObj whose data carries an AddHealthRecordData; null until
 * set.
 */
package com.velvonex.httprequestlib.obj;

public class AddHealthRecordRes extends BaseServiceObj {

    private AddHealthRecordData data;

    public AddHealthRecordData getData() {
        return data;
    }

    public void setData(AddHealthRecordData data) {
        this.data = data;
    }
}
