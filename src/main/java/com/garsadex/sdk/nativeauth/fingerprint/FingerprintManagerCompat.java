package com.garsadex.sdk.nativeauth.fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import com.garsadex.sdk.Internal.GarsadexCore;

import javax.crypto.Cipher;

/**
 * 系统指纹接口(Android 6.0起)的封装, 更早的系统视为没有指纹硬件
 */
public final class FingerprintManagerCompat {

    public static class CryptoObject {
        final Cipher cipher;

        public CryptoObject(Cipher cipher) {
            this.cipher = cipher;
        }
    }

    public static class AuthenticationResult {
        private final CryptoObject cryptoObject;

        AuthenticationResult(CryptoObject cryptoObject) {
            this.cryptoObject = cryptoObject;
        }

        public CryptoObject getCryptoObject() {
            return cryptoObject;
        }
    }

    public abstract static class AuthenticationCallback {
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
        }

        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        }

        public void onAuthenticationSucceeded(AuthenticationResult result) {
        }

        public void onAuthenticationFailed() {
        }
    }

    private static final FingerprintManagerCompat INSTANCE = new FingerprintManagerCompat();

    private FingerprintManagerCompat() {
    }

    public static FingerprintManagerCompat getInstance() {
        return INSTANCE;
    }

    /**
     * Resolved on every call rather than cached, because the core context may still be null.
     * Returns null below API 23 or without a context, and every caller treats null as no hardware.
     */
    private FingerprintManager manager() {
        Context context = GarsadexCore.getContext();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context == null) {
            return null;
        }
        return (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    public boolean isHardwareDetected() {
        FingerprintManager manager = manager();
        return manager != null && manager.isHardwareDetected();
    }

    public boolean hasEnrolledFingerprints() {
        FingerprintManager manager = manager();
        return manager != null && manager.hasEnrolledFingerprints();
    }

    public void authenticate(final CryptoObject crypto, CancellationSignal cancel, final AuthenticationCallback callback) {
        FingerprintManager manager = manager();
        if (manager == null) {
            // Missing hardware is reported through the error callback with an empty message, not
            // thrown, so callers handle it on one path.
            callback.onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE, "");
            return;
        }
        // A null crypto object makes the system run plain fingerprint authentication with no key
        // bound.
        FingerprintManager.CryptoObject systemCrypto = crypto == null || crypto.cipher == null ? null
                : new FingerprintManager.CryptoObject(crypto.cipher);
        // With a null handler, the framework chooses the callback thread.
        manager.authenticate(systemCrypto, cancel, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                callback.onAuthenticationError(errorCode, errString);
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                callback.onAuthenticationHelp(helpCode, helpString);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                // Hands back the caller's own crypto object, not the system result's, so it is
                // null whenever authenticate got null.
                callback.onAuthenticationSucceeded(new AuthenticationResult(crypto));
            }

            @Override
            public void onAuthenticationFailed() {
                callback.onAuthenticationFailed();
            }
        }, null);
    }
}
