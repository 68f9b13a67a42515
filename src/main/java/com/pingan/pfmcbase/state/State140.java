/*
 * Defines a fixed catalogue of status codes for the WebRTC signaling layer. Each code is a shared
 * PFMCState constant, built once when the class is first loaded, that carries a seven-digit
 * number, usually a string code and a message, and for some an importance flag. The number encodes
 * its group: the prefix 14, then two digits for the kind (01 success, 02 failure, 03 signaling
 * message type, 04 polycom and subscription events, 09 fallback), then a three-digit item number.
 * The success and failure kinds share item numbers, so the two outcomes of one operation differ
 * only in the kind digits. Each constant comes from a chain of setters on a new PFMCState, and the
 * field keeps whatever the last setter in the chain returns.
 */
package com.pingan.pfmcbase.state;

/**
 * Extends PFMCState, but every constant below is a plain PFMCState, not a State140. The class
 * works as a namespace, and callers reach the codes as State140.name.
 */
public class State140 extends PFMCState {

    /**
     * Being private, this constructor stops code outside the class from creating State140 objects.
     * The constants below call new PFMCState directly rather than going through it.
     */
    private State140(int code) {
        super(code);
    }

    /**
     * This is the base of the range and is built with only a number. Every other code here is this
     * base plus kind times 1000 plus the item number: for example, 1400000 + 2*1000 + 4 = 1402004,
     * which is offer_failure.
     */
    public static final PFMCState pfmcwebrtclib = new PFMCState(1400000); //以1400开头的都是PFMCWebrtc-lib的错误代码

