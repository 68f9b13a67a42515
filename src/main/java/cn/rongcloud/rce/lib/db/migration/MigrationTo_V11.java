/*
 * Version 11 step: creates t_setting, where setting_type is UNIQUE, so each setting kind has at
 * most one row.
 */
package cn.rongcloud.rce.lib.db.migration;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

/**
 * 创建t_setting表
 */

class MigrationTo_V11 implements MigrationHelper {

    private static final String TABLE_SETTING = "CREATE TABLE IF NOT EXISTS t_setting (\n  `_id` INTEGER primary key autoincrement ,\n  `setting_type` VARCHAR(36) NOT NULL UNIQUE,\n  `value` VARCHAR DEFAULT NULL,\n  `extra` VARCHAR DEFAULT NULL \n  );";

    @Override
    public void onUpgrade(SQLiteDatabase db) {
        // IF NOT EXISTS lets this run on a database that already has the table.
        db.execSQL(TABLE_SETTING);
    }
}
