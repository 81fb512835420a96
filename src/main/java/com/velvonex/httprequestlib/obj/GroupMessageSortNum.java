/*
 * Gson data class for per-category group message counts: four unread-style numbers (apply, invite,
 * social, new), each paired with a matching total. Each @SerializedName key spells the same as its
 * field, so a Java field can be renamed without changing the JSON key it binds to. Gson leaves any
 * field whose key is missing from the response at its default of 0.
 */
package com.velvonex.httprequestlib.obj;

import com.google.gson.annotations.SerializedName;

/**
 * The values carry no cross-check, so a category count and its Total are stored as received even
 * if the count exceeds the total.
 */
public class GroupMessageSortNum {
    @SerializedName("groupApply")
    private int groupApply;
    @SerializedName("groupInvite")
    private int groupInvite;
    @SerializedName("groupSocial")
    private int groupSocial;
    @SerializedName("groupNew")
    private int groupNew;
    /**
     * Each Total field pairs with the unsuffixed field of the same category above it; for example
     * groupApply and groupApplyTotal describe the same apply messages.
     */
    @SerializedName("groupApplyTotal")
    private int groupApplyTotal;//组申请消息总数
    @SerializedName("groupInviteTotal")
    private int groupInviteTotal;//组邀请消息总数
    @SerializedName("groupSocialTotal")
    private int groupSocialTotal;//组社交消息总数
    @SerializedName("groupNewTotal")
    private int groupNewTotal;//组内新消息总数

    public int getGroupApply() {
        return groupApply;
    }

    public void setGroupApply(int groupApply) {
        this.groupApply = groupApply;
    }

    public int getGroupInvite() {
        return groupInvite;
    }

    public void setGroupInvite(int groupInvite) {
        this.groupInvite = groupInvite;
    }

    public int getGroupSocial() {
        return groupSocial;
    }

    public void setGroupSocial(int groupSocial) {
        this.groupSocial = groupSocial;
    }

    public int getGroupNew() {
        return groupNew;
    }

    public void setGroupNew(int groupNew) {
        this.groupNew = groupNew;
    }

    public int getGroupApplyTotal() {
        return groupApplyTotal;
    }

    public void setGroupApplyTotal(int groupApplyTotal) {
        this.groupApplyTotal = groupApplyTotal;
    }

    public int getGroupInviteTotal() {
        return groupInviteTotal;
    }

    public void setGroupInviteTotal(int groupInviteTotal) {
        this.groupInviteTotal = groupInviteTotal;
    }

    public int getGroupSocialTotal() {
        return groupSocialTotal;
    }

    public void setGroupSocialTotal(int groupSocialTotal) {
        this.groupSocialTotal = groupSocialTotal;
    }

    public int getGroupNewTotal() {
        return groupNewTotal;
    }

    public void setGroupNewTotal(int groupNewTotal) {
        this.groupNewTotal = groupNewTotal;
    }
}
