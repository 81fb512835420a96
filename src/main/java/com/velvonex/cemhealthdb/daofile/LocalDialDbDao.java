/*
 * Converts LocalDialDb objects to and from rows of LOCAL_DIAL_DB for greenDAO's AbstractDao. Each
 * row has descriptive strings, an int and three boolean flags. The key is dialId in a column named
 * DIAL_ID rather than _id, so every key hook reads and writes dialId. bindValues writes the ten
 * fields into statement slots one above their Properties ordinals. readEntity reads them back from
 * cursor columns counted from an offset, with booleans stored as 1 or 0 and nullable strings left
 * NULL when absent.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.userdb.LocalDialDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCAL_DIAL_DB".
 */
public class LocalDialDbDao extends AbstractDao<LocalDialDb, Long> {

    /**
     * Repeated literally in createTable and dropTable, so renaming the table means editing all
     * three.
     */
    public static final String TABLENAME = "LOCAL_DIAL_DB";

    /**
     * Properties of entity LocalDialDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This is the only key property, and it maps to DIAL_ID; queries on the key must use this
         * property, not a column named _id.
         */
        public final static Property DialId = new Property(0, Long.class, "dialId", true, "DIAL_ID");
        public final static Property DeviceId = new Property(1, String.class, "deviceId", false, "DEVICE_ID");
        /**
         * Each boolean property here is stored in an INTEGER NOT NULL column as 1 or 0.
         */
        public final static Property IsPreInstalled = new Property(2, boolean.class, "isPreInstalled", false, "IS_PRE_INSTALLED");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Details = new Property(4, String.class, "details", false, "DETAILS");
        public final static Property DialImageUrl = new Property(5, String.class, "dialImageUrl", false, "DIAL_IMAGE_URL");
        /**
         * A plain int stored in an INTEGER NOT NULL column, so it is always bound and never null.
         */
        public final static Property DialLocalImage = new Property(6, int.class, "dialLocalImage", false, "DIAL_LOCAL_IMAGE");
        public final static Property IsCollection = new Property(7, boolean.class, "isCollection", false, "IS_COLLECTION");
        public final static Property LoadFileUrl = new Property(8, String.class, "loadFileUrl", false, "LOAD_FILE_URL");
        public final static Property IsAbleDelete = new Property(9, boolean.class, "isAbleDelete", false, "IS_ABLE_DELETE");
    }

    public LocalDialDbDao(DaoConfig config) {
        super(config);
    }

    public LocalDialDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty string gives a bare CREATE TABLE, which fails if LOCAL_DIAL_DB already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_DIAL_DB\" (" +
                "\"DIAL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dialId
                "\"DEVICE_ID\" TEXT," + // 1: deviceId
                "\"IS_PRE_INSTALLED\" INTEGER NOT NULL ," + // 2: isPreInstalled
                "\"NAME\" TEXT," + // 3: name
                "\"DETAILS\" TEXT," + // 4: details
                "\"DIAL_IMAGE_URL\" TEXT," + // 5: dialImageUrl
                "\"DIAL_LOCAL_IMAGE\" INTEGER NOT NULL ," + // 6: dialLocalImage
                "\"IS_COLLECTION\" INTEGER NOT NULL ," + // 7: isCollection
                "\"LOAD_FILE_URL\" TEXT," + // 8: loadFileUrl
                "\"IS_ABLE_DELETE\" INTEGER NOT NULL );"); // 9: isAbleDelete
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_DIAL_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalDialDb entity) {
        // Five of the ten fields are only bound when non-null, so clearing makes every skipped
        // slot NULL instead of the previous entity's value on a reused statement.
        stmt.clearBindings();

        Long dialId = entity.getDialId();
        if (dialId != null) {
            // A null dialId leaves slot 1 NULL, so the AUTOINCREMENT DIAL_ID column picks the next
            // value on insert.
            stmt.bindLong(1, dialId);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(2, deviceId);
        }
        // true is stored as 1 and false as 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(3, entity.getIsPreInstalled() ? 1L: 0L);

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(5, details);
        }

        String dialImageUrl = entity.getDialImageUrl();
        if (dialImageUrl != null) {
            stmt.bindString(6, dialImageUrl);
        }
        // Slot 7 is DIAL_LOCAL_IMAGE, ordinal 6. The slots go in column order, with booleans and
        // ints always bound and strings only when present.
        stmt.bindLong(7, entity.getDialLocalImage());
        stmt.bindLong(8, entity.getIsCollection() ? 1L: 0L);

        String loadFileUrl = entity.getLoadFileUrl();
        if (loadFileUrl != null) {
            stmt.bindString(9, loadFileUrl);
        }
        stmt.bindLong(10, entity.getIsAbleDelete() ? 1L: 0L);
    }

    /**
     * This is the same ten-slot mapping for Android's SQLiteStatement; both overloads must change
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalDialDb entity) {
        stmt.clearBindings();

        Long dialId = entity.getDialId();
        if (dialId != null) {
            stmt.bindLong(1, dialId);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(2, deviceId);
        }
        stmt.bindLong(3, entity.getIsPreInstalled() ? 1L: 0L);

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(5, details);
        }

        String dialImageUrl = entity.getDialImageUrl();
        if (dialImageUrl != null) {
            stmt.bindString(6, dialImageUrl);
        }
        stmt.bindLong(7, entity.getDialLocalImage());
        stmt.bindLong(8, entity.getIsCollection() ? 1L: 0L);

        String loadFileUrl = entity.getLoadFileUrl();
        if (loadFileUrl != null) {
            stmt.bindString(9, loadFileUrl);
        }
        stmt.bindLong(10, entity.getIsAbleDelete() ? 1L: 0L);
    }

    /**
     * Reads dialId alone, so the base class can tell which row this is before building the entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * offset is where dialId sits in the cursor row. With offset 2, deviceId is read from column 3
     * and isAbleDelete from column 11. Nullable strings go through isNull, and the NOT NULL int
     * and boolean columns are read directly.
     */
    @Override
    public LocalDialDb readEntity(Cursor cursor, int offset) {
        LocalDialDb entity = new LocalDialDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dialId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceId
            cursor.getShort(offset + 2) != 0, // isPreInstalled
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // details
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dialImageUrl
            cursor.getInt(offset + 6), // dialLocalImage
            cursor.getShort(offset + 7) != 0, // isCollection
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // loadFileUrl
            cursor.getShort(offset + 9) != 0 // isAbleDelete
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalDialDb entity, int offset) {
        entity.setDialId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // getShort(...) != 0 gives true for a stored 1, matching what bindValues writes.
        entity.setIsPreInstalled(cursor.getShort(offset + 2) != 0);
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDetails(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDialImageUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDialLocalImage(cursor.getInt(offset + 6));
        entity.setIsCollection(cursor.getShort(offset + 7) != 0);
        entity.setLoadFileUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsAbleDelete(cursor.getShort(offset + 9) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(LocalDialDb entity, long rowId) {
        // The row id SQLite returned becomes the entity's dialId, which getKey and hasKey read
        // afterwards.
        entity.setDialId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalDialDb entity) {
        if(entity != null) {
            // Returns dialId because that field is this entity's key. A null entity gives null
            // instead of an exception.
            return entity.getDialId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalDialDb entity) {
        // Reads dialId directly, so entity must not be null here.
        return entity.getDialId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write into existing objects, such as setting dialId
        // after an insert.
        return true;
    }

}
