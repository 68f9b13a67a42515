package com.evletix.yxtp.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evletix.yxtp.entity.SportStepsRecordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SPORT_STEPS_RECORD_ENTITY".
*/
public class SportStepsRecordEntityDao extends AbstractDao<SportStepsRecordEntity, Long> {

    public static final String TABLENAME = "SPORT_STEPS_RECORD_ENTITY";

    /**
     * Properties of entity SportStepsRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Long rather than long so a new entity can carry a null id until it is inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, String.class, "date", false, "DATE");
        public final static Property TodaySteps = new Property(2, int.class, "todaySteps", false, "TODAY_STEPS");
        public final static Property DeviceSteps = new Property(3, int.class, "deviceSteps", false, "DEVICE_STEPS");
        public final static Property AllHistorySteps = new Property(4, int.class, "allHistorySteps", false, "ALL_HISTORY_STEPS");
    }


    public SportStepsRecordEntityDao(DaoConfig config) {
        super(config);
    }
    
    public SportStepsRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite assign ids and never reuse those of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT_STEPS_RECORD_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATE\" TEXT ," + // 1: date
                "\"TODAY_STEPS\" INTEGER NOT NULL ," + // 2: todaySteps
                "\"DEVICE_STEPS\" INTEGER NOT NULL ," + // 3: deviceSteps
                "\"ALL_HISTORY_STEPS\" INTEGER NOT NULL);"); // 4: allHistorySteps
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT_STEPS_RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SportStepsRecordEntity entity) {
        // Null fields are skipped rather than bound, so clearing stops a reused statement from
        // keeping an earlier id or date.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which makes SQLite assign a new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
        // Step counts are primitives and always bound, matching their NOT NULL columns.
        stmt.bindLong(3, entity.getTodaySteps());
        stmt.bindLong(4, entity.getDeviceSteps());
        stmt.bindLong(5, entity.getAllHistorySteps());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SportStepsRecordEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
        stmt.bindLong(3, entity.getTodaySteps());
        stmt.bindLong(4, entity.getDeviceSteps());
        stmt.bindLong(5, entity.getAllHistorySteps());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SportStepsRecordEntity readEntity(Cursor cursor, int offset) {
        // Each field is read at offset + ordinal; for example, with offset 3 todaySteps comes from
        // column 5 and allHistorySteps from column 7.
        SportStepsRecordEntity entity = new SportStepsRecordEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // date
            cursor.getInt(offset + 2), // todaySteps
            cursor.getInt(offset + 3), // deviceSteps
            cursor.getInt(offset + 4) // allHistorySteps
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SportStepsRecordEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTodaySteps(cursor.getInt(offset + 2));
        entity.setDeviceSteps(cursor.getInt(offset + 3));
        entity.setAllHistorySteps(cursor.getInt(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SportStepsRecordEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SportStepsRecordEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SportStepsRecordEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
