/*
 * Wraps either a platform or a SQLCipher compiled statement. Each constructor sets one handle, and
 * every method forwards to the platform one when it is non-null, otherwise to the cipher one.
 */
package cn.rongcloud.rce.lib.db.adapter;

public class SQLiteStatement {

    private android.database.sqlite.SQLiteStatement sqLiteStatement;
    private net.sqlcipher.database.SQLiteStatement cipherSqLiteStatement;

    public SQLiteStatement(android.database.sqlite.SQLiteStatement sqLiteStatement) {
        this.sqLiteStatement = sqLiteStatement;
    }

    public SQLiteStatement(net.sqlcipher.database.SQLiteStatement cipherSqLiteStatement) {
        this.cipherSqLiteStatement = cipherSqLiteStatement;
    }

    public void execute() {
        if (this.sqLiteStatement != null) {
            this.sqLiteStatement.execute();
        } else {
            this.cipherSqLiteStatement.execute();
        }
    }

    /**
     * Returns the number of rows the statement changed.
     */
    public int executeUpdateDelete() {
        if (this.sqLiteStatement != null) {
            return this.sqLiteStatement.executeUpdateDelete();
        } else {
            return this.cipherSqLiteStatement.executeUpdateDelete();
        }
    }

    /**
     * Returns the new row id, or -1 if the insert failed.
     */
    public long executeInsert() {
        if (this.sqLiteStatement != null) {
            return this.sqLiteStatement.executeInsert();
        } else {
            return this.cipherSqLiteStatement.executeInsert();
        }
    }

    /**
     * Bind indexes start at 1 for the first placeholder, as VersionHelper.setVersion does for
     * serviceType and version.
     */
    public void bindLong(int index, long value) {
        if (this.sqLiteStatement != null) {
            this.sqLiteStatement.bindLong(index, value);
        } else {
            this.cipherSqLiteStatement.bindLong(index, value);
        }
    }

    public void bindDouble(int index, double value) {
        if (this.sqLiteStatement != null) {
            this.sqLiteStatement.bindDouble(index, value);
        } else {
            this.cipherSqLiteStatement.bindDouble(index, value);
        }
    }

    public void bindString(int index, String value) {
        if (this.sqLiteStatement != null) {
            this.sqLiteStatement.bindString(index, value);
        } else {
            this.cipherSqLiteStatement.bindString(index, value);
        }
    }

    /**
     * Clears all bound values so the statement can be bound again and reused before close.
     */
    public void clearBindings() {
        if (this.sqLiteStatement != null) {
            this.sqLiteStatement.clearBindings();
        } else {
            this.cipherSqLiteStatement.clearBindings();
        }
    }

    /**
     * Releases the compiled statement; each wrapper owns one backend statement, which callers
     * close after executing it.
     */
    public void close() {
        if (this.sqLiteStatement != null) {
            this.sqLiteStatement.close();
        } else {
            this.cipherSqLiteStatement.close();
        }
    }
}
