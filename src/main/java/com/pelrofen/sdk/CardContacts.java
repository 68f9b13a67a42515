/*
 * Declares the contract of a business-card content provider: its authority, table and path names,
 * content URIs, column names and integer codes, shared by the provider and its clients. Cards live
 * in the contacts table (CardTable). Each field of a card is a row in contacts_data (CardContent)
 * tied to the card by contact_id, and the kind classes such as Phone or Invoice give meaning to
 * that table's generic data1 to data18 columns by aliasing them. Groups link to cards through the
 * relationship table, while card-with-data queries, searches and per-group counts have their own
 * paths and URIs. Each content URI is parsed when the nested class or interface declaring it is
 * initialized, reading the non-final AUTHORITY field at that moment, so a new AUTHORITY value must
 * be set before that type is first used or its URIs keep the old authority.
 */
package com.pelrofen.sdk;

import android.net.Uri;
import android.provider.BaseColumns;

/** 
 * 名片数据定义；
 * 
 */
public class CardContacts {
    /** ContentProvider的authority. */
    public static String AUTHORITY = "com.pelrofen.camcard.provider";
    
    // 表示缺省的我的名片的id.
    public static final int DEFAULT_MYCARD =1;

    /**
     * 名片来源
     */
    // 未知来源
    public static final int SOURCE_UNKNOWN = 0;
    // 手动添加
    public static final int SOURCE_HAND = 1;
    // 名片库识别添加
    public static final int SOURCE_BCR_GALLERY = 2;
    // 拍摄识别添加
    public static final int SOURCE_BCR_CAPTURE = 3;
    // 手写签名转换添加
    public static final int SOURCE_SIGNATURE = 4;
    // 二维码名片添加
    public static final int SOURCE_QR = 5;
    // 导入录入
    public static final int SOURCE_IMPORT = 6;
    // 内部交换录入
    public static final int SOURCE_INTRODUCE = 7;
    // 连拍识别录入
    public static final int SOURCE_BCR_CAPTURE_BATCH = 8;
    // 批量导入录入
    public static final int SOURCE_BCR_GALLERY_BATCH = 9;
    // 名片面对面交换
    public static final int SOURCE_CARD_LINK = 10;
    // 邮箱通信录名片
    public static final int SOURCE_EMAIL_ADDRESS_BOOK = 11;
    // vCard名片
    public static final int SOURCE_VCARD = 12;
    // 通过CSV文件操作生成的名片
    public static final int SOURCE_CSV = 13;
    // LBS名片交换
    public static final int SOURCE_EXCHANGE_LBS = 14;
    // 个人码名片交换
    public static final int SOURCE_EXCHANGE_PERSONAL_CODE = 15;
    // NFC名片交换
    public static final int SOURCE_NFC = 16;
    // 扫描仪
    public static final int SOURCE_SCANNER = 17;
    // 二维码扫描名片
    public static final int SOURCE_QR_EXCHANGE = 19;
    // NEARBY名片交换
    public static final int SOURCE_NEARBY_EXCHANGE = 20;
    // 房间交换名片
    public static final int SOURCE_ROOM_EXCHANGE = 21;
    // 机器接收的交换名片
    public static final int SOURCE_ROBOT_CARD_EXCHANGE = 22;
    //聊天界面将收到的交换名片情况
    public static final int SOURCE_ROBOT_CLAIM_EXCHANGE = 23;
    //会话窗口交换名片
    public static final int SOURCE_IM_EXCHANGE = 24;
    // ECARD名片交换接口
    public static final int SOURCE_ECARD = 25;
    // 名片交换
    public static final int SOURCE_CARD_EXCHANGE = 27;
    // 名片链接
    public static final int SOURCE_SHARED_CARD = 28;
    // 保存的电子名片
    public static final int SOURCE_ECARD_SAVED = 32;
    // 通讯录人脉
    public static final int SOURCE_CONTACT_CONNECTION = 33;
    //一次性识别
    public static final int SOURCE_MULTI_ONCE = 39;

    /**
     * 数据项类型
     */
    public static final int TYPE_NAME = 1;
    /**
     * The TYPE_ constants are repeated as literal ITEM_TYPE values in the kind classes below
     * rather than referenced, so a change on one side has to be copied to the other by hand; this
     * one matches Phone.ITEM_TYPE.
     */
    public static final int TYPE_PHONE = 2;
    /**
     * Matches StructuredPostal.ITEM_TYPE, the address kind whose aliases split an address into
     * street, city, region, postcode and country columns.
     */
    public static final int TYPE_ADDRESS = 3;
    /**
     * Matches Organization.ITEM_TYPE.
     */
    public static final int TYPE_ORG = 4;
    /**
     * Matches Email.ITEM_TYPE.
     */
    public static final int TYPE_EMAIL = 5;
    /**
     * Matches Im.ITEM_TYPE.
     */
    public static final int TYPE_IM = 6;
    /**
     * Matches Website.ITEM_TYPE.
     */
    public static final int TYPE_WEBSITE = 7;
    /**
     * Matches Note.ITEM_TYPE; Note2 also keeps its text in data1, so this number and TYPE_NOTE2
     * (22) are what tell the two note rows apart.
     */
    public static final int TYPE_NOTE = 8;
    /**
     * Matches NickName.ITEM_TYPE.
     */
    public static final int TYPE_NICKNAME = 9;
    /**
     * Matches Sns.ITEM_TYPE.
     */
    public static final int TYPE_SNS = 10;
    /**
     * Matches Event.ITEM_TYPE.
     */
    public static final int TYPE_EVENTDAY = 11;
    /**
     * Matches FrontImage.ITEM_TYPE; FrontImage inherits every column alias of BackImage, so front
     * and back image rows differ by this value and TYPE_BACK_IMG rather than by their columns.
     */
    public static final int TYPE_FRONT_IMG = 12;
    /**
     * Matches the ITEM_TYPE declared in BackImage, which FrontImage hides with its own value 12.
     */
    public static final int TYPE_BACK_IMG = 13;
    /**
     * Matches Template.ITEM_TYPE; Template declares no column aliases of its own.
     */
    public static final int TYPE_TEMPLATE = 14;
    /**
     * Matches Avatar.ITEM_TYPE.
     */
    public static final int TYPE_AVATAR = 15;
    /**
     * Matches ExtraData.ITEM_TYPE.
     */
    public static final int TYPE_EXTRA_VDATA = 16;
    /**
     * Matches SysContactData.ITEM_TYPE.
     */
    public static final int TYPE_SYS_CONTACT = 17;
    /**
     * Matches ExchangeData.ITEM_TYPE.
     */
    public static final int TYPE_EXCHANGE = 18;
    /**
     * Matches ExchangeUserData.ITEM_TYPE.
     */
    public static final int TYPE_EXCHANGE_USER = 19;
    /**
     * Matches MicroWebSite.ITEM_TYPE.
     */
    public static final int TYPE_MICRO_WEBSITE = 20;
    /**
     * Matches ExchangeDate.ITEM_TYPE.
     */
    public static final int TYPE_EXCHANGE_DATE = 21;
    /**
     * Matches Note2.ITEM_TYPE.
     */
    public static final int TYPE_NOTE2 = 22;
    /**
     * Matches TakeAddr.ITEM_TYPE.
     */
    public static final int TYPE_TAKE_ADDR = 23;
    /**
     * Matches Profile.ITEM_TYPE.
     */
    public static final int TYPE_PROFILE = 24;
    /**
     * Matches Education.ITEM_TYPE.
     */
    public static final int TYPE_EDUCATION = 25;
    public static final int TYPE_ACHIEVEMENT = 26;
    /**
     * Matches Link.ITEM_TYPE.
     */
    public static final int TYPE_LINK = 27;
    /**
     * Matches Invoice.ITEM_TYPE; 28 is the highest kind number in this list, so a new kind needs a
     * value that none of these already use.
     */
    public static final int TYPE_INVOICE = 28;
    
    /**
     * 云识别请求状态
     */
    public interface CloudCheck{
        // 未请求
        public static final int NONE = 0;
        // 请求中
        public static final int REQUESTING = 1;
        // 已申请
        public static final int REQUESTED = 2;
        // 已完成
        public static final int COMPLETE = 3;
        // 正在请求中，但在有效等待期间无返回
        public static final int REQUESTING_NO_RETURN = 4;
        // 等待请求 
        public static final int NONE_TASK = 5;
        // 资源不足单张名片请求中
        public static final int COST_REQUESTING = 6;
        // 资源不足单张名片修改优先级请求中
        public static final int REQUEST_MODIFY_PRIORITY = 7;
        // 完成了资源不足的扣费请求
        public static final int COST_REQUEST_MODIFY_PRIORITY = 8;
        // 优先加速
        public static final int HIGH_PRIORITY_REQUESTED = 9;

