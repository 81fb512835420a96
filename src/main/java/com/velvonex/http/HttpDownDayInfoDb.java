/*
 * greenDAO entity that stores a user, a data type, a day and a download flag; it holds values
 * only, and the class declares no uniqueness beyond the id.
 */
package com.velvonex.http;

import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 按天下载记录
 */
@Entity
public class HttpDownDayInfoDb {
    /**
     * Long, so a new record can be inserted with a null id and get its key from the database.
     */
    @Id
    private Long id;
    private String dataType;
    /**
     * Stored as given, time of day included; nothing here trims it to midnight.
     */
    private Date day;
    private boolean download;
    private String userID;

    public HttpDownDayInfoDb() {
    }

    public HttpDownDayInfoDb(Long id, String dataType, Date day, boolean download, String userID) {
        this.id = id;
        this.dataType = dataType;
        this.day = day;
        this.download = download;
        this.userID = userID;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDataType() {
        return this.dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public Date getDay() {
        return this.day;
    }

    public void setDay(Date day) {
        this.day = day;
    }

    public boolean getDownload() {
        return this.download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public String getUserID() {
        return this.userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
