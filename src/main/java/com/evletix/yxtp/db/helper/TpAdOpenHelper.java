/*
 * Manages ad.db, a greenDAO database with one table from TPAdEntityDao, covering first-time
 * creation, schema upgrades and downgrades. onCreate builds the table directly, and onUpgrade
 * delegates to MigrationHelper with a listener whose two callbacks reuse createTables and
 * dropTables. A downgrade is accepted silently only from 19 to 18.
 */
package com.evletix.yxtp.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evletix.yxtp.db.greendao.TPAdEntityDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class TpAdOpenHelper extends DatabaseOpenHelper implements ISqlOpenHelper{
    public static final String DB_NAME = "ad.db";
    private static final int DB_VERSION = 18;

    public TpAdOpenHelper(Context context) {
        super(context, DB_NAME, DB_VERSION);
    }

    public TpAdOpenHelper(Context context, SQLiteDatabase.CursorFactory factory) {
        super(context, DB_NAME, factory, DB_VERSION);
    }

    @Override
    public void onCreate(Database db) {
        super.onCreate(db);
        // No IF NOT EXISTS is needed here because onCreate runs only for a database that has never
        // been created.
        createTables(db,false);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // MigrationHelper receives the listener and TPAdEntityDao.class and decides when to drop
        // and recreate through the callbacks below.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                createTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                dropTables(db, ifExists);

            }
        }, TPAdEntityDao.class);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion,int newVersion) {
        // For 19 to 18 nothing happens and the file keeps its schema; other downgrades go to the
        // inherited SQLiteOpenHelper handling, which throws by default.
        if(newVersion!=18||oldVersion!=19){
            super.onDowngrade(db, oldVersion, newVersion);
        }
    }

    @Override
    public void createTables(Database db, boolean ifNotExists) {
        TPAdEntityDao.createTable(db, ifNotExists);
    }

    @Override
    public void dropTables(Database db, boolean ifExists) {
        TPAdEntityDao.dropTable(db, ifExists);
    }
}
