package com.evletix.yxtp.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evletix.yxtp.entity.EmailStatusEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "EMAIL_STATUS_ENTITY".
*/
public class EmailStatusEntityDao extends AbstractDao<EmailStatusEntity, Long> {

    /**
     * Each row holds three boolean flags and a nullable text value, keyed by an AUTOINCREMENT id.
     */
    public static final String TABLENAME = "EMAIL_STATUS_ENTITY";

    /**
     * Properties of entity EmailStatusEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A property's ordinal fixes its column order: ordinal n is bind index n + 1 and cursor
         * column offset + n. createTable, both bindValues and both readEntity must change
         * together. For example, replyUpdateDate is ordinal 4, bound at 5 and read at offset + 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The three flags are stored as INTEGER 1 or 0 in NOT NULL columns.
         */
        public final static Property HideListOverCapacityNotice = new Property(1, boolean.class, "hideListOverCapacityNotice", false, "HIDE_LIST_OVER_CAPACITY_NOTICE");
        public final static Property HideOverCapacityNotice = new Property(2, boolean.class, "hideOverCapacityNotice", false, "HIDE_OVER_CAPACITY_NOTICE");
        public final static Property CapacityOver = new Property(3, boolean.class, "capacityOver", false, "CAPACITY_OVER");
        public final static Property ReplyUpdateDate = new Property(4, String.class, "replyUpdateDate", false, "REPLY_UPDATE_DATE");
    }


    public EmailStatusEntityDao(DaoConfig config) {
        super(config);
    }
    
    public EmailStatusEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, execSQL fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EMAIL_STATUS_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HIDE_LIST_OVER_CAPACITY_NOTICE\" INTEGER NOT NULL ," + // 1: hideListOverCapacityNotice
                "\"HIDE_OVER_CAPACITY_NOTICE\" INTEGER NOT NULL ," + // 2: hideOverCapacityNotice
                "\"CAPACITY_OVER\" INTEGER NOT NULL ," + // 3: capacityOver
                "\"REPLY_UPDATE_DATE\" TEXT);"); // 4: replyUpdateDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMAIL_STATUS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EmailStatusEntity entity) {
        // The statement is reused across rows. Clearing stops a value from the previous entity
        // staying in a slot skipped below, so skipped slots go in as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves the key NULL, so SQLite assigns the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getHideListOverCapacityNotice() ? 1L: 0L);
        stmt.bindLong(3, entity.getHideOverCapacityNotice() ? 1L: 0L);
        stmt.bindLong(4, entity.getCapacityOver() ? 1L: 0L);
 
        String replyUpdateDate = entity.getReplyUpdateDate();
        if (replyUpdateDate != null) {
            stmt.bindString(5, replyUpdateDate);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EmailStatusEntity entity) {
        // This overload must stay identical to the DatabaseStatement one; the two differ only in
        // statement type.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getHideListOverCapacityNotice() ? 1L: 0L);
        stmt.bindLong(3, entity.getHideOverCapacityNotice() ? 1L: 0L);
        stmt.bindLong(4, entity.getCapacityOver() ? 1L: 0L);
 
        String replyUpdateDate = entity.getReplyUpdateDate();
        if (replyUpdateDate != null) {
            stmt.bindString(5, replyUpdateDate);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row. With offset 3, the id comes from
        // column 3 and replyUpdateDate from column 7.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EmailStatusEntity readEntity(Cursor cursor, int offset) {
        EmailStatusEntity entity = new EmailStatusEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // hideListOverCapacityNotice
            cursor.getShort(offset + 2) != 0, // hideOverCapacityNotice
            cursor.getShort(offset + 3) != 0, // capacityOver
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // replyUpdateDate
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EmailStatusEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHideListOverCapacityNotice(cursor.getShort(offset + 1) != 0);
        entity.setHideOverCapacityNotice(cursor.getShort(offset + 2) != 0);
        entity.setCapacityOver(cursor.getShort(offset + 3) != 0);
        entity.setReplyUpdateDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EmailStatusEntity entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so later updates and deletes
        // find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EmailStatusEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EmailStatusEntity entity) {
        // entity must not be null here, unlike getKey, which returns null for a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets existing entities be updated and refreshed in place through the three-argument
        // readEntity.
        return true;
    }
    
}
