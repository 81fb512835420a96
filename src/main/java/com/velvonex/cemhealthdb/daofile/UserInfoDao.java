/*
 * Maps UserInfo objects to the USER_INFO table through greenDAO's AbstractDao, keyed by the userId
 * string instead of a generated number. The ten Properties ordinals fix the column order shared by
 * createTable, both bindValues overloads (slot ordinal+1) and both readEntity overloads (column
 * offset+ordinal). It keeps no session reference and does not override attachEntity, and an insert
 * never changes the key.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.userdb.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_INFO".
 */
public class UserInfoDao extends AbstractDao<UserInfo, String> {

    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * UserId is the primary key and maps to USER_ID; this table has no _id column.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Sex = new Property(2, int.class, "sex", false, "SEX");
        public final static Property Birthday = new Property(3, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Height = new Property(4, int.class, "height", false, "HEIGHT");
        public final static Property Weight = new Property(5, int.class, "weight", false, "WEIGHT");
        public final static Property GoalValue = new Property(6, int.class, "goalValue", false, "GOAL_VALUE");
        public final static Property BodyWeightGoal = new Property(7, int.class, "bodyWeightGoal", false, "BODY_WEIGHT_GOAL");
        public final static Property ImagePath = new Property(8, String.class, "imagePath", false, "IMAGE_PATH");
        public final static Property IsUpload = new Property(9, boolean.class, "isUpload", false, "IS_UPLOAD");
    }

    public UserInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes only to the base class; this DAO keeps no field for it.
     */
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USER_ID is TEXT PRIMARY KEY NOT NULL, so each user id appears at most once and no row
        // can be stored without one; SQLite still keeps a hidden rowid for the table.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" +
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"NAME\" TEXT," + // 1: name
                "\"SEX\" INTEGER NOT NULL ," + // 2: sex
                "\"BIRTHDAY\" TEXT," + // 3: birthday
                "\"HEIGHT\" INTEGER NOT NULL ," + // 4: height
                "\"WEIGHT\" INTEGER NOT NULL ," + // 5: weight
                "\"GOAL_VALUE\" INTEGER NOT NULL ," + // 6: goalValue
                "\"BODY_WEIGHT_GOAL\" INTEGER NOT NULL ," + // 7: bodyWeightGoal
                "\"IMAGE_PATH\" TEXT," + // 8: imagePath
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 9: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Slot n takes the property with ordinal n-1; for example, WEIGHT (ordinal 5) goes to slot 6.
     * After clearBindings a null userId leaves slot 1 NULL, which the NOT NULL key column rejects,
     * so the insert fails. A null name, birthday or imagePath is simply stored as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        stmt.clearBindings();

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getSex());

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(4, birthday);
        }
        stmt.bindLong(5, entity.getHeight());
        stmt.bindLong(6, entity.getWeight());
        stmt.bindLong(7, entity.getGoalValue());
        stmt.bindLong(8, entity.getBodyWeightGoal());

        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(9, imagePath);
        }
        // isUpload is written as 1L or 0L, and readEntity treats any non-zero value as true.
        stmt.bindLong(10, entity.getIsUpload() ? 1L: 0L);
    }

    /**
     * Mirror of the DatabaseStatement overload for a raw Android SQLiteStatement; the two must
     * bind the same slots in the same order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        stmt.clearBindings();

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getSex());

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(4, birthday);
        }
        stmt.bindLong(5, entity.getHeight());
        stmt.bindLong(6, entity.getWeight());
        stmt.bindLong(7, entity.getGoalValue());
        stmt.bindLong(8, entity.getBodyWeightGoal());

        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(9, imagePath);
        }
        stmt.bindLong(10, entity.getIsUpload() ? 1L: 0L);
    }

    /**
     * Reads the string key from column offset, or null if that column is NULL.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * Builds a new entity from the ten columns starting at offset, checking isNull only for the
     * String columns.
     */
    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        UserInfo entity = new UserInfo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // sex
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // birthday
            cursor.getInt(offset + 4), // height
            cursor.getInt(offset + 5), // weight
            cursor.getInt(offset + 6), // goalValue
            cursor.getInt(offset + 7), // bodyWeightGoal
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // imagePath
            cursor.getShort(offset + 9) != 0 // isUpload
        );
        return entity;
    }

    /**
     * Refills an existing instance from the row, overwriting every field including userId.
     */
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSex(cursor.getInt(offset + 2));
        entity.setBirthday(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHeight(cursor.getInt(offset + 4));
        entity.setWeight(cursor.getInt(offset + 5));
        entity.setGoalValue(cursor.getInt(offset + 6));
        entity.setBodyWeightGoal(cursor.getInt(offset + 7));
        entity.setImagePath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsUpload(cursor.getShort(offset + 9) != 0);
     }

    /**
     * The key comes from the entity itself, so the rowid SQLite reports is ignored and the userId
     * is returned unchanged; for example, inserting user "u1" that lands at rowid 3 still yields
     * the key "u1".
     */
    @Override
    protected final String updateKeyAfterInsert(UserInfo entity, long rowId) {
        return entity.getUserId();
    }

    /**
     * Returns null for a null entity instead of throwing.
     */
    @Override
    public String getKey(UserInfo entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity, and is true whenever a userId is set, even before the row exists
     * in the table.
     */
    @Override
    public boolean hasKey(UserInfo entity) {
        return entity.getUserId() != null;
    }

    /**
     * Returning true tells the base class the entity class can be updated.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
