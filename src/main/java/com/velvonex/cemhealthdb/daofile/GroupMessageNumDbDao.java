/*
 * Maps GroupMessageNumDb objects to rows of the GROUP_MESSAGE_NUM_DB table through greenDAO's
 * AbstractDao, keyed by a text user id rather than a generated row id. The static createTable and
 * dropTable calls manage the schema. bindValues copies an entity's ten fields into statement
 * parameters 1 to 10, and the two readEntity methods and readKey read them back from cursor
 * columns offset+0 to offset+9. Property ordinals, the CREATE TABLE column order, the bind indexes
 * (ordinal plus one) and the cursor offsets must stay aligned, or values land in the wrong
 * columns. Because the key comes from the entity, an insert leaves the entity unchanged.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.userdb.GroupMessageNumDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROUP_MESSAGE_NUM_DB".
 */
public class GroupMessageNumDbDao extends AbstractDao<GroupMessageNumDb, String> {

    public static final String TABLENAME = "GROUP_MESSAGE_NUM_DB";

    /**
     * Properties of entity GroupMessageNumDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 fixes this column's cursor offset (offset+0) and bind index (1), and the true
         * flag marks it as the primary key that getKey, hasKey and readKey use.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        /**
         * The nine counters below are primitive ints stored in NOT NULL INTEGER columns, so they
         * are bound and read with no null checks.
         */
        public final static Property GroupApplyNum = new Property(1, int.class, "groupApplyNum", false, "GROUP_APPLY_NUM");
        public final static Property GroupInviteNum = new Property(2, int.class, "groupInviteNum", false, "GROUP_INVITE_NUM");
        public final static Property GroupSocialNum = new Property(3, int.class, "groupSocialNum", false, "GROUP_SOCIAL_NUM");
        public final static Property GroupNewNum = new Property(4, int.class, "groupNewNum", false, "GROUP_NEW_NUM");
        public final static Property GroupApplyTotalNum = new Property(5, int.class, "groupApplyTotalNum", false, "GROUP_APPLY_TOTAL_NUM");
        public final static Property GroupInviteTotalNum = new Property(6, int.class, "groupInviteTotalNum", false, "GROUP_INVITE_TOTAL_NUM");
        public final static Property GroupSocialTotalNum = new Property(7, int.class, "groupSocialTotalNum", false, "GROUP_SOCIAL_TOTAL_NUM");
        public final static Property GroupNewTotalNum = new Property(8, int.class, "groupNewTotalNum", false, "GROUP_NEW_TOTAL_NUM");
        public final static Property MessageTotalNum = new Property(9, int.class, "messageTotalNum", false, "MESSAGE_TOTAL_NUM");
    }


    public GroupMessageNumDbDao(DaoConfig config) {
        super(config);
    }

    public GroupMessageNumDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // One prefix serves both the table and the index. createTable(db, true) issues CREATE
        // TABLE IF NOT EXISTS and CREATE UNIQUE INDEX IF NOT EXISTS and can run again on an
        // existing schema, while false makes a second call fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // USER_ID is the primary key and also gets a unique index below, so at most one row exists
        // per user id; inserting a second row with the same id fails the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_MESSAGE_NUM_DB\" (" +
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"GROUP_APPLY_NUM\" INTEGER NOT NULL ," + // 1: groupApplyNum
                "\"GROUP_INVITE_NUM\" INTEGER NOT NULL ," + // 2: groupInviteNum
                "\"GROUP_SOCIAL_NUM\" INTEGER NOT NULL ," + // 3: groupSocialNum
                "\"GROUP_NEW_NUM\" INTEGER NOT NULL ," + // 4: groupNewNum
                "\"GROUP_APPLY_TOTAL_NUM\" INTEGER NOT NULL ," + // 5: groupApplyTotalNum
                "\"GROUP_INVITE_TOTAL_NUM\" INTEGER NOT NULL ," + // 6: groupInviteTotalNum
                "\"GROUP_SOCIAL_TOTAL_NUM\" INTEGER NOT NULL ," + // 7: groupSocialTotalNum
                "\"GROUP_NEW_TOTAL_NUM\" INTEGER NOT NULL ," + // 8: groupNewTotalNum
                "\"MESSAGE_TOTAL_NUM\" INTEGER NOT NULL );"); // 9: messageTotalNum
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_GROUP_MESSAGE_NUM_DB_USER_ID " +
                "ON \"GROUP_MESSAGE_NUM_DB\"" +
                " (\"USER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error if the table is missing; true makes the drop
        // do nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_MESSAGE_NUM_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupMessageNumDb entity) {
        // Clearing first matters when a statement is reused. If userId is null, index 1 is skipped
        // and stays NULL instead of keeping the previous entity's id, and the NOT NULL key then
        // rejects the row.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
        // Each int counter is widened to long for bindLong at its ordinal plus one, e.g.
        // groupApplyNum (ordinal 1) goes to index 2.
        stmt.bindLong(2, entity.getGroupApplyNum());
        stmt.bindLong(3, entity.getGroupInviteNum());
        stmt.bindLong(4, entity.getGroupSocialNum());
        stmt.bindLong(5, entity.getGroupNewNum());
        stmt.bindLong(6, entity.getGroupApplyTotalNum());
        stmt.bindLong(7, entity.getGroupInviteTotalNum());
        stmt.bindLong(8, entity.getGroupSocialTotalNum());
        stmt.bindLong(9, entity.getGroupNewTotalNum());
        stmt.bindLong(10, entity.getMessageTotalNum());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupMessageNumDb entity) {
        // Same binding as the DatabaseStatement overload, for a raw SQLiteStatement; the two must
        // change together.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
        stmt.bindLong(2, entity.getGroupApplyNum());
        stmt.bindLong(3, entity.getGroupInviteNum());
        stmt.bindLong(4, entity.getGroupSocialNum());
        stmt.bindLong(5, entity.getGroupNewNum());
        stmt.bindLong(6, entity.getGroupApplyTotalNum());
        stmt.bindLong(7, entity.getGroupInviteTotalNum());
        stmt.bindLong(8, entity.getGroupSocialTotalNum());
        stmt.bindLong(9, entity.getGroupNewTotalNum());
        stmt.bindLong(10, entity.getMessageTotalNum());
    }

    @Override
    protected final String updateKeyAfterInsert(GroupMessageNumDb entity, long rowId) {
        // The key is the user id already set on the entity, so the rowId SQLite assigns is ignored
        // and nothing is written back.
        return entity.getUserId();
    }
    
    @Override
    public String getKey(GroupMessageNumDb entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupMessageNumDb entity) {
        // Unlike getKey, this reads the entity without a null check, so callers must pass a
        // non-null entity.
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class refill an existing instance through the setter-based
        // readEntity below rather than only building new objects.
        return true;
    }
    
    @Override
    public GroupMessageNumDb readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset so the row may start mid-cursor; with offset 3,
        // userId comes from column 3 and messageTotalNum from column 12.
        GroupMessageNumDb entity = new GroupMessageNumDb(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.getInt(offset + 1), // groupApplyNum
            cursor.getInt(offset + 2), // groupInviteNum
            cursor.getInt(offset + 3), // groupSocialNum
            cursor.getInt(offset + 4), // groupNewNum
            cursor.getInt(offset + 5), // groupApplyTotalNum
            cursor.getInt(offset + 6), // groupInviteTotalNum
            cursor.getInt(offset + 7), // groupSocialTotalNum
            cursor.getInt(offset + 8), // groupNewTotalNum
            cursor.getInt(offset + 9) // messageTotalNum
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GroupMessageNumDb entity, int offset) {
        // Overwrites every field of the given instance, using the same offsets as the
        // constructor-based readEntity.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGroupApplyNum(cursor.getInt(offset + 1));
        entity.setGroupInviteNum(cursor.getInt(offset + 2));
        entity.setGroupSocialNum(cursor.getInt(offset + 3));
        entity.setGroupNewNum(cursor.getInt(offset + 4));
        entity.setGroupApplyTotalNum(cursor.getInt(offset + 5));
        entity.setGroupInviteTotalNum(cursor.getInt(offset + 6));
        entity.setGroupSocialTotalNum(cursor.getInt(offset + 7));
        entity.setGroupNewTotalNum(cursor.getInt(offset + 8));
        entity.setMessageTotalNum(cursor.getInt(offset + 9));
     }
    
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Only the column at offset is read, so key lookups need just USER_ID positioned there.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

}
