/*
 * Declares room-level operations on top of Engine: a message callback, broadcasting with an
 * optional completion callback, and queries for room id, number, membership and state.
 */
package com.pingan.pfmcwebrtclib.engine;

import com.pingan.pfmcwebrtclib.callback.EngineCallback;
import com.pingan.pfmcwebrtclib.callback.RoomMessageCallback;
import com.pingan.pfmcwebrtclib.state.RoomState;

public interface RoomEngine extends Engine {

    void setCallback(RoomMessageCallback callback);

    void broadcastMessage(String message);

    void broadcastMessage(String message, EngineCallback callback);

    String getRoomID();

    String getRoomNum();

    boolean isInTheRoom();

    RoomState getRoomState();
}
