package com.pingan.pfmcwebrtclib.engine;

import android.app.Activity;
import android.content.Intent;

import com.pingan.pfmc.callback.StartServerRecordCallback;
import com.pingan.pfmc.callback.StopServerRecordCallback;
import com.pingan.pfmc.callback.WatermarkCallback;
import com.pingan.pfmc.mode.PFMCWatermarkModel;
import com.pingan.pfmcbase.signaling.Startrecord;
import com.pingan.pfmcrtc.view.RendererView;
import com.pingan.pfmcwebrtclib.callback.EngineCallback;
import com.pingan.pfmcwebrtclib.meeting.PFMCInputPolycomPwdModel;
import com.pingan.pfmcwebrtclib.meeting.ScreenCapturerCallback;
import com.pingan.pfmcwebrtclib.polycom.PolycomCallback;
import com.pingan.pfmcwebrtclib.pstn.PstnEngine;
import com.pingan.pfmcwebrtclib.screenshare.ScreenShareEngine;

import java.util.List;

/**
 * Aggregate engine API for multi-party rooms, combining RTC, room, PSTN and screen-share
 * capabilities.
 */
public interface MultiBaseEngine extends RTCBaseEngine, RoomEngine, PstnEngine, ScreenShareEngine {
    /**
     * 设置Polycom回调
     *
     * @param callback polycom回调
     */
    void setCallback(PolycomCallback callback);

    /**
     * 邀请Polycom
     *
     * @param polycomSeq Polycom会议号
     */
    void invitePolycomToRoom(String polycomSeq);

    /**
     * 邀请polycom到指定的会议中
     *
     * @param polycomSeq Polycom会议号
     */
    void invitePolycomToMeeting(String polycomSeq);

    /**
     * 输入polycom服务器会议密码
     *
     * @param pwdModel PFMCInputPolyvomPwdModel类(包含polycom服务器IP、端口、会议号和会议密码)
     */
    void inputPolycomPwdForMeeting(PFMCInputPolycomPwdModel pwdModel);

    /**
     * 移除pstn与会人
     *
     * @param tels 与会人手机号码集合
     */
    void removePolycomAttendees(List<String> tels);

    /**
     * 输出用户自定义数据
     *
     * @param buffer    用户数据缓冲区
     * @param offset    缓冲区偏移量
     * @param length    数据长度
     * @param schemeId  用户数据的方案ID
     */
    void putExtData(byte[] buffer, int offset, int length, int schemeId);

    /**
     * 订阅_AUTH_ 摄像头上线下线的推送
     *
     * @param account 自己的uid{@link #getUID()}
     * @param key     秘钥
     */
    void subscribe(String account, String key);

    /**
     * Same as the two-argument subscribe but reports the result through the callback.
     */
    void subscribe(String account, String key, EngineCallback callback);

    /**
     * 修改订阅的秘钥，这里在摄像头开始连接后，调用此类方法修改订阅的秘钥
     *
     * @param account 自己的uid{@link #getUID()}
     * @param key     秘钥
     */
    void unsubscribe(String account, String key);

    /**
     * Same as the two-argument unsubscribe but reports the result through the callback.
     */
    void unsubscribe(String account, String key, EngineCallback callback);

    /**
     * 订阅 推送屏幕的共享
     *
     * @param account      自己的uid{@link #getUID()}
     * @param engineCallback
     */
    void subscribeScreenSharing(String account,EngineCallback engineCallback);


    /**
     * 退订 推送屏幕的共享
     *
     * @param account      自己的uid{@link #getUID()}
     * @param engineCallback
     */
    void unsubscribeScreenSharing(String account,EngineCallback engineCallback);

    /**
     * Binds a remote participant's video, identified by the assess string, to the given view.
     */
    void addRemoteRenderer(RendererView rendererView,String assess);

    /**
     * Screen-share counterpart of addRemoteRenderer.
     */
    void addRemoteScreenShareRenderer(RendererView rendererView,String assess);
    // ======== 会议录制、会议水印接口 start ========
    /*
     * 当会议中执行开启跟关闭录制后，可以立即访问到文件信息。但实际的录制是直到会议中的所有用户退出后延迟两小时才会去执行的
     * 当切换比特率后，视频会被分割成为2个或者2个以上的文件
     * 录制后的文件访问地址，可以通过会议IIC 协议的查询会议接口了获取，定位到har 字段
     * 如果是音频录制，将服务器的mp3文件改成mp4后即可播放
     *
     *
     */

    /**
     * 媒体服务录制，如果sip=false才会调用服务器录制，其他分离部署SIP也不会调用服务器录制
     *
     * @param startrecord 是否的sip模式（暂时公司内部使用，默认为false）调用服务器模式，录制模式（视频还是音频）
     * @see com.pingan.pfmcbase.signaling.Startrecord
     */
    void startServerRecord(Startrecord startrecord);

    /**
     * 媒体服务录制，如果sip=false才会调用服务器录制，其他分离部署SIP也不会调用服务器录制,回调
     *
     * @param startrecord             是否的sip模式（暂时公司内部使用，默认为false）调用服务器模式，录制模式（视频还是音频）
     * @param startServerRecordCallback 回调
     * @see com.pingan.pfmcbase.signaling.Startrecord
     */
    void startServerRecord(Startrecord startrecord, StartServerRecordCallback startServerRecordCallback);

    /**
     * 媒体服务结束录制，如果 sip=false才会调用服务器录制，其他分离部署SIP也不会调用服务器录制
     *
     *
     */
    void stopServerRecord();

    /**
     * 媒体服务结束录制，如果sip=false才会调用服务器录制，其他分离部署SIP也不会调用服务器录制,回调
     *
     * @param stopServerRecordCallback 回调
     */
    void stopServerRecord(StopServerRecordCallback stopServerRecordCallback);

    // ======== 会议录制、会议水印接口 end ========
    /**
     * PstnMCU打开麦克风，但不在多人会议中广播
     *
     * @param enabled
     */
    void enableMicrophoneWithoutBroadcast(boolean enabled);

    /**
     * 离开会议，不在多人会议中广播
     */
    void leaveRoomWithoutBroadcast();

    /**
     * 打开屏幕共享
     * @param activity Activity
     * @param screenCapturerCallback 回调
     */
    void openScreenCapturer(Activity activity, ScreenCapturerCallback screenCapturerCallback);
    /**
     * @param requestCode onActivityResult requestCode
     * @param resultCode onActivityResult requestCode
     * @param data onActivityResult data
     */
    void onOpenScreenCapturerResult(int requestCode,int resultCode,Intent data);

    /**
     * 设置会议水印（添加、更新、移除水印）
     * @param watermark 水印列表（若列表为空则、移除对应type的水印，若列表中type已存在则、替换），列表长度为0或不超过6
     * @param watermarkCallback 回调
     */
    void setWatermark(List<PFMCWatermarkModel> watermark, WatermarkCallback watermarkCallback);
}
