/*
 * Owns one WebSocketClient and drives its connect, send and close calls. Connection state is not
 * kept here; it lives in the shared PfmcSocketData, reached through SocketManager. connect refuses
 * while CONNECTED or CONNECTING or on a repeated login, marks CONNECTING, clears hang-up and
 * builds the URL from the encoded query. It then installs a listener that turns transport events
 * into PFMCSocekt error stamps, message states and close states. A failed attempt may be retried
 * once on the same URL when the measured ping is under 2000 ms. Each connect replaces the previous
 * listener.
 */
package com.pingan.pfmcsocket;

import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcbase.log.TimeStamp;
import com.pingan.pfmcbase.mode.PFMCURL;
import com.pingan.pfmcbase.socket.PfmcSocketData;
import com.pingan.pfmcbase.socket.SocketState;
import com.pingan.pfmcbase.state.State110;
import com.pingan.pfmcbase.state.StateManager;
import com.pingan.pfmcbase.util.PingUtil;

import java.net.URLEncoder;

import ouzd.async.future.Future;
import ouzd.async.http.WebSocket;

/**
 * socket链接管理
 */
class SocketChannelClient  {


    private WebSocketClient wsClient;
    private Future<WebSocket> connectFuture;

    public SocketChannelClient() {
        this.wsClient = new WebSocketClient();
    }

    public SocketState getSocketState() {
        return SocketManager.getSocketState();
    }
    void clearWebSocket() {
        Lsdk.methodPoint("SocketChannelClient", "setmWebSocketNull");
        if (this.wsClient != null) wsClient.close();
    }

    public void setSocketState(SocketState state) {
        SocketManager.setSocketState(state);
    }

    public boolean isHangup() {
        return SocketManager.getPfmcSocketData().isIshandup();
    }
    public void setHangup(boolean ishungup) {
        Lsdk.methodPoint("SocketChannelClient", "setHungup", ishungup);
        SocketManager.getPfmcSocketData().setIshandup(ishungup);
    }

    /**
     * One-shot retry flag. It is set by the first failed connect response and reset only by a
     * successful one, and it persists across connect calls. After a retry fails, later failures
     * skip the retry until some connection succeeds.
     */
    private boolean retried;
    private String wssUrl;

    public void connect(String query) {
        Lsdk.methodPoint("SocketChannelClient", "connetSyncSocket", retried);
        // The ping runs on its own thread and starts before any guard, so even a connect refused
        // below still pings.
        new Thread(new Runnable() {// ping
            @Override
            public void run() {
                PingUtil.ping();
            }
        }).start();
        if (this.getSocketState() == SocketState.CONNECTED || this.getSocketState() == SocketState.CONNECTING) {
            Lsdk.returnSDKpoint("WebSocket is already connected." + getSocketState());
            return;
        }
        if (PfmcSocketData.isLoginRepeat()) {
            Lsdk.returnSDKpoint("SocketManager.isLoginRepeat()");
            return;
        }
        // CONNECTING is set before dialing so that a second connect call returns at the guard
        // above. Clearing hang-up lets failures be stamped again.
        TimeStamp.startWS();
        PFMCSocekt.websocketConnecting();
        this.setSocketState(SocketState.CONNECTING);
        SocketManager.getPfmcSocketData().setIshandup(false);
        Lsdk.writersdkpoint("PFMCSDK_connetSyncSocket", "发起Socket连接");
        // The raw query is kept if encoding throws. URLEncoder also encodes '=' and '&', so
        // "sessionId=a" becomes "sessionId%3Da".
        String wssPath = PFMCURL.getWss() + "?" + query;
        try {
            wssPath = PFMCURL.getWss() + "?" + URLEncoder.encode(query, "utf-8");
        } catch (Exception ignored) { }
        Lsdk.writersdkpoint(PFMCURL.getWss());
        // The elapsed time to the connect response is stored as network time, whether or not the
        // connection succeeded.
        final long startTime = Lsdk.currentTime();
        if (wsClient != null){
            final String wsUrl =  wssPath;
            wsClient.setListener(new WebSocketClient.WebSocketListener() {
                @Override
                public void onConnected(Exception ex) {
                    TimeStamp.stopWS();
                    Lsdk.writersdkpoint("net","收到Socket连接响应");
                    PFMCBase.setNetworkConsumingTime(Lsdk.currentTime()-startTime);
                    if (ex != null) {
                        Lsdk.err(ex);
                        // 先重试1次, 如果ping值>=2000则不重试
                        if (!retried) {
                            retried = true;
                            if (PingUtil.getNetworkConsumingTime() < 2000) {
                                Lsdk.writersdkpoint("net","reopenws");
                                wsClient.connect(wsUrl);
                                return;
                            }
                        }
                        Lsdk.writersdkpoint("msgChannel:Closed-WSError");
                        PFMCSocekt.setSoccketErrTime();
                        ex.printStackTrace();
                    }else {
                        retried = false;
                    }
                }

                @Override
                public void onMessage(String text) {
                    PFMCSocekt.receiveMessage(text);
                }

                @Override
                public void onClosed() {
                    SocketChannelClient.this.onClosed();
                    Lsdk.writersdkpoint("setClosedCallback" );
                }

                @Override
                public void onFailure(Exception ex) {
                    if (ex != null){
                        // A transport failure raises a heartbeat state and stamps the error time.
                        // A null exception is only logged.
                        StateManager.state(State110.sendHeartbeat);
                        Lsdk.writersdkpoint(ex.getMessage());
                        Lsdk.err(ex);
                        Lsdk.writersdkpoint("msgChannel:Closed-WSClose");
                        PFMCSocekt.setSoccketErrTime();
                    }else {
                        Lsdk.writersdkpoint("msgChannel:onError==null");
                    }
                }
            });
            wsClient.connect(wssPath);
        }
    }

    /**
     * The reason is only logged. WebSocketClient.close clears the listener first, so this close
     * never comes back through onClosed; CLOSED is stored here instead.
     */
    public void closeSocket(String reason) {
        Lsdk.methodPoint("SocketChannelClient", "dismFutureSocket", reason);
        Lsdk.writersdkpoint("setCloseWs");
        if (this.wsClient != null) wsClient.close();
        SocketManager.setSocketState(SocketState.CLOSED);
    }

    /**
     * Only CONNECTED sends. Heartbeat messages are not logged when sent and not reported when
     * dropped; other dropped messages are logged with the state.
     */
    public void send(String message) {
        if (message == null) {
            Lsdk.returnSDKpoint("message == null");
            return;
        }
        if (getSocketState() == SocketState.CONNECTED) {
            if (!message.contains("HEARTBEAT")) Lsdk.writersdkpoint("send", message);
            if (wsClient == null) {
                Lsdk.writersdkpoint("wsManager == null");
                return;
            }
            wsClient.send(message);
        }else {
            if (message.contains("HEARTBEAT")) return;
            Lsdk.returnSDKpoint("state != CONNECTED->" + message);
        }
    }

    /**
     * A remote or unexpected close arrives while the state is not yet CLOSED and raises
     * websocketClosed. Either way the state ends CLOSED.
     */
    private void onClosed() {
        if (getSocketState() != SocketState.CLOSED) {  // getSocketState() == SocketState.CLOSED 主动关闭
            PFMCSocekt.websocketClosed();
        }
        SocketManager.setSocketState(SocketState.CLOSED);
    }

}
