/*
 * Holds the Intent extra keys shared by the forward screens. Senders and receivers match extras by
 * these string values, so no two constants may share a value.
 */
package cn.rongcloud.rce.kit.ui.forward;

public class ForwardConst {
    public static String REMOVED = "removed";
    public static String IS_SHOW_TOAST = "is_show_toast";
    public static String FORWARD_MESSAGE = "message";
    public static String IS_FROM_MOMENT = "is_from_moment";
    public static String SHARE_URL = "share_url";

    public static String FROM_FORWARD_GROUP = "from_forward_first";
    public static String FROM_FORWARD = "fromForward";
    public static String IS_FROM_QRCODE_GROUP = "is_from_qrcode_group";
    public static String SELECTED_CONTACTS = "selected_contacts";
    public static String SELECTED_BACK = "selectedContents";
    public static String IS_FORWARD = "isForward";
    public static String IS_SHARE = "is_share";
    public static String IS_MULTI_SELECT = "isMultiSelect";
    public static String SINGLE_FORWARD = "single_transmit";
    public static String CREATE_NEW_CHAT = "create_new_chat";
    /**
     * Carries the ArrayList of Message parcelables put by ForwardClickActions.
     */
    public static String FORWARD_MESSAGE_LIST = "message_list";

}
