/*
 * Maps FamilyDealDb entities to rows of the FAMILY_DEAL_DB SQLite table for greenDAO's
 * AbstractDao, keyed by the String userId rather than by a row id. createTable and dropTable
 * manage the schema. The bindValues overloads and the readEntity methods move the five fields in
 * one fixed order, where a Properties ordinal equals the cursor offset and is one less than the
 * bind index. Only userId can be null on the entity side; the four numeric fields are primitives
 * stored in NOT NULL columns.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.userdb.FamilyDealDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FAMILY_DEAL_DB".
 */
public class FamilyDealDbDao extends AbstractDao<FamilyDealDb, String> {

    public static final String TABLENAME = "FAMILY_DEAL_DB";

    /**
     * Properties of entity FamilyDealDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * userId is ordinal 0 and the primary key. Its column is TEXT PRIMARY KEY NOT NULL, so the
         * table can hold at most one row per userId.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property ReminderTime = new Property(1, long.class, "reminderTime", false, "REMINDER_TIME");
        public final static Property HealthDataTime = new Property(2, long.class, "healthDataTime", false, "HEALTH_DATA_TIME");
        /**
         * The int counts are stored as INTEGER. They are bound through bindLong, which widens
         * them, and read back with getInt.
         */
        public final static Property RemindMessageCount = new Property(3, int.class, "remindMessageCount", false, "REMIND_MESSAGE_COUNT");
        public final static Property HealthDataCount = new Property(4, int.class, "healthDataCount", false, "HEALTH_DATA_COUNT");
    }

    public FamilyDealDbDao(DaoConfig config) {
        super(config);
    }

    public FamilyDealDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is NOT NULL and there is no AUTOINCREMENT column, so the caller must supply
        // the key before inserting.
        db.execSQL("CREATE TABLE " + constraint + "\"FAMILY_DEAL_DB\" (" +
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"REMINDER_TIME\" INTEGER NOT NULL ," + // 1: reminderTime
                "\"HEALTH_DATA_TIME\" INTEGER NOT NULL ," + // 2: healthDataTime
                "\"REMIND_MESSAGE_COUNT\" INTEGER NOT NULL ," + // 3: remindMessageCount
                "\"HEALTH_DATA_COUNT\" INTEGER NOT NULL );"); // 4: healthDataCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAMILY_DEAL_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FamilyDealDb entity) {
        // Clearing resets all parameters to NULL. An entity whose userId is null therefore binds
        // NULL, which the NOT NULL key column rejects on insert, instead of reusing the key bound
        // for the previous entity.
        stmt.clearBindings();

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
        // The primitive fields are always bound, at ordinal plus one. For example,
        // remindMessageCount has ordinal 3 and is bound at index 4, then read back at offset + 3.
        stmt.bindLong(2, entity.getReminderTime());
        stmt.bindLong(3, entity.getHealthDataTime());
        stmt.bindLong(4, entity.getRemindMessageCount());
        stmt.bindLong(5, entity.getHealthDataCount());
    }

    /**
     * This mirrors the overload above for Android's SQLiteStatement, and the two must stay
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FamilyDealDb entity) {
        stmt.clearBindings();

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
        stmt.bindLong(2, entity.getReminderTime());
        stmt.bindLong(3, entity.getHealthDataTime());
        stmt.bindLong(4, entity.getRemindMessageCount());
        stmt.bindLong(5, entity.getHealthDataCount());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read as a String from the first column of this entity's block, and NULL maps
        // to null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public FamilyDealDb readEntity(Cursor cursor, int offset) {
        // The numeric columns are read without isNull checks because the schema declares them NOT
        // NULL.
        FamilyDealDb entity = new FamilyDealDb(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.getLong(offset + 1), // reminderTime
            cursor.getLong(offset + 2), // healthDataTime
            cursor.getInt(offset + 3), // remindMessageCount
            cursor.getInt(offset + 4) // healthDataCount
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FamilyDealDb entity, int offset) {
        // This refills an existing entity in place with the same offsets as the constructing
        // overload.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setReminderTime(cursor.getLong(offset + 1));
        entity.setHealthDataTime(cursor.getLong(offset + 2));
        entity.setRemindMessageCount(cursor.getInt(offset + 3));
        entity.setHealthDataCount(cursor.getInt(offset + 4));
     }

    @Override
    protected final String updateKeyAfterInsert(FamilyDealDb entity, long rowId) {
        // The SQLite rowId is ignored because the key is the caller-supplied userId. That value is
        // returned unchanged and the entity is not modified.
        return entity.getUserId();
    }

    @Override
    public String getKey(FamilyDealDb entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FamilyDealDb entity) {
        // The entity must not be null. A row can only be keyed once userId is set.
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write updates to existing rows of this table.
        return true;
    }

}
