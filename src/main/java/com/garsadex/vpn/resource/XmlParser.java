package com.garsadex.vpn.resource;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 把资源xml转成嵌套的Map: 元素名 -> 子元素与属性组成的Map(只有文字时为String), 同名元素出现多次时为ArrayList
 */
final class XmlParser {

    private XmlParser() {
    }

    /** 解析失败时返回null */
    static Map<String, Object> parse(String xml) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            Map<String, Object> root = new HashMap<>();
            // Skips the prolog, comments and whitespace up to the first element. A document with
            // no element returns null.
            while (parser.next() != XmlPullParser.START_TAG) {
                if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                    return null;
                }
            }
            // The root map always has exactly one key, the root element's name.
            put(root, parser.getName(), readElement(parser));
            return root;
        } catch (Exception e) {
            // Any parse or read error gives null, the same as a document without elements.
            return null;
        }
    }

    private static Object readElement(XmlPullParser parser) throws Exception {
        Map<String, Object> map = new HashMap<>();
        // Attributes and child elements share one map. A child with the same name as an attribute
        // is merged with it into a list.
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            map.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        StringBuilder text = new StringBuilder();
        int event;
        // Nested readElement calls consume their own END_TAG, so this loop stops only at this
        // element's end.
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                put(map, parser.getName(), readElement(parser));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        // An element with no attributes and no children becomes its trimmed text. Text next to
        // children or attributes is dropped.
        if (map.isEmpty()) {
            return text.toString().trim();
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> map, String name, Object value) {
        Object old = map.get(name);
        // The first value is stored bare, and the second turns the entry into a list, so readers
        // must handle both shapes.
        if (old == null) {
            map.put(name, value);
        } else if (old instanceof ArrayList) {
            ((ArrayList<Object>) old).add(value);
        } else {
            ArrayList<Object> list = new ArrayList<>();
            list.add(old);
            list.add(value);
            map.put(name, list);
        }
    }
}
