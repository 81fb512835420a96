/*
 * Maps SportChartInfoDb rows, each tied to a parent record by TOTAL_REC_ID, onto a fourteen-column
 * SQLite table with an autoincrement long id. bindValues copies fields into 1-based statement
 * parameters in column order, leaving nullable strings and the timestamp NULL when absent; readKey
 * and the two readEntity methods read the same columns from a cursor at an offset. After insert
 * the assigned row id is written back into the entity. _querySportTotalInfoDb_SportChartInfoList
 * returns every row whose TOTAL_REC_ID equals a given value, through a query built once, cached in
 * a shared field and used per thread. Properties ordinals, table columns, bind indices and cursor
 * offsets must stay in the same order.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.cemhealthdb.SportChartInfoDb;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "SPORT_CHART_INFO_DB".
 */
public class SportChartInfoDbDao extends AbstractDao<SportChartInfoDb, Long> {

    public static final String TABLENAME = "SPORT_CHART_INFO_DB";

    /**
     * Properties of entity SportChartInfoDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive long, so it always has a value; it is the column the cached relation query
         * filters on.
         */
        public final static Property TotalRecId = new Property(1, long.class, "totalRecId", false, "TOTAL_REC_ID");
        public final static Property Timestamp = new Property(2, java.util.Date.class, "timestamp", false, "TIMESTAMP");
        public final static Property StepStride = new Property(3, int.class, "stepStride", false, "STEP_STRIDE");
        public final static Property StepFrequency = new Property(4, int.class, "stepFrequency", false, "STEP_FREQUENCY");
        public final static Property Speed = new Property(5, int.class, "speed", false, "SPEED");
        public final static Property Pace = new Property(6, int.class, "pace", false, "PACE");
        public final static Property Hr = new Property(7, int.class, "hr", false, "HR");
        public final static Property Calories = new Property(8, int.class, "calories", false, "CALORIES");
        /**
         * Bt_mac is a nullable TEXT column, while Mac at ordinal 10 is a separate NOT NULL INTEGER
         * column; each has its own accessors and bind index.
         */
        public final static Property Bt_mac = new Property(9, String.class, "bt_mac", false, "BT_MAC");
        public final static Property Mac = new Property(10, int.class, "mac", false, "MAC");
        public final static Property UserID = new Property(11, String.class, "userID", false, "USER_ID");
        public final static Property DeviceID = new Property(12, String.class, "DeviceID", false, "DEVICE_ID");
        public final static Property DeviceIotId = new Property(13, String.class, "DeviceIotId", false, "DEVICE_IOT_ID");
    }

    /**
     * Null until the first relation lookup, then reused; its creation is guarded by
     * synchronized(this).
     */
    private Query<SportChartInfoDb> sportTotalInfoDb_SportChartInfoListQuery;

    public SportChartInfoDbDao(DaoConfig config) {
        super(config);
    }

    public SportChartInfoDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns backed by primitive Java fields are NOT NULL, while String and Date fields map
        // to nullable columns.
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT_CHART_INFO_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TOTAL_REC_ID\" INTEGER NOT NULL ," + // 1: totalRecId
                "\"TIMESTAMP\" INTEGER," + // 2: timestamp
                "\"STEP_STRIDE\" INTEGER NOT NULL ," + // 3: stepStride
                "\"STEP_FREQUENCY\" INTEGER NOT NULL ," + // 4: stepFrequency
                "\"SPEED\" INTEGER NOT NULL ," + // 5: speed
                "\"PACE\" INTEGER NOT NULL ," + // 6: pace
                "\"HR\" INTEGER NOT NULL ," + // 7: hr
                "\"CALORIES\" INTEGER NOT NULL ," + // 8: calories
                "\"BT_MAC\" TEXT," + // 9: bt_mac
                "\"MAC\" INTEGER NOT NULL ," + // 10: mac
                "\"USER_ID\" TEXT," + // 11: userID
                "\"DEVICE_ID\" TEXT," + // 12: DeviceID
                "\"DEVICE_IOT_ID\" TEXT);"); // 13: DeviceIotId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT_CHART_INFO_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SportChartInfoDb entity) {
        // The statement is reused, so clearing first makes any nullable field skipped below bind
        // NULL instead of the last entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound with no null check because the field is primitive.
        stmt.bindLong(2, entity.getTotalRecId());

        java.util.Date timestamp = entity.getTimestamp();
        if (timestamp != null) {
            // Stored as epoch milliseconds; e.g. a Date 1500 ms after the epoch is stored as 1500.
            stmt.bindLong(3, timestamp.getTime());
        }
        stmt.bindLong(4, entity.getStepStride());
        stmt.bindLong(5, entity.getStepFrequency());
        stmt.bindLong(6, entity.getSpeed());
        stmt.bindLong(7, entity.getPace());
        stmt.bindLong(8, entity.getHr());
        stmt.bindLong(9, entity.getCalories());

        String bt_mac = entity.getBt_mac();
        if (bt_mac != null) {
            stmt.bindString(10, bt_mac);
        }
        // Bind index is always the Properties ordinal plus one, e.g. Mac has ordinal 10 and binds
        // at 11.
        stmt.bindLong(11, entity.getMac());

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(12, userID);
        }

        String DeviceID = entity.getDeviceID();
        if (DeviceID != null) {
            stmt.bindString(13, DeviceID);
        }

        String DeviceIotId = entity.getDeviceIotId();
        if (DeviceIotId != null) {
            // The last parameter, 14, matches DEVICE_IOT_ID at ordinal 13.
            stmt.bindString(14, DeviceIotId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SportChartInfoDb entity) {
        // Mirrors the DatabaseStatement version; both must bind the same indices.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTotalRecId());

        java.util.Date timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(3, timestamp.getTime());
        }
        stmt.bindLong(4, entity.getStepStride());
        stmt.bindLong(5, entity.getStepFrequency());
        stmt.bindLong(6, entity.getSpeed());
        stmt.bindLong(7, entity.getPace());
        stmt.bindLong(8, entity.getHr());
        stmt.bindLong(9, entity.getCalories());

        String bt_mac = entity.getBt_mac();
        if (bt_mac != null) {
            stmt.bindString(10, bt_mac);
        }
        stmt.bindLong(11, entity.getMac());

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(12, userID);
        }

        String DeviceID = entity.getDeviceID();
        if (DeviceID != null) {
            stmt.bindString(13, DeviceID);
        }

        String DeviceIotId = entity.getDeviceIotId();
        if (DeviceIotId != null) {
            stmt.bindString(14, DeviceIotId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SportChartInfoDb readEntity(Cursor cursor, int offset) {
        // The isNull checks keep a NULL TIMESTAMP as a null Date instead of the epoch start and
        // keep NULL strings as null; the int columns need none because they are NOT NULL.
        SportChartInfoDb entity = new SportChartInfoDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // totalRecId
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // timestamp
            cursor.getInt(offset + 3), // stepStride
            cursor.getInt(offset + 4), // stepFrequency
            cursor.getInt(offset + 5), // speed
            cursor.getInt(offset + 6), // pace
            cursor.getInt(offset + 7), // hr
            cursor.getInt(offset + 8), // calories
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // bt_mac
            cursor.getInt(offset + 10), // mac
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // userID
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // DeviceID
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // DeviceIotId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SportChartInfoDb entity, int offset) {
        // Fills an existing entity from the row in place, with the same order and null handling as
        // the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTotalRecId(cursor.getLong(offset + 1));
        entity.setTimestamp(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setStepStride(cursor.getInt(offset + 3));
        entity.setStepFrequency(cursor.getInt(offset + 4));
        entity.setSpeed(cursor.getInt(offset + 5));
        entity.setPace(cursor.getInt(offset + 6));
        entity.setHr(cursor.getInt(offset + 7));
        entity.setCalories(cursor.getInt(offset + 8));
        entity.setBt_mac(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMac(cursor.getInt(offset + 10));
        entity.setUserID(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDeviceID(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDeviceIotId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }

    @Override
    protected final Long updateKeyAfterInsert(SportChartInfoDb entity, long rowId) {
        // Puts SQLite's assigned row id into the entity and returns it as the key, so later
        // updates and deletes by key can find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SportChartInfoDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SportChartInfoDb entity) {
        // Dereferences entity directly, so unlike getKey it needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "sportChartInfoList" to-many relationship of SportTotalInfoDb. */
    public List<SportChartInfoDb> _querySportTotalInfoDb_SportChartInfoList(long totalRecId) {
        synchronized (this) {
            if (sportTotalInfoDb_SportChartInfoListQuery == null) {
                QueryBuilder<SportChartInfoDb> queryBuilder = queryBuilder();
                // eq(null) only creates the placeholder for parameter 0; the real totalRecId is
                // bound on each call.
                queryBuilder.where(Properties.TotalRecId.eq(null));
                sportTotalInfoDb_SportChartInfoListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query copy, so setting the parameter cannot
        // clash with another thread's call on the shared query; e.g. passing 5 lists every chart
        // row with TOTAL_REC_ID 5.
        Query<SportChartInfoDb> query = sportTotalInfoDb_SportChartInfoListQuery.forCurrentThread();
        query.setParameter(0, totalRecId);
        return query.list();
    }

}
