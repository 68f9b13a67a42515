package ouzd.database;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库: one SQLite database named by a DaoConfig, created from its statements.
 */
public interface DbManager {

    DaoConfig getDaoConfig();

    /**
     * DbManagerImpl treats null bindArgs as no arguments.
     */
    void execNonQuery(String sql, Object[] bindArgs);

    /**
     * The caller closes the cursor.
     */
    Cursor execQuery(String sql, String[] selectionArgs);

    void close();

    /**
     * Name, version and the statements that create the schema.
     */
    class DaoConfig {
        private final String dbName;
        private final int dbVersion;
        private final List<String> schemaStatements = new ArrayList<>();

        public DaoConfig(String dbName, int dbVersion, List<String> schemaStatements) {
            this.dbName = dbName;
            this.dbVersion = dbVersion;
            // The statements are copied, so later changes to the caller's list do not reach this
            // config. Null gives no statements.
            if (schemaStatements != null) this.schemaStatements.addAll(schemaStatements);
        }

        public String getDbName() {
            return dbName;
        }

        public int getDbVersion() {
            return dbVersion;
        }

        /**
         * Returns the internal list; changes to it change this config.
         */
        public List<String> getSchemaStatements() {
            return schemaStatements;
        }
    }
}
