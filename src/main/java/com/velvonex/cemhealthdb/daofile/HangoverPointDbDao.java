/*
 * Stores HangoverPointDb points in the HANGOVER_POINT_DB table keyed by an autoincrement _id. Each
 * point has a parent id, an integer x, a float y, a timestamp, a test type and an upload flag.
 * Property ordinals, the schema's column order, the bind indexes and the cursor offsets follow the
 * same sequence, so they must change together. Inserting writes the generated row id back into the
 * entity. _queryUserHangoverDb_HangoverPointDbList returns the points of one parent by matching
 * PARENT_ID, reusing a query built once per DAO.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.userdb.HangoverPointDb;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "HANGOVER_POINT_DB".
 */
public class HangoverPointDbDao extends AbstractDao<HangoverPointDb, Long> {

    public static final String TABLENAME = "HANGOVER_POINT_DB";

    /**
     * Properties of entity HangoverPointDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * PARENT_ID is a NOT NULL long, so each point carries a parent value, and the list query
         * matches on it.
         */
        public final static Property ParentId = new Property(1, long.class, "parentId", false, "PARENT_ID");
        public final static Property X = new Property(2, int.class, "x", false, "X");
        /**
         * y is a float held in a REAL column: bindDouble widens it and getFloat narrows it back,
         * so 36.5f comes back as 36.5f.
         */
        public final static Property Y = new Property(3, float.class, "y", false, "Y");
        public final static Property Timestamp = new Property(4, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property TestType = new Property(5, int.class, "testType", false, "TEST_TYPE");
        public final static Property IsUpload = new Property(6, boolean.class, "isUpload", false, "IS_UPLOAD");
    }

    /**
     * Created lazily under this DAO's lock on the first list query and shared by all later calls.
     */
    private Query<HangoverPointDb> userHangoverDb_HangoverPointDbListQuery;

    public HangoverPointDbDao(DaoConfig config) {
        super(config);
    }

    public HangoverPointDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column except _id is NOT NULL, and no index is created besides the primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"HANGOVER_POINT_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 1: parentId
                "\"X\" INTEGER NOT NULL ," + // 2: x
                "\"Y\" REAL NOT NULL ," + // 3: y
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 4: timestamp
                "\"TEST_TYPE\" INTEGER NOT NULL ," + // 5: testType
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 6: isUpload
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HANGOVER_POINT_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HangoverPointDb entity) {
        // Clearing drops values left from the previous entity; a null id is then left unbound, so
        // SQLite assigns the next _id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getParentId());
        stmt.bindLong(3, entity.getX());
        stmt.bindDouble(4, entity.getY());
        stmt.bindLong(5, entity.getTimestamp());
        stmt.bindLong(6, entity.getTestType());
        // true is stored as 1 and false as 0.
        stmt.bindLong(7, entity.getIsUpload() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HangoverPointDb entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getParentId());
        stmt.bindLong(3, entity.getX());
        stmt.bindDouble(4, entity.getY());
        stmt.bindLong(5, entity.getTimestamp());
        stmt.bindLong(6, entity.getTestType());
        stmt.bindLong(7, entity.getIsUpload() ? 1L : 0L);
    }

    @Override
    protected final Long updateKeyAfterInsert(HangoverPointDb entity, long rowId) {
        // After insert the entity carries its new id, e.g. rowId 8 sets id 8, so hasKey turns true
        // and later updates hit that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HangoverPointDb entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HangoverPointDb entity) {
        // Needs a non-null entity; a null id marks one not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public HangoverPointDb readEntity(Cursor cursor, int offset) {
        // Values are read from offset onward, so offset 2 takes id from column 2 and isUpload from
        // column 8, where any nonzero short counts as true.
        HangoverPointDb entity = new HangoverPointDb(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // parentId
                cursor.getInt(offset + 2), // x
                cursor.getFloat(offset + 3), // y
                cursor.getLong(offset + 4), // timestamp
                cursor.getInt(offset + 5), // testType
                cursor.getShort(offset + 6) != 0 // isUpload
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HangoverPointDb entity, int offset) {
        // Refills an existing instance with the same offsets as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParentId(cursor.getLong(offset + 1));
        entity.setX(cursor.getInt(offset + 2));
        entity.setY(cursor.getFloat(offset + 3));
        entity.setTimestamp(cursor.getLong(offset + 4));
        entity.setTestType(cursor.getInt(offset + 5));
        entity.setIsUpload(cursor.getShort(offset + 6) != 0);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Internal query to resolve the to-many point list of UserHangoverDb by parent id.
     */
    public List<HangoverPointDb> _queryUserHangoverDb_HangoverPointDbList(long parentId) {
        // Only the one-time query build is locked, so two threads entering together still create a
        // single query.
        synchronized (this) {
            if (userHangoverDb_HangoverPointDbListQuery == null) {
                QueryBuilder<HangoverPointDb> queryBuilder = queryBuilder();
                // Built with no value; parameter 0, set per call, supplies the PARENT_ID to match.
                queryBuilder.where(Properties.ParentId.eq(null));
                userHangoverDb_HangoverPointDbListQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own instance, so binding parentId does not disturb a list running
        // on another thread.
        Query<HangoverPointDb> query = userHangoverDb_HangoverPointDbListQuery.forCurrentThread();
        query.setParameter(0, parentId);
        // Returns all points whose PARENT_ID equals parentId, e.g. 5 yields every point of parent
        // 5, or an empty list when none match.
        return query.list();
    }

}
