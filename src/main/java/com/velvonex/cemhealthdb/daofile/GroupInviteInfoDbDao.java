/*
 * Maps GroupInviteInfoDb objects to the GROUP_INVITE_INFO_DB table for greenDAO's AbstractDao.
 * bindValues writes the fields to statement parameters one above their Properties ordinals.
 * readEntity reads them back from a cursor at an offset, and updateKeyAfterInsert copies the
 * generated row id into the entity. The one special column is agree, a Java boolean stored as an
 * INTEGER 1 or 0.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.userdb.GroupInviteInfoDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROUP_INVITE_INFO_DB".
 */
public class GroupInviteInfoDbDao extends AbstractDao<GroupInviteInfoDb, Long> {

    public static final String TABLENAME = "GROUP_INVITE_INFO_DB";

    /**
     * Properties of entity GroupInviteInfoDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 are the cursor positions and the bind indexes minus one; Id is the only
         * key and lives in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property GroupId = new Property(2, String.class, "groupId", false, "GROUP_ID");
        public final static Property GroupName = new Property(3, String.class, "groupName", false, "GROUP_NAME");
        public final static Property Account = new Property(4, String.class, "account", false, "ACCOUNT");
        public final static Property ImgUrl = new Property(5, String.class, "imgUrl", false, "IMG_URL");
        /**
         * A boolean field, kept in an INTEGER NOT NULL column because SQLite has no separate
         * boolean type.
         */
        public final static Property Agree = new Property(6, boolean.class, "agree", false, "AGREE");
    }

    public GroupInviteInfoDbDao(DaoConfig config) {
        super(config);
    }

    /**
     * The DaoSession form also passes the owning session to AbstractDao.
     */
    public GroupInviteInfoDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise creating a table that
        // already exists fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Binding NULL to the AUTOINCREMENT _id on insert lets SQLite choose the id. This column
        // order must match the Properties ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_INVITE_INFO_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"GROUP_ID\" TEXT," + // 2: groupId
                "\"GROUP_NAME\" TEXT," + // 3: groupName
                "\"ACCOUNT\" TEXT," + // 4: account
                "\"IMG_URL\" TEXT," + // 5: imgUrl
                "\"AGREE\" INTEGER NOT NULL );"); // 6: agree
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_INVITE_INFO_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupInviteInfoDb entity) {
        // Resets all parameters to NULL, so a null id or null string skipped below is stored as
        // NULL rather than a value from an earlier bind.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(3, groupId);
        }

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(4, groupName);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(5, account);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(6, imgUrl);
        }
        // true is bound as 1 and false as 0, so the NOT NULL column always gets a value.
        stmt.bindLong(7, entity.getAgree() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupInviteInfoDb entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(3, groupId);
        }

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(4, groupName);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(5, account);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(6, imgUrl);
        }
        stmt.bindLong(7, entity.getAgree() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupInviteInfoDb readEntity(Cursor cursor, int offset) {
        // getShort(offset + 6) != 0 turns the stored flag back into a boolean: 1 reads as true, 0
        // as false, and any other non-zero number also as true. With offset 2, the columns run
        // from 2 to 8.
        GroupInviteInfoDb entity = new GroupInviteInfoDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // groupName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // account
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // imgUrl
            cursor.getShort(offset + 6) != 0 // agree
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupInviteInfoDb entity, int offset) {
        // Refills an existing instance with the same offsets as the constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAccount(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImgUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAgree(cursor.getShort(offset + 6) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(GroupInviteInfoDb entity, long rowId) {
        // The row id SQLite returns for the insert equals the INTEGER PRIMARY KEY, so it becomes
        // the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupInviteInfoDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupInviteInfoDb entity) {
        // Needs a non-null entity; true once an id is set, for example by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true because updateKeyAfterInsert and the in-place readEntity write into existing
        // GroupInviteInfoDb instances.
        return true;
    }

}
