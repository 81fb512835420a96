/*
 * Maps PeriodDetailDb rows to a SQLite table with an autoincrement long id, and resolves a
 * one-to-many list of these rows by their PARENT_ID. Inserts bind seven fields by 1-based column
 * index, reads rebuild entities from cursor columns at an offset, and after insert the new row id
 * is written back into the entity. The relation query is built once, cached in a field shared by
 * all threads, and handed out per thread, with the parent id bound at each call. Properties
 * ordinals, table columns, bind indices and cursor offsets must stay in the same order.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.userdb.PeriodDetailDb;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "PERIOD_DETAIL_DB".
 */
public class PeriodDetailDbDao extends AbstractDao<PeriodDetailDb, Long> {

    public static final String TABLENAME = "PERIOD_DETAIL_DB";

    /**
     * Properties of entity PeriodDetailDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive long, so every row has a parent value; this is the column the cached relation
         * query filters on.
         */
        public final static Property ParentId = new Property(1, long.class, "parentId", false, "PARENT_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property Date = new Property(3, java.util.Date.class, "date", false, "DATE");
        public final static Property FlowLevel = new Property(4, int.class, "flowLevel", false, "FLOW_LEVEL");
        public final static Property Pain = new Property(5, int.class, "pain", false, "PAIN");
        public final static Property IsUpload = new Property(6, boolean.class, "isUpload", false, "IS_UPLOAD");
    }

    /**
     * Built lazily in _queryUserPeriodRecords_DetailDbList under synchronized(this); null until
     * the first call.
     */
    private Query<PeriodDetailDb> userPeriodRecords_DetailDbListQuery;

    public PeriodDetailDbDao(DaoConfig config) {
        super(config);
    }

    public PeriodDetailDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite uses it as the row id and assigns the next value
        // when NULL is inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"PERIOD_DETAIL_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 1: parentId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"DATE\" INTEGER," + // 3: date
                "\"FLOW_LEVEL\" INTEGER NOT NULL ," + // 4: flowLevel
                "\"PAIN\" INTEGER NOT NULL ," + // 5: pain
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 6: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERIOD_DETAIL_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PeriodDetailDb entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite picks the id; a set id inserts or targets
        // that exact row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getParentId());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        java.util.Date date = entity.getDate();
        if (date != null) {
            // Dates are stored as epoch milliseconds, e.g. new Date(86400000L) is written as
            // 86400000 and read back as the same instant; a null date stays NULL.
            stmt.bindLong(4, date.getTime());
        }
        stmt.bindLong(5, entity.getFlowLevel());
        stmt.bindLong(6, entity.getPain());
        stmt.bindLong(7, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PeriodDetailDb entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getParentId());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(4, date.getTime());
        }
        stmt.bindLong(5, entity.getFlowLevel());
        stmt.bindLong(6, entity.getPain());
        stmt.bindLong(7, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PeriodDetailDb readEntity(Cursor cursor, int offset) {
        // The isNull checks keep a NULL USER_ID or DATE as null; without them DATE would become
        // new Date(0). The int columns need no check because they are NOT NULL.
        PeriodDetailDb entity = new PeriodDetailDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // parentId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // date
            cursor.getInt(offset + 4), // flowLevel
            cursor.getInt(offset + 5), // pain
            cursor.getShort(offset + 6) != 0 // isUpload
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PeriodDetailDb entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParentId(cursor.getLong(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setFlowLevel(cursor.getInt(offset + 4));
        entity.setPain(cursor.getInt(offset + 5));
        entity.setIsUpload(cursor.getShort(offset + 6) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(PeriodDetailDb entity, long rowId) {
        // Writes SQLite's new row id back so the entity carries its key, e.g. an insert that got
        // rowId 42 leaves getId() at 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PeriodDetailDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PeriodDetailDb entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "detailDbList" to-many relationship of UserPeriodRecords. */
    public List<PeriodDetailDb> _queryUserPeriodRecords_DetailDbList(long parentId) {
        synchronized (this) {
            if (userPeriodRecords_DetailDbListQuery == null) {
                QueryBuilder<PeriodDetailDb> queryBuilder = queryBuilder();
                // eq(null) only reserves a placeholder for parameter 0; the real parent id is set
                // on each call below.
                queryBuilder.where(Properties.ParentId.eq(null));
                userPeriodRecords_DetailDbListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for this thread, so setting the parameter here
        // does not race with other threads using the shared cached query.
        Query<PeriodDetailDb> query = userPeriodRecords_DetailDbListQuery.forCurrentThread();
        query.setParameter(0, parentId);
        return query.list();
    }

}
