package com.evletix.yxtp.h5.audio;

/**
 * One state of the recording state machine: what start, pause, resume and stop do in it.
 */
public interface IAudioRecordState {

    /**
     * Each call's effect depends on which state object is current.
     */
    void startRecord(String type, int maxDuration, boolean enableRealTimeVolume, IRecordCallback callback);

    void pauseRecord();

    void resumeRecord();

    void stopRecord();

    void release();

    RecordState getState();
}