        //列表在历史中是否显示
        public static final int CLOUD_DISPALY = 0;
        /**
         * The display flags 0 and 1 reuse numbers already taken by NONE and REQUESTING in this
         * same interface, so a stored 0 or 1 only means a display setting when read from a field
         * that holds display flags rather than the request state.
         */
        public static final int CLOUD_NO_DISPALY = 1;
    }
    
    /**
     * account信息
     */
    public static final class Accounts implements BaseColumns {
        // 端中该账号的状态
        public static final int STATE_ACTIVE = 1;
        // 端中该账号的状态
        public static final int STATE_SLEEP = 0;
        // 端中该账号的状态
        public static final int STATE_LOGOUT = 2;

        /**
         * Exchange-card codes for an account; the default is -1 rather than 0, so it cannot be
         * confused with HYPERCARD_NONE.
         */
        public static final int HYPERCARD_DEFALUT = -1;

        /**
         * Zero, kept apart from the default -1 above.
         */
        public static final int HYPERCARD_NONE = 0;

        /**
         * Unpublished is 1, published 2 and waiting 3, so a code above HYPERCARD_NONE does not by
         * itself mean the card is published.
         */
        public static final int HYPERCARD_UNPUBLISHED = 1;

        /**
         * The one code in this group that marks the card as published.
         */
        public static final int HYPERCARD_PUBLISHED = 2;

        /**
         * Waiting-to-publish is numbered after PUBLISHED, so these codes are not in workflow order
         * and should be compared by equality, not by range.
         */
        public static final int HYPERCARD_WAIT_PUBLISHING = 3;

        /**
         * 账号状态
         * 设置account_state 值，判定账号状态
         */
        public static final int STATE_ACCOUNT_NULL = -1; // 没有数据
        
        /**
         * Logged in with synced data is 1 while logged in without sync is 4, so "logged in" cannot
         * be tested as one range; both values have to be checked.
         */
        public static final int STATE_ACCOUNT_LOGIN_SYNC = 1; // 账户存在同步数据

        /**
         * Uses 0, the same number STATE_SLEEP has in the account-state constants above; the two
         * families are separate and their values should not be mixed.
         */
        public static final int STATE_ACCOUNT_LOGOUT = 0; // 账户退出并数据清空
        
        /**
         * 2 here also equals STATE_LOGOUT above, though the two constants belong to different
         * families.
         */
        public static final int STATE_ACCOUNT_LOGOUT_STAY_DATA = 2; // 账户退出保留数据

        /**
         * Offline is 3, between the logout and the logged-in-without-sync codes.
         */
        public static final int STATE_ACCOUNT_OFFLINE = 3; // 账户是离线状态
        
        /**
         * Highest account-state code; together with 1 it covers the logged-in cases.
         */
        public static final int STATE_ACCOUNT_LOGIN_NO_SYNC = 4;	// 账户存在，但是没有同步数据，或是同步过程中

        // 表名
        public static final String NAME = "accounts";

        // 同步时间
        public static final String SYNC_TIME = "sync_time";

        // 账户UID(server生成)
        public static final String ACCOUNT_UID = "account_uid";

        // 自建的名片本地版本
        public static final String CAMCARD_REVISION = "data_revision";

        // 自建名片组的本地版本
        public static final String CG_REVISION = "group_revision";

        // 名片图片的版本号
        public static final String CCIMG_REVISION2 = "data_revision2";

        // 名片备注信息的版本号
        public static final String CNOTE_RVERSION = "note_revision";

        // 名片备注资源的版本号
        public static final String CNOTE_RES_RVERSION = "note_res_revision";

        // 我的名片的本地版本
        public static final String CMYCARD_RVERSION = "my_card_revision";

        // 交换名片的本地版本
        public static final String ECARD_RVERSION = "ecard_revision";

        // 默认我的名片的标识.
        public static final String DEFAULT_MYCARD = "def_mycard";

        // 默认我的名片的id.
        public static final String DEFAULT_MYCARD_SID = "def_mycard_sid";

        // 默认我的名片最后应用更改的时间
        public static final String DEF_MYCARD_UPDATE_TIME = "def_mcard_time";

        // 默认我的名片最后同步的时间
        public static final String DEF_MYCARD_SYNC_TIME = "def_mcard_sync_time";

        // 账户名
        public static final String ACCOUNT_NAME = "account_name";

        // 账户密码
        public static final String ACCOUNT_PWD = "account_pwd";

        // 第三方登录的UserId
        public static final String ACCOUNT_SNS_UID = "account_sns_uid";

        // 第三方登录token
        public static final String ACCOUNT_SNS_TOKEN = "account_sns_token";

        // 账号状态
        public static final String ACCOUNT_STATE = "account_state";

        // 账户类型
        public static final String ACCOUNT_TYPE = "account_type";

        // 消息数量
        public static final String MESSAGE_NUM = "msg_num";

        // server_cid
        public static final String MYCARD_AR_ID = "arid";
        // ar_status
        public static final String MYCARD_AR_STATUS = "arstatus";

        // table path.
        public static final String TABLE_PATH = "accounts";

        // table path.
        public static final String TABLE_PATH_WITH_PARAM = "accounts/#";

        // 表示返回的Uri
        public static final Uri CONTENT_URI = Uri.parse("content://"
                + AUTHORITY + "/" + TABLE_PATH);
    }

    /**
     * Base type columns
     */
    public interface BaseType {
        // 所有的type都有的类型(自定义)
        public static final int TYPE_CUSTOM = 0;
    }
    
    // 接口，方便其他类使用。
    public static interface CardContent extends BaseColumns, BaseType {
        /**
         * Ties a data row to its card; the same literal is used by CardRelation.CONTACT_ID and
         * ContactJsonTable.CONTACT_JSON_ID.
         */
        public static final String CONTACT_ID = "contact_id";

        /**
         * Column name also exposed as CardSearchTable.CONTENT_MIMETYPE, so search results carry it
         * under the same name.
         */
        public static final String CONTENT_MIMETYPE = "content_mimetype";

        /**
         * The PRIMARY_TRUE (1) and PRIMARY_FALSE (2) codes at the end of this interface are named
         * for this column; neither is 0, so a zero here matches neither code.
         */
        public static final String IS_PRIMARY = "is_primary";

        public static final String DIRTY = "dirty";

        /**
         * Same literal as CardTable.LAST_MODIFIED and Groups.LAST_MODIFIED, and reused as
         * Invoice.INVOICE_MODIFY_TIME.
         */
        public static final String LAST_MODIFIED = "last_modified_time";

        public static final String SYNC1 = "sync1";

        public static final String SYNC2 = "sync2";

        /**
         * LABEL, DATA and TYPE are second names for data3, data1 and data2, so a kind that aliases
         * DATA3 to its own field shares that column with the custom label;
         * StructuredName.FAMILY_NAME and Education.SCHOOL are two such fields.
         */
        public static final String LABEL = "data3";

        /**
         * Generic main value; many kinds alias their primary field to this data1 column, for
         * example Phone.NUMBER, Email.EMAIL and Website.URL.
         */
        public static final String DATA = "data1";

        /**
         * Subtype slot that the TYPE_ codes of kinds like Phone, Email and StructuredPostal are
         * named for; Sns, Profile and TakeAddr alias data2 to a field of their own, so this slot
         * means something else on their rows.
         */
        public static final String TYPE = "data2";

        /**
         * data1 to data18 are untyped slots and each kind class gives them meaning, so one column
         * carries different data by row kind: data13 is Email.ISCHECKED, Organization.START_TIME
         * and StructuredPostal.LOCATION.
         */
        public static final String DATA1 = "data1";

        public static final String DATA2 = "data2";

        public static final String DATA3 = "data3";

        public static final String DATA4 = "data4";

        public static final String DATA5 = "data5";

        public static final String DATA6 = "data6";

        public static final String DATA7 = "data7";

        public static final String DATA8 = "data8";

        public static final String DATA9 = "data9";

        public static final String DATA10 = "data10";

        /**
         * Second name for data10, which Invoice.INVOICE_QR and Profile.COMPANY_STATE also alias,
         * so what it holds depends on the row kind.
         */
        public static final String IMG_COORDINATE = "data10";

        public static final String DATA11 = "data11";

        public static final String DATA12 = "data12";
        
        /**
         * Second name for data12, also aliased by Invoice.INVOICE_USER_DEFAULT.
         */
        public static final String XEDIT = "data12";

        public static final String DATA13 = "data13";

        public static final String DATA14 = "data14";
        
        /**
         * data15 is Photo.PHOTO or Organization.DESCRIPTION depending on the row kind.
         */
        public static final String DATA15 = "data15";
        
        /**
         * data16 is Organization.ACTIVATE.
         */
        public static final String DATA16 = "data16";
        
        public static final String DATA17 = "data17";
        
        public static final String DATA18 = "data18";

