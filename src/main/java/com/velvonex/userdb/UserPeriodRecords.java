/*
 * Holds one period record for a user: creation time, period start and end, fertile-window start
 * and end, a start flag and an upload flag. Its PeriodDetailDb list loads lazily through the
 * attached greenDAO DaoSession, keyed by this record's id; __setDaoSession must have run before
 * any load, and once loaded the list stays cached until resetDetailDbList clears it.
 */
package com.velvonex.userdb;

import com.velvonex.cemhealthdb.daofile.DaoSession;
import com.velvonex.cemhealthdb.daofile.PeriodDetailDbDao;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * 经期记录
 */
public class UserPeriodRecords {
    private Long id;
    private String userId;
    /**
     * All five Date fields are stored by reference, so mutating a Date passed in or returned also
     * changes this record.
     */
    private Date createTime;
    private Date startPeriodTime;
    private Date endPeriodTime;
    private Date startFertilePeriod;
    private Date endFertilePeriod;
    private boolean isStart;
    private boolean isUpload;
    /**
     * No constructor sets it and there is no setter, so it is filled only by getDetailDbList and
     * cleared only by resetDetailDbList.
     */
    private List<PeriodDetailDb> detailDbList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;


    public UserPeriodRecords() {
    }

    /**
     * Nine positional values with five Dates in a row, so swapped period and fertile-window dates
     * still compile.
     */
    public UserPeriodRecords(Long id, String userId, Date createTime, Date startPeriodTime, Date endPeriodTime, Date startFertilePeriod, Date endFertilePeriod, boolean isStart, boolean isUpload) {
        this.id = id;
        this.userId = userId;
        this.createTime = createTime;
        this.startPeriodTime = startPeriodTime;
        this.endPeriodTime = endPeriodTime;
        this.startFertilePeriod = startFertilePeriod;
        this.endFertilePeriod = endFertilePeriod;
        this.isStart = isStart;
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

    public Date getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getStartPeriodTime() {
        return this.startPeriodTime;
    }

    public void setStartPeriodTime(Date startPeriodTime) {
        this.startPeriodTime = startPeriodTime;
    }

    public Date getEndPeriodTime() {
        return this.endPeriodTime;
    }

    public void setEndPeriodTime(Date endPeriodTime) {
        this.endPeriodTime = endPeriodTime;
    }

    public Date getStartFertilePeriod() {
        return this.startFertilePeriod;
    }

    public void setStartFertilePeriod(Date startFertilePeriod) {
        this.startFertilePeriod = startFertilePeriod;
    }

    public Date getEndFertilePeriod() {
        return this.endFertilePeriod;
    }

    public void setEndFertilePeriod(Date endFertilePeriod) {
        this.endFertilePeriod = endFertilePeriod;
    }

    public boolean getIsStart() {
        return this.isStart;
    }

    public void setIsStart(boolean isStart) {
        this.isStart = isStart;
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
    public List<PeriodDetailDb> getDetailDbList() {
        // Null means not loaded; after a load, later calls return the cached list without touching
        // the database.
        if (detailDbList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Thrown when no session is attached, for example on an object built with new and
                // never passed through __setDaoSession.
                throw new DaoException("Entity is detached from DAO context");
            }
            PeriodDetailDbDao targetDao = daoSession.getPeriodDetailDbDao();
            List<PeriodDetailDb> detailDbListNew = targetDao._queryUserPeriodRecords_DetailDbList(id);
            // Two threads may both query, but only the first to enter this block stores its
            // result, and each returns the stored list.
            synchronized (this) {
                if (detailDbList == null) {
                    detailDbList = detailDbListNew;
                }
            }
        }
        return detailDbList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDetailDbList() {
        // Synchronized on the same monitor as the store in getDetailDbList, so a reset and a load
        // cannot interleave inside that block.
        detailDbList = null;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
