/*
 * Adds pinyin search columns to t_public_service and fills them for services already stored. Each
 * row's name is converted through SearchUtils into initial and full searchable strings, which are
 * written back by _id. Both ALTERs must run before updatePinyin, whose UPDATE names the new
 * columns.
 */
package cn.rongcloud.rce.lib.db.migration;

import android.database.Cursor;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.utils.SearchUtils;

public class MigrationTo_V28 implements MigrationHelper {

    @Override
    public void onUpgrade(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE t_public_service ADD COLUMN name_pinyin_initial VARCHAR(160) DEFAULT NULL");
        db.execSQL("ALTER TABLE t_public_service ADD COLUMN name_pinyin_full VARCHAR(256) DEFAULT NULL");
        updatePinyin(db);
    }

    /**
     * 批量更新公众号的拼音索引字段
     *
     * @param db SQLiteDatabase
     */
    private void updatePinyin(SQLiteDatabase db) {
        String querySql = "SELECT _id, name FROM t_public_service";
        //遍历数据库
        Cursor cursor = db.rawQuery(querySql, null);
        String id;
        String name;
        while (cursor.moveToNext()) {
            // Reads by position, matching the column order in querySql: index 0 is _id and index 1
            // is name.
            id = cursor.getString(0);
            name = cursor.getString(1);
            String sql = "UPDATE t_public_service SET name_pinyin_initial = ?, name_pinyin_full = ? WHERE _id = ?";
            String[] args = {SearchUtils.initialSearchableString(name), SearchUtils.fullSearchableString(name), id};
            // Each row issues its own execSQL with a fresh argument array instead of a compiled
            // statement.
            db.execSQL(sql, args);
        }
        //关闭游标
        cursor.close();
    }
}
