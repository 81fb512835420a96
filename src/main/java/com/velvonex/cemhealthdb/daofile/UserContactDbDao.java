/*
 * Maps contact entities to the three-column USER_CONTACT_DB table for greenDAO, using the same
 * scheme as the other DAOs here: Properties ordinal N is cursor offset+N and bind index N+1.
 * MOBILE, a text column, is the primary key. An entity is therefore identified by its mobile
 * value, and inserting a second row with the same mobile conflicts with the existing one.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.userdb.UserContactDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_CONTACT_DB".
 */
public class UserContactDbDao extends AbstractDao<UserContactDb, String> {

    public static final String TABLENAME = "USER_CONTACT_DB";

    /**
     * Properties of entity UserContactDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Mobile, not UserId, carries the primary-key flag, so several contact rows can share one
         * userId as long as their mobile values differ.
         */
        public final static Property Mobile = new Property(0, String.class, "mobile", true, "MOBILE");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property NotifyType = new Property(2, String.class, "notifyType", false, "NOTIFY_TYPE");
    }

    public UserContactDbDao(DaoConfig config) {
        super(config);
    }

    public UserContactDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MOBILE is the only NOT NULL column; USER_ID and NOTIFY_TYPE may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_CONTACT_DB\" (" +
                "\"MOBILE\" TEXT PRIMARY KEY NOT NULL ," + // 0: mobile
                "\"USER_ID\" TEXT," + // 1: userId
                "\"NOTIFY_TYPE\" TEXT);"); // 2: notifyType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_CONTACT_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserContactDb entity) {
        // Clearing matters because, on a reused statement, a skipped null field would otherwise
        // keep the value bound for the previous entity.
        stmt.clearBindings();

        String mobile = entity.getMobile();
        if (mobile != null) {
            // A null mobile leaves index 1 unbound, so the insert violates the NOT NULL primary
            // key.
            stmt.bindString(1, mobile);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String notifyType = entity.getNotifyType();
        if (notifyType != null) {
            stmt.bindString(3, notifyType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserContactDb entity) {
        // Mirrors the DatabaseStatement overload above; both must bind mobile, userId and
        // notifyType at indexes 1, 2 and 3.
        stmt.clearBindings();

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(1, mobile);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String notifyType = entity.getNotifyType();
        if (notifyType != null) {
            stmt.bindString(3, notifyType);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the mobile key at offset+0, or null if that cell is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public UserContactDb readEntity(Cursor cursor, int offset) {
        // The offset shifts all three reads together; for example, offset 2 reads mobile, userId
        // and notifyType from columns 2, 3 and 4.
        UserContactDb entity = new UserContactDb(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // mobile
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // notifyType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserContactDb entity, int offset) {
        entity.setMobile(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNotifyType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final String updateKeyAfterInsert(UserContactDb entity, long rowId) {
        // Returns the entity's own mobile; the SQLite rowId is ignored because the key is not
        // generated.
        return entity.getMobile();
    }

    @Override
    public String getKey(UserContactDb entity) {
        if(entity != null) {
            return entity.getMobile();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserContactDb entity) {
        // Requires a non-null entity, unlike getKey, which returns null for one.
        return entity.getMobile() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
