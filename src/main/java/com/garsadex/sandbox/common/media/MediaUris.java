package com.garsadex.sandbox.common.media;

import android.net.Uri;

/**
 * 媒体库的外部存储uri及其在安全媒体组件中的对应
 */
public final class MediaUris {

    public static final Uri EXTERNAL = Uri.parse("content://media/external");
    /**
     * Same path as EXTERNAL under the redirect authority, so swapping the authority maps one to
     * the other.
     */
    public static final Uri REDIRECT = Uri.parse("content://" + RedirectMediaUris.AUTHORITY + "/external");

    private MediaUris() {
    }
}
