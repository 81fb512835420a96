/*
 * Maps user device records to the USER_DEVICE_DB table for greenDAO. Properties, DDL, bindValues
 * and readEntity all follow one column order, where ordinal N is cursor offset+N and bind index
 * N+1. Unlike the text-keyed tables, the key is a Long DB_ID assigned by SQLite. An entity with a
 * null dbId is inserted without a key, and updateKeyAfterInsert then copies the generated row id
 * back into it. The eleven text columns are nullable, while the eight long time columns are NOT
 * NULL and are always bound and read as plain values.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.userdb.UserDeviceDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_DEVICE_DB".
 */
public class UserDeviceDbDao extends AbstractDao<UserDeviceDb, Long> {

    /**
     * Table name constant; createTable and dropTable repeat the quoted name literally, so a rename
     * must change all three.
     */
    public static final String TABLENAME = "USER_DEVICE_DB";

    /**
     * Properties of entity UserDeviceDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * DbId is a boxed Long so that null can mean the entity has not been inserted yet; the
         * time properties use primitive long and so can never be null.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "DB_ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property DeviceId = new Property(2, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property DeviceIotId = new Property(3, String.class, "deviceIotId", false, "DEVICE_IOT_ID");
        public final static Property DeviceName = new Property(4, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property DeviceType = new Property(5, String.class, "deviceType", false, "DEVICE_TYPE");
        /**
         * Key, Mac, Sn, Pid and Vid are plain text columns, bound and read with the same null
         * handling as the other strings.
         */
        public final static Property Key = new Property(6, String.class, "key", false, "KEY");
        public final static Property Mac = new Property(7, String.class, "mac", false, "MAC");
        public final static Property Sn = new Property(8, String.class, "sn", false, "SN");
        public final static Property Pid = new Property(9, String.class, "pid", false, "PID");
        public final static Property Vid = new Property(10, String.class, "vid", false, "VID");
        /**
         * From here on, ordinals 11 to 18 are primitive long columns, bound at indexes 12 to 19
         * without any null check.
         */
        public final static Property Time = new Property(11, long.class, "time", false, "TIME");
        public final static Property HeathUpdateTime = new Property(12, long.class, "heathUpdateTime", false, "HEATH_UPDATE_TIME");
        public final static Property SleepUpdateTime = new Property(13, long.class, "sleepUpdateTime", false, "SLEEP_UPDATE_TIME");
        public final static Property SportUpdateTime = new Property(14, long.class, "sportUpdateTime", false, "SPORT_UPDATE_TIME");
        public final static Property TempUpdateTime = new Property(15, long.class, "tempUpdateTime", false, "TEMP_UPDATE_TIME");
        public final static Property AlcoholUpdateTime = new Property(16, long.class, "alcoholUpdateTime", false, "ALCOHOL_UPDATE_TIME");
        public final static Property EnvironmentalAlcoholUpdateTime = new Property(17, long.class, "environmentalAlcoholUpdateTime", false, "ENVIRONMENTAL_ALCOHOL_UPDATE_TIME");
        public final static Property HrHighLowUpdateTime = new Property(18, long.class, "hrHighLowUpdateTime", false, "HR_HIGH_LOW_UPDATE_TIME");
    }

    public UserDeviceDbDao(DaoConfig config) {
        super(config);
    }

    /**
     * This form also passes the DaoSession the DAO belongs to up to the base class; the
     * single-argument form leaves it out.
     */
    public UserDeviceDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes DB_ID an alias of SQLite's rowid, and AUTOINCREMENT keeps
        // SQLite from reusing the id of a deleted row. The long columns are declared NOT NULL to
        // match their primitive Java fields.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DEVICE_DB\" (" +
                "\"DB_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"USER_ID\" TEXT," + // 1: userId
                "\"DEVICE_ID\" TEXT," + // 2: deviceId
                "\"DEVICE_IOT_ID\" TEXT," + // 3: deviceIotId
                "\"DEVICE_NAME\" TEXT," + // 4: deviceName
                "\"DEVICE_TYPE\" TEXT," + // 5: deviceType
                "\"KEY\" TEXT," + // 6: key
                "\"MAC\" TEXT," + // 7: mac
                "\"SN\" TEXT," + // 8: sn
                "\"PID\" TEXT," + // 9: pid
                "\"VID\" TEXT," + // 10: vid
                "\"TIME\" INTEGER NOT NULL ," + // 11: time
                "\"HEATH_UPDATE_TIME\" INTEGER NOT NULL ," + // 12: heathUpdateTime
                "\"SLEEP_UPDATE_TIME\" INTEGER NOT NULL ," + // 13: sleepUpdateTime
                "\"SPORT_UPDATE_TIME\" INTEGER NOT NULL ," + // 14: sportUpdateTime
                "\"TEMP_UPDATE_TIME\" INTEGER NOT NULL ," + // 15: tempUpdateTime
                "\"ALCOHOL_UPDATE_TIME\" INTEGER NOT NULL ," + // 16: alcoholUpdateTime
                "\"ENVIRONMENTAL_ALCOHOL_UPDATE_TIME\" INTEGER NOT NULL ," + // 17: environmentalAlcoholUpdateTime
                "\"HR_HIGH_LOW_UPDATE_TIME\" INTEGER NOT NULL );"); // 18: hrHighLowUpdateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table removes every stored device row; ifExists true avoids an error when
        // the table is already gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DEVICE_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserDeviceDb entity) {
        // Clearing first matters because, on a reused statement, any skipped null field would
        // otherwise keep the previous entity's binding.
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        // When dbId is null, index 1 stays NULL and SQLite assigns a new id on insert; a non-null
        // dbId is written as given.
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }

        String deviceIotId = entity.getDeviceIotId();
        if (deviceIotId != null) {
            stmt.bindString(4, deviceIotId);
        }

        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(5, deviceName);
        }

        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(6, deviceType);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(7, key);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(8, mac);
        }

        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(9, sn);
        }

        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(10, pid);
        }

        String vid = entity.getVid();
        if (vid != null) {
            stmt.bindString(11, vid);
        }
        // The eight time fields are primitives, so they are bound unconditionally, which the NOT
        // NULL columns require.
        stmt.bindLong(12, entity.getTime());
        stmt.bindLong(13, entity.getHeathUpdateTime());
        stmt.bindLong(14, entity.getSleepUpdateTime());
        stmt.bindLong(15, entity.getSportUpdateTime());
        stmt.bindLong(16, entity.getTempUpdateTime());
        stmt.bindLong(17, entity.getAlcoholUpdateTime());
        stmt.bindLong(18, entity.getEnvironmentalAlcoholUpdateTime());
        stmt.bindLong(19, entity.getHrHighLowUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserDeviceDb entity) {
        // Same field order and indexes as the DatabaseStatement overload above; change both
        // together.
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        if (dbId != null) {
            // Here too, a null dbId leaves index 1 unbound so that SQLite can generate the id.
            stmt.bindLong(1, dbId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }

        String deviceIotId = entity.getDeviceIotId();
        if (deviceIotId != null) {
            stmt.bindString(4, deviceIotId);
        }

        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(5, deviceName);
        }

        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(6, deviceType);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(7, key);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(8, mac);
        }

        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(9, sn);
        }

        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(10, pid);
        }

        String vid = entity.getVid();
        if (vid != null) {
            stmt.bindString(11, vid);
        }
        stmt.bindLong(12, entity.getTime());
        stmt.bindLong(13, entity.getHeathUpdateTime());
        stmt.bindLong(14, entity.getSleepUpdateTime());
        stmt.bindLong(15, entity.getSportUpdateTime());
        stmt.bindLong(16, entity.getTempUpdateTime());
        stmt.bindLong(17, entity.getAlcoholUpdateTime());
        stmt.bindLong(18, entity.getEnvironmentalAlcoholUpdateTime());
        stmt.bindLong(19, entity.getHrHighLowUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checks isNull first, so a NULL cell becomes a null key rather than a number read from
        // it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserDeviceDb readEntity(Cursor cursor, int offset) {
        // Builds an entity from nineteen consecutive columns starting at offset; for offset 0,
        // dbId is column 0 and hrHighLowUpdateTime is column 18. Only the first eleven reads check
        // for NULL, since the time columns are NOT NULL and feed primitive parameters.
        UserDeviceDb entity = new UserDeviceDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceIotId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // deviceName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // deviceType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // key
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mac
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sn
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // pid
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // vid
            cursor.getLong(offset + 11), // time
            cursor.getLong(offset + 12), // heathUpdateTime
            cursor.getLong(offset + 13), // sleepUpdateTime
            cursor.getLong(offset + 14), // sportUpdateTime
            cursor.getLong(offset + 15), // tempUpdateTime
            cursor.getLong(offset + 16), // alcoholUpdateTime
            cursor.getLong(offset + 17), // environmentalAlcoholUpdateTime
            cursor.getLong(offset + 18) // hrHighLowUpdateTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserDeviceDb entity, int offset) {
        // Refreshes an existing instance in place, reading the same columns and offsets as the
        // constructor-based readEntity above.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceIotId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeviceName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDeviceType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setKey(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMac(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSn(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // The time columns are read straight into primitive setters, relying on their NOT NULL
        // constraint.
        entity.setTime(cursor.getLong(offset + 11));
        entity.setHeathUpdateTime(cursor.getLong(offset + 12));
        entity.setSleepUpdateTime(cursor.getLong(offset + 13));
        entity.setSportUpdateTime(cursor.getLong(offset + 14));
        entity.setTempUpdateTime(cursor.getLong(offset + 15));
        entity.setAlcoholUpdateTime(cursor.getLong(offset + 16));
        entity.setEnvironmentalAlcoholUpdateTime(cursor.getLong(offset + 17));
        entity.setHrHighLowUpdateTime(cursor.getLong(offset + 18));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserDeviceDb entity, long rowId) {
        // After an insert, the row id SQLite generated is written into the entity. An entity
        // inserted with a null dbId, say as row 42, then reports dbId 42 and hasKey true.
        entity.setDbId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserDeviceDb entity) {
        if(entity != null) {
            // A null entity gives a null key; so does a non-null entity whose dbId is still null
            // because it was never inserted.
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserDeviceDb entity) {
        // False for an entity not yet inserted; this call needs a non-null entity, unlike getKey.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true, so greenDAO treats device entities as changeable after loading, as the
        // in-place readEntity does.
        return true;
    }

}
