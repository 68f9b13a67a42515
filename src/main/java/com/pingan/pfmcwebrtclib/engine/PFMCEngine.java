/*
 * Static entry point of the SDK: callers initialize with init, sign in with setupEngine, get the
 * shared room engine through instance, and tear down with releaseEngine. Most methods log the call
 * through RtcLogger.apiOperation, then delegate to PAManager, StateManager, the signaling service
 * or Config. setupEngine and releaseEngine mirror each other: the first resets PAManager, sets
 * server URL, phone and login callback, creates a token and starts CheckService; the second leaves
 * any room, releases the peer connection, logs out, resets PAManager, clears callbacks and stops
 * CheckService.
 */
package com.pingan.pfmcwebrtclib.engine;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.pingan.pfmcbase.CheckService;
import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.callback.PFMCErrCodeCallback;
import com.pingan.pfmcbase.callback.PFMCStateCallback;
import com.pingan.pfmcbase.callback.PFMCStateCodeCallback;
import com.pingan.pfmcbase.callback.SetupEngineCallback;
import com.pingan.pfmcbase.config.Config;
import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcbase.log.Monitor;
import com.pingan.pfmcbase.mode.CallInfo;
import com.pingan.pfmcbase.mode.CtlType;
import com.pingan.pfmcbase.mode.HostType;
import com.pingan.pfmcbase.mode.InitEngineMode;
import com.pingan.pfmcbase.mode.PFMCURL;
import com.pingan.pfmcbase.socket.PFMCSocketCallback;
import com.pingan.pfmcbase.socket.PfmcSocketData;
import com.pingan.pfmcbase.state.State110;
import com.pingan.pfmcbase.state.State130;
import com.pingan.pfmcbase.state.StateManager;
import com.pingan.pfmcbase.util.RequestData;
import com.pingan.pfmcrtc.RtcManager;
import com.pingan.pfmcrtc.media.RtcLogger;
import com.pingan.pfmcwebrtclib.PAManager;
import com.pingan.pfmcwebrtclib.callback.CallbackManager;
import com.pingan.pfmcwebrtclib.callback.EngineCallback;
import com.pingan.pfmcwebrtclib.callback.MessageCallback;
import com.pingan.pfmcwebrtclib.callback.ReceiveCall;
import com.pingan.pfmcwebrtclib.mode.SocketType;
import com.pingan.pfmcwebrtclib.state.RoomState;

import java.lang.reflect.Method;
import java.util.List;

import ouzd.content.TZContent;
import ouzd.ouzd.OUZD;
import ouzd.util.TZDate;

/**
 * 顶层引擎类
 */
public final class PFMCEngine extends StatefulEngine implements Engine {

    public final static int versionCode = 46;
    public final static String versionName = "1.4.6.06221545";

    /**
     * Everything here is static, so the class is never instantiated.
     */
    private PFMCEngine() {

    }

    /**
     * 打开webrtc日志开关
     *
     * @param isOpen
     */
    public static void setOpenWebrtcLog(boolean isOpen) {
        Config.instance().setOpenWebrtcLog(isOpen);
    }

    /**
     * Validates and forwards a meeting booking. An empty title becomes "会议". A start time already
     * past, or a duration below 1, is reported through Lsdk and the method returns without
     * sending. Otherwise the start time is formatted as yyyy-MM-dd HH:mm:ss.SSS for the signaling
     * service.
     */
    public static void orderMeeting(String title, long startTimeMillis, int duration, List<String> devices) {
        // The device list is joined only for the log line, each id followed by a space: ["a","b"]
        // logs as "a b ", and a null list logs as "null".
        StringBuffer sb = new StringBuffer();
        if (devices == null) {
            sb.append("null");
        } else {
            for (int i = 0; i < devices.size(); i++) {
                sb.append(devices.get(i));
                sb.append(" ");
            }
        }
        RtcLogger.apiOperation("orderMeeting(" + title + ", " + startTimeMillis + ", " + duration + ", " + sb.toString() + ")");
        if (TZContent.isEmpty(title)) {
            title = "会议";
        }
        if (title.length() > 100) {
            new RuntimeException("预约主题 不超过100个字符");
        }
        long currentTime = Lsdk.currentTime();
        // Only a strictly earlier time is rejected; a start time equal to the current Lsdk time
        // passes.
        if (currentTime > startTimeMillis) {
            Lsdk.returnSDKpoint("会议开始时间，早于当前时间");
            return;
        }
        // A duration of 0 or less returns here; a duration of 1 is accepted.
        if (duration < 1) {
            Lsdk.writersdkpoint("会议时长必须大于1");
            return;
        }
        String strStartTime = TZDate.getStringByFormat(startTimeMillis, "yyyy-MM-dd HH:mm:ss.SSS");
        // The trailing 0L fills the slot that sendMessage fills with a callback id, and 0L is what
        // sendMessage uses when it has no callback.
        PAManager.signalingService().ordermeeting(title, strStartTime, duration, devices, 0L);
    }

