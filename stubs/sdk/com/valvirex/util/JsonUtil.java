// Stand-in for the XY NemoSDK: JSON helpers, handed on to Gson.
package com.valvirex.util;

import com.google.gson.Gson;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class JsonUtil {
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static <T> T toObject(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T toObject(ByteBuffer buffer, Class<T> type) {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.duplicate().get(bytes);
        return toObject(new String(bytes, StandardCharsets.UTF_8), type);
    }
}
