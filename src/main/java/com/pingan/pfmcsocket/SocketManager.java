/*
 * Static access point for the shared socket data, the client singleton and PFMCBase accessors.
 * setSocketState is where ERROR or CLOSED also tears down the current websocket before the state
 * is stored.
 */
package com.pingan.pfmcsocket;

import android.content.Context;

import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcbase.mode.BaseData;
import com.pingan.pfmcbase.socket.PfmcSocketData;
import com.pingan.pfmcbase.socket.SocketState;
import com.pingan.pfmcbase.state.BaseObject;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketManager {

    private static WebSocketRTCClient rtcClient;

    public static PfmcSocketData getPfmcSocketData(){
        return PfmcSocketData.socketData();
    }

    /**
     * Lazily creates the shared client under a class lock. Until this has run, rtcClient stays
     * null and setSocketState closes nothing.
     */
    public static WebSocketRTCClient getWebSocket(){
        Lsdk.methodPoint("SocketManager", "webSocket");
        if (rtcClient == null){
            synchronized (SocketManager.class){
                if (rtcClient == null) rtcClient = WebSocketRTCClient.getInstance(getContext());
            }
        }
        return rtcClient;
    }

    public static boolean isConnected(){
        return getPfmcSocketData().getSocketState() == SocketState.CONNECTED;
    }

    public static SocketState getSocketState(){
        return getPfmcSocketData().getSocketState();
    }

    /**
     * ERROR or CLOSED closes the channel's socket before the state is stored; CONNECTING and
     * CONNECTED are only stored.
     */
    public static void setSocketState(SocketState state){
        if (state ==  SocketState.ERROR ||  state ==  SocketState.CLOSED) if (rtcClient != null) rtcClient.closeWebSocket();
        PfmcSocketData.socketData().setSocketState(state);
    }

    public static Context getContext(){
        return PFMCBase.getContext();
    }

    public static void setNetworkConsumingTime(long time){
        Lsdk.methodPoint("SocketManager", "setNetworkConsumingTime", time);
        PFMCBase.setNetworkConsumingTime(time);
    }

    public static String getSessionId() {
        return PFMCBase.data().getSessionId();
    }

    /**
     * Rethrows JSONException unchecked, so a failing put (for example a non-finite number)
     * surfaces as a RuntimeException to the caller.
     */
    public static void putJson(JSONObject json, String key, Object data) {
        try {
            json.put(key, data);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static BaseData getBaseData() {
        return PFMCBase.data();
    }

    public static BaseObject getBaseObject() {
        return PFMCBase.baseObject();
    }



}
