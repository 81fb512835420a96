/*
 * Maps DevEnvironmentalAlcoholDb objects to rows of DEV_ENVIRONMENTAL_ALCOHOL_DB and back, over
 * eight columns. Properties ordinal n is used as bind index n + 1 and as cursor column offset + n.
 * DaoMaster calls the static table methods. The base DAO calls bindValues on insert and update,
 * readEntity on load, and updateKeyAfterInsert once SQLite has assigned the row id.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.cemhealthdb.DevEnvironmentalAlcoholDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEV_ENVIRONMENTAL_ALCOHOL_DB".
 */
public class DevEnvironmentalAlcoholDbDao extends AbstractDao<DevEnvironmentalAlcoholDb, Long> {

    public static final String TABLENAME = "DEV_ENVIRONMENTAL_ALCOHOL_DB";

    /**
     * Properties of entity DevEnvironmentalAlcoholDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Stored as nullable INTEGER milliseconds from Date.getTime().
         */
        public final static Property Time = new Property(1, java.util.Date.class, "time", false, "TIME");
        /**
         * Unlike the float reading in DevAlcoholInfoDbDao, this value stays a double end to end:
         * it is bound with bindDouble and read with getDouble, so no narrowing occurs.
         */
        public final static Property AlcoholValue = new Property(2, double.class, "alcoholValue", false, "ALCOHOL_VALUE");
        public final static Property Mac = new Property(3, String.class, "mac", false, "MAC");
        /**
         * Stored as 1 or 0.
         */
        public final static Property IsUpload = new Property(4, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property UserID = new Property(5, String.class, "userID", false, "USER_ID");
        public final static Property DeviceID = new Property(6, String.class, "DeviceID", false, "DEVICE_ID");
        public final static Property DeviceIotId = new Property(7, String.class, "DeviceIotId", false, "DEVICE_IOT_ID");
    }

    public DevEnvironmentalAlcoholDbDao(DaoConfig config) {
        super(config);
    }

    public DevEnvironmentalAlcoholDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ALCOHOL_VALUE and IS_UPLOAD carry NOT NULL, matching the two primitive fields; the
        // time and string columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DEV_ENVIRONMENTAL_ALCOHOL_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME\" INTEGER," + // 1: time
                "\"ALCOHOL_VALUE\" REAL NOT NULL ," + // 2: alcoholValue
                "\"MAC\" TEXT," + // 3: mac
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 4: isUpload
                "\"USER_ID\" TEXT," + // 5: userID
                "\"DEVICE_ID\" TEXT," + // 6: DeviceID
                "\"DEVICE_IOT_ID\" TEXT);"); // 7: DeviceIotId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEV_ENVIRONMENTAL_ALCOHOL_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DevEnvironmentalAlcoholDb entity) {
        // Resets every parameter to NULL so that fields skipped for being null do not inherit
        // values bound for the previous row.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Leaving the id unbound on a new entity lets SQLite assign the row id.
            stmt.bindLong(1, id);
        }

        java.util.Date time = entity.getTime();
        if (time != null) {
            stmt.bindLong(2, time.getTime());
        }
        stmt.bindDouble(3, entity.getAlcoholValue());

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(4, mac);
        }
        // Writes true as 1 and false as 0.
        stmt.bindLong(5, entity.getIsUpload() ? 1L: 0L);

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(6, userID);
        }

        String DeviceID = entity.getDeviceID();
        if (DeviceID != null) {
            stmt.bindString(7, DeviceID);
        }

        String DeviceIotId = entity.getDeviceIotId();
        if (DeviceIotId != null) {
            stmt.bindString(8, DeviceIotId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DevEnvironmentalAlcoholDb entity) {
        // Mirrors the DatabaseStatement overload for the Android statement type; the indexes must
        // stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        java.util.Date time = entity.getTime();
        if (time != null) {
            stmt.bindLong(2, time.getTime());
        }
        stmt.bindDouble(3, entity.getAlcoholValue());

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(4, mac);
        }
        stmt.bindLong(5, entity.getIsUpload() ? 1L: 0L);

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(6, userID);
        }

        String DeviceID = entity.getDeviceID();
        if (DeviceID != null) {
            stmt.bindString(7, DeviceID);
        }

        String DeviceIotId = entity.getDeviceIotId();
        if (DeviceIotId != null) {
            stmt.bindString(8, DeviceIotId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset + 0 holds _id; null means the row has no key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DevEnvironmentalAlcoholDb readEntity(Cursor cursor, int offset) {
        // Arguments follow property ordinals 0 to 7. Nullable columns map SQL NULL to Java null,
        // and isUpload is true for any nonzero stored value.
        DevEnvironmentalAlcoholDb entity = new DevEnvironmentalAlcoholDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // time
            cursor.getDouble(offset + 2), // alcoholValue
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mac
            cursor.getShort(offset + 4) != 0, // isUpload
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userID
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // DeviceID
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // DeviceIotId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DevEnvironmentalAlcoholDb entity, int offset) {
        // Overwrites every field of the given object from the same columns, the id included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setAlcoholValue(cursor.getDouble(offset + 2));
        entity.setMac(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsUpload(cursor.getShort(offset + 4) != 0);
        entity.setUserID(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeviceID(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeviceIotId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(DevEnvironmentalAlcoholDb entity, long rowId) {
        // Stores the assigned row id in the entity and returns it as the key. For example, rowId
        // 42 makes getId() return 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DevEnvironmentalAlcoholDb entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DevEnvironmentalAlcoholDb entity) {
        // Requires a non-null entity. A missing id means the object has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Enables update and refresh for this entity type.
        return true;
    }

}
