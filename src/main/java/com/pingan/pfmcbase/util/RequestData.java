/*
 * Issues the SDK's HTTP requests: fetching an auth token and connecting the socket with it,
 * logging out, and uploading log files. createToken starts a ping, registers a log-folder listener
 * and uploads any pending zip folder. It then either reuses the saved token or posts a token
 * request whose response stores the token and may connect the socket. Log uploads go through
 * upLoadLogDir, which accepts at most one call per second and then posts each file in the folder.
 */
package com.pingan.pfmcbase.util;

import android.text.TextUtils;

import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.config.Constant;
import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcbase.log.Monitor;
import com.pingan.pfmcbase.log.TimeStamp;
import com.pingan.pfmcbase.mode.PFMCURL;
import com.pingan.pfmcbase.socket.PfmcSocketData;
import com.pingan.pfmcbase.state.State110;
import com.pingan.pfmcbase.state.StateManager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import ouzd.io.TZFile;
import ouzd.net.RequestCallback;
import ouzd.net.RequestParams;
import ouzd.util.TZSharedPreferences;

public class RequestData {
    /**
     * Folder waiting for upload; upLoadLogDir sets it and the background task clears it once it
     * takes the folder.
     */
    private static String pendingLogDir;
    /**
     * Time of the last accepted upLoadLogDir call, used for its 1000 ms throttle.
     */
    private static long lastUploadTime;
    public static boolean isAutoRestartService = true;

    /**
     * sysID and secretKey are sent only when non-empty, while sdkType is always 2.
     */
    private static RequestParams createTokenParams(){
        // 网络请求对象
        RequestParams params = new RequestParams(PFMCURL.auth_createtoken);
        params.setMultipart(true);
        if (!TextUtils.isEmpty(PFMCBase.getSysID())) { //实时应用ID
            params.addBodyParameter("sysID", PFMCBase.getSysID());
        }
        if (!TextUtils.isEmpty(PFMCBase.getSecretKey())) {
            //应用ID对应密钥
            params.addBodyParameter("secretKey", PFMCBase.getSecretKey());
        }
        //AV使用场景类型
        params.addBodyParameter("sdkType", "2");
        return params;
    }

