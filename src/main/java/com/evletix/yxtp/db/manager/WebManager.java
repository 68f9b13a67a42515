/*
 * Runs SQL against a per-user encrypted database stored on external storage, and moves that
 * database file from an older location when needed. execSQL and query both call checkDbFile first
 * to decide whether the file lives under the new directory or the old one, then build the path
 * from the logged-in user's id. They open the database with a key taken from the MD5 of the login
 * name, and retry with the ftMail suffix swapped for fscMail if that fails. Both depend on
 * LoginEngine.loginRes being set, and each call opens and closes its own connection.
 */
package com.evletix.yxtp.db.manager;

import android.content.Context;
import android.database.Cursor;

import com.evletix.base.util.FileUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.MD5Util;
import com.evletix.yxtp.db.greendao.DaoMaster;
import com.evletix.yxtp.engine.LoginEngine;

import java.io.File;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.json.JSONArray;
import org.json.JSONObject;

public final class WebManager {

    /**
     * Login names ending with this suffix may have a database keyed or named with fscMail in its
     * place.
     */
    private static final String ftMail = "ft.mail.example";
    private static final String fscMail = "fsc.mail.example";


    /**
     * 同步执行Sql
     * @param sqlList
     */
    public static synchronized void execSQL(Context context, List<Sql> sqlList) throws Exception {

        // Starts from the old directory; checkDbFile returning true switches to the new one.
        String oldPath = getOldSaveDir(context);
        boolean fileFlag = checkDbFile(context);
        if (fileFlag) {
            oldPath = getNewSaveDir(context);
        }
        // Example: after migration, user id 42 gives the new directory plus "web_42".
        String filePath = oldPath + "web_" + LoginEngine.loginRes.getUserId();
        LogUtil.d("WebManager", "filePath : " + filePath);
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, filePath);
        Database db = null;
        try{
            // The key is the MD5 of the full login name; for an ftMail name that fails to open,
            // the same name with the fscMail suffix is tried.
            db = helper.getEncryptedWritableDb(MD5Util.getStringMD5(LoginEngine.loginRes.getLoginName()));
        }catch (Exception e){
            if(LoginEngine.loginRes.getLoginName().endsWith(ftMail)){
                db = helper.getEncryptedWritableDb(MD5Util.getStringMD5(LoginEngine.loginRes.getLoginName().replace(ftMail,fscMail)));
            }
        }
        // All statements run in one transaction, in list order. Any exception skips
        // setTransactionSuccessful, so endTransaction rolls back every statement, and the
        // exception is rethrown to the caller.
        db.beginTransaction();
        try {
            for (Sql sql : sqlList) {//按顺序插入。
                db.execSQL(sql.sql, sql.args);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            throw e;
        } finally {
            db.endTransaction();
            // The connection is closed on both success and failure, so each call reopens the
            // encrypted database.
            db.close();
        }
    }

    /**
     * 执行查询语句，返回json列表
     *
     * @param query
     * @return
     */
    public static JSONArray query(final Context context, final Sql query) throws Exception {
        JSONArray jArray = new JSONArray();
        // A null query returns an empty array without opening the database or running migration.
        if (null == query) {
            return jArray;
        }

        String oldPath = getOldSaveDir(context);
        boolean fileFlag = checkDbFile(context);
        if (fileFlag) {
            oldPath = getNewSaveDir(context);
        }
        String filePath = oldPath + "web_" + LoginEngine.loginRes.getUserId();
        LogUtil.d("WebManager", "filePath : " + filePath);
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, filePath);
        Database db = null;
        try{
            db = helper.getEncryptedReadableDb(MD5Util.getStringMD5(LoginEngine.loginRes.getLoginName()));
        }catch (Exception e){
            if(LoginEngine.loginRes.getLoginName().endsWith(ftMail)){
                db = helper.getEncryptedReadableDb(MD5Util.getStringMD5(LoginEngine.loginRes.getLoginName().replace(ftMail,fscMail)));
            }
        }
        Cursor c = null;
        try {
            c = db.rawQuery(query.sql, query.args);
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // body never runs and an empty array is returned.
            c.moveToFirst();
            while (!c.isAfterLast()) {
                int cc = c.getColumnCount();
                JSONObject json = new JSONObject();

                // Each row becomes one JSON object keyed by column name; when two columns share a
                // name, the later one wins.
                for (int i = 0; i < cc; i++) {
                    String columnName = c.getColumnName(i);
                    if (null == columnName) {
                        continue;
                    }

                    switch (c.getType(i)) {
                        case Cursor.FIELD_TYPE_BLOB:
                            json.put(columnName, c.getBlob(i).toString());
                            break;
                        case Cursor.FIELD_TYPE_INTEGER:
                            json.put(columnName, c.getLong(i));
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            json.put(columnName, c.getDouble(i));
                            break;
                        case Cursor.FIELD_TYPE_STRING:
                            json.put(columnName, c.getString(i));
                            break;
                        case Cursor.FIELD_TYPE_NULL:
                            // JSONObject.put with a null value removes the key, so NULL columns
                            // are absent from the row's object rather than present as null.
                            json.put(columnName, null);
                            break;
                    }
                }

                jArray.put(json);
                c.moveToNext();
            }
        } catch (Exception e) {
            throw e;
        } finally {
            // The cursor and connection are released even when the query or the JSON conversion
            // throws.
            if (null != c && !c.isClosed()) {
                c.close();
            }
            db.close();
        }

