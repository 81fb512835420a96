/*
 * Maps SportPaceInfoDb entities to rows of the SPORT_PACE_INFO_DB SQLite table for greenDAO's
 * AbstractDao base class, which drives inserts, updates and loads through the overrides here. The
 * static createTable and dropTable manage the schema. bindValues copies entity fields into
 * prepared-statement slots, and both readEntity forms copy a cursor row back into an entity. One
 * column order is shared by the Properties ordinals, the CREATE TABLE column list, the bind
 * indexes (ordinal plus one) and the cursor offsets, so all four must change together. A cached,
 * parameterised query returns every row with a given TOTAL_REC_ID.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.cemhealthdb.SportPaceInfoDb;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "SPORT_PACE_INFO_DB".
 */
public class SportPaceInfoDbDao extends AbstractDao<SportPaceInfoDb, Long> {

    /**
     * Table name handed to the base class; it must match the quoted name in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "SPORT_PACE_INFO_DB";

    /**
     * Properties of entity SportPaceInfoDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the cursor offset read in readEntity, and the SQL bind index is the
         * ordinal plus one. For example, Id binds at 1 and DeviceIotId (ordinal 11) binds at 12.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TotalRecId = new Property(1, long.class, "totalRecId", false, "TOTAL_REC_ID");
        public final static Property PointIndex = new Property(2, int.class, "pointIndex", false, "POINT_INDEX");
        public final static Property Distance = new Property(3, int.class, "distance", false, "DISTANCE");
        public final static Property DistanceTail = new Property(4, int.class, "distanceTail", false, "DISTANCE_TAIL");
        public final static Property Pace = new Property(5, int.class, "pace", false, "PACE");
        public final static Property Unit = new Property(6, int.class, "unit", false, "UNIT");
        public final static Property Bt_mac = new Property(7, String.class, "bt_mac", false, "BT_MAC");
        public final static Property Mac = new Property(8, int.class, "mac", false, "MAC");
        public final static Property UserID = new Property(9, String.class, "userID", false, "USER_ID");
        public final static Property DeviceID = new Property(10, String.class, "DeviceID", false, "DEVICE_ID");
        public final static Property DeviceIotId = new Property(11, String.class, "DeviceIotId", false, "DEVICE_IOT_ID");
    }

    /**
     * Built lazily the first time it is needed, under this DAO's lock, and shared after that. Each
     * call takes a per-thread copy before setting its parameter.
     */
    private Query<SportPaceInfoDb> sportTotalInfoDb_SportPaceInfoListQuery;

    public SportPaceInfoDbDao(DaoConfig config) {
        super(config);
    }

