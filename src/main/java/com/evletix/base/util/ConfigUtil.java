/*
 * Flattens the attributes of every start tag in an XML document into one static key-value map and
 * answers lookups from it. Until init has run, get finds nothing.
 */
package com.evletix.base.util;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * Xml配置文件读取工具类
 */
public class ConfigUtil {

    private static final String TAG = "ConfigUtil";
    //Config缓存map
    private static HashMap<String, String> configMap = new HashMap<>();

    /**
     * 解析xml数据并存入map缓存
     *
     * @param xrp xml的pull读取器
     */
    public static void init(XmlPullParser xrp) {
        StringBuilder sb = new StringBuilder();
        try {
            // The loop ends at the end-document event, whose value is 1.
            for (int eventType = xrp.getEventType(); eventType != 1; eventType = xrp.next()) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        sb.append(xrp.getName()).append('\n');
                        int size = xrp.getAttributeCount();
                        String key;
                        String value;
                        for (int i = 0; i < size; ++i) {
                            key = xrp.getAttributeName(i);
                            value = xrp.getAttributeValue(i);
                            // Keys ignore which element they came from, so a repeated attribute
                            // name keeps the value read last. Entries from earlier init calls are
                            // never cleared.
                            configMap.put(key, value);
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // Entries parsed before a failure stay in the map.
            LogUtil.w(TAG, "Init Faild");
            LogUtil.exception(e);
        }
    }

    /**
     * 取得某个Config数值
     *
     * @param key Config关键字
     * @return 对应数值，找不到时返回null
     */
    public static String get(String key) {
        return configMap.get(key);
    }

}
