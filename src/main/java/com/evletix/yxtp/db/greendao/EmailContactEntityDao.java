package com.evletix.yxtp.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evletix.yxtp.entity.EmailContactEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "EMAIL_CONTACT_ENTITY".
*/
public class EmailContactEntityDao extends AbstractDao<EmailContactEntity, String> {

    /**
     * Must equal the table name spelled out in the SQL strings of createTable and dropTable, since
     * nothing ties the three together.
     */
    public static final String TABLENAME = "EMAIL_CONTACT_ENTITY";

    /**
     * Properties of entity EmailContactEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position shared by createTable, readEntity (offset +
         * position) and bindValues (position + 1). True marks EMAIL as the primary key.
         */
        public final static Property Email = new Property(0, String.class, "email", true, "EMAIL");
        public final static Property EmailHeader = new Property(1, String.class, "emailHeader", false, "EMAIL_HEADER");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * Stored as INTEGER 1 or 0, or NULL when the Boolean is null.
         */
        public final static Property IsConfirmed = new Property(3, Boolean.class, "isConfirmed", false, "IS_CONFIRMED");
    }


    public EmailContactEntityDao(DaoConfig config) {
        super(config);
    }
    
    public EmailContactEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does nothing. With false it fails if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EMAIL_CONTACT_ENTITY\" (" + //
                "\"EMAIL\" TEXT PRIMARY KEY NOT NULL ," + // 0: email
                "\"EMAIL_HEADER\" TEXT ," + // 1: emailHeader
                "\"NAME\" TEXT ," + // 2: name
                "\"IS_CONFIRMED\" INTEGER);"); // 3: isConfirmed
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMAIL_CONTACT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EmailContactEntity entity) {
        // Null fields are skipped rather than bound, so without clearing, a value left from the
        // previously bound entity would be inserted. Cleared parameters insert as NULL.
        stmt.clearBindings();
 
        String email = entity.getEmail();
        if (email != null) {
            // A null email leaves parameter 1 NULL, which the NOT NULL primary key rejects.
            stmt.bindString(1, email);
        }
 
        String emailHeader = entity.getEmailHeader();
        if (emailHeader != null) {
            stmt.bindString(2, emailHeader);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Boolean isConfirmed = entity.getIsConfirmed();
        if (isConfirmed != null) {
            stmt.bindLong(4, isConfirmed ? 1L: 0L);
        }
    }

    /**
     * Must bind the same indexes and conversions as the DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EmailContactEntity entity) {
        stmt.clearBindings();
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(1, email);
        }
 
        String emailHeader = entity.getEmailHeader();
        if (emailHeader != null) {
            stmt.bindString(2, emailHeader);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Boolean isConfirmed = entity.getIsConfirmed();
        if (isConfirmed != null) {
            stmt.bindLong(4, isConfirmed ? 1L: 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public EmailContactEntity readEntity(Cursor cursor, int offset) {
        // Offset is where this entity's columns start in the row. With offset 4, email comes from
        // column 4 and isConfirmed from column 7.
        EmailContactEntity entity = new EmailContactEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // email
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // emailHeader
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0 // isConfirmed
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EmailContactEntity entity, int offset) {
        entity.setEmail(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setEmailHeader(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Any non-zero value reads as true: 1 gives true, 0 gives false, and NULL stays null.
        entity.setIsConfirmed(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(EmailContactEntity entity, long rowId) {
        // The key is the email the caller set before insert, so rowId is not used.
        return entity.getEmail();
    }
    
    @Override
    public String getKey(EmailContactEntity entity) {
        if(entity != null) {
            return entity.getEmail();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EmailContactEntity entity) {
        // Expects a non-null entity, unlike getKey.
        return entity.getEmail() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
