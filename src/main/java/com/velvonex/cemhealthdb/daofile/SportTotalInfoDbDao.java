/*
 * Maps SportTotalInfoDb entities to and from the SPORT_TOTAL_INFO_DB SQLite table through
 * greenDAO's AbstractDao, with a Long primary key. createTable builds a table of 30 columns plus a
 * unique index over TIMESTAMP, DEVICE_ID and USER_ID. On writes, the base class hands a prepared
 * statement to bindValues, which fills parameters 1 to 30 in column order. On reads, readEntity
 * takes columns offset+0 to offset+29 from a cursor. The column order is shared by the Properties
 * ordinals, the CREATE TABLE text, both bindValues overloads and both readEntity methods, so a
 * column added or moved must change in all of them together.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.cemhealthdb.SportTotalInfoDb;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SPORT_TOTAL_INFO_DB".
 */
public class SportTotalInfoDbDao extends AbstractDao<SportTotalInfoDb, Long> {

    /**
     * Must match the quoted table name that createTable and dropTable write out by hand; changing
     * one without the others points the queries at a different table.
     */
    public static final String TABLENAME = "SPORT_TOTAL_INFO_DB";

    /**
     * Properties of entity SportTotalInfoDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, entity property name, primary-key flag and column
         * name. The ordinal is the zero-based cursor position that readEntity reads, and it is one
         * less than the bind index, so Id (ordinal 0) binds as parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Timestamp = new Property(1, java.util.Date.class, "timestamp", false, "TIMESTAMP");
        public final static Property Duration = new Property(2, long.class, "duration", false, "DURATION");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Distance = new Property(4, long.class, "distance", false, "DISTANCE");
        public final static Property Source = new Property(5, int.class, "source", false, "SOURCE");
        public final static Property Calories = new Property(6, long.class, "calories", false, "CALORIES");
        public final static Property AverSpeed = new Property(7, float.class, "averSpeed", false, "AVER_SPEED");
        public final static Property AverPace = new Property(8, long.class, "averPace", false, "AVER_PACE");
        public final static Property Hr = new Property(9, int.class, "hr", false, "HR");
        public final static Property Step = new Property(10, long.class, "step", false, "STEP");
        public final static Property HrMax = new Property(11, int.class, "hrMax", false, "HR_MAX");
        public final static Property HrMin = new Property(12, int.class, "hrMin", false, "HR_MIN");
        public final static Property SpeedMax = new Property(13, float.class, "speedMax", false, "SPEED_MAX");
        public final static Property SpeedMin = new Property(14, float.class, "speedMin", false, "SPEED_MIN");
        public final static Property AverStepPace = new Property(15, int.class, "averStepPace", false, "AVER_STEP_PACE");
        public final static Property MaxStepPace = new Property(16, int.class, "maxStepPace", false, "MAX_STEP_PACE");
        public final static Property FastPace = new Property(17, long.class, "fastPace", false, "FAST_PACE");
        public final static Property LimitValue = new Property(18, long.class, "limitValue", false, "LIMIT_VALUE");
        public final static Property Anaerobic = new Property(19, long.class, "anaerobic", false, "ANAEROBIC");
        public final static Property Aerobic = new Property(20, long.class, "aerobic", false, "AEROBIC");
        public final static Property FatBurning = new Property(21, long.class, "fatBurning", false, "FAT_BURNING");
        public final static Property WarmUp = new Property(22, long.class, "warmUp", false, "WARM_UP");
        public final static Property Bt_mac = new Property(23, String.class, "bt_mac", false, "BT_MAC");
        /**
         * Like Timestamp, this Date is stored as an INTEGER of epoch milliseconds, so queries on
         * it compare long values.
         */
        public final static Property SaveTime = new Property(24, java.util.Date.class, "saveTime", false, "SAVE_TIME");
        /**
         * A boolean property stored as an INTEGER holding 1 or 0; see bindValues and readEntity
         * for the conversion.
         */
        public final static Property IsUpload = new Property(25, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property TravelImagePath = new Property(26, String.class, "travelImagePath", false, "TRAVEL_IMAGE_PATH");
        public final static Property UserID = new Property(27, String.class, "userID", false, "USER_ID");
        /**
         * The property name keeps the capitalised spelling "DeviceID", unlike most others, so code
         * that looks the property up by name must use that exact form.
         */
        public final static Property DeviceID = new Property(28, String.class, "DeviceID", false, "DEVICE_ID");
        public final static Property DeviceIotId = new Property(29, String.class, "DeviceIotId", false, "DEVICE_IOT_ID");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity then passes null to each entity.
     */
    private DaoSession daoSession;


    /**
     * Builds a DAO with no session, so entities attached by this instance get a null session.
     */
    public SportTotalInfoDbDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session so attachEntity can hand it to every entity this DAO loads or inserts.
     */
    public SportTotalInfoDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both the table and the index, so with ifNotExists true a second
        // call leaves existing objects in place instead of failing on either statement.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL is set exactly on the columns backed by primitive fields, which bindValues
        // always binds. The nullable columns (id, dates, strings) map to object fields that may be
        // skipped. In the unique index, SQLite treats NULLs as distinct, so two rows with a null
        // TIMESTAMP never collide, while two rows with equal non-null TIMESTAMP, DEVICE_ID and
        // USER_ID make the second insert fail.
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT_TOTAL_INFO_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIMESTAMP\" INTEGER," + // 1: timestamp
                "\"DURATION\" INTEGER NOT NULL ," + // 2: duration
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"DISTANCE\" INTEGER NOT NULL ," + // 4: distance
                "\"SOURCE\" INTEGER NOT NULL ," + // 5: source
                "\"CALORIES\" INTEGER NOT NULL ," + // 6: calories
                "\"AVER_SPEED\" REAL NOT NULL ," + // 7: averSpeed
                "\"AVER_PACE\" INTEGER NOT NULL ," + // 8: averPace
                "\"HR\" INTEGER NOT NULL ," + // 9: hr
                "\"STEP\" INTEGER NOT NULL ," + // 10: step
                "\"HR_MAX\" INTEGER NOT NULL ," + // 11: hrMax
                "\"HR_MIN\" INTEGER NOT NULL ," + // 12: hrMin
                "\"SPEED_MAX\" REAL NOT NULL ," + // 13: speedMax
                "\"SPEED_MIN\" REAL NOT NULL ," + // 14: speedMin
                "\"AVER_STEP_PACE\" INTEGER NOT NULL ," + // 15: averStepPace
                "\"MAX_STEP_PACE\" INTEGER NOT NULL ," + // 16: maxStepPace
                "\"FAST_PACE\" INTEGER NOT NULL ," + // 17: fastPace
                "\"LIMIT_VALUE\" INTEGER NOT NULL ," + // 18: limitValue
                "\"ANAEROBIC\" INTEGER NOT NULL ," + // 19: anaerobic
                "\"AEROBIC\" INTEGER NOT NULL ," + // 20: aerobic
                "\"FAT_BURNING\" INTEGER NOT NULL ," + // 21: fatBurning
                "\"WARM_UP\" INTEGER NOT NULL ," + // 22: warmUp
                "\"BT_MAC\" TEXT," + // 23: bt_mac
                "\"SAVE_TIME\" INTEGER," + // 24: saveTime
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 25: isUpload
                "\"TRAVEL_IMAGE_PATH\" TEXT," + // 26: travelImagePath
                "\"USER_ID\" TEXT," + // 27: userID
                "\"DEVICE_ID\" TEXT," + // 28: DeviceID
                "\"DEVICE_IOT_ID\" TEXT);"); // 29: DeviceIotId
        // 创建唯一索引
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SPORT_TOTAL_INFO_DB_TIMESTAMP_DEVICE_ID_USER_ID" + //
                " ON \"SPORT_TOTAL_INFO_DB\"" + //
                " (\"TIMESTAMP\" ASC,\"DEVICE_ID\" ASC,\"USER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also removes the unique index that createTable built on
        // it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT_TOTAL_INFO_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SportTotalInfoDb entity) {
        // Prepared statements are reused across entities, so resetting every parameter to NULL
        // first means a null field that is skipped below binds NULL, not the value left over from
        // the previous entity.
        stmt.clearBindings();
 
