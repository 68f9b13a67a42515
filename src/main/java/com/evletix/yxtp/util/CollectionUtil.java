/*
 * Maps a MIME type to an integer code: 1 (file ordinal) when ShareEngine supports the lower-cased
 * type, otherwise 0 (unknown), including for null or empty input.
 */
package com.evletix.yxtp.util;

import android.text.TextUtils;

import com.evletix.share.engine.ShareEngine;

public class CollectionUtil {
    enum Type {
        unknown,
        file,
    }

    public static int getTypeNum(String mimeType) {

        if (TextUtils.isEmpty(mimeType)) {
            return Type.unknown.ordinal();
        }

        if (ShareEngine.isMimeTypeSupport(mimeType.toLowerCase())) {
            return Type.file.ordinal();
        }
        else {
            return Type.unknown.ordinal();
        }
    }
}
