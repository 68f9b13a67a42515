/*
 * Contract for a share target: setInfo stores the data, and jump launches the target.
 */
package com.evletix.share.module;

import android.content.Context;

import com.evletix.share.engine.ShareEngine;

public interface Share {

    void setInfo(ShareEngine.ShareInfo shareInfo);

    void jump(Context context);
}
