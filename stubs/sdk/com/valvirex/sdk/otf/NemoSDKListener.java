// Stand-in for the XY NemoSDK: the SDK's event listener (call, roster, video layout, content events).
package com.valvirex.sdk.otf;

import android.graphics.Bitmap;

import com.valvirex.sdk.model.AICaptionInfo;
import com.valvirex.sdk.model.AIParam;

import java.util.List;

public interface NemoSDKListener {

    enum CallState { CONNECTING, CONNECTED, DISCONNECTED }

    enum ContentState { RECEIVING_CONTENT, SENDING_CONTENT, CONTENT_IDLE }

    enum NemoDualState { NEMO_DUAL_STAT_IDLE, NEMO_DUAL_STATE_RECEIVING, NEMO_DUAL_STATE_NOBANDWIDTH, NEMO_DUAL_STATE_WHITEBOARD }

    void onContentStateChanged(ContentState contentState);

    void onCallFailed(int code);

    void onNewContentReceive(Bitmap bitmap);

    void onCallStateChange(CallState callState, String reason);

    void onVideoDataSourceChange(List<VideoInfo> videoInfos);

    void onRosterChange(RosterWrapper rosterWrapper);

    void onConfMgmtStateChanged(int operation, String chairmanUri, boolean isBasicMode);

    void onRecordStatusNotification(int status, boolean isSelfRecord, String operatorName);

    void onKickOut(int code, int reason);

    void onNetworkIndicatorLevel(int level);

    void onVideoStatusChange(int videoStatus);

    void onIMNotification(int code, String type, String values);

    void onCallReceive(String name, String number, int callIndex);

    void onDualStreamStateChange(int code, NemoDualState state, int participantId, String reason);

    void onAiFace(AIParam aiParam, boolean enabled);

    void onAiCaption(AICaptionInfo aiCaptionInfo);
}
