/*
 * Stores call history in two SQLite tables and looks up device phone contacts by number. Each
 * database method first checks that the dispatcher's database helper exists, then posts its work
 * to the dispatcher's work handler, so the work runs off the caller's thread in the order it was
 * posted. t_call_log holds one row per participant set, keyed by a hash of the sorted
 * participants, and its detail_id points at the most recently inserted matching row in
 * t_call_log_detail. Inserts and deletes post a CallLogUpdateEvent on the default EventBus after
 * committing. Contact lookups read the context stored by init, so init must run before them.
 */
package cn.rongcloud.rce.lib;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.calllog.CallLogDetailInfo;
import cn.rongcloud.rce.lib.calllog.CallLogInfo;
import cn.rongcloud.rce.lib.calllog.CallStatus;
import cn.rongcloud.rce.lib.calllog.CallType;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.Event;

import io.rong.eventbus.EventBus;
import io.rong.imlib.common.DeviceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CallLogTask extends ITask {
    private static final String TAG = "CallLogTask";

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and class
     * loading makes that creation thread-safe.
     */
    private static class SingletonHolder {
        static CallLogTask sInstance = new CallLogTask();
    }

    public static CallLogTask getInstance() {
        return CallLogTask.SingletonHolder.sInstance;
    }

    private CallLogTask() {
    }

    /**
     * Stores the context that getPhoneContactsByNumbers uses to reach the contacts content
     * resolver.
     */
    public static void init(Context context) {
        CallLogTask.getInstance().context = context;
    }

    /**
     * 获取通话记录列表
     *
     * @param callback
     */
    public void getCallLogList(final SimpleResultCallback<List<CallLogInfo>> callback) {
        // Without a database helper the method only logs and returns, so the callback is never
        // invoked.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getCallLogList db is not init");
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
                // The LEFT JOIN keeps log rows even when no detail row matches detail_id, and the
                // ordering puts the newest call first.
                String query = "SELECT t_call_log.uid, \n" +
                        "t_call_log.initiator, \n" +
                        "t_call_log.participant_ids, \n" +
                        "t_call_log.participant_numbers, \n" +
                        "t_call_log.portrait_url, \n" +
                        "t_call_log_detail.call_type, \n" +
                        "t_call_log_detail.call_status, \n" +
                        "t_call_log_detail.start_time \n" +
                        "FROM t_call_log \n" +
                        "LEFT JOIN t_call_log_detail ON t_call_log.detail_id = t_call_log_detail._id \n" +
                        "ORDER BY t_call_log_detail.start_time DESC";

                Cursor cursor = db.rawQuery(query, new String[]{});
                List<CallLogInfo> callLogInfos = new ArrayList<>();
                CallLogInfo callLogInfo;
                String participantIds;
                String participantNumbers;
                while (cursor.moveToNext()) {
                    callLogInfo = new CallLogInfo();
                    callLogInfo.setUId(cursor.getString(0));
                    callLogInfo.setInitiator(cursor.getString(1));

                    participantIds = cursor.getString(2);
                    if (participantIds != null) {
                        // Reverses the ";;;" join done in insertCallLog, so "a;;;b" becomes [a,
                        // b]; a NULL column leaves the participant list unset.
                        callLogInfo.setParticipantIds(Arrays.asList(participantIds.split(";;;")));
                    }

                    participantNumbers = cursor.getString(3);
                    if (participantNumbers != null) {
                        callLogInfo.setParticipantPhoneNumbers(Arrays.asList(participantNumbers.split(";;;")));
                    }

                    callLogInfo.setPortraitUrl(cursor.getString(4));
                    callLogInfo.setType(CallType.valueOf(cursor.getInt(5)));
                    callLogInfo.setStatus(CallStatus.valueOf(cursor.getInt(6)));
                    callLogInfo.setStartTime(cursor.getLong(7));
                    callLogInfos.add(callLogInfo);
                }
                cursor.close();
                // A null callback is allowed: the query still runs but its result is dropped.
                if (callback != null) {
                    callback.onSuccess(callLogInfos);
                }
            }
        });

    }

    /**
     * 插入通话记录
     *
     * @param callLogInfo
     * @param callLogDetailInfo
     */
    public void insertCallLog(final CallLogInfo callLogInfo, final CallLogDetailInfo callLogDetailInfo) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "insertCallLog db is not init");
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                // The key depends only on the participants, so repeated calls with the same people
                // update one t_call_log row.
                String uId = getUId(callLogInfo);
                SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
                String portraitUrl = null;
                // INSERT OR REPLACE rewrites the whole row, so the existing portrait is read first
                // and rebound; without this, each new call would reset portrait_url to NULL.
                String query = "SELECT t_call_log.portrait_url FROM t_call_log WHERE uid = ?;";
                Cursor cursor = db.rawQuery(query, new String[]{uId});
                if (cursor.moveToNext()) {
                    portraitUrl = cursor.getString(0);
                }
                cursor.close();

                String insertCallDetailInfo = "INSERT INTO " + "t_call_log_detail" +
                        "(uid, call_type, call_status, start_time, duration) VALUES (?, ?, ?, ?, ?)";

                String insertCallLogInfo = "INSERT OR REPLACE INTO " + "t_call_log" +
                        "(uid, initiator, participant_ids, participant_numbers, portrait_url, detail_id) VALUES (?, ?, ?, ?, ?, ?)";

                // Both inserts share one transaction, so a detail row and the log row pointing at
                // it commit together.
                db.beginTransaction();
                SQLiteStatement statement = db.compileStatement(insertCallDetailInfo);
                statement.bindString(1, uId);

                statement.bindLong(2, callLogDetailInfo.getType().getValue());
                statement.bindLong(3, callLogDetailInfo.getStatus().getValue());
                statement.bindLong(4, callLogDetailInfo.getStartTime());
                statement.bindLong(5, callLogDetailInfo.getDuration());
                // The row id of the new detail row becomes detail_id, which makes the list query
                // show this latest call for the participant set.
                long detailId = statement.executeInsert();
                statement.clearBindings();

                SQLiteStatement callLogInfoStatement = db.compileStatement(insertCallLogInfo);
                callLogInfoStatement.bindString(1, uId);
                callLogInfoStatement.bindString(2, callLogInfo.getInitiator());

                // Joins ids with ";;;" and trims the trailing separator: [a, b] gives "a;;;b;;;",
                // then "a;;;b". For a null or empty list the parameter stays unbound and is stored
                // as NULL.
                String participantIds = null;
                String tempIds = "";
                if (callLogInfo.getParticipantIds() != null && callLogInfo.getParticipantIds().size() > 0) {
                    for (String str : callLogInfo.getParticipantIds()) {
                        tempIds += str;
                        tempIds += ";;;";
                    }
                    participantIds = tempIds.substring(0, tempIds.length() - 3);
                }
                if (participantIds != null) {
                    callLogInfoStatement.bindString(3, participantIds);
                }

                // Same join as for ids, applied to phone numbers.
                String participantNumbers = null;
                String tempNumbers = "";
                if (callLogInfo.getParticipantPhoneNumbers() != null && callLogInfo.getParticipantPhoneNumbers().size() > 0) {
                    for (String str : callLogInfo.getParticipantPhoneNumbers()) {
                        tempNumbers += str;
                        tempNumbers += ";;;";
                    }
                    participantNumbers = tempNumbers.substring(0, tempNumbers.length() - 3);
                }
                if (participantNumbers != null) {
                    callLogInfoStatement.bindString(4, participantNumbers);
                }

                if (portraitUrl != null) {
                    callLogInfoStatement.bindString(5, portraitUrl);
                }
                //如果没有，会保存为NULL。
                callLogInfoStatement.bindLong(6, detailId);
                callLogInfoStatement.executeInsert();
                callLogInfoStatement.close();
                db.setTransactionSuccessful();
                db.endTransaction();

                // Posted after the commit, so listeners that re-query see the new row.
                EventBus.getDefault().post(new Event.CallLogUpdateEvent());
            }
        });
    }

    /**
     * 更新通话记录中的头像
     *
     * @param uid
     * @param portraitUrl
     */
    public void updateCallLogPortrait(final String uid, final String portraitUrl) {
        // Same early return as the other database methods, with no callback and no work posted.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateCallLogPortrait db is not init");
            return;
        }

        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
                // Changes only portrait_url for the matching uid and posts no update event; an
                // unknown uid updates nothing.
                String updateCallLog = "UPDATE " + "t_call_log" +
                        " SET portrait_url = ?  where uid = ? ";
                db.beginTransaction();
                SQLiteStatement statement = db.compileStatement(updateCallLog);
                statement.bindString(1, portraitUrl);
                statement.bindString(2, uid);
                statement.executeUpdateDelete();
                statement.close();
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    /**
     * 删除通话记录
     *
     * @param callLogInfo
     */
    public void deleteCallLog(final CallLogInfo callLogInfo) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "deleteCallLog db is not init");
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
                // Detail rows carry the same uid, so the whole history for the participant set is
                // removed, not just the latest call.
                String deleteCallLog = "DELETE FROM " + "t_call_log"
                        + " where uid = ? ";
                String deleteCallLogDetail = "DELETE FROM " + "t_call_log_detail"
                        + " where uid = ? ";
                // Both deletes run in one transaction so neither table is left with orphaned rows.
                db.beginTransaction();
                SQLiteStatement statement = db.compileStatement(deleteCallLog);
                statement.bindString(1, callLogInfo.getUId());
                statement.executeUpdateDelete();
                statement.clearBindings();
                SQLiteStatement statement1 = db.compileStatement(deleteCallLogDetail);
                statement1.bindString(1, callLogInfo.getUId());
                statement1.executeUpdateDelete();
                statement1.close();
                db.setTransactionSuccessful();
                db.endTransaction();
                EventBus.getDefault().post(new Event.CallLogUpdateEvent());
            }
        });
    }

    /**
     * Builds the t_call_log key from participant ids plus any phone numbers; the ids list must be
     * non-null because addAll is called on it directly.
     */
    private String getUId(CallLogInfo callLogInfo) {
        List<String> tempTotal = new ArrayList<>();
        tempTotal.addAll(callLogInfo.getParticipantIds());
        if (callLogInfo.getParticipantPhoneNumbers() != null && callLogInfo.getParticipantPhoneNumbers().size() > 0) {
            tempTotal.addAll(callLogInfo.getParticipantPhoneNumbers());
        }
        // 排序
        Collections.sort(tempTotal);
        return DeviceUtils.ShortMD5(tempTotal.toArray(new String[tempTotal.size()]));
    }

    /**
     * 通过手机号获取手机通讯录中的联系人
     *
     * @param number
     * @param callback
     */
    public void getPhoneContactByNumber(String number, final SimpleResultCallback<PhoneContact> callback) {
        // An empty or null number answers null at once, without querying the provider.
        if (TextUtils.isEmpty(number)) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            return;
        }

        List<String> numbers = new ArrayList<>();
        numbers.add(number);
        // Delegates to the multi-number lookup and reports only its first match, or null when
        // nothing matched.
        getPhoneContactsByNumbers(numbers, new SimpleResultCallback<List<PhoneContact>>() {
            @Override
            public void onSuccessOnUiThread(List<PhoneContact> result) {
                if (result == null || result.size() < 1) {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess(result.get(0));
                    }
                }
            }
        });
    }


    /**
     * 通过手机号获取多个手机通讯录中的联系人
     *
     * @param numbers
     * @param callback
     */
    public void getPhoneContactsByNumbers(List<String> numbers, final SimpleResultCallback<List<PhoneContact>> callback) {
        // The same list is returned for empty input, filled by onQueryComplete, or returned empty
        // if starting the query throws.
        List<PhoneContact> results = new ArrayList<>();
        if (numbers == null || numbers.size() == 0) {
            if (callback != null) {
                callback.onSuccess(results);
            }
            return;
        }

        final List<PhoneContact> phoneContacts = results;
        // AsyncQueryHandler runs the query on a worker thread and calls onQueryComplete on the
        // thread that created it, so this method must be called from a thread with a Looper.
        AsyncQueryHandler mAsyncQueryHandler = new AsyncQueryHandler(context.getContentResolver()) {
            @Override
            protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
                super.onQueryComplete(token, cookie, cursor);
                if (cursor != null && cursor.getCount() > 0) {
                    //将位置移动到头
                    cursor.moveToFirst();
                    // Column indexes below follow the order of the Columns projection.
                    for (int i = 0; i < cursor.getCount(); i++) {
                        cursor.moveToPosition(i);
                        // 取得联系人名字
                        String name = cursor.getString(1);
                        // 取得电话号码
                        String phoneNum = cursor.getString(2).trim();
                        if (phoneNum.contains(" ")) {
                            String[] numbers = phoneNum.split(" ");
                            phoneNum = "";
                            for (String number : numbers) {
                                phoneNum += number;
                            }
                        }

                        int contactId = cursor.getInt(3);
                        String photoUri = cursor.getString(4);
                        String lookUpKey = cursor.getString(5);
                        PhoneContact phoneContact = new PhoneContact();
                        phoneContact.setDisplayName(name);
                        phoneContact.setPhoneNum(phoneNum);
                        phoneContact.setContactId(contactId);
                        phoneContact.setPhotoUri(photoUri);
                        phoneContact.setLookUpKey(lookUpKey);
                        phoneContacts.add(phoneContact);
                    }
                }
                if (callback != null) {
                    callback.onSuccess(phoneContacts);
                }
            }
        };
        Uri uri = Phone.CONTENT_URI;
        // 获取手机联系人
        String[] Columns = new String[]{
                Phone._ID,  // 0
                Phone.DISPLAY_NAME, // 1
                Phone.NUMBER,  // 2
                Phone.CONTACT_ID, // 3
                Phone.PHOTO_URI, // 4
                Phone.LOOKUP_KEY // 5
        };
        // Builds one "REPLACE(number, ' ', '') LIKE ?" clause per number joined by OR; two numbers
        // give two clauses with arguments "%n1%" and "%n2%", so any contact whose number contains
        // either one matches.
        StringBuilder stringBuilder = new StringBuilder();
        List<String> selectionArgs = new ArrayList<>();
        boolean first = true;
        for (String number : numbers) {
            // Drops "+86" so a number such as "+8612345" is searched as "%12345%" and also matches
            // contacts saved without a country code.
            if (number.startsWith("+86")) {
                number = number.replace("+86", "");
            }

            if (first) {
                first = false;
                stringBuilder.append("REPLACE(" + Phone.NUMBER + ",\" \",\"\") LIKE ? ");
            } else {
                stringBuilder.append("OR ");
                stringBuilder.append("REPLACE(" + Phone.NUMBER + ",\" \",\"\") LIKE ? ");
            }
            selectionArgs.add("%" + number + "%");
        }
        // If the query cannot start, the callback still runs, with an empty list.
        try {
            mAsyncQueryHandler.startQuery(0, null, uri, Columns, stringBuilder.toString(),
                    selectionArgs.toArray(new String[selectionArgs.size()]), null);
        } catch (Exception e) {
            if (callback != null) {
                callback.onSuccess(phoneContacts);
            }
        }
    }
}
