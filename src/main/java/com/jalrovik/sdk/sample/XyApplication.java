/*
 * Connects the application to the NemoSDK video-call library. At startup it builds the SDK
 * settings and one forwarding listener, then initializes the SDK with them, but only in the main
 * process. That listener passes each SDK event on to the screens added through
 * registerSDKListener, so UI code subscribes here rather than on the SDK itself. The join methods
 * log in through XYLoginUtil while a progress dialog shows on the main thread, then launch the
 * conference or Polycom activity; a shared flag and timestamp drop repeat join calls made within
 * five seconds. The other static methods sign REST requests and send them through NetManager to
 * create a meeting or fetch its participant list, and report back through small callback
 * interfaces.
 */
package com.jalrovik.sdk.sample;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.valvirex.sdk.model.AICaptionInfo;
import com.valvirex.sdk.model.AIParam;
import com.valvirex.sdk.otf.NemoSDK;
import com.valvirex.sdk.otf.NemoSDKListener;
import com.valvirex.sdk.otf.RosterWrapper;
import com.valvirex.sdk.otf.Settings;
import com.valvirex.sdk.otf.VideoInfo;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.util.ConfigUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.conference.ui.entity.ConferenceVideoInfo;
import com.evletix.fsc.service.base.IApplication;
import com.google.gson.Gson;
import com.jalrovik.sdk.sample.net.CreateMeetingReq;
import com.jalrovik.sdk.sample.net.CreateMeetingResp;
import com.jalrovik.sdk.sample.net.MeetingStatusResp;
import com.jalrovik.sdk.sample.net.NetManager;
import com.jalrovik.sdk.sample.utils.AlertUtil;
import com.jalrovik.sdk.sample.utils.DeviceInfoUtils;
import com.jalrovik.sdk.sample.utils.SignatureUtils;
import android.text.TextUtils;
import com.jalrovik.sdk.sample.utils.XYLoginUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host hands its Application to this class through IApplication. All state lives in static
 * fields, so every method below works on one shared copy whichever instance received onCreate.
 */
public class XyApplication implements IApplication {

    private static final String TAG = "XyApplication";
    private static final String EXTRA_MEETING_NUMBER = "meetingNumber";
    private static final String EXTRA_DISPLAY_NAME = "displayName";
    private static final String EXTRA_ROOM_ID = "roomID";
    private static final String EXTRA_PSW = "psw";
    private static final String EXTRA_USER_ID = "userId";
    private static final String EXTRA_SHOW_PARTICIPANT_NUM = "showParticipantNum";
    private static Application mApplication;

    /**
     * Appended last to every Polycom dial string that joinPolycom builds, after a "##" separator.
     */
    public static final String PNC_SERVER_ID = "2000";
    /**
     * Together with mTimeStamp this gates both join methods: isLogining marks a login in progress,
     * and mTimeStamp records when the last accepted join began (-1 until the first one). Both are
     * volatile so a login callback on another thread sees the cleared flag.
     */
    private static volatile boolean isLogining = false;
    private static volatile long mTimeStamp = -1L;
    /**
     * The one listener handed to the SDK; it forwards every event to nemoSDKListeners.
     */
    private static NemoSDKListener mNemoSDKListener;

    /**
     * Holds at most one kick-out receiver; each registration replaces the previous one.
     */
    private static IKickOutListener mKickOutListener;
    /**
     * Copy-on-write list, so reads during iteration do not fail while another thread adds or
     * removes. Registration and every dispatch also take the class lock, which keeps them from
     * interleaving.
     */
    private static List<NemoSDKListener> nemoSDKListeners = new CopyOnWriteArrayList<>();

    /**
     * Left empty; all setup happens in onCreate.
     */
    @Override
    public void attachBaseContext(Context base) {

    }

