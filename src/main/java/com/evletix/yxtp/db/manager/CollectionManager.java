/*
 * Stores collected items in their own SQLite database through greenDAO and reads them back in
 * pages, newest first. The first getInstance call opens the database for writing, builds a session
 * and keeps its collection DAO in a static field that the queries and writes then use. The three
 * list queries page the same way: rows sorted by descending id, skipping page times limit rows and
 * returning at most limit rows.
 */
package com.evletix.yxtp.db.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evletix.yxtp.db.greendao.CollectionEntityDao;
import com.evletix.yxtp.db.greendao.DaoMaster;
import com.evletix.yxtp.db.greendao.DaoSession;
import com.evletix.yxtp.db.helper.CollectionOpenHelper;
import com.evletix.yxtp.entity.CollectionEntity;

import java.util.List;

public class CollectionManager {

    private static final String DB_NAME = "collection.db";

    private static CollectionEntityDao collectionEntityDao;

    private static CollectionManager instance;

    public CollectionManager(Context context) {
        DaoMaster.OpenHelper helper = new CollectionOpenHelper(context, null);
        SQLiteDatabase db = helper.getWritableDatabase();

        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();

        collectionEntityDao = daoSession.getCollectionEntityDao();
    }

    public static CollectionManager getInstance(Context context) {
        if (instance == null) {
            instance = new CollectionManager(context.getApplicationContext());
        }
        return instance;
    }


    /**
     * Page is zero-based. Page 2 with limit 20 skips 40 rows and returns the 41st to 60th newest
     * ids, or fewer near the end of the table.
     */
    public List<CollectionEntity> getCollectionEntityList(int page, int limit) {
        return collectionEntityDao.queryBuilder()
                .orderDesc(CollectionEntityDao.Properties.Id)
                .offset(page * limit)
                .limit(limit)
                .list();
    }


    /**
     * Keeps only rows whose file size is at most fileSize, then pages them like the unfiltered
     * list.
     */
    public List<CollectionEntity> getCollectionEntityListByLimit(long fileSize, int page, int limit) {
        return collectionEntityDao.queryBuilder()
                .where(CollectionEntityDao.Properties.FileSize.le(fileSize))
                .orderDesc(CollectionEntityDao.Properties.Id)
                .offset(page * limit)
                .limit(limit)
                .list();
    }


    /**
     * Both conditions must hold: the file type must be one of fileTypes, and the size must be at
     * most fileSize.
     */
    public List<CollectionEntity> getCollectionEntityListByLimit(Object[] fileTypes, long fileSize, int page, int limit) {
        return collectionEntityDao.queryBuilder()
                .where(
                        CollectionEntityDao.Properties.FileType.in(fileTypes),
                        CollectionEntityDao.Properties.FileSize.le(fileSize)
                )
                .orderDesc(CollectionEntityDao.Properties.Id)
                .offset(page * limit)
                .limit(limit)
                .list();
    }


    /**
     * Inserts a new row, or replaces the row whose primary key matches the entity's id.
     */
    public void saveCollectionEntity(CollectionEntity entity) {
        collectionEntityDao.insertOrReplace(entity);
    }

    public void deleteCollectionEntity(CollectionEntity entity) {
        collectionEntityDao.delete(entity);
    }

}
