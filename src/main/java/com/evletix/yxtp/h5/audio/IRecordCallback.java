package com.evletix.yxtp.h5.audio;

/**
 * 录音回调：错误、开始、实时音量（分贝与最大振幅）、结束（文件路径、字节数、时长秒）
 */
public interface IRecordCallback {

    void onError(int code, String message);

    void onStart();

    /**
     * db is 20·log10(maxAmplitude), or 0 when maxAmplitude is at most 1.
     */
    void onAmplitudeChange(int db, int maxAmplitude);

    void onStop(String path, long size, long duration);
}
