/*
 * Handles pins (messages sent to chosen receivers) through a single shared instance that talks to
 * the server through the dispatcher's HTTP helper and copies the results into local SQLite tables:
 * one table per box (all, inbox, outbox), plus tables for comments, receivers and attachments.
 * onInit must run before any other call. It registers the six pin message classes, creates the
 * observer list and installs a receive router, and that router hands matching IM messages to
 * observers on the UI thread. A list fetch records, per box, whether the last fetch worked and the
 * newest item time, and falls back to cached rows when the request fails. Most network methods
 * pass the server result or error straight through to an optional callback, and every null check
 * on that callback is done per call.
 */
package cn.rongcloud.rce.lib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.PinCommentMessage;
import cn.rongcloud.rce.lib.message.PinCommentReadMessage;
import cn.rongcloud.rce.lib.message.PinConfirmMessage;
import cn.rongcloud.rce.lib.message.PinDeletedMessage;
import cn.rongcloud.rce.lib.message.PinMessage;
import cn.rongcloud.rce.lib.message.PinNewReceiverMessage;
import cn.rongcloud.rce.lib.model.PinAttachmentInfo;
import cn.rongcloud.rce.lib.model.PinCommentInfo;
import cn.rongcloud.rce.lib.model.PinCountInfo;
import cn.rongcloud.rce.lib.model.PinMessageBoxInfo;
import cn.rongcloud.rce.lib.model.PinMessageInfo;
import cn.rongcloud.rce.lib.model.PinReceiverInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.model.internal.InternalPinMessageListInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PinTask extends ITask
{
    /**
     * PIN_CREATE and PIN_ALL share one path: createPin sends a POST to it, while getPinFromServer
     * sends a GET to it when the type is ALL or unknown.
     */
    private static final String PIN_CREATE = "/pins";                           // 创建pin
    private static final String PIN_ALL = "/pins";                             // 获取所有pin
    private static final String PIN_UNCONFIRMED_COUNT = "/pins/unconfirmedcount"; //获取未确认pin消息数量
    private static final String PIN_UNREAD_COMMENT_COUNT = "/pins/unreadcommentcount";         // 获取所有pin中未读评论的数量
    private static final String PIN_INBOX_UNREAD_COMMENT_COUNT = "/pins/inbox/unreadcommentcount";  //获取接收pin中未读评论的数量
    private static final String PIN_OUTBOX_UNREAD_COMMENT_COUNT = "/pins/outbox/unreadcommentcount"; //获取发送pin中未读评论的数量
    private static final String PIN_CONFIRM_ONE_KEY = "/pins/confirm"; //pin一键确认
    private static final String PIN_ALL_UNREAD_COMMENT_LIST = "/pins/unread";     // 获取未读评论列表
    private static final String PIN_INBOX_UNREAD_COMMENT_LIST = "/pins/inbox/unread";     // 获取收件箱未读评论列表
    private static final String PIN_OUTBOX_UNREAD_COMMENT_LIST = "/pins/outbox/unread";   // 获取发件箱未读评论列表
    private static final String PIN_GET_UNCONFIRMED_LIST = "/pins/inbox/unconfirm";  //获取未确认pin消息列表
    /**
     * Paths containing %s are filled with a pin uid through String.format, so "abc" becomes
     * "/pins/abc/attachments". Several templates are identical and differ only by the HTTP verb
     * used with them: GET vs DELETE on /pins/%s, POST vs GET on comments and on receivers.
     */
    private static final String PIN_GET_ATTACH_LIST = "/pins/%s/attachments";  //获取pin的附件列表
    private static final String PIN_GET_ONE = "/pins/%s";               // 获取一个pin
    private static final String PIN_DELETE = "/pins/%s";   // 删除一个pin
    private static final String PIN_CONFIRM = "/pins/%s/confirm";               // 确认一个pin
    private static final String PIN_COMMENT = "/pins/%s/comments";             // 评论一个pin
    private static final String PIN_GET_COMMENT = "/pins/%s/comments";     // 获取一个pin之下的评论
    private static final String PIN_GET_RECEIVER_LIST = "/pins/%s/receivers";     // 获取一个pin的接收人列表
    private static final String PIN_ADD_NEW_RECEIVERS = "/pins/%s/receivers"; //增加接收人
    private static final String PIN_CANCEL_DELAY = "/pins/%s/cancel";    //取消定时的pin
    private static final String PIN_GET_INBOX = "/pins/inbox"; //获取接收到的消息pin
    private static final String PIN_GET_OUTBOX = "/pins/outbox"; //获取发送的消息pin
    private static final String PIN_SEARCH = "/pins/search"; //pin消息搜索

    /**
     * Every method in this class takes the raw int from getValue() rather than the enum. The ints
     * are compared one by one, so an out-of-range value falls into whichever branch is the default
     * in that method: outbox for the table choosers used by delete and save, but the all-pins
     * table for getPinMessagesFromDb.
     */
    public enum PinBoxType
    {
        ALL(0),
        INBOX(1),
        OUTBOX(2);

        private int value;

        PinBoxType(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return value;
        }
    }

    /**
     * The int is what ends up in the type column, whose meaning is noted where savePinMessageToDb
     * binds it.
     */
    public enum PinMessageType
    {
        OUTGOING(0),
        INCOMING(1),
        ;

        int value;

        PinMessageType(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return value;
        }
    }

    /**
     * The three newest-time fields are written by setNewestTime. After a successful list fetch
     * they hold the send time of the first returned item. Only newestPinTime has a getter here.
     */
    private long newestInboxTime = 0;
    private long newestPinTime = 0;
    private long newestOutboxTime = 0;
    /**
     * Created in onInit, so calling add, remove or newPinNotification before onInit dereferences
     * null. The list isn't synchronized. newPinNotification iterates it directly.
     */
    private List<NewPinNotificationObserver> newPinNotificationObservers;
    /**
     * The three flags start true and are flipped per box by getPinFromServer's callbacks.
     * isUpdateSuccess reads them by box type.
     */
    private boolean pinUpdateSuccess = true;
    private boolean inboxPinUpdateSuccess = true;
    private boolean outboxPinUpdateSuccess = true;

    /**
     * Construction is private, so the only instance is the one held in SingleTonHolder and
     * returned by getInstance.
     */
    private PinTask()
    {
    }

    public static PinTask getInstance()
    {
        return SingleTonHolder.sIns;
    }

    @Override
    public void onInit(Context context, TaskDispatcher dispatcher)
    {
        super.onInit(context, dispatcher);

        // 注册所有自定义的消息结构
        IMTask.IMKitApi.registerMessageType(PinMessage.class);
        // The receive router below tests message content against exactly these six classes.
        IMTask.IMKitApi.registerMessageType(PinCommentMessage.class);
        IMTask.IMKitApi.registerMessageType(PinNewReceiverMessage.class);
        IMTask.IMKitApi.registerMessageType(PinConfirmMessage.class);
        IMTask.IMKitApi.registerMessageType(PinDeletedMessage.class);
        IMTask.IMKitApi.registerMessageType(PinCommentReadMessage.class);

        this.context = context;
        // A fresh list is built on every onInit, so observers added before a repeated onInit are
        // dropped.
        newPinNotificationObservers = new ArrayList<NewPinNotificationObserver>();

        // 添加消息回调的监听
        IMTask.getInstance().addReceiveMessageRouter(new IMTask.ReceiveMessageRouter()
        {
            @Override
            public boolean onReceived(Message message, int left)
            {
                // Only content of one of the six pin classes is consumed here, and the router then
                // returns true. Any other content returns false so it isn't claimed by this task.
                if (message.getContent() instanceof PinMessage
                        || message.getContent() instanceof PinCommentMessage
                        || message.getContent() instanceof PinNewReceiverMessage
                        || message.getContent() instanceof PinConfirmMessage
                        || message.getContent() instanceof PinDeletedMessage
                        || message.getContent() instanceof PinCommentReadMessage)
                {
                    // 有PIN消息更新通知
                    newPinNotification(message);
                    return true;
                }

                return false;
            }
        });

    }

    private void newPinNotification(final Message message)
    {
        // Each observer gets its own Runnable on the UI handler. Observers are therefore called
        // later on the UI thread, in list order, and not on the thread that received the message.
        for (final NewPinNotificationObserver observer : newPinNotificationObservers)
        {
            taskDispatcher.getUiHandler().post(new Runnable()
            {
                @Override
                public void run()
                {
                    observer.onReceiveNewPinNotification(message);
                }
            });

        }
    }

    @Override
    public void onLoginSuccess(String accessToken, StaffInfo staffInfo)
    {
        // Only delegates to the base class; nothing pin-specific happens at login.
        super.onLoginSuccess(accessToken, staffInfo);
    }

    public void getPinByUidFromServer(String uid, final SimpleResultCallback<PinMessageInfo> callback)
    {
        // The uid is inserted as-is, so "abc" yields "/pins/abc". The fetched pin isn't written to
        // any local table.
        String path = String.format(PIN_GET_ONE, uid);

        taskDispatcher.getHttpClientHelper().get(path, new HttpClientHelper.Callback<PinMessageInfo>()
        {
            @Override
            public void onSuccess(PinMessageInfo result)
            {
                if (callback != null) callback.onSuccess(result);
            }

            @Override
            public void onFail(RceErrorCode errorCode)
            {
                if (callback != null) callback.onFail(errorCode);
            }
        });
    }

    public void addPinNewReceivers(String uid, List<String> receiverIds, final BooleanResultCallback callback)
    {
        String path = String.format(PIN_ADD_NEW_RECEIVERS, uid);
        Map<String, Object> parameters = new HashMap<>();
        // Receiver ids go in the request body under "ids" as one list.
        parameters.put("ids", receiverIds);

        taskDispatcher.getHttpClientHelper().post(path, parameters, new HttpClientHelper.Callback<GsonBaseInfo>()
        {
            @Override
            public void onSuccess(GsonBaseInfo result)
            {
                // The response body is ignored; any success is reported to the caller as true.
                if (callback != null) callback.onSuccess(true);
            }

            @Override
            public void onFail(RceErrorCode errorCode)
            {
                if (callback != null) callback.onFail(errorCode);
            }
        });
    }

    public void clearPinMessagesFromDb(int type)
    {
        // Without a DB helper the call only logs and returns, leaving all tables unchanged.
        if (taskDispatcher.getDbHelper() == null)
        {
            RceLog.e(TAG, "clearPinMessagesFromDb db is not init");
            return;
        }

        // Type 0 maps to t_pin_message, type 1 to t_pin_inbox, and every other value to
        // t_pin_outbox.
        String tableName = type == PinBoxType.ALL.getValue() ?
                "t_pin_message" : (
                type == PinBoxType.INBOX.getValue() ?
                        "t_pin_inbox" :
                        "t_pin_outbox"
        );
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        String sql = "DELETE FROM " + tableName;

        // One DELETE with no WHERE clause empties the whole chosen table, wrapped in a transaction
        // that is marked successful once the statement has run.
        db.beginTransaction();
        SQLiteStatement sqLiteStatement = db.compileStatement(sql);
        sqLiteStatement.executeUpdateDelete();
        sqLiteStatement.close();
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    public void deletePinByUidFromDb(int type, String uid)
    {
        if (taskDispatcher.getDbHelper() == null)
        {
            RceLog.e(TAG, "deletePinByUidFromDb db is not init");
            return;
        }

        String tableName = type == PinBoxType.ALL.getValue() ?
                "t_pin_message" : (
                type == PinBoxType.INBOX.getValue() ?
                        "t_pin_inbox" :
                        "t_pin_outbox"
        );
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        // The table name is concatenated into the SQL and must come from the mapping above. The
        // uid is bound as a parameter.
        String sql = "DELETE FROM " + tableName + " where uid = ?";

        db.beginTransaction();
        SQLiteStatement sqLiteStatement = db.compileStatement(sql);
        int index = 1;
        // The index counter is advanced but isn't read again after the single binding.
        sqLiteStatement.bindString(index++, uid);

        sqLiteStatement.executeUpdateDelete();
        sqLiteStatement.close();
        db.setTransactionSuccessful();
        db.endTransaction();

    }


    public void deletePinMessageByUidFromDb(String uid)
    {
        // Removes the uid from all three box tables, so the pin disappears from every cached box.
        // The three deletes run in separate transactions.
        deletePinByUidFromDb(PinBoxType.ALL.getValue(), uid);
        deletePinByUidFromDb(PinBoxType.INBOX.getValue(), uid);
        deletePinByUidFromDb(PinBoxType.OUTBOX.getValue(), uid);
    }

    public void deletePinDataByUidFromDb(String pinUid)
    {
        // Local cleanup for one pin, in four steps: its box rows, then comments, receivers and
        // attachments, each matched on pin_uid. Every step commits on its own, so an exception
        // partway leaves the earlier deletions in place.
        deletePinMessageByUidFromDb(pinUid);
        deletePinCommentByUidFromDb(pinUid);
        deletePinReceiverByUidFromDb(pinUid);
        deletePinAttachmentByUidFromDb(pinUid);
    }

    public void deletePinCommentByUidFromDb(String pinUid)
    {
        if (taskDispatcher.getDbHelper() == null)
        {
            RceLog.e(TAG, "deletePinCommentByUidFromDb db is not init");
            return;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();

        db.beginTransaction();
        // Comments are matched by the pin they belong to, not by the comment's own uid, so all
        // comments of that pin go.
        SQLiteStatement sqLiteStatement = db.compileStatement("DELETE FROM t_pin_comment where pin_uid = ?");
        sqLiteStatement.bindString(1, pinUid);

        sqLiteStatement.executeUpdateDelete();
        sqLiteStatement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void deletePinReceiverByUidFromDb(String pinUid)
    {
        if (taskDispatcher.getDbHelper() == null)
        {
            RceLog.e(TAG, "deletePinReceiverByUidFromDb db is not init");
            return;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();

        db.beginTransaction();
        // Removes every receiver row of the pin in one statement.
        SQLiteStatement sqLiteStatement = db.compileStatement("DELETE FROM t_pin_receiver where pin_uid = ?");
        sqLiteStatement.bindString(1, pinUid);

        sqLiteStatement.executeUpdateDelete();
        sqLiteStatement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void deletePinAttachmentByUidFromDb(String pinUid)
    {
        if (taskDispatcher.getDbHelper() == null)
        {
            RceLog.e(TAG, "deletePinAttachmentByUidFromDb db is not init");
            return;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();

        db.beginTransaction();
        // Removes every attachment row of the pin. Downloaded files named in saved_name aren't
        // touched here.
        SQLiteStatement sqLiteStatement = db.compileStatement("DELETE FROM t_pin_attachment where pin_uid = ?");
        sqLiteStatement.bindString(1, pinUid);

        sqLiteStatement.executeUpdateDelete();
        sqLiteStatement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void createPin(PinMessageInfo pinMessageInfo, List<String> departList,
                          final SimpleResultCallback<PinMessageInfo> callback)
    {
        // The body is sent as a JSON string rather than the parameter map used by the other POST
        // calls.
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("title", pinMessageInfo.getTitle());
            jsonObject.put("content", pinMessageInfo.getContent());
            // Fields sent: title, content, send_sms flag, delayed flag and delayed_send_time, then
            // receiver_ids and depart_ids.
            jsonObject.put("send_sms", pinMessageInfo.getNeedSendSms());
            jsonObject.put("delayed", pinMessageInfo.getDelayed());
            jsonObject.put("delayed_send_time", pinMessageInfo.getDelaySendTime());

            JSONArray receiptJsonArray = new JSONArray();
            // Receipt ids are copied one by one. Any exception while building the body, including
            // one thrown here, is caught below and only printed, and the request is still posted
            // with the keys added before that point.
            for(String receiptId : pinMessageInfo.getReceiptIdList())
            {
                receiptJsonArray.put(receiptId);
            }
            jsonObject.put("receiver_ids", receiptJsonArray);
            jsonObject.put("depart_ids", new JSONArray(departList));

            // With a positive attachment count, exactly one attachment entry is built from the
            // info's single name, size, type and url fields. The count itself isn't sent.
            if (pinMessageInfo.getAttachmentCount() > 0 )
            {
                JSONArray attachmentJsonArray = new JSONArray();

                JSONObject attachObject = new JSONObject();
                attachObject.put("name", pinMessageInfo.getAttachmentName());
                attachObject.put("size", pinMessageInfo.getAttachmentSize());
                attachObject.put("mime_type", pinMessageInfo.getAttachmentType());
                attachObject.put("url", pinMessageInfo.getAttachmentUrl());
                attachmentJsonArray.put(attachObject);
                jsonObject.put("attachments", attachmentJsonArray);
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // The created pin returned by the server goes straight to the caller. Nothing is written
        // to the local tables here.
        taskDispatcher.getHttpClientHelper().post(PIN_CREATE, jsonObject.toString(), new HttpClientHelper.Callback<PinMessageInfo>()
        {
            @Override
            public void onSuccess(PinMessageInfo result)
            {
                if (callback != null) callback.onSuccess(result);
            }

            @Override
            public void onFail(RceErrorCode errorCode)
            {
                if (callback != null) callback.onFail(errorCode);
            }

        });
    }

    public void getPinFromServer(final int type, long begin, long end, int count,
                                 final SimpleResultCallback<PinMessageBoxInfo> callback)
    {
        getPinFromServer(type, begin, end, count, 0, true, callback);
    }

    public void getPinFromServer(final int type, long begin, long end, int count, int offset,
                                 final boolean saveToDb, final SimpleResultCallback<PinMessageBoxInfo> callback)
    {
        Map<String, String> parameterMap = new HashMap<>();
        // limit and offset travel as strings. For example, count 20 with offset 40 sends limit
        // "20" and offset "40".
        parameterMap.put("limit", "" + count);
        parameterMap.put("offset", "" + offset);

        // Type 1 requests /pins/inbox, type 2 requests /pins/outbox, and any other value requests
        // /pins.
        String path = type == PinBoxType.INBOX.getValue() ?
                PIN_GET_INBOX : (
                type == PinBoxType.OUTBOX.getValue() ?
                        PIN_GET_OUTBOX : PIN_ALL
        );

        taskDispatcher.getHttpClientHelper().get(path, parameterMap,
                new HttpClientHelper.Callback<InternalPinMessageListInfo>()
                {
                    @Override
                    public void onSuccess(InternalPinMessageListInfo result)
                    {
                        List<PinMessageInfo> pinMessageInfoList = result.getData();
                        if (pinMessageInfoList != null && pinMessageInfoList.size() > 0)
                        {
                            // newestPinTime is overwritten for every box type. setNewestTime then
                            // also copies the value into the inbox or outbox field when the type
                            // is 1 or 2.
                            newestPinTime = pinMessageInfoList.get(0).getSendTime();
                            setNewestTime(type, newestPinTime);

                            // The save is posted to the work handler, so the callback below may
                            // run before the rows exist. Rows are upserted by uid, and cached rows
                            // missing from this page are kept.
                            if (saveToDb)
                            {
                                // 刷新数据库数据
                                savePinMessageListToDb(type, pinMessageInfoList);
                            }

                        }

                        // The result reports fromServer true, copies count, total and offset from
                        // the response, and may carry a null or empty list.
                        PinMessageBoxInfo pinMessageBoxInfo = new PinMessageBoxInfo();
                        pinMessageBoxInfo.setPinMessageInfos(pinMessageInfoList);
                        pinMessageBoxInfo.setCount(result.getCount());
                        pinMessageBoxInfo.setTotalCount(result.getTotalCount());
                        pinMessageBoxInfo.setOffset(result.getOffset());
                        pinMessageBoxInfo.setFromServer(true);
                        // The flag for this box is reset on success, so a box that failed earlier
                        // reports true from isUpdateSuccess again.
                        if (type == PinBoxType.INBOX.getValue())
                        {
                            setInboxPinUpdateSuccess(true);
                        } else if (type == PinBoxType.OUTBOX.getValue())
                        {
                            setOutboxPinUpdateSuccess(true);
                        } else
                        {
                            setPinUpdateSuccess(true);
                        }

                        if (callback != null) callback.onSuccess(pinMessageBoxInfo);
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode)
                    {

                        // Marks only the failed box so that isUpdateSuccess reports false for it
                        // until a later fetch for the same box succeeds.
                        if (type == PinBoxType.INBOX.getValue())
                        {
                            setInboxPinUpdateSuccess(false);
                        } else
                        if (type == PinBoxType.OUTBOX.getValue())
                        {
                            setOutboxPinUpdateSuccess(false);
                        } else
                        {
                            setPinUpdateSuccess(false);
                        }

                        // The fallback reads the whole cached table for the same box and reports
                        // fromServer false. count, totalCount and offset stay at their defaults,
                        // and the limit and offset of the request aren't applied.
                        List<PinMessageInfo> pinMessageInfos = getPinMessagesFromDb(type);

                        if (callback != null)
                        {
                            if (pinMessageInfos != null)
                            {
                                PinMessageBoxInfo pinMessageBoxInfo = new PinMessageBoxInfo();
                                pinMessageBoxInfo.setPinMessageInfos(pinMessageInfos);
                                pinMessageBoxInfo.setFromServer(false);
                                callback.onSuccess(pinMessageBoxInfo);
                            } else
                            {
                                callback.onFail(RceErrorCode.PIN_GET_LIST_FROM_DB_ERROR);
                            }

                        }

                        if (callback != null) callback.onFail(errorCode);
                    }
                });
    }

    public void pinConfirmOneKey(List<String> uids, final BooleanResultCallback callback)
    {
        Map<String, Object> parameterMap = new HashMap<>();
        // The ids to confirm go under "ids" in one POST, so many pins are confirmed with one
        // request.
        parameterMap.put("ids", uids);

        taskDispatcher.getHttpClientHelper().post(PIN_CONFIRM_ONE_KEY, parameterMap, new HttpClientHelper.Callback<GsonBaseInfo>()
        {
            @Override
            public void onSuccess(GsonBaseInfo result)
            {
                if (callback != null) callback.onSuccess(true);
            }

            @Override
            public void onFail(RceErrorCode errorCode)
            {
                if (callback != null) callback.onFail(errorCode);
            }
        });
    }

    public void pinConfirm(String uid, final BooleanResultCallback callback)
    {
        String path = String.format(PIN_CONFIRM, uid);

        // This overload posts with no body; the pin uid travels only in the path.
        taskDispatcher.getHttpClientHelper().post(path, new HttpClientHelper.Callback<GsonBaseInfo>()
        {
            @Override
            public void onSuccess(GsonBaseInfo result)
            {
                if (callback != null) callback.onSuccess(true);
            }

            @Override
            public void onFail(RceErrorCode errorCode)
            {
                if (callback != null) callback.onFail(errorCode);
            }
        });
    }

    public void deletePin(String uid, final BooleanResultCallback callback)
    {
        String path = String.format(PIN_DELETE, uid);

        // Deletes on the server only. Local rows remain until deletePinDataByUidFromDb is called.
        taskDispatcher.getHttpClientHelper().delete(path, new HttpClientHelper.Callback<GsonBaseInfo>()
        {
            @Override
            public void onSuccess(GsonBaseInfo result)
            {
                if (callback != null) callback.onSuccess(true);
            }

            @Override
            public void onFail(RceErrorCode errorCode)
            {
                if (callback != null) callback.onFail(errorCode);
            }
        });
    }

    public void pinComment(String uid, String comment, final SimpleResultCallback<PinCommentInfo> callback)
    {
        String path = String.format(PIN_COMMENT, uid);
        Map<String, Object> parameterMap = new HashMap<>();
        // The comment text is sent under "comment". The server's PinCommentInfo for the new
        // comment is returned as-is and isn't cached.
        parameterMap.put("comment", comment);

        taskDispatcher.getHttpClientHelper().post(path, parameterMap, new HttpClientHelper.Callback<PinCommentInfo>()
        {
            @Override
            public void onSuccess(PinCommentInfo result)
            {
                if (callback != null) callback.onSuccess(result);
            }

            @Override
            public void onFail(RceErrorCode errorCode)
            {
                if (callback != null) callback.onFail(errorCode);
            }
        });
    }

    public void getUnconfirmedPinCount(final SimpleResultCallback<Integer> callback)
    {
        taskDispatcher.getHttpClientHelper().get(PIN_UNCONFIRMED_COUNT, new HttpClientHelper.Callback<PinCountInfo>()
        {

            @Override
            public void onSuccess(PinCountInfo result)
            {
                // Only the count field of the response reaches the caller.
                if (callback != null) callback.onSuccess(result.getCount());
            }

            @Override
            public void onFail(RceErrorCode errorCode)
            {
                if (callback != null) callback.onFail(errorCode);
            }
        });
    }

    public void getUnreadComment(int type, final SimpleResultCallback<Integer> callback)
    {
        // For a type other than 0, 1 or 2, path stays empty and that empty path is still
        // requested.
        String path = "";
        if (type == PinBoxType.ALL.getValue())
        {
            path = PIN_UNREAD_COMMENT_COUNT;
        } else if (type == PinBoxType.INBOX.getValue())
        {
            path = PIN_INBOX_UNREAD_COMMENT_COUNT;
        } else if (type == PinBoxType.OUTBOX.getValue())
        {
            path = PIN_OUTBOX_UNREAD_COMMENT_COUNT;
        }

        // A null parameter map is passed, so the request carries no query values.
        taskDispatcher.getHttpClientHelper().get(path, null, new HttpClientHelper.Callback<PinCountInfo>()
        {
            @Override
            public void onSuccess(PinCountInfo result)
            {
                if (callback != null) callback.onSuccess(result.getCount());
            }

            @Override
            public void onFail(RceErrorCode errorCode)
            {
                if (callback != null) callback.onFail(errorCode);
            }
        });
    }

    public void getPinCommentList(final String pinUid, final SimpleResultCallback<List<PinCommentInfo>> callback)
    {
        // Runs on the work handler and always asks the server for the full range, from 0 to
        // Long.MAX_VALUE (9223372036854775807). The cache is read only if that request fails.
        taskDispatcher.getWorkHandler().post(new Runnable()
        {
            @Override
            public void run()
            {
                getPinCommentListFromServer(pinUid, 0L, Long.MAX_VALUE, callback);
            }
        });
    }

    public void getUnreadCommentPinListFromServer(final int type, final SimpleResultCallback<PinMessageInfo[]> callback)
    {
        // Type 1 uses the inbox list, type 2 the outbox list, and any other value the all-pins
        // list.
        String path = type == PinBoxType.INBOX.getValue() ?
                PIN_INBOX_UNREAD_COMMENT_LIST : (
                type == PinBoxType.OUTBOX.getValue() ?
                        PIN_OUTBOX_UNREAD_COMMENT_LIST : PIN_ALL_UNREAD_COMMENT_LIST
        );

        taskDispatcher.getHttpClientHelper().get(path,
                new HttpClientHelper.Callback<List<PinMessageInfo>>()
                {
                    @Override
                    public void onSuccess(List<PinMessageInfo> result)
                    {

                        if (callback != null) {
                            // A zero-length array tells toArray to allocate one of the right size.
                            // The list isn't cached locally.
                            callback.onSuccess(result.toArray(new PinMessageInfo[0]));
                        }
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode)
                    {
                        if (callback != null) callback.onFail(errorCode);
                    }
                });
    }

    public void getUnconfirmedPinsFromServer(final SimpleResultCallback<PinMessageInfo[]> callback)
    {
        // Fetches the unconfirmed inbox pins. As with the unread list, nothing is written to the
        // database.
        taskDispatcher.getHttpClientHelper().get(PIN_GET_UNCONFIRMED_LIST,
                new HttpClientHelper.Callback<List<PinMessageInfo>>()
                {
                    @Override
                    public void onSuccess(List<PinMessageInfo> result)
                    {
                        if (callback != null) {
                            callback.onSuccess(result.toArray(new PinMessageInfo[0]));
                        }
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode)
                    {
                        if (callback != null) callback.onFail(errorCode);
                    }
                });
    }

    public void getPinAttachListFromServer(String pinUid, final SimpleResultCallback<PinAttachmentInfo[]> callback)
    {
        String path = String.format(PIN_GET_ATTACH_LIST, pinUid);

        taskDispatcher.getHttpClientHelper().get(path, new HttpClientHelper.Callback<List<PinAttachmentInfo>>()
        {
            @Override
            public void onSuccess(List<PinAttachmentInfo> result)
            {
                // Attachments are written to t_pin_attachment before the callback, on the HTTP
                // callback's thread. Two separate arrays are built from the same list.
                savePinAttachmentListToDb(result.toArray(new PinAttachmentInfo[0]));
                if (callback != null)
                    callback.onSuccess(result.toArray(new PinAttachmentInfo[0]));
            }

            @Override
            public void onFail(RceErrorCode errorCode)
            {
                if (callback != null) callback.onFail(errorCode);
            }
        });
    }

    public void getPinAttachList(final String pinUid, final SimpleResultCallback<List<PinAttachmentInfo>> callback)
    {
        taskDispatcher.getWorkHandler().post(new Runnable()
        {
            @Override
            public void run()
            {
                // Reads the cache first on the work thread. A non-empty cache answers directly
                // from that thread and the server isn't contacted.
                List<PinAttachmentInfo> list = getPinAttachListFromDb(pinUid);
                if (list != null && list.size() > 0)
                {
                    callback.onSuccess(list);
                } else
                {
                    getPinAttachListFromServer(pinUid, new SimpleResultCallback<PinAttachmentInfo[]>()
                    {
                        @Override
                        public void onSuccessOnUiThread(PinAttachmentInfo[] pinAttachmentInfo)
                        {
                            // Only a non-empty server result is copied into a list and delivered.
                            // An empty or null array calls neither onSuccess nor onFail.
                            if (pinAttachmentInfo != null && pinAttachmentInfo.length > 0)
                            {
                                List<PinAttachmentInfo> attachmentInfos = new ArrayList<>();
                                for (PinAttachmentInfo attachmentInfo : pinAttachmentInfo)
                                {
                                    attachmentInfos.add(attachmentInfo);
                                }
                                callback.onSuccess(attachmentInfos);
                            }
                        }

                        @Override
                        public void onFailOnUiThread(RceErrorCode errorCode)
                        {
                            callback.onFail(errorCode);
                            // The caller hears of the failure first, then the base class's own
                            // handling runs.
                            super.onFailOnUiThread(errorCode);
                        }
                    });
                }
            }
        });
    }

    public List<PinAttachmentInfo> getPinAttachListFromDb(String pinUid)
    {
        // Always returns a list: an empty one when the DB helper is missing or no rows match.
        List<PinAttachmentInfo> result = new ArrayList<>();

        if (taskDispatcher.getDbHelper() == null)
        {
            RceLog.e(TAG, "getPinAttachListFromDb db is not init");
            return result;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        // Newest first by create_dt. saved_name is filled in only by updatePinAttachmentToDB after
        // a download renames the file.
        String sql = "select uid,pin_uid,name,saved_name,mime_type,size,url,create_dt from t_pin_attachment where pin_uid = ? order by create_dt desc";
        // String.valueOf turns a null uid into the text "null", which then only matches rows whose
        // pin_uid is that text.
        String[] sqlCondition = new String[]{String.valueOf(pinUid)};
        Cursor cursor = db.rawQuery(sql, sqlCondition);
        while (cursor.moveToNext())
        {
            PinAttachmentInfo info = new PinAttachmentInfo();
            info.setUid(cursor.getString(cursor.getColumnIndex("uid")));
            info.setPinUid(cursor.getString(cursor.getColumnIndex("pin_uid")));
            info.setName(cursor.getString(cursor.getColumnIndex("name")));
            info.setSavedName(cursor.getString(cursor.getColumnIndex("saved_name")));
            info.setMimeType(cursor.getString(cursor.getColumnIndex("mime_type")));
            info.setSize(cursor.getLong(cursor.getColumnIndex("size")));
            info.setAttachUrl(cursor.getString(cursor.getColumnIndex("url")));
            info.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_dt")));

            result.add(info);
        }
        cursor.close();

        return result;
    }

    public void getPinCommentListFromServer(final String pinUid, long start, long end,
                                            final SimpleResultCallback<List<PinCommentInfo>> callback)
    {
        String path = String.format(PIN_GET_COMMENT, pinUid);
        Map<String, String> parameterMap = new HashMap<>();
        // start and end are sent as decimal strings; getPinCommentList passes "0" and
        // "9223372036854775807".
        parameterMap.put("start", "" + start);
        parameterMap.put("end", "" + end);

        taskDispatcher.getHttpClientHelper().get(path, parameterMap,
                new HttpClientHelper.Callback<List<PinCommentInfo>>()
                {
                    @Override
                    public void onSuccess(List<PinCommentInfo> result)
                    {
                        // 存本地数据库
                        savePinCommentListToDb(result.toArray(new PinCommentInfo[0]));

                        // The caller receives a new ArrayList rather than the list object parsed
                        // from the response.
                        List<PinCommentInfo> pinCommentInfos = new ArrayList<>();
                        for (PinCommentInfo info : result)
                        {
                            pinCommentInfos.add(info);
                        }
                        if (callback != null) callback.onSuccess(pinCommentInfos);
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode)
                    {
                        // On failure the cached comments are returned as a success. Only when the
                        // cache yields null (no DB helper, or no rows) is the error passed on.
                        List<PinCommentInfo> pinCommentInfos = getPinCommentsfromDatabase(pinUid);
                        if (callback != null)
                        {
                            if (pinCommentInfos != null)
                            {
                                callback.onSuccess(pinCommentInfos);
                            } else
                            {
                                if (callback != null) callback.onFail(errorCode);
                            }

                        }

                    }
                });
    }

    public void getPinReceiverListFromServer(String pinUid, final SimpleResultCallback<PinReceiverInfo[]> callback)
    {
        // The receiver list fetched here is cached before it is returned.
        String path = String.format(PIN_GET_RECEIVER_LIST, pinUid);
        taskDispatcher.getHttpClientHelper().get(path, new HttpClientHelper.Callback<List<PinReceiverInfo>>()
        {
            @Override
            public void onSuccess(List<PinReceiverInfo> result)
            {
                // All receivers are written in one transaction before the callback.
                savePinReceiverListToDb(result.toArray(new PinReceiverInfo[0]));
                if (callback != null) callback.onSuccess(result.toArray(new PinReceiverInfo[0]));
            }

            @Override
            public void onFail(RceErrorCode errorCode)
            {
                if (callback != null) callback.onFail(errorCode);
            }
        });
    }

    public void cancelDelayedPin(String pinUid, final BooleanResultCallback callback)
    {
        String path = String.format(PIN_CANCEL_DELAY, pinUid);

        // Cancelling a scheduled pin is a DELETE on /pins/{uid}/cancel. The local tables aren't
        // changed.
        taskDispatcher.getHttpClientHelper().delete(path, new HttpClientHelper.Callback<GsonBaseInfo>()
        {
            @Override
            public void onSuccess(GsonBaseInfo result)
            {
                if (callback != null) callback.onSuccess(true);
            }

            @Override
            public void onFail(RceErrorCode errorCode)
            {
                if (callback != null) callback.onFail(errorCode);
            }
        });
    }

    public void savePinCommentListToDb(PinCommentInfo[] infoArray)
    {
        // A null or empty array is a no-op. Otherwise each element goes through
        // savePinCommentToDB.
        if (infoArray == null || infoArray.length <= 0) return;

        for (PinCommentInfo info : infoArray)
        {
            savePinCommentToDB(info);
        }
    }

    /**
     * Each comment is upserted in its own transaction. A null content or parent uid is stored as
     * an empty string.
     */
    private void savePinCommentToDB(PinCommentInfo info)
    {
        // Without a DB helper the comment is skipped after logging.
        if (taskDispatcher.getDbHelper() == null)
        {
            RceLog.e(TAG, "savePinCommentToDB db is not init");
            return;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement statement = db
                .compileStatement("INSERT OR REPLACE INTO t_pin_comment(uid, pin_uid, user_id, parent_comment_id, content, create_dt) VALUES (?, ?, ?, ?, ?, ?)");

        // Bind positions follow the column list order: uid, pin_uid, user_id, parent_comment_id,
        // content, create_dt.
        int index = 1;
        statement.bindString(index++, info.getUid());
        statement.bindString(index++, info.getPinUid());
        statement.bindString(index++, info.getPublisherUid());
        statement.bindString(index++,
                info.getParentUid() == null ? "" : info.getParentUid());
        statement.bindString(index++,
                info.getContent() == null ? "" : info.getContent());
        // The comment time lands in create_dt, which getPinCommentsfromDatabase sorts on.
        statement.bindLong(index++, info.getCommentTime());

        statement.executeInsert();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void savePinAttachmentListToDb(PinAttachmentInfo[] infoArray)
    {
        // A null or empty array is a no-op. Each attachment is written in its own transaction.
        if (infoArray == null || infoArray.length <= 0) return;

        for (PinAttachmentInfo info : infoArray)
        {
            savePinAttachmentToDB(info);
        }
    }

    private void savePinAttachmentToDB(PinAttachmentInfo info)
    {
        if (taskDispatcher.getDbHelper() == null)
        {
            RceLog.e(TAG, "savePinAttachmentToDB db is not init");
            return;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        // saved_name isn't in the column list, so this insert never sets it. Only
        // updatePinAttachmentToDB writes it.
        SQLiteStatement statement = db
                .compileStatement("INSERT OR REPLACE INTO t_pin_attachment(uid, pin_uid, name, mime_type, size, url, create_dt) VALUES (?, ?, ?, ?, ?, ?, ?)");

        int index = 1;
        statement.bindString(index++, info.getUid());
        statement.bindString(index++, info.getPinUid());
        statement.bindString(index++, info.getName());
        statement.bindString(index++, info.getMimeType());
        // Size and creation time are bound as integers, matching getLong when read back.
        statement.bindLong(index++, info.getSize());
        statement.bindString(index++, info.getAttachUrl());
        statement.bindLong(index++, info.getCreateTime());

        statement.executeInsert();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * The file-name change records the saved name against the attachment uid and forwards it to
     * the caller. Progress, error, success and cancel are passed on to callback.
     */
    public void downloadPinAttachFile(final String uid, String url, String filename, String type,
                                      final String fileType, final IRongCallback.IDownloadMediaFileCallback callback)
    {
        // The download goes through the IM kit. Every event is forwarded to the optional caller
        // callback, and the file-name change also updates the cache.
        IMTask.IMKitApi.downloadMediaFile(uid, url, filename, type, new IRongCallback.IDownloadMediaFileCallback()
        {
            @Override
            public void onProgress(int i)
            {
                if (callback != null) callback.onProgress(i);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode)
            {
                if (callback != null) callback.onError(errorCode);
            }

            @Override
            public void onSuccess()
            {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onCanceled()
            {
                if (callback != null) callback.onCanceled();
            }

            @Override
            public void onFileNameChanged(String s)
            {
                // The saved name is stored against the uid given to this method before the caller
                // hears of it.
                updatePinAttachmentToDB(uid, s);
                if (callback != null)
                {
                    callback.onFileNameChanged(s);
                }
            }
        });
    }

    private void updatePinAttachmentToDB(String uid, String savedName)
    {
        if (taskDispatcher.getDbHelper() == null)
        {
            RceLog.e(TAG, "updatePinAttachmentToDB db is not init");
            return;
        }

        // The DB check comes first. An empty uid or name then skips the update without logging.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(savedName)) return;
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("saved_name", savedName);
        // A plain update outside a transaction that changes only saved_name on rows whose uid
        // matches. No row is created if none matches.
        db.update("t_pin_attachment", values, "uid = ?", new String[]{uid});
    }
    public void savePinReceiverListToDb(PinReceiverInfo[] infoArray)
    {
        if (infoArray == null || infoArray.length <= 0) return;

        // The whole array is written in one transaction by savePinReceiversToDB.
        savePinReceiversToDB(infoArray);
    }

    private void savePinReceiversToDB(PinReceiverInfo[] infoArray)
    {
        if (infoArray == null || infoArray.length == 0) return;

        // One statement is compiled before the transaction begins and reused for every row;
        // clearBindings resets it before each row's values.
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        SQLiteStatement statement = db.compileStatement("INSERT OR REPLACE INTO t_pin_receiver(user_id, pin_uid, confirmed, confirm_dt) VALUES (?, ?, ?, ?)");
        db.beginTransaction();
        for (PinReceiverInfo info : infoArray)
        {
            statement.clearBindings();
            statement.bindString(1, info.getReceiverUid());
            statement.bindString(2, info.getPinUid());
            // The confirmed flag is stored as 1 or 0. Confirm time is stored as the raw long.
            statement.bindLong(3, info.getConfirmed() == true ? 1 : 0);
            statement.bindLong(4, info.getConfirmTime());
            statement.executeInsert();
        }
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    private void savePinReceiverToDB(PinReceiverInfo info)
    {
        if (taskDispatcher.getDbHelper() == null)
        {
            RceLog.e(TAG, "savePinReceiverToDB db is not init");
            return;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement("INSERT OR REPLACE INTO t_pin_receiver(user_id, pin_uid, confirmed, confirm_dt) VALUES (?, ?, ?, ?)");
        statement.bindString(1, info.getReceiverUid());
        statement.bindString(2, info.getPinUid());
        statement.bindLong(3, info.getConfirmed() == true ? 1 : 0);
        statement.bindLong(4, info.getConfirmTime());
        statement.executeInsert();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    private List<PinCommentInfo> getPinCommentsfromDatabase(String pinUid)
    {
        if (taskDispatcher.getDbHelper() == null)
        {
            RceLog.e(TAG, "savePinReceiverToDB db is not init");
            return null;
        }

        // Stays null when the query finds no rows. Callers treat that null as "nothing cached".
        List<PinCommentInfo> infoList = null;
        SQLiteDatabase sqLiteDatabase = taskDispatcher.getDbHelper().getWritableDatabase();
        // Comments are returned newest first by create_dt.
        String sql = "SELECT * \nFROM t_pin_comment\nWHERE pin_uid = ?\nORDER BY create_dt desc";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{pinUid});

        if (cursor.moveToFirst())
        {
            infoList = new ArrayList<>();
            do
            {
                PinCommentInfo info = new PinCommentInfo();

                info.setUid(cursor.getString(cursor.getColumnIndex("uid")));
                info.setPinUid(cursor.getString(cursor.getColumnIndex("pin_uid")));
                info.setPublisherUid(cursor.getString(cursor.getColumnIndex("user_id")));
                info.setParentUid(cursor.getString(cursor.getColumnIndex("parent_comment_id")));
                info.setContent(cursor.getString(cursor.getColumnIndex("content")));
                // create_dt is read back as the comment time, mirroring savePinCommentToDB.
                info.setCommentTime(cursor.getLong(cursor.getColumnIndex("create_dt")));

                infoList.add(info);

            } while (cursor.moveToNext());
        }

        cursor.close();

        return infoList;
    }

    public void savePinMessageToDb(final int type, final PinMessageInfo pinMessageInfo)
    {

        // The write happens later on the work handler, so callers return before the row is stored.
        taskDispatcher.getWorkHandler().post(new Runnable()
        {
            @Override
            public void run()
            {
                // Same mapping as the delete helpers: 0 to t_pin_message, 1 to t_pin_inbox, any
                // other value to t_pin_outbox.
                String tableName = (type == PinBoxType.ALL.getValue()) ?
                        "t_pin_message" : (
                            (type == PinBoxType.INBOX.getValue()) ?
                                    "t_pin_inbox" :
                                    "t_pin_outbox"
                );

                savePinMessageToDb(tableName, pinMessageInfo);
            }
        });

    }

    public void savePinMessageListToDb(final int type, final List<PinMessageInfo> pinMessageInfoList)
    {

        taskDispatcher.getWorkHandler().post(new Runnable()
        {
            @Override
            public void run()
            {
                String tableName = (type == PinBoxType.ALL.getValue()) ?
                        "t_pin_message" : (
                            (type == PinBoxType.INBOX.getValue()) ?
                                    "t_pin_inbox" :
                                    "t_pin_outbox"
                );

                // A null or empty list writes nothing. Each element is a separate upsert and
                // transaction, all on the work thread.
                if (pinMessageInfoList != null && pinMessageInfoList.size() > 0)
                {
                    for (PinMessageInfo pinMessageInfo : pinMessageInfoList)
                    {
                        savePinMessageToDb(tableName, pinMessageInfo);
                    }
                }

            }
        });

    }

    public void savePinMessageToDb(String tableName, PinMessageInfo pinMessageInfo)
    {
        if (taskDispatcher.getDbHelper() == null)
        {
            RceLog.e(TAG, "savePinMessageToDb db is not init");
            return;
        }

        // tableName is concatenated into the SQL and must be one of the three box tables, since
        // each has these sixteen columns.
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        //通知列表数据库
        String sql = "INSERT OR REPLACE INTO " + tableName
                + "(uid, creator_uid, title, type, content, create_dt, send_dt, confirm_dt, delayed, confirmed, delayed_send_dt, send_sms, un_read_comment_count, comment_count, attachment_count, un_confirm_count) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement(sql);

        int index = 1;
        // Bind order must follow the sixteen-column list exactly. Only title and content are
        // replaced with "" when null.
        statement.bindString(index++, pinMessageInfo.getUid());
        statement.bindString(index++, pinMessageInfo.getCreatorId());
        statement.bindString(index++,
                pinMessageInfo.getTitle() == null ? "" : pinMessageInfo
                        .getTitle());
        statement.bindLong(index++, pinMessageInfo.getType());//0:output, 1:input
        statement.bindString(index++,
                pinMessageInfo.getContent() == null ? "" : pinMessageInfo
                        .getContent());
        statement.bindLong(index++, pinMessageInfo.getCreateTime());
        statement.bindLong(index++, pinMessageInfo.getSendTime());
        statement.bindLong(index++, pinMessageInfo.getConfirmTime());
        // Booleans are stored as 1 or 0. getPinMessagesFromDb maps back with a comparison to 1.
        statement.bindLong(index++, pinMessageInfo.getDelayed() ? 1 : 0);
        statement.bindLong(index++, pinMessageInfo.getConfirmed() ? 1 : 0);
        statement.bindLong(index++, pinMessageInfo.getDelaySendTime());
        statement.bindLong(index++, pinMessageInfo.getNeedSendSms()? 1: 0);
        statement.bindLong(index++, pinMessageInfo.getUnreadCommentCount());
        statement.bindLong(index++, pinMessageInfo.getCommentCount());
        statement.bindLong(index++, pinMessageInfo.getAttachmentCount());
        statement.bindLong(index++, pinMessageInfo.getUnconfirmCount());

        statement.executeInsert();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void getPinMessageList(int type, int count, final SimpleResultCallback<PinMessageBoxInfo> callback)
    {
        // Hops to the work handler, then fetches page 0 with the given limit and saves it to the
        // database through the short overload.
        taskDispatcher.getWorkHandler().post(new Runnable()
        {
            @Override
            public void run()
            {
                getPinFromServer(type, 0, 0, count, callback);
            }
        });
    }

    public List<PinMessageInfo> getPinMessagesFromDb(int type)
    {
        // Always returns a list, never null: empty when the DB helper is missing or the table has
        // no rows.
        List<PinMessageInfo> pinMessageInfoList = new ArrayList<PinMessageInfo>();

        if (taskDispatcher.getDbHelper() == null)
        {
            RceLog.e(TAG, "getPinMessagesFromDb db is not init");
            return pinMessageInfoList;
        }

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        // Here 1 selects the inbox table, 2 the outbox table, and every other value the all-pins
        // table.
        String tableName = (type == PinBoxType.INBOX.getValue()) ?
                "t_pin_inbox" : (
                    (type == PinBoxType.OUTBOX.getValue()) ?
                            "t_pin_outbox" :
                            "t_pin_message"
        );

        // There is no ORDER BY clause, so rows come back in whatever order SQLite yields.
        String sql = "SELECT * FROM " + tableName;

        Cursor cursor = db.rawQuery(sql, new String[0]);

        if (cursor.moveToFirst())
        {
            do
            {
                PinMessageInfo pinMessageInfo = new PinMessageInfo();
                // The stored uid is restored through setId.
                pinMessageInfo.setId(cursor.getString(cursor.getColumnIndex("uid")));
                pinMessageInfo.setCreatorId(cursor.getString(cursor.getColumnIndex("creator_uid")));
                pinMessageInfo.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                pinMessageInfo.setType(cursor.getInt(cursor.getColumnIndex("type")));
                pinMessageInfo.setContent(cursor.getString(cursor.getColumnIndex("content")));
                pinMessageInfo.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_dt")));
                pinMessageInfo.setSendTime(cursor.getLong(cursor.getColumnIndex("send_dt")));
                pinMessageInfo.setConfirmTime(cursor.getLong(cursor.getColumnIndex("confirm_dt")));
                // Any stored value other than 1 becomes false.
                pinMessageInfo.setDelayed(cursor.getLong(cursor.getColumnIndex("delayed")) == 1 ? true : false);
                pinMessageInfo.setConfirmed(cursor.getLong(cursor.getColumnIndex("confirmed")) == 1 ? true : false);
                pinMessageInfo.setDelaySendTime(cursor.getLong(cursor.getColumnIndex("delayed_send_dt")));
                pinMessageInfo.setNeedSendSms(cursor.getLong(cursor.getColumnIndex("send_sms")) == 1 ? true : false);
                pinMessageInfo.setUnreadCommentCount(cursor.getInt(cursor.getColumnIndex("un_read_comment_count")));
                pinMessageInfo.setCommentCount(cursor.getInt(cursor.getColumnIndex("comment_count")));
                pinMessageInfo.setAttachmentCount(cursor.getInt(cursor.getColumnIndex("attachment_count")));
                pinMessageInfo.setUnconfirmCount(cursor.getInt(cursor.getColumnIndex("un_confirm_count")));
                pinMessageInfoList.add(pinMessageInfo);
            }
            while (cursor.moveToNext());
        }

        cursor.close();

        return pinMessageInfoList;
    }

    public void setNewestInboxTime(long newestInboxTime)
    {
        this.newestInboxTime = newestInboxTime;
    }

    public long getNewestPinTime()
    {
        return newestPinTime;
    }

    public void setNewestPinTime(long newestPinTime)
    {
        this.newestPinTime = newestPinTime;
    }

    /**
     * Each box tracks a different timestamp: sort time for all pins, send time for the inbox, and
     * create time for the outbox. Any other type changes nothing.
     */
    public void setNewestTime(int type, PinMessageInfo pinMessageInfo)
    {
        if (type == PinBoxType.ALL.getValue())
        {
            setNewestPinTime(pinMessageInfo.getSortTime());
        } else if (type == PinBoxType.INBOX.getValue())
        {
            setNewestInboxTime(pinMessageInfo.getSendTime());
        } else if (type == PinBoxType.OUTBOX.getValue())
        {
            setNewestOutboxTime(pinMessageInfo.getCreateTime());
        }
    }

    /**
     * Routes an explicit time to the field for the box. Any other type changes nothing.
     */
    public void setNewestTime(int type, long time)
    {
        if (type == PinBoxType.ALL.getValue())
        {
            setNewestPinTime(time);
        } else if (type == PinBoxType.INBOX.getValue())
        {
            setNewestInboxTime(time);
        } else if (type == PinBoxType.OUTBOX.getValue())
        {
            setNewestOutboxTime(time);
        }
    }

    /**
     * Type 1 reads the inbox flag, 2 the outbox flag, and 0 the all-pins flag. Any other value
     * reports false.
     */
    public boolean isUpdateSuccess(int type)
    {
        if (type == PinBoxType.INBOX.getValue())
        {
            return isInboxPinUpdateSuccess();
        } else if (type == PinBoxType.OUTBOX.getValue())
        {
            return isOutboxPinUpdateSuccess();
        } else if (type == PinBoxType.ALL.getValue())
        {
            return isPinUpdateSuccess();
        }
        return false;
    }

    public void addNewPinNotificationObserver(NewPinNotificationObserver newPinNotificationObserver)
    {
        // ArrayList allows duplicates, so an observer added twice is notified twice per message.
        newPinNotificationObservers.add(newPinNotificationObserver);
    }

    public void removeNewPinNotificationObserver(NewPinNotificationObserver newPinNotificationObserver)
    {
        // remove drops only the first matching entry.
        newPinNotificationObservers.remove(newPinNotificationObserver);
    }

    public boolean isPinUpdateSuccess()
    {
        return pinUpdateSuccess;
    }

    public void setPinUpdateSuccess(boolean pinUpdateSuccess)
    {
        this.pinUpdateSuccess = pinUpdateSuccess;
    }

    public void setInboxPinUpdateSuccess(boolean inboxPinUpdateSuccess)
    {
        this.inboxPinUpdateSuccess = inboxPinUpdateSuccess;
    }

    public void setOutboxPinUpdateSuccess(boolean outboxPinUpdateSuccess)
    {
        this.outboxPinUpdateSuccess = outboxPinUpdateSuccess;
    }

    public boolean isInboxPinUpdateSuccess()
    {
        return inboxPinUpdateSuccess;
    }

    public boolean isOutboxPinUpdateSuccess()
    {
        return outboxPinUpdateSuccess;
    }

    public void setNewestOutboxTime(long newestOutboxTime)
    {
        this.newestOutboxTime = newestOutboxTime;
    }

    /**
     * sIns is created once, when getInstance first touches this holder class.
     */
    private static class SingleTonHolder
    {
        private static PinTask sIns = new PinTask();
    }

    public interface NewPinNotificationObserver extends ITaskObserver
    {
        /**
         * Called on the UI thread with the raw IM message whose content is one of the six pin
         * message classes.
         */
        void onReceiveNewPinNotification(Message message);
    }
}
