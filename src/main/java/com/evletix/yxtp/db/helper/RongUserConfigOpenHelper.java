/*
 * Opens the rong_user_config.db SQLite file through greenDAO and manages its one table, the one
 * behind RongUserConfigEntityDao. The platform compares the stored schema version with DB_VERSION
 * and then runs onCreate for a new file, onUpgrade for an older one or onDowngrade for a newer
 * one. Upgrades go through MigrationHelper, which calls back into createTables and dropTables, so
 * those two methods are the single list of this database's tables.
 */
package com.evletix.yxtp.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evletix.yxtp.db.greendao.RongUserConfigEntityDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class RongUserConfigOpenHelper extends DatabaseOpenHelper implements ISqlOpenHelper {
    public static final String DB_NAME = "rong_user_config.db";
    /**
     * Raising this value makes the next open of a file stored at a lower version run onUpgrade.
     */
    private static final int DB_VERSION = 18;

    public RongUserConfigOpenHelper(Context context) {
        super(context, DB_NAME, DB_VERSION);
    }

    public RongUserConfigOpenHelper(Context context, SQLiteDatabase.CursorFactory factory) {
        super(context, DB_NAME, factory, DB_VERSION);
    }


    @Override
    public void onCreate(Database db) {
        super.onCreate(db);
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
        }, RongUserConfigEntityDao.class);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion,int newVersion) {
        // Only a downgrade from 19 to 18 skips the inherited handler, and SQLiteOpenHelper's
        // default throws on a downgrade; any other pair, for example 20 to 18, still reaches
        // super.
        if(newVersion!=18||oldVersion!=19){
            super.onDowngrade(db, oldVersion, newVersion);
        }
    }

    @Override
    public void createTables(Database db, boolean ifNotExists) {
        RongUserConfigEntityDao.createTable(db, ifNotExists);
    }

    @Override
    public void dropTables(Database db, boolean ifExists) {
        RongUserConfigEntityDao.dropTable(db, ifExists);
    }
}
