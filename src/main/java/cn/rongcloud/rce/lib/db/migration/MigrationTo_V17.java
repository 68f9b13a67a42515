/*
 * Version 17 step: creates t_search_record and t_deleted_user, and adds duty pinyin columns and
 * extra to t_staff and name pinyin columns to t_depart. It then runs PolyphoneSearchTask and fills
 * the new pinyin columns. The ALTERs come first because updatePinYin writes into those columns.
 * updatePinYin makes two passes with one pair of cursor and statement variables, closing the first
 * pair before it reassigns them.
 */
package cn.rongcloud.rce.lib.db.migration;

import android.database.Cursor;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.task.update.PolyphoneSearchTask;
import cn.rongcloud.rce.lib.utils.SearchUtils;

/**
 * 1.添加搜索历史记录表
 * 2.添加已经删除的用户信息表
 * 3.添加duty_pinyin_initial,duty_pinyin_full
 * 4.添加name_pinyin_initial和name_pinyin_full
 * 5.添加t_staff 中extra 字段
 */

@SuppressWarnings({"InnerClassFieldHidesOuterClassField", "NullableProblems"})
class MigrationTo_V17 implements MigrationHelper {


    // key_word is UNIQUE, so each search term has one row, and the table declares no _id column.
    private static final String TABLE_SEARCH_HISTORY_RECORD = "CREATE TABLE IF NOT EXISTS t_search_record (\n  'key_word' VARCHAR(256) UNIQUE,\n  'create_time' INTEGER NOT NULL DEFAULT 0\n  );";
    // uid is UNIQUE, so the table holds at most one row per deleted user id.
    private static final String TABLE_DEL_USER = "CREATE TABLE IF NOT EXISTS t_deleted_user (\n  `_id` INTEGER primary key autoincrement ,\n  `uid` VARCHAR(36) NOT NULL UNIQUE,\n  `name` VARCHAR(16) NULL DEFAULT NULL ,\n  `portrait_url` VARCHAR(256) NULL DEFAULT NULL, \n  `portrait_big_url` VARCHAR(256) NULL DEFAULT NULL \n  );";
    @Override
    public void onUpgrade(SQLiteDatabase db) {
        db.execSQL(TABLE_SEARCH_HISTORY_RECORD);
        db.execSQL("ALTER TABLE t_staff ADD COLUMN duty_pinyin_initial VARCHAR(160) DEFAULT NULL");
        db.execSQL("ALTER TABLE t_staff ADD COLUMN duty_pinyin_full VARCHAR(256) DEFAULT NULL");

        db.execSQL("ALTER TABLE t_depart ADD COLUMN name_pinyin_initial VARCHAR(160) DEFAULT NULL");
        db.execSQL("ALTER TABLE t_depart ADD COLUMN name_pinyin_full VARCHAR(256) DEFAULT NULL");
        db.execSQL("ALTER TABLE t_staff ADD COLUMN extra TEXT NULL DEFAULT NULL");


        //更新多音字信息
        PolyphoneSearchTask.execute(db);
        db.execSQL(TABLE_DEL_USER);

        updatePinYin(db);

    }

    /**
     * 更新拼音信息
     */
    private void updatePinYin(SQLiteDatabase db) {
        // First pass: each t_staff duty value feeds duty_pinyin_initial and duty_pinyin_full.
        String sql = "select _id, duty from t_staff";
        Cursor cursor = db.rawQuery(sql, null);
        // Column positions are looked up by name, so they stay correct if the select list changes
        // order.
        int keyIndex = cursor.getColumnIndex("_id");
        int nameIndex = cursor.getColumnIndex("duty");
        sql = "update t_staff set duty_pinyin_initial = ?, duty_pinyin_full = ? where _id = ? ";
        SQLiteStatement statement = db.compileStatement(sql);

        String name, initialString, fullString;

        // All three parameters are bound again for every row before the update runs, so no value
        // carries over from the previous row.
        while (cursor.moveToNext()) {
            name = cursor.getString(nameIndex);
            // Both searchable forms come from the same duty value of the current row.
            initialString = SearchUtils.initialSearchableString(name);
            fullString = SearchUtils.fullSearchableString(name);
            statement.bindString(1, initialString);
            statement.bindString(2, fullString);
            statement.bindLong(3, cursor.getLong(keyIndex));
            statement.executeUpdateDelete();
        }
        cursor.close();
        // Closed before the variables are reassigned, so the first pass's cursor and statement are
        // released.
        statement.close();
        // Second pass: the same procedure for the t_depart name, filling name_pinyin_initial and
        // name_pinyin_full.
        sql = "select _id, name from t_depart";
        cursor = db.rawQuery(sql, null);
        keyIndex = cursor.getColumnIndex("_id");
        nameIndex = cursor.getColumnIndex("name");
        sql = "update t_depart set name_pinyin_initial = ?, name_pinyin_full = ? where _id = ? ";
        statement = db.compileStatement(sql);

        while (cursor.moveToNext()) {
            name = cursor.getString(nameIndex);
            initialString = SearchUtils.initialSearchableString(name);
            fullString = SearchUtils.fullSearchableString(name);
            statement.bindString(1, initialString);
            statement.bindString(2, fullString);
            statement.bindLong(3, cursor.getLong(keyIndex));
            statement.executeUpdateDelete();
        }
        cursor.close();
        statement.close();
    }
}