    public SportPaceInfoDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeated call leaves an existing table untouched. With false,
        // SQLite rejects CREATE TABLE when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT_PACE_INFO_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TOTAL_REC_ID\" INTEGER NOT NULL ," + // 1: totalRecId
                "\"POINT_INDEX\" INTEGER NOT NULL ," + // 2: pointIndex
                "\"DISTANCE\" INTEGER NOT NULL ," + // 3: distance
                "\"DISTANCE_TAIL\" INTEGER NOT NULL ," + // 4: distanceTail
                "\"PACE\" INTEGER NOT NULL ," + // 5: pace
                "\"UNIT\" INTEGER NOT NULL ," + // 6: unit
                "\"BT_MAC\" TEXT," + // 7: bt_mac
                "\"MAC\" INTEGER NOT NULL ," + // 8: mac
                "\"USER_ID\" TEXT," + // 9: userID
                "\"DEVICE_ID\" TEXT," + // 10: DeviceID
                "\"DEVICE_IOT_ID\" TEXT);"); // 11: DeviceIotId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing; with false, SQLite reports an
        // error for it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT_PACE_INFO_DB\"";
        db.execSQL(sql);
    }

    /**
     * Fills a reused insert or update statement from the entity. SQLite keeps bindings between
     * executions, so clearBindings runs first: a null id or string is simply left unbound, and the
     * clearing is what makes that slot NULL instead of the previous entity's value. A null id
     * therefore inserts NULL into the AUTOINCREMENT key, and SQLite assigns the row id.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SportPaceInfoDb entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound unconditionally, matching their NOT NULL columns.
        stmt.bindLong(2, entity.getTotalRecId());
        stmt.bindLong(3, entity.getPointIndex());
        stmt.bindLong(4, entity.getDistance());
        stmt.bindLong(5, entity.getDistanceTail());
        stmt.bindLong(6, entity.getPace());
        stmt.bindLong(7, entity.getUnit());

        String bt_mac = entity.getBt_mac();
        if (bt_mac != null) {
            stmt.bindString(8, bt_mac);
        }
        stmt.bindLong(9, entity.getMac());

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
     * Same binding as the DatabaseStatement overload, for the platform SQLiteStatement type; both
     * overloads must keep identical indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SportPaceInfoDb entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTotalRecId());
        stmt.bindLong(3, entity.getPointIndex());
        stmt.bindLong(4, entity.getDistance());
        stmt.bindLong(5, entity.getDistanceTail());
        stmt.bindLong(6, entity.getPace());
        stmt.bindLong(7, entity.getUnit());

        String bt_mac = entity.getBt_mac();
        if (bt_mac != null) {
            stmt.bindString(8, bt_mac);
        }
        stmt.bindLong(9, entity.getMac());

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
     * Reads only the key column at offset, giving null when that column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from the columns starting at offset, so the base class can read this
     * entity from a cursor whose columns do not begin at 0. Nullable columns are tested with
     * isNull and mapped to null; NOT NULL columns are read directly as primitives.
     */
    @Override
    public SportPaceInfoDb readEntity(Cursor cursor, int offset) {
        SportPaceInfoDb entity = new SportPaceInfoDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // totalRecId
            cursor.getInt(offset + 2), // pointIndex
            cursor.getInt(offset + 3), // distance
            cursor.getInt(offset + 4), // distanceTail
            cursor.getInt(offset + 5), // pace
            cursor.getInt(offset + 6), // unit
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // bt_mac
            cursor.getInt(offset + 8), // mac
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // userID
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // DeviceID
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // DeviceIotId
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the row at offset, using the same column
     * order as the constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, SportPaceInfoDb entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTotalRecId(cursor.getLong(offset + 1));
        entity.setPointIndex(cursor.getInt(offset + 2));
        entity.setDistance(cursor.getInt(offset + 3));
        entity.setDistanceTail(cursor.getInt(offset + 4));
        entity.setPace(cursor.getInt(offset + 5));
        entity.setUnit(cursor.getInt(offset + 6));
        entity.setBt_mac(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMac(cursor.getInt(offset + 8));
        entity.setUserID(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDeviceID(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDeviceIotId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }

    /**
     * Called after an insert with the row id SQLite assigned. Writing it into the entity makes
     * hasKey true and lets later updates target that row; for example, row id 42 sets id to 42 and
     * returns 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(SportPaceInfoDb entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for an entity that has not been inserted.
     */
    @Override
    public Long getKey(SportPaceInfoDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this requires a non-null entity. It is true once the entity has an id, either
     * from an insert or set by the caller.
     */
    @Override
    public boolean hasKey(SportPaceInfoDb entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets the base class write keys and refreshed values back into existing entity
     * objects through their setters.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "sportPaceInfoList" to-many relationship of SportTotalInfoDb. */
    public List<SportPaceInfoDb> _querySportTotalInfoDb_SportPaceInfoList(long totalRecId) {
        // Holding this DAO's monitor makes the null check and the build happen once, even when
        // several threads call at the same moment.
        synchronized (this) {
            if (sportTotalInfoDb_SportPaceInfoListQuery == null) {
                QueryBuilder<SportPaceInfoDb> queryBuilder = queryBuilder();
                // eq(null) leaves a placeholder as parameter 0, which is filled with totalRecId on
                // every call.
                queryBuilder.where(Properties.TotalRecId.eq(null));
                sportTotalInfoDb_SportPaceInfoListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter here
        // cannot alter a query another thread is running.
        Query<SportPaceInfoDb> query = sportTotalInfoDb_SportPaceInfoListQuery.forCurrentThread();
        query.setParameter(0, totalRecId);
        // Returns every row whose TOTAL_REC_ID equals totalRecId, or an empty list when none
        // match.
        return query.list();
    }

}
