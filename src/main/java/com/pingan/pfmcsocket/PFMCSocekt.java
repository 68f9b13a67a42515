/*
 * Connects the SDK's state machine to the websocket. As the socket-state callback registered with
 * StateManager, it turns service checks, pings, network changes and session events into socket
 * actions. Its static hooks let the channel code report closes, connection attempts, errors and
 * incoming messages back as states. A shared static error stamp is set by pings and connection
 * failures and cleared by received messages and reconnects. Each PB_CheckService ages that stamp
 * to choose between reconnecting and marking the socket ERROR. Reconnecting either reuses the
 * session id or requests a fresh token, depending on how long ago a heartbeat was last received.
 */
package com.pingan.pfmcsocket;

import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.callback.SDKStateCallback;
import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcbase.log.SDKPoint;
import com.pingan.pfmcbase.socket.PfmcSocketData;
import com.pingan.pfmcbase.socket.SocketState;
import com.pingan.pfmcbase.state.PFMCState;
import com.pingan.pfmcbase.state.State100;
import com.pingan.pfmcbase.state.State110;
import com.pingan.pfmcbase.state.StateData;
import com.pingan.pfmcbase.state.StateManager;
import com.pingan.pfmcbase.util.RequestData;

import ouzd.util.TZNetwork;

public class PFMCSocekt implements SDKStateCallback {

    private static PFMCSocekt instance;

    /**
     * Double-checked creation builds the single instance and registers it with StateManager once.
     * getWebSocket runs on every call, so the client singleton exists after init however often
     * init is called.
     */
    public static void init(){
        if (instance == null){
            synchronized (PFMCSocekt.class){
                if (instance == null){
                    instance = new PFMCSocekt();
                    StateManager.setSocketState(instance);
                }
            }
        }
        SocketManager.getWebSocket();
    }

    /**
     * Zero means no pending failure. A positive value is the millisecond time of the first failure
     * that has not been answered since.
     */
    private static long socketErrTime; // socket出错时间
    /**
     * Lsdk.currentTime of the last reconnect started by the 15s window. It keeps those reconnects
     * at least 10s apart.
     */
    private static long lastReconnectTime;
    /**
     * Stamps only when the socket is not hung up, the network is up and no stamp is pending, so
     * the age counts from the first failure. Failures at t=0 and t=5s leave the stamp at t=0.
     * While offline it only logs, so offline time never counts toward the reconnect or ERROR
     * windows.
     */
    public static void setSoccketErrTime(){
        if (!SocketManager.getPfmcSocketData().isIshandup()){
            if (TZNetwork.isConnected()){
                if (socketErrTime == 0) socketErrTime = System.currentTimeMillis();
            }else {
                Lsdk.writersdkpoint("无网络");
            }
        }
    }

    public static void websocketClosed() {
        setState(State110.onWebSocketClose);
    }

    public static void websocketConnecting() {
        setState(State110.websocketConnecting);
    }

    public static void websocketException() {
        setState(State110.websocketException);
    }

    /**
     * Any incoming text proves the link is alive, so the stamp is cleared before the text is
     * forwarded as a receiveMessage state.
     */
    public static void receiveMessage(String message){
        socketErrTime = 0l; // 清楚错误时间
        StateManager.state(State110.receiveMessage, new StateData().setData(message));
    }

    public static void resetsoccketErrTime(){

        socketErrTime = 0l;
    }