    /**
     * The success kind runs from 1401000 to 1401049. Item 000 is the generic entry, and items 001
     * to 049 line up one for one with the failure kind. For example, offer_success is 1401004:
     * subtracting 1401000 leaves item 4, and adding 1402000 gives 1402004, which is offer_failure.
     * The fields are final, so a reference can't be reassigned, and every user of a name shares
     * the one object built here.
     */
    public static final PFMCState UnknownSuccess = new PFMCState(1401000).setStrCode("UnknownSuccess").setMsg("UnknownSuccess");
    public static final PFMCState closews_success = new PFMCState(1401001).setStrCode("closews_success").setMsg("通知服务端主动关闭WEBSOCKET通信");
    public static final PFMCState openws_success = new PFMCState(1401002).setStrCode("openws_success").setMsg("服务端主动通知客户端打开通信");
    public static final PFMCState parseerr_success = new PFMCState(1401003).setStrCode("parseerr_success").setMsg("发送信令格式有误时");
    public static final PFMCState offer_success = new PFMCState(1401004).setStrCode("offer_success").setMsg("发送offer成功");
    public static final PFMCState answer_success = new PFMCState(1401005).setStrCode("answer_success").setMsg("发送answer成功");
    public static final PFMCState icecandidate_success = new PFMCState(1401006).setStrCode("icecandidate_success").setMsg(" 发送ICECANDIDATE");
    public static final PFMCState accept_success = new PFMCState(1401007).setStrCode("accept_success").setMsg("否接受视频（或加入房间）");
    public static final PFMCState cancel_success = new PFMCState(1401008).setStrCode("cancel_success").setMsg("取消");
    public static final PFMCState confirm_success = new PFMCState(1401009).setStrCode("confirm_success").setMsg("确认视频是否已经建立成功");
    public static final PFMCState switchcall_success = new PFMCState(1401010).setStrCode("switchcall_success").setMsg("通话前切换呼叫类型");
    public static final PFMCState switchonchat_success = new PFMCState(1401011).setStrCode("switchonchat_success").setMsg("通话中切换呼叫类型");
    public static final PFMCState message_success = new PFMCState(1401012).setStrCode("message_success").setMsg("发送（文本）消息");
    public static final PFMCState remotepic_success = new PFMCState(1401013).setStrCode("remotepic_success").setMsg("获取远端图片");
    public static final PFMCState uploadurl_success = new PFMCState(1401014).setStrCode("uploadurl_success").setMsg("上传文件URL");
    public static final PFMCState createroom_success = new PFMCState(1401015).setStrCode("createroom_success").setMsg("创建房间");
    public static final PFMCState removeroom_success = new PFMCState(1401016).setStrCode("removeroom_success").setMsg("注销房间");
    public static final PFMCState addroom_success = new PFMCState(1401017).setStrCode("addroom_success").setMsg("加入房间");
    public static final PFMCState leaveroom_success = new PFMCState(1401018).setStrCode("leaveroom_success").setMsg("离开房间");
    public static final PFMCState inviteroom_success = new PFMCState(1401019).setStrCode("inviteroom_success").setMsg("邀请加入房间");
    public static final PFMCState inroom_success = new PFMCState(1401020).setStrCode("inroom_success").setMsg("通知房间其他人有人加入");
    public static final PFMCState removeattendee_success = new PFMCState(1401021).setStrCode("removeattendee_success").setMsg("移除参会者");
    public static final PFMCState silence_success = new PFMCState(1401022).setStrCode("silence_success").setMsg("控制静音");
    /**
     * In this kind the importance flag is set only on ordermeeting, cancelmeeting,
     * changepresenter, subscribe and unsubscribe. The failure kind does not mirror it:
     * changepresenter_failure is unflagged and mcucall_failure is flagged. So read the flag from
     * each constant and never infer it from its partner.
     */
    public static final PFMCState ordermeeting_success = new PFMCState(1401023).setStrCode("ordermeeting_success").setMsg("预约会议").setImportant(true);
    public static final PFMCState cancelmeeting_success = new PFMCState(1401024).setStrCode("cancelmeeting_success").setMsg("取消预约会议").setImportant(true);
    public static final PFMCState changepresenter_success = new PFMCState(1401025).setStrCode("changepresenter_success").setMsg("切换主持人").setImportant(true);
    public static final PFMCState lockmeeting_success = new PFMCState(1401026).setStrCode("lockmeeting_success").setMsg("锁定/ 解锁会议");
    public static final PFMCState getuserlist_success = new PFMCState(1401027).setStrCode("getuserlist_success").setMsg("获取用户列表， 包括用户状态");
    public static final PFMCState heartbeat_success = new PFMCState(1401028).setStrCode("heartbeat_success").setMsg("会话保持");
    public static final PFMCState getencoding_success = new PFMCState(1401029).setStrCode("getencoding_success").setMsg("给h5端自己回调所用");
    public static final PFMCState callqueue_success = new PFMCState(1401030).setStrCode("callqueue_success").setMsg("呼叫队列");
    public static final PFMCState notifycustomer_success = new PFMCState(1401031).setStrCode("notifycustomer_success").setMsg("通知主叫端排队信息");
    public static final PFMCState notifystaff_success = new PFMCState(1401032).setStrCode("notifystaff_success").setMsg("通知座席状态信息");
    public static final PFMCState updatestatu_success = new PFMCState(1401033).setStrCode("updatestatu_success").setMsg("座席切换状态");
    public static final PFMCState callout_success = new PFMCState(1401034).setStrCode("callout_success").setMsg("呼叫结束");
    public static final PFMCState cameraswitchchange_success = new PFMCState(1401035).setStrCode("cameraswitchchange_success").setMsg("摄像头开关广播");
    public static final PFMCState screenshare_success = new PFMCState(1401036).setStrCode("screenshare_success").setMsg("屏幕共享开关");
    public static final PFMCState restartice_success = new PFMCState(1401037).setStrCode("restartice_success").setMsg("重启ice");
    public static final PFMCState getroomuserlist_success = new PFMCState(1401038).setStrCode("getroomuserlist_success").setMsg("查询房间里用户列表");
    public static final PFMCState startrecord_success = new PFMCState(1401039).setStrCode("startrecord_success").setMsg("发送信令开始录制");
    public static final PFMCState stoprecord_success = new PFMCState(1401040).setStrCode("stoprecord_success").setMsg("发送信令停止录制");
    public static final PFMCState mcucall_success = new PFMCState(1401041).setStrCode("mcucall_success").setMsg("发送呼叫三方号");
    public static final PFMCState mcudigit_success = new PFMCState(1401042).setStrCode("mcudigit_success").setMsg("发送级联会议的polycom会议密码");
    public static final PFMCState mediamutestatus_success = new PFMCState(1401043).setStrCode("mediamutestatus_success").setMsg("会控");
    public static final PFMCState subscribe_success = new PFMCState(1401044).setStrCode("subscribe_success").setMsg("订阅下流和切换发布流信令").setImportant(true);
    public static final PFMCState unsubscribe_success = new PFMCState(1401045).setStrCode("unsubscribe_success").setMsg("取消订阅流").setImportant(true);
    public static final PFMCState silenceall_success = new PFMCState(1401046).setStrCode("silenceall_success").setMsg("全体静音");
    public static final PFMCState webrtcup_success = new PFMCState(1401047).setStrCode("webrtcup_success").setMsg("webrtc连接成功");
    /**
     * The string code passed here is switchmode_success, which differs from the field name
     * switchmodel_success. Any lookup by string code must use this literal rather than the field
     * name.
     */
    public static final PFMCState switchmodel_success = new PFMCState(1401048).setStrCode("switchmode_success").setMsg("切换通话模式成功");
    public static final PFMCState switchmultitrack_success = new PFMCState(1401049).setStrCode("switchmultitrack_success").setMsg("SWITCHMULTITRACK成功");

