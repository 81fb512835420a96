/*
 * Maps SportTrackInfoDb entities, GPS-style track points with latitude, longitude, speed and an
 * optional start time, to the SPORT_TRACK_INFO_DB table for greenDAO's AbstractDao. The static
 * methods create and drop the table; bindValues writes an entity into statement slots, and
 * readEntity rebuilds an entity from a cursor row. All of them share one column order, with each
 * bind index equal to the Properties ordinal plus one and each cursor offset equal to the ordinal.
 * A Date field is stored as epoch milliseconds. A cached, parameterised query returns all points
 * with a given TOTAL_REC_ID.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.cemhealthdb.SportTrackInfoDb;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "SPORT_TRACK_INFO_DB".
 */
public class SportTrackInfoDbDao extends AbstractDao<SportTrackInfoDb, Long> {

    /**
     * Must match the table name in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "SPORT_TRACK_INFO_DB";

    /**
     * Properties of entity SportTrackInfoDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the cursor offset read in readEntity, and the bind index is the ordinal
         * plus one; for example, SportStrat (ordinal 2) binds at 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TotalRecId = new Property(1, long.class, "totalRecId", false, "TOTAL_REC_ID");
        public final static Property SportStrat = new Property(2, java.util.Date.class, "sportStrat", false, "SPORT_STRAT");
        public final static Property Latitude = new Property(3, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(4, double.class, "longitude", false, "LONGITUDE");
        public final static Property Speed = new Property(5, int.class, "speed", false, "SPEED");
        public final static Property GPSStatus = new Property(6, int.class, "GPSStatus", false, "GPSSTATUS");
        public final static Property Mac = new Property(7, String.class, "mac", false, "MAC");
        public final static Property UserID = new Property(8, String.class, "userID", false, "USER_ID");
        public final static Property DeviceID = new Property(9, String.class, "DeviceID", false, "DEVICE_ID");
        public final static Property DeviceIotId = new Property(10, String.class, "DeviceIotId", false, "DEVICE_IOT_ID");
    }

    /**
     * Built once, lazily, under this DAO's lock and then reused; each caller works on a per-thread
     * copy of it.
     */
    private Query<SportTrackInfoDb> sportTotalInfoDb_SportTrackInfoListQuery;

    public SportTrackInfoDbDao(DaoConfig config) {
        super(config);
    }

