/*
 * Sends one HTTP request on a new background thread and reports the outcome to a ResponseListener.
 * The JSON params are flattened into a URL-encoded key=value string joined by &, then appended as
 * the query for GET or written as the body for POST. A 200 status passes the whole body as one
 * string to onResponse, while other statuses, timeouts and IO failures go to onError. Listener
 * calls run on that worker thread, not on the caller's thread.
 */
package com.pingan.pfmcwebrtclib.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequest {
    /**
     * Applies to both connect and read, so each phase can wait up to 50 seconds.
     */
    private static final int TIMEOUT_MS = 50000;

    /**
     * Sent as the origin header on every request.
     */
    private static final String ORIGIN_URL = "https://control-staging.example";

    public interface ResponseListener {
        void onResponse(String response);

        void onError(String msg);
    }

    private String method;
    private String url;
    private JSONObject params;
    private ResponseListener listener;
    /**
     * When null, application/x-www-form-urlencoded is sent instead.
     */
    private String contentType;

    public HttpRequest(String method, String url, JSONObject params, ResponseListener listener) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.listener = listener;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Returns at once, and each call starts a fresh thread, so calling execute twice sends the
     * request twice.
     */
    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                request();
            }
        }).start();
    }

    private void request() {
        try {
            // Stays empty when params is null, which makes a POST declare a zero length and skip
            // writing a body.
            byte[] byte_requestContent = new byte[0];
            StringBuffer post = null;
            if (params != null) {
                post = new StringBuffer();
                Iterator<String> iterator = this.params.keys();
                int index = 0;
                while (iterator.hasNext()) {
                    if (index > 0) {
                        post.append("&");
                    }
                    String key = iterator.next().toString();
                    // Values are read as strings and UTF-8 URL-encoded, but keys are appended
                    // unencoded. For example, {"a":"x y","b":"1"} becomes a=x+y&b=1, with key
                    // order following the JSONObject's iteration.
                    String value = URLEncoder.encode(this.params.getString(key), "UTF-8");
                    post.append(key);
                    post.append("=");
                    post.append(value);
                    index++;
                }
                byte_requestContent = post.toString().getBytes("UTF-8");
            }
            HttpURLConnection connection;
            // Method names are compared case-sensitively. With no params, the GET URL still ends
            // in a bare "?".
            if (method.equals("GET")){
                String param = post == null ? "" : post.toString();
                String get_url = url + "?" + param;
                URL obj_url = new URL(get_url);
                connection = (HttpURLConnection) obj_url.openConnection();
            }else {
                URL obj_url = new URL(url);
                connection = (HttpURLConnection) obj_url.openConnection();
            }

            connection.setRequestMethod(method);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.addRequestProperty("origin", ORIGIN_URL);

            boolean enctype = false;
            // Only POST turns on output, so other methods get the headers but no body.
            if (method.equals("POST")) {
                enctype = true;
                connection.setDoOutput(true);
                // Fixed-length streaming sends the length up front and requires exactly that many
                // bytes to be written.
                connection.setFixedLengthStreamingMode(byte_requestContent.length);
            }

            if (this.contentType == null){
                connection.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
            }else {
                connection.setRequestProperty("Content-Type", this.contentType);
            }
            if (enctype && byte_requestContent.length > 0) {
                OutputStream outputStream = connection.getOutputStream();
                outputStream.write(byte_requestContent);
                outputStream.close();
            }
            // getResponseCode sends the request if it has not been sent yet and waits for the
            // status.
            int status = connection.getResponseCode();
            // Any status other than exactly 200 is an error, including other 2xx codes.
            // getHeaderField(null) returns the status line, for example "HTTP/1.1 404 Not Found".
            if (status != 200) {
                this.listener.onError("Non-200 response to " + method + " to URL: " + url + " : " + connection.getHeaderField(null));
                connection.disconnect();
                return;
            }

            InputStream responseStream = connection.getInputStream();
            String response = readStream(responseStream);
            responseStream.close();
            connection.disconnect();
            this.listener.onResponse(response);
        } catch (SocketTimeoutException e) {
            this.listener.onError("HTTP " + method + " to " + url + " timeout");
        } catch (IOException e) {
            this.listener.onError("HTTP " + method + " to " + url + " error: " + e.getMessage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static String readStream(InputStream inputStream) {
        // The \A delimiter matches only at the start of input, so next() returns the entire stream
        // as one token. An empty body has no token and yields "".
        Scanner s = new Scanner(inputStream).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }
}