    /**
     * The failure kind mirrors the success kind item for item from 000 to 049, with UnknownError
     * at 1402000 facing UnknownSuccess at 1401000. One extra entry sits at item 099, further down.
     */
    public static final PFMCState UnknownError = new PFMCState(1402000).setStrCode("UnknownError").setMsg("UnknownCode");
    public static final PFMCState closews_failure = new PFMCState(1402001).setStrCode("closews_failure").setMsg("通知服务端主动关闭WEBSOCKET通信错误");
    public static final PFMCState openws_failure = new PFMCState(1402002).setStrCode("openws_failure").setMsg("服务端主动通知客户端关闭通信错误");
    public static final PFMCState parseerr_failure = new PFMCState(1402003).setStrCode("parseerr_failure").setMsg("发送信令格式有误时错误");
    public static final PFMCState offer_failure = new PFMCState(1402004).setStrCode("offer_failure").setMsg("offer错误");
    public static final PFMCState answer_failure = new PFMCState(1402005).setStrCode("answer_failure").setMsg("answer错误");
    public static final PFMCState icecandidate_failure = new PFMCState(1402006).setStrCode("icecandidate_failure").setMsg("发送ICECANDIDATE错误");
    public static final PFMCState accept_failure = new PFMCState(1402007).setStrCode("accept_failure").setMsg("是否接受错误");
    public static final PFMCState cancel_failure = new PFMCState(1402008).setStrCode("cancel_failure").setMsg("取消错误");
    public static final PFMCState confirm_failure = new PFMCState(1402009).setStrCode("confirm_failure").setMsg("确认视频是否已经建立成功错误");
    public static final PFMCState switchcall_failure = new PFMCState(1402010).setStrCode("switchcall_failure").setMsg("通话前切换呼叫类型错误");
    public static final PFMCState switchonchat_failure = new PFMCState(1402011).setStrCode("switchonchat_failure").setMsg("通话中切换呼叫类型错误");
    public static final PFMCState message_failure = new PFMCState(1402012).setStrCode("message_failure").setMsg("发送（文本）消息 错误");
    public static final PFMCState remotepic_failure = new PFMCState(1402013).setStrCode("remotepic_failure").setMsg("获取远端图片错误");
    public static final PFMCState uploadurl_failure = new PFMCState(1402014).setStrCode("uploadurl_failure").setMsg("上传文件URL错误");
    public static final PFMCState createroom_failure = new PFMCState(1402015).setStrCode("createroom_failure").setMsg("创建房间错误");
    public static final PFMCState removeroom_failure = new PFMCState(1402016).setStrCode("removeroom_failure").setMsg("注销房间错误");
    public static final PFMCState addroom_failure = new PFMCState(1402017).setStrCode("addroom_failure").setMsg("加入房间错误");
    public static final PFMCState leaveroom_failure = new PFMCState(1402018).setStrCode("leaveroom_failure").setMsg("离开房间错误");
    public static final PFMCState inviteroom_failure = new PFMCState(1402019).setStrCode("inviteroom_failure").setMsg("邀请加入房间错误");
    public static final PFMCState inroom_failure = new PFMCState(1402020).setStrCode("inroom_failure").setMsg("通知房间其他人有人加入错误");
    public static final PFMCState removeattendee_failure = new PFMCState(1402021).setStrCode("removeattendee_failure").setMsg("移除参会者错误");
    public static final PFMCState silence_failure = new PFMCState(1402022).setStrCode("silence_failure").setMsg("控制静音错误");
    public static final PFMCState ordermeeting_failure = new PFMCState(1402023).setStrCode("ordermeeting_failure").setMsg("预约会议错误").setImportant(true);
    public static final PFMCState cancelmeeting_failure = new PFMCState(1402024).setStrCode("cancelmeeting_failure").setMsg("取消预约会议错误").setImportant(true);
    public static final PFMCState changepresenter_failure = new PFMCState(1402025).setStrCode("changepresenter_failure").setMsg("切换主持人错误");
    public static final PFMCState lockmeeting_failure = new PFMCState(1402026).setStrCode("lockmeeting_failure").setMsg("锁定/ 解锁会议错误");
    public static final PFMCState getuserlist_failure = new PFMCState(1402027).setStrCode("getuserlist_failure").setMsg("获取用户列表， 包括用户状态错误");
    public static final PFMCState heartbeat_failure = new PFMCState(1402028).setStrCode("heartbeat_failure").setMsg("会话保持错误");
    public static final PFMCState getencoding_failure = new PFMCState(1402029).setStrCode("getencoding_failure").setMsg("给h5端自己回调所用错误");
    public static final PFMCState callqueue_failure = new PFMCState(1402030).setStrCode("callqueue_failure").setMsg("呼叫队列错误");
    public static final PFMCState notifycustomer_failure = new PFMCState(1402031).setStrCode("notifycustomer_failure").setMsg("通知主叫端排队信息错误");
    public static final PFMCState notifystaff_failure = new PFMCState(1402032).setStrCode("notifystaff_failure").setMsg("通知座席状态信息错误");
    public static final PFMCState updatestatu_failure = new PFMCState(1402033).setStrCode("updatestatu_failure").setMsg("座席切换状态错误");
    public static final PFMCState callout_failure = new PFMCState(1402034).setStrCode("callout_failure").setMsg("呼叫结束错误");
    public static final PFMCState cameraswitchchange_failure = new PFMCState(1402035).setStrCode("cameraswitchchange_failure").setMsg("摄像头开关广播");
    public static final PFMCState screenshare_failure = new PFMCState(1402036).setStrCode("screenshare_failure").setMsg("摄像头开关广播");
    public static final PFMCState restartice_failure = new PFMCState(1402037).setStrCode("restartice_failure").setMsg("重启ice");
    public static final PFMCState getroomuserlist_failure = new PFMCState(1402038).setStrCode("getroomuserlist_failure").setMsg("查询房间里用户列表");
    public static final PFMCState startrecord_failure = new PFMCState(1402039).setStrCode("startrecord_failure").setMsg("发送信令开始录制错误");
    public static final PFMCState stoprecord_failure = new PFMCState(1402040).setStrCode("stoprecord_failure").setMsg("发送信令停止录制");
    public static final PFMCState mcucall_failure = new PFMCState(1402041).setStrCode("mcucall_failure").setMsg("发送呼叫三方号出错").setImportant(true);
    public static final PFMCState mcudigit_failure = new PFMCState(1402042).setStrCode("mcudigit_failure").setMsg("发送级联会议的polycom会议密码出错");
    public static final PFMCState mediamutestatus_failure = new PFMCState(1402043).setStrCode("mediamutestatus_failure").setMsg("会控");
    public static final PFMCState subscribe_failure = new PFMCState(1402044).setStrCode("subscribe_failure").setMsg("订阅下流和切换发布流信令出错").setImportant(true);
    public static final PFMCState unsubscribe_failure = new PFMCState(1402045).setStrCode("unsubscribe_failure").setMsg("取消订阅流出错").setImportant(true);
    public static final PFMCState silenceall_failure = new PFMCState(1402046).setStrCode("silenceall_failure").setMsg("全体静音出错");
    public static final PFMCState webrtcup_failure = new PFMCState(1402047).setStrCode("webrtcup_failure").setMsg("发送webrtc连接成功出错");
    /**
     * This constant has its own literal string code. Match it by that exact literal, not by the
     * field name and not by replacing the suffix of switchmodel_success's string code.
     */
    public static final PFMCState switchmodel_failure = new PFMCState(1402048).setStrCode("sswitchmode_failure").setMsg("切换通话模式出错");
    public static final PFMCState switchmultitrack_failure = new PFMCState(1402049).setStrCode("switchmultitrack_failure").setMsg("SWITCHMULTITRACK出错");
    /**
     * Item 099 lies outside the 000 to 049 run, so no success constant has this number. Its string
     * code is SendOfferFailure_failure, not the field name. A new paired operation would take item
     * 050 in both kinds, giving 1401050 and 1402050, and would leave 099 untouched.
     */
    public static final PFMCState SendOfferFailure = new PFMCState(1402099).setStrCode("SendOfferFailure_failure").setMsg("发送offer失败").setImportant(true);


