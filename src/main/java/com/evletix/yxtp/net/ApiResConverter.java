/*
 * Reads a reply body as text and parses it with the Gson type adapter for the target type.
 */
package com.evletix.yxtp.net;

import com.evletix.base.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class ApiResConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    ApiResConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        // The body is read fully into a string before parsing starts.
        String body = responseBody.string();
        T t = null;
        try {
            StringReader stringReader = new StringReader(body);
            JsonReader jsonReader = gson.newJsonReader(stringReader);
            t = adapter.read(jsonReader);
            responseBody.close();
        } catch (Exception e) {
            LogUtil.exception(e);
        }
        return t;
    }
}
