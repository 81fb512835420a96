/*
 * Converts HealthWine objects to and from rows of the HEALTH_WINE table for greenDAO's
 * AbstractDao, which runs the inserts, updates and queries and calls these hooks. Writes go
 * through bindValues, which puts each field in the statement slot one above its Properties
 * ordinal. Reads go through readEntity, which takes the same fields from cursor columns starting
 * at a given offset. The CREATE TABLE column order, the ordinals, the bind indexes and the cursor
 * positions must all stay in step. SQLite assigns new keys, and the key is written back into the
 * entity after insert.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.userdb.HealthWine;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HEALTH_WINE".
 */
public class HealthWineDao extends AbstractDao<HealthWine, Long> {

    /**
     * The SQL in createTable and dropTable spells the name out literally, so a rename has to
     * change all three places.
     */
    public static final String TABLENAME = "HEALTH_WINE";

    /**
     * Properties of entity HealthWine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name; Id
         * is the only key and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property WineType = new Property(2, int.class, "wineType", false, "WINE_TYPE");
        public final static Property MlValue = new Property(3, int.class, "mlValue", false, "ML_VALUE");
        public final static Property Concentration = new Property(4, float.class, "concentration", false, "CONCENTRATION");
    }

    public HealthWineDao(DaoConfig config) {
        super(config);
    }

    public HealthWineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_WINE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"WINE_TYPE\" INTEGER NOT NULL ," + // 2: wineType
                "\"ML_VALUE\" INTEGER NOT NULL ," + // 3: mlValue
                "\"CONCENTRATION\" REAL NOT NULL );"); // 4: concentration
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_WINE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HealthWine entity) {
        // Clearing first matters because a null id or userId is skipped rather than bound. Without
        // it, a reused statement would keep the previous entity's value in that slot instead of
        // NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving slot 1 unbound sends NULL for the key, so the AUTOINCREMENT column assigns the
        // next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getWineType());
        stmt.bindLong(4, entity.getMlValue());
        // The float is widened to double for the REAL column, and widening is exact, so getFloat
        // reads the same value back. For example, 0.1f is stored as 0.10000000149011612 and read
        // back as 0.1f.
        stmt.bindDouble(5, entity.getConcentration());
    }

    /**
     * This is the same mapping for Android's SQLiteStatement; any change to one overload must be
     * copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HealthWine entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getWineType());
        stmt.bindLong(4, entity.getMlValue());
        stmt.bindDouble(5, entity.getConcentration());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * offset is the cursor index of the id column, so with offset 3 the id comes from column 3 and
     * concentration from column 7. Only the nullable id and userId are checked with isNull.
     */
    @Override
    public HealthWine readEntity(Cursor cursor, int offset) {
        HealthWine entity = new HealthWine(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.getInt(offset + 2), // wineType
            cursor.getInt(offset + 3), // mlValue
            cursor.getFloat(offset + 4) // concentration
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HealthWine entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWineType(cursor.getInt(offset + 2));
        entity.setMlValue(cursor.getInt(offset + 3));
        entity.setConcentration(cursor.getFloat(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(HealthWine entity, long rowId) {
        // Stores the row id SQLite assigned, so the object now carries the key that later updates
        // and deletes use.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HealthWine entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HealthWine entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