    /**
     * The message-type kind uses 1403xxx, and for every entry the string code is the upper-case
     * field name itself. Its item numbers follow their own sequence, unrelated to the success and
     * failure kinds: OFFER is 1403011 while offer_success is 1401004. No arithmetic therefore maps
     * a message type to its outcome codes.
     */
    public static final PFMCState CLOSEWS = new PFMCState(1403001).setStrCode("CLOSEWS").setMsg("通知服务端主动关闭websocket通信");
    public static final PFMCState OPENWS = new PFMCState(1403002).setStrCode("OPENWS").setMsg("服务端主动通知客户端关闭通信");
    public static final PFMCState PARSEERR = new PFMCState(1403003).setStrCode("PARSEERR").setMsg("发送信令格式有误时，服务器端信令错误");
    public static final PFMCState CREATEWHITEBOARD = new PFMCState(1403004).setStrCode("CREATEWHITEBOARD").setMsg("创建白板");
    public static final PFMCState ADDWHITEBOARD = new PFMCState(1403005).setStrCode("ADDWHITEBOARD").setMsg("加入白板");
    public static final PFMCState SYNCWHITEBOARD = new PFMCState(1403006).setStrCode("SYNCWHITEBOARD").setMsg("同步白板");
    public static final PFMCState LEAVEWHITEBOARD = new PFMCState(1403007).setStrCode("LEAVEWHITEBOARD").setMsg("关闭白板");
    public static final PFMCState DRAWWHITEBOARD = new PFMCState(1403008).setStrCode("DRAWWHITEBOARD").setMsg("画");
    public static final PFMCState RECALLWHITEBOARD = new PFMCState(1403009).setStrCode("RECALLWHITEBOARD").setMsg("撤销");
    public static final PFMCState CLEARWHITEBOARD = new PFMCState(1403010).setStrCode("CLEARWHITEBOARD").setMsg("清空");
    public static final PFMCState OFFER = new PFMCState(1403011).setStrCode("OFFER").setMsg("发起方用户，发起视频请求");
    public static final PFMCState ANSWER = new PFMCState(1403012).setStrCode("ANSWER").setMsg("接收方用户，答复视频请求");
    public static final PFMCState ICECANDIDATE = new PFMCState(1403013).setStrCode("ICECANDIDATE").setMsg("发起/接收方用户，发送ICECANDIDATE");
    public static final PFMCState ACCEPT = new PFMCState(1403014).setStrCode("ACCEPT").setMsg("是否接受视频（或加入房间）");
    public static final PFMCState CANCEL = new PFMCState(1403015).setStrCode("CANCEL").setMsg("取消");
    public static final PFMCState CONFIRM = new PFMCState(1403016).setStrCode("CONFIRM").setMsg("发起/接收方用户，确认视频是否已经建立成功");
    public static final PFMCState SWITCHCALL = new PFMCState(1403017).setStrCode("SWITCHCALL").setMsg("通话前切换呼叫类型");
    public static final PFMCState SWITCHONCHAT = new PFMCState(1403018).setStrCode("SWITCHONCHAT").setMsg("通话中切换呼叫类型");
    public static final PFMCState TRANSFERICE = new PFMCState(1403019).setStrCode("TRANSFERICE").setMsg("ice重启");
    public static final PFMCState SWITCHRATIO = new PFMCState(1403020).setStrCode("SWITCHRATIO").setMsg("用于切换使用视频源");
    public static final PFMCState RESTARTICE = new PFMCState(1403021).setStrCode("RESTARTICE").setMsg("Janusice重启");
    /**
     * The order of the fields does not set their numbers. Static initialization follows source
     * order, so this 064 entry is built before PSTNCALL at 022. When choosing a new number, scan
     * the whole group rather than reading the number next to the last line.
     */
    public static final PFMCState CAMERASWITCHCHANGE = new PFMCState(1403064).setStrCode("CAMERASWITCHCHANGE").setMsg("摄像头开关广播信");
    public static final PFMCState PSTNCALL = new PFMCState(1403022).setStrCode("PSTNCALL").setMsg("呼号Pstn");
    public static final PFMCState PSTNSTATUS = new PFMCState(1403023).setStrCode("PSTNSTATUS").setMsg("");
    public static final PFMCState ERROREVENT = new PFMCState(1403024).setStrCode("ERROREVENT").setMsg("");
    public static final PFMCState PSTNHANGUP = new PFMCState(1403025).setStrCode("PSTNHANGUP").setMsg("");
    public static final PFMCState POLYCOMSTATUS = new PFMCState(1403026).setStrCode("POLYCOMSTATUS").setMsg("");
    public static final PFMCState MCUHANGUP = new PFMCState(1403027).setStrCode("MCUHANGUP").setMsg("离会响应");
    public static final PFMCState MESSAGE = new PFMCState(1403028).setStrCode("MESSAGE").setMsg("发送（文本）消息");
    public static final PFMCState REMOTEPIC = new PFMCState(1403029).setStrCode("REMOTEPIC").setMsg("获取远端图片");
    public static final PFMCState UPLOADURL = new PFMCState(1403030).setStrCode("UPLOADURL").setMsg("上传文件URL");
    public static final PFMCState CREATEROOM = new PFMCState(1403031).setStrCode("CREATEROOM").setMsg("创建房间");
    public static final PFMCState REMOVEROOM = new PFMCState(1403032).setStrCode("REMOVEROOM").setMsg("注销房间");
    public static final PFMCState ADDROOM = new PFMCState(1403033).setStrCode("ADDROOM").setMsg("加入房间");
    public static final PFMCState LEAVEROOM = new PFMCState(1403034).setStrCode("LEAVEROOM").setMsg("离开房间");
    public static final PFMCState INVITEROOM = new PFMCState(1403035).setStrCode("INVITEROOM").setMsg("邀请加入房间");
    public static final PFMCState INROOM = new PFMCState(1403036).setStrCode("INROOM").setMsg("通知房间其他人有人加入");
    public static final PFMCState REMOVEATTENDEE = new PFMCState(1403037).setStrCode("REMOVEATTENDEE").setMsg("移除参会者");
    public static final PFMCState SILENCE = new PFMCState(1403038).setStrCode("SILENCE").setMsg("控制静音");
    public static final PFMCState ORDERMEETING = new PFMCState(1403039).setStrCode("ORDERMEETING").setMsg("预约会议");
    public static final PFMCState CANCELMEETING = new PFMCState(1403040).setStrCode("CANCELMEETING").setMsg("取消预约会议");
    public static final PFMCState CHANGEPRESENTER = new PFMCState(1403041).setStrCode("CHANGEPRESENTER").setMsg("切换主持人");
    public static final PFMCState LOCKMEETING = new PFMCState(1403042).setStrCode("LOCKMEETING").setMsg("锁定/解锁会议");
    public static final PFMCState SCREENSHARE = new PFMCState(1403043).setStrCode("SCREENSHARE").setMsg("屏幕共享");
    public static final PFMCState WHITEBOARD = new PFMCState(1403044).setStrCode("WHITEBOARD").setMsg("白板");
    public static final PFMCState GETUSERLIST = new PFMCState(1403045).setStrCode("GETUSERLIST").setMsg("获取用户列表，包括用户状态");
    public static final PFMCState HEARTBEAT = new PFMCState(1403046).setStrCode("HEARTBEAT").setMsg("会话保持");
    public static final PFMCState GETENCODING = new PFMCState(1403047).setStrCode("GETENCODING").setMsg("给H5端自己回调所用");
    public static final PFMCState CALLQUEUE = new PFMCState(1403048).setStrCode("CALLQUEUE").setMsg("呼叫队列 (客户端使用)");
    public static final PFMCState NOTIFYCUSTOMER = new PFMCState(1403049).setStrCode("NOTIFYCUSTOMER").setMsg("通知主叫端排队信息 (客户端使用)");
    public static final PFMCState NOTIFYSTAFF = new PFMCState(1403050).setStrCode("NOTIFYSTAFF").setMsg("通知座席状态信息 (座席端使用)");
    public static final PFMCState UPDATESTATU = new PFMCState(1403051).setStrCode("UPDATESTATU").setMsg("座席切换状态 (座席端使用)");
    public static final PFMCState CALLOUT = new PFMCState(1403052).setStrCode("CALLOUT").setMsg("呼叫结束 (客户端使用)");
    /**
     * MCUCALL is 1403053, but its outcome codes are mcucall_success 1401041 and mcucall_failure
     * 1402041. This is another case where message-type and outcome item numbers differ.
     */
    public static final PFMCState MCUCALL = new PFMCState(1403053).setStrCode("MCUCALL").setMsg("呼叫polycom/pstn");
    public static final PFMCState STARTRECORD = new PFMCState(1403054).setStrCode("STARTRECORD").setMsg("开启录制");
    public static final PFMCState STOPRECORD = new PFMCState(1403055).setStrCode("STOPRECORD").setMsg("停止录制");
    public static final PFMCState GETROOMUSERLIST = new PFMCState(1403056).setStrCode("GETROOMUSERLIST").setMsg("查询房间里用户列表（不包括自己）");
    public static final PFMCState SUBSCRIBE = new PFMCState(1403057).setStrCode("SUBSCRIBE").setMsg("订阅下流和切换发布流信令");
    public static final PFMCState ROOMMESSAGE = new PFMCState(1403058).setStrCode("ROOMMESSAGE").setMsg("房间内message广播功能");
    public static final PFMCState MCUDIGIT = new PFMCState(1403059).setStrCode("MCUDIGIT").setMsg("发送级联会议的polycom会议密码");
    public static final PFMCState MEDIAMUTESTATUS = new PFMCState(1403060).setStrCode("MEDIAMUTESTATUS").setMsg("会控状态");
    public static final PFMCState WEBRTCUP = new PFMCState(1403061).setStrCode("WEBRTCUP").setMsg("发送webrtc连接成功出错");
    public static final PFMCState SWITCHMULTITRACK = new PFMCState(1403062).setStrCode("SWITCHMULTITRACK").setMsg("SWITCHMULTITRACK");
    /**
     * SWITCHMODE is the last item in this group, at 063; CAMERASWITCHCHANGE, listed above, took 064.
     * A new message type added here would take 065.
     */
    public static final PFMCState SWITCHMODE = new PFMCState(1403063).setStrCode("SWITCHMODE").setMsg("切换通话模式");

