/*
 * Maps TopicInfoDb entities to the TOPIC_INFO_DB table for greenDAO's AbstractDao, which calls
 * these overrides to insert, update and load rows. createTable and dropTable manage the schema,
 * bindValues writes an entity into statement slots, and readEntity rebuilds an entity from a
 * cursor row. All of them use one column order, with each bind index equal to the Properties
 * ordinal plus one. Apart from the key, TOPIC_ID and LEVEL, every column is nullable TEXT.
 * TOPIC_ID is separate from the _id key and has no UNIQUE constraint, so several rows may share
 * the same topicId.
 */
package com.velvonex.cemhealthdb.daofile;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvonex.userdb.TopicInfoDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TOPIC_INFO_DB".
 */
public class TopicInfoDbDao extends AbstractDao<TopicInfoDb, Long> {

    /**
     * Must match the table name in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "TOPIC_INFO_DB";

    /**
     * Properties of entity TopicInfoDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the cursor offset in readEntity, and the bind index is the ordinal plus
         * one; for example, Url (ordinal 10) binds at 11.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TopicId = new Property(1, long.class, "topicId", false, "TOPIC_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Hint = new Property(5, String.class, "hint", false, "HINT");
        public final static Property Keyword = new Property(6, String.class, "keyword", false, "KEYWORD");
        public final static Property Tag = new Property(7, String.class, "tag", false, "TAG");
        public final static Property Level = new Property(8, int.class, "level", false, "LEVEL");
        public final static Property ImageUrl = new Property(9, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property Url = new Property(10, String.class, "url", false, "URL");
    }

    public TopicInfoDbDao(DaoConfig config) {
        super(config);
    }

    public TopicInfoDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeated call leaves an existing table untouched; with false,
        // SQLite reports an error if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TOPIC_INFO_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TOPIC_ID\" INTEGER NOT NULL ," + // 1: topicId
                "\"TITLE\" TEXT," + // 2: title
                "\"DESCRIPTION\" TEXT," + // 3: description
                "\"CONTENT\" TEXT," + // 4: content
                "\"HINT\" TEXT," + // 5: hint
                "\"KEYWORD\" TEXT," + // 6: keyword
                "\"TAG\" TEXT," + // 7: tag
                "\"LEVEL\" INTEGER NOT NULL ," + // 8: level
                "\"IMAGE_URL\" TEXT," + // 9: imageUrl
                "\"URL\" TEXT);"); // 10: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true turns dropping a missing table into a no-op instead of a SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOPIC_INFO_DB\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings runs first because bindings survive between executions and each null field
     * below is skipped rather than bound. The clearing is what stores NULL for those fields, and a
     * null id lets SQLite assign the AUTOINCREMENT key.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TopicInfoDb entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // topicId is a primitive, so it is always bound; this matches the NOT NULL TOPIC_ID
        // column.
        stmt.bindLong(2, entity.getTopicId());

        // Each nullable string follows the same pattern: it is bound only when present and
        // otherwise stays NULL after the clear.
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String hint = entity.getHint();
        if (hint != null) {
            stmt.bindString(6, hint);
        }

        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(7, keyword);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(8, tag);
        }
        // level is always bound, matching the NOT NULL LEVEL column.
        stmt.bindLong(9, entity.getLevel());

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(10, imageUrl);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(11, url);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for SQLiteStatement; both must keep
     * identical indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TopicInfoDb entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTopicId());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String hint = entity.getHint();
        if (hint != null) {
            stmt.bindString(6, hint);
        }

        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(7, keyword);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(8, tag);
        }
        stmt.bindLong(9, entity.getLevel());

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(10, imageUrl);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(11, url);
        }
    }

    /**
     * Returns the key at offset, or null when that column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from columns offset to offset+10, mapping NULL TEXT columns to null
     * through isNull. The two NOT NULL integer columns are read directly.
     */
    @Override
    public TopicInfoDb readEntity(Cursor cursor, int offset) {
        TopicInfoDb entity = new TopicInfoDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // topicId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // hint
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // keyword
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tag
            cursor.getInt(offset + 8), // level
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // imageUrl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // url
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the row, in the same column order as the
     * constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, TopicInfoDb entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTopicId(cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHint(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setKeyword(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTag(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLevel(cursor.getInt(offset + 8));
        entity.setImageUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }

    /**
     * Writes the row id assigned by SQLite into the entity after an insert; for example, row id 7
     * sets id to 7 and returns 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(TopicInfoDb entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity and for an entity that has not been inserted.
     */
    @Override
    public Long getKey(TopicInfoDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity; it is true once an id is present.
     */
    @Override
    public boolean hasKey(TopicInfoDb entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets the base class set keys and refreshed values on existing entity objects.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
