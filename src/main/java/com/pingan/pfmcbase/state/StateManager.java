/*
 * Routes PFMCState events to listeners held in static fields. Callers pass an int code, a string
 * code or a state object, and findState resolves codes against PFMCState.values, falling back to
 * State999.Unknown. state(PFMCState, StateData) then calls the socket, RTC, WB, lib and callback
 * listeners in that fixed order and finally posts important states to the app callback through
 * PFMCBase.run. Each set* method replaces the single listener for its channel. The engine listener
 * is reached only through onEngineState, and enablePFMCStateCode changes which states count as
 * important at runtime.
 */
package com.pingan.pfmcbase.state;

import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.callback.PFMCStateCallback;
import com.pingan.pfmcbase.callback.SDKStateCallback;
import com.pingan.pfmcbase.log.Lsdk;

import java.util.ArrayList;

import ouzd.content.TZContent;

public class StateManager {
    private static SDKStateCallback libStateCallback;
    private static SDKStateCallback rtcStateCallback;
    private static SDKStateCallback socketStateCallback;
    private static SDKStateCallback wbStateCallback;
    private static SDKStateCallback callbackStateCallback;
    private static SDKStateCallback engineStateCallback;
    private static PFMCStateCallback appStateCallback;

    public static void state(int code){
        state(code, null);
    }

    public static void state(int code, String uid){
        PFMCState state = findState(code, null, uid, null);
        state(state);
    }

    public static void state(String strCode){
        state(strCode, null);
    }

    public static void state(String strCode, String msg){
        state(strCode, null, msg);
    }

    public static void state(String strCode, String uid, String msg){
        PFMCState state = findState(0, strCode, uid, msg);
        state(state);
    }

    public static void state(String strCode, String uid, String msg, StateData data){
        PFMCState state = findState(0, strCode, uid, msg);
        state(state, data);
    }

    private static ArrayList<PFMCState> states = PFMCState.values;
    private static PFMCState findState(int code, String strCode, String uid, String msg){
        // Returning null here makes state(PFMCState, StateData) return at once, so heartbeats are
        // neither logged nor dispatched.
        if ("heartbeat_success".equals(strCode)) {
            return null;
        }
        PFMCState selected = null;
        if(code != 0){
            for (PFMCState state: states) {
                if(state.getCode() == code){
                    selected = state;
                    break;
                }
            }
        }

        // The string search runs after the int search and replaces its result when it finds a
        // match, so a call carrying both a code and a matching strCode selects by strCode.
        if(!TZContent.isEmpty(strCode)){
            for (PFMCState state: states) {
                if(state != null && strCode.equals(state.getStrCode())){
                    selected = state;
                    break;
                }
            }
        }

        // msg is used only in this log line and is never attached to the state. For example,
        // state("foo") with no match logs " code:0 strcode:foo uid:null msg:null" and returns
        // Unknown carrying uid null.
        if(selected == null){
            Lsdk.writersdkpoint("state", " code:" + code + " strcode:" + strCode + " uid:" + uid + " msg:" + msg);
            return State999.Unknown.setUid(uid);
        }
        // setUid is called on the shared constant from the list, and its return value is what gets
        // dispatched.
        return selected.setUid(uid);
    }

    public static void state(final PFMCState state){
        state(state, null);
    }
    /**
     * The listeners are called directly on the caller's thread in the order below, and the app
     * callback is always last.
     */
    public static void state(final PFMCState state, StateData data){
        if(state == null){
            return;
        }

        if(state.isPrint()){
            Lsdk.writersdkpoint("StateCallback", state.toString());
        }
        onSocketState(state, data);
        onRtcState(state, data);
        onWB(state, data);
        onLibState(state, data);
        onCallBackState(state, data);
        // The app callback gets no StateData; it receives only the code, uid and message.
        notifyAppCallback(state);
    }

    private static void notifyAppCallback(final PFMCState state){
        if(!state.isImportant()){ //只能弹窗 只走重要消息
            return;
        }
        // uid is read now on the calling thread, while code and message are read when the runnable
        // runs, so a later setUid on the same shared state cannot change the uid delivered.
        final String uid = state.getUid();
        PFMCBase.run(new Runnable() {
            @Override
            public void run() {
                if(appStateCallback != null){
                    appStateCallback.onState(state.getCode(), uid, state.getMsg());
                }
            }
        });

    }

    /**
     * state(PFMCState, StateData) never calls this method, so engine events must be sent here
     * explicitly.
     */
    public static void onEngineState(PFMCState state, StateData data){
        if(state == null){
            return;
        }

        if(engineStateCallback != null){
            engineStateCallback.onState(state, data);
        }

    }

    public static void setEngineState(SDKStateCallback engineStateCallback) {
        StateManager.engineStateCallback = engineStateCallback;
    }

    public static void onCallBackState(PFMCState state, StateData data){
        if(state == null){
            return;
        }

        if(callbackStateCallback != null){
            callbackStateCallback.onState(state, data);
        }

    }

    public static void onLibState(PFMCState state, StateData data){
        if(state == null){
            return;
        }

        if(libStateCallback != null){
            libStateCallback.onState(state, data);
        }

    }

    public static void onWB(PFMCState state, StateData data){
        if(state == null){
            return;
        }

        if(wbStateCallback != null){
            wbStateCallback.onState(state, data);
        }

    }

    public static void onRtcState(PFMCState state, StateData data){
        if(state == null){
            return;
        }

        if(rtcStateCallback != null){
            rtcStateCallback.onState(state, data);
        }
    }

    public static void onSocketState(PFMCState state, StateData data){
        if(state == null){
            return;
        }

        if(socketStateCallback != null){
            socketStateCallback.onState(state, data);
        }
    }

    /**
     * Passing null unregisters a channel, because each on* method checks its listener for null
     * before calling it.
     */
    public static void setLibState(SDKStateCallback libStateCallback) {
        StateManager.libStateCallback = libStateCallback;
    }

    public static void setRtcState(SDKStateCallback rtcStateCallback) {
        StateManager.rtcStateCallback = rtcStateCallback;
    }

    public static void setSocketState(SDKStateCallback socketStateCallback) {
        StateManager.socketStateCallback = socketStateCallback;
    }

    public static void setWb(SDKStateCallback wbStateCallback) {
        StateManager.wbStateCallback = wbStateCallback;
    }

    public static void setCallbackState(SDKStateCallback callbackStateCallback) {
        StateManager.callbackStateCallback = callbackStateCallback;
    }

    public static void setAppCallback(PFMCStateCallback appStateCallback) {
        StateManager.appStateCallback = appStateCallback;
    }

    /**
     * For each code, only the first state in the list with that code is changed. Codes with no
     * match are ignored. Because the constants are shared, the new flag applies to every later
     * dispatch of that state.
     */
    public static void enablePFMCStateCode(int[] codes, boolean enable){
        if(codes == null || codes.length == 0){
            return;
        }

        for (int code : codes) {
            for (PFMCState state : states) {
                if(state != null && state.getCode() == code){
                    state.setImportant(enable);
                    break;
                }
            }
        }
    }

}
