/*
 * Version 15 step: drops t_company and sets its COMPANY_VERSION row in t_version to -1. It then
 * recreates the table with the full column set, including parent_id, type, the pinyin-free name
 * fields and int_p1, int_p2 and vchar_p3.
 */
package cn.rongcloud.rce.lib.db.migration;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

/**
 * 重建t_company表
 */

@SuppressWarnings({"InnerClassFieldHidesOuterClassField", "NullableProblems"})
class MigrationTo_V15 implements MigrationHelper {

    // uid is UNIQUE, so the table holds at most one row per company id.
    private static final String TABLE_COMPANY = "CREATE TABLE IF NOT EXISTS  t_company (\n  `_id` INTEGER primary key autoincrement ,\n  `uid` VARCHAR(36) NOT NULL UNIQUE,\n  `name` VARCHAR(64) NULL DEFAULT NULL ,\n  `full_name` VARCHAR(64) NULL DEFAULT NULL ,\n  `address` VARCHAR(128) NULL DEFAULT NULL ,\n  `version` INTEGER NOT NULL DEFAULT 0, \n  `portrait_url` VARCHAR(256) NULL DEFAULT NULL ,\n  `email` VARCHAR(64) NULL DEFAULT NULL,\n  `phone` VARCHAR(16) NULL DEFAULT NULL ,\n  `member_count` INTEGER  NOT NULL DEFAULT 0,\n  `parent_id` VARCHAR(36) NULL DEFAULT NULL ,\n  `group_id` VARCHAR(36) NULL DEFAULT NULL ,\n  `group_manager_id` VARCHAR(36) NULL DEFAULT NULL ,\n  `level` INTEGER NULL DEFAULT NULL, \n  `hidden` INTEGER NULL DEFAULT NULL, \n  `int_p1` INTEGER NOT NULL DEFAULT 0 ,\n  `int_p2` INTEGER NOT NULL DEFAULT 0 ,\n  `vchar_p3` VARCHAR(36) NULL DEFAULT NULL, \n  `type` INTEGER NOT NULL DEFAULT 0 \n  );";

    @Override
    public void onUpgrade(SQLiteDatabase db) {
        // Dropping discards every stored company row, so the recreated table starts empty.
        db.execSQL("DROP TABLE IF EXISTS t_company");
        // INSERT OR REPLACE creates or overwrites the COMPANY_VERSION row, so the stored version
        // no longer refers to the dropped data.
        db.execSQL("INSERT OR REPLACE INTO t_version (serviceType, version) VALUES('COMPANY_VERSION', -1)");
        db.execSQL(TABLE_COMPANY);
    }

}
