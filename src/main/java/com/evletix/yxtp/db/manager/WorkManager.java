/*
 * Holds one process-wide instance that opens the work database and keeps DAOs for three tables:
 * downloaded light apps, light app open history and card downloads. Each public method is a single
 * DAO call, except that the open-history methods fill in or filter by the current user's id from
 * LogicEngine. The DAOs are static fields set only in the private constructor, so getInstance must
 * run before any other method.
 */
package com.evletix.yxtp.db.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evletix.yxtp.db.greendao.CardDownloadEntityDao;
import com.evletix.yxtp.db.greendao.DaoMaster;
import com.evletix.yxtp.db.greendao.DaoSession;
import com.evletix.yxtp.db.greendao.LightAppDownloadEntityDao;
import com.evletix.yxtp.db.greendao.LightAppOpenRecordEntityDao;
import com.evletix.yxtp.db.helper.WorkOpenHelper;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.entity.CardDownloadEntity;
import com.evletix.yxtp.entity.LightAppDownloadEntity;
import com.evletix.yxtp.entity.LightAppOpenRecordEntity;
import com.evletix.yxtp.net.LayoutRes;

import java.util.List;

/**
 * Work管理器
 */
public final class WorkManager {
    private static final String DB_NAME = "work.db";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static WorkManager instance;          //单例类
    private static LightAppDownloadEntityDao lightAppDownloadEntityDao;  //轻应用接口
    private static LightAppOpenRecordEntityDao lightAppOpenRecordEntityDao;//轻应用使用记录接口
    private static CardDownloadEntityDao cardDownloadEntityDao;          //名片信息接口

    private WorkManager(Context context) {
        WorkOpenHelper helper = new WorkOpenHelper(context, null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster master = new DaoMaster(db);
        DaoSession session = master.newSession();

        lightAppDownloadEntityDao = session.getLightAppDownloadEntityDao();
        lightAppOpenRecordEntityDao = session.getLightAppOpenRecordEntityDao();

        cardDownloadEntityDao = session.getCardDownloadEntityDao();
    }

    public static WorkManager getInstance(Context context) {
        if (instance == null) {
            synchronized (WorkManager.class) {
                if (instance == null) {
                    // The application context is kept, so the database is not tied to the lifetime
                    // of the component that first asks for it.
                    instance = new WorkManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    //==============================================================================================
    //==============================================================================================
    //==============================================================================================
    //============ 轻应用
    //==============================================================================================
    //==============================================================================================
    //==============================================================================================

    /**
     * 根据轻应用id加载轻应用
     *
     * @param lightAppId
     * @return
     */
    public LightAppDownloadEntity loadLightAppEntity(String lightAppId) {
        // Loads by primary key; returns null when no light app is stored under this id.
        return lightAppDownloadEntityDao.load(lightAppId);
    }

    /**
     * 保存轻应用下载信息
     *
     * @param lightApp
     */
    public void saveLightAppEntity(LightAppDownloadEntity lightApp) {
        // Replaces any stored row with the same key, so saving again updates the download record.
        lightAppDownloadEntityDao.insertOrReplace(lightApp);
    }

    /**
     * 保留最新的打开轻应用
     *
     * @param lightApp
     */
    public void saveLightOpenUseRecord(LayoutRes.LightApp lightApp) {
        // The current user id is parsed with Integer.valueOf, which throws NumberFormatException
        // when it is not numeric. The light app id is stored as text, with the current time in
        // epoch milliseconds.
        LightAppOpenRecordEntity entity = new LightAppOpenRecordEntity(Integer.valueOf(LogicEngine.getMyId()),
                lightApp.getLightAppId().toString(),
                System.currentTimeMillis());
        // insertOrReplace overwrites a row with the same key instead of failing.
        lightAppOpenRecordEntityDao.insertOrReplace(entity);
    }

    /**
     * 按最近使用时间倒序列出当前用户打开过的轻应用
     *
     * @return
     */
    public List<LightAppOpenRecordEntity> listLastUseLightApp() {
        // Only the current user's records are returned, newest first; the list is empty when that
        // user has opened none.
        return lightAppOpenRecordEntityDao.queryBuilder()
                .where(LightAppOpenRecordEntityDao.Properties.UserId.eq(LogicEngine.getMyId()))
                .orderDesc(LightAppOpenRecordEntityDao.Properties.LastUseTime).list();
    }

    //==============================================================================================
    //==============================================================================================
    //==============================================================================================
    //============ 名片
    //==============================================================================================
    //==============================================================================================
    //==============================================================================================

    public CardDownloadEntity loadCardDownloadEntity(String tcsA0013) {
        // Loads by primary key and returns null when nothing is stored under this key.
        return cardDownloadEntityDao.load(tcsA0013);
    }

    public void saveCardDownloadEntity(CardDownloadEntity entity) {
        // Replaces any stored card record with the same key.
        cardDownloadEntityDao.insertOrReplace(entity);
    }
}
