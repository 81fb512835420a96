/*
 * Maps PhysiologicalBehaviorDb rows to a SQLite table with an autoincrement long id and seven
 * columns, through greenDAO's AbstractDao. bindValues writes fields into 1-based statement
 * parameters, while readKey and the readEntity pair read them back from a cursor at a column
 * offset. Nullable reference fields become SQL NULL, booleans become 1 or 0 and dates become epoch
 * milliseconds. After an insert, updateKeyAfterInsert copies the row id SQLite assigned into the
 * entity. Column order in Properties, CREATE TABLE, the bind indices and the cursor offsets must
 * match one another.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.userdb.PhysiologicalBehaviorDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PHYSIOLOGICAL_BEHAVIOR_DB".
 */
public class PhysiologicalBehaviorDbDao extends AbstractDao<PhysiologicalBehaviorDb, Long> {

    public static final String TABLENAME = "PHYSIOLOGICAL_BEHAVIOR_DB";

    /**
     * Properties of entity PhysiologicalBehaviorDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Date = new Property(2, java.util.Date.class, "date", false, "DATE");
        /**
         * A Java boolean, kept in a NOT NULL INTEGER column as 1 or 0.
         */
        public final static Property IsSex = new Property(3, boolean.class, "isSex", false, "IS_SEX");
        public final static Property Mood = new Property(4, int.class, "mood", false, "MOOD");
        /**
         * Free text stored as-is in a nullable TEXT column; no parsing happens here.
         */
        public final static Property Symptoms = new Property(5, String.class, "symptoms", false, "SYMPTOMS");
        public final static Property IsUpload = new Property(6, boolean.class, "isUpload", false, "IS_UPLOAD");
    }

    public PhysiologicalBehaviorDbDao(DaoConfig config) {
        super(config);
    }

    public PhysiologicalBehaviorDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this can run on every start without failing when the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PHYSIOLOGICAL_BEHAVIOR_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"DATE\" INTEGER," + // 2: date
                "\"IS_SEX\" INTEGER NOT NULL ," + // 3: isSex
                "\"MOOD\" INTEGER NOT NULL ," + // 4: mood
                "\"SYMPTOMS\" TEXT," + // 5: symptoms
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 6: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is a no-op rather than an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PHYSIOLOGICAL_BEHAVIOR_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PhysiologicalBehaviorDb entity) {
        // Resetting bindings matters because statements are reused; without it a null userId, date
        // or symptoms would keep the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(3, date.getTime());
        }
        // true binds 1 and false 0; readers accept any non-zero as true, so e.g. a stored 2 reads
        // as true.
        stmt.bindLong(4, entity.getIsSex() ? 1L: 0L);
        stmt.bindLong(5, entity.getMood());

        String symptoms = entity.getSymptoms();
        // Skipping the bind leaves parameter 6 NULL, which readEntity turns back into a null
        // symptoms string.
        if (symptoms != null) {
            stmt.bindString(6, symptoms);
        }
        stmt.bindLong(7, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PhysiologicalBehaviorDb entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(3, date.getTime());
        }
        stmt.bindLong(4, entity.getIsSex() ? 1L: 0L);
        stmt.bindLong(5, entity.getMood());

        String symptoms = entity.getSymptoms();
        if (symptoms != null) {
            stmt.bindString(6, symptoms);
        }
        stmt.bindLong(7, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor row; offset + 0 is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PhysiologicalBehaviorDb readEntity(Cursor cursor, int offset) {
        PhysiologicalBehaviorDb entity = new PhysiologicalBehaviorDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // date
            cursor.getShort(offset + 3) != 0, // isSex
            cursor.getInt(offset + 4), // mood
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // symptoms
            cursor.getShort(offset + 6) != 0 // isUpload
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PhysiologicalBehaviorDb entity, int offset) {
        // Overwrites every field of an existing entity in place, in the same column order and with
        // the same null handling as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setIsSex(cursor.getShort(offset + 3) != 0);
        entity.setMood(cursor.getInt(offset + 4));
        entity.setSymptoms(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsUpload(cursor.getShort(offset + 6) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(PhysiologicalBehaviorDb entity, long rowId) {
        // Sets the id SQLite generated, so a fresh entity with a null id, inserted as row 7,
        // afterwards reports getId() of 7 and hasKey true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PhysiologicalBehaviorDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PhysiologicalBehaviorDb entity) {
        // getId is called on entity directly, so unlike getKey this needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
