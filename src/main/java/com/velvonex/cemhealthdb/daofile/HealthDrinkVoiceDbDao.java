/*
 * Maps per-user HealthDrinkVoiceDb settings to rows of the HEALTH_DRINK_VOICE_DB table and back,
 * for the greenDAO base class. The key is the userId string in a TEXT PRIMARY KEY NOT NULL column,
 * so the caller must set it before inserting; SQLite assigns nothing. The two bindValues overloads
 * write the 21 fields into parameters 1 to 21, and the readEntity methods read them from columns
 * offset+0 to offset+20. The six booleans are stored as INTEGER 1 or 0. The DAO holds no state of
 * its own.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.userdb.HealthDrinkVoiceDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HEALTH_DRINK_VOICE_DB".
*/
public class HealthDrinkVoiceDbDao extends AbstractDao<HealthDrinkVoiceDb, String> {

    public static final String TABLENAME = "HEALTH_DRINK_VOICE_DB";

    /**
     * Properties of entity HealthDrinkVoiceDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal n is cursor column offset+n and statement parameter n+1, and it must match the
         * column order in createTable. For example, IsUpload, ordinal 20, is read at offset+20 and
         * bound at index 21. UserId is the only property flagged as primary key.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        /**
         * Boolean properties are declared as primitives and kept in INTEGER columns; bindValues
         * and readEntity convert them in each direction.
         */
        public final static Property IsOpenVoice = new Property(1, boolean.class, "isOpenVoice", false, "IS_OPEN_VOICE");
        public final static Property VoiceFrameValue = new Property(2, int.class, "voiceFrameValue", false, "VOICE_FRAME_VALUE");
        public final static Property IsHeartHeight = new Property(3, boolean.class, "isHeartHeight", false, "IS_HEART_HEIGHT");
        public final static Property IsHeartLow = new Property(4, boolean.class, "isHeartLow", false, "IS_HEART_LOW");
        public final static Property IsBloodOxygen = new Property(5, boolean.class, "isBloodOxygen", false, "IS_BLOOD_OXYGEN");
        public final static Property IsAlcohol = new Property(6, boolean.class, "isAlcohol", false, "IS_ALCOHOL");
        public final static Property AlcoholLimitUpValue = new Property(7, int.class, "alcoholLimitUpValue", false, "ALCOHOL_LIMIT_UP_VALUE");
        public final static Property AlcoholFrequency = new Property(8, int.class, "alcoholFrequency", false, "ALCOHOL_FREQUENCY");
        public final static Property HeartHighFrequency = new Property(9, int.class, "heartHighFrequency", false, "HEART_HIGH_FREQUENCY");
        public final static Property HeartLowFrequency = new Property(10, int.class, "heartLowFrequency", false, "HEART_LOW_FREQUENCY");
        public final static Property BloodFrequency = new Property(11, int.class, "bloodFrequency", false, "BLOOD_FREQUENCY");
        public final static Property AlcoholVoiceLocalPath = new Property(12, String.class, "alcoholVoiceLocalPath", false, "ALCOHOL_VOICE_LOCAL_PATH");
        public final static Property HeartHighVoiceLocalPath = new Property(13, String.class, "heartHighVoiceLocalPath", false, "HEART_HIGH_VOICE_LOCAL_PATH");
        public final static Property HeartLowVoiceLocalPath = new Property(14, String.class, "heartLowVoiceLocalPath", false, "HEART_LOW_VOICE_LOCAL_PATH");
        public final static Property BloodVoiceLocalPath = new Property(15, String.class, "bloodVoiceLocalPath", false, "BLOOD_VOICE_LOCAL_PATH");
        public final static Property AlcoholVoiceServerPath = new Property(16, String.class, "alcoholVoiceServerPath", false, "ALCOHOL_VOICE_SERVER_PATH");
        public final static Property HeartHighVoiceServerPath = new Property(17, String.class, "heartHighVoiceServerPath", false, "HEART_HIGH_VOICE_SERVER_PATH");
        public final static Property HeartLowVoiceServerPath = new Property(18, String.class, "heartLowVoiceServerPath", false, "HEART_LOW_VOICE_SERVER_PATH");
        public final static Property BloodVoiceServerPath = new Property(19, String.class, "bloodVoiceServerPath", false, "BLOOD_VOICE_SERVER_PATH");
        public final static Property IsUpload = new Property(20, boolean.class, "isUpload", false, "IS_UPLOAD");
    }


    public HealthDrinkVoiceDbDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Both constructors only pass the configuration to the base class, together with the owning
     * session in this form.
     */
    public HealthDrinkVoiceDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every boolean and int column is NOT NULL because the entity fields are primitives and
        // are always bound; only the eight path columns accept NULL. With ifNotExists true,
        // running this against an existing table leaves it untouched instead of failing.
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_DRINK_VOICE_DB\" (" +
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"IS_OPEN_VOICE\" INTEGER NOT NULL ," + // 1: isOpenVoice
                "\"VOICE_FRAME_VALUE\" INTEGER NOT NULL ," + // 2: voiceFrameValue
                "\"IS_HEART_HEIGHT\" INTEGER NOT NULL ," + // 3: isHeartHeight
                "\"IS_HEART_LOW\" INTEGER NOT NULL ," + // 4: isHeartLow
                "\"IS_BLOOD_OXYGEN\" INTEGER NOT NULL ," + // 5: isBloodOxygen
                "\"IS_ALCOHOL\" INTEGER NOT NULL ," + // 6: isAlcohol
                "\"ALCOHOL_LIMIT_UP_VALUE\" INTEGER NOT NULL ," + // 7: alcoholLimitUpValue
                "\"ALCOHOL_FREQUENCY\" INTEGER NOT NULL ," + // 8: alcoholFrequency
                "\"HEART_HIGH_FREQUENCY\" INTEGER NOT NULL ," + // 9: heartHighFrequency
                "\"HEART_LOW_FREQUENCY\" INTEGER NOT NULL ," + // 10: heartLowFrequency
                "\"BLOOD_FREQUENCY\" INTEGER NOT NULL ," + // 11: bloodFrequency
                "\"ALCOHOL_VOICE_LOCAL_PATH\" TEXT," + // 12: alcoholVoiceLocalPath
                "\"HEART_HIGH_VOICE_LOCAL_PATH\" TEXT," + // 13: heartHighVoiceLocalPath
                "\"HEART_LOW_VOICE_LOCAL_PATH\" TEXT," + // 14: heartLowVoiceLocalPath
                "\"BLOOD_VOICE_LOCAL_PATH\" TEXT," + // 15: bloodVoiceLocalPath
                "\"ALCOHOL_VOICE_SERVER_PATH\" TEXT," + // 16: alcoholVoiceServerPath
                "\"HEART_HIGH_VOICE_SERVER_PATH\" TEXT," + // 17: heartHighVoiceServerPath
                "\"HEART_LOW_VOICE_SERVER_PATH\" TEXT," + // 18: heartLowVoiceServerPath
                "\"BLOOD_VOICE_SERVER_PATH\" TEXT," + // 19: bloodVoiceServerPath
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 20: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping removes all stored settings, and with ifExists false a missing table makes
        // execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_DRINK_VOICE_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HealthDrinkVoiceDb entity) {
        // Previous bindings are cleared because null strings below are skipped rather than bound.
        // Without this, a reused statement could keep another entity's path in a parameter that
        // should be NULL.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        // A null userId leaves parameter 1 NULL, which the NOT NULL primary key rejects. An insert
        // of such an entity therefore fails instead of getting a generated key.
        if (userId != null) {
            stmt.bindString(1, userId);
        }
        // Booleans become 1L or 0L; for example, isOpenVoice true is stored as 1 in IS_OPEN_VOICE.
        stmt.bindLong(2, entity.getIsOpenVoice() ? 1L: 0L);
        // Each int widens to long for bindLong without loss, so any int, including a negative one,
        // is stored exactly as given.
        stmt.bindLong(3, entity.getVoiceFrameValue());
        stmt.bindLong(4, entity.getIsHeartHeight() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsHeartLow() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsBloodOxygen() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsAlcohol() ? 1L: 0L);
        stmt.bindLong(8, entity.getAlcoholLimitUpValue());
        stmt.bindLong(9, entity.getAlcoholFrequency());
        stmt.bindLong(10, entity.getHeartHighFrequency());
        stmt.bindLong(11, entity.getHeartLowFrequency());
        stmt.bindLong(12, entity.getBloodFrequency());
 
        // Each of the eight local and server path strings is bound only when non-null, and
        // otherwise its column is left NULL. Parameters 13 to 20 follow the Properties ordinals 12
        // to 19.
        String alcoholVoiceLocalPath = entity.getAlcoholVoiceLocalPath();
        if (alcoholVoiceLocalPath != null) {
            stmt.bindString(13, alcoholVoiceLocalPath);
        }
 
        String heartHighVoiceLocalPath = entity.getHeartHighVoiceLocalPath();
        if (heartHighVoiceLocalPath != null) {
            stmt.bindString(14, heartHighVoiceLocalPath);
        }
 
        String heartLowVoiceLocalPath = entity.getHeartLowVoiceLocalPath();
        if (heartLowVoiceLocalPath != null) {
            stmt.bindString(15, heartLowVoiceLocalPath);
        }
 
        String bloodVoiceLocalPath = entity.getBloodVoiceLocalPath();
        if (bloodVoiceLocalPath != null) {
            stmt.bindString(16, bloodVoiceLocalPath);
        }
 
        String alcoholVoiceServerPath = entity.getAlcoholVoiceServerPath();
        if (alcoholVoiceServerPath != null) {
            stmt.bindString(17, alcoholVoiceServerPath);
        }
 
        String heartHighVoiceServerPath = entity.getHeartHighVoiceServerPath();
        if (heartHighVoiceServerPath != null) {
            stmt.bindString(18, heartHighVoiceServerPath);
        }
 
        String heartLowVoiceServerPath = entity.getHeartLowVoiceServerPath();
        if (heartLowVoiceServerPath != null) {
            stmt.bindString(19, heartLowVoiceServerPath);
        }
 
        String bloodVoiceServerPath = entity.getBloodVoiceServerPath();
        if (bloodVoiceServerPath != null) {
            stmt.bindString(20, bloodVoiceServerPath);
        }
        // isUpload is the last column and, unlike the path strings before it, is always bound.
        stmt.bindLong(21, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HealthDrinkVoiceDb entity) {
        // This does the same binding as the DatabaseStatement overload, for Android's
        // SQLiteStatement. Any change to the columns must be made in both overloads and in
        // createTable.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
        stmt.bindLong(2, entity.getIsOpenVoice() ? 1L: 0L);
        stmt.bindLong(3, entity.getVoiceFrameValue());
        stmt.bindLong(4, entity.getIsHeartHeight() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsHeartLow() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsBloodOxygen() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsAlcohol() ? 1L: 0L);
        stmt.bindLong(8, entity.getAlcoholLimitUpValue());
        stmt.bindLong(9, entity.getAlcoholFrequency());
        stmt.bindLong(10, entity.getHeartHighFrequency());
        stmt.bindLong(11, entity.getHeartLowFrequency());
        stmt.bindLong(12, entity.getBloodFrequency());
 
        String alcoholVoiceLocalPath = entity.getAlcoholVoiceLocalPath();
        if (alcoholVoiceLocalPath != null) {
            stmt.bindString(13, alcoholVoiceLocalPath);
        }
 
        String heartHighVoiceLocalPath = entity.getHeartHighVoiceLocalPath();
        if (heartHighVoiceLocalPath != null) {
            stmt.bindString(14, heartHighVoiceLocalPath);
        }
 
        String heartLowVoiceLocalPath = entity.getHeartLowVoiceLocalPath();
        if (heartLowVoiceLocalPath != null) {
            stmt.bindString(15, heartLowVoiceLocalPath);
        }
 
        String bloodVoiceLocalPath = entity.getBloodVoiceLocalPath();
        if (bloodVoiceLocalPath != null) {
            stmt.bindString(16, bloodVoiceLocalPath);
        }
 
        String alcoholVoiceServerPath = entity.getAlcoholVoiceServerPath();
        if (alcoholVoiceServerPath != null) {
            stmt.bindString(17, alcoholVoiceServerPath);
        }
 
        String heartHighVoiceServerPath = entity.getHeartHighVoiceServerPath();
        if (heartHighVoiceServerPath != null) {
            stmt.bindString(18, heartHighVoiceServerPath);
        }
 
        String heartLowVoiceServerPath = entity.getHeartLowVoiceServerPath();
        if (heartLowVoiceServerPath != null) {
            stmt.bindString(19, heartLowVoiceServerPath);
        }
 
        String bloodVoiceServerPath = entity.getBloodVoiceServerPath();
        if (bloodVoiceServerPath != null) {
            stmt.bindString(20, bloodVoiceServerPath);
        }
        stmt.bindLong(21, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's block, so it is read at offset+0 as a
        // string, and a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public HealthDrinkVoiceDb readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset+0 to offset+20 in constructor-argument order.
        // Booleans are read with getShort and compared to zero, so 1 gives true, 0 gives false,
        // and any other nonzero value also gives true. Ints are read with getInt, and nullable
        // strings are checked with isNull first.
        HealthDrinkVoiceDb entity = new HealthDrinkVoiceDb(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.getShort(offset + 1) != 0, // isOpenVoice
            cursor.getInt(offset + 2), // voiceFrameValue
            cursor.getShort(offset + 3) != 0, // isHeartHeight
            cursor.getShort(offset + 4) != 0, // isHeartLow
            cursor.getShort(offset + 5) != 0, // isBloodOxygen
            cursor.getShort(offset + 6) != 0, // isAlcohol
            cursor.getInt(offset + 7), // alcoholLimitUpValue
            cursor.getInt(offset + 8), // alcoholFrequency
            cursor.getInt(offset + 9), // heartHighFrequency
            cursor.getInt(offset + 10), // heartLowFrequency
            cursor.getInt(offset + 11), // bloodFrequency
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // alcoholVoiceLocalPath
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // heartHighVoiceLocalPath
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // heartLowVoiceLocalPath
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // bloodVoiceLocalPath
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // alcoholVoiceServerPath
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // heartHighVoiceServerPath
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // heartLowVoiceServerPath
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // bloodVoiceServerPath
            cursor.getShort(offset + 20) != 0 // isUpload
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HealthDrinkVoiceDb entity, int offset) {
        // Overwrites every field of an existing instance, the key included, using the same
        // conversions as the constructor path, so an instance can be refreshed from a row.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIsOpenVoice(cursor.getShort(offset + 1) != 0);
        entity.setVoiceFrameValue(cursor.getInt(offset + 2));
        entity.setIsHeartHeight(cursor.getShort(offset + 3) != 0);
        entity.setIsHeartLow(cursor.getShort(offset + 4) != 0);
        entity.setIsBloodOxygen(cursor.getShort(offset + 5) != 0);
        entity.setIsAlcohol(cursor.getShort(offset + 6) != 0);
        entity.setAlcoholLimitUpValue(cursor.getInt(offset + 7));
        entity.setAlcoholFrequency(cursor.getInt(offset + 8));
        entity.setHeartHighFrequency(cursor.getInt(offset + 9));
        entity.setHeartLowFrequency(cursor.getInt(offset + 10));
        entity.setBloodFrequency(cursor.getInt(offset + 11));
        entity.setAlcoholVoiceLocalPath(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setHeartHighVoiceLocalPath(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setHeartLowVoiceLocalPath(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setBloodVoiceLocalPath(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAlcoholVoiceServerPath(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setHeartHighVoiceServerPath(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setHeartLowVoiceServerPath(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setBloodVoiceServerPath(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setIsUpload(cursor.getShort(offset + 20) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(HealthDrinkVoiceDb entity, long rowId) {
        // The rowid SQLite reports is ignored because the key is the userId string the entity
        // already carries; returning it leaves the entity unchanged.
        return entity.getUserId();
    }
    
    @Override
    public String getKey(HealthDrinkVoiceDb entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HealthDrinkVoiceDb entity) {
        // An entity counts as keyed whenever a userId is set, whether or not a row with that id
        // exists yet.
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
