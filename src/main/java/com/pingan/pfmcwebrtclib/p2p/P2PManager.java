/*
 * Holds one process-wide P2PCallback in a static field and forwards call events to it. Each static
 * event method drops the event when no callback is set; otherwise it wraps the callback call in a
 * Runnable handed to PAManager.postTask. The signalling handlers call these methods. Calling reset
 * or setCallback(null) stops further delivery, including events already posted but not yet run.
 */
package com.pingan.pfmcwebrtclib.p2p;

import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcbase.mode.CallType;
import com.pingan.pfmcwebrtclib.PAManager;

public class P2PManager {
    /**
     * Shared by every caller of these static methods. A posted task reads it again when it runs,
     * so the callback current at run time, not the one at post time, receives the event.
     */
    private static P2PCallback callback;

    public P2PManager() {

    }

    /**
     * Clearing the field also silences tasks posted before the reset but not yet run, because each
     * task re-reads it.
     */
    public static void reset(){
        Lsdk.methodPoint("P2PManager","reset");
        callback=null;
    }
    
    public static void setCallback(P2PCallback callback) {
        Lsdk.methodPoint("P2PManager","setCallback",callback);
        P2PManager.callback = callback;
    }
    
    /**
     * Every event method below follows this pattern. The first null check avoids posting a task
     * that has no receiver. The second check, inside run, covers a callback cleared between
     * posting and running. The message string is passed through unchanged.
     */
    public static void notifyCustomer(final String message){
        if(callback==null){
            return;
        }
        PAManager.postTask(new Runnable() {
            @Override
            public void run() {
                if(callback==null){
                    return;
                }
                callback.onNotifyCustomer(message);
            }
        });
    }
    
    public static void onConnect(){
        if(callback==null){
            return;
        }
        PAManager.postTask(new Runnable() {
            @Override
            public void run() {
                if(callback==null){
                    return;
                }
                callback.onConnect();
            }
        });
    }

    public static void onCanceledInCall() {
        if(callback==null){
            return;
        }
        PAManager.postTask(new Runnable() {
            @Override
            public void run() {
                if(callback==null){
                    return;
                }
                callback.onCanceledInCall();
            }
        });
    }

    /**
     * The callType is captured as a final value when the task is posted, while the callback is
     * read when it runs.
     */
    public static void onAcceptedInCall(final CallType callType) {
        if(callback==null){
            return;
        }
        PAManager.postTask(new Runnable() {
            @Override
            public void run() {
                if(callback==null){
                    return;
                }
                callback.onAcceptedInCall(callType);
            }
        });
    }

    public static void onHangedUp(final CallType callType) {
        if(callback==null){
            return;
        }
        PAManager.postTask(new Runnable() {
            @Override
            public void run() {
                if(callback==null){
                    return;
                }
                callback.onHangedUp(callType);
            }
        });
    }

    public static void onSwitchCallInCallSuccessed(final CallType callType){
        if(callback==null){
            return;
        }
        PAManager.postTask(new Runnable() {
            @Override
            public void run() {
                if(callback==null){
                    return;
                }
                callback.onSwitchCallInCallSuccessed(callType);
            }
        });
    }

    public static void onSwitchCallInChat(final CallType callType){
        if(callback==null){
            return;
        }
        PAManager.postTask(new Runnable() {
            @Override
            public void run() {
                if(callback==null){
                    return;
                }
                callback.onSwitchCallInChat(callType);
            }
        });
    }

    public static void onReceiveSwitchCallInChat(final CallType callType){
        if(callback==null){
            return;
        }
        PAManager.postTask(new Runnable() {
            @Override
            public void run() {
                if(callback==null){
                    return;
                }
                callback.onReceiveSwitchCallInChat(callType);
            }
        });
    }
    

}
