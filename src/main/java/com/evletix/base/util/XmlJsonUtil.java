package com.evletix.base.util;

import android.util.Xml;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.Locale;

/**
 * XML 转 JSON
 */
public class XmlJsonUtil {

    /**
     * 元素名转小写作为键，有子元素的转为对象，只有文本的取文本；如
     * &lt;Error&gt;&lt;Code&gt;403&lt;/Code&gt;&lt;/Error&gt; 得 {"error":{"code":"403"}}。解析失败返回 "{}"
     */
    public static String xmlToJSONObject(String xml) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            JSONObject root = new JSONObject();
            int event = parser.getEventType();
            while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) {
                event = parser.next();
            }
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName().toLowerCase(Locale.US);
                root.put(name, readElement(parser));
            }
            return root.toString();
        } catch (Exception e) {
            LogUtil.exception(e);
            return "{}";
        }
    }

    /**
     * 读取当前元素直到其结束标签
     */
    private static Object readElement(XmlPullParser parser) throws Exception {
        JSONObject object = null;
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new JSONObject();
                }
                String name = parser.getName().toLowerCase(Locale.US);
                object.put(name, readElement(parser));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }
        return object != null ? object : text.toString().trim();
    }
}
