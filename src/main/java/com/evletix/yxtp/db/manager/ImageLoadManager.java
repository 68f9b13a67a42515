/*
 * Records image load entries by URL in their own greenDAO database. The private constructor opens
 * the database for writing and stores the DAO in a static field. getInstance builds it once from
 * the application context, and the get, save and delete methods all go through it.
 */
package com.evletix.yxtp.db.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evletix.yxtp.db.greendao.DaoMaster;
import com.evletix.yxtp.db.greendao.DaoSession;
import com.evletix.yxtp.db.greendao.ImageLoadEntityDao;
import com.evletix.yxtp.db.helper.ImageLoadOpenHelper;
import com.evletix.yxtp.entity.ImageLoadEntity;

public class ImageLoadManager {

    private static final String DB_NAME = "imageLoad.db";
    private static ImageLoadEntityDao imageLoadEntityDao;

    private static ImageLoadManager instance;

    private ImageLoadManager(Context context) {
        DaoMaster.OpenHelper helper = new ImageLoadOpenHelper(context, null);
        SQLiteDatabase db = helper.getWritableDatabase();

        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();

        imageLoadEntityDao = daoSession.getImageLoadEntityDao();
    }

    public static ImageLoadManager getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoadManager(context.getApplicationContext());
        }
        return instance;
    }


    /**
     * Returns null when no row has this URL.
     */
    public ImageLoadEntity getImageLoadEntity(String url) {
        return imageLoadEntityDao.queryBuilder()
                .where(ImageLoadEntityDao.Properties.Url.eq(url))
                .build()
                .unique();
    }

    /**
     * Replaces the row with the same primary key, or inserts a new row when the id is unset or
     * unknown.
     */
    public void saveImageLoadEntity(ImageLoadEntity entity) {
        imageLoadEntityDao.insertOrReplace(entity);
    }

    public void deleteImageLoadEntity(ImageLoadEntity entity) {
        imageLoadEntityDao.delete(entity);
    }
}
