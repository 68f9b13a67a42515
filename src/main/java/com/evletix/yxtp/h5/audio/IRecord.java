package com.evletix.yxtp.h5.audio;

/**
 * A recorder writing one audio file.
 */
public interface IRecord {

    /**
     * Both shown recorders report start failures through the callback instead of throwing.
     */
    void start();

    void pause();

    void resume();

    void stop();

    void release();

    State getState();

    void setRecordCallback(IRecordCallback callback);
}
