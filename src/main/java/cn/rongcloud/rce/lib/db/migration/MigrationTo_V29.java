/*
 * Adds relation_type to t_organization_member as NOT NULL with default 0, so existing member rows
 * read 0.
 */
package cn.rongcloud.rce.lib.db.migration;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

public class MigrationTo_V29 implements MigrationHelper {

    @Override
    public void onUpgrade(SQLiteDatabase db) {

        //增加组织结构的关联关系
        db.execSQL("ALTER TABLE t_organization_member ADD COLUMN " +
            "relation_type INTEGER NOT NULL DEFAULT 0");
    }
}
