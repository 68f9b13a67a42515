/*
 * Formats one SDK trace line as comma-separated fields. The fields are an optional phone and time,
 * the age of the last received heartbeat, the time of day, the elapsed call time, two network
 * timings, milliseconds since the previous line, the thread id, the tag and the message. The
 * heartbeat and call-start times are static and set through the static methods, so every instance
 * reads the same values, and lastPrintTime is shared by all instances.
 */
package com.pingan.pfmcbase.log;

import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.config.BaseConfig;
import com.pingan.pfmcbase.util.PingUtil;

import ouzd.content.TZContent;

/**
 * SDK内打点
 */
public class SDKPoint {


    private String message;
    private String source;
    private String tag;

    SDKPoint(String source, String tag, String message) {
        this.message = message;
        this.source = source;
        this.tag = tag;
    }

    /**
     * Zero until startCall runs; while it is zero the call-time field prints "0.000".
     */
    private static long callStartTime;
    private static long receiveHeartbeatTime;

    private static long sendHeartbeatTime;

    public static void startCall() {
        callStartTime = Lsdk.currentTime();
    }

    public static long getReceiveHeartbeat() {
        return receiveHeartbeatTime;
    }

    public static void setReceiveHeartbeat() {
        receiveHeartbeatTime = Lsdk.currentTime();
    }

    public static void setSendHeartbeatTime() {
        sendHeartbeatTime = Lsdk.currentTime();
    }

    public static long getSendHeartbeatTime() {
        return sendHeartbeatTime;
    }


    private static int counter;
    private static String label;

    /**
     * Offset added to the hour of the time-of-day field.
     */
    public static int sc;

    public String toString() {
        long currentTime = Lsdk.currentTime();
        StringBuilder sb = new StringBuilder();
        if (BaseConfig.instance().isOpenLogTime()) {
            sb.append(PFMCBase.data().getPhone());
            sb.append(",");
            sb.append(currentTime);
            sb.append(",");
        }


        // Age of the last received heartbeat: under 100000 ms it becomes whole seconds, e.g. 2500
        // gives "02". At or above that the raw milliseconds are printed, as when no heartbeat was
        // received and the age is the whole currentTime value.
        long h = Lsdk.currentTime() - getReceiveHeartbeat();
        if (h < 100000) {
            h = h / 1000;
        }
        if (h < 10) sb.append(0);
        sb.append(h);
        sb.append(",");
        //网络质量差的情况
        if (h > 90 && getSendHeartbeatTime() > 0) {
            // Extra field only when the heartbeat age exceeds 90 and a heartbeat was sent: the
            // milliseconds since that send.
            sb.append(currentTime - getSendHeartbeatTime());
            sb.append(",");
        }
        // Splits currentTime, taken as milliseconds, into the time of day modulo 24 hours and adds
        // sc to the hour without wrapping; 3723004 prints "1:2:3.4" when sc is 0, with no zero
        // padding.
        long time = currentTime;
        long ms = time % 1000;
        time = time / 1000;
        long sec = time % 60;
        time = time / 60;
        long min = time % 60;
        time = time / 60;
        long hou = time % 24;
        sb.append(hou + sc);
        sb.append(":");
        sb.append(min);
        sb.append(":");
        sb.append(sec);
        sb.append(".");
        sb.append(ms);
        sb.append(",");

        if (callStartTime > 0) {
            // Elapsed call time prints as mm:ss, e.g. 125300 ms gives "02:05". When the seconds
            // part is zero it prints "0." and the milliseconds padded to three digits instead,
            // e.g. 450 ms gives "0.450".
            long calM = currentTime - callStartTime;
            long cc = calM / 60000;
            calM = calM % 60000;
            long cs = calM / 1000;
            calM = calM % 1000;
            long cms = calM;
            if (cs == 0) {
                sb.append("0.");
                if (cms < 10) sb.append(0);
                if (cms < 100) sb.append(0);
                sb.append(cms);
            } else {
                if (cc < 10) sb.append(0);
                sb.append(cc);
                sb.append(":");
                if (cs < 10) sb.append(0);
                sb.append(cs);
            }

        } else {
            sb.append("0.000");
        }
        sb.append(",");

        long o = PFMCBase.getNetworkConsumingTime();
        // Negative values are clamped to 0 and the result is padded to three digits, e.g. 7 prints
        // "007".
        if (o < 0) o = 0;
        if (o < 10) sb.append(0);
        if (o < 100) sb.append(0);
        sb.append(o);
        sb.append(",");
        sb.append(PingUtil.getNetworkConsumingTime());
        sb.append(",");

        // Milliseconds since the previous toString of any instance; the first call prints "000",
        // and lastPrintTime is updated here as a side effect.
        long consume = lastPrintTime == 0 ? lastPrintTime : currentTime - lastPrintTime;
        lastPrintTime = currentTime;
        if (consume < 0) consume = 0;
        if (consume >= 0) {
            if (consume < 10) sb.append(0);
            if (consume < 100) sb.append(0);
        }
        sb.append(consume);
        sb.append(",");
        sb.append(Thread.currentThread().getId());
        sb.append(",");
        sb.append(tag);
        sb.append(",");

        // Without a message the line ends after "tag," with no newline; otherwise newlines inside
        // the message are removed and one is added at the end.
        if (!TZContent.isEmpty(message)) {
            if (!TZContent.isEmpty(source)) {
                sb.append(source);
                sb.append("->");
            }
            sb.append(message.replace("\n", ""));
            sb.append("\n");
        }
        return sb.toString();
    }

    private static long lastPrintTime;
}
