/*
 * Holds one phone notification to forward to the watch: an id, the source package, app name and
 * MessageType, the title and text, the sender's name and number, and the time. Fields stay null or
 * 0 until set, and setTime keeps the Date reference it is given.
 */
package com.velvonex.cemhealthble.obj;

import com.velvonex.cemhealthble.type.MessageType;

import java.util.Date;

/**
 * A phone notification to show on the watch (17 01).
 */
public class DevNotificationInfo {
    private int msgID;
    private String packageName;
    private String appName;
    private MessageType appType;
    private String title;
    private String content;
    private String personName;
    private String telephone;
    private Date time;

    public int getMsgID() {
        return msgID;
    }

    public void setMsgID(int msgID) {
        this.msgID = msgID;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public MessageType getAppType() {
        return appType;
    }

    public void setAppType(MessageType appType) {
        this.appType = appType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Prints msgID, package, type, title and content only; appName, personName, telephone and
        // time are left out, and the content appears in full.
        return "DevNotificationInfo{msgID=" + msgID + ", packageName=" + packageName + ", appType=" + appType
                + ", title=" + title + ", content=" + content + "}";
    }
}