        // 表名
        public static final String NAME = "contacts_data";

        // table path.
        public static final String TABLE_PATH = "contacts_data";

        // table path with parameter.
        public static final String TABLE_PATH_WITH_PARAM = "contacts_data/#";
        
        // 表示返回的Uri
        public static final Uri CONTENT_URI = Uri.parse("content://"
                + AUTHORITY + "/" + NAME);

        // table path person
        public static final String BELONE_TO_PERSON = "contacts_data/person/#";

        // table path group
        public static final String BELONE_TO_GROUP = "contacts_data/group/#";
        
        // table path group
        public static final String NOTIN_GROUP = "contacts_data/not_in_group";

        // 表示返回的Uri person
        public static final Uri CONTENT_URI_PERSON = Uri.parse("content://"
                + AUTHORITY + "/" + BELONE_TO_PERSON);
        
        // 表示返回的Uri group
        public static final Uri CONTENT_URI_GROUP = Uri.parse("content://"
                + AUTHORITY + "/" + BELONE_TO_GROUP);
        
        // 表示返回的Uri group
        public static final Uri CONTENT_URI_NOTIN_GROUP = Uri.parse("content://"
                + AUTHORITY + "/" + NOTIN_GROUP);
        
        //是否是主，是否是副
        public static final int PRIMARY_TRUE = 1;
        /**
         * False is 2, not 0, so is_primary has to be compared with these codes rather than read as
         * a boolean.
         */
        public static final int PRIMARY_FALSE = 2;
    }

    // Interface.
    public interface CardType{
        // 名片类型
        public static final int LOCAL = 0;
        /**
         * ECARD is 1 and LOCAL is 0, the same codes given in the comment on CardTable.CARD_TYPE.
         */
        public static final int ECARD = 1;
        
        // sync附加的类型
        public static final int ECARDSYNC = 2;
    }
    
    /**
     * cards信息
     */
    public static class CardTable implements BaseColumns {
        // 与本地的那个需同步到服务器的交换名片对应，需要在服务器修改和删除的交换名片服务器端ID
        public static final String ECARDID = "ecardid";

        // 表名
        public static final String NAME = "contacts";

        // 表path.
        public static final String TABLE_PATH = "cards";

        // 表path.
        public static final String TABLE_PATH_SYNC = "cards/sync";
        
        // 表path.
        public static final String TABLE_PATH_SYNC_ECARD = "cards/sync_ecard";

        // 表path.
        public static final String TABLE_PATH_WITH_PARAM = "cards/#";

        // 表path.
        public static final String TABLE_PATH_GROUP = "cards/group";

        // 表path.
        public static final String TABLE_PATH_GROUP_WITH_PARAM = "cards/group/#";

        // 表path.
        public static final String TABLE_PATH_NOTIN_GROUP = "cards/not_in_group";
        
        // 表path.
        public static final String TABLE_PATH_OUTSIDE_GROUP = "cards/outside_group/#";

        // 字段： 卡片id contact_id
        public static final String FRONT_IMAGE_CARD_ID = "contacts._id";
        
        // 字段： 名片图片id content_data_id
        public static final String FRONT_IMAGE_ID = "contacts_data._id";

        // 字段： 名片图片裁剪的属性 content_data_data1
        public static final String FRONT_IMAGE_TRIM = "contacts_data.data1";

        // 字段： 名片图片旋转的属性 content_data_data4
        public static final String FRONT_IMAGE_ROTATION = "contacts_data.data4";

        // 字段： 名片的缩略图 content_data_data5
        public static final String FRONT_IMAGE_THUMB = "contacts_data.data5";

        // 表path.
        public static final String TABLE_PATH_FRONT_IMAGE = "cards/front_image";

        // 表示返回的Uri
        public static final Uri CONTENT_URI = Uri.parse("content://"
                + AUTHORITY + "/" + TABLE_PATH);
        /**
         * The table is named contacts in SQL (NAME) while its URIs start with cards (TABLE_PATH);
         * each URI here joins AUTHORITY with one TABLE_PATH_ constant, so changing a path constant
         * changes its URI, and this one ends in cards/sync.
         */
        public static final Uri CONTENT_URI_SYNC= Uri.parse("content://"
                + AUTHORITY + "/" + TABLE_PATH_SYNC);
        /**
         * Ends in cards/sync_ecard.
         */
        public static final Uri CONTENT_URI_SYNC_ECARD= Uri.parse("content://"
                + AUTHORITY + "/" + TABLE_PATH_SYNC_ECARD);
        /**
         * Ends in cards/group, without the id parameter that TABLE_PATH_GROUP_WITH_PARAM carries.
         */
        public static final Uri CONTENT_URI_GROUP = Uri.parse("content://"
                + AUTHORITY + "/" + TABLE_PATH_GROUP);
        public static final Uri CONTENT_URI_NOTIN_GROUP = Uri.parse("content://"
                + AUTHORITY + "/" + TABLE_PATH_NOTIN_GROUP);
        public static final Uri CONTENT_URI_OUTSIDE_GROUP = Uri.parse("content://"
                + AUTHORITY + "/" + TABLE_PATH_OUTSIDE_GROUP);
        /**
         * The front-image columns above are qualified with contacts. and contacts_data., which are
         * CardTable.NAME and CardContent.NAME, so they resolve only in a query that reads both
         * tables; the trim, rotation and thumb columns match BackImage's data1, data4 and data5
         * aliases.
         */
        public static final Uri CONTENT_URI_FRONT_IMAGE = Uri.parse("content://"
                + AUTHORITY + "/" + TABLE_PATH_FRONT_IMAGE);

        // 同步的状态
        public static final String SYNC_STATE = "sync_state";

        // 最后一次修改的时间戳
        public static final String SYNC_TIMESTAMP = "sync_timestamp";

        // 卡片属于的账号ID
        public static final String SYNC_ACCOUNT_ID = "sync_account_id";

        // 第三方同步存放本条卡片一些额外的信息，比如当前卡片需要同步成什么状态给旧端
        public static final String SYNC_EXTRA_STATE = "sync_extra_state";

        // 服务器上卡片信息
        public static final String SYNC_CARD_ID = "sync_cid";

        // 服务器上卡片信息
        public static final String SYNC_CARD_SOURCE_ID = "sync_source_id";

        // 同步版本
        public static final String SYNC_VERSION = "sync_revision";

        // 绑定的系统通信录联系人ID
        public static final String SYS_CONTACT_ID = "sys_contact_id";

        // 最后修改时间
        public static final String LAST_MODIFIED = "last_modified_time";

        // 卡片对应的交换ID(server生成)
        public static final String HYPERCARD_ID = "hypercard_id";

        // 卡片对应的交换保存时ID(server生成)
        public static final String HYPERCARD_TIMESTAMP = "hypercard_timestamp";

        // 交换是否更新了
        public static final String HYPERCARD_UPDATED = "hypercard_updated";

        // 通过交换更新的最新消息ID
        public static final String HYPERCARD_UPDATE_MSGID = "hypercard__update_msgid";

        // 记录是从哪里来的
        public static final String RECORD_SOURCE = "batch_gray_data";

        // 识别后是否显示灰色代表识别中没有结束
        public static final String RECOGNIZE_STATE = "recognize_state";

        // 名片类型 ：1交换 0本地
        public static final String CARD_TYPE = "cardtype";

        // 名片来源
        public static final String CARD_SOURCE = "card_source";
        // 上传时间
        public static final String UPLOAD_TIME = "upload_time";
        // ECARD中删除本地的操作
        public static final String ECARD_DELETE_LOCAL = "hypercard_updated";
        
        // 需要删除本地的ECARD
        public static final int NEED_DELETE_ECARD_LOCAL = 1;
        
        // 名片搜索字段
        public static final String SEARCH_CONTENT = "search";
        
        //服务器编辑时，获取名片的编辑状态
        public static final String LOCAL_CLOUD_STATE = "local_cloud_state";
        
        //名片的创建时间，经过时区矫正
        public static final String CREATED_DATE = "created_date";
        
        //最近访问时间
        public static final String RECENTLY_VISIT_TIME = "visit_time";
        
        //按名字拼音排序
        public static final String SORT_NAME = "sort_name_pinyin";

        //云识别任务
        public static final String CLOUD_TASK_ID = "cloud_task_id";
        
        public static final String CLOUD_TASK_DISPLAY = "cloud_task_display";
        
        //收集的时间
        public static final String COLLECT_TIME = "collect_time";
        
        //排序时间
        public static final String SORT_TIME = "sort_time";
        
        /**
         * Literal shared with CardSearchTable.SORT_COMPANY; both must match the stored column name
         * character for character.
         */
        public static final String SORT_COMPANY = "sort_comapny_pinyin";
    }