        return jArray;
    }

    /**
     * Decides which directory holds this user's database and copies it there if needed. It returns
     * true when the new id-named file exists or a copy into it succeeds, and also when no old file
     * exists, in which case an empty id-named file is created. It returns false when a copy fails
     * or an exception occurs, and callers then use the old directory.
     */
    private static synchronized boolean checkDbFile(Context mContext) {
        String oldPath = getOldSaveDir(mContext) + "web_";
        String newPath = getNewSaveDir(mContext) + "web_";

        String newFilePath = newPath + LoginEngine.loginRes.getUserId();
        File newFile = new File(newFilePath);
        if(newFile.exists()){
            return true;
        }

        // The oldest layout named the file by login name; for an ftMail login, the fscMail-named
        // file is preferred when it exists.
        String oldNamePath = oldPath + LoginEngine.loginRes.getLoginName();
        if(LoginEngine.loginRes.getLoginName().endsWith(ftMail)){
            File file = new File(oldNamePath.replace(ftMail,fscMail));
            if(file.exists()){
                oldNamePath = oldNamePath.replace(ftMail,fscMail);
            }
        }

        File namefile = new File(oldNamePath);
        File idfile = new File(newFilePath);

        try {
            if (namefile.exists()) {
                if(!idfile.exists()){
                    idfile.createNewFile();
                }
                // A successful copy deletes the old file; a failed copy deletes the new one, so
                // the next call retries migration instead of finding a new file and returning
                // true.
                boolean b = FileUtil.copy(namefile,idfile);
                if(b){
                    LogUtil.e("WebManager", "checkDbFile delete by name : " + namefile.getAbsolutePath() + ", " + namefile.delete());
                }else{
                    idfile.delete();
                }
                return b;
            }else{
                if(!idfile.exists()){
                    idfile.createNewFile();
                }
                // Second fallback: an id-named file under the old directory is copied the same
                // way.
                oldNamePath = oldPath + LoginEngine.loginRes.getUserId();
                File oldFile = new File(oldNamePath);
                if(oldFile.exists()){
                    boolean b = FileUtil.copy(oldFile,idfile);
                    if(b){
                        LogUtil.e("WebManager", "checkDbFile delete by id : " + oldFile.getAbsolutePath() + ", " + oldFile.delete());
                    }else{
                        idfile.delete();
                    }
                    return b;
                }
            }
        }catch (Exception e){
            LogUtil.e("WebManager", "checkDbFile : " + e.getMessage());
            LogUtil.exception(e);
            // Removing the new file on error keeps a half-written copy from being taken as
            // migrated on the next call.
            idfile.delete();
            return false;
        }

        return true;
    }

    /**
     * 获取原db保存路径
     * @param mContext
     * @return
     */
    private static String getOldSaveDir( Context mContext) {
        File dir = new File(new FileUtil(mContext).getExternalRootPath(),
                "yxtp");
        // mkdir creates only this last level; the trailing separator lets callers append the file
        // name directly.
        if (!dir.exists())
            dir.mkdir();
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 获取新db保存路径
     *
     * @return
     */
    private static String getNewSaveDir(Context mContext) {
        File dir = new File(new FileUtil(mContext).getExternalRootPath(),
                "yxtp_new");
        if (!dir.exists())
            dir.mkdir();
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 类Sql，用于生成语句.
     */
    public static class Sql {
        String sql;
        String[] args;

        public Sql(String sql, String[] args) {
            this.sql = sql;
            this.args = args;
            // Null args become an empty array, so execSQL and rawQuery always receive a non-null
            // argument list.
            if (null == args) {
                this.args = new String[0];
            }
        }
    }
}
