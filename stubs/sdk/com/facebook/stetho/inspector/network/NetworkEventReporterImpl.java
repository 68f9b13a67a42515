// Stand-in for Stetho's network inspector: no DevTools client ever attaches, so reporting is off.
package com.facebook.stetho.inspector.network;

import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;

public class NetworkEventReporterImpl implements NetworkEventReporter {

    private static final NetworkEventReporterImpl INSTANCE = new NetworkEventReporterImpl();
    private final AtomicInteger nextRequestId = new AtomicInteger();

    public static NetworkEventReporter get() {
        return INSTANCE;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public String nextRequestId() {
        return String.valueOf(nextRequestId.getAndIncrement());
    }

    @Override
    public void requestWillBeSent(InspectorRequest request) {
    }

    @Override
    public void responseHeadersReceived(InspectorResponse response) {
    }

    @Override
    public void httpExchangeFailed(String requestId, String errorText) {
    }

    @Override
    public InputStream interpretResponseStream(String requestId, String contentType, String contentEncoding,
                                               InputStream inputStream, ResponseHandler responseHandler) {
        return inputStream;
    }
}
