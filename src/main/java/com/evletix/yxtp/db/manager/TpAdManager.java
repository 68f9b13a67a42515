/*
 * Keeps a local table of ad records in sync with the server's ad list and caches each ad's image
 * file on internal storage. getAdvertList fetches the list, deletes local rows whose ids the
 * server no longer sends, then merges each item into an existing or new row and saves it. Every
 * save through saveAdEntity also starts an image download, and a successful download writes the
 * file path back through saveAdEntity. getTodayAdShowLists then reads the rows that are ready to
 * display. All instances share one static DAO, so the constructor or getInstance must run before
 * any other method.
 */
package com.evletix.yxtp.db.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.FileUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.MD5Util;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.db.greendao.DaoMaster;
import com.evletix.yxtp.db.greendao.DaoSession;
import com.evletix.yxtp.db.greendao.TPAdEntityDao;
import com.evletix.yxtp.db.helper.TpAdOpenHelper;
import com.evletix.yxtp.engine.FileEngine;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.entity.TPAdEntity;
import com.evletix.yxtp.net.AdvertListRes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 广告数据存储
 */
public class TpAdManager {
    private static final String TAG = "TpAdManager";
    private static final String DB_NAME = "ad.db";
    /**
     * Set on the first getInstance call; later calls return it and ignore their context.
     */
    private static TpAdManager instance;             //单例类
    /**
     * Static and reassigned by every constructor call, so it points at the DAO from the most
     * recently built instance.
     */
    private static TPAdEntityDao entityDao;         //接口

    /**
     * Counts failed list requests; getAdvertList stops retrying once it reaches 3.
     */
    private int tryCount = 0;
    /**
     * Used by downloadImage to resolve the internal cache directory and to start downloads.
     */
    private Context mContext;

