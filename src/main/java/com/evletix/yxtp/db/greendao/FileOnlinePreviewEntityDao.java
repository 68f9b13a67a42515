package com.evletix.yxtp.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evletix.yxtp.entity.FileOnlinePreviewEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FILE_ONLINE_PREVIEW_ENTITY".
*/
public class FileOnlinePreviewEntityDao extends AbstractDao<FileOnlinePreviewEntity, Long> {

    /**
     * Rows are keyed by an AUTOINCREMENT id, with a unique index over userId and originalUrl.
     */
    public static final String TABLENAME = "FILE_ONLINE_PREVIEW_ENTITY";

    /**
     * Properties of entity FileOnlinePreviewEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only id has a constraint of its own; userId and both urls may be NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property OriginalUrl = new Property(2, String.class, "originalUrl", false, "ORIGINAL_URL");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
    }


    public FileOnlinePreviewEntityDao(DaoConfig config) {
        super(config);
    }
    
    public FileOnlinePreviewEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index is created right after the table and takes the same IF NOT EXISTS
        // choice. A second row with the same userId and originalUrl therefore fails to insert.
        // SQLite treats NULLs in a unique index as distinct, so rows with a null userId or
        // originalUrl never clash.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_ONLINE_PREVIEW_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER ," + // 1: userId
                "\"ORIGINAL_URL\" TEXT ," + // 2: originalUrl
                "\"URL\" TEXT);"); // 3: url
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_FILE_ONLINE_PREVIEW_ENTITY_USER_ID_ORIGINAL_URL ON \"FILE_ONLINE_PREVIEW_ENTITY\"" +
                " (\"USER_ID\" ASC,\"ORIGINAL_URL\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also drops its unique index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_ONLINE_PREVIEW_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileOnlinePreviewEntity entity) {
        // Clearing stops a value from the previous entity staying in a slot skipped below, so
        // every null field goes in as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves the key NULL, so SQLite assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // A null userId is stored as NULL and is never equal to another row's value in the unique
        // index.
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String originalUrl = entity.getOriginalUrl();
        if (originalUrl != null) {
            stmt.bindString(3, originalUrl);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FileOnlinePreviewEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String originalUrl = entity.getOriginalUrl();
        if (originalUrl != null) {
            stmt.bindString(3, originalUrl);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FileOnlinePreviewEntity readEntity(Cursor cursor, int offset) {
        // All four columns are nullable, so each is checked with isNull before it is read.
        FileOnlinePreviewEntity entity = new FileOnlinePreviewEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // originalUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // url
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FileOnlinePreviewEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setOriginalUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FileOnlinePreviewEntity entity, long rowId) {
        // Copies the assigned row id into the entity so it can be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FileOnlinePreviewEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FileOnlinePreviewEntity entity) {
        // entity must not be null here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
