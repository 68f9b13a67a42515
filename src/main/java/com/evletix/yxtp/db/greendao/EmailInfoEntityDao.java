/*
 * Maps EmailInfoEntity objects to and from the SQLite table EMAIL_INFO_ENTITY for greenDAO, with
 * 29 columns keyed by the text column UNID. On writes, the bindValues overloads copy each entity
 * field into statement parameter ordinal + 1. On reads, readKey and the readEntity methods pull
 * column offset + ordinal from a cursor back into an entity. The ordinals in Properties, the
 * column order in createTable, the bind indices and the cursor offsets all describe one layout, so
 * a column added or moved in one place must change in all of them. The key is never generated
 * here: the caller must set unid before insert.
 */
package com.evletix.yxtp.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evletix.yxtp.entity.EmailInfoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "EMAIL_INFO_ENTITY".
*/
public class EmailInfoEntityDao extends AbstractDao<EmailInfoEntity, String> {

    /**
     * Must match the quoted table name written out in the createTable and dropTable SQL literals,
     * which do not use this constant.
     */
    public static final String TABLENAME = "EMAIL_INFO_ENTITY";

    /**
     * Properties of entity EmailInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first constructor argument is the column ordinal that fixes both the bind index
         * (ordinal + 1) and the cursor column (offset + ordinal). The fourth argument marks the
         * primary key, and Unid is the only property where it is true.
         */
        public final static Property Unid = new Property(0, String.class, "unid", true, "UNID");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Subject = new Property(2, String.class, "subject", false, "SUBJECT");
        /**
         * Long values are stored as SQLite INTEGER. This column also has an ascending index
         * created in createTable.
         */
        public final static Property Date = new Property(3, Long.class, "date", false, "DATE");
        public final static Property MFrom = new Property(4, String.class, "mFrom", false, "M_FROM");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        public final static Property Size = new Property(6, String.class, "size", false, "SIZE");
        public final static Property SendTo = new Property(7, String.class, "sendTo", false, "SEND_TO");
        public final static Property CopyTo = new Property(8, String.class, "copyTo", false, "COPY_TO");
        public final static Property BlindCopyTo = new Property(9, String.class, "blindCopyTo", false, "BLIND_COPY_TO");
        public final static Property Body = new Property(10, String.class, "body", false, "BODY");
        public final static Property PreBody = new Property(11, String.class, "preBody", false, "PRE_BODY");
        public final static Property TextBody = new Property(12, String.class, "textBody", false, "TEXT_BODY");
        public final static Property Attachs = new Property(13, String.class, "attachs", false, "ATTACHS");
        public final static Property FolderName = new Property(14, String.class, "folderName", false, "FOLDER_NAME");
        /**
         * Boolean properties are stored as INTEGER 1 or 0 and turned back into a Boolean by
         * testing for a nonzero value.
         */
        public final static Property ReadFlag = new Property(15, Boolean.class, "readFlag", false, "READ_FLAG");
        public final static Property AttachmentFlag = new Property(16, Boolean.class, "attachmentFlag", false, "ATTACHMENT_FLAG");
        /**
         * Typed Integer rather than Boolean, so any int value round-trips unchanged. Like DATE and
         * READ_FLAG, it has its own index.
         */
        public final static Property IsDeleted = new Property(17, Integer.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsLoadAll = new Property(18, Boolean.class, "isLoadAll", false, "IS_LOAD_ALL");
        public final static Property PartNum = new Property(19, Integer.class, "partNum", false, "PART_NUM");
        public final static Property Chairman = new Property(20, String.class, "chairman", false, "CHAIRMAN");
        public final static Property StartDate = new Property(21, Long.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(22, Long.class, "endDate", false, "END_DATE");
        public final static Property Place = new Property(23, String.class, "place", false, "PLACE");
        public final static Property ReplyUnid = new Property(24, String.class, "replyUnid", false, "REPLY_UNID");
        public final static Property CreateType = new Property(25, Integer.class, "createType", false, "CREATE_TYPE");
        public final static Property OriginalCreateType = new Property(26, Integer.class, "originalCreateType", false, "ORIGINAL_CREATE_TYPE");
        public final static Property ShowAllFiles = new Property(27, Boolean.class, "showAllFiles", false, "SHOW_ALL_FILES");
        public final static Property MailFlag = new Property(28, Integer.class, "mailFlag", false, "MAIL_FLAG");
    }


    /**
     * Builds the DAO from the table configuration alone, with no session passed on to the base
     * class.
     */
    public EmailInfoEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is handed to AbstractDao together with the configuration.
     */
    public EmailInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for the table and for all three index statements, so ifNotExists
        // guards each of them. With false, running this against an existing schema fails on the
        // first statement.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must follow the Properties ordinals, because the bind indices and
        // cursor offsets assume it. UNID is TEXT PRIMARY KEY NOT NULL, so an insert whose unid is
        // null leaves parameter 1 unbound and the row is rejected.
        db.execSQL("CREATE TABLE " + constraint + "\"EMAIL_INFO_ENTITY\" (" + //
                "\"UNID\" TEXT PRIMARY KEY NOT NULL ," + // 0: unid
                "\"TYPE\" TEXT," + // 1: type
                "\"SUBJECT\" TEXT," + // 2: subject
                "\"DATE\" INTEGER," + // 3: date
                "\"M_FROM\" TEXT," + // 4: mFrom
                "\"URL\" TEXT," + // 5: url
                "\"SIZE\" TEXT," + // 6: size
                "\"SEND_TO\" TEXT," + // 7: sendTo
                "\"COPY_TO\" TEXT," + // 8: copyTo
                "\"BLIND_COPY_TO\" TEXT," + // 9: blindCopyTo
                "\"BODY\" TEXT," + // 10: body
                "\"PRE_BODY\" TEXT," + // 11: preBody
                "\"TEXT_BODY\" TEXT," + // 12: textBody
                "\"ATTACHS\" TEXT," + // 13: attachs
                "\"FOLDER_NAME\" TEXT," + // 14: folderName
                "\"READ_FLAG\" INTEGER," + // 15: readFlag
                "\"ATTACHMENT_FLAG\" INTEGER," + // 16: attachmentFlag
                "\"IS_DELETED\" INTEGER," + // 17: isDeleted
                "\"IS_LOAD_ALL\" INTEGER," + // 18: isLoadAll
                "\"PART_NUM\" INTEGER," + // 19: partNum
                "\"CHAIRMAN\" TEXT," + // 20: chairman
                "\"START_DATE\" INTEGER," + // 21: startDate
                "\"END_DATE\" INTEGER," + // 22: endDate
                "\"PLACE\" TEXT," + // 23: place
                "\"REPLY_UNID\" TEXT," + // 24: replyUnid
                "\"CREATE_TYPE\" INTEGER," + // 25: createType
                "\"ORIGINAL_CREATE_TYPE\" INTEGER," + // 26: originalCreateType
                "\"SHOW_ALL_FILES\" INTEGER," + // 27: showAllFiles
                "\"MAIL_FLAG\" INTEGER);"); // 28: mailFlag
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EMAIL_INFO_ENTITY_DATE ON EMAIL_INFO_ENTITY" +
                " (\"DATE\" ASC);");
        // Creates single-column ascending indexes, like the DATE index above, so that queries
        // which filter or sort on the read flag or the deleted state can use an index.
        db.execSQL("CREATE INDEX " + constraint + "IDX_EMAIL_INFO_ENTITY_READ_FLAG ON EMAIL_INFO_ENTITY" +
                " (\"READ_FLAG\" ASC);");
        // The IS_DELETED index is built the same way. Each index name embeds the table name, and
        // with ifNotExists false a second call fails with a duplicate name.
        db.execSQL("CREATE INDEX " + constraint + "IDX_EMAIL_INFO_ENTITY_IS_DELETED ON EMAIL_INFO_ENTITY" +
                " (\"IS_DELETED\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes a table's indexes together with the table, so the three indexes from
        // createTable need no separate drop statements.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMAIL_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Fills the 1-based SQL parameters for one insert or update from the entity. Parameter n holds
     * the column with ordinal n - 1; for example, readFlag (ordinal 15) goes to parameter 16.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EmailInfoEntity entity) {
        // Statements may be reused across entities. Clearing first makes every null field below
        // stay NULL, instead of keeping the value bound for the previous entity.
        stmt.clearBindings();
 
        String unid = entity.getUnid();
        if (unid != null) {
            // Skipped when unid is null, which the NOT NULL primary key then rejects on insert.
            stmt.bindString(1, unid);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(3, subject);
        }
 
        Long date = entity.getDate();
        if (date != null) {
            // The Long unboxes to long here; the null check above is what keeps this from
            // throwing.
            stmt.bindLong(4, date);
        }
 
        String mFrom = entity.getMFrom();
        if (mFrom != null) {
            stmt.bindString(5, mFrom);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(7, size);
        }
 
        String sendTo = entity.getSendTo();
        if (sendTo != null) {
            stmt.bindString(8, sendTo);
        }
 
        String copyTo = entity.getCopyTo();
        if (copyTo != null) {
            stmt.bindString(9, copyTo);
        }
 
        String blindCopyTo = entity.getBlindCopyTo();
        if (blindCopyTo != null) {
            stmt.bindString(10, blindCopyTo);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(11, body);
        }
 
        String preBody = entity.getPreBody();
        if (preBody != null) {
            stmt.bindString(12, preBody);
        }
 
        String textBody = entity.getTextBody();
        if (textBody != null) {
            stmt.bindString(13, textBody);
        }
 
        String attachs = entity.getAttachs();
        if (attachs != null) {
            stmt.bindString(14, attachs);
        }
 
        String folderName = entity.getFolderName();
        if (folderName != null) {
            stmt.bindString(15, folderName);
        }
 
        Boolean readFlag = entity.getReadFlag();
        if (readFlag != null) {
            // true is written as 1 and false as 0. readEntity reverses this with getShort(...) !=
            // 0.
            stmt.bindLong(16, readFlag ? 1L: 0L);
        }
 
        Boolean attachmentFlag = entity.getAttachmentFlag();
        if (attachmentFlag != null) {
            stmt.bindLong(17, attachmentFlag ? 1L: 0L);
        }
 
        Integer isDeleted = entity.getIsDeleted();
        if (isDeleted != null) {
            // The Integer widens to long for binding. A null isDeleted leaves parameter 18 NULL,
            // not 0.
            stmt.bindLong(18, isDeleted);
        }
 
        Boolean isLoadAll = entity.getIsLoadAll();
        if (isLoadAll != null) {
            stmt.bindLong(19, isLoadAll ? 1L: 0L);
        }
 
        Integer partNum = entity.getPartNum();
        if (partNum != null) {
            stmt.bindLong(20, partNum);
        }
 
        String chairman = entity.getChairman();
        if (chairman != null) {
            stmt.bindString(21, chairman);
        }
 
        Long startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(22, startDate);
        }
 