        // When id is null, parameter 1 stays NULL, and the INTEGER PRIMARY KEY AUTOINCREMENT
        // column gets a fresh rowid from SQLite; updateKeyAfterInsert later copies that rowid back
        // into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date timestamp = entity.getTimestamp();
        if (timestamp != null) {
            // Stores the Date as epoch milliseconds; for example, new Date(1000) binds 1000, and
            // readEntity rebuilds the same instant with new Date(1000).
            stmt.bindLong(2, timestamp.getTime());
        }
        // Bind indices are one-based and sit one above the Property ordinal: duration is ordinal 2
        // and binds as parameter 3.
        stmt.bindLong(3, entity.getDuration());
        // The int is widened to long for binding; readEntity narrows it back with getInt.
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getDistance());
        stmt.bindLong(6, entity.getSource());
        stmt.bindLong(7, entity.getCalories());
        // The float is widened to double for the REAL column; readEntity reads it back with
        // getFloat, so the value round-trips at float precision.
        stmt.bindDouble(8, entity.getAverSpeed());
        stmt.bindLong(9, entity.getAverPace());
        stmt.bindLong(10, entity.getHr());
        stmt.bindLong(11, entity.getStep());
        stmt.bindLong(12, entity.getHrMax());
        stmt.bindLong(13, entity.getHrMin());
        stmt.bindDouble(14, entity.getSpeedMax());
        stmt.bindDouble(15, entity.getSpeedMin());
        stmt.bindLong(16, entity.getAverStepPace());
        stmt.bindLong(17, entity.getMaxStepPace());
        stmt.bindLong(18, entity.getFastPace());
        stmt.bindLong(19, entity.getLimitValue());
        stmt.bindLong(20, entity.getAnaerobic());
        stmt.bindLong(21, entity.getAerobic());
        stmt.bindLong(22, entity.getFatBurning());
        stmt.bindLong(23, entity.getWarmUp());
 
        String bt_mac = entity.getBt_mac();
        if (bt_mac != null) {
            stmt.bindString(24, bt_mac);
        }
 
        java.util.Date saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindLong(25, saveTime.getTime());
        }
        // Encodes the boolean as 1 or 0. readEntity treats any non-zero value as true, so a stored
        // 2 would also read back as true.
        stmt.bindLong(26, entity.getIsUpload() ? 1L: 0L);
 
        String travelImagePath = entity.getTravelImagePath();
        if (travelImagePath != null) {
            stmt.bindString(27, travelImagePath);
        }
 
        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(28, userID);
        }
 
        String DeviceID = entity.getDeviceID();
        if (DeviceID != null) {
            stmt.bindString(29, DeviceID);
        }
 
        String DeviceIotId = entity.getDeviceIotId();
        if (DeviceIotId != null) {
            stmt.bindString(30, DeviceIotId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SportTotalInfoDb entity) {
        // Has the same parameter layout as the DatabaseStatement overload, for Android's own
        // SQLiteStatement. The two must bind identical indices or rows will differ depending on
        // which statement type the base class uses.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(2, timestamp.getTime());
        }
        stmt.bindLong(3, entity.getDuration());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getDistance());
        stmt.bindLong(6, entity.getSource());
        stmt.bindLong(7, entity.getCalories());
        stmt.bindDouble(8, entity.getAverSpeed());
        stmt.bindLong(9, entity.getAverPace());
        stmt.bindLong(10, entity.getHr());
        stmt.bindLong(11, entity.getStep());
        stmt.bindLong(12, entity.getHrMax());
        stmt.bindLong(13, entity.getHrMin());
        stmt.bindDouble(14, entity.getSpeedMax());
        stmt.bindDouble(15, entity.getSpeedMin());
        stmt.bindLong(16, entity.getAverStepPace());
        stmt.bindLong(17, entity.getMaxStepPace());
        stmt.bindLong(18, entity.getFastPace());
        stmt.bindLong(19, entity.getLimitValue());
        stmt.bindLong(20, entity.getAnaerobic());
        stmt.bindLong(21, entity.getAerobic());
        stmt.bindLong(22, entity.getFatBurning());
        stmt.bindLong(23, entity.getWarmUp());
 
        String bt_mac = entity.getBt_mac();
        if (bt_mac != null) {
            stmt.bindString(24, bt_mac);
        }
 
        java.util.Date saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindLong(25, saveTime.getTime());
        }
        stmt.bindLong(26, entity.getIsUpload() ? 1L: 0L);
 
        String travelImagePath = entity.getTravelImagePath();
        if (travelImagePath != null) {
            stmt.bindString(27, travelImagePath);
        }
 
        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(28, userID);
        }
 
        String DeviceID = entity.getDeviceID();
        if (DeviceID != null) {
            stmt.bindString(29, DeviceID);
        }
 
        String DeviceIotId = entity.getDeviceIotId();
        if (DeviceIotId != null) {
            stmt.bindString(30, DeviceIotId);
        }
    }

    /**
     * After the base class has attached the entity, this also gives the entity this DAO's session,
     * which is null if the one-argument constructor was used.
     */
    @Override
    protected final void attachEntity(SportTotalInfoDb entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so a row carrying other
        // columns first can still be read; the key is the first of the 30 columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SportTotalInfoDb readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the Property ordinals exactly. Nullable columns become null
        // through isNull checks, while primitive columns read directly; for a NULL these rely on
        // the cursor's own conversion, since the schema forbids NULL there.
        SportTotalInfoDb entity = new SportTotalInfoDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // timestamp
            cursor.getLong(offset + 2), // duration
            cursor.getInt(offset + 3), // type
            cursor.getLong(offset + 4), // distance
            cursor.getInt(offset + 5), // source
            cursor.getLong(offset + 6), // calories
            cursor.getFloat(offset + 7), // averSpeed
            cursor.getLong(offset + 8), // averPace
            cursor.getInt(offset + 9), // hr
            cursor.getLong(offset + 10), // step
            cursor.getInt(offset + 11), // hrMax
            cursor.getInt(offset + 12), // hrMin
            cursor.getFloat(offset + 13), // speedMax
            cursor.getFloat(offset + 14), // speedMin
            cursor.getInt(offset + 15), // averStepPace
            cursor.getInt(offset + 16), // maxStepPace
            cursor.getLong(offset + 17), // fastPace
            cursor.getLong(offset + 18), // limitValue
            cursor.getLong(offset + 19), // anaerobic
            cursor.getLong(offset + 20), // aerobic
            cursor.getLong(offset + 21), // fatBurning
            cursor.getLong(offset + 22), // warmUp
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // bt_mac
            cursor.isNull(offset + 24) ? null : new java.util.Date(cursor.getLong(offset + 24)), // saveTime
            cursor.getShort(offset + 25) != 0, // isUpload
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // travelImagePath
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // userID
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // DeviceID
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29) // DeviceIotId
        );
        // Returns a new, unattached instance; attaching it to the session is left to the base
        // class.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SportTotalInfoDb entity, int offset) {
        // Overwrites every field of an existing instance in place, for example when reloading a
        // cached entity. It uses the same mapping as the constructor path above, so the two must
        // change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimestamp(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setDuration(cursor.getLong(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setDistance(cursor.getLong(offset + 4));
        entity.setSource(cursor.getInt(offset + 5));
        entity.setCalories(cursor.getLong(offset + 6));
        entity.setAverSpeed(cursor.getFloat(offset + 7));
        entity.setAverPace(cursor.getLong(offset + 8));
        entity.setHr(cursor.getInt(offset + 9));
        entity.setStep(cursor.getLong(offset + 10));
        entity.setHrMax(cursor.getInt(offset + 11));
        entity.setHrMin(cursor.getInt(offset + 12));
        entity.setSpeedMax(cursor.getFloat(offset + 13));
        entity.setSpeedMin(cursor.getFloat(offset + 14));
        entity.setAverStepPace(cursor.getInt(offset + 15));
        entity.setMaxStepPace(cursor.getInt(offset + 16));
        entity.setFastPace(cursor.getLong(offset + 17));
        entity.setLimitValue(cursor.getLong(offset + 18));
        entity.setAnaerobic(cursor.getLong(offset + 19));
        entity.setAerobic(cursor.getLong(offset + 20));
        entity.setFatBurning(cursor.getLong(offset + 21));
        entity.setWarmUp(cursor.getLong(offset + 22));
        entity.setBt_mac(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSaveTime(cursor.isNull(offset + 24) ? null : new java.util.Date(cursor.getLong(offset + 24)));
        // Reads IS_UPLOAD as a short and treats any non-zero value as true, matching the 1/0 that
        // bindValues writes.
        entity.setIsUpload(cursor.getShort(offset + 25) != 0);
        entity.setTravelImagePath(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setUserID(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setDeviceID(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setDeviceIotId(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SportTotalInfoDb entity, long rowId) {
        // Since _id is an INTEGER PRIMARY KEY, the rowId returned by the insert is the row's _id.
        // Storing it lets a later update or delete of the same instance find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SportTotalInfoDb entity) {
        // Returns null both for a null entity and for an entity not yet inserted, so callers
        // cannot tell those two cases apart from the result.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SportTotalInfoDb entity) {
        // Expects a non-null entity, unlike getKey. A false result means the entity has no id yet,
        // so the next insert will obtain one from SQLite.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to run UPDATE statements for this entity type;
        // those statements bind every column through bindValues.
        return true;
    }
    
}
