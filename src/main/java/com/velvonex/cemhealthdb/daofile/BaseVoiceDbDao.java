/*
 * Reads and writes BaseVoiceDb objects in the BASE_VOICE_DB table for greenDAO's AbstractDao,
 * keyed by an autoincrement _id. Each row holds a user id, an int frequency type, a float
 * frequency value, an int point, a unit string and six flags stored as 0 or 1. Property index n is
 * bind position n+1 and cursor column offset+n. The Properties list, createTable, both bindValues
 * overloads and both readEntity overloads must therefore change together. Inserted rows get their
 * generated id written back by updateKeyAfterInsert.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.userdb.BaseVoiceDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BASE_VOICE_DB".
 */
public class BaseVoiceDbDao extends AbstractDao<BaseVoiceDb, Long> {

    public static final String TABLENAME = "BASE_VOICE_DB";

    /**
     * Properties of entity BaseVoiceDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only nullable columns are _id, USER_ID and UNIT, matching the three reference-typed
         * properties; every other property is primitive and its column is NOT NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property FrequencyType = new Property(2, int.class, "frequencyType", false, "FREQUENCY_TYPE");
        /**
         * Declared float but stored in a REAL column, which holds doubles.
         */
        public final static Property FrequencyValue = new Property(3, float.class, "frequencyValue", false, "FREQUENCY_VALUE");
        public final static Property Point = new Property(4, int.class, "point", false, "POINT");
        public final static Property Unit = new Property(5, String.class, "unit", false, "UNIT");
        /**
         * DistancePlay through IsUpload are booleans stored as INTEGER 1 or 0.
         */
        public final static Property DistancePlay = new Property(6, boolean.class, "distancePlay", false, "DISTANCE_PLAY");
        public final static Property TimePlay = new Property(7, boolean.class, "timePlay", false, "TIME_PLAY");
        public final static Property PacePlay = new Property(8, boolean.class, "pacePlay", false, "PACE_PLAY");
        public final static Property HeartPlay = new Property(9, boolean.class, "heartPlay", false, "HEART_PLAY");
        public final static Property IsOpenVoice = new Property(10, boolean.class, "isOpenVoice", false, "IS_OPEN_VOICE");
        public final static Property IsUpload = new Property(11, boolean.class, "isUpload", false, "IS_UPLOAD");
    }

    public BaseVoiceDbDao(DaoConfig config) {
        super(config);
    }

    public BaseVoiceDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise creating an existing
        // table throws.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BASE_VOICE_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"FREQUENCY_TYPE\" INTEGER NOT NULL ," + // 2: frequencyType
                "\"FREQUENCY_VALUE\" REAL NOT NULL ," + // 3: frequencyValue
                "\"POINT\" INTEGER NOT NULL ," + // 4: point
                "\"UNIT\" TEXT," + // 5: unit
                "\"DISTANCE_PLAY\" INTEGER NOT NULL ," + // 6: distancePlay
                "\"TIME_PLAY\" INTEGER NOT NULL ," + // 7: timePlay
                "\"PACE_PLAY\" INTEGER NOT NULL ," + // 8: pacePlay
                "\"HEART_PLAY\" INTEGER NOT NULL ," + // 9: heartPlay
                "\"IS_OPEN_VOICE\" INTEGER NOT NULL ," + // 10: isOpenVoice
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 11: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASE_VOICE_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BaseVoiceDb entity) {
        // Clears earlier bindings so that id, userId and unit become NULL when unset, instead of
        // keeping a previous row's values.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unset id stays NULL, letting SQLite pick the autoincrement key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getFrequencyType());
        // The float is widened to double for binding and readEntity narrows it back with getFloat,
        // so a value such as 1.5f round-trips exactly.
        stmt.bindDouble(4, entity.getFrequencyValue());
        stmt.bindLong(5, entity.getPoint());

        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(6, unit);
        }
        // Each flag maps true to 1 and false to 0; readEntity treats any nonzero value as true.
        stmt.bindLong(7, entity.getDistancePlay() ? 1L: 0L);
        stmt.bindLong(8, entity.getTimePlay() ? 1L: 0L);
        stmt.bindLong(9, entity.getPacePlay() ? 1L: 0L);
        stmt.bindLong(10, entity.getHeartPlay() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsOpenVoice() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BaseVoiceDb entity) {
        // Must bind exactly the same positions as the DatabaseStatement overload above.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getFrequencyType());
        stmt.bindDouble(4, entity.getFrequencyValue());
        stmt.bindLong(5, entity.getPoint());

        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(6, unit);
        }
        stmt.bindLong(7, entity.getDistancePlay() ? 1L: 0L);
        stmt.bindLong(8, entity.getTimePlay() ? 1L: 0L);
        stmt.bindLong(9, entity.getPacePlay() ? 1L: 0L);
        stmt.bindLong(10, entity.getHeartPlay() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsOpenVoice() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 is _id; NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BaseVoiceDb readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow property order from offset to offset+11; only id, userId
        // and unit are checked for NULL.
        BaseVoiceDb entity = new BaseVoiceDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.getInt(offset + 2), // frequencyType
            cursor.getFloat(offset + 3), // frequencyValue
            cursor.getInt(offset + 4), // point
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // unit
            cursor.getShort(offset + 6) != 0, // distancePlay
            cursor.getShort(offset + 7) != 0, // timePlay
            cursor.getShort(offset + 8) != 0, // pacePlay
            cursor.getShort(offset + 9) != 0, // heartPlay
            cursor.getShort(offset + 10) != 0, // isOpenVoice
            cursor.getShort(offset + 11) != 0 // isUpload
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BaseVoiceDb entity, int offset) {
        // Overwrites every field of an existing instance from the cursor, including the id, using
        // the same column mapping as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFrequencyType(cursor.getInt(offset + 2));
        entity.setFrequencyValue(cursor.getFloat(offset + 3));
        entity.setPoint(cursor.getInt(offset + 4));
        entity.setUnit(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDistancePlay(cursor.getShort(offset + 6) != 0);
        entity.setTimePlay(cursor.getShort(offset + 7) != 0);
        entity.setPacePlay(cursor.getShort(offset + 8) != 0);
        entity.setHeartPlay(cursor.getShort(offset + 9) != 0);
        entity.setIsOpenVoice(cursor.getShort(offset + 10) != 0);
        entity.setIsUpload(cursor.getShort(offset + 11) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(BaseVoiceDb entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity; for example, an insert that returns
        // rowId 7 leaves the entity's id at 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BaseVoiceDb entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BaseVoiceDb entity) {
        // A non-null id is taken to mean the entity carries a row key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks instances as mutable so the base class may refresh them through the setter-based
        // readEntity.
        return true;
    }

}
