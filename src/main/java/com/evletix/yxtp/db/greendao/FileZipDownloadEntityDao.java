package com.evletix.yxtp.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evletix.yxtp.entity.FileZipDownloadEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FILE_ZIP_DOWNLOAD_ENTITY".
*/
public class FileZipDownloadEntityDao extends AbstractDao<FileZipDownloadEntity, String> {

    /**
     * Rows are keyed by zipUrl, not by a SQLite row id.
     */
    public static final String TABLENAME = "FILE_ZIP_DOWNLOAD_ENTITY";

    /**
     * Properties of entity FileZipDownloadEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * zipUrl is the NOT NULL primary key, path may be NULL, and addTime is NOT NULL. Bind
         * indexes are 1 to 3, and cursor columns are offset + 0 to offset + 2.
         */
        public final static Property ZipUrl = new Property(0, String.class, "zipUrl", true, "ZIP_URL");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property AddTime = new Property(2, long.class, "addTime", false, "ADD_TIME");
    }


    public FileZipDownloadEntityDao(DaoConfig config) {
        super(config);
    }
    
    public FileZipDownloadEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_ZIP_DOWNLOAD_ENTITY\" (" + //
                "\"ZIP_URL\" TEXT PRIMARY KEY NOT NULL ," + // 0: zipUrl
                "\"PATH\" TEXT ," + // 1: path
                "\"ADD_TIME\" INTEGER NOT NULL);"); // 2: addTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_ZIP_DOWNLOAD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileZipDownloadEntity entity) {
        // Clearing stops a previous entity's path staying bound when this entity's path is null.
        stmt.clearBindings();
 
        String zipUrl = entity.getZipUrl();
        // A null zipUrl leaves the key unbound, and the NOT NULL primary key rejects the insert.
        if (zipUrl != null) {
            stmt.bindString(1, zipUrl);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
        // addTime is a primitive long, so this slot is always bound.
        stmt.bindLong(3, entity.getAddTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FileZipDownloadEntity entity) {
        stmt.clearBindings();
 
        String zipUrl = entity.getZipUrl();
        if (zipUrl != null) {
            stmt.bindString(1, zipUrl);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
        stmt.bindLong(3, entity.getAddTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public FileZipDownloadEntity readEntity(Cursor cursor, int offset) {
        FileZipDownloadEntity entity = new FileZipDownloadEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // zipUrl
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // path
            cursor.getLong(offset + 2) // addTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FileZipDownloadEntity entity, int offset) {
        entity.setZipUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddTime(cursor.getLong(offset + 2));
     }
    
    @Override
    protected final String updateKeyAfterInsert(FileZipDownloadEntity entity, long rowId) {
        // The key is zipUrl, so rowId is ignored and the entity is left unchanged.
        return entity.getZipUrl();
    }
    
    @Override
    public String getKey(FileZipDownloadEntity entity) {
        if(entity != null) {
            return entity.getZipUrl();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FileZipDownloadEntity entity) {
        // entity must not be null here; getKey returns null for a null entity instead.
        return entity.getZipUrl() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
