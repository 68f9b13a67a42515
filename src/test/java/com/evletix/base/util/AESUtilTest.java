package com.evletix.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class AESUtilTest {

    @Test
    public void replyEnvelopeRoundTrip() throws Exception {
        String key = "0123456789abcdef";
        String iv = "0392039203920300";
        // Encrypting and then decrypting with the same key and IV must return the text, Chinese
        // included, and the cipher text must differ from it.
        String cipher = AESUtil.encrypt("{\"code\":0,\"msg\":\"成功\"}", key, iv);
        assertNotEquals("{\"code\":0,\"msg\":\"成功\"}", cipher);
        assertEquals("{\"code\":0,\"msg\":\"成功\"}", AESUtil.decrypt(cipher, key, iv));
    }
}
