// Stand-in for Stetho's network inspector: keeps the request body that is written through it.
package com.facebook.stetho.inspector.network;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public class RequestBodyHelper {

    private ByteArrayOutputStream body;

    public RequestBodyHelper(NetworkEventReporter eventReporter, String requestId) {
    }

    public OutputStream createBodySink(String contentEncoding) {
        body = new ByteArrayOutputStream();
        return body;
    }

    public byte[] getDisplayBody() {
        return body.toByteArray();
    }

    public boolean hasBody() {
        return body != null;
    }

    public void reportDataSent() {
    }
}
