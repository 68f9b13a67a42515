/*
 * Gives each instance a fixed id, taken from Lsdk.sequence() once at construction.
 */
package com.pingan.pfmcwebrtclib.callback;

import com.pingan.pfmcbase.callback.Callback;
import com.pingan.pfmcbase.log.Lsdk;

public abstract class IDCallback implements Callback {

    public final long id;

    public IDCallback() {
        id = Lsdk.sequence();
    }
}
