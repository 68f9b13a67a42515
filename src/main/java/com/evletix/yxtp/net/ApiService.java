/*
 * Declares the app's HTTP endpoints as a Retrofit interface: a Retrofit instance, such as the one
 * NetApi builds, generates an implementation whose methods each return an unexecuted Call that the
 * caller runs with execute() or enqueue(). Nearly every endpoint is a POST to a fixed path under
 * /xweb/api/v1. Its request object is serialized by the configured converter, and its reply is
 * parsed into BaseRes wrapping an endpoint-specific type. The last group of methods takes the URL
 * at call time instead, for streamed downloads and proxy forwarding. When TpStethoInterceptor is
 * on the client, replies to /xweb requests that have a body go through its decryption branch.
 */
package com.evletix.yxtp.net;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * 登录
     */
    @POST("/xweb/api/v1/mobile/login")
    Call<BaseRes<LoginRes>> login(@Body LoginReq request);

    /**
     * 初始化用户信息
     */
    @POST("/xweb/api/v1/mobile/init")
    Call<BaseRes<InitRsp>> init(@Body Object obj);

    /**
     * 退出登录
     */
    @POST("/xweb/api/v1/mobile/logout")
    Call<BaseRes<Object>> logout(@Body Object obj);

    /**
     * 修改融云用户信息
     */
    @POST("/xweb/api/v1/mobile/modifyRYUser")
    Call<BaseRes<Object>> modifyRYUser(@Body RongInfoReq rongInfoReq);

    /**
     * 获取二维码
     */
    @POST("/xweb/api/v1/mobile/getBarCode")
    Call<BaseRes<QrcodeRes>> qrcode(@Body QrcodeReq req);

    /**
     * 检查版本
     */
    @POST("/xweb/api/v1/mobile/checkVersion")
    Call<BaseRes<CheckVersionRes>> checkVersion(@Body CheckVersionReq req);

    /**
     * 加载布局信息
     */
    @POST("/xweb/api/v1/mobile/loadLayoutInfo")
    Call<BaseRes<LayoutRes>> loadLayoutInfo(@Body LayoutReq req);

    /**
     * 获取公共应用列表
     */
    @POST("/xweb/api/v1/commonApplication/list")
    Call<BaseRes<CommonAppListRes>> getCommonAppList(@Body CommonAppReq req);

    /**
     * 获取全部工作台卡片
     */
    @POST("/xweb/api/v1/mobile/loadAllCards")
    Call<BaseRes<CardListRes>> loadAllCards(@Body Object obj);

    /**
     * 获取配置的卡片
     */
    @POST("/xweb/api/v1/mobile/loadUserCards")
    Call<BaseRes<CardListRes>> loadUserCards(@Body Object obj);

    /**
     * 保存配置的卡片
     */
    @POST("/xweb/api/v1/mobile/saveUserCards")
    Call<BaseRes<Object>> saveUserCards(@Body Object pojo);

    /**
     * 获取WPS token
     */
    @POST("/xweb/api/v1/wps/getWPSToken")
    Call<BaseRes<WpsTokenRes>> getWpsToken(@Body Object object);

    /**
     * 获取用户token
     * */
    @POST("/xweb/api/v1/access/getUserToken")
    Call<BaseRes<JSSDK.UserTokenRes>> getUserToken(@Body JSSDK.UserTokenReq req);

    /**
     * 获取jssdk凭证
     * */
    @POST("/xweb/api/v1/access/getTicket")
    Call<BaseRes<JSSDK.TicketRes>> getTicket(@Body JSSDK.TicketReq req);

    /**
     * 获取用户Tab配置
     */
    @POST("/xweb/api/v1/roleFunction/getFunctions")
    Call<BaseRes<TabConfigRes>> getUserTabList();

    /**
     * 扫码结果
     */
    @POST("/xweb/api/v1/rw/getQrCodeContent")
    Call<BaseRes> getQrCodeContent(@Body Object pojo);

    /**
     * url检测
     */
    @POST("/xweb/api/v1/urlReport/check")
    Call<BaseRes<CheckUrlRes>> checkUrl(@Body CheckUrlReq checkReq);

    /**
     * url检测上报
     */
    @POST("/xweb/api/v1/urlReport/report")
    Call<BaseRes<Object>> reportUrl(@Body ReportUrlReq reportUrlReq);

    /**
     * 截屏上报
     */
    @POST("/xweb/api/v1/screen/upload")
    Call<BaseRes<Object>> screenUpload(@Body ScreenUploadReq screenUploadReq);

    /**
     * 获取用户隐藏信息
     */
    @POST("/xweb/api/v1/im/getHiddenInfo")
    Call<BaseRes<User.GetUserHiddenInfoRes>> getUserHiddenInfo(@Body Object obj);

    /**
     * 获取用户组织（机构）隐藏信息
     */
    @POST("/xweb/api/v1/im/getHiddenScope")
    Call<BaseRes<User.GetOrgHiddenInfoRes>> getOrgHiddenScope();

    /**
     * 获取特别关注人列表
     */
    @POST("/xweb/api/v1/user/settingList")
    Call<BaseRes<User.GetVipListRes>> getVipList(@Body User.GetVipListReq req);

    /**
     * 查看特别关注状态
     */
    @POST("/xweb/api/v1/user/settingCheck")
    Call<BaseRes<User.CheckVipRes>> checkVip(@Body User.CheckVipReq req);

    /**
     * 修改特别关注状态
     */
    @POST("/xweb/api/v1/user/settingModify")
    Call<BaseRes<User.ModifyVipRes>> modifyVip(@Body User.ModifyVipReq req);

    /**
     * 根据关键词查找人或组织
     */
    @POST("/xweb/api/v1/user/search")
    Call<BaseRes<User.SearchRes>> userSearch(@Body User.SearchReq req);

    /**
     * 文件转换
     */
    @POST("/xweb/api/v1/file/convert")
    Call<BaseRes<FileConvertRes>> fileConvert(@Body FileConvertReq req);

    /**
     * 日志上传
     */
    @POST("/xweb/api/v1/log/upload")
    Call<BaseRes<Object>> uploadLog(@Body UploadLogReq req);

    /**
     * 文件上传
     */
    @Headers({"Connection: keep-alive"})
    @POST("/xweb/api/v1/file/systemUpload")
    Call<BaseRes<UploadRes>> upload(@Header("tp-auth-token") String token, @Body RequestBody requestBody);

    /**
     * 文件上传
     */
    @Headers({"Connection: keep-alive"})
    @POST("/xweb/api/v1/file/systemUpload")
    Call<BaseRes<Object>> fileUpload(@Header("tp-auth-token") String token, @Body RequestBody requestBody);

    /**
     * 意见反馈保存
     */
    @POST("/xweb/api/v1/feedback/save")
    Call<BaseRes<Object>> feedbackSave(@Body FeedbackSaveReq req);

    /**
     * 意见反馈列表
     */
    @POST("/xweb/api/v1/feedback/list")
    Call<BaseRes<FeedbackListRes>> feedbackList(@Body FeedbackListReq req);

    /**
     * 意见反馈详细
     */
    @POST("/xweb/api/v1/feedback/detail")
    Call<BaseRes<FeedbackDetailRes>> feedbackDetail(@Body FeedbackDetailReq req);

    /**
     * 获取广告列表
     */
    @POST("/xweb/api/v1/advertising/list")
    Call<BaseRes<AdvertListRes>> getAdvertList(@Body Object obj);

    /**
     * 回圈首页
     */
    @POST("/xweb/api/v1/ccchat/initHeader")
    Call<BaseRes<Moment.InitHeaderRes>> momentInitHeader(@Body Object obj);

    /**
     * 获取未读消息数
     */
    @POST("/xweb/api/v1/ccchat/getNotificationInfo")
    Call<BaseRes<Moment.UnreadMsgRes>> momentGetUnreadMsgCount(@Body Object obj);

    /**
     * 发布权限
     */
    @POST("/xweb/api/v1/ccchat/visualRange")
    Call<BaseRes<Moment.PublishRangeRsp>> momentPublishRange(@Body Object obj);

    /**
     * 更换回圈封面
     */
    @POST("/xweb/api/v1/ccchat/uploadUserHome")
    Call<BaseRes<Object>> momentUpdateCover(@Body Moment.UpdateCoverReq req);

    /**
     * 发布
     */
    @POST("/xweb/api/v1/ccchat/save")
    Call<BaseRes<Object>> momentPublish(@Body Moment.PublishReq req);

    /**
     * 发起审批发布权限拓展
     */
    @POST("/xweb/api/v1/ccchat/goingDone")
    Call<BaseRes<Moment.PublishRangeRsp>> momentPublishRangeExpand(@Body Moment.PublishRangeExpandReq req);

    /**
     * 审核
     */
    @POST("/xweb/api/v1/ccchat/approval")
    Call<BaseRes<Object>> momentApproval(@Body Moment.ApprovalReq req);

    /**
     * 回圈列表
     */
    @POST("/xweb/api/v1/ccchat/list")
    Call<BaseRes<Moment.ListRsp>> momentList(@Body Moment.ListReq req);

    /**
     * 清空未读消息数
     */
    @POST("/xweb/api/v1/ccchat/emptyMsgList")
    Call<BaseRes<Object>> momentEmptyMsgList(@Body Object obj);

    /**
     * 消息列表
     */
    @POST("/xweb/api/v1/ccchat/messageList")
    Call<BaseRes<Moment.MsgListRes>> momentMsgList(@Body Moment.MsgListReq req);

    /**
     * 个人发布列表
     */
    @POST("/xweb/api/v1/ccchat/userChatList")
    Call<BaseRes<Moment.PrivateListRsp>> momentPrivateList(@Body Moment.PrivateListReq req);

    /**
     * 机构树
     */
    @POST("/xweb/api/v1/ccchat/getOrg")
    Call<BaseRes<Moment.MomentOrgRsp>> getOrg(@Body Moment.MomentOrgReq req);

    /**
     * 审核列表
     */
    @POST("/xweb/api/v1/ccchat/approvalList")
    Call<BaseRes<Moment.ListRsp>> momentApprovalList(@Body Moment.ApprovalListReq req);

    /**
     * 点赞
     */
    @POST("/xweb/api/v1/ccchat/like")
    Call<BaseRes<Object>> momentSetLike(@Body Moment.SetLikeReq req);

    /**
     * 评论
     */
    @POST("/xweb/api/v1/ccchat/discuss")
    Call<BaseRes<Moment.DiscussItem>> momentComment(@Body Moment.CommentReq req);

    /**
     * 删除评论
     */
    @POST("/xweb/api/v1/ccchat/deleteDiscuss")
    Call<BaseRes<Object>> momentDelComment(@Body Moment.DelCommentReq req);

    /**
     * 举报
     */
    @POST("/xweb/api/v1/ccchat/inform")
    Call<BaseRes<Object>> momentInform(@Body Moment.InformReq req);

    /**
     * 删除文章
     */
    @POST("/xweb/api/v1/ccchat/delete")
    Call<BaseRes<Object>> momentDelete(@Body Moment.DelReq req);

    /**
     * 回圈文化列表
     */
    @POST("/xweb/api/v1/ccchat/getCultureList")
    Call<BaseRes<Moment.MomentContestRes>> getMomentContest(@Body Object obj);

    /**
     * 回圈文化置顶
     */
    @POST("/xweb/api/v1/ccchat/getCultureTop")
    Call<BaseRes<Moment.MomentContestTopRes>> getMomentContestTop(@Body Moment.MomentContestTopReq req);

    /**
     * 设备绑定
     */
    @POST("/xweb/api/v1/mobile/bind")
    Call<BaseRes<Object>> bind(@Body BindReq req);

    /**
     * 解绑设备
     */
    @POST("/xweb/api/v1/mobile/deleteDeviceUserInfo")
    Call<BaseRes<Object>> unbind(@Body UnbindReq req);

    /**
     * 获取绑定列表
     */
    @POST("/xweb/api/v1/mobile/getDeviceUserInfoList")
    Call<BaseRes<BindListRes>> getDeviceUserInfoList();

    /**
     * 通过验证码绑定设备
     */
    @POST("/xweb/api/v1/mobile/bindDeviceByVerificationCode")
    Call<BaseRes<Object>> bindDeviceByVerificationCode(@Body BindDeviceReq req);

    /**
     * 获取验证码
     */
    @POST("/xweb/api/v1/mobile/getVerificationCode")
    Call<BaseRes<Object>> getVerificationCode(@Body VerificationCodeReq req);

    /**
     * 检查被踢信息
     */
    @POST("/xweb/api/v1/mobile/getOthersDeviceModel")
    Call<BaseRes<Object>> getUserKickedMsg();

    /**
     * 获取客服热线
     */
    @POST("/xweb/api/v1/hotline/list")
    Call<BaseRes<CustomerListRes>> customerList(@Body Object obj);

    @GET()
    @Streaming
    @Headers({"Content-Type: application/json; charset=UTF-8", "Connection: keep-alive"})
    Call<ResponseBody> download(@Header("tp-auth-token") String token, @Url String url);

    /**
     * Sends a pre-built string body to a URL chosen at call time. The gzip: true header makes
     * TpStethoInterceptor gunzip the reply before AES-decrypting it, and that interceptor also
     * reads the no-log header. Java picks among the three proxy overloads at compile time from the
     * static type of the body argument, so a value typed only as Object fits none of them.
     */
    @Headers({"no-log: true", "gzip: true"})
    @POST()
    Call<BaseRes<Object>> proxy(@Url String api, @Body String body);

    /**
     * Same as the String overload but takes a ProxyReq, whose fields the converter serializes; the
     * reply is likewise gunzipped and then decrypted.
     */
    @Headers({"no-log: true", "gzip: true"})
    @POST()
    Call<BaseRes<Object>> proxy(@Url String api, @Body ProxyReq body);

    /**
     * This overload carries no gzip header, so the interceptor skips gunzip and applies AES
     * decryption directly to the reply text.
     */
    @Headers({"no-log: true"})
    @POST()
    Call<BaseRes<Object>> proxy(@Url String api, @Body JSONObject body);

    /**
     * Fixed-path proxy setup call; unlike the proxy overloads it sends neither no-log nor gzip, so
     * its reply is decrypted without a gunzip step.
     */
    @POST("/xweb/api/v1/proxy/init")
    Call<BaseRes<ProxyInitRes>> proxyInit(@Body Object obj);
}
