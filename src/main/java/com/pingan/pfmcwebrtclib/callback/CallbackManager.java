/*
 * Keeps a process-wide map from callback id to IDCodeCallback, so a callback handed out earlier
 * can be looked up or taken back by its id. The four public operations all go through one
 * synchronized static method, so every access to the shared map is serialized on the class lock.
 * Each operation also logs an sdk point before it touches the map.
 */
package com.pingan.pfmcwebrtclib.callback;

import com.pingan.pfmc.callback.IDCodeCallback;
import com.pingan.pfmcbase.log.Lsdk;

import java.util.HashMap;

public class CallbackManager {

    private enum CallbackAction {
        put, get, remove, clear
    }

    /**
     * Keyed by the callback's own id, so a second put with the same id replaces the earlier entry.
     */
    private static HashMap<Long, IDCodeCallback> callbacks = new HashMap<>();

    /**
     * The action picks the branch. Put returns the callback it was given. Get and remove return
     * the mapped callback, or null when the id is absent. Clear returns the null argument.
     */
    private synchronized static IDCodeCallback handleAction(CallbackAction action, long id, IDCodeCallback callback) {

        IDCodeCallback result = callback;
        if (action == CallbackAction.put) {

            if (callback != null) {
                Lsdk.writersdkpoint("EngineCallback", "put:" + callback.id);
                callbacks.put(callback.id, callback);
            }

        } else if (action == CallbackAction.get) {
            Lsdk.writersdkpoint("EngineCallback", "get:" + id);
            result = callbacks.get(id);
        } else if (action == CallbackAction.remove) {
            Lsdk.writersdkpoint("EngineCallback", "remove:" + id);
            result = callbacks.remove(id);
        } else if (action == CallbackAction.clear) {
            Lsdk.writersdkpoint("EngineCallback", "clear");
            callbacks.clear();
        }
        return result;
    }

    public static long put(IDCodeCallback callback) {
        // A null callback is not stored and reports 0 as its id.
        if (callback == null) return 0;
        handleAction(CallbackAction.put, 0, callback);

        return callback.id;
    }

    public static IDCodeCallback get(long id) {
        return handleAction(CallbackAction.get, id, null);
    }

    public static IDCodeCallback remove(long id) {
        return handleAction(CallbackAction.remove, id, null);
    }

    public static void clear() {
        handleAction(CallbackAction.clear, 0, null);
    }

}
