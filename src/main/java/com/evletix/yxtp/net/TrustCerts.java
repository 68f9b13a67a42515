package com.evletix.yxtp.net;

import android.app.Application;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 服务端证书校验：交给系统信任的证书库
 */
public class TrustCerts implements X509TrustManager {

    private final X509TrustManager system;

    public TrustCerts(Application application) {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null key store makes the factory use the platform's default certificate store.
            factory.init((KeyStore) null);
            X509TrustManager found = null;
            // If several X509TrustManagers are returned, the last one is used.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    found = (X509TrustManager) manager;
                }
            }
            system = found;
        } catch (Exception e) {
            // Any setup failure is rethrown unchecked, so construction either yields a delegate or
            // throws.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Every check delegates, so validation matches the platform default.
     */
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        system.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        system.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return system.getAcceptedIssuers();
    }
}
