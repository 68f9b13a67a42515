package com.evletix.yxtp.h5.audio;

/**
 * What a recorder is doing.
 */
public enum State {
    /**
     * NONE covers before start, after stop and after a failure.
     */
    NONE, RECORDING, PAUSED
}
