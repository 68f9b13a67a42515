/*
 * Stores and reads one numeric version per service type in the t_version table, keyed by the enum
 * constant's name(), through the adapter open helper so it works on either database backend.
 */
package cn.rongcloud.rce.lib.db;

import android.database.Cursor;
import android.os.Handler;

import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteOpenHelper;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;

public class VersionHelper {

	public enum ServiceType {
		/**收藏组织*/
		FAV_GROUP,
		/**收藏人员*/
		STAR_STAFF,
		/**员工备注名*/
		STAFF_ALIAS,
		/**会话表*/
		CONVERSATION,
		/**部门表*/
		DEPARTMENT,
		/**部门成员表*/
		DEPARTMENT_MEMBER,
		/**员工表*/
		STAFF,
		/** 好友表 **/
		FRIEND,
		/** 好友邀请表 **/
		FRIEND_REQUEST,
		/** 用于获取和修改公司配置选项的版本 **/
		COMPANY_VERSION,
        /**公众号**/
        PUBLIC_SERVICE
	}

	/**
	 * Reads synchronously on the calling thread and returns -1 when no row exists for the type.
	 */
	public static long getVersion(SQLiteOpenHelper openHelper, ServiceType serviceType) {
		SQLiteDatabase db = openHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT version from t_version where serviceType = ? ",
			new String[] { serviceType.name() });
		long version = -1;
		if (cursor.moveToFirst()) {
			version = cursor.getLong(cursor.getColumnIndex("version"));
		}
		cursor.close();
		return version;
	}

	/**
	 * Runs the same query on the handler's thread and delivers the result there; with a null
	 * handler no query runs and the callback receives -1 at once on the caller's thread.
	 */
	public static void getVersion(final SQLiteOpenHelper openHelper, final ServiceType serviceType,
		Handler handler, final SimpleResultCallback<Long> callback) {
		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					SQLiteDatabase db = openHelper.getReadableDatabase();
					Cursor cursor = db.rawQuery("SELECT version from t_version where serviceType = ? ",
						new String[] { serviceType.name() });
					long version = -1;
					if (cursor.moveToFirst()) {
						version = cursor.getLong(cursor.getColumnIndex("version"));
					}
					cursor.close();
					callback.onSuccess(version);
				}
			});
		} else {
			callback.onSuccess(-1L);
		}
	}

	public static void setVersion(SQLiteOpenHelper openHelper, ServiceType serviceType, long version) {
		// A version of 0 is never written, so the previous value, or -1 when there is none, stays
		// readable.
		if (version == 0) {
			return;
		}
		SQLiteDatabase db = openHelper.getWritableDatabase();
		// Rows are keyed by name(), so renaming a constant makes its earlier version unreadable
		// and getVersion then returns -1.
		SQLiteStatement statement = db.compileStatement("INSERT OR REPLACE INTO t_version(serviceType, version) VALUES(?, ?)");
		statement.bindString(1, serviceType.name());
		statement.bindLong(2, version);
		statement.executeInsert();
		statement.close();
	}

}
