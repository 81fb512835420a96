/*
 * Maps DevHealthTotalInfoDb objects to and from the fourteen-column DEV_HEALTH_TOTAL_INFO_DB table
 * for greenDAO's AbstractDao, which calls these hooks when it inserts, updates, loads or queries
 * rows. Each column's position is shared by the Properties ordinals, the createTable column list,
 * the 1-based bind indexes (ordinal plus one) and the cursor reads (offset plus ordinal). Only
 * steps, distance, calories and the upload flag are NOT NULL. The dates, strings, and the Integer
 * sleepTime and hr values become SQL NULL by staying unbound. createTable makes no index, so
 * duplicate rows are not rejected.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.cemhealthdb.DevHealthTotalInfoDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEV_HEALTH_TOTAL_INFO_DB".
 */
public class DevHealthTotalInfoDbDao extends AbstractDao<DevHealthTotalInfoDb, Long> {

    /**
     * Holds the same name that createTable and dropTable spell out in their SQL, so a rename has
     * to change all three.
     */
    public static final String TABLENAME = "DEV_HEALTH_TOTAL_INFO_DB";

    /**
     * Properties of entity DevHealthTotalInfoDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal in each Property is the column's position in the table and in every cursor
         * read below. Reordering entries without changing createTable, bindValues and readEntity
         * breaks the mapping.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Timestamp = new Property(1, java.util.Date.class, "timestamp", false, "TIMESTAMP");
        public final static Property Steps = new Property(2, long.class, "steps", false, "STEPS");
        public final static Property Distance = new Property(3, long.class, "distance", false, "DISTANCE");
        public final static Property Calories = new Property(4, long.class, "calories", false, "CALORIES");
        /**
         * Integer rather than int, so this column and HR allow NULL and are bound or read only
         * after a null check.
         */
        public final static Property SleepTime = new Property(5, Integer.class, "sleepTime", false, "SLEEP_TIME");
        public final static Property Hr = new Property(6, Integer.class, "hr", false, "HR");
        /**
         * A Date stored as INTEGER epoch milliseconds; NULL when unset.
         */
        public final static Property HrDate = new Property(7, java.util.Date.class, "hrDate", false, "HR_DATE");
        public final static Property Mac = new Property(8, String.class, "mac", false, "MAC");
        public final static Property SaveTime = new Property(9, java.util.Date.class, "saveTime", false, "SAVE_TIME");
        /**
         * Stored as 1 or 0 in a NOT NULL column.
         */
        public final static Property IsUpload = new Property(10, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property UserID = new Property(11, String.class, "userID", false, "USER_ID");
        public final static Property DeviceID = new Property(12, String.class, "DeviceID", false, "DEVICE_ID");
        public final static Property DeviceIotId = new Property(13, String.class, "DeviceIotId", false, "DEVICE_IOT_ID");
    }

    /**
     * This form leaves the DAO without a DaoSession; the next constructor attaches one.
     */
    public DevHealthTotalInfoDbDao(DaoConfig config) {
        super(config);
    }

