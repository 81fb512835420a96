/*
 * Maps DevSleepInfoDb objects to and from the nine-column DEV_SLEEP_INFO_DB table for greenDAO's
 * AbstractDao, which calls these hooks when it inserts, updates, loads or queries rows. The
 * Properties ordinals, the createTable column order, the bind indexes (ordinal plus one) and the
 * cursor positions (offset plus ordinal) must all stay aligned. startTime is kept as epoch
 * milliseconds and may be NULL, while offsetTime, sleepType and the upload flag are NOT NULL. The
 * string columns are NULL when unset, and no index is created.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.cemhealthdb.DevSleepInfoDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEV_SLEEP_INFO_DB".
 */
public class DevSleepInfoDbDao extends AbstractDao<DevSleepInfoDb, Long> {

    /**
     * Holds the same name that createTable and dropTable spell out in their SQL, so a rename has
     * to change all three.
     */
    public static final String TABLENAME = "DEV_SLEEP_INFO_DB";

    /**
     * Properties of entity DevSleepInfoDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal in each Property is the column's position in the table and in every cursor
         * read below. Reordering entries without changing createTable, bindValues and readEntity
         * breaks the mapping.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A Date stored as INTEGER epoch milliseconds; NULL when unset.
         */
        public final static Property StartTime = new Property(1, java.util.Date.class, "startTime", false, "START_TIME");
        /**
         * A primitive int, so its column is NOT NULL and is always bound. This class stores it
         * next to START_TIME without combining the two.
         */
        public final static Property OffsetTime = new Property(2, int.class, "offsetTime", false, "OFFSET_TIME");
        public final static Property SleepType = new Property(3, int.class, "sleepType", false, "SLEEP_TYPE");
        public final static Property Mac = new Property(4, String.class, "mac", false, "MAC");
        /**
         * Stored as 1 or 0 in a NOT NULL column.
         */
        public final static Property IsUpload = new Property(5, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property UserID = new Property(6, String.class, "userID", false, "USER_ID");
        public final static Property DeviceID = new Property(7, String.class, "DeviceID", false, "DEVICE_ID");
        public final static Property DeviceIotId = new Property(8, String.class, "DeviceIotId", false, "DEVICE_IOT_ID");
    }

    /**
     * This form leaves the DAO without a DaoSession; the next constructor attaches one.
     */
    public DevSleepInfoDbDao(DaoConfig config) {
        super(config);
    }

    public DevSleepInfoDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeated call is skipped instead of failing on the existing
        // table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is the rowid, and AUTOINCREMENT keeps deleted ids from being reused.
        db.execSQL("CREATE TABLE " + constraint + "\"DEV_SLEEP_INFO_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"START_TIME\" INTEGER," + // 1: startTime
                "\"OFFSET_TIME\" INTEGER NOT NULL ," + // 2: offsetTime
                "\"SLEEP_TYPE\" INTEGER NOT NULL ," + // 3: sleepType
                "\"MAC\" TEXT," + // 4: mac
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 5: isUpload
                "\"USER_ID\" TEXT," + // 6: userID
                "\"DEVICE_ID\" TEXT," + // 7: DeviceID
                "\"DEVICE_IOT_ID\" TEXT);"); // 8: DeviceIotId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEV_SLEEP_INFO_DB\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement through the greenDAO wrapper. The SQLiteStatement
     * overload below must bind the same nine parameters.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DevSleepInfoDb entity) {
        // Clearing first makes each skipped null field bind as NULL instead of keeping a value
        // from an earlier entity on a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert SQLite assigns the next rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        java.util.Date startTime = entity.getStartTime();
        if (startTime != null) {
            // A startTime whose getTime() is 5000 binds 5000 at index 2. A null start leaves that
            // parameter NULL.
            stmt.bindLong(2, startTime.getTime());
        }
        // int fields widen to long: offsetTime goes to index 3 and sleepType to 4, matching
        // ordinals 2 and 3.
        stmt.bindLong(3, entity.getOffsetTime());
        stmt.bindLong(4, entity.getSleepType());

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(5, mac);
        }
        // true binds 1 and false binds 0; readEntity maps any nonzero value back to true.
        stmt.bindLong(6, entity.getIsUpload() ? 1L: 0L);

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(7, userID);
        }

        String DeviceID = entity.getDeviceID();
        if (DeviceID != null) {
            stmt.bindString(8, DeviceID);
        }

        String DeviceIotId = entity.getDeviceIotId();
        if (DeviceIotId != null) {
            stmt.bindString(9, DeviceIotId);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, for a native Android statement. A column
     * change has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DevSleepInfoDb entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        java.util.Date startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(2, startTime.getTime());
        }
        stmt.bindLong(3, entity.getOffsetTime());
        stmt.bindLong(4, entity.getSleepType());

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(5, mac);
        }
        stmt.bindLong(6, entity.getIsUpload() ? 1L: 0L);

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(7, userID);
        }

        String DeviceID = entity.getDeviceID();
        if (DeviceID != null) {
            stmt.bindString(8, DeviceID);
        }

        String DeviceIotId = entity.getDeviceIotId();
        if (DeviceIotId != null) {
            stmt.bindString(9, DeviceIotId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; the key is at offset plus 0,
        // and NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DevSleepInfoDb readEntity(Cursor cursor, int offset) {
        // Passes the nine columns to the constructor in ordinal order. Nullable ones go through
        // isNull so SQL NULL stays Java null, while NOT NULL ints are read directly.
        DevSleepInfoDb entity = new DevSleepInfoDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // startTime
            cursor.getInt(offset + 2), // offsetTime
            cursor.getInt(offset + 3), // sleepType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mac
            cursor.getShort(offset + 5) != 0, // isUpload
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userID
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // DeviceID
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // DeviceIotId
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity, id included, from the same cursor positions as
     * the constructor path.
     */
    @Override
    public void readEntity(Cursor cursor, DevSleepInfoDb entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStartTime(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setOffsetTime(cursor.getInt(offset + 2));
        entity.setSleepType(cursor.getInt(offset + 3));
        entity.setMac(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // getShort(...) != 0 maps a stored 1 to true and 0 to false.
        entity.setIsUpload(cursor.getShort(offset + 5) != 0);
        entity.setUserID(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeviceID(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDeviceIotId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(DevSleepInfoDb entity, long rowId) {
        // _id is the rowid, so the value SQLite assigned on insert becomes the entity's id and the
        // returned key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DevSleepInfoDb entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DevSleepInfoDb entity) {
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
