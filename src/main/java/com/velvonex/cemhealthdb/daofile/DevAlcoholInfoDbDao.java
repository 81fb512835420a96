/*
 * Maps DevAlcoholInfoDb objects to rows of DEV_ALCOHOL_INFO_DB and back. Properties lists thirteen
 * columns with their ordinals. Ordinal n is bind index n + 1 in both bindValues overloads and
 * cursor column offset + n in readEntity and readKey, so all of these places must change together.
 * DaoMaster calls createTable and dropTable, while the greenDAO base class calls the instance
 * methods during inserts, loads and updates. The _id column is the key: it is left null on new
 * objects and filled from the SQLite row id after insert.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.cemhealthdb.DevAlcoholInfoDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEV_ALCOHOL_INFO_DB".
 */
public class DevAlcoholInfoDbDao extends AbstractDao<DevAlcoholInfoDb, Long> {

    /**
     * Exposes the table name for queries. It must match the quoted name used in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "DEV_ALCOHOL_INFO_DB";

    /**
     * Properties of entity DevAlcoholInfoDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fifth argument is the column name. Only Id is flagged as primary key (true), and its
         * column is "_id". Ordinal 0 corresponds to bind index 1 and cursor offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Dates are stored as an INTEGER count of milliseconds from Date.getTime(). A Date of 1500
         * ms is written as 1500 and read back as new Date(1500).
         */
        public final static Property Time = new Property(1, java.util.Date.class, "time", false, "TIME");
        /**
         * Held as a float, bound with bindDouble into a REAL column and read back with getFloat,
         * so the value narrows back to float on load.
         */
        public final static Property Alcohol = new Property(2, float.class, "alcohol", false, "ALCOHOL");
        public final static Property Hr = new Property(3, int.class, "hr", false, "HR");
        public final static Property Spo = new Property(4, int.class, "spo", false, "SPO");
        public final static Property Pressure_pa = new Property(5, long.class, "pressure_pa", false, "PRESSURE_PA");
        public final static Property TestType = new Property(6, int.class, "testType", false, "TEST_TYPE");
        public final static Property DeviceType = new Property(7, String.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property Mac = new Property(8, String.class, "mac", false, "MAC");
        /**
         * Stored as INTEGER 1 or 0.
         */
        public final static Property IsUpload = new Property(9, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property UserID = new Property(10, String.class, "userID", false, "USER_ID");
        public final static Property DeviceID = new Property(11, String.class, "DeviceID", false, "DEVICE_ID");
        public final static Property DeviceIotId = new Property(12, String.class, "DeviceIotId", false, "DEVICE_IOT_ID");
    }

    public DevAlcoholInfoDbDao(DaoConfig config) {
        super(config);
    }

    public DevAlcoholInfoDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL columns because they cannot hold null; object fields
        // (Date, String) stay nullable. AUTOINCREMENT makes SQLite never reuse a row id after its
        // row is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"DEV_ALCOHOL_INFO_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME\" INTEGER," + // 1: time
                "\"ALCOHOL\" REAL NOT NULL ," + // 2: alcohol
                "\"HR\" INTEGER NOT NULL ," + // 3: hr
                "\"SPO\" INTEGER NOT NULL ," + // 4: spo
                "\"PRESSURE_PA\" INTEGER NOT NULL ," + // 5: pressure_pa
                "\"TEST_TYPE\" INTEGER NOT NULL ," + // 6: testType
                "\"DEVICE_TYPE\" TEXT," + // 7: deviceType
                "\"MAC\" TEXT," + // 8: mac
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 9: isUpload
                "\"USER_ID\" TEXT," + // 10: userID
                "\"DEVICE_ID\" TEXT," + // 11: DeviceID
                "\"DEVICE_IOT_ID\" TEXT);"); // 12: DeviceIotId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEV_ALCOHOL_INFO_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DevAlcoholInfoDb entity) {
        // A statement may be reused for many rows. Clearing first makes every parameter skipped
        // below for a null field become SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so it goes in as NULL and SQLite picks the next row id
            // for the INTEGER PRIMARY KEY column.
            stmt.bindLong(1, id);
        }

        java.util.Date time = entity.getTime();
        if (time != null) {
            stmt.bindLong(2, time.getTime());
        }
        stmt.bindDouble(3, entity.getAlcohol());
        stmt.bindLong(4, entity.getHr());
        stmt.bindLong(5, entity.getSpo());
        stmt.bindLong(6, entity.getPressure_pa());
        stmt.bindLong(7, entity.getTestType());

        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(8, deviceType);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(9, mac);
        }
        // Writes 1 or 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(10, entity.getIsUpload() ? 1L: 0L);

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(11, userID);
        }

        String DeviceID = entity.getDeviceID();
        if (DeviceID != null) {
            stmt.bindString(12, DeviceID);
        }

        String DeviceIotId = entity.getDeviceIotId();
        if (DeviceIotId != null) {
            stmt.bindString(13, DeviceIotId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DevAlcoholInfoDb entity) {
        // Same binding as the DatabaseStatement overload, applied to Android's SQLiteStatement.
        // The two overloads must keep identical indexes.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        java.util.Date time = entity.getTime();
        if (time != null) {
            stmt.bindLong(2, time.getTime());
        }
        stmt.bindDouble(3, entity.getAlcohol());
        stmt.bindLong(4, entity.getHr());
        stmt.bindLong(5, entity.getSpo());
        stmt.bindLong(6, entity.getPressure_pa());
        stmt.bindLong(7, entity.getTestType());

        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(8, deviceType);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(9, mac);
        }
        stmt.bindLong(10, entity.getIsUpload() ? 1L: 0L);

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(11, userID);
        }

        String DeviceID = entity.getDeviceID();
        if (DeviceID != null) {
            stmt.bindString(12, DeviceID);
        }

        String DeviceIotId = entity.getDeviceIotId();
        if (DeviceIotId != null) {
            stmt.bindString(13, DeviceIotId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice of the cursor. The offset lets the
        // entity start partway along a row, as in joined queries.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DevAlcoholInfoDb readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the property ordinals. A SQL NULL in a nullable column
        // becomes Java null. Primitive columns are read directly because they are declared NOT
        // NULL.
        DevAlcoholInfoDb entity = new DevAlcoholInfoDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // time
            cursor.getFloat(offset + 2), // alcohol
            cursor.getInt(offset + 3), // hr
            cursor.getInt(offset + 4), // spo
            cursor.getLong(offset + 5), // pressure_pa
            cursor.getInt(offset + 6), // testType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // deviceType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // mac
            cursor.getShort(offset + 9) != 0, // isUpload
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // userID
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // DeviceID
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // DeviceIotId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DevAlcoholInfoDb entity, int offset) {
        // Refills an existing object with the same column mapping as the constructor form,
        // overwriting every field including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setAlcohol(cursor.getFloat(offset + 2));
        entity.setHr(cursor.getInt(offset + 3));
        entity.setSpo(cursor.getInt(offset + 4));
        entity.setPressure_pa(cursor.getLong(offset + 5));
        entity.setTestType(cursor.getInt(offset + 6));
        entity.setDeviceType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMac(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsUpload(cursor.getShort(offset + 9) != 0);
        entity.setUserID(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDeviceID(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDeviceIotId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }

    @Override
    protected final Long updateKeyAfterInsert(DevAlcoholInfoDb entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so later updates and deletes can
        // find the row. For example, the first insert into a fresh table gives rowId 1, and
        // getId() then returns 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DevAlcoholInfoDb entity) {
        // Tolerates null: a null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DevAlcoholInfoDb entity) {
        // Unlike getKey, this expects a non-null entity. An entity whose id is still null counts
        // as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run updates and refreshes on these entities.
        return true;
    }

}
