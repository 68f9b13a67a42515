/*
 * Singleton that keeps share state in static fields: a deduplicated list of module ids and the
 * last ShareInfo. Either decode (from an incoming intent) or ShareFile (from a ready ShareInfo)
 * stores that info. share and ShareFile then open ShareChooseActivity, which is expected to read
 * the stored info through getShareInfo, so one of those must run first.
 */
package com.evletix.share.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.FileUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.share.R;
import com.evletix.share.activity.ShareChooseActivity;
import com.evletix.share.engine.ShareEngine;

import java.util.ArrayList;

public class ShareManager {

    private static final String TAG = "ShareManager";

    /**
     * Same 20 MiB as the engine's limit, applied here to the summed size of every path.
     */
    private static final long SHARE_SIZE_LIMIT = 20 * 1024 * 1024;

    private static ArrayList<Integer> moduleList = new ArrayList<>();
    static private ShareEngine.ShareInfo shareInfo;
    private static ShareManager instance = new ShareManager();

    private ShareManager() {

    }

    public static ShareManager getInstance() {
        return instance;
    }

    public void clearShareModules() {
        if (moduleList != null) {
            moduleList.clear();
        }
    }

    //NOte 业务添加分享模块
    public void addModule(int module) {
        // Duplicate ids are ignored; insertion order is kept.
        if (!moduleList.contains((Integer) module)) {
            moduleList.add((Integer) module);
        }
    }

    /**
     * Returns the live internal list rather than a copy, or null when it is empty, so callers must
     * check for null.
     */
    public ArrayList getModules() {
        if (moduleList != null && moduleList.size() != 0) {
            return moduleList;
        }
        return null;
    }

    public ShareEngine.ShareInfo getShareInfo() {
        return shareInfo;
    }

    /**
     * Resets only the share info; registered modules stay.
     */
    public void clear() {
        shareInfo = null;
    }

    public ShareEngine.Type getType() {
        if (shareInfo != null) {
            return shareInfo.getType();
        }
        return ShareEngine.Type.NONE;
    }

    //Note 接收外部分享业务
    public void decode(Context context, Intent intent) {
        // Non-share intents leave any earlier shareInfo in place.
        if (ShareEngine.isShare(intent)) {
            shareInfo = ShareEngine.decode(context, intent);
        }
    }

    public void share(Activity activity, BaseCallback callback) {
        if (shareInfo == null) {
            LogUtil.w(TAG, "shareInfo == null");
            if (callback != null) callback.faild(new BaseCallback.FaildMsg(1,"shareInfo == null"));
            return;
        }

        ArrayList modules = getModules();
        if (modules == null || modules.size() == 0) {
            LogUtil.w(TAG, "shareModules is empty");
            if (callback != null) callback.faild(new BaseCallback.FaildMsg(1,"shareModules is empty"));
            return;
        }

        // Only FILE shares open the chooser; other types return without calling the callback.
        if (getType() == ShareEngine.Type.FILE) {
            doShare(activity);
        }
    }

    public void ShareFile(Activity activity, ShareEngine.ShareInfo info) {
        // Stored before the size check, so getShareInfo returns this info even when the share is
        // refused.
        shareInfo = info;
        ArrayList paths = info.getInfos();
        if (paths != null && paths.size() > 0) {
            long shareSize = 0;
            for (Object path : paths) {
                // Expects every entry to be a String path; a VIDEO map entry would throw
                // ClassCastException.
                shareSize += FileUtil.getFileSize((String) path);
            }
            // The limit is inclusive: exactly 20,971,520 bytes is allowed, one byte more shows the
            // toast.
            if (shareSize <= SHARE_SIZE_LIMIT) {
                doShare(activity);
            } else {
                ToastUtil.showToast(activity, activity.getResources().getString(R.string.share_size_limit_error));
            }
        } else {
            LogUtil.e(TAG, "share file error, paths is empty");
        }
    }

    // 打开分享选择页
    public void doShare(Activity activity) {
        Intent intent = new Intent(activity, ShareChooseActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running chooser instance, closing activities above
        // it, instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
