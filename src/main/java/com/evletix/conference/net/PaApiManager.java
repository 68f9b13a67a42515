/*
 * Books meetings on the server named by the meeting_server config entry. A lazily created
 * singleton holds one Retrofit API built by the common service. orderMeeting fills a request with
 * defaults, signs its JSON with HMAC-SHA256 and enqueues the call, so the result reaches the
 * caller's Callback asynchronously.
 */
package com.evletix.conference.net;

import com.evletix.base.util.ConfigUtil;
import com.evletix.base.util.GSonUtil;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;

import ouzd.annotation.NonNull;
import ouzd.annotation.Nullable;

import retrofit2.Callback;

public final class PaApiManager {

    /**
     * 会议服务地址（设置 meeting_server）
     */
    private final static String BASE_URL = ConfigUtil.get("meeting_server");

    /**
     * Built once when the class loads, so a later change to meeting_server is not picked up.
     */
    private final static String ORDER_MEETING = BASE_URL + "/ctl/mc/v1/orderMeeting";

    private volatile PaApi mApi;

    private static volatile PaApiManager mInstance;

    public static PaApiManager getInstance(){
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if (mInstance == null){
            synchronized (PaApiManager.class){
                if (mInstance == null){
                    mInstance = new PaApiManager();
                }
            }
        }
        return mInstance;
    }

    private PaApiManager(){
        mApi = TpServiceManager.getInstance().getService(IYxtpCommonService.class).createUnSafeNetService(PaApi.class);
    }

    public void orderMeeting(@NonNull String subject, @NonNull String sponsor, @Nullable String startTime,
                             @Nullable Integer roomMaxSize, @Nullable Integer duration, Callback<OrderMeetingResp> callback){
        OrderMeetingReq req = new OrderMeetingReq();
        req.subject = subject;
        req.sponsor = sponsor;
        req.sysId = "YOUR_SYS_ID";
        req.startTime = startTime;
        // Missing values get defaults: with roomMaxSize null and duration 30, the request carries
        // 6 and 30.
        req.roomMaxSize = (roomMaxSize == null) ? 6 : roomMaxSize;
        req.duration = (duration == null) ? 10 : duration;
        // The signature covers this JSON text, so every field must be set before this line.
        String str = GSonUtil.get().toJson(req);
        String key = "YOUR_SIGNING_KEY";
        String newSignature = encode(key , str);
        mApi.orderMeeting(ORDER_MEETING, req, "YOUR_SYS_ID", newSignature).enqueue(callback);
    }

    /**
     * Returns the HMAC-SHA256 of data's UTF-8 bytes as 64 lowercase hex characters. If the
     * algorithm, the key or the encoding fails, it prints the stack trace and returns null.
     */
    public String encode(String key, String data) {
        try {
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key = new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256");
            sha256_HMAC.init(secret_key);
            String hash = new String(Hex.encodeHex(sha256_HMAC.doFinal(data.getBytes("UTF-8"))));
            return  hash;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

}
