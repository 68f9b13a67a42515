/*
 * Gathers the app's shared constant values into nested interfaces: request paths for the backend
 * and the document-volume API, result codes, key strings, system, app, role and card codes, and
 * email and moment enums. Interface fields are implicitly public static final. Literal values are
 * fixed in source. Each field set from ConfigUtil.get is evaluated once, when its nested interface
 * is first initialized, so a later change to that configuration is not seen by fields already
 * read. Some groups depend on each other: the backend paths under Api begin with the
 * Server.context segment, and the YundocApi paths carry %s slots meant for String.format.
 */
package com.evletix.yxtp;

import com.evletix.base.util.ConfigUtil;

/**
 * Holds no fields of its own; every member is a nested interface, so callers reach a value through
 * its group, as in PubConstant.Api.login, and grouping keeps equal simple names such as Moment and
 * Email apart.
 */
public interface PubConstant {

    /**
     * Differs from Web.fileCache ("file_cache"), so the two names never coincide.
     */
    interface Advert {

        String adFileCache = "ad_file_cache";

    }

    /**
     * Each URL is read from configuration when this interface is first initialized and then stays
     * fixed for the life of the loaded interface.
     */
    interface WpsService {

        String baseUrl = ConfigUtil.get("yundoc_base_url");

        String yundocUrl = ConfigUtil.get("yundoc_yundoc_url");

        String webofficeUrl = ConfigUtil.get("yundoc_weboffice_url");
    }

    /**
     * url and scheme come from configuration, while the Event names below are fixed literals.
     */
    interface Sensors {

        String url = ConfigUtil.get("sensors_url");

        String scheme = ConfigUtil.get("sensors_scheme");

        interface Event {

            String AccountLogin = "AccountLogin";

            /**
             * Holds the same text as Key.Login.AppInstall; the two live in separate groups, so
             * editing one leaves the other unchanged.
             */
            String AppInstall = "AppInstall";

            String ModuleClick = "ModuleClick";

            String MsgSend = "MsgSend";
        }
    }

    /**
     * String.format fills the %s slots in order: the first takes the id in the volumes segment,
     * the second the id in the files segment, and a third, where present, the id after
     * upload-transactions. For example, String.format(fileDetail, "v1", "f9") gives
     * "/api/v1/me/volumes/v1/files/f9". Passing fewer arguments than there are slots makes
     * String.format throw MissingFormatArgumentException.
     */
    interface YundocApi {

        String volumes = "/api/v1/me/volumes";                 // 云文档列表 / 创建库

        String volumeDetails = "/api/v1/me/volumes/%s";        // 云文档库详情 / 删除

        /**
         * fileModify and fileDelete hold the same text as this path; editing one of the three
         * leaves the other two unchanged.
         */
        String fileDetail = "/api/v1/me/volumes/%s/files/%s";      // 文件详情

        String fileList = "/api/v1/me/volumes/%s/files/%s/children";     // 文件列表

        /**
         * Identical to fileList, so the path string alone does not tell the two apart.
         */
        String folderCreate = "/api/v1/me/volumes/%s/files/%s/children";    // 创建文件夹

        String transactions = "/api/v1/me/volumes/%s/files/%s/upload-transactions";   // 上传第一步,创建transaction,通过type字段区分UploadId-分片上传/File-小文件上传

        /**
         * Needs three arguments, while transactions above needs two; the extra slot comes last.
         */
        String transactionsUpdate = "/api/v1/me/volumes/%s/files/%s/upload-transactions/%s";   // 上传第二步,更新transaction

        String fileModify = "/api/v1/me/volumes/%s/files/%s"; // 文件重命名

        String fileDelete = "/api/v1/me/volumes/%s/files/%s"; // 文件逻辑删除

        /**
         * Uses the v3 prefix and has no format slots, so it needs no ids.
         */
        String fileClear = "/api/v3/recycles"; // 文件物理删除

        String fileDownload = "/api/v1/me/volumes/%s/files/%s/content"; // 文件下载

        String fileLinks = "/api/v1/me/volumes/%s/files/%s/link";   // 获取外链接 / 取消分享

