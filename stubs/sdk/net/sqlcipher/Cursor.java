// Stand-in for the SQLCipher SDK's cursor type: the cursors of its database are android.database.Cursor.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
