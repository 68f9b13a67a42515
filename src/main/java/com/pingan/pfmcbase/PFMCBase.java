/*
 * Serves as the static hub of the SDK. initPFMCBase stores the application context once, starts
 * the ouzd library and, if asked, crash capture, registers NetworkChange for connectivity
 * broadcasts, zips logs and records the local-to-UTC hour offset. Other code reaches shared
 * objects through static fields: BaseObject, BaseData and PFMCBaseCallback are built lazily, while
 * Signaling, the dispatcher, InitEngineMode and the state and error callbacks are set by callers.
 * State and error reports are logged through Lsdk before they reach the registered callback. A
 * weighted average of recent network times is kept for readers.
 */
package com.pingan.pfmcbase;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.pingan.pfmcbase.callback.PFMCBaseCallback;
import com.pingan.pfmcbase.callback.PFMCErrCodeCallback;
import com.pingan.pfmcbase.callback.PFMCStateCodeCallback;
import com.pingan.pfmcbase.log.CallAnalyzer;
import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcbase.log.SDKPoint;
import com.pingan.pfmcbase.mode.BaseData;
import com.pingan.pfmcbase.mode.InitEngineMode;
import com.pingan.pfmcbase.signaling.RTCControllerListener;
import com.pingan.pfmcbase.signaling.Signaling;
import com.pingan.pfmcbase.socket.PfmcSocketData;
import com.pingan.pfmcbase.socket.SocketState;
import com.pingan.pfmcbase.state.BaseObject;
import com.pingan.pfmcbase.state.PFMCErrCode;
import com.pingan.pfmcbase.state.ResultCodeInterface;
import com.pingan.pfmcbase.util.NetworkChange;
import com.pingan.pfmcbase.util.PingUtil;
import com.pingan.pfmcbase.whiteboard.WhiteBoardController;

import ouzd.core.OUCrash;
import ouzd.ou;
import ouzd.ouzd.OUZD;
import ouzd.util.TZDate;

public class PFMCBase extends ou {

    public static final String RTCSO = "2d86e360d57bfc17fe7ba092fb07dcc8";
    public static String NativeSDKVersion = "";
    public static final String INIT_DATE = "PFMC_INIT_DATE";
    public static final String MO_ACCOUNT = "MO_ACCOUNT";

    private static Context appContext;
    private static BaseData baseData;
    private static InitEngineMode initEngineMode;

    private static PFMCBaseCallback baseCallback;          // 通用回调
    private static PFMCStateCodeCallback stateCodeCallback;// 状态回调
    private static PFMCErrCodeCallback errCodeCallback;    // 错误码回调
    private static Signaling signaling;                    // 信令操作类
    private static RTCControllerListener dispatcher;	   // 信令消息分发器
    private static BaseObject baseObject;                  // 对象管理类

    /****************心跳策略******************/
    public static final int sendHeartbeatTime = 1000 * 30;	    	// 30秒发送一次心跳
    /*****************************************/

    /****************网络耗时记录******************/
    // 前5位为最近的网络耗时，第6位为最后一次记录的时间
    private static long[] networkTimes = new long[6];

    /**
     * Built on first call under the class lock and reused after that; reSetBase does not clear it,
     * so its controllers outlive a reset.
     */
    public static BaseObject baseObject() {
        if (baseObject == null) {
            synchronized (PFMCBase.class) {
                if (baseObject == null) {
                    baseObject = new BaseObject();
                }
            }
        }
        return baseObject;
    }

    public static WhiteBoardController getWhiteBoardController() {
        return baseObject().getWhiteBoardController();
    }

    /**
     * 获取分发处理handler
     * @return
     */
    public static RTCControllerListener getDispatcher() {
        // Stays null until setDispatcher is called, because nothing in this class creates one;
        // getSignaling behaves the same way with setSignaling.
        return dispatcher;
    }

    public static void setDispatcher(RTCControllerListener dispatcher) {
        PFMCBase.dispatcher = dispatcher;
    }

