// Stand-in for Stetho's network inspector.
package com.facebook.stetho.inspector.network;

import java.io.IOException;
import java.io.InputStream;

public interface NetworkEventReporter {

    boolean isEnabled();

    String nextRequestId();

    void requestWillBeSent(InspectorRequest request);

    void responseHeadersReceived(InspectorResponse response);

    void httpExchangeFailed(String requestId, String errorText);

    InputStream interpretResponseStream(String requestId, String contentType, String contentEncoding,
                                        InputStream inputStream, ResponseHandler responseHandler);

    interface InspectorHeaders {
        int headerCount();

        String headerName(int index);

        String headerValue(int index);

        String firstHeaderValue(String name);
    }

    interface InspectorRequest extends InspectorHeaders {
        String id();

        String friendlyName();

        Integer friendlyNameExtra();

        String url();

        String method();

        byte[] body() throws IOException;
    }

    interface InspectorResponse extends InspectorHeaders {
        String requestId();

        String url();

        int statusCode();

        String reasonPhrase();

        boolean connectionReused();

        int connectionId();

        boolean fromDiskCache();
    }
}
