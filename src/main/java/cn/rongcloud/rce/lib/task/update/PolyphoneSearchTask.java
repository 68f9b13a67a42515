/*
 * Recomputes the pinyin search columns of the staff and group tables on a background thread.
 * execute starts one new thread that runs updateStaffTable and then updateGroupTable, in that
 * order, on the given database. Each update first reads every row's id and name fields into a list
 * and closes the cursor. It then writes the derived initial-letter and full pinyin strings back
 * row by row inside one transaction. The pinyin strings come from
 * SearchUtils.initialSearchableString and fullSearchableString.
 */
package cn.rongcloud.rce.lib.task.update;

import android.database.Cursor;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.utils.SearchUtils;

import java.util.ArrayList;
import java.util.List;

public class PolyphoneSearchTask {

    /**
     * Returns as soon as the thread starts, without waiting for either table update.
     */
    public static void execute(final SQLiteDatabase db) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                updateStaffTable(db);
                updateGroupTable(db);
            }
        }).start();
    }

    private static void updateStaffTable(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT _id, name, alias FROM t_staff", new String[]{});
        int _idIndex = cursor.getColumnIndex("_id");
        int nameIndex = cursor.getColumnIndex("name");
        int aliasIndex = cursor.getColumnIndex("alias");

        // Each inner list holds the five bind arguments in the exact order of the UPDATE
        // placeholders: name initial, name full, alias initial, alias full, then _id.
        List<List<String>> dataList = new ArrayList<>();
        while (cursor.moveToNext()) {
            List<String> values = new ArrayList<>();
            String name = cursor.getString(nameIndex);
            String namePinyinFull = "";
            String namePinyinInitial = "";
            // A null or empty name keeps both pinyin values as empty strings, so those columns are
            // set to "" rather than null.
            if(!TextUtils.isEmpty(name)) {
                namePinyinInitial = SearchUtils.initialSearchableString(name);
                namePinyinFull = SearchUtils.fullSearchableString(name);
            }
            String alias = cursor.getString(aliasIndex);
            String aliasPinyinFull = "";
            String aliasPinyinInitial = "";
            if(!TextUtils.isEmpty(alias)) {
                aliasPinyinInitial = SearchUtils.initialSearchableString(alias);
                aliasPinyinFull = SearchUtils.fullSearchableString(alias);
            }
            values.add(namePinyinInitial);
            values.add(namePinyinFull);
            values.add(aliasPinyinInitial);
            values.add(aliasPinyinFull);
            values.add(cursor.getString(_idIndex));
            dataList.add(values);
        }
        // The cursor is closed before beginTransaction, so no read is still open while the UPDATE
        // statements run.
        cursor.close();
        database.beginTransaction();
        for (List<String> values : dataList) {
            String staffUpdateSql = "UPDATE t_staff SET name_pinyin_initial = ?, name_pinyin_full = ?, alias_pinyin_initial = ?, alias_pinyin_full = ? WHERE _id = ?";
            database.execSQL(staffUpdateSql, values.toArray());
        }
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    private static void updateGroupTable(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT _id, name FROM t_group", new String[]{});
        int _idIndex = cursor.getColumnIndex("_id");
        int nameIndex = cursor.getColumnIndex("name");
        List<List<String>> dataList = new ArrayList<>();
        while (cursor.moveToNext()) {
            List<String> values = new ArrayList<>();
            String nameInitial = "";
            String namefull = "";
            String name = cursor.getString(nameIndex);
            if(!TextUtils.isEmpty(name)) {
                nameInitial = SearchUtils.initialSearchableString(name);
                namefull = SearchUtils.fullSearchableString(name);
            }
            values.add(nameInitial);
            values.add(namefull);
            // Three bind arguments here, matching pinyin_initial, pinyin_full and the _id in the
            // WHERE clause.
            values.add(cursor.getString(_idIndex));
            dataList.add(values);
        }
        cursor.close();
        database.beginTransaction();
        for (List<String> values : dataList) {
            String groupUpdateSql = "UPDATE t_group SET pinyin_initial = ?, pinyin_full = ? WHERE _id = ?";
            database.execSQL(groupUpdateSql, values.toArray());
        }
        database.setTransactionSuccessful();
        database.endTransaction();
    }

}
