/*
 * Manages yundoc_file_upload.db, a greenDAO database with one upload table from
 * YundocFileUploadEntityDao, at schema version 19. onCreate builds the table, and onUpgrade hands
 * the DAO class to MigrationHelper, whose callbacks reuse createTables and dropTables. onDowngrade
 * uses the same version-pair check found in the other helpers of this package.
 */
package com.evletix.yxtp.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evletix.yxtp.db.greendao.YundocFileUploadEntityDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class YundocFileUploadOpenHelper extends DatabaseOpenHelper implements ISqlOpenHelper {

    public static final String DB_NAME = "yundoc_file_upload.db";
    /**
     * This helper's version is 19, one above the other helpers' 18, so a file stored at 18 runs
     * onUpgrade when opened here.
     */
    private static final int DB_VERSION = 19;

    public YundocFileUploadOpenHelper(Context context){
        super(context,DB_NAME,DB_VERSION);
    }

    public YundocFileUploadOpenHelper(Context context, SQLiteDatabase.CursorFactory factory){
        super(context,DB_NAME,factory,DB_VERSION);
    }


    @Override
    public void onCreate(Database db) {
        super.onCreate(db);
        createTables(db, false);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The migration covers only YundocFileUploadEntityDao's table, and it is rebuilt through
        // the listener's callbacks.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                createTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                dropTables(db, ifExists);
            }
        }, YundocFileUploadEntityDao.class);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion,int newVersion) {
        // super is skipped only when old is 19 and new is 18; newVersion here is this helper's
        // DB_VERSION.
        if(newVersion!=18||oldVersion!=19){
            super.onDowngrade(db, oldVersion, newVersion);
        }
    }

    @Override
    public void createTables(Database db, boolean ifNotExists) {
        YundocFileUploadEntityDao.createTable(db, ifNotExists);
    }

    @Override
    public void dropTables(Database db, boolean ifExists) {
        // Removes the single upload table; the ifExists value comes from the caller, such as
        // MigrationHelper during an upgrade.
        YundocFileUploadEntityDao.dropTable(db, ifExists);

    }


}
