/*
 * Adds two nullable permission columns to t_group; existing groups read 7 in both without any
 * separate data pass.
 */
package cn.rongcloud.rce.lib.db.migration;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

public class MigrationTo_V22 implements MigrationHelper {

    @Override
    public void onUpgrade(SQLiteDatabase db) {
        // 默认权限
        db.execSQL("ALTER TABLE t_group ADD COLUMN permission_invite_member INTEGER DEFAULT 7");
        db.execSQL("ALTER TABLE t_group ADD COLUMN permission_publish_notice INTEGER DEFAULT 7");
    }
}
