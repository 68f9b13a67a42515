/*
 * Adds type (existing rows get 2) and home_page_url (NULL) to t_public_service, which the V20 step
 * creates.
 */
package cn.rongcloud.rce.lib.db.migration;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

public class MigrationTo_V21 implements MigrationHelper {
    @Override
    public void onUpgrade(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE t_public_service ADD COLUMN type INTEGER NOT NULL DEFAULT 2");
        db.execSQL("ALTER TABLE t_public_service ADD COLUMN home_page_url VARCHAR(256) DEFAULT NULL");
    }
}
