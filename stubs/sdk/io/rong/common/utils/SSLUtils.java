// Stand-in for the io.rong IM SDK: the TLS context its HTTP clients use (the platform default).
package io.rong.common.utils;

import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

public class SSLUtils {
    public static SSLContext getSSLContext() {
        try {
            return SSLContext.getDefault();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
