package com.evletix.yxtp.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evletix.yxtp.db.greendao.DaoMaster;
import com.evletix.yxtp.db.greendao.ImageLoadEntityDao;

import org.greenrobot.greendao.database.Database;

/**
 * Open helper for imageLoad.db, holding the local copies of image URLs.
 */
public class ImageLoadOpenHelper extends DaoMaster.OpenHelper implements ISqlOpenHelper {
    public static final String DB_NAME = "imageLoad.db";

    public ImageLoadOpenHelper(Context context) {
        super(context, DB_NAME);
    }

    public ImageLoadOpenHelper(Context context, SQLiteDatabase.CursorFactory factory) {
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
        }, ImageLoadEntityDao.class);
    }

    @Override
    public void createTables(Database db, boolean ifNotExists) {
        ImageLoadEntityDao.createTable(db, ifNotExists);
    }

    @Override
    public void dropTables(Database db, boolean ifExists) {
        ImageLoadEntityDao.dropTable(db, ifExists);
    }
}