        /**
         * Has a single slot, placed after link/, rather than a volume and file pair.
         */
        String fileLinksSet = "/api/v1/me/link/%s";  // 设置外链属性

        String filePreview = "/api/v1/me/volumes/%s/files/%s/preview";    // 文件预览

        /**
         * Has no format slots.
         */
        String fileSearch = "/api/v1/me/adv/search";   // 文件搜索
    }

    /**
     * 204, 400, 403, 404 and 500 reuse the HTTP status numbers. All eleven values differ, so each
     * code maps back to exactly one name.
     */
    interface ErrorCode {

        int success = 0;                // 成功

        int customize_error = 1;        // 自定义错误码，对应到message的文字描述，一般用于服务端返回

        int badRequest = 400;           // 请求错误

        int forbidden = 403;            // 无权访问

        int error = 500;                // 服务端错误

        int notFound = 404;             // 服务端找不到资源

        /**
         * 603 and 900 lie outside the 100 to 599 range of HTTP status codes, so they do not
         * collide with any standard status.
         */
        int serverDown = 603;           // 服务端停止服务

        int networkException = 900;     // 网络错误

        /**
         * Shares its number with HTTP 204, so a check on this code alone cannot tell a user cancel
         * from a raw 204 status.
         */
        int cancel = 204;               // 用户取消操作

        int yundocQuotaLimit = 10001;

        int yundocInvalidArgument = 10002;
    }

    /**
     * Literal values, not read from configuration.
     */
    interface Device {

        String os = "Android";

        String type = "Phone";
    }

    interface Server {

        /**
         * Every path in Api begins with this segment except those in Moment.Method and VoicePrint.
         * For example, context + Api.Moment.Method.list yields "/xweb/api/v1/ccchat/list", the
         * same text as Api.Moment.list.
         */
        String context = "/xweb";

        /**
         * Calling equals on the "Y" literal means a null entry gives false instead of a
         * NullPointerException. The match is case-sensitive, so "y" or "yes" also give false.
         */
        boolean isRelease = "Y".equals(ConfigUtil.get("is_release"));

        String baseUrl = ConfigUtil.get("xweb");

        String appKey = ConfigUtil.get("app_key");
    }

    interface Api {

        String init = "/xweb/api/v1/mobile/init";

        String login = "/xweb/api/v1/mobile/login";

        String checkVersion = "/xweb/api/v1/mobile/checkVersion";

        String bind = "/xweb/api/v1/mobile/bind";

        String unbind = "/xweb/api/v1/mobile/deleteDeviceUserInfo";

        String logout = "/xweb/api/v1/mobile/logout";

        String bindDeviceByCode = "/xweb/api/v1/mobile/bindDeviceByVerificationCode";

        String getUserKickedMsg = "/xweb/api/v1/mobile/getOthersDeviceModel";

        String getVerificationCode = "/xweb/api/v1/mobile/getVerificationCode";

        String layout = "/xweb/api/v1/mobile/loadLayoutInfo";

        String customerList = "/xweb/api/v1/hotline/list";

        String webLogin = "/xweb/login";

        String upload = "/xweb/api/v1/file/systemUpload";

        String uploadLog = "/xweb/api/v1/log/upload";

        String wpsToken = "/xweb/api/v1/wps/getWPSToken";

        String commonAppList = "/xweb/api/v1/commonApplication/list";

        String qrcode = "/xweb/api/v1/mobile/getBarCode";

        String checkUrl = "/xweb/api/v1/urlReport/check";

        String bindList = "/xweb/api/v1/mobile/getDeviceUserInfoList";

        String reportUrl = "/xweb/api/v1/urlReport/report";

        String advertList = "/xweb/api/v1/advertising/list";

        String fileConvert = "/xweb/api/v1/file/convert";

        String proxyFile = "/xweb/api/v1/proxy/file";

        String proxtInit = "/xweb/api/v1/proxy/init";

        String getQrCodeContent = "/xweb/api/v1/rw/getQrCodeContent";

        String feedbackList = "/xweb/api/v1/feedback/list";

        String feedbackSave = "/xweb/api/v1/feedback/save";

        String feedbackDetail = "/xweb/api/v1/feedback/detail";

