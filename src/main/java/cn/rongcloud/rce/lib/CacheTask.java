/*
 * Singleton that keeps login and session data for the current user in the private
 * SharedPreferences file "RceSp". It also keeps a keyword search history in the user's database,
 * reached through the TaskDispatcher. onInit must run before the other methods, because
 * preferences stays null until then; only getUserId, both isCacheValid overloads and
 * setFirstResetPwdSuccess handle that case. Cache validity combines the stored token, a stored app
 * key that must equal the configured one, and a successful database init for the stored user id.
 * The login-record methods keep a JSON list of user ids under "loginlist" and match it against the
 * in-memory userId field.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.db.VersionHelper;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CacheTask extends ITask{
	private CacheTask(){
	}
	/**
	 * The holder class loads on the first getInstance call, so the single instance is created
	 * then, and JVM class initialization makes sure only one is created.
	 */
	private static class SingleTonHolder{
		private static CacheTask sIns = new CacheTask();
	}
	public static CacheTask getInstance(){
		return SingleTonHolder.sIns;
	}
	public static final String RCE_SP = "RceSp";
	private SharedPreferences preferences;
	/**
	 * In-memory user id used by the login-record methods. onInit and cacheLoginInfo set it, and
	 * getMyStaffInfo refreshes it. clearAllCache does not reset it, and getUserId reads
	 * preferences instead of this field.
	 */
	private String userId;

	@Override
	public void onInit(Context context, TaskDispatcher dispatcher) {
		super.onInit(context, dispatcher);
		preferences = context.getSharedPreferences(RCE_SP, Context.MODE_PRIVATE);
		// Stays null when no login has been cached.
		userId = preferences.getString("userId", null);
	}

	/**
	 * Writes every login field in a single synchronous commit. It also updates the field, so that
	 * saveLoginRecord and isLoginRecord act on the new user.
	 */
	public void cacheLoginInfo(@NonNull String userId, @NonNull String account, @NonNull String token, String deviceId,
							   int pwdSecurity, boolean mobileAccess) {
		this.userId = userId;

		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("userId", userId);
		edit.putString("account", account);
		edit.putString("token", token);
		edit.putString("deviceId", deviceId);
		edit.putInt("pwdSecurity", pwdSecurity);
		edit.putBoolean("mobileAccess", mobileAccess);
		edit.putLong("lastLoginTime",System.currentTimeMillis()); //登陆的时间
		edit.commit();
	}

	public void cacheToken(@NonNull String token){
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("token", token);
		edit.commit();
	}

	public void cacheVersionCode(int code){
		SharedPreferences.Editor edit = preferences.edit();
		edit.putInt("versionCode",code);
		// apply writes to disk in the background, unlike the commit calls in the other cache
		// methods.
		edit.apply();
	}

	public void cacheAppKey(@NonNull String appKey){
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("appkey", appKey);
		edit.commit();
	}
	public String getCacheAppkey(){
		return preferences.getString("appkey", null);
	}

	public long getLoginLastTime(){
		return preferences.getLong("lastLoginTime",0);
	}

	public void cacheDebugMode(@NonNull boolean debugMode){
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean("debugMode", debugMode);
		edit.commit();
	}

	public String getUserId(){
		// Returns "" before onInit has run, and null when no user id is stored.
		return preferences  == null ? "" :  preferences.getString("userId", null);
	}
	public String getCookie(){
		return taskDispatcher.getHttpClientHelper().getCookie();
	}

	public void cacheCode(String code)	{
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("code", code);
		edit.commit();
	}
	/**
	 * Stores false while getFileAssistant defaults to true, so the flag reads true until this is
	 * first called and false from then on; no method shown sets it back.
	 */
	public void cacheFileAssistant(){
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean("fileAssistant", false);
		edit.commit();
	}
	public boolean getFileAssistant(){
		return preferences.getBoolean("fileAssistant", true);
	}

	public String getCode(){
		return preferences.getString("code", null);
	}
	public String getToken(){
		return preferences.getString("token", null);
	}

	public boolean isCacheValid(){
		if(preferences == null){
			return false;
		}
		String cacheAppkey = preferences.getString("appkey", null);
		// Valid only if a token exists, a stored app key exists, and that key equals the app key
		// from FeatureConfigManager.
		boolean validToken = !TextUtils.isEmpty(getToken()) && !TextUtils.isEmpty(cacheAppkey)
				&& cacheAppkey.equals(FeatureConfigManager.getInstance().getRongIMInfo().getAppKey());

        String userId = preferences.getString("userId", null);
        // initDB runs on the calling thread, opening the stored user's database as a side effect
        // of this check.
        boolean initDBSuccess = taskDispatcher.initDB(userId);
		boolean validUser = (initDBSuccess && taskDispatcher.getCurrentUserInfo() != null);
		return validToken && initDBSuccess && validUser;
	}

	/**
	 * 分线程做异步处理
	 */
	public void isCacheValid(final SimpleResultCallback<Boolean> isCacheValidListener) {
		// Without preferences, false is reported at once on the caller's thread.
		if(preferences == null){
			isCacheValidListener.onSuccessOnUiThread(false);
			return;
		}
		String userId = preferences.getString("userId", null);
		// Database init still runs on the caller's thread; only the user and token checks move to
		// the work handler. A failed init reports false without posting anything.
		boolean initDBSuccess = taskDispatcher.initDB(userId);
		if (initDBSuccess) {
			taskDispatcher.getWorkHandler().post(new Runnable() {
				@Override
				public void run() {
					boolean ret = true;
					boolean validUser = (taskDispatcher.getCurrentUserInfo() != null);
					RceLog.d("CacheValid", "validUser=" + validUser);

					String cacheAppkey = preferences.getString("appkey", null);
					RceLog.d("CacheValid", "cacheAppkey=" + cacheAppkey);

					boolean validToken = !TextUtils.isEmpty(getToken()) && !TextUtils.isEmpty(cacheAppkey)
							&& cacheAppkey.equals(FeatureConfigManager.getInstance().getRongIMInfo().getAppKey());
					// isSyncDataEffective is only logged here and does not affect ret.
					RceLog.d("CacheValid", "isSyncDataEffective()=" + isSyncDataEffective());
					RceLog.d("CacheValid", "validToken=" + validToken);
					RceLog.d("CacheValid", "validUser=" + validUser);
					ret = validToken && validUser;
					RceLog.d("CacheValid", "ret=" + ret);
					boolean syncEffective = isSyncDataEffective();
					RceLog.d("CacheValid", "isSyncDataEffective=" + syncEffective);
					RceLog.d("CacheValid", "ret=" + ret);
					isCacheValidListener.onSuccessOnUiThread(ret);
				}
			});
		}else{
			isCacheValidListener.onSuccessOnUiThread(false);
		}
	}




	public String getDeviceId(){
		return preferences.getString("deviceId", null);
	}

	public StaffInfo getMyStaffInfo(){
        if (taskDispatcher == null) {
            return null;
        }
		// With no current user loaded, the user id is reloaded from preferences and the database
		// is set up if needed before querying again. The result can still be null.
		if (taskDispatcher.getCurrentUserInfo() == null) {
			userId = getUserId();
			taskDispatcher.initDBIfNeed(userId);
		}

		return taskDispatcher.getCurrentUserInfo();
	}
	public String getAccount(){
		return preferences.getString("account", null);
	}
	public int getVersionCode(){
		return preferences.getInt("versionCode", -1);
	}
	public boolean isDebugMode(){
		return preferences.getBoolean("debugMode", false);
	}

	public int getPwdSecurity() {
		return preferences.getInt("pwdSecurity", -1);
	}

	public boolean getMobileAccess() {
		return preferences.getBoolean("mobileAccess", true);
	}

	/**
	 * Catches the NullPointerException thrown when preferences is still null, which happens before
	 * onInit.
	 */
	public void setFirstResetPwdSuccess(boolean isFirstResetPwd) {
		try {
			SharedPreferences.Editor edit = preferences.edit();
			edit.putBoolean("isFirstResetPwd", isFirstResetPwd);
			edit.apply();
		} catch (NullPointerException e) {
			Log.e("setFirstResetPwdSuccess", "NullPointerException", e);
		}

	}

	public void setMobileAccess(boolean mobileAccess){
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean("mobileAccess", mobileAccess);
		edit.commit();
	}

	public void clearAllCache(){
		RceLog.d(TAG, "clearAllCache");
        // Removes session keys only. account, versionCode, code, lastLoginTime, loginlist,
        // fileAssistant and refresh_time survive, so the account can still be prefilled and the
        // login history kept.
        preferences.edit().remove("userId").remove("token").remove("appkey").remove("deviceId")
                .remove("debugMode").remove("pwdSecurity").remove("isFirstResetPwd")
                .remove("mobileAccess").apply();
		//清除memory cookie
		taskDispatcher.getHttpClientHelper().clearAllCookie();
		// Cancels requests still in flight, so they cannot complete for the user who was just
		// cleared.
		taskDispatcher.getHttpClientHelper().cancelAllRequest();
	}

	public void clearAccountCache() {
		preferences.edit().remove("account").apply();
	}

	public void saveToSearchHistoryDb(String keyWord) {
		// Does nothing when no database helper exists, such as before initDB has succeeded.
		if (taskDispatcher.getDbHelper() != null) {
			SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
			db.beginTransaction();
            String sql = "INSERT OR REPLACE INTO t_search_record (key_word, create_time) values(?, ?)";
			SQLiteStatement stat = db.compileStatement(sql);
			stat.bindString(1, keyWord);
			// The current time is stored so that getSearchHistoryFromDb can sort newest first.
			stat.bindLong(2, System.currentTimeMillis());

			stat.executeInsert();

			stat.close();

			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}

	public void getSearchHistory(final int limit, final SimpleResultCallback<List<String>> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                // A null callback skips the query. onSuccess is called on the work handler's
                // thread, not posted here to the UI thread.
                if (callback != null) {
                    List<String> searchHistoryFromDb = getSearchHistoryFromDb(limit);
                    callback.onSuccess(searchHistoryFromDb);
                }
            }
        });
	}

	private List<String> getSearchHistoryFromDb(int limit) {
		List<String> result = new ArrayList<>();
		if (taskDispatcher.getDbHelper() != null) {
			SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
			// limit is concatenated into the SQL, so limit 10 yields "... limit 10". distinct
			// returns each keyword once.
			String sql = "select distinct key_word from t_search_record order by create_time desc limit " + limit;
			Cursor cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				result.add(cursor.getString(0));
			}
			cursor.close();
		}
		// Returns an empty list when there is no database helper or no rows.
		return result;
	}

	public void cacheRefreshTime(){
		SharedPreferences.Editor edit = preferences.edit();
		edit.putLong("refresh_time", System.currentTimeMillis());
		edit.apply();
	}

	public Long getRefreshTime(){
		return preferences.getLong("refresh_time", 0);
	}

	public boolean isSyncDataEffective(){
		if(taskDispatcher.getDbHelper()!= null) {
			RceLog.d("CacheValid", "全量数据是否成功保存至数据库:" +
					(VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.STAFF) != -1));
			// A STAFF version of -1 means the full staff data was never saved to the database.
			return (VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.STAFF) != -1);
		}else return false;
	}

	/**
	 * 保存当前用户登录记录
	 */
	public void saveLoginRecord(){
		List<String>list = new ArrayList<>();
		List<String> preList;
		String listText = preferences.getString("loginlist",null);
		SharedPreferences.Editor edit = preferences.edit();
		Gson gson = new Gson();
		if (listText !=null){
			// Gson rebuilds the stored JSON array as a List of strings, which then replaces the
			// empty default list.
			preList = gson.fromJson(listText,new TypeToken<List<String>>(){}.getType());
			list = preList;
		}
		// Adding only when absent keeps ids unique. For example, a stored ["a"] with userId "b"
		// becomes ["a","b"], and saving again leaves it unchanged.
		if (!list.contains(userId)){
			list.add(userId);
		}
		edit.putString("loginlist",gson.toJson(list));
		edit.apply();
	}

	/**
	 * 判断当前用户是否有过登录记录
	 */
	public boolean isLoginRecord(){
		List<String>list = new ArrayList<>();
		List<String> preList;
		String listText = preferences.getString("loginlist",null);
		Gson gson = new Gson();
		if (listText !=null){
			preList = gson.fromJson(listText,new TypeToken<List<String>>(){}.getType());
			list= preList;
		}
		// Each stored id is compared with the field userId, so the result depends on which user
		// was last set by onInit, cacheLoginInfo or getMyStaffInfo.
		for (String userID :list){
			if(userID.equals(userId)){
				return true ;//有过登录记录
			}
		}
		return false;//没有登录记录
	}

	/**
	 * 清除当前登录过用户的记录
	 */
	public void cleanCurrentLoginRecord(){
		List<String>list = new ArrayList<>();
		List<String> preList;
		String listText = preferences.getString("loginlist",null);
		SharedPreferences.Editor edit = preferences.edit();
		Gson gson = new Gson();
		if (listText !=null) {
			preList = gson.fromJson(listText, new TypeToken<List<String>>() {
			}.getType());
			list = preList;
		}
			// Removes every entry equal to userId, then writes the remaining list back as JSON.
			// With nothing stored, an empty array is written.
			for (Iterator<String> iterator = list.iterator(); iterator.hasNext();){
				if (iterator.next().equals(userId)){
					iterator.remove();
				}
			}
		edit.putString("loginlist",gson.toJson(list));
		edit.apply();
		}
}
