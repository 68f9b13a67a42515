/*
 * Encrypts a string with RSA and PKCS#1 padding, using the public key from FeatureConfigManager,
 * and returns the result Base64-encoded.
 */
package cn.rongcloud.rce.lib.utils;

import android.text.TextUtils;
import android.util.Base64;

import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {
    private static final String TAG = "RSAUtils";

    /**
     * Base64.DEFAULT wraps its output with newlines; it is used both to decode the key and to
     * encode the result.
     */
    private static int sBase64Mode = Base64.DEFAULT;

    private static String sTransform = "RSA/None/PKCS1Padding";

    /**
     * Returns content unchanged when no key is configured, and an empty string when key parsing or
     * encryption fails; failures are logged, not thrown. Content is encoded with the platform
     * default charset and must fit in one RSA block: the key size in bytes minus 11.
     */
    public static String encrypt(String content) {
        String publicKey = FeatureConfigManager.getInstance().getPublicKey();
        if(TextUtils.isEmpty(publicKey)){
            return content;
        }
        String encodeString;
        try {

            Cipher cipher = Cipher.getInstance(sTransform);
            cipher.init(Cipher.ENCRYPT_MODE, string2PublicKey(publicKey));
            byte [] encodeContent = cipher.doFinal(content.getBytes());
            encodeString = Base64.encodeToString(encodeContent, sBase64Mode);

        } catch (Exception e) {
            RceLog.e(TAG, e.toString());
            encodeString = "";
        }

        return encodeString;
    }

    /**
     * Expects the Base64 text of an X.509 SubjectPublicKeyInfo DER key.
     */
    private static PublicKey string2PublicKey(String keyString) throws Exception{
        byte[] keyBytes = Base64.decode(keyString, sBase64Mode);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        return publicKey;
    }
}
