package com.garsadex.sdk.sso;

import android.text.TextUtils;
import android.util.Xml;

import com.garsadex.sdk.utils.SFLogN;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 网关下发的应用单点登录信息: {@code <SsoInfo><App id="" user="" password=""/></SsoInfo>}
 */
public final class SsoInfoManager {

    private static final SsoInfoManager INSTANCE = new SsoInfoManager();
    private final Map<String, Map<String, String>> mInfos = new HashMap<>();

    private SsoInfoManager() {
    }

    public static SsoInfoManager get() {
        return INSTANCE;
    }

    public synchronized void notifyDataChanged(String ssoXml) {
        // Cleared first, so empty input leaves no stale entries. A parse error keeps the apps read
        // before it.
        mInfos.clear();
        if (TextUtils.isEmpty(ssoXml)) {
            return;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(ssoXml));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "App".equals(parser.getName())) {
                    Map<String, String> info = new HashMap<>();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        info.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    // Keyed by the id attribute: a later App with the same id replaces the earlier
                    // one, and an App without id is stored under a null key.
                    mInfos.put(info.get("id"), info);
                }
            }
        } catch (Exception e) {
            SFLogN.error("SsoInfoManager", "parse sso info failed", e);
        }
    }

    /** 应用的单点登录信息, 没有时为null */
    public synchronized Map<String, String> getSsoInfo(String ssoId) {
        return mInfos.get(ssoId);
    }
}