    private static void setState(PFMCState state){
        StateManager.state(state);
    }

    
    @Override
    public void onState(PFMCState state, StateData data) {
        // Error times are aged here: past 30s the socket is marked ERROR, past 15s a reconnect is
        // tried, and the stamp is cleared once either window acts on it.
        if (state == State100.PB_CheckService){
            if (socketErrTime != 0){
                if (socketErrTime > 0) {
                    // Stamp at t=0: a check at t=20s reconnects if the last reconnect was more
                    // than 10s earlier; a check at t=31s marks ERROR, which through SocketManager
                    // also closes the current websocket.
                    if ((System.currentTimeMillis() - socketErrTime) > (30000)){
                        socketErrTime = 0l;
                        Lsdk.writersdkpoint("soccketErrTime> 30000");
                        SocketManager.setSocketState(SocketState.ERROR);
                    }else if ((System.currentTimeMillis() - socketErrTime) > (15000) && (Lsdk.currentTime()- lastReconnectTime) > 10*1000){ //重连 15000, 两次重连至少间隔 10s
                        lastReconnectTime = Lsdk.currentTime();
                        Lsdk.writersdkpoint("soccketErrTime>15000");
                        connectWS();
                    }
                }
                // Cleared here only when it is not a valid time; a valid stamp is kept until a
                // window acts on it or a message arrives.
                if (socketErrTime < 0) socketErrTime = 0l;
            }
        }else if (state == State100.PB_ping){
            StateManager.state(State110.sendHeartbeat);
            // Each ping stamps an error time, if none is pending, that only a received message clears, so a silent
            // server shows up at the next check.
            setSoccketErrTime();
        }else if (state == State110.sendMessage){
            // Send requests with no data are dropped without any state change.
            if (data == null || data.getData() == null) return;
            if (rtcClient == null) rtcClient = WebSocketRTCClient.getInstance(PFMCBase.getContext());
            if (rtcClient != null) rtcClient.sendCommand(data.getData());
        }else if (state == State110.Hungupwebsocket){
            // closeAll sets the hang-up flag, so setSoccketErrTime and connectWS do nothing until
            // the next connect clears it.
            SocketManager.getWebSocket().closeAll();
        }else if (state == State110.loginRepeat || state == State110.wsSessionFailure || state == State110.wsSessionTimeout || state == State110.wssignAuthFail){
            // These session rejections close with the state's message but leave hang-up unset.
            SocketManager.getWebSocket().closeWithReason(state.getMsg());
        }else if (state == State110.websocketConnected){
            SocketManager.setSocketState(SocketState.CONNECTED);
        }else if (state == State110.onWebSocketClose || state == State110.websocketClosews){
            SocketManager.setSocketState(SocketState.CLOSED);
        }else if (state == State100.PB_ChangeNone){
            // Losing every network closes the socket; switching to any network type triggers a
            // reconnect.
            SocketManager.setSocketState(SocketState.CLOSED);
        }else if (state == State100.PB_ChangeMobile || state == State100.PB_ChangeWifi || state == State100.PB_ChangeOther){
            connectWS();
        }else if (state == State110.heartbeatTimeout || state == State110.openwsFail){
            SocketManager.setSocketState(SocketState.ERROR);
        }else if (state == State110.connectSocket){ // 连接ws
            // connectSocket only requests a token. The socket itself is opened under
            // connectSocketWithToken, using the stored token and phone.
            RequestData.createToken(true);
        }else if (state == State110.connectSocketWithToken){
            if (rtcClient == null) rtcClient = WebSocketRTCClient.getInstance(PFMCBase.getContext());
            if (rtcClient != null) rtcClient.connectWithToken(PFMCBase.data().getToken(), PFMCBase.data().getPhone());
        }
    }

    private WebSocketRTCClient rtcClient;
    /**
     * Resets the stamp and forces CLOSED first, which through SocketManager also closes any
     * current websocket. It then gives up on a repeated login, a hang-up or no network.
     */
    protected void connectWS() {
        socketErrTime = 0l; // 重置时间
        SocketManager.setSocketState(SocketState.CLOSED);
        if (PfmcSocketData.isLoginRepeat()) {
            Lsdk.returnSDKpoint("PfmcSocketData.isLoginRepeat()");
            return;
        }
        if (SocketManager.getPfmcSocketData().isIshandup()) {
            Lsdk.returnSDKpoint("SocketManager.isHangup()");
            return;
        }
        if (SocketManager.getSocketState() == SocketState.CLOSED || SocketManager.getSocketState() == SocketState.ERROR) {
            if (!TZNetwork.isConnected()) {
                Lsdk.returnSDKpoint("!TZNetwork.isConnected()");
                return;
            }
            // 最后一次接收到心跳时间
            Lsdk.writersdkpoint("ws", "NetWorkChangeStartWebSocket " +(Lsdk.currentTime()- SDKPoint.getReceiveHeartbeat()));
            // Route by heartbeat age: under 90s reuses the session id; 90s up to 180s requests a
            // new token; 180s or more does nothing. For example, a heartbeat 120s ago leads to
            // createToken(true).
            if ((Lsdk.currentTime()- SDKPoint.getReceiveHeartbeat()) < 90000) {
                if (rtcClient == null) rtcClient = WebSocketRTCClient.getInstance(PFMCBase.getContext());
                if (rtcClient != null) rtcClient.connectWithSessionId();
            } else if ((Lsdk.currentTime()- SDKPoint.getReceiveHeartbeat()) < 180000) {
                RequestData.createToken(true);
            }
        } else {
            Lsdk.returnSDKpoint("SocketManager.getSocketState() = " + SocketManager.getSocketState());
        }
    }
}
