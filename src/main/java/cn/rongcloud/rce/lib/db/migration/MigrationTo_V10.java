/*
 * Version 10 step: drops t_organization_member and recreates it empty, with a unique (parent_id,
 * member_id) pair. It also sets the DEPARTMENT_MEMBER row of t_version to -1.
 */
package cn.rongcloud.rce.lib.db.migration;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

/**
 * 重建t_organization_member表
 */
@SuppressWarnings({"InnerClassFieldHidesOuterClassField", "NullableProblems"})
class MigrationTo_V10 implements MigrationHelper {

    // Same schema as the one in V18, and IF NOT EXISTS lets the statement run even if the table is
    // present.
    private static final String TABLE_ORGANIZATION_MEMBER = "CREATE TABLE IF NOT EXISTS t_organization_member (\n  `_id` INTEGER primary key autoincrement,\n  `parent_id` VARCHAR(36) NOT NULL,\n  `parent_type` TINYINT(4) NOT NULL DEFAULT 0,\n  `type` TINYINT(4) NOT NULL DEFAULT 0,\n  `member_id` VARCHAR(36) NULL DEFAULT NULL,\n  `dorder` INTEGER NULL DEFAULT 0,\n  `path`  VARCHAR(128) NULL DEFAULT NULL ,\n  `create_dt` INTEGER NOT NULL DEFAULT 0 ,\n  `update_dt` INTEGER NOT NULL DEFAULT 0, \n    unique(parent_id, member_id)   );";

    @Override
    public void onUpgrade(SQLiteDatabase db) {
        //重建t_organization_member,并重置其版本号
        db.execSQL("DROP TABLE IF EXISTS t_organization_member");
        // INSERT OR REPLACE writes the row whether or not it already exists, so the recorded
        // version no longer describes the rows that were just dropped.
        db.execSQL("INSERT OR REPLACE INTO t_version (serviceType, version) VALUES('DEPARTMENT_MEMBER', -1)");
        db.execSQL(TABLE_ORGANIZATION_MEMBER);
    }
}
