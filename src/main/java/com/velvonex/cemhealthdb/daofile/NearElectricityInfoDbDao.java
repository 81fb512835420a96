/*
 * Converts NearElectricityInfoDb objects to and from rows of NEAR_ELECTRICITY_INFO_DB for
 * greenDAO's AbstractDao. Each row holds an alarm time, two int values, a latitude and longitude
 * pair, an address, an upload flag and identifier strings. bindValues fills statement slots
 * numbered one above each Properties ordinal. readEntity builds or overwrites an object from
 * cursor columns starting at an offset. Dates are stored as epoch milliseconds, booleans as 1 or
 * 0, and doubles as REAL. The twelve-column order is shared by the table definition, Properties,
 * binding and reading, so they must change together.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.cemhealthdb.NearElectricityInfoDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NEAR_ELECTRICITY_INFO_DB".
 */
public class NearElectricityInfoDbDao extends AbstractDao<NearElectricityInfoDb, Long> {

    /**
     * createTable and dropTable repeat this name as literal SQL, so all three must be renamed
     * together.
     */
    public static final String TABLENAME = "NEAR_ELECTRICITY_INFO_DB";

    /**
     * Properties of entity NearElectricityInfoDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The alarm time is kept in an INTEGER column as milliseconds since the epoch; a null Date
         * becomes NULL.
         */
        public final static Property AlarmTime = new Property(1, java.util.Date.class, "alarmTime", false, "ALARM_TIME");
        public final static Property ElectricityRang = new Property(2, int.class, "electricityRang", false, "ELECTRICITY_RANG");
        public final static Property ElectricityState = new Property(3, int.class, "electricityState", false, "ELECTRICITY_STATE");
        /**
         * Latitude and longitude are doubles in REAL NOT NULL columns, so they are always bound
         * and never null.
         */
        public final static Property Lat = new Property(4, double.class, "lat", false, "LAT");
        public final static Property Lon = new Property(5, double.class, "lon", false, "LON");
        public final static Property Address = new Property(6, String.class, "address", false, "ADDRESS");
        public final static Property Mac = new Property(7, String.class, "mac", false, "MAC");
        public final static Property IsUpload = new Property(8, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property UserID = new Property(9, String.class, "userID", false, "USER_ID");
        public final static Property DeviceID = new Property(10, String.class, "DeviceID", false, "DEVICE_ID");
        public final static Property DeviceIotId = new Property(11, String.class, "DeviceIotId", false, "DEVICE_IOT_ID");
    }

    public NearElectricityInfoDbDao(DaoConfig config) {
        super(config);
    }

