package com.evletix.yxtp.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson 转换：请求体用 ApiReqConverter（JSONObject 原样发送），响应体用 ApiResConverter（解析失败为 null）
 */
public class ApiConverterFactory extends Converter.Factory {

    private final Gson gson;

    private ApiConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static ApiConverterFactory create() {
        // A plain Gson with default settings, shared by all converters.
        return new ApiConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // An adapter is looked up for the declared type of each call.
        return new ApiResConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new ApiReqConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }
}