        Long endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(23, endDate);
        }
 
        String place = entity.getPlace();
        if (place != null) {
            stmt.bindString(24, place);
        }
 
        String replyUnid = entity.getReplyUnid();
        if (replyUnid != null) {
            stmt.bindString(25, replyUnid);
        }
 
        Integer createType = entity.getCreateType();
        if (createType != null) {
            stmt.bindLong(26, createType);
        }
 
        Integer originalCreateType = entity.getOriginalCreateType();
        if (originalCreateType != null) {
            stmt.bindLong(27, originalCreateType);
        }
 
        Boolean showAllFiles = entity.getShowAllFiles();
        if (showAllFiles != null) {
            stmt.bindLong(28, showAllFiles ? 1L: 0L);
        }
 
        Integer mailFlag = entity.getMailFlag();
        if (mailFlag != null) {
            // Parameter 29 is the last placeholder and matches MAIL_FLAG, ordinal 28.
            stmt.bindLong(29, mailFlag);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, but for the platform SQLiteStatement type.
     * The two bodies must keep identical indices and conversions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EmailInfoEntity entity) {
        // Clears the previous bindings so that null fields are written as NULL, as in the other
        // overload.
        stmt.clearBindings();
 
        String unid = entity.getUnid();
        if (unid != null) {
            stmt.bindString(1, unid);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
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
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(7, size);
        }
 
        String sendTo = entity.getSendTo();
        if (sendTo != null) {
            stmt.bindString(8, sendTo);
        }
 
        String copyTo = entity.getCopyTo();
        if (copyTo != null) {
            stmt.bindString(9, copyTo);
        }
 
        String blindCopyTo = entity.getBlindCopyTo();
        if (blindCopyTo != null) {
            stmt.bindString(10, blindCopyTo);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(11, body);
        }
 
        String preBody = entity.getPreBody();
        if (preBody != null) {
            stmt.bindString(12, preBody);
        }
 
        String textBody = entity.getTextBody();
        if (textBody != null) {
            stmt.bindString(13, textBody);
        }
 
        String attachs = entity.getAttachs();
        if (attachs != null) {
            stmt.bindString(14, attachs);
        }
 
        String folderName = entity.getFolderName();
        if (folderName != null) {
            stmt.bindString(15, folderName);
        }
 
        Boolean readFlag = entity.getReadFlag();
        if (readFlag != null) {
            // The Boolean is encoded as 1 or 0, as above; null leaves the parameter NULL.
            stmt.bindLong(16, readFlag ? 1L: 0L);
        }
 
        Boolean attachmentFlag = entity.getAttachmentFlag();
        if (attachmentFlag != null) {
            stmt.bindLong(17, attachmentFlag ? 1L: 0L);
        }
 
        Integer isDeleted = entity.getIsDeleted();
        if (isDeleted != null) {
            stmt.bindLong(18, isDeleted);
        }
 
        Boolean isLoadAll = entity.getIsLoadAll();
        if (isLoadAll != null) {
            stmt.bindLong(19, isLoadAll ? 1L: 0L);
        }
 
        Integer partNum = entity.getPartNum();
        if (partNum != null) {
            stmt.bindLong(20, partNum);
        }
 
        String chairman = entity.getChairman();
        if (chairman != null) {
            stmt.bindString(21, chairman);
        }
 
        Long startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(22, startDate);
        }
 
        Long endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(23, endDate);
        }
 
        String place = entity.getPlace();
        if (place != null) {
            stmt.bindString(24, place);
        }
 
        String replyUnid = entity.getReplyUnid();
        if (replyUnid != null) {
            stmt.bindString(25, replyUnid);
        }
 
        Integer createType = entity.getCreateType();
        if (createType != null) {
            stmt.bindLong(26, createType);
        }
 
        Integer originalCreateType = entity.getOriginalCreateType();
        if (originalCreateType != null) {
            stmt.bindLong(27, originalCreateType);
        }
 
        Boolean showAllFiles = entity.getShowAllFiles();
        if (showAllFiles != null) {
            stmt.bindLong(28, showAllFiles ? 1L: 0L);
        }
 
        Integer mailFlag = entity.getMailFlag();
        if (mailFlag != null) {
            // Parameter 29 again maps to MAIL_FLAG. Every index in this method equals the one used
            // in the other overload.
            stmt.bindLong(29, mailFlag);
        }
    }

    /**
     * Returns the primary key stored at the cursor column given by offset, or null when that
     * column is NULL.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so the key is always the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EmailInfoEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments are passed positionally, so their order must match the
        // EmailInfoEntity constructor's parameter order. Each column is read at offset + ordinal:
        // with offset 0, READ_FLAG is column 15; with offset 5, it is column 20. A NULL column
        // becomes a null field, not a zero or false default.
        EmailInfoEntity entity = new EmailInfoEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // unid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subject
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // date
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mFrom
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // url
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // size
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sendTo
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // copyTo
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // blindCopyTo
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // body
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // preBody
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // textBody
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // attachs
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // folderName
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // readFlag
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // attachmentFlag
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // isDeleted
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // isLoadAll
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // partNum
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // chairman
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // startDate
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // endDate
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // place
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // replyUnid
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // createType
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // originalCreateType
            cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0, // showAllFiles
            cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28) // mailFlag
        );
        // Returns a new instance on each call; nothing here caches or reuses entities.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EmailInfoEntity entity, int offset) {
        // Refreshes an existing instance in place. Every field, the key included, is overwritten,
        // and NULL columns set the field to null.
        entity.setUnid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubject(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setMFrom(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSize(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSendTo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCopyTo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBlindCopyTo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBody(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPreBody(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTextBody(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAttachs(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFolderName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // Any nonzero stored value reads as true: for example, 2 gives true and 0 gives false.
        // Only a NULL column gives null.
        entity.setReadFlag(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setAttachmentFlag(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        // Read with getInt, matching the Integer type of the property, so values other than 0 and
        // 1 are preserved.
        entity.setIsDeleted(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setIsLoadAll(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setPartNum(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setChairman(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setStartDate(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setEndDate(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setPlace(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setReplyUnid(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setCreateType(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setOriginalCreateType(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setShowAllFiles(cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0);
        // Column offset + 28 is the last one this entity reads, so a cursor must expose at least
        // offset + 29 columns.
        entity.setMailFlag(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(EmailInfoEntity entity, long rowId) {
        // The rowId from the insert is ignored, because the key is the caller-supplied UNID text
        // and not the SQLite row id.
        return entity.getUnid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(EmailInfoEntity entity) {
        // Null-safe: a null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getUnid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(EmailInfoEntity entity) {
        // Calls a method on entity directly, so unlike getKey it needs a non-null argument. It
        // reports true only when a UNID has been set.
        return entity.getUnid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that stored rows of this table may be updated through this DAO.
        return true;
    }
    
}
