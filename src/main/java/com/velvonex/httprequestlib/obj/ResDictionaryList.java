/*
 * Response wrapper that extends BaseServiceObj and carries a list of DictionnaryObj entries in its
 * data field.
 */
package com.velvonex.httprequestlib.obj;

import java.util.List;

public class ResDictionaryList extends BaseServiceObj {
    private List<DictionnaryObj> data;

    public List<DictionnaryObj> getData() {
        return data;
    }

    public void setData(List<DictionnaryObj> data) {
        this.data = data;
    }
}
