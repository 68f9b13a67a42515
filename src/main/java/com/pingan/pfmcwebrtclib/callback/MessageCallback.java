/*
 * Id-carrying callback whose subclasses receive a message string.
 */
package com.pingan.pfmcwebrtclib.callback;

public abstract class MessageCallback extends IDCallback {

    public abstract void onMessage(String msg);

}
