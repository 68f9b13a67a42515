/*
 * Builds the greenDAO schema, version 19, for the app's local SQLite database. createAllTables and
 * dropAllTables walk the same entity DAOs in the same order. The constructor registers each of
 * those DAO classes, so daoConfigMap holds one DaoConfig per table. OpenHelper creates every table
 * when the database file is first made, and DevOpenHelper answers a version change by dropping and
 * recreating them all. DaoSession reads one config per DAO class from daoConfigMap, so every DAO
 * class it uses must first be registered here.
 */
package com.evletix.yxtp.db.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 19): 管理所有实体表的创建和删除而提出的一些方法
 * OpenHelper and DevOpenHelper are callback for onCreate() and onUpgrade()
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * 当实体类修改时，使用这个用于greenDao识别数据库是否发生变化
     */
    public static final int SCHEMA_VERSION = 19;

    /**
     * 创建表
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, each DAO issues its CREATE TABLE with IF NOT EXISTS, so tables
        // already present are left alone. OpenHelper.onCreate passes false because a freshly
        // created file holds no tables yet.
        EmailInfoEntityDao.createTable(db, ifNotExists);
        ImageLoadEntityDao.createTable(db, ifNotExists);
        CardDownloadEntityDao.createTable(db, ifNotExists);
        FileCacheEntityDao.createTable(db, ifNotExists);
        EmailStatusEntityDao.createTable(db, ifNotExists);
        EmailReplyUpdateStatusEntityDao.createTable(db, ifNotExists);
        CollectionEntityDao.createTable(db, ifNotExists);
        FileOriginalDownloadEntityDao.createTable(db, ifNotExists);
        EmailObtainStatusEntityDao.createTable(db, ifNotExists);
        VipEntityDao.createTable(db, ifNotExists);
        FileZipDownloadEntityDao.createTable(db, ifNotExists);
        LightAppDownloadEntityDao.createTable(db, ifNotExists);
        YundocFileUploadEntityDao.createTable(db, ifNotExists);
        FileOnlinePreviewEntityDao.createTable(db, ifNotExists);
        EmailFileTransformEntityDao.createTable(db, ifNotExists);
        LightAppOpenRecordEntityDao.createTable(db, ifNotExists);
        EmailInfoPageEntityDao.createTable(db, ifNotExists);
        TPAdEntityDao.createTable(db, ifNotExists);
        RongUserConfigEntityDao.createTable(db, ifNotExists);
        SportStepsRecordEntityDao.createTable(db, ifNotExists);
        EmailContactEntityDao.createTable(db, ifNotExists);
    }

    /**
     * 删除表
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, a missing table is passed over instead of raising an SQL error. This
        // matters when an older database lacks tables added later. Every row in every listed table
        // is lost.
        EmailInfoEntityDao.dropTable(db, ifExists);
        ImageLoadEntityDao.dropTable(db, ifExists);
        CardDownloadEntityDao.dropTable(db, ifExists);
        FileCacheEntityDao.dropTable(db, ifExists);
        EmailStatusEntityDao.dropTable(db, ifExists);
        EmailReplyUpdateStatusEntityDao.dropTable(db, ifExists);
        CollectionEntityDao.dropTable(db, ifExists);
        FileOriginalDownloadEntityDao.dropTable(db, ifExists);
        EmailObtainStatusEntityDao.dropTable(db, ifExists);
        VipEntityDao.dropTable(db, ifExists);
        FileZipDownloadEntityDao.dropTable(db, ifExists);
        LightAppDownloadEntityDao.dropTable(db, ifExists);
        YundocFileUploadEntityDao.dropTable(db, ifExists);
        FileOnlinePreviewEntityDao.dropTable(db, ifExists);
        EmailFileTransformEntityDao.dropTable(db, ifExists);
        LightAppOpenRecordEntityDao.dropTable(db, ifExists);
        EmailInfoPageEntityDao.dropTable(db, ifExists);
        TPAdEntityDao.dropTable(db, ifExists);
        RongUserConfigEntityDao.dropTable(db, ifExists);
        SportStepsRecordEntityDao.dropTable(db, ifExists);
        EmailContactEntityDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the named file. A new file runs onCreate, and a stored
        // version below SCHEMA_VERSION runs DevOpenHelper.onUpgrade, so an older database comes
        // back empty. The returned session uses the Session identity scope.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps a raw Android SQLiteDatabase in greenDAO's StandardDatabase adapter, then continues in
     * the Database constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // registerDaoClass builds a DaoConfig for each DAO class from that class and this
        // database, and stores it in daoConfigMap keyed by the class; every session made later
        // clones these entries.
        super(db, SCHEMA_VERSION);
        registerDaoClass(EmailInfoEntityDao.class);
        registerDaoClass(ImageLoadEntityDao.class);
        registerDaoClass(CardDownloadEntityDao.class);
        registerDaoClass(FileCacheEntityDao.class);
        registerDaoClass(EmailStatusEntityDao.class);
        registerDaoClass(EmailReplyUpdateStatusEntityDao.class);
        registerDaoClass(CollectionEntityDao.class);
        registerDaoClass(FileOriginalDownloadEntityDao.class);
        registerDaoClass(EmailObtainStatusEntityDao.class);
        registerDaoClass(VipEntityDao.class);
        registerDaoClass(FileZipDownloadEntityDao.class);
        registerDaoClass(LightAppDownloadEntityDao.class);
        registerDaoClass(YundocFileUploadEntityDao.class);
        registerDaoClass(FileOnlinePreviewEntityDao.class);
        registerDaoClass(EmailFileTransformEntityDao.class);
        registerDaoClass(LightAppOpenRecordEntityDao.class);
        registerDaoClass(EmailInfoPageEntityDao.class);
        registerDaoClass(TPAdEntityDao.class);
        registerDaoClass(RongUserConfigEntityDao.class);
        registerDaoClass(SportStepsRecordEntityDao.class);
        registerDaoClass(EmailContactEntityDao.class);
    }

    /**
     * With the Session scope, loaded entities are cached per session, so two loads of the same key
     * in one session return the same object. Sessions from one master share the database but not
     * these caches.
     */
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller choose the scope, for example IdentityScopeType.None to keep no entity cache
     * at all.
     */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * 数据库打开的回调基类，负责首次创建表
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * Hands SCHEMA_VERSION to the open helper, which compares it with the version stored in
         * the file to decide whether onCreate or onUpgrade runs.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * 首次创建数据库时回调
         */
        @Override
        public void onCreate(Database db) {
            // Runs only when the file has no stored version yet, meaning the first time it is
            // opened; later schema changes arrive through onUpgrade instead.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /**
     * 导致所有现有表被删除，然后创建新表，该方法是开发版本测试阶段时使用，而实际上线就需要使用OpenHelper类的onUpgrade（）进行数据库更新
     * WARNING: Drops all table on Upgrade! Use only during development.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Example: a database stored at version 18 and opened by this code at version 19 calls
         * onUpgrade(db, 18, 19). That drops every table and recreates it, so local data is
         * discarded rather than migrated.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            // Must follow the drop, because onCreate passes ifNotExists false and would fail on
            // any table that still existed.
            onCreate(db);
        }
    }

}
