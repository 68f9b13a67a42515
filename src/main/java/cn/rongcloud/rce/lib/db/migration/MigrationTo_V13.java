/*
 * Version 13 step: adds executive_level to t_staff, and adds the same int_p1, int_p2 and vchar_p3
 * columns to both t_staff and t_depart.
 */
package cn.rongcloud.rce.lib.db.migration;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

/**
 * 更新表字段
 */
@SuppressWarnings({"InnerClassFieldHidesOuterClassField", "NullableProblems"})
class MigrationTo_V13 implements MigrationHelper {


    @Override
    public void onUpgrade(SQLiteDatabase db) {
        // Each NOT NULL column carries DEFAULT 0, which SQLite requires to add it to a table with
        // existing rows. Nothing here catches errors, so a failing ALTER skips the ones after it
        // and aborts the upgrade.
        db.execSQL("ALTER TABLE t_staff ADD COLUMN executive_level INTEGER NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE t_staff ADD COLUMN int_p1 INTEGER NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE t_staff ADD COLUMN int_p2 INTEGER NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE t_staff ADD COLUMN vchar_p3 VARCHAR(36) NULL DEFAULT NULL");
        db.execSQL("ALTER TABLE t_depart ADD COLUMN int_p1 INTEGER NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE t_depart ADD COLUMN int_p2 INTEGER NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE t_depart ADD COLUMN vchar_p3 VARCHAR(36) NULL DEFAULT NULL");
    }
}
