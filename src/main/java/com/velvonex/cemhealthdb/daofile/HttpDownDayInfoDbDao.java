/*
 * Converts HttpDownDayInfoDb objects to and from rows of HTTP_DOWN_DAY_INFO_DB for greenDAO's
 * AbstractDao. Each row has a text data type, a day stored as epoch milliseconds, a download flag
 * stored as 1 or 0, and a user id. bindValues and readEntity walk the same five columns in the
 * order given by the Properties ordinals and the CREATE TABLE statement. The AbstractDao base
 * decides when each hook is called, and the key SQLite assigns on insert is copied back into the
 * entity.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.http.HttpDownDayInfoDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HTTP_DOWN_DAY_INFO_DB".
 */
public class HttpDownDayInfoDbDao extends AbstractDao<HttpDownDayInfoDb, Long> {

    public static final String TABLENAME = "HTTP_DOWN_DAY_INFO_DB";

    /**
     * Properties of entity HttpDownDayInfoDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DataType = new Property(1, String.class, "dataType", false, "DATA_TYPE");
        /**
         * The Date becomes the INTEGER value of getTime, so queries on this column compare
         * millisecond timestamps.
         */
        public final static Property Day = new Property(2, java.util.Date.class, "day", false, "DAY");
        public final static Property Download = new Property(3, boolean.class, "download", false, "DOWNLOAD");
        public final static Property UserID = new Property(4, String.class, "userID", false, "USER_ID");
    }

    public HttpDownDayInfoDbDao(DaoConfig config) {
        super(config);
    }

    public HttpDownDayInfoDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, so repeated creation on an existing schema is harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HTTP_DOWN_DAY_INFO_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATA_TYPE\" TEXT," + // 1: dataType
                "\"DAY\" INTEGER," + // 2: day
                "\"DOWNLOAD\" INTEGER NOT NULL ," + // 3: download
                "\"USER_ID\" TEXT);"); // 4: userID
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HTTP_DOWN_DAY_INFO_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HttpDownDayInfoDb entity) {
        // The three nullable text and date fields are left unbound when null, so this reset is
        // what makes them NULL instead of leftovers from the last entity bound to a reused
        // statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String dataType = entity.getDataType();
        if (dataType != null) {
            stmt.bindString(2, dataType);
        }

        java.util.Date day = entity.getDay();
        if (day != null) {
            // For example, a Date of 86400000 ms, one day after the epoch, is bound as 86400000.
            // readEntity turns it back into an equal Date.
            stmt.bindLong(3, day.getTime());
        }
        // Stored as 1 or 0 because the column is INTEGER NOT NULL.
        stmt.bindLong(4, entity.getDownload() ? 1L: 0L);

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(5, userID);
        }
    }

    /**
     * This is the same five-slot mapping for Android's SQLiteStatement and must match the overload
     * above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HttpDownDayInfoDb entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String dataType = entity.getDataType();
        if (dataType != null) {
            stmt.bindString(2, dataType);
        }

        java.util.Date day = entity.getDay();
        if (day != null) {
            stmt.bindLong(3, day.getTime());
        }
        stmt.bindLong(4, entity.getDownload() ? 1L: 0L);

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(5, userID);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * offset is the cursor index of the id, so with offset 0 the columns are read as id, dataType,
     * day, download and userID in positions 0 to 4.
     */
    @Override
    public HttpDownDayInfoDb readEntity(Cursor cursor, int offset) {
        HttpDownDayInfoDb entity = new HttpDownDayInfoDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dataType
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // day
            cursor.getShort(offset + 3) != 0, // download
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // userID
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HttpDownDayInfoDb entity, int offset) {
        // Fills an existing object from the row instead of creating a new one; every field is
        // overwritten, including the key.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDataType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDay(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setDownload(cursor.getShort(offset + 3) != 0);
        entity.setUserID(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(HttpDownDayInfoDb entity, long rowId) {
        // Gives the entity the row id produced by AUTOINCREMENT.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HttpDownDayInfoDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HttpDownDayInfoDb entity) {
        // Needs a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
