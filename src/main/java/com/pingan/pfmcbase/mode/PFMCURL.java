/*
 * Builds and stores the server endpoints for the SDK and caches the auth token across restarts.
 * serverUrl picks a control URL and a KCP host and port, either from a fixed environment or from a
 * caller's URL, then derives the websocket URL and every REST endpoint from it. The public
 * endpoint fields stay null until serverUrl runs, so it must be called first. The monitor log URL
 * and the token, with its save time and a host fingerprint, go to TZSharedPreferences so they can
 * be read back after a restart.
 */
package com.pingan.pfmcbase.mode;

import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.log.Lsdk;

import ouzd.content.TZContent;
import ouzd.util.TZSharedPreferences;

public class PFMCURL {
	
    // Auth
    private static final String TOKEN_KEY = "creat_token";
    private static final String TOKEN_TIME_KEY = "creat_token_time";
    private static final String CTL_HOST_KEY = "ctl_host";
    /**
     * These public static endpoint strings are rewritten as a set on each serverUrl call and stay
     * null before the first one.
     */
    public static String auth_createtoken;
    public static String auth_refreshtoken;

    /**
     * Null until setMonitorUrl runs or getLogRecord reloads it from preferences.
     */
    private static String logRecordUrl;
    public static String recordSwitch;
    private static final String LOG_RECORD_KEY = "log_record";

    // User
    public static String user_login;
    public static String user_logout;

    // File
    public static String file_upload;
    public static String file_download;

    // Demo
    public static String demo_getuserlist;
    public static String demo_getMeetinglog;
    public static String demo_calllog;
    // Log
    public static String log_logupload;

    // Host Change
    private static String ctlUrl;
    private static String wssUrl;
    private static String backupUrl;
    private static String kcpHost;
    private static int kcpPort;

    /**
     * Every branch sets ctlUrl, and the url branch also sets the KCP host and port, before the
     * shared derivation that follows the switch.
     */
    public static void serverUrl(String url, CtlType HostType) {
        Lsdk.writersdkpoint("serverUrl url:" + url + " HostType:" + HostType);
        // Seeds ctlUrl with the caller's URL so the url branch can use it; fixed environment
        // branches overwrite it.
        ctlUrl = url;
        switch (HostType) {
            case stg1:
                ctlUrl = "https://rtc-ctl-stg1.corp.example:10368";
                kcpHost = "203.0.113.10";
                kcpPort = 9081;
                break;
            case stg2:
                ctlUrl = "https://rtc-ctl-stg2.corp.example:10659";
                kcpHost = "203.0.113.10";
                kcpPort = 9182;
                break;
            case pub:
                ctlUrl = "https://rtc-ctl-public.corp.example";
                break;
            case pro:
                ctlUrl = "https://rtc-ctl.corp.example";
                kcpHost = "203.0.113.13";
                kcpPort = 9080;
                break;
            case mopro:
                ctlUrl = "https://rtc-ctl-mo.corp.example";
                kcpHost = "203.0.113.12";
                kcpPort = 9080;
                break;
            case mostg1:
                ctlUrl = "https://rtc-ctl-mo-stg1.corp.example";
                kcpHost = "203.0.113.11";
                kcpPort = 9081;
                break;
            case mostg1_dns:
                ctlUrl = "https://rtc-ctl-mo-stg1.corp.example";
                kcpHost = "rtc-ctl-mo-stg1.corp.example";
                kcpPort = 9080;
                break;
            case mopro_dns:
                ctlUrl = "https://rtc-ctl-mo.corp.example";
                kcpHost = "rtc-ctl-mo.corp.example";
                kcpPort = 9080;
                break;
            case url:
                // An empty caller URL falls back to the stg1 control URL, so the substring checks
                // below always test a non-empty string.
                if (TZContent.isEmpty(url)) {
                    ctlUrl = "https://rtc-ctl-stg1.corp.example:10368";
                }
                // The first matching substring wins, so order matters; for example a URL
                // containing "ctl-stg2" gets port 9182, and anything unmatched falls to the final
                // else with port 9080.
                if (ctlUrl.contains("ctl-stg1")) {
                    kcpHost = "203.0.113.10";
                    kcpPort = 9081;
                } else if (ctlUrl.contains("ctl-stg2")) {
                    kcpHost = "203.0.113.10";
                    kcpPort = 9182;
                } else if (ctlUrl.contains("ctl-mo-stg1")) {
                    kcpHost = "203.0.113.11";
                    kcpPort = 9081;
                } else if (ctlUrl.contains("ctl-mo.corp")) {
                    kcpHost = "203.0.113.12";
                    kcpPort = 9080;
                } else {
                    kcpHost = "203.0.113.13";
                    kcpPort = 9080;
                }
                break;
        }

        Lsdk.writersdkpoint(ctlUrl);
        setWss(ctlUrl.replace("https", "wss") + "/ctl/ws");

        // Every endpoint is rebuilt from ctlUrl here, so switching environments updates them all
        // at once.
        auth_createtoken = ctlUrl + "/ctl/auth/createtoken";
        auth_refreshtoken = ctlUrl + "/ctl/auth/refreshtoken";
        user_login = ctlUrl + "/ctl/user/login";
        user_logout = ctlUrl + "/ctl/user/loginOut";
        file_upload = ctlUrl + "/ctl/file/upload";
        file_download = ctlUrl + "/ctl/file/download";
        demo_getuserlist = ctlUrl + "/ctl/demo/getUserList";
        demo_calllog = ctlUrl + "/ctl/demo/calllog";
        log_logupload = ctlUrl + "/ctl/log/upload";
        demo_getMeetinglog = ctlUrl + "/ctl/demo/getMeetingList";
    }

