/*
 * Interface for controlling a camera scanner: pausing and resuming decoding, the torch, opening
 * the camera, rescanning, and the pause and resume life-cycle.
 */
package com.evletix.qrcode.scan;

public interface IScanManager {

    //解码图片尝试继续
    void resumeRecognize();

    //解码图片尝试暂停
    void pauseRecognize();

    //开关手电筒
    void openLight(boolean t);

    //从surface切换到真实的摄像头
    void initHolder();

    //尝试重新解码
    void reScan();

    void pause();

    void resume();

}
