// Stand-in for the SQLCipher SDK: a keyed database on top of android.database.sqlite; the key is checked, the file is not encrypted.
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A database opened with a key. The key is kept in the table sqlcipher_key of the file, so opening
 * with another key (or with none when it has one) fails as a real encrypted file would.
 */
public class SQLiteDatabase {
    public static final int OPEN_READWRITE = android.database.sqlite.SQLiteDatabase.OPEN_READWRITE;
    public static final int OPEN_READONLY = android.database.sqlite.SQLiteDatabase.OPEN_READONLY;
    public static final int CREATE_IF_NECESSARY = android.database.sqlite.SQLiteDatabase.CREATE_IF_NECESSARY;

    /**
     * Other code that lists sqlite_master sees this table; a real SQLCipher file has no such
     * table.
     */
    static final String KEY_TABLE = "sqlcipher_key";
    private static final Pattern ATTACH = Pattern.compile(
            "\\s*ATTACH\\s+DATABASE\\s+'((?:[^']|'')*)'\\s+AS\\s+(\\w+)\\s+KEY\\s+'((?:[^']|'')*)'\\s*;?\\s*",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern EXPORT = Pattern.compile(
            "\\s*SELECT\\s+sqlcipher_export\\s*\\(\\s*'(\\w+)'\\s*\\)\\s*;?\\s*", Pattern.CASE_INSENSITIVE);

    private final android.database.sqlite.SQLiteDatabase db;
    private final Map<String, String> attachedKeys = new HashMap<>();

    /**
     * Callers pass null; no cursor factory is supported.
     */
    public interface CursorFactory {
    }

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Does nothing in this stub; in SQLCipher this call loads the native libraries and must come
     * before any open.
     */
    public static void loadLibs(Context context) {
    }

    public static SQLiteDatabase openDatabase(String path, String password, CursorFactory factory, int flags) {
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(path, null, flags);
        try {
            checkKey(db, "main", password);
        } catch (SQLiteException e) {
            db.close();
            throw e;
        }
        return new SQLiteDatabase(db);
    }

    /**
     * A file without a key takes the given key while it has no tables yet; otherwise the key must
     * be the stored one.
     */
    static void checkKey(android.database.sqlite.SQLiteDatabase db, String schema, String password) {
        String key = password == null ? "" : password;
        String stored = storedKey(db, schema);
        if (stored == null) {
            Cursor c = db.rawQuery("SELECT count(*) FROM " + schema + ".sqlite_master WHERE type = 'table'"
                    + " AND name NOT IN ('android_metadata', '" + KEY_TABLE + "')", null);
            c.moveToFirst();
            boolean empty = c.getInt(0) == 0;
            c.close();
            if (empty && !TextUtils.isEmpty(key)) {
                db.execSQL("CREATE TABLE " + schema + "." + KEY_TABLE + " (k TEXT)");
                db.execSQL("INSERT INTO " + schema + "." + KEY_TABLE + " (k) VALUES (?)", new Object[]{key});
                stored = key;
            } else {
                stored = "";
            }
        }
        if (!stored.equals(key)) {
            throw new SQLiteException("file is not a database");
        }
    }

    private static String storedKey(android.database.sqlite.SQLiteDatabase db, String schema) {
        Cursor c = db.rawQuery("SELECT name FROM " + schema + ".sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{KEY_TABLE});
        boolean hasTable = c.moveToFirst();
        c.close();
        if (!hasTable) {
            return null;
        }
        c = db.rawQuery("SELECT k FROM " + schema + "." + KEY_TABLE, null);
        String key = c.moveToFirst() ? c.getString(0) : "";
        c.close();
        return key;
    }

    /**
     * Runs SQL that returns no rows, including ATTACH ... KEY and sqlcipher_export(schema), which
     * copies the tables, indexes and rows of main into the attached database and gives it the key.
     */
    public void rawExecSQL(String sql) {
        Matcher attach = ATTACH.matcher(sql);
        Matcher export = EXPORT.matcher(sql);
        // Only the exact form ATTACH DATABASE 'path' AS name KEY 'key' is handled here, and the
        // key is not checked until export; SQLCipher also takes other key forms in SQL and checks
        // the key when the attached file is first read.
        if (attach.matches()) {
            String schema = attach.group(2);
            db.execSQL("ATTACH DATABASE ? AS " + schema, new Object[]{attach.group(1).replace("''", "'")});
            attachedKeys.put(schema, attach.group(3).replace("''", "'"));
        } else if (export.matches()) {
            export(export.group(1));
        } else {
            db.execSQL(sql);
        }
    }

    private void export(String schema) {
        List<String[]> objects = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT type, name, sql FROM main.sqlite_master WHERE sql IS NOT NULL"
                + " AND name NOT LIKE 'sqlite_%' AND name NOT IN ('android_metadata', '" + KEY_TABLE + "')"
                + " ORDER BY CASE type WHEN 'table' THEN 0 ELSE 1 END", null);
        while (c.moveToNext()) {
            objects.add(new String[]{c.getString(0), c.getString(1), c.getString(2)});
        }
        c.close();
        checkKey(db, schema, attachedKeys.get(schema));
        for (String[] object : objects) {
            String type = object[0];
            String name = object[1];
            String createSql = object[2].replaceFirst("(?i)^CREATE\\s+(UNIQUE\\s+)?(TABLE|INDEX|VIEW|TRIGGER)\\s+(IF\\s+NOT\\s+EXISTS\\s+)?",
                    "CREATE $1$2 $3" + schema + ".");
            db.execSQL(createSql);
            if ("table".equals(type)) {
                db.execSQL("INSERT INTO " + schema + ".\"" + name + "\" SELECT * FROM main.\"" + name + "\"");
            }
        }
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public int getVersion() {
        return db.getVersion();
    }

    public void setVersion(int version) {
        db.setVersion(version);
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(db.compileStatement(sql));
    }

    /** SQLCipher's rawQuery returns its own Cursor type (greenDAO's EncryptedDatabase is built against it). */
    public net.sqlcipher.Cursor rawQuery(String sql, String[] selectionArgs) {
        return new KeyedCursor(db.rawQuery(sql, selectionArgs));
    }

    private static final class KeyedCursor extends android.database.CursorWrapper implements net.sqlcipher.Cursor {
        KeyedCursor(Cursor cursor) {
            super(cursor);
        }
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs);
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public void close() {
        db.close();
    }
}
