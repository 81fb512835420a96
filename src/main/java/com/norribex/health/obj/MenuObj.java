/*
 * One menu row with a title, message, notice colour, notification flag and item id. The three
 * constructors each set a different subset; fields they skip keep Java defaults of null, false or
 * 0, and noticeColor is only ever set by its setter.
 */
package com.norribex.health.obj;

public class MenuObj {
    private String title;
    private String message;
    private int noticeColor;
    private boolean haveNotifacation;
    private int itemId;

    /**
     * Leaves itemId and noticeColor at 0.
     */
    public MenuObj(String title, boolean haveNotifacation,String message ) {
        this.title = title;
        this.haveNotifacation = haveNotifacation;
        this.message = message;
    }
    /**
     * Leaves the message null, the notification flag false and the colour 0.
     */
    public MenuObj(String title,int itemId ) {
        this.title = title;
        this.itemId = itemId;
    }

    /**
     * Only the title is set; every other field keeps its default.
     */
    public MenuObj(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNoticeColor() {
        return noticeColor;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    /**
     * No constructor sets the colour, so it is 0 until this is called.
     */
    public void setNoticeColor(int noticeColor) {
        this.noticeColor = noticeColor;
    }

    public boolean isHaveNotifacation() {
        return haveNotifacation;
    }

    public void setHaveNotifacation(boolean haveNotifacation) {
        this.haveNotifacation = haveNotifacation;
    }
}