    public static void cancelMeeting(String sessionId) {
        RtcLogger.apiOperation("cancelMeeting(" + sessionId + ")");
        PAManager.signalingService().cancelMeeting(sessionId, 0L);
    }

    /**
     * 初始化引擎
     *
     * @param initEngineMode
     */
    public static void init(InitEngineMode initEngineMode) {
        // The mode is stored in PAManager before PAManager.init runs, and the call is logged only
        // afterwards; initEngineMode must be non-null because getApplication is called on it.
        PAManager.setInitEngineMode(initEngineMode);
        PAManager.init(initEngineMode.getApplication(), initEngineMode.isOpenCrash());
        RtcLogger.apiOperation("init(InitEngineMode=>" + initEngineMode.toString() + ")");
    }

    /**
     * 初始化引擎
     *
     * @param application
     * @param sysId
     * @param appKey
     * @param hostType
     */
    public static void init(Application application, String sysId, String appKey, HostType hostType) {
        // hostType is only written to the log here; it is not put into the InitEngineMode, and it
        // must be non-null for name() in the log line.
        OUZD.reset();
        InitEngineMode initEngineMode = new InitEngineMode();
        initEngineMode.setSysID(sysId);
        initEngineMode.setApplication(application);
        initEngineMode.setSecretKey(appKey);
        init(initEngineMode);
        // 不记录秘钥明文
        RtcLogger.apiOperation("init( " + (application == null) + " " + sysId + " " + (appKey == null ? "null" : "***") + " " + hostType.name() + ")");
        // A failure while compressing logs is ignored, so init still completes.
        try {
            Monitor.zip(false);// 初始化时，尝试压缩
        } catch (Exception e) {
        }
    }

    /**
     * 获取配置信息
     *
     * @return
     */
    public static Config getConfig() {
        return Config.instance();
    }

    /**
     * 获取socket状态
     *
     * @return
     */
    public static boolean getSocketState() {
        return PAManager.state().isConnected();
    }

    /**
     * 初始化参数
     *
     * @param phone   电话号码
     * @param ctlType 服务器类型{@link CtlType}
     * @param callback        setupEngine回调
     */
    public static void setupEngine(String phone, CtlType ctlType, SetupEngineCallback callback) {
        // Defaults to TCP with a null domain.
        setupEngine(phone, SocketType.TCP, ctlType, null, callback);
    }
    /**
     * 初始化参数
     *
     * @param phone   电话号码
     * @param domain  请向对流程后台工程师获取
     * @param callback        setupEngine回调
     */
    public static void setupEngine(String phone, String domain, SetupEngineCallback callback) {
        // Uses TCP and treats domain as a URL (CtlType.url).
        setupEngine(phone, SocketType.TCP, CtlType.url, domain, callback);
    }

    /**
     * @param phone      电话号码
     * @param socketType socket类型：TCP/KCP(KCP需要量独立包，默认用TCP)
     * @param ctlType    服务器类型{@link CtlType}
     * @param domain     请向对流程后台工程师获取(ctlType为url时传url，为ver/customerversion时传domain)
     * @param callback           setupEngine回调
     */
    public static void setupEngine(String phone, SocketType socketType, CtlType ctlType, String domain, SetupEngineCallback callback) {
        // Sign-in sequence. It validates the user ID first, so an invalid ID returns before any
        // module loads or any state is reset. It then loads the socket module, resets PAManager,
        // writes the server URL, phone and login callback, initializes native RTC, creates a
        // token, cleans expired log zips and finally starts CheckService from
        // PFMCBase.getContext().
        OUZD.reset();
        RtcLogger.apiOperation("setupEngine(" + phone + " " + socketType + " " + ctlType + " " + domain + " " + (callback == null) + ")");
        Lsdk.writersdkpoint("packageType", "ReleasePackage:1.4.6.06221545");

        // 校验用户ID
        String errMsg;
        // checkUserId returns null for a valid ID. Otherwise the message goes to callback.onError
        // when a callback is present, and to logcat in either case.
        if ((errMsg = checkUserId(phone)) != null) {
            if (null != callback) callback.onError(errMsg);
            Log.e("pfmc", errMsg);
            return;
        }
        // Only KCP selects the KCP module; TCP or any other value loads the socket module.
        if (socketType == SocketType.KCP) {
            loadModule("com.pingan.pfmckcp.PFMCkcp");
        } else {
            loadModule("com.pingan.pfmcsocket.PFMCSocekt");
        }
        // PAManager is reset before the new server URL, phone and login callback are written.
        PAManager.resetAll();
        PFMCURL.serverUrl(domain, ctlType);
        PAManager.data().setPhone(phone);
        RequestData.saveAccountId(phone);
        PAManager.setLoginCallback(callback);// 设置sdk接口登录回调
        // Clears the repeated-login switch for the new session.
        PfmcSocketData.setLoginRepeat(false);// 设置重复登录开关
        RtcManager.initNative();
        RequestData.createToken(false);
        RtcLogger.cleanExpiredZips();
        Intent intentService = new Intent(PFMCBase.getContext(), CheckService.class);
        PFMCBase.getContext().startService(intentService);
    }