    //polycom
    public static final PFMCState polycomConnect = new PFMCState(1404001).setMsg("polycom连接");
    /**
     * The polycom entries from 1404001 to 1404009 set a message but no string code. Anything
     * reading their string code gets whatever PFMCState holds when setStrCode was never called.
     * Within this kind, only polycomFaild sets the importance flag.
     */
    public static final PFMCState polycomHangup = new PFMCState(1404002).setMsg("polycom挂断");
    public static final PFMCState polycomBusy = new PFMCState(1404003).setMsg("polycom忙线");
    public static final PFMCState polycomFaild = new PFMCState(1404004).setMsg("polycom失败").setImportant(true);
    public static final PFMCState polycomNumbererror = new PFMCState(1404005).setMsg("polycom呼叫号码错误");
    public static final PFMCState polycomLocal_hangup = new PFMCState(1404006).setMsg("polycom主动挂断");
    public static final PFMCState polycomLocal_noNum = new PFMCState(1404007).setMsg("polycom呼叫号码不存在");
    /**
     * This lower-case subscribe is a separate field and a separate code, 1404008. It is distinct
     * from SUBSCRIBE at 1403057 and from subscribe_success and subscribe_failure at 1401044 and
     * 1402044, though it reuses the same message text. Java treats the names subscribe and
     * SUBSCRIBE as different fields, so pick the one whose number the receiving code expects.
     */
    public static final PFMCState subscribe = new PFMCState(1404008).setMsg("订阅下流和切换发布流信令");
    public static final PFMCState resubscribe = new PFMCState(1404009).setMsg("重新订阅下流和切换发布流信令");


    /**
     * This is built with only a number: no string code, message or flag is set. At 1409999 it is
     * the highest code in the class and the only entry of the 09 kind.
     */
    public static final PFMCState Unknown140 = new PFMCState(1409999);
}
