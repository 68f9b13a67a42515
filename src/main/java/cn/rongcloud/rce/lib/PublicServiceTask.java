/*
 * Keeps a local SQLite copy of the signed-in user's public service (app) accounts and serves them
 * to the chat UI. Data comes from three HTTP GET endpoints and is written with INSERT OR REPLACE
 * into t_public_service and t_public_service_menu. Lookups read the database first on the
 * dispatcher's work handler and fall back to the server on a miss. Incoming
 * PublicServiceInfoUpdateMessage messages add, refresh or remove accounts. deletePublicService
 * records accounts removed in this session so that late server replies do not write them back;
 * login-lifecycle callbacks clear it. onInit must run first, because it registers the profile
 * provider and the message router and every method relies on the dispatcher it stores.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.db.VersionHelper;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.PublicServiceInfoUpdateMessage;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.PublicServiceInfo;
import cn.rongcloud.rce.lib.model.PublicServiceMenuInfo;
import cn.rongcloud.rce.lib.model.SearchAppInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.model.internal.InternalPublicServiceSubscriptionsList;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.utils.SearchUtils;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.PublicServiceMenu;
import io.rong.imlib.model.PublicServiceProfile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class PublicServiceTask extends ITask {

    /**
     * Holder idiom: the instance is created when the holder class is first loaded, which happens
     * on the first getInstance call.
     */
    private static class SingletonHolder {
        static PublicServiceTask sInstance = new PublicServiceTask();
    }

    /**
     * Each %s is filled with an account id by String.format. For example, id "a1" gives
     * "/apps/a1?menu=1".
     */
    private static final String APPS_INFO = "/apps/%s?menu=1"; // GET
    private static final String APPS_MENU = "/apps/%s/menu";  // GET
    /**
     * The %s is the stored sync version, passed as the update_dt query value. For example, version
     * 0 gives "...&update_dt=0".
     */
    private static final String APPS_SUBSCRIPTIONS_LIST = "/apps/subscriptions/apps?menu=1&update_dt=%s"; // GET

    /**
     * Ids of accounts deleted or disabled by push messages. Server results for these ids are not
     * saved, and addApp skips them, so a reply that lands after a delete cannot bring the row
     * back. The set is cleared on re-login, inactivity and logout.
     */
    private Set<String> deletePublicService = new HashSet<>();

    private PublicServiceTask() {
    }

    @Override
    protected void onInit(Context context, TaskDispatcher taskDispatcher) {
        super.onInit(context, taskDispatcher);
        // The provider returns nothing straight away. It starts an asynchronous lookup and, when a
        // profile arrives, pushes it into IMKit with refreshPublicServiceProfile.
        RongIM.setPublicServiceProfileProvider(new RongIM.PublicServiceProfileProvider() {
            @Override
            public PublicServiceProfile getPublicServiceProfile(Conversation.PublicServiceType publicServiceType, String s) {
                PublicServiceTask.getInstance().getPublicServiceProfile(publicServiceType, s, new SimpleResultCallback<PublicServiceProfile>() {
                    @Override
                    public void onSuccessOnUiThread(PublicServiceProfile t) {
                        if (t != null) {
                            RongIM.getInstance().refreshPublicServiceProfile(t);
                        }
                    }
                });
                // The caller gets null now. The real profile reaches IMKit later through
                // refreshPublicServiceProfile in the callback above.
                return null;
            }
        });

        // Returning true claims a PublicServiceInfoUpdateMessage so later routers do not see it.
        // Any other content returns false and passes on.
        IMTask.getInstance().addReceiveMessageRouter(new IMTask.ReceiveMessageRouter() {
            @Override
            public boolean onReceived(Message message, int left) {
                if (message.getContent() instanceof PublicServiceInfoUpdateMessage) {
                    PublicServiceInfoUpdateMessage psMessage = (PublicServiceInfoUpdateMessage) message.getContent();
                    String uid = psMessage.getTargetId();
                    switch (psMessage.getInfoType()) {
                        case PUBLIC_SERVICE_CHANGE:
                            String action = psMessage.getAction();
                            // On "add" the id leaves the deleted set before addApp runs. Otherwise
                            // addApp's own deleted-set check would discard the fetched info.
                            if ("add".equals(action)) {
                                deletePublicService.remove(uid);
                                addApp(uid);
                            } else if ("del".equals(action)) {
                                // The id is added to the set before the row and conversation are
                                // removed, so any fetch still in flight for it will not re-save
                                // it. Other action values change nothing.
                                deletePublicService.add(uid);
                                deletePublicServiceInfo(uid);
                                IMTask.IMKitApi.removeConversation(Conversation.ConversationType.APP_PUBLIC_SERVICE, uid, null);
                            }
                            break;
                        case PUBLIC_SERVICE_STATE:
                            // Enabling is handled like an "add" and disabling like a "del". Both
                            // paths update the deleted set first.
                            if (psMessage.getEnable()) {
                                deletePublicService.remove(uid);
                                addApp(uid);
                            } else {
                                deletePublicService.add(uid);
                                onAppDisabled(uid);
                            }
                            break;
                        default:
                            break;
                    }
                    // The event is posted only when left is 0, so a burst of updates produces one
                    // event. It carries the target id and enable flag of the last message only.
                    if (left == 0) {
                        EventBus.getDefault().post(new Event.PublicServiceDisabledEvent(psMessage.getTargetId(), psMessage.getEnable()));
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onReLogin(ReLoginType type) {
        // Clearing here, in onInactive and in onLogout keeps one session's deletions from blocking
        // saves in the next.
        deletePublicService.clear();
        super.onReLogin(type);
    }

    @Override
    protected void onInactive() {
        deletePublicService.clear();
        super.onInactive();
    }

    @Override
    protected void onLogout() {
        deletePublicService.clear();
        super.onLogout();
    }

    public static PublicServiceTask getInstance() {
        return SingletonHolder.sInstance;
    }

    // 从服务端获取公众号信息(不仅ID还有菜单信息)
    public void getPublicServiceInfoFromServer(String id, final Callback<PublicServiceInfo> callback) {
        // An empty id returns without calling the callback at all.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        String path = String.format(APPS_INFO, id);
        taskDispatcher.getHttpClientHelper().get(path, new HttpClientHelper.Callback<PublicServiceInfo>() {
            @Override
            public void onSuccess(PublicServiceInfo result) {
                // A null result calls neither onSuccess nor onFail.
                if (result != null) {
                    // The row is written only if the id was not deleted meanwhile, but the caller
                    // still receives the result.
                    if (!deletePublicService.contains(result.getId())) {
                        List<PublicServiceInfo> publicServiceInfos = new ArrayList<>(1);
                        publicServiceInfos.add(result);
                        savePublicServiceSubscriptionsList(publicServiceInfos);
                    }
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }
            }

            @Override
            public void onFail(RceErrorCode code) {
                if (callback != null) {
                    callback.onFail(code);
                }
            }
        });
    }

    // 获取公众号服务信息
    public void getPublicServiceInfo(final String id, final SimpleResultCallback<PublicServiceInfo> callback) {
        // The empty-id check throws on the calling thread, before anything is posted.
        if (TextUtils.isEmpty(id)) {
            throw new IllegalArgumentException("public service id is empty : ");
        }
        // The database read runs on the dispatcher's work handler, not on the caller's thread.
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                final PublicServiceInfo info = getPublicServiceInfoFromDb(id);
                if (info != null) {
                    if (callback != null) {
                        callback.onSuccess(info);
                    }
                } else {
                    // On a cache miss the server fetch also stores the result, so the next call is
                    // served from the database. A failed fetch is swallowed, and the callback
                    // never fires.
                    getPublicServiceInfoFromServer(id, new Callback<PublicServiceInfo>() {
                        @Override
                        public void onSuccess(PublicServiceInfo result) {
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                        }

                        @Override
                        public void onFail(RceErrorCode code) {

                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onPrepareSyncData(final UserType uType, final SyncDataResultCallback callback) {
        // Without a database the sync is reported as failed with UNKNOWN and version 0, and no
        // request is made.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "onPrepareSyncData db is not init");
            taskDispatcher.handleSyncResult(callback, this, 0, RceErrorCode.UNKNOWN);
            return;
        }
        // The last stored update_dt. The server is asked only for changes after it.
        final long psVersion = VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.PUBLIC_SERVICE);

        getPublicServiceSubscriptionsList(psVersion, new Callback<List<PublicServiceInfo>>() {
            @Override
            public void onSuccess(List<PublicServiceInfo> result) {
                // Both outcomes report psVersion, the version read before the request, not the
                // newer one stored on success.
                taskDispatcher.handleSyncResult(callback, PublicServiceTask.this, psVersion, RceErrorCode.SUCCESS);
            }

            @Override
            public void onFail(RceErrorCode code) {
                taskDispatcher.handleSyncResult(callback, PublicServiceTask.this, psVersion, code);
            }
        });
    }

    private PublicServiceInfo getPublicServiceInfoFromDb(String id) {
        String sql = "SELECT t_public_service.uid,\n" +
                "       t_public_service.name,\n" +
                "       t_public_service.portrait_url,\n" +
                "       t_public_service.description, \n" +
                "       t_public_service.home_page_url \n" +
                "FROM t_public_service\n" +
                "WHERE t_public_service.uid = ? ";
        // A missing database gives null, which callers treat the same as an unknown id.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getPublicServiceInfoFromDb db is not init");
            return null;
        }
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, new String[]{id});
        PublicServiceInfo info = null;
        // Only the first matching row is read. state and type are not loaded from the database, so
        // they stay whatever PublicServiceInfo starts with.
        if (cursor.moveToFirst()) {
            info = new PublicServiceInfo();
            info.setId(cursor.getString(0));
            info.setName(cursor.getString(1));
            info.setPortraitUrl(cursor.getString(2));
            info.setDescription(cursor.getString(3));
            info.setHomePageUrl(cursor.getString(4));
        }
        cursor.close();
        return info;
    }

    // 获取公众号订阅列表
    private void getPublicServiceSubscriptionsList(long updateDt, final Callback<List<PublicServiceInfo>> callback) {

        // Without a database the callback is never invoked. onPrepareSyncData checks the database
        // before calling, so it never reaches this case.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getPublicServiceSubscriptionsList db is not init");
            return;
        }

        String path = String.format(APPS_SUBSCRIPTIONS_LIST, String.valueOf(updateDt));
        taskDispatcher.getHttpClientHelper().get(path, new HttpClientHelper.Callback<InternalPublicServiceSubscriptionsList>() {
            @Override
            public void onSuccess(InternalPublicServiceSubscriptionsList result) {
                if (result != null) {
                    // The new version is stored before the rows are written. A null result leaves
                    // both the version and the table untouched and passes null to the callback.
                    VersionHelper.setVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.PUBLIC_SERVICE, result.getUpdateDt());
                    savePublicServiceSubscriptionsList(result.getPublicServiceInfoList());
                }

                if (callback != null) {
                    callback.onSuccess(result != null ? result.getPublicServiceInfoList() : null);
                }
            }

            @Override
            public void onFail(RceErrorCode code) {
                if (callback != null) {
                    callback.onFail(code);
                }
            }
        });
    }

    // 保存更新后订阅公众号信息列表到本地
    private void savePublicServiceSubscriptionsList(List<PublicServiceInfo> list) {
        // A null list writes nothing and opens no transaction.
        if (list != null) {
            String sql = "INSERT OR REPLACE INTO t_public_service(uid, name, portrait_url, description, state, create_dt, update_dt, type, home_page_url, name_pinyin_initial, name_pinyin_full) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
            // All rows and their menus are written in one transaction. An exception thrown inside
            // the loop ends the transaction without committing it.
            db.beginTransaction();
            try {
            // The two statements are compiled once and reused for every item. clearBindings resets
            // the values between rows.
            SQLiteStatement stmt = db.compileStatement(sql);

            String menuSql = "INSERT OR REPLACE INTO t_public_service_menu(uid, menu, menu_enable, input_enable, update_dt) VALUES(?, ?, ?, ?, ?)";
            SQLiteStatement menuStmt = db.compileStatement(menuSql);

            for (PublicServiceInfo info : list) {
                stmt.clearBindings();
                String originalName = info.getName();
                // The name is stored three ways, as is, as the initial form and as the full form
                // from SearchUtils, so that searchAppFromDb can match on any of them.
                String nameInitial = SearchUtils.initialSearchableString(originalName);
                String nameFull = SearchUtils.fullSearchableString(originalName);
                stmt.bindString(1, info.getId());
                stmt.bindString(2, originalName);
                stmt.bindString(3, info.getPortraitUrl());
                stmt.bindString(4, info.getDescription());
                // getState() and getType() are dereferenced, so an item without them throws and
                // the whole batch is rolled back.
                stmt.bindLong(5, info.getState().getValue());
                stmt.bindLong(6, info.getCreateDt());
                stmt.bindLong(7, info.getUpdateDt());
                stmt.bindLong(8, info.getType().getValue());
                stmt.bindString(9, info.getHomePageUrl());
                stmt.bindString(10, nameInitial);
                stmt.bindString(11, nameFull);
                stmt.executeInsert();

                // A menu row is written only when the item carries menu info. Otherwise any older
                // menu row for that id stays.
                if (info.getMenuInfo() != null) {
                    PublicServiceMenuInfo menuInfo = info.getMenuInfo();
                    menuStmt.clearBindings();
                    menuStmt.bindString(1, menuInfo.getId());
                    // A null or empty menu body is stored as an empty string.
                    menuStmt.bindString(2, TextUtils.isEmpty(menuInfo.getMenuContent()) ? "" : menuInfo.getMenuContent());
                    menuStmt.bindLong(3, menuInfo.isMenuEnable() ? 1 : 0);
                    menuStmt.bindLong(4, menuInfo.isInputEnable() ? 1 : 0);
                    menuStmt.bindLong(5, menuInfo.getUpdateDt());
                    menuStmt.executeInsert();
                }
            }
            stmt.close();
            menuStmt.close();
            // Committed only after every row succeeds. The finally block ends the transaction
            // either way.
            db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    private void getPublicServiceMenuInfoFromServer(String id, final Callback<PublicServiceMenuInfo> callback) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // Fetches only the menu of one account. Unlike the info endpoint, the result goes to
        // t_public_service_menu alone.
        String path = String.format(APPS_MENU, id);
        taskDispatcher.getHttpClientHelper().get(path, new HttpClientHelper.Callback<PublicServiceMenuInfo>() {
            @Override
            public void onSuccess(PublicServiceMenuInfo result) {
                if (result != null) {
                    savePublicServiceMenuInfo(result);
                }
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFail(RceErrorCode code) {
                if (callback != null) {
                    callback.onFail(code);
                }
            }
        });
    }

    /**
     * Writes the same eleven columns as the batch save, but for one row and without a menu. It
     * does not check for a missing database, and it has no try/finally around the transaction.
     */
    private void savePublicServiceInfo(PublicServiceInfo info) {
        String sql = "INSERT OR REPLACE INTO t_public_service(uid, name, portrait_url, description, state, create_dt, update_dt, type, home_page_url, name_pinyin_initial, name_pinyin_full) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement(sql);
        stmt.clearBindings();
        stmt.bindString(1, info.getId());
        stmt.bindString(2, info.getName());
        stmt.bindString(3, info.getPortraitUrl());
        stmt.bindString(4, info.getDescription());
        stmt.bindLong(5, info.getState().getValue());
        stmt.bindLong(6, info.getCreateDt());
        stmt.bindLong(7, info.getUpdateDt());
        stmt.bindLong(8, info.getType().getValue());
        stmt.bindString(9, info.getHomePageUrl());
        // The pinyin columns are recomputed from the name here, just as in the batch save, so
        // search stays in step with the stored name.
        stmt.bindString(10, SearchUtils.initialSearchableString(info.getName()));
        stmt.bindString(11, SearchUtils.fullSearchableString(info.getName()));
        stmt.executeInsert();
        stmt.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    // 保存公众号菜单
    private void savePublicServiceMenuInfo(PublicServiceMenuInfo menuInfo) {
        // A missing database is logged and the menu is dropped without notice.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "savePublicServiceMenuInfo db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        String sql = "INSERT OR REPLACE INTO t_public_service_menu(uid, menu, menu_enable, input_enable, update_dt) VALUES(?, ?, ?, ?, ?)";
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement(sql);
        stmt.clearBindings();
        stmt.bindString(1, menuInfo.getId());
        // The menu content is bound as is. The batch save turns an empty value into "" first.
        stmt.bindString(2, menuInfo.getMenuContent());
        stmt.bindLong(3, menuInfo.isMenuEnable() ? 1 : 0);
        stmt.bindLong(4, menuInfo.isInputEnable() ? 1 : 0);
        stmt.bindLong(5, menuInfo.getUpdateDt());
        stmt.executeInsert();
        stmt.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    // 获取公众号PublicServiceProfile
    public void getPublicServiceProfile(final Conversation.PublicServiceType psType, final String id, final SimpleResultCallback<PublicServiceProfile> callback) {
        // The lookup runs on the work handler. The cached profile comes from the LEFT JOIN query
        // in the private overload below.
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                final PublicServiceProfile profile = getPublicServiceProfile(id);
                if (profile != null) {
                    if (callback != null) {
                        callback.onSuccess(profile);
                    }
                } else {
                    // On a miss the server fetch also caches the account. The profile is built
                    // from the response, and a failed fetch leaves the callback uncalled.
                    getPublicServiceInfoFromServer(id, new Callback<PublicServiceInfo>() {
                        @Override
                        public void onSuccess(PublicServiceInfo result) {
                            // A null response or a null callback produces nothing.
                            if (result != null && callback != null) {
                                PublicServiceProfile publicServiceProfile = new PublicServiceProfile();
                                publicServiceProfile.setTargetId(result.getId());
                                publicServiceProfile.setName(result.getName());
                                publicServiceProfile.setIntroduction(result.getDescription());
                                if (result.getMenuInfo() != null) {
                                    PublicServiceMenuInfo menuInfo = result.getMenuInfo();
                                    String menuContent = menuInfo.getMenuContent();
                                    // 获取MENU
                                    if (!TextUtils.isEmpty(menuContent)) {
                                        try {
                                            // On this path the menu is attached whenever the
                                            // content parses, whatever menu_enable says. The
                                            // database path checks that flag first. A parse error
                                            // is printed and the profile is returned without a
                                            // menu.
                                            PublicServiceMenu menu = new PublicServiceMenu(new JSONArray(menuContent));
                                            publicServiceProfile.setMenu(menu);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // Only the target id, name, introduction, menu and type are set
                                // here. The portrait URI is filled in only when the profile comes
                                // from the database.
                                publicServiceProfile.setPublicServiceType(Conversation.ConversationType.APP_PUBLIC_SERVICE);
                                if (callback != null) {
                                    callback.onSuccess(publicServiceProfile);
                                }
                            }
                        }

                        @Override
                        public void onFail(RceErrorCode code) {

                        }
                    });
                }
            }
        });
    }

    /**
     * 从数据库获取公众号Profile，菜单启用时从公众号菜单表里取菜单
     */
    private PublicServiceProfile getPublicServiceProfile(String id) {
        // The LEFT JOIN still returns an account that has no menu row. In that case the menu
        // columns come back as SQL NULL.
        String sql = "SELECT t_public_service.uid,\n" +
                "       t_public_service.name,\n" +
                "       t_public_service.portrait_url,\n" +
                "       t_public_service.description,\n" +
                "       t_public_service_menu.menu,\n" +
                "       t_public_service_menu.menu_enable,\n" +
                "       t_public_service_menu.input_enable\n" +
                "FROM t_public_service\n" +
                "LEFT JOIN t_public_service_menu ON t_public_service.uid = t_public_service_menu.uid\n" +
                "WHERE t_public_service.uid = ? ";
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getPublicServiceProfile db is not init");
            return null;
        }
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, new String[]{id});
        PublicServiceProfile publicServiceProfile = null;
        // Only the first row is used. Without a matching t_public_service row the result is null,
        // and the caller then goes to the server.
        if (cursor.moveToFirst()) {
            publicServiceProfile = new PublicServiceProfile();
            publicServiceProfile.setTargetId(cursor.getString(0));
            publicServiceProfile.setName(cursor.getString(1));
            publicServiceProfile.setPortraitUri(Uri.parse(cursor.getString(2)));
            publicServiceProfile.setIntroduction(cursor.getString(3));
            publicServiceProfile.setPublicServiceType(Conversation.ConversationType.APP_PUBLIC_SERVICE);
            // The menu is parsed only when menu_enable equals 1. For example, a stored 0 leaves
            // the profile without a menu even when menu content exists.
            boolean menuEnable = cursor.getInt(5) == 1;
            if (menuEnable) {
                String menuContent = cursor.getString(4);
                if (!TextUtils.isEmpty(menuContent)) {
                    try {
                        PublicServiceMenu menu = new PublicServiceMenu(new JSONArray(menuContent));
                        publicServiceProfile.setMenu(menu);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        cursor.close();
        return publicServiceProfile;
    }

    /**
     * 判断公众号是否开启扩展功能菜单
     */
    public boolean isExtensionEnable(String conversation) {
        // A missing database, an empty id or a missing menu row all give false.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "isExtensionEnable db is not init");
            return false;
        }
        if (TextUtils.isEmpty(conversation)) {
            return false;
        }
        String sql = "SELECT t_public_service_menu.menu_enable, \n" +
                "t_public_service_menu.input_enable \n" +
                "FROM t_public_service_menu\n" +
                "WHERE t_public_service_menu.uid = ? ";
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, new String[]{conversation});
        boolean menuEnable = false;
        boolean inputEnable = false;
        if (cursor.moveToFirst()) {
            menuEnable = cursor.getInt(0) == 1;
            inputEnable = cursor.getInt(1) == 1;
        }
        cursor.close();
        // True if either flag is 1. For example, menu_enable 0 and input_enable 1 gives true.
        return menuEnable || inputEnable;
    }

    // 搜索应用
    public void searchApp(final String targetIdOrName, final SimpleResultCallback<List<SearchAppInfo>> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                // With no callback the search is skipped entirely, because no one would receive
                // the result.
                if (callback != null) {
                    List<SearchAppInfo> list = searchAppFromDb(targetIdOrName);
                    callback.onSuccess(list);
                }
            }
        });
    }

    // 本地搜索
    private List<SearchAppInfo> searchAppFromDb(String targetIdOrName) {
        List<SearchAppInfo> searchAppInfos = new ArrayList<>();
        // Only rows with state 0 are searched. Results are ordered by type, then by creation time,
        // oldest first.
        String regex = "SELECT uid, name, portrait_url, home_page_url FROM t_public_service " +
                "WHERE state = 0 AND (name LIKE ? OR name_pinyin_initial LIKE ? OR name_pinyin_full LIKE ?) ORDER BY type, create_dt ASC";
        // The name and initial columns match the keyword anywhere. For example, "ab" gives "%ab%".
        String param = "%" + targetIdOrName + "%";
        // The full-pinyin pattern adds a literal "$" before the keyword. For example, "ab" gives
        // "%$ab%", so a match must directly follow a "$" in the stored full-pinyin string.
        String regPinYin = "%$" + targetIdOrName + "%";
        String[] args = new String[]{param, param, regPinYin};
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(regex, args);
        while (cursor.moveToNext()) {
            SearchAppInfo info = new SearchAppInfo();
            info.setTargetId(cursor.getString(0));
            String name = cursor.getString(1);
            info.setName(name);
            info.setPortraitUrl(cursor.getString(2));
            info.setHomePageUrl(cursor.getString(3));

            // The highlight range is searched in the display name only. A row that matched through
            // a pinyin column may get no range and keeps the SearchAppInfo defaults.
            SearchUtils.Range range = SearchUtils.rangeOfKeyword(name, targetIdOrName);
            if (range != null) {
                info.setNameMatchStart(range.getStart());
                // The stored end is one past the range's end value. For example, a range of 2 to 4
                // is stored as start 2 and end 5.
                info.setNameMatchEnd(range.getEnd() + 1);
            }
            searchAppInfos.add(info);
        }
        cursor.close();
        return searchAppInfos;
    }

    public void getPublicServiceInfoList(final List<String> idList, final Callback<List<PublicServiceInfo>> callback) {
        // A null or empty list calls back at once on the caller's thread with an empty list,
        // without touching the database.
        if (idList == null || idList.size() == 0) {
            if (callback != null) {
                callback.onSuccess(new ArrayList<PublicServiceInfo>());
            }
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<PublicServiceInfo> result = getPublicServiceInfoList(idList);
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    private List<PublicServiceInfo> getPublicServiceInfoList(List<String> idList) {
        String sql = "SELECT t_public_service.uid,\n" +
                "       t_public_service.name,\n" +
                "       t_public_service.portrait_url,\n" +
                "       t_public_service.description, \n" +
                "       t_public_service.home_page_url \n" +
                "FROM t_public_service\n" +
                "WHERE t_public_service.uid IN ";
        StringBuilder sb = new StringBuilder(sql);
        sb.append("(");
        // ids are bound as parameters, one placeholder each
        String[] args = new String[idList.size()];
        // One placeholder per id. For example, three ids give "IN (?,?,?)". Rows come back in
        // database order, not list order, and ids with no row are simply left out.
        for (int i=0; i<idList.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            args[i] = String.valueOf(idList.get(i));
            sb.append("?");
        }
        sb.append(")");
        // This read does not check for a missing database, unlike getPublicServiceInfoFromDb.
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sb.toString(), args);

        List<PublicServiceInfo> infoList = new ArrayList<>();
        while (cursor.moveToNext()) {
            PublicServiceInfo info = new PublicServiceInfo();
            info.setId(cursor.getString(0));
            info.setName(cursor.getString(1));
            info.setPortraitUrl(cursor.getString(2));
            info.setDescription(cursor.getString(3));
            info.setHomePageUrl(cursor.getString(4));
            infoList.add(info);
        }
        cursor.close();
        return infoList;
    }

    /**
     * Removes the account's conversation from IMKit, then its t_public_service row, matching the
     * "del" branch in the message router.
     */
    private void onAppDisabled(String uid) {
        // remove conversation
        IMTask.IMKitApi.removeConversation(Conversation.ConversationType.APP_PUBLIC_SERVICE, uid, null);
        // delete public service info
        deletePublicServiceInfo(uid);
    }

    /**
     * Uses the cache-then-server lookup. On a cache miss the server path has already saved the row
     * unless the id was deleted, and the check below may then write it again.
     */
    private void addApp(final String uid) {
        getPublicServiceInfo(uid,new SimpleResultCallback<PublicServiceInfo>() {
            @Override
            public void onSuccessOnUiThread(PublicServiceInfo publicServiceInfo) {
                // The save runs only if the id was not deleted during the fetch and both state and
                // type are set. savePublicServiceInfo dereferences both, so a null would throw.
                if (!deletePublicService.contains(publicServiceInfo.getId())
                        && publicServiceInfo.getState() != null && publicServiceInfo.getType() != null) {
                    savePublicServiceInfo(publicServiceInfo);
                }
            }
        });
    }

    // 从本地删除该公众号
    private void deletePublicServiceInfo(String uid) {
        // Only the t_public_service row is removed. t_public_service_menu is not touched here, and
        // it still answers isExtensionEnable for this id.
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.delete("t_public_service", "uid = ?", new String[]{uid});
    }
}
