/*
 * Maps DevFaultInfoDb objects to rows of DEV_FAULT_INFO_DB and back, over nine columns, most of
 * them nullable strings. Here the time column sits at ordinal 7 near the end, unlike in the
 * alcohol tables, so bind index 8 and cursor offset + 7 must be kept in step with Properties
 * whenever columns move. DaoMaster calls the static table methods; the base DAO calls the rest
 * during insert, load and update.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.userdb.DevFaultInfoDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEV_FAULT_INFO_DB".
 */
public class DevFaultInfoDbDao extends AbstractDao<DevFaultInfoDb, Long> {

    public static final String TABLENAME = "DEV_FAULT_INFO_DB";

    /**
     * Properties of entity DevFaultInfoDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is bind index 1 and cursor offset + 0. This is the only property flagged as
         * the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Sn = new Property(1, String.class, "sn", false, "SN");
        public final static Property DeviceId = new Property(2, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property DeviceType = new Property(3, String.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property Version = new Property(4, String.class, "version", false, "VERSION");
        /**
         * The only int field, so FAULT_CODE is NOT NULL; a code of 0 is stored as 0, not as NULL.
         */
        public final static Property FaultCode = new Property(5, int.class, "faultCode", false, "FAULT_CODE");
        public final static Property Mac = new Property(6, String.class, "mac", false, "MAC");
        /**
         * Stored as INTEGER milliseconds. Its ordinal is 7, so it binds at index 8.
         */
        public final static Property Time = new Property(7, java.util.Date.class, "time", false, "TIME");
        public final static Property IsUpload = new Property(8, boolean.class, "isUpload", false, "IS_UPLOAD");
    }

    public DevFaultInfoDbDao(DaoConfig config) {
        super(config);
    }

    public DevFaultInfoDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The string and time columns are nullable, while FAULT_CODE and IS_UPLOAD are NOT NULL
        // because their fields are primitive.
        db.execSQL("CREATE TABLE " + constraint + "\"DEV_FAULT_INFO_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SN\" TEXT," + // 1: sn
                "\"DEVICE_ID\" TEXT," + // 2: deviceId
                "\"DEVICE_TYPE\" TEXT," + // 3: deviceType
                "\"VERSION\" TEXT," + // 4: version
                "\"FAULT_CODE\" INTEGER NOT NULL ," + // 5: faultCode
                "\"MAC\" TEXT," + // 6: mac
                "\"TIME\" INTEGER," + // 7: time
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 8: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEV_FAULT_INFO_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DevFaultInfoDb entity) {
        // When the statement is reused, clearing is what turns every skipped null string or time
        // into SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Left unbound when null, so SQLite assigns the id.
            stmt.bindLong(1, id);
        }

        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(2, sn);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }

        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(4, deviceType);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(5, version);
        }
        // Always bound, even when zero.
        stmt.bindLong(6, entity.getFaultCode());

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(7, mac);
        }

        java.util.Date time = entity.getTime();
        if (time != null) {
            // Bound as epoch milliseconds at index 8; a Date of 60000 ms writes 60000.
            stmt.bindLong(8, time.getTime());
        }
        stmt.bindLong(9, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DevFaultInfoDb entity) {
        // Same binding for SQLiteStatement; it must match the other overload index for index.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(2, sn);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }

        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(4, deviceType);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(5, version);
        }
        stmt.bindLong(6, entity.getFaultCode());

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(7, mac);
        }

        java.util.Date time = entity.getTime();
        if (time != null) {
            stmt.bindLong(8, time.getTime());
        }
        stmt.bindLong(9, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's slice of the cursor; a NULL there
        // yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DevFaultInfoDb readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinals 0 to 8. A NULL time yields a null Date rather than
        // Date(0), and isUpload is true for any nonzero value.
        DevFaultInfoDb entity = new DevFaultInfoDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sn
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // version
            cursor.getInt(offset + 5), // faultCode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mac
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // time
            cursor.getShort(offset + 8) != 0 // isUpload
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DevFaultInfoDb entity, int offset) {
        // Overwrites every field of the existing object, id included, using the same columns as
        // the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSn(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVersion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFaultCode(cursor.getInt(offset + 5));
        entity.setMac(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTime(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setIsUpload(cursor.getShort(offset + 8) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(DevFaultInfoDb entity, long rowId) {
        // Copies the row id SQLite assigned into the entity so later updates and deletes target
        // that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DevFaultInfoDb entity) {
        // Tolerates null: a null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DevFaultInfoDb entity) {
        // Requires a non-null entity; a null id marks an entity that has not been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the base class to update and refresh these entities.
        return true;
    }

}
