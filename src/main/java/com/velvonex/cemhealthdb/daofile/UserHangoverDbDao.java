/*
 * Maps UserHangoverDb objects to rows of the USER_HANGOVER_DB SQLite table through greenDAO's
 * AbstractDao, keyed by a generated Long _id. The 26 Properties ordinals fix the column order.
 * createTable declares the columns in that order. Both bindValues overloads write field n to
 * statement slot n+1, and both readEntity overloads read it from cursor column offset+n, so all
 * five must change together. After an insert the base class calls updateKeyAfterInsert to copy the
 * generated rowid into the entity. attachEntity hands the entity the session given to the
 * two-argument constructor.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.userdb.UserHangoverDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_HANGOVER_DB".
 */
public class UserHangoverDbDao extends AbstractDao<UserHangoverDb, Long> {

    /**
     * Kept equal to the quoted table name used in createTable and dropTable; renaming one without
     * the others points queries at a different table.
     */
    public static final String TABLENAME = "USER_HANGOVER_DB";

    /**
     * Properties of entity UserHangoverDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the zero-based cursor index relative to the entity's offset and one less
         * than the bind slot. Id is the only key here and maps to the column named _id, the name
         * Android's CursorAdapter expects.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        /**
         * Time is a primitive long, so it is never null, and the schema also makes its column
         * UNIQUE, so no two rows can share a time value.
         */
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
        public final static Property Status = new Property(3, int.class, "status", false, "STATUS");
        public final static Property Sex = new Property(4, String.class, "sex", false, "SEX");
        public final static Property Birthday = new Property(5, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Height = new Property(6, int.class, "height", false, "HEIGHT");
        public final static Property BodyWeight = new Property(7, int.class, "bodyWeight", false, "BODY_WEIGHT");
        public final static Property Brand = new Property(8, String.class, "brand", false, "BRAND");
        public final static Property WineType = new Property(9, String.class, "wineType", false, "WINE_TYPE");
        public final static Property AlcoholConcentration = new Property(10, float.class, "alcoholConcentration", false, "ALCOHOL_CONCENTRATION");
        public final static Property Consumption = new Property(11, int.class, "consumption", false, "CONSUMPTION");
        /**
         * Boolean properties are stored in INTEGER columns as 1 or 0; see bindValues and
         * readEntity.
         */
        public final static Property Limosis = new Property(12, boolean.class, "limosis", false, "LIMOSIS");
        public final static Property Water = new Property(13, boolean.class, "water", false, "WATER");
        public final static Property Total = new Property(14, int.class, "total", false, "TOTAL");
        public final static Property Percent = new Property(15, String.class, "percent", false, "PERCENT");
        public final static Property Level = new Property(16, String.class, "level", false, "LEVEL");
        public final static Property LevelDescription = new Property(17, String.class, "levelDescription", false, "LEVEL_DESCRIPTION");
        public final static Property ComplexLevel = new Property(18, String.class, "complexLevel", false, "COMPLEX_LEVEL");
        public final static Property ComplexDescription = new Property(19, String.class, "complexDescription", false, "COMPLEX_DESCRIPTION");
        public final static Property SoberDescription = new Property(20, String.class, "soberDescription", false, "SOBER_DESCRIPTION");
        public final static Property LastReminderTime = new Property(21, long.class, "lastReminderTime", false, "LAST_REMINDER_TIME");
        public final static Property LastTimes = new Property(22, int.class, "lastTimes", false, "LAST_TIMES");
        public final static Property LastIntervals = new Property(23, int.class, "lastIntervals", false, "LAST_INTERVALS");
        public final static Property LastOverTime = new Property(24, int.class, "lastOverTime", false, "LAST_OVER_TIME");
        public final static Property IsUpload = new Property(25, boolean.class, "isUpload", false, "IS_UPLOAD");
    }

    /**
     * Set only by the two-argument constructor; after the one-argument constructor it stays null
     * and attachEntity passes null to each entity.
     */
    private DaoSession daoSession;

    public UserHangoverDbDao(DaoConfig config) {
        super(config);
    }

