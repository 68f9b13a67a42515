/*
 * Builds, once per class loader, the shared Retrofit instance: a Gson-converting Retrofit rooted
 * at PubConstant.Server.baseUrl over an OkHttpClient with 30-second timeouts and a TLS 1.2 socket
 * factory. getInstance() creates the singleton lazily on first use, and getRetrofit() exposes it
 * so callers can create ApiService implementations from it.
 */
package com.evletix.yxtp.net;

import android.util.Log;

import com.evletix.yxtp.PubConstant;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetApi {
    /**
     * In seconds, applied separately to connect, read and write, so each phase of a call may take
     * up to 30 s.
     */
    private static final int DEFAULT_TIMEOUT = 30;

    /**
     * volatile so that the double-checked locking in getInstance() publishes a fully constructed
     * NetApi to other threads.
     */
    private volatile static NetApi mInstance;

    private Retrofit mRetrofit;

    /**
     * Returns null if TLSv1.2 or the default trust algorithm is unavailable or initialisation
     * fails; the exception is only printed.
     */
    public static SSLSocketFactory createSSLSocketFactory() {

        SSLSocketFactory ssfFactory = null;

        try {
            // server certificates are checked against the system trust store
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted CA
            // certificates.
            trustManagerFactory.init((KeyStore) null);
            final X509TrustManager defaultTrustManager =
                    (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            SSLContext sc = SSLContext.getInstance("TLSv1.2");
            // No key managers are supplied, so the client presents no certificate; the wrapper
            // only adds logging and forwards server checks and accepted issuers to
            // defaultTrustManager.
            sc.init(null, new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    Log.d("checkClientTrusted", "authType:" + authType);
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    Log.d("checkServerTrusted", "authType:" + authType);
                    // Throws CertificateException for chains the platform store rejects, which
                    // aborts the handshake.
                    defaultTrustManager.checkServerTrusted(chain, authType);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return defaultTrustManager.getAcceptedIssuers();
                }
            }}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
            e.printStackTrace();
        }

        return ssfFactory;
    }

    private NetApi() {

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(PubConstant.Server.baseUrl);
        builder.addConverterFactory(GsonConverterFactory.create());

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        clientBuilder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        // The hostname verifier delegates to HttpsURLConnection's default, so the server
        // certificate must also match the requested host name.
        clientBuilder.sslSocketFactory(createSSLSocketFactory())
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                });

        builder.client(clientBuilder.build());
        mRetrofit = builder.build();
    }

    /**
     * The first check skips locking once the instance exists; the second, inside the lock, stops
     * two threads that both saw null from each building an instance.
     */
    public static NetApi getInstance() {
        if (mInstance == null) {
            synchronized (NetApi.class) {
                if (mInstance == null) {
                    mInstance = new NetApi();
                }
            }
        }
        return mInstance;
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }
}
