package com.evletix.yxtp.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evletix.yxtp.entity.LightAppOpenRecordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LIGHT_APP_OPEN_RECORD_ENTITY".
*/
public class LightAppOpenRecordEntityDao extends AbstractDao<LightAppOpenRecordEntity, Void> {

    public static final String TABLENAME = "LIGHT_APP_OPEN_RECORD_ENTITY";

    /**
     * Properties of entity LightAppOpenRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Integer rather than int, so USER_ID may hold NULL and reads back as null, not 0.
         */
        public final static Property UserId = new Property(0, Integer.class, "userId", false, "USER_ID");
        public final static Property LightAppId = new Property(1, String.class, "lightAppId", false, "LIGHT_APP_ID");
        public final static Property LastUseTime = new Property(2, long.class, "lastUseTime", false, "LAST_USE_TIME");
    }


    public LightAppOpenRecordEntityDao(DaoConfig config) {
        super(config);
    }
    
    public LightAppOpenRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With no primary key, rows are kept apart only by the unique index created next on
        // (USER_ID, LIGHT_APP_ID). SQLite treats NULLs as distinct in a unique index, so rows with
        // a NULL in either column are not held unique. The IF NOT EXISTS prefix is reused for the
        // index so a repeated call does not fail on it.
        db.execSQL("CREATE TABLE " + constraint + "\"LIGHT_APP_OPEN_RECORD_ENTITY\" (" + //
                "\"USER_ID\" INTEGER ," + // 0: userId
                "\"LIGHT_APP_ID\" TEXT ," + // 1: lightAppId
                "\"LAST_USE_TIME\" INTEGER NOT NULL);"); // 2: lastUseTime
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_LIGHT_APP_OPEN_RECORD_ENTITY_USER_ID_LIGHT_APP_ID ON \"LIGHT_APP_OPEN_RECORD_ENTITY\"" +
                " (\"USER_ID\" ASC,\"LIGHT_APP_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIGHT_APP_OPEN_RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LightAppOpenRecordEntity entity) {
        stmt.clearBindings();
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(1, userId);
        }
 
        String lightAppId = entity.getLightAppId();
        if (lightAppId != null) {
            stmt.bindString(2, lightAppId);
        }
        // lastUseTime is a primitive and always bound, matching its NOT NULL column.
        stmt.bindLong(3, entity.getLastUseTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LightAppOpenRecordEntity entity) {
        stmt.clearBindings();
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(1, userId);
        }
 
        String lightAppId = entity.getLightAppId();
        if (lightAppId != null) {
            stmt.bindString(2, lightAppId);
        }
        stmt.bindLong(3, entity.getLastUseTime());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public LightAppOpenRecordEntity readEntity(Cursor cursor, int offset) {
        LightAppOpenRecordEntity entity = new LightAppOpenRecordEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // lightAppId
            cursor.getLong(offset + 2) // lastUseTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LightAppOpenRecordEntity entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setLightAppId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLastUseTime(cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(LightAppOpenRecordEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(LightAppOpenRecordEntity entity) {
        return null;
    }

    @Override
    public boolean hasKey(LightAppOpenRecordEntity entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
