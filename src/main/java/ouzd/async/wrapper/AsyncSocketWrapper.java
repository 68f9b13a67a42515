/*
 * Declares an async socket that wraps another socket, which getSocket returns.
 */
package ouzd.async.wrapper;

import ouzd.async.AsyncSocket;

public interface AsyncSocketWrapper extends AsyncSocket, DataEmitterWrapper {
    public AsyncSocket getSocket();
}
