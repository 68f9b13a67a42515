package ouzd.database;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

import ouzd.util.TZDataBase;

/**
 * DbManager on TZDataBase; one per database name.
 */
public final class DbManagerImpl implements DbManager {

    /**
     * Keyed by database name only. A later call with the same name but a different version or
     * different statements gets the first manager and its config.
     */
    private static final Map<String, DbManagerImpl> managers = new HashMap<>();

    private final DaoConfig daoConfig;
    private final TZDataBase dataBase;

    private DbManagerImpl(DaoConfig daoConfig) {
        this.daoConfig = daoConfig;
        this.dataBase = TZDataBase.getInstance(daoConfig.getDbName(), daoConfig.getDbVersion(),
                daoConfig.getSchemaStatements());
    }

    public static synchronized DbManager getInstance(DaoConfig daoConfig) {
        DbManagerImpl manager = managers.get(daoConfig.getDbName());
        if (manager == null) {
            manager = new DbManagerImpl(daoConfig);
            managers.put(daoConfig.getDbName(), manager);
        }
        return manager;
    }

    @Override
    public DaoConfig getDaoConfig() {
        return daoConfig;
    }

    @Override
    public void execNonQuery(String sql, Object[] bindArgs) {
        // Null becomes an empty array.
        dataBase.execSQL(sql, bindArgs == null ? new Object[0] : bindArgs);
    }

    @Override
    public Cursor execQuery(String sql, String[] selectionArgs) {
        return dataBase.rawQuery(sql, selectionArgs);
    }

    @Override
    public void close() {
        synchronized (DbManagerImpl.class) {
            managers.remove(daoConfig.getDbName());
        }
        dataBase.clear();
    }
}