        String userTabList = "/xweb/api/v1/roleFunction/getFunctions";

        String screenUpload = "/xweb/api/v1/screen/upload";

        interface HR {

            String modifyRYUser = "/xweb/api/v1/mobile/modifyRYUser";
        }

        interface Card {

            String saveUserCards = "/xweb/api/v1/mobile/saveUserCards";

            String loadUserCards = "/xweb/api/v1/mobile/loadUserCards";

            String loadAllCards = "/xweb/api/v1/mobile/loadAllCards";
        }

        interface JSSDK {

            String ticket = "/xweb/api/v1/access/getTicket";

            String userToken = "/xweb/api/v1/access/getUserToken";
        }

        interface Moment {

            String list = "/xweb/api/v1/ccchat/list";

            String privateList = "/xweb/api/v1/ccchat/userChatList";

            String emptyMsgList = "/xweb/api/v1/ccchat/emptyMsgList";

            String setLike = "/xweb/api/v1/ccchat/like";

            String comment = "/xweb/api/v1/ccchat/discuss";

            String delete = "/xweb/api/v1/ccchat/delete";

            String delComment = "/xweb/api/v1/ccchat/deleteDiscuss";

            String msgList = "/xweb/api/v1/ccchat/messageList";

            String unreadMsg = "/xweb/api/v1/ccchat/getNotificationInfo";

            String initHeader = "/xweb/api/v1/ccchat/initHeader";

            String updateCover = "/xweb/api/v1/ccchat/uploadUserHome";

            String publish = "/xweb/api/v1/ccchat/save";

            String publishRange = "/xweb/api/v1/ccchat/visualRange";

            String publishRangeExpand = "/xweb/api/v1/ccchat/goingDone";

            String momentContest = "/xweb/api/v1/ccchat/getCultureList";

            String momentContestTop = "/xweb/api/v1/ccchat/getCultureTop";

            String approval = "/xweb/api/v1/ccchat/approval";

            String approvalList = "/xweb/api/v1/ccchat/approvalList";

            String getOrg = "/xweb/api/v1/ccchat/getOrg";

            String inform = "/xweb/api/v1/ccchat/inform";

            /**
             * Each entry equals its Moment counterpart with the leading /xweb removed. A path
             * added to one group has no counterpart in the other until it is added there too.
             */
            interface Method {

                String list = "/api/v1/ccchat/list";

                String privateList = "/api/v1/ccchat/userChatList";

                String emptyMsgList = "/api/v1/ccchat/emptyMsgList";

                String setLike = "/api/v1/ccchat/like";

                String comment = "/api/v1/ccchat/discuss";

                String delete = "/api/v1/ccchat/delete";

                String delComment = "/api/v1/ccchat/deleteDiscuss";

                String msgList = "/api/v1/ccchat/messageList";

                String unreadMsg = "/api/v1/ccchat/getNotificationInfo";

                String initHeader = "/api/v1/ccchat/initHeader";

                String updateCover = "/api/v1/ccchat/uploadUserHome";

                String publish = "/api/v1/ccchat/save";

                String publishRange = "/api/v1/ccchat/visualRange";

                String publishRangeExpand = "/api/v1/ccchat/goingDone";

                String momentContest = "/api/v1/ccchat/getCultureList";

                String momentContestTop = "/api/v1/ccchat/getCultureTop";

                String approval = "/api/v1/ccchat/approval";

                String approvalList = "/api/v1/ccchat/approvalList";

                String getOrg = "/api/v1/ccchat/getOrg";

                String inform = "/api/v1/ccchat/inform";
            }
        }

        interface User{

            String search = "/xweb/api/v1/user/search";

            String getVipList = "/xweb/api/v1/user/settingList";

            String modifyVip = "/xweb/api/v1/user/settingModify";

            String checkVip = "/xweb/api/v1/user/settingCheck";

            String getHiddenInfo = "/xweb/api/v1/im/getHiddenInfo";

            String getHiddenScope = "/xweb/api/v1/im/getHiddenScope";
        }

