/*
 * Serializable like summary holding a flag, a total count and the list of liking users.
 */
package com.velvonex.httprequestlib.obj;

import java.io.Serializable;
import java.util.List;

public class LikeBean implements Serializable {
    private boolean ilike;//是否已点赞
    private int count;//点赞总数
    private List<LikeUser> users;//点赞用户集合

    /**
     * The accessor pair isiLike and setiLike reads and writes the field ilike. Bean-style tools
     * therefore see a property spelled differently from the field.
     */
    public boolean isiLike() {
        return ilike;
    }

    public void setiLike(boolean iLike) {
        ilike = iLike;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<LikeUser> getUsers() {
        return users;
    }

    /**
     * The list is stored as given, with no null check or copy.
     */
    public void setUsers(List<LikeUser> users) {
        this.users = users;
    }
}
