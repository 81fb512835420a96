/*
 * Maps UserPeriodRecords objects to the USER_PERIOD_RECORDS table through greenDAO's AbstractDao,
 * keyed by a generated Long _id. The nine Properties ordinals fix the column order shared by
 * createTable, both bindValues overloads (slot ordinal+1) and both readEntity overloads (column
 * offset+ordinal). Date fields travel as epoch milliseconds: bindValues writes Date.getTime() and
 * readEntity wraps the long in a new Date, with NULL standing for a missing date. After an insert,
 * updateKeyAfterInsert copies the new rowid into the entity, and attachEntity passes it the
 * session saved by the two-argument constructor.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.userdb.UserPeriodRecords;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_PERIOD_RECORDS".
 */
public class UserPeriodRecordsDao extends AbstractDao<UserPeriodRecords, Long> {

    public static final String TABLENAME = "USER_PERIOD_RECORDS";

    /**
     * Properties of entity UserPeriodRecords.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        /**
         * Date properties are object types and may be null, so their INTEGER columns carry no NOT
         * NULL constraint.
         */
        public final static Property CreateTime = new Property(2, java.util.Date.class, "createTime", false, "CREATE_TIME");
        public final static Property StartPeriodTime = new Property(3, java.util.Date.class, "startPeriodTime", false, "START_PERIOD_TIME");
        public final static Property EndPeriodTime = new Property(4, java.util.Date.class, "endPeriodTime", false, "END_PERIOD_TIME");
        public final static Property StartFertilePeriod = new Property(5, java.util.Date.class, "startFertilePeriod", false, "START_FERTILE_PERIOD");
        public final static Property EndFertilePeriod = new Property(6, java.util.Date.class, "endFertilePeriod", false, "END_FERTILE_PERIOD");
        public final static Property IsStart = new Property(7, boolean.class, "isStart", false, "IS_START");
        public final static Property IsUpload = new Property(8, boolean.class, "isUpload", false, "IS_UPLOAD");
    }

    /**
     * Assigned only by the two-argument constructor; otherwise it is null when attachEntity hands
     * it to an entity.
     */
    private DaoSession daoSession;

    public UserPeriodRecordsDao(DaoConfig config) {
        super(config);
    }

    public UserPeriodRecordsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only IS_START and IS_UPLOAD, backed by primitive booleans, are NOT NULL, and every date
        // column accepts NULL. AUTOINCREMENT stops SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_PERIOD_RECORDS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"CREATE_TIME\" INTEGER," + // 2: createTime
                "\"START_PERIOD_TIME\" INTEGER," + // 3: startPeriodTime
                "\"END_PERIOD_TIME\" INTEGER," + // 4: endPeriodTime
                "\"START_FERTILE_PERIOD\" INTEGER," + // 5: startFertilePeriod
                "\"END_FERTILE_PERIOD\" INTEGER," + // 6: endFertilePeriod
                "\"IS_START\" INTEGER NOT NULL ," + // 7: isStart
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 8: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that does not exist makes execSQL raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_PERIOD_RECORDS\"";
        db.execSQL(sql);
    }

    /**
     * Slot n holds the property with ordinal n-1. clearBindings first sets all nine slots to NULL,
     * so each null field below is stored as NULL instead of a value left from an earlier use of
     * the statement.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserPeriodRecords entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id NULL, so SQLite assigns the next rowid.
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // Stores the millisecond count, independent of time zone; for example, a Date whose
            // getTime() is 1500 is written as 1500 and read back as new Date(1500).
            stmt.bindLong(3, createTime.getTime());
        }

        java.util.Date startPeriodTime = entity.getStartPeriodTime();
        if (startPeriodTime != null) {
            stmt.bindLong(4, startPeriodTime.getTime());
        }

        java.util.Date endPeriodTime = entity.getEndPeriodTime();
        if (endPeriodTime != null) {
            stmt.bindLong(5, endPeriodTime.getTime());
        }

        java.util.Date startFertilePeriod = entity.getStartFertilePeriod();
        if (startFertilePeriod != null) {
            stmt.bindLong(6, startFertilePeriod.getTime());
        }

        java.util.Date endFertilePeriod = entity.getEndFertilePeriod();
        if (endFertilePeriod != null) {
            stmt.bindLong(7, endFertilePeriod.getTime());
        }
        // Booleans are stored as 1L or 0L, and readEntity reads any non-zero value as true.
        stmt.bindLong(8, entity.getIsStart() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsUpload() ? 1L: 0L);
    }

    /**
     * Same binding for a raw Android SQLiteStatement; keep it in step, slot for slot, with the
     * DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserPeriodRecords entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(3, createTime.getTime());
        }

        java.util.Date startPeriodTime = entity.getStartPeriodTime();
        if (startPeriodTime != null) {
            stmt.bindLong(4, startPeriodTime.getTime());
        }

        java.util.Date endPeriodTime = entity.getEndPeriodTime();
        if (endPeriodTime != null) {
            stmt.bindLong(5, endPeriodTime.getTime());
        }

        java.util.Date startFertilePeriod = entity.getStartFertilePeriod();
        if (startFertilePeriod != null) {
            stmt.bindLong(6, startFertilePeriod.getTime());
        }

        java.util.Date endFertilePeriod = entity.getEndFertilePeriod();
        if (endFertilePeriod != null) {
            stmt.bindLong(7, endFertilePeriod.getTime());
        }
        stmt.bindLong(8, entity.getIsStart() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsUpload() ? 1L: 0L);
    }

    /**
     * Calls the base hook, then gives the entity the stored session, which is null after the
     * one-argument constructor.
     */
    @Override
    protected final void attachEntity(UserPeriodRecords entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads just the _id at offset, or null when that column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Creates a new entity from the nine columns starting at offset; for example, with offset 3
     * startPeriodTime is read from column 6. Each Date is a fresh object built from the stored
     * long, so changing it does not touch the row until the entity is written again.
     */
    @Override
    public UserPeriodRecords readEntity(Cursor cursor, int offset) {
        UserPeriodRecords entity = new UserPeriodRecords(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // createTime
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // startPeriodTime
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // endPeriodTime
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // startFertilePeriod
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // endFertilePeriod
            cursor.getShort(offset + 7) != 0, // isStart
            cursor.getShort(offset + 8) != 0 // isUpload
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing instance in place, using the same column order and
     * null handling as the other readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, UserPeriodRecords entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setStartPeriodTime(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setEndPeriodTime(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setStartFertilePeriod(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setEndFertilePeriod(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setIsStart(cursor.getShort(offset + 7) != 0);
        entity.setIsUpload(cursor.getShort(offset + 8) != 0);
     }

    /**
     * Writes the rowid SQLite generated into the entity and returns it; _id is the table's INTEGER
     * PRIMARY KEY, so it equals that rowid.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserPeriodRecords entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Null-safe: returns null for a null entity.
     */
    @Override
    public Long getKey(UserPeriodRecords entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity, and returns false while the id is null, as for a record not yet
     * inserted.
     */
    @Override
    public boolean hasKey(UserPeriodRecords entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells the base class the entity class can be updated, for example to set its
     * key after insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
