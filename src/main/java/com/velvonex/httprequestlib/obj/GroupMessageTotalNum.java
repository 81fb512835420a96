package com.velvonex.httprequestlib.obj;

/**
 * Count of unread group messages.
 */
public class GroupMessageTotalNum {
    private int total;

    public int getTotal() {
        return total;
    }
}
