package com.velvonex.httprequestlib.obj;

/**
 * Place by number of tests.
 */
public class RankingCountObj extends RankingBaseObj {
    private int count;

    public int getCount() {
        return count;
    }
}
