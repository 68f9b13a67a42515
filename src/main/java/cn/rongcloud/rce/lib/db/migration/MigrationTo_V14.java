/*
 * Version 14 step: recomputes the full-pinyin search column of t_staff (name_pinyin_full) and
 * t_group (pinyin_full) row by row. Each block reads _id and that column, compiles one UPDATE
 * keyed by _id and rebinds it for every row, then closes both the cursor and the statement. The
 * two blocks use separate variables and share no state.
 */
package cn.rongcloud.rce.lib.db.migration;

import android.database.Cursor;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.utils.SearchUtils;

/**
 * 重新计算员工和群组的全拼搜索字段
 */
@SuppressWarnings({"InnerClassFieldHidesOuterClassField", "NullableProblems"})
class MigrationTo_V14 implements MigrationHelper {


    @Override
    public void onUpgrade(SQLiteDatabase db) {

        {
            // Column 0 is the row key and column 1 is the stored pinyin, and the reads below use
            // these positions.
            String sql = "SELECT _id, name_pinyin_full FROM t_staff";
            Cursor cursor = db.rawQuery(sql, null);


            sql = "UPDATE t_staff set name_pinyin_full = ? WHERE _id = ?";
            // Compiled once and rebound for each row rather than parsed again per update.
            SQLiteStatement statement = db.compileStatement(sql);

            while (cursor.moveToNext()) {
                String pinYin = cursor.getString(1); //当前是否有拼音
                // Rows whose stored value is null or empty keep it unchanged.
                if(TextUtils.isEmpty(pinYin)) {
                    //没有拼音时跳过
                    continue;
                }
                String name = cursor.getString(1);
                // A value that starts with $ is only lowercased, so $Ab becomes $ab. Any other
                // value goes through SearchUtils.fullSearchableString.
                if(!name.startsWith("$")) {
                    pinYin = SearchUtils.fullSearchableString(name);
                } else {
                    pinYin = name.toLowerCase();
                }
                statement.clearBindings(); //清楚上次的资料
                statement.bindString(1, pinYin);
                statement.bindLong(2, cursor.getLong(0));
                // Each update hits only the row whose _id came from the cursor.
                statement.executeUpdateDelete();
            }
            cursor.close();
            statement.close();
        }


        {
            // Same procedure for t_group, using pinyin_full instead of name_pinyin_full.
            String sql = "SELECT _id, pinyin_full FROM t_group";
            Cursor cursor = db.rawQuery(sql, null);


            sql = "UPDATE t_group set pinyin_full = ? WHERE _id = ?";
            SQLiteStatement statement = db.compileStatement(sql);

            while (cursor.moveToNext()) {
                String pinYin = cursor.getString(1); //当前是否有拼音
                if(TextUtils.isEmpty(pinYin)) {
                    //没有拼音时跳过
                    continue;
                }
                String name = cursor.getString(1);
                if(!name.startsWith("$")) {
                    pinYin = SearchUtils.fullSearchableString(name);
                } else {
                    pinYin = name.toLowerCase();
                }
                statement.clearBindings(); //清楚上次的资料
                statement.bindString(1, pinYin);
                statement.bindLong(2, cursor.getLong(0));
                statement.executeUpdateDelete();
            }
            statement.close();
            cursor.close();
        }
    }
}
