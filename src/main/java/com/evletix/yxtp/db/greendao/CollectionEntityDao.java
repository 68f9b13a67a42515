/*
 * Maps CollectionEntity objects to and from the COLLECTION_ENTITY table for greenDAO's
 * AbstractDao, with a Long key held in the "_id" column. The nine columns keep one order, 0 to 8,
 * in Properties, createTable, both bindValues methods (1-based statement indexes) and both
 * readEntity methods (cursor offsets), so changing one column means changing all of them.
 * Inserting with a null id lets SQLite assign the key, and updateKeyAfterInsert copies the new row
 * id back onto the entity. The nullable String and Long fields map to nullable columns, while the
 * primitive fields map to NOT NULL columns.
 */
package com.evletix.yxtp.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evletix.yxtp.entity.CollectionEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "COLLECTION_ENTITY".
*/
public class CollectionEntityDao extends AbstractDao<CollectionEntity, Long> {

    public static final String TABLENAME = "COLLECTION_ENTITY";

    /**
     * Properties of entity CollectionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Boxed Long so an unsaved entity can carry a null id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Source = new Property(1, String.class, "source", false, "SOURCE");
        /**
         * Primitive fields cannot be null, which is why their columns are declared NOT NULL.
         */
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property FileSize = new Property(4, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property FileMd5 = new Property(5, String.class, "fileMd5", false, "FILE_MD5");
        public final static Property FileAbsolutePath = new Property(6, String.class, "fileAbsolutePath", false, "FILE_ABSOLUTE_PATH");
        public final static Property FileName = new Property(7, String.class, "fileName", false, "FILE_NAME");
        public final static Property FileType = new Property(8, String.class, "fileType", false, "FILE_TYPE");
    }


    public CollectionEntityDao(DaoConfig config) {
        super(config);
    }
    
    public CollectionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, creating an existing table is a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite pick a new key when no id is bound and not reuse ids of
        // deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECTION_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SOURCE\" TEXT," + // 1: source
                "\"TIME\" INTEGER NOT NULL ," + // 2: time
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 4: fileSize
                "\"FILE_MD5\" TEXT," + // 5: fileMd5
                "\"FILE_ABSOLUTE_PATH\" TEXT," + // 6: fileAbsolutePath
                "\"FILE_NAME\" TEXT," + // 7: fileName
                "\"FILE_TYPE\" TEXT);"); // 8: fileType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECTION_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollectionEntity entity) {
        // Null fields skip binding, so clearing first leaves them NULL instead of keeping a
        // previous entity's value on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unbound id is NULL, and SQLite then assigns a fresh key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(2, source);
        }
        // Primitive fields are always bound; statement index is ordinal plus one, so time (ordinal
        // 2) goes to 3.
        stmt.bindLong(3, entity.getTime());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getFileSize());
 
        String fileMd5 = entity.getFileMd5();
        if (fileMd5 != null) {
            stmt.bindString(6, fileMd5);
        }
 
        String fileAbsolutePath = entity.getFileAbsolutePath();
        if (fileAbsolutePath != null) {
            stmt.bindString(7, fileAbsolutePath);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(8, fileName);
        }
 
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(9, fileType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CollectionEntity entity) {
        // Same binding as the DatabaseStatement variant, for the platform SQLiteStatement type;
        // the two must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(2, source);
        }
        stmt.bindLong(3, entity.getTime());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getFileSize());
 
        String fileMd5 = entity.getFileMd5();
        if (fileMd5 != null) {
            stmt.bindString(6, fileMd5);
        }
 
        String fileAbsolutePath = entity.getFileAbsolutePath();
        if (fileAbsolutePath != null) {
            stmt.bindString(7, fileAbsolutePath);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(8, fileName);
        }
 
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(9, fileType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so they can follow other
        // columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CollectionEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order; a NULL column becomes null for the nullable
        // fields only.
        CollectionEntity entity = new CollectionEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // source
            cursor.getLong(offset + 2), // time
            cursor.getInt(offset + 3), // type
            cursor.getLong(offset + 4), // fileSize
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fileMd5
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fileAbsolutePath
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fileName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // fileType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CollectionEntity entity, int offset) {
        // Refills an existing instance in place, in the same column order as the constructor.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSource(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setFileSize(cursor.getLong(offset + 4));
        entity.setFileMd5(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFileAbsolutePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFileName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFileType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CollectionEntity entity, long rowId) {
        // Writes the new row id into the entity so later updates and deletes find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CollectionEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CollectionEntity entity) {
        // An entity with a null id has not been inserted yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    

}
