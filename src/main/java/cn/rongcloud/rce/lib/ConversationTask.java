/*
 * Keeps per-conversation settings (pinned, do-not-disturb and background) in step across a REST
 * server, a local t_conversation table and an in-memory map keyed by target id. Server state is
 * pulled during sync preparation, on a settings-update message, and on demand when the version
 * field holds -1. A pull that returns data clears and refills the table, merges into the map and
 * then records the returned version. Each setter changes the local row only after the server call
 * succeeds. Most reads go to the table, but isTop fills the map from the table once and answers
 * from it until logout or inactivity clears it.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.database.Cursor;

import cn.rongcloud.rce.lib.db.VersionHelper;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.UpdateStatusMessage;
import cn.rongcloud.rce.lib.model.ConversationInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.model.internal.InternalConversationInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 会话消息任务。单例模式。（目前，会话置顶，会话免打扰，会话背景变更均使用该任务）
 */
public class ConversationTask extends ITask {

    /**
     * The plain path is fetched with a version query parameter; each of the other three receives a
     * PUT that changes one setting.
     */
    private static final String CONVERSATION = "/conversation";
    private static final String CONVERSATION_TOP = "/conversation/top";
    private static final String CONVERSATION_BACKGROUD = "/conversation/background";
    private static final String CONVERSATION_NOT_DISTURB = "/conversation/notdisturb";

    /**
     * Observers told of every refetch that a settings-update message triggers; onInit empties the
     * list, so a re-initialised task starts with no listeners.
     */
    private List<ConversationStateChangedObserver> observerList = new ArrayList<>();

    /**
     * 会话状态版本
     */
    private long conversationStateVersion;

    /**
     * Built lazily by isTop or by a server pull, and set back to null by unInit. It is keyed only
     * by target id, so two conversations of different types with the same id share one entry, and
     * the later write wins.
     */
    private Map<String, ConversationInfo> conversationMap;


