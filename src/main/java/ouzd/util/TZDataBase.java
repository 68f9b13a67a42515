/*
 * Wraps an Android SQLiteOpenHelper and keeps one helper per database name in a static map, so
 * callers asking for the same name share one object. The schema statements given to the first
 * getInstance call for a name run in list order when the database file is first created. Each data
 * method looks up the helper registered under its own name, locks on it and forwards the call to
 * SQLiteDatabase; returned cursors stay open for the caller to close. clear closes the helper and
 * drops it from the map.
 */
package ouzd.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ouzd.ouzd.OUZD;

public class TZDataBase extends SQLiteOpenHelper {
    /**
     * Registry keyed by database name, filled by getInstance and emptied one name at a time by
     * clear.
     */
    private static Map<String, TZDataBase> instances = new HashMap<String, TZDataBase>();

    private List<String> schemaStatements;
    private String dbName;

    private TZDataBase(String dbName, int dbVersion, List<String> schemaStatements){
        super(OUZD.application(), dbName, null, dbVersion);
        this.dbName = dbName;
        // Copied so that later changes to the caller's list do not alter what onCreate runs.
        this.schemaStatements = new ArrayList<String>();
        this.schemaStatements.addAll(schemaStatements);
    }

    public static TZDataBase getInstance(String dbName, int dbVersion, List<String> schemaStatements){
        // On a hit the cached helper is returned, and dbVersion and schemaStatements are ignored.
        TZDataBase instance = instances.get(dbName);
        if (instance==null) {
            instance = new TZDataBase(dbName, dbVersion, schemaStatements);
        }
        instances.put(dbName, instance);

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Called by the framework only when the database file does not exist yet; a statement that
        // throws stops the statements after it.
        for (String statement : schemaStatements) {
            sqLiteDatabase.execSQL(statement);
        }
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void execSQL(String sql, Object[] bindArgs) {
        // The helper is taken from the registry by name and used as the lock, so calls through it
        // run one at a time.
        TZDataBase instance = instances.get(dbName);
        synchronized (instance) {
            // The first getWritableDatabase call opens the file and, if the file is new, triggers
            // onCreate.
            SQLiteDatabase db = instance.getWritableDatabase();
            db.execSQL(sql, bindArgs);
        }
    }

    public Cursor rawQuery(String sql, String[] selectionArgs){
        Cursor cursor = null;
        TZDataBase instance = instances.get(dbName);
        synchronized (instance) {
            SQLiteDatabase db = instance.getReadableDatabase();
            cursor = db.rawQuery(sql, selectionArgs);
        }
        // The cursor is returned after the lock is released, and the caller must close it.
        return cursor;
    }

    public void insert(String tableName, ContentValues values) {
        TZDataBase instance = instances.get(dbName);
        synchronized (instance) {
            SQLiteDatabase db = instance.getWritableDatabase();
            // SQLiteDatabase.insert reports errors by returning -1, and that result is not passed
            // on.
            db.insert(tableName, null, values);
        }
    }

    public void update(String tableName, ContentValues values, String selection, String[] selectionArgs) {
        TZDataBase instance = instances.get(dbName);
        synchronized (instance) {
            SQLiteDatabase db = instance.getWritableDatabase();
            // Rows matching selection receive the values; a null selection updates every row.
            db.update(tableName, values, selection, selectionArgs);
        }
    }

    public void delete(String tableName, String selection, String[] selectionArgs) {
        TZDataBase instance = instances.get(dbName);
        synchronized (instance) {
            SQLiteDatabase db = instance.getWritableDatabase();
            // A null selection deletes every row.
            db.delete(tableName, selection, selectionArgs);
        }
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        Cursor cursor = null;
        TZDataBase instance = instances.get(dbName);
        synchronized (instance) {
            SQLiteDatabase db = instance.getReadableDatabase();
            cursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        }

        return cursor;
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy, String limit) {
        Cursor cursor = null;
        TZDataBase instance = instances.get(dbName);
        synchronized (instance) {
            SQLiteDatabase db = instance.getReadableDatabase();
            // limit is the body of a LIMIT clause, such as "10", or "5,10" for 10 rows after an
            // offset of 5.
            cursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        }

        return cursor;
    }

    public Cursor query(String table, String whereClause) {
        Cursor cursor = null;
        TZDataBase instance = instances.get(dbName);
        synchronized (instance) {
            SQLiteDatabase db = instance.getReadableDatabase();

            // whereClause is appended as raw text and must carry its own keyword: table "user"
            // with "where id = 3" gives "select * from user where id = 3", and an empty clause
            // selects all rows.
            String sql = "select * from " + table + " " + whereClause;
            cursor = db.rawQuery(sql, null);
        }

        return cursor;
    }

    public void clear() {
        TZDataBase instance = instances.get(dbName);
        // Once the entry is removed, the next getInstance call for this name builds a new helper.
        instance.close();
        instances.remove(dbName);
    }
}
