/*
 * Singleton that sends the QR-code login requests and the kickoff request through the dispatcher's
 * HTTP client and turns each reply into a BooleanResultCallback result. Three methods put the
 * token into a URL template, log the path and POST it with no body; kickOff instead POSTs a map
 * holding the type to a fixed path. Every success is reported as true whatever the response body
 * holds, failures pass the error code through unchanged, and a null callback drops the result. All
 * calls go through the inherited taskDispatcher, so it must be set before any of them runs.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;

import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;

import java.util.HashMap;
import java.util.Map;

public class QRCodeTask extends ITask {

    private static final String VERIFY_TOKEN = "/user/qrcode/login/verify/%s";
    private static final String RESET_TOKEN = "/user/qrcode/login/reset/%s";
    private static final String CONFIRM_LOGIN = "/user/qrcode/login/confirm/%s";
    private static final String KICK_OFF = "/user/kickoff";

    /**
     * The holder class delays creating the single instance until getInstance is first called, and
     * class initialization makes that creation happen once.
     */
    private static class SingleTonHolder {
        private static QRCodeTask sIns = new QRCodeTask();
    }

    private QRCodeTask() {
    }

    public static QRCodeTask getInstance() {
        return SingleTonHolder.sIns;
    }

    @Override
    public void onInit(Context context, TaskDispatcher taskDispatcher) {
        // Adds nothing to the inherited initialization.
        super.onInit(context, taskDispatcher);
    }

    public void verifyToken(String token, final BooleanResultCallback callback) {
        // The token fills the %s slot, so token abc gives /user/qrcode/login/verify/abc; a null
        // token becomes the text null in the path.
        final String path = String.format(VERIFY_TOKEN, token);
        RceLog.e(TAG, path);
        taskDispatcher.getHttpClientHelper().post(path, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo ret) {
                // The parsed GsonBaseInfo is never inspected; reaching onSuccess alone is reported
                // as true.
                if (callback != null) {
                    callback.onSuccess(true);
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

    public void resetToken(String token, final BooleanResultCallback callback) {
        final String path = String.format(RESET_TOKEN, token);
        RceLog.e(TAG, path);
        taskDispatcher.getHttpClientHelper().post(path, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo ret) {
                if (callback != null) {
                    callback.onSuccess(true);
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

    public void confirmLogin(String token, final BooleanResultCallback callback) {
        final String path = String.format(CONFIRM_LOGIN, token);
        RceLog.e(TAG, path);
        taskDispatcher.getHttpClientHelper().post(path, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo ret) {
                if (callback != null) {
                    callback.onSuccess(true);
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

    public void kickOff(int type, final BooleanResultCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // The type is the only entry of the request body; no token or path parameter is involved.
        map.put("type", type);
        taskDispatcher.getHttpClientHelper().post(KICK_OFF, map, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo info) {
                if (callback != null) {
                    callback.onSuccess(true);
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
}
