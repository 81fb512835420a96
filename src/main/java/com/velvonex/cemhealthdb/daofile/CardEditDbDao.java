/*
 * Persists CardEditDb objects, each holding a user id, an int card type and a selected flag, in
 * the four-column CARD_EDIT_DB table through greenDAO's AbstractDao callbacks. Property index n is
 * bind position n+1 and cursor column offset+n throughout. SQLite generates the _id key on insert,
 * and updateKeyAfterInsert copies it back.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.userdb.CardEditDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CARD_EDIT_DB".
 */
public class CardEditDbDao extends AbstractDao<CardEditDb, Long> {

    public static final String TABLENAME = "CARD_EDIT_DB";

    /**
     * Properties of entity CardEditDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id and UserId may be null; CardType and IsSelected are primitives and their columns
         * are NOT NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property CardType = new Property(2, int.class, "cardType", false, "CARD_TYPE");
        /**
         * Boolean kept as INTEGER 1 or 0.
         */
        public final static Property IsSelected = new Property(3, boolean.class, "isSelected", false, "IS_SELECTED");
    }

    public CardEditDbDao(DaoConfig config) {
        super(config);
    }

    public CardEditDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Four columns in Properties order; an insert with a NULL _id gets a new autoincrement
        // key.
        db.execSQL("CREATE TABLE " + constraint + "\"CARD_EDIT_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"CARD_TYPE\" INTEGER NOT NULL ," + // 2: cardType
                "\"IS_SELECTED\" INTEGER NOT NULL );"); // 3: isSelected
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CARD_EDIT_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CardEditDb entity) {
        // Cleared so that a null id or userId is sent as NULL, not left over from an earlier bind.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getCardType());
        // Selected maps to 1, not selected to 0.
        stmt.bindLong(4, entity.getIsSelected() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CardEditDb entity) {
        // Mirror of the overload above for Android's SQLiteStatement; keep the positions in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getCardType());
        stmt.bindLong(4, entity.getIsSelected() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CardEditDb readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset+3: NULL in _id or USER_ID becomes Java null, and any
        // nonzero IS_SELECTED reads as true.
        CardEditDb entity = new CardEditDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.getInt(offset + 2), // cardType
            cursor.getShort(offset + 3) != 0 // isSelected
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CardEditDb entity, int offset) {
        // Same column mapping as the constructor path, applied through setters to an instance that
        // already exists.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCardType(cursor.getInt(offset + 2));
        entity.setIsSelected(cursor.getShort(offset + 3) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(CardEditDb entity, long rowId) {
        // The rowid returned by the insert is the _id value, so it becomes the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CardEditDb entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CardEditDb entity) {
        // True once an id is present, whether set by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
