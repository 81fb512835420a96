/*
 * Plain data holder for the likes on one ranking row, plus getThumbsStr, which turns the liker
 * list into one display line of names.
 */
package com.norribex.health.group;

import java.util.List;

/**
 * 一行的点赞：数量、点赞人、我是否点赞及我的点赞id
 */
public class ThumbsObj {
    private int count;
    private List<LikeInfo> likeInfoList;
    private boolean iLike;
    private long iLikeId;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<LikeInfo> getLikeInfoList() {
        return likeInfoList;
    }

    public void setLikeInfoList(List<LikeInfo> likeInfoList) {
        this.likeInfoList = likeInfoList;
    }

    public boolean isiLike() {
        return iLike;
    }

    public void setiLike(boolean iLike) {
        this.iLike = iLike;
    }

    public long getiLikeId() {
        return iLikeId;
    }

    public void setiLikeId(long iLikeId) {
        this.iLikeId = iLikeId;
    }

    //点赞人名字，用", "隔开
    public String getThumbsStr() {
        StringBuilder sb = new StringBuilder();
        // A null list yields an empty string rather than failing.
        if (likeInfoList != null) {
            for (LikeInfo likeInfo : likeInfoList) {
                // Entries without a group member are skipped, so they add neither a name nor a
                // separator.
                if (likeInfo.getGroupMember() == null) {
                    continue;
                }
                // The separator goes before every name except the first: liker names A, (no
                // member), B give "A, B".
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(likeInfo.getGroupMember().getMemberName());
            }
        }
        return sb.toString();
    }
}
