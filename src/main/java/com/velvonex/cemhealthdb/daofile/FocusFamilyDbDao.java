/*
 * Maps FocusFamilyDb entities to and from rows of the FOCUS_FAMILY_DB SQLite table through
 * greenDAO's AbstractDao, keyed by an SQLite-assigned Long id. The static methods create and drop
 * the table. The two bindValues overloads turn the seven fields into statement parameters, and
 * readKey and the readEntity methods read them back from a cursor. All of them follow one column
 * order, in which a Properties ordinal is the column's CREATE TABLE position and cursor offset,
 * and its bind index is one higher. Text fields may be null, and the isUpload flag is a primitive
 * boolean stored as 1 or 0.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.userdb.FocusFamilyDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FOCUS_FAMILY_DB".
 */
public class FocusFamilyDbDao extends AbstractDao<FocusFamilyDb, Long> {

    /**
     * The same name is written literally into the createTable and dropTable SQL, so renaming needs
     * all three changed.
     */
    public static final String TABLENAME = "FOCUS_FAMILY_DB";

    /**
     * Properties of entity FocusFamilyDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, mapped to _id. The ordinals below must match the
         * createTable column order and the readEntity offsets.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property FamilyUserId = new Property(2, String.class, "familyUserId", false, "FAMILY_USER_ID");
        public final static Property Account = new Property(3, String.class, "account", false, "ACCOUNT");
        public final static Property Nickname = new Property(4, String.class, "nickname", false, "NICKNAME");
        public final static Property HeadImgUrl = new Property(5, String.class, "headImgUrl", false, "HEAD_IMG_URL");
        /**
         * isUpload is stored as INTEGER NOT NULL holding 1 or 0, since SQLite has no boolean type.
         */
        public final static Property IsUpload = new Property(6, boolean.class, "isUpload", false, "IS_UPLOAD");
    }

    public FocusFamilyDbDao(DaoConfig config) {
        super(config);
    }

    public FocusFamilyDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ifNotExists true adds IF NOT EXISTS, so calling this when the table exists does nothing.
        // AUTOINCREMENT keeps deleted rows' ids from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"FOCUS_FAMILY_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"FAMILY_USER_ID\" TEXT," + // 2: familyUserId
                "\"ACCOUNT\" TEXT," + // 3: account
                "\"NICKNAME\" TEXT," + // 4: nickname
                "\"HEAD_IMG_URL\" TEXT," + // 5: headImgUrl
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 6: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, execSQL throws when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOCUS_FAMILY_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FocusFamilyDb entity) {
        // Clearing resets every parameter to NULL, so a null field skipped below is stored as NULL
        // rather than keeping the value bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id NULL, which makes SQLite assign the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String familyUserId = entity.getFamilyUserId();
        if (familyUserId != null) {
            stmt.bindString(3, familyUserId);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(4, account);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }

        String headImgUrl = entity.getHeadImgUrl();
        // Bind indices are ordinal plus one. For example, headImgUrl has ordinal 5, is bound at 6
        // and is read at offset + 5.
        if (headImgUrl != null) {
            stmt.bindString(6, headImgUrl);
        }
        // The flag is always bound: true as 1L and false as 0L, at index 7 for ordinal 6.
        stmt.bindLong(7, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FocusFamilyDb entity) {
        // This is the same binding for Android's SQLiteStatement. Both overloads must stay in
        // step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String familyUserId = entity.getFamilyUserId();
        if (familyUserId != null) {
            stmt.bindString(3, familyUserId);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(4, account);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }

        String headImgUrl = entity.getHeadImgUrl();
        if (headImgUrl != null) {
            stmt.bindString(6, headImgUrl);
        }
        stmt.bindLong(7, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor row. A NULL id gives null rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FocusFamilyDb readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so NULL maps to null. isUpload is read as a
        // short, and any nonzero value is true.
        FocusFamilyDb entity = new FocusFamilyDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // familyUserId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // account
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // headImgUrl
            cursor.getShort(offset + 6) != 0 // isUpload
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FocusFamilyDb entity, int offset) {
        // This refills an existing entity in place with the same offsets and conversions as the
        // constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFamilyUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAccount(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHeadImgUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsUpload(cursor.getShort(offset + 6) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(FocusFamilyDb entity, long rowId) {
        // _id is declared INTEGER PRIMARY KEY, so it is SQLite's rowid. The insert's rowId is
        // therefore the new key, and storing it lets the entity be found again.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FocusFamilyDb entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FocusFamilyDb entity) {
        // The entity must be non-null. A null id marks an entity not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to update existing rows of this table.
        return true;
    }

}
