package com.evletix.yxtp.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evletix.yxtp.entity.FileCacheEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FILE_CACHE_ENTITY".
*/
public class FileCacheEntityDao extends AbstractDao<FileCacheEntity, String> {

    /**
     * Rows are keyed by url, not by a SQLite row id.
     */
    public static final String TABLENAME = "FILE_CACHE_ENTITY";

    /**
     * Properties of entity FileCacheEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * URL is the primary key, so a plain insert of a url already stored fails on the key.
         */
        public final static Property Url = new Property(0, String.class, "url", true, "URL");
        public final static Property MimeType = new Property(1, String.class, "mimeType", false, "MIME_TYPE");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        /**
         * addTime and expiredTime are NOT NULL longs; mimeType and path may be NULL.
         */
        public final static Property AddTime = new Property(3, long.class, "addTime", false, "ADD_TIME");
        public final static Property ExpiredTime = new Property(4, long.class, "expiredTime", false, "EXPIRED_TIME");
    }


    public FileCacheEntityDao(DaoConfig config) {
        super(config);
    }
    
    public FileCacheEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_CACHE_ENTITY\" (" + //
                "\"URL\" TEXT PRIMARY KEY NOT NULL ," + // 0: url
                "\"MIME_TYPE\" TEXT ," + // 1: mimeType
                "\"PATH\" TEXT ," + // 2: path
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 3: addTime
                "\"EXPIRED_TIME\" INTEGER NOT NULL);"); // 4: expiredTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_CACHE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileCacheEntity entity) {
        // Clearing stops a previous entity's mimeType or path staying bound when this entity's
        // value is null.
        stmt.clearBindings();
 
        String url = entity.getUrl();
        // A null url leaves the key unbound, and the NOT NULL primary key then rejects the insert.
        if (url != null) {
            stmt.bindString(1, url);
        }
 
        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(2, mimeType);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
        // Both times are primitive longs, so these two slots are always bound and never go in as
        // NULL.
        stmt.bindLong(4, entity.getAddTime());
        stmt.bindLong(5, entity.getExpiredTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FileCacheEntity entity) {
        stmt.clearBindings();
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(1, url);
        }
 
        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(2, mimeType);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
        stmt.bindLong(4, entity.getAddTime());
        stmt.bindLong(5, entity.getExpiredTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // With offset 2, url comes from column 2 and expiredTime from column 6.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public FileCacheEntity readEntity(Cursor cursor, int offset) {
        FileCacheEntity entity = new FileCacheEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // url
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mimeType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
            cursor.getLong(offset + 3), // addTime
            cursor.getLong(offset + 4) // expiredTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FileCacheEntity entity, int offset) {
        entity.setUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMimeType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddTime(cursor.getLong(offset + 3));
        entity.setExpiredTime(cursor.getLong(offset + 4));
     }
    
    @Override
    protected final String updateKeyAfterInsert(FileCacheEntity entity, long rowId) {
        // The key is the url, so rowId is ignored and the entity is left unchanged.
        return entity.getUrl();
    }
    
    @Override
    public String getKey(FileCacheEntity entity) {
        if(entity != null) {
            return entity.getUrl();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FileCacheEntity entity) {
        // entity must not be null here; getKey is the null-tolerant form.
        return entity.getUrl() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