    /**
     * Returns null when the ID is valid, otherwise a message naming every bad character in order.
     * For example, "ab#c$" yields "包含不支持字符:#,$" and "a#b#" yields "包含不支持字符:#,#". A null or blank
     * ID gives "用户ID不能为空".
     */
    private static String checkUserId(String phone) {
        if (TZContent.isBlank(phone)) {
            return "用户ID不能为空";
        }
        // The trim applies only to this check; setupEngine stores the phone as it was passed.
        phone = phone.trim();
        String errorStr = null;
        // Allowed characters are ASCII letters, digits, apostrophe, hyphen, space, underscore and
        // @.
        String mask = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890'- _@";
        for (int i = 0; i < phone.length(); i++) {
            if (!mask.contains("" + phone.charAt(i))) {
                if (errorStr == null) {
                    errorStr = "包含不支持字符:" + phone.charAt(i);
                } else {
                    errorStr += "," + phone.charAt(i);
                }
            }
        }
        return errorStr;
    }

    /**
     * Loads the class by name and invokes its public static no-argument init. If the class is
     * absent or the call fails, the exception is ignored and setup continues.
     */
    private static void loadModule(String name) {
        try {
            Class clazz = Class.forName(name);
            Method init = clazz.getMethod("init");
            init.invoke(null);
        } catch (Exception e) {
        }
    }

    /**
     * Teardown; it can be called when not in a room, since the room steps are guarded.
     */
    public static void releaseEngine() {
        RtcLogger.apiOperation("releaseEngine");
        // Only when in a room: the state is set to LEAVEROOM before leaveRoom is sent with the
        // current room id.
        if (PAManager.state().getRoomState() == RoomState.INTHEROOM) {
            PAManager.state().setRoomState(RoomState.LEAVEROOM);
            PAManager.signalingService().leaveRoom(PAManager.state().getRoomId(), 0, 0L);
        }

        // The engine is null if instance was never called, and then there is no peer connection to
        // release.
        if (null != PAManager.engine) {
            PAManager.engine.releasePeerConnection();
        }
        PAManager.cancelTimer();
        // Sends the same state event that closeSocket uses to hang up the socket.
        StateManager.state(State110.Hungupwebsocket);
        RequestData.logOut();
        PAManager.resetAll();
        CallbackManager.clear();
        // Stops the CheckService that setupEngine started.
        PFMCBase.getContext().stopService(new Intent(PFMCBase.getContext(), CheckService.class));
        PFMCBase.clearLoopers();
        OUZD.reset();
    }

    /**
     * 获取PAEngine实例
     */
    public static <ENGINE extends RoomEngine> ENGINE instance() {
        // Lazily creates one PAEngine in PAManager.engine, which releaseEngine also reads. ENGINE
        // is inferred from the caller's target type and the cast is unchecked, so asking for a
        // type PAEngine does not implement fails with ClassCastException at the caller's
        // assignment.
        if (PAManager.engine == null) {
            PAManager.engine = new PAEngine();
        }
        return (ENGINE) PAManager.engine;
    }

    /**
     * 电话呼入回调
     *
     * @param receiveCall
     */
    public static void setReceiveCall(ReceiveCall receiveCall) {
        RtcLogger.apiOperation("setReceiveCall(ReceiveCall " + (receiveCall == null) + ")");
        PAManager.setReceiveCall(receiveCall);
    }

    /**
     * 拒绝呼叫
     *
     * @param callInfo
     */
    public static void reject(CallInfo callInfo) {
        // callInfo must be non-null because toString is called on it for the log.
        RtcLogger.apiOperation("reject(" + callInfo.toString() + ")");
        PAManager.signalingService().reject(callInfo, 0L);
    }


