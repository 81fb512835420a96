/*
 * Converts HeathRateAlarmInfoDb objects, which hold a start and end time, heart-rate limits, two
 * flags and several identifier strings, to and from rows of HEATH_RATE_ALARM_INFO_DB for
 * greenDAO's AbstractDao. bindValues writes fields into statement slots numbered one above their
 * Properties ordinals. readEntity rebuilds or overwrites objects from cursor columns counted from
 * an offset. Dates travel as epoch milliseconds and booleans as 1 or 0. Unlike the other DAOs
 * here, it keeps the DaoSession it was built with and hands it to every entity the base class
 * attaches.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.cemhealthdb.HeathRateAlarmInfoDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HEATH_RATE_ALARM_INFO_DB".
 */
public class HeathRateAlarmInfoDbDao extends AbstractDao<HeathRateAlarmInfoDb, Long> {

    /**
     * The CREATE and DROP statements repeat this name literally, so all three must change
     * together.
     */
    public static final String TABLENAME = "HEATH_RATE_ALARM_INFO_DB";

    /**
     * Properties of entity HeathRateAlarmInfoDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal here is the cursor column readEntity uses and one less than the bind index
         * bindValues uses. Inserting a property means renumbering all later ones in every method.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A Date property is stored in an INTEGER column as milliseconds since the epoch.
         */
        public final static Property StartTime = new Property(1, java.util.Date.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(2, java.util.Date.class, "endTime", false, "END_TIME");
        public final static Property HrThreshold = new Property(3, int.class, "hrThreshold", false, "HR_THRESHOLD");
        public final static Property IsHrHighRemind = new Property(4, boolean.class, "isHrHighRemind", false, "IS_HR_HIGH_REMIND");
        public final static Property MaxHR = new Property(5, int.class, "maxHR", false, "MAX_HR");
        public final static Property MinHR = new Property(6, int.class, "minHR", false, "MIN_HR");
        public final static Property Mac = new Property(7, String.class, "mac", false, "MAC");
        public final static Property IsUpload = new Property(8, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property UserID = new Property(9, String.class, "userID", false, "USER_ID");
        public final static Property DeviceID = new Property(10, String.class, "DeviceID", false, "DEVICE_ID");
        public final static Property DeviceIotId = new Property(11, String.class, "DeviceIotId", false, "DEVICE_IOT_ID");
    }

    /**
     * This stays null when the one-argument constructor is used, and attachEntity then passes that
     * null to each entity.
     */
    private DaoSession daoSession;

    public HeathRateAlarmInfoDbDao(DaoConfig config) {
        super(config);
    }

    public HeathRateAlarmInfoDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // The session is kept so attachEntity can give it to each entity the base class attaches.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty prefix gives a plain CREATE TABLE, which fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HEATH_RATE_ALARM_INFO_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"START_TIME\" INTEGER," + // 1: startTime
                "\"END_TIME\" INTEGER," + // 2: endTime
                "\"HR_THRESHOLD\" INTEGER NOT NULL ," + // 3: hrThreshold
                "\"IS_HR_HIGH_REMIND\" INTEGER NOT NULL ," + // 4: isHrHighRemind
                "\"MAX_HR\" INTEGER NOT NULL ," + // 5: maxHR
                "\"MIN_HR\" INTEGER NOT NULL ," + // 6: minHR
                "\"MAC\" TEXT," + // 7: mac
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 8: isUpload
                "\"USER_ID\" TEXT," + // 9: userID
                "\"DEVICE_ID\" TEXT," + // 10: DeviceID
                "\"DEVICE_IOT_ID\" TEXT);"); // 11: DeviceIotId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEATH_RATE_ALARM_INFO_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HeathRateAlarmInfoDb entity) {
        // Nullable fields are skipped rather than bound as NULL, so clearing is what keeps a
        // reused statement from carrying the previous entity's values into those slots.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, which lets AUTOINCREMENT choose the key.
            stmt.bindLong(1, id);
        }

        java.util.Date startTime = entity.getStartTime();
        if (startTime != null) {
            // getTime gives epoch milliseconds. A Date one second after the epoch is bound as
            // 1000, and readEntity rebuilds it with new Date(1000).
            stmt.bindLong(2, startTime.getTime());
        }

        java.util.Date endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(3, endTime.getTime());
        }
        stmt.bindLong(4, entity.getHrThreshold());
        // Booleans go into INTEGER NOT NULL columns as 1 or 0.
        stmt.bindLong(5, entity.getIsHrHighRemind() ? 1L: 0L);
        stmt.bindLong(6, entity.getMaxHR());
        stmt.bindLong(7, entity.getMinHR());

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(8, mac);
        }
        stmt.bindLong(9, entity.getIsUpload() ? 1L: 0L);

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(10, userID);
        }

        String DeviceID = entity.getDeviceID();
        if (DeviceID != null) {
            stmt.bindString(11, DeviceID);
        }

        String DeviceIotId = entity.getDeviceIotId();
        if (DeviceIotId != null) {
            stmt.bindString(12, DeviceIotId);
        }
    }

    /**
     * This overload does the same work for Android's SQLiteStatement, with the same twelve slots
     * in the same order; keep the two in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HeathRateAlarmInfoDb entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        java.util.Date startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(2, startTime.getTime());
        }

        java.util.Date endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(3, endTime.getTime());
        }
        stmt.bindLong(4, entity.getHrThreshold());
        stmt.bindLong(5, entity.getIsHrHighRemind() ? 1L: 0L);
        stmt.bindLong(6, entity.getMaxHR());
        stmt.bindLong(7, entity.getMinHR());

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(8, mac);
        }
        stmt.bindLong(9, entity.getIsUpload() ? 1L: 0L);

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(10, userID);
        }

        String DeviceID = entity.getDeviceID();
        if (DeviceID != null) {
            stmt.bindString(11, DeviceID);
        }

        String DeviceIotId = entity.getDeviceIotId();
        if (DeviceIotId != null) {
            stmt.bindString(12, DeviceIotId);
        }
    }

    /**
     * The super call keeps the base class's handling of the entity, and then the entity receives
     * this DAO's session.
     */
    @Override
    protected final void attachEntity(HeathRateAlarmInfoDb entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads only the key column, so the base class can identify a row without building the whole
     * entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * The date columns are checked with isNull so a missing time becomes null instead of new
     * Date(0). The boolean columns read getShort != 0, so any non-zero value counts as true.
     */
    @Override
    public HeathRateAlarmInfoDb readEntity(Cursor cursor, int offset) {
        HeathRateAlarmInfoDb entity = new HeathRateAlarmInfoDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // startTime
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // endTime
            cursor.getInt(offset + 3), // hrThreshold
            cursor.getShort(offset + 4) != 0, // isHrHighRemind
            cursor.getInt(offset + 5), // maxHR
            cursor.getInt(offset + 6), // minHR
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mac
            cursor.getShort(offset + 8) != 0, // isUpload
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // userID
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // DeviceID
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // DeviceIotId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HeathRateAlarmInfoDb entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStartTime(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setEndTime(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setHrThreshold(cursor.getInt(offset + 3));
        // A stored 1 gives true and 0 gives false, matching the 1L/0L written by bindValues.
        entity.setIsHrHighRemind(cursor.getShort(offset + 4) != 0);
        entity.setMaxHR(cursor.getInt(offset + 5));
        entity.setMinHR(cursor.getInt(offset + 6));
        entity.setMac(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsUpload(cursor.getShort(offset + 8) != 0);
        entity.setUserID(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDeviceID(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDeviceIotId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }

    @Override
    protected final Long updateKeyAfterInsert(HeathRateAlarmInfoDb entity, long rowId) {
        // The assigned row id is copied into the entity, so hasKey on it now returns true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HeathRateAlarmInfoDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HeathRateAlarmInfoDb entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write into existing objects, for example setting the
        // key through updateKeyAfterInsert after an insert.
        return true;
    }

}
