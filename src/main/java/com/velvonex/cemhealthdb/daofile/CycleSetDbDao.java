/*
 * Stores one CycleSetDb settings row per user id in the CYCLE_SET_DB table through greenDAO's
 * AbstractDao callbacks. The user id string is the primary key, so no id is generated, the rowid
 * from an insert is ignored, and a second row with the same user id conflicts with the key. A
 * start date is kept as epoch milliseconds, two int lengths as integers and five flags as 0 or 1.
 * Property index n is bind position n+1 and cursor column offset+n, so Properties, createTable,
 * both bindValues and both readEntity overloads must change together.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.userdb.CycleSetDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CYCLE_SET_DB".
 */
public class CycleSetDbDao extends AbstractDao<CycleSetDb, String> {

    public static final String TABLENAME = "CYCLE_SET_DB";

    /**
     * Properties of entity CycleSetDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key, as the true flag marks, and its value must come from the caller.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        /**
         * A java.util.Date stored as an INTEGER holding Date.getTime() milliseconds; it is the
         * only nullable column besides the key.
         */
        public final static Property StartDate = new Property(1, java.util.Date.class, "startDate", false, "START_DATE");
        public final static Property MenstrualLength = new Property(2, int.class, "menstrualLength", false, "MENSTRUAL_LENGTH");
        public final static Property CycleLength = new Property(3, int.class, "cycleLength", false, "CYCLE_LENGTH");
        /**
         * The four switches and IsUpload are booleans held as INTEGER 1 or 0.
         */
        public final static Property StartPeriodSwitch = new Property(4, boolean.class, "startPeriodSwitch", false, "START_PERIOD_SWITCH");
        public final static Property EndPeriodSwitch = new Property(5, boolean.class, "endPeriodSwitch", false, "END_PERIOD_SWITCH");
        public final static Property StartFertileSwitch = new Property(6, boolean.class, "startFertileSwitch", false, "START_FERTILE_SWITCH");
        public final static Property EndFertileSwitch = new Property(7, boolean.class, "endFertileSwitch", false, "END_FERTILE_SWITCH");
        public final static Property IsUpload = new Property(8, boolean.class, "isUpload", false, "IS_UPLOAD");
    }

    public CycleSetDbDao(DaoConfig config) {
        super(config);
    }

    public CycleSetDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USER_ID is TEXT PRIMARY KEY NOT NULL, so an entity with a null userId cannot be
        // inserted; START_DATE is the one column left nullable.
        db.execSQL("CREATE TABLE " + constraint + "\"CYCLE_SET_DB\" (" +
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"START_DATE\" INTEGER," + // 1: startDate
                "\"MENSTRUAL_LENGTH\" INTEGER NOT NULL ," + // 2: menstrualLength
                "\"CYCLE_LENGTH\" INTEGER NOT NULL ," + // 3: cycleLength
                "\"START_PERIOD_SWITCH\" INTEGER NOT NULL ," + // 4: startPeriodSwitch
                "\"END_PERIOD_SWITCH\" INTEGER NOT NULL ," + // 5: endPeriodSwitch
                "\"START_FERTILE_SWITCH\" INTEGER NOT NULL ," + // 6: startFertileSwitch
                "\"END_FERTILE_SWITCH\" INTEGER NOT NULL ," + // 7: endFertileSwitch
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 8: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Throws from execSQL when the table is missing and ifExists is false.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CYCLE_SET_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CycleSetDb entity) {
        // Clearing first makes a null userId or startDate go in as NULL rather than as an earlier
        // entity's value.
        stmt.clearBindings();

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }

        java.util.Date startDate = entity.getStartDate();
        if (startDate != null) {
            // Stores milliseconds since the epoch; for example, a Date 1000 ms after the epoch
            // binds the number 1000.
            stmt.bindLong(2, startDate.getTime());
        }
        // The int lengths are widened to long for binding and read back with getInt.
        stmt.bindLong(3, entity.getMenstrualLength());
        stmt.bindLong(4, entity.getCycleLength());
        // Each switch is written as 1 for true and 0 for false.
        stmt.bindLong(5, entity.getStartPeriodSwitch() ? 1L: 0L);
        stmt.bindLong(6, entity.getEndPeriodSwitch() ? 1L: 0L);
        stmt.bindLong(7, entity.getStartFertileSwitch() ? 1L: 0L);
        stmt.bindLong(8, entity.getEndFertileSwitch() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CycleSetDb entity) {
        // Same positions and conversions as the DatabaseStatement overload; the two must agree.
        stmt.clearBindings();

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }

        java.util.Date startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(2, startDate.getTime());
        }
        stmt.bindLong(3, entity.getMenstrualLength());
        stmt.bindLong(4, entity.getCycleLength());
        stmt.bindLong(5, entity.getStartPeriodSwitch() ? 1L: 0L);
        stmt.bindLong(6, entity.getEndPeriodSwitch() ? 1L: 0L);
        stmt.bindLong(7, entity.getStartFertileSwitch() ? 1L: 0L);
        stmt.bindLong(8, entity.getEndFertileSwitch() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the text in column offset+0, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public CycleSetDb readEntity(Cursor cursor, int offset) {
        // Rebuilds the entity from columns offset through offset+8; a NULL START_DATE gives a null
        // Date, and otherwise the stored milliseconds become a new Date.
        CycleSetDb entity = new CycleSetDb(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // startDate
            cursor.getInt(offset + 2), // menstrualLength
            cursor.getInt(offset + 3), // cycleLength
            cursor.getShort(offset + 4) != 0, // startPeriodSwitch
            cursor.getShort(offset + 5) != 0, // endPeriodSwitch
            cursor.getShort(offset + 6) != 0, // startFertileSwitch
            cursor.getShort(offset + 7) != 0, // endFertileSwitch
            cursor.getShort(offset + 8) != 0 // isUpload
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CycleSetDb entity, int offset) {
        // Writes every column into an existing instance through its setters, including the key,
        // using the same mapping as the constructor path.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // Same NULL check and millisecond conversion as the constructor path.
        entity.setStartDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setMenstrualLength(cursor.getInt(offset + 2));
        entity.setCycleLength(cursor.getInt(offset + 3));
        entity.setStartPeriodSwitch(cursor.getShort(offset + 4) != 0);
        entity.setEndPeriodSwitch(cursor.getShort(offset + 5) != 0);
        entity.setStartFertileSwitch(cursor.getShort(offset + 6) != 0);
        entity.setEndFertileSwitch(cursor.getShort(offset + 7) != 0);
        entity.setIsUpload(cursor.getShort(offset + 8) != 0);
     }

    @Override
    protected final String updateKeyAfterInsert(CycleSetDb entity, long rowId) {
        // rowId is discarded because the key is the caller-supplied user id, which is returned as
        // it stands.
        return entity.getUserId();
    }

    @Override
    public String getKey(CycleSetDb entity) {
        if(entity != null) {
            // A null entity gives a null key.
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CycleSetDb entity) {
        // A non-null userId counts as a key, since nothing else can supply one.
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks instances as mutable for the setter-based readEntity path.
        return true;
    }

}