        /**
         * These paths lack both a leading slash and the /xweb segment, so whatever they are joined
         * to must supply the separator. "base/" + enroll gives "base/kst/voiceprint/enroll", while
         * "base" + enroll gives "basekst/voiceprint/enroll".
         */
        interface VoicePrint{

            String enroll = "kst/voiceprint/enroll";

            String verify = "kst/voiceprint/verify";

            String delete = "kst/voiceprint/delete";

            String exist = "kst/voiceprint/exist";

            String text = "kst/voiceprint/text";

            String upload = "kst/voiceprint/upload";

            String asrupload = "kst/voiceprint/asrupload";

        }
    }

    /**
     * Most codes come from configuration, but xweb and MOM are literals and stay the same whatever
     * the configuration holds.
     */
    interface SystemCode {

        String gmc = ConfigUtil.get("system_code_gmc"); // 卓望IM系统

        String schedule = ConfigUtil.get("system_code_schedule"); // 日程系统

        String oa = ConfigUtil.get("system_code_oa"); // OA系统编号

        String costControl = ConfigUtil.get("system_code_cost_control"); // 费控系统

        String mainwork = ConfigUtil.get("system_code_main_work"); // 主工作台

        /**
         * Uppercase "XWEB" is a separate value from the lowercase "/xweb" in Server.context.
         */
        String xweb = "XWEB"; // 单点登陆系统编号

        String intranetProtal = ConfigUtil.get("system_code_intranet_protal");// 内网门户系统编号

        String scheduleQuery = ConfigUtil.get("system_code_schedule_query");  // 日程查询系统编号

        String MOM = "MOM";

        String hr = ConfigUtil.get("system_code_hr");  // 信会系统

        String email = ConfigUtil.get("system_code_email");  // 邮件

        String voiceprint = ConfigUtil.get("system_code_voice_print");

        String voiceprintFile = ConfigUtil.get("system_code_voice_print_file");
    }

    /**
     * Several literals differ from their field names; innerStaff, for example, holds "common".
     * Trace uses by value as well as by name.
     */
    interface Role {

        String outworker = "outworker"; // 外网用户

        String innerStaff = "common"; // 内网公司员工

        String cxOutworker = "cx_outworker"; // 财险外网用户

        String oaOut = ConfigUtil.get("role_oa_out"); // 外出申请

        String gmcCard = ConfigUtil.get("role_gmc_card");

        String jkCompanyLeader = "sc_jkCompany_leader"; // 实控公司及机构负责人

        String groupLeader = "sc_group_leader"; // 集团公司领导

        String momentApprover = ConfigUtil.get("role_moment_approver");  // 朋友圈审批人
    }

    interface PushType {

        String refreshLayout = "refreshLayout"; // layout变更

        /**
         * The value "newCCMessage" differs from the field name momentMsg.
         */
        String momentMsg = "newCCMessage";
    }

    interface ModuleCode{

        String empService = "empService"; //员工服务
    }
    
    /**
     * Nearly all codes are read from configuration. Only nativeColletion, nativeSetting and scanAR
     * are literals, so those three stay fixed whatever the configuration holds.
     */
    interface AppCode {

        String schedule = ConfigUtil.get("app_code_schedule"); // 日程

        String oa = ConfigUtil.get("app_code_oa"); // OA系统

        String oaOut = ConfigUtil.get("app_code_oa_out"); // 外出申请

        String oaNew = ConfigUtil.get("app_code_oa_new"); // OA2.0

        String costControl = ConfigUtil.get("app_code_cost_control"); // 费控系统

        String mainWork = ConfigUtil.get("app_code_main_work"); // 主工作台

        String gmc = ConfigUtil.get("app_code_gmc"); // 卓望IM

        String scheduleTask = ConfigUtil.get("app_code_schedule_task"); // 日程-随行任务

        String walk = ConfigUtil.get("app_code_walk"); // 计步器

        String news = ConfigUtil.get("app_code_news"); // 资讯荟萃

        String culture = ConfigUtil.get("app_code_culture");  // 企业文化

        String email = ConfigUtil.get("app_code_email"); // 邮件

        String emailOriginal = ConfigUtil.get("app_code_email_original"); // 邮件(原系统)

        String purchase = ConfigUtil.get("app_code_purchase");  // 政采云

