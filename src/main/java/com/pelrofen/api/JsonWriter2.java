package com.pelrofen.api;

import org.json.JSONObject;

import java.io.IOException;
import java.io.Writer;

/**
 * 流式写json: name(...)之后写value; 数组里每个元素写完调用endItem
 */
public class JsonWriter2 {

    private final Writer mWriter;
    /** 当前层是否已经写过元素 */
    private final boolean[] mHasItem = new boolean[64];
    private int mDepth;
    private boolean mAfterName;

    public JsonWriter2(Writer writer) {
        mWriter = writer;
    }

    private void separate() throws IOException {
        // A value right after name() takes no comma; the name already did the separating.
        if (mAfterName) {
            mAfterName = false;
            return;
        }
        // At depth 0 no comma is written, so several top-level values are simply concatenated.
        if (mDepth > 0 && mHasItem[mDepth]) {
            mWriter.write(',');
        }
        mHasItem[mDepth] = true;
    }

    public JsonWriter2 beginObject() throws IOException {
        separate();
        mWriter.write('{');
        // A new level starts with no items, so its first element gets no comma.
        mHasItem[++mDepth] = false;
        return this;
    }

    public JsonWriter2 endObject() throws IOException {
        // Ends do not check for a matching begin; callers must keep them balanced.
        mDepth--;
        mWriter.write('}');
        return this;
    }

    public JsonWriter2 beginArray() throws IOException {
        separate();
        mWriter.write('[');
        mHasItem[++mDepth] = false;
        return this;
    }

    public JsonWriter2 endArray() throws IOException {
        mDepth--;
        mWriter.write(']');
        return this;
    }

    /** 数组元素之间的分隔已在写下一个元素时处理 */
    public JsonWriter2 endItem() {
        return this;
    }

    public JsonWriter2 name(String name) throws IOException {
        separate();
        mWriter.write(JSONObject.quote(name));
        mWriter.write(':');
        mAfterName = true;
        return this;
    }

    public JsonWriter2 value(String value) throws IOException {
        separate();
        mWriter.write(value == null ? "null" : JSONObject.quote(value));
        return this;
    }

    public JsonWriter2 value(JSONObject value) throws IOException {
        separate();
        mWriter.write(value == null ? "null" : value.toString());
        return this;
    }

    public void close() throws IOException {
        mWriter.close();
    }
}