    public UserHangoverDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a schema that already has the table does nothing instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns backed by primitive fields are NOT NULL, while String columns stay nullable.
        // TIME is also UNIQUE: a plain insert of a second row with an existing time fails with a
        // constraint error, while an INSERT OR REPLACE, as greenDAO's insertOrReplace issues,
        // deletes the older row first. AUTOINCREMENT keeps SQLite from reusing the rowid of a
        // deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_HANGOVER_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"TIME\" INTEGER NOT NULL UNIQUE ," + // 2: time
                "\"STATUS\" INTEGER NOT NULL ," + // 3: status
                "\"SEX\" TEXT," + // 4: sex
                "\"BIRTHDAY\" TEXT," + // 5: birthday
                "\"HEIGHT\" INTEGER NOT NULL ," + // 6: height
                "\"BODY_WEIGHT\" INTEGER NOT NULL ," + // 7: bodyWeight
                "\"BRAND\" TEXT," + // 8: brand
                "\"WINE_TYPE\" TEXT," + // 9: wineType
                "\"ALCOHOL_CONCENTRATION\" REAL NOT NULL ," + // 10: alcoholConcentration
                "\"CONSUMPTION\" INTEGER NOT NULL ," + // 11: consumption
                "\"LIMOSIS\" INTEGER NOT NULL ," + // 12: limosis
                "\"WATER\" INTEGER NOT NULL ," + // 13: water
                "\"TOTAL\" INTEGER NOT NULL ," + // 14: total
                "\"PERCENT\" TEXT," + // 15: percent
                "\"LEVEL\" TEXT," + // 16: level
                "\"LEVEL_DESCRIPTION\" TEXT," + // 17: levelDescription
                "\"COMPLEX_LEVEL\" TEXT," + // 18: complexLevel
                "\"COMPLEX_DESCRIPTION\" TEXT," + // 19: complexDescription
                "\"SOBER_DESCRIPTION\" TEXT," + // 20: soberDescription
                "\"LAST_REMINDER_TIME\" INTEGER NOT NULL ," + // 21: lastReminderTime
                "\"LAST_TIMES\" INTEGER NOT NULL ," + // 22: lastTimes
                "\"LAST_INTERVALS\" INTEGER NOT NULL ," + // 23: lastIntervals
                "\"LAST_OVER_TIME\" INTEGER NOT NULL ," + // 24: lastOverTime
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 25: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw; true
        // makes it silent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_HANGOVER_DB\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert statement, where slot n holds the property with ordinal n-1; for
     * example, TIME (ordinal 2) goes to slot 3. clearBindings first resets all 26 slots to NULL,
     * so a skipped null field is written as NULL rather than keeping a value bound for an earlier
     * entity on the same statement.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserHangoverDb entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 NULL, which on the INTEGER PRIMARY KEY column makes SQLite
        // generate a new rowid; a non-null id is written as the key exactly as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        // Primitive fields are bound without a null check, so their NOT NULL columns always
        // receive a value.
        stmt.bindLong(3, entity.getTime());
        stmt.bindLong(4, entity.getStatus());

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(5, sex);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(6, birthday);
        }
        stmt.bindLong(7, entity.getHeight());
        stmt.bindLong(8, entity.getBodyWeight());

        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(9, brand);
        }

        String wineType = entity.getWineType();
        if (wineType != null) {
            stmt.bindString(10, wineType);
        }
        // The float is widened to double for the REAL column and readEntity narrows it back with
        // getFloat, so a value such as 0.5f round-trips unchanged.
        stmt.bindDouble(11, entity.getAlcoholConcentration());
        stmt.bindLong(12, entity.getConsumption());
        // Booleans become 1L or 0L because SQLite has no boolean type.
        stmt.bindLong(13, entity.getLimosis() ? 1L: 0L);
        stmt.bindLong(14, entity.getWater() ? 1L: 0L);
        stmt.bindLong(15, entity.getTotal());

        String percent = entity.getPercent();
        if (percent != null) {
            stmt.bindString(16, percent);
        }

        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(17, level);
        }

        String levelDescription = entity.getLevelDescription();
        if (levelDescription != null) {
            stmt.bindString(18, levelDescription);
        }

        String complexLevel = entity.getComplexLevel();
        if (complexLevel != null) {
            stmt.bindString(19, complexLevel);
        }

        String complexDescription = entity.getComplexDescription();
        if (complexDescription != null) {
            stmt.bindString(20, complexDescription);
        }

        String soberDescription = entity.getSoberDescription();
        if (soberDescription != null) {
            stmt.bindString(21, soberDescription);
        }
        stmt.bindLong(22, entity.getLastReminderTime());
        stmt.bindLong(23, entity.getLastTimes());
        stmt.bindLong(24, entity.getLastIntervals());
        stmt.bindLong(25, entity.getLastOverTime());
        stmt.bindLong(26, entity.getIsUpload() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement. The
     * base class may call either overload depending on the statement it holds, so the two must
     * stay identical slot for slot.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserHangoverDb entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getTime());
        stmt.bindLong(4, entity.getStatus());

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(5, sex);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(6, birthday);
        }
        stmt.bindLong(7, entity.getHeight());
        stmt.bindLong(8, entity.getBodyWeight());

        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(9, brand);
        }

        String wineType = entity.getWineType();
        if (wineType != null) {
            stmt.bindString(10, wineType);
        }
        stmt.bindDouble(11, entity.getAlcoholConcentration());
        stmt.bindLong(12, entity.getConsumption());
        stmt.bindLong(13, entity.getLimosis() ? 1L: 0L);
        stmt.bindLong(14, entity.getWater() ? 1L: 0L);
        stmt.bindLong(15, entity.getTotal());

        String percent = entity.getPercent();
        if (percent != null) {
            stmt.bindString(16, percent);
        }

        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(17, level);
        }

        String levelDescription = entity.getLevelDescription();
        if (levelDescription != null) {
            stmt.bindString(18, levelDescription);
        }

        String complexLevel = entity.getComplexLevel();
        if (complexLevel != null) {
            stmt.bindString(19, complexLevel);
        }

        String complexDescription = entity.getComplexDescription();
        if (complexDescription != null) {
            stmt.bindString(20, complexDescription);
        }

        String soberDescription = entity.getSoberDescription();
        if (soberDescription != null) {
            stmt.bindString(21, soberDescription);
        }
        stmt.bindLong(22, entity.getLastReminderTime());
        stmt.bindLong(23, entity.getLastTimes());
        stmt.bindLong(24, entity.getLastIntervals());
        stmt.bindLong(25, entity.getLastOverTime());
        stmt.bindLong(26, entity.getIsUpload() ? 1L: 0L);
    }

    /**
     * Calls the base hook first, then hands the entity the session stored by the constructor,
     * which is null after the one-argument constructor.
     */
    @Override
    protected final void attachEntity(UserHangoverDb entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads only the key column at offset, giving null for a NULL _id, so the base class can get a
     * row's key without building a full entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from the row whose first entity column is at offset. The offset is
     * non-zero when these columns follow others in the cursor; for example, with offset 5 the time
     * is read from column 7. Nullable columns are checked with isNull first, primitive ones are
     * read directly, and any non-zero stored boolean reads back as true.
     */
    @Override
    public UserHangoverDb readEntity(Cursor cursor, int offset) {
        UserHangoverDb entity = new UserHangoverDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.getLong(offset + 2), // time
            cursor.getInt(offset + 3), // status
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sex
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // birthday
            cursor.getInt(offset + 6), // height
            cursor.getInt(offset + 7), // bodyWeight
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // brand
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // wineType
            cursor.getFloat(offset + 10), // alcoholConcentration
            cursor.getInt(offset + 11), // consumption
            cursor.getShort(offset + 12) != 0, // limosis
            cursor.getShort(offset + 13) != 0, // water
            cursor.getInt(offset + 14), // total
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // percent
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // level
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // levelDescription
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // complexLevel
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // complexDescription
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // soberDescription
            cursor.getLong(offset + 21), // lastReminderTime
            cursor.getInt(offset + 22), // lastTimes
            cursor.getInt(offset + 23), // lastIntervals
            cursor.getInt(offset + 24), // lastOverTime
            cursor.getShort(offset + 25) != 0 // isUpload
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing instance from the row, id included, instead of
     * allocating a new one, as when reloading an entity already held in memory. Its column order
     * and null checks must match the other readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, UserHangoverDb entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
        entity.setStatus(cursor.getInt(offset + 3));
        entity.setSex(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBirthday(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHeight(cursor.getInt(offset + 6));
        entity.setBodyWeight(cursor.getInt(offset + 7));
        entity.setBrand(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWineType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAlcoholConcentration(cursor.getFloat(offset + 10));
        entity.setConsumption(cursor.getInt(offset + 11));
        entity.setLimosis(cursor.getShort(offset + 12) != 0);
        entity.setWater(cursor.getShort(offset + 13) != 0);
        entity.setTotal(cursor.getInt(offset + 14));
        entity.setPercent(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLevel(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLevelDescription(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setComplexLevel(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setComplexDescription(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSoberDescription(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setLastReminderTime(cursor.getLong(offset + 21));
        entity.setLastTimes(cursor.getInt(offset + 22));
        entity.setLastIntervals(cursor.getInt(offset + 23));
        entity.setLastOverTime(cursor.getInt(offset + 24));
        entity.setIsUpload(cursor.getShort(offset + 25) != 0);
     }

    /**
     * Copies the rowid SQLite assigned into the entity and returns it as the key; _id is the
     * INTEGER PRIMARY KEY, so it equals the rowid. For example, a row inserted with a null id that
     * gets rowid 42 leaves getId() returning 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserHangoverDb entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Null-safe: a null entity yields null rather than throwing.
     */
    @Override
    public Long getKey(UserHangoverDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this requires a non-null entity. It reports no key while the id is still
     * null, as for a new entity not yet inserted.
     */
    @Override
    public boolean hasKey(UserHangoverDb entity) {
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
