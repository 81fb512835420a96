/*
 * Maps HealthHistoryRecord objects to the four-column HEALTH_HISTORY_RECORD table for greenDAO's
 * AbstractDao. Unlike the group DAOs, its key column is HEALTH_RECORD_ID rather than _id, and
 * every key method works on healthRecordId. Writes bind the key, userId, date and addTime to
 * parameters 1 to 4, and reads take them from cursor columns offset to offset + 3. An insert ends
 * with the generated row id copied into healthRecordId.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.userdb.HealthHistoryRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HEALTH_HISTORY_RECORD".
 */
public class HealthHistoryRecordDao extends AbstractDao<HealthHistoryRecord, Long> {

    public static final String TABLENAME = "HEALTH_HISTORY_RECORD";

    /**
     * Properties of entity HealthHistoryRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key keeps its own column name, HEALTH_RECORD_ID; date and addTime are
         * primitive longs and so NOT NULL.
         */
        public final static Property HealthRecordId = new Property(0, Long.class, "healthRecordId", true, "HEALTH_RECORD_ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Date = new Property(2, long.class, "date", false, "DATE");
        public final static Property AddTime = new Property(3, long.class, "addTime", false, "ADD_TIME");
    }

    public HealthHistoryRecordDao(DaoConfig config) {
        super(config);
    }

    public HealthHistoryRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // HEALTH_RECORD_ID is INTEGER PRIMARY KEY AUTOINCREMENT, so it is SQLite's row id and is
        // filled in by SQLite when bound as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_HISTORY_RECORD\" (" +
                "\"HEALTH_RECORD_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: healthRecordId
                "\"USER_ID\" TEXT," + // 1: userId
                "\"DATE\" INTEGER NOT NULL ," + // 2: date
                "\"ADD_TIME\" INTEGER NOT NULL );"); // 3: addTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_HISTORY_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HealthHistoryRecord entity) {
        // Resets parameters to NULL so a null key or userId reaches SQLite as NULL.
        stmt.clearBindings();

        Long healthRecordId = entity.getHealthRecordId();
        if (healthRecordId != null) {
            stmt.bindLong(1, healthRecordId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        // date and addTime are bound as given, with no range check, so 0 or negative values are
        // stored as well.
        stmt.bindLong(3, entity.getDate());
        stmt.bindLong(4, entity.getAddTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HealthHistoryRecord entity) {
        stmt.clearBindings();

        Long healthRecordId = entity.getHealthRecordId();
        if (healthRecordId != null) {
            stmt.bindLong(1, healthRecordId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getDate());
        stmt.bindLong(4, entity.getAddTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HealthHistoryRecord readEntity(Cursor cursor, int offset) {
        // With offset 5, the record's columns are 5 to 8: key, userId, date, addTime. Only the key
        // and userId can be NULL, so only they are checked with isNull.
        HealthHistoryRecord entity = new HealthHistoryRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // healthRecordId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.getLong(offset + 2), // date
            cursor.getLong(offset + 3) // addTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HealthHistoryRecord entity, int offset) {
        // Refills an existing record using the same offsets as the constructing readEntity.
        entity.setHealthRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.getLong(offset + 2));
        entity.setAddTime(cursor.getLong(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(HealthHistoryRecord entity, long rowId) {
        // The insert's row id is the HEALTH_RECORD_ID value, so it becomes healthRecordId.
        entity.setHealthRecordId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HealthHistoryRecord entity) {
        if(entity != null) {
            // Reads the key from healthRecordId, since this entity has no id field.
            return entity.getHealthRecordId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HealthHistoryRecord entity) {
        // Requires a non-null entity; false until healthRecordId is set.
        return entity.getHealthRecordId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
