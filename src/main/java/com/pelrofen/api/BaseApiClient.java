package com.pelrofen.api;

import com.evletix.base.util.ConfigUtil;
import com.pelrofen.sdk.OperationCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;

import javax.net.ssl.HttpsURLConnection;

/**
 * 识别SDK访问云端(精确识别、卡片更新、SDK更新)的基础: 地址来自设置bcr_api_url, 接口只走https;
 * 授权检查(initIDCardScan)继承自SdkAuthenticator
 */
public class BaseApiClient extends SdkAuthenticator {

    /** 默认超时(毫秒) */
    private static final int TIMEOUT = 15000;

    /** operationCode对应的接口地址前缀; 0 卡片更新, 1 精确识别, 2 SDK更新, -1 完整地址 */
    public String getAPI(int operationCode) {
        // Negative codes treat api as the full URL; all other codes share the bcr_api_url base.
        return operationCode < 0 ? "" : ConfigUtil.get("bcr_api_url");
    }

    protected final void operation(String api, OperationCallback callback, int operationCode) throws ApiException {
        operation(api, callback, operationCode, TIMEOUT);
    }

    protected final void operation(String api, OperationCallback callback, int operationCode, int timeout)
            throws ApiException {
        HttpsURLConnection con = null;
        try {
            URLConnection connection = new URL(getAPI(operationCode) + api).openConnection();
            // Plain http is rejected with code -200 before any request is made.
            if (!(connection instanceof HttpsURLConnection)) {
                throw new ApiException(-200, "cloud api needs https: " + api);
            }
            con = (HttpsURLConnection) connection;
            con.setConnectTimeout(timeout);
            con.setReadTimeout(timeout);
            // callback.post runs before getResponseCode, which completes the request, so all
            // request setup and body writing must happen there.
            callback.post(con);
            int code = con.getResponseCode();
            // Any status other than 200, including other 2xx codes, fails with that status as the
            // code.
            if (code != 200) {
                throw new ApiException(code, "api " + api + " answered " + code);
            }
            callback.onResponseOk(con, code);
        } catch (IOException e) {
            // I/O errors become code -201; ApiException thrown above is not an IOException and
            // passes through unchanged.
            throw new ApiException(-201, e);
        } finally {
            if (con != null) {
                // Runs on every path, after onResponseOk has read the response.
                con.disconnect();
            }
        }
    }

    protected static String getBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        // Decoding once at the end keeps multibyte UTF-8 characters that span two reads intact.
        return out.toString("UTF-8");
    }

    /** MD5的中间16位(十六进制小写) */
    protected static String toMD516(String input) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            // Hex characters 8 to 23 of the 32-character digest, i.e. digest bytes 4 to 11.
            return sb.substring(8, 24);
        } catch (Exception e) {
            // Failure yields an empty string, not an exception, so callers must not treat the
            // result as always valid.
            return "";
        }
    }
}
