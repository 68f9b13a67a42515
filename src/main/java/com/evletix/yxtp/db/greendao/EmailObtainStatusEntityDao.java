package com.evletix.yxtp.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evletix.yxtp.entity.EmailObtainStatusEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "EMAIL_OBTAIN_STATUS_ENTITY".
*/
public class EmailObtainStatusEntityDao extends AbstractDao<EmailObtainStatusEntity, Long> {

    /**
     * Must equal the table name written out in createTable and dropTable.
     */
    public static final String TABLENAME = "EMAIL_OBTAIN_STATUS_ENTITY";

    /**
     * Properties of entity EmailObtainStatusEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, Long.class, "date", false, "DATE");
        /**
         * IS_HISTORY and HAVE_MORE store 1, 0 or NULL.
         */
        public final static Property IsHistory = new Property(2, Boolean.class, "isHistory", false, "IS_HISTORY");
        public final static Property FolderName = new Property(3, String.class, "folderName", false, "FOLDER_NAME");
        public final static Property Start = new Property(4, Integer.class, "start", false, "START");
        public final static Property HaveMore = new Property(5, Boolean.class, "haveMore", false, "HAVE_MORE");
        public final static Property Unid = new Property(6, String.class, "unid", false, "UNID");
        public final static Property UpdateDate = new Property(7, String.class, "updateDate", false, "UPDATE_DATE");
        /**
         * Primitive long, unlike the other fields: UPDATE_TIME is NOT NULL, always bound and never
         * read as null.
         */
        public final static Property UpdateTime = new Property(8, long.class, "updateTime", false, "UPDATE_TIME");
    }


    public EmailObtainStatusEntityDao(DaoConfig config) {
        super(config);
    }
    
    public EmailObtainStatusEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id keeps ids from deleted rows from being reused. IF NOT EXISTS makes
        // repeated creation a no-op.
        db.execSQL("CREATE TABLE " + constraint + "\"EMAIL_OBTAIN_STATUS_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATE\" INTEGER ," + // 1: date
                "\"IS_HISTORY\" INTEGER ," + // 2: isHistory
                "\"FOLDER_NAME\" TEXT ," + // 3: folderName
                "\"START\" INTEGER ," + // 4: start
                "\"HAVE_MORE\" INTEGER ," + // 5: haveMore
                "\"UNID\" TEXT ," + // 6: unid
                "\"UPDATE_DATE\" TEXT ," + // 7: updateDate
                "\"UPDATE_TIME\" INTEGER NOT NULL);"); // 8: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMAIL_OBTAIN_STATUS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EmailObtainStatusEntity entity) {
        // Optional fields are skipped when null, so clearing is what makes them insert as NULL
        // rather than a prior entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound so SQLite assigns one. A given id must not already exist.
            stmt.bindLong(1, id);
        }
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(2, date);
        }
 
        Boolean isHistory = entity.getIsHistory();
        if (isHistory != null) {
            // Boolean stored as 1 or 0. Null is left unbound and stored as NULL.
            stmt.bindLong(3, isHistory ? 1L: 0L);
        }
 
        String folderName = entity.getFolderName();
        if (folderName != null) {
            stmt.bindString(4, folderName);
        }
 
        Integer start = entity.getStart();
        if (start != null) {
            stmt.bindLong(5, start);
        }
 
        Boolean haveMore = entity.getHaveMore();
        if (haveMore != null) {
            stmt.bindLong(6, haveMore ? 1L: 0L);
        }
 
        String unid = entity.getUnid();
        if (unid != null) {
            stmt.bindString(7, unid);
        }
 
        String updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindString(8, updateDate);
        }
        // Bound unconditionally because the primitive cannot be null, which keeps the NOT NULL
        // UPDATE_TIME column satisfied on every insert.
        stmt.bindLong(9, entity.getUpdateTime());
    }

    /**
     * Must stay identical to the DatabaseStatement overload, including the unconditional bind at
     * index 9.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EmailObtainStatusEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(2, date);
        }
 
        Boolean isHistory = entity.getIsHistory();
        if (isHistory != null) {
            stmt.bindLong(3, isHistory ? 1L: 0L);
        }
 
        String folderName = entity.getFolderName();
        if (folderName != null) {
            stmt.bindString(4, folderName);
        }
 
        Integer start = entity.getStart();
        if (start != null) {
            stmt.bindLong(5, start);
        }
 
        Boolean haveMore = entity.getHaveMore();
        if (haveMore != null) {
            stmt.bindLong(6, haveMore ? 1L: 0L);
        }
 
        String unid = entity.getUnid();
        if (unid != null) {
            stmt.bindString(7, unid);
        }
 
        String updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindString(8, updateDate);
        }
        stmt.bindLong(9, entity.getUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EmailObtainStatusEntity readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + ordinal. With offset 0, updateTime is column 8.
        EmailObtainStatusEntity entity = new EmailObtainStatusEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // date
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // isHistory
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // folderName
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // start
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // haveMore
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // unid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // updateDate
            cursor.getLong(offset + 8) // updateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EmailObtainStatusEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIsHistory(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setFolderName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStart(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        // Any non-zero HAVE_MORE reads as true, and NULL stays null.
        entity.setHaveMore(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setUnid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdateDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // No null check, matching the primitive field and the NOT NULL column.
        entity.setUpdateTime(cursor.getLong(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EmailObtainStatusEntity entity, long rowId) {
        // The entity takes the rowid SQLite assigned, which is also the returned key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EmailObtainStatusEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EmailObtainStatusEntity entity) {
        // Expects a non-null entity. A null id means the row has not been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
