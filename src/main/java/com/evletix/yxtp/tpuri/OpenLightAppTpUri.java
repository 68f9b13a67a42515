/*
 * Turns an openLightApp link into a light app code and opens that app through WorkEngine. handle
 * takes the first path segment as the app code and works out which url to pass along. It then
 * refuses a code whose registered url is an openLightApp link back to the same code, and starts
 * the open asynchronously. Each rejection shows a toast and returns false, and showToast moves
 * toasts onto the main thread when it is called from elsewhere.
 */
package com.evletix.yxtp.tpuri;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.engine.WorkEngine;
import com.evletix.yxtp.net.LayoutRes;
import com.evletix.yxtp.widget.TpUri;

import java.util.List;

/**
 * tpurl://openLightApp/{appCode}/path?key=value#anchor
 */
public class OpenLightAppTpUri implements ITpUriHandler<Boolean> {

    /**
     * Bound to the main looper so that toasts raised on a background thread still appear on the UI
     * thread.
     */
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    @Override
    public Boolean handle(final Context context, TpUri tpUri) {
        if (tpUri.getUri() == null) {
            showToast(context, context.getString(R.string.web_light_app_not_found));
            return false;
        }
        final List<String> paths = tpUri.getUri().getPathSegments();
        String code;
        if (paths == null || paths.isEmpty()) {
            showToast(context, context.getString(R.string.web_light_app_not_found));
            return false;
        } else {
            code = paths.get(0);
        }

        // Without a sub path the whole trimmed url is handed over
        String tpUriString;
        if ((tpUriString = tpUri.getUrl()) != null && (code != null)) {
            // Trims the url, removes the first Unicode \p{C} character (control, format and
            // similar), then trims again so spaces that followed such a character are also
            // removed.
            tpUriString = tpUriString.trim().replaceFirst("\\p{C}", "");
            if (tpUriString != null) {
                tpUriString = tpUriString.trim();
            }
            if (TextUtils.isEmpty(tpUriString)) {
                showToast(context, context.getString(R.string.web_illegal_parameters));
                return false;
            }
            if (paths.size() >= 2) {
                int index = tpUriString.indexOf(code) + code.length() + 1;
                // An index equal to the length still passes and yields an empty sub path; only a
                // larger index is rejected.
                if (tpUriString.length() < index) {
                    showToast(context, context.getString(R.string.web_illegal_parameters));
                    return false;
                }
                tpUriString = tpUriString.substring(index);
                tpUriString = Uri.decode(tpUriString);
            }
        }
        // Refuses a code whose own registered url routes back to the same code.
        if (isOpenSelf(code)) {
            showToast(context, context.getString(R.string.web_illegal_parameters));
            return false;
        }
        // Success needs no action here, and a failure surfaces only as a toast with the engine's
        // message; returning true means the open was started, not that it succeeded.
        WorkEngine.openLightAppByCode(context, code, tpUriString, new BaseCallback<LayoutRes.LightApp>() {
            @Override
            public void success(LayoutRes.LightApp result) {

            }

            @Override
            public void faild(FaildMsg msg) {
                showToast(context, msg.getMsg());
            }
        });
        return true;
    }

    /**
     * Shows the toast directly when already on the main thread; otherwise it posts the toast to
     * mUiHandler.
     */
    private void showToast(final Context context, final String toast) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            ToastUtil.showToast(context, toast);
        } else {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(context, toast);
                }
            });
        }
    }

    /**
     * True only when appCode is known to WorkEngine, its url parses as a tpurl with the
     * openLightApp method, and that url's first path segment equals appCode; every other case,
     * including an empty code, gives false.
     */
    private boolean isOpenSelf(String appCode) {
        if (TextUtils.isEmpty(appCode)) {
            return false;
        }
        LayoutRes.LightApp lightApp = WorkEngine.getLightAppByCode(appCode);
        if (lightApp == null) {
            return false;
        }
        String url = lightApp.getUrl();
        if (!TpUri.isTpUri(url)) {
            return false;
        }
        TpUri tpUri = TpUri.parse(url);
        if (!TpUriMethod.OPEN_LIGHT_APP.getMethodName().equals(tpUri.getMethod())) {
            return false;
        }
        final List<String> paths = tpUri.getUri().getPathSegments();
        if (paths != null && !paths.isEmpty()) {
            if (appCode.equals(paths.get(0))) {
                return true;
            }
        }
        return false;
    }

}