    @Override
    public void onInit(final Context context, TaskDispatcher taskDispatcher) {
        super.onInit(context, taskDispatcher);
        observerList.clear();
        // Returns true for every UpdateStatusMessage whatever its command type, and false for any
        // other content; only the settings-updated command starts a fetch.
        IMTask.getInstance().addReceiveMessageRouter(new IMTask.ReceiveMessageRouter() {
            @Override
            public boolean onReceived(Message message, int left) {
                if (message.getContent() instanceof UpdateStatusMessage) {
                    // Every settings-update message triggers a refetch, wherever it falls in a
                    // received batch.
                    if (((UpdateStatusMessage) message.getContent()).getCommandType()
                            == UpdateStatusMessage.CommandType.Conversation_Setting_Updated) {
                        // Fetches from the last stored version; by the time observers get the
                        // list, the pull has already written it to cache and table. The list may
                        // be null.
                        getConversationInfoListFromServer(conversationStateVersion, new SimpleResultCallback<List<ConversationInfo>>() {
                            @Override
                            public void onSuccessOnUiThread(List<ConversationInfo> result) {
                                for (ConversationStateChangedObserver observer : observerList) {
                                    observer.onChanged(result);
                                }
                            }
                        });
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public int onSyncDataCount(UserType type) {
        // The whole sync of this task counts as a single unit.
        return 1;
    }

    @Override
    public void onPrepareSyncData(UserType type, final SyncDataResultCallback callback) {
        // Without a database there is no version to read, so the sync is reported as failed with
        // version 0.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getZeroMemberCompanySet db is not init");
            taskDispatcher.handleSyncResult(callback, this, 0, RceErrorCode.UNKNOWN);
            return;
        }
        // The version is kept in the field so that later fetches and getConversationInfo start
        // from it.
        conversationStateVersion = VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.CONVERSATION);
        getConversationInfoListFromServer(conversationStateVersion, new Callback<List<ConversationInfo>>() {
            @Override
            public void onSuccess(List<ConversationInfo> result) {
                // By this point the server callback has replaced the field with the returned
                // version, if data came back, so that newer version is reported.
                taskDispatcher.handleSyncResult(callback, ConversationTask.this, conversationStateVersion, RceErrorCode.SUCCESS);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                // On failure the field still holds the version read from the database, and that
                // value is reported.
                taskDispatcher.handleSyncResult(callback, ConversationTask.this, conversationStateVersion, errorCode);
            }
        });
    }

    /**
     * 获取单例
     */
    public static ConversationTask getInstance() {
        return SingleTonHolder.sIns;
    }

    /**
     * 往DB中插入会话信息
     */
    private void updateConversationInfoToDB(List<ConversationInfo> conversationInfos) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateConversationInfoToDB db is not init");
            return;
        }
        SQLiteDatabase database = taskDispatcher.getDbHelper().getWritableDatabase();
        // Compiled once and re-bound for each item; a row that conflicts with an existing one
        // replaces it, so a duplicate in the list leaves the last one stored.
        SQLiteStatement statement = database.compileStatement("INSERT OR REPLACE INTO t_conversation (cid, type, top, dnd, bg)  VALUES(?, ?, ?, ?, ?)");
        // All inserts share one transaction, so the batch is committed together.
        database.beginTransaction();
        for (ConversationInfo info : conversationInfos) {
            statement.clearBindings();
            statement.bindString(1, info.getTargetId());
            statement.bindLong(2, info.getConversationType());
            statement.bindLong(3, info.isTop() ? 1 : 0);
            statement.bindLong(4, info.isMute() ? 1 : 0);
            // A null background is stored as an empty string.
            statement.bindString(5, info.getBackground() == null ? "" : info.getBackground());
            statement.executeInsert();
        }
        statement.close();
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * 清除DB中会话信息
     */
    private void clearConversationInfosFromDB() {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "clearConversationInfosFromDB db is not init");
            return;
        }
        SQLiteDatabase database = taskDispatcher.getDbHelper().getWritableDatabase();
        database.beginTransaction();
        SQLiteStatement statement = database.compileStatement("DELETE FROM t_conversation");
        statement.executeUpdateDelete();
        statement.close();
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * 同步会话信息到DB
     */
    private void syncConversationInfoToDB(List<ConversationInfo> info) {
        // Clearing first means rows absent from the server list are dropped, so the table ends up
        // holding exactly the given list. The delete and the insert run in two separate
        // transactions.
        clearConversationInfosFromDB();
        updateConversationInfoToDB(info);
    }

    /**
     * 从DB读取会话消息
     */
    private ConversationInfo getConversationInfoFromDb(int conversationType, String targetId) {
        ConversationInfo info = null;
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getConversationInfoFromDb db is not init");
            return info;
        }
        SQLiteDatabase database = taskDispatcher.getDbHelper().getReadableDatabase();
        // The type is concatenated into the SQL as an int, while the target id is bound as a
        // parameter.
        final String selection = "SELECT * from t_conversation WHERE cid = ? and type = " + conversationType;
        Cursor c = database.rawQuery(selection, new String[]{targetId});
        // Only the first matching row is read; no match returns null, as does a missing database.
        if (c.moveToFirst()) {
            info = new ConversationInfo();
            info.setTargetId(targetId);
            info.setConversationType(conversationType);
            info.setBackground(c.getString(c.getColumnIndex("bg")));
            info.setTop(c.getInt(c.getColumnIndex("top")) == 1 ? true : false);
            info.setMute(c.getInt(c.getColumnIndex("dnd")) == 1 ? true : false);
        }
        c.close();
        return info;
    }

    /**
     * 从DB读取会话列表消息
     */
    public void getConversationInfoListFromDb(final SimpleResultCallback<ArrayList<ConversationInfo>> callback) {
        // The query and the callback both run on the work handler; the list is null when there is
        // no database.
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                ArrayList<ConversationInfo> list = getConversationInfoListFromDb();
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }
        });
    }

    /**
     * 从DB读取会话列表消息
     */
    public ArrayList<ConversationInfo> getConversationInfoListFromDb() {
        // Returns null rather than an empty list when there is no database; an empty table gives
        // an empty list.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getConversationInfoListFromDb db is not init");
            return null;
        }
        SQLiteDatabase database = taskDispatcher.getDbHelper().getReadableDatabase();
        final String selection = "SELECT * from t_conversation";
        Cursor c = database.rawQuery(selection, new String[0]);
        ArrayList<ConversationInfo> list = new ArrayList<>();
        while (c.moveToNext()) {
            ConversationInfo info = new ConversationInfo();
            info.setTargetId(c.getString(c.getColumnIndex("cid")));
            info.setConversationType(c.getInt(c.getColumnIndex("type")));
            info.setTop(c.getInt(c.getColumnIndex("top")) == 1);
            info.setBackground(c.getString(c.getColumnIndex("bg")));
            info.setMute(c.getInt(c.getColumnIndex("dnd")) == 1);
            list.add(info);
        }
        c.close();
        return list;
    }

    /**
     * 从DB删除会话信息
     */
    public void removeConversationInfoFromDb(int conversationType, String targetId) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "removeConversationInfoFromDb db is not init");
            return;
        }
        SQLiteDatabase database = taskDispatcher.getDbHelper().getWritableDatabase();
        database.beginTransaction();
        // Removes only the row whose type and id both match; the map is left unchanged.
        SQLiteStatement statement = database.compileStatement("DELETE FROM t_conversation where type = ? and cid = ?");
        statement.bindLong(1, conversationType);
        statement.bindString(2, targetId);
        statement.executeUpdateDelete();
        statement.close();
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * 从服务器上读取会话列表数据
     */
    private void getConversationInfoListFromServer(long version, final Callback<List<ConversationInfo>> callback) {
        // Without a database no request is sent and the callback is not invoked.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getConversationInfoListFromServer db is not init");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The version travels as a decimal string, so 42 is sent as "42".
        map.put("version", "" + version);

        taskDispatcher.getHttpClientHelper().get(CONVERSATION, map, new HttpClientHelper.Callback<InternalConversationInfo>() {
            @Override
            public void onSuccess(InternalConversationInfo info) {
                // Only non-null data updates cache, table and version, but the callback still
                // receives getData(), which can be null.
                if (info != null) {
                    if (info.getData() != null) {
                        // Cache first, then table, then version, so the version is stored only
                        // after both stores hold the new data.
                        syncConversationInfoToCache(info.getData());
                        syncConversationInfoToDB(info.getData());
                        VersionHelper.setVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.CONVERSATION, info.getVersion());
                        conversationStateVersion = info.getVersion();
                    }
                    if (callback != null) {
                        callback.onSuccess(info.getData());
                    }
                } else {
                    // A null response body passes null to the callback as a success.
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * 获取会话消息的状态属性。（会话置顶，会话免打扰，会话背景图）
     */
    public void getConversationInfo(final Conversation.ConversationType conversationType, final String targetId,
                                    final SimpleResultCallback<ConversationInfo> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                // A version of -1 makes the task fetch from the server and read the table only
                // after that call returns; any other value reads the table at once. If the fetch
                // brings back no data the version stays -1, and the next call fetches again.
                if (conversationStateVersion == -1) {
                    getConversationInfoListFromServer(conversationStateVersion, new SimpleResultCallback<List<ConversationInfo>>() {
                        @Override
                        public void onSuccessOnUiThread(List<ConversationInfo> result) {
                            // The fetch has just rewritten the table, so this read sees the
                            // server's state; it is null if the conversation has no row.
                            ConversationInfo info = getConversationInfoFromDb(conversationType.getValue(), targetId);
                            callback.onSuccess(info);
                        }

                        @Override
                        public void onFailOnUiThread(RceErrorCode errorCode) {
                            // Failure goes to onFailOnUiThread here, while the other failure paths
                            // in this class call onFail.
                            callback.onFailOnUiThread(errorCode);
                        }
                    });
                } else {
                    // Returns null when no row exists for this type and id.
                    ConversationInfo info = getConversationInfoFromDb(conversationType.getValue(), targetId);
                    callback.onSuccess(info);
                }
            }
        });
    }


    // 设置会话置顶属性
    public void setConversationTop(final Conversation.ConversationType conversationType, final String targetId, final boolean top,
                                   final BooleanResultCallback callback) {
        // A null target id is rejected only in this setter, before any request is sent.
        if (targetId == null) {
            throw new IllegalArgumentException("targetId : " + targetId);
        }
        Map<String, Object> args = new HashMap<>();
        args.put("conversation_type", conversationType.getValue());
        args.put("target_id", targetId);
        // Booleans are sent as 1 or 0.
        args.put("top", top ? 1 : 0);
        taskDispatcher.getHttpClientHelper().put(CONVERSATION_TOP, args, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo data) {
                // The row is written before the map, so both show the new state before the caller
                // hears of success.
                insertOrUpdateTopState(conversationType.getValue(), targetId, top ? 1 : 0);
                // When the map is null it is left alone; isTop will later load it from the table,
                // which already has the new value.
                if (conversationMap != null) {
                    // Pinning stores a new entry with only id, type and top set, replacing any
                    // cached mute or background for that id. Unpinning removes the entry instead
                    // of storing top false, and isTop returns false for a missing entry.
                    if (top) {
                        ConversationInfo info = new ConversationInfo();
                        info.setTargetId(targetId);
                        info.setConversationType(conversationType.getValue());
                        info.setTop(top);
                        conversationMap.put(targetId, info);
                    } else if (!top && conversationMap.containsKey(targetId)) {
                        conversationMap.remove(targetId);
                    }
                }
                callback.onSuccess(true);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                callback.onFail(errorCode);
            }
        });
    }

    /**
     * 插入或更新置顶状态数据
     */
    private void insertOrUpdateTopState(int conversationType, String targetId, int top) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "insertOrUpdateTopState db is not init");
            return;
        }
        SQLiteDatabase database = taskDispatcher.getDbHelper().getWritableDatabase();
        // The existence check and the write share one transaction.
        database.beginTransaction();
        Cursor cursor = database.rawQuery("select * from t_conversation where type = "
                + conversationType + " and cid = ?", new String[]{targetId});
        // An existing row gets only its top column changed, so dnd and bg are kept. A new row
        // receives only cid, type and top, and its other columns take the table defaults.
        if (cursor.moveToFirst()) {
            SQLiteStatement statement = database.compileStatement("update t_conversation set top = ? where type = ? and cid = ?");
            statement.bindLong(1, top);
            statement.bindLong(2, conversationType);
            statement.bindString(3, targetId);
            statement.executeUpdateDelete();
            statement.close();
        } else {
            SQLiteStatement statement = database.compileStatement("INSERT OR REPLACE INTO t_conversation (cid, type, top)  VALUES(?, ?, ?)");
            statement.bindString(1, targetId);
            statement.bindLong(2, conversationType);
            statement.bindLong(3, top);
            statement.executeInsert();
            statement.close();
        }
        cursor.close();
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    // 设置会话背景属性
    public void setConversationBackground(final Conversation.ConversationType conversationType, final String targetId, String path,
                                          final BooleanResultCallback callback) {
        // The file is uploaded first, and the PUT carries the URL the upload returned; nothing
        // local changes unless both calls succeed.
        ThemeTask.getInstance().uploadFile(new File(path), new SimpleResultCallback<String>() {
            @Override
            public void onSuccessOnUiThread(final String url) {
                RceLog.d(TAG, "uploaded : " + url);
                Map<String, Object> args = new HashMap<>();
                args.put("conversation_type", conversationType.getValue());
                args.put("target_id", targetId);
                args.put("background_url", url);
                taskDispatcher.getHttpClientHelper().put(CONVERSATION_BACKGROUD,
                        args, new HttpClientHelper.Callback<GsonBaseInfo>() {
                            @Override
                            public void onSuccess(GsonBaseInfo data) {
                                // Only the table gets the new background; the map entry is not
                                // touched.
                                insertOrUpdateBackground(conversationType.getValue(), targetId, url);
                                callback.onSuccess(true);
                            }

                            @Override
                            public void onFail(RceErrorCode errorCode) {
                                callback.onFail(errorCode);
                            }
                        });
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                callback.onFail(errorCode);
            }
        });
    }

    /**
     * Same check-then-write pattern as insertOrUpdateTopState, applied to bg. An update keeps top
     * and dnd, while an insert sets only cid, type and bg.
     */
    private void insertOrUpdateBackground(int conversationType, String targetId, String url) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "insertOrUpdateBackground db is not init");
            return;
        }
        SQLiteDatabase database = taskDispatcher.getDbHelper().getWritableDatabase();
        database.beginTransaction();
        Cursor cursor = database.rawQuery("select * from t_conversation where type = "
                + conversationType + " and cid = ?", new String[]{targetId});
        if (cursor.moveToFirst()) {
            SQLiteStatement statement = database.compileStatement("update t_conversation set bg = ? where type = ? and cid = ?");
            statement.bindString(1, url);
            statement.bindLong(2, conversationType);
            statement.bindString(3, targetId);
            statement.executeUpdateDelete();
            statement.close();
        } else {
            SQLiteStatement statement = database.compileStatement("INSERT OR REPLACE INTO t_conversation (cid, type, bg)  VALUES(?, ?, ?)");
            statement.bindString(1, targetId);
            statement.bindLong(2, conversationType);
            statement.bindString(3, url);
            statement.executeInsert();
            statement.close();
        }
        cursor.close();
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Sends the flag as 1 or 0 and updates only the table on success. Map entries keep their old
     * mute value until a later pull fills them again.
     */
    public void setConversationMuteStatus(final Conversation.ConversationType conversationType, final String targetId,
                                          final boolean mute, final BooleanResultCallback callback) {
        Map<String, Object> args = new HashMap<>();
        args.put("conversation_type", conversationType.getValue());
        args.put("target_id", targetId);
        args.put("not_disturb", mute ? 1 : 0);
        taskDispatcher.getHttpClientHelper().put(CONVERSATION_NOT_DISTURB, args, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo data) {
                insertOrUpdateDisturbState(conversationType.getValue(), targetId, mute ? 1 : 0);
                callback.onSuccess(true);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                callback.onFail(errorCode);
            }
        });
    }

    /**
     * Same check-then-write pattern as insertOrUpdateTopState, applied to the dnd column.
     */
    private void insertOrUpdateDisturbState(int conversationType, String targetId, int disturb) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "insertOrUpdateDisturbState db is not init");
            return;
        }
        SQLiteDatabase database = taskDispatcher.getDbHelper().getWritableDatabase();
        database.beginTransaction();
        Cursor cursor = database.rawQuery("select * from t_conversation where type = "
                + conversationType + " and cid = ?", new String[]{targetId});
        if (cursor.moveToFirst()) {
            SQLiteStatement statement = database.compileStatement("update t_conversation set dnd = ? where type = ? and cid = ?");
            statement.bindLong(1, disturb);
            statement.bindLong(2, conversationType);
            statement.bindString(3, targetId);
            statement.executeUpdateDelete();
            statement.close();
        } else {
            SQLiteStatement statement = database.compileStatement("INSERT OR REPLACE INTO t_conversation (cid, type, dnd)  VALUES(?, ?, ?)");
            statement.bindString(1, targetId);
            statement.bindLong(2, conversationType);
            statement.bindLong(3, disturb);
            statement.executeInsert();
            statement.close();
        }
        cursor.close();
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Duplicates are allowed; the remove method drops only the first equal observer.
     */
    public void addConversationStateChangedObserver(ConversationStateChangedObserver observer) {
        observerList.add(observer);
    }

    public void removeConversationStateChangedObserver(ConversationStateChangedObserver observer) {
        observerList.remove(observer);
    }

    /**
     * Merges rather than replaces: entries missing from the list stay in the map, even though the
     * pull clears the table. It creates the map if absent, so after a pull isTop no longer loads
     * from the table.
     */
    private void syncConversationInfoToCache(List<ConversationInfo> conversationInfoList) {
        if (conversationMap == null) {
            conversationMap = new HashMap<>();
        }
        if (conversationInfoList != null) {
            for (int i = 0; i < conversationInfoList.size(); i++) {
                // A later item with the same target id overwrites an earlier one.
                conversationMap.put(conversationInfoList.get(i).getTargetId(), conversationInfoList.get(i));
            }
        }
    }

    /**
     * Runs the synchronous isTop on the work handler and delivers the result there; a null
     * callback just drops the result.
     */
    public void isTop(final String targetId, final Conversation.ConversationType conversationType,
                      final SimpleResultCallback<Boolean> calback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                boolean isTop = isTop(targetId, conversationType);
                if (calback != null) {
                    calback.onSuccess(isTop);
                }
            }
        });
    }

    /**
     * 查询单个会话是否置顶
     */
    public boolean isTop(String targetId, Conversation.ConversationType conversationType) {
        // With no database the answer is false, and no map is built.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "isTop db is not init");
            return false;
        }
        // The table is read only while the map is null. After that, only pulls and
        // setConversationTop change the map until unInit resets it.
        if (conversationMap == null) {
            conversationMap = new HashMap<>();
            SQLiteDatabase database = taskDispatcher.getDbHelper().getReadableDatabase();
            final String selection = "SELECT * from t_conversation";
            Cursor c = database.rawQuery(selection, null);
            while (c.moveToNext()) {
                ConversationInfo info = new ConversationInfo();
                info.setTargetId(c.getString(c.getColumnIndex("cid")));
                info.setConversationType(c.getInt(c.getColumnIndex("type")));
                info.setTop(c.getInt(c.getColumnIndex("top")) == 1);
                info.setMute(c.getInt(c.getColumnIndex("dnd")) == 1);
                info.setBackground(c.getString(c.getColumnIndex("bg")));
                conversationMap.put(c.getString(c.getColumnIndex("cid")), info);
            }
            c.close();
        }
        // Every entry is scanned; a match needs the same key, the same type and top set. Example:
        // an entry for id A with type 1 and top true gives true for (A, type 1) but false for (A,
        // type 3).
        Iterator i = conversationMap.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry<String, ConversationInfo> entry = (Map.Entry<String, ConversationInfo>) i.next();
            if (entry.getValue().isTop() && (targetId.equals(entry.getKey()))
                    && conversationType.getValue() == entry.getValue().getConversationType()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onInactive() {
        // Both inactivity and logout drop the map before the base class handles the event, so the
        // next isTop reloads it from the table.
        unInit();
        super.onInactive();
    }

    @Override
    protected void onLogout() {
        unInit();
        super.onLogout();
    }

    /**
     * Synchronized on the task instance; after this call conversationMap is null.
     */
    private synchronized void unInit() {
        if (conversationMap != null) {
            conversationMap.clear();
            conversationMap =null;
        }
    }

    /**
     * 会话状态变更监听器
     */
    public interface ConversationStateChangedObserver extends ITaskObserver {
        /**
         * Receives the list from the server pull, which may be null.
         */
        void onChanged(List<ConversationInfo> info);

    }

    /**
     * 持有{@link ConversationTask}单例的静态内部类。
     */
    private static class SingleTonHolder {
        /**
         * Created when the holder class is first initialised, which happens on the first
         * getInstance call; JVM class initialisation runs it once.
         */
        private static ConversationTask sIns = new ConversationTask();
    }

    /**
     * Private, so getInstance is the only way to obtain the task.
     */
    private ConversationTask() {
    }
}