    /**
     * 设置消息回调
     *
     * @param messageCallback
     */

    public static void setMessageCallback(MessageCallback messageCallback) {
        RtcLogger.apiOperation("setMessageCallback(MessageCallback " + (messageCallback == null) + ")");
        PAManager.setMessageCallback(messageCallback);
    }

    /**
     * 发送消息
     *
     * @param pfmcId
     * @param message
     */
    public static void sendMessage(String pfmcId, String message) {
        sendMessage(pfmcId, message, null);
    }

    /**
     * 发送消息
     *
     * @param pfmcId
     * @param message
     * @param callback
     */
    public static void sendMessage(String pfmcId, String message, EngineCallback callback) {
        RtcLogger.apiOperation("sendMessage(" + pfmcId + ", " + message + ", " + (callback == null) + ")");
        // Checks run in order: blank id, blank message, then length. Each failure reports a
        // State130 code through callback.failure and returns; with no callback it returns
        // silently. A 100-character message passes, while 101 characters gives tooLongMessage.
        if (TZContent.isBlank(pfmcId)) {
            if (callback != null) {
                callback.failure(State130.uidIsEmpty.code, State130.uidIsEmpty.getMsg());
            }
            return;
        }
        if (TZContent.isBlank(message)) {
            if (callback != null) {
                callback.failure(State130.messageIsEmpty.code, State130.messageIsEmpty.getMsg());
            }
            return;
        }
        if (message.length() > 100) {
            if (callback != null) {
                callback.failure(State130.tooLongMessage.code, State130.tooLongMessage.getMsg());
            }
            return;
        }
        // The callback is stored in CallbackManager and its id is sent with the message; with no
        // callback, 0L is sent.
        CallbackManager.put(callback);
        PAManager.signalingService().message(pfmcId, message, callback == null ? 0L : callback.id);
    }

    /**
     * 设置SDK错误码回调
     *
     * @param callback
     */
    @Deprecated
    public static void setStateCodeCallback(PFMCStateCodeCallback callback) {
        RtcLogger.apiOperation("setStateCodeCallback(PFMCStateCodeCallback " + (callback == null) + ")");
        PAManager.setStateCode(callback);
    }

    /**
     * 设置sdk状态码回调
     *
     * @param callback
     */
    public static void setPFMCStateCallback(PFMCStateCallback callback) {
        StateManager.setAppCallback(callback);
    }

    /**
     * @param states  是否需要回调状态码
     * @param enabled
     */
    public static void enablePFMCStateCode(int[] states, boolean enabled) {
        StateManager.enablePFMCStateCode(states, enabled);
    }

    /**
     * 设置错误码回调接口
     *
     * @param callback
     */
    public static void setPFMCErrCodeCallback(PFMCErrCodeCallback callback) {
        RtcLogger.apiOperation("setPFMCErrCodeCallback(PFMCErrCodeCallback " + (callback == null) + ")");
        PAManager.setErrCodeCallback(callback);
    }

    /**
     * @param isOpenSoftWareCode   true软编码 false硬件编码
     * @param isOpenSoftWareDecode true软解码 false硬件解码
     */
    public static void setIsOpenSoftWareCode(boolean isOpenSoftWareCode, boolean isOpenSoftWareDecode) {
        // Sets the skip-RTC-switch flag in PAManager state before passing the two encode and
        // decode flags to RtcManager.setAudioProcessing.
        PAManager.state().setSkipRtcSwitch(true);
        RtcManager.setAudioProcessing(isOpenSoftWareCode, isOpenSoftWareDecode);
    }

    /**
     * 获取本地到服务器的网络消耗时间
     *
     * @return
     */
    public static long getNetworkConsumingTime() {
        RtcLogger.apiOperation("getNetworkConsumingTime()");
        return PAManager.getNetworkConsumingTime();
    }

    public static void connectSocket() {
        RtcLogger.apiOperation("connectSocket()");
        // Connecting is requested by posting a state event to StateManager, not by calling the
        // socket directly.
        StateManager.state(State110.connectSocket);
    }

    public static void closeSocket() {
        RtcLogger.apiOperation("closeSocket()");
        // Same state event that releaseEngine posts.
        StateManager.state(State110.Hungupwebsocket);
    }

    public static void setCallback(PFMCSocketCallback mCallback) {
        RtcLogger.apiOperation("setCallback(PFMCSocketCallback)");
        PFMCBase.baseObject().setPFMCSocketCallback(mCallback);
    }

    public static String getSid() {
        RtcLogger.apiOperation("getSid()");
        // Returns the session id held by PAManager.
        return PAManager.getSessionId();
    }
}
