/*
 * Adds a nullable supervisor_name column to t_staff; rows present before the upgrade hold NULL.
 */
package cn.rongcloud.rce.lib.db.migration;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

class MigrationTo_V6 implements MigrationHelper {

    @Override
    public void onUpgrade(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE t_staff ADD COLUMN supervisor_name VARCHAR(16) NULL DEFAULT NULL");

    }
}
