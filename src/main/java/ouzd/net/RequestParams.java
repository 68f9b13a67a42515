package ouzd.net;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 请求参数: the address, query/body parameters and whether the body is multipart.
 */
public class RequestParams {

    /**
     * One name and value; the value is a String, a File or anything printed with toString.
     */
    public static class KeyValue {
        public final String key;
        public final Object value;

        public KeyValue(String key, Object value) {
            this.key = key;
            this.value = value;
        }
    }

    private final String uri;
    private boolean multipart;
    // addParameter: query for GET-like methods, body otherwise
    private final List<KeyValue> params = new ArrayList<>();
    private final List<KeyValue> bodyParams = new ArrayList<>();

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public boolean isMultipart() {
        return multipart;
    }

    public void setMultipart(boolean multipart) {
        this.multipart = multipart;
    }

    public void addParameter(String name, Object value) {
        params.add(new KeyValue(name, value));
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new KeyValue(name, value));
    }

    public void addBodyParameter(String name, File file) {
        bodyParams.add(new KeyValue(name, file));
    }

    public List<KeyValue> getParams() {
        return params;
    }

    public List<KeyValue> getBodyParams() {
        return bodyParams;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(String.valueOf(uri));
        char separator = uri != null && uri.contains("?") ? '&' : '?';
        for (KeyValue kv : params) {
            builder.append(separator).append(kv.key).append('=').append(kv.value);
            separator = '&';
        }
        return builder.toString();
    }
}
