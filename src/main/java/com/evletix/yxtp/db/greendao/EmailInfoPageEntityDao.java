package com.evletix.yxtp.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evletix.yxtp.entity.EmailInfoPageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "EMAIL_INFO_PAGE_ENTITY".
*/
public class EmailInfoPageEntityDao extends AbstractDao<EmailInfoPageEntity, Long> {

    /**
     * Must equal the table name written out in createTable and dropTable.
     */
    public static final String TABLENAME = "EMAIL_INFO_PAGE_ENTITY";

    /**
     * Properties of entity EmailInfoPageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * "_id" is declared INTEGER PRIMARY KEY, so it is SQLite's rowid for the row.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Unid = new Property(1, String.class, "unid", false, "UNID");
        public final static Property Subject = new Property(2, String.class, "subject", false, "SUBJECT");
        public final static Property Date = new Property(3, Long.class, "date", false, "DATE");
        public final static Property MFrom = new Property(4, String.class, "mFrom", false, "M_FROM");
        public final static Property SendTo = new Property(5, String.class, "sendTo", false, "SEND_TO");
        public final static Property CopyTo = new Property(6, String.class, "copyTo", false, "COPY_TO");
        /**
         * READ_FLAG holds 1, 0 or NULL, so readFlag has three states.
         */
        public final static Property ReadFlag = new Property(7, Boolean.class, "readFlag", false, "READ_FLAG");
        public final static Property Body = new Property(8, String.class, "body", false, "BODY");
        public final static Property TextBody = new Property(9, String.class, "textBody", false, "TEXT_BODY");
        public final static Property Attachs = new Property(10, String.class, "attachs", false, "ATTACHS");
        public final static Property FolderName = new Property(11, String.class, "folderName", false, "FOLDER_NAME");
        /**
         * isDeleted and mailFlag are plain Integers, not Booleans, so any int value is stored and
         * read back unchanged.
         */
        public final static Property IsDeleted = new Property(12, Integer.class, "isDeleted", false, "IS_DELETED");
        public final static Property PartIndex = new Property(13, Integer.class, "partIndex", false, "PART_INDEX");
        public final static Property Type = new Property(14, String.class, "type", false, "TYPE");
        /**
         * Ordinal 15 means bind index 16 and cursor column offset + 15. A new column needs the
         * next ordinal plus matching entries in createTable, both bindValues and both readEntity.
         * createTable with IF NOT EXISTS does not add it to a table that already exists.
         */
        public final static Property MailFlag = new Property(15, Integer.class, "mailFlag", false, "MAIL_FLAG");
    }


    public EmailInfoPageEntityDao(DaoConfig config) {
        super(config);
    }
    
    public EmailInfoPageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing ids of deleted rows, so a new row always gets an
        // id above any id used before.
        db.execSQL("CREATE TABLE " + constraint + "\"EMAIL_INFO_PAGE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UNID\" TEXT ," + // 1: unid
                "\"SUBJECT\" TEXT ," + // 2: subject
                "\"DATE\" INTEGER ," + // 3: date
                "\"M_FROM\" TEXT ," + // 4: mFrom
                "\"SEND_TO\" TEXT ," + // 5: sendTo
                "\"COPY_TO\" TEXT ," + // 6: copyTo
                "\"READ_FLAG\" INTEGER ," + // 7: readFlag
                "\"BODY\" TEXT ," + // 8: body
                "\"TEXT_BODY\" TEXT ," + // 9: textBody
                "\"ATTACHS\" TEXT ," + // 10: attachs
                "\"FOLDER_NAME\" TEXT ," + // 11: folderName
                "\"IS_DELETED\" INTEGER ," + // 12: isDeleted
                "\"PART_INDEX\" INTEGER ," + // 13: partIndex
                "\"TYPE\" TEXT ," + // 14: type
                "\"MAIL_FLAG\" INTEGER);"); // 15: mailFlag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMAIL_INFO_PAGE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EmailInfoPageEntity entity) {
        // Most fields are optional and skipped when null, so clearing is what makes them insert as
        // NULL instead of a previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so SQLite assigns one. A non-null id is inserted as given
            // and fails the primary key if that id already exists.
            stmt.bindLong(1, id);
        }
 
        String unid = entity.getUnid();
        if (unid != null) {
            stmt.bindString(2, unid);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(3, subject);
        }
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(4, date);
        }
 
        String mFrom = entity.getMFrom();
        if (mFrom != null) {
            stmt.bindString(5, mFrom);
        }
 
        String sendTo = entity.getSendTo();
        if (sendTo != null) {
            stmt.bindString(6, sendTo);
        }
 
        String copyTo = entity.getCopyTo();
        if (copyTo != null) {
            stmt.bindString(7, copyTo);
        }
 
        Boolean readFlag = entity.getReadFlag();
        if (readFlag != null) {
            // Boolean written as 1 or 0. A null readFlag stays unbound and is stored as NULL.
            stmt.bindLong(8, readFlag ? 1L: 0L);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(9, body);
        }
 
        String textBody = entity.getTextBody();
        if (textBody != null) {
            stmt.bindString(10, textBody);
        }
 
        String attachs = entity.getAttachs();
        if (attachs != null) {
            stmt.bindString(11, attachs);
        }
 
        String folderName = entity.getFolderName();
        if (folderName != null) {
            stmt.bindString(12, folderName);
        }
 
        Integer isDeleted = entity.getIsDeleted();
        if (isDeleted != null) {
            // The Integer is widened to long for binding. It is read back with getInt, which holds
            // it because it started as an int.
            stmt.bindLong(13, isDeleted);
        }
 
        Integer partIndex = entity.getPartIndex();
        if (partIndex != null) {
            stmt.bindLong(14, partIndex);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(15, type);
        }
 
        Integer mailFlag = entity.getMailFlag();
        if (mailFlag != null) {
            stmt.bindLong(16, mailFlag);
        }
    }

    /**
     * Must bind the same 16 indexes and conversions as the DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EmailInfoPageEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String unid = entity.getUnid();
        if (unid != null) {
            stmt.bindString(2, unid);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(3, subject);
        }
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(4, date);
        }
 
        String mFrom = entity.getMFrom();
        if (mFrom != null) {
            stmt.bindString(5, mFrom);
        }
 
        String sendTo = entity.getSendTo();
        if (sendTo != null) {
            stmt.bindString(6, sendTo);
        }
 
        String copyTo = entity.getCopyTo();
        if (copyTo != null) {
            stmt.bindString(7, copyTo);
        }
 
        Boolean readFlag = entity.getReadFlag();
        if (readFlag != null) {
            stmt.bindLong(8, readFlag ? 1L: 0L);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(9, body);
        }
 
        String textBody = entity.getTextBody();
        if (textBody != null) {
            stmt.bindString(10, textBody);
        }
 
        String attachs = entity.getAttachs();
        if (attachs != null) {
            stmt.bindString(11, attachs);
        }
 
        String folderName = entity.getFolderName();
        if (folderName != null) {
            stmt.bindString(12, folderName);
        }
 
        Integer isDeleted = entity.getIsDeleted();
        if (isDeleted != null) {
            stmt.bindLong(13, isDeleted);
        }
 
        Integer partIndex = entity.getPartIndex();
        if (partIndex != null) {
            stmt.bindLong(14, partIndex);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(15, type);
        }
 
        Integer mailFlag = entity.getMailFlag();
        if (mailFlag != null) {
            stmt.bindLong(16, mailFlag);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EmailInfoPageEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. With offset 0, body is column 8 and mailFlag is
        // column 15.
        EmailInfoPageEntity entity = new EmailInfoPageEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // unid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subject
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // date
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mFrom
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sendTo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // copyTo
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // readFlag
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // body
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // textBody
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // attachs
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // folderName
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // isDeleted
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // partIndex
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // type
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15) // mailFlag
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EmailInfoPageEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUnid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubject(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setMFrom(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSendTo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCopyTo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Any non-zero READ_FLAG reads as true, and NULL stays null rather than becoming false.
        entity.setReadFlag(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setBody(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTextBody(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAttachs(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFolderName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsDeleted(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setPartIndex(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMailFlag(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EmailInfoPageEntity entity, long rowId) {
        // The entity takes the rowid SQLite assigned. An entity inserted with a null id that lands
        // as row 42 gets id 42, and 42 is returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EmailInfoPageEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EmailInfoPageEntity entity) {
        // A null id marks an entity not yet inserted. Expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
