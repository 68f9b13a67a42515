/*
 * Forwards multi-party conference events to one MultiCallback held in static fields, so every
 * caller shares the same callback and parameters until clear resets both. Each notify method drops
 * the event when no callback is set. Otherwise it posts a Runnable through PAManager.post, and
 * that Runnable calls the matching callback method when it runs. notifyCreateRoom also sends the
 * invitations stored in the MultiParams passed to setParams, so setParams must be called before
 * the room is created or those invitations never go out.
 */
package com.pingan.pfmcwebrtclib.multi;

import com.pingan.pfmcwebrtclib.PAManager;

import java.util.List;

public class MultiCallbackDispatcher {

    /**
     * Shared by all notify methods; setCallback replaces it and clear sets it to null.
     */
    private static MultiCallback callback;
    private static MultiParams params;

    public static void clear() {
        callback = null;
        params = null;
    }

    public static void setParams(MultiParams multiParams) {
        params = multiParams;
    }

    public static void setCallback(MultiCallback c) {
        callback = c;
    }

    /**
     * Invitations are sent before the callback check, so they go out even with no callback
     * registered. They are skipped when params or PAManager.engine is null.
     */
    public static void notifyCreateRoom(final String roomNo) {
        if (params != null && PAManager.engine != null) {
            PAManager.engine.inviteToRoom(params.getUids());
            // PSTN numbers added through MultiParams.addPstn are invited separately from the user
            // ids.
            PAManager.engine.invitePstnToRoom(params.getPstn());
        }
        if (callback == null) return;
        PAManager.post(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the Runnable because clear or setCallback(null) can run
                // between posting and running; the earlier check only avoids posting work that
                // would do nothing.
                if (callback == null) return;
                callback.onCreateRoom(roomNo);
            }
        });
    }

    public static void notifyInRoom(final String userId) {
        if (callback == null) return;
        PAManager.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                callback.onInRoom(userId);
            }
        });
    }

    public static void notifyInviteRoom(final String userId, final boolean isSuccess, final String msg) {
        if (callback == null) return;
        PAManager.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                callback.onInviteroom(userId, isSuccess, msg);
            }
        });
    }

    public static void notifyAcceptRoom(final String userId, final boolean isAccept) {
        if (callback == null) return;
        PAManager.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                callback.onAcceptRoom(userId, isAccept);
            }
        });
    }

    public static void notifyConnect() {
        if (callback == null) return;
        PAManager.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                callback.onConnect();
            }
        });
    }

    public static void notifyCanceledInCall() {
        if (callback == null) return;
        PAManager.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                callback.onCanceledInCall();
            }
        });
    }

    public static void notifyUserIdListInRoom(final List<String> userId) {
        if (callback == null) return;
        PAManager.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                callback.onUserIdListInRoom(userId);
            }
        });
    }

    public static void notifyLeaveRoom(final String userId) {
        if (callback == null) return;
        PAManager.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                callback.onLeaveRoom(userId);
            }
        });


    }

    /**
     * open is true only when the signaling flag was "open", as parsed in MultiSignalingHandler.
     */
    public static void notifyCamerasWitchChange(final String userId,final boolean open) {
        if (callback == null) return;
        PAManager.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                callback.onCamerasWitchChange(userId,open);
            }
        });
    }
}
