package com.pingan.pfmcdemo.polycom.dial;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Polycom 拨号记录：拨号时填当前记录（号码、开始时间），通话结束时记时长并保存；最多保留 20 条，新的在前
 */
public class CallLogInfoUtil {

    /**
     * All logs are kept as one JSON array string under the key "list".
     */
    private static final String PREFS = "polycom_call_log";
    private static final int MAX = 20;

    public static class CallLogInfo {
        private String number;
        private long startTime;
        private int callLength;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public int getCallLength() {
            return callLength;
        }

        public void setCallLength(int callLength) {
            this.callLength = callLength;
        }
    }

    /**
     * The application context is kept so no activity is held.
     */
    private static Context context;
    /**
     * A single shared record is filled in by the dial screen before a call.
     */
    private static CallLogInfo current = new CallLogInfo();

    public static void init(Context context) {
        CallLogInfoUtil.context = context.getApplicationContext();
    }

    public static CallLogInfo getUiCallLogInfo() {
        return current;
    }

    /**
     * 保存当前记录（没有号码时不保存），并开始新的一条
     */
    public static void saveData() {
        CallLogInfo info = current;
        // The record is replaced before any check, so an unsaved record is dropped too.
        current = new CallLogInfo();
        // Nothing is saved before init or when the number is empty.
        if (context == null || info.number == null || info.number.isEmpty()) return;
        try {
            JSONArray list = new JSONArray();
            JSONObject item = new JSONObject();
            item.put("number", info.number);
            item.put("startTime", info.startTime);
            item.put("callLength", info.callLength);
            list.put(item);
            JSONArray old = new JSONArray(prefs().getString("list", "[]"));
            // The new entry goes first, then old ones until there are 20. With 20 already stored,
            // the oldest one is dropped.
            for (int i = 0; i < old.length() && list.length() < MAX; i++) list.put(old.get(i));
            prefs().edit().putString("list", list.toString()).apply();
        } catch (Exception e) {
        }
    }

    public static List<CallLogInfo> getCallLogs() {
        List<CallLogInfo> logs = new ArrayList<>();
        // Returns an empty list before init.
        if (context == null) return logs;
        try {
            // A parse error stops reading, and entries read before it are still returned.
            JSONArray list = new JSONArray(prefs().getString("list", "[]"));
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                CallLogInfo info = new CallLogInfo();
                info.number = item.getString("number");
                info.startTime = item.getLong("startTime");
                info.callLength = item.getInt("callLength");
                logs.add(info);
            }
        } catch (Exception e) {
        }
        return logs;
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
