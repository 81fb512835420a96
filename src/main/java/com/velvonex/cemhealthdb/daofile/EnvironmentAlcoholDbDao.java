/*
 * Maps EnvironmentAlcoholDb entities to and from rows of the ENVIRONMENT_ALCOHOL_DB SQLite table
 * through greenDAO's AbstractDao, keyed by a Long id that SQLite assigns. The static createTable
 * and dropTable manage the schema. The two bindValues overloads copy entity fields into statement
 * parameters, and readKey and both readEntity methods copy cursor columns back. All of them rely
 * on one column order: a Properties ordinal is the column's position in CREATE TABLE and its
 * cursor offset, and its bind index is one higher. After an insert, updateKeyAfterInsert writes
 * the new row id back into the entity.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.userdb.EnvironmentAlcoholDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ENVIRONMENT_ALCOHOL_DB".
 */
public class EnvironmentAlcoholDbDao extends AbstractDao<EnvironmentAlcoholDb, Long> {

    /**
     * The same table name is written literally into the createTable and dropTable SQL, so renaming
     * the table means changing all three places.
     */
    public static final String TABLENAME = "ENVIRONMENT_ALCOHOL_DB";

    /**
     * Properties of entity EnvironmentAlcoholDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is flagged as the primary key and maps to the _id column. Every ordinal here
         * must equal that column's position in createTable and its offset in readEntity; moving
         * one without the others makes fields read each other's columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property StartTime = new Property(2, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(3, String.class, "endTime", false, "END_TIME");
        public final static Property Frequency = new Property(4, String.class, "frequency", false, "FREQUENCY");
        /**
         * The two boolean properties are stored as INTEGER NOT NULL holding 1 or 0, because SQLite
         * has no boolean type.
         */
        public final static Property IsOpen = new Property(5, boolean.class, "isOpen", false, "IS_OPEN");
        public final static Property IsDefault = new Property(6, boolean.class, "isDefault", false, "IS_DEFAULT");
    }

    public EnvironmentAlcoholDbDao(DaoConfig config) {
        super(config);
    }

    public EnvironmentAlcoholDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the SQL becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of throwing.
        // AUTOINCREMENT on _id keeps SQLite from handing out the id of a deleted row again.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ENVIRONMENT_ALCOHOL_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"START_TIME\" TEXT," + // 2: startTime
                "\"END_TIME\" TEXT," + // 3: endTime
                "\"FREQUENCY\" TEXT," + // 4: frequency
                "\"IS_OPEN\" INTEGER NOT NULL ," + // 5: isOpen
                "\"IS_DEFAULT\" INTEGER NOT NULL );"); // 6: isDefault
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENVIRONMENT_ALCOHOL_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EnvironmentAlcoholDb entity) {
        // Clearing first resets every parameter to NULL. A field skipped below because it is null
        // then stays NULL instead of keeping the value bound for the previous entity on the same
        // reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id binds nothing, so _id gets NULL and SQLite picks the next row id on insert. A
        // set id is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(3, startTime);
        }

        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(4, endTime);
        }

        String frequency = entity.getFrequency();
        if (frequency != null) {
            // Bind indices are one-based, so each is ordinal plus one. For example, frequency has
            // ordinal 4, is bound at index 5 and is read back at offset + 4.
            stmt.bindString(5, frequency);
        }
        // Primitive booleans cannot be null, so both are always bound, true as 1L and false as 0L.
        stmt.bindLong(6, entity.getIsOpen() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsDefault() ? 1L: 0L);
    }

    /**
     * This binds the same values for Android's own SQLiteStatement. Both overloads must change
     * together or the two statement paths write different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EnvironmentAlcoholDb entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(3, startTime);
        }

        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(4, endTime);
        }

        String frequency = entity.getFrequency();
        if (frequency != null) {
            stmt.bindString(5, frequency);
        }
        stmt.bindLong(6, entity.getIsOpen() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsDefault() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key is at offset +
        // 0. A NULL column gives null here rather than the 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EnvironmentAlcoholDb readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first so a NULL maps to a null field. The
        // flags are read as shorts, and any nonzero value becomes true, so a stored 2 still reads
        // as true.
        EnvironmentAlcoholDb entity = new EnvironmentAlcoholDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // startTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // endTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // frequency
            cursor.getShort(offset + 5) != 0, // isOpen
            cursor.getShort(offset + 6) != 0 // isDefault
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EnvironmentAlcoholDb entity, int offset) {
        // This fills an existing entity in place, using the same offsets and NULL handling as the
        // constructing overload above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEndTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFrequency(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsOpen(cursor.getShort(offset + 5) != 0);
        entity.setIsDefault(cursor.getShort(offset + 6) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(EnvironmentAlcoholDb entity, long rowId) {
        // Because _id is declared INTEGER PRIMARY KEY it is SQLite's rowid. The rowId returned by
        // the insert is therefore the new id, and storing it lets later updates and deletes find
        // the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EnvironmentAlcoholDb entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EnvironmentAlcoholDb entity) {
        // The entity must not be null here. A null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write changes back to rows of this table.
        return true;
    }

}
