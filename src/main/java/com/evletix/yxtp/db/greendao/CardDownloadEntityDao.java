/*
 * Maps CardDownloadEntity objects, keyed by a String appId, to and from the CARD_DOWNLOAD_ENTITY
 * table for greenDAO's AbstractDao. Columns keep one order, 0 to 3, in Properties, createTable,
 * both bindValues methods (as 1-based statement indexes) and both readEntity methods (as cursor
 * offsets). Changing a column means changing all of these together. The key is the caller-supplied
 * appId, not the SQLite row id.
 */
package com.evletix.yxtp.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evletix.yxtp.entity.CardDownloadEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CARD_DOWNLOAD_ENTITY".
*/
public class CardDownloadEntityDao extends AbstractDao<CardDownloadEntity, String> {

    public static final String TABLENAME = "CARD_DOWNLOAD_ENTITY";

    /**
     * Properties of entity CardDownloadEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name.
         */
        public final static Property AppId = new Property(0, String.class, "appId", true, "APP_ID");
        public final static Property Version = new Property(1, int.class, "version", false, "VERSION");
        public final static Property IndexPath = new Property(2, String.class, "indexPath", false, "INDEX_PATH");
        public final static Property IsInvalid = new Property(3, boolean.class, "isInvalid", false, "IS_INVALID");
    }


    public CardDownloadEntityDao(DaoConfig config) {
        super(config);
    }
    
    public CardDownloadEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, creating an existing table is a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CARD_DOWNLOAD_ENTITY\" (" + //
                "\"APP_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: appId
                "\"VERSION\" INTEGER NOT NULL ," + // 1: version
                "\"INDEX_PATH\" TEXT," + // 2: indexPath
                "\"IS_INVALID\" INTEGER NOT NULL );"); // 3: isInvalid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CARD_DOWNLOAD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CardDownloadEntity entity) {
        // Null fields skip binding, so clearing first makes them NULL instead of keeping the
        // previous entity's value on a reused statement.
        stmt.clearBindings();
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(1, appId);
        }
        // Statement indexes are the Properties ordinal plus one, so version (ordinal 1) binds at
        // 2.
        stmt.bindLong(2, entity.getVersion());
 
        String indexPath = entity.getIndexPath();
        if (indexPath != null) {
            stmt.bindString(3, indexPath);
        }
        // SQLite has no boolean type; true is stored as 1 and false as 0.
        stmt.bindLong(4, entity.getIsInvalid() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CardDownloadEntity entity) {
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
        stmt.bindLong(4, entity.getIsInvalid() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so they can follow other
        // columns.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CardDownloadEntity readEntity(Cursor cursor, int offset) {
        CardDownloadEntity entity = new CardDownloadEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // appId
            cursor.getInt(offset + 1), // version
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // indexPath
            cursor.getShort(offset + 3) != 0 // isInvalid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CardDownloadEntity entity, int offset) {
        entity.setAppId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVersion(cursor.getInt(offset + 1));
        entity.setIndexPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsInvalid(cursor.getShort(offset + 3) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(CardDownloadEntity entity, long rowId) {
        // The key is the appId already on the entity; the insert's rowId is not used.
        return entity.getAppId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CardDownloadEntity entity) {
        if(entity != null) {
            return entity.getAppId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CardDownloadEntity entity) {
        // Only a non-null appId counts as a key.
        return entity.getAppId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    

}
