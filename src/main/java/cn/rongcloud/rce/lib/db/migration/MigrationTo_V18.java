/*
 * Version 18 step: adds path and depart_type to t_depart_member and adds parent_id and type to
 * t_company. It drops and recreates t_organization_member, drops t_depart_member and sets the
 * DEPARTMENT_MEMBER version to -1. The statements run in the order written, and any failure stops
 * the rest.
 */
package cn.rongcloud.rce.lib.db.migration;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

/**
 * 1.重建t_organization_member表并删除t_depart_member表
 * 2.t_company 添加parent_id和type字段
 * 3.重置DEPARTMENT_MEMBER版本号
 */

@SuppressWarnings({"InnerClassFieldHidesOuterClassField", "NullableProblems"})
class MigrationTo_V18 implements MigrationHelper {

    private static final String TABLE_ORGANIZATION_MEMBER = "CREATE TABLE IF NOT EXISTS t_organization_member (\n  `_id` INTEGER primary key autoincrement,\n  `parent_id` VARCHAR(36) NOT NULL,\n  `parent_type` TINYINT(4) NOT NULL DEFAULT 0,\n  `type` TINYINT(4) NOT NULL DEFAULT 0,\n  `member_id` VARCHAR(36) NULL DEFAULT NULL,\n  `dorder` INTEGER NULL DEFAULT 0,\n  `path`  VARCHAR(128) NULL DEFAULT NULL ,\n  `create_dt` INTEGER NOT NULL DEFAULT 0 ,\n  `update_dt` INTEGER NOT NULL DEFAULT 0, \n    unique(parent_id, member_id)   );";

    @Override
    public void onUpgrade(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE t_depart_member ADD COLUMN path VARCHAR(128) NULL DEFAULT NULL");
        db.execSQL("ALTER TABLE t_depart_member ADD COLUMN depart_type TINYINT(4) NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE t_company ADD COLUMN parent_id VARCHAR(36) DEFAULT NULL");
        // The recreated t_organization_member starts empty, and each member_id may appear only
        // once per parent_id.
        db.execSQL("DROP TABLE IF EXISTS t_organization_member");
        db.execSQL(TABLE_ORGANIZATION_MEMBER);
        db.execSQL("DROP TABLE IF EXISTS t_depart_member");
        db.execSQL("ALTER TABLE t_company ADD COLUMN type INTEGER NOT NULL DEFAULT 0");
        // A plain UPDATE, unlike V10's INSERT OR REPLACE, changes only an existing
        // DEPARTMENT_MEMBER row and inserts none if it is missing.
        db.execSQL("UPDATE t_version SET version = -1 where serviceType = 'DEPARTMENT_MEMBER'");
    }
}
