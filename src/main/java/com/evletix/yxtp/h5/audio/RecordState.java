package com.evletix.yxtp.h5.audio;

/**
 * States of the recording state machine in AudioManager.
 */
public enum RecordState {
    /**
     * Separate from State, which describes a single recorder.
     */
    Init, Start, Pause, Resume, Stop
}
