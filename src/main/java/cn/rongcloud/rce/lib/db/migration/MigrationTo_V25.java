/*
 * Adds a nullable saved_name column to t_pin_attachment; rows that existed before the upgrade read
 * NULL.
 */
package cn.rongcloud.rce.lib.db.migration;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

class MigrationTo_V25 implements MigrationHelper {
    @Override
    public void onUpgrade(SQLiteDatabase db) {

        //增加pin附件存储的文件名
        db.execSQL("ALTER TABLE t_pin_attachment ADD COLUMN saved_name VARCHAR(1000) NULL DEFAULT NULL");
    }
}
