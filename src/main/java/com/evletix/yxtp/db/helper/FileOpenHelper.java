package com.evletix.yxtp.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evletix.yxtp.db.greendao.DaoMaster;
import com.evletix.yxtp.db.greendao.FileCacheEntityDao;
import com.evletix.yxtp.db.greendao.FileOnlinePreviewEntityDao;
import com.evletix.yxtp.db.greendao.FileZipDownloadEntityDao;
import com.evletix.yxtp.db.greendao.FileOriginalDownloadEntityDao;

import org.greenrobot.greendao.database.Database;

/**
 * Open helper for file.db, holding the web file cache, online previews, unpacked zips and proxy downloads.
 */
public class FileOpenHelper extends DaoMaster.OpenHelper implements ISqlOpenHelper {
    public static final String DB_NAME = "file.db";

    public FileOpenHelper(Context context) {
        super(context, DB_NAME);
    }

    public FileOpenHelper(Context context, SQLiteDatabase.CursorFactory factory) {
        super(context, DB_NAME, factory);
    }

    @Override
    public void onCreate(Database db) {
        createTables(db, false);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                createTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                dropTables(db, ifExists);
            }
        }, FileCacheEntityDao.class, FileOnlinePreviewEntityDao.class, FileZipDownloadEntityDao.class, FileOriginalDownloadEntityDao.class);
    }

    @Override
    public void createTables(Database db, boolean ifNotExists) {
        FileCacheEntityDao.createTable(db, ifNotExists);
        FileOnlinePreviewEntityDao.createTable(db, ifNotExists);
        FileZipDownloadEntityDao.createTable(db, ifNotExists);
        FileOriginalDownloadEntityDao.createTable(db, ifNotExists);
    }

    @Override
    public void dropTables(Database db, boolean ifExists) {
        FileCacheEntityDao.dropTable(db, ifExists);
        FileOnlinePreviewEntityDao.dropTable(db, ifExists);
        FileZipDownloadEntityDao.dropTable(db, ifExists);
        FileOriginalDownloadEntityDao.dropTable(db, ifExists);
    }
}
