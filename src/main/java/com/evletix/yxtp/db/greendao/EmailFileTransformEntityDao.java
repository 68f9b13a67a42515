package com.evletix.yxtp.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evletix.yxtp.entity.EmailFileTransformEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "EMAIL_FILE_TRANSFORM_ENTITY".
*/
public class EmailFileTransformEntityDao extends AbstractDao<EmailFileTransformEntity, String> {

    /**
     * Must equal the table name written out in createTable and dropTable.
     */
    public static final String TABLENAME = "EMAIL_FILE_TRANSFORM_ENTITY";

    /**
     * Properties of entity EmailFileTransformEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * ORIGINAL_URL is the primary key, so the table holds at most one row per original URL. A
         * plain insert of a second row with the same value fails.
         */
        public final static Property OriginalUrl = new Property(0, String.class, "originalUrl", true, "ORIGINAL_URL");
        public final static Property DownloadUrl = new Property(1, String.class, "downloadUrl", false, "DOWNLOAD_URL");
    }


    public EmailFileTransformEntityDao(DaoConfig config) {
        super(config);
    }
    
    public EmailFileTransformEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes repeated creation a no-op. Without it the statement fails on an
        // existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EMAIL_FILE_TRANSFORM_ENTITY\" (" + //
                "\"ORIGINAL_URL\" TEXT PRIMARY KEY NOT NULL ," + // 0: originalUrl
                "\"DOWNLOAD_URL\" TEXT);"); // 1: downloadUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMAIL_FILE_TRANSFORM_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EmailFileTransformEntity entity) {
        // Null fields are skipped, so clearing stops a downloadUrl from the previously bound
        // entity being inserted in place of NULL.
        stmt.clearBindings();
 
        String originalUrl = entity.getOriginalUrl();
        if (originalUrl != null) {
            // A null originalUrl leaves parameter 1 NULL, which the NOT NULL primary key rejects.
            stmt.bindString(1, originalUrl);
        }
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(2, downloadUrl);
        }
    }

    /**
     * Must stay identical to the DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EmailFileTransformEntity entity) {
        stmt.clearBindings();
 
        String originalUrl = entity.getOriginalUrl();
        if (originalUrl != null) {
            stmt.bindString(1, originalUrl);
        }
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(2, downloadUrl);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public EmailFileTransformEntity readEntity(Cursor cursor, int offset) {
        // Reads columns offset and offset + 1, so this entity's columns may follow other columns
        // in the same row.
        EmailFileTransformEntity entity = new EmailFileTransformEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // originalUrl
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // downloadUrl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EmailFileTransformEntity entity, int offset) {
        entity.setOriginalUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDownloadUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(EmailFileTransformEntity entity, long rowId) {
        // The key is the caller-supplied originalUrl, so rowId is ignored.
        return entity.getOriginalUrl();
    }
    
    @Override
    public String getKey(EmailFileTransformEntity entity) {
        if(entity != null) {
            return entity.getOriginalUrl();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EmailFileTransformEntity entity) {
        // Expects a non-null entity.
        return entity.getOriginalUrl() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
