package com.pingan.pfmcbase;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.pingan.pfmcbase.state.State100;
import com.pingan.pfmcbase.state.StateManager;

/**
 * 检测服务：登录后每 5 秒发一次 PB_CheckService，驱动心跳补发与 socket 出错重连；
 * 重复 startService 不会叠加计时，stopService 时停止。
 */
public class CheckService extends Service {

    public static final long CHECK_INTERVAL = 5 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;

    /**
     * The tick reposts itself, so checks keep repeating every CHECK_INTERVAL until onDestroy
     * removes it.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            StateManager.state(State100.PB_CheckService);
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The running flag stops repeated start commands from adding a second tick chain. The
        // first check fires after 5 s, not immediately.
        if (!running) {
            running = true;
            handler.postDelayed(tick, CHECK_INTERVAL);
        }
        // START_STICKY asks the system to restart the service after it is killed, usually with a
        // null intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        running = false;
        handler.removeCallbacks(tick);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
