/*
 * Maps GroupMemberInfo objects to the GROUP_MEMBER_INFO table for greenDAO's AbstractDao, which
 * drives every method here. Saving binds the seven fields to statement parameters 1 to 7 in
 * Properties order. Loading reads them back from a cursor, starting at an offset the caller gives.
 * An insert ends with the new row id written into the entity's id. The column list in createTable
 * is the single order that the Properties ordinals, the bind indexes and the cursor offsets all
 * follow.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.cemhealthdb.obj.GroupMemberInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROUP_MEMBER_INFO".
 */
public class GroupMemberInfoDao extends AbstractDao<GroupMemberInfo, Long> {

    public static final String TABLENAME = "GROUP_MEMBER_INFO";

    /**
     * Properties of entity GroupMemberInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal, Java type, field name, key flag and column name for each column; only Id is the
         * key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property GroupMemberId = new Property(2, String.class, "groupMemberId", false, "GROUP_MEMBER_ID");
        public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
        public final static Property NickName = new Property(4, String.class, "nickName", false, "NICK_NAME");
        public final static Property HeadImageUrl = new Property(5, String.class, "headImageUrl", false, "HEAD_IMAGE_URL");
        /**
         * type is a primitive int, so its column is NOT NULL and it is always bound.
         */
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
    }

    public GroupMemberInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * The DaoSession form also passes the owning session to AbstractDao.
     */
    public GroupMemberInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes a repeat call on an existing table do nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is AUTOINCREMENT, so a NULL bound there on insert gets a fresh id from SQLite; the
        // five text columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_MEMBER_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUP_ID\" TEXT," + // 1: groupId
                "\"GROUP_MEMBER_ID\" TEXT," + // 2: groupMemberId
                "\"USER_ID\" TEXT," + // 3: userId
                "\"NICK_NAME\" TEXT," + // 4: nickName
                "\"HEAD_IMAGE_URL\" TEXT," + // 5: headImageUrl
                "\"TYPE\" INTEGER NOT NULL );"); // 6: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_MEMBER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupMemberInfo entity) {
        // Clearing first means any string left unbound below reaches SQLite as NULL, not as an old
        // value from an earlier use of the statement.
        stmt.clearBindings();

        // A null id is left as NULL so SQLite can assign one on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String groupMemberId = entity.getGroupMemberId();
        if (groupMemberId != null) {
            stmt.bindString(3, groupMemberId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }

        String headImageUrl = entity.getHeadImageUrl();
        if (headImageUrl != null) {
            stmt.bindString(6, headImageUrl);
        }
        // type is bound every time at index 7, its ordinal 6 plus one.
        stmt.bindLong(7, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupMemberInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String groupMemberId = entity.getGroupMemberId();
        if (groupMemberId != null) {
            stmt.bindString(3, groupMemberId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }

        String headImageUrl = entity.getHeadImageUrl();
        if (headImageUrl != null) {
            stmt.bindString(6, headImageUrl);
        }
        stmt.bindLong(7, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset + 0 holds the key; NULL maps to a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupMemberInfo readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus their ordinal: with offset 0, groupId comes from column
        // 1 and type from column 6. Text columns that are NULL become null fields.
        GroupMemberInfo entity = new GroupMemberInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupMemberId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // headImageUrl
            cursor.getInt(offset + 6) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupMemberInfo entity, int offset) {
        // In-place variant for an existing instance; its offsets must stay the same as the
        // constructing readEntity's.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupMemberId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHeadImageUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(GroupMemberInfo entity, long rowId) {
        // SQLite's row id for this table is the _id value, so storing it ties the entity to its
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupMemberInfo entity) {
        // Returns null rather than throwing when the entity is null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupMemberInfo entity) {
        // Requires a non-null entity; a member with a null id (not yet inserted) reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true because updateKeyAfterInsert and the in-place readEntity change existing
        // GroupMemberInfo objects.
        return true;
    }

}