    @Override
    public void onCreate(Application app) {
        mApplication = app;

        // Settings are keyed by NetManager's enterprise id, point at the server address read from
        // the "xy_server" config entry, and turn on the audio peak meter.
        Settings settings = new Settings(NetManager.EXT_ID);
        settings.setPrivateCloudAddress(ConfigUtil.get("xy_server"));
        settings.setEnableAudioPeakMeter(true);

        AlertUtil.init(app);

        // Every override below follows one pattern: log, take the class lock, then walk
        // nemoSDKListeners from the last index down to 0 and skip null entries. So the most
        // recently registered screen gets each event first.
        mNemoSDKListener = new NemoSDKListener() {
            @Override
            public void onContentStateChanged(ContentState contentState) {
                LogUtil.d(TAG, "onContentStateChanged");
                synchronized (XyApplication.class) {
                    for (int i = nemoSDKListeners.size() - 1; i >= 0; i--) {
                        NemoSDKListener listener = nemoSDKListeners.get(i);
                        if (listener != null) {
                            listener.onContentStateChanged(contentState);
                        }
                    }
                }
            }

            @Override
            public void onCallFailed(int i) {
                LogUtil.d(TAG, "onCallFailed code:" + i);
                synchronized (XyApplication.class) {
                    for (int j = nemoSDKListeners.size() - 1; j >= 0; j--) {
                        NemoSDKListener listener = nemoSDKListeners.get(j);
                        if (listener != null) {
                            listener.onCallFailed(i);
                        }
                    }
                }
            }

            @Override
            public void onNewContentReceive(Bitmap bitmap) {
                LogUtil.d(TAG, "onNewContentReceive");
                synchronized (XyApplication.class) {
                    for (int j = nemoSDKListeners.size() - 1; j >= 0; j--) {
                        NemoSDKListener listener = nemoSDKListeners.get(j);
                        if (listener != null) {
                            listener.onNewContentReceive(bitmap);
                        }
                    }
                }
            }

            @Override
            public void onCallStateChange(CallState callState, String s) {
                LogUtil.d(TAG, "onCallStateChange：" + callState.name() + " ， s：" + s + " nemoSDKListeners.size()=" + nemoSDKListeners.size());

                //如果界面都已退出，但收到正在连接的呼叫状态，挂断
                if (nemoSDKListeners.size() == 0 && callState == CallState.CONNECTING) {
                    // No screen is left to handle the call, so a call that still reaches
                    // CONNECTING is ended. This check runs outside the lock, and the state is
                    // still forwarded below, which reaches nobody when the list is empty.
                    hangup();
                }

                synchronized (XyApplication.class) {
                    for (int i = nemoSDKListeners.size() - 1; i >= 0; i--) {
                        NemoSDKListener listener = nemoSDKListeners.get(i);
                        if (listener != null) {
                            listener.onCallStateChange(callState, s);
                        }
                    }
                }
            }

            @Override
            public void onVideoDataSourceChange(List<VideoInfo> videoInfos) {
                LogUtil.d(TAG, "onVideoDataSourceChange");
                synchronized (XyApplication.class) {
                    for (int i = nemoSDKListeners.size() - 1; i >= 0; i--) {
                        NemoSDKListener listener = nemoSDKListeners.get(i);
                        if (listener != null) {
                            listener.onVideoDataSourceChange(videoInfos);
                        }
                    }
                }
            }

            @Override
            public void onRosterChange(RosterWrapper rosterWrapper) {
                LogUtil.d(TAG, "onRosterChange");
                synchronized (XyApplication.class) {
                    for (int i = nemoSDKListeners.size() - 1; i >= 0; i--) {
                        NemoSDKListener listener = nemoSDKListeners.get(i);
                        if (listener != null) {
                            listener.onRosterChange(rosterWrapper);
                        }
                    }
                }
            }

            @Override
            public void onConfMgmtStateChanged(int i, String s, boolean b) {
                LogUtil.d(TAG, "onConfMgmtStateChanged");
                synchronized (XyApplication.class) {
                    for (int j = nemoSDKListeners.size() - 1; j >= 0; j--) {
                        NemoSDKListener listener = nemoSDKListeners.get(j);
                        if (listener != null) {
                            listener.onConfMgmtStateChanged(i,s ,b);
                        }
                    }
                }
            }

            @Override
            public void onRecordStatusNotification(int i, boolean b, String s) {
                LogUtil.d(TAG, "onRecordStatusNotification");
                synchronized (XyApplication.class) {
                    for (int j = nemoSDKListeners.size() - 1; j >= 0; j--) {
                        NemoSDKListener listener = nemoSDKListeners.get(j);
                        if (listener != null) {
                            listener.onRecordStatusNotification(i, b ,s);
                        }
                    }
                }
            }

            // Only forwards to the SDK listeners; the separate kickOut() hook is not called from
            // here.
            @Override
            public void onKickOut(int i, int i1) {
                LogUtil.d(TAG, "onKickOut");
                synchronized (XyApplication.class) {
                    for (int j = nemoSDKListeners.size() - 1; j >= 0; j--) {
                        NemoSDKListener listener = nemoSDKListeners.get(j);
                        if (listener != null) {
                            listener.onKickOut(i, i1);
                        }
                    }
                }
            }

            @Override
            public void onNetworkIndicatorLevel(int i) {
                LogUtil.d(TAG, "onNetworkIndicatorLevel：" + i);
                synchronized (XyApplication.class) {
                    for (int j = nemoSDKListeners.size() - 1; j >= 0; j--) {
                        NemoSDKListener listener = nemoSDKListeners.get(j);
                        if (listener != null) {
                            listener.onNetworkIndicatorLevel(i);
                        }
                    }
                }
            }

            @Override
            public void onVideoStatusChange(int i) {
                LogUtil.d(TAG, "onVideoStatusChange");
                synchronized (XyApplication.class) {
                    for (int j = nemoSDKListeners.size() - 1; j >= 0; j--) {
                        NemoSDKListener listener = nemoSDKListeners.get(j);
                        if (listener != null) {
                            listener.onVideoStatusChange(i);
                        }
                    }
                }
            }

            @Override
            public void onIMNotification(int i, String s, String s1) {
                LogUtil.d(TAG, "onIMNotification");
                synchronized (XyApplication.class) {
                    for (int j = nemoSDKListeners.size() - 1; j >= 0; j--) {
                        NemoSDKListener listener = nemoSDKListeners.get(j);
                        if (listener != null) {
                            listener.onIMNotification(i, s, s1);
                        }
                    }
                }
            }

            @Override
            public void onCallReceive(String s, String s1, int i) {
                LogUtil.d(TAG, "onCallReceive");
                synchronized (XyApplication.class) {
                    for (int j = nemoSDKListeners.size() - 1; j >= 0; j--) {
                        NemoSDKListener listener = nemoSDKListeners.get(j);
                        if (listener != null) {
                            listener.onCallReceive(s, s1, i);
                        }
                    }
                }
            }

            @Override
            public void onDualStreamStateChange(int i, NemoDualState nemoDualState, int i1, String s) {
                LogUtil.d(TAG, "onDualStreamStateChange");
                synchronized (XyApplication.class) {
                    for (int j = nemoSDKListeners.size() - 1; j >= 0; j--) {
                        NemoSDKListener listener = nemoSDKListeners.get(j);
                        if (listener != null) {
                            listener.onDualStreamStateChange(i, nemoDualState, i1, s);
                        }
                    }
                }
            }

            @Override
            public void onAiFace(AIParam aiParam, boolean b) {
                LogUtil.d(TAG, "onAiFace");
                synchronized (XyApplication.class) {
                    for (int j = nemoSDKListeners.size() - 1; j >= 0; j--) {
                        NemoSDKListener listener = nemoSDKListeners.get(j);
                        if (listener != null) {
                            listener.onAiFace(aiParam, b);
                        }
                    }
                }
            }

            @Override
            public void onAiCaption(AICaptionInfo aiCaptionInfo) {
                LogUtil.d(TAG, "onAiCaption");
                synchronized (XyApplication.class) {
                    for (int j = nemoSDKListeners.size() - 1; j >= 0; j--) {
                        NemoSDKListener listener = nemoSDKListeners.get(j);
                        if (listener != null) {
                            listener.onAiCaption(aiCaptionInfo);
                        }
                    }
                }
            }
        };

        //只在主进程中初始化SDK
        int pid = android.os.Process.myPid();
        // Stays empty if no running process has this pid; the equality check below then fails and
        // the SDK is not initialized.
        String processName = "";
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Finds this process's own name by matching its pid among the running app processes.
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                break;
            }
        }

        // Only the process named exactly after the package initializes the SDK and attaches the
        // forwarding listener. Other processes of the app, such as ones with a ":suffix" name,
        // skip both steps.
        if (processName.equals(app.getPackageName())) {
            //根据自己的配置实际情况来初始化SDK
            NemoSDK.getInstance().init(app, settings);
            NemoSDK.getInstance().setNemoSDKListener(mNemoSDKListener);
        }

        // Runs in every process, unlike the SDK setup above.
        DeviceInfoUtils.init(app);

    }

    /**
     * Receiver for kickOut(); unlike the SDK listeners, only one is held at a time.
     */
    public interface IKickOutListener {
        void kicked();
    }

    public static void registerKickOutListener(IKickOutListener listener) {
        mKickOutListener = listener;
    }

    public static void unRegisterKickOutListener() {
        mKickOutListener = null;
    }

    /**
     * Does nothing when no receiver is registered.
     */
    public static void kickOut() {
        if (mKickOutListener != null) {
            mKickOutListener.kicked();
        }
    }

    /**
     * The list allows duplicates, so registering the same listener twice makes it receive each
     * event twice.
     */
    public static void registerSDKListener(NemoSDKListener listener) {
        synchronized (XyApplication.class) {
            nemoSDKListeners.add(listener);
        }
    }

    /**
     * Removes a single occurrence. Once the list is empty, an incoming CONNECTING state makes the
     * forwarding listener hang up.
     */
    public static void unRegisterSDKListener(NemoSDKListener listener) {
        synchronized (XyApplication.class) {
            nemoSDKListeners.remove(listener);
        }
    }


    /**
     * Also called by the forwarding listener when a call is connecting with no screen registered.
     */
    public static void hangup() {
        LogUtil.d(TAG, "hangup");
        NemoSDK.getInstance().hangup();
    }

    public static void logout() {
        LogUtil.d(TAG, "logout");
        NemoSDK.getInstance().logout();
    }

    /**
     * 登录后加入Polycom会议，呼叫号码末尾附加服务器ID
     */
    public static void joinPolycom(Context context, String displayName, String prefixNumber, String roomId, String psw) {
        // The flag expires after 5000 ms so a login that never calls back cannot block joins
        // forever. Example: a join at t=0 sets the flag; a call at t=3000 is dropped; a call at
        // t=6000 clears the flag and proceeds, even if the first login is still pending.
        if (mTimeStamp == -1 || System.currentTimeMillis() - mTimeStamp > 5000) {
            isLogining = false;
        }

        // A dropped call returns without a dialog, toast or callback.
        if (isLogining){
            return;
        }else{
            isLogining = true;
        }

        // The window is measured from the start of the accepted join, not from when its login
        // finishes.
        mTimeStamp = System.currentTimeMillis();

        // Dial string layout is [prefix##]room[#password]##server. Example: prefix "9", room
        // "1234", password "5678" gives "9##1234#5678##2000"; with no prefix or password it is
        // "1234##2000".
        StringBuilder sb = new StringBuilder();
        //会前引导前缀
        if (!TextUtils.isEmpty(prefixNumber)) {
            sb.append(prefixNumber);
            sb.append("##");
        }
        //房间号
        sb.append(roomId);

        //密码
        if (!TextUtils.isEmpty(psw)) {
            sb.append("#");
            sb.append(psw);
        }

        sb.append("##");
        //服务器ID
        sb.append(PNC_SERVER_ID);

        Intent intent = new Intent(context, XyPolycomActivity.class);
        intent.putExtra(EXTRA_DISPLAY_NAME, displayName);
        intent.putExtra(EXTRA_MEETING_NUMBER, sb.toString());
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        intent.putExtra(EXTRA_PSW, "");
        intent.putExtra(EXTRA_SHOW_PARTICIPANT_NUM, false);

        // Dialog creation, showing and dismissal are all posted to the main looper because Android
        // views must be handled on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());

        // A one-element array lets the anonymous runnables share the dialog, since captured locals
        // must be effectively final. It stays null until the first posted runnable runs, which is
        // why dismissal checks for null.
        ProgressDialog[] pd = {null};
        handler.post(new Runnable() {
            @Override
            public void run() {
                pd[0] = ProgressDialog.createDialog(context, false);
                pd[0].show();
            }
        });

        // Both outcomes clear the flag, so the next join can proceed without waiting for the
        // five-second expiry.
        XYLoginUtil.loginXY(new XYLoginUtil.IXYLoginCallback() {
            @Override
            public void onSuccess() {
                isLogining = false;
                // startActivity runs on whichever thread delivers the login callback, while
                // dismissal is posted to the main thread.
                context.startActivity(intent);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pd[0] != null && pd[0].isShowing()) {
                            pd[0].dismiss();
                        }
                    }
                });

            }

            @Override
            public void onFail(int code) {
                isLogining = false;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pd[0] != null && pd[0].isShowing()) {
                            pd[0].dismiss();
                        }
                        // On failure only a toast is shown; no activity starts.
                        ToastUtil.showToast(context, R.string.xy_login_fail);

                    }
                });
            }
        });
    }

    /**
     * Uses the same gating, dialog and login flow as joinPolycom, but passes the meeting number
     * through unchanged and also uses it as the room id. The display name and user id are read
     * from XYLoginUtil when the intent is built, before the login below starts.
     */
    public static void joinConference(Context context, String meetingNumber, String psw) {
        if (mTimeStamp == -1 || System.currentTimeMillis() - mTimeStamp > 5000) {
            isLogining = false;
        }

        if (isLogining){
            return;
        }else{
            isLogining = true;
        }

        mTimeStamp = System.currentTimeMillis();

        Handler handler = new Handler(Looper.getMainLooper());

        ProgressDialog[] pd = {null};
        handler.post(new Runnable() {
            @Override
            public void run() {
                pd[0] = ProgressDialog.createDialog(context, false);
                pd[0].show();
            }
        });

        Intent intent = new Intent(context, XyConferenceActivity.class);
        intent.putExtra(EXTRA_DISPLAY_NAME, XYLoginUtil.getUserName());
        intent.putExtra(EXTRA_MEETING_NUMBER, meetingNumber);
        intent.putExtra(EXTRA_USER_ID, XYLoginUtil.getUserId());
        intent.putExtra(EXTRA_PSW, psw);
        intent.putExtra(EXTRA_ROOM_ID, meetingNumber);

        XYLoginUtil.loginXY(new XYLoginUtil.IXYLoginCallback() {
            @Override
            public void onSuccess() {
                isLogining = false;
                context.startActivity(intent);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pd[0] != null && pd[0].isShowing()) {
                            // Dismissal is wrapped so that any exception it throws is printed
                            // instead of escaping the posted runnable; the failure path below does
                            // the same.
                            try {
                                pd[0].dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

            }

            @Override
            public void onFail(int code) {
                isLogining = false;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pd[0] != null && pd[0].isShowing()) {
                            try {
                                pd[0].dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        ToastUtil.showToast(context, R.string.xy_login_fail);
                    }
                });
            }
        });
    }


    /**
     * Result of createMeeting: onSuccess receives the meetingNumber from the response body, and
     * onFail receives a message that can be null.
     */
    public interface ICreateMeetingCallback {
        void onSuccess(String conferenceId);

        void onFail(String s);
    }

    /**
     * The request body is serialized with Gson, and SignatureUtils signs that same JSON text
     * together with the method, token and full URL. Changing the body or the URL therefore changes
     * the signature; enterpriseId and the signature go out as request params.
     */
    public static void createMeeting(String meetingName, long startTime, long endTime, ICreateMeetingCallback callback) {
        CreateMeetingReq createMeetingReq = new CreateMeetingReq();
        createMeetingReq.meetingName = meetingName;
        createMeetingReq.startTime = startTime;
        createMeetingReq.endTime = endTime;
        String url = NetManager.getRestUrl() + "v2/create_meeting?enterpriseId=" + NetManager.EXT_ID;
        String content = new Gson().toJson(createMeetingReq);
        String signature = SignatureUtils.getSignString(content, "POST", NetManager.TOKEN, url);

        Map<String, String> params = new HashMap<String, String>();
        params.put("enterpriseId", NetManager.EXT_ID);
        params.put("signature", signature);

        NetManager.getInstance().getMeetingService().createMeeting(createMeetingReq, params).enqueue(new Callback<CreateMeetingResp>() {
            @Override
            public void onResponse(Call<CreateMeetingResp> call, Response<CreateMeetingResp> response) {
                // Any status other than exactly 200 counts as failure, and onFail gets the HTTP
                // status message.
                if (response == null || !response.isSuccessful() || response.code() != 200) {
                    if (callback != null && response != null) {
                        callback.onFail(response.message());
                    }
                    return;
                }

                CreateMeetingResp body = response.body();
                // A 200 response with no body is also reported as a failure.
                if (body == null) {
                    if (callback != null) {
                        callback.onFail(response.message());
                    }
                    return;
                }

                if (callback != null) {
                    callback.onSuccess(body.meetingNumber);
                }
            }

            @Override
            public void onFailure(Call<CreateMeetingResp> call, Throwable t) {
                if (callback != null) {
                        // Transport errors pass null, so callers cannot rely on a message in this
                        // case.
                        callback.onFail(null);
                }
            }
        });
    }


    /**
     * Result of the participant-list queries; the list holds one ConferenceVideoInfo per device
     * the server reports.
     */
    public interface IGetParticipantListCallback {
        void onSuccess(List<ConferenceVideoInfo> list);

        void onFail(String s);
    }

    /**
     * 获取会议中终端信息列表
     */
    public static void getParticipantList(String conferenceId, IGetParticipantListCallback callback){
        // The %s is filled with the conference id, and the signature is computed over the full
        // formatted URL with no body, as a GET.
        String urlApi = "v1/conferenceControl/%s/meetingStatus";
        final String preUrl = NetManager.getRestUrl();


        String urlEnd = "?enterpriseId=" + NetManager.EXT_ID;
        String url = preUrl + String.format(urlApi, conferenceId) + urlEnd;
        String signature = SignatureUtils.getSignString(null, "GET", NetManager.TOKEN, url);

        // LinkedHashMap keeps enterpriseId ahead of signature in insertion order.
        Map<String, Object> header = new LinkedHashMap<>();
        header.put("enterpriseId", NetManager.EXT_ID);
        header.put("signature", signature);

        NetManager.getInstance().getMeetingService().getMeetingStatus(conferenceId, header).enqueue(new Callback<MeetingStatusResp>() {
            @Override
            public void onResponse(Call<MeetingStatusResp> call, Response<MeetingStatusResp> response) {
                // The async version maps the body whenever one is present and does not check the
                // status code.
                if (response.body() != null) {
                    List<MeetingStatusResp.DeviceStatus> deviceStatus = response.body().deviceStatusList;
                    if(deviceStatus == null) return;
                    List<ConferenceVideoInfo> videoInfos = new ArrayList<>();
                    for (int i = 0; i < deviceStatus.size(); i++) {
                        ConferenceVideoInfo info = new ConferenceVideoInfo();
                        // Entries without a device are skipped, so the result can be shorter than
                        // deviceStatusList.
                        if(deviceStatus.get(i) == null || deviceStatus.get(i).device == null) continue;
                        info.name = deviceStatus.get(i).name;
                        // Any nonzero muteStatus counts as muted.
                        info.isAudioMute = deviceStatus.get(i).muteStatus != 0;
                        info.userId = deviceStatus.get(i).device.externalUserId;
                        // participantId is parsed only when it is non-empty and
                        // PublicUtil.isNumber accepts it; "12" becomes 12. Otherwise the field
                        // keeps ConferenceVideoInfo's default.
                        if (!android.text.TextUtils.isEmpty(deviceStatus.get(i).device.participantId) && PublicUtil.isNumber(deviceStatus.get(i).device.participantId)) {
                            info.participantId = Integer.parseInt(deviceStatus.get(i).device.participantId);
                        }
                        videoInfos.add(info);
                    }

                    if (callback != null) {
                        callback.onSuccess(videoInfos);
                    }
                }
            }

            @Override
            public void onFailure(Call<MeetingStatusResp> call, Throwable t) {
                if (callback != null) {
                    // Network or conversion errors report the throwable's message.
                    callback.onFail(t.getMessage());
                }
            }
        });
    }

    /**
     * 同步获取会议中终端信息列表
     */
    public static void getParticipantListSync(String conferenceId, IGetParticipantListCallback callback){
        // Builds and maps the same request as getParticipantList, but execute() blocks the calling
        // thread until the reply arrives, and the callback runs on that thread. Unlike the async
        // version, it checks isSuccessful and reports an empty body through onFail.
        String urlApi = "v1/conferenceControl/%s/meetingStatus";
        final String preUrl = NetManager.getRestUrl();

        String urlEnd = "?enterpriseId=" + NetManager.EXT_ID;
        String url = preUrl + String.format(urlApi, conferenceId) + urlEnd;
        String signature = SignatureUtils.getSignString(null, "GET", NetManager.TOKEN, url);

        Map<String, Object> header = new LinkedHashMap<>();
        header.put("enterpriseId", NetManager.EXT_ID);
        header.put("signature", signature);

        try {
            // Retrofit's execute() does the network I/O on the current thread and throws
            // IOException on transport failure.
            Response<MeetingStatusResp> response = NetManager.getInstance().getMeetingService().getMeetingStatus(conferenceId, header).execute();
            if(response.isSuccessful()){
                if (response.body() != null) {
                    List<MeetingStatusResp.DeviceStatus> deviceStatus = response.body().deviceStatusList;
                    // A null device list returns with no callback, as in the async version.
                    if(deviceStatus == null) return;
                    List<ConferenceVideoInfo> videoInfos = new ArrayList<>();
                    for (int i = 0; i < deviceStatus.size(); i++) {
                        ConferenceVideoInfo info = new ConferenceVideoInfo();
                        if(deviceStatus.get(i) == null || deviceStatus.get(i).device == null) continue;
                        info.name = deviceStatus.get(i).name;
                        info.isAudioMute = deviceStatus.get(i).muteStatus != 0;
                        info.userId = deviceStatus.get(i).device.externalUserId;
                        if (!android.text.TextUtils.isEmpty(deviceStatus.get(i).device.participantId) && PublicUtil.isNumber(deviceStatus.get(i).device.participantId)) {
                            info.participantId = Integer.parseInt(deviceStatus.get(i).device.participantId);
                        }
                        videoInfos.add(info);
                    }

                    if (callback != null) {
                        callback.onSuccess(videoInfos);
                    }
                }else{
                    if (callback != null) {
                        callback.onFail(response.message());
                    }
                }
            }else{
                // A non-success HTTP status reports its status message.
                if(callback != null){
                    callback.onFail(response.message());
                }
            }

        } catch (IOException e) {
            // A failed network call becomes onFail with the exception's message.
            if (callback != null) {
                callback.onFail(e.getMessage());
            }
        }
    }




}
