/*
 * Logs the current user into the conferencing SDK and passes the result to every caller waiting
 * for it. loginXY returns at once when the SDK reports both a login and a live websocket.
 * Otherwise it asks for a websocket reconnect and goes through reLoginXY. reLoginXY runs on the
 * main looper, where it queues the caller's callback and starts at most one SDK login at a time.
 * The SDK's result is posted back to the main looper and delivered to every queued callback still
 * alive, and then the queue and the busy flag are reset.
 */
package com.jalrovik.sdk.sample.utils;

import android.os.Handler;
import android.os.Looper;

import com.valvirex.sdk.otf.ConnectNemoCallback;
import com.valvirex.sdk.otf.LoginResponseData;
import com.valvirex.sdk.otf.NemoSDK;
import com.evletix.base.util.LogUtil;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public class XYLoginUtil {
    private static final String TAG = "XYLoginUtil";
    /**
     * Characters replaced with an underscore in the display name sent to the SDK are semicolon,
     * colon, comma, equals, hyphen, parentheses, square and curly brackets, at sign, hash,
     * asterisk, carriage return, line feed and tab.
     */
    private static final String REG_EX = "[;:,=\\-()\\[\\]{}@#*\\r\\n\\t]";
    private static final Pattern COMPILE_PATTERN = Pattern.compile(REG_EX);
    private static Handler mUiHandler = new Handler(Looper.getMainLooper());
    /**
     * Weak references let a waiting screen be collected; a collected or null callback reads back
     * as null and is skipped on delivery.
     */
    private static List<WeakReference<IXYLoginCallback>> mLoginCallbackList = new CopyOnWriteArrayList<>();
    /**
     * True from the moment a login starts until its result has been delivered, and read and
     * written only inside main-looper runnables.
     */
    private static volatile boolean bLoginning = false;

    public static String getUserId(){
        return TpServiceManager.getInstance().getService(IYxtpCommonService.class).getUserId();
    }

    public static String getUserName(){
        return TpServiceManager.getInstance().getService(IYxtpCommonService.class).getUserName();
    }

    /**
     * For example "Ann (QA)" becomes "Ann _QA_"; trim then drops any leading and trailing spaces
     * left around the result.
     */
    public static  String filtration(String name) {
        return COMPILE_PATTERN.matcher(name).replaceAll("_").trim();
    }

    public static void reLoginXY(IXYLoginCallback callback) {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Registering before the busy check lets a caller who arrives during a login in
                // flight share that login's result instead of starting another.
                mLoginCallbackList.add(new WeakReference<>(callback));

                if (bLoginning) {
                    return;
                }
                bLoginning = true;
                // Each result branch reposts to the main looper before touching the list or the
                // flag, so those are only changed on the main thread whichever thread the SDK
                // reports on.
                NemoSDK.getInstance().loginExternalAccount(filtration(getUserName()), getUserId(), new ConnectNemoCallback() {
                    @Override
                    public void onFailed(final int errorCode) {
                        mUiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                for (WeakReference<IXYLoginCallback> callbackWeakReference: mLoginCallbackList) {
                                    IXYLoginCallback callbackTmp = callbackWeakReference.get();
                                    if (callbackTmp != null){
                                        callbackTmp.onFail(errorCode);
                                    }
                                }
                                // The queue is cleared before the flag is reset, so the next
                                // reLoginXY starts with an empty queue and a fresh login.
                                mLoginCallbackList.clear();
                                bLoginning = false;
                            }
                        });
                    }

                    @Override
                    public void onSuccess(LoginResponseData loginResponseData, boolean b) {
                        mUiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                for (WeakReference<IXYLoginCallback> callbackWeakReference: mLoginCallbackList) {
                                    IXYLoginCallback callbackTmp = callbackWeakReference.get();
                                    if (callbackTmp != null){
                                        callbackTmp.onSuccess();
                                    }
                                }
                                mLoginCallbackList.clear();
                                bLoginning = false;
                            }
                        });
                    }

                    @Override
                    public void onNetworkTopologyDetectionFinished(LoginResponseData loginResponseData) {

                    }
                });
            }
        });
    }

    public static void loginXY(final IXYLoginCallback callback) {
        LogUtil.d(TAG, "isLogin:" + NemoSDK.getInstance().isLogin());
        LogUtil.d(TAG, "isWsActive:" + NemoSDK.getInstance().isWsActive());
        // Both checks must hold; a login whose websocket has dropped still goes through reconnect
        // and re-login. This shortcut calls onSuccess synchronously on the caller's thread, while
        // the re-login path answers on the main thread.
        if (NemoSDK.getInstance().isLogin() && NemoSDK.getInstance().isWsActive()) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        NemoSDK.getInstance().reconnectWS();
        reLoginXY(callback);
    }

    public static void logout() {
        // The SDK logout runs on the main thread one second after this call returns.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                NemoSDK.getInstance().logout();
            }
        }, 1000);
    }

    public interface IXYLoginCallback {
        void onSuccess();

        void onFail(int errorCode);
    }
}
