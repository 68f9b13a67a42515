/*
 * Adds a nullable staff_no column to t_staff; existing staff rows hold NULL until written again.
 */
package cn.rongcloud.rce.lib.db.migration;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

class MigrationTo_V26 implements MigrationHelper {
    @Override
    public void onUpgrade(SQLiteDatabase db) {
        //增加员工编号
        db.execSQL("ALTER TABLE t_staff ADD COLUMN staff_no VARCHAR(36) DEFAULT NULL");
    }
}
