/*
 * Maps MainTotalInfoDb objects to rows of the SQLite table MAIN_TOTAL_INFO_DB through greenDAO's
 * AbstractDao, keyed by a Long row id. Each row holds several time and value pairs, a few
 * counters, an upload flag and three text fields. The static createTable and dropTable methods
 * manage the schema. The bindValues overloads write an entity into a prepared insert or update
 * statement, and the readKey and readEntity methods rebuild keys and entities from a cursor. One
 * column order is shared by the Properties ordinals, the CREATE statement, the 1-based bind
 * indexes and the 0-based cursor offsets, so any column change has to be made in all four places
 * together.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.cemhealthdb.MainTotalInfoDb;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MAIN_TOTAL_INFO_DB".
 */
public class MainTotalInfoDbDao extends AbstractDao<MainTotalInfoDb, Long> {

    /**
     * createTable and dropTable spell the table name as a literal rather than using this constant,
     * so a rename must update all three.
     */
    public static final String TABLENAME = "MAIN_TOTAL_INFO_DB";

    /**
     * Properties of entity MainTotalInfoDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its column position. The cursor methods read a
         * column at offset plus that number, and the bind methods use that number plus one. Id is
         * the primary key and maps to the column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Date properties are stored as INTEGER milliseconds from Date.getTime() and rebuilt with
         * new Date(long) when read.
         */
        public final static Property SportTime = new Property(1, java.util.Date.class, "sportTime", false, "SPORT_TIME");
        public final static Property Steps = new Property(2, long.class, "steps", false, "STEPS");
        public final static Property Calories = new Property(3, long.class, "calories", false, "CALORIES");
        public final static Property Distance = new Property(4, long.class, "distance", false, "DISTANCE");
        public final static Property AlcoholTime = new Property(5, java.util.Date.class, "alcoholTime", false, "ALCOHOL_TIME");
        public final static Property AlcoholValue = new Property(6, float.class, "alcoholValue", false, "ALCOHOL_VALUE");
        public final static Property Pressure_pa = new Property(7, long.class, "pressure_pa", false, "PRESSURE_PA");
        public final static Property Test_type = new Property(8, int.class, "test_type", false, "TEST_TYPE");
        public final static Property TempTime = new Property(9, java.util.Date.class, "tempTime", false, "TEMP_TIME");
        public final static Property TempValue = new Property(10, float.class, "tempValue", false, "TEMP_VALUE");
        public final static Property HrTime = new Property(11, java.util.Date.class, "hrTime", false, "HR_TIME");
        public final static Property HrValue = new Property(12, int.class, "hrValue", false, "HR_VALUE");
        public final static Property PressureTime = new Property(13, java.util.Date.class, "pressureTime", false, "PRESSURE_TIME");
        public final static Property PressureValue = new Property(14, int.class, "pressureValue", false, "PRESSURE_VALUE");
        public final static Property SpoTime = new Property(15, java.util.Date.class, "spoTime", false, "SPO_TIME");
        public final static Property SpoValue = new Property(16, int.class, "spoValue", false, "SPO_VALUE");
        public final static Property SleepTime = new Property(17, java.util.Date.class, "sleepTime", false, "SLEEP_TIME");
        public final static Property SleepValue = new Property(18, int.class, "sleepValue", false, "SLEEP_VALUE");
        public final static Property UpdataTime = new Property(19, java.util.Date.class, "updataTime", false, "UPDATA_TIME");
        public final static Property Mac = new Property(20, String.class, "mac", false, "MAC");
        public final static Property EnvAlcohol = new Property(21, float.class, "envAlcohol", false, "ENV_ALCOHOL");
        public final static Property EnvAlcoholTime = new Property(22, java.util.Date.class, "envAlcoholTime", false, "ENV_ALCOHOL_TIME");
        /**
         * The boolean is stored as INTEGER 1 or 0, since SQLite has no boolean column type.
         */
        public final static Property IsUpload = new Property(23, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property UserID = new Property(24, String.class, "userID", false, "USER_ID");
        public final static Property DeviceID = new Property(25, String.class, "DeviceID", false, "DEVICE_ID");
    }


