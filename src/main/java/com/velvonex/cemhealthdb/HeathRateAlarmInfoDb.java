/*
 * Stores one alarm-setting record as a greenDAO entity, with a start and end time, an int
 * hrThreshold, an isHrHighRemind flag, maxHR and minHR values, and the usual mac, device, user and
 * isUpload fields. Its id is the parent key of a one-to-many link: HRAlarmInfoDB rows whose
 * totalRecId equals this id are loaded lazily by getHrWarningInfoList through the attached
 * DaoSession and then cached on the object. __setDaoSession must attach the entity before that
 * getter or update is used. While it is detached, a list that was never loaded and update both
 * throw DaoException.
 */
package com.velvonex.cemhealthdb;

import com.velvonex.cemhealthdb.daofile.DaoSession;
import com.velvonex.cemhealthdb.daofile.HRAlarmInfoDBDao;
import com.velvonex.cemhealthdb.daofile.HeathRateAlarmInfoDbDao;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;

/**
 * 心率预警
 */
@Entity
public class HeathRateAlarmInfoDb {
    /**
     * Primary key, and also the value that child rows store in totalRecId. Changing it after
     * children exist leaves those rows pointing at the old key.
     */
    @Id
    private Long id;
    private Date startTime;
    private Date endTime;
    private int hrThreshold;
    private boolean isHrHighRemind;
    private int maxHR;
    private int minHR;
    private String mac;
    /**
     * Defaults to false on the no-arg constructor; nothing in this class sets it apart from the
     * setter and the full constructor.
     */
    private boolean isUpload;
    private String userID;
    private String DeviceID;
    private String DeviceIotId;
    /**
     * Not a column: greenDAO fills this by matching each HRAlarmInfoDB row's totalRecId against
     * this record's id, and it stays null until getHrWarningInfoList first runs.
     */
    @ToMany(referencedJoinProperty = "totalRecId")
    private List<HRAlarmInfoDB> hrWarningInfoList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient HeathRateAlarmInfoDbDao myDao;

    /**
     * Leaves id, both times and every string null, the numbers at zero and both flags false; the
     * entity is detached until greenDAO attaches a session.
     */
    public HeathRateAlarmInfoDb() {
    }

    /**
     * Sets every column field but leaves the relation list and the session null, so the entity
     * still has to be attached before getHrWarningInfoList or update can work.
     */
    public HeathRateAlarmInfoDb(Long id, Date startTime, Date endTime, int hrThreshold, boolean isHrHighRemind, int maxHR, int minHR, String mac, boolean isUpload, String userID, String DeviceID, String DeviceIotId) {
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
        this.hrThreshold = hrThreshold;
        this.isHrHighRemind = isHrHighRemind;
        this.maxHR = maxHR;
        this.minHR = minHR;
        this.mac = mac;
        this.isUpload = isUpload;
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

    public Date getStartTime() {
        return this.startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return this.endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public int getHrThreshold() {
        return this.hrThreshold;
    }

    public void setHrThreshold(int hrThreshold) {
        this.hrThreshold = hrThreshold;
    }

    public boolean getIsHrHighRemind() {
        return this.isHrHighRemind;
    }

    public void setIsHrHighRemind(boolean isHrHighRemind) {
        this.isHrHighRemind = isHrHighRemind;
    }

    public int getMaxHR() {
        return this.maxHR;
    }

    public void setMaxHR(int maxHR) {
        this.maxHR = maxHR;
    }

    public int getMinHR() {
        return this.minHR;
    }

    public void setMinHR(int minHR) {
        this.minHR = minHR;
    }

    public String getMac() {
        return this.mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public boolean getIsUpload() {
        return this.isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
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
    public List<HRAlarmInfoDB> getHrWarningInfoList() {
        // A null field means the list is not loaded yet. Once it is set, later calls return the
        // same list without querying, so child rows inserted afterwards are not seen through this
        // object.
        if (hrWarningInfoList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // This check is reached only when the list has not been cached. A detached entity
                // whose list was loaded earlier still returns that list.
                throw new DaoException("Entity is detached from DAO context");
            }
            HRAlarmInfoDBDao targetDao = daoSession.getHRAlarmInfoDBDao();
            // The query runs outside the lock, so two threads may both query. The re-check under
            // the lock keeps only the first list stored, so every caller ends up with the same
            // instance.
            List<HRAlarmInfoDB> hrWarningInfoListNew = targetDao._queryHeathRateAlarmInfoDb_HrWarningInfoList(id);
            synchronized (this) {
                if (hrWarningInfoList == null) {
                    hrWarningInfoList = hrWarningInfoListNew;
                }
            }
        }
        return hrWarningInfoList;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // myDao is set only by __setDaoSession, so a record built with a constructor and never
        // attached fails here instead of writing.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity by clearing both fields. After that, update throws, and
        // the list getter throws only if its list was never cached.
        myDao = daoSession != null ? daoSession.getHeathRateAlarmInfoDbDao() : null;
    }
}
