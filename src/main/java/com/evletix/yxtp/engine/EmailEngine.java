/*
 * Connects the mail screens to a remote email business system through
 * LogicEngine.callBusinessSystem and mirrors the results into a local EmailManager database.
 * Before any folder sync, init runs a one-time first-login request that seeds stored cursors for
 * the $inbox and $sent folders. After that, getEmailList pages each folder forward from its
 * cursor, recursing until a page comes back empty and posting SyncDataEvent results on EventBus.
 * Each folder and direction (newest or history) has its own lock, taken by the sync threads and
 * released through unlock when paging ends or fails. The other static methods wrap single requests
 * (delete, recover, mark, send, password, SMS, attachments, reply flags) and turn failure codes
 * into localized messages. Scheduling begins only after the readiness keys in loginCheck have been
 * set by outside callers.
 */
package com.evletix.yxtp.engine;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.Log;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.DateUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.db.manager.EmailManager;
import com.evletix.yxtp.entity.EmailContactEntity;
import com.evletix.yxtp.entity.EmailInfoEntity;
import com.evletix.yxtp.entity.EmailObtainStatusEntity;
import com.evletix.yxtp.entity.EmailReplyUpdateStatusEntity;
import com.evletix.yxtp.entity.EmailStatusEntity;
import com.evletix.yxtp.event.EmailEvent;
import com.evletix.yxtp.event.ScheduleEvent;
import com.evletix.yxtp.net.Email;
import com.evletix.yxtp.util.EmailUtil;
import com.evletix.yxtp.util.LockUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.helper.StringUtil;

public class EmailEngine {

    /**
     * Application context kept by init and doStart; reset stores the given context as passed. Most
     * requests and every lookup of localized error text read it, so one of those three methods
     * must have run first.
     */
    private static Context mContext;
    /**
     * Local database manager, created lazily by init, doStart, getOverCapacity and updateMailFlag.
     * Many methods, such as deleteEmails and updateCapacityOverStatus, use it without a null
     * check.
     */
    private static EmailManager manager;
    private static final String TAG = "EmailEngine";

    /**
     * 单页展示邮件数量
     */
    private static int PAGE_SIZE = 10;
    /**
     * 登录尝试次数
     */
    private static final int LOGIN_TIMES = 3;
    /**
     * Retry counter for initReq, shared by every caller. With LOGIN_TIMES at 3, a run that keeps
     * failing goes 0→1→2→3 while retrying and stops at 3, which is four first-login requests in
     * all. It is then reset to 0 for the next run.
     */
    private static int loginCount = 0;
    /**
     * 互锁工具
     */
    private static LockUtil initLock = new LockUtil();
    /**
     * One lock per folder and direction, used by the sync threads and released through
     * unlock(isHistory, folderName). trashLock guards getTrashEmailList alone.
     */
    private static LockUtil newestIndexLock = new LockUtil();
    private static LockUtil newestSentLock = new LockUtil();
    private static LockUtil historyIndexLock = new LockUtil();
    private static LockUtil historySentLock = new LockUtil();
    private static LockUtil trashLock = new LockUtil();

    /**
     * Thread of the most recent newest-inbox sync. getNewestEmailList checks whether it is still
     * alive before releasing newestIndexLock.
     */
    private static Thread indexThread;
    /**
     * 定时任务
     */
    public static ScheduleEvent.Task newestTask = new ScheduleEvent.Task("newestEmailScheduleTask", 10 * DateUtils.MINUTE_IN_MILLIS, 0
            , Long.MAX_VALUE, 0, DateUtils.DAY_IN_MILLIS);
    /**
     * Both tasks are passed to ScheduleEngine by doStart. Their second argument is ten minutes for
     * the newest task and one minute for the history task. getHistoryEmailList stops historyTask
     * while a history run is in progress, and getEmailList starts it again one minute after a
     * failed history request.
     */
    public static ScheduleEvent.Task historyTask = new ScheduleEvent.Task("historyEmailScheduleTask", DateUtils.MINUTE_IN_MILLIS, 0
            , Long.MAX_VALUE, 0, DateUtils.DAY_IN_MILLIS);

    /**
     * Set by doStart so the two scheduled tasks are started only once. reset clears it so the next
     * doStart starts them again.
     */
    private static Boolean isScheduleStart = false;

    /**
     * State sent to updateMailFlag for its first phase, which collects unids to check. The literal
     * "2" passed from doUpdateMailFlag selects the second phase, which applies the server's mail
     * flags.
     */
    private static final String REPLY_UPDATE_VALUE = "1";
    /**
     * Fixed request field values used by getEmailList, getTrashEmailList, updateMailFlag,
     * uploadFile and createDocument.
     */
    private static String START_VALUE = "1";

    private static String MAIL_TYPE_VALUE = "3";
    private static String SYNC_TYPE_VALUE = "7D";
    private static final String UPLOAD_FILE_SYSTEM_VALUE = "EMAIL_FILE";
    private static String SAVE_SENT_VALUE = "1";

    /**
     * Readiness flags checked by start. Outside code sets the entranceReady, urlReady and doLogin
     * keys through setLoginCheckValue, and login sets isVip. reset replaces the map with an empty
     * one.
     */
    private static HashMap<String, Boolean> loginCheck = new HashMap<>();
    /**
     * One Gson instance shared by the status, attachment and contact parsers.
     */
    private static Gson gson = new Gson();

    /**
     * Sent as listCountMax by getUnreadList.
     */
    private static int SYNC_UNREAD_EMAIL_SUM = 50;

    /**
     * 邮箱相关方法
     */

