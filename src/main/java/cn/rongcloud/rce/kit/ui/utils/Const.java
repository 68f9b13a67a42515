/*
 * Declares the string keys and two integer values shared across this UI package, and runs no logic
 * of its own. A key does its job only when the code that stores a value and the code that reads it
 * back name the same constant, so changing a value changes what every such pair exchanges. Fields
 * marked final are fixed when the class loads. The rest are plain static fields, so a reassignment
 * anywhere is seen by every later reader.
 */
package cn.rongcloud.rce.kit.ui.utils;

public class Const {
    public static final String IS_MOMENT_OPEN_WATER_MARK = "is_moment_open_water_mark";
    public static final String LOGIN_ACCOUNT = "login_account";
    public static final String LOGIN_OLD_PWD = "login_oldPwd";
    public static final String APPROVAL_LOGIN_CODE = "approval_login_code";
    public static final String GROUP_QUIT_SUCCESS = "group_quit_success";//退出群聊成功
    /**
     * From here on, most keys are not final, so any code can replace the value at runtime.
     */
    public static String GROUP_PORTRAIT = "groupPortrait";
    /**
     * The value is the same uppercase text as the name. Some keys below use camelCase or
     * snake_case values instead, so match on the value, not on the spelling of the constant.
     */
    public static String USER_ID = "USER_ID";  //用户id
    public static String USER_NAME = "USER_NAME";  //用户名称
    public static String USER_INFO = "userInfo";

    public static String USER_ALIAS = "USER_ALIAS"; //用户别名
    public static String PORTRAIT = "PORTRAIT";  //用户头像
    public static String GROUP_NOTICE = "groupNotice";  //群公告
    public static String LOGOUT = "logout";  //注销
    public static String RE_LOGIN = "reLogin";  //重新登录
    public static String SHOW_CHECKBOX = "showCheckBox";
    public static String SPEAKER_ON = "speakerOn";
    /**
     * AUTHORITY holds "chat" and SCHEME holds "rce". They are two separate strings and are never
     * joined in this class.
     */
    public static String AUTHORITY = "chat";
    public static String SCHEME = "rce";

    public static String FROM_MY_ORGANIZE = "isFromMyOrganize";
    public static String CONTACT_SELECTABLE = "contactSelectable";
    public static String ALL_SELECTED_INTERNAL = "allSelectedInternal";

    public static String CRUMB_DATA = "CRUMB_DATA";
    public static String SELECTED_INTERNAL_COUNT = "selectedInternalCount";

    public static String PROGRESS = "Progress";
    public static String FILE_MESSAGE = "FileMessage";
    public static String START_FROM_BACKGROUND = "START_FROM_BACKGROUND";

    public static String POSITION = "POSITION";
    public static String CALL_ACTION = "callAction";
    public static String CONFERENCE_ACTION = "conferenceAction";

    public static String CALL_MEDIA_TYPE = "CallMediaType";
    public static String CONTACT = "contact";

    /**
     * These two keys have similar names but different values, "conversationType" and
     * "conversation_type". A value stored under one cannot be read back through the other.
     */
    public static String CONVERSATION_TYPE = "conversationType";
    public static String conversationType = "conversation_type";
    public static String TARGET_ID = "targetId";

    /**
     * The constant's name and its value "back_finish" are spelled differently. Code that compares
     * values must use "back_finish".
     */
    public static final String BACK_FINLISTH = "back_finish";

    public static String GROUP_ID = "groupId";
    /**
     * 群组昵称
     */
    public static String GROUP_ALIAS = "groupAlias";
    public static String GROUP_NAME = "groupName";
    public static String GROUP_MEMBER_SIZE = "groupMemberSize";
    public static String ALL_MEMBER = "allMember";
    public static String MEMBER_COUNT = "memberCount";
    /**
     * Final like the selection keys below, so these values cannot be replaced at runtime.
     */
    public static final String APP_DOWNLOAD_URL = "app_download_url";
    public static final String APP_DOWNLOAD_VERSION = "app_download_version_info";
    public static String TITLE = "title";
    public static String URL = "URL";
    public static final String SELECTED_CONTACTS = "selectedContacts";
    public static final String SELECTED_DEPARTS = "selectedDeparts";
    public static final String MAX_SELECT_COUNT = "maxSelectCount";
    public static final String SELF_PHONE = "self_phone";
    public static final String SELECTED_PHONE_CONTACTS = "selectedPhoneContacts";
    public static String IS_SELECT = "isSelect";
    public static String MESSAGE = "Message";
    public static String PUBLIC_SERVICE_NAME = "publicServiceName";
    public static String QR_CODE_TYPE = "QR_CODE_TYPE";

