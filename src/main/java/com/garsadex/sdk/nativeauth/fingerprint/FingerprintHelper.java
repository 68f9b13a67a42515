package com.garsadex.sdk.nativeauth.fingerprint;

import android.os.CancellationSignal;

/**
 * 指纹识别的开始/停止
 */
public final class FingerprintHelper {

    private static final FingerprintHelper INSTANCE = new FingerprintHelper();
    /**
     * Availability is checked again on every call; nothing is cached.
     */
    private final FingerprintManagerCompat mManager = FingerprintManagerCompat.getInstance();
    private CancellationSignal mCancellationSignal;

    private FingerprintHelper() {
    }

    public static FingerprintHelper getInstance() {
        return INSTANCE;
    }

    public boolean isHardwareDetected() {
        return mManager.isHardwareDetected();
    }

    public boolean hasEnrolledFingerprints() {
        return mManager.hasEnrolledFingerprints();
    }

    /** 有指纹硬件且已录入指纹 */
    public boolean isFingerprintAvailable() {
        return isHardwareDetected() && hasEnrolledFingerprints();
    }

    /**
     * Cancels any earlier session first, so only one signal is live and stopListening cancels
     * exactly this one.
     */
    public synchronized void startListening(FingerprintManagerCompat.CryptoObject crypto,
            FingerprintManagerCompat.AuthenticationCallback callback) {
        stopListening();
        mCancellationSignal = new CancellationSignal();
        mManager.authenticate(crypto, mCancellationSignal, callback);
    }

    /**
     * Does nothing when no session is active, so repeated calls are harmless.
     */
    public synchronized void stopListening() {
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }
}
