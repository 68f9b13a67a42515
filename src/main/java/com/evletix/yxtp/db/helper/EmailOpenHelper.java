package com.evletix.yxtp.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evletix.yxtp.db.greendao.EmailInfoEntityDao;
import com.evletix.yxtp.db.greendao.EmailStatusEntityDao;
import com.evletix.yxtp.db.greendao.EmailContactEntityDao;
import com.evletix.yxtp.db.greendao.EmailInfoPageEntityDao;
import com.evletix.yxtp.db.greendao.EmailObtainStatusEntityDao;
import com.evletix.yxtp.db.greendao.EmailFileTransformEntityDao;
import com.evletix.yxtp.db.greendao.EmailReplyUpdateStatusEntityDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * Open helper for <userId>_email.db, holding one user's mail: mails, pages, fetch state, contacts, attachment links.
 */
public class EmailOpenHelper extends DatabaseOpenHelper implements ISqlOpenHelper {
    private static final int DB_VERSION = 19;

    public EmailOpenHelper(Context context, String name) {
        super(context, name, DB_VERSION);
    }

    public EmailOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, DB_VERSION);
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
        }, EmailInfoEntityDao.class, EmailStatusEntityDao.class, EmailContactEntityDao.class, EmailInfoPageEntityDao.class, EmailObtainStatusEntityDao.class, EmailFileTransformEntityDao.class, EmailReplyUpdateStatusEntityDao.class);
    }

    @Override
    public void createTables(Database db, boolean ifNotExists) {
        EmailInfoEntityDao.createTable(db, ifNotExists);
        EmailStatusEntityDao.createTable(db, ifNotExists);
        EmailContactEntityDao.createTable(db, ifNotExists);
        EmailInfoPageEntityDao.createTable(db, ifNotExists);
        EmailObtainStatusEntityDao.createTable(db, ifNotExists);
        EmailFileTransformEntityDao.createTable(db, ifNotExists);
        EmailReplyUpdateStatusEntityDao.createTable(db, ifNotExists);
    }

    @Override
    public void dropTables(Database db, boolean ifExists) {
        EmailInfoEntityDao.dropTable(db, ifExists);
        EmailStatusEntityDao.dropTable(db, ifExists);
        EmailContactEntityDao.dropTable(db, ifExists);
        EmailInfoPageEntityDao.dropTable(db, ifExists);
        EmailObtainStatusEntityDao.dropTable(db, ifExists);
        EmailFileTransformEntityDao.dropTable(db, ifExists);
        EmailReplyUpdateStatusEntityDao.dropTable(db, ifExists);
    }
}
