/*
 * Upgrades the database one version step at a time. onUpgrade walks every version after oldVersion
 * up to newVersion in ascending order. For each one, doUpgrade builds the class name MigrationTo_V
 * plus that number, creates it by reflection and runs its onUpgrade. A step that throws stops the
 * chain, so the steps after it are not run.
 */
package cn.rongcloud.rce.lib.db.migration;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.log.RceLog;

/**
 * db管理类,负责升级
 */
public class DbMigrationManager {

    private static final String MIGRATION_CLASS_BASE_NAME = "cn.rongcloud.rce.lib.db.migration.MigrationTo_V";
    private static final String TAG = "DbMigrationManager";

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The pre-increment skips the version already applied: with old 12 and new 15 this runs
        // V13, V14 and V15, and when old is at least new it runs nothing.
        for (int index = ++oldVersion; index <= newVersion; index ++) {
            doUpgrade(db, index);
        }
    }

    private static void doUpgrade(SQLiteDatabase db, int version) {

        String upgradeClassName = MIGRATION_CLASS_BASE_NAME + version;
        try {
            Class<?> migrationClass = Class.forName(upgradeClassName);
            // The class is created through its no-argument constructor and cast to
            // MigrationHelper, so each step class needs both.
            MigrationHelper migrationHelper = (MigrationHelper) migrationClass.newInstance();
            migrationHelper.onUpgrade(db);
            RceLog.d(TAG, "doUpgrade to " + version);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure ends up here, whether the class is missing, the cast fails or the SQL
            // throws. The cause is printed, and the new exception's message carries only the
            // target version.
            throw new RuntimeException("db upgrade error, to version " + version);
        }
    }
}
