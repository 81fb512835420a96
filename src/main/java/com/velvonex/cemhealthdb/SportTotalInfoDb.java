/*
 * Stores the summary of one session as a greenDAO entity: a start timestamp, duration, type,
 * distance, source and calories, speed and pace figures, hr, hrMax and hrMin, a step count, the
 * long fields from limitValue to warmUp, and device and user identifiers, a saveTime, an isUpload
 * flag and a travelImagePath string. Its id is the parent key of three one-to-many links:
 * SportChartInfoDb, SportPaceInfoDb and SportTrackInfoDb rows whose totalRecId equals this id.
 * Each link is loaded lazily by its own getter and cached separately. The relation getters, delete
 * and update need a DaoSession set through __setDaoSession. While the entity is detached, update
 * and delete throw DaoException, and so does any relation getter whose list has not been loaded.
 */
package com.velvonex.cemhealthdb;

import com.velvonex.cemhealthdb.daofile.DaoSession;
import com.velvonex.cemhealthdb.daofile.SportChartInfoDbDao;
import com.velvonex.cemhealthdb.daofile.SportPaceInfoDbDao;
import com.velvonex.cemhealthdb.daofile.SportTotalInfoDbDao;
import com.velvonex.cemhealthdb.daofile.SportTrackInfoDbDao;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;

/**
 * 运动总数据
 */
@Entity
public class SportTotalInfoDb {
    /**
     * Primary key, boxed so it can stay null until insert. Child rows store this value in
     * totalRecId, so changing it after children exist leaves them pointing at the old key.
     */
    @Id
    private Long id;
    /**
     * timestamp and saveTime are separate Date columns. Neither constructor nor any setter derives
     * one from the other.
     */
    private Date timestamp;
    private long duration;
    private int type;
    private long distance;
    private int source;
    private long calories;
    /**
     * averSpeed, speedMax and speedMin are floats, while averPace, fastPace and the other pace and
     * distance figures are longs or ints. A caller must convert between them explicitly.
     */
    private float averSpeed;
    private long averPace;
    private int hr;
    private long step;
    private int hrMax;
    private int hrMin;
    private float speedMax;
    private float speedMin;
    private int averStepPace;
    private int maxStepPace;
    private long fastPace;
    private long limitValue;
    private long anaerobic;
    private long aerobic;
    private long fatBurning;
    private long warmUp;
    private String bt_mac;
    private Date saveTime;
    /**
     * Starts false on the no-arg constructor and changes only through setIsUpload or the full
     * constructor.
     */
    private boolean isUpload;
    /**
     * Only a path string is kept in the row; nothing in this class opens or checks the file it
     * names.
     */
    private String travelImagePath;
    private String userID;
    private String DeviceID;
    private String DeviceIotId;
    /**
     * None of the three lists is a column. Each stays null until its getter first runs, and null
     * is how the getters tell that a list has not been loaded yet.
     */
    @ToMany(referencedJoinProperty = "totalRecId")
    private List<SportChartInfoDb> sportChartInfoList;
    @ToMany(referencedJoinProperty = "totalRecId")
    private List<SportPaceInfoDb> sportPaceInfoList;
    @ToMany(referencedJoinProperty = "totalRecId")
    private List<SportTrackInfoDb> sportTrackInfoList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient SportTotalInfoDbDao myDao;

    /**
     * Leaves id, both dates and every string null, all numbers at zero and isUpload false. The
     * relation lists and session also start null, so the entity is detached.
     */
    public SportTotalInfoDb() {
    }

