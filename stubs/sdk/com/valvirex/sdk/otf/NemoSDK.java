// Stand-in for the XY NemoSDK: log in to the meeting cloud with an external account, make a call by number,
// roster and video-layout events, mute / camera / speaker, content another participant shares. The cloud is the
// XY meeting stand-in server at the Settings' private cloud address; no media flows. The camera is the SDK's own
// CameraHelper, received content its own ContentReceiver.
package com.valvirex.sdk.otf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valvirex.module.call.camera.CameraHelper;
import com.valvirex.module.call.data.ContentStateInfo;
import com.valvirex.module.call.data.NewStatisticsInfo;
import com.valvirex.rxbus.BusEvent;
import com.valvirex.sdk.model.AudioMeter;
import com.valvirex.sdk.module.content.ContentFrame;
import com.valvirex.sdk.module.content.ContentReceiver;
import com.valvirex.sdk.module.rest.model.ServerConfig;
import com.valvirex.sdk.module.rest.model.UserConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NemoSDK {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final long ROSTER_POLL_MS = 3000;
    private static NemoSDK instance;

    private final Gson gson = new Gson();
    private final OkHttpClient http = new OkHttpClient();
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(NemoThreadFactory.of(this));
    private Context context;
    private Settings settings;
    private String baseUrl;
    private NemoSDKListener listener;
    private LayoutBuilder layoutBuilder;
    private ServerConfig serverConfig;
    private UserConfig userConfig;
    private volatile LoginResponseData account;
    private volatile boolean wsActive;
    private volatile String callNumber;
    private volatile int participantId;
    private volatile boolean micMuted;
    private volatile boolean videoMuted;
    private volatile boolean audioOnly;
    private boolean portraitLandscape;
    private boolean cameraRequested;
    private CameraHelper cameraHelper;
    private ContentReceiver contentReceiver;
    private String contentState = "CONTENT_STATE_IDLE";
    private int cameraId = defaultCameraId();
    private String lastRoster;
    private List<Roster> rosters = new ArrayList<>();
    private ScheduledFuture<?> rosterPoll;

    public static synchronized NemoSDK getInstance() {
        if (instance == null) {
            instance = new NemoSDK();
        }
        return instance;
    }

    public static int defaultCameraId() {
        return 1;
    }

    public void init(Context context, Settings settings) {
        this.context = context.getApplicationContext();
        this.settings = settings;
        this.cameraHelper = new CameraHelper(this.context);
        String address = settings.getPrivateCloudAddress();
        this.baseUrl = address == null ? "" : (address.contains("://") ? address : "https://" + address);
        ServerConfig config = new ServerConfig();
        config.setBaseUrl(baseUrl);
        try {
            this.serverConfig = ServerConfigMapper.of(this).apply(config);
        } catch (Exception e) {
            this.serverConfig = config;
        }
    }

    public void setNemoSDKListener(NemoSDKListener listener) {
        this.listener = listener;
    }

    // ---- account ----

    public void loginExternalAccount(String displayName, String externalUserId, ConnectNemoCallback callback) {
        executor.execute(() -> {
            Map<String, Object> body = new HashMap<>();
            body.put("extId", settings == null ? null : settings.getExtId());
            body.put("externalUserId", externalUserId);
            body.put("displayName", displayName);
            int code;
            try (Response response = post("/sdk/login", body)) {
                code = response.code();
                if (response.isSuccessful()) {
                    LoginResponseData data = gson.fromJson(response.body().string(), LoginResponseData.class);
                    account = data;
                    wsActive = true;
                    UserConfig config = new UserConfig();
                    config.setDisplayName(data.getDisplayName());
                    UserConfigConsumer.of(this).accept(config);
                    callback.onSuccess(data, false);
                    return;
                }
            } catch (Exception e) {
                callback.onFailed(NemoSDKErrorCode.NETWORK_UNAVAILABLE.getCode());
                return;
            }
            callback.onFailed((code == 401 ? NemoSDKErrorCode.INVALID_APPID
                    : code == 400 ? NemoSDKErrorCode.INVALID_PARAM : NemoSDKErrorCode.HOST_ERROR).getCode());
        });
    }

    public boolean isLogin() {
        return account != null;
    }

    public boolean isWsActive() {
        return wsActive;
    }

    public void reconnectWS() {
        wsActive = account != null;
    }

    public void logout() {
        executor.execute(() -> {
            if (callNumber != null) {
                leaveCall();
            }
            account = null;
            wsActive = false;
        });
    }

    // ---- call ----

    public void makeCall(String number, String password) {
        executor.execute(() -> {
            if (callNumber != null) {
                leaveCall();
            }
            if (account == null) {
                callState(NemoSDKListener.CallState.DISCONNECTED, "NOT_LOGGED_IN");
                return;
            }
            callState(NemoSDKListener.CallState.CONNECTING, "");
            Map<String, Object> body = new HashMap<>();
            body.put("userId", account.getUserId());
            body.put("number", number);
            body.put("password", password);
            body.put("audioMute", micMuted);
            body.put("videoMute", videoMuted);
            try (Response response = post("/sdk/call", body)) {
                JsonObject answer = gson.fromJson(response.body().string(), JsonObject.class);
                if (response.code() == 401) {
                    post(() -> listener.onCallFailed(NemoSDKErrorCode.UNAUTHORIZED.getCode()));
                    return;
                }
                if (!response.isSuccessful()) {
                    callState(NemoSDKListener.CallState.DISCONNECTED, answer.get("reason").getAsString());
                    return;
                }
                callNumber = number;
                participantId = answer.get("participantId").getAsInt();
            } catch (Exception e) {
                post(() -> listener.onCallFailed(NemoSDKErrorCode.NETWORK_UNAVAILABLE.getCode()));
                return;
            }
            callState(NemoSDKListener.CallState.CONNECTED, "");
            lastRoster = null;
            refreshRoster();
            refreshContent();
            rosterPoll = executor.scheduleWithFixedDelay(() -> {
                refreshRoster();
                refreshContent();
            }, ROSTER_POLL_MS, ROSTER_POLL_MS, TimeUnit.MILLISECONDS);
        });
    }

    public void hangup() {
        executor.execute(() -> {
            if (callNumber != null) {
                leaveCall();
            }
        });
    }

    /** Calls are not recorded here, so there is no recording to point at. */
    public String getRecordingUri(String number) {
        return null;
    }

    public void switchCallMode(boolean audioOnly) {
        this.audioOnly = audioOnly;
        updateState();
    }

    public NewStatisticsInfo getStatisticsInfo() {
        NewStatisticsInfo info = new NewStatisticsInfo();
        info.callNumber = callNumber;
        info.participantCount = rosters.size();
        info.audioMute = micMuted;
        info.videoMute = videoMuted;
        return info;
    }

    public List<AudioMeter> getAudioPeakMeters() {
        List<AudioMeter> meters = new ArrayList<>();
        if (settings != null && settings.isEnableAudioPeakMeter()) {
            for (Roster roster : rosters) {
                meters.add(new AudioMeter(roster.getParticipantId(), 0));
            }
        }
        return meters;
    }

    // ---- devices ----

    public void enableMic(boolean mute, boolean callMuteMode) {
        micMuted = mute;
        updateState();
    }

    public boolean isMicMuted() {
        return micMuted;
    }

    public void setVideoMute(boolean mute) {
        videoMuted = mute;
        if (mute) {
            cameraHelper.muteCamera();
        } else {
            cameraHelper.unmuteCamera();
        }
        updateState();
    }

    public void requestCamera() {
        cameraRequested = true;
        cameraHelper.openCamera(cameraId);
    }

    public void releaseCamera() {
        cameraRequested = false;
        cameraHelper.close();
    }

    public void switchCamera(int cameraId) {
        this.cameraId = cameraId;
        if (cameraRequested) {
            cameraHelper.switchCamera(cameraId);
        }
    }

    public void releaseAudioMic() {
        micMuted = true;
    }

    public void switchSpeakerOnModle(boolean speakerOn) {
        if (context != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setSpeakerphoneOn(speakerOn);
        }
    }

    public void setLayoutBuilder(LayoutBuilder builder) {
        this.layoutBuilder = builder;
        if (callNumber != null) {
            executor.execute(() -> publishLayout(rosters));
        }
    }

    public void releaseLayout() {
        this.layoutBuilder = null;
    }

    public void setPortraitLandscape(boolean portraitLandscape) {
        this.portraitLandscape = portraitLandscape;
    }

    public boolean isPortraitLandscape() {
        return portraitLandscape;
    }

    // ---- events ----

    void handleBusEvent(BusEvent event) {
        Object data = event.getData();
        NemoSDKListener l = listener;
        if (l == null) {
            return;
        }
        if (data instanceof NemoSDKListener.CallState) {
            l.onCallStateChange((NemoSDKListener.CallState) data, "");
        } else if (data instanceof ContentStateInfo) {
            boolean idle = "CONTENT_STATE_IDLE".equals(((ContentStateInfo) data).getState());
            l.onContentStateChanged(idle ? NemoSDKListener.ContentState.CONTENT_IDLE
                    : NemoSDKListener.ContentState.RECEIVING_CONTENT);
        }
    }

    static ServerConfig access$13200(NemoSDK sdk, ServerConfig config) {
        if (config.getBaseUrl() == null) {
            config.setBaseUrl(sdk.baseUrl);
        }
        return config;
    }

    static void access$13300(NemoSDK sdk, UserConfig config) {
        sdk.userConfig = config;
    }

    static Thread access$13600(NemoSDK sdk, Runnable r) {
        Thread thread = new Thread(r, "nemo-sdk");
        thread.setDaemon(true);
        return thread;
    }

    static void access$13700(NemoSDK sdk, BusEvent event) {
        sdk.handleBusEvent(event);
    }

    // ---- internals (executor thread) ----

    private void leaveCall() {
        if (rosterPoll != null) {
            rosterPoll.cancel(false);
            rosterPoll = null;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("userId", account == null ? 0 : account.getUserId());
        body.put("number", callNumber);
        try (Response ignored = post("/sdk/hangup", body)) {
            // the server drops the participant
        } catch (IOException e) {
            // the meeting cloud drops silent participants itself
        }
        callNumber = null;
        participantId = 0;
        rosters = new ArrayList<>();
        if (!"CONTENT_STATE_IDLE".equals(contentState)) {
            contentState = "CONTENT_STATE_IDLE";
            contentReceiver.onContentState(new ContentStateInfo(contentState, "", "", baseUrl));
        }
    }

    private void updateState() {
        if (callNumber == null) {
            return;
        }
        executor.execute(() -> {
            Map<String, Object> body = new HashMap<>();
            body.put("userId", account.getUserId());
            body.put("number", callNumber);
            body.put("audioMute", micMuted);
            body.put("videoMute", videoMuted || audioOnly);
            try (Response ignored = post("/sdk/state", body)) {
                refreshRoster();
            } catch (IOException e) {
                // kept locally; sent again with the next change
            }
        });
    }

    private void refreshRoster() {
        String number = callNumber;
        if (number == null) {
            return;
        }
        String json;
        try (Response response = http.newCall(new Request.Builder().url(baseUrl + "/sdk/roster?number=" + number).build()).execute()) {
            if (!response.isSuccessful()) {
                return;
            }
            json = response.body().string();
        } catch (IOException e) {
            return;
        }
        if (json.equals(lastRoster)) {
            return;
        }
        lastRoster = json;
        Roster[] list = gson.fromJson(json, Roster[].class);
        List<Roster> ordered = new ArrayList<>();
        for (Roster roster : list) {
            if (roster.getParticipantId() == participantId) {
                ordered.add(0, roster);
            } else {
                ordered.add(roster);
            }
        }
        rosters = ordered;
        RosterWrapper wrapper = new RosterWrapper();
        wrapper.setRosters(ordered);
        post(() -> listener.onRosterChange(wrapper));
        publishLayout(ordered);
    }

    /**
     * The meeting's shared content, as the cloud reports it: on a change the SDK's ContentReceiver starts or stops
     * fetching its frames (each handed to the listener as one picture), and the listener hears the new state.
     */
    private void refreshContent() {
        String number = callNumber;
        if (number == null) {
            return;
        }
        JsonObject info;
        try (Response response = http.newCall(new Request.Builder().url(baseUrl + "/sdk/content?number=" + number).build()).execute()) {
            if (!response.isSuccessful()) {
                return;
            }
            info = gson.fromJson(response.body().string(), JsonObject.class);
        } catch (IOException e) {
            return;
        }
        String state = info.get("state").getAsString();
        if (state.equals(contentState)) {
            return;
        }
        contentState = state;
        if (contentReceiver == null) {
            contentReceiver = new ContentReceiver(new ContentReceiver.ContentListener() {
                @Override
                public void onFrameReceived(ContentFrame frame, Bitmap[][] slices) {
                    Bitmap picture = join(slices);
                    post(() -> listener.onNewContentReceive(picture));
                }

                @Override
                public void onContentError() {
                }
            });
        }
        contentReceiver.setUserId(account == null ? 0 : account.getUserId());
        contentReceiver.onContentState(new ContentStateInfo(state, info.get("resId").getAsString(),
                info.get("key").getAsString(), info.get("serverUrl").getAsString()));
        boolean idle = "CONTENT_STATE_IDLE".equals(state);
        post(() -> listener.onContentStateChanged(idle ? NemoSDKListener.ContentState.CONTENT_IDLE
                : NemoSDKListener.ContentState.RECEIVING_CONTENT));
    }

    /** The frame's slices (rows of columns) drawn side by side into one picture. */
    private static Bitmap join(Bitmap[][] slices) {
        int width = 0;
        int height = 0;
        for (Bitmap slice : slices[0]) {
            width += slice.getWidth();
        }
        for (Bitmap[] row : slices) {
            height += row[0].getHeight();
        }
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        int top = 0;
        for (Bitmap[] row : slices) {
            int left = 0;
            for (Bitmap slice : row) {
                canvas.drawBitmap(slice, left, top, null);
                left += slice.getWidth();
            }
            top += row[0].getHeight();
        }
        return picture;
    }

    private void publishLayout(List<Roster> rosters) {
        List<VideoInfo> videoInfos = new ArrayList<>();
        Map<Integer, Roster> byId = new HashMap<>();
        for (Roster roster : rosters) {
            byId.put(roster.getParticipantId(), roster);
        }
        List<Integer> order = new ArrayList<>();
        if (layoutBuilder != null) {
            CustomLayout layout = layoutBuilder.compute(rosters, 0);
            for (LayoutElement element : layout.getLayoutInfos()) {
                order.add(element.getParticipantId());
            }
        } else {
            order.addAll(byId.keySet());
        }
        for (Integer id : order) {
            Roster roster = byId.get(id);
            if (roster == null) {
                continue;
            }
            VideoInfo info = new VideoInfo();
            info.setParticipantId(id);
            info.setRemoteName(roster.getDeviceName());
            info.setRemoteID(roster.getDeviceId());
            info.setDataSourceID(id == participantId ? "LocalPreviewID" : "source-" + id);
            info.setLocal(id == participantId);
            info.setAudioMute(roster.isAudioMute());
            info.setVideoMute(roster.isVideoMute());
            info.setLayoutVideoState(roster.isVideoMute() ? "kLayoutStateMute" : "kLayoutStateReceived");
            videoInfos.add(info);
        }
        post(() -> listener.onVideoDataSourceChange(videoInfos));
    }

    /**
     * Reports a call-state change and waits until the main thread has handled it (and what that handling posted),
     * as a device's free main thread does long before the cloud's next answer: screens act on each state in turn.
     */
    private void callState(NemoSDKListener.CallState state, String reason) {
        post(() -> listener.onCallStateChange(state, reason));
        CountDownLatch handled = new CountDownLatch(1);
        uiHandler.post(() -> uiHandler.post(handled::countDown));
        try {
            handled.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void post(Runnable event) {
        uiHandler.post(() -> {
            if (listener != null) {
                event.run();
            }
        });
    }

    private Response post(String path, Object body) throws IOException {
        Request request = new Request.Builder().url(baseUrl + path)
                .post(RequestBody.create(JSON, gson.toJson(body))).build();
        return http.newCall(request).execute();
    }
}
