/*
 * Maps DrinkSafeDb objects to the DRINK_SAFE_DB table through greenDAO's AbstractDao, keyed by an
 * auto-incremented Long id. bindValues writes the eleven fields into statement positions 1 to 11
 * for inserts and updates. readEntity and readKey rebuild objects from a cursor starting at a
 * given offset, and updateKeyAfterInsert stores the new row id in the entity. The column order in
 * Properties, createTable, the bind positions and the cursor offsets is one shared layout, so a
 * column that is added or moved must change in all four places.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.userdb.DrinkSafeDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DRINK_SAFE_DB".
 */
public class DrinkSafeDbDao extends AbstractDao<DrinkSafeDb, Long> {

    public static final String TABLENAME = "DRINK_SAFE_DB";

    /**
     * Properties of entity DrinkSafeDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Timestamp = new Property(2, long.class, "timestamp", false, "TIMESTAMP");
        /**
         * temperature and humidity are float in Java but REAL in SQLite. They are widened to
         * double when bound and narrowed back with getFloat when read.
         */
        public final static Property Temperature = new Property(3, float.class, "temperature", false, "TEMPERATURE");
        public final static Property Humidity = new Property(4, float.class, "humidity", false, "HUMIDITY");
        public final static Property StaticDuration = new Property(5, int.class, "staticDuration", false, "STATIC_DURATION");
        public final static Property WearState = new Property(6, int.class, "wearState", false, "WEAR_STATE");
        /**
         * address, lat and lng are stored as TEXT, so coordinates keep whatever string form the
         * entity holds.
         */
        public final static Property Address = new Property(7, String.class, "address", false, "ADDRESS");
        public final static Property Lat = new Property(8, String.class, "lat", false, "LAT");
        public final static Property Lng = new Property(9, String.class, "lng", false, "LNG");
        /**
         * Stored as INTEGER 1 or 0.
         */
        public final static Property IsUpload = new Property(10, boolean.class, "isUpload", false, "IS_UPLOAD");
    }

    public DrinkSafeDbDao(DaoConfig config) {
        super(config);
    }

    public DrinkSafeDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every primitive field has a NOT NULL column; only USER_ID, ADDRESS, LAT and LNG accept
        // NULL besides the auto-assigned _id.
        db.execSQL("CREATE TABLE " + constraint + "\"DRINK_SAFE_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 2: timestamp
                "\"TEMPERATURE\" REAL NOT NULL ," + // 3: temperature
                "\"HUMIDITY\" REAL NOT NULL ," + // 4: humidity
                "\"STATIC_DURATION\" INTEGER NOT NULL ," + // 5: staticDuration
                "\"WEAR_STATE\" INTEGER NOT NULL ," + // 6: wearState
                "\"ADDRESS\" TEXT," + // 7: address
                "\"LAT\" TEXT," + // 8: lat
                "\"LNG\" TEXT," + // 9: lng
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 10: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRINK_SAFE_DB\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings first removes the previous entity's values, so any null id, userId, address,
     * lat or lng goes in as NULL. A null id lets AUTOINCREMENT assign a new one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DrinkSafeDb entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getTimestamp());
        // bindDouble receives the float widened to double, so 36.6f becomes 36.599998474121094,
        // and getFloat in readEntity rounds it back to 36.6f.
        stmt.bindDouble(4, entity.getTemperature());
        stmt.bindDouble(5, entity.getHumidity());
        stmt.bindLong(6, entity.getStaticDuration());
        stmt.bindLong(7, entity.getWearState());

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(8, address);
        }

        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(9, lat);
        }

        String lng = entity.getLng();
        if (lng != null) {
            stmt.bindString(10, lng);
        }
        // true binds as 1L and false as 0L; readEntity turns any non-zero value back into true.
        stmt.bindLong(11, entity.getIsUpload() ? 1L: 0L);
    }

    /**
     * Same as the DatabaseStatement overload; the two must keep identical positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DrinkSafeDb entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getTimestamp());
        stmt.bindDouble(4, entity.getTemperature());
        stmt.bindDouble(5, entity.getHumidity());
        stmt.bindLong(6, entity.getStaticDuration());
        stmt.bindLong(7, entity.getWearState());

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(8, address);
        }

        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(9, lat);
        }

        String lng = entity.getLng();
        if (lng != null) {
            stmt.bindString(10, lng);
        }
        stmt.bindLong(11, entity.getIsUpload() ? 1L: 0L);
    }

    /**
     * Reads only the id from the entity's first column; a NULL value gives null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Reads columns offset through offset + 10 in Properties order; with offset 0, timestamp is
     * column 2, temperature column 3, wearState column 6 and isUpload column 10.
     */
    @Override
    public DrinkSafeDb readEntity(Cursor cursor, int offset) {
        DrinkSafeDb entity = new DrinkSafeDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.getLong(offset + 2), // timestamp
            cursor.getFloat(offset + 3), // temperature
            cursor.getFloat(offset + 4), // humidity
            cursor.getInt(offset + 5), // staticDuration
            cursor.getInt(offset + 6), // wearState
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // address
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // lat
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // lng
            cursor.getShort(offset + 10) != 0 // isUpload
        );
        return entity;
    }

    /**
     * Refills an existing entity with the same mapping as the constructor form; the two must
     * change together.
     */
    @Override
    public void readEntity(Cursor cursor, DrinkSafeDb entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTimestamp(cursor.getLong(offset + 2));
        entity.setTemperature(cursor.getFloat(offset + 3));
        entity.setHumidity(cursor.getFloat(offset + 4));
        entity.setStaticDuration(cursor.getInt(offset + 5));
        entity.setWearState(cursor.getInt(offset + 6));
        entity.setAddress(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLat(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLng(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsUpload(cursor.getShort(offset + 10) != 0);
     }

    /**
     * Copies the SQLite row id of a fresh insert into the entity; for example, rowId 7 sets id to
     * 7 and returns 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(DrinkSafeDb entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DrinkSafeDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * A null id means the entity has no row key yet.
     */
    @Override
    public boolean hasKey(DrinkSafeDb entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells the base class that these entities may be updated.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
