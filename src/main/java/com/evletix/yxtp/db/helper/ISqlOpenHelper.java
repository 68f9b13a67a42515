package com.evletix.yxtp.db.helper;

import org.greenrobot.greendao.database.Database;

/**
 * An open helper that creates and drops the tables of its own database file.
 */
public interface ISqlOpenHelper {

    void createTables(Database db, boolean ifNotExists);

    void dropTables(Database db, boolean ifExists);
}
