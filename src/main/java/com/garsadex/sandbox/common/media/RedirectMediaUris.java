package com.garsadex.sandbox.common.media;

import android.net.Uri;

/**
 * 安全媒体组件(com.garsadex.emm.media)提供的媒体库uri
 */
public final class RedirectMediaUris {

    /**
     * Every uri below, and MediaUris.REDIRECT, is built from this authority.
     */
    public static final String AUTHORITY = "com.garsadex.emm.providers.media";

    public static final Uri IMAGES_MEDIA = Uri.parse("content://" + AUTHORITY + "/external/images/media");
    public static final Uri IMAGES_THUMBNAILS = Uri.parse("content://" + AUTHORITY + "/external/images/thumbnails");
    public static final Uri VIDEO_MEDIA = Uri.parse("content://" + AUTHORITY + "/external/video/media");
    public static final Uri VIDEO_THUMBNAILS = Uri.parse("content://" + AUTHORITY + "/external/video/thumbnails");

    private RedirectMediaUris() {
    }
}
