/*
 * Maps FamilyMessageDb entities to and from rows of the FAMILY_MESSAGE_DB SQLite table for
 * greenDAO's AbstractDao, keyed by an SQLite-assigned Long id. createTable and dropTable manage
 * the schema. The bindValues overloads write the nine fields as statement parameters, and the
 * readEntity methods read them back from a cursor. All of these use one order, in which a
 * Properties ordinal is the column's position and cursor offset and one less than its bind index.
 * Five text fields may be null, while followerType, state and time are primitives in NOT NULL
 * columns. updateKeyAfterInsert stores the generated id on the entity.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.userdb.FamilyMessageDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FAMILY_MESSAGE_DB".
 */
public class FamilyMessageDbDao extends AbstractDao<FamilyMessageDb, Long> {

    /**
     * The same name appears literally in the createTable and dropTable SQL, so the three must
     * agree.
     */
    public static final String TABLENAME = "FAMILY_MESSAGE_DB";

    /**
     * Properties of entity FamilyMessageDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key and maps to _id. Each ordinal must equal that column's
         * position in createTable and its offset in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        /**
         * The field userFamilyId maps to the USER_FAMILY_ID column. Its column order is the
         * reverse of the familyUserId naming used in FamilyHealthReminderDbDao and
         * FocusFamilyDbDao.
         */
        public final static Property UserFamilyId = new Property(2, String.class, "userFamilyId", false, "USER_FAMILY_ID");
        public final static Property Account = new Property(3, String.class, "account", false, "ACCOUNT");
        public final static Property Nickname = new Property(4, String.class, "nickname", false, "NICKNAME");
        public final static Property HeadImgUrl = new Property(5, String.class, "headImgUrl", false, "HEAD_IMG_URL");
        /**
         * followerType and state are ints stored as INTEGER NOT NULL. They are bound via bindLong
         * and read back with getInt.
         */
        public final static Property FollowerType = new Property(6, int.class, "followerType", false, "FOLLOWER_TYPE");
        public final static Property State = new Property(7, int.class, "state", false, "STATE");
        public final static Property Time = new Property(8, long.class, "time", false, "TIME");
    }

    public FamilyMessageDbDao(DaoConfig config) {
        super(config);
    }

    public FamilyMessageDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IF NOT EXISTS is added only when ifNotExists is true, which makes a repeated call a
        // no-op. AUTOINCREMENT stops SQLite from reusing ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"FAMILY_MESSAGE_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"USER_FAMILY_ID\" TEXT," + // 2: userFamilyId
                "\"ACCOUNT\" TEXT," + // 3: account
                "\"NICKNAME\" TEXT," + // 4: nickname
                "\"HEAD_IMG_URL\" TEXT," + // 5: headImgUrl
                "\"FOLLOWER_TYPE\" INTEGER NOT NULL ," + // 6: followerType
                "\"STATE\" INTEGER NOT NULL ," + // 7: state
                "\"TIME\" INTEGER NOT NULL );"); // 8: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, execSQL throws if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAMILY_MESSAGE_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FamilyMessageDb entity) {
        // Clearing sets all parameters to NULL, so each null field skipped below is stored as NULL
        // instead of carrying over the previous entity's value on this reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite assigns the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String userFamilyId = entity.getUserFamilyId();
        if (userFamilyId != null) {
            stmt.bindString(3, userFamilyId);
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
        // The primitives are always bound, at ordinal plus one. For example, state has ordinal 7,
        // is bound at 8 and is read at offset + 7.
        stmt.bindLong(7, entity.getFollowerType());
        stmt.bindLong(8, entity.getState());
        stmt.bindLong(9, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FamilyMessageDb entity) {
        // This mirrors the DatabaseStatement overload for Android's SQLiteStatement, and both must
        // change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String userFamilyId = entity.getUserFamilyId();
        if (userFamilyId != null) {
            stmt.bindString(3, userFamilyId);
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
        stmt.bindLong(7, entity.getFollowerType());
        stmt.bindLong(8, entity.getState());
        stmt.bindLong(9, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at offset + 0 of this entity's columns. NULL gives null rather than getLong's
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FamilyMessageDb readEntity(Cursor cursor, int offset) {
        // The text columns and id are guarded with isNull so NULL maps to null. The three
        // primitive columns are NOT NULL and are read directly.
        FamilyMessageDb entity = new FamilyMessageDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userFamilyId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // account
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // headImgUrl
            cursor.getInt(offset + 6), // followerType
            cursor.getInt(offset + 7), // state
            cursor.getLong(offset + 8) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FamilyMessageDb entity, int offset) {
        // This fills an existing entity in place with the same offsets as the constructing
        // overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserFamilyId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAccount(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHeadImgUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFollowerType(cursor.getInt(offset + 6));
        entity.setState(cursor.getInt(offset + 7));
        entity.setTime(cursor.getLong(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(FamilyMessageDb entity, long rowId) {
        // _id is declared INTEGER PRIMARY KEY, so it is the rowid. The insert's rowId is therefore
        // the new key, and keeping it on the entity lets later updates and deletes target the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FamilyMessageDb entity) {
        // A null entity returns a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FamilyMessageDb entity) {
        // The entity must not be null. A null id means it was never inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits AbstractDao to update rows of this table.
        return true;
    }

}
