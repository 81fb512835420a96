/*
 * Maps DevTempInfoDb objects to rows of the DEV_TEMP_INFO_DB SQLite table through greenDAO's
 * AbstractDao, keyed by a Long row id. createTable and dropTable manage the schema. The base class
 * calls bindValues to fill insert and update statements, readEntity and readKey to turn cursor
 * rows back into objects, and updateKeyAfterInsert to copy the generated row id into a new entity.
 * The Properties ordinals, the column order in createTable, the bind positions (ordinal plus one)
 * and the cursor offsets (offset plus ordinal) all describe the same ten columns, so a column that
 * is added or moved must change in all four places together.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.cemhealthdb.DevTempInfoDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEV_TEMP_INFO_DB".
 */
public class DevTempInfoDbDao extends AbstractDao<DevTempInfoDb, Long> {

    /**
     * Must equal the quoted table name written into the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "DEV_TEMP_INFO_DB";

    /**
     * Properties of entity DevTempInfoDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, property name, primary-key flag and column
         * name. The ordinal fixes the column index read in readEntity and, plus one, the bind
         * position in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Stored as an INTEGER of epoch milliseconds, so a Date of 1000 ms is written as 1000 and
         * read back as new Date(1000).
         */
        public final static Property Time = new Property(1, java.util.Date.class, "time", false, "TIME");
        public final static Property Temp = new Property(2, double.class, "temp", false, "TEMP");
        public final static Property Hr = new Property(3, int.class, "hr", false, "HR");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property Mac = new Property(5, String.class, "mac", false, "MAC");
        public final static Property IsUpload = new Property(6, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property UserID = new Property(7, String.class, "userID", false, "USER_ID");
        public final static Property DeviceID = new Property(8, String.class, "DeviceID", false, "DEVICE_ID");
        public final static Property DeviceIotId = new Property(9, String.class, "DeviceIotId", false, "DEVICE_IOT_ID");
    }

    public DevTempInfoDbDao(DaoConfig config) {
        super(config);
    }

    public DevTempInfoDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // "IF NOT EXISTS " lets the schema be created again on an existing database without an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEV_TEMP_INFO_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME\" INTEGER," + // 1: time
                "\"TEMP\" REAL NOT NULL ," + // 2: temp
                "\"HR\" INTEGER NOT NULL ," + // 3: hr
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"MAC\" TEXT," + // 5: mac
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 6: isUpload
                "\"USER_ID\" TEXT," + // 7: userID
                "\"DEVICE_ID\" TEXT," + // 8: DeviceID
                "\"DEVICE_IOT_ID\" TEXT);"); // 9: DeviceIotId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEV_TEMP_INFO_DB\"";
        db.execSQL(sql);
    }

    /**
     * Statement parameters are 1-based while Property ordinals are 0-based, so column ordinal n
     * binds at position n + 1. clearBindings comes first so that a reused statement does not keep
     * the previous entity's values in slots this entity leaves unbound. Nullable fields that are
     * null are skipped and so go in as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DevTempInfoDb entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so the AUTOINCREMENT column assigns a fresh row id; an id that
        // is set is written explicitly.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        java.util.Date time = entity.getTime();
        if (time != null) {
            stmt.bindLong(2, time.getTime());
        }
        // Primitive fields are always bound, matching the NOT NULL columns in createTable.
        stmt.bindDouble(3, entity.getTemp());
        stmt.bindLong(4, entity.getHr());
        stmt.bindLong(5, entity.getType());

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(6, mac);
        }
        // true becomes 1L and false becomes 0L; readEntity reverses this with getShort != 0.
        stmt.bindLong(7, entity.getIsUpload() ? 1L: 0L);

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(8, userID);
        }

        String DeviceID = entity.getDeviceID();
        if (DeviceID != null) {
            stmt.bindString(9, DeviceID);
        }

        String DeviceIotId = entity.getDeviceIotId();
        if (DeviceIotId != null) {
            stmt.bindString(10, DeviceIotId);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; the two must
     * stay identical or rows would differ by statement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DevTempInfoDb entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        java.util.Date time = entity.getTime();
        if (time != null) {
            stmt.bindLong(2, time.getTime());
        }
        stmt.bindDouble(3, entity.getTemp());
        stmt.bindLong(4, entity.getHr());
        stmt.bindLong(5, entity.getType());

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(6, mac);
        }
        stmt.bindLong(7, entity.getIsUpload() ? 1L: 0L);

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(8, userID);
        }

        String DeviceID = entity.getDeviceID();
        if (DeviceID != null) {
            stmt.bindString(9, DeviceID);
        }

        String DeviceIotId = entity.getDeviceIotId();
        if (DeviceIotId != null) {
            stmt.bindString(10, DeviceIotId);
        }
    }

    /**
     * Reads only the id column. offset is where this entity's columns start in the cursor, and it
     * is not zero when the row also carries other columns.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from columns offset through offset + 9; with offset 3, id is read from
     * column 3, time from 4 and isUpload from 9. Nullable columns are checked with isNull so that
     * NULL becomes Java null, while NOT NULL primitive columns are read directly.
     */
    @Override
    public DevTempInfoDb readEntity(Cursor cursor, int offset) {
        DevTempInfoDb entity = new DevTempInfoDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // time
            cursor.getDouble(offset + 2), // temp
            cursor.getInt(offset + 3), // hr
            cursor.getInt(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mac
            cursor.getShort(offset + 6) != 0, // isUpload
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userID
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // DeviceID
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // DeviceIotId
        );
        return entity;
    }

    /**
     * Fills an existing entity in place with the same column mapping as the constructor-based
     * readEntity, so both must change together.
     */
    @Override
    public void readEntity(Cursor cursor, DevTempInfoDb entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setTemp(cursor.getDouble(offset + 2));
        entity.setHr(cursor.getInt(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setMac(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsUpload(cursor.getShort(offset + 6) != 0);
        entity.setUserID(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDeviceID(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDeviceIotId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }

    /**
     * Copies the SQLite row id of a fresh insert into the entity, so later updates and deletes
     * find the row by its key.
     */
    @Override
    protected final Long updateKeyAfterInsert(DevTempInfoDb entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DevTempInfoDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * An entity with a null id counts as having no key yet.
     */
    @Override
    public boolean hasKey(DevTempInfoDb entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells the base class that entities of this type may be updated.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
