/*
 * Declares the callbacks a call fragment uses to answer, hang up, stop, and control ringing.
 */
package com.zalvetia.txcall.activity;

/**
 * <p>功    能：通话控制回调，接听、挂断及响铃震动.</p>
 */

public interface IControlCallback {

    void callInHangUp();

    void callInAnswer();

    void callOutHangUp(int time);

    void callInStop();

    void playBackgroundMusic();

    void stopBackgroundMusic();
}