    private static void init(Context context,BaseCallback cb) {
        // The application context is stored, not the caller's context, so holding it in a static
        // field does not keep an Activity alive.
        mContext = context.getApplicationContext();
        if (manager == null) {
            manager = EmailManager.getInstance(context);
        }
        // The initialization check runs off the caller's thread. initLock is taken before the
        // check. It is released right away when the database is already initialized. Otherwise
        // initReq releases it on its success and give-up paths.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initLock.lock();
                if (manager.isInitialized()){
                    cb.success(null);
                    initLock.unlock();
                }else{
                    initReq(cb);
                }
            }

        }).start();
    }

    /**
     * Sends fnFirstLogin and turns the server's inbox and sent status into four stored cursors:
     * history and newest for each folder. It then reports success or retries up to LOGIN_TIMES
     * times, using loginCount.
     */
    private static void initReq(final BaseCallback cb) {
        JSONObject js = new JSONObject();
        try {
            js.put("method", "fnFirstLogin");
        } catch (JSONException e) {
        }

        // The empty string and the JSON body are the same argument shape used by every request in
        // this class. Only the system code and the "method" field differ from call to call.
        LogicEngine.callBusinessSystem(mContext, PubConstant.SystemCode.email, "", js, new BaseCallback<JSONObject>() {
            @Override
            public void success(JSONObject data) {
                // If checkDbName returns false, nothing is saved and cb is never called; only
                // initLock is released.
                if(!EmailManager.checkDbName()){
                    initLock.unlock();
                    return;
                }
                LogUtil.d(TAG, "initReq-> success:" + data);
                // The history and newest cursors for a folder start from the same unid, updateDate
                // and date. The newest cursor is a clone of the history one, with only isHistory
                // flipped to false.
                EmailObtainStatusEntity inboxStatus = new EmailObtainStatusEntity();
                EmailObtainStatusEntity sentStatus = new EmailObtainStatusEntity();
                List<EmailObtainStatusEntity> list = new ArrayList<>();
                try {

                    JSONObject object = data.getJSONObject("result");
                    Email.EmailStatusRes emailStatusRes = gson.fromJson(object.toString(), Email.EmailStatusRes.class);

                    /**
                     * 收件箱历史刷新
                     */
                    inboxStatus.setHaveMore(true);
                    inboxStatus.setIsHistory(true);
                    inboxStatus.setUnid(emailStatusRes.getInbox().getUnid());
                    inboxStatus.setUpdateDate(emailStatusRes.getInbox().getUpdateDate());
                    inboxStatus.setFolderName("$inbox");
                    // A missing server date falls back to the current time. Paging then starts
                    // from now.
                    if (TextUtils.isEmpty(emailStatusRes.getInbox().getDate())) {
                        inboxStatus.setDate(new Date().getTime());
                    } else {
                        inboxStatus.setDate(DateUtil.getLongDateFromStr(emailStatusRes.getInbox().getDate(), "yyyy-MM-dd HH:mm:ss"));
                    }
                    list.add(inboxStatus);

                    /**
                     * 收件最新刷新
                     */
                    EmailObtainStatusEntity inboxStatusCopy = inboxStatus.clone();
                    // The clone keeps haveMore true and the same folder name, so the newest cursor
                    // begins where the history cursor begins.
                    inboxStatusCopy.setIsHistory(false);
                    list.add(inboxStatusCopy);

                    /**
                     * 发件箱历史刷新
                     */
                    sentStatus.setHaveMore(true);
                    sentStatus.setIsHistory(true);
                    sentStatus.setUnid(emailStatusRes.getSent().getUnid());
                    sentStatus.setUpdateDate(emailStatusRes.getSent().getUpdateDate());
                    sentStatus.setFolderName("$sent");
                    if (TextUtils.isEmpty(emailStatusRes.getSent().getDate())) {
                        sentStatus.setDate(new Date().getTime());
                    } else {
                        sentStatus.setDate(DateUtil.getLongDateFromStr(emailStatusRes.getSent().getDate(), "yyyy-MM-dd HH:mm:ss"));
                    }
                    list.add(sentStatus);

                    /**
                     * 发件最新刷新
                     */
                    EmailObtainStatusEntity sentStatusCopy = sentStatus.clone();
                    sentStatusCopy.setIsHistory(false);
                    list.add(sentStatusCopy);
                } catch (JSONException e) {
                    LogUtil.e(TAG, e.toString());
                } catch (CloneNotSupportedException e) {
                    LogUtil.e(TAG, e.toString());
                }

                // Whether setup succeeded is judged by manager.isInitialized() after these rows
                // are saved, not by the response body itself.
                for (EmailObtainStatusEntity statusEntity : list) {
                    manager.saveEmailObtainStatusEntity(statusEntity);
                }
                if (manager.isInitialized()){
                    cb.success(null);
                    initLock.unlock();
                }else{
                    LogUtil.d(TAG, "initReq-> login failed:" + loginCount);
                    cb.faild(null);
                    // Retry path: each failed attempt calls cb.faild and, while loginCount is
                    // below LOGIN_TIMES, sends initReq again while initLock is still held.
                    if (loginCount < LOGIN_TIMES) {
                        loginCount++;
                        initReq(cb);
                    } else {
                        loginCount = 0;
                        cb.faild(null);
                        initLock.unlock();
                    }
                }

            }

            // A network or server failure follows the same retry counting as a failed
            // initialization check. It also posts failure SyncDataEvents for both folders so the
            // screens can show the error text.
            @Override
            public void faild(BaseCallback.FaildMsg errors) {
                LogUtil.d(TAG, "initReq-> login failed:" + loginCount);
                cb.faild(null);
                if (loginCount < LOGIN_TIMES) {
                    loginCount++;
                    initReq(cb);
                } else {
                    loginCount = 0;
                    cb.faild(null);
                    initLock.unlock();
                }
                // A missing errors object is replaced by an empty one first. Code 900 maps to
                // the network error text and every other code to the server error text.
                if (errors == null) {
                    errors = new FaildMsg(0, "");
                }
                if (errors != null && errors.getCode() == 900) {
                    errors.setMsg(mContext.getResources().getString(R.string.email_error_network));
                } else {
                    errors.setMsg(mContext.getResources().getString(R.string.email_error_server));
                }
                // The failure result is posted for $inbox and then $sent, carrying the localized
                // message chosen just above.
                EventBus.getDefault().post(new EmailEvent.SyncDataEvent(new Email.SyncResult("$inbox", false, false, true, errors.getMsg())));
                EventBus.getDefault().post(new EmailEvent.SyncDataEvent(new Email.SyncResult("$sent", false, false, true, errors.getMsg())));
            }
        });
    }

    /**
     * Only the presence of a key is tested by start for entranceReady, urlReady and doLogin.
     * Setting one of them to false still lets start pass that check.
     */
    public static void setLoginCheckValue(String key, Boolean value) {
        LogUtil.d(TAG, "setLoginCheckValue key:" + key + " value:" + value);
        loginCheck.put(key, value);
    }

    /**
     * Fetches the user type, records isVip from it, and then tries start. If the user-type request
     * fails, start is not called from here.
     */
    public static synchronized void login(final Context context) {
        getUserType(context, new BaseCallback<String>() {
            @Override
            public void success(String data) {
                // Any user type other than the exact string "vip" stores false.
                if ("vip".equals(data)) {
                    loginCheck.put("isVip", true);
                } else {
                    loginCheck.put("isVip", false);
                }
                start(context);
            }

            @Override
            public void faild(BaseCallback.FaildMsg errors) {
            }
        });

    }

    /**
     * doStart runs only when entranceReady and urlReady are both present and either doLogin is
     * present or isVip is true. Example: with entranceReady and urlReady set, isVip false and no
     * doLogin, nothing happens.
     */
    public static synchronized void start(final Context context) {
        if (!loginCheck.containsKey("entranceReady")) {
            return;
        }

        if (!loginCheck.containsKey("urlReady")) {
            return;
        }
        if (loginCheck.containsKey("doLogin")) {
            doStart(context);
        } else {
            if (loginCheck.containsKey("isVip") && loginCheck.get("isVip")) {
                doStart(context);
            }
        }
    }

    /**
     * Fills in the context and manager if an earlier call did not, then starts the two scheduled
     * tasks. It starts them at most once until reset.
     */
    public static void doStart(Context context) {
        LogUtil.d(TAG, "start");
        if (mContext == null) {
            mContext = context.getApplicationContext();
        }
        if (manager == null) {
            manager = EmailManager.getInstance(mContext);
        }
        // isScheduleStart is read and set here without synchronization; start is synchronized, but
        // doStart is also public.
        if (!isScheduleStart) {
            isScheduleStart = true;

            /**
             * 最新
             */
            ScheduleEngine.start(newestTask);
            /**
             * 历史
             */
            ScheduleEngine.start(historyTask);
        }
    }

    /**
     * Clears the schedule flag and all readiness keys and resets the local database. After this,
     * the keys must be set again before start can run doStart.
     */
    public static void reset(Context context) {
        mContext = context;
        isScheduleStart = false;
        loginCheck = new HashMap<>();
        EmailManager.resetDatabase(mContext);
    }

    /**
     * Syncs the newest inbox and sent pages on two threads. resultMap records which folders have
     * finished. Once both are true, preUpdateMailFlag runs and both entries are set back to false.
     */
    public static void getNewestEmailList(final Context context) {
        Log.d(TAG, "getNewestEmailList-> start");
        final HashMap<String, Boolean> resultMap = new HashMap<>();
        resultMap.put("$inbox", false);
        resultMap.put("$sent", false);
        init(context, new BaseCallback() {
            @Override
            public void success(Object data) {
                // When no earlier inbox thread is alive, newestIndexLock is released before the
                // new inbox thread tries to take it.
                if (indexThread == null || !indexThread.isAlive()) {
                    newestIndexLock.unlock();
                }
                indexThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        newestIndexLock.lock();
                        if (manager.isInitialized()) {
                            EmailObtainStatusEntity entity = manager.getEmailObtainStatusEntity(false, "$inbox");
                            if (entity != null) {
                                entity.setHaveMore(true);
                                // Newest sync asks the server for fnAddFolderUNID, while history
                                // sync uses fnAddFoldersyncUNID. Both run through the same
                                // getEmailList paging.
                                getEmailList(false, "$inbox", "fnAddFolderUNID", new BaseCallback() {
                                    @Override
                                    public void success(Object data) {
                                        LogUtil.d(TAG, "getNewestEmailList-> inbox success");
                                        // getEmailList calls this callback only when paging
                                        // reaches an empty page. Reply flags are therefore
                                        // refreshed only after both folders have caught up.
                                        resultMap.put("$inbox", true);
                                        if (resultMap.get("$inbox") && resultMap.get("$sent")) {
                                            preUpdateMailFlag(mContext);
                                            resultMap.put("$inbox", false);
                                            resultMap.put("$sent", false);
                                        }
                                    }

                                    @Override
                                    public void faild(BaseCallback.FaildMsg errors) {

                                    }
                                });
                            }
                        } else {
                            newestIndexLock.unlock();
                            LogUtil.d(TAG, "getNewestEmailList-> isInitialized fail");
                        }
                    }

                });
                indexThread.start();

                // The sent-folder thread mirrors the inbox thread but holds newestSentLock and is
                // not tracked in indexThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        newestSentLock.lock();
                        if (manager.isInitialized()) {
                            EmailObtainStatusEntity entity = manager.getEmailObtainStatusEntity(false, "$sent");
                            if (entity != null) {
                                entity.setHaveMore(true);
                                getEmailList(false, "$sent", "fnAddFolderUNID", new BaseCallback() {
                                    @Override
                                    public void success(Object data) {
                                        LogUtil.d(TAG, "getNewestEmailList-> sent success");
                                        resultMap.put("$sent", true);
                                        if (resultMap.get("$inbox") && resultMap.get("$sent")) {
                                            preUpdateMailFlag(mContext);
                                            resultMap.put("$inbox", false);
                                            resultMap.put("$sent", false);
                                        }
                                    }

                                    @Override
                                    public void faild(BaseCallback.FaildMsg errors) {

                                    }
                                });
                            }
                        } else {
                            newestSentLock.unlock();
                            LogUtil.d(TAG, "getNewestEmailList-> isInitialized fail");
                        }
                    }
                }).start();
            }

            @Override
            public void faild(FaildMsg errors) {

            }

        });
    }

    /**
     * Loads older mail for both folders on two threads, each holding its history lock. A folder
     * whose cursor has haveMore false is skipped and its lock released.
     */
    public static void getHistoryEmailList(final Context context) {
        Log.d(TAG, "getHistoryEmailList->start");
        init(context, new BaseCallback() {
            @Override
            public void success(Object data) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        historyIndexLock.lock();
                        // historyTask is stopped while a history run is active. getEmailList
                        // starts it again one minute after a failed request.
                        ScheduleEngine.stop(historyTask);
                        if (manager.isInitialized()) {
                            EmailObtainStatusEntity entity = manager.getEmailObtainStatusEntity(true, "$inbox");
                            if (entity != null) {
                                // No callback is passed for history runs. Completion shows up only
                                // as SyncDataEvents and the release of the lock.
                                if (entity.getHaveMore()) {
                                    getEmailList(true, "$inbox", "fnAddFoldersyncUNID", null);
                                } else {
                                    LogUtil.d(TAG, "getHistoryEmailList-> inbox history all load success");
                                    historyIndexLock.unlock();
                                }
                            }
                        } else {
                            LogUtil.d(TAG, "getHistoryEmailList-> initialized fail");
                            historyIndexLock.unlock();
                        }
                    }

                }).start();

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        historySentLock.lock();
                        ScheduleEngine.stop(historyTask);
                        if (manager.isInitialized()) {
                            EmailObtainStatusEntity entity = manager.getEmailObtainStatusEntity(true, "$sent");
                            if (entity != null) {
                                // Same decision as for the inbox thread, tested in reverse order:
                                // haveMore false ends the run, otherwise paging begins.
                                if (!entity.getHaveMore()) {
                                    LogUtil.d(TAG, "getHistoryEmailList-> sent history all  load success");
                                    historySentLock.unlock();
                                } else {
                                    getEmailList(true, "$sent", "fnAddFoldersyncUNID", null);
                                }
                            }
                        } else {
                            LogUtil.d(TAG, "getHistoryEmailList-> isInitialized fail");
                            historySentLock.unlock();
                        }
                    }

                }).start();
            }

            @Override
            public void faild(FaildMsg errors) {

            }

        });

    }

    /**
     * Requests one page of PAGE_SIZE mails after the stored cursor, saves them, and moves the
     * cursor to the last mail in the page. A non-empty page triggers the next request right away.
     * An empty page marks the folder done, calls the callback and releases the folder's lock.
     */
    private static void getEmailList(final boolean isHistory, final String folderName,
                                     final String method, final BaseCallback callback) {
        LogUtil.d(TAG, "getEmailList->: isHistory:" + isHistory + " folderName:" + folderName);

        // With no stored cursor there is nothing to page from, so the lock is released and no
        // request is sent.
        EmailObtainStatusEntity emailObtainStatusEntity = manager.getEmailObtainStatusEntity(isHistory, folderName);
        if (emailObtainStatusEntity == null) {
            unlock(isHistory, folderName);
            return;
        }

        JSONObject js = new JSONObject();
        try {
            js.put("method", method);
            js.put("start", START_VALUE);
            js.put("mailtype", MAIL_TYPE_VALUE);
            js.put("mailnum", PAGE_SIZE);
            js.put("synctype", SYNC_TYPE_VALUE);
            js.put("unid", emailObtainStatusEntity.getUnid());
            js.put("updateDate", emailObtainStatusEntity.getUpdateDate());
            // The folder is sent wrapped in parentheses, for example $inbox becomes "($inbox)".
            // updateMailFlag sends the inbox name in the same form.
            js.put("folderName", "(" + folderName + ")");
            // The cursor is stored as epoch milliseconds and sent in the same "yyyy-MM-dd
            // HH:mm:ss" form that initReq and jsonParseDate read.
            js.put("date", DateUtil.getStrDateFromLong(emailObtainStatusEntity.getDate(), "yyyy-MM-dd HH:mm:ss"));
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
            unlock(isHistory, folderName);
        }
        LogUtil.d(TAG, "getEmailList:" + js.toString());
        LogicEngine.callBusinessSystem(mContext, PubConstant.SystemCode.email, "", js, new BaseCallback<JSONObject>() {
            @Override
            public void success(final JSONObject data) {
                // Parsing and database writes run on a new thread rather than the thread that
                // delivered the response.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // If checkDbName returns false, the page is dropped and only the lock
                            // is released.
                            if(EmailManager.checkDbName()){
                                ArrayList<EmailInfoEntity> emailInfoEntities = new ArrayList<>();

                                JSONArray jsonArr = jsonParseArray(data, "result");
                                LogUtil.d(TAG, "getEmailList-> email parse success:" + jsonArr.length());
                                for (int i = 0; i < jsonArr.length(); i++) {
                                    JSONObject jsonObj = jsonArr.getJSONObject(i);
                                    emailInfoEntities.add(emailInfoParse(folderName, jsonObj));
                                }

                                EmailObtainStatusEntity entity = manager.getEmailObtainStatusEntity(isHistory, folderName);
                                if (entity != null) {
                                    // Every mail in the page is saved, and the cursor takes the
                                    // unid and date of the last one. Example: for a page of 10,
                                    // the tenth mail's unid and date become the next starting
                                    // point.
                                    for (int i = 0; i < emailInfoEntities.size(); i++) {
                                        if (i == emailInfoEntities.size() - 1) {
                                            entity.setUnid(emailInfoEntities.get(i).getUnid());
                                            entity.setDate(emailInfoEntities.get(i).getDate());
                                        }
                                        manager.saveEmailInfoEntity(emailInfoEntities.get(i));
                                    }
                                    // The lock stays held across the recursive request, so one
                                    // folder and direction pages one request at a time until an
                                    // empty page or a failure releases it.
                                    if (emailInfoEntities.size() != 0) {
                                        entity.setHaveMore(true);
                                        manager.saveEmailObtainStatusEntity(entity);
                                        // The next page is requested before this page's
                                        // SyncDataEvent is posted. The event still follows at
                                        // once, because the recursive call only sends the request
                                        // and returns.
                                        getEmailList(isHistory, folderName, method, callback);
                                        EventBus.getDefault().post(new EmailEvent.SyncDataEvent(new Email.SyncResult(folderName, true, isHistory, true, "")));
                                    } else {
                                        // Reaching the end stores haveMore false and the current
                                        // time as the update time. getHistoryEmailList reads
                                        // haveMore to skip a finished folder.
                                        entity.setHaveMore(false);
                                        entity.setUpdateTime(System.currentTimeMillis());
                                        manager.saveEmailObtainStatusEntity(entity);
                                        EventBus.getDefault().post(new EmailEvent.SyncDataEvent(new Email.SyncResult(folderName, true, isHistory, false, "")));
                                        if (callback != null) {
                                            callback.success(null);
                                        }
                                        unlock(isHistory, folderName);
                                    }
                                } else {
                                    unlock(isHistory, folderName);
                                }
                            }else{
                                unlock(isHistory, folderName);
                            }

                        } catch (Exception e) {
                            // Any parse or database error ends paging for this folder and releases
                            // its lock. No SyncDataEvent is posted on this path.
                            unlock(isHistory, folderName);
                            LogUtil.d(TAG, e.toString());
                        }
                    }

                }).start();
            }

            @Override
            public void faild(BaseCallback.FaildMsg errors) {
                // A missing error object is replaced with code 0, so it takes the server-error
                // message below.
                if (errors == null) {
                    errors = new FaildMsg(0, "");
                }
                LogUtil.d(TAG, "faild:" + errors.getMsg());
                unlock(isHistory, folderName);
                // A failed history request restarts historyTask one minute later on its own
                // thread, undoing the stop done by getHistoryEmailList. A failed newest request
                // does not restart anything.
                if (isHistory) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(DateUtils.MINUTE_IN_MILLIS);
                            } catch (InterruptedException e) {
                                LogUtil.e(TAG, e.toString());
                            }
                            ScheduleEngine.start(historyTask);
                        }
                    }).start();
                }
                // Code 900 maps to the network error text and every other code to the server error
                // text; the message is then posted with the folder's failure event.
                if (errors != null && errors.getCode() == 900) {
                    errors.setMsg(mContext.getResources().getString(R.string.email_error_network));
                } else {
                    errors.setMsg(mContext.getResources().getString(R.string.email_error_server));
                }
                EventBus.getDefault().post(new EmailEvent.SyncDataEvent(new Email.SyncResult(folderName, false, isHistory, true, errors.getMsg())));
            }
        });
    }

    /**
     * Reads one page of the $SoftDeletions folder starting at offset start, saves each mail as
     * deleted, and passes the parsed list to the callback. trashLock is held until the response
     * has been handled.
     */
    public static void getTrashEmailList(final int start, final BaseCallback callback) {
        LogUtil.d(TAG, "getEmailList-> start");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // trashLock is released only after a success or failure response has been handled.
                trashLock.lock();

                JSONObject js = new JSONObject();
                try {
                    // Unlike getEmailList, the trash request pages by the numeric start offset
                    // supplied by the caller, not by a stored cursor.
                    js.put("start", start);
                    js.put("query", "");
                    js.put("mailnum", PAGE_SIZE);
                    js.put("mailtype", MAIL_TYPE_VALUE);
                    js.put("method", "readFolder");
                    js.put("folderName", "$SoftDeletions");

                } catch (JSONException e) {
                    LogUtil.e(TAG, e.toString());
                }
                LogUtil.d(TAG, "getEmailList-> params:" + js.toString());

                LogicEngine.callBusinessSystem(mContext, PubConstant.SystemCode.email, "", js, new BaseCallback<JSONObject>() {
                    @Override
                    public void success(final JSONObject data) {
                        // run() is called directly, so this Runnable executes on the thread that
                        // delivered the response, not on a new one.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<EmailInfoEntity> emailInfoEntities = new ArrayList<>();
                                JSONArray jsonArr = jsonParseArray(data, "result");
                                LogUtil.d(TAG, "getEmailList-> length:" + jsonArr.length());
                                JSONObject jsonObj = new JSONObject();
                                for (int i = 0; i < jsonArr.length(); i++) {
                                    try {
                                        jsonObj = jsonArr.getJSONObject(i);
                                    } catch (JSONException e) {
                                        LogUtil.d(TAG, e.toString());
                                    }
                                    // Trash entries are marked fully loaded and isDeleted 1, and
                                    // stored through the soft-deletion save path. A mail is added
                                    // and read back at the same index i, because exactly one mail
                                    // is added per iteration.
                                    emailInfoEntities.add(emailInfoParse("$SoftDeletions", jsonObj));
                                    emailInfoEntities.get(i).setIsLoadAll(true);
                                    emailInfoEntities.get(i).setIsDeleted(1);
                                    manager.saveSoftDeletionsEmailInfoEntity(emailInfoEntities.get(i));
                                }
                                // The callback receives the parsed list itself, not the database
                                // rows.
                                if (callback != null) {
                                    callback.success(emailInfoEntities);
                                }
                                trashLock.unlock();
                            }
                        }).run();
                    }

                    @Override
                    public void faild(BaseCallback.FaildMsg errors) {
                        LogUtil.d(TAG, "getEmailList-> faild:" + errors.getMsg());
                        if (errors != null && errors.getCode() == 900) {
                            errors.setMsg(mContext.getResources().getString(R.string.email_error_network));
                        } else {
                            errors.setMsg(mContext.getResources().getString(R.string.email_error_server));
                        }
                        if (callback != null) {
                            callback.faild(errors);
                        }
                        trashLock.unlock();
                    }
                });
            }
        }).start();
    }

    /**
     * Deletes mails either locally or on the server, depending on the folder. Drafts are removed
     * from the database only. Mail in $SoftDeletions is deleted with flag true and marked 2, and
     * mail in any other folder is marked 1.
     */
    public static void deleteEmails(String folderName, final ArrayList<String> unidList, final BaseCallback callback) {
        Boolean flag = false;

        // Draft deletion sends no request and calls callback.success on the caller's thread.
        if ("$draft".equals(folderName)) {
            manager.deleteInTxEmailInfoEntity(unidList);
            callback.success(null);
            return;
        }else {
            // Example: folderName "$inbox" keeps flag false, so server-side success marks the
            // mails 1; "$SoftDeletions" sets flag true, which marks them 2.
            if ("$SoftDeletions".equals(folderName)) {
                flag = true;
            }
        }

        JSONObject js = new JSONObject();
        try {
            // The server expects invoker and action details as a nested object under strJson.
            // recoverEmails and markDocument send the same shape.
            JSONObject js1 = new JSONObject();
            js1.put("strInvokerID", "mobile");
            js1.put("strActionID", "deleteEmail");
            js1.put("strInvokerClient", "android");


            js.put("flag", flag);
            js.put("strJson", js1);
            js.put("folderName", folderName);
            js.put("unid", new JSONArray(unidList));
            js.put("method", "deleteDocument");
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }
        LogUtil.d(TAG, "params:" + js.toString());
        // The flag is copied to a final local so the anonymous callback below can read it.
        final Boolean finalFlag = flag;
        LogicEngine.callBusinessSystem(mContext, PubConstant.SystemCode.email, "", js, new BaseCallback<JSONObject>() {
            @Override
            public void success(final JSONObject data) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        List<EmailInfoEntity> emailInfoEntities1 = new ArrayList<>();
                        String[] unidArr = new String[unidList.size()];
                        for (int i = 0; i < unidList.size(); i++) {
                            // getEmailInfoEntity may return null for a unid not stored locally.
                            // Such a unid only has its page entity updated, as in recoverEmails.
                            EmailInfoEntity emailInfoEntity = manager.getEmailInfoEntity(unidList.get(i));
                            // Both the full mail entity and its page entity get the same deleted
                            // value, so list and detail views agree.
                            if (finalFlag) {
                                if (emailInfoEntity != null) emailInfoEntity.setIsDeleted(2);
                                manager.updateInTxEmailInfoPageEntityDeleteValue(unidList.get(i), 2);
                            } else {
                                if (emailInfoEntity != null) emailInfoEntity.setIsDeleted(1);
                                manager.updateInTxEmailInfoPageEntityDeleteValue(unidList.get(i), 1);
                            }
                            if (emailInfoEntity != null) emailInfoEntities1.add(emailInfoEntity);
                        }
                        manager.updateInTxEmailInfoEntity(emailInfoEntities1);
                        if (callback != null) {
                            callback.success(null);
                        }
                    }
                }).start();
            }

            @Override
            public void faild(BaseCallback.FaildMsg errors) {
                LogUtil.d(TAG, "deleteEmails-> faild:" + errors.getMsg());
                if (errors != null && errors.getCode() == 900) {
                    errors.setMsg(mContext.getResources().getString(R.string.email_error_network));
                } else {
                    errors.setMsg(mContext.getResources().getString(R.string.email_error_server));
                }

                if (callback != null) {
                    callback.faild(errors);
                }
            }
        });
    }

    /**
     * Asks the server to undelete mails from $SoftDeletions and, on success, sets isDeleted back
     * to 0 on the local mail and page entities.
     */
    public static void recoverEmails(final ArrayList<String> unidList, final BaseCallback callback) {

        JSONObject js = new JSONObject();
        // The ArrayList is copied into a String array before it is wrapped in a JSONArray for the
        // request.
        String[] unidArr = new String[unidList.size()];
        for (int i = 0; i < unidList.size(); i++) {
            unidArr[i] = unidList.get(i);
        }
        try {
            JSONObject js1 = new JSONObject();
            js1.put("strInvokerID", "mobile");
            js1.put("strInvokerClient", "android");
            js1.put("strActionID", "recoverEmail");

            js.put("strJson", js1);
            js.put("unid", new JSONArray(unidArr));
            js.put("method", "unDelSelectedDoc");
            js.put("folderName", "$SoftDeletions");
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }
        LogUtil.d(TAG, "params:" + js.toString());
        LogicEngine.callBusinessSystem(mContext, PubConstant.SystemCode.email, "", js, new BaseCallback<JSONObject>() {
            @Override
            public void success(final JSONObject data) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        List<EmailInfoEntity> emailInfoEntities1 = new ArrayList<>();
                        for (int i = 0; i < unidList.size(); i++) {
                            EmailInfoEntity emailInfoEntity = manager.getEmailInfoEntity(unidList.get(i));
                            if (emailInfoEntity != null) {
                                emailInfoEntity.setIsDeleted(0);
                                emailInfoEntities1.add(emailInfoEntity);
                            }
                            // The page entity is updated even when the full mail entity is not
                            // stored locally.
                            manager.updateInTxEmailInfoPageEntityDeleteValue(unidList.get(i), 0);
                        }
                        manager.updateInTxEmailInfoEntity(emailInfoEntities1);
                        if (callback != null) {
                            callback.success(null);
                        }
                    }

                }).start();
            }

            @Override
            public void faild(BaseCallback.FaildMsg errors) {
                LogUtil.d(TAG, "recoverEmails-> failed:" + errors.getMsg());
                // Only code 900 is rewritten here. Other failures reach the callback with the
                // server's own message.
                if (errors != null && errors.getCode() == 900) {
                    errors.setMsg(mContext.getResources().getString(R.string.email_error_network));
                }
                if (callback != null) {
                    callback.faild(errors);
                }
            }
        });
    }

    /**
     * 修改邮箱密码
     *
     * @param passWord
     * @param callback
     */
    public static void changePassword(final String passWord, final BaseCallback callback) {

        // Sends the same password as both the new and the confirmation value. This request goes to
        // the scheduleQuery system code rather than email.
        JSONObject js = new JSONObject();
        try {
            js.put("newPassWord", passWord);
            js.put("checkPassWord", passWord);
            js.put("method", "ModifyPwdInterfaceForYXTP");

        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }

        // On success the callback gets null; the response body is not read.
        LogicEngine.callBusinessSystem(mContext, PubConstant.SystemCode.scheduleQuery, "", js, new BaseCallback<JSONObject>() {
            @Override
            public void success(final JSONObject data) {
                callback.success(null);
            }

            @Override
            public void faild(BaseCallback.FaildMsg errors) {
                LogUtil.d(TAG, "failed:" + errors.getMsg());
                // For code 1 the server's message is kept unless it is empty, in which case the
                // generic server text is used. Every other code except 900 gets the server text.
                if (errors != null && errors.getCode() == 900) {
                    errors.setMsg(mContext.getResources().getString(R.string.email_error_network));
                } else if (errors != null && errors.getCode() == 1) {
                    if (TextUtils.isEmpty(errors.getMsg())) {
                        errors.setMsg(mContext.getResources().getString(R.string.email_error_server));
                    }
                } else {
                    errors.setMsg(mContext.getResources().getString(R.string.email_error_server));
                }
                if (callback != null) {
                    callback.faild(errors);
                }
            }
        });
    }

    /**
     * 获取手机号码
     *
     * @param callback
     */
    public static void getPhoneNumber(final BaseCallback callback) {
        // The callback receives the raw response object, so the caller must read the phone number
        // field itself.
        JSONObject js = new JSONObject();
        try {
            js.put("method", "getPhoneNumber");

        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }

        LogicEngine.callBusinessSystem(mContext, PubConstant.SystemCode.scheduleQuery, "", js, new BaseCallback<JSONObject>() {
            @Override
            public void success(JSONObject data) {
                callback.success(data);
            }

            @Override
            public void faild(BaseCallback.FaildMsg errors) {
                LogUtil.d(TAG, "getPhoneNumber->failed:" + errors.getMsg());
                if (errors != null && errors.getCode() == 900) {
                    errors.setMsg(mContext.getResources().getString(R.string.email_error_network));
                } else if (errors != null && errors.getCode() == 1) {
                    if (TextUtils.isEmpty(errors.getMsg())) {
                        errors.setMsg(mContext.getResources().getString(R.string.email_error_server));
                    }
                } else {
                    errors.setMsg(mContext.getResources().getString(R.string.email_error_server));
                }
                if (callback != null) {
                    callback.faild(errors);
                }
            }
        });
    }

    /**
     * 发送验证码
     *
     * @param phoneNumber
     * @param callback
     */
    public static void sendSms(String phoneNumber, final BaseCallback callback) {
        // Requests an SMS code for phoneNumber. On success it passes on the smsSendId, which
        // checkSmsCode and editPassword both need.
        JSONObject js = new JSONObject();
        try {
            js.put("phoneNumber", phoneNumber);
            js.put("method", "sendSms");

        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }
        LogUtil.d(TAG, "sendSms->params:" + js.toString());
        LogicEngine.callBusinessSystem(mContext, PubConstant.SystemCode.scheduleQuery, "", js, new BaseCallback<JSONObject>() {
            @Override
            public void success(JSONObject data) {
                try {
                    // A missing smsSendId throws JSONException, and an empty one takes the else
                    // branch. Both report code 500 with the server error text.
                    String smsSendId = data.getString("smsSendId");
                    if (!TextUtils.isEmpty(smsSendId)) {
                        callback.success(smsSendId);
                    } else {
                        callback.faild(new FaildMsg(500, mContext.getResources().getString(R.string.email_error_server)));
                    }

                } catch (JSONException e) {
                    LogUtil.e(TAG, e.toString());
                    callback.faild(new FaildMsg(500, mContext.getResources().getString(R.string.email_error_server)));
                }
            }

            @Override
            public void faild(BaseCallback.FaildMsg errors) {
                LogUtil.d(TAG, "sendSms->failed:" + errors.getMsg());
                if (errors != null && errors.getCode() == 900) {
                    errors.setMsg(mContext.getResources().getString(R.string.email_error_network));
                } else if (errors != null && errors.getCode() == 1) {
                    if (TextUtils.isEmpty(errors.getMsg())) {
                        errors.setMsg(mContext.getResources().getString(R.string.email_error_server));
                    }
                } else {
                    errors.setMsg(mContext.getResources().getString(R.string.email_error_server));
                }
                if (callback != null) {
                    callback.faild(errors);
                }
            }
        });
    }

    /**
     * 检验短信验证码
     *
     * @param smsSendId
     * @param smsCode
     * @param callback
     */
    public static void checkSmsCode(String smsSendId, String smsCode, final BaseCallback callback) {
        // Verifies the code the user typed against the smsSendId returned by sendSms. Success
        // carries no data.
        JSONObject js = new JSONObject();
        try {
            js.put("smsCode", smsCode);
            js.put("smsSendId", smsSendId);
            js.put("method", "checkSmsCode");

        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }

        LogicEngine.callBusinessSystem(mContext, PubConstant.SystemCode.scheduleQuery, "", js, new BaseCallback<JSONObject>() {
            @Override
            public void success(JSONObject data) {
                callback.success(null);
            }

            @Override
            public void faild(BaseCallback.FaildMsg errors) {
                LogUtil.d(TAG, "checkSmsCode->failed:" + errors.getMsg());
                if (errors != null && errors.getCode() == 900) {
                    errors.setMsg(mContext.getResources().getString(R.string.email_error_network));
                } else if (errors != null && errors.getCode() == 1) {
                    if (TextUtils.isEmpty(errors.getMsg())) {
                        errors.setMsg(mContext.getResources().getString(R.string.email_error_server));
                    }
                } else {
                    errors.setMsg(mContext.getResources().getString(R.string.email_error_server));
                }
                if (callback != null) {
                    callback.faild(errors);
                }
            }
        });
    }

    /**
     * 保存修改设置密码
     *
     * @param smsSendId
     * @param newPassWord
     * @param callback
     */
    public static void editPassword(String smsSendId, String newPassWord, final BaseCallback callback) {
        // Saves a new password authorized by an smsSendId, sending it as both the new and the
        // confirmation value.
        JSONObject js = new JSONObject();
        try {
            js.put("smsSendId", smsSendId);
            js.put("newPassword", newPassWord);
            js.put("confirmNewPassword", newPassWord);
            js.put("method", "editPassword");

        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }

        LogicEngine.callBusinessSystem(mContext, PubConstant.SystemCode.scheduleQuery, "", js, new BaseCallback<JSONObject>() {
            @Override
            public void success(JSONObject data) {
                callback.success(null);
            }

            @Override
            public void faild(BaseCallback.FaildMsg errors) {
                LogUtil.d(TAG, "editPassword->failed:" + errors.getMsg());
                if (errors != null && errors.getCode() == 900) {
                    errors.setMsg(mContext.getResources().getString(R.string.email_error_network));
                } else if (errors != null && errors.getCode() == 1) {
                    if (TextUtils.isEmpty(errors.getMsg())) {
                        errors.setMsg(mContext.getResources().getString(R.string.email_error_server));
                    }
                } else {
                    errors.setMsg(mContext.getResources().getString(R.string.email_error_server));
                }
                if (callback != null) {
                    callback.faild(errors);
                }
            }
        });
    }

    /**
     * Builds and sends a createDocument request from a composed mail. The recipients, the file
     * list and the attachment list go into the top level and the strJson object. Only success or a
     * translated failure is reported back.
     */
    public static void createDocument(EmailInfoEntity emailInfo, String filesListString, final List attachsList, final String folderName, final int action,
                                      final int keeporig, final int mailCapacityOver, String attachdocid, final BaseCallback callback) {

        JSONObject js = new JSONObject();
        try {
            // An empty filesListString becomes an empty array. Otherwise it must be JSON array
            // text, because the JSONArray constructor parses it.
            if (TextUtils.isEmpty(filesListString)) {
                js.put("files", new JSONArray());
            } else {
                js.put("files", new JSONArray(filesListString));

            }
            js.put("subject", emailInfo.getSubject());
            js.put("body", emailInfo.getBody());
            // Recipient fields are parsed as JSON array text, the same form contactListNameParse
            // produces when mail is read.
            js.put("sendTo", new JSONArray(emailInfo.getSendTo()));
            js.put("copyTo", new JSONArray(emailInfo.getCopyTo()));
            js.put("blindCopyTo", new JSONArray(emailInfo.getBlindCopyTo()));
            js.put("saveDraft", "");
            js.put("method", "createDocument");
            js.put("MailCapacityOver", mailCapacityOver);
            js.put("attachdocid", attachdocid);


            JSONObject js1 = new JSONObject();
            js1.put("action", action);
            // The strJson "unid" field is filled from the folderName parameter.
            js1.put("unid", folderName);
            js1.put("attachs", new JSONArray(attachsList));
            js1.put("savesent", SAVE_SENT_VALUE);
            js1.put("keeporig", keeporig);
            js.put("strJson", js1);
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }
        LogUtil.d(TAG, "params:" + js.toString());
        LogicEngine.callBusinessSystem(mContext, PubConstant.SystemCode.email, "", js, new BaseCallback<JSONObject>() {
            @Override
            public void success(JSONObject data) {
                if (callback != null) {
                    callback.success(null);
                }
            }

            @Override
            public void faild(BaseCallback.FaildMsg errors) {
                LogUtil.d(TAG, "failed:" + errors.getMsg());
                if (errors != null && errors.getCode() == 900) {
                    errors.setMsg(mContext.getResources().getString(R.string.email_error_network));
                } else if (errors != null && errors.getCode() == 1) {
                    // For code 1 the server message is Base64-decoded when it matches isBase64.
                    // Otherwise it is passed on unchanged.
                    if (!TextUtils.isEmpty(errors.getMsg()) && isBase64(errors.getMsg())) {
                        String errMsg = new String(Base64.decode(errors.getMsg().getBytes(), Base64.DEFAULT));
                        errors.setMsg(errMsg);
                    }
                } else {
                    errors.setMsg(mContext.getResources().getString(R.string.email_error_server));
                }
                if (callback != null) {
                    callback.faild(errors);
                }
            }
        });

    }

    /**
     * Checks the sending limit and stores its inverse in shared preferences: limit true saves
     * haveSendOverThreePermission false, and limit false saves true. Failures change nothing.
     */
    public static void querySendingPermission(Context context) {
        JSONObject js = new JSONObject();
        try {
            js.put("method", "querySendingPermission");
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }

        LogicEngine.callBusinessSystem(context.getApplicationContext(), PubConstant.SystemCode.email, "", js, new BaseCallback<JSONObject>() {
            @Override
            public void success(JSONObject data) {
                try {
                    // If "limit" is missing or not a boolean, getBoolean throws and the stored
                    // preference is left as it was.
                    boolean limit = data.getBoolean("limit");
                    if (limit) {
                        SharedPrefsHelper.put("haveSendOverThreePermission", false);
                    } else {
                        SharedPrefsHelper.put("haveSendOverThreePermission", true);
                    }
                } catch (JSONException e) {
                    LogUtil.e(TAG, e.toString());
                }
            }

            @Override
            public void faild(BaseCallback.FaildMsg errors) {
                LogUtil.d(TAG, "failed:" + errors.getMsg());
            }
        });
    }

    /**
     * 获取下载URL
     *
     * @param apiUrl
     * @param callback
     */
    public static void getAttachUrl(String apiUrl, final BaseCallback callback) {
        // Resolves an attachment API URL into a download URL. An empty result is reported through
        // faild(null).
        JSONObject js = new JSONObject();
        try {
            js.put("method", "fnGetAttachURL");
            js.put("apiurl", apiUrl);
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }

        LogicEngine.callBusinessSystem(mContext, PubConstant.SystemCode.email, "", js, new BaseCallback<JSONObject>() {
            @Override
            public void success(final JSONObject data) {
                try {
                    String result = data.getString("result");
                    // If "result" is missing, the JSONException is only logged and neither
                    // callback method is called.
                    if (TextUtils.isEmpty(result)) {
                        callback.faild(null);
                    } else {
                        callback.success(result);
                    }
                } catch (JSONException e) {
                    LogUtil.e(TAG, e.toString());
                }
            }

            @Override
            public void faild(BaseCallback.FaildMsg errors) {
                if (errors != null && errors.getCode() == 900) {
                    errors.setMsg(mContext.getResources().getString(R.string.email_error_network));
                } else {
                    errors.setMsg(mContext.getResources().getString(R.string.email_error_server));
                }
                if (callback != null) {
                    callback.faild(errors);
                }
            }
        });
    }

    /**
     * Returns result.userType as a string. login compares it with "vip".
     */
    public static void getUserType(Context context, final BaseCallback callback) {
        JSONObject js = new JSONObject();
        try {
            js.put("method", "fnGetUserType");
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }

        LogicEngine.callBusinessSystem(context.getApplicationContext(), PubConstant.SystemCode.email, "", js, new BaseCallback<JSONObject>() {
            @Override
            public void success(final JSONObject data) {
                LogUtil.d(TAG, "getUserType userType data:" + data.toString());
                try {
                    JSONObject object = data.getJSONObject("result");
                    String userType = object.getString("userType");
                    callback.success(userType);
                } catch (JSONException e) {
                    LogUtil.e(TAG, e.toString());
                }
            }

            @Override
            public void faild(BaseCallback.FaildMsg errors) {
                callback.faild(null);
                LogUtil.d(TAG, "getUserType failed:" + errors.getMsg());
            }
        });
    }

    /**
     * Sends the same fnGetUserType request as getUserType but reads result.isCapacityOver. It
     * stores the outcome through updateCapacityOverStatus before calling back with a Boolean.
     */
    public static void getOverCapacity(final Context context, final BaseCallback callback) {
        if (manager == null) {
            manager = EmailManager.getInstance(context);
        }
        JSONObject js = new JSONObject();
        try {
            js.put("method", "fnGetUserType");
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }

        LogicEngine.callBusinessSystem(context.getApplicationContext(), PubConstant.SystemCode.email, "", js, new BaseCallback<JSONObject>() {
            @Override
            public void success(final JSONObject data) {
                LogUtil.d(TAG, "getOverCapacity userType data:" + data.toString());
                try {
                    JSONObject object = data.getJSONObject("result");
                    // jsonParseInt turns a missing or non-numeric value into 0, which counts as
                    // not over capacity. Example: "1.0" is cut to 1, which reports true.
                    int isCapacityOverInt = jsonParseInt(object, "isCapacityOver");
                    if (isCapacityOverInt == 0) {
                        updateCapacityOverStatus(false);
                        callback.success(false);
                    } else {
                        updateCapacityOverStatus(true);
                        callback.success(true);
                    }
                } catch (JSONException e) {
                    LogUtil.e(TAG, e.toString());
                }
            }

            @Override
            public void faild(BaseCallback.FaildMsg errors) {
                callback.faild(null);
                LogUtil.d(TAG, "getUserType failed:" + errors.getMsg());
            }
        });
    }

    /**
     * Starts the first reply-flag phase on a new thread, using the last stored reply update time
     * as the starting point.
     */
    public static void preUpdateMailFlag(final Context context) {
        LogUtil.d(TAG, "preUpdateMailFlag-> start");
        new Thread(new Runnable() {
            @Override
            public void run() {
                EmailStatusEntity emailStatusEntity = EmailManager.getInstance(context).getEmailStatusEntity();
                // With no status row yet, an empty update time is sent.
                String updateTime = emailStatusEntity != null ? emailStatusEntity.getReplyUpdateDate() : "";
                updateMailFlag(context.getApplicationContext(), updateTime, REPLY_UPDATE_VALUE, null);
            }
        }).start();
    }

    /**
     * Two-phase reply-flag sync. With state REPLY_UPDATE_VALUE the server returns unids changed
     * since updateTime; they are queued locally and the new updateTime is stored. With state "2"
     * the server returns the mailFlag for the given unids; local mails are updated and the queue
     * is drained batch by batch through doUpdateMailFlag.
     */
    public static void updateMailFlag(final Context context, String updateTime, final String state, List unidList) {
        LogUtil.d(TAG, "updateMailFlag-> start");
        if (manager == null) {
            manager = EmailManager.getInstance(context);
        }
        JSONObject js = new JSONObject();
        try {
            js.put("state", state);
            js.put("updateTime", updateTime);
            js.put("synctype", SYNC_TYPE_VALUE);
            // The unid list is null in the first phase and holds one batch of queued unids in the
            // second.
            js.put("unids", new JSONArray(unidList));
            js.put("dataFields", "mailFlag");
            js.put("folderName", "($inbox)");
            js.put("method", "updateMailFlag");
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }
        LogicEngine.callBusinessSystem(context.getApplicationContext(), PubConstant.SystemCode.email, "", js, new BaseCallback<JSONObject>() {
            @Override
            public void success(final JSONObject data) {
                LogUtil.d(TAG, "updateMailFlag-> success");
                try {
                    // This local manager hides the static field inside the callback.
                    EmailManager manager = EmailManager.getInstance(context);
                    if (REPLY_UPDATE_VALUE.equals(state)) {
                        JSONArray js = jsonParseArray(data, "unids");
                        ArrayList<EmailReplyUpdateStatusEntity> entityList = new ArrayList<>();
                        if(js.length() != 0){
                            // The returned updateTime is stored as replyUpdateDate, creating the
                            // status row if none exists. The next preUpdateMailFlag then starts
                            // from it.
                            String updateTime = jsonParse(data,"updateTime");
                            EmailStatusEntity emailStatusEntity = manager.getEmailStatusEntity();

                            if(emailStatusEntity == null) {
                                emailStatusEntity = new EmailStatusEntity();
                                emailStatusEntity.setReplyUpdateDate(updateTime);
                                manager.saveEmailStatusEntity(emailStatusEntity);
                            }else{
                                emailStatusEntity.setReplyUpdateDate(updateTime);
                                manager.updateEmailStatusEntity(emailStatusEntity);
                            }

                            // Each returned unid is queued as an EmailReplyUpdateStatusEntity
                            // before the second phase starts.
                            for (int i = 0; i < js.length(); i++) {
                                entityList.add(new EmailReplyUpdateStatusEntity(js.getString(i)));
                            }
                            manager.saveEmailReplyUpdateStatusEntityList(entityList);

                            doUpdateMailFlag(context);
                        }
                    } else {
                        // Second phase: an empty result ends the loop, because doUpdateMailFlag is
                        // then not called again.
                        JSONArray js = jsonParseArray(data, "result");
                        ArrayList<EmailReplyUpdateStatusEntity> entityList = new ArrayList<>();
                        if(js.length() != 0){
                            ArrayList<EmailInfoEntity> updateEntityList = new ArrayList<>();
                            // The event arrays match the result length. Slots for unids not found
                            // locally stay null and 0. Example: with three results and the second
                            // unknown, unidArr[1] is null and mailFlagArr[1] is 0.
                            String[] unidArr = new String[js.length()];
                            int[] mailFlagArr = new int[js.length()];
                            for (int i = 0; i < js.length(); i++) {
                                JSONObject object = js.getJSONObject(i);
                                String unid = object.getString("unid");
                                int mailFlag = jsonParseInt(object, "mailFlag");
                                EmailInfoEntity emailInfoEntity = manager.getEmailInfoEntity(unid);
                                if (emailInfoEntity != null) {
                                    emailInfoEntity.setMailFlag(mailFlag);
                                    updateEntityList.add(emailInfoEntity);
                                    unidArr[i] = unid;
                                    mailFlagArr[i] = mailFlag;
                                }
                                // Every returned unid leaves the queue, whether or not a local
                                // mail was found for it.
                                entityList.add(new EmailReplyUpdateStatusEntity(unid));
                            }
                            manager.updateInTxEmailInfoEntity(updateEntityList);
                            manager.deleteEmailReplyUpdateStatusEntityList(entityList);
                            // Screens receive the changed unids and flags through
                            // UpdateReplyStateEvent after the database update.
                            EventBus.getDefault().post(new EmailEvent.UpdateReplyStateEvent(unidArr, mailFlagArr));
                            doUpdateMailFlag(context);
                        }
                    }
                } catch (JSONException e) {
                    LogUtil.e(TAG, "updateMailFlag->" + e.toString());
                }
            }

            @Override
            public void faild(BaseCallback.FaildMsg errors) {
                LogUtil.d(TAG, "updateMailFlag-> faild");
            }
        });
    }

    /**
     * After a three-second wait, sends the next batch of at most PAGE_SIZE queued unids to the
     * second phase. The loop continues until the queue is empty. Example: with 25 queued and each
     * batch answered in full, it sends 10, then 10, then 5, and then finds the queue empty.
     */
    private static void doUpdateMailFlag(final Context context) {
        LogUtil.d(TAG, "doUpdateMailFlag-> start");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupted wait is ignored and the batch is sent at once.
                    Thread.sleep(3 * DateUtils.SECOND_IN_MILLIS);
                } catch (Exception exception){

                }
                List<EmailReplyUpdateStatusEntity> list = EmailManager.getInstance(context).getEmailReplyUpdateStatusEntityList(PAGE_SIZE);
                if (list != null && list.size() != 0) {
                    List<String> unidList = new ArrayList<>();
                    for (EmailReplyUpdateStatusEntity entity : list) {
                        unidList.add(entity.getUnid());
                    }
                    EmailStatusEntity emailStatusEntity = EmailManager.getInstance(context).getEmailStatusEntity();
                    // The status row read here was saved by the first phase before any unids were
                    // queued.
                    updateMailFlag(context, emailStatusEntity.getReplyUpdateDate(), "2", unidList);
                }
            }

        }).start();
    }

    /**
     * Stores the capacity flag in the status row. Moving from over to not over also clears both
     * hide-notice flags, so the notices can show again the next time capacity is exceeded.
     */
    public static void updateCapacityOverStatus(boolean isCapacityOver) {
        EmailStatusEntity emailStatusEntity = manager.getEmailStatusEntity();
        if (emailStatusEntity != null) {
            // Example: stored true and new false resets the notices. Stored false and new true
            // only sets the flag, leaving the hide flags as they were.
            if (emailStatusEntity.getCapacityOver() && !isCapacityOver) {
                emailStatusEntity.setCapacityOver(false);
                emailStatusEntity.setHideListOverCapacityNotice(false);
                emailStatusEntity.setHideOverCapacityNotice(false);
                manager.updateEmailStatusEntity(emailStatusEntity);
            } else {
                emailStatusEntity.setCapacityOver(isCapacityOver);
                manager.updateEmailStatusEntity(emailStatusEntity);
            }
        } else {
            // With no row yet, a default row is saved and isCapacityOver is not written to it.
            emailStatusEntity = new EmailStatusEntity();
            manager.saveEmailStatusEntity(emailStatusEntity);
        }
    }

    /**
     * Marks mails read (flag true) or unread (flag false) on the server. On success the same flag
     * is written to the local mail and page entities, on the thread that delivered the response.
     */
    public static void markDocument(final boolean flag, final ArrayList<String> unidList, final BaseCallback callback) {
        String[] unidArr = new String[unidList.size()];
        for (int i = 0; i < unidList.size(); i++) {
            unidArr[i] = unidList.get(i);
        }

        JSONObject js = new JSONObject();
        try {
            JSONObject js1 = new JSONObject();
            js1.put("strInvokerID", "mobile");
            js1.put("strInvokerClient", "android");
            // The nested strJson sends the action id "recoverEmail" here, the same value
            // recoverEmails sends.
            js1.put("strActionID", "recoverEmail");

            js.put("strJson", js1);
            js.put("unid", new JSONArray(unidArr));
            js.put("flag", flag);
            js.put("method", "markDocument");

        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }
        LogicEngine.callBusinessSystem(mContext, PubConstant.SystemCode.email, "", js, new BaseCallback<JSONObject>() {
            // Database updates run directly in this callback, unlike deleteEmails and
            // recoverEmails, which move them to a new thread.
            @Override
            public void success(JSONObject data) {
                List<EmailInfoEntity> emailInfoEntities = new ArrayList<>();
                for (int i = 0; i < unidList.size(); i++) {
                    EmailInfoEntity emailInfoEntity = manager.getEmailInfoEntity(unidList.get(i));
                    // The local read flag is set only when the entity exists locally. The page
                    // entity stores it as 1 for read and 0 for unread.
                    if (emailInfoEntity != null) {
                        emailInfoEntity.setReadFlag(flag);
                        emailInfoEntities.add(emailInfoEntity);
                    }
                    if (flag) {
                        manager.updateInTxEmailInfoPageEntityReadFlag(unidList.get(i), 1);
                    } else {
                        manager.updateInTxEmailInfoPageEntityReadFlag(unidList.get(i), 0);
                    }
                }
                manager.updateInTxEmailInfoEntity(emailInfoEntities);
                if (callback != null) {
                    callback.success(null);
                }
            }

            @Override
            public void faild(BaseCallback.FaildMsg errors) {
                LogUtil.d(TAG, "failed:" + errors.getMsg());
                if (errors != null && errors.getCode() == 900) {
                    errors.setMsg(mContext.getResources().getString(R.string.email_error_network));
                } else {
                    errors.setMsg(mContext.getResources().getString(R.string.email_error_server));
                }
                if (callback != null) {
                    callback.faild(errors);
                }
            }
        });
    }

    /**
     * Fetches the full content of one mail and merges the body, text, attachments and meeting
     * fields into the passed entity, which is then saved and returned.
     */
    public static void getEmail(final EmailInfoEntity entity, final BaseCallback cb) {
        JSONObject js = new JSONObject();
        try {
            js.put("folderName", entity.getFolderName());
            js.put("unid", entity.getUnid());
            // Meeting mails use readMeetingMail. Any other type, including a missing one, uses
            // updateMail.
            if ("meeting".equals(entity.getType())) {
                js.put("method", "readMeetingMail");
            } else {
                js.put("method", "updateMail");
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }
        LogicEngine.callBusinessSystem(mContext, PubConstant.SystemCode.email, "", js, new BaseCallback<JSONObject>() {
            @Override
            public void success(JSONObject data) {
                // emailInfoParse returns null only for null input, which is reported as a failure
                // below.
                EmailInfoEntity emailInfoEntity1 = emailInfoParse(entity.getFolderName(), data);
                if (emailInfoEntity1 != null) {
                    // Only content and meeting fields are copied. The list fields already on
                    // entity, such as subject, flags and date, are kept.
                    entity.setBody(emailInfoEntity1.getBody());
                    entity.setTextBody(emailInfoEntity1.getTextBody());
                    entity.setAttachs(emailInfoEntity1.getAttachs());
                    entity.setChairman(emailInfoEntity1.getChairman());
                    entity.setPlace(emailInfoEntity1.getPlace());
                    entity.setStartDate(emailInfoEntity1.getStartDate());
                    entity.setEndDate(emailInfoEntity1.getEndDate());
                    manager.saveEmailInfoEntity(entity);
                }
                if (cb != null) {
                    if (emailInfoEntity1 != null) {
                        cb.success(entity);
                    } else {
                        // A parse result of null is reported with code 900 but the server error
                        // text.
                        cb.faild(new FaildMsg(900, mContext.getResources().getString(R.string.email_error_server)));
                    }
                }
            }

            @Override
            public void faild(BaseCallback.FaildMsg errors) {
                LogUtil.d(TAG, "failed:" + errors.getMsg());
                if (errors != null && errors.getCode() == 900) {
                    errors.setMsg(mContext.getResources().getString(R.string.email_error_network));
                } else if (errors != null && errors.getCode() == 1) {
                    // Code 1 messages are Base64-decoded when they match isBase64, as in
                    // createDocument.
                    if (!TextUtils.isEmpty(errors.getMsg()) && isBase64(errors.getMsg())) {
                        String errMsg = new String(Base64.decode(errors.getMsg().getBytes(), Base64.DEFAULT));
                        errors.setMsg(errMsg);
                    }
                } else {
                    errors.setMsg(mContext.getResources().getString(R.string.email_error_server));
                }
                if (cb != null) {
                    cb.faild(errors);
                }
            }
        });
    }

    /**
     * Fetches one part of a mail, named by part, through fnUpdatesubstepMail. The parsed entity is
     * returned to the caller without being saved locally.
     */
    public static void getSubStepEmail(String unid, final String folderName, String part, final BaseCallback callback) {
        JSONObject js = new JSONObject();
        try {
            js.put("folderName", folderName);
            js.put("unid", unid);
            js.put("method", "fnUpdatesubstepMail");
            // The part value is sent as given, without checking.
            js.put("part", part);
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }
        LogicEngine.callBusinessSystem(mContext, PubConstant.SystemCode.email, "", js, new BaseCallback<JSONObject>() {
            @Override
            public void success(JSONObject data) {
                EmailInfoEntity emailInfoEntity = emailInfoParse(folderName, data);
                if (callback != null && emailInfoEntity != null) {
                    callback.success(emailInfoEntity);
                }
            }

            @Override
            public void faild(BaseCallback.FaildMsg errors) {
                LogUtil.d(TAG, "failed:" + errors.getMsg());

                if (callback != null) {
                    callback.faild(errors);
                }
            }
        });
    }

    /**
     * Asks the server which of up to SYNC_UNREAD_EMAIL_SUM mails in the folder are read. Locally
     * unread ones are marked read, and the callback gets a map of only the unids that changed.
     */
    public static void getUnreadList(final String folderName, final BaseCallback callback) {
        JSONObject js = new JSONObject();
        try {
            js.put("folderName", folderName);
            js.put("listCountMax", SYNC_UNREAD_EMAIL_SUM);
            js.put("method", "fnGetFolderUnreadList");
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }

        LogicEngine.callBusinessSystem(mContext, PubConstant.SystemCode.email, "", js, new BaseCallback<JSONObject>() {
            @Override
            public void success(final JSONObject data) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            List<EmailInfoEntity> list = new ArrayList<>();
                            // A null response produces no callback.
                            if (data != null) {
                                JSONArray readList = jsonParseArray(data, "readlist");
                                Map<String, Boolean> result = new HashMap<>();
                                for (int i = 0; i < readList.length(); i++) {
                                    EmailInfoEntity entity = manager.getEmailInfoEntity(readList.getString(i));
                                    // Example: a readlist of a and b, where a is unread locally
                                    // and b is already read, gives the map {a: true} and updates
                                    // only a.
                                    if (entity != null && !entity.getReadFlag()) {
                                        entity.setReadFlag(true);
                                        list.add(entity);
                                        result.put(entity.getUnid(), true);
                                        manager.updateInTxEmailInfoPageEntityReadFlag(entity.getUnid(), 1);
                                    }
                                }
                                manager.updateInTxEmailInfoEntity(list);
                                // The callback runs on this worker thread, so UI work there must
                                // be posted to the main thread.
                                callback.success(result);
                            }
                        } catch (JSONException e) {
                            LogUtil.d(TAG, e.toString());
                        }

                    }

                }).start();
            }

            @Override
            public void faild(BaseCallback.FaildMsg errors) {
                LogUtil.d(TAG, "faild:" + errors.getMsg());
                if (callback != null) {
                    callback.faild(errors);
                }
            }
        });
    }

    /**
     * Links an uploaded file URL to the mail unid under attachName. uploadFile calls it after the
     * upload succeeds.
     */
    private static void bindMailAttach(String unid, String url, final String attachName, final BaseCallback callback) {
        JSONObject js = new JSONObject();
        try {
            js.put("unid", unid);
            js.put("url", url);
            // The name is URL-encoded as UTF-8, the same encoding attachParse decodes when it
            // reads attachments back.
            js.put("attachName", URLEncoder.encode(attachName, "UTF-8"));
            js.put("method", "bindMailAttach");
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        } catch (UnsupportedEncodingException e) {
            LogUtil.e(TAG, e.toString());
        }

        LogicEngine.callBusinessSystem(mContext, PubConstant.SystemCode.email, "", js, new BaseCallback<JSONObject>() {
            @Override
            public void success(final JSONObject data) {
                callback.success(data);
            }

            @Override
            public void faild(BaseCallback.FaildMsg errors) {
                if (callback != null) {
                    callback.faild(errors);
                }
            }
        });
    }

    /**
     * Returns the display name, or the email address if there is no name, or an empty string if
     * both are missing or memberInfo is null.
     */
    public static String getMemberName(Email.MemberInfo memberInfo) {
        if (memberInfo != null) {
            if (!TextUtils.isEmpty(memberInfo.getName())) {
                return memberInfo.getName();
            } else {
                if (!TextUtils.isEmpty(memberInfo.getEmail())) {
                    return memberInfo.getEmail();
                }
            }
        }
        return "";
    }

    /**
     * Uploads the file to the EMAIL_FILE system, then binds the returned URL to the mail through
     * bindMailAttach. The upload is tagged with TAG so stopUploadFile can cancel it.
     */
    public static void uploadFile(final String attachUnid, File file, final String attachName, final BaseCallback callback) {
        FileEngine.upload(mContext, UPLOAD_FILE_SYSTEM_VALUE, file, new FileEngine.FileTransCallbck<String>() {
            @Override
            public void success(String data) {
                // The upload returns the stored file's URL as a string, which is passed on
                // unchanged.
                bindMailAttach(attachUnid, data, attachName, callback);
            }

            @Override
            public void faild(BaseCallback.FaildMsg errors) {
                callback.faild(errors);
            }

            @Override
            public void progress(long currentSize, long totalSize) {

            }
        }).setTag(TAG);
    }

    /**
     * Cancels every transfer tagged with this class's TAG, not just one upload.
     */
    public static void stopUploadFile() {
        FileEngine.cancelByTag(TAG);
    }

    /**
     * 邮箱JSON解析方法
     */

    private static EmailInfoEntity emailInfoParse(String folderName, JSONObject jsonObject) {
        // Builds a mail entity from one server mail object. Base64 text fields are decoded, the
        // body is stripped to plain text for a preview, and contacts are parsed; sender and sendTo
        // contacts are saved along the way.
        if (jsonObject == null) {
            return null;
        }
        EmailInfoEntity ret = new EmailInfoEntity();

        // The body arrives Base64-encoded. The decoded HTML is kept as body, and htmlParse derives
        // the plain text used for the text body and preview.
        String body = jsonParseBase64(jsonObject, "body");
        String textBody = htmlParse(body);
        String preBody = textBody;
        // The preview is the first 80 characters of the plain text. Example: a 200-character text
        // gives an 80-character preview, while a 50-character text is used whole.
        if (textBody.length() > 80) {
            preBody = textBody.substring(0, 80);
        }

        ret.setBody(body);//正文
        ret.setPreBody(preBody);//正文预览
        ret.setTextBody(textBody);//正文纯文本
        ret.setFolderName(folderName);//文件夹名称
        ret.setUrl(jsonParse(jsonObject, "url"));//文件路径
        ret.setSize(jsonParse(jsonObject, "size"));//附件大小
        ret.setUnid(jsonParse(jsonObject, "unid"));//邮箱唯一编号
        ret.setType(jsonParse(jsonObject, "type"));//EMAIL或会议
        ret.setPlace(jsonParseBase64(jsonObject, "place"));//会议地址
        // Dates become epoch milliseconds, with 0 when absent, through jsonParseDate.
        ret.setDate(jsonParseDate(jsonObject, "date"));//时间
        ret.setChairman(jsonParse(jsonObject, "chairman"));//会议发起人
        ret.setmFrom(contactNameParse(jsonObject, "from"));//发送人姓名邮箱json字符
        ret.setMailFlag(jsonParseInt(jsonObject, "mailFlag"));//邮件回复标识
        // Parsed mail always starts out not deleted. getTrashEmailList and the delete and recover
        // paths change this value afterwards.
        ret.setIsDeleted(0);//是否在回收站 0 在邮箱列表 1已删除 2 彻底删除
        ret.setEndDate(jsonParseDate(jsonObject, "endDate"));//会议结束时间
        ret.setSubject(jsonParseBase64(jsonObject, "subject"));//主题
        ret.setReadFlag(jsonParseBool(jsonObject, "readFlag"));//已读标识
        ret.setAttachs(attachJsonParse(jsonObject, "attachs"));//附件List
        ret.setStartDate(jsonParseDate(jsonObject, "startDate"));//会议开始时间
        ret.setSendTo(contactListNameParse(jsonObject, "sendTo"));//发送List
        ret.setCopyTo(contactListNameParse(jsonObject, "copyTo"));//抄送List
        ret.setAttachmentFlag(jsonParseBool(jsonObject, "attachmentFlag"));//是否有下级附件  true:有;false:无
        ret.setBlindCopyTo(contactListNameParse(jsonObject, "blindCopyTo"));//密送List
        // Only an isLoadAll value of 1 counts as fully loaded. A missing value reads as 0, which
        // gives false.
        ret.setLoadAll(jsonParseInt(jsonObject, "isLoadAll") == 1);

        return ret;
    }

    /**
     * Returns the attachment list as JSON text with decoded names, or "" when the key is missing
     * or null.
     */
    private static String attachJsonParse(JSONObject jsonObject, String key) {
        String ret = "";

        try {
            // JSON null and a missing key are treated alike and give "".
            if (!jsonObject.isNull(key)) {
                String list = jsonObject.getString(key);
                ret = attachParse(list);
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }

        return ret;
    }

    /**
     * Parses the attachment array, URL-decodes each name, and serializes a fresh list holding only
     * the link, length and name. An empty or null input, or an empty array, gives "".
     */
    private static String attachParse(String jsonObject) {
        if (TextUtils.isEmpty(jsonObject)) {
            return "";
        }
        // Gson maps the JSON text onto a typed list through the TypeToken, so fields missing from
        // the server object stay unset.
        List<Email.AttachInfo> attachInfos = gson.fromJson(jsonObject, new TypeToken<List<Email.AttachInfo>>() {
        }.getType());
        if (attachInfos == null || attachInfos.size() == 0) {
            return "";
        }
        List<Email.AttachInfo> newAttachInfos = new ArrayList<>();
        for (Email.AttachInfo attachInfo : attachInfos) {
            // A name that cannot be decoded is kept as an empty string, and the attachment itself
            // is still kept.
            String attachName = "";
            if (!TextUtils.isEmpty(attachInfo.getAttachName())) {
                try {
                    attachName =  !TextUtils.isEmpty(attachInfo.getAttachName()) ? URLDecoder.decode(attachInfo.getAttachName(), "UTF-8") : "";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // The rebuilt entry keeps only the link, the length and the decoded name.
            Email.AttachInfo newAttachInfo = new Email.AttachInfo(attachInfo.getAttachLink(), attachInfo.getAttachLength(), attachName);
            newAttachInfos.add(newAttachInfo);
        }

        return gson.toJson(newAttachInfos, new TypeToken<List<Email.AttachInfo>>() {
        }.getType());
    }

    /**
     * Parses a single contact, decodes its Base64 name, saves it as an unconfirmed contact, and
     * returns it as MemberInfo JSON. A contact without an email gives "".
     */
    private static String contactNameParse(JSONObject jsonObject, String key) {
        Email.MemberInfo memberInfo = null;
        try {
            if (jsonObject.isNull(key)) {
                return "";
            }
            memberInfo = gson.fromJson(jsonObject.getString(key), Email.MemberInfo.class);
            // A contact needs an email address; without one it is neither saved nor returned.
            if(memberInfo == null || TextUtils.isEmpty(memberInfo.getEmail())){
                return "";
            }
            // The email stands in as the name when none is given. A given name is Base64-decoded
            // and trimmed.
            String name = memberInfo.getEmail();
            if (!TextUtils.isEmpty(memberInfo.getName())) {
                name = new String(Base64.decode(memberInfo.getName().getBytes(), Base64.DEFAULT)).trim();
            }
            memberInfo = new Email.MemberInfo(name, memberInfo.getEmail());
            // The contact is saved unconfirmed, with a header derived from the address by
            // EmailUtil.
            EmailContactEntity entity = new EmailContactEntity();
            entity.setConfirmed(false);
            entity.setEmail(memberInfo.getEmail());
            entity.setName(memberInfo.getName());
            entity.setEmailHeader(EmailUtil.getEmailHeader(memberInfo.getEmail()));
            if (!TextUtils.isEmpty(entity.getEmail())) {
                manager.saveEmailContactEntity(entity);
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }

        return gson.toJson(memberInfo, Email.MemberInfo.class);
    }

    /**
     * Parses a contact array the same way as contactNameParse, dropping entries without an email.
     * Only the sendTo list is saved as contacts. Returns the cleaned list as JSON, or "" for a
     * missing, null or empty list.
     */
    private static String contactListNameParse(JSONObject jsonObject, String key) {
        List<Email.MemberInfo> list = new ArrayList<>();
        try {
            if (jsonObject.isNull(key)) {
                return "";
            }
            list = gson.fromJson(jsonObject.getString(key), new TypeToken<List<Email.MemberInfo>>() {
            }.getType());
            if (list == null || list.size() == 0) {
                return "";
            }
            List<Email.MemberInfo> newList = new ArrayList<>();
            for (Email.MemberInfo memberInfo : list) {

                // Entries without an email are left out of the result entirely.
                if (TextUtils.isEmpty(memberInfo.getEmail())) {
                    continue;
                }

                String name = memberInfo.getEmail();
                if (!TextUtils.isEmpty(memberInfo.getName())) {
                    name = new String(Base64.decode(memberInfo.getName().getBytes(), Base64.DEFAULT)).trim();
                }
                memberInfo = new Email.MemberInfo(name, memberInfo.getEmail());
                // Only sendTo recipients are stored as contacts. copyTo and blindCopyTo entries
                // are returned but not saved.
                if ("sendTo".equals(key)) {
                    EmailContactEntity entity = new EmailContactEntity();
                    entity.setEmail(memberInfo.getEmail());
                    entity.setConfirmed(false);
                    entity.setName(memberInfo.getName());
                    entity.setEmailHeader(EmailUtil.getEmailHeader(memberInfo.getEmail()));
                    if (!TextUtils.isEmpty(entity.getEmail())) {
                        manager.saveEmailContactEntity(entity);
                    }
                }
                newList.add(memberInfo);
            }
            list = newList;
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }
        return gson.toJson(list, new TypeToken<List<Email.MemberInfo>>() {
        }.getType());
    }

    /**
     * Returns the value as a string, or "" when the object is null, the key is missing, or the
     * value is JSON null.
     */
    private static String jsonParse(JSONObject jsonObject, String key) {
        if (jsonObject == null) {
            return "";
        }

        String ret = "";
        try {
            if (!jsonObject.isNull(key)) {
                ret = jsonObject.getString(key);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
        }

        return ret;
    }

    /**
     * Decodes a Base64 string field. A missing field stays "", and a value that fails to decode
     * also gives "".
     */
    private static String jsonParseBase64(JSONObject jsonObject, String key) {
        String ret = "";
        try {
            ret = jsonParse(jsonObject, key);
            if (!TextUtils.isEmpty(ret)) {
                ret = new String(Base64.decode(ret.getBytes(), Base64.DEFAULT));
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
            ret = "";
        }

        return ret;
    }

    /**
     * Reads a field as a string and truncates at the first dot. The remainder is accepted only if
     * it is all digits, and anything else gives 0. Example: "3.9" gives 3, while "-2" and ".5"
     * give 0.
     */
    private static int jsonParseInt(JSONObject jsonObject, String key) {

        int ret = 0;

        try {
            if (!jsonObject.isNull(key)) {
                String str = jsonObject.getString(key);
                // Servers may send numbers as decimals, so everything from the first dot onward is
                // dropped before the digit check.
                if (str.contains(".")) {
                    int poiInt = str.indexOf(".");
                    str = str.substring(0, poiInt);
                }
                //使用数字的正则式做判断是否是数字
                if (StringUtil.isNumeric(str)) {
                    ret = Integer.valueOf(str);
                }
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }

        return ret;
    }

    /**
     * Returns the field as a boolean and false when it is missing, null or not convertible.
     * getBoolean also accepts the strings "true" and "false".
     */
    private static boolean jsonParseBool(JSONObject jsonObject, String key) {
        boolean ret = false;
        try {
            if (!jsonObject.isNull(key)) {
                ret = jsonObject.getBoolean(key);
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }

        return ret;
    }

    /**
     * Returns the named array, or an empty array when the key is missing or JSON null. The object
     * itself must not be null.
     */
    private static JSONArray jsonParseArray(JSONObject jsonObject, String key) {
        JSONArray ret = new JSONArray();
        if (!jsonObject.isNull(key)) {
            ret = jsonObject.optJSONArray(key);
        }

        return ret;
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" field into epoch milliseconds and returns 0 when the field is
     * empty or missing.
     */
    private static long jsonParseDate(JSONObject jsonObject, String key) {
        String dateStr = jsonParse(jsonObject, key);
        return TextUtils.isEmpty(dateStr) ? 0 : DateUtil.getLongDateFromStr(dateStr, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Turns an HTML body into flat preview text by deleting, in order, all whitespace, Office
     * conditional blocks and fragment markers, meta and link tags, style blocks, all remaining
     * tags, and a few entities.
     */
    private static String htmlParse(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        try {
            // The first pattern matches any run of whitespace, so spaces between words go too.
            // Example: "<p>Hello world</p>" becomes "<p>Helloworld</p>" and, once the tags are
            // removed, "Helloworld".
            Pattern p = Pattern.compile("\\s*|\\t|\\r|\\n", Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(str);
            str = m.replaceAll("");

            // Office conditional comments are removed as a whole block, contents included, before
            // the general tag pattern runs.
            p = Pattern.compile("<!--\\[if\\s+gte\\s+mso\\s+9\\]>(?:(?!<!\\[endif\\]-->)[\\s\\S])*<!\\[endif\\]-->|<!--StartFragment-->", Pattern.CASE_INSENSITIVE);
            m = p.matcher(str);
            str = m.replaceAll("");

            p = Pattern.compile("<meta.*?>", Pattern.CASE_INSENSITIVE);
            m = p.matcher(str);
            str = m.replaceAll("");

            p = Pattern.compile("<link.*?>", Pattern.CASE_INSENSITIVE);
            m = p.matcher(str);
            str = m.replaceAll("");

            p = Pattern.compile("<style[^>]*?>[\\s\\S]*?<\\/style>", Pattern.CASE_INSENSITIVE);
            m = p.matcher(str);
            str = m.replaceAll("");

            // Every remaining tag is removed; the text between tags stays.
            p = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
            m = p.matcher(str);
            str = m.replaceAll("");

            p = Pattern.compile("↵", Pattern.CASE_INSENSITIVE);
            m = p.matcher(str);
            str = m.replaceAll("");

            // The &nbsp; entity is deleted, not turned into a space.
            p = Pattern.compile("&nbsp;", Pattern.CASE_INSENSITIVE);
            m = p.matcher(str);
            str = m.replaceAll("");

            p = Pattern.compile("[\\r\\n]", Pattern.CASE_INSENSITIVE);
            m = p.matcher(str);
            str = m.replaceAll("");
            // The &gt; and &lt; entities are deleted outright, not turned into the characters they
            // stand for.
            p = Pattern.compile("&gt;", Pattern.CASE_INSENSITIVE);
            m = p.matcher(str);
            str = m.replaceAll("");
            p = Pattern.compile("&lt;", Pattern.CASE_INSENSITIVE);
            m = p.matcher(str);
            str = m.replaceAll("");
        } catch (PatternSyntaxException e) {
            LogUtil.d(TAG, e.toString());
            return str;
        }

        return str;
    }

    /**
     * Releases the lock that belongs to this folder and direction. A folder name other than $inbox
     * or $sent releases nothing. It is synchronized so that release requests from the sync threads
     * do not interleave.
     */
    private synchronized static void unlock(boolean isHistory, String folderName) {
        if (isHistory && "$inbox".equals(folderName)) {
            historyIndexLock.unlock();
        } else if (isHistory && "$sent".equals(folderName)) {
            historySentLock.unlock();
        } else if (!isHistory && "$inbox".equals(folderName)) {
            newestIndexLock.unlock();
        } else if (!isHistory && "$sent".equals(folderName)) {
            newestSentLock.unlock();
        }
    }

    /**
     * Tests for standard Base64 text: groups of four characters, with padding only in the final
     * group. Example: "abcd" and "ab==" match, while "abc" does not.
     */
    private static boolean isBase64(String str) {
        String base64Pattern = "^([A-Za-z0-9+/]{4})*"
                + "([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$";
        return Pattern.matches(base64Pattern, str);
    }
}
