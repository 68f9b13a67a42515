package com.evletix.fsc.service.lib.yxtp;

import android.content.Context;

import com.evletix.base.callback.BaseCallback;
import com.evletix.fsc.service.base.TpService;

import org.json.JSONObject;

/**
 * 该接口提供了YxtpLib中公共的服务
 */
public interface IYxtpCommonService extends TpService {
    /**
     * 创建网络服务
     *
     * @param clazz 服务的类
     * @param <T> 类的类型
     * @return 创建好的服务
     */
    <T> T createNetService(Class<T> clazz);

    /**
     * 获取用户ID
     */
    String getUserId();

    /**
     * 获取用户名
     */
    String getUserName();

    /**
     * 获取用户的头像
     */
    String getUserAvatar();

    /**
     * 获取用户的隐藏信息
     *
     * @param userId 需要查询的用户id
     * @param callback 隐藏信息的回调
     */
    void getUserHiddenInfo(Context context, String userId, BaseCallback callback);

    /**
     * 是否允许搜索用户
     */
    boolean isRongUserSearchEnable();

    /**
     * 从会议信息中生成一条会议分享信息
     *
     * @param meetingId 会议的ID
     * @param type 会议类型，取值为常量XY_CONFERENCE或PA_CONFERENCE
     */
    JSONObject createMeetingMessage(Context context, String meetingId, int type);

    /**
     * 创建一个无证书校验的网络服务
     *
     * @param clazz 服务的类
     * @param <T> 类的类型
     * @return 创建好的服务
     */
    <T> T createUnSafeNetService(Class<T> clazz);

    /**
     * 打开文档
     *
     * @param context 上下文
     * @param docNumber 文件的fileId
     * @param name 文件的名字
     * @param type 文件的类型
     * @param nodeId 文件的文件Id
     * @param callback 结果回调
     */
    @Deprecated
    void openFile(Context context, String docNumber, String name, String type, String nodeId, BaseCallback callback);


    /**
     * 打开文档
     *
     * @param context 上下文
     * @param name 文件的名字
     * @param type 文件的类型
     * @param nodeId 文件的文件Id
     * @param callback 结果回调
     * @param needDownload 查看后是否显示下载按钮
     * @param needPreview 是否需要弹出预览界面
     * @param yundocUrl yundocUrl
     */
    void openFile(Context context, String docNumber, String name, String type, String nodeId, boolean needDownload, boolean needPreview, String yundocUrl, boolean isPrivateFile, BaseCallback callback);

    /**
     * 分享文件到云文档
     *
     * @param context 上下文
     * @param docNumber 文件的fileId
     * @param name 文件的名字
     * @param type 文件的类型
     * @param callback 结果回调
     */
    void shareFileToYundoc(Context context, String docNumber, String name, String type, BaseCallback callback);

    /**
     * 根据二维码的内容获取小应用
     *
     * @param code 二维码的内容
     * @param callback 小应用信息回调
     */
    void getQrCodeContent(Context context, String code, BaseCallback callback);


    /**
     * 判断小应用是否已经存在
     *
     * @param code 小应用的Code
     * @return true为存在
     */
    boolean isLightAppExist(String code);

    /**
     * 根据小应用的Code打开小应用
     *
     * @param code 小应用的Code
     * @param params 传入小应用的参数
     * @param callback 打开小应用的回调，可以返回错误信息
     */
    void openLightAppByCode(Context context, String code, String params, BaseCallback callback);

    /**
     * 处理二维码的结果
     *
     * @param qrCodeContent 二维码的结果
     */
    void handleQrCodeResult(Context context, String qrCodeContent, BaseCallback callback);

    /**
     * 根据小应用的CODE获取小应用的名称，如果没有则返回NULL
     *
     * @param code 小应用的Code
     * @return 对应小应用的名字
     */
    String getLightAppNameByCode(String code);

    /**
     * 分享会议
     *
     * @param meetingId 会议的ID
     * @param type 会议的类型
     */
    void shareMeeting(Context context, String meetingId, int type);

    /**
     * 闲语会议
     */
    int XY_CONFERENCE  = 0;
    /**
     * 牌照会议
     */
    int PA_CONFERENCE   = 1;

}