    /**
     * This constructor passes only the configuration to AbstractDao, with no session.
     */
    public MainTotalInfoDbDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This constructor also hands the DaoSession to AbstractDao, which keeps it alongside the
     * configuration.
     */
    public MainTotalInfoDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for both the table and the index, so when ifNotExists is true, a
        // repeated call on an existing schema succeeds instead of throwing. For example, true
        // gives "CREATE TABLE IF NOT EXISTS ..." and "CREATE UNIQUE INDEX IF NOT EXISTS ...".
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns backed by object types (Date, String and the Long id) are nullable, and columns
        // backed by primitives are NOT NULL; the bind and read methods rely on this split. An
        // INTEGER PRIMARY KEY with AUTOINCREMENT lets SQLite assign ids that are never reused.
        db.execSQL("CREATE TABLE " + constraint + "\"MAIN_TOTAL_INFO_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SPORT_TIME\" INTEGER," + // 1: sportTime
                "\"STEPS\" INTEGER NOT NULL ," + // 2: steps
                "\"CALORIES\" INTEGER NOT NULL ," + // 3: calories
                "\"DISTANCE\" INTEGER NOT NULL ," + // 4: distance
                "\"ALCOHOL_TIME\" INTEGER," + // 5: alcoholTime
                "\"ALCOHOL_VALUE\" REAL NOT NULL ," + // 6: alcoholValue
                "\"PRESSURE_PA\" INTEGER NOT NULL ," + // 7: pressure_pa
                "\"TEST_TYPE\" INTEGER NOT NULL ," + // 8: test_type
                "\"TEMP_TIME\" INTEGER," + // 9: tempTime
                "\"TEMP_VALUE\" REAL NOT NULL ," + // 10: tempValue
                "\"HR_TIME\" INTEGER," + // 11: hrTime
                "\"HR_VALUE\" INTEGER NOT NULL ," + // 12: hrValue
                "\"PRESSURE_TIME\" INTEGER," + // 13: pressureTime
                "\"PRESSURE_VALUE\" INTEGER NOT NULL ," + // 14: pressureValue
                "\"SPO_TIME\" INTEGER," + // 15: spoTime
                "\"SPO_VALUE\" INTEGER NOT NULL ," + // 16: spoValue
                "\"SLEEP_TIME\" INTEGER," + // 17: sleepTime
                "\"SLEEP_VALUE\" INTEGER NOT NULL ," + // 18: sleepValue
                "\"UPDATA_TIME\" INTEGER," + // 19: updataTime
                "\"MAC\" TEXT," + // 20: mac
                "\"ENV_ALCOHOL\" REAL NOT NULL ," + // 21: envAlcohol
                "\"ENV_ALCOHOL_TIME\" INTEGER," + // 22: envAlcoholTime
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 23: isUpload
                "\"USER_ID\" TEXT," + // 24: userID
                "\"DEVICE_ID\" TEXT);"); // 25: DeviceID
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_MAIN_TOTAL_INFO_DB_USER_ID" +
                " ON \"MAIN_TOTAL_INFO_DB\"" +
                " (\"USER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, the statement becomes "DROP TABLE IF EXISTS ...", so dropping a
        // table that is not there does not fail. When it is false, SQLite raises an error for a
        // missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAIN_TOTAL_INFO_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MainTotalInfoDb entity) {
        // Statements are reused across entities, and a null field below is simply left unbound.
        // Clearing first resets every parameter to NULL; without this, a null field would silently
        // inherit the previous entity's value at that index.
        stmt.clearBindings();
 
        // When the id is null, parameter 1 stays NULL, and on insert SQLite generates a new id for
        // the INTEGER PRIMARY KEY column. That id later comes back through updateKeyAfterInsert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date sportTime = entity.getSportTime();
        if (sportTime != null) {
            // A null Date leaves its column NULL, and readEntity turns that back into null.
            // Otherwise the value is epoch milliseconds.
            stmt.bindLong(2, sportTime.getTime());
        }
        // Primitive fields are always bound because their columns are NOT NULL. Each bind index is
        // the property ordinal plus one: Steps has ordinal 2 and binds at index 3.
        stmt.bindLong(3, entity.getSteps());
        stmt.bindLong(4, entity.getCalories());
        stmt.bindLong(5, entity.getDistance());
 
