/*
 * Maps FamilyHealthReminderDb entities to and from rows of the FAMILY_HEALTH_REMINDER_DB SQLite
 * table through greenDAO's AbstractDao, keyed by an SQLite-assigned Long id. The static methods
 * create and drop the table. The bindValues overloads copy the ten fields into statement
 * parameters, and the readEntity methods copy them back from a cursor. All of these share one
 * column order: a Properties ordinal is the column's CREATE TABLE position and cursor offset, and
 * its bind index is one higher. Eight text fields may be null, and time is a primitive long in a
 * NOT NULL column. updateKeyAfterInsert copies the new row id into the entity.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.userdb.FamilyHealthReminderDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FAMILY_HEALTH_REMINDER_DB".
 */
public class FamilyHealthReminderDbDao extends AbstractDao<FamilyHealthReminderDb, Long> {

    /**
     * The same name is written literally into the createTable and dropTable SQL, so all three must
     * change together.
     */
    public static final String TABLENAME = "FAMILY_HEALTH_REMINDER_DB";

    /**
     * Properties of entity FamilyHealthReminderDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key and maps to _id. The ordinals 0 to 9 below must match the
         * column order in createTable and the offsets in both readEntity methods.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property FamilyUserId = new Property(2, String.class, "familyUserId", false, "FAMILY_USER_ID");
        public final static Property Account = new Property(3, String.class, "account", false, "ACCOUNT");
        public final static Property Nickname = new Property(4, String.class, "nickname", false, "NICKNAME");
        public final static Property HeadImgUrl = new Property(5, String.class, "headImgUrl", false, "HEAD_IMG_URL");
        public final static Property HealthReminder = new Property(6, String.class, "healthReminder", false, "HEALTH_REMINDER");
        /**
         * reminderDataJson is stored as plain TEXT. Nothing in this class parses or checks its
         * contents.
         */
        public final static Property ReminderDataJson = new Property(7, String.class, "reminderDataJson", false, "REMINDER_DATA_JSON");
        public final static Property LocationUrl = new Property(8, String.class, "locationUrl", false, "LOCATION_URL");
        /**
         * time is the only field that is a primitive, so it is the only column besides the key
         * that is declared NOT NULL.
         */
        public final static Property Time = new Property(9, long.class, "time", false, "TIME");
    }

    public FamilyHealthReminderDbDao(DaoConfig config) {
        super(config);
    }

    public FamilyHealthReminderDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ifNotExists true adds IF NOT EXISTS, so repeating the call on an existing table is a
        // no-op instead of an error. AUTOINCREMENT keeps ids of deleted rows from being reused.
        db.execSQL("CREATE TABLE " + constraint + "\"FAMILY_HEALTH_REMINDER_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"FAMILY_USER_ID\" TEXT," + // 2: familyUserId
                "\"ACCOUNT\" TEXT," + // 3: account
                "\"NICKNAME\" TEXT," + // 4: nickname
                "\"HEAD_IMG_URL\" TEXT," + // 5: headImgUrl
                "\"HEALTH_REMINDER\" TEXT," + // 6: healthReminder
                "\"REMINDER_DATA_JSON\" TEXT," + // 7: reminderDataJson
                "\"LOCATION_URL\" TEXT," + // 8: locationUrl
                "\"TIME\" INTEGER NOT NULL );"); // 9: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAMILY_HEALTH_REMINDER_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FamilyHealthReminderDb entity) {
        // Clearing sets every parameter to NULL first. Each null field skipped below is then
        // stored as NULL, rather than inheriting the value bound for the previous entity on this
        // reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id NULL, and SQLite then assigns the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String familyUserId = entity.getFamilyUserId();
        if (familyUserId != null) {
            stmt.bindString(3, familyUserId);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(4, account);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }

        String headImgUrl = entity.getHeadImgUrl();
        if (headImgUrl != null) {
            stmt.bindString(6, headImgUrl);
        }

        String healthReminder = entity.getHealthReminder();
        if (healthReminder != null) {
            stmt.bindString(7, healthReminder);
        }

        String reminderDataJson = entity.getReminderDataJson();
        if (reminderDataJson != null) {
            stmt.bindString(8, reminderDataJson);
        }

        String locationUrl = entity.getLocationUrl();
        // Indices are ordinal plus one. For example, locationUrl has ordinal 8, is bound at index
        // 9 and is read at offset + 8.
        if (locationUrl != null) {
            stmt.bindString(9, locationUrl);
        }
        // time is a primitive long and is always bound, at index 10 for ordinal 9.
        stmt.bindLong(10, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FamilyHealthReminderDb entity) {
        // This is the same binding for Android's SQLiteStatement. Any column change must be made
        // in both overloads.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String familyUserId = entity.getFamilyUserId();
        if (familyUserId != null) {
            stmt.bindString(3, familyUserId);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(4, account);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }

        String headImgUrl = entity.getHeadImgUrl();
        if (headImgUrl != null) {
            stmt.bindString(6, headImgUrl);
        }

        String healthReminder = entity.getHealthReminder();
        if (healthReminder != null) {
            stmt.bindString(7, healthReminder);
        }

        String reminderDataJson = entity.getReminderDataJson();
        if (reminderDataJson != null) {
            stmt.bindString(8, reminderDataJson);
        }

        String locationUrl = entity.getLocationUrl();
        if (locationUrl != null) {
            stmt.bindString(9, locationUrl);
        }
        stmt.bindLong(10, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks the first column of this entity in the cursor row. A NULL id returns null
        // instead of getLong's 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FamilyHealthReminderDb readEntity(Cursor cursor, int offset) {
        // Each nullable column is guarded with isNull so NULL becomes null. time is read directly
        // because its column is NOT NULL.
        FamilyHealthReminderDb entity = new FamilyHealthReminderDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // familyUserId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // account
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // headImgUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // healthReminder
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // reminderDataJson
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // locationUrl
            cursor.getLong(offset + 9) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FamilyHealthReminderDb entity, int offset) {
        // This refills an existing entity in place, with the same offsets as the constructor call
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFamilyUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAccount(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHeadImgUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHealthReminder(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReminderDataJson(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLocationUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTime(cursor.getLong(offset + 9));
     }

    @Override
    protected final Long updateKeyAfterInsert(FamilyHealthReminderDb entity, long rowId) {
        // _id is declared INTEGER PRIMARY KEY, so it aliases SQLite's rowid. The rowId from the
        // insert is therefore the new id, and storing it lets the entity be updated or deleted
        // later.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FamilyHealthReminderDb entity) {
        // A null entity yields a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FamilyHealthReminderDb entity) {
        // The entity must be non-null. A null id means it has not been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to update existing rows of this table.
        return true;
    }

}
