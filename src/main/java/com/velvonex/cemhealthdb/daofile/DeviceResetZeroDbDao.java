/*
 * Maps DeviceResetZeroDb objects to the DEVICE_RESET_ZERO_DB table through greenDAO's AbstractDao,
 * keyed by the String sn rather than by a generated row id. The base class uses bindValues for
 * writes and readEntity and readKey for reads. The five columns keep one order in Properties,
 * createTable, the bind positions (ordinal plus one) and the cursor offsets. Because the key comes
 * from the entity itself, nothing is copied back after an insert.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.userdb.DeviceResetZeroDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEVICE_RESET_ZERO_DB".
 */
public class DeviceResetZeroDbDao extends AbstractDao<DeviceResetZeroDb, String> {

    public static final String TABLENAME = "DEVICE_RESET_ZERO_DB";

    /**
     * Properties of entity DeviceResetZeroDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key is the sn text, so two entities with the same sn name the same row.
         */
        public final static Property Sn = new Property(0, String.class, "sn", true, "SN");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property DeviceId = new Property(2, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property LastResetZeroTime = new Property(3, long.class, "lastResetZeroTime", false, "LAST_RESET_ZERO_TIME");
        public final static Property SurplusDuration = new Property(4, int.class, "surplusDuration", false, "SURPLUS_DURATION");
    }

    public DeviceResetZeroDbDao(DaoConfig config) {
        super(config);
    }

    public DeviceResetZeroDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SN is TEXT PRIMARY KEY NOT NULL, so an entity must carry an sn before it is written. The
        // long and int fields map to NOT NULL INTEGER columns.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_RESET_ZERO_DB\" (" +
                "\"SN\" TEXT PRIMARY KEY NOT NULL ," + // 0: sn
                "\"USER_ID\" TEXT," + // 1: userId
                "\"DEVICE_ID\" TEXT," + // 2: deviceId
                "\"LAST_RESET_ZERO_TIME\" INTEGER NOT NULL ," + // 3: lastResetZeroTime
                "\"SURPLUS_DURATION\" INTEGER NOT NULL );"); // 4: surplusDuration
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_RESET_ZERO_DB\"";
        db.execSQL(sql);
    }

    /**
     * After clearBindings, a null sn, userId or deviceId is skipped and so is written as NULL; for
     * sn, the NOT NULL primary key then rejects the row. lastResetZeroTime and surplusDuration are
     * always bound, at positions 4 and 5.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceResetZeroDb entity) {
        stmt.clearBindings();

        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(1, sn);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }
        stmt.bindLong(4, entity.getLastResetZeroTime());
        stmt.bindLong(5, entity.getSurplusDuration());
    }

    /**
     * Same bindings as the DatabaseStatement overload; the two must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceResetZeroDb entity) {
        stmt.clearBindings();

        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(1, sn);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }
        stmt.bindLong(4, entity.getLastResetZeroTime());
        stmt.bindLong(5, entity.getSurplusDuration());
    }

    /**
     * Returns the sn text from the entity's first column, or null when that column is NULL.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * Columns offset + 0 to offset + 4 feed the constructor in Properties order; with offset 0,
     * column 3 holds lastResetZeroTime as a long and column 4 holds surplusDuration as an int.
     */
    @Override
    public DeviceResetZeroDb readEntity(Cursor cursor, int offset) {
        DeviceResetZeroDb entity = new DeviceResetZeroDb(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // sn
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceId
            cursor.getLong(offset + 3), // lastResetZeroTime
            cursor.getInt(offset + 4) // surplusDuration
        );
        return entity;
    }

    /**
     * Refills an existing entity using the same mapping as the constructor form, so the two must
     * change together.
     */
    @Override
    public void readEntity(Cursor cursor, DeviceResetZeroDb entity, int offset) {
        entity.setSn(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastResetZeroTime(cursor.getLong(offset + 3));
        entity.setSurplusDuration(cursor.getInt(offset + 4));
     }

    /**
     * rowId is ignored: the key is the sn the entity already holds, and it is returned unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(DeviceResetZeroDb entity, long rowId) {
        return entity.getSn();
    }

    @Override
    public String getKey(DeviceResetZeroDb entity) {
        if(entity != null) {
            return entity.getSn();
        } else {
            return null;
        }
    }

    /**
     * An entity whose sn is null has no key.
     */
    @Override
    public boolean hasKey(DeviceResetZeroDb entity) {
        return entity.getSn() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
