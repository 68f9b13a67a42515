/*
 * Keeps download and preview bookkeeping for files in one SQLite database through greenDAO. The
 * first getInstance call opens the database for writing, builds one session and stores four DAOs
 * from it in static fields. These cover a cache table keyed by URL, an online-preview table also
 * filtered by user id, and tables for zip and original downloads. Each lookup runs an equality
 * query and returns the single match or null, and each save inserts or replaces by primary key.
 */
package com.evletix.yxtp.db.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evletix.yxtp.db.greendao.DaoMaster;
import com.evletix.yxtp.db.greendao.DaoSession;
import com.evletix.yxtp.db.greendao.FileCacheEntityDao;
import com.evletix.yxtp.db.greendao.FileOnlinePreviewEntityDao;
import com.evletix.yxtp.db.greendao.FileOriginalDownloadEntityDao;
import com.evletix.yxtp.db.greendao.FileZipDownloadEntityDao;
import com.evletix.yxtp.db.helper.FileOpenHelper;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.entity.FileCacheEntity;
import com.evletix.yxtp.entity.FileOnlinePreviewEntity;
import com.evletix.yxtp.entity.FileOriginalDownloadEntity;
import com.evletix.yxtp.entity.FileZipDownloadEntity;

public final class FileManager {

    private static final String DB_NAME = "file.db";

    private static FileCacheEntityDao fileCacheEntityDao;

    private static FileOnlinePreviewEntityDao fileOnlinePreviewEntityDao;

    private static FileZipDownloadEntityDao fileZipDownloadEntityDao;

    private static FileOriginalDownloadEntityDao fileOriginalDownloadEntityDao;

    private static FileManager instance;

    public FileManager(Context context) {
        DaoMaster.OpenHelper helper = new FileOpenHelper(context, null);
        SQLiteDatabase db = helper.getWritableDatabase();

        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();

        fileCacheEntityDao = daoSession.getFileCacheEntityDao();
        fileOnlinePreviewEntityDao = daoSession.getFileOnlinePreviewEntityDao();
        fileZipDownloadEntityDao = daoSession.getFileZipDownloadEntityDao();
        fileOriginalDownloadEntityDao = daoSession.getFileOriginalDownloadEntityDao();
    }

    public static FileManager getInstance(Context context) {
        if (instance == null) {
            instance = new FileManager(context.getApplicationContext());
        }
        return instance;
    }


    /**
     * Returns null when no row has this URL.
     */
    public FileCacheEntity getFileCacheEntity(String url) {
        return fileCacheEntityDao.queryBuilder()
                .where(FileCacheEntityDao.Properties.Url.eq(url))
                .build()
                .unique();
    }

    /**
     * With no id set the entity is inserted as a new row. With the id of an existing row it
     * replaces that row.
     */
    public void saveFileCacheEntity(FileCacheEntity entity) {
        fileCacheEntityDao.insertOrReplace(entity);
    }


    public FileOnlinePreviewEntity getFileOnlinePreviewEntity(String originalUrl) {
        // Also matches on the current user id from LogicEngine.getMyId, so a row saved under
        // another user id is not returned.
        return fileOnlinePreviewEntityDao.queryBuilder()
                .where(
                        FileOnlinePreviewEntityDao.Properties.UserId.eq(LogicEngine.getMyId()),
                        FileOnlinePreviewEntityDao.Properties.OriginalUrl.eq(originalUrl)
                )
                .build()
                .unique();
    }

    public void saveFileOnlinePreviewEntity(FileOnlinePreviewEntity entity) {
        fileOnlinePreviewEntityDao.insertOrReplace(entity);
    }

    public FileZipDownloadEntity getFileZipDownloadEntity(String zipUrl) {
        return fileZipDownloadEntityDao.queryBuilder()
                .where(FileZipDownloadEntityDao.Properties.ZipUrl.eq(zipUrl))
                .build()
                .unique();
    }

    public void saveFileZipDownloadEntity(FileZipDownloadEntity entity) {
        fileZipDownloadEntityDao.insertOrReplace(entity);
    }

    public FileOriginalDownloadEntity getFileOriginalDownloadEntity(String downloadUrl) {
        return fileOriginalDownloadEntityDao.queryBuilder()
                .where(FileOriginalDownloadEntityDao.Properties.DownloadUrl.eq(downloadUrl))
                .build()
                .unique();
    }

    public void saveFileOriginalDownloadEntity(FileOriginalDownloadEntity entity) {
        // Reusing the id of the row with the same download URL makes insertOrReplace overwrite
        // that row instead of adding a second one, which keeps the URL lookup to one match. The
        // entity passed in is changed: its id is set.
        FileOriginalDownloadEntity old = getFileOriginalDownloadEntity(entity.getDownloadUrl());
        if (old != null) {
            entity.setId(old.getId());
        }
        fileOriginalDownloadEntityDao.insertOrReplace(entity);
    }

    public void deleteFileOriginalDownloadEntity(FileOriginalDownloadEntity entity) {
        fileOriginalDownloadEntityDao.delete(entity);
    }

    public void deleteFileOriginalDownloadEntityByUrl(String url) {
        // Deletes every row with this URL in one statement. Entities already loaded through the
        // session stay in its identity cache, because they are not detached.
        fileOriginalDownloadEntityDao.queryBuilder()
                .where(FileOriginalDownloadEntityDao.Properties.DownloadUrl.eq(url))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

}
