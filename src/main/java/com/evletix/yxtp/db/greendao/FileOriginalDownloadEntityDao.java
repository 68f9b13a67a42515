package com.evletix.yxtp.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evletix.yxtp.entity.FileOriginalDownloadEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FILE_ORIGINAL_DOWNLOAD_ENTITY".
*/
public class FileOriginalDownloadEntityDao extends AbstractDao<FileOriginalDownloadEntity, Long> {

    /**
     * Rows are keyed by an AUTOINCREMENT id; downloadUrl is neither a key nor indexed.
     */
    public static final String TABLENAME = "FILE_ORIGINAL_DOWNLOAD_ENTITY";

    /**
     * Properties of entity FileOriginalDownloadEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The same downloadUrl may be stored in several rows, because nothing makes it unique.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DownloadUrl = new Property(1, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        public final static Property AddTime = new Property(3, long.class, "addTime", false, "ADD_TIME");
    }


    public FileOriginalDownloadEntityDao(DaoConfig config) {
        super(config);
    }
    
    public FileOriginalDownloadEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists false, this fails if the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_ORIGINAL_DOWNLOAD_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DOWNLOAD_URL\" TEXT ," + // 1: downloadUrl
                "\"PATH\" TEXT ," + // 2: path
                "\"ADD_TIME\" INTEGER NOT NULL);"); // 3: addTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_ORIGINAL_DOWNLOAD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileOriginalDownloadEntity entity) {
        // Clearing stops a previous entity's downloadUrl or path staying bound when this entity's
        // value is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves the key NULL, so SQLite assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(2, downloadUrl);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
        // addTime is a primitive long, so it is always bound and its NOT NULL column is always
        // satisfied.
        stmt.bindLong(4, entity.getAddTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FileOriginalDownloadEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(2, downloadUrl);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
        stmt.bindLong(4, entity.getAddTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 2, the id comes from column 2 and addTime from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FileOriginalDownloadEntity readEntity(Cursor cursor, int offset) {
        FileOriginalDownloadEntity entity = new FileOriginalDownloadEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // downloadUrl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
            cursor.getLong(offset + 3) // addTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FileOriginalDownloadEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDownloadUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddTime(cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FileOriginalDownloadEntity entity, long rowId) {
        // Copies the assigned row id into the entity so it can be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FileOriginalDownloadEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FileOriginalDownloadEntity entity) {
        // entity must not be null here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
