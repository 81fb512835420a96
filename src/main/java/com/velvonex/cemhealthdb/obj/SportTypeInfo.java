/*
 * Pairs a SportTypeEnum with an int count, both set in the constructor and only read afterwards.
 */
package com.velvonex.cemhealthdb.obj;

public class SportTypeInfo {
    private SportTypeEnum type;
    private int count;

    public SportTypeInfo(SportTypeEnum type, int count) {
        this.type = type;
        this.count = count;
    }

    public SportTypeEnum getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