    public DevHealthTotalInfoDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeated call is skipped instead of failing on the existing
        // table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is the rowid, and AUTOINCREMENT keeps deleted ids from coming
        // back. SLEEP_TIME and HR carry no NOT NULL, matching their Integer fields.
        db.execSQL("CREATE TABLE " + constraint + "\"DEV_HEALTH_TOTAL_INFO_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIMESTAMP\" INTEGER," + // 1: timestamp
                "\"STEPS\" INTEGER NOT NULL ," + // 2: steps
                "\"DISTANCE\" INTEGER NOT NULL ," + // 3: distance
                "\"CALORIES\" INTEGER NOT NULL ," + // 4: calories
                "\"SLEEP_TIME\" INTEGER," + // 5: sleepTime
                "\"HR\" INTEGER," + // 6: hr
                "\"HR_DATE\" INTEGER," + // 7: hrDate
                "\"MAC\" TEXT," + // 8: mac
                "\"SAVE_TIME\" INTEGER," + // 9: saveTime
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 10: isUpload
                "\"USER_ID\" TEXT," + // 11: userID
                "\"DEVICE_ID\" TEXT," + // 12: DeviceID
                "\"DEVICE_IOT_ID\" TEXT);"); // 13: DeviceIotId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEV_HEALTH_TOTAL_INFO_DB\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement through the greenDAO wrapper. The SQLiteStatement
     * overload below must bind exactly the same parameters.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DevHealthTotalInfoDb entity) {
        // Clearing first means a null field skipped below becomes NULL instead of keeping a value
        // bound for an earlier entity on a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert SQLite assigns the next rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        java.util.Date timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(2, timestamp.getTime());
        }
        stmt.bindLong(3, entity.getSteps());
        stmt.bindLong(4, entity.getDistance());
        stmt.bindLong(5, entity.getCalories());

        Integer sleepTime = entity.getSleepTime();
        // Unboxed to long only inside the null check, so an absent value leaves parameter 6 NULL
        // rather than throwing. For example, sleepTime 420 (ordinal 5) binds 420 at index 6.
        if (sleepTime != null) {
            stmt.bindLong(6, sleepTime);
        }

        Integer hr = entity.getHr();
        if (hr != null) {
            stmt.bindLong(7, hr);
        }

        java.util.Date hrDate = entity.getHrDate();
        if (hrDate != null) {
            // hrDate is stored as its getTime() milliseconds at index 8, matching ordinal 7.
            stmt.bindLong(8, hrDate.getTime());
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(9, mac);
        }

        java.util.Date saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindLong(10, saveTime.getTime());
        }
        // true binds 1 and false binds 0; readEntity maps any nonzero value back to true.
        stmt.bindLong(11, entity.getIsUpload() ? 1L: 0L);

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(12, userID);
        }

        String DeviceID = entity.getDeviceID();
        if (DeviceID != null) {
            stmt.bindString(13, DeviceID);
        }

        String DeviceIotId = entity.getDeviceIotId();
        if (DeviceIotId != null) {
            stmt.bindString(14, DeviceIotId);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, for a native Android statement. A column
     * change has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DevHealthTotalInfoDb entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        java.util.Date timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(2, timestamp.getTime());
        }
        stmt.bindLong(3, entity.getSteps());
        stmt.bindLong(4, entity.getDistance());
        stmt.bindLong(5, entity.getCalories());

        Integer sleepTime = entity.getSleepTime();
        if (sleepTime != null) {
            stmt.bindLong(6, sleepTime);
        }

        Integer hr = entity.getHr();
        if (hr != null) {
            stmt.bindLong(7, hr);
        }

        java.util.Date hrDate = entity.getHrDate();
        if (hrDate != null) {
            stmt.bindLong(8, hrDate.getTime());
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(9, mac);
        }

        java.util.Date saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindLong(10, saveTime.getTime());
        }
        stmt.bindLong(11, entity.getIsUpload() ? 1L: 0L);

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(12, userID);
        }

        String DeviceID = entity.getDeviceID();
        if (DeviceID != null) {
            stmt.bindString(13, DeviceID);
        }

        String DeviceIotId = entity.getDeviceIotId();
        if (DeviceIotId != null) {
            stmt.bindString(14, DeviceIotId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; the key is at offset plus 0,
        // and NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DevHealthTotalInfoDb readEntity(Cursor cursor, int offset) {
        // Passes the fourteen columns to the constructor in ordinal order. Every nullable column,
        // the two Integer ones included, goes through isNull so SQL NULL stays Java null.
        DevHealthTotalInfoDb entity = new DevHealthTotalInfoDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // timestamp
            cursor.getLong(offset + 2), // steps
            cursor.getLong(offset + 3), // distance
            cursor.getLong(offset + 4), // calories
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // sleepTime
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // hr
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // hrDate
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // mac
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // saveTime
            cursor.getShort(offset + 10) != 0, // isUpload
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // userID
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // DeviceID
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // DeviceIotId
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity, id included, from the same cursor positions as
     * the constructor path.
     */
    @Override
    public void readEntity(Cursor cursor, DevHealthTotalInfoDb entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimestamp(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setSteps(cursor.getLong(offset + 2));
        entity.setDistance(cursor.getLong(offset + 3));
        entity.setCalories(cursor.getLong(offset + 4));
        // The isNull check keeps a NULL SLEEP_TIME as null instead of turning it into a number.
        entity.setSleepTime(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setHr(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setHrDate(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setMac(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSaveTime(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        // getShort(...) != 0 maps a stored 1 to true and 0 to false.
        entity.setIsUpload(cursor.getShort(offset + 10) != 0);
        entity.setUserID(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDeviceID(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDeviceIotId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }

    @Override
    protected final Long updateKeyAfterInsert(DevHealthTotalInfoDb entity, long rowId) {
        // _id is the rowid, so the value SQLite assigned on insert becomes the entity's id and the
        // returned key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DevHealthTotalInfoDb entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DevHealthTotalInfoDb entity) {
        // Dereferences entity, so the argument must not be null; an id still null reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks this entity type as updatable for the base class's update and
        // refresh operations.
        return true;
    }

}
