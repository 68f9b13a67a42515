package com.evletix.yxtp.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evletix.yxtp.entity.TPAdEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TPAD_ENTITY".
*/
public class TPAdEntityDao extends AbstractDao<TPAdEntity, Long> {

    public static final String TABLENAME = "TPAD_ENTITY";

    /**
     * Properties of entity TPAdEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Long rather than long so a new ad can carry a null id until SQLite assigns one.
         */
        public final static Property AdID = new Property(0, Long.class, "adID", true, "AD_ID");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property DtStart = new Property(2, long.class, "dtStart", false, "DT_START");
        public final static Property DtEnd = new Property(3, long.class, "dtEnd", false, "DT_END");
        public final static Property Rpt = new Property(4, int.class, "rpt", false, "RPT");
        public final static Property Intval = new Property(5, int.class, "intval", false, "INTVAL");
        /**
         * Stored in an INTEGER column as 1 or 0, not as a SQL boolean.
         */
        public final static Property Skip = new Property(6, boolean.class, "skip", false, "SKIP");
        public final static Property Sort = new Property(7, int.class, "sort", false, "SORT");
        public final static Property ShowedCnt = new Property(8, int.class, "showedCnt", false, "SHOWED_CNT");
        public final static Property FilePath = new Property(9, String.class, "filePath", false, "FILE_PATH");
    }


    public TPAdEntityDao(DaoConfig config) {
        super(config);
    }
    
    public TPAdEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AD_ID is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it and never reuses ids of
        // deleted rows. Column order must match the Properties ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"TPAD_ENTITY\" (" + //
                "\"AD_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: adID
                "\"URL\" TEXT ," + // 1: url
                "\"DT_START\" INTEGER NOT NULL ," + // 2: dtStart
                "\"DT_END\" INTEGER NOT NULL ," + // 3: dtEnd
                "\"RPT\" INTEGER NOT NULL ," + // 4: rpt
                "\"INTVAL\" INTEGER NOT NULL ," + // 5: intval
                "\"SKIP\" INTEGER NOT NULL ," + // 6: skip
                "\"SORT\" INTEGER NOT NULL ," + // 7: sort
                "\"SHOWED_CNT\" INTEGER NOT NULL ," + // 8: showedCnt
                "\"FILE_PATH\" TEXT);"); // 9: filePath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TPAD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TPAdEntity entity) {
        // Null fields are skipped rather than bound, so clearing stops a reused statement from
        // carrying an earlier ad's id, url or filePath.
        stmt.clearBindings();
 
        Long adID = entity.getAdID();
        // A null adID leaves parameter 1 NULL, so SQLite assigns a new id on insert.
        if (adID != null) {
            stmt.bindLong(1, adID);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        // dtStart and dtEnd are primitives and always bound, matching their NOT NULL columns.
        stmt.bindLong(3, entity.getDtStart());
        stmt.bindLong(4, entity.getDtEnd());
        stmt.bindLong(5, entity.getRpt());
        stmt.bindLong(6, entity.getIntval());
        // true is stored as 1 and false as 0.
        stmt.bindLong(7, entity.getSkip() ? 1L: 0L);
        stmt.bindLong(8, entity.getSort());
        stmt.bindLong(9, entity.getShowedCnt());
 
        // filePath has ordinal 9, so it binds at index 10.
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(10, filePath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TPAdEntity entity) {
        stmt.clearBindings();
 
        Long adID = entity.getAdID();
        if (adID != null) {
            stmt.bindLong(1, adID);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        stmt.bindLong(3, entity.getDtStart());
        stmt.bindLong(4, entity.getDtEnd());
        stmt.bindLong(5, entity.getRpt());
        stmt.bindLong(6, entity.getIntval());
        stmt.bindLong(7, entity.getSkip() ? 1L: 0L);
        stmt.bindLong(8, entity.getSort());
        stmt.bindLong(9, entity.getShowedCnt());
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(10, filePath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TPAdEntity readEntity(Cursor cursor, int offset) {
        // Each field is read at offset + ordinal; with offset 0, skip comes from column 6 and
        // filePath from column 9. Primitive fields skip the null check because their columns are
        // NOT NULL.
        TPAdEntity entity = new TPAdEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // adID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.getLong(offset + 2), // dtStart
            cursor.getLong(offset + 3), // dtEnd
            cursor.getInt(offset + 4), // rpt
            cursor.getInt(offset + 5), // intval
            cursor.getShort(offset + 6) != 0, // skip
            cursor.getInt(offset + 7), // sort
            cursor.getInt(offset + 8), // showedCnt
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // filePath
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TPAdEntity entity, int offset) {
        entity.setAdID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDtStart(cursor.getLong(offset + 2));
        entity.setDtEnd(cursor.getLong(offset + 3));
        entity.setRpt(cursor.getInt(offset + 4));
        entity.setIntval(cursor.getInt(offset + 5));
        // Any nonzero stored value reads as true.
        entity.setSkip(cursor.getShort(offset + 6) != 0);
        entity.setSort(cursor.getInt(offset + 7));
        entity.setShowedCnt(cursor.getInt(offset + 8));
        entity.setFilePath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TPAdEntity entity, long rowId) {
        entity.setAdID(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TPAdEntity entity) {
        if(entity != null) {
            return entity.getAdID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TPAdEntity entity) {
        return entity.getAdID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
