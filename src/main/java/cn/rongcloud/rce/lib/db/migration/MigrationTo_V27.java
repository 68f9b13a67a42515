/*
 * Adds is_both_friend to t_friends as NOT NULL with default 0, so every existing friend row starts
 * as one-way.
 */
package cn.rongcloud.rce.lib.db.migration;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

class MigrationTo_V27 implements MigrationHelper {
    @Override
    public void onUpgrade(SQLiteDatabase db) {

        //增加是否互为好友字段(0单向   1互为好友)
        db.execSQL("ALTER TABLE t_friends ADD COLUMN is_both_friend INTEGER NOT NULL DEFAULT 0");
    }
}
