/*
 * Version 12 step: adds the integer state column to t_staff, and existing rows get 0.
 */
package cn.rongcloud.rce.lib.db.migration;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

/**
 * 员工在职状态
 */

class MigrationTo_V12 implements MigrationHelper {

    @Override
    public void onUpgrade(SQLiteDatabase db) {
        // Any exception, such as the column already existing, is printed and swallowed, so this
        // step does not stop the upgrade chain.
        try {
            db.execSQL("ALTER TABLE t_staff ADD COLUMN state INTEGER NOT NULL DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
