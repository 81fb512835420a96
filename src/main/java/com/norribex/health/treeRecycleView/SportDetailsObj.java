package com.norribex.health.treeRecycleView;

import java.util.Date;

/**
 * One workout row of the sport history.
 */
public class SportDetailsObj {
    private String userId;
    private float km;           // distance in the display unit
    private String disUnit;
    private long heat;          // calories
    private long sportTime;     // duration in ms
    private long speed;         // average pace in s
    private Date date;
    private int sportType;      // source of the record; 0 is the app itself
    private int type;           // SportTypeEnum type

    public SportDetailsObj(String userId, float km, String disUnit, long heat, long sportTime, long speed,
                           Date date, int sportType, int type) {
        this.userId = userId;
        this.km = km;
        this.disUnit = disUnit;
        this.heat = heat;
        this.sportTime = sportTime;
        this.speed = speed;
        this.date = date;
        this.sportType = sportType;
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public float getKm() {
        return km;
    }

    public String getDisUnit() {
        return disUnit;
    }

    public long getHeat() {
        return heat;
    }

    public long getSportTime() {
        return sportTime;
    }

    public long getSpeed() {
        return speed;
    }

    public Date getDate() {
        return date;
    }

    public int getSportType() {
        return sportType;
    }

    public int getType() {
        return type;
    }
}
