package com.evletix.yxtp.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evletix.yxtp.entity.YundocFileUploadEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "YUNDOC_FILE_UPLOAD_ENTITY".
*/
public class YundocFileUploadEntityDao extends AbstractDao<YundocFileUploadEntity, Long> {

    public static final String TABLENAME = "YUNDOC_FILE_UPLOAD_ENTITY";

    /**
     * Properties of entity YundocFileUploadEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Long rather than long so a new upload can carry a null id until SQLite assigns one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A primitive int, so it is always bound and its column is NOT NULL; a missing value is
         * stored as 0, not NULL.
         */
        public final static Property UserId = new Property(1, int.class, "userId", false, "USER_ID");
        public final static Property FileId = new Property(2, String.class, "fileId", false, "FILE_ID");
        public final static Property FilePath = new Property(3, String.class, "filePath", false, "FILE_PATH");
        public final static Property ParentId = new Property(4, String.class, "parentId", false, "PARENT_ID");
        public final static Property FileName = new Property(5, String.class, "fileName", false, "FILE_NAME");
        public final static Property FileType = new Property(6, String.class, "fileType", false, "FILE_TYPE");
        /**
         * fileSize and fileProgress are long, so values beyond the int range survive a round trip;
         * SQLite INTEGER holds 64 bits.
         */
        public final static Property FileSize = new Property(7, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property FileProgress = new Property(8, long.class, "fileProgress", false, "FILE_PROGRESS");
        public final static Property FileStatus = new Property(9, int.class, "fileStatus", false, "FILE_STATUS");
        public final static Property TId = new Property(10, String.class, "tId", false, "T_ID");
        public final static Property TStatus = new Property(11, int.class, "tStatus", false, "T_STATUS");
        public final static Property Storage = new Property(12, String.class, "storage", false, "STORAGE");
        /**
         * Ordinals 13 to 15 bind at indexes 14 to 16; changing an ordinal shifts both the bind
         * index and the cursor column.
         */
        public final static Property File_hashes = new Property(13, String.class, "file_hashes", false, "FILE_HASHES");
        public final static Property Upload_requests = new Property(14, String.class, "upload_requests", false, "UPLOAD_REQUESTS");
        public final static Property Feedback = new Property(15, String.class, "feedback", false, "FEEDBACK");
    }


    public YundocFileUploadEntityDao(DaoConfig config) {
        super(config);
    }
    
    public YundocFileUploadEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, since bindValues and readEntity
        // address columns by position only. _id is AUTOINCREMENT, so ids of deleted rows are not
        // reused.
        db.execSQL("CREATE TABLE " + constraint + "\"YUNDOC_FILE_UPLOAD_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"FILE_ID\" TEXT ," + // 2: fileId
                "\"FILE_PATH\" TEXT ," + // 3: filePath
                "\"PARENT_ID\" TEXT ," + // 4: parentId
                "\"FILE_NAME\" TEXT ," + // 5: fileName
                "\"FILE_TYPE\" TEXT ," + // 6: fileType
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 7: fileSize
                "\"FILE_PROGRESS\" INTEGER NOT NULL ," + // 8: fileProgress
                "\"FILE_STATUS\" INTEGER NOT NULL ," + // 9: fileStatus
                "\"T_ID\" TEXT ," + // 10: tId
                "\"T_STATUS\" INTEGER NOT NULL ," + // 11: tStatus
                "\"STORAGE\" TEXT ," + // 12: storage
                "\"FILE_HASHES\" TEXT ," + // 13: file_hashes
                "\"UPLOAD_REQUESTS\" TEXT ," + // 14: upload_requests
                "\"FEEDBACK\" TEXT);"); // 15: feedback
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YUNDOC_FILE_UPLOAD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, YundocFileUploadEntity entity) {
        // Ten text fields may be skipped as null below, so clearing is needed to stop a reused
        // statement from keeping an earlier upload's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which makes SQLite assign a new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // userId is bound unconditionally as a primitive.
        stmt.bindLong(2, entity.getUserId());
 
        String fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindString(3, fileId);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(4, filePath);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(5, parentId);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(6, fileName);
        }
 
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(7, fileType);
        }
        // Sizes and status are primitives and always bound, matching their NOT NULL columns.
        stmt.bindLong(8, entity.getFileSize());
        stmt.bindLong(9, entity.getFileProgress());
        stmt.bindLong(10, entity.getFileStatus());
 
        // tId has ordinal 10, so it binds at index 11.
        String tId = entity.getTId();
        if (tId != null) {
            stmt.bindString(11, tId);
        }
        stmt.bindLong(12, entity.getTStatus());
 
        String storage = entity.getStorage();
        if (storage != null) {
            stmt.bindString(13, storage);
        }
 
        String file_hashes = entity.getFile_hashes();
        if (file_hashes != null) {
            stmt.bindString(14, file_hashes);
        }
 
        String upload_requests = entity.getUpload_requests();
        if (upload_requests != null) {
            stmt.bindString(15, upload_requests);
        }
 
        // feedback is the last column, ordinal 15, bound at index 16.
        String feedback = entity.getFeedback();
        if (feedback != null) {
            stmt.bindString(16, feedback);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, YundocFileUploadEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
 
        String fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindString(3, fileId);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(4, filePath);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(5, parentId);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(6, fileName);
        }
 
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(7, fileType);
        }
        stmt.bindLong(8, entity.getFileSize());
        stmt.bindLong(9, entity.getFileProgress());
        stmt.bindLong(10, entity.getFileStatus());
 
        String tId = entity.getTId();
        if (tId != null) {
            stmt.bindString(11, tId);
        }
        stmt.bindLong(12, entity.getTStatus());
 
        String storage = entity.getStorage();
        if (storage != null) {
            stmt.bindString(13, storage);
        }
 
        String file_hashes = entity.getFile_hashes();
        if (file_hashes != null) {
            stmt.bindString(14, file_hashes);
        }
 
        String upload_requests = entity.getUpload_requests();
        if (upload_requests != null) {
            stmt.bindString(15, upload_requests);
        }
 
        String feedback = entity.getFeedback();
        if (feedback != null) {
            stmt.bindString(16, feedback);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public YundocFileUploadEntity readEntity(Cursor cursor, int offset) {
        // Each field is read at offset + ordinal; with offset 0, fileSize comes from column 7 and
        // tStatus from column 11. Primitive fields skip the null check because their columns are
        // NOT NULL.
        YundocFileUploadEntity entity = new YundocFileUploadEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fileId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // filePath
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // parentId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fileName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fileType
            cursor.getLong(offset + 7), // fileSize
            cursor.getLong(offset + 8), // fileProgress
            cursor.getInt(offset + 9), // fileStatus
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // tId
            cursor.getInt(offset + 11), // tStatus
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // storage
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // file_hashes
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // upload_requests
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // feedback
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, YundocFileUploadEntity entity, int offset) {
        // Every field, id included, is overwritten from the cursor, so none of the instance's
        // earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getInt(offset + 1));
        entity.setFileId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFilePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setParentId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFileType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFileSize(cursor.getLong(offset + 7));
        entity.setFileProgress(cursor.getLong(offset + 8));
        entity.setFileStatus(cursor.getInt(offset + 9));
        entity.setTId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTStatus(cursor.getInt(offset + 11));
        entity.setStorage(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFile_hashes(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUpload_requests(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFeedback(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(YundocFileUploadEntity entity, long rowId) {
        // Copies the SQLite row id into the entity so it has its key after insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(YundocFileUploadEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(YundocFileUploadEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
