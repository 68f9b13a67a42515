package com.evletix.camera;

import com.pelrofen.sdk.BCRSDK;

/**
 * 名片识别结果回调：识别引擎的结果，加上拍摄页自身的错误（引擎初始化失败、相机不可用）
 */
public interface BcrRecognizeResultCallback extends BCRSDK.ResultCallback {

    void onRecognizeError(int code, String msg);
}
