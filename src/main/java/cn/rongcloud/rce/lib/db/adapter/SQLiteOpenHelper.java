/*
 * Abstract open helper that builds either a platform or a SQLCipher open helper at construction,
 * chosen by the subclass's useAndroidSqLite(). The create and upgrade callbacks of that helper are
 * routed back to this class's abstract methods, with the database wrapped in the adapter type.
 * Handles it returns are wrapped the same way, and on the cipher path each open supplies the key
 * from getCipherPassword(). migrationToCipher rewrites an existing database file into a copy keyed
 * with a given password and swaps it into place.
 */
package cn.rongcloud.rce.lib.db.adapter;

import android.content.Context;

import cn.rongcloud.rce.lib.log.RceLog;

import java.io.File;
import java.io.IOException;

public abstract class SQLiteOpenHelper {

    protected final static String TAG = "SQLiteOpenHelper";

    private android.database.sqlite.SQLiteOpenHelper sqLiteOpenHelper;
    private net.sqlcipher.database.SQLiteOpenHelper cipherSqLiteOpenHelper;

    /**
     * useAndroidSqLite() is called from this constructor, so an implementation runs before the
     * subclass's own fields are initialised and must not depend on them.
     */
    public SQLiteOpenHelper(Context context, String name, int version) {
        if (useAndroidSqLite()) {
            this.sqLiteOpenHelper = new android.database.sqlite.SQLiteOpenHelper(context, name, null, version) {
                @Override
                public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                    // A fresh adapter wraps the backend database for each callback, so subclasses
                    // never see backend types.
                    SQLiteOpenHelper.this.onCreate(new SQLiteDatabase(db));
                }

                @Override
                public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                    SQLiteOpenHelper.this.onUpgrade(new SQLiteDatabase(db), oldVersion, newVersion);
                }
            };
        } else {
            // The SQLCipher native libraries are loaded before its helper is created, as the
            // cipher classes require.
            net.sqlcipher.database.SQLiteDatabase.loadLibs(context);
            this.cipherSqLiteOpenHelper = new net.sqlcipher.database.SQLiteOpenHelper(context, name, null, version) {
                @Override
                public void onCreate(net.sqlcipher.database.SQLiteDatabase db) {
                    SQLiteOpenHelper.this.onCreate(new SQLiteDatabase(db));
                }

                @Override
                public void onUpgrade(net.sqlcipher.database.SQLiteDatabase db, int oldVersion, int newVersion) {
                    SQLiteOpenHelper.this.onUpgrade(new SQLiteDatabase(db), oldVersion, newVersion);
                }
            };
        }
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    protected abstract boolean useAndroidSqLite();

    protected abstract String getCipherPassword();

    /**
     * Returns a new wrapper on each call, while the backend helper caches the underlying
     * connection; on the cipher path the key is fetched from getCipherPassword() every time.
     */
    public SQLiteDatabase getWritableDatabase() {
        if (this.sqLiteOpenHelper != null) {
            return new SQLiteDatabase(this.sqLiteOpenHelper.getWritableDatabase());
        } else {
            return new SQLiteDatabase(this.cipherSqLiteOpenHelper.getWritableDatabase(getCipherPassword()));
        }
    }

    public SQLiteDatabase getReadableDatabase() {
        if (this.sqLiteOpenHelper != null) {
            return new SQLiteDatabase(this.sqLiteOpenHelper.getReadableDatabase());
        } else {
            return new SQLiteDatabase(this.cipherSqLiteOpenHelper.getReadableDatabase(getCipherPassword()));
        }
    }

    public void close() {
        if (this.sqLiteOpenHelper != null) {
            this.sqLiteOpenHelper.close();
        } else {
            this.cipherSqLiteOpenHelper.close();
        }
    }

    public void migrationToCipher(Context context, String dbName, String dbPassword) throws IOException {
        // Does nothing on the platform backend or when needMigration reports no work.
        if (useAndroidSqLite() || !needMigration(context, dbName)) {
            return;
        }

        File dbFile = context.getDatabasePath(dbName);
        if (!dbFile.exists()) {
            return;
        }
        // Export the plaintext database into an encrypted temp copy, then replace the original with it
        File newDbFile = File.createTempFile("sqlCipherUtils", "tmp",
                context.getCacheDir());
        net.sqlcipher.database.SQLiteDatabase db = net.sqlcipher.database.SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), "", null,
                net.sqlcipher.database.SQLiteDatabase.OPEN_READWRITE);
        // Doubling each single quote keeps a password such as a'b inside one SQL literal, written
        // as 'a''b'.
        db.rawExecSQL(String.format("ATTACH DATABASE '%s' AS encrypted KEY '%s';",
                newDbFile.getAbsolutePath(), String.valueOf(dbPassword).replace("'", "''")));
        db.rawExecSQL("SELECT sqlcipher_export('encrypted')");
        db.rawExecSQL("DETACH DATABASE encrypted;");
        // The schema version is carried across explicitly, so the helper's create and upgrade
        // checks see the same version after the swap.
        int version = db.getVersion();
        db.close();
        db = net.sqlcipher.database.SQLiteDatabase.openDatabase(newDbFile.getAbsolutePath(), dbPassword, null,
                net.sqlcipher.database.SQLiteDatabase.OPEN_READWRITE);
        db.setVersion(version);
        db.close();

        // The original is deleted only after both connections are closed, and then the temp file
        // from the cache directory takes its name.
        dbFile.delete();
        newDbFile.renameTo(dbFile);
    }

    /**
     * Reports true only when the file exists and opening it with the key given here does not
     * throw; any exception is logged and means no migration.
     */
    private boolean needMigration(Context context, String dbName) {
        File dbFile = context.getDatabasePath(dbName);
        boolean needMigration = false;
        if (dbFile.exists()) {
            try {
                net.sqlcipher.database.SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), "", null,
                        net.sqlcipher.database.SQLiteDatabase.OPEN_READWRITE);
                needMigration = true;
            } catch (Exception e) {
                RceLog.e(TAG, e.toString());
            }
        }
        RceLog.d(TAG, "needMigration = " + needMigration);
        return needMigration;
    }
}
