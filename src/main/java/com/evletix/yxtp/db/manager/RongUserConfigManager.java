/*
 * Fetches organisation hidden-scope settings and per-staff hidden info from the server, and falls
 * back to locally kept copies when a request fails. The organisation response is pushed into
 * OrganizationUtils and cached as JSON in shared preferences, under a key made of
 * rongContactConfig and the current user id. Per-staff hidden info is stored as JSON in a greenDAO
 * table keyed by staff id. Both paths give the caller a JSON string through BaseCallback,
 * preferring fresh data and using the stored copy only after a failure.
 */
package com.evletix.yxtp.db.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.rongcloud.rce.kit.ui.utils.OrganizationUtils;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.callback.BaseCallback;
import com.evletix.yxtp.db.greendao.DaoMaster;
import com.evletix.yxtp.db.greendao.DaoSession;
import com.evletix.yxtp.db.greendao.RongUserConfigEntityDao;
import com.evletix.yxtp.db.helper.RongUserConfigOpenHelper;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.entity.RongUserConfigEntity;
import com.evletix.yxtp.net.User;
import com.google.gson.Gson;

public class RongUserConfigManager {

    private static final String TAG = "UserConfigManager";

    private static final String DB_NAME = "rong_user_config.db";

    private Gson gson;

    private static RongUserConfigEntityDao entityDao;

    private static RongUserConfigManager instance;

    private Context mContext;

    /**
     * Counts failed org-scope requests in the current sequence. When it reaches 2 the sequence
     * stops and the cached response is used.
     */
    private int tryCount = 0;

    private RongUserConfigManager(Context context) {
        RongUserConfigOpenHelper helper = new RongUserConfigOpenHelper(context, null);
        SQLiteDatabase db = helper.getWritableDatabase();

        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();

        entityDao = daoSession.getRongUserConfigEntityDao();
        mContext = context.getApplicationContext();
        gson = new Gson();
    }

    /**
     * Synchronized, so concurrent first calls build only one instance.
     */
    public static synchronized RongUserConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new RongUserConfigManager(context);
        }
        return instance;
    }

    /**
     * Resets the retry count and fetches the org scope with no callback, only to apply it to
     * OrganizationUtils and refresh the cache.
     */
    public void init() {
        tryCount = 0;
        getOrgHiddenScope(null);
    }

    public void getOrgHiddenScope(final BaseCallback<String> callback) {
        // If the count is already 2 on entry, it is reset and the method returns with no request
        // and no callback.
        if (tryCount >= 2) {
            tryCount = 0;
            return;
        }

        LogicEngine.getOrgHiddenScope(new BaseCallback<User.GetOrgHiddenInfoRes>() {

            @Override
            public void success(User.GetOrgHiddenInfoRes res) {
                // A null response leaves the cache unchanged and calls back nothing.
                if (res != null) {
                    OrganizationUtils.getInstance().setExcludedOrgIds(res.getHiddenScope());
                    OrganizationUtils.getInstance().setIgnoreHidden(res.getIgnoreHidden());

                    // The whole response is stored, so the failure path can restore both the
                    // excluded org ids and the ignore flag.
                    SharedPrefsHelper.put("rongContactConfig" + LogicEngine.getMyId(), gson.toJson(res));

                    if (callback != null) {
                        callback.success(gson.toJson(res));
                    }
                }
            }

            @Override
            public void faild(FaildMsg faildMsg) {
                // The first failure triggers one immediate retry with the same callback, and the
                // second uses the cache. A sequence started by init therefore makes two requests
                // before falling back.
                tryCount++;
                if (tryCount < 2) {
                    getOrgHiddenScope(callback);
                } else {
                    // After the second failure the last cached response is used, and the caller
                    // sees success if one exists. The counter is reset, so the next call fetches
                    // again.
                    tryCount = 0;
                    String hiddenScope = SharedPrefsHelper.get("rongContactConfig" + LogicEngine.getMyId(), "");
                    if (!TextUtils.isEmpty(hiddenScope)) {
                        User.GetOrgHiddenInfoRes res = gson.fromJson(hiddenScope, User.GetOrgHiddenInfoRes.class);
                        if (res != null) {
                            OrganizationUtils.getInstance().setExcludedOrgIds(res.getHiddenScope());
                            OrganizationUtils.getInstance().setIgnoreHidden(res.getIgnoreHidden());
                            if (callback != null) {
                                callback.success(gson.toJson(res));
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.faild(faildMsg);
                        }
                    }
                }
            }
        });
    }

    public void getUserHiddenInfo(final String staffId, final BaseCallback<String> callback) {
        LogicEngine.getUserHiddenInfo(staffId, new BaseCallback<User.GetUserHiddenInfoRes>() {

            @Override
            public void success(User.GetUserHiddenInfoRes res) {
                if (res != null) {
                    // An existing row is updated in place so that it keeps its id and
                    // insertOrReplace overwrites it. Otherwise a new row is created for this staff
                    // id.
                    RongUserConfigEntity userConfigEntity = getUserConfigEntity(staffId);
                    if (userConfigEntity != null) {
                        userConfigEntity.setConfig(gson.toJson(res.getHiddenInfo()));
                    } else {
                        userConfigEntity = new RongUserConfigEntity();
                        userConfigEntity.setStaffId(staffId);
                        userConfigEntity.setConfig(gson.toJson(res.getHiddenInfo()));
                    }
                    saveUserConfigEntity(userConfigEntity);
                    if (callback != null) {
                        callback.success(gson.toJson(res.getHiddenInfo()));
                    }
                }
            }

            @Override
            public void faild(FaildMsg faildMsg) {
                // On failure the last stored config is returned as a success, so the caller gets
                // stored and fresh data the same way. With no stored row, the failure is passed
                // on.
                RongUserConfigEntity userConfigEntity = getUserConfigEntity(staffId);
                if (userConfigEntity != null) {
                    if (callback != null) {
                        callback.success(userConfigEntity.getConfig());
                    }
                } else {
                    if (callback != null) {
                        callback.faild(faildMsg);
                    }
                }
            }
        });
    }

    public void saveUserConfigEntity(RongUserConfigEntity entity) {
        if (entity == null) {
            return;
        }
        entityDao.insertOrReplace(entity);
    }

    public RongUserConfigEntity getUserConfigEntity(String staffId) {
        // A null or empty staff id returns null without a query. Otherwise unique gives the single
        // matching row, or null.
        if (TextUtils.isEmpty(staffId)) {
            return null;
        }
        return entityDao.queryBuilder()
                .where(RongUserConfigEntityDao.Properties.StaffId.eq(staffId))
                .unique();
    }
}
