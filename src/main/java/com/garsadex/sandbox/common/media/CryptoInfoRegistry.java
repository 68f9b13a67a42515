package com.garsadex.sandbox.common.media;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录通过媒体库访问的文件是否加密/隔离, 以uri为key
 */
public final class CryptoInfoRegistry {

    public static final class CryptoInfo {
        /**
         * Mutable fields, read and written outside the registry lock.
         */
        public boolean encrypted;
        public boolean isolated;
    }

    private static final CryptoInfoRegistry INSTANCE = new CryptoInfoRegistry();
    private final Map<String, CryptoInfo> mInfos = new HashMap<>();
    private Context mContext;

    private CryptoInfoRegistry() {
    }

    public static CryptoInfoRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        // The first context wins; later calls are ignored.
        if (mContext == null) {
            mContext = context;
        }
    }

    public synchronized CryptoInfo getCryptoInfo(Uri uri) {
        // Keyed by the exact uri string, so uris that differ only in form are separate entries.
        return uri == null ? null : mInfos.get(uri.toString());
    }

    public synchronized void putCryptoInfo(Uri uri, CryptoInfo info) {
        // Entries are only added or replaced, never removed. The info object stored here is the
        // caller's own instance.
        mInfos.put(uri.toString(), info);
    }
}