    public SportTrackInfoDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, SQLite rejects the statement if the table already exists; with
        // true, the table is left as it is.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SPORT_STRAT is a nullable INTEGER that holds a Date as milliseconds since the epoch;
        // LATITUDE and LONGITUDE are REAL.
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT_TRACK_INFO_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TOTAL_REC_ID\" INTEGER NOT NULL ," + // 1: totalRecId
                "\"SPORT_STRAT\" INTEGER," + // 2: sportStrat
                "\"LATITUDE\" REAL NOT NULL ," + // 3: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 4: longitude
                "\"SPEED\" INTEGER NOT NULL ," + // 5: speed
                "\"GPSSTATUS\" INTEGER NOT NULL ," + // 6: GPSStatus
                "\"MAC\" TEXT," + // 7: mac
                "\"USER_ID\" TEXT," + // 8: userID
                "\"DEVICE_ID\" TEXT," + // 9: DeviceID
                "\"DEVICE_IOT_ID\" TEXT);"); // 10: DeviceIotId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT_TRACK_INFO_DB\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings runs first because bindings persist between executions, and every null field
     * here is skipped rather than bound. Only the clearing turns such a slot into NULL instead of
     * the previous entity's value; a null id then lets SQLite assign the AUTOINCREMENT key.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SportTrackInfoDb entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTotalRecId());

        // A null Date leaves slot 3 unbound, so the column becomes NULL. Otherwise getTime() is
        // stored; for example, a Date one second after the epoch is stored as 1000.
        java.util.Date sportStrat = entity.getSportStrat();
        if (sportStrat != null) {
            stmt.bindLong(3, sportStrat.getTime());
        }
        // Coordinates are bound as full doubles, with no rounding.
        stmt.bindDouble(4, entity.getLatitude());
        stmt.bindDouble(5, entity.getLongitude());
        stmt.bindLong(6, entity.getSpeed());
        stmt.bindLong(7, entity.getGPSStatus());

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(8, mac);
        }

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(9, userID);
        }

        String DeviceID = entity.getDeviceID();
        if (DeviceID != null) {
            stmt.bindString(10, DeviceID);
        }

        String DeviceIotId = entity.getDeviceIotId();
        if (DeviceIotId != null) {
            stmt.bindString(11, DeviceIotId);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for SQLiteStatement; both must keep
     * identical indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SportTrackInfoDb entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTotalRecId());

        java.util.Date sportStrat = entity.getSportStrat();
        if (sportStrat != null) {
            stmt.bindLong(3, sportStrat.getTime());
        }
        stmt.bindDouble(4, entity.getLatitude());
        stmt.bindDouble(5, entity.getLongitude());
        stmt.bindLong(6, entity.getSpeed());
        stmt.bindLong(7, entity.getGPSStatus());

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(8, mac);
        }

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(9, userID);
        }

        String DeviceID = entity.getDeviceID();
        if (DeviceID != null) {
            stmt.bindString(10, DeviceID);
        }

        String DeviceIotId = entity.getDeviceIotId();
        if (DeviceIotId != null) {
            stmt.bindString(11, DeviceIotId);
        }
    }

    /**
     * Returns the key at offset, or null when that column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Reverses bindValues starting at offset. NULL in column offset+2 yields a null Date, and any
     * other value v yields new Date(v), so 1000 reads back as the same instant. Nullable TEXT
     * columns are mapped to null through isNull.
     */
    @Override
    public SportTrackInfoDb readEntity(Cursor cursor, int offset) {
        SportTrackInfoDb entity = new SportTrackInfoDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // totalRecId
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // sportStrat
            cursor.getDouble(offset + 3), // latitude
            cursor.getDouble(offset + 4), // longitude
            cursor.getInt(offset + 5), // speed
            cursor.getInt(offset + 6), // GPSStatus
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mac
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // userID
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // DeviceID
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // DeviceIotId
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the row, in the same order and with the
     * same Date conversion as the constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, SportTrackInfoDb entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTotalRecId(cursor.getLong(offset + 1));
        entity.setSportStrat(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setLatitude(cursor.getDouble(offset + 3));
        entity.setLongitude(cursor.getDouble(offset + 4));
        entity.setSpeed(cursor.getInt(offset + 5));
        entity.setGPSStatus(cursor.getInt(offset + 6));
        entity.setMac(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserID(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDeviceID(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDeviceIotId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }

    /**
     * Writes the row id assigned by SQLite into the entity after an insert, so that hasKey becomes
     * true.
     */
    @Override
    protected final Long updateKeyAfterInsert(SportTrackInfoDb entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity and for an entity that has not been inserted yet.
     */
    @Override
    public Long getKey(SportTrackInfoDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity; it is true as soon as an id is set.
     */
    @Override
    public boolean hasKey(SportTrackInfoDb entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets the base class write keys and refreshed values into existing entity
     * objects.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "sportTrackInfoList" to-many relationship of SportTotalInfoDb. */
    public List<SportTrackInfoDb> _querySportTotalInfoDb_SportTrackInfoList(long totalRecId) {
        // Holding the monitor makes the null check and the build happen once, even when several
        // threads arrive together.
        synchronized (this) {
            if (sportTotalInfoDb_SportTrackInfoListQuery == null) {
                QueryBuilder<SportTrackInfoDb> queryBuilder = queryBuilder();
                // eq(null) creates parameter 0 as a placeholder; it is replaced by totalRecId on
                // every call.
                queryBuilder.where(Properties.TotalRecId.eq(null));
                sportTotalInfoDb_SportTrackInfoListQuery = queryBuilder.build();
            }
        }
        // A per-thread instance keeps setParameter here from affecting a query another thread is
        // running.
        Query<SportTrackInfoDb> query = sportTotalInfoDb_SportTrackInfoListQuery.forCurrentThread();
        query.setParameter(0, totalRecId);
        // Returns every point whose TOTAL_REC_ID equals totalRecId, or an empty list when none
        // match.
        return query.list();
    }

}
