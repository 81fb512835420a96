/*
 * Maps UserSportHeartRateSet objects to one row each in a SQLite table keyed by the text user id,
 * for greenDAO. The column order is fixed in four places that must agree: the Properties ordinals,
 * the CREATE TABLE list, the 1-based bind indices and the cursor offsets. A bind index is the
 * ordinal plus one, and a cursor column is the offset plus the ordinal. Booleans are stored as
 * INTEGER 1 or 0 and read back as nonzero. greenDAO calls bindValues when it writes a row and
 * readEntity when it loads one.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.userdb.UserSportHeartRateSet;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_SPORT_HEART_RATE_SET".
 */
public class UserSportHeartRateSetDao extends AbstractDao<UserSportHeartRateSet, String> {

    /**
     * Same name as the literal quoted in createTable and dropTable, so a rename has to touch all
     * three.
     */
    public static final String TABLENAME = "USER_SPORT_HEART_RATE_SET";

    /**
     * Properties of entity UserSportHeartRateSet.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag makes userId the primary key; the other nine ordinals run 1
         * to 9 in column order, which QueryBuilder conditions rely on to name the right column.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property HrUplimitOpen = new Property(1, boolean.class, "hrUplimitOpen", false, "HR_UPLIMIT_OPEN");
        public final static Property HrUplimitValue = new Property(2, int.class, "hrUplimitValue", false, "HR_UPLIMIT_VALUE");
        public final static Property HrMaxValue = new Property(3, int.class, "hrMaxValue", false, "HR_MAX_VALUE");
        public final static Property WarmUpValue = new Property(4, int.class, "warmUpValue", false, "WARM_UP_VALUE");
        public final static Property FatBurnValue = new Property(5, int.class, "fatBurnValue", false, "FAT_BURN_VALUE");
        public final static Property AerobicValue = new Property(6, int.class, "aerobicValue", false, "AEROBIC_VALUE");
        public final static Property AnaerobicValue = new Property(7, int.class, "anaerobicValue", false, "ANAEROBIC_VALUE");
        public final static Property LimitValue = new Property(8, int.class, "limitValue", false, "LIMIT_VALUE");
        public final static Property IsUpload = new Property(9, boolean.class, "isUpload", false, "IS_UPLOAD");
    }

    /**
     * Has no session; the two-argument form also passes the DaoSession that owns this DAO to the
     * base class.
     */
    public UserSportHeartRateSetDao(DaoConfig config) {
        super(config);
    }

    public UserSportHeartRateSetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left untouched, so callers can create all
        // tables again without losing rows.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_SPORT_HEART_RATE_SET\" (" +
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"HR_UPLIMIT_OPEN\" INTEGER NOT NULL ," + // 1: hrUplimitOpen
                "\"HR_UPLIMIT_VALUE\" INTEGER NOT NULL ," + // 2: hrUplimitValue
                "\"HR_MAX_VALUE\" INTEGER NOT NULL ," + // 3: hrMaxValue
                "\"WARM_UP_VALUE\" INTEGER NOT NULL ," + // 4: warmUpValue
                "\"FAT_BURN_VALUE\" INTEGER NOT NULL ," + // 5: fatBurnValue
                "\"AEROBIC_VALUE\" INTEGER NOT NULL ," + // 6: aerobicValue
                "\"ANAEROBIC_VALUE\" INTEGER NOT NULL ," + // 7: anaerobicValue
                "\"LIMIT_VALUE\" INTEGER NOT NULL ," + // 8: limitValue
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 9: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_SPORT_HEART_RATE_SET\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserSportHeartRateSet entity) {
        // Clearing first matters because the statement is reused. When userId is null nothing is
        // bound at index 1, so that slot must be NULL rather than the previous row's key, and the
        // NOT NULL key column then rejects the row.
        stmt.clearBindings();

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
        // The index is the ordinal plus one, and the boolean becomes 1 or 0 to fit the INTEGER
        // column, e.g. true binds 1.
        stmt.bindLong(2, entity.getHrUplimitOpen() ? 1L: 0L);
        stmt.bindLong(3, entity.getHrUplimitValue());
        stmt.bindLong(4, entity.getHrMaxValue());
        stmt.bindLong(5, entity.getWarmUpValue());
        stmt.bindLong(6, entity.getFatBurnValue());
        stmt.bindLong(7, entity.getAerobicValue());
        stmt.bindLong(8, entity.getAnaerobicValue());
        stmt.bindLong(9, entity.getLimitValue());
        stmt.bindLong(10, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserSportHeartRateSet entity) {
        // Same binding as the Database overload but for a raw Android statement; the two must
        // change together when a column changes.
        stmt.clearBindings();

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
        stmt.bindLong(2, entity.getHrUplimitOpen() ? 1L: 0L);
        stmt.bindLong(3, entity.getHrUplimitValue());
        stmt.bindLong(4, entity.getHrMaxValue());
        stmt.bindLong(5, entity.getWarmUpValue());
        stmt.bindLong(6, entity.getFatBurnValue());
        stmt.bindLong(7, entity.getAerobicValue());
        stmt.bindLong(8, entity.getAnaerobicValue());
        stmt.bindLong(9, entity.getLimitValue());
        stmt.bindLong(10, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 0 of this entity's columns; offset shifts it when the cursor holds
        // other columns first, e.g. offset 3 reads cursor column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public UserSportHeartRateSet readEntity(Cursor cursor, int offset) {
        // Constructor arguments must follow the column order; boolean columns read as nonzero, so
        // a stored 1 gives true and 0 gives false.
        UserSportHeartRateSet entity = new UserSportHeartRateSet(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.getShort(offset + 1) != 0, // hrUplimitOpen
            cursor.getInt(offset + 2), // hrUplimitValue
            cursor.getInt(offset + 3), // hrMaxValue
            cursor.getInt(offset + 4), // warmUpValue
            cursor.getInt(offset + 5), // fatBurnValue
            cursor.getInt(offset + 6), // aerobicValue
            cursor.getInt(offset + 7), // anaerobicValue
            cursor.getInt(offset + 8), // limitValue
            cursor.getShort(offset + 9) != 0 // isUpload
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserSportHeartRateSet entity, int offset) {
        // Fills an existing entity in place with the same offsets as above, so one object can be
        // refreshed from a row.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHrUplimitOpen(cursor.getShort(offset + 1) != 0);
        entity.setHrUplimitValue(cursor.getInt(offset + 2));
        entity.setHrMaxValue(cursor.getInt(offset + 3));
        entity.setWarmUpValue(cursor.getInt(offset + 4));
        entity.setFatBurnValue(cursor.getInt(offset + 5));
        entity.setAerobicValue(cursor.getInt(offset + 6));
        entity.setAnaerobicValue(cursor.getInt(offset + 7));
        entity.setLimitValue(cursor.getInt(offset + 8));
        entity.setIsUpload(cursor.getShort(offset + 9) != 0);
     }

    @Override
    protected final String updateKeyAfterInsert(UserSportHeartRateSet entity, long rowId) {
        // rowId is ignored because the key is the text user id the caller already set, not
        // SQLite's rowid.
        return entity.getUserId();
    }

    @Override
    public String getKey(UserSportHeartRateSet entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserSportHeartRateSet entity) {
        // Unlike getKey, this dereferences entity, so it must not be null; an entity without a
        // user id counts as having no key.
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