        String contacts = ConfigUtil.get("app_code_contacts"); //通讯录

        String helpAndFeedback = ConfigUtil.get("app_code_help_feedback");   // 帮助反馈

        String feedback = ConfigUtil.get("app_code_feedback");   // 意见反馈

        String workmateCircle = ConfigUtil.get("app_code_workmate_circle");  // 同事圈

        String attendance = ConfigUtil.get("app_code_attendance"); // 排班考勤

        String meetingRoom = ConfigUtil.get("app_code_meeting_room"); //会议室预订

        String nativeColletion = "native_collection";   // 素材收藏

        String nativeSetting = "native_setting";   // 设置

        String scanAR = "scanAR";  // 扫一扫

        String yundoc = ConfigUtil.get("app_code_yundoc");  // 云文档

        String audioCallTencent = ConfigUtil.get("app_code_audio_call_tencent"); // 音频通话-腾讯

        String audioCallXY = ConfigUtil.get("app_code_audio_call_xy"); // 音频通话-讯飞

        String audioCallHST = ConfigUtil.get("app_code_audio_call_hst"); // 音频通话-环视通

        String conferenceTencent = ConfigUtil.get("app_code_conference_tencent"); // 视频会议-腾讯

        String conferenceXY = ConfigUtil.get("app_code_conference_xy"); // 视频会议-讯飞

        String conferenceHST = ConfigUtil.get("app_code_conference_hst"); // 视频会议-环视通

        String conferencePA = ConfigUtil.get("app_code_conference_pa"); // 视频会议-平安讯飞

        String robotService  = ConfigUtil.get("app_code_robot_service"); // 外拓-机器人服务

        /**
         * cloudMeeting and cloudMeetingPA read configuration keys of their own, so they can hold
         * codes different from the conference entries even where their comments read alike.
         */
        String cloudMeeting  = ConfigUtil.get("app_code_cloud_meeting"); // 视频会议-腾讯

        String cloudMeetingPA = ConfigUtil.get("app_code_cloud_meeting_pa"); //视频会议-讯飞
    }

    /**
     * Each field except fileCache holds its own name as text; fileCache holds "file_cache".
     */
    interface Web {

        String isOpenFile = "isOpenFile";

        String lightAppCode = "lightAppCode";

        String type = "type";

        String name = "name";

        String url = "url";

        String originalUrl = "originalUrl";

        String shareUrl = "shareUrl";

        String isYundocUrl = "isYundocUrl";

        String showWebTitle = "showWebTitle"; // 是否显示网页中标题开关

        String fileCache = "file_cache";
    }

    /**
     * A lookup by one of these strings matches only the exact same text. Changing a literal
     * therefore means entries made under the old text are no longer found through that constant.
     */
    interface Key {

        interface Login {

            String lastLoginTime = "lastLoginTime";

            String user = "loginUser";

            String pwd = "loginPwd";

            String name = "loginUserName";

            String ImId = "loginIMID";

            String userId = "userId";

            String autoLogin = "autoLogin";

            String rememberPassword = "rememberPassword";

            String imageUrl = "loginImageUrl";

            String noNotifyVersion = "NoNotifyVersion";

            String AppInstall = "AppInstall";
        }

        interface Home {

            String commomAppReqTime = "commomAppReqTime";

            String commomAppServer  = "commomAppServer";

            /**
             * The suffix is part of the key text itself, so entries kept under a key with any
             * other suffix are not matched by this one.
             */
            String commomApp = "commomApp_2.1.14";

            String commomData = "commomData";

            String layout = "layout";

            String updateTime = "updateTime";

            String proxy = "proxy";

            String cardList = "cardList";
        }

        interface News {

            String updateTime = "NewsUpdateTime";

            String data = "NewsData";
        }

        interface MainWork{

            String Style = "MainWorkStyle";
        }


        interface Lock {

            String gestureEnable = "GestureEnable";

            String gesturePassword = "GesturePassword";

            String gesturePasswordFaildTimes = "GesturePasswordFaildTimes";

            String fingerprintEnable = "FingerprintEnable";

            String backGroundTime = "BackGroundTime";

