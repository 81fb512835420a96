/*
 * Holds nine int counters about group messages: an unread count and a total count for each of
 * apply, invite, social and new messages, plus one overall unread count. An instance is built
 * either empty or fully filled, then read or adjusted field by field through the getters and
 * setters. No value here is derived from another.
 */
package com.norribex.health.EventBusMessage;

/**
 * 界面小组未读状态
 */
public class EventGroupMsgNumMessage {

    /** 小组申请未读数量 */
    private int groupApplyMsgNum;

    /** 小组邀请未读数量 */
    private int groupInviteMsgNum;

    /** 小组交际未读数量 */
    private int groupSocialMsgNum;

    /** 小组新消息 */
    private int groupNewMsgNum;

    /** 小组总未读数量 */
    private int groupUnreadTotalMsgNum;

    /** 小组申请消息总数 */
    private int groupApplyMsgTotalNum;

    /** 小组邀请消息总数 */
    private int groupInviteMsgTotalNum;

    /** 小组交际消息总数 */
    private int groupSocialMsgTotalNum;

    /** 小组新消息总数 */
    private int groupNewMsgTotalNum;

    /**
     * The no-argument form leaves every counter at the int default of 0, so a receiver reads zero
     * until a setter is called.
     */
    public EventGroupMsgNumMessage() {
    }

    /**
     * Takes the nine counts by position: the four unread counts, then the overall unread count,
     * then the four totals in the same apply, invite, social, new order. All are ints, so a call
     * with the wrong order still compiles.
     */
    public EventGroupMsgNumMessage(int groupApplyMsgNum, int groupInviteMsgNum, int groupSocialMsgNum, int groupNewMsgNum, int groupUnreadTotalMsgNum, int groupApplyMsgTotalNum, int groupInviteMsgTotalNum, int groupSocialMsgTotalNum, int groupNewMsgTotalNum) {
        this.groupApplyMsgNum = groupApplyMsgNum;
        this.groupInviteMsgNum = groupInviteMsgNum;
        this.groupSocialMsgNum = groupSocialMsgNum;
        this.groupNewMsgNum = groupNewMsgNum;
        // Stored as given; nothing here adds up the four per-kind unread counts, so the caller
        // decides how this total relates to them.
        this.groupUnreadTotalMsgNum = groupUnreadTotalMsgNum;
        // Totals are kept apart from the unread counts above, and no check keeps an unread count
        // at or below its total.
        this.groupApplyMsgTotalNum = groupApplyMsgTotalNum;
        this.groupInviteMsgTotalNum = groupInviteMsgTotalNum;
        this.groupSocialMsgTotalNum = groupSocialMsgTotalNum;
        this.groupNewMsgTotalNum = groupNewMsgTotalNum;
    }

    public int getGroupApplyMsgNum() {
        return groupApplyMsgNum;
    }

    public void setGroupApplyMsgNum(int groupApplyMsgNum) {
        this.groupApplyMsgNum = groupApplyMsgNum;
    }

    public int getGroupInviteMsgNum() {
        return groupInviteMsgNum;
    }

    public void setGroupInviteMsgNum(int groupInviteMsgNum) {
        this.groupInviteMsgNum = groupInviteMsgNum;
    }

    public int getGroupSocialMsgNum() {
        return groupSocialMsgNum;
    }

    public void setGroupSocialMsgNum(int groupSocialMsgNum) {
        this.groupSocialMsgNum = groupSocialMsgNum;
    }

    public int getGroupNewMsgNum() {
        return groupNewMsgNum;
    }

    public void setGroupNewMsgNum(int groupNewMsgNum) {
        this.groupNewMsgNum = groupNewMsgNum;
    }

    public int getGroupUnreadTotalMsgNum() {
        return groupUnreadTotalMsgNum;
    }

    public void setGroupUnreadTotalMsgNum(int groupUnreadTotalMsgNum) {
        this.groupUnreadTotalMsgNum = groupUnreadTotalMsgNum;
    }

    public int getGroupApplyMsgTotalNum() {
        return groupApplyMsgTotalNum;
    }

    public void setGroupApplyMsgTotalNum(int groupApplyMsgTotalNum) {
        this.groupApplyMsgTotalNum = groupApplyMsgTotalNum;
    }

    public int getGroupInviteMsgTotalNum() {
        return groupInviteMsgTotalNum;
    }

    public void setGroupInviteMsgTotalNum(int groupInviteMsgTotalNum) {
        this.groupInviteMsgTotalNum = groupInviteMsgTotalNum;
    }

    public int getGroupSocialMsgTotalNum() {
        return groupSocialMsgTotalNum;
    }

    public void setGroupSocialMsgTotalNum(int groupSocialMsgTotalNum) {
        this.groupSocialMsgTotalNum = groupSocialMsgTotalNum;
    }

    public int getGroupNewMsgTotalNum() {
        return groupNewMsgTotalNum;
    }

    public void setGroupNewMsgTotalNum(int groupNewMsgTotalNum) {
        this.groupNewMsgTotalNum = groupNewMsgTotalNum;
    }
}
