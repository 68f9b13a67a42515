/*
 * Lists the error codes the server and library report, each pairing a number with an English
 * message, and converts incoming integers back to constants. valueOf(int) scans the constants in
 * declaration order, so the groups need not be sorted. Unmatched numbers map to UNKNOWN, whose
 * code field is overwritten with the incoming number, and valueOf(int, String) writes the given
 * message onto whichever constant it finds. Because enum constants are shared across the process,
 * these writes are seen by every later caller holding the same constant.
 */
package cn.rongcloud.rce.lib;

/**
 * Maps server numeric codes to names. Codes are not unique: 12000 appears twice, so valueOf(int)
 * returns whichever constant is declared first.
 */
public enum RceErrorCode {
    /**
     * UNKNOWN starts at -1, but its code becomes the last unmatched number passed to valueOf(int),
     * so getValue on it reflects that call.
     */
    UNKNOWN(-1, "unknown"),
    /**
     * Server error groups start just above SUCCESS and are grouped by hundreds, such as 10100 for
     * users, 10200 for departments and 10600 for groups.
     */
    SUCCESS(10000, "success"),
    // general error
    NOT_PERMITTED(10001, "not permitted"),
    NOT_SUPPORT(10002, "not support"),
    MISC_FAILURE(10003, "misc failure"),
    NOT_IMPLEMENT(10004, "not implement"),
    RONG_SERVER_FAILURE(10005, "rong server failure"),
    INVALID_PARAMETER(10006, "invalid parameter"),
    NOT_MODIFIED(10007, "not modified"),

    // user error
    USER_NOT_FOUND(10100, "user not found"),
    USER_USERNAME_PASSWORD_NOT_MATCH(10101, "username and password not match"),
    USER_UNAUTHORIZED(10102, "unauthorized"),
    USER_PASSWORD_FORMAT_ERROR(10103, "password format error"),
    USER_NICKNAME_EMPTY(10104, "nickname cannot be empty"),
    USER_NICKNAME_TOO_LONG(10105, "nickname too long"),
    USER_PORTRAIT_URL_EMPTY(10106, "portrait url cannot be empty"),
    USER_PORTRAIT_URL_TOO_LONG(10107, "portrait url too long"),
    USER_NO_LOGIN(10108, "no login"),
    USER_EMPTY_USERNAME(10109, "empty username"),
    USER_EMPTY_PASSWORD(10110, "empty password"),
    USER_DISABLED(10111, "user has been forbidden"),
    USER_GET_IM_TOKEN_FAILURE(10112, "get im token failure"),
    USER_ID_EMPTY(10113, "user Id cannot be empty"),
    USER_PASSWORD_EMPTY(10114, "password cannot be empty"),
    USER_INVALID_PHONE_NUMBER(10115, "invalid phone number"),
    USER_SEND_CODE_OVER_FREQUENCY(10116, "send code over frequency"),
    USER_VERIFY_CODE_OVER_TIME(10117, "verify code over time"),
    USER_NOT_SEND_CODE(10118, "not send code yet"),
    USER_NOT_VERIFY_CODE(10119, "not verify code yet"),
    USER_VERIFY_CODE_ERROR(10120, "verify code error"),
    USER_EXIST(10121, "user exist"),
    USER_BLOCKED(10125, "user blocked by admin"),
    USER_OLD_PASSWORD_INVALID(10126, "old password invalid"),
    USER_NAME_INVALID_FORMAT(10127, "name invalid format"),
    USER_ACCOUNT_LOCKED(10128, "account is locked"),

    // enterprise address book error
    EAB_DEPART_NOT_FOUND(10200, "department not found"),
    EAB_NAME_EMPTY(10201, "department name cannot be empty"),
    EAB_INVALID_DEPART_ID(10202, "invalid department id"),
    EAB_PARENT_DEPART_NOT_FOUND(10203, "parent department not found"),
    EAB_INVALID_CREATOR_ID(10204, "invalid creator id"),
    EAB_CREATOR_NOT_FOUND(10205, "creator not found"),
    EAB_INVALID_MANAGER_ID(10206, "invalid manager id"),
    EAB_MANAGER_NOT_FOUND(10207, "manager not found"),
    EAB_INVALID_DEPART_MEMBER_ID(10208, "invalid depart member id"),
    EAB_DEPART_MEMBER_NOT_FOUND(10209, "depart member not found"),
    EAB_DEPART_EXISTED_UID(10210, "existed department uid"),

