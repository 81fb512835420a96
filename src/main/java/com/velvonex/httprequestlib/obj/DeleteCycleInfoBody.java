package com.velvonex.httprequestlib.obj;

import java.io.Serializable;

/**
 * One menstrual or behaviour record to delete.
 */
public class DeleteCycleInfoBody implements Serializable {
    private String id;
    private int type;
}
