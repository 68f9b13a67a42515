package com.jalrovik.sdk.sample.net;

import com.evletix.base.util.ConfigUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * 会议 REST 接口（企业id + 签名），服务地址取配置 xy_server
 */
public class NetManager {
    /** 企业id */
    public static final String EXT_ID = "YOUR_XY_EXT_ID";
    /** 企业接口签名用的 token */
    public static final String TOKEN = "YOUR_XY_TOKEN";

    /**
     * volatile lets double-checked locking publish a fully built instance to other threads.
     */
    private static volatile NetManager sInstance;
    private final MeetingService mMeetingService;

    public interface MeetingService {
        @POST("v2/create_meeting")
        Call<CreateMeetingResp> createMeeting(@Body CreateMeetingReq req, @QueryMap Map<String, String> params);

        @GET("v1/conferenceControl/{conferenceId}/meetingStatus")
        Call<MeetingStatusResp> getMeetingStatus(@Path("conferenceId") String conferenceId, @QueryMap Map<String, Object> params);
    }

    /**
     * The base URL is read once here; later changes to xy_server do not reach the existing
     * singleton.
     */
    private NetManager() {
        mMeetingService = new Retrofit.Builder()
                .baseUrl(getRestUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(MeetingService.class);
    }

    public static NetManager getInstance() {
        if (sInstance == null) {
            synchronized (NetManager.class) {
                if (sInstance == null) {
                    sInstance = new NetManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 接口前缀，如 "http://127.0.0.1:18084/api/rest/external/"；签名覆盖以它开头的完整地址
     */
    public static String getRestUrl() {
        // Retrofit needs a base URL ending in '/', which this suffix provides.
        return ConfigUtil.get("xy_server") + "/api/rest/external/";
    }

    public MeetingService getMeetingService() {
        return mMeetingService;
    }
}
