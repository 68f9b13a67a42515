package com.evletix.yxtp.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evletix.yxtp.entity.RongUserConfigEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "RONG_USER_CONFIG_ENTITY".
*/
public class RongUserConfigEntityDao extends AbstractDao<RongUserConfigEntity, String> {

    public static final String TABLENAME = "RONG_USER_CONFIG_ENTITY";

    /**
     * Properties of entity RongUserConfigEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 makes staffId the first column, which readKey reads at offset + 0.
         */
        public final static Property StaffId = new Property(0, String.class, "staffId", true, "STAFF_ID");
        public final static Property Config = new Property(1, String.class, "config", false, "CONFIG");
    }


    public RongUserConfigEntityDao(DaoConfig config) {
        super(config);
    }
    
    public RongUserConfigEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only STAFF_ID is NOT NULL; config may be stored as NULL and reads back as null.
        db.execSQL("CREATE TABLE " + constraint + "\"RONG_USER_CONFIG_ENTITY\" (" + //
                "\"STAFF_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: staffId
                "\"CONFIG\" TEXT);"); // 1: config
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RONG_USER_CONFIG_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RongUserConfigEntity entity) {
        // Null fields are skipped rather than bound, so clearing stops a reused statement from
        // carrying over the previous entity's values.
        stmt.clearBindings();
 
        String staffId = entity.getStaffId();
        // A null staffId leaves parameter 1 NULL, so an insert fails on the NOT NULL primary key.
        if (staffId != null) {
            stmt.bindString(1, staffId);
        }
 
        String config = entity.getConfig();
        if (config != null) {
            stmt.bindString(2, config);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RongUserConfigEntity entity) {
        stmt.clearBindings();
 
        String staffId = entity.getStaffId();
        if (staffId != null) {
            stmt.bindString(1, staffId);
        }
 
        String config = entity.getConfig();
        if (config != null) {
            stmt.bindString(2, config);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public RongUserConfigEntity readEntity(Cursor cursor, int offset) {
        RongUserConfigEntity entity = new RongUserConfigEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // staffId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // config
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RongUserConfigEntity entity, int offset) {
        entity.setStaffId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setConfig(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(RongUserConfigEntity entity, long rowId) {
        return entity.getStaffId();
    }
    
    @Override
    public String getKey(RongUserConfigEntity entity) {
        if(entity != null) {
            return entity.getStaffId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RongUserConfigEntity entity) {
        return entity.getStaffId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
