package com.evletix.yxtp.h5.audio;

import android.os.Handler;
import android.os.Looper;

import com.evletix.base.util.FileUtil;
import com.evletix.base.util.LanguageUtil;

import java.io.File;

/**
 * What both recorders share: the output file, the time limit, the volume reports and the
 * callbacks, which run on the main thread.
 */
abstract class BaseRecord implements IRecord {

    private static final long VOLUME_INTERVAL = 100;

    protected final int maxDuration;
    protected final boolean enableRealTimeVolume;
    /**
     * Posts the time limit and volume reports to the main thread, so stop() and the callbacks run
     * there.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected IRecordCallback callback;
    protected File file;
    protected State state = State.NONE;
    private long startTime;
    private long recordedTime;

    private final Runnable timeLimit = new Runnable() {
        @Override
        public void run() {
            stop();
        }
    };

    private final Runnable volume = new Runnable() {
        @Override
        public void run() {
            if (state == State.RECORDING && callback != null) {
                int amplitude = getMaxAmplitude();
                // 20·log10 of the peak, e.g. 1000 gives 60 dB. A peak of 0 or 1 is reported as 0
                // dB.
                callback.onAmplitudeChange(amplitude > 1 ? (int) (20 * Math.log10(amplitude)) : 0, amplitude);
            }
            // Reposts itself every 100 ms until onStopped or onFailed removes it. While paused it
            // keeps running but reports nothing.
            handler.postDelayed(this, VOLUME_INTERVAL);
        }
    };

    BaseRecord(int maxDuration, boolean enableRealTimeVolume) {
        this.maxDuration = maxDuration;
        this.enableRealTimeVolume = enableRealTimeVolume;
    }

    protected File newFile(String suffix) {
        String dir = new FileUtil(LanguageUtil.getApplication()).getInternalPath("audio");
        new File(dir).mkdirs();
        // Named by the current millisecond time.
        return new File(dir, System.currentTimeMillis() + "." + suffix);
    }

    /** The largest amplitude since the last call. */
    protected abstract int getMaxAmplitude();

    protected void onStarted() {
        state = State.RECORDING;
        startTime = System.currentTimeMillis();
        recordedTime = 0;
        if (maxDuration > 0) {
            handler.postDelayed(timeLimit, maxDuration * 1000L);
        }
        if (enableRealTimeVolume) {
            handler.postDelayed(volume, VOLUME_INTERVAL);
        }
        if (callback != null) {
            callback.onStart();
        }
    }

    protected void onPaused() {
        state = State.PAUSED;
        // Banks the time of the segment that just ended. Pausing cancels the limit and resume
        // re-arms it.
        recordedTime += System.currentTimeMillis() - startTime;
        handler.removeCallbacks(timeLimit);
    }

    protected void onResumed() {
        state = State.RECORDING;
        startTime = System.currentTimeMillis();
        if (maxDuration > 0) {
            // Re-arms with the time left, e.g. maxDuration 60 with 20000 ms recorded gives 40000
            // ms.
            handler.postDelayed(timeLimit, maxDuration * 1000L - recordedTime);
        }
    }

    protected void onStopped() {
        if (state == State.RECORDING) {
            // When stopping from PAUSED, the last segment was already counted in onPaused.
            recordedTime += System.currentTimeMillis() - startTime;
        }
        state = State.NONE;
        handler.removeCallbacks(timeLimit);
        handler.removeCallbacks(volume);
        if (callback != null) {
            // Duration is in whole seconds, truncated, e.g. 2999 ms gives 2.
            callback.onStop(file.getAbsolutePath(), file.length(), recordedTime / 1000);
        }
    }

    protected void onFailed(int code, String message) {
        state = State.NONE;
        handler.removeCallbacks(timeLimit);
        handler.removeCallbacks(volume);
        if (callback != null) {
            callback.onError(code, message);
        }
    }

    @Override
    public State getState() {
        return state;
    }

    @Override
    public void setRecordCallback(IRecordCallback callback) {
        this.callback = callback;
    }
}
