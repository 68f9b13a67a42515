/*
 * Creates the public service table and its menu table for this schema upgrade. Both statements use
 * IF NOT EXISTS, so running this step against a database that already has either table leaves it
 * and its rows as they are. Neither table declares a reference to the other, so the order of the
 * two creates does not matter.
 */
package cn.rongcloud.rce.lib.db.migration;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

class MigrationTo_V20 implements MigrationHelper {

    @Override
    public void onUpgrade(SQLiteDatabase db) {
        db.execSQL(TABLE_PUBLIC_SERVICE);
        // The menu table keys rows by a UNIQUE uid, so each uid holds at most one menu row. For a
        // row inserted without them, menu_enable and input_enable read 1 and update_dt reads 0.
        db.execSQL(TABLE_PUBLIC_SERVICE_MENU);
    }

    /**
     * 公众号表
     */
    private static final String TABLE_PUBLIC_SERVICE =
        "CREATE TABLE IF NOT EXISTS t_public_service (\n" +
            "  `_id` INTEGER primary key autoincrement ,\n" +
            "  `uid` VARCHAR(36) NOT NULL UNIQUE,\n" +
            "  `name` VARCHAR(16) NULL DEFAULT NULL ,\n" +
            "  `portrait_url` VARCHAR(256) NULL DEFAULT NULL, \n" +           //头像url
            "  `description` VARCHAR DEFAULT NULL, \n" +
            "  `state` INTEGER NOT NULL DEFAULT 0, \n" +
            "  `create_dt` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `update_dt` INTEGER NOT NULL DEFAULT 0 \n" +
            "  );";
    /**
     * 公众号菜单表
     */
    private static final String TABLE_PUBLIC_SERVICE_MENU =
        "CREATE TABLE IF NOT EXISTS t_public_service_menu (\n" +
            "  `_id` INTEGER primary key autoincrement ,\n" +
            "  `uid` VARCHAR(36) NOT NULL UNIQUE,\n" +
            "  `menu` VARCHAR DEFAULT NULL, \n" +
            "  `menu_enable` TINYINT(2) NOT NULL DEFAULT 1, \n" +
            "  `input_enable` TINYINT(2) NOT NULL DEFAULT 1, \n" +
            "  `update_dt` INTEGER NOT NULL DEFAULT 0 \n" +
            "  );";
}
