/*
 * Handles vip.db, whose only table comes from VipEntityDao, on top of greenDAO's
 * DatabaseOpenHelper. Version checks against DB_VERSION pick among the create, upgrade and
 * downgrade callbacks. Upgrade work goes to MigrationHelper, which calls back into this class to
 * drop and rebuild the table, so creation logic lives only in createTables.
 */
package com.evletix.yxtp.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evletix.yxtp.db.greendao.VipEntityDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class VipOpenHelper extends DatabaseOpenHelper implements ISqlOpenHelper {
    public static final String DB_NAME = "vip.db";
    private static final int DB_VERSION = 18;

    public VipOpenHelper(Context context) {
        super(context, DB_NAME, DB_VERSION);
    }

    public VipOpenHelper(Context context, SQLiteDatabase.CursorFactory factory) {
        super(context, DB_NAME, factory, DB_VERSION);
    }


    @Override
    public void onCreate(Database db) {
        super.onCreate(db);
        // Creates the table without IF NOT EXISTS, since a fresh file starts empty.
        createTables(db, false);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Passing VipEntityDao.class limits the migration to this database's table; the anonymous
        // listener keeps create and drop going through the methods below.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                createTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                dropTables(db, ifExists);
            }
        }, VipEntityDao.class);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion,int newVersion) {
        // Returning without calling super lets a version-19 file open at 18; super is reached for
        // every other version pair.
        if(newVersion!=18||oldVersion!=19){
            super.onDowngrade(db, oldVersion, newVersion);
        }
    }

    @Override
    public void createTables(Database db, boolean ifNotExists) {
        // ifNotExists comes from the caller: false from onCreate, and whatever MigrationHelper
        // passes during an upgrade.
        VipEntityDao.createTable(db, ifNotExists);
    }

    @Override
    public void dropTables(Database db, boolean ifExists) {
        VipEntityDao.dropTable(db, ifExists);
    }
}
