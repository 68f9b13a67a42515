package com.evletix.yxtp.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evletix.yxtp.entity.EmailReplyUpdateStatusEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "EMAIL_REPLY_UPDATE_STATUS_ENTITY".
*/
public class EmailReplyUpdateStatusEntityDao extends AbstractDao<EmailReplyUpdateStatusEntity, String> {

    /**
     * Must equal the table name written out in createTable and dropTable.
     */
    public static final String TABLENAME = "EMAIL_REPLY_UPDATE_STATUS_ENTITY";

    /**
     * Properties of entity EmailReplyUpdateStatusEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only column, so whether a row exists for a given unid is all this table records.
         */
        public final static Property Unid = new Property(0, String.class, "unid", true, "UNID");
    }


    public EmailReplyUpdateStatusEntityDao(DaoConfig config) {
        super(config);
    }
    
    public EmailReplyUpdateStatusEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A single TEXT primary key, so each unid appears at most once.
        db.execSQL("CREATE TABLE " + constraint + "\"EMAIL_REPLY_UPDATE_STATUS_ENTITY\" (" + //
                "\"UNID\" TEXT PRIMARY KEY NOT NULL);"); // 0: unid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMAIL_REPLY_UPDATE_STATUS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EmailReplyUpdateStatusEntity entity) {
        // With one parameter, clearing still matters. Without it, a null unid would reuse the
        // previous entity's unid instead of failing.
        stmt.clearBindings();
 
        String unid = entity.getUnid();
        if (unid != null) {
            // A null unid leaves parameter 1 NULL, which the NOT NULL primary key rejects.
            stmt.bindString(1, unid);
        }
    }

    /**
     * Must stay identical to the DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EmailReplyUpdateStatusEntity entity) {
        stmt.clearBindings();
 
        String unid = entity.getUnid();
        if (unid != null) {
            stmt.bindString(1, unid);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public EmailReplyUpdateStatusEntity readEntity(Cursor cursor, int offset) {
        EmailReplyUpdateStatusEntity entity = new EmailReplyUpdateStatusEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // unid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EmailReplyUpdateStatusEntity entity, int offset) {
        entity.setUnid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    @Override
    protected final String updateKeyAfterInsert(EmailReplyUpdateStatusEntity entity, long rowId) {
        // The key is the caller-supplied unid, so rowId is ignored.
        return entity.getUnid();
    }
    
    @Override
    public String getKey(EmailReplyUpdateStatusEntity entity) {
        if(entity != null) {
            return entity.getUnid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EmailReplyUpdateStatusEntity entity) {
        // Expects a non-null entity.
        return entity.getUnid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
