/*
 * Stores HRAlarmInfoDB records in the HRALARM_INFO_DB table keyed by an autoincrement _id. Each
 * record holds a heart-rate value with its measurement time, an upload flag, user and device
 * strings and a totalRecId link. Binding and reading follow one column order across Properties,
 * the schema, the bind indexes and the cursor offsets. A Date is kept as epoch milliseconds in an
 * INTEGER column and a boolean as 0 or 1. After an insert, updateKeyAfterInsert writes the new row
 * id into the entity, and _queryHeathRateAlarmInfoDb_HrWarningInfoList returns the rows whose
 * TOTAL_REC_ID matches a given value, reusing one lazily built query.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.cemhealthdb.HRAlarmInfoDB;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "HRALARM_INFO_DB".
 */
public class HRAlarmInfoDBDao extends AbstractDao<HRAlarmInfoDB, Long> {

    public static final String TABLENAME = "HRALARM_INFO_DB";

    /**
     * Properties of entity HRAlarmInfoDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The boxed Long lets null mean the entity has no row yet; the column is named _id rather
         * than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TotalRecId = new Property(1, long.class, "totalRecId", false, "TOTAL_REC_ID");
        /**
         * Stored as the Date's getTime() milliseconds and rebuilt with new Date(millis); a null
         * Date stays a NULL column.
         */
        public final static Property HrMeasureTime = new Property(2, java.util.Date.class, "hrMeasureTime", false, "HR_MEASURE_TIME");
        public final static Property HrValue = new Property(3, int.class, "hrValue", false, "HR_VALUE");
        public final static Property IsUpload = new Property(4, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property UserID = new Property(5, String.class, "userID", false, "USER_ID");
        public final static Property DeviceID = new Property(6, String.class, "DeviceID", false, "DEVICE_ID");
    }

    /**
     * Built on first use inside _queryHeathRateAlarmInfoDb_HrWarningInfoList under this DAO's lock
     * and reused by every later call.
     */
    private Query<HRAlarmInfoDB> heathRateAlarmInfoDb_HrWarningInfoListQuery;

    public HRAlarmInfoDBDao(DaoConfig config) {
        super(config);
    }

    public HRAlarmInfoDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Measurement time, user and device may be NULL. The unique index below on
        // (HR_MEASURE_TIME, DEVICE_ID, USER_ID) makes a second alarm with the same three values
        // fail to insert. SQLite treats NULLs as distinct, though, so rows with any NULL among
        // those three never collide.
        db.execSQL("CREATE TABLE " + constraint + "\"HRALARM_INFO_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TOTAL_REC_ID\" INTEGER NOT NULL ," + // 1: totalRecId
                "\"HR_MEASURE_TIME\" INTEGER," + // 2: hrMeasureTime
                "\"HR_VALUE\" INTEGER NOT NULL ," + // 3: hrValue
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 4: isUpload
                "\"USER_ID\" TEXT," + // 5: userID
                "\"DEVICE_ID\" TEXT);"); // 6: DeviceID
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_HRALARM_INFO_DB_HR_MEASURE_TIME_DEVICE_ID_USER_ID " +
                "ON \"HRALARM_INFO_DB\"" +
                " (\"HR_MEASURE_TIME\" ASC,\"DEVICE_ID\" ASC,\"USER_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HRALARM_INFO_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HRAlarmInfoDB entity) {
        // Clearing first keeps a reused statement from carrying values over; each null field below
        // is left unbound and stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // When id is null, _id stays NULL and SQLite assigns the next autoincrement value.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTotalRecId());

        java.util.Date hrMeasureTime = entity.getHrMeasureTime();
        if (hrMeasureTime != null) {
            // A Date whose getTime() is 1500 binds 1500, and readEntity turns that back into new
            // Date(1500).
            stmt.bindLong(3, hrMeasureTime.getTime());
        }
        stmt.bindLong(4, entity.getHrValue());
        // true binds 1 and false binds 0.
        stmt.bindLong(5, entity.getIsUpload() ? 1L : 0L);

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(6, userID);
        }

        String DeviceID = entity.getDeviceID();
        if (DeviceID != null) {
            stmt.bindString(7, DeviceID);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HRAlarmInfoDB entity) {
        // Identical to the DatabaseStatement overload, for a raw SQLiteStatement; keep both in
        // step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTotalRecId());

        java.util.Date hrMeasureTime = entity.getHrMeasureTime();
        if (hrMeasureTime != null) {
            stmt.bindLong(3, hrMeasureTime.getTime());
        }
        stmt.bindLong(4, entity.getHrValue());
        stmt.bindLong(5, entity.getIsUpload() ? 1L : 0L);

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(6, userID);
        }

        String DeviceID = entity.getDeviceID();
        if (DeviceID != null) {
            stmt.bindString(7, DeviceID);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(HRAlarmInfoDB entity, long rowId) {
        // Writing the row id back makes hasKey true, so later updates and deletes of the same
        // object target that row; e.g. rowId 17 sets id to 17 and returns it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HRAlarmInfoDB entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HRAlarmInfoDB entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public HRAlarmInfoDB readEntity(Cursor cursor, int offset) {
        // isUpload is read with getShort, and any nonzero value counts as true, so a stored 1 or 2
        // both give true; nullable columns are checked with isNull before reading.
        HRAlarmInfoDB entity = new HRAlarmInfoDB(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // totalRecId
                cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // hrMeasureTime
                cursor.getInt(offset + 3), // hrValue
                cursor.getShort(offset + 4) != 0, // isUpload
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userID
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // DeviceID
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HRAlarmInfoDB entity, int offset) {
        // Refills an existing instance using the same offsets as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTotalRecId(cursor.getLong(offset + 1));
        entity.setHrMeasureTime(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setHrValue(cursor.getInt(offset + 3));
        entity.setIsUpload(cursor.getShort(offset + 4) != 0);
        entity.setUserID(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeviceID(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Internal query to resolve the "hrWarningInfoList" to-many relationship of HeathRateAlarmInfoDb.
     */
    public List<HRAlarmInfoDB> _queryHeathRateAlarmInfoDb_HrWarningInfoList(long totalRecId) {
        // The lock guards only the one-time build of the shared query, so two threads cannot each
        // create one.
        synchronized (this) {
            if (heathRateAlarmInfoDb_HrWarningInfoListQuery == null) {
                QueryBuilder<HRAlarmInfoDB> queryBuilder = queryBuilder();
                // The condition is built without a value; parameter 0, set on each call, supplies
                // the TOTAL_REC_ID to match.
                queryBuilder.where(Properties.TotalRecId.eq(null));
                heathRateAlarmInfoDb_HrWarningInfoListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting parameter 0 does
        // not race with other threads using the cached query.
        Query<HRAlarmInfoDB> query = heathRateAlarmInfoDb_HrWarningInfoListQuery.forCurrentThread();
        query.setParameter(0, totalRecId);
        // For totalRecId 42 this returns every row with TOTAL_REC_ID = 42, or an empty list when
        // none match.
        return query.list();
    }

}
