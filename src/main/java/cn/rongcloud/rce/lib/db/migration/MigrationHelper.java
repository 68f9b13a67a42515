/*
 * Contract for one schema step, which DbMigrationManager creates by reflection and runs once.
 */
package cn.rongcloud.rce.lib.db.migration;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

/**
 * 数据库升级辅助接口
 */
interface MigrationHelper {

    void onUpgrade(SQLiteDatabase db);
}
