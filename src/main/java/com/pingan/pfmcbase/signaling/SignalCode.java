/*
 * Numeric result codes for signaling operations, grouped in success and failure pairs.
 */
package com.pingan.pfmcbase.signaling;

public interface SignalCode {
	/**
	 * Successes sit in the 200s and failures in the 300s, and each failure is its success plus
	 * 100; e.g. offer is 203 and 303.
	 */
	int PFMCStateCode_openws_success = 201;  //与ctl socket连接开启
	int PFMCStateCode_openws_failure = 301;  //与ctl socket连接开启失败
	int PFMCStateCode_closews_success = 200;  //与ctl socket连接关闭
	int PFMCStateCode_closews_failure = 300;  //与ctl socket连接关闭失败
	int PFMCStateCode_heartbeat_success = 227;  //发送心跳成功
	int PFMCStateCode_heartbeat_failure = 327;  //发送心跳失败
	/**
	 * SDP and ICE exchange results.
	 */
	int PFMCStateCode_offer_success = 203;  //发送offer成功
	int PFMCStateCode_offer_failure = 303;  //发送offer失败
	int PFMCStateCode_answer_success = 204;  //发送answer成功
	int PFMCStateCode_answer_failure = 304;  //发送answer失败
	int PFMCStateCode_icecandidate_success = 205;  //发送iceCandidate成功
	int PFMCStateCode_icecandidate_failure = 305;  //发送iceCandidate失败
	int PFMCStateCode_accept_success = 206;  //发送accept成功
	int PFMCStateCode_accept_failure = 306;  //发送accept失败
	int PFMCStateCode_parseerr_success = 202;  //数据解析成功
	int PFMCStateCode_parseerr_failure = 302;  //数据解析失败
	/**
	 * Room operation results.
	 */
	int PFMCStateCode_createroom_success = 214;  //发送createRoom成功
	int PFMCStateCode_createroom_failure = 314;  //发送createRoom失败
	int PFMCStateCode_addroom_success = 215;  //增加房间成功
	int PFMCStateCode_addroom_failure = 315;  //增加房间失败
	int PFMCStateCode_removeroom_success = 215;  //移除房间成功
	int PFMCStateCode_removeroom_failure = 315;  //移除房间失败
	int PFMCStateCode_leaveroom_success = 217;  //离开房间成功
	int PFMCStateCode_leaveroom_failure = 317;  //离开房间失败
	int PFMCStateCode_inviteroom_success = 218;  //邀请进入房间成功
	int PFMCStateCode_inviteroom_failure = 318;  //邀请进入房间失败
	int PFMCStateCode_inroom_success = 219;  //用户在房间成功
	int PFMCStateCode_inroom_failure = 319;  //用户在房间失败
	int PFMCStateCode_screenshare_successcom = 235;  //屏幕共享成功
	int PFMCStateCode_screenshare_failure = 335;  //屏幕共享失败
	/**
	 * Message, screenshot and call switching results.
	 */
	int PFMCStateCode_message_success = 211;  //发送message成功
	int PFMCStateCode_message_failure = 311;  //发送message失败
	int PFMCStateCode_remotepic_success = 212;  //截图操作成功
	int PFMCStateCode_remotepic_failure = 312;  //截图操作失败
	int PFMCStateCode_switchcall_success = 209;  //切换呼叫成功
	int PFMCStateCode_switchcall_failure = 309;  //切换呼叫失败
	int PFMCStateCode_switchonchat_success = 210;  //切换视频通话成功
	int PFMCStateCode_switchonchat_failure = 310;  //切换视频通话失败
	/**
	 * Upload, confirm, cancel and user list results.
	 */
	int PFMCStateCode_uploadurl_success = 213;  //上传地址成功
	int PFMCStateCode_uploadurl_failure = 313;  //上传地址失败
	int PFMCStateCode_confirm_success = 208;  //MCU信息接收确认成功
	int PFMCStateCode_confirm_failure = 308;  //MCU信息接收确认失败
	int PFMCStateCode_cancel_success = 207;  //取消呼叫成功
	int PFMCStateCode_cancel_failure = 307;  //取消呼叫失败
	int PFMCStateCode_getuserlist_success = 226;  //获取用户列表
	int PFMCStateCode_getuserlist_failure = 326;  //获取用户列表失败
	/**
	 * Meeting, queue, call-out, camera and encoding results.
	 */
	int PFMCStateCode_ordermeeting_success = 222;  //预定会议
	int PFMCStateCode_ordermeeting_failure = 322;  //预定会议失败
	int PFMCStateCode_callqueue_success = 229; // 取号
	int PFMCStateCode_callqueue_failure = 329;
	int PFMCStateCode_callout_success = 233;// 拨出
	int PFMCStateCode_callout_failure = 333;
	int PFMCStateCode_cameraswitchchange_success = 234;//摄像头切换
	int PFMCStateCode_cameraswitchchange_failure = 334;
	int PFMCStateCode_getencoding_success = 228; // 获取getencoding
	int PFMCStateCode_getencoding_failure = 328;
	/**
	 * Notification, status and meeting administration results.
	 */
	int PFMCStateCode_notifycustomer_success = 230; // 通知客户同事
	int PFMCStateCode_notifycustomer_failure = 330;
	int PFMCStateCode_notifystaff_success = 231; // 通知员工同事
	int PFMCStateCode_notifystaff_failure = 331;
	int PFMCStateCode_updatestatu_success = 232; // 更新状态
	int PFMCStateCode_updatestatu_failure = 332;
	int PFMCStateCode_cancelmeeting_failure = 323;// 取消会议
	int PFMCStateCode_cancelmeeting_success = 223;// 取消会议
	int PFMCStateCode_changepresenter_failure = 324;// 更换主持人
	int PFMCStateCode_changepresenter_success = 224;// 更换主持人
	int PFMCStateCode_lockmeeting_failure = 325;// 锁定
	int PFMCStateCode_lockmeeting_success = 225;// 锁定
	int PFMCStateCode_silence_success = 221;// 静音
	int PFMCStateCode_silence_failure = 321;// 静音
	int PFMCStateCode_removeattendee_success = 220;// 删除会议人员
	int PFMCStateCode_removeattendee_failure = 320;// 删除会议人员

}
