package cn.rongcloud.rce.lib.net.intercept;

import android.text.TextUtils;

import cn.rongcloud.rce.lib.net.HttpClientHelper;

import com.evletix.base.util.AESUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * Encrypts request bodies with the session AES key (AES/CBC, the key also as IV, Base64) once a
 * login has set it, and marks them with the ENCRYPT_HEADER. The login requests themselves carry
 * the new key, RSA-wrapped, and the other account requests made before a login (password reset,
 * registration) belong to no session, so these go out plain.
 */
public class RequestEncryptInterceptor implements Interceptor {
    public static final String ENCRYPT_HEADER = "X-Rce-Encrypt";
    /**
     * Paths are matched by suffix of the encoded path, so any prefix in front of /user/... still
     * matches.
     */
    private static final List<String> PLAIN_PATHS = Arrays.asList(
            "/user/login", "/user/security_login", "/user/login_refresh", "/user/reset_password",
            "/user/security_reset_password", "/user/register", "/user/security_register");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String aesKey = HttpClientHelper.getAesKey();
        RequestBody body = request.body();
        // These go out plain: requests with no key yet, empty bodies, bodies without a type, and
        // multipart bodies, which are sent unchanged.
        if (TextUtils.isEmpty(aesKey) || body == null || body.contentLength() == 0
                || body.contentType() == null || "multipart".equals(body.contentType().type())) {
            return chain.proceed(request);
        }
        String path = request.url().encodedPath();
        for (String plainPath : PLAIN_PATHS) {
            if (path.endsWith(plainPath)) {
                return chain.proceed(request);
            }
        }
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        String encrypted;
        try {
            encrypted = AESUtil.encrypt(buffer.readUtf8(), aesKey, aesKey);
        } catch (Exception e) {
            // An encryption failure fails the call as an IOException instead of sending the body
            // plain.
            throw new IOException("request encryption failed", e);
        }
        // The original content type is kept. header() replaces any ENCRYPT_HEADER already set.
        Request encryptedRequest = request.newBuilder()
                .header(ENCRYPT_HEADER, "AES")
                .method(request.method(), RequestBody.create(body.contentType(), encrypted))
                .build();
        return chain.proceed(encryptedRequest);
    }
}
