/*
 * Moves one authorization request for SdkAuthenticator onto a worker thread by holding the
 * context, package name, app key, signature hash and preferences it needs. When run, it calls
 * authAndPostData and discards the status it returns; only the cached server response it stores is
 * kept.
 */
package com.pelrofen.api;

import android.content.Context;
import android.content.SharedPreferences;

final class AuthRunnable implements Runnable {
    private final Context context;
    private final String pkg;
    private final String appKey;
    private final String signature;
    private final SharedPreferences preferences;
	private SdkAuthenticator owner;

    AuthRunnable(SdkAuthenticator owner, Context context, String pkg, String appKey, String signature, SharedPreferences preferences) {
    	this.owner = owner ;
        this.context = context;
        this.pkg = pkg;
        this.appKey = appKey;
        this.signature = signature;
        this.preferences = preferences;
    }

    public final void run() {
        this.owner.authAndPostData(this.context, this.pkg, this.appKey, this.signature, this.preferences);
    }
}