    /**
     * Reset by every token response that arrives, so each run of failures gets at most one retry.
     */
    private static boolean tokenRetried; // set once a failed token request has been retried
    public static void createToken(final boolean autoConn){
        Lsdk.writersdkpoint("PFMCSDK_createToken", "发起获取Token");
        // The ping runs on its own thread during the token request, and its timing later decides
        // whether a failed request is retried.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PingUtil.ping();
            }
        }).start();
        // Each call registers a listener that forwards folders reported by Monitor to
        // upLoadLogDir.
        Monitor.setUpLoadLogDir(new Monitor.LogDirListener() {
            @Override
            public void onLogDirReady(String dir) {
                upLoadLogDir(dir);
            };
        });

        //轮询是否有需要上传的日志压缩文件
        File zipFile = new File(Constant.tmpZipDir);
        // If the temporary zip folder exists, its files are queued for upload now.
        if(zipFile.exists()){
            upLoadLogDir(Constant.tmpZipDir);
        }
        boolean needConnect = true;
        long tokentime = PFMCURL.getTokentime();
        // When autoConn is false, the hang-up flag is cleared before the token check.
        if (!autoConn) {
            PfmcSocketData.socketData().setIshandup(false);
        }
        // A tokentime of 0 up to 6 days (518,400,000 ms) connects at once and skips the request.
        // Up to 7 days (604,800,000 ms), it connects now and still fetches a new token, but
        // doesn't connect again on success. A negative value, or 7 days or more, fetches a token
        // and connects on success.
        if(tokentime >=0 ){
            if(tokentime < 6 * 24 * 60 * 60 * 1000L){
                StateManager.onSocketState(State110.connectSocketWithToken,null);
                return;
            } else if (tokentime < 7 * 24 * 60 * 60 * 1000L) {
                StateManager.onSocketState(State110.connectSocketWithToken,null);
                needConnect = false;
            }
        }
        // startTime measures the network time recorded on success; connectOnSuccess freezes
        // needConnect for the callback.
        final long startTime = Lsdk.currentTime();
        TimeStamp.startGetToken();
        final boolean connectOnSuccess = needConnect;
        PFMCBase.post(createTokenParams(), new RequestCallback.CommonRequestCallback() {
            @Override
            public void onSuccess(final Object result) {
                handleTokenResponse((String) result);
            }

            public void handleTokenResponse(String result){
                tokenRetried = false;
                TimeStamp.stopGetToken();
                Lsdk.writersdkpoint(result);
                PFMCBase.setNetworkConsumingTime(Lsdk.currentTime() - startTime);
                Lsdk.writersdkpoint(null, "net", "获取Token成功");
                try {
                    JSONObject baseObj = new JSONObject(result);
                    String resultCode = baseObj.getString("resultCode");
                    // Only 0000 counts as success; any other code is reported as a state before
                    // the generic createTokenErr.
                    if ("0000".equals(resultCode)) {
                        //取出body 的字符串
                        String body = baseObj.getString("body");
                        //转换body 为json 对象
                        JSONObject dataObj = new JSONObject(body);
                        // The raw response text is searched for internetWssUrl first, so the
                        // stored wss URL stays unchanged when the field is absent.
                        if (result.contains("internetWssUrl")) {
                            JSONObject wsUrlDTOObj = dataObj.getJSONObject("wsUrlDTO");
                            String wss = wsUrlDTOObj.getString("internetWssUrl");
                            PFMCURL.setWss(wss);
                        }
                        String token = dataObj.getString("token");
                        PFMCBase.data().setToken(token);
                        PFMCBase.data().setRefreshToken(dataObj.getString("refreshToken"));
                        // The token is kept in the base data and also saved through
                        // PFMCURL.saveTokenToSp.
                        PFMCURL.saveTokenToSp(token);
                        if (connectOnSuccess) {
                            StateManager.onSocketState(State110.connectSocketWithToken, null);
                        }
                    }else{
                        StateManager.state(resultCode);
                        StateManager.state(State110.createTokenErr);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Lsdk.writersdkpoint("net", result);
                    StateManager.state(State110.createTokenException);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex != null) {
                    Lsdk.err(ex);
                    // A retry happens only when an exception is present, this run hasn't retried
                    // yet and the ping-based delay is under 2000 ms. It calls createToken with
                    // connectOnSuccess as autoConn; otherwise createTokenRequestErr is reported.
                    if (!tokenRetried) {
                        tokenRetried = true;
                        if (PingUtil.getNetworkConsumingTime() < 2000) {
                            Lsdk.writersdkpoint("net", "regetToken");
                            createToken(connectOnSuccess);
                            return;
                        }
                    }
                }
                StateManager.state(State110.createTokenRequestErr);
                Lsdk.writersdkpoint("request:" + isOnCallback, String.valueOf(PFMCURL.auth_createtoken));
            }

            @Override
            public void onCancelled(RequestCallback.CancelledException cex) {
                if (cex != null) {
                    Lsdk.err(cex);
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Posts a logout for the current sysID and sessionId and reports to the base callback 2 on
     * success or 3 on error; a cancelled request reports nothing.
     */
    public static void logOut() {
        Lsdk.writersdkpoint("logOut()");
        RequestParams params = new RequestParams(PFMCURL.user_logout);
        params.setMultipart(true);
        params.addBodyParameter("sysID", PFMCBase.getSysID());
        params.addBodyParameter("sessionId", PFMCBase.getSessionId());
        PFMCBase.post(params, new RequestCallback.CommonRequestCallback() {
            @Override
            public void onSuccess(final Object result) {
                handleLogOutResponse((String)result);
            }

            public void handleLogOutResponse(String result){
                Lsdk.writersdkpoint("logOut()->onSuccess(String result)");
                PFMCBase.getBaseCallback().onResult(2);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Lsdk.writersdkpoint("logOut()->onError()");
                Lsdk.err(ex);
                PFMCBase.getBaseCallback().onResult(3);
            }

            @Override
            public void onCancelled(RequestCallback.CancelledException cex) {
                Lsdk.err(cex);
                Lsdk.writersdkpoint("logOut()->onCancelled()");
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public static void upLoadLogDir(String dir) {
        Lsdk.methodPoint("RequestData", "upLoadLogDir", dir);
        // Calls within 1000 ms of the last accepted one are dropped, even for another folder. The
        // time is stored before the null check, so a null dir also starts a new window.
        if (Lsdk.currentTime() - lastUploadTime < 1000) {
            return;
        }
        lastUploadTime = Lsdk.currentTime();
        pendingLogDir = dir;
        if (pendingLogDir == null) {
            return;
        }
        // The runner takes the folder and clears pendingLogDir before listing, so a later call can
        // queue another folder; each entry found goes to logZIPUpload.
        PFMCBase.run(new Runnable() {
            @Override
            public void run() {
                try {
                    if (pendingLogDir == null) {
                        return;
                    }
                    File dirFile = new File(pendingLogDir);
                    pendingLogDir = null;
                    if (dirFile.exists()) {
                        File[] files = dirFile.listFiles();
                        if (files != null && files.length != 0) {
                            int len = files.length;
                            for (int i = 0; i < len; i++) {
                                logZIPUpload(files[i].getAbsolutePath());
                            }
                        }
                    }
                } catch (Exception e) {
                    Lsdk.err(e);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts one file as a multipart zip upload with the sysID as appId. The local file is deleted
     * only when resultCode is 0000; errors, or a reply without resultMsg (which throws before the
     * check), leave it in place.
     */
    public static void logZIPUpload(final String filePath) {
        Lsdk.methodPoint("RequestData", "logZIPUpload", filePath);
        RequestParams params = new RequestParams(PFMCURL.getLogRecord());
        params.setMultipart(true);
        params.addBodyParameter("token", "YOUR_LOG_UPLOAD_TOKEN");
        params.addBodyParameter("source", "android");
        params.addBodyParameter("uploadType", "zip");
        params.addBodyParameter("delimiter", "__");
        params.addBodyParameter("appId", PFMCBase.getSysID());
        File file = new File(filePath);
        params.addBodyParameter("file", file);
        PFMCBase.post(params, new RequestCallback.CommonRequestCallback() {
            @Override
            public void onSuccess(Object result) {
                handleUploadResponse((String)result);
            }

            public void handleUploadResponse(String result) {
                try {
                    JSONObject baseObj = new JSONObject(result);
                    String resultCode = baseObj.getString("resultCode");
                    baseObj.getString("resultMsg");
                    if ("0000".equals(resultCode)) {
                        TZFile.delete(filePath);
                    }
                } catch (Exception e) {
                    Lsdk.err(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Lsdk.err(ex);
            }

            @Override
            public void onCancelled(RequestCallback.CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Stores accountId in shared preferences under MO_ACCOUNT.
     */
    public static void saveAccountId(String accountId) {
        Lsdk.methodPoint("RequestData", "saveAccountId", accountId);
        TZSharedPreferences.putString(PFMCBase.getContext(), "MO_ACCOUNT", accountId);
    }
}
