/*
 * Holds a list of per-type counts plus a separate total; the total is stored as passed in, not
 * computed from the list.
 */
package com.velvonex.cemhealthdb.obj;

import java.util.List;

public class SportTypeSizeInfo {
    private List<SportTypeInfo> sportTypeInfo;
    private int count;

    public SportTypeSizeInfo(List<SportTypeInfo> sportTypeInfo, int count) {
        this.sportTypeInfo = sportTypeInfo;
        this.count = count;
    }

    public List<SportTypeInfo> getSportTypeInfo() {
        return sportTypeInfo;
    }

    public int getCount() {
        return count;
    }
}
