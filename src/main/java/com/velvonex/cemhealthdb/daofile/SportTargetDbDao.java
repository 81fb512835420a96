/*
 * Maps SportTargetDb entities to the SPORT_TARGET_DB table for greenDAO's AbstractDao, which calls
 * these overrides to insert, update and load rows. createTable and dropTable manage the schema,
 * bindValues writes an entity into statement slots, and readEntity rebuilds an entity from a
 * cursor row. All of them share one column order, with each bind index equal to the Properties
 * ordinal plus one. A float target value and a boolean upload flag are converted to SQLite REAL
 * and INTEGER on the way in and back on the way out.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.userdb.SportTargetDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SPORT_TARGET_DB".
 */
public class SportTargetDbDao extends AbstractDao<SportTargetDb, Long> {

    /**
     * Must match the table name used in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "SPORT_TARGET_DB";

    /**
     * Properties of entity SportTargetDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the cursor offset in readEntity, and the bind index is the ordinal plus
         * one; for example, IsUpload (ordinal 7) binds at 8.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property SportType = new Property(2, int.class, "sportType", false, "SPORT_TYPE");
        public final static Property TargetType = new Property(3, int.class, "targetType", false, "TARGET_TYPE");
        public final static Property TargetValue = new Property(4, float.class, "targetValue", false, "TARGET_VALUE");
        public final static Property Point = new Property(5, int.class, "point", false, "POINT");
        public final static Property Unit = new Property(6, String.class, "unit", false, "UNIT");
        public final static Property IsUpload = new Property(7, boolean.class, "isUpload", false, "IS_UPLOAD");
    }

    public SportTargetDbDao(DaoConfig config) {
        super(config);
    }

    public SportTargetDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SQLite has no separate float or boolean storage, so TARGET_VALUE is REAL and IS_UPLOAD
        // is INTEGER. USER_ID and UNIT are the only nullable columns besides the key.
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT_TARGET_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"SPORT_TYPE\" INTEGER NOT NULL ," + // 2: sportType
                "\"TARGET_TYPE\" INTEGER NOT NULL ," + // 3: targetType
                "\"TARGET_VALUE\" REAL NOT NULL ," + // 4: targetValue
                "\"POINT\" INTEGER NOT NULL ," + // 5: point
                "\"UNIT\" TEXT," + // 6: unit
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 7: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT_TARGET_DB\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings runs first so that a null userId or unit becomes NULL rather than keeping the
     * previous entity's value. A null id lets SQLite pick the AUTOINCREMENT key.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SportTargetDb entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getSportType());
        stmt.bindLong(4, entity.getTargetType());
        // The float is widened to double for the REAL column; for example, 7.5f is stored as 7.5.
        stmt.bindDouble(5, entity.getTargetValue());
        stmt.bindLong(6, entity.getPoint());

        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(7, unit);
        }
        // The boolean is stored as 1 for true and 0 for false.
        stmt.bindLong(8, entity.getIsUpload() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload, for SQLiteStatement; both must keep
     * identical indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SportTargetDb entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getSportType());
        stmt.bindLong(4, entity.getTargetType());
        stmt.bindDouble(5, entity.getTargetValue());
        stmt.bindLong(6, entity.getPoint());

        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(7, unit);
        }
        stmt.bindLong(8, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * getFloat narrows the stored REAL back to float. isUpload is true for any nonzero stored
     * value, so 1 reads as true and 0 as false. Nullable TEXT columns are mapped to null through
     * isNull.
     */
    @Override
    public SportTargetDb readEntity(Cursor cursor, int offset) {
        SportTargetDb entity = new SportTargetDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.getInt(offset + 2), // sportType
            cursor.getInt(offset + 3), // targetType
            cursor.getFloat(offset + 4), // targetValue
            cursor.getInt(offset + 5), // point
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // unit
            cursor.getShort(offset + 7) != 0 // isUpload
        );
        return entity;
    }

    /**
     * Refreshes an existing entity field by field in the same column order and with the same
     * conversions as the constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, SportTargetDb entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSportType(cursor.getInt(offset + 2));
        entity.setTargetType(cursor.getInt(offset + 3));
        entity.setTargetValue(cursor.getFloat(offset + 4));
        entity.setPoint(cursor.getInt(offset + 5));
        entity.setUnit(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsUpload(cursor.getShort(offset + 7) != 0);
     }

    /**
     * Stores the row id SQLite assigned on insert into the entity, so that hasKey becomes true and
     * later updates address that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(SportTargetDb entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity and for an entity that has not yet been inserted.
     */
    @Override
    public Long getKey(SportTargetDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity; it is true once an id is present.
     */
    @Override
    public boolean hasKey(SportTargetDb entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets the base class set keys and refreshed values on existing entity objects.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
