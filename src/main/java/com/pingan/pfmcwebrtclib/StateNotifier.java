/*
 * Turns websocket and session events into State110 values posted through StateManager.state, where
 * listeners such as the callback PAManager.init registers react to them. Each method takes no
 * arguments and posts one fixed state.
 */
package com.pingan.pfmcwebrtclib;

import com.pingan.pfmcbase.state.State110;
import com.pingan.pfmcbase.state.StateManager;

public class StateNotifier {
    /**
     * websocket关闭
     */
    public static void notifyWebsocketClosed() {
        StateManager.state(State110.websocketClosews);
    }

    /**
     * 重复登录被踢出
     */
    public static void notifyLoginRepeat() {
        // PAManager's state callback answers this by passing the state message to the login
        // callback's onError.
        StateManager.state(State110.loginRepeat);
    }

    public static void notifyWebsocketConnected() {
        // PAManager's state callback answers this by reporting login success and, if a room is
        // active, possibly re-fetching the user list.
        StateManager.state(State110.websocketConnected);
    }

    public static void notifyWsSessionFailure() {
        StateManager.state(State110.wsSessionFailure);
    }

    public static void notifyWsSessionTimeout() {
        StateManager.state(State110.wsSessionTimeout);
    }

    public static void notifyWssignAuthFail() {
        StateManager.state(State110.wssignAuthFail);
    }

    public static void notifyHeartbeatTimeout() {
        StateManager.state(State110.heartbeatTimeout);
    }
}
