// Stand-in for the card-recognition vendor's licence, update and cloud servers on loopback (https): it refuses
// every app key and every cloud call.
package com.pelrofen.server;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Answers the licence check with error 102 (app key refused) and every other call with 403. Its certificate is
 * made at start and trusted as the process's default for https, as the vendor's real certificate would be.
 */
public class LicenceServer extends Dispatcher {
    public static final int PORT = 18086;
    private static LicenceServer instance;

    /** App keys that asked for a licence, in order. */
    final List<String> refusedKeys = new ArrayList<>();
    private MockWebServer server;

    public static synchronized LicenceServer start() {
        if (instance == null) {
            LicenceServer s = new LicenceServer();
            try {
                HeldCertificate certificate = new HeldCertificate.Builder()
                        .addSubjectAlternativeName("127.0.0.1")
                        .build();
                HandshakeCertificates serverCerts = new HandshakeCertificates.Builder()
                        .heldCertificate(certificate)
                        .build();
                HandshakeCertificates clientCerts = new HandshakeCertificates.Builder()
                        .addTrustedCertificate(certificate.certificate())
                        .addPlatformTrustedCertificates()
                        .build();
                HttpsURLConnection.setDefaultSSLSocketFactory(clientCerts.sslSocketFactory());
                s.server = new MockWebServer();
                s.server.useHttps(serverCerts.sslSocketFactory(), false);
                s.server.setDispatcher(s);
                s.server.start(InetAddress.getByName("127.0.0.1"), PORT);
            } catch (Exception e) {
                throw new IllegalStateException("licence server stand-in failed to start", e);
            }
            instance = s;
        }
        return instance;
    }

    public synchronized List<String> refusedKeys() {
        return new ArrayList<>(refusedKeys);
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        if (url.encodedPath().endsWith("/BCRSDK_Update_Usage_2")) {
            refusedKeys.add(url.queryParameter("app_key"));
            return new MockResponse().setBody("{\"error\":102,\"message\":\"app key refused\"}");
        }
        return new MockResponse().setResponseCode(403);
    }
}