    /**
     * 名片及其数据的查询.
     */
    public static final class CardWithDataTable implements BaseColumns {
        // 查询路径
        public static final String CARDS_ALL = "card_data_all";
        /**
         * Each path here is repeated as a literal inside the matching CONTENT_URI_ below instead
         * of being referenced, so renaming a path means editing both strings.
         */
        public static final String CARDS_ALL_HAS_COLLECT = "card_data_all_has_collect";
        /**
         * Paired with CONTENT_URI_FAIL.
         */
        public static final String CARDS_FAIL = "card_data_all_fail";
        /**
         * Count path for failed cards, paired with CONTENT_URI_FAIL_NUM and sitting beside the
         * list path above it.
         */
        public static final String CARDS_FAIL_NUM = "card_data_all_fail_num";
        /**
         * Paired with CONTENT_URI_INTELL_GROUP.
         */
        public static final String CARDS_INTELL_GROUP = "card_data_all_intell_group";
        /**
         * Takes a trailing group id as its parameter; paired with CONTENT_URI_GROUP.
         */
        public static final String CARDS_IN_GROUP = "card_data_all_group/#";
        /**
         * Paired with CONTENT_URI_IN_RECOG.
         */
        public static final String CARDS_IN_RECOG = "card_data_all_in_recog";
        /**
         * Count path for cards in recognition, paired with CONTENT_URI_IN_RECOG_NUM.
         */
        public static final String CARDS_IN_RECOG_NUM = "card_data_all_in_recog_num";
        /**
         * Paired with CONTENT_URI_LASTEST.
         */
        public static final String CARDS_LASTEST_ADDED = "card_data_lastest_added";
        /**
         * Paired with CONTENT_URI_NOTIN_GROUP; unlike CARDS_NOT_OUTSIDE_GROUP it takes no id.
         */
        public static final String CARDS_NOT_IN_GROUP = "card_data_all_out_group";
        /**
         * Takes a group id as its parameter; paired with CONTENT_URI_OUTSIDE_GROUP.
         */
        public static final String CARDS_NOT_OUTSIDE_GROUP = "card_data_all_outside_group/#";
        /**
         * Paired with CONTENT_URI_RECENT_VISIT.
         */
        public static final String CARDS_RECENT_VISIT = "card_data_recent_visit";
        /**
         * Paired with CONTENT_URI_UNCONFIRM.
         */
        public static final String CARDS_UNCONFIRM = "card_data_all_unconfirm";

        // 表示返回的Uri
        public static final Uri CONTENT_URI = Uri.parse("content://"
                + AUTHORITY + "/card_data_all");
        /**
         * Built from the same literal as CARDS_IN_GROUP, not from the constant.
         */
        public static final Uri CONTENT_URI_GROUP = Uri.parse("content://"
                + AUTHORITY + "/card_data_all_group/#");
        public static final Uri CONTENT_URI_NOTIN_GROUP = Uri.parse("content://"
                + AUTHORITY + "/card_data_all_out_group");
        public static final Uri CONTENT_URI_OUTSIDE_GROUP = Uri.parse("content://"
                + AUTHORITY + "/card_data_all_outside_group/#");
        public static final Uri CONTENT_URI_UNCONFIRM = Uri.parse("content://"
                + AUTHORITY + "/card_data_all_unconfirm");
        public static final Uri CONTENT_URI_IN_RECOG = Uri.parse("content://"
                + AUTHORITY + "/card_data_all_in_recog");
        public static final Uri CONTENT_URI_IN_RECOG_NUM = Uri.parse("content://"
                + AUTHORITY + "/card_data_all_in_recog_num");
        public static final Uri CONTENT_URI_FAIL = Uri.parse("content://"
                + AUTHORITY + "/card_data_all_fail");
        public static final Uri CONTENT_URI_FAIL_NUM = Uri.parse("content://"
                + AUTHORITY + "/card_data_all_fail_num");
        public static final Uri CONTENT_URI_LASTEST = Uri.parse("content://"
                + AUTHORITY + "/card_data_lastest_added");
        public static final Uri CONTENT_URI_RECENT_VISIT = Uri.parse("content://"
                + AUTHORITY + "/card_data_recent_visit");
        /**
         * Built from the same literal as CARDS_ALL_HAS_COLLECT.
         */
        public static final Uri CONTENT_URI_ALL_HAS_COLLECT = Uri.parse("content://"
                + AUTHORITY + "/card_data_all_has_collect");
        public static final Uri CONTENT_URI_INTELL_GROUP = Uri.parse("content://"
                + AUTHORITY + "/card_data_all_intell_group");
    }

    /**
     * 识别状态
     */
    public interface RecognizeState{
        /**
         * Values 1 to 4 cover the plain recognition flow; every cloud-related state in this
         * interface is 100 or more.
         */
        public static final int STAT_NOT_REG = 1; // 没有开始识别
        
        public static final int STAT_REG_FAILED = 2; // 识别失败
        
        public static final int STAT_NOT_VERIFIED = 3;  // 等待审核
        
        public static final int STAT_VERIFIED = 4;  // 审核通过
        
        /**
         * Cloud states sit in the hundreds: 100 and 110 checking, 200 to 299 failed, 300 and 301
         * succeeded, 400 passed with review pending.
         */
        public static final int STAT_CLOUD_CHECKING = 100; // 云技正在查重
        
        /**
         * VIP form of STAT_CLOUD_CHECKING, 10 above it (100 + 10 = 110).
         */
        public static final int STAT_VIP_CLOUD_CHECKING = 110; // vip云技正在查重
        
        /**
         * The variants 201, 202 and 299 refine STAT_CLOUD_FAILED, so code that treats any cloud
         * failure alike has to accept that whole group, not just 200.
         */
        public static final int STAT_CLOUD_FAILED = 200; // 云技识别失败
        
        public static final int STAT_CLOUD_FAILED_FUSZZY = 201; // 云技识别失败 模糊
        
        public static final int STAT_CLOUD_FAILED_NOT_CARD = 202; // 云技识别失败，非名片
        
        public static final int STAT_CLOUD_FAILED_CLOSE = 299; // 云技识别失败，关闭
        
        /**
         * 301 adds the new-card case to this plain success code.
         */
        public static final int STAT_CLOUD_SUCCESS = 300; // 云技查重识别成功
        
        public static final int STAT_CLOUD_SUCCESS_NEW = 301; // 云技查重识别成功，是新名片
        
        public static final int STAT_CLOUD_VERIFIED = 400; // 云技识别通过，需要人工审核
        
        /**
         * Four-digit codes pair a local result with a cloud state; the VIP versions are these
         * codes plus 100, so 1001 becomes 1101, 1002 becomes 1102 and 1003 becomes 1103.
         */
        public static final int STAT_CLOUD_NOT_REG = 1001; // 未加入查重列表
        
        public static final int STAT_LOCAL_FAILED_CLOUD_CHECKING = 1002; // 本地识别失败，云技正在查重
        
        public static final int STAT_LOCAL_SUCCESS_CLOUD_CHECKING = 1003; // 本地识别成功，云技正在查重
        
        /**
         * VIP counterpart of STAT_CLOUD_NOT_REG (1001 + 100).
         */
        public static final int STAT_VIP_CLOUD_NOT_REG = 1101; // VIP未加入查重列表
        
        public static final int STAT_VIP_LOCAL_FAILED_CLOUD_CHECKING = 1102; // VIP本地识别失败，云技正在查重
        
        public static final int STAT_VIP_LOCAL_SUCCESS_CLOUD_CHECKING = 1103; // VIP本地识别成功，云技正在查重
        
        /**
         * The four codes 2012, 2022, 2032 and 2033 carry the same description, so code meaning
         * "local and cloud both failed" has to test each of them.
         */
        public static final int STAT_LOCAL_FAILED_CLOUD_FAILED_2012 = 2012; // 本地识别失败，云技识别失败
        
        public static final int STAT_LOCAL_FAILED_CLOUD_FAILED_2022 = 2022; // 本地识别失败，云技识别失败
        
        public static final int STAT_LOCAL_FAILED_CLOUD_FAILED_2032 = 2032; // 本地识别失败，云技识别失败
        
        public static final int STAT_LOCAL_FAILED_CLOUD_FAILED_2033 = 2033; // 本地识别失败，云技识别失败
        
        /**
         * Local success with cloud failure is 2003, outside the 2012 to 2033 group above.
         */
        public static final int STAT_LOCAL_SUCCESS_CLOUD_FAILED = 2003; // 本地识别成功，云技识别失败
        
        /**
         * Cloud-success codes are in the 3000s, and adding 10 marks a new card: 3002 becomes 3012
         * and 3003 becomes 3013.
         */
        public static final int STAT_LOCAL_FAILED_CLOUD_SUCCESS = 3002; // 本地识别失败，云技识别成功
        
        public static final int STAT_LOCAL_FAILED_CLOUD_SUCCESS_NEW = 3012; // 本地识别失败，云技识别成功, 是新名片
        
