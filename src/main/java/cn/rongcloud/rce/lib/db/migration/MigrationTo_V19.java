/*
 * Version 19 step: adds name_pinyin_initial and name_pinyin_full to t_company and fills them from
 * each company's name. The ALTERs must run before updatePinYin, which writes into the new columns.
 */
package cn.rongcloud.rce.lib.db.migration;

import android.database.Cursor;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.utils.SearchUtils;

/**
 * 公司名搜索
 */
@SuppressWarnings({"InnerClassFieldHidesOuterClassField", "NullableProblems"})
public class MigrationTo_V19 implements MigrationHelper {
    @Override
    public void onUpgrade(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE t_company ADD COLUMN name_pinyin_initial VARCHAR(160) DEFAULT NULL");
        db.execSQL("ALTER TABLE t_company ADD COLUMN name_pinyin_full VARCHAR(256) DEFAULT NULL");
        updatePinYin(db);
    }

    /**
     * 更新公司拼音数据
     */
    private void updatePinYin(SQLiteDatabase db) {
        // Reads every company row in one pass, and a single compiled UPDATE keyed by _id is
        // rebound for each row.
        String sql = "select _id, name from t_company";
        Cursor cursor = db.rawQuery(sql, null);
        // Positions are looked up by column name rather than fixed numbers.
        int keyIndex = cursor.getColumnIndex("_id");
        int nameIndex = cursor.getColumnIndex("name");
        sql = "update t_company set name_pinyin_initial = ?, name_pinyin_full = ? where _id = ? ";
        SQLiteStatement statement = db.compileStatement(sql);
        String name, initialString, fullString;
        while (cursor.moveToNext()) {
            name = cursor.getString(nameIndex);
            // The initial and full forms both come from the same name of the current row.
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
