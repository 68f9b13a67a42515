/*
 * Stores step records, looked up by date string or listed newest first, in their own greenDAO
 * database. The first getInstance call opens the database for writing and keeps the step record
 * DAO in a static field for the later queries and saves.
 */
package com.evletix.yxtp.db.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evletix.yxtp.db.greendao.DaoMaster;
import com.evletix.yxtp.db.greendao.DaoSession;
import com.evletix.yxtp.db.greendao.SportStepsRecordEntityDao;
import com.evletix.yxtp.db.helper.SportOpenHelper;
import com.evletix.yxtp.entity.SportStepsRecordEntity;

import java.util.List;

public final class SportManager {

    private static final String DB_NAME = "sport.db";

    private static SportStepsRecordEntityDao sportStepsRecordEntityDao;

    private static SportManager instance;

    public SportManager(Context context) {
        SportOpenHelper helper = new SportOpenHelper(context, null);
        SQLiteDatabase db = helper.getWritableDatabase();

        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();

        sportStepsRecordEntityDao = daoSession.getSportStepsRecordEntityDao();
    }

    public static SportManager getInstance(Context context) {
        if (instance == null) {
            instance = new SportManager(context.getApplicationContext());
        }
        return instance;
    }


    /**
     * Returns null when no record exists for this date string.
     */
    public SportStepsRecordEntity getSportStepsRecordEntity(String date) {
        return sportStepsRecordEntityDao.queryBuilder()
                .where(
                        SportStepsRecordEntityDao.Properties.Date.eq(date)
                )
                .build().unique();
    }


    /**
     * Sorted by descending id, so the most recently inserted record comes first. The whole table
     * is loaded with no paging.
     */
    public List<SportStepsRecordEntity> getSportStepsRecordEntityList() {
        return sportStepsRecordEntityDao.queryBuilder()
                .orderDesc(SportStepsRecordEntityDao.Properties.Id)
                .build().list();
    }


    public void saveSportStepsRecordEntity(SportStepsRecordEntity entity) {
        // A negative step count is dropped silently: nothing is written and the caller is not
        // told.
        if (entity.getTodaySteps() < 0) {
            return;
        }
        sportStepsRecordEntityDao.insertOrReplace(entity);

    }
}
