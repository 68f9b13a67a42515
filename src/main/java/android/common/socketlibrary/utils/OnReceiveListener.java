/*
 * Callback for socket events: each received string, and the Socketer when it connects or
 * disconnects.
 */
package android.common.socketlibrary.utils;

import android.common.socketlibrary.manager.Socketer;

public interface OnReceiveListener {
    void onResponse(String data);

    void onConnected(Socketer socketer);

    void onDisconnected(Socketer socketer);
}
