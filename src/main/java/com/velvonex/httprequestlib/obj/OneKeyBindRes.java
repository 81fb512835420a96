/*
 * Response wrapper that extends BaseServiceObj and carries a single OneKeyBindResString object in
 * its data field.
 */
package com.velvonex.httprequestlib.obj;

public class OneKeyBindRes extends BaseServiceObj {

    private OneKeyBindResString data;

    public OneKeyBindResString getData() {
        return data;
    }

    public void setData(OneKeyBindResString data) {
        this.data = data;
    }
}
