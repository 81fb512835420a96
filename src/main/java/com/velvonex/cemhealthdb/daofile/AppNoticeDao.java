/*
 * Maps AppNotice objects, which hold a single value, to the one-column APP_NOTICE table through
 * greenDAO's AbstractDao callbacks. The package string is itself the primary key, so each distinct
 * value has at most one row and no id is generated. bindValues writes the value, and readKey and
 * readEntity read it back from cursor column offset.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.userdb.AppNotice;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APP_NOTICE".
 */
public class AppNoticeDao extends AbstractDao<AppNotice, String> {

    public static final String TABLENAME = "APP_NOTICE";

    /**
     * Properties of entity AppNotice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the key column at once; its value must be set by the caller because
         * nothing generates it.
         */
        public final static Property AppPackage = new Property(0, String.class, "appPackage", true, "APP_PACKAGE");
    }

    public AppNoticeDao(DaoConfig config) {
        super(config);
    }

    public AppNoticeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TEXT PRIMARY KEY NOT NULL: a duplicate value violates the key, and a null appPackage,
        // which bindValues leaves as NULL, violates NOT NULL, so either insert fails.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_NOTICE\" (" +
                "\"APP_PACKAGE\" TEXT PRIMARY KEY NOT NULL );"); // 0: appPackage
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_NOTICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppNotice entity) {
        // Clearing matters here too: a null appPackage must reach SQLite as NULL, not as the last
        // bound string.
        stmt.clearBindings();

        String appPackage = entity.getAppPackage();
        if (appPackage != null) {
            stmt.bindString(1, appPackage);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppNotice entity) {
        stmt.clearBindings();

        String appPackage = entity.getAppPackage();
        if (appPackage != null) {
            stmt.bindString(1, appPackage);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public AppNotice readEntity(Cursor cursor, int offset) {
        AppNotice entity = new AppNotice(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // appPackage
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppNotice entity, int offset) {
        entity.setAppPackage(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }

    @Override
    protected final String updateKeyAfterInsert(AppNotice entity, long rowId) {
        // rowId is ignored because the key is the text value the caller supplied, which is
        // returned as it stands.
        return entity.getAppPackage();
    }

    @Override
    public String getKey(AppNotice entity) {
        if(entity != null) {
            return entity.getAppPackage();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppNotice entity) {
        // Only a non-null package string counts as a key.
        return entity.getAppPackage() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
