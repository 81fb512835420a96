/*
 * Maps HealthDetailRecord objects to rows of the HEALTH_DETAIL_RECORD table and back, for the
 * greenDAO base class. createTable and dropTable manage the schema. The two bindValues overloads
 * copy an entity into statement parameters 1 to 7, and the readEntity methods copy cursor columns
 * offset+0 to offset+6 back into an entity. The id column is an INTEGER PRIMARY KEY, so SQLite
 * assigns it when the entity has none, and updateKeyAfterInsert writes it back. The image list
 * passes through the shared imagesUrlConverter in both directions.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.userdb.HealthDetailRecord;
import com.velvonex.userdb.StringConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HEALTH_DETAIL_RECORD".
*/
public class HealthDetailRecordDao extends AbstractDao<HealthDetailRecord, Long> {

    public static final String TABLENAME = "HEALTH_DETAIL_RECORD";

    /**
     * Properties of entity HealthDetailRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal n of each property is cursor column offset+n and statement parameter n+1, and it
         * must match the column order in createTable. For example, ImagesUrl, ordinal 6, is read
         * at offset+6 and bound at index 7.
         */
        public final static Property HealthRecordId = new Property(0, Long.class, "healthRecordId", true, "_id");
        public final static Property Day = new Property(1, long.class, "day", false, "DAY");
        public final static Property AddTime = new Property(2, long.class, "addTime", false, "ADD_TIME");
        public final static Property Symptom = new Property(3, String.class, "symptom", false, "SYMPTOM");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property DrinkRemark = new Property(5, String.class, "drinkRemark", false, "DRINK_REMARK");
        public final static Property ImagesUrl = new Property(6, String.class, "imagesUrl", false, "IMAGES_URL");
    }

    /**
     * One converter serves both the bind and the read paths. It is only called for a non-null list
     * or a non-NULL column, so a null list is stored as SQL NULL and read back as null.
     */
    private final StringConverter imagesUrlConverter = new StringConverter();

    public HealthDetailRecordDao(DaoConfig config) {
        super(config);
    }
    
    public HealthDetailRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_DETAIL_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: healthRecordId
                "\"DAY\" INTEGER NOT NULL ," + // 1: day
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 2: addTime
                "\"SYMPTOM\" TEXT," + // 3: symptom
                "\"DESCRIPTION\" TEXT," + // 4: description
                "\"DRINK_REMARK\" TEXT," + // 5: drinkRemark
                "\"IMAGES_URL\" TEXT);"); // 6: imagesUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_DETAIL_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HealthDetailRecord entity) {
        // Bindings from the previous entity are cleared first because a null field below is
        // skipped rather than bound. An unbound parameter must read as NULL instead of keeping an
        // older value.
        stmt.clearBindings();
 
        Long healthRecordId = entity.getHealthRecordId();
        // A null id leaves parameter 1 NULL, so SQLite picks a new rowid for the INTEGER PRIMARY
        // KEY column.
        if (healthRecordId != null) {
            stmt.bindLong(1, healthRecordId);
        }
        // day and addTime are primitives and are always bound, which matches their NOT NULL
        // columns.
        stmt.bindLong(2, entity.getDay());
        stmt.bindLong(3, entity.getAddTime());
 
        String symptom = entity.getSymptom();
        if (symptom != null) {
            stmt.bindString(4, symptom);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        String drinkRemark = entity.getDrinkRemark();
        if (drinkRemark != null) {
            stmt.bindString(6, drinkRemark);
        }
 
        List<String> imagesUrl = entity.getImagesUrl();
        if (imagesUrl != null) {
            stmt.bindString(7, imagesUrlConverter.convertToDatabaseValue(imagesUrl));
        }
    }

    /**
     * This does the same binding as the DatabaseStatement overload, for Android's SQLiteStatement;
     * the two must stay in step with each other and with the column order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HealthDetailRecord entity) {
        stmt.clearBindings();
 
        Long healthRecordId = entity.getHealthRecordId();
        if (healthRecordId != null) {
            stmt.bindLong(1, healthRecordId);
        }
        stmt.bindLong(2, entity.getDay());
        stmt.bindLong(3, entity.getAddTime());
 
        String symptom = entity.getSymptom();
        if (symptom != null) {
            stmt.bindString(4, symptom);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        String drinkRemark = entity.getDrinkRemark();
        if (drinkRemark != null) {
            stmt.bindString(6, drinkRemark);
        }
 
        List<String> imagesUrl = entity.getImagesUrl();
        if (imagesUrl != null) {
            stmt.bindString(7, imagesUrlConverter.convertToDatabaseValue(imagesUrl));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id is read from the first column of this entity's block, offset+0, and a NULL there
        // gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HealthDetailRecord readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, so field n is read at
        // offset+n. Nullable columns are tested with isNull before they are read.
        HealthDetailRecord entity = new HealthDetailRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // healthRecordId
            cursor.getLong(offset + 1), // day
            cursor.getLong(offset + 2), // addTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // symptom
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // drinkRemark
            cursor.isNull(offset + 6) ? null : imagesUrlConverter.convertToEntityProperty(cursor.getString(offset + 6)) // imagesUrl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HealthDetailRecord entity, int offset) {
        // This fills an existing entity in place from the same columns, reusing the caller's
        // instance rather than creating a new one.
        entity.setHealthRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDay(cursor.getLong(offset + 1));
        entity.setAddTime(cursor.getLong(offset + 2));
        entity.setSymptom(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDrinkRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImagesUrl(cursor.isNull(offset + 6) ? null : imagesUrlConverter.convertToEntityProperty(cursor.getString(offset + 6)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HealthDetailRecord entity, long rowId) {
        // In an INTEGER PRIMARY KEY table the rowid is the _id value, so storing it gives the
        // entity the key SQLite generated.
        entity.setHealthRecordId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HealthDetailRecord entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getHealthRecordId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HealthDetailRecord entity) {
        // A record whose id is still null counts as having no key, which is its state before the
        // first insert.
        return entity.getHealthRecordId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
