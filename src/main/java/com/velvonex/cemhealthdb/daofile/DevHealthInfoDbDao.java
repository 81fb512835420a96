/*
 * Maps DevHealthInfoDb objects to and from the twenty-column DEV_HEALTH_INFO_DB SQLite table for
 * greenDAO's AbstractDao, which calls these hooks when it inserts, updates, loads or queries rows.
 * A single column order ties everything together: the Properties ordinals, the column list in
 * createTable, the 1-based parameter indexes in both bindValues overloads (ordinal plus one) and
 * the cursor positions read in readEntity (offset plus ordinal). Nullable reference fields become
 * SQL NULL by staying unbound after clearBindings. Dates travel as epoch milliseconds and the
 * upload flag as 1 or 0. createTable has to run before any other operation touches the table.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.cemhealthdb.DevHealthInfoDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEV_HEALTH_INFO_DB".
 */
public class DevHealthInfoDbDao extends AbstractDao<DevHealthInfoDb, Long> {

    /**
     * Holds the same name that createTable and dropTable spell out in their SQL, so a rename has
     * to change all three.
     */
    public static final String TABLENAME = "DEV_HEALTH_INFO_DB";

    /**
     * Properties of entity DevHealthInfoDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property records its ordinal, Java type, field name, whether it is the primary key,
         * and its column name. The ordinal is the column's position in the table and in every
         * cursor read here, so reordering entries without changing createTable, bindValues and
         * readEntity breaks the mapping.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared as java.util.Date but stored as INTEGER epoch milliseconds. The column allows
         * NULL because the field is a reference type.
         */
        public final static Property Timestamp = new Property(1, java.util.Date.class, "timestamp", false, "TIMESTAMP");
        /**
         * Primitive-typed properties map to NOT NULL columns, since a primitive field has no null
         * to store.
         */
        public final static Property Steps = new Property(2, long.class, "steps", false, "STEPS");
        public final static Property Distance = new Property(3, long.class, "distance", false, "DISTANCE");
        public final static Property Calories = new Property(4, long.class, "calories", false, "CALORIES");
        public final static Property HR = new Property(5, int.class, "HR", false, "HR");
        public final static Property RestHR = new Property(6, int.class, "restHR", false, "REST_HR");
        public final static Property Spo = new Property(7, int.class, "spo", false, "SPO");
        public final static Property Pressure = new Property(8, int.class, "pressure", false, "PRESSURE");
        public final static Property Sporttype = new Property(9, int.class, "sporttype", false, "SPORTTYPE");
        public final static Property Sleep = new Property(10, int.class, "sleep", false, "SLEEP");
        public final static Property Mac = new Property(11, String.class, "mac", false, "MAC");
        public final static Property Hrv = new Property(12, int.class, "hrv", false, "HRV");
        public final static Property Breathing = new Property(13, int.class, "breathing", false, "BREATHING");
        public final static Property SaveTime = new Property(14, java.util.Date.class, "saveTime", false, "SAVE_TIME");
        /**
         * Stored as INTEGER 1 or 0 in a NOT NULL column.
         */
        public final static Property IsUpload = new Property(15, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property UserID = new Property(16, String.class, "userID", false, "USER_ID");
        /**
         * The field name keeps its capitalised spelling while the column is DEVICE_ID. The unique
         * index made in createTable covers this column together with TIMESTAMP.
         */
        public final static Property DeviceID = new Property(17, String.class, "DeviceID", false, "DEVICE_ID");
        public final static Property DeviceIotId = new Property(18, String.class, "DeviceIotId", false, "DEVICE_IOT_ID");
        /**
         * Last column: ordinal 19, bound at parameter 20 and read at cursor offset plus 19.
         */
        public final static Property TimestampOffset = new Property(19, long.class, "timestampOffset", false, "TIMESTAMP_OFFSET");
    }

    /**
     * This form leaves the DAO without a DaoSession; the next constructor attaches one.
     */
    public DevHealthInfoDbDao(DaoConfig config) {
        super(config);
    }

