// Stand-in for Stetho's network inspector.
package com.facebook.stetho.inspector.network;

public class DefaultResponseHandler implements ResponseHandler {
    public DefaultResponseHandler(NetworkEventReporter eventReporter, String requestId) {
    }
}
