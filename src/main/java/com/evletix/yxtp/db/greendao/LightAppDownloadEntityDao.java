package com.evletix.yxtp.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evletix.yxtp.entity.LightAppDownloadEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LIGHT_APP_DOWNLOAD_ENTITY".
*/
public class LightAppDownloadEntityDao extends AbstractDao<LightAppDownloadEntity, String> {

    public static final String TABLENAME = "LIGHT_APP_DOWNLOAD_ENTITY";

    /**
     * Properties of entity LightAppDownloadEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must follow the column order in createTable, because readEntity reads column
         * offset + ordinal and bindValues binds at ordinal + 1.
         */
        public final static Property AppId = new Property(0, String.class, "appId", true, "APP_ID");
        public final static Property Version = new Property(1, int.class, "version", false, "VERSION");
        public final static Property IndexPath = new Property(2, String.class, "indexPath", false, "INDEX_PATH");
        /**
         * Stored in an INTEGER column as 1 or 0, and read back as true for any nonzero value.
         */
        public final static Property IsINvalid = new Property(3, boolean.class, "isINvalid", false, "IS_INVALID");
    }


    public LightAppDownloadEntityDao(DaoConfig config) {
        super(config);
    }
    
    public LightAppDownloadEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LIGHT_APP_DOWNLOAD_ENTITY\" (" + //
                "\"APP_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: appId
                "\"VERSION\" INTEGER NOT NULL ," + // 1: version
                "\"INDEX_PATH\" TEXT ," + // 2: indexPath
                "\"IS_INVALID\" INTEGER NOT NULL);"); // 3: isINvalid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIGHT_APP_DOWNLOAD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LightAppDownloadEntity entity) {
        // Null fields below are skipped rather than bound, so clearing is needed first; a reused
        // statement would otherwise keep the previous entity's value in that slot.
        stmt.clearBindings();
 
        String appId = entity.getAppId();
        // A null appId leaves parameter 1 NULL, so an insert fails on the NOT NULL primary key.
        if (appId != null) {
            stmt.bindString(1, appId);
        }
        // Version is a primitive, so it is always bound, matching its NOT NULL column.
        stmt.bindLong(2, entity.getVersion());
 
        String indexPath = entity.getIndexPath();
        if (indexPath != null) {
            stmt.bindString(3, indexPath);
        }
        stmt.bindLong(4, entity.getIsINvalid() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LightAppDownloadEntity entity) {
        stmt.clearBindings();
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(1, appId);
        }
        stmt.bindLong(2, entity.getVersion());
 
        String indexPath = entity.getIndexPath();
        if (indexPath != null) {
            stmt.bindString(3, indexPath);
        }
        stmt.bindLong(4, entity.getIsINvalid() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public LightAppDownloadEntity readEntity(Cursor cursor, int offset) {
        // Version and isINvalid are read without a null check because their columns are NOT NULL.
        LightAppDownloadEntity entity = new LightAppDownloadEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // appId
            cursor.getInt(offset + 1), // version
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // indexPath
            cursor.getShort(offset + 3) != 0 // isINvalid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LightAppDownloadEntity entity, int offset) {
        entity.setAppId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVersion(cursor.getInt(offset + 1));
        entity.setIndexPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsINvalid(cursor.getShort(offset + 3) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(LightAppDownloadEntity entity, long rowId) {
        return entity.getAppId();
    }
    
    @Override
    public String getKey(LightAppDownloadEntity entity) {
        if(entity != null) {
            return entity.getAppId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity, so entity must not be null.
     */
    @Override
    public boolean hasKey(LightAppDownloadEntity entity) {
        return entity.getAppId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