        java.util.Date alcoholTime = entity.getAlcoholTime();
        if (alcoholTime != null) {
            stmt.bindLong(6, alcoholTime.getTime());
        }
        // The float is widened to double for binding. Reading it back with getFloat narrows it
        // again, so the value returns as the same float.
        stmt.bindDouble(7, entity.getAlcoholValue());
        stmt.bindLong(8, entity.getPressure_pa());
        stmt.bindLong(9, entity.getTest_type());
 
        java.util.Date tempTime = entity.getTempTime();
        if (tempTime != null) {
            stmt.bindLong(10, tempTime.getTime());
        }
        stmt.bindDouble(11, entity.getTempValue());
 
        java.util.Date hrTime = entity.getHrTime();
        if (hrTime != null) {
            stmt.bindLong(12, hrTime.getTime());
        }
        stmt.bindLong(13, entity.getHrValue());
 
        java.util.Date pressureTime = entity.getPressureTime();
        if (pressureTime != null) {
            stmt.bindLong(14, pressureTime.getTime());
        }
        stmt.bindLong(15, entity.getPressureValue());
 
        java.util.Date spoTime = entity.getSpoTime();
        if (spoTime != null) {
            stmt.bindLong(16, spoTime.getTime());
        }
        stmt.bindLong(17, entity.getSpoValue());
 
        java.util.Date sleepTime = entity.getSleepTime();
        if (sleepTime != null) {
            stmt.bindLong(18, sleepTime.getTime());
        }
        stmt.bindLong(19, entity.getSleepValue());
 
        java.util.Date updataTime = entity.getUpdataTime();
        if (updataTime != null) {
            stmt.bindLong(20, updataTime.getTime());
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(21, mac);
        }
        stmt.bindDouble(22, entity.getEnvAlcohol());
 
