/*
 * Holds one hangover test entry for a user: inputs such as sex, birthday, height, weight, drink
 * brand and type, alcohol concentration, consumption and two flags, result fields such as total,
 * percent, level and descriptions, and reminder bookkeeping. Its HangoverPointDb list is loaded
 * lazily through greenDAO: __setDaoSession must have attached a DaoSession before the first
 * getHangoverPointDbList call finds the list null, and the query is keyed by this entry's id. Once
 * loaded, the list stays cached on the object until setHangoverPointDbList replaces it.
 */
package com.velvonex.userdb;

import com.velvonex.cemhealthdb.daofile.DaoSession;
import com.velvonex.cemhealthdb.daofile.HangoverPointDbDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * 宿醉测试
 */
public class UserHangoverDb {
    /**
     * The lazy point query passes this value, so the points that load are those linked to whatever
     * id is set at first access.
     */
    private Long id;
    private String userId;
    private long time;
    private int status;
    /**
     * Sex is a String here, unlike the int sex in UserInfo, so the two do not convert without an
     * explicit mapping.
     */
    private String sex;
    private String birthday;
    private int height;
    private int bodyWeight;
    private String brand;
    private String wineType;
    /**
     * The only float field; consumption and the body measures are ints.
     */
    private float alcoholConcentration;
    private int consumption;
    private boolean limosis;
    private boolean water;
    private int total;
    /**
     * percent and level are text, not numbers, so nothing here can compare or sort them
     * numerically.
     */
    private String percent;
    private String level;
    private String levelDescription;
    private String complexLevel;
    private String complexDescription;
    private String soberDescription;
    /**
     * These four reminder fields are stored as given; the class never updates them itself.
     */
    private long lastReminderTime;
    private int lastTimes;
    private int lastIntervals;
    private int lastOverTime;
    private boolean isUpload;
    /**
     * Neither constructor sets it, so it starts null and the getter loads it on first access; the
     * daoSession field is transient, so a Java-deserialized copy has no session.
     */
    private List<HangoverPointDb> hangoverPointDbList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;


    public UserHangoverDb() {
    }

    /**
     * Takes twenty-six positional values and neither the point list nor the session; neighbours
     * such as the ints height and bodyWeight share a type, so swapped arguments still compile.
     */
    public UserHangoverDb(Long id, String userId, long time, int status, String sex, String birthday, int height, int bodyWeight, String brand, String wineType, float alcoholConcentration, int consumption, boolean limosis, boolean water, int total, String percent, String level, String levelDescription, String complexLevel, String complexDescription, String soberDescription, long lastReminderTime, int lastTimes, int lastIntervals, int lastOverTime, boolean isUpload) {
        this.id = id;
        this.userId = userId;
        this.time = time;
        this.status = status;
        this.sex = sex;
        this.birthday = birthday;
        this.height = height;
        this.bodyWeight = bodyWeight;
        this.brand = brand;
        this.wineType = wineType;
        this.alcoholConcentration = alcoholConcentration;
        this.consumption = consumption;
        this.limosis = limosis;
        this.water = water;
        this.total = total;
        this.percent = percent;
        this.level = level;
        this.levelDescription = levelDescription;
        this.complexLevel = complexLevel;
        this.complexDescription = complexDescription;
        this.soberDescription = soberDescription;
        this.lastReminderTime = lastReminderTime;
        this.lastTimes = lastTimes;
        this.lastIntervals = lastIntervals;
        this.lastOverTime = lastOverTime;
        this.isUpload = isUpload;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSex() {
        return this.sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getBodyWeight() {
        return this.bodyWeight;
    }

    public void setBodyWeight(int bodyWeight) {
        this.bodyWeight = bodyWeight;
    }

    public String getBrand() {
        return this.brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getWineType() {
        return this.wineType;
    }

    public void setWineType(String wineType) {
        this.wineType = wineType;
    }

    public float getAlcoholConcentration() {
        return this.alcoholConcentration;
    }

    public void setAlcoholConcentration(float alcoholConcentration) {
        this.alcoholConcentration = alcoholConcentration;
    }

    public int getConsumption() {
        return this.consumption;
    }

    public void setConsumption(int consumption) {
        this.consumption = consumption;
    }

    public boolean getLimosis() {
        return this.limosis;
    }

    public void setLimosis(boolean limosis) {
        this.limosis = limosis;
    }

    public boolean getWater() {
        return this.water;
    }

    public void setWater(boolean water) {
        this.water = water;
    }

    public int getTotal() {
        return this.total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getPercent() {
        return this.percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getLevel() {
        return this.level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevelDescription() {
        return this.levelDescription;
    }

    public void setLevelDescription(String levelDescription) {
        this.levelDescription = levelDescription;
    }

    public String getComplexLevel() {
        return this.complexLevel;
    }

    public void setComplexLevel(String complexLevel) {
        this.complexLevel = complexLevel;
    }

    public String getComplexDescription() {
        return this.complexDescription;
    }

    public void setComplexDescription(String complexDescription) {
        this.complexDescription = complexDescription;
    }

    public String getSoberDescription() {
        return this.soberDescription;
    }

    public void setSoberDescription(String soberDescription) {
        this.soberDescription = soberDescription;
    }

    public long getLastReminderTime() {
        return this.lastReminderTime;
    }

    public void setLastReminderTime(long lastReminderTime) {
        this.lastReminderTime = lastReminderTime;
    }

    public int getLastTimes() {
        return this.lastTimes;
    }

    public void setLastTimes(int lastTimes) {
        this.lastTimes = lastTimes;
    }

    public int getLastIntervals() {
        return this.lastIntervals;
    }

    public void setLastIntervals(int lastIntervals) {
        this.lastIntervals = lastIntervals;
    }

    public int getLastOverTime() {
        return this.lastOverTime;
    }

    public void setLastOverTime(int lastOverTime) {
        this.lastOverTime = lastOverTime;
    }

    public boolean getIsUpload() {
        return this.isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<HangoverPointDb> getHangoverPointDbList() {
        // Only null triggers loading; any non-null list, including one passed to
        // setHangoverPointDbList, is returned as is.
        if (hangoverPointDbList == null) {
            final DaoSession daoSession = this.daoSession;
            // Without an attached session there is no DAO to query, so a freshly built or
            // deserialized entry fails here rather than returning an empty list.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            HangoverPointDbDao targetDao = daoSession.getHangoverPointDbDao();
            // The query runs outside the lock, so two threads arriving together may both query,
            // but the check under the lock keeps only the first result and both return that same
            // list.
            List<HangoverPointDb> hangoverPointDbListNew = targetDao._queryUserHangoverDb_HangoverPointDbList(id);
            synchronized (this) {
                if (hangoverPointDbList == null) {
                    hangoverPointDbList = hangoverPointDbListNew;
                }
            }
        }
        return hangoverPointDbList;
    }

    /**
     * Passing null clears the cache, so the next get re-runs the query; a non-null list is
     * returned by the getter without any database access.
     */
    public void setHangoverPointDbList(List<HangoverPointDb> hangoverPointDbList) {
        this.hangoverPointDbList = hangoverPointDbList;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Links this object to the session whose DAO resolves the point list; until then the
        // getter can only return a list already set.
        this.daoSession = daoSession;
    }
}