        public static final int STAT_LOCAL_SUCCESS_CLOUD_SUCCESS = 3003; // 本地识别成功，云技识别成功
        
        public static final int STAT_LOCAL_SUCCESS_CLOUD_SUCCESS_NEW = 3013; // 本地识别成功，云技识别成功 , 是新名片
        
        /**
         * STAT_LOCAL_SUCCESS_CLOUD_VERIFIED_AND_SAVE (3004) plus 10 for the new-card case.
         */
        public static final int STAT_LOCAL_SUCCESS_CLOUD_VERIFIED_AND_SAVE_NEW = 3014; // 本地识别成功，云技识别通过，需要人工审核, 是新名片
        
        public static final int STAT_LOCAL_SUCCESS_CLOUD_VERIFIED_AND_SAVE = 3004; // 本地识别成功，云技识别通过，需要人工审核
        
        /**
         * 3004 plus 100 for the closed case.
         */
        public static final int STAT_LOCAL_SUCCESS_CLOUD_VERIFIED_AND_SAVE_CLOSE = 3104; // 本地识别成功，云技识别通过，需要人工审核, 关闭
        
    }
    
    /**
     * 同步状态
     */
    public interface Sync {
        // 同步空闲
        public static final int STATUS_UNKNOWN = -1;

        // 预插入状态
        public static final int STATUS_PRE_ADD = -1;

        // 同步空闲
        public static final int STATUS_SYNC = 0;

        // 插入状态
        public static final int STATUS_ADD = 1;

        // 删除状态
        public static final int STATUS_DELETE = 2;

        // 修改未同步
        public static final int STATUS_MODIFIED = 3;

        // 下载
        public static final int STATUS_DOWNLOAD = 4;

        // 正常
        public static final int EXTRA_STATUS_NORMAL = 0;

        // 同步中
        public static final int EXTRA_STATUS_SYNCING = 1;

        // 冲突检测
        public static final int EXTRA_STATUS_CONFICK = 2;
    }

    /**
     * Groups.
     */
    public static final class Groups implements BaseColumns {
        /**
         * Visible is 0 and hidden is -1, so visibility cannot be tested as nonzero-means-true;
         * compare with these constants.
         */
        public static final int VISIBILE = 0;  //可见
        public static final int INVISIBILE = -1;  //不可见
        
        // 表名
        public static final String NAME = "groups";
        /**
         * A comma-joined list of Groups.NAME and CardRelation.NAME, so it fits where SQL expects a
         * list of tables, not a single table name.
         */
        public static final String NAME_WITH_COUNT = "groups, relationship";

        // 表path.
        public static final String TABLE_PATH = "groups";

        // 表path.
        public static final String TABLE_PATH_WITH_PARAM = "groups/#";
        
        // 同步状态
        public static final String SYNC_STATE = "sync_state";

        // 第三方同步存放本条卡片一些额外的信息，比如当前卡片需要同步成什么状态给旧端
        public static final String SYNC_EXTRA_STATE = "sync_extra_state";

        // 卡片属于的账号ID
        public static final String SYNC_ACCOUNT_ID = "sync_account_id";

        // 最后一次修改的时间戳
        public static final String SYNC_TIMESTAMP = "sync_timestamp";

        // 最后一次修改的时间戳
        public static final String LAST_MODIFIED = "last_modified_time";

        // GROUP ID
        public static final String SYNC_GROUP_ID = "sync_gid";
        
        // 表path.
        public static final String TABLE_PATH_SYNC = "groups/sync";
        
        /**
         * Ends in groups/sync; static fields initialize in text order, and both URIs here read
         * only AUTHORITY and compile-time path constants, so their relative order does not matter.
         */
        public static final Uri CONTENT_URI_SYNC = Uri.parse("content://" + AUTHORITY
                + "/" + TABLE_PATH_SYNC);

        // 表示返回的Uri
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
                + "/" + TABLE_PATH);

        // 数据版本号
        public static final String DATA_VERSION = "sync_version";

        // 组名称
        public static final String GROUP_NAME = "group_name";
        
        //组名拼音
        public static final String GROUP_NAME_PINYIN = "group_name_py";

        // 组密码
        public static final String GROUP_PASSWORD = "group_pwd";

        // 组描述
        public static final String GROUP_DESC = "group_desc";
        
        // 组排序方式
        public static final String GROUP_SORT_TYPE  = "group_sort_type";
        
        // 组图标
        public static final String ICON = "group_icon";
        
        // group创建时间
        public static final String GROUP_CREATE_DATE = "group_create_date";
        
        // 组索引
        public static final String GROUP_INDEX = "group_index";
        
        // 是否可见
        public static final String IS_VISIBILE = "is_visible";
        
        public static final int DELETED = 1;
        
        /**
         * A column name, unlike DELETED just above it, which is an int code.
         */
        public static final String SHOULD_SYNC = "should_sync";
        
        /**
         * Ready-made ORDER BY clause over group_index, the GROUP_INDEX column, lowest index first.
         */
        public static final String ORDER_BY_INDEX_ASC = "group_index ASC";
        
        /**
         * Same column, highest index first.
         */
        public static final String ORDER_BY_INDEX_DESC = "group_index DESC";
        