    /**
     * 获取信令操作类
     * @return
     */
    public static Signaling getSignaling() {
        return signaling;
    }

    public static void setSignaling(Signaling signaling) {
        PFMCBase.signaling = signaling;
    }

    /**
     * 设置状态回调
     * @param stateCodeCallback
     */
    public static void setStateCode(PFMCStateCodeCallback stateCodeCallback) {
        PFMCBase.stateCodeCallback = stateCodeCallback;
    }

    /**
     * 设置错误码回调
     * @param errCodeCallback
     */
    public static void setErrCodeCallback(PFMCErrCodeCallback errCodeCallback) {
        PFMCBase.errCodeCallback = errCodeCallback;
    }

    /**
     * 视频服务器是否连接
     * @return
     */
    public static boolean isConnect() {
        // Reads the shared socket data on every call, so the answer follows the current socket
        // state and is true only for CONNECTED.
        return PfmcSocketData.socketData().getSocketState() == SocketState.CONNECTED;
    }

    public static PFMCBaseCallback getBaseCallback() {
        // Built lazily, so listeners can be added before initPFMCBase runs, and they are kept
        // across reSetBase.
        if (baseCallback == null) {
            synchronized (PFMCBase.class) {
                if (baseCallback == null) {
                    baseCallback = new PFMCBaseCallback();
                }
            }
        }
        return baseCallback;
    }

    protected static void stateCode(ResultCodeInterface resultCode) {
        // Spreads the result code into the three-argument overload, so these reports are also
        // handed to post rather than delivered at once.
        stateCode(resultCode.getErroCode(), resultCode.getUid(), resultCode.getMsg());
    }

    public static void onPeerConnected(final int code, final String uid, final String msg){
        // Unlike stateCode, this logs and calls the state callback immediately on the caller's
        // thread, without going through post.
        Lsdk.writersdkpoint("stateCode:"+code+" "+uid+" "+msg);
        if (stateCodeCallback != null) {
            stateCodeCallback.onStateCode(code, uid, msg);
        }
    }

    public static void stateCode(final int code, final String uid, final String msg) {
        // The callback field is read only when the Runnable runs, so a callback set or cleared
        // after posting decides who receives the report; with none set, only the log line is
        // written.
        post(new ouzd.runnable.Runnable() {
            @Override
            public void run() {
                Lsdk.writersdkpoint("stateCode:"+code+" "+uid+" "+msg);
                if (stateCodeCallback != null) {
                    stateCodeCallback.onStateCode(code, uid, msg);
                }
            }
        });
    }

    public static void onPFMCErrCode(final PFMCErrCode errCode, final String message) {
        // Follows the same pattern as stateCode: the log line is written first, then the error
        // callback is called if one is set when the Runnable runs.
        post(new ouzd.runnable.Runnable() {
            @Override
            public void run() {
                Lsdk.writersdkpoint("onPFMCErrCode:" + errCode+" "+message);
                if (errCodeCallback != null) {
                    errCodeCallback.onPFMCErrCode(errCode, message);
                }
            }
        });
    }
    /**
     * 获取SecretKey
     * @return
     */
    public static String getSecretKey() {
        if (initEngineMode != null) {
            return initEngineMode.getSecretKey();
        }

        // With no InitEngineMode set yet, this returns a fixed placeholder string instead of null;
        // getSysID behaves the same way.
        return "getSecretKey";
    }

    /**
     * 获取登陆的sessionid
     * @return
     */
    public static String getSessionId() {
        // Goes through data(), which builds an empty BaseData when none exists, so this does not
        // hit a null BaseData, even right after reSetBase.
        return PFMCBase.data().getSessionId();
    }

    /**
     * 设置sessionid
     */
    public static void setSessionId(String sessionId) {
        PFMCBase.data().setSessionId(sessionId);
    }

    /**
     * 获取系统号
     * @return
     */
    public static String getSysID() {
        if (initEngineMode != null) {
            return initEngineMode.getSysID();
        }

        return "getSysID";
    }

