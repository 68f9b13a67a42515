/*
 * Runs one system ping on a background AsyncTask and records when pings start and succeed, so
 * other code can estimate network delay. Static fields hold the single in-flight task and the
 * timestamps, and reset clears them. A success more than 6000 ms after the previous one raises the
 * PB_ping state.
 */
package com.pingan.pfmcbase.util;

import android.os.AsyncTask;

import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcbase.state.State100;
import com.pingan.pfmcbase.state.StateManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

@Keep
public class PingUtil {
    private static PingTask pingTask;
    private static long pingStart;
    private static long lastSuccess;
    private static long lastDuration;
    public static void reset(){
        pingTask = null;
        pingStart = 0;
        lastSuccess = 0;
    }

    private static class PingTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return pingBaidu((String[]) params);
        }
        protected String pingBaidu(String... url) {
            return Ping("www.baidu.com");
        }


    }
    public static void ping(){
        // Checked here and again on the new thread; a task starts only when none exists or the
        // last one has finished.
        if (pingTask == null || pingTask.getStatus() == AsyncTask.Status.FINISHED) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (pingTask == null || pingTask.getStatus() == AsyncTask.Status.FINISHED) {
                        pingTask = new PingTask();
                        pingTask.execute(new String[0]);
                    }
                }
            }).start();
        }
    }

    public static long getNetworkConsumingTime() {
        // If the last success came within 1000 ms of the last start, that gap is returned (start
        // 5000, success 5300 gives 300); otherwise the time since the last success is returned.
        // With no pings yet, both values are 0 and the result is 0.
        long tms = Math.abs(lastSuccess - pingStart);
        if (tms < 1000) {
            return tms;
        } else {
            return Lsdk.currentTime() - lastSuccess;
        }
    }

    public static String Ping(String str) {
        pingStart = Lsdk.currentTime();
        String resault = "";
        Process p;
        try {
            //--ping--服务器的次数
            p = Runtime.getRuntime().exec("ping -c 1 -w 30 " + str);
            int status = p.waitFor();

            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            while ((line = in.readLine()) != null){
                buffer.append(line);
            }
            buffer.toString();

            if (status == 0) {
                resault = "success";
                if (lastSuccess > 0 && Lsdk.currentTime() - lastSuccess > 6000) {
                    StateManager.state(State100.PB_ping);
                }
                lastSuccess = Lsdk.currentTime();
            } else {
                resault = "faild";
            }
            // Clearing pingTask lets the next ping() start a fresh task.
            pingTask = null;

        } catch (Exception e) {
            e.printStackTrace();
            pingTask = null;
        }
        return resault;
    }
}