    public static String getCtl() {
        return ctlUrl;
    }

    public static String getWss() {
        return wssUrl;
    }

    public static String getKcp() {
        return kcpHost;
    }

    public static int getKcpPort() {
        return kcpPort;
    }

    /**
     * Can override the websocket URL that serverUrl derived; a later serverUrl call overwrites it
     * again.
     */
    public static void setWss(String wss) {
        Lsdk.writersdkpoint("setWss:" + wss);
        wssUrl = wss;
    }

    //record
    public static void setMonitorUrl(String baseUrl) {
        recordSwitch = baseUrl + "/monitor/log/recordSwitch";
        logRecordUrl = baseUrl + "/monitor/log/record";
        TZSharedPreferences.putString(PFMCBase.getContext(),LOG_RECORD_KEY,logRecordUrl);
    }

    /**
     * Lazily reloads from preferences when the in-memory value is null; it may still return null
     * if nothing was ever saved.
     */
    public static String getLogRecord() {
        if (logRecordUrl == null) {
            logRecordUrl = TZSharedPreferences.getString(PFMCBase.getContext(),LOG_RECORD_KEY);
        }
        return logRecordUrl;
    }

    /**
     * A null token only blanks the host fingerprint; getTokentime then compares it against a
     * non-empty concatenation, fails, and treats any stored token as stale.
     */
    public static void saveTokenToSp(String token) {
        if (token == null) {
            TZSharedPreferences.putString(PFMCBase.getContext(),CTL_HOST_KEY, "");
            return;
        }
        TZSharedPreferences.putString(PFMCBase.getContext(),TOKEN_KEY, token);
        // The fingerprint ties the token to the control URL, system ID and secret key, so changing
        // any of them invalidates it; serverUrl must have run first so ctlUrl is set.
        String host = ctlUrl + PFMCBase.getSysID() + PFMCBase.getSecretKey();
        TZSharedPreferences.putString( PFMCBase.getContext(),CTL_HOST_KEY, host);
        TZSharedPreferences.putString(PFMCBase.getContext(),TOKEN_TIME_KEY, System.currentTimeMillis() + "");
    }

    /**
     * Returns the token's age in milliseconds, or -1 when it is missing, unparsable or saved for a
     * different host fingerprint; e.g. saved at T and read at T+5000, the result is 5000.
     */
    public static long getTokentime() {
        try {
            String timestr = TZSharedPreferences.getString(PFMCBase.getContext(),TOKEN_TIME_KEY);
            String host = TZSharedPreferences.getString(PFMCBase.getContext(),CTL_HOST_KEY);
            String sevetoken = TZSharedPreferences.getString(PFMCBase.getContext(),TOKEN_KEY);
            // host holds the secret key, so neither it nor the token is written to the log
            Lsdk.writersdkpoint("timestr:" + timestr + " host:" + (host == null ? null : "***")
                    + " sevetoken:" + (sevetoken == null ? null : "***"));
            if (timestr == null || host == null || sevetoken == null)
                return -1;
            // A mismatch means the environment or credentials changed since saving, so the token
            // is not reused.
            if (!host.equals(ctlUrl + PFMCBase.getSysID() + PFMCBase.getSecretKey()))
                return -1;
            long timesave = Long.parseLong(timestr);
            // Loads the saved token into the shared data before returning its age, so callers that
            // accept the age can use it directly.
            PFMCBase.data().setToken(sevetoken);
            return System.currentTimeMillis() - timesave;
        } catch (Exception e) {
            return -1;
        }
    }
}
