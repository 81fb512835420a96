/*
 * Holds one phone notification to forward: the source app's package, name and type, the title and
 * body, a time string, and the sender's name and phone number. Unlike the other entities here it
 * does not extend BaseInfo, so it carries only these eight fields.
 */
package com.zensatix.ble.entity;

public class NotificationInfo {
    public String packageName;
    public String appName;
    public int appType;
    public String title;
    public String content;
    /**
     * time is kept as text; nothing here parses it or checks its format.
     */
    public String time;
    public String personName;
    public String telephone;


    public String getAppName() {
        return this.appName;
    }

    public int getAppType() {
        return this.appType;
    }

    public String getContent() {
        return this.content;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getPersonName() {
        return this.personName;
    }

    public String getTelephone() {
        return this.telephone;
    }

    public String getTime() {
        return this.time;
    }

    public String getTitle() {
        return this.title;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Prints only packageName, appName, title, content and time, one per line and each ending with
     * a newline, so personName, telephone and appType do not appear; a null field prints as null.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[ packageName ] ").append(this.packageName).append("\n");
        sb.append("[ appName ] ").append(this.appName).append("\n");
        sb.append("[ title ] ").append(this.title).append("\n");
        sb.append("[ content ] ").append(this.content).append("\n");
        sb.append("[ time ] ").append(this.time).append("\n");
        return sb.toString();
    }
}
