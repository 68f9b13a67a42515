/*
 * Opens the user detail screen for the staff member named by the loginName parameter of a
 * showUserInfoView link. When IM is not logged in, or the email matches no staff id, it reports
 * the failure. The failure goes to the page's JavaScript callback named by the callback parameter,
 * or to a toast when no callback is given. The lookup runs asynchronously, so handle returns true
 * before the result is known.
 */
package com.evletix.yxtp.tpuri;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.task.SqliteTask;
import cn.rongcloud.rce.kit.ui.contact.UserDetailActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.SimpleResultCallback;

import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.callback.ITpUriOpt;
import com.evletix.yxtp.engine.H5ApiEngine;
import com.evletix.yxtp.widget.TpUri;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShowUserInfoTpUri implements ITpUriHandler<Boolean> {

    @Override
    public Boolean handle(final Context context, TpUri tpUri) {
        final List<String> emails = new ArrayList<>();
        final String email = (String) tpUri.getParams().get("loginName");
        final String callback = (String) tpUri.getParams().get("callback");
        emails.add(email);
        final H5ApiEngine h5ApiEngine;
        // Only a context implementing ITpUriOpt can supply the H5ApiEngine needed for JavaScript
        // callbacks; without it, a failure with a callback name is dropped and no toast is shown.
        if (context instanceof ITpUriOpt){
            h5ApiEngine = ((ITpUriOpt) context).getH5ApiEngine();
        } else {
            h5ApiEngine = null;
        }
        if (!RceApp.imLogined){
            if (!TextUtils.isEmpty(callback)){
                faildCallback(h5ApiEngine, callback, 1, context.getResources().getString(R.string.web_show_user_info_faild));
            } else {
                ToastUtil.showToast(context, R.string.web_show_user_info_faild);
            }
        } else {
            // Looks up staff ids for a one-item email list, and the result map is read by that
            // same email.
            SqliteTask.getInstance().searchStaffIdListByEmails(emails, new SimpleResultCallback<Map<String, String>>() {
                @Override
                public void onSuccessOnUiThread(Map<String, String> objectMap) {
                    // Launching requires both a non-empty map and a non-empty id for this exact
                    // email; anything else is reported as failure code 1.
                    if (objectMap.size() > 0 && !TextUtils.isEmpty(objectMap.get(email))) {
                        Intent intent = new Intent(context, UserDetailActivity.class);
                        intent.putExtra(Const.USER_ID, objectMap.get(email));
                        context.startActivity(intent);
                    } else {
                        if (!TextUtils.isEmpty(callback)){
                            faildCallback(h5ApiEngine, callback, 1, context.getResources().getString(R.string.web_show_user_info_faild));
                        } else {
                            ToastUtil.showToast(context, R.string.web_show_user_info_faild);
                        }
                    }
                }
            });
        }
        // True means handled, even when the lookup later fails or is still pending.
        return true;
    }

    /**
     * Sends the error code and message to the named JavaScript callback through the engine's web
     * call. Returns quietly when the callback, engine or web call is missing, and prints any
     * exception from the call instead of throwing it.
     */
    private void faildCallback(H5ApiEngine h5ApiEngine, String callback, int errorCode, String msg){
       if (TextUtils.isEmpty(callback) || h5ApiEngine == null || h5ApiEngine.getWebCall() == null){
            return;
        }
        try {
            h5ApiEngine.getWebCall().call(callback, h5ApiEngine.getFaildCallback(errorCode, msg));
        } catch (Exception e){
            e.printStackTrace();
        }

    }
}
