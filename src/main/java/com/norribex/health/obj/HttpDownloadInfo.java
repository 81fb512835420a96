/*
 * Describes one download item by its data type, a string form of that type and a day, all fixed at
 * construction.
 */
package com.norribex.health.obj;

import com.velvonex.cemhealthdb.obj.CharDataType;

import java.util.Date;

public class HttpDownloadInfo {
    private CharDataType type;
    private Date dayTime;
    private String typeStr;

    public HttpDownloadInfo(CharDataType type,String typeStr, Date dayTime) {
        this.type = type;
        this.dayTime = dayTime;
        this.typeStr =typeStr;
    }

    public CharDataType getType() {
        return type;
    }

    public Date getDayTime() {
        return dayTime;
    }

    public String getTypeStr(){return  typeStr;};

    /**
     * Prints only type and day; typeStr is left out, and a null type prints as "null".
     */
    @Override
    public String toString() {
        return "" + type + " " + dayTime;
    }
}
