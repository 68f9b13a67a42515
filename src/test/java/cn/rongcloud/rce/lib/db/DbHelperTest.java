package cn.rongcloud.rce.lib.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The per-user database is opened with the key the app gives (SQLCipher when present), a
 * database left plain by an older version is migrated with its rows, and another key cannot
 * open it.
 */
@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

    /**
     * The key is whatever onQueryPassword returns. Create and upgrade do nothing, so the table can
     * only come from the plain file.
     */
    private static DbHelperCallback key(final String password) {
        return new DbHelperCallback() {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }

            @Override
            public String onQueryPassword() {
                return password;
            }
        };
    }

    @Test
    public void plainDatabaseIsMigratedUnderTheKeyAndOtherKeysFail() {
        Application app = RuntimeEnvironment.getApplication();
        String name = "u_old_rce_db";
        // Builds an unencrypted database with the framework's own SQLite under the name the helper
        // is expected to pick up for u_old.
        android.database.sqlite.SQLiteDatabase plain = app.openOrCreateDatabase(name, 0, null);
        plain.execSQL("CREATE TABLE t_setting (_id INTEGER PRIMARY KEY, setting_type TEXT, value TEXT, extra TEXT)");
        plain.execSQL("INSERT INTO t_setting (setting_type, value) VALUES ('notification', 'on')");
        plain.setVersion(30);
        plain.close();

        DbHelper helper = new DbHelper(app, "u_old", key("s3cret"));
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT value FROM t_setting", null);
        cursor.moveToFirst();
        assertEquals("on", cursor.getString(0));
        cursor.close();
        ContentValues values = new ContentValues();
        values.put("value", "off");
        // The update must hit the migrated row, which shows the database is writable and not only
        // readable.
        assertEquals(1, helper.getWritableDatabase().update("t_setting", values, "setting_type = ?", new String[]{"notification"}));
        helper.close();

        // A different key must be refused with the framework's SQLiteException.
        try {
            new DbHelper(app, "u_old", key("wrong")).getReadableDatabase();
            fail("opened with another key");
        } catch (android.database.sqlite.SQLiteException expected) {
        }
    }
}