        //组的额外属性
        public static final String EXTRA_DATA1 = "cate_extra_data1";
        /**
         * Its cate_ prefix keeps it distinct from FileSyncStateTable's extra_data1 column.
         */
        public static final String EXTRA_DATA2 = "cate_extra_data2";
    }
    
    // 为了方便直接用sql做分组用
    public static final class GroupsWithCount implements BaseColumns {
        /**
         * Name and path are the same literal groups_count and CONTENT_URI is built from NAME, so
         * changing NAME alone moves the URI away from TABLE_PATH.
         */
        public static final String NAME = "groups_count";
        
        // table path.
        public static final String TABLE_PATH = "groups_count";

        // 组名称
        public static final String GROUP_NAME = "group_name";
        
        //组名拼音
        public static final String GROUP_NAME_PINYIN = "group_name_py";
        
        // 组描述
        public static final String GROUP_DESC = "group_desc";

        // 卡片属于的账号ID
        public static final String SYNC_ACCOUNT_ID = "sync_account_id";

        // GROUP ID
        public static final String SYNC_GROUP_ID = "sync_group_id";

        // 表示返回的Uri
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
                + "/" + NAME);
        
        // 数量
        public static final String COUNT = "COUNT";
        
        //组的显示索引
        public static final String GROUP_INDEX = "group_view_index";
        
        /**
         * Sorts by group_name_py, the GROUP_NAME_PINYIN column, in ascending order.
         */
        public static final String ORDER_BY_NAME_ASC = "group_name_py ASC";
        
        /**
         * Sorts by group_view_index, this class's GROUP_INDEX, which differs from
         * Groups.GROUP_INDEX (group_index).
         */
        public static final String ORDER_BY_INDEX_ASC = "group_view_index ASC";
        
        public static final String ORDER_BY_NUM_ASC = "COUNT DESC";
    }

    /**
     * Relation.
     */
    public static final class CardRelation implements BaseColumns{
        /**
         * Rows pair a group_id with a contact_id; NAME and TABLE_PATH are the same literal,
         * relationship.
         */
        public static final String NAME = "relationship";
        public static final String GROUP_ID = "group_id";
        /**
         * Same literal as CardContent.CONTACT_ID.
         */
        public static final String CONTACT_ID = "contact_id";
        public static final String TABLE_PATH = "relationship";
        /**
         * Path with a trailing id parameter.
         */
        public static final String TABLE_PATH_WITH_PARAM = "relationship/#";
        // 表示返回的Uri
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
                + "/" + TABLE_PATH);
    }
    
    /**
     * CardSearchTable.
     */
    public static final class CardSearchTable implements BaseColumns{
        // 表名
        public static final String SEARCH_ALL = "card_search";
        /**
         * Search paths mirror the CardWithDataTable paths under a card_search prefix; the
         * group-scoped ones take a group id as their parameter.
         */
        public static final String SEARCH_IN_GROUP = "card_search_group/#";
        public static final String SEARCH_NOT_IN_GROUP = "card_search_no_group";
        public static final String SEARCH_OUTSIDE_GROUP = "card_search_outside_group/#";
        public static final String SEARCH_UNCONFIRM = "card_search_unconfirm";
        /**
         * Combines the unconfirmed filter with a group id parameter; paired with
         * CONTENT_URI_UNCONFIRM_OUT_GROUP.
         */
        public static final String SEARCH_UNCNFIRM_OUT_GROUP = "card_search_unconfirm_out_group/#";
        public static final String SEARCH_LASTEST = "card_search_lastest";
        public static final String SEARCH_VISIT = "card_search_recent_visit";
        /**
         * Paired with CONTENT_URI_INTELL_GROUP.
         */
        public static final String SEARCH_INTELL_GROUP = "card_search_intell_group";
        
        /**
         * As in CardWithDataTable, each URI repeats its path as a literal instead of referencing
         * the SEARCH_ constant, so both strings have to change together.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://"
                + AUTHORITY + "/card_search");
        public static final Uri CONTENT_URI_GROUP = Uri.parse("content://"
                + AUTHORITY + "/card_search_group/#");
        public static final Uri CONTENT_URI_NOTIN_GROUP = Uri.parse("content://"
                + AUTHORITY + "/card_search_no_group");
        public static final Uri CONTENT_URI_OUTSIDE_GROUP = Uri.parse("content://"
                + AUTHORITY + "/card_search_outside_group/#");
        public static final Uri CONTENT_URI_UNCONFIRM = Uri.parse("content://"
                + AUTHORITY + "/card_search_unconfirm");
        public static final Uri CONTENT_URI_LASTEST = Uri.parse("content://"
                + AUTHORITY + "/card_search_lastest");
        public static final Uri CONTENT_URI_UNCONFIRM_OUT_GROUP = Uri.parse("content://"
                + AUTHORITY + "/card_search_unconfirm_out_group/#");
        public static final Uri CONTENT_URI_RECENT_VISIT = Uri.parse("content://"
                + AUTHORITY + "/card_search_recent_visit");
        public static final Uri CONTENT_URI_INTELL_GROUP = Uri.parse("content://"
                + AUTHORITY + "/card_search_intell_group");
        
        //名片字段
        public static final String NOTE = "note";
        /**
         * Same literal as CardTable.CREATED_DATE.
         */
        public static final String CREATED_DATE = "created_date";
        public static final String CONTENT_MIMETYPE = "content_mimetype";
        /**
         * Same literal as CardTable.RECOGNIZE_STATE.
         */
        public static final String RECOGNIZE_STATE = "recognize_state";
        /**
         * Same literal as CardContent.DATA, so search rows expose a data row's main value under
         * the data table's own column name.
         */
        public static final String DATA = "data1";
        
        // 同步状态
        public static final String SYNC_STATE = "sync_state";

        // 卡片属于的账号ID
        public static final String SYNC_ACCOUNT_ID = "sync_account_id";
        
        //排序
        public static final String SORT_NAME = "sort_name_pinyin";
        /**
         * Same literal as CardTable.SORT_COMPANY.
         */
        public static final String SORT_COMPANY = "sort_comapny_pinyin";
    }
    
    /**
     * 联系人json.
     */
    public static class ContactJsonTable implements BaseColumns{
        // uploadstate, 1:uploading
        public static final String UPLOADING_STATE = "1";
        public static final String CONTACT_JSON = "json";
        public static final String CONTACT_NAME = "name";
        /**
         * Same literal as CardContent.CONTACT_ID.
         */
        public static final String CONTACT_JSON_ID = "contact_id";
        /**
         * UPLOADING_STATE above is the String "1", not an int, so it can go straight into a String
         * selection-argument array when filtering on this column.
         */
        public static final String CONTACT_UPLOAD_STATE = "contact_upload_state";
        // 表名
        public static final String NAME = "contactjsons";

        // table path.
        public static final String TABLE_PATH = "jsons";

        // table path with parameter.
        public static final String TABLE_PATH_WITH_PARAM = "jsons/#";
        // 表示返回的Uri
        public static final Uri CONTENT_URI = Uri.parse("content://"
                + AUTHORITY + "/" + TABLE_PATH);
    }
    
    /**
     * SysContact 绑定.
     */
    public static final class SysContactData implements CardContent {
        // Item type
        public static final int ITEM_TYPE = 17;

        // 绑定的通信录所属联系人ID
        public static final String SYS_CID = "data1";
        
        /**
         * Given as the literal data2 rather than DATA2, yet it is the same column CardContent.TYPE
         * names, so on these rows the type slot holds this id.
         */
        public static final String SYS_AID = "data2";
        
        /**
         * Literal data3, the column CardContent.LABEL also names.
         */
        public static final String SYS_GIDS = "data3";
    };

    /**
     * 文件同步状态.
     */
    public static final class FileSyncStateTable implements BaseColumns {
        /**
         * NAME and TABLE_PATH are the same literal, filesyncstate, while CONTENT_URI is built from
         * TABLE_PATH.
         */
        public static final String NAME = "filesyncstate";
        
        public static final String PARENT_FOLDER = "folder";

        // table path.
        public static final String TABLE_PATH = "filesyncstate";

        // table path with parameter.
        public static final String TABLE_PATH_WITH_PARAM = "filesyncstate/#";

        // 表示返回的Uri
        public static final Uri CONTENT_URI = Uri.parse("content://"
                + AUTHORITY + "/" + TABLE_PATH);
        
        // 在服务器上的卡片ID
        public static final String SYNC_CARD_ID = "contact_sync_id";

        // 在服务器上的卡片图片组ID
        public static final String SYNC_FID = "file_uid";

        // 第三方同步存放本条卡片一些额外的信息，比如当前卡片需要同步成什么状态给旧端
        public static final String SYNC_EXTRA_STATE = "sync_extra_state";

        // 最后一次修改的时间戳
        public static final String SYNC_TIMESTAMP = "sync_timestamp";

        // 同步优先级
        public static final String SYNC_PRIORITY = "sync_priority";

        // 版本
        public static final String SYNC_VERSION = "sync_revision";

        // 同步状态
        public static final String SYNC_STATE = "sync_state";

        // 账号ID
        public static final String SYNC_ACCOUNT_ID = "sync_account_id";

        // 文件名称
        public static final String FILE_NAME = "file_name";
        
        // 额外数据
        public static final String EXTRA_DATA1 = "extra_data1";
    }

    /**
     * Note.
     */
    public static final class Note implements CardContent{
        // Item type
        public static final int ITEM_TYPE = 8;

        // 备注
        public static final String NOTE = DATA1;
    }
    
    /**
     * InviceType.
     */
    public static final class Invoice implements CardContent{
        // Item type
        public static final int ITEM_TYPE = 28;
        
        /**
         * Invoice fields start at data1 and resume at data3, leaving data2, the generic TYPE
         * column, without an invoice alias.
         */
        public static final String INVOICE_COMPANY_NAME = DATA1;
        public static final String INVOICE_COMPANY_NUMBER = DATA3;
        public static final String INVOICE_COMPANY_ADDRESS = DATA4;
        public static final String INVOICE_COMPANY_TEL = DATA5;
        public static final String INVOICE_COMPANY_BANK = DATA6;
        public static final String INVOICE_COMPANY_BANK_ACCOUNT = DATA7;
        /**
         * Default flag in data8; INVOICE_USER_DEFAULT is a second default flag stored in data12,
         * so the two are read and written as separate columns.
         */
        public static final String IS_DEFAULT = DATA8;
        public static final String INVOICE_ID = DATA9;
        /**
         * data10, the column CardContent.IMG_COORDINATE also names.
         */
        public static final String INVOICE_QR = DATA10;
        public static final String INVOICE_SHARE_URL = DATA11;
        /**
         * data12, the column CardContent.XEDIT also names.
         */
        public static final String INVOICE_USER_DEFAULT = DATA12;
        /**
         * Reuses the row-level last_modified_time column rather than a dataN slot.
         */
        public static final String INVOICE_MODIFY_TIME = LAST_MODIFIED;
    }

    /**
     * BackImage(名片背面的图片信息).
     */
    public static class BackImage implements CardContent {
        // Item type
        public static final int ITEM_TYPE = 13;

        // 裁剪后的图片
        public static final String TRIM_IMAGE = DATA1;

        // 原图
        public static final String ORIGINAL_IMAGE = DATA2;

        // 标记本地图片是否为从云端同步下来的图片
        public static final String IS_FROM_LOCAL_PATCH = DATA3;

        // 名片旋转的位置
        public static final String ROTATION = DATA4;

        // 缩略图路径
        public static final String THUMB = DATA5;

        // 图片路径
        public static final String IMAGE_URL = DATA6;
    }

    /**
     * Photo.
     */
    public static final class Photo implements CardContent {

        /**
         * Stored in data15, which Organization.DESCRIPTION also names; Photo declares no
         * ITEM_TYPE, so no kind number here marks its rows.
         */
        public static final String PHOTO = DATA15;

        /**
         * Private constructor keeps this holder of static constants from being instantiated.
         */
        private Photo() {
        }
    }
    
    /**
     * 名片来源信息.
     */
    public static final class ExtraData implements CardContent {
        // Item type
        public static final int ITEM_TYPE = 16;

        // 原图地址 .
        public static final String EXTRA_PIDS = DATA1;
        
        /**
         * data2, the same column CardContent.TYPE names, so on these rows the type slot holds this
         * field.
         */
        public static final String EXTRA_FIELD = DATA2;
    }

    /**
     * FrontImage(名片正面的图片信息).
     */
    public static final class FrontImage extends BackImage {
        // Item type
        public static final int ITEM_TYPE = 12;

        // 表示从本地同步上来的名片
        public static final String IS_FROM_LOCAL_PATCH_TRUE = "true";
    }

    /**
     * Avatar(名片头像信息).
     */
    public static final class Avatar implements CardContent {
        // Item type
        public static final int ITEM_TYPE = 15;

        // AVATAR URL.
        public static final String AVATAR_URL = DATA4;

        // BIGAVATAR
        public static final String BIGAVATAR = DATA3;

        // 大头像URL
        public static final String BIGAVATAR_URL = DATA5;

        // Avatar小头像
        public static final int TYPE_LOCAL = 0;

        // Avatar大头像
        public static final int TYPE_BIG = 1;
    }

    /**
     * 模板数据信息.
     */
    public static final class Template implements CardContent {
        // Item type
        public static final int ITEM_TYPE = 14;
    }
    
    
    /**
     * name.
     */
    public class StructuredName implements CardContent{
        // Item type
        public static final int ITEM_TYPE = 1;

        // 显示的名字.
        public static final String DISPLAY_NAME = DATA1;

        // first name
        public static final String GIVEN_NAME = DATA2;

        // last name
        public static final String FAMILY_NAME = DATA3;

        // 前缀
        public static final String PREFIX = DATA4;
        
        // 中间名
        public static final String MIDDLE_NAME = DATA5;

        // 后缀
        public static final String SUFFIX = DATA6;

        // 名的拼音
        public static final String PHONETIC_GIVEN_NAME = DATA7;

        // 姓的拼音
        public static final String PHONETIC_FAMILY_NAME = DATA8;
    }

    /**
     * 电话.
     */
    public static final class Phone implements CardContent{
        // Item type
        public static final int ITEM_TYPE = 2;

        // 号码.
        public static final String NUMBER = DATA1;

        // Home
        public static final int TYPE_HOME = 1;

        // 移动电话
        public static final int TYPE_MOBILE = 2;

        // 工作
        public static final int TYPE_WORK = 3;

        // 工作传真
        public static final int TYPE_FAX_WORK = 4;

        // 家庭传真
        public static final int TYPE_FAX_HOME = 5;

        // 传唤
        public static final int TYPE_PAGER = 6;

        // Other
        public static final int TYPE_OTHER = 7;

        // 回拨
        public static final int TYPE_CALLBACK = 8;

        // 车载电话
        public static final int TYPE_CAR = 9;

        // 公司总机
        public static final int TYPE_COMPANY_MAIN = 10;

        // ISDN
        public static final int TYPE_ISDN = 11;

        // Main
        public static final int TYPE_MAIN = 12;

        // 其他传真
        public static final int TYPE_OTHER_FAX = 13;

        // Radio
        public static final int TYPE_RADIO = 14;

        // Telex
        public static final int TYPE_TELEX = 15;

        // TDD
        public static final int TYPE_TTY_TDD = 16;

        // 工作移动电话
        public static final int TYPE_WORK_MOBILE = 17;

        // 工作传唤
        public static final int TYPE_WORK_PAGER = 18;

        // 助理
        public static final int TYPE_ASSISTANT = 19;

        // 彩信
        public static final int TYPE_MMS = 20;
    }

    /**
     * 邮件.
     */
    public static final class Email implements CardContent {
        // Item type
        public static final int ITEM_TYPE = 5;

        // email.
        public static final String EMAIL = DATA1;

        // 标志是否需要发邮件
        public static final String ISCHECKED = DATA13;

        // Home
        public static final int TYPE_HOME = 1;

        // 工作
        public static final int TYPE_WORK = 2;

        // 其他
        public static final int TYPE_OTHER = 3;

        // 移动电话
        public static final int TYPE_MOBILE = 4;
    }

    /**
     * Organization.
     */
    public static final class Organization implements CardContent {
        // Item type
        public static final int ITEM_TYPE = 4;

        // 在职
        public static final int VALUE_ON_JOB = 1;

        // 离职
        public static final int VALUE_DEPARTURE = 2;

        // 工作
        public static final int TYPE_WORK = 1;

        // 其他
        public static final int TYPE_OTHER = 2;

        // 公司名
        public static final String FORMATTED_ORGANIZATION = DATA1;

        // 公司名拼音
        public static final String PHONETIC_COMPANY = DATA7;

        // 部门
        public static final String DEPARTMENT = DATA5;

        // 公司
        public static final String COMPANY = DATA6;

        // 职务
        public static final String TITLE = DATA4;

        // 公司唯一标识
        public static final String COMPANY_ID = DATA9;

        // 公司唯一标识
        public static final String UNIQUE_ID = DATA8;

        // 起始时间
        public static final String START_TIME = DATA13;

        // 结束时间
        public static final String END_TIME = DATA14;

        // 描述
        public static final String DESCRIPTION = DATA15;

        // 是否有效
        public static final String ACTIVATE = DATA16;
    }

    /**
     * 生日,纪念日等等.
     */
    public static final class Event implements CardContent {
        // Item type
        public static final int ITEM_TYPE = 11;

        // 时间
        public static final String START_DATE = DATA1;

        // 纪念日
        public static final int TYPE_ANNIVERSARY = 1;

        // other
        public static final int TYPE_OTHER = 2;

        // 生日
        public static final int TYPE_BIRTHDAY = 3;
    }

    /**
     * 关系.
     */
    public static final class Relation implements CardContent {
        // Relation type.
        private Relation() {
        };

        // 关系的人的名字.
        public static final String NAME = DATA1;

        // 助理
        public static final int TYPE_ASSISTANT = 1;

        // 兄弟
        public static final int TYPE_BROTHER = 2;

        // 子女
        public static final int TYPE_CHILD = 3;

        // 家庭合作者
        public static final int TYPE_DOMESTIC_PARTNER = 4;

        // 父亲
        public static final int TYPE_FATHER = 5;

        // 朋友
        public static final int TYPE_FRIEND = 6;

        // 领导
        public static final int TYPE_MANAGER = 7;

        // 母亲
        public static final int TYPE_MOTHER = 8;

        // 家长
        public static final int TYPE_PARENT = 9;

        // 伴侣
        public static final int TYPE_PARTNER = 10;

        // 来自
        public static final int TYPE_REFERRED_BY = 11;

        // 亲戚
        public static final int TYPE_RELATIVE = 12;

        // 姐妹
        public static final int TYPE_SISTER = 13;

        // 配偶
        public static final int TYPE_SPOUSE = 14;
    }

    /**
     * StructuredPostal(地址)
     */
    public static final class StructuredPostal implements CardContent {
        // Item type
        public static final int ITEM_TYPE = 3;

        // 格式化的地址.
        public static final String FORMATTED_ADDRESS = DATA1;

        // 城市
        public static final String CITY = DATA6;

        // 国家
        public static final String COUNTRY = DATA9;

        // 区域
        public static final String REGION = DATA7;

        // 街道
        public static final String STREET = DATA4;

        // 邮政编码
        public static final String POSTCODE = DATA8;

        // 拓展的地址
        public static final String EXTENDED_ADDRESS = DATA5;

        // 坐标
        public static final String LOCATION = DATA13;

        // 坐标类型
        public static final String LOCATION_TYPE = DATA14;

        // Home
        public static final int TYPE_HOME = 1;

        // 工作
        public static final int TYPE_WORK = 2;

        // 其他
        public static final int TYPE_OTHER = 3;
    }

    /**
     * IM.
     */
    public static final class Im implements CardContent {
        // Item type
        public static final int ITEM_TYPE = 6;

        // Custom协议
        public static final int PROTOCOL_CUSTOM = 0;

        // AIM协议
        public static final int PROTOCOL_AIM = 1;

        // MSN协议
        public static final int PROTOCOL_MSN = 2;

        // YAHOO协议
        public static final int PROTOCOL_YAHOO = 3;

        // Skype协议
        public static final int PROTOCOL_SKYPE = 4;

        // QQ协议
        public static final int PROTOCOL_QQ = 5;

        // Google talk协议
        public static final int PROTOCOL_GOOGLE_TALK = 6;

        // ICQ协议
        public static final int PROTOCOL_ICQ = 7;

        // Jabber协议
        public static final int PROTOCOL_JABBER = 8;

        // NetMeeting协议
        public static final int PROTOCOL_NETMEETING = 9;

        // 下面是跟字符串相对应的整数类型. 不是用来存储的. 自定义.
        public static final int OTHER = 999;

        // 自定义
        public static final String CUSTOM_PROTOCOL = DATA5;

        // 协议
        public static final String PROTOCOL = DATA4;
    }

    /**
     * Website(网站)
     */
    public static final class Website implements CardContent {
        // Item type
        public static final int ITEM_TYPE = 7;

        // Home
        public static final int TYPE_HOMEPAGE = 1;

        // Blog
        public static final int TYPE_BLOG = 2;

        // Profile
        public static final int TYPE_PROFILE = 3;

        // Home
        public static final int TYPE_HOME = 4;

        // Work
        public static final int TYPE_WORK = 5;

        // 其它
        public static final int TYPE_OTHER = 7;

        // Ftp
        public static final int TYPE_FTP = 6;

        // 网址.
        public static final String URL = DATA1;
    }

    /**
     * Sns(网站).
     */
    public static final class Sns implements CardContent {
        // 表示item的类型.
        public static final int ITEM_TYPE = 10;

        // Facebook
        public static final int FACEBOOK = 1;

        // Twitter
        public static final int TWITTER = 2;

        // Linkedln
        public static final int LINKEDIN = 3;

        // Myspace
        public static final int MYSPACE = 4;

        // Flickr
        public static final int FLICKR = 5;

        // Bebo
        public static final int BEBO = 6;

        // Orkut
        public static final int ORKUT = 7;

        // StudiVZ
        public static final int STUDIVZ = 8;

        // Xing
        public static final int XING = 9;

        // Skyrock
        public static final int SKYROCK = 10;

        // Tuenti
        public static final int TUENTI = 11;

        // Netlog
        public static final int NETLOG = 12;

        // Badoo
        public static final int BADOO = 13;

        // 人人
        public static final int RENREN = 14;

        // 新浪微博
        public static final int WEIBO = 15;

        // 开心网
        public static final int KAIXIN = 16;

        // Wretch
        public static final int WRETCH = 17;

        // Mixi
        public static final int MIXI = 18;

        // Gree
        public static final int GREE = 19;

        // Cyworld
        public static final int CYWORLD = 20;

        // Me2day
        public static final int ME2DAY = 21;

        // GooglePlus
        public static final int GooglePlus = 22;

        // WeChat
        public static final int WeChat = 23;

        // WhatsApp
        public static final int WhatsApp = 24;

        // 下面是跟字符串相对应的整数类型. 不是用来存储的. 自定义.
        public static final int OTHER = 999;

        // 自定义
        public static final String CUSTOM_SNS = DATA3;

        // 协议
        public static final String PROTOCOL = DATA2;
    }

    /**
     * Link rows use ITEM_TYPE 27, matching TYPE_LINK; no column aliases are declared, so values go
     * in the inherited CardContent columns, and its TYPE_ codes 1 to 5 are unrelated to the Sns
     * codes, which run 1 to 24 plus 999.
     */
    public static final class Link implements CardContent {
        // 链接
        public static final int ITEM_TYPE = 27;

        // 微信
        public static final int TYPE_WECHAT = 1;

        // QQ
        public static final int TYPE_QQ = 2;

        // LINKEDLN
        public static final int TYPE_LINKEDIN = 3;

        // WEIBO
        public static final int TYPE_WEIBO = 4;

        // WEBSITE
        public static final int TYPE_WEBSITE = 5;
    }
    
    /**
     * Uses data1 to data7 in full, so data2 and data3, the generic TYPE and LABEL columns, carry
     * the website URL and the receive type on these rows.
     */
    public static final class MicroWebSite implements CardContent {
        // 表示item的类型.
        public static final int ITEM_TYPE = 20;
        //名片夹id
        public static final String COMPANY_ID = DATA1;
        //公司微官网的URL
        public static final String MICRO_WEBSITE_URL = DATA2;
        //公司微官网跳转方式
        public static final String RECEIVE_TYPE = DATA3;
        //企业简介
        public static final String COMPANY_DISCRIPTION = DATA6;
        //企业logo
        public static final String LOGO_URL = DATA4;
        
        /**
         * data5; the aliases are declared out of column order, with data4 and data6 above.
         */
        public static final String COMPANY_NAME = DATA5;
        public static final String COMPANY_SHARE_URL = DATA7;
    }

    /**
     * Single-field kind whose location sits in data1.
     */
    public static final class ExchangeData implements CardContent {
        // 交换信息
        public static final int ITEM_TYPE = 18;

        /**
         * Same column as CardContent.DATA.
         */
        public static final String EXCHANGE_LOCATION = DATA1;
    }

    /**
     * @Description 名片备注2.
     */
    public static final class Note2 implements CardContent {
        // Item type
        public static final int ITEM_TYPE = 22;

        // 备注2
        public static final String NOTE = DATA1;
    }

    /**
     * Single-field kind whose date sits in data1.
     */
    public static final class ExchangeDate implements CardContent {
        // 名片交换时间
        public static final int ITEM_TYPE = 21;

        public static final String EXCHANGE_DATE = DATA1;
    }

    /**
     * Master-user fields occupy data1 to data4, so data2 and data3, the generic TYPE and LABEL
     * columns, hold user fields on these rows.
     */
    public static final class ExchangeUserData implements CardContent {
        // 交换用户数据
        public static final int ITEM_TYPE = 19;

        public static final String CARD_MASTER_USERID = DATA1;

        public static final String CARD_MASTER_USER_HAS5D = DATA2;

        public static final String CARD_MASTER_USER_UPDATE = DATA3;

        public static final String PROFILEKEY = DATA4;

        /**
         * Three-way code where 0 is unknown, 1 yes and 2 no, so 0 does not mean no, and reading
         * the value as a boolean would merge unknown with no.
         */
        public static final int UNKOWN_HAS_5D = 0;

        public static final int HAS_5D = 1;

        public static final int NOT_HAS_5D = 2;
        
        /**
         * Update codes are a plain 1 and 0, unlike the three-way codes above, where 2 means no.
         */
        public static final int HAS_UPDATE = 1;
        
        public static final int NOT_UPDATE = 0;
    }

    /**
     * 新的名片夹用户profile
     *
     */
    public static final class Profile implements CardContent {
        // 用户资料
        public static final int ITEM_TYPE = 24;
        
        /**
         * INDUSTRY (1) and TOWN (2) are int codes placed beside the column aliases; they are not
         * column names.
         */
        public static final int INDUSTRY = 1;
        
        public static final int TOWN = 2;

        /**
         * Profile fields begin at data2, the generic TYPE column; no profile alias names data1.
         */
        public static final String INDUSTRY_ID = DATA2;

        public static final String TOWN_PROVINCE = DATA3;

        public static final String TOWN_CITY = DATA4;

        /**
         * Hometown province and city follow the current town pair: data3 and data4, then data5 and
         * data6.
         */
        public static final String HOMETOWN_PROVINCE = DATA5;

        public static final String HOMETOWN_CITY = DATA6;

        public static final String ACCOUNT = DATA7;

        public static final String ZMXY_STATE = DATA8;
        
        public static final String GENDER = DATA9;
        
        public static final String COMPANY_STATE = DATA10;
        
        public static final String VIP_STATE = DATA11;
    }
    
    /**
     * @Description 名片的教育经验.
     */
    public static final class Education implements CardContent {
        // 名片的学历
        public static final int ITEM_TYPE = 25;

        /**
         * Education fields skip data2, the generic TYPE column: the unique id is in data1 and the
         * school from data3 on.
         */
        public static final String UNIQUE_ID = DATA1;
        
        public static final String SCHOOL = DATA3;
        
        public static final String MAJOR = DATA4;
        
        public static final String DEGREE = DATA5;
        
        /**
         * Start and end times are data6 and data7, not the data13 and data14 slots Organization
         * uses for its times.
         */
        public static final String START_TIME = DATA6;
        
        public static final String END_TIME = DATA7;
    }

    /**
     * @Description 昵称
     */
    public static final class NickName implements CardContent {
        // 昵称
        public static final int ITEM_TYPE = 9;

        /**
         * Name in data1; the TYPE_ codes below start at 1, leaving BaseType.TYPE_CUSTOM (0) free
         * for a custom label.
         */
        public static final String NAME = DATA1;

        // 默认
        public static final int TYPE_DEFAULT = 1;

        // 其他名字
        public static final int TYPE_OTHER_NAME = 2;

        // 婚前姓名
        public static final int TYPE_MAINDEN_NAME = 3;

        // 简称
        public static final int TYPE_SHORT_NAME = 4;

        // 首字母
        public static final int TYPE_INITIALS = 5;

    }

    /**
     * @Description 拍摄地点.
     */
    public static final class TakeAddr implements CardContent {
        // 拍摄地点
        public static final int ITEM_TYPE = 23;

        /**
         * Place name in data1.
         */
        public static final String ADDRESSNAME = DATA1;

        /**
         * Latitude and longitude take data2 and data3, the generic TYPE and LABEL columns, so
         * generic code reading those as a subtype or label gets coordinates on these rows.
         */
        public static final String LATITUDE = DATA2;

        public static final String LONGTITUDE = DATA3;

    }
}
