/*
 * Maps NearElectricitySettingDb entities onto one SQLite table keyed by a text user id, using
 * greenDAO's AbstractDao. Writes go through bindValues, which copies the three fields into a
 * prepared statement's 1-based parameters in column order. Reads go through readKey and the two
 * readEntity methods, which pull the same columns from a cursor starting at a given offset. The
 * Properties ordinals, CREATE TABLE column order, bind indices and cursor offsets must stay
 * aligned, so a new column has to be added to each at the same position.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.userdb.NearElectricitySettingDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NEAR_ELECTRICITY_SETTING_DB".
 */
public class NearElectricitySettingDbDao extends AbstractDao<NearElectricitySettingDb, String> {

    public static final String TABLENAME = "NEAR_ELECTRICITY_SETTING_DB";

    /**
     * Properties of entity NearElectricitySettingDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 plus the primary-key flag make this the entity key; the column is TEXT, so
         * nothing is generated and the caller must supply it.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property ElectricityLevel = new Property(1, int.class, "electricityLevel", false, "ELECTRICITY_LEVEL");
        public final static Property IsUpload = new Property(2, boolean.class, "isUpload", false, "IS_UPLOAD");
    }

    public NearElectricitySettingDbDao(DaoConfig config) {
        super(config);
    }

    public NearElectricitySettingDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NEAR_ELECTRICITY_SETTING_DB\" (" +
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"ELECTRICITY_LEVEL\" INTEGER NOT NULL ," + // 1: electricityLevel
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 2: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEAR_ELECTRICITY_SETTING_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NearElectricitySettingDb entity) {
        // The statement is reused, so bindings are cleared first; a field skipped below then binds
        // as NULL rather than a stale value from the previous entity.
        stmt.clearBindings();

        String userId = entity.getUserId();
        // A null userId leaves parameter 1 NULL, which the NOT NULL primary key rejects, so the
        // insert fails.
        if (userId != null) {
            stmt.bindString(1, userId);
        }
        stmt.bindLong(2, entity.getElectricityLevel());
        // Booleans go in as 1 for true and 0 for false; readEntity turns any non-zero value back
        // into true.
        stmt.bindLong(3, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NearElectricitySettingDb entity) {
        stmt.clearBindings();

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
        stmt.bindLong(2, entity.getElectricityLevel());
        stmt.bindLong(3, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor row, so it is not 0 when
        // these columns follow others; offset + 0 is USER_ID.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public NearElectricitySettingDb readEntity(Cursor cursor, int offset) {
        NearElectricitySettingDb entity = new NearElectricitySettingDb(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.getInt(offset + 1), // electricityLevel
            cursor.getShort(offset + 2) != 0 // isUpload
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NearElectricitySettingDb entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setElectricityLevel(cursor.getInt(offset + 1));
        entity.setIsUpload(cursor.getShort(offset + 2) != 0);
     }

    /**
     * The key is the text user id, not the SQLite row id, so rowId is ignored and the entity is
     * left unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(NearElectricitySettingDb entity, long rowId) {
        return entity.getUserId();
    }

    @Override
    public String getKey(NearElectricitySettingDb entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NearElectricitySettingDb entity) {
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
