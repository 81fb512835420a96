/*
 * Response wrapper whose data maps string keys to lists of java.util.Date values. The field is
 * null until it is set.
 */
package com.velvonex.httprequestlib.obj;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ResReport extends BaseServiceObj {
    /**
     * Declared as HashMap, not Map, so callers must pass that concrete type.
     */
    private HashMap<String, List<Date>> data;

    public HashMap<String, List<Date>> getData() {
        return data;
    }

    public void setData(HashMap<String, List<Date>> data) {
        this.data = data;
    }
}
