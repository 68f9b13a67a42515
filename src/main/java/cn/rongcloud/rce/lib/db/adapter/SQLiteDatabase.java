/*
 * Wraps either a platform SQLite database or a SQLCipher database behind one type, so callers
 * compile against a single API. Each constructor sets one of the two handles, and every method
 * forwards to the platform handle when it is non-null, otherwise to the cipher handle. Statements
 * it compiles come back wrapped in the adapter SQLiteStatement, while cursors are returned as the
 * backend's own Cursor.
 */
package cn.rongcloud.rce.lib.db.adapter;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

public class SQLiteDatabase {

    /**
     * Set only by the platform constructor; its being non-null is what selects the platform path
     * in every forwarding method.
     */
    private android.database.sqlite.SQLiteDatabase sqLiteDatabase;
    /**
     * Set only by the cipher constructor and used whenever the platform handle is null, so a
     * wrapper built around null fails on its first call.
     */
    private net.sqlcipher.database.SQLiteDatabase cipherSqLiteDatabase;

    public SQLiteDatabase(android.database.sqlite.SQLiteDatabase sqLiteDatabase) {
        this.sqLiteDatabase = sqLiteDatabase;
    }

    public SQLiteDatabase(net.sqlcipher.database.SQLiteDatabase cipherSqLiteDatabase) {
        this.cipherSqLiteDatabase = cipherSqLiteDatabase;
    }

    public android.database.sqlite.SQLiteDatabase getSqLiteDatabase() {
        return this.sqLiteDatabase;
    }

    public net.sqlcipher.database.SQLiteDatabase getCipherSqLiteDatabase() {
        return this.cipherSqLiteDatabase;
    }

    /**
     * Picks the backend by whether the SQLCipher helper class is on the classpath, not by any
     * subclass setting, and opens the file at path with the given flags; on the platform path the
     * password is not used.
     */
    public static SQLiteDatabase openDatabase(String path, String password, int flags) {
        android.database.sqlite.SQLiteDatabase sqLiteDatabase = null;
        net.sqlcipher.database.SQLiteDatabase cipherSqLiteDatabase = null;
        boolean useAndroidSqLite = false;
        try {
            Class.forName("net.sqlcipher.database.SQLiteOpenHelper");
        } catch (ClassNotFoundException e) {
            useAndroidSqLite = true;
        }

        if (useAndroidSqLite) {
            sqLiteDatabase = android.database.sqlite.SQLiteDatabase.openDatabase(path, null, flags);
        } else {
            cipherSqLiteDatabase = net.sqlcipher.database.SQLiteDatabase.openDatabase(path, password, null, flags);
        }

        // The platform handle is non-null only on the platform path, so this picks the wrapper
        // that matches the backend that was opened.
        if (sqLiteDatabase != null) {
            return new SQLiteDatabase(sqLiteDatabase);
        } else {
            return new SQLiteDatabase(cipherSqLiteDatabase);
        }
    }

    /**
     * Follows the backend's nesting rules: each begin needs a matching endTransaction, and work is
     * committed only if setTransactionSuccessful was called before that end.
     */
    public void beginTransaction() {
        if (this.sqLiteDatabase != null) {
            this.sqLiteDatabase.beginTransaction();
        } else {
            this.cipherSqLiteDatabase.beginTransaction();
        }
    }

    public void endTransaction() {
        if (this.sqLiteDatabase != null) {
            this.sqLiteDatabase.endTransaction();
        } else {
            this.cipherSqLiteDatabase.endTransaction();
        }
    }

    public void setTransactionSuccessful() {
        if (this.sqLiteDatabase != null) {
            this.sqLiteDatabase.setTransactionSuccessful();
        } else {
            this.cipherSqLiteDatabase.setTransactionSuccessful();
        }
    }

    /**
     * Reads the schema version that the open helpers compare when deciding whether to call
     * onCreate or onUpgrade.
     */
    public int getVersion() {
        if (this.sqLiteDatabase != null) {
            return this.sqLiteDatabase.getVersion();
        } else {
            return this.cipherSqLiteDatabase.getVersion();
        }
    }

    public void setVersion(int version) {
        if (this.sqLiteDatabase != null) {
            this.sqLiteDatabase.setVersion(version);
        } else {
            this.cipherSqLiteDatabase.setVersion(version);
        }
    }

    /**
     * Each call wraps a new backend statement, which the caller must close.
     */
    public SQLiteStatement compileStatement(String sql) throws SQLException {
        if (this.sqLiteDatabase != null) {
            return new SQLiteStatement(this.sqLiteDatabase.compileStatement(sql));
        } else {
            return new SQLiteStatement(this.cipherSqLiteDatabase.compileStatement(sql));
        }
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        if (this.sqLiteDatabase != null) {
            return this.sqLiteDatabase.rawQuery(sql, selectionArgs);
        } else {
            return this.cipherSqLiteDatabase.rawQuery(sql, selectionArgs);
        }
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        if (this.sqLiteDatabase != null) {
            return this.sqLiteDatabase.delete(table, whereClause, whereArgs);
        } else {
            return this.cipherSqLiteDatabase.delete(table, whereClause, whereArgs);
        }
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        if (this.sqLiteDatabase != null) {
            return this.sqLiteDatabase.update(table, values, whereClause, whereArgs);
        } else {
            return this.cipherSqLiteDatabase.update(table, values, whereClause, whereArgs);
        }
    }

    public void execSQL(String sql) throws SQLException {
        if (this.sqLiteDatabase != null) {
            this.sqLiteDatabase.execSQL(sql);
        } else {
            this.cipherSqLiteDatabase.execSQL(sql);
        }
    }

    public void execSQL(String sql, Object[] bindArgs) throws SQLException {
        if (this.sqLiteDatabase != null) {
            this.sqLiteDatabase.execSQL(sql, bindArgs);
        } else {
            this.cipherSqLiteDatabase.execSQL(sql, bindArgs);
        }
    }

    public void close() {
        if (this.sqLiteDatabase != null) {
            this.sqLiteDatabase.close();
        } else {
            this.cipherSqLiteDatabase.close();
        }
    }
}
