/*
 * Builds the cipher-backed CryptoObject that fingerprint authentication is bound to. create opens
 * the platform key store and gets or generates one AES key under a fixed alias, usable only after
 * user authentication. It then initializes an AES/CBC/PKCS7 encryption cipher with that key. If
 * the key has been permanently invalidated, its entry is deleted and a fresh key is generated once
 * before giving up.
 */
package cn.rongcloud.rce.kit.fingerprint;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.support.annotation.RequiresApi;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;

import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

@RequiresApi(api = Build.VERSION_CODES.M)
public class CryptoObjectHelper {

    private static final String KEY_STORE_NAME = "AndroidKeyStore";
    private static final String KEY_NAME = "com.rongcloud.rce.fingerprint_authentication_key";
    private static final String TRANSFORMATION = KeyProperties.KEY_ALGORITHM_AES + "/"
            + KeyProperties.BLOCK_MODE_CBC + "/"
            + KeyProperties.ENCRYPTION_PADDING_PKCS7;

    private KeyStore mKeyStore = null;

    private CancellationSignal mCancellationSignal = new CancellationSignal();


    /**
     * Loading with a null parameter opens the platform key store; this must happen before any
     * entry lookup.
     */
    private CryptoObjectHelper() throws Exception {
        mKeyStore = KeyStore.getInstance(KEY_STORE_NAME);
        mKeyStore.load(null);
    }

    public static FingerprintManagerCompat.CryptoObject create() throws Exception {
        return new CryptoObjectHelper().createCryptoObject();
    }

    public void cancel() {
        mCancellationSignal.cancel();
    }

    private FingerprintManagerCompat.CryptoObject createCryptoObject() throws Exception {
        return new FingerprintManagerCompat.CryptoObject(createCipher(true));
    }

    /**
     * retry allows exactly one extra attempt: the outer call passes true and the recursive call
     * passes false. A second invalidation therefore ends in an exception wrapping the cause.
     */
    private Cipher createCipher(boolean retry) throws Exception {
        Key key = null;
        try {
            key = getKey();
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher;
        } catch (KeyPermanentlyInvalidatedException e) {
            // The key was invalidated (e.g. fingerprints changed); drop it and try once more with a new key
            mKeyStore.deleteEntry(KEY_NAME);
            if (retry) {
                return createCipher(false);
            } else {
                throw new Exception("Could not create the cipher for fingerprint authentication.", e);
            }
        }
    }

    private Key getKey() throws Exception {
        // The key is generated lazily on first use, or after deleteEntry removed it; the key store
        // keeps it between runs.
        if (!mKeyStore.isKeyEntry(KEY_NAME)) {
            createKey();
        }
        return mKeyStore.getKey(KEY_NAME, null);
    }

    private void createKey() throws Exception {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE_NAME);
        KeyGenParameterSpec.Builder builder =
                new KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);
        builder.setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setUserAuthenticationRequired(true);
        keyGenerator.init(builder.build());
        keyGenerator.generateKey();
    }
}
