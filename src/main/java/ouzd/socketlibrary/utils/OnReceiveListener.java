/*
 * Callback for a connection opening or closing and for each string the server sends.
 */
package ouzd.socketlibrary.utils;

import ouzd.socketlibrary.manager.Socketer;

public interface OnReceiveListener {
    public void onConnected(Socketer socketer);

    public void onDisconnected(Socketer socketer);

    public void onResponse(String data);
}
