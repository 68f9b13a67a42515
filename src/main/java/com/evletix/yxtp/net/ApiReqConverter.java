/*
 * Turns a Retrofit request value into a body of type application/json; charset=UTF-8, serializing
 * it with the Gson type adapter it was created with.
 */
package com.evletix.yxtp.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import org.json.JSONObject;

import retrofit2.Converter;

public class ApiReqConverter<T> implements Converter<T, RequestBody> {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> mAdapter;

    ApiReqConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.mAdapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);

        mAdapter.write(jsonWriter, value);
        // Closing the writer flushes its output into the buffer before the text is read back.
        jsonWriter.close();

        String body = buffer.readByteString().utf8();
        // For a JSONObject the adapter's output is discarded and the object's own JSON text is
        // sent instead.
        if (value instanceof JSONObject) {
            body = value.toString();
        }
        return RequestBody.create(MEDIA_TYPE, body);
    }
}