    public static InitEngineMode getInitEngineMode() {
        return initEngineMode;
    }

    public static void setInitEngineMode(InitEngineMode initEngineMode) {
        PFMCBase.initEngineMode = initEngineMode;
    }

    /**
     * 重置
     */
    public static void reSetBase() {
        // Only session data, ping and socket state are reset. Callbacks, signaling, the
        // dispatcher, BaseObject and InitEngineMode stay set, and the next data() call builds a
        // fresh BaseData.
        baseData = null;
        PingUtil.reset();                         // 重置网络延迟
        PfmcSocketData.reset();
    }

    public static BaseData data() {
        if (baseData == null) {
            synchronized (PFMCBase.class) {
                if (baseData == null) {
                    baseData = new BaseData();
                }
            }
        }
        return baseData;
    }

    public static void initPFMCBase(Application application) {
        initPFMCBase(application, false);
    }

    /**
     *
     * @param application
     * @param reporterCrash 捕捉crash日志
     */
    public static void initPFMCBase(Application application, boolean reporterCrash) {
        // The stored context acts as the initialized flag, so a second call returns at once and
        // the connectivity receiver is registered only once.
        if (getContext() != null) {
            return;
        }
        appContext = application.getApplicationContext();

        OUZD.init(application);

        if (reporterCrash) {
            OUCrash.getInstance().init();
        }

        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        appContext.registerReceiver(NetworkChange.getInstance(), intentFilter);

        // 压缩Log
        Lsdk.zip();

        // 初始设置时间（本地小时与UTC小时之差）
        try {
            String currentDate = TZDate.getCurrentDate("HH");
            // Parses the hour string and subtracts the UTC hour, taken from epoch milliseconds mod
            // 24. Example: at 16 local and 08 UTC this gives 8, but at 02 local and 18 UTC it
            // gives -16, because the result is not wrapped into a range. A parse failure leaves
            // SDKPoint.sc unchanged.
            SDKPoint.sc = (int)(Integer.parseInt(currentDate) - (System.currentTimeMillis() / (3600 * 1000)) % 24);
        } catch (Exception e) {}
    }

    /**
     * 获取加权平均网络耗时，越新的记录权重越大
     * @return
     */
    public static long getNetworkConsumingTime() {
        // Weights slots 0 to 4 by 1 to 5 and divides by 15, so the newest sample counts most.
        // Example: [10,10,10,10,40] gives (10+20+30+40+200)/15 = 20. With no samples recorded the
        // result is 0, and integer division drops any remainder.
        long time = 0;
        int parameter = 0;
        for (int i = 0; i < 5; i ++) {
            time = time + networkTimes[i] * (i + 1);
            parameter = parameter + (i + 1);
        }
        return time/parameter;
    }
    /**
     * 记录最近五个的网络消费时长
     * @param time
     */
    public static void setNetworkConsumingTime(long time) {
        CallAnalyzer.recordNetworkTime(time);
        long currentTime = Lsdk.currentTime();
        // If more than 10 minutes have passed since the last sample, slots 0 to 3 are overwritten
        // with the new time so that stale values do not skew the average. Otherwise they shift
        // left one place and the oldest sample is dropped. Example: [a,b,c,d,e] plus t becomes
        // [b,c,d,e,t], while after a long gap it becomes [t,t,t,t,t].
        if (currentTime - networkTimes[5] > 10 * 60 * 1000) {
            for (int i = 0; i < 4; i ++) {
                networkTimes[i] = time;
            }
        } else {
            for (int i = 0; i < 4; i ++) {
                networkTimes[i] = networkTimes[i + 1];
            }
        }
        // The newest sample always goes to slot 4, which has the heaviest weight, and slot 5 keeps
        // its time for the next gap check.
        networkTimes[4] = time;
        networkTimes[5] = currentTime;
    }

    public static Context getContext() {
        return appContext;
    }
}
