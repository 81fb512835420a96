/*
 * Maps AbnormalDataDb objects to rows of the ABNORMAL_DATA_DB SQLite table for the greenDAO
 * AbstractDao base class, which calls back into these methods. The Properties indexes, the column
 * order in createTable, the bind positions and the cursor offsets all follow one layout: property
 * index n is bind position n+1 and cursor column offset+n. A column added or moved must therefore
 * change in all of them together. Writes go through bindValues, and reads go through readKey and
 * the two readEntity overloads. The id SQLite generates for a new row is written back by
 * updateKeyAfterInsert.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.userdb.AbnormalDataDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ABNORMAL_DATA_DB".
 */
public class AbnormalDataDbDao extends AbstractDao<AbnormalDataDb, Long> {

    /**
     * Table name shared with createTable and dropTable, which spell it out again in their SQL, so
     * a rename must touch all three.
     */
    public static final String TABLENAME = "ABNORMAL_DATA_DB";

    /**
     * Properties of entity AbnormalDataDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key: the true flag marks it as the key and _id is its column
         * name. Each later ordinal n matches cursor column offset+n and bind position n+1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property DeviceId = new Property(2, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property AlarmType = new Property(3, String.class, "alarmType", false, "ALARM_TYPE");
        public final static Property AlarmValue = new Property(4, String.class, "alarmValue", false, "ALARM_VALUE");
        public final static Property AlarmZone = new Property(5, String.class, "alarmZone", false, "ALARM_ZONE");
        public final static Property Value = new Property(6, String.class, "value", false, "VALUE");
        public final static Property Unit = new Property(7, String.class, "unit", false, "UNIT");
        public final static Property Level = new Property(8, String.class, "level", false, "LEVEL");
        /**
         * Duration through EventLatitude, and IsUpload, have primitive Java types, so their
         * columns are created NOT NULL and bound without null checks, while the String columns may
         * hold NULL.
         */
        public final static Property Duration = new Property(9, int.class, "duration", false, "DURATION");
        public final static Property StartTime = new Property(10, long.class, "startTime", false, "START_TIME");
        public final static Property EventLongitude = new Property(11, double.class, "eventLongitude", false, "EVENT_LONGITUDE");
        public final static Property EventLatitude = new Property(12, double.class, "eventLatitude", false, "EVENT_LATITUDE");
        public final static Property Address = new Property(13, String.class, "address", false, "ADDRESS");
        /**
         * Stored as INTEGER 1 or 0 because SQLite has no boolean type.
         */
        public final static Property IsUpload = new Property(14, boolean.class, "isUpload", false, "IS_UPLOAD");
    }

    public AbnormalDataDbDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the owning DaoSession to the base class as well as the config.
     */
    public AbnormalDataDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert that leaves it NULL gets a fresh
        // rowid from SQLite that is not reused for this table.
        db.execSQL("CREATE TABLE " + constraint + "\"ABNORMAL_DATA_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"DEVICE_ID\" TEXT," + // 2: deviceId
                "\"ALARM_TYPE\" TEXT," + // 3: alarmType
                "\"ALARM_VALUE\" TEXT," + // 4: alarmValue
                "\"ALARM_ZONE\" TEXT," + // 5: alarmZone
                "\"VALUE\" TEXT," + // 6: value
                "\"UNIT\" TEXT," + // 7: unit
                "\"LEVEL\" TEXT," + // 8: level
                "\"DURATION\" INTEGER NOT NULL ," + // 9: duration
                "\"START_TIME\" INTEGER NOT NULL ," + // 10: startTime
                "\"EVENT_LONGITUDE\" REAL NOT NULL ," + // 11: eventLongitude
                "\"EVENT_LATITUDE\" REAL NOT NULL ," + // 12: eventLatitude
                "\"ADDRESS\" TEXT," + // 13: address
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 14: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Drops the table and all its rows; with ifExists false a missing table makes execSQL
        // throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ABNORMAL_DATA_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AbnormalDataDb entity) {
        // Bindings stay on a statement between executions, so clearing first makes every null
        // field below go in as NULL rather than as the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, that is NULL, so SQLite assigns the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }

        String alarmType = entity.getAlarmType();
        if (alarmType != null) {
            stmt.bindString(4, alarmType);
        }

        String alarmValue = entity.getAlarmValue();
        if (alarmValue != null) {
            stmt.bindString(5, alarmValue);
        }

        String alarmZone = entity.getAlarmZone();
        if (alarmZone != null) {
            stmt.bindString(6, alarmZone);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(7, value);
        }

        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(8, unit);
        }

        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(9, level);
        }
        // Primitive fields cannot be null and are bound unconditionally; position 10 is property
        // 9, per the n+1 rule.
        stmt.bindLong(10, entity.getDuration());
        stmt.bindLong(11, entity.getStartTime());
        stmt.bindDouble(12, entity.getEventLongitude());
        stmt.bindDouble(13, entity.getEventLatitude());

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(14, address);
        }
        // true becomes 1 and false 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(15, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AbnormalDataDb entity) {
        // Same bindings as the DatabaseStatement overload, for a plain Android SQLiteStatement;
        // the two must stay identical or the two statement paths write different rows.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }

        String alarmType = entity.getAlarmType();
        if (alarmType != null) {
            stmt.bindString(4, alarmType);
        }

        String alarmValue = entity.getAlarmValue();
        if (alarmValue != null) {
            stmt.bindString(5, alarmValue);
        }

        String alarmZone = entity.getAlarmZone();
        if (alarmZone != null) {
            stmt.bindString(6, alarmZone);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(7, value);
        }

        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(8, unit);
        }

        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(9, level);
        }
        stmt.bindLong(10, entity.getDuration());
        stmt.bindLong(11, entity.getStartTime());
        stmt.bindDouble(12, entity.getEventLongitude());
        stmt.bindDouble(13, entity.getEventLatitude());

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(14, address);
        }
        stmt.bindLong(15, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so a query that puts
        // other columns first can still be read; with offset 0 the key is column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AbnormalDataDb readEntity(Cursor cursor, int offset) {
        // Builds a new instance from columns offset through offset+14 in Properties order. The key
        // and TEXT columns are checked with isNull so NULL becomes Java null, while the NOT NULL
        // primitive columns are read directly.
        AbnormalDataDb entity = new AbnormalDataDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // alarmType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // alarmValue
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // alarmZone
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // value
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // unit
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // level
            cursor.getInt(offset + 9), // duration
            cursor.getLong(offset + 10), // startTime
            cursor.getDouble(offset + 11), // eventLongitude
            cursor.getDouble(offset + 12), // eventLatitude
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // address
            cursor.getShort(offset + 14) != 0 // isUpload
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AbnormalDataDb entity, int offset) {
        // Fills an existing instance from the same columns and with the same null handling as the
        // constructor path, so the two overloads must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAlarmType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAlarmValue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAlarmZone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setValue(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUnit(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLevel(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDuration(cursor.getInt(offset + 9));
        entity.setStartTime(cursor.getLong(offset + 10));
        entity.setEventLongitude(cursor.getDouble(offset + 11));
        entity.setEventLatitude(cursor.getDouble(offset + 12));
        entity.setAddress(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsUpload(cursor.getShort(offset + 14) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(AbnormalDataDb entity, long rowId) {
        // rowId is the rowid SQLite returned for the insert, and because _id is INTEGER PRIMARY
        // KEY it is the same value; for example, rowId 42 sets id 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AbnormalDataDb entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AbnormalDataDb entity) {
        // A null id means the entity has not been inserted yet or was built without a key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that instances are mutable, which the setter-based readEntity
        // overload depends on.
        return true;
    }

}
