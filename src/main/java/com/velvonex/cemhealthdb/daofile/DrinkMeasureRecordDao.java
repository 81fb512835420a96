/*
 * Maps DrinkMeasureRecord objects to the DRINK_MEASURE_RECORD table through greenDAO's
 * AbstractDao, keyed by an auto-incremented Long id. bindValues writes the four fields into
 * statement positions 1 to 4. readEntity and readKey read them back from a cursor starting at a
 * given offset, and updateKeyAfterInsert stores the new row id in the entity after an insert.
 * Properties, createTable, the bind positions and the cursor offsets list the columns in one order
 * that must be kept together.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.userdb.DrinkMeasureRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DRINK_MEASURE_RECORD".
 */
public class DrinkMeasureRecordDao extends AbstractDao<DrinkMeasureRecord, Long> {

    public static final String TABLENAME = "DRINK_MEASURE_RECORD";

    /**
     * Properties of entity DrinkMeasureRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "UserId", false, "USER_ID");
        /**
         * recordDate and period are long values held in NOT NULL INTEGER columns, so they are
         * always bound and never read as null.
         */
        public final static Property RecordDate = new Property(2, long.class, "recordDate", false, "RECORD_DATE");
        public final static Property Period = new Property(3, long.class, "period", false, "PERIOD");
    }

    public DrinkMeasureRecordDao(DaoConfig config) {
        super(config);
    }

    public DrinkMeasureRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "IF NOT EXISTS " lets this run on a database that already has the table without failing.
        db.execSQL("CREATE TABLE " + constraint + "\"DRINK_MEASURE_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: UserId
                "\"RECORD_DATE\" INTEGER NOT NULL ," + // 2: recordDate
                "\"PERIOD\" INTEGER NOT NULL );"); // 3: period
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRINK_MEASURE_RECORD\"";
        db.execSQL(sql);
    }

    /**
     * After clearBindings, a null id is left unbound so that AUTOINCREMENT assigns one, and a null
     * UserId goes in as NULL. recordDate and period always bind at positions 3 and 4.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DrinkMeasureRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(2, UserId);
        }
        stmt.bindLong(3, entity.getRecordDate());
        stmt.bindLong(4, entity.getPeriod());
    }

    /**
     * Same bindings as the DatabaseStatement overload; change both together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DrinkMeasureRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(2, UserId);
        }
        stmt.bindLong(3, entity.getRecordDate());
        stmt.bindLong(4, entity.getPeriod());
    }

    /**
     * Reads only the id column at offset; a NULL value gives null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * With offset 2, id comes from column 2, UserId from 3, recordDate from 4 and period from 5.
     * isNull turns a NULL id or UserId into Java null.
     */
    @Override
    public DrinkMeasureRecord readEntity(Cursor cursor, int offset) {
        DrinkMeasureRecord entity = new DrinkMeasureRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // UserId
            cursor.getLong(offset + 2), // recordDate
            cursor.getLong(offset + 3) // period
        );
        return entity;
    }

    /**
     * Refills an existing entity with the same column mapping as the constructor form above.
     */
    @Override
    public void readEntity(Cursor cursor, DrinkMeasureRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRecordDate(cursor.getLong(offset + 2));
        entity.setPeriod(cursor.getLong(offset + 3));
     }

    /**
     * Writes the generated row id back into the entity; for example, rowId 42 sets id to 42 and
     * returns 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(DrinkMeasureRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DrinkMeasureRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * A null id marks an entity that has no row key yet.
     */
    @Override
    public boolean hasKey(DrinkMeasureRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
