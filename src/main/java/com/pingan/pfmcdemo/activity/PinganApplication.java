/*
 * Sets up the app for the IApplication host by way of onCreate, which finds the current process
 * name. Only the main process, whose name equals the package name, initialises PFMCEngine with the
 * private system id and key. Only the ":Services" process starts LogService. Every process then
 * hands the Application to ScreenUtils. Static helpers shared across the app sanitise user ids
 * (filtration), throttle repeated actions (filter) and wrap the engine session (setupEngine,
 * releaseEngine); the static uid and pfmcVideoQuality hold state that setupEngine and the settings
 * screen write.
 */
package com.pingan.pfmcdemo.activity;

import com.evletix.base.util.ConfigUtil;
import android.app.ActivityManager;
import android.app.Application;
import android.common.common;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.evletix.fsc.service.base.IApplication;
import com.pingan.pfmcbase.callback.SetupEngineCallback;
import com.pingan.pfmcbase.mode.InitEngineMode;
import com.pingan.pfmcdemo.log.LogService;
import com.pingan.pfmcdemo.log.writer.FileLogWriter;
import com.pingan.pfmcdemo.log.writer.LogWriterManager;
import com.pingan.pfmcdemo.utils.ScreenUtils;
import com.pingan.pfmcrtc.mode.PFMCVideoQuality;
import com.pingan.pfmcwebrtclib.engine.PFMCEngine;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PinganApplication implements IApplication {

    private Application applicationContext;

    // 公有云
    private static final String PUBLIC_SECRETE_KEY = "YOUR_PUBLIC_SECRET_KEY";
    public static  final String public_sysid = "YOUR_PUBLIC_SYS_ID";
    // 私有云
    public static final String PRIVATE_SECRETE_KEY = "YOUR_PRIVATE_SECRET_KEY";
    public static  final String private_sysid = "YOUR_PRIVATE_SYS_ID";

    public static final boolean bPrivate = true;


    public static  String  uid = "";
    public static  String  phone;

    public static boolean isfinish;

    /**
     * Default quality; SettingsActivity overwrites it with the saved choice whenever its picker is
     * built or used.
     */
    public static PFMCVideoQuality pfmcVideoQuality = PFMCVideoQuality.PFMCVideoQuality_720P_24;

    public static final String PRIVATE_SERVER_URL = "https://meeting.example:8081";


    @Override
    public void attachBaseContext(Context base) {

    }

    /**
     * Matches single separator and control characters: ; : , . = - ( ) [ ] { } @ # * carriage
     * return, line feed and tab.
     */
    private static final String REG_EX = "[;:,.=\\-()\\[\\]{}@#*\\r\\n\\t]";

    private static final Pattern COMPILE_PATTERN = Pattern.compile(REG_EX);

    public static String filtration(String phone) {
        Matcher matcher = COMPILE_PATTERN.matcher(phone);
        return matcher.replaceAll("_").trim();
    }

    /**
     * Starts at 0, so with the default 300 ms window the first call is always let through.
     */
    private static long lastFilterTime;
    public static boolean filter() {
        return filter(300);
    }

    /**
     * A throttled call returns true and leaves the timestamp alone. With 300 ms, a call accepted
     * at 1000 makes a call at 1200 return true, while a call at 1400 returns false and becomes the
     * new reference.
     */
    public static boolean filter(long makeMillis) {
        long currentTimeMillis = System.currentTimeMillis();
        if((currentTimeMillis - lastFilterTime) < makeMillis) {
            return  true;
        }
        lastFilterTime = currentTimeMillis;
        return false;
    }

    public void init(){
        ScreenUtils.setContext(applicationContext);
    }

    @Override
    public void onCreate(Application applicationContext) {
        this.applicationContext = applicationContext;
        // If no running process matches, this is null; then neither branch below runs, but init()
        // still does.
        String processName = getCurProcessName(this.applicationContext);
        //主进程初始化
        if(applicationContext.getPackageName().equals(processName)) {
            InitEngineMode initEngineMode = new InitEngineMode();
            initEngineMode.setApplication(this.applicationContext);
            initEngineMode.setSysID(private_sysid);
            initEngineMode.setSecretKey(PRIVATE_SECRETE_KEY);
            initEngineMode.setAlias("YOUR_ALIAS");
            PFMCEngine.init(initEngineMode);
            PFMCEngine.getConfig().setOpenCamera(true);
            PFMCEngine.getConfig().setOpenWebrtcLog(true);
            PFMCEngine.getConfig().setOpenMicrophone(true);
            common.init(this.applicationContext);
        }
        Log.d("appCreat","process name:"+processName);
        //多进程-日志进程
        if("com.pingan.pfmcdemo:Services".equals(processName)) {
            startLogService();
        }
        init();
    }

    /**
     * Sends LogService log_thread_index 0 plus a serialized LogWriterManager holding one
     * FileLogWriter aimed at LogService.LOG_PATH + "main.txt".
     */
    private void startLogService() {
        Intent intent = new Intent(applicationContext, LogService.class);
        List writers = new LinkedList<>();

        FileLogWriter fileLogWriter;
        Bundle bundle = new Bundle();
        bundle.putInt("log_thread_index", 0);
        fileLogWriter = new FileLogWriter(true, LogService.LOG_PATH + "main.txt", null);
        writers.add(fileLogWriter);

        LogWriterManager logWriterManager = new LogWriterManager(writers);
        bundle.putSerializable("log_writer", logWriterManager);
        intent.putExtras(bundle);
        applicationContext.startService(intent);
    }

    /**
     * 获取当前进程名
     * @param context
     * @return 进程名
     */
    public String getCurProcessName(Context context) {
        // Finds this process by matching its pid against the running app processes; returns null
        // when that list is null or has no match.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        return null;
    }
    public interface LoadSdkCallback{
        void onSuccess();
        void onError(String msg);
    }
    /**
     * Synchronized on the class, so two callers never run it at once. The sanitised id is both
     * stored in uid and passed to the engine, and the server address comes from the
     * "meeting_server" config entry. The engine's result is relayed to callback, which may be
     * null.
     */
    public synchronized static void setupEngine(String uid, final LoadSdkCallback callback) {
        PinganApplication.uid = filtration(uid);
        PFMCEngine.setupEngine(PinganApplication.uid, ConfigUtil.get("meeting_server"), new SetupEngineCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(String msg) {
                if (callback != null) {
                    callback.onError(msg);
                }
            }
        });
    }
    public static void releaseEngine() {
        PFMCEngine.releaseEngine();
    }
    }
