package com.evletix.yxtp.h5.audio;

import android.media.MediaRecorder;

/**
 * 录制 amr 文件（MediaRecorder）
 */
public class MediaRecord extends BaseRecord {

    private MediaRecorder recorder;

    public MediaRecord(int maxDuration, boolean enableRealTimeVolume) {
        super(maxDuration, enableRealTimeVolume);
    }

    @Override
    public void start() {
        file = newFile("amr");
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // MediaRecorder needs this order: source, output format, encoder, file, then prepare.
            // Calls out of order throw IllegalStateException.
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            onStarted();
        } catch (Exception e) {
            release();
            onFailed(1, e.getMessage());
        }
    }

    @Override
    public void pause() {
        if (state == State.RECORDING) {
            // MediaRecorder.pause and resume need API 24.
            recorder.pause();
            onPaused();
        }
    }

    @Override
    public void resume() {
        if (state == State.PAUSED) {
            recorder.resume();
            onResumed();
        }
    }

    @Override
    public void stop() {
        if (state == State.NONE) {
            return;
        }
        try {
            // MediaRecorder.stop throws RuntimeException when no valid audio was captured, for
            // example when it is stopped right after start. That case is reported through
            // onFailed.
            recorder.stop();
        } catch (RuntimeException e) {
            release();
            onFailed(1, e.getMessage());
            return;
        }
        release();
        onStopped();
    }

    @Override
    public void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    @Override
    protected int getMaxAmplitude() {
        // MediaRecorder returns the peak since its previous call, which matches the
        // getMaxAmplitude contract.
        return recorder == null ? 0 : recorder.getMaxAmplitude();
    }
}
