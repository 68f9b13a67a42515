/*
 * Signs request parameters with a key and secret. signParam adds the key and a millisecond
 * timestamp to the caller's sorted map. It then hashes the concatenated pairs plus the secret and
 * stores the hex digest under signature, changing the map in place.
 */
package com.easy.sightp.easyar30.occlient;

import android.util.Log;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Set;
import java.util.TreeMap;

public class OCAuth {
    private String key;
    private String secret;

    private final String TAG = "GarreTix";
    private final String OCKey = "ocKey";
    private final String Signature = "signature";
    private final String TimeStamp = "timestamp";

    public OCAuth(String key, String secret)
    {
        this.key = key;
        this.secret = secret;
    }

    /**
     * Each byte is masked to 0–255 and zero-padded, so 0x0A becomes "0a"; the result is two
     * lowercase hex characters per byte.
     */
    public static String bytes2Hex(byte[] bts) {
        String des = "";
        String tmp = null;
        for (int i = 0; i < bts.length; i++) {
            tmp = (Integer.toHexString(bts[i] & 0xFF));
            if (tmp.length() == 1) {
                des += "0";
            }
            des += tmp;
        }
        return des;
    }

    private String sha256Hex(String content){
        byte[] bs = content.getBytes(Charset.forName("UTF-8"));
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(bs);
            return bytes2Hex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
        }
        // Reached only when SHA-256 is unavailable, and gives an empty signature.
        return "";
    }

    // signature = SHA-256 of the sorted key/value pairs followed by the secret
    private String generateSignature(TreeMap<String, String> Params) {
        String ret;
        Set<String> keys = Params.keySet();

        String content = new String();
        for (String key : keys) {
            // TreeMap iterates keys in ascending order with no separators, so {b=2, a=1} yields
            // "a1b2" before the secret is appended.
            content += key + Params.get(key);
        }

        Log.i(TAG, "content: " + content);
        content += secret;

        ret = sha256Hex(content);
        return ret;
    }

    public void signParam(TreeMap<String, String> params) {
        String time = String.valueOf(System.currentTimeMillis());
        Log.d(TAG, "time: " + time);

        // The key and timestamp are inserted before hashing so the signature covers them; the
        // signature entry itself is added afterwards.
        params.put(OCKey, this.key);
        params.put(TimeStamp, time);

        String secret = generateSignature(params);
        params.put(Signature, secret);
    }
}