        java.util.Date envAlcoholTime = entity.getEnvAlcoholTime();
        if (envAlcoholTime != null) {
            stmt.bindLong(23, envAlcoholTime.getTime());
        }
        // true is stored as 1 and false as 0; readEntity treats any nonzero value as true.
        stmt.bindLong(24, entity.getIsUpload() ? 1L: 0L);
 
        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(25, userID);
        }
 
        String DeviceID = entity.getDeviceID();
        if (DeviceID != null) {
            stmt.bindString(26, DeviceID);
        }
    }

    /**
     * This overload does exactly the same binding for Android's SQLiteStatement. Any change to the
     * index order or the null handling must be copied into both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MainTotalInfoDb entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date sportTime = entity.getSportTime();
        if (sportTime != null) {
            stmt.bindLong(2, sportTime.getTime());
        }
        stmt.bindLong(3, entity.getSteps());
        stmt.bindLong(4, entity.getCalories());
        stmt.bindLong(5, entity.getDistance());
 
        java.util.Date alcoholTime = entity.getAlcoholTime();
        if (alcoholTime != null) {
            stmt.bindLong(6, alcoholTime.getTime());
        }
        stmt.bindDouble(7, entity.getAlcoholValue());
        stmt.bindLong(8, entity.getPressure_pa());
        stmt.bindLong(9, entity.getTest_type());
 
        java.util.Date tempTime = entity.getTempTime();
        if (tempTime != null) {
            stmt.bindLong(10, tempTime.getTime());
        }
        stmt.bindDouble(11, entity.getTempValue());
 
        java.util.Date hrTime = entity.getHrTime();
        if (hrTime != null) {
            stmt.bindLong(12, hrTime.getTime());
        }
        stmt.bindLong(13, entity.getHrValue());
 
        java.util.Date pressureTime = entity.getPressureTime();
        if (pressureTime != null) {
            stmt.bindLong(14, pressureTime.getTime());
        }
        stmt.bindLong(15, entity.getPressureValue());
 
        java.util.Date spoTime = entity.getSpoTime();
        if (spoTime != null) {
            stmt.bindLong(16, spoTime.getTime());
        }
        stmt.bindLong(17, entity.getSpoValue());
 
        java.util.Date sleepTime = entity.getSleepTime();
        if (sleepTime != null) {
            stmt.bindLong(18, sleepTime.getTime());
        }
        stmt.bindLong(19, entity.getSleepValue());
 
        java.util.Date updataTime = entity.getUpdataTime();
        if (updataTime != null) {
            stmt.bindLong(20, updataTime.getTime());
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(21, mac);
        }
        stmt.bindDouble(22, entity.getEnvAlcohol());
 
        java.util.Date envAlcoholTime = entity.getEnvAlcoholTime();
        if (envAlcoholTime != null) {
            stmt.bindLong(23, envAlcoholTime.getTime());
        }
        stmt.bindLong(24, entity.getIsUpload() ? 1L: 0L);
 
        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(25, userID);
        }
 
        String DeviceID = entity.getDeviceID();
        if (DeviceID != null) {
            stmt.bindString(26, DeviceID);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block in the cursor row. A NULL value gives
        // a null key rather than 0, which getLong alone would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MainTotalInfoDb readEntity(Cursor cursor, int offset) {
        // The offset lets this entity's columns begin partway through a wider row, for example one
        // that also holds other columns. Each field is read at offset plus its ordinal. With
        // offset 0, steps comes from column 2; with offset 5, it comes from column 7. Nullable
        // columns are checked with isNull first, so NULL becomes null instead of 0 or an empty
        // value.
        MainTotalInfoDb entity = new MainTotalInfoDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // sportTime
            cursor.getLong(offset + 2), // steps
            cursor.getLong(offset + 3), // calories
            cursor.getLong(offset + 4), // distance
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // alcoholTime
            cursor.getFloat(offset + 6), // alcoholValue
            cursor.getLong(offset + 7), // pressure_pa
            cursor.getInt(offset + 8), // test_type
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // tempTime
            cursor.getFloat(offset + 10), // tempValue
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)), // hrTime
            cursor.getInt(offset + 12), // hrValue
            cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)), // pressureTime
            cursor.getInt(offset + 14), // pressureValue
            cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)), // spoTime
            cursor.getInt(offset + 16), // spoValue
            cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)), // sleepTime
            cursor.getInt(offset + 18), // sleepValue
            cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)), // updataTime
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // mac
            cursor.getFloat(offset + 21), // envAlcohol
            cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)), // envAlcoholTime
            cursor.getShort(offset + 23) != 0, // isUpload
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // userID
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // DeviceID
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MainTotalInfoDb entity, int offset) {
        // This fills an existing entity in place instead of constructing a new one. It uses the
        // same column mapping as the constructor call above, so the two must be kept in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSportTime(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setSteps(cursor.getLong(offset + 2));
        entity.setCalories(cursor.getLong(offset + 3));
        entity.setDistance(cursor.getLong(offset + 4));
        entity.setAlcoholTime(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setAlcoholValue(cursor.getFloat(offset + 6));
        entity.setPressure_pa(cursor.getLong(offset + 7));
        entity.setTest_type(cursor.getInt(offset + 8));
        entity.setTempTime(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setTempValue(cursor.getFloat(offset + 10));
        entity.setHrTime(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setHrValue(cursor.getInt(offset + 12));
        entity.setPressureTime(cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)));
        entity.setPressureValue(cursor.getInt(offset + 14));
        entity.setSpoTime(cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)));
        entity.setSpoValue(cursor.getInt(offset + 16));
        entity.setSleepTime(cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)));
        entity.setSleepValue(cursor.getInt(offset + 18));
        entity.setUpdataTime(cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)));
        entity.setMac(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setEnvAlcohol(cursor.getFloat(offset + 21));
        entity.setEnvAlcoholTime(cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)));
        // The flag is read as a short and compared with zero, which matches the 1 or 0 that
        // bindValues stores.
        entity.setIsUpload(cursor.getShort(offset + 23) != 0);
        entity.setUserID(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setDeviceID(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MainTotalInfoDb entity, long rowId) {
        // The rowId SQLite produced for the insert is written into the entity, so later updates
        // and deletes through this DAO address the same row. It is also returned as the entity's
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MainTotalInfoDb entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MainTotalInfoDb entity) {
        // This is true once an id is present, either set by the caller or filled in by
        // updateKeyAfterInsert after an insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be updated in place
        // through their key.
        return true;
    }
    
}
