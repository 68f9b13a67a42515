/*
 * Resolves staff by email, first from the local t_staff table and then from the server for
 * whatever is missing. searchStaffIdListByEmails maps each email to a staff id, merging local rows
 * with a server batch lookup. getStaffInfoByEmail returns a StaffInfo from the local row, from the
 * first server result, or a placeholder holding just the email and optional name. Local reads need
 * taskDispatcher and its database helper. Results are delivered through onSuccess, and server
 * failures become partial or placeholder results rather than errors.
 */
package cn.rongcloud.rce.kit.task;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.lib.ITask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.TaskDispatcher;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SqliteTask extends ITask {
    private static SqliteTask instance = null;

    /**
     * Lazily creates the single instance under a class lock on first use; the private constructor
     * prevents other instances.
     */
    public static SqliteTask getInstance() {
        if (instance == null) {
            synchronized (SqliteTask.class) {
                if (instance == null) {
                    instance = new SqliteTask();
                }
            }
        }
        return instance;
    }

    private SqliteTask() {
    }

    @Override
    protected void onInit(Context context, TaskDispatcher dispatcher) {
        super.onInit(context, dispatcher);
    }

    public void searchStaffIdListByEmails(List<String> emails, final SimpleResultCallback<Map<String, String>> resultCallback) {
        final Map<String, String> staffMap = new HashMap<>();
        // Being logged out, or having no emails, yields an empty map through onSuccess right away
        // instead of a failure.
        if (!RceApp.imLogined || emails == null || emails.isEmpty()) {
            resultCallback.onSuccess(staffMap);
            return;
        }
        Map<String, String> localData = getStaffIdListByEmails(emails);
        staffMap.putAll(localData);

        // Completeness is judged by count: 3 emails with 3 local matches skip the server. With
        // duplicate input such as [a, a] and one match, the sizes are 1 and 2, so the server is
        // queried.
        if (staffMap.size() == emails.size()) {
            resultCallback.onSuccess(staffMap);
        } else {
            // 本地查找不全，从服务器上找
            List<String> searchList = new ArrayList<>(emails);
            // List.remove(Object) drops only the first occurrence of each found email, so in the
            // [a, a] case a single "a" is still sent to the server.
            for (String key : staffMap.keySet()) {
                searchList.remove(key);
            }
            UserTask.getInstance().searchStaffFromServerByEmails(searchList, new SimpleResultCallback<Map<String, String>>() {
                @Override
                public void onSuccessOnUiThread(Map<String, String> staffIdList) {
                    // Server results are merged over the local ones, so a server id replaces a
                    // local id for the same email key.
                    if (staffIdList != null)
                        staffMap.putAll(staffIdList);
                    // On server failure, resultCallback still gets the locally found emails.
                    resultCallback.onSuccess(staffMap);
                }

                @Override
                public void onFailOnUiThread(RceErrorCode errorCode) {
                    super.onFailOnUiThread(errorCode);
                    resultCallback.onSuccess(staffMap);
                }
            });
        }
    }

    // 根据邮箱批量从本地拿staffId
    private Map<String, String> getStaffIdListByEmails(List<String> emails) {
        Map<String, String> staffMap = new HashMap<>();
        // Without a dispatcher there is no database helper to query, so an empty map is returned.
        if (emails == null || emails.isEmpty() || taskDispatcher == null) {
            return staffMap;
        }
        // 构建查询语句，邮箱以参数绑定
        List<String> args = new ArrayList<>();
        StringBuilder emailArray = new StringBuilder("(");
        // Builds one ? placeholder per email, so 3 emails give "(?,?,?)", and appends each email
        // to args in the same order.
        for (int i = 0; i < emails.size(); i++) {
            if (i > 0) {
                emailArray.append(",");
            }
            emailArray.append("?");
            args.add(String.valueOf(emails.get(i)));
        }
        emailArray.append(")");
        String sql = "SELECT t_staff.uid, t_staff.email FROM t_staff WHERE t_staff.email IN " + emailArray.toString();
        // Each email adds a WHEN ? THEN n branch, with n counting from 1, and is appended to args
        // again after all the IN values. With 2 emails, args becomes [e1, e2, e1, e2], matching
        // the placeholder order in the final SQL.
        sql += " ORDER BY CASE t_staff.uid \n";
        int i = 0;
        for (String email : emails) {
            sql += "WHEN ? THEN " + (++i) + "\n";
            args.add(String.valueOf(email));
        }
        sql += "END";
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, args.toArray(new String[0]));
        while (cursor.moveToNext()) {
            String staffId = cursor.getString(cursor.getColumnIndex("uid"));
            String email = cursor.getString(cursor.getColumnIndex("email"));
            // Entries are keyed by email, so repeated emails in the result collapse into one entry
            // and the last row read wins.
            staffMap.put(email, staffId);
        }
        cursor.close();
        return staffMap;
    }

    // 根据邮箱从本地拿StaffInfo
    public StaffInfo getStaffInfoByEmailFromDb(String email) {
        // Returns null when logged out or when no database helper is available;
        // getStaffInfoByEmail treats that the same as a missing row.
        if (!RceApp.imLogined || taskDispatcher == null || taskDispatcher.getDbHelper() == null) {
            return null;
        }
        StaffInfo staffInfo = null;
        String sql = "SELECT t_staff.uid, t_staff.name, t_staff.email, t_staff.portrait_url "
                     + "FROM t_staff WHERE t_staff.email = ?;";
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, new String[]{email});
        // If several rows share the email, each overwrites the previous one, so the last row read
        // is returned.
        while (cursor.moveToNext()) {
            staffInfo = new StaffInfo();
            staffInfo.setId(cursor.getString(cursor.getColumnIndex("uid")));
            staffInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
            // The email comes from the argument, not from a selected column.
            staffInfo.setEmail(email);
            staffInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait_url")));
        }
        cursor.close();
        return staffInfo;
    }

    // 根据邮箱取出SearchStaffInfo，并转为StaffInfo传给回调
    public void getStaffInfoByEmail(final String email, final String userName, final SimpleResultCallback<StaffInfo> resultCallback) {
        // With no callback there is nowhere to report, so no lookup runs at all.
        if (resultCallback == null) {
            return;
        }
        StaffInfo staffInfo = getStaffInfoByEmailFromDb(email);
        if (staffInfo != null) {
            //有账号的情形
            resultCallback.onSuccess(staffInfo);
        } else {
            if (taskDispatcher == null) {
                // 未登录的情形
                staffInfo = new StaffInfo();
                staffInfo.setEmail(email);
                if (!TextUtils.isEmpty(userName)) {
                    staffInfo.setName(userName);
                }
                resultCallback.onSuccess(staffInfo);
            } else {
                // 需要从服务端查询某人信息
                UserTask.getInstance().searchStaffFromServerByEmail(email, new SimpleResultCallback<List<SearchStaffInfo>>() {
                    @Override
                    public void onSuccessOnUiThread(List<SearchStaffInfo> searchStaffInfoList) {
                        StaffInfo staffInfo = new StaffInfo();
                        // Only the first server match is used; a null or empty list gives a
                        // placeholder with the email and, if given, the name.
                        if (searchStaffInfoList != null && searchStaffInfoList.size() > 0) {
                            SearchStaffInfo searchStaffInfo = searchStaffInfoList.get(0);
                            staffInfo.setId(searchStaffInfo.getId());
                            staffInfo.setName(searchStaffInfo.getName());
                            staffInfo.setEmail(email);
                            staffInfo.setPortraitUrl(searchStaffInfo.getPortraitUrl());
                        } else {
                            staffInfo.setEmail(email);
                            if (!TextUtils.isEmpty(userName)) {
                                staffInfo.setName(userName);
                            }
                        }
                        resultCallback.onSuccess(staffInfo);
                    }

                    @Override
                    public void onFailOnUiThread(RceErrorCode errorCode) {
                        super.onFailOnUiThread(errorCode);
                        // 获取失败的情形
                        StaffInfo staffInfo = new StaffInfo();
                        staffInfo.setEmail(email);
                        resultCallback.onSuccess(staffInfo);
                    }
                });
            }
        }
    }
}
