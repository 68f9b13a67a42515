package com.pingan.pfmcrtc.local;

import org.json.JSONObject;

/**
 * Implement this interface to be notified of events.
 * 信令回调
 */
public interface SignalingListener {
  /**
   * 信令连接成功
   */
  void onConnected();

  /**
   * 信令变换 如CLOSED、CONNECTING
   */
  void onStateChange(String type ,String lastReason);

  /**
   * 交换 offer
   */
  void onOffer(JSONObject params);

  /**
   * 交换 answer
   */
  void onAnswer(JSONObject params);

  /**
   * 交换当前连接的候选者信息
   */
  void onCandidate(JSONObject params);

  /**
   * 移除候选者信息
   */
  void onRemoveCandidates(JSONObject params);

  /**
   * 其他人加入
   */
  void onJoin(JSONObject data);

  /**
   * 有人离开
   */
  void onLeave(JSONObject data);

  /**
   * 对方关麦
   */
  void onMute(JSONObject data);

  /**
   * 开麦
   */
  void onUnmute(JSONObject data);

  /**
   * 请求将视频流数据加入peerConnection
   */
  void onVideoStart(JSONObject data);

  /**
   * 移除当前移除peerConnection的视频流
   */
  void onVideoStop(JSONObject data);

  /**
   * 其他人发起桌面共享请求
   */
  void onScreenShare(JSONObject data);

  /**
   * 停止桌面共享
   */
  void onScreenStop(JSONObject data);

  /**
   * 房间信息回调 (在加入其他房间时带回)
   */
  void onRoomInfo(JSONObject params);

  /**
   * 房间用户列表回调 (带有流信息)
   */
  void onUserList(JSONObject params);
  /**
   * Each callback receives the raw JSON payload of its signaling message. Nothing in this
   * interface checks the payload's shape, so implementations must cope with missing keys. These
   * four callbacks have no description here, so go by the names and the payloads actually sent.
   */
  void onKick(JSONObject data);
  void onRecord(JSONObject data);
  void onAudioChange(JSONObject data);
  void onDeviceChange(JSONObject data);
}