            String voicePrintExist = "VoicePrintExist";

            String voicePrintEnable = "VoicePrintEnable";
        }

        interface Work {

            String addContact = "WorkAddContact"; // 时刻联心开关

            String layoutId = "WorkLayoutId";
        }

        interface Main {

            String tabConfig = "tabConfig"; // tabs配置
        }

        interface Api {

            String rsaKey = "ApiRsaKey"; // rsa加密公钥

            String initVersion = "ApiInitVersion"; // 初始化接口版本号
        }

        interface Database {

            /**
             * Like Home.commomApp, these keys carry suffixes in their text, so a changed suffix
             * makes a key distinct from every one used before.
             */
            String clearRongDatabase = "clearRongDatabase20191231";

            String clearRongAvatar = "clearRongAvatarV1";

            String clearRongOtherDatabase = "clearRongOtherDatabase";

            String clearRongTplDatabase = "clearRongTplDatabase";
        }

        interface Language {
            String type = "languageType";
        }

        interface Guide {
            String isShowedNewFunctionGuide = "isShowedNewFunctionGuide";
            /**
             * The text ends with a full-width comma character, which is part of the key; any
             * reader of the same entry must use this exact string.
             */
            String isShowedNewUserGuide = "isShowedNewUserGuide，";
        }

        interface Email {

            /**
             * The value "haveSendOverThreePermission" differs from the field name havePermission.
             */
            String havePermission = "haveSendOverThreePermission";
        }

        interface Todo {

            String isExpand = "isExpand";  // 待办是否展开
        }

        interface Call {
            // 视频通话 app是否在后台
            String isAppBackground = "isAppBackground";
        }

        interface  RongUser{
           String RongContactConfig = "rongContactConfig";
        }

        interface Moment {
            String MOMENT_CONTEST_CONFIG = "moment_contest_config";

            /**
             * Holds "update_time", unlike "updateTime" in Home and "NewsUpdateTime" in News, so
             * the three do not collide as keys.
             */
            String MOMENT_CONTEST_UPDATE_TIME = "update_time";

            String MOMENT_CONTEST_LIST = "moment_contest_list";

            String clauseStatus = "clauseStatus";

            String coverFilePath = "coverFilePath"; // 原封面文件URI

            String coverUrl = "coverUrl"; // 封面URL
        }
    }

    /**
     * 事件定义
     */
    interface Event {

        /**
         * The event name is a fixed literal, not read from configuration.
         */
        String ScreenShotEvent = "TPNotificationScreenshot"; // 截屏事件
    }

    /**
     * 指定关键字生成卡片-卡片代码
     */
    interface CardCode{
        /**
         * Each card code is read from configuration when CardCode is first initialized.
         */
        String todo = ConfigUtil.get("card_code_todo"); // 待办

        String common = ConfigUtil.get("card_code_common"); // 应用集合

        String schedule = ConfigUtil.get("card_code_schedule"); // 日程

        String mainWork = ConfigUtil.get("card_code_main_work"); // 主工作台

        String gmc = ConfigUtil.get("card_code_gmc"); // 卓望IM
    }

    interface Work {

        /**
         * Plain lowercase literals.
         */
        String zip = "zip";

        String unzip = "unzip";
    }

    interface Email {
        interface Type{

            String mail = "mail";

            String meeting = "meeting";
        }

        interface FolderName{

            /**
             * The leading "$" is part of each folder name.
             */
            String all = "$All";

            String inbox = "$inbox";

            String sent = "$sent";

            String draft = "$draft";

            String softDeletions = "$SoftDeletions";
        }

        interface SuggestSearchType{

            /**
             * SuggestSearchType and SearchLimit both use 0 for none, so a bare int does not show
             * which of the two groups it came from.
             */
            int none = 0;

            int unread = 1;

            int vip = 2;

            int isReceiver = 3;
        }

        interface SearchLimit{

            int none = 0;

            int all = 1;

            int contacts = 2;

            int contact = 3;

            int subject = 4;
        }

        interface CreateType{

            /**
             * The numbers do not follow field order: draft is 2, between newEmail at 1 and reply
             * at 3, and replyAll is 5.
             */
            int newEmail = 1;

