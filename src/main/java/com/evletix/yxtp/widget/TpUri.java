package com.evletix.yxtp.widget;

import android.net.Uri;
import android.text.TextUtils;

import com.evletix.base.util.LogUtil;

import java.util.HashMap;
import java.util.Set;

public class TpUri {

    public static final String SCHEME = "tpurl://";

    private final Uri uri;
    /**
     * Stays empty for non-tpurl URLs, opaque URIs, or when parsing throws.
     */
    private HashMap<String, String> params = new HashMap<>();
    private String url = "";

    public TpUri(String url) {
        this.url = url;
        if (url != null) {
            this.uri = Uri.parse(url);
        } else {
            // A null url gives Uri.EMPTY, so getUri and getMethod never see a null Uri field.
            this.uri = Uri.EMPTY;
        }

        if (!isTpUri(url)) {
            return;
        }

        try {
            if (uri.isOpaque()) {
                return;
            }

            // The name set holds each key once, and getQueryParameter returns the first value, so
            // "a=1&a=2" stores a=1. Keys with no value entry are skipped.
            Set<String> names = uri.getQueryParameterNames();
            if (names == null) {
                return;
            }

            for (String name : names) {
                if (name == null) {
                    continue;
                }

                String value = uri.getQueryParameter(name);
                if (value == null) {
                    continue;
                }

                params.put(name, value);
            }

        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
            LogUtil.exception(e);
        }
    }

    /**
     * Parses the given url into a TpUri; query parameters are only collected for tpurl:// urls.
     *
     * @param url A URL string to parse
     * @return a TpUri for the given url
     */
    public static TpUri parse(String url) {
        return new TpUri(url);
    }

    public static boolean isTpUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // drop the first invisible control character before checking the scheme
        url = url.trim().toLowerCase().replaceFirst("\\p{C}", "");
        if (url != null) {
            url = url.trim();
        }
        return url != null && url.startsWith(SCHEME);
    }

    private static final String TAG = "TpUri";

    public String getMethod() {
        return uri.getHost();
    }

    /**
     * Returns the internal map itself, so changes made by a caller change this instance's params.
     */
    public HashMap<String, String> getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }

    public Uri getUri() {
        return uri;
    }
}