    public NearElectricityInfoDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds IF NOT EXISTS only when asked, so a plain call on an existing table raises an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NEAR_ELECTRICITY_INFO_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ALARM_TIME\" INTEGER," + // 1: alarmTime
                "\"ELECTRICITY_RANG\" INTEGER NOT NULL ," + // 2: electricityRang
                "\"ELECTRICITY_STATE\" INTEGER NOT NULL ," + // 3: electricityState
                "\"LAT\" REAL NOT NULL ," + // 4: lat
                "\"LON\" REAL NOT NULL ," + // 5: lon
                "\"ADDRESS\" TEXT," + // 6: address
                "\"MAC\" TEXT," + // 7: mac
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 8: isUpload
                "\"USER_ID\" TEXT," + // 9: userID
                "\"DEVICE_ID\" TEXT," + // 10: DeviceID
                "\"DEVICE_IOT_ID\" TEXT);"); // 11: DeviceIotId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEAR_ELECTRICITY_INFO_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NearElectricityInfoDb entity) {
        // Null strings and a null alarm time are skipped, not bound, so this reset keeps values
        // from the previous entity out of those slots on a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Leaving the key NULL lets AUTOINCREMENT give the new row its id.
            stmt.bindLong(1, id);
        }

        java.util.Date alarmTime = entity.getAlarmTime();
        if (alarmTime != null) {
            // getTime turns the Date into milliseconds. A Date at 2500 ms after the epoch is bound
            // as 2500 and read back as new Date(2500).
            stmt.bindLong(2, alarmTime.getTime());
        }
        stmt.bindLong(3, entity.getElectricityRang());
        stmt.bindLong(4, entity.getElectricityState());
        // bindDouble keeps the full double, so getDouble in readEntity returns the same latitude
        // and longitude values.
        stmt.bindDouble(5, entity.getLat());
        stmt.bindDouble(6, entity.getLon());

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(7, address);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(8, mac);
        }
        // The boolean is written as 1 or 0; reading treats any non-zero value as true.
        stmt.bindLong(9, entity.getIsUpload() ? 1L: 0L);

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(10, userID);
        }

        String DeviceID = entity.getDeviceID();
        if (DeviceID != null) {
            stmt.bindString(11, DeviceID);
        }

        String DeviceIotId = entity.getDeviceIotId();
        if (DeviceIotId != null) {
            stmt.bindString(12, DeviceIotId);
        }
    }

    /**
     * This is the same twelve-slot mapping for Android's SQLiteStatement; it must match the
     * DatabaseStatement overload line for line.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NearElectricityInfoDb entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        java.util.Date alarmTime = entity.getAlarmTime();
        if (alarmTime != null) {
            stmt.bindLong(2, alarmTime.getTime());
        }
        stmt.bindLong(3, entity.getElectricityRang());
        stmt.bindLong(4, entity.getElectricityState());
        stmt.bindDouble(5, entity.getLat());
        stmt.bindDouble(6, entity.getLon());

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(7, address);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(8, mac);
        }
        stmt.bindLong(9, entity.getIsUpload() ? 1L: 0L);

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(10, userID);
        }

        String DeviceID = entity.getDeviceID();
        if (DeviceID != null) {
            stmt.bindString(11, DeviceID);
        }

        String DeviceIotId = entity.getDeviceIotId();
        if (DeviceIotId != null) {
            stmt.bindString(12, DeviceIotId);
        }
    }

    /**
     * Reads just the id column, so the base class can identify a row without reading the rest.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * offset is the cursor index of the id. With offset 0 the alarm time is column 1, lat and lon
     * are columns 4 and 5, and DeviceIotId is column 11. Only nullable columns are checked with
     * isNull.
     */
    @Override
    public NearElectricityInfoDb readEntity(Cursor cursor, int offset) {
        NearElectricityInfoDb entity = new NearElectricityInfoDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // alarmTime
            cursor.getInt(offset + 2), // electricityRang
            cursor.getInt(offset + 3), // electricityState
            cursor.getDouble(offset + 4), // lat
            cursor.getDouble(offset + 5), // lon
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // address
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mac
            cursor.getShort(offset + 8) != 0, // isUpload
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // userID
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // DeviceID
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // DeviceIotId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NearElectricityInfoDb entity, int offset) {
        // Overwrites every field of an existing object from the row, using the constructor form's
        // positions, as when the base class refreshes an entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAlarmTime(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setElectricityRang(cursor.getInt(offset + 2));
        entity.setElectricityState(cursor.getInt(offset + 3));
        // getDouble reads the REAL columns directly, with no null check, since they are NOT NULL.
        entity.setLat(cursor.getDouble(offset + 4));
        entity.setLon(cursor.getDouble(offset + 5));
        entity.setAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMac(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsUpload(cursor.getShort(offset + 8) != 0);
        entity.setUserID(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDeviceID(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDeviceIotId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }

    @Override
    protected final Long updateKeyAfterInsert(NearElectricityInfoDb entity, long rowId) {
        // The row id from the insert becomes the entity's id, so later updates and deletes can
        // find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NearElectricityInfoDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NearElectricityInfoDb entity) {
        // Calls getId without a null check, so entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write back into entity objects, for example the key
        // after insert.
        return true;
    }

}
