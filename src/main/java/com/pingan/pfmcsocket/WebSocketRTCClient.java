/*
 * Singleton that owns one SocketChannelClient and builds its connection queries, either from the
 * stored session id or from a token, a user id and device details. Construction registers a
 * request callback, so callback id 1 reconnects with the stored token and phone. sendCommand posts
 * the send through PFMCBase.run or sends on the caller's thread, depending on Config's async flag.
 * closeAll sets hang-up before closing, which stops error stamping and reconnection;
 * closeWithReason closes without setting hang-up.
 */
package com.pingan.pfmcsocket;

import android.content.Context;
import android.os.Build;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.callback.PFMCRequestCallback;
import com.pingan.pfmcbase.config.Config;
import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcbase.socket.SocketState;
import com.pingan.pfmcbase.util.RequestData;

import ouzd.content.TZContent;

class WebSocketRTCClient  {

    private final static String TAG = "d";

    private volatile static WebSocketRTCClient instance;

    private Context context;
    /**
     * Synchronized lazy creation. The first caller's context is kept and later contexts are
     * ignored.
     */
    public static synchronized WebSocketRTCClient getInstance(Context context) {
        Lsdk.methodPoint("SocketManager", "getWebSocketRTCClient", context);
        if (instance == null) instance = new WebSocketRTCClient(context);
        return instance;
    }

    private SocketChannelClient syncClient;

    private WebSocketRTCClient(Context context) {
        Lsdk.methodPoint("SocketManager", "WebSocketRTCClient", context);
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();

        this.context = context;
        initSyncSocket();
        // The constructor runs once, so this callback is registered only once.
        PFMCBase.getBaseCallback().addPFMCRequestCallback(new PFMCRequestCallback() {
            @Override
            public void onResult(int callBackId) {
                if (callBackId == 1){
                    connectWithToken(PFMCBase.data().getToken(), PFMCBase.data().getPhone());
                }
            }
        });
    }

    private void initSyncSocket() {
        syncClient = new SocketChannelClient();
    }

    public void closeWebSocket() {
        if (syncClient != null) syncClient.clearWebSocket();
    }

    public void closeSyncClient() {
        Lsdk.methodPoint("SocketManager", "setStateClose");
        if (syncClient != null)
            syncClient.setSocketState(SocketState.CLOSED);
        else
            Lsdk.writersdkpoint("syncClient == null");
    }

    public void sendCommand(final String command) {
        if (syncClient != null) {
            if (Config.instance().isAsyncSocket()) {
                PFMCBase.run(new Runnable() {
                    @Override
                    public void run() {
                        // syncClient is checked again inside the posted task because the task runs
                        // later.
                        if (syncClient != null) syncClient.send(command);
                    }
                });
            } else {
                syncClient.send(command);
            }
        } else {
            Lsdk.writersdkpoint("sendCommand syncClient == null");
        }
    }

    public void requestToken() {
        Lsdk.methodPoint("SocketManager", "startWebSocketConnect");
        RequestData.createToken(false);
    }

    /**
     * An empty session id aborts without touching the state. When a room type is set, reconn=Y is
     * appended: session "abc" gives "sessionId=abc&reconn=Y".
     */
    public void connectWithSessionId() {
        String sessionId = SocketManager.getBaseData().getSessionId();
        Lsdk.writersdkpoint("ws","startWebSocketConnectSessionId");
        if (TextUtils.isEmpty(sessionId)) {
            Lsdk.returnSDKpoint("sessionId不能为空！");
            return;
        }
        Lsdk.writersdkpoint("PFMCSDK_mainProcesst", "开始连接Socket");
        String content = "sessionId="+sessionId;
        if (!TZContent.isEmpty(PFMCBase.data().getRoomType())) content += "&reconn=Y";
        syncClient.connect(content);
    }

    /**
     * The user id is checked before the token, and either one empty aborts the connect.
     */
    public void connectWithToken(String accessToken, String uId) {
        Lsdk.writersdkpoint("ws","tartWebSocketConnect");
        if (TextUtils.isEmpty(uId)) {
            Lsdk.returnSDKpoint("uId不能为空！");
            return;
        }

        if (TextUtils.isEmpty(accessToken)) {
            Lsdk.returnSDKpoint("token不能为空！");
            return;
        }
        Lsdk.writersdkpoint("ws", " 开始连接Socket");
        String sequence = ""+Lsdk.sequence();
        // Spaces are stripped from the device model, so "Pixel 4" becomes "Pixel4". The alias is
        // appended only when both the engine mode and its alias are non-null.
        String regex = "sdkType=android&sequence=" + sequence +
                "&userId=" + uId +
                "&token="+ accessToken +
                "&deviceModel=" +
                Build.MODEL.trim().replace(" ", "") +
                "&deviceOSVersion=" +
                Build.VERSION.SDK_INT +
                "&sdkVersion=" +
                BuildConfig.VERSION_NAME;
        if (PFMCBase.getInitEngineMode() != null && PFMCBase.getInitEngineMode().getAlias() != null) regex += "&alias="+PFMCBase.getInitEngineMode().getAlias();
        Lsdk.writersdkpoint("ws","startWebSocketConnectToken");
        syncClient.connect(regex);
    }

    /**
     * Hang-up is set first, so failures seen during and after this close are neither stamped nor
     * reconnected until the next connect clears it.
     */
    public void closeAll() {
        Lsdk.methodPoint("SocketManager", "closeSocketAll");
        if (syncClient != null) {
            syncClient.setHangup(true);
            syncClient.closeSocket("主动关闭websocket");
        }
    }

    public void closeWithReason(String reason) {
        if (syncClient != null) syncClient.closeSocket(reason);
    }

    public boolean isConnected() {
        return syncClient != null && syncClient.getSocketState() == SocketState.CONNECTED;
    }

}
