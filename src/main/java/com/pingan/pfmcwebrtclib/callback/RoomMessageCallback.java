/*
 * Listener receiving a message string along with a user id and session id.
 */
package com.pingan.pfmcwebrtclib.callback;

import com.pingan.pfmcbase.util.Keep;

@Keep
public interface RoomMessageCallback {

    void onMessage(String msg, String userId, String sessionID);
}