    /**
     * Sets every column field in declaration order but none of the relation lists, so a record
     * built this way must still be attached before its children can be loaded.
     */
    public SportTotalInfoDb(Long id, Date timestamp, long duration, int type, long distance, int source, long calories, float averSpeed, long averPace, int hr, long step, int hrMax, int hrMin, float speedMax, float speedMin, int averStepPace, int maxStepPace, long fastPace, long limitValue, long anaerobic, long aerobic, long fatBurning, long warmUp, String bt_mac, Date saveTime, boolean isUpload, String travelImagePath, String userID, String DeviceID, String DeviceIotId) {
        this.id = id;
        this.timestamp = timestamp;
        this.duration = duration;
        this.type = type;
        this.distance = distance;
        this.source = source;
        this.calories = calories;
        this.averSpeed = averSpeed;
        this.averPace = averPace;
        this.hr = hr;
        this.step = step;
        this.hrMax = hrMax;
        this.hrMin = hrMin;
        this.speedMax = speedMax;
        this.speedMin = speedMin;
        this.averStepPace = averStepPace;
        this.maxStepPace = maxStepPace;
        this.fastPace = fastPace;
        this.limitValue = limitValue;
        this.anaerobic = anaerobic;
        this.aerobic = aerobic;
        this.fatBurning = fatBurning;
        this.warmUp = warmUp;
        this.bt_mac = bt_mac;
        this.saveTime = saveTime;
        this.isUpload = isUpload;
        this.travelImagePath = travelImagePath;
        this.userID = userID;
        this.DeviceID = DeviceID;
        this.DeviceIotId = DeviceIotId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getDistance() {
        return this.distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public int getSource() {
        return this.source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public long getCalories() {
        return this.calories;
    }

    public void setCalories(long calories) {
        this.calories = calories;
    }

    public float getAverSpeed() {
        return this.averSpeed;
    }

    public void setAverSpeed(float averSpeed) {
        this.averSpeed = averSpeed;
    }

    public long getAverPace() {
        return this.averPace;
    }

    public void setAverPace(long averPace) {
        this.averPace = averPace;
    }

    public int getHr() {
        return this.hr;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    public long getStep() {
        return this.step;
    }

    public void setStep(long step) {
        this.step = step;
    }

    public int getHrMax() {
        return this.hrMax;
    }

    public void setHrMax(int hrMax) {
        this.hrMax = hrMax;
    }

    public int getHrMin() {
        return this.hrMin;
    }

    public void setHrMin(int hrMin) {
        this.hrMin = hrMin;
    }

    public float getSpeedMax() {
        return this.speedMax;
    }

    public void setSpeedMax(float speedMax) {
        this.speedMax = speedMax;
    }

    public float getSpeedMin() {
        return this.speedMin;
    }

    public void setSpeedMin(float speedMin) {
        this.speedMin = speedMin;
    }

    public int getAverStepPace() {
        return this.averStepPace;
    }

    public void setAverStepPace(int averStepPace) {
        this.averStepPace = averStepPace;
    }

    public int getMaxStepPace() {
        return this.maxStepPace;
    }

    public void setMaxStepPace(int maxStepPace) {
        this.maxStepPace = maxStepPace;
    }

    public long getFastPace() {
        return this.fastPace;
    }

    public void setFastPace(long fastPace) {
        this.fastPace = fastPace;
    }

    public long getLimitValue() {
        return this.limitValue;
    }

    public void setLimitValue(long limitValue) {
        this.limitValue = limitValue;
    }

    public long getAnaerobic() {
        return this.anaerobic;
    }

    public void setAnaerobic(long anaerobic) {
        this.anaerobic = anaerobic;
    }

    public long getAerobic() {
        return this.aerobic;
    }

    public void setAerobic(long aerobic) {
        this.aerobic = aerobic;
    }

    public long getFatBurning() {
        return this.fatBurning;
    }

    public void setFatBurning(long fatBurning) {
        this.fatBurning = fatBurning;
    }

    public long getWarmUp() {
        return this.warmUp;
    }

    public void setWarmUp(long warmUp) {
        this.warmUp = warmUp;
    }

    public String getBt_mac() {
        return this.bt_mac;
    }

    public void setBt_mac(String bt_mac) {
        this.bt_mac = bt_mac;
    }

    public Date getSaveTime() {
        return this.saveTime;
    }

    public void setSaveTime(Date saveTime) {
        this.saveTime = saveTime;
    }

    public boolean getIsUpload() {
        return this.isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    public String getTravelImagePath() {
        return this.travelImagePath;
    }

    public void setTravelImagePath(String travelImagePath) {
        this.travelImagePath = travelImagePath;
    }

    public String getUserID() {
        return this.userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getDeviceID() {
        return this.DeviceID;
    }

    public void setDeviceID(String DeviceID) {
        this.DeviceID = DeviceID;
    }

    public String getDeviceIotId() {
        return this.DeviceIotId;
    }

    public void setDeviceIotId(String DeviceIotId) {
        this.DeviceIotId = DeviceIotId;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<SportChartInfoDb> getSportChartInfoList() {
        // A list that is already loaded is returned as it is, even if chart rows were inserted
        // since. The three relation getters follow the same pattern, but each caches its own list.
        if (sportChartInfoList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Reached only for a list that is not yet cached. A detached entity still returns
                // any list it loaded while attached.
                throw new DaoException("Entity is detached from DAO context");
            }
            SportChartInfoDbDao targetDao = daoSession.getSportChartInfoDbDao();
            // The query keys on id, and the lock below guards only the assignment. Concurrent
            // first calls may each query, but only the first result is kept, so all callers share
            // one list.
            List<SportChartInfoDb> sportChartInfoListNew = targetDao._querySportTotalInfoDb_SportChartInfoList(id);
            synchronized (this) {
                if (sportChartInfoList == null) {
                    sportChartInfoList = sportChartInfoListNew;
                }
            }
        }
        return sportChartInfoList;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<SportPaceInfoDb> getSportPaceInfoList() {
        if (sportPaceInfoList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SportPaceInfoDbDao targetDao = daoSession.getSportPaceInfoDbDao();
            // Pace rows come from their own DAO, matched on their totalRecId. Loading this list
            // does not load or refresh the chart or track lists.
            List<SportPaceInfoDb> sportPaceInfoListNew = targetDao._querySportTotalInfoDb_SportPaceInfoList(id);
            synchronized (this) {
                if (sportPaceInfoList == null) {
                    sportPaceInfoList = sportPaceInfoListNew;
                }
            }
        }
        return sportPaceInfoList;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<SportTrackInfoDb> getSportTrackInfoList() {
        if (sportTrackInfoList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SportTrackInfoDbDao targetDao = daoSession.getSportTrackInfoDbDao();
            // Same lazy, check-then-lock pattern for track rows; its cache is independent of the
            // other two lists.
            List<SportTrackInfoDb> sportTrackInfoListNew = targetDao._querySportTotalInfoDb_SportTrackInfoList(id);
            synchronized (this) {
                if (sportTrackInfoList == null) {
                    sportTrackInfoList = sportTrackInfoListNew;
                }
            }
        }
        return sportTrackInfoList;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Throws when the entity was never attached or has been detached with a null session. The
        // cached child lists on this object are left as they were.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Only this summary entity is passed to the DAO; the chart, pace and track rows are not
        // passed to any DAO by this call.
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // Writes the current column values of this row. The cached child lists are not part of
        // this table, so edits to them are not saved by this call.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity. myDao becomes null, so update and delete throw, and
        // each relation getter throws only if its list was never cached.
        myDao = daoSession != null ? daoSession.getSportTotalInfoDbDao() : null;
    }
}
