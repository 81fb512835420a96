/*
 * Tracks one user's group message counters: unread counts and running totals for join requests,
 * invitations, group activity and new groups, plus an overall message total. The values are
 * independent ints set by constructor or setter. Nothing here keeps an unread count at or below
 * its total, and nothing derives messageTotalNum from the other counters. The only computed value
 * is getGroupImportantMsgNum, which sums three of the unread counters.
 */
package com.velvonex.userdb;

/**
 * 群消息中心数量记录表
 */
public class GroupMessageNumDb {
    private String userId;

    //未读的入群请求
    private int groupApplyNum;
    //未读的邀请加群的消息
    private int groupInviteNum;
    //未读的群动态消息
    private int groupSocialNum;
    //未读的新群组消息
    private int groupNewNum;


    //群入群请求总数量
    private int groupApplyTotalNum;
    //邀请加群的消息总数量
    private int groupInviteTotalNum;
    //群动态消息的总数量
    private int groupSocialTotalNum;
    //新群组消息总数量
    private int groupNewTotalNum;
    //消息总数量
    private int messageTotalNum;
    /**
     * Takes the four unread counts, then the four totals in the same apply, invite, social, new
     * order, then the overall total; all nine ints share a type, so a misordered argument still
     * compiles.
     */
    public GroupMessageNumDb(String userId, int groupApplyNum, int groupInviteNum, int groupSocialNum, int groupNewNum, int groupApplyTotalNum, int groupInviteTotalNum, int groupSocialTotalNum, int groupNewTotalNum,  int messageTotalNum) {
        this.userId = userId;
        this.groupApplyNum = groupApplyNum;
        this.groupInviteNum = groupInviteNum;
        this.groupSocialNum = groupSocialNum;
        this.groupNewNum = groupNewNum;
        this.groupApplyTotalNum = groupApplyTotalNum;
        this.groupInviteTotalNum = groupInviteTotalNum;
        this.groupSocialTotalNum = groupSocialTotalNum;
        this.groupNewTotalNum = groupNewTotalNum;
        this.messageTotalNum = messageTotalNum;
    }

    /**
     * Leaves userId null and every counter 0, so getGroupImportantMsgNum returns 0.
     */
    public GroupMessageNumDb() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getGroupApplyNum() {
        return groupApplyNum;
    }

    public void setGroupApplyNum(int groupApplyNum) {
        this.groupApplyNum = groupApplyNum;
    }

    public int getGroupInviteNum() {
        return groupInviteNum;
    }

    public void setGroupInviteNum(int groupInviteNum) {
        this.groupInviteNum = groupInviteNum;
    }

    public int getGroupSocialNum() {
        return groupSocialNum;
    }

    public void setGroupSocialNum(int groupSocialNum) {
        this.groupSocialNum = groupSocialNum;
    }

    public int getGroupNewNum() {
        return groupNewNum;
    }

    public void setGroupNewNum(int groupNewNum) {
        this.groupNewNum = groupNewNum;
    }

    public int getGroupApplyTotalNum() {
        return groupApplyTotalNum;
    }

    public void setGroupApplyTotalNum(int groupApplyTotalNum) {
        this.groupApplyTotalNum = groupApplyTotalNum;
    }

    public int getGroupInviteTotalNum() {
        return groupInviteTotalNum;
    }

    public void setGroupInviteTotalNum(int groupInviteTotalNum) {
        this.groupInviteTotalNum = groupInviteTotalNum;
    }

    public int getGroupSocialTotalNum() {
        return groupSocialTotalNum;
    }

    public void setGroupSocialTotalNum(int groupSocialTotalNum) {
        this.groupSocialTotalNum = groupSocialTotalNum;
    }

    public int getGroupNewTotalNum() {
        return groupNewTotalNum;
    }

    public void setGroupNewTotalNum(int groupNewTotalNum) {
        this.groupNewTotalNum = groupNewTotalNum;
    }

    public int getMessageTotalNum() {
        return messageTotalNum;
    }

    public void setMessageTotalNum(int messageTotalNum) {
        this.messageTotalNum = messageTotalNum;
    }

    /**
     * 获取重要消息的数量
     */
    public int getGroupImportantMsgNum(){
        // Adds the unread apply, invite and social counts and leaves out groupNewNum; for example
        // 2 requests, 1 invite, 3 activity messages and 5 new-group messages give 6. The int sum
        // wraps on overflow, and negative counters reduce it.
        return groupApplyNum+groupInviteNum+groupSocialNum;
    }
}
