/*
 * Maintains work.db, a greenDAO database holding three tables: light-app downloads, light-app open
 * records and card downloads. The platform checks the file's stored version against DB_VERSION and
 * calls onCreate, onUpgrade or onDowngrade. onUpgrade hands all three DAO classes to
 * MigrationHelper, and its listener uses createTables and dropTables to rebuild them. The DAO list
 * in the migrate call and the ones in createTables and dropTables must name the same three tables,
 * or an upgrade would leave one out.
 */
package com.evletix.yxtp.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evletix.yxtp.db.greendao.CardDownloadEntityDao;
import com.evletix.yxtp.db.greendao.LightAppDownloadEntityDao;
import com.evletix.yxtp.db.greendao.LightAppOpenRecordEntityDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class WorkOpenHelper extends DatabaseOpenHelper implements ISqlOpenHelper {
    public static final  String DB_NAME = "work.db";
    private static final int DB_VERSION = 18;

    public WorkOpenHelper(Context context) {
        super(context, DB_NAME, DB_VERSION);
    }

    public WorkOpenHelper(Context context, SQLiteDatabase.CursorFactory factory) {
        super(context, DB_NAME, factory, DB_VERSION);
    }


    @Override
    public void onCreate(Database db) {
        super.onCreate(db);
        createTables(db, false);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The anonymous listener closes over this helper, so the callbacks act on all three tables
        // in createTables and dropTables.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                createTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                dropTables(db, ifExists);
            }
        }, LightAppDownloadEntityDao.class, LightAppOpenRecordEntityDao.class, CardDownloadEntityDao.class);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion,int newVersion) {
        // Only the pair old 19 and new 18 bypasses super, so such a file opens unchanged; all
        // other downgrades use the inherited behaviour, which throws in SQLiteOpenHelper.
        if(newVersion!=18||oldVersion!=19){
            super.onDowngrade(db, oldVersion, newVersion);
        }
    }

    @Override
    public void createTables(Database db, boolean ifNotExists) {
        // The tables are created one after another in this order; with ifNotExists false, any
        // table that already exists makes its CREATE statement fail.
        LightAppDownloadEntityDao.createTable(db, ifNotExists);
        LightAppOpenRecordEntityDao.createTable(db, ifNotExists);
        CardDownloadEntityDao.createTable(db, ifNotExists);
    }

    @Override
    public void dropTables(Database db, boolean ifExists) {
        // Drops follow the same order as creation; ifExists true lets an upgrade continue when a
        // table is absent.
        LightAppDownloadEntityDao.dropTable(db, ifExists);
        LightAppOpenRecordEntityDao.dropTable(db, ifExists);
        CardDownloadEntityDao.dropTable(db, ifExists);
    }
}
