/*
 * Adds call-history storage as two tables. onUpgrade creates t_call_log first and then
 * t_call_log_detail, and IF NOT EXISTS makes it safe to run the step again.
 */
package cn.rongcloud.rce.lib.db.migration;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

class MigrationTo_V9 implements MigrationHelper {
    /**
     * uid is UNIQUE, so there is at most one log row per uid. detail_id is a plain integer with no
     * foreign key.
     */
    private static final String TABLE_CALL_LOG = "CREATE TABLE IF NOT EXISTS t_call_log (\n" +
            "  `_id` INTEGER primary key autoincrement ,\n" +
            "  `uid` VARCHAR NOT NULL UNIQUE,\n" +
            "  `initiator` VARCHAR(36) DEFAULT NULL,\n" +
            "  `participant_ids` VARCHAR DEFAULT NULL,\n" +
            "  `participant_numbers` VARCHAR DEFAULT NULL,\n" +
            "  `portrait_url` VARCHAR(256) NULL DEFAULT NULL ,\n" +
            "  `detail_id` INTEGER \n" +
            "  );";

    /**
     * uid is not unique here, so one uid can have several detail rows.
     */
    private static final String TABLE_CALL_LOG_DETAIL = "CREATE TABLE IF NOT EXISTS t_call_log_detail (\n" +
            "  `_id` INTEGER primary key autoincrement ,\n" +
            "  `uid` VARCHAR NOT NULL, \n" +
            "  `call_type`  INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `call_status`  INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `start_time` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `duration` INTEGER NOT NULL DEFAULT 0 \n" +
            "  );";

    @Override
    public void onUpgrade(SQLiteDatabase database) {
        database.execSQL(TABLE_CALL_LOG);
        database.execSQL(TABLE_CALL_LOG_DETAIL);
    }

}
