package com.velvonex.httprequestlib.obj;

/**
 * Place by sober level.
 */
public class RankingLevelObj extends RankingBaseObj {
    private String level;

    public String getLevel() {
        return level;
    }
}
