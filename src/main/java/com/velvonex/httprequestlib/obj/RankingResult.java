/*
 * Generic ranking reply whose data lists places of type T. rankingType is transient, so it stays
 * out of serialized form and is filled only through setRankingType.
 */
package com.velvonex.httprequestlib.obj;

import java.util.List;

/**
 * A drink ranking of a group.
 */
public class RankingResult<T> extends BaseServiceObj {
    private List<T> data;
    private transient int rankingType;

    public List<T> getData() {
        return data;
    }

    public int getRankingType() {
        return rankingType;
    }

    public void setRankingType(int rankingType) {
        this.rankingType = rankingType;
    }
}
