/*
 * Collects call-analysis text in one static buffer shared by all callers: append adds raw text,
 * appendTimed adds it after an HH时mm分ss秒 clock, and recordNetworkTime logs slow network times.
 * flush frames the text with underscore lines and a heading, returns it trimmed, then starts a new
 * buffer and new stats.
 */
package com.pingan.pfmcbase.log;

import ouzd.util.TZDate;

public class CallAnalyzer {
    private static StringBuilder buffer = new StringBuilder();

    private static class NetworkStats {
        int eventCount;
        int dropCount;
        long maxNetworkTime; //最大网络耗时
    }

    private static NetworkStats stats = new NetworkStats();

    public static String flush() {
        String stamp = TimeStamp.getStamp();
        // The stamp goes in before the empty check, so a non-null stamp alone gives output; if the
        // buffer is still empty, flush returns "" and resets nothing.
        if (stamp != null) buffer.insert(0, stamp);
        if (buffer.length() == 0) return "";
        if (stats.maxNetworkTime > 0) {
            append("最大网络耗时" + stats.maxNetworkTime + "毫秒.\n");
        }
        /*分隔线*/
        StringBuilder builder = new StringBuilder();
        // lineWidth 80 times 1.5 gives 120 underscores for each separator line.
        for (int i = 0; i < lineWidth * 1.5; i++) {
            builder.append("_");
        }
        buffer.append("\n").append(builder.toString()).append("\n");
        buffer.insert(0, builder.toString() + "\n通话分析(开发中)：\n");
        String result = buffer.toString().trim();
        buffer = new StringBuilder();
        stats = new NetworkStats();
        return result;
    }


    public static void append(String log) {
        if ("".equals(log)) return;
        buffer.append(log);
    }

    public static void appendTimed(String log) {
        if ("".equals(log)) return;
        append(TZDate.getCurrentDate("HH时mm分ss秒") + log);
    }

    private final static int lineWidth = 80;

    public static void recordNetworkTime(long time) {
        // Only times of 1000 ms or more that are not below the current maximum are logged; a time
        // equal to the maximum is logged again, e.g. 1500 then 1500.
        if (time < 1000) return;
        if (time < stats.maxNetworkTime) return;
        stats.maxNetworkTime = time;
        appendTimed("网络耗时" + time + "毫秒.");
    }
}
