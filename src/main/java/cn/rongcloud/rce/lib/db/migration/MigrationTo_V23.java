/*
 * Adds pinyin search columns to t_robot and fills them for robots already stored. onUpgrade runs
 * both ALTERs first, then updatePinYin reads every uid and name and derives initial and full
 * searchable strings through SearchUtils. It writes them back with one compiled update keyed by
 * uid.
 */
package cn.rongcloud.rce.lib.db.migration;

import android.database.Cursor;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.utils.SearchUtils;

public class MigrationTo_V23 implements MigrationHelper {

    @Override
    public void onUpgrade(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE t_robot ADD COLUMN name_pinyin_initial VARCHAR(160) DEFAULT NULL");
        db.execSQL("ALTER TABLE t_robot ADD COLUMN name_pinyin_full VARCHAR(256) DEFAULT NULL");
        // Must follow both ALTERs, because the update compiled inside names the new columns.
        updatePinYin(db);
    }

    /**
     * 批量为机器人数据，计入拼音字段
     *
     * @param db SQLiteDatabase
     */
    private void updatePinYin(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("select uid, name from t_robot", null);
        int uidIndex = cursor.getColumnIndex("uid");
        int nameIndex = cursor.getColumnIndex("name");

        String sql = "update t_robot set name_pinyin_initial = ?, name_pinyin_full = ? where uid = ? ";
        // Compiled once and rebound for each row, so the loop does not reparse the SQL.
        SQLiteStatement sqLiteStatement = db.compileStatement(sql);
        while (cursor.moveToNext()) {
            String name = cursor.getString(nameIndex);
            String pinyinInitial = SearchUtils.initialSearchableString(name);
            String pinyinFull = SearchUtils.fullSearchableString(name);

            sqLiteStatement.bindString(1, pinyinInitial);
            sqLiteStatement.bindString(2, pinyinFull);
            // All three slots are rebound on each pass, which replaces the previous row's values
            // before the next execute.
            sqLiteStatement.bindString(3, cursor.getString(uidIndex));
            sqLiteStatement.executeUpdateDelete();
        }
        // The cursor and the statement are closed once the loop has visited every row.
        cursor.close();

        sqLiteStatement.close();
    }
}