    public TpAdManager(Context context) {
        // The writable database is opened eagerly, so the constructor does disk work on the
        // calling thread.
        TpAdOpenHelper helper = new TpAdOpenHelper(context, null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster master = new DaoMaster(db);
        DaoSession session = master.newSession();
        entityDao = session.getTPAdEntityDao();
        this.mContext = context;
    }

    /**
     * Double-checked locking: the first caller's context is kept and used for all later downloads.
     */
    public static TpAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TpAdManager.class) {
                if (instance == null) {
                    instance = new TpAdManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 网络获取数据并且本地存储：会展示几次和是否跳过
     */
    public void getAdvertList() {
        //失败最多尝试3次
        if(tryCount>=3){
            // Trace starting from 0: the first request fails and raises tryCount to 1, the second
            // fails and raises it to 2, the third raises it to 3, and the fourth call lands here.
            // That makes at most three requests, and the reset lets a later call start over.
            tryCount = 0;
            return;
        }
        LogicEngine.getAdvertList(new BaseCallback<AdvertListRes>() {
            @Override
            public void success(AdvertListRes advertListRes) {
                // A null list leaves the local table untouched, unlike an empty list, which
                // reaches deleteAdLists and removes every row.
                if(advertListRes.getList()==null){
                    return;
                }
                // Ids of every ad the server still lists; rows with any other id are deleted
                // before merging.
                List<Long> adIds = new ArrayList<>();
                for(AdvertListRes.AdvertItem advertItem : advertListRes.getList()){
                    adIds.add(advertItem.getId());
                }
                //删除无用的本地，避免多次下载无用广告，造成空间浪费
                deleteAdLists(adIds);

                for (AdvertListRes.AdvertItem add:advertListRes.getList()){
                    // Reusing the stored row keeps its showed count and file path across
                    // refreshes; only unseen ids start with showedCnt 0.
                    TPAdEntity entity = getAdEntity(add.getId());
                    if(entity==null){
                        entity = new TPAdEntity();
                        entity.setAdID(add.getId());
                        entity.setShowedCnt(0);
                    }
                    // An rpt of 0 resets the showed count on every refresh, so such ads pass the
                    // showedCnt filter in getTodayAdShowLists again.
                    if(0 == advertListRes.getRpt()){
                        entity.setShowedCnt(0);
                    }
                    // When the URL changes, the stored file path belongs to the old image, so it
                    // is cleared and the save below downloads the new one under a name derived
                    // from the new URL.
                    if(TextUtils.isEmpty(entity.getUrl()) || !entity.getUrl().equals(add.getUrl())){
                        entity.setUrl(add.getUrl());
                        entity.setFilePath("");
                    }
                    entity.setDtStart(add.getDtStart());
                    entity.setDtEnd(add.getDtEnd());
                    entity.setSort(add.getSort());
                    // rpt, intval and skip come from the list response, so every ad in one
                    // response gets the same values; skip is true only when the server sends 1.
                    entity.setRpt(advertListRes.getRpt());
                    entity.setIntval(advertListRes.getIntval());
                    entity.setSkip(1 == advertListRes.getSkip());
                    // Each save also triggers downloadImage for this row.
                    saveAdEntity(entity);
                }
            }

            @Override
            public void faild(BaseCallback.FaildMsg faildMsg) {
                // Failure retries at once, recursively from the callback, with no delay between
                // attempts.
                tryCount++;
                getAdvertList();
            }
        });
    }
    /**
     * 下载图片
     * @param tpAdEntity 放置状态
     */
    private  void downloadImage(final TPAdEntity tpAdEntity){
        // Rows without a URL have nothing to fetch.
        if(tpAdEntity==null || TextUtils.isEmpty(tpAdEntity.getUrl())){
            return;
        }
        FileUtil fileUtil = new FileUtil(mContext);
        String cacheDir = fileUtil.getInternalPath("ad_file_cache");
        String url = tpAdEntity.getUrl();
        // The cache file name is the MD5 of the stored URL taken before any server prefix is
        // added, so the same URL always maps to the same file and a changed URL maps to a new one.
        final String targetFileName = MD5Util.getStringMD5(url);
        File targetFile = new File(cacheDir,targetFileName);
        // An existing file ends the call without touching filePath. This also ends the chain where
        // a successful download saves the row, which calls downloadImage again and returns here.
        if(targetFile.exists()){
            return;
        }
        // A relative path such as "/img/a.png" becomes baseUrl + "/xweb/img/a.png".
        if(!url.startsWith("http")){
           url = PubConstant.Server.baseUrl + "/xweb"+url;
        }
        if(!new File(cacheDir).exists()){
            // mkdir creates only the last directory level.
            new File(cacheDir).mkdir();
        }
        FileEngine.download(mContext, url, cacheDir, targetFileName, new FileEngine.FileTransCallbck<File>() {
            @Override
            public void progress(long progressSize, long fileSize) {

            }

            @Override
            public void success(File file) {
                // Only a non-empty file is recorded; otherwise filePath keeps its previous value.
                if(file.exists() && file.length()>0){
                    LogUtil.d(TAG,"download success : " + file.toString());
                    tpAdEntity.setFilePath(file.getAbsolutePath());
                    // Re-saving persists the path; the nested downloadImage call finds the file
                    // and returns.
                    saveAdEntity(tpAdEntity);
                }else{
                    LogUtil.d(TAG,"download faild : file not exist");
                }
            }

            @Override
            public void faild(BaseCallback.FaildMsg faildMsg) {
                LogUtil.d(TAG,"download faild : " + faildMsg.getMsg());
            }
        });
    }
    /**
     * 存入广道
     */
    public  void saveAdEntity(TPAdEntity entity) {
        // Null is ignored, so saveAdEntityLists may pass lists that contain nulls.
        if(entity == null){
            return;
        }
        // insertOrReplace overwrites the row with the same key, so repeated saves of one ad update
        // it in place.
        entityDao.insertOrReplace(entity);
        downloadImage(entity);
    }
    /**
     * 获取固定广告实体
     */
    public  TPAdEntity getAdEntity(long adId) {
        // unique() returns null when no row matches, which getAdvertList uses to detect a new ad;
        // it throws if more than one row has this AdID.
        return entityDao.queryBuilder()
                .where(TPAdEntityDao.Properties.AdID.eq(adId))
                .unique();
    }

    /**
     * 存入
     */
    public  void saveAdEntityLists(List<TPAdEntity> lists) {
        // A null list does nothing; each element goes through saveAdEntity and so also starts its
        // download.
        if (lists == null)
            return;

        for (TPAdEntity entity : lists) {
            saveAdEntity(entity);
        }
    }


    /**
     * 获取#可以展示#广告实体
     */
    public  List<TPAdEntity> getTodayAdShowLists() {
        // DtStart and DtEnd are compared with this epoch-millisecond value, so they must be stored
        // in the same unit.
        long nowTime = System.currentTimeMillis();
        QueryBuilder<TPAdEntity> qb = entityDao.queryBuilder();
        // A row qualifies only when it has never been shown (showedCnt below 1) and has a non-null
        // file path. The current time must also lie within its start and end, with both ends
        // inclusive.
        qb.where(TPAdEntityDao.Properties.ShowedCnt.lt(1),
                TPAdEntityDao.Properties.FilePath.isNotNull(),
                TPAdEntityDao.Properties.DtStart.le(nowTime),
                TPAdEntityDao.Properties.DtEnd.ge(nowTime));
        // Lower sort values come first.
        qb.orderAsc(TPAdEntityDao.Properties.Sort);
        return qb.list();
    }

    /**
     * 删除除这些id之外的信息
     * @param adIds
     */
    public void deleteAdLists(List<Long> adIds) {
        // Null or empty means there is no id to keep, so every row is removed.
        if (adIds == null || adIds.isEmpty()) {
            entityDao.deleteAll();
            return;
        }
        // Deletes by SQL without detaching entities already loaded in the session, so objects held
        // in memory are left as they are.
        entityDao.queryBuilder()
                .where(TPAdEntityDao.Properties.AdID.notIn(adIds))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }
}