            int reply = 3;

            int forword = 4;

            int draft = 2;

            int replyAll = 5;
        }

        interface DeleteType{

            /**
             * 0 stands for exist, and the two deletion kinds take 1 and 2.
             */
            int exist = 0;

            int soft = 1;

            int physical = 2;
        }

        /**
         * The text often differs from the field name; get_trashs holds "readFolder" and get_news
         * holds "fnAddFolderUNID", so search by value when tracing use.
         */
        interface Method{

            String create_email = "createDocument";

            String edit_password = "editPassword";

            String change_password = "ModifyPwdInterfaceForYXTP";

            String init = "fnFirstLogin";

            String get_user_type = "fnGetUserType";

            String get_email = "updateMail";

            String get_unread_count = "getUnreadcount";

            String send_sms = "sendSms";

            String check_sms_code = "checkSmsCode";

            String get_sending_permission = "querySendingPermission";

            String get_phone_number = "getPhoneNumber";

            String bind_mail_attach = "bindMailAttach";

            String get_attach_url = "fnGetAttachURL";

            String update_mail_flag = "updateMailFlag";

            String get_trashs = "readFolder";

            String delete_emails = "deleteDocument";

            String recover_emails = "unDelSelectedDoc";

            String get_substep_mail = "fnUpdatesubstepMail";

            String get_news = "fnAddFolderUNID";

            String get_news_nobody = "fnAddFolderNobody";

            String get_historys = "fnAddFoldersyncUNID";

            String get_historys_nobody = "fnFoldersyncNobody";

            String get_folder_unread_list = "fnGetFolderUnreadList";

            String get_metting = "readMeetingMail";

            String mark_document = "markDocument";

        }

        interface LoginCheck{

            String isVip = "isVip";

            String doLogin = "doLogin";

            String entranceReady = "entranceReady";

            String urlReady = "urlReady";
        }

        interface readFlagType{

            /**
             * 0 for unread and 1 for read.
             */
            int unread = 0;

            int read = 1;
        }

        interface replyState{

            int unDeal = 0;   // 未回复

            int reply = 1;    // 已回复

            int forword = 2;   // 已转发

            /**
             * The numbers also work as bit flags: reply 1 | forword 2 is 3, and both 3 & 1 and 3 &
             * 2 are nonzero.
             */
            int replyAndForword = 3;  // 已回复且已转发
        }

        interface replyStatusRequestType{

            /**
             * Strings "1" and "2", not ints as in most other Email groups.
             */
            String requestUnids = "1";

            String requestStatus = "2";
        }

        interface CapacityOverType{   // 超限状态：0-普通用户可普通去登录；1-超限用户此时登录需要走云邮一体

            int unOver = 0;

            int isOver = 1;
        }

        /**
         * Each array pairs an Android package name at index 0 with an activity class name at index
         * 1.
         */
        String[] NARMAL_PHONE =
                new String[] { "com.android.email", "com.android.email.activity.MessageCompose" };

        String[] MIUI_PHONE =
                new String[] { "com.android.email", "com.kingsoft.mail.compose.ComposeActivity" };

        /**
         * Follows the same two-slot layout as NARMAL_PHONE and MIUI_PHONE.
         */
        String[] SAMSUNG_PHONE =
                new String[]
                        { "com.samsung.android.email.provider", "com.samsung.android.email.composer.activity.MessageCompose" };

        interface UserType{

            String general = "general";   // 普通用户可以正常去登录

            String vip = "vip";   // 超过3000收发权限的用户此时需要走云邮一体注册登录
        }
    }

    interface Moment {

        interface MsgType{

            String discuss = "discuss";

            String delete = "delete";

            String like = "like";
        }

        interface MaxSize {

            /**
             * content and link share the limit 2000, while comment allows half that, 1000.
             */
            int content = 2000;

            int link = 2000;

            int comment = 1000;
        }

        interface ApprovalStatus {
            /**
             * Uppercase literals; a comparison with equals must match case exactly.
             */
            String normal = "NORMAL";

            String approval = "APPROVAL";

            String agree = "AGREE";

            String reject = "REJECT";
        }
    }

}