    public static String FROM_WHERE = "fromWhere";
    public static String IS_FROM_CARD = "isFromCard";
    public static String ID = "id";
    //群禁言类型
    public static String GROUP_MUTE_TYPE = "group_mute_type";

    public static final String SELECT_CONFIG = "selectConfig";
    //一些共同的key
    public static String NAME = "name";
    public static String ALIAS = "ALIAS";
    //新好友传递过来的相关信息
    public static String FROM_FRIEND = "fromFriendRequestList";
    public static String FROM_CONFERENCE_CALL = "fromConferenceCall";
    public static String FROM_PLUGIN_VIDEO = "fromPluginVideo";
    public static String FROM_CONVERSATION = "fromConversation";
    public static String FROM_PLUGIN_AUDIO = "fromPluginAudio";
    public static final String ORGANIZATION_PATH = "path_list";
    //部门id
    public static final String DEPARTMENT_ID = "depart_id";
    //用户手机号码
    public static final String USER_MOBILE_PHONE_NUM = "user_mobile_phone_num";
    //是否来自搜索选择
    public static final String IS_FROM_SEARCH_SELECT = "from_search_select";
    //群解散成功
    public static final String GROUP_DISMISS_SUCCESS = "group_dismiss_success";
    //职位信息
    public static final String STAFF_POSITION = "staff_position";
    //只能班长操作标志
    public static final String GROUP_OWNER_ONLY = "group_owner_only";
    //群主转让成功
    public static final String GROUP_OWNER_TRANSFER_SUCCESS = "group_owner_transfer_success";
    /**
     * A fixed count of 200. GroupCreateUtil and GroupTipUtil do not use it; they build their
     * max-size messages from FeatureConfigManager's configured group maximum.
     */
    public static final int MAX_GROUP_MEMBER_COUNT = 200;

    /**
     * An int rather than a string key. A result is matched to it only when the returned code
     * equals exactly 100.
     */
    public static final int REQUEST_CODE_CONFERENCE_ADD_MEMBER = 100;
    //隐藏姓名标识
    public static String HIDE_FULL_NAME = "user_detail_hide_full_name";
    //标识请求id
    public static String REQUEST_ID = "requestId";
    //是否删除
    public static String REMOVE = "isRemove";
    //更新星标联系人的key
    public static String UPDATE_STAR_CONTACT = "update_start_contact";

    /**
     * The value "fromConferenceCallLog" is longer than the name suggests.
     */
    public static String FROM_CALL_LOG = "fromConferenceCallLog";

    public static String FAV_CONTACT_CHANGED = "favContactChanged";

    //已发起会议
    public static String CONFERENCE_INTERNAL_MEMBERS_STATUS = "conferenceInternalMembersStatus";

    public static String CONFERENCE_EXTERNAL_MEMBERS_STATUS = "conferenceExternalMembersStatus";
    //已邀请
    public static String INVITED_MEMBERS = "invitedMembers";

    public static String INVITED_NUMBERS = "invitedNumbers";
    //正在邀请
    public static String ADD_MEMBERS = "addMembers";

    public static String ADD_NUMBERS = "addNumbers";
    //删除
    public static String DELETE_MEMBERS = "deleteMembers";

    public static String ADD_PHONE_CONTACTS = "addPhoneContacts";
    //主持人id
    public static String HOST_ID = "hostId";

    public static String PASSWORD_CHANGED = "passwordChanged";

    public static String ABOUT = "isAbout";

    public static String TIME = "time";
}