    public DevHealthInfoDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into both the CREATE TABLE and the CREATE UNIQUE INDEX statements.
        // With ifNotExists true, a repeated call skips both; with false, an existing table makes
        // the statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is SQLite's rowid, and AUTOINCREMENT keeps ids of deleted
        // rows from being reused. The unique index created next rejects a second row with the same
        // DEVICE_ID and TIMESTAMP pair, so two readings for one device at the same millisecond
        // cannot both be inserted. SQLite treats NULLs as distinct there, so rows with a NULL
        // device id or timestamp never collide.
        db.execSQL("CREATE TABLE " + constraint + "\"DEV_HEALTH_INFO_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIMESTAMP\" INTEGER," + // 1: timestamp
                "\"STEPS\" INTEGER NOT NULL ," + // 2: steps
                "\"DISTANCE\" INTEGER NOT NULL ," + // 3: distance
                "\"CALORIES\" INTEGER NOT NULL ," + // 4: calories
                "\"HR\" INTEGER NOT NULL ," + // 5: HR
                "\"REST_HR\" INTEGER NOT NULL ," + // 6: restHR
                "\"SPO\" INTEGER NOT NULL ," + // 7: spo
                "\"PRESSURE\" INTEGER NOT NULL ," + // 8: pressure
                "\"SPORTTYPE\" INTEGER NOT NULL ," + // 9: sporttype
                "\"SLEEP\" INTEGER NOT NULL ," + // 10: sleep
                "\"MAC\" TEXT," + // 11: mac
                "\"HRV\" INTEGER NOT NULL ," + // 12: hrv
                "\"BREATHING\" INTEGER NOT NULL ," + // 13: breathing
                "\"SAVE_TIME\" INTEGER," + // 14: saveTime
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 15: isUpload
                "\"USER_ID\" TEXT," + // 16: userID
                "\"DEVICE_ID\" TEXT," + // 17: DeviceID
                "\"DEVICE_IOT_ID\" TEXT," + // 18: DeviceIotId
                "\"TIMESTAMP_OFFSET\" INTEGER NOT NULL );"); // 19: timestampOffset
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DEV_HEALTH_INFO_DB_DEVICE_ID_TIMESTAMP_DESC ON \"DEV_HEALTH_INFO_DB\"" +
                " (\"DEVICE_ID\" ASC,\"TIMESTAMP\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails. Dropping the table also removes its
        // unique index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEV_HEALTH_INFO_DB\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement through the greenDAO statement wrapper. The
     * SQLiteStatement overload below must stay identical, so that both paths write the same
     * columns.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DevHealthInfoDb entity) {
        // Clearing first matters when a statement is reused: a null field skipped below would
        // otherwise keep the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which on insert lets SQLite assign the next rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        java.util.Date timestamp = entity.getTimestamp();
        if (timestamp != null) {
            // The parameter index is ordinal plus one: Timestamp has ordinal 1 and binds at 2. A
            // Date whose getTime() is 1500 is stored as 1500.
            stmt.bindLong(2, timestamp.getTime());
        }
        // Primitive fields are bound unconditionally, and int getters widen to long for bindLong.
        // For example, HR (ordinal 5) goes to parameter 6.
        stmt.bindLong(3, entity.getSteps());
        stmt.bindLong(4, entity.getDistance());
        stmt.bindLong(5, entity.getCalories());
        stmt.bindLong(6, entity.getHR());
        stmt.bindLong(7, entity.getRestHR());
        stmt.bindLong(8, entity.getSpo());
        stmt.bindLong(9, entity.getPressure());
        stmt.bindLong(10, entity.getSporttype());
        stmt.bindLong(11, entity.getSleep());

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(12, mac);
        }
        stmt.bindLong(13, entity.getHrv());
        stmt.bindLong(14, entity.getBreathing());

        java.util.Date saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindLong(15, saveTime.getTime());
        }
        // true binds 1 and false binds 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(16, entity.getIsUpload() ? 1L: 0L);

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(17, userID);
        }

        String DeviceID = entity.getDeviceID();
        if (DeviceID != null) {
            stmt.bindString(18, DeviceID);
        }

        String DeviceIotId = entity.getDeviceIotId();
        if (DeviceIotId != null) {
            stmt.bindString(19, DeviceIotId);
        }
        stmt.bindLong(20, entity.getTimestampOffset());
    }

    /**
     * Same mapping as the DatabaseStatement overload, for a native Android statement. A column
     * change has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DevHealthInfoDb entity) {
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
        stmt.bindLong(6, entity.getHR());
        stmt.bindLong(7, entity.getRestHR());
        stmt.bindLong(8, entity.getSpo());
        stmt.bindLong(9, entity.getPressure());
        stmt.bindLong(10, entity.getSporttype());
        stmt.bindLong(11, entity.getSleep());

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(12, mac);
        }
        stmt.bindLong(13, entity.getHrv());
        stmt.bindLong(14, entity.getBreathing());

        java.util.Date saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindLong(15, saveTime.getTime());
        }
        stmt.bindLong(16, entity.getIsUpload() ? 1L: 0L);

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(17, userID);
        }

        String DeviceID = entity.getDeviceID();
        if (DeviceID != null) {
            stmt.bindString(18, DeviceID);
        }

        String DeviceIotId = entity.getDeviceIotId();
        if (DeviceIotId != null) {
            stmt.bindString(19, DeviceIotId);
        }
        stmt.bindLong(20, entity.getTimestampOffset());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the key sits at offset
        // plus 0. A NULL there gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DevHealthInfoDb readEntity(Cursor cursor, int offset) {
        // Passes all twenty columns to the constructor in ordinal order. Nullable columns are
        // checked with isNull so SQL NULL becomes Java null rather than a number, while NOT NULL
        // columns are read directly.
        DevHealthInfoDb entity = new DevHealthInfoDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // timestamp
            cursor.getLong(offset + 2), // steps
            cursor.getLong(offset + 3), // distance
            cursor.getLong(offset + 4), // calories
            cursor.getInt(offset + 5), // HR
            cursor.getInt(offset + 6), // restHR
            cursor.getInt(offset + 7), // spo
            cursor.getInt(offset + 8), // pressure
            cursor.getInt(offset + 9), // sporttype
            cursor.getInt(offset + 10), // sleep
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // mac
            cursor.getInt(offset + 12), // hrv
            cursor.getInt(offset + 13), // breathing
            cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)), // saveTime
            cursor.getShort(offset + 15) != 0, // isUpload
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // userID
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // DeviceID
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // DeviceIotId
            cursor.getLong(offset + 19) // timestampOffset
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity, including id, from the same cursor positions
     * the constructor path uses.
     */
    @Override
    public void readEntity(Cursor cursor, DevHealthInfoDb entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimestamp(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setSteps(cursor.getLong(offset + 2));
        entity.setDistance(cursor.getLong(offset + 3));
        entity.setCalories(cursor.getLong(offset + 4));
        entity.setHR(cursor.getInt(offset + 5));
        entity.setRestHR(cursor.getInt(offset + 6));
        entity.setSpo(cursor.getInt(offset + 7));
        entity.setPressure(cursor.getInt(offset + 8));
        entity.setSporttype(cursor.getInt(offset + 9));
        entity.setSleep(cursor.getInt(offset + 10));
        entity.setMac(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setHrv(cursor.getInt(offset + 12));
        entity.setBreathing(cursor.getInt(offset + 13));
        entity.setSaveTime(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
        // getShort(...) != 0 maps a stored 1 to true and 0 to false.
        entity.setIsUpload(cursor.getShort(offset + 15) != 0);
        entity.setUserID(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDeviceID(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDeviceIotId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTimestampOffset(cursor.getLong(offset + 19));
     }

    @Override
    protected final Long updateKeyAfterInsert(DevHealthInfoDb entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, the rowid SQLite assigned is the new key. It is
        // written into the entity and returned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DevHealthInfoDb entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DevHealthInfoDb entity) {
        // Unlike getKey, this dereferences entity, so the argument must not be null. An entity
        // whose id is still null reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks this entity type as updatable for the base class's update and
        // refresh operations.
        return true;
    }

}
