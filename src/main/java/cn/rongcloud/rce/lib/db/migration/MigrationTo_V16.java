/*
 * Version 16 step: adds is_mute, is_verify and group_status to t_group and mute_status to
 * t_group_member. It also creates t_robot, keyed by a unique uid.
 */
package cn.rongcloud.rce.lib.db.migration;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

/**
 * 1.添加机器人相关功能
 * t_robot
 * <p>
 * 2.添加多人禁言、群审核相关功能 is_mute、is_verify、mute_status
 */

@SuppressWarnings({"InnerClassFieldHidesOuterClassField", "NullableProblems"})
class MigrationTo_V16 implements MigrationHelper {

    private static final String TABLE_ROBOT = "CREATE TABLE IF NOT EXISTS t_robot (\n  `_id` INTEGER primary key autoincrement ,\n  `uid` VARCHAR(36) NOT NULL UNIQUE,\n  `name` VARCHAR(16) NULL DEFAULT NULL ,\n  `portrait_url` VARCHAR(256) NULL DEFAULT NULL ,\n  `user_type` INTEGER NOT NULL DEFAULT 0 \n  );";

    @Override
    public void onUpgrade(SQLiteDatabase db) {
        // Every new flag is NOT NULL DEFAULT 0, so existing groups and members read 0. The ALTERs
        // run before the CREATE, so a failing ALTER means t_robot is not created.
        db.execSQL("ALTER TABLE t_group ADD COLUMN is_mute TINYINT(2) NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE t_group ADD COLUMN is_verify TINYINT(2) NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE t_group_member ADD COLUMN mute_status TINYINT(2) NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE t_group ADD COLUMN group_status TINYINT(2) NOT NULL DEFAULT 0");
        db.execSQL(TABLE_ROBOT);

    }

}
