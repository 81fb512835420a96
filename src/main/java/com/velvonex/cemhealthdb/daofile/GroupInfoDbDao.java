/*
 * Maps GroupInfoDb objects to rows of the GROUP_INFO_DB SQLite table for greenDAO's AbstractDao,
 * which calls back into this class to fill statements and read cursors. Writes go through
 * bindValues, which puts each field at the statement parameter one above its Properties ordinal.
 * Reads go through readKey and readEntity, which take columns from a cursor in the same order,
 * starting at a given offset. createTable fixes that column order, so the schema string,
 * Properties, both bindValues overloads and both readEntity methods must change together. After an
 * insert, updateKeyAfterInsert writes the new row id back into the entity.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.userdb.GroupInfoDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROUP_INFO_DB".
 */
public class GroupInfoDbDao extends AbstractDao<GroupInfoDb, Long> {

    /**
     * Must match the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "GROUP_INFO_DB";

    /**
     * Properties of entity GroupInfoDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the ordinal (the column's position in a row and a cursor), the Java
         * type, the field name, whether it is the primary key and the SQL column name. Only Id is
         * the key, and it uses the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property GroupId = new Property(2, String.class, "groupId", false, "GROUP_ID");
        public final static Property GroupCode = new Property(3, String.class, "groupCode", false, "GROUP_CODE");
        public final static Property GroupName = new Property(4, String.class, "groupName", false, "GROUP_NAME");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Nickname = new Property(6, String.class, "nickname", false, "NICKNAME");
        public final static Property ImgUrl = new Property(7, String.class, "imgUrl", false, "IMG_URL");
        public final static Property Announcement = new Property(8, String.class, "announcement", false, "ANNOUNCEMENT");
        public final static Property Password = new Property(9, String.class, "password", false, "PASSWORD");
        /**
         * The primitive int and long properties map to NOT NULL columns, while the String and Long
         * ones may hold NULL.
         */
        public final static Property MaxMembers = new Property(10, int.class, "maxMembers", false, "MAX_MEMBERS");
        public final static Property Total = new Property(11, int.class, "total", false, "TOTAL");
        public final static Property Type = new Property(12, int.class, "type", false, "TYPE");
        public final static Property CreateTime = new Property(13, long.class, "createTime", false, "CREATE_TIME");
    }

    /**
     * Both constructors pass everything on to AbstractDao; the second also passes the owning
     * DaoSession.
     */
    public GroupInfoDbDao(DaoConfig config) {
        super(config);
    }

    public GroupInfoDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so inserting NULL there makes SQLite assign a
        // new id. The column order here is the order every ordinal, bind index and cursor offset
        // in this class assumes.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_INFO_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"GROUP_ID\" TEXT," + // 2: groupId
                "\"GROUP_CODE\" TEXT," + // 3: groupCode
                "\"GROUP_NAME\" TEXT," + // 4: groupName
                "\"NAME\" TEXT," + // 5: name
                "\"NICKNAME\" TEXT," + // 6: nickname
                "\"IMG_URL\" TEXT," + // 7: imgUrl
                "\"ANNOUNCEMENT\" TEXT," + // 8: announcement
                "\"PASSWORD\" TEXT," + // 9: password
                "\"MAX_MEMBERS\" INTEGER NOT NULL ," + // 10: maxMembers
                "\"TOTAL\" INTEGER NOT NULL ," + // 11: total
                "\"TYPE\" INTEGER NOT NULL ," + // 12: type
                "\"CREATE_TIME\" INTEGER NOT NULL );"); // 13: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is not there succeeds instead of
        // failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_INFO_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupInfoDb entity) {
        // Clearing first resets every parameter to NULL. A field skipped below because it is null
        // is then written as NULL, not left with a value from an earlier bind.
        stmt.clearBindings();

        // Bind indexes are 1-based, one above the Properties ordinal: id goes to 1 and createTime
        // (ordinal 13) to 14. A null id stays NULL, so SQLite generates the key on insert.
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

        String groupCode = entity.getGroupCode();
        if (groupCode != null) {
            stmt.bindString(4, groupCode);
        }

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(5, groupName);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(7, nickname);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(8, imgUrl);
        }

        String announcement = entity.getAnnouncement();
        if (announcement != null) {
            stmt.bindString(9, announcement);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(10, password);
        }
        // The four primitive fields cannot be null and are always bound, matching their NOT NULL
        // columns.
        stmt.bindLong(11, entity.getMaxMembers());
        stmt.bindLong(12, entity.getTotal());
        stmt.bindLong(13, entity.getType());
        stmt.bindLong(14, entity.getCreateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupInfoDb entity) {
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

        String groupCode = entity.getGroupCode();
        if (groupCode != null) {
            stmt.bindString(4, groupCode);
        }

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(5, groupName);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(7, nickname);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(8, imgUrl);
        }

        String announcement = entity.getAnnouncement();
        if (announcement != null) {
            stmt.bindString(9, announcement);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(10, password);
        }
        stmt.bindLong(11, entity.getMaxMembers());
        stmt.bindLong(12, entity.getTotal());
        stmt.bindLong(13, entity.getType());
        stmt.bindLong(14, entity.getCreateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key, from column offset + 0; a NULL column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupInfoDb readEntity(Cursor cursor, int offset) {
        // offset is where this table's first column sits in the cursor row, so with offset 3 the
        // id comes from column 3 and createTime from column 16. Nullable columns are checked with
        // isNull so NULL becomes a Java null; the NOT NULL integer columns are read directly.
        GroupInfoDb entity = new GroupInfoDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // groupCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // groupName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nickname
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // imgUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // announcement
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // password
            cursor.getInt(offset + 10), // maxMembers
            cursor.getInt(offset + 11), // total
            cursor.getInt(offset + 12), // type
            cursor.getLong(offset + 13) // createTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupInfoDb entity, int offset) {
        // Overwrites every field of an existing instance, using the same offsets as the
        // constructing readEntity; the two must list columns identically.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroupName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNickname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImgUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAnnouncement(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPassword(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMaxMembers(cursor.getInt(offset + 10));
        entity.setTotal(cursor.getInt(offset + 11));
        entity.setType(cursor.getInt(offset + 12));
        entity.setCreateTime(cursor.getLong(offset + 13));
     }

    @Override
    protected final Long updateKeyAfterInsert(GroupInfoDb entity, long rowId) {
        // For an INTEGER PRIMARY KEY column, SQLite's row id is the key itself, so rowId is stored
        // as the entity's id and returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupInfoDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupInfoDb entity) {
        // Unlike getKey, this expects a non-null entity; an entity with no id yet reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks GroupInfoDb instances as changeable, which updateKeyAfterInsert and
        // the in-place readEntity need because both write into existing objects.
        return true;
    }

}
