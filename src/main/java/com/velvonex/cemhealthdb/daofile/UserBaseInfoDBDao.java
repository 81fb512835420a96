/*
 * Maps the user base-info entity to the USER_BASE_INFO_DB SQLite table for greenDAO. It creates
 * and drops the table, binds entity fields into prepared statements, and rebuilds entities from
 * cursor rows. Every mapping uses one fixed column order: ordinal N in Properties is cursor column
 * offset+N and statement bind index N+1. The table DDL, the Properties list, both bindValues
 * methods and both readEntity methods must therefore change together. The text USER_ID column is
 * the primary key, so the key comes from the entity itself rather than from SQLite's row id.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.userdb.UserBaseInfoDB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_BASE_INFO_DB".
 */
public class UserBaseInfoDBDao extends AbstractDao<UserBaseInfoDB, String> {

    /**
     * Table name constant; createTable and dropTable spell the quoted name out again, so changing
     * this alone does not rename the table they create or drop.
     */
    public static final String TABLENAME = "USER_BASE_INFO_DB";

    /**
     * Properties of entity UserBaseInfoDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the column's position in the CREATE TABLE statement and its cursor
         * offset, so UserId at 0 is read from offset+0 and bound at index 1.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property Mobile = new Property(1, String.class, "mobile", false, "MOBILE");
        public final static Property Password = new Property(2, String.class, "password", false, "PASSWORD");
        public final static Property QqThirdPartId = new Property(3, String.class, "qqThirdPartId", false, "QQ_THIRD_PART_ID");
        public final static Property QqNickname = new Property(4, String.class, "qqNickname", false, "QQ_NICKNAME");
        public final static Property QqHeadImgUrl = new Property(5, String.class, "qqHeadImgUrl", false, "QQ_HEAD_IMG_URL");
        public final static Property UnitType = new Property(6, String.class, "unitType", false, "UNIT_TYPE");
        public final static Property TempUnitType = new Property(7, String.class, "tempUnitType", false, "TEMP_UNIT_TYPE");
        public final static Property AlcoholUnitType = new Property(8, String.class, "alcoholUnitType", false, "ALCOHOL_UNIT_TYPE");
        public final static Property WeChatThirdPartId = new Property(9, String.class, "weChatThirdPartId", false, "WE_CHAT_THIRD_PART_ID");
        public final static Property WeChatNickname = new Property(10, String.class, "weChatNickname", false, "WE_CHAT_NICKNAME");
        public final static Property WeChatHeadImgUrl = new Property(11, String.class, "weChatHeadImgUrl", false, "WE_CHAT_HEAD_IMG_URL");
        public final static Property Emial = new Property(12, String.class, "emial", false, "EMIAL");
        public final static Property CountryCode = new Property(13, String.class, "countryCode", false, "COUNTRY_CODE");
        public final static Property Codename = new Property(14, String.class, "codename", false, "CODENAME");
    }

    public UserBaseInfoDBDao(DaoConfig config) {
        super(config);
    }

    public UserBaseInfoDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only USER_ID is NOT NULL; every other column is nullable TEXT, which matches the null
        // checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_BASE_INFO_DB\" (" +
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"MOBILE\" TEXT," + // 1: mobile
                "\"PASSWORD\" TEXT," + // 2: password
                "\"QQ_THIRD_PART_ID\" TEXT," + // 3: qqThirdPartId
                "\"QQ_NICKNAME\" TEXT," + // 4: qqNickname
                "\"QQ_HEAD_IMG_URL\" TEXT," + // 5: qqHeadImgUrl
                "\"UNIT_TYPE\" TEXT," + // 6: unitType
                "\"TEMP_UNIT_TYPE\" TEXT," + // 7: tempUnitType
                "\"ALCOHOL_UNIT_TYPE\" TEXT," + // 8: alcoholUnitType
                "\"WE_CHAT_THIRD_PART_ID\" TEXT," + // 9: weChatThirdPartId
                "\"WE_CHAT_NICKNAME\" TEXT," + // 10: weChatNickname
                "\"WE_CHAT_HEAD_IMG_URL\" TEXT," + // 11: weChatHeadImgUrl
                "\"EMIAL\" TEXT," + // 12: emial
                "\"COUNTRY_CODE\" TEXT," + // 13: countryCode
                "\"CODENAME\" TEXT);"); // 14: codename
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail; true turns that
        // case into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_BASE_INFO_DB\"";
        db.execSQL(sql);
    }

    /**
     * greenDAO calls this to fill a prepared statement from one entity, writing fields in column
     * order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserBaseInfoDB entity) {
        // Clearing first matters because a statement is reused across entities. A null field is
        // simply not bound, so without this it would keep the previous entity's value instead of
        // becoming SQL NULL.
        stmt.clearBindings();

        String userId = entity.getUserId();
        if (userId != null) {
            // Bind indexes are 1-based, one above the Properties ordinal. A null userId leaves
            // index 1 unbound, which the NOT NULL primary key rejects on insert.
            stmt.bindString(1, userId);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            // For example, Mobile has ordinal 1 and so binds at index 2; each later field follows
            // the same ordinal-plus-one rule, up to codename at 15.
            stmt.bindString(2, mobile);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }

        String qqThirdPartId = entity.getQqThirdPartId();
        if (qqThirdPartId != null) {
            stmt.bindString(4, qqThirdPartId);
        }

        String qqNickname = entity.getQqNickname();
        if (qqNickname != null) {
            stmt.bindString(5, qqNickname);
        }

        String qqHeadImgUrl = entity.getQqHeadImgUrl();
        if (qqHeadImgUrl != null) {
            stmt.bindString(6, qqHeadImgUrl);
        }

        String unitType = entity.getUnitType();
        if (unitType != null) {
            stmt.bindString(7, unitType);
        }

        String tempUnitType = entity.getTempUnitType();
        if (tempUnitType != null) {
            stmt.bindString(8, tempUnitType);
        }

        String alcoholUnitType = entity.getAlcoholUnitType();
        if (alcoholUnitType != null) {
            stmt.bindString(9, alcoholUnitType);
        }

        String weChatThirdPartId = entity.getWeChatThirdPartId();
        if (weChatThirdPartId != null) {
            stmt.bindString(10, weChatThirdPartId);
        }

        String weChatNickname = entity.getWeChatNickname();
        if (weChatNickname != null) {
            stmt.bindString(11, weChatNickname);
        }

        String weChatHeadImgUrl = entity.getWeChatHeadImgUrl();
        if (weChatHeadImgUrl != null) {
            stmt.bindString(12, weChatHeadImgUrl);
        }

        String emial = entity.getEmial();
        if (emial != null) {
            stmt.bindString(13, emial);
        }

        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(14, countryCode);
        }

        String codename = entity.getCodename();
        if (codename != null) {
            stmt.bindString(15, codename);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload above, for Android's own SQLiteStatement. The
     * two must stay identical in field order and indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserBaseInfoDB entity) {
        stmt.clearBindings();

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(2, mobile);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }

        String qqThirdPartId = entity.getQqThirdPartId();
        if (qqThirdPartId != null) {
            stmt.bindString(4, qqThirdPartId);
        }

        String qqNickname = entity.getQqNickname();
        if (qqNickname != null) {
            stmt.bindString(5, qqNickname);
        }

        String qqHeadImgUrl = entity.getQqHeadImgUrl();
        if (qqHeadImgUrl != null) {
            stmt.bindString(6, qqHeadImgUrl);
        }

        String unitType = entity.getUnitType();
        if (unitType != null) {
            stmt.bindString(7, unitType);
        }

        String tempUnitType = entity.getTempUnitType();
        if (tempUnitType != null) {
            stmt.bindString(8, tempUnitType);
        }

        String alcoholUnitType = entity.getAlcoholUnitType();
        if (alcoholUnitType != null) {
            stmt.bindString(9, alcoholUnitType);
        }

        String weChatThirdPartId = entity.getWeChatThirdPartId();
        if (weChatThirdPartId != null) {
            stmt.bindString(10, weChatThirdPartId);
        }

        String weChatNickname = entity.getWeChatNickname();
        if (weChatNickname != null) {
            stmt.bindString(11, weChatNickname);
        }

        String weChatHeadImgUrl = entity.getWeChatHeadImgUrl();
        if (weChatHeadImgUrl != null) {
            stmt.bindString(12, weChatHeadImgUrl);
        }

        String emial = entity.getEmial();
        if (emial != null) {
            stmt.bindString(13, emial);
        }

        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(14, countryCode);
        }

        String codename = entity.getCodename();
        if (codename != null) {
            stmt.bindString(15, codename);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset, so a row's userId can be obtained without
        // building the whole entity; a NULL cell yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public UserBaseInfoDB readEntity(Cursor cursor, int offset) {
        // Builds a new entity from fifteen consecutive columns starting at offset; with offset 3,
        // for instance, userId comes from column 3 and codename from column 17. Each NULL cell
        // becomes a null field.
        UserBaseInfoDB entity = new UserBaseInfoDB(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mobile
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // password
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // qqThirdPartId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // qqNickname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // qqHeadImgUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // unitType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tempUnitType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // alcoholUnitType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // weChatThirdPartId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // weChatNickname
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // weChatHeadImgUrl
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // emial
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // countryCode
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // codename
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserBaseInfoDB entity, int offset) {
        // Overwrites every field of an existing instance from the row rather than allocating a new
        // one. It uses the same offsets as the constructor-based readEntity above.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMobile(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPassword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQqThirdPartId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setQqNickname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setQqHeadImgUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUnitType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTempUnitType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAlcoholUnitType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWeChatThirdPartId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setWeChatNickname(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setWeChatHeadImgUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setEmial(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCountryCode(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCodename(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }

    @Override
    protected final String updateKeyAfterInsert(UserBaseInfoDB entity, long rowId) {
        // The key is the entity's own userId, so the SQLite rowId passed in is ignored and the
        // entity is left unchanged.
        return entity.getUserId();
    }

    @Override
    public String getKey(UserBaseInfoDB entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserBaseInfoDB entity) {
        // Unlike getKey, this dereferences the entity directly, so it must be called with a
        // non-null entity; a null userId means the entity has no key yet.
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true, telling greenDAO that instances of this entity may be changed after
        // loading, as the in-place readEntity does.
        return true;
    }

}