    // contact error
    CONTACT_NOT_FOUND(10300, "contact not found"),
    CONTACT_INVALID_ID(10301, "invalid contact id"),

    STAFF_NOT_FOUND(10500, "staff not found"),
    STAFF_USERNAME_EMPTY(10501, "username cannot be empty"),
    STAFF_USERNAME_EXISTED(10502, "username existed"),
    STAFF_EMAIL_EMPTY(10503, "email cannot be empty"),
    STAFF_EMAIL_EXISTED(10504, "email existed"),
    STAFF_INVALID_ID(10505, "invalid staff id"),
    STAFF_EXISTED_UID(10506, "existed staff uid"),
    STAFF_SUPERVISOR_NOT_FOUND(10507, "supervisor not found"),
    STAFF_MOBILE_EMPTY(10508, "mobile cannot be empty"),
    STAFF_MOBILE_EXISTED(10509, "mobile existed"),
    STAFF_NO_VALID_UID(10510, "no valid uid"),
    STAFF_IS_DELETED(10511, "staff is deleted"),

    GROUP_NOT_FOUND(10600, "group not found"),
    GROUP_NAME_EMPTY(10601, "group name cannot be empty"),
    GROUP_NAME_TOO_LONG(10602, "group name too long"),
    GROUP_MEMBER_TO_MAX(10603, "member up to maximum"),
    GROUP_NUMBER_TO_MAX(10604, "group number up to maximum"),
    GROUP_MEMBER_NOT_FOUND(10605, "group member not found"),
    GROUP_MEMBER_EXISTS(10606, "group member has existed"),
    GROUP_INVALID_ID(10607, "invalid group id"),
    GROUP_INVALID_MEMBER_ID(10608, "invalid group member id"),
    GROUP_MAPPING_DEPART_NOT_FOUND(10609, "mapping depart not found"),
    GROUP_INVALID_MAPPING_DEPART_ID(10610, "invalid mapping depart id"),
    GROUP_NO_TYPE(10611, "lack of group type"),
    GROUP_EXISTED_UID(10612, "existed group uid"),
    GROUP_OFFICIAL_GROUP_EXISTS(10613, "official group has existed"),
    GROUP_MAPPING_COMPANY_NOT_FOUND(10614, "mapping company not found"),
    GROUP_INVALID_MAPPING_COMPANY_ID(10615, "invalid mapping company id"),
    //群公告找不到(10639)
    GROUP_NOTICE_NOT_FOUND(10639, "group notice not found"),
    //非群主或管理员不允许操作(10626)
    GROUP_OPERATION_MANAGER_ONLY(10626, "group operation manager only"),
    GROUP_HAS_DELETED(10641, "group has deleted"),
    GROUP_STAFF_NOT_IN_GROUP(10630, "current staff not in group"),

    COMPANY_NOT_FOUND(10700, "company not found"),
    COMPANY_INVALID_ID(10701, "invalid company id"),
    COMPANY_EXISTED_UID(10702, "existed company uid"),
    COMPANY_EMPTY_NAME(10703, "empty company name"),
    COMPANY_EMPTY_FULLNAME(10704, "empty company fullname"),
    COMPANY_EMPTY_GROUP_NAME(10705, "empty company group name"),
    COMPANY_EXISTED_OFFICIAL_GROUP(10706, "existed official group"),
    COMPANY_NO_OFFICIAL_GROUP(10707, "no official group"),

    FAV_GROUP_INVALID_ID(10800, "invalid favorite group id"),
    FAV_GROUP_MAPPING_GROUP_NOT_FOUND(10801, "mapping group not found"),
    FAV_GROUP_NOT_EXISTED(10802, "favorite group not existed"),

    FAV_CONTACT_MAPPING_STAFF_NOT_FOUND(10900, "mapping staff not found"),
    FAV_CONTACT_NOT_EXISTED(10901, "favorite contact not existed"),

