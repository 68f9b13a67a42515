package ouzd.zson;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON to objects and back, handed on to Gson.
 */
public final class Zson {

    private final Gson gson = new Gson();

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }
}
