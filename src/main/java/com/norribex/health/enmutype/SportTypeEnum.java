/*
 * Lists twelve sport kinds with codes 0 to 11. Each kind is linked to a title string resource, an
 * image resource for the case without a track, and an icon for history lists. The constructor
 * picks all three ids from the code and stores only the ids, so nothing is read through a context
 * at load time and callers resolve the resources themselves. valueType maps a stored code back to
 * a constant, with AllSport as the fallback.
 */
package com.norribex.health.enmutype;

import com.norribex.health.R;

public enum SportTypeEnum {
    AllSport(0),
    RunOutside(1),
    WalkOutside(2),
    CyclingOutside(3),
    Treadmill(4),//跑步机
    BikeIndoor(5),//室内单车
    WalkIndoor(6),//室内步行
    Wrowing(7),//划船
    FreeTraining(8),//自由训练
    MountainClimbing(9),//爬山
    OnFoot(10),//徒步
    CrossCountry(11);//越野行走


    private int type;
    private int titleRes;
    private int noTrackImageRes;
    private int historyLeftIconRes;

    /**
     * Only codes 1 to 4 have their own no-track image. Codes 0 and 5 to 11 share sport_run and
     * differ only in title and history icon.
     */
    SportTypeEnum(int type) {
        this.type = type;
        if (type == 1) {
            titleRes = R.string.runOutside;
            noTrackImageRes = R.mipmap.icon_sport_outside;
            historyLeftIconRes = R.mipmap.icon_history_outside;
        } else if (type == 2) {
            titleRes = R.string.walkOutside;
            noTrackImageRes = R.mipmap.icon_sport_walk;
            historyLeftIconRes = R.mipmap.icon_history_walk;
        } else if (type == 3) {
            titleRes = R.string.cyclingOutside;
            noTrackImageRes = R.mipmap.icon_sport_ride;
            historyLeftIconRes = R.mipmap.icon_history_ride;
        } else if (type == 4) {
            titleRes = R.string.treadmill;
            noTrackImageRes = R.mipmap.icon_sport_room;
            historyLeftIconRes = R.mipmap.icon_history_room;
        } else if (type == 5) {
            titleRes = R.string.bikeIndoor;
            noTrackImageRes = R.mipmap.sport_run;
            historyLeftIconRes = R.mipmap.icon_history_bikeindoor;
        } else if (type == 6) {
            titleRes = R.string.walkIndoor;
            noTrackImageRes = R.mipmap.sport_run;
            historyLeftIconRes = R.mipmap.icon_history_walkindoor;
        } else if (type == 7) {
            titleRes = R.string.wrowing;
            noTrackImageRes = R.mipmap.sport_run;
            historyLeftIconRes = R.mipmap.icon_history_wrowing;
        } else if (type == 8) {
            titleRes = R.string.freeTraining;
            noTrackImageRes = R.mipmap.sport_run;
            historyLeftIconRes = R.mipmap.icon_history_raining;
        } else if (type == 9) {
            titleRes = R.string.mountainClimbing;
            noTrackImageRes = R.mipmap.sport_run;
            historyLeftIconRes = R.mipmap.icon_history_mountain;
        } else if (type == 10) {
            titleRes = R.string.onFoot;
            noTrackImageRes = R.mipmap.sport_run;
            historyLeftIconRes = R.mipmap.icon_history_onfoot;
        } else if (type == 11) {
            titleRes = R.string.crossCountry;
            noTrackImageRes = R.mipmap.sport_run;
            historyLeftIconRes = R.mipmap.icon_history_crosscountry;
        } else if (type == 0) {
            titleRes = R.string.title_sport_all;
            noTrackImageRes = R.mipmap.sport_run;
            historyLeftIconRes = R.mipmap.ico_sport;
        }
    }

    /**
     * Any code outside 0 to 11, for example 12 or -1, gives AllSport, the same result as code 0.
     */
    public static SportTypeEnum valueType(int type) {
        for (SportTypeEnum e : values()) {
            if (type == e.type) {
                return e;
            }
        }
        return AllSport;
    }

    public int getType() {
        return type;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getNoTrackImageRes() {
        return noTrackImageRes;
    }

    public int getHistoryLeftIconRes() {
        return historyLeftIconRes;
    }
}