    USER_SETTING_NOT_FOUND_SCOPE(11000, "not found scope"),
    USER_SETTING__NOT_FOUND_NAME(11001, "not found name"),
    /**
     * This constant is declared before PIN_GET_LIST_FROM_DB_ERROR, so valueOf(12000) yields
     * PRESENCE_INVALID_TOPIC.
     */
    PRESENCE_INVALID_TOPIC(12000, "invalid topic"),

    //设备被锁定
    DEVICES_LOCKED(12302, "The device is locked"),
    // qrCode
    QRCODE_LOGIN_TOKEN_TIMEOUT(10122, "login token timeout"),
    QRCODE_LOGIN_TOKEN_INVALID(10123, "login token invalid"),
    QRCODE_LOGIN_TOKEN_POLLING(10124, "login token polling"),

    //conference
    //11500	无与会人员
    CONFERENCE_NO_PARTICIPANT(11500, "No participant"),
    //11501	群组不存在
    CONFERENCE_GROUP_NOT_EXIST(11501, "group not exist"),
    //11502	用户占线
    CONFERENCE_MEMBER_BUSY(11502, "member busy"),
    //11503	会议不存在
    CONFERENCE_NOT_EXIST(11503, "conference not exist"),
    //11504	不允许的操作
    CONFERENCE_OPERATION_NOT_ALLOWED(11504, "operation not allowed"),
    CONFERENCE_CONFERENCE_NOT_EXIST(11505, "operation not allowed"),
    //11506   群成员不存在
    CONFERENCE_MEMBER_NOT_IN_GROUP(11506, "member not in group"),
    //11507   远程调用出错
    CONFERENCE_REMOTE_ERROR(11507, "remote error"),

    //duty
    DUTY_NOT_FOUND(13000, "duty not found"),

    ARGUMENT_ERROR(30000, "argument error"),

    NETWORK_ERROR(40000, "network error"),

    /**
     * Friend codes 10400 to 10404 fall between the contact and staff ranges numerically even
     * though they are declared late.
     */
    FRIEND_CAN_NOT_ADD_SELF(10400, "can not add yourself"),
    FRIEND_REQUEST_NOT_EXIST(10401, "request not exist"),
    FRIEND_NOT_FOUND(10402, "friend not found"),
    FRIEND_REQUEST_TIMEOUT(10403, "request is timeout"),
    FRIEND_ALREADY_CREATED(10404, "friendship is created"),

    // pin
    PIN_GET_LIST_FROM_DB_ERROR(12000, "read pin data from db error"),
    PIN_NOT_IN_RECEIVER_LIST(11400, "not in receiver list"),
    PIN_NOT_THE_CREATOR(11401, "not the creator of the pin"),
    PIN_NOT_CONFIRMED(11402, "not confirmed"),
    PIN_NOT_EXIST(11403, "pin has been deleted"),
    PIN_ALREADY_SENT(11404,"pin has been sent"),
    PIN_NOT_SEND(11405,"pin still not send"),
    // other
    JsonSyntax_Exception(20001, "JsonSyntaxException");

    /**
     * Not final: valueOf(int) rewrites it on UNKNOWN.
     */
    private int code;
    /**
     * Not final: valueOf(int, String) rewrites it on the matched constant.
     */
    private String msg;

    RceErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getValue() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    /**
     * Linear scan over values(), which copies the constant array on every call; valueOf(10101)
     * returns USER_USERNAME_PASSWORD_NOT_MATCH, while valueOf(99999) returns UNKNOWN with
     * getValue() now 99999.
     */
    public static RceErrorCode valueOf(int value) {
        for (RceErrorCode item : values()) {
            if (value == item.getValue()) {
                return item;
            }
        }
        UNKNOWN.code = value;
        return UNKNOWN;
    }

    /**
     * Looks up the constant as valueOf(int) does, then replaces its stored message, so
     * valueOf(10100, "x") leaves USER_NOT_FOUND.getMessage() returning x for all later callers; a
     * null msg is stored as null.
     */
    public static RceErrorCode valueOf(int value, String msg) {
        RceErrorCode rceErrorCode = valueOf(value);
        rceErrorCode.msg = msg;
        return rceErrorCode;
    }

    @Override
    public String toString() {
        // Prints the current, possibly overwritten, code and message, e.g.
        // RceErrorCode{code=10000, msg='success'} for an untouched SUCCESS.
        return "RceErrorCode{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
