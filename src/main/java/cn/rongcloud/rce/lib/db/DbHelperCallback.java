/*
 * Callbacks through which a database helper builds or upgrades the schema and obtains the
 * encryption key.
 */
package cn.rongcloud.rce.lib.db;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

public interface DbHelperCallback {

	void onCreate(SQLiteDatabase db);

	void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	/**
	 * 提供数据库秘钥
     */
	String onQueryPassword();
}
