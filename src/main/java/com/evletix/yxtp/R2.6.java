package com.evletix.yxtp;

import android.support.annotation.IdRes;

/**
 * Holds view ids as compile-time constants. Each field is static final with a constant
 * initializer, so it is a constant expression. It can appear in annotation arguments and in switch
 * case labels, and the compiler copies its value into every class that uses it. A class compiled
 * against an older copy of these values keeps the old number until it is recompiled as well.
 */
public final class R2 {
    /**
     * Values are consecutive, one per name, from 0x7f0c011f for cameraView_capture to 0x7f0c027e
     * for fl_content. That span holds 0x27e - 0x11f + 1 = 352 values for 352 fields, so there is
     * no gap and no two ids share a value. The names run in plain character order, where an
     * uppercase letter sorts before an underscore. That is why cancelBtn precedes cancel_action
     * and centerCrop precedes center_crop. Because numbering follows the names, adding or renaming
     * an id earlier in the order moves every later value. A stored number is therefore only
     * meaningful against the same set of ids.
     */
    public static final class id {
        @IdRes
        public static final int cameraView_capture = 0x7f0c011f;
        @IdRes
        public static final int camera_mask = 0x7f0c0120;
        @IdRes
        public static final int cancel = 0x7f0c0121;
        @IdRes
        public static final int cancelBtn = 0x7f0c0122;
        @IdRes
        public static final int cancel_action = 0x7f0c0123;
        @IdRes
        public static final int cancel_imageview = 0x7f0c0124;
        @IdRes
        public static final int cancel_login = 0x7f0c0125;
        @IdRes
        public static final int capture_crop_view = 0x7f0c0126;
        @IdRes
        public static final int card_edit_news_card = 0x7f0c0127;
        @IdRes
        public static final int card_item = 0x7f0c0128;
        @IdRes
        public static final int card_item_action = 0x7f0c0129;
        @IdRes
        public static final int card_item_delete = 0x7f0c012a;
        @IdRes
        public static final int card_item_layout = 0x7f0c012b;
        @IdRes
        public static final int card_item_move = 0x7f0c012c;
        @IdRes
        public static final int card_item_name = 0x7f0c012d;
        @IdRes
        public static final int card_list_edit_news = 0x7f0c012e;
        @IdRes
        public static final int card_num = 0x7f0c012f;
        @IdRes
        public static final int card_separate = 0x7f0c0130;
        @IdRes
        public static final int card_tv = 0x7f0c0131;
        @IdRes
        public static final int cast_button_type_closed_caption = 0x7f0c0132;
        @IdRes
        public static final int cast_button_type_custom = 0x7f0c0133;
        @IdRes
        public static final int cast_button_type_empty = 0x7f0c0134;
        @IdRes
        public static final int cast_button_type_forward_30_seconds = 0x7f0c0135;
        @IdRes
        public static final int cast_button_type_mute_toggle = 0x7f0c0136;
        @IdRes
        public static final int cast_button_type_play_pause_toggle = 0x7f0c0137;
        @IdRes
        public static final int cast_button_type_rewind_30_seconds = 0x7f0c0138;
        @IdRes
        public static final int cast_button_type_skip_next = 0x7f0c0139;
        @IdRes
        public static final int cast_button_type_skip_previous = 0x7f0c013a;
        @IdRes
        public static final int cast_featurehighlight_help_text_body_view = 0x7f0c013b;
        @IdRes
        public static final int cast_featurehighlight_help_text_header_view = 0x7f0c013c;
        @IdRes
        public static final int cast_featurehighlight_view = 0x7f0c013d;
        @IdRes
        public static final int cast_notification_id = 0x7f0c013e;
        @IdRes
        public static final int catalog_listview = 0x7f0c013f;
        @IdRes
        public static final int catalog_window = 0x7f0c0140;
        @IdRes
        public static final int cb_custom_dialog_checkbox = 0x7f0c0141;
        @IdRes
        public static final int cb_email_dialog_not_prompt = 0x7f0c0142;
        @IdRes
        public static final int cb_select = 0x7f0c0143;
        @IdRes
        public static final int cell_cancel_addother = 0x7f0c0144;
        @IdRes
        public static final int cell_no_video_text = 0x7f0c0145;
        @IdRes
        public static final int cell_state_add_other_bg = 0x7f0c0146;
        @IdRes
        public static final int cell_state_add_other_failed_bg = 0x7f0c0147;
        @IdRes
        public static final int cell_state_audio = 0x7f0c0148;
        @IdRes
        public static final int cell_state_audio_only_incall = 0x7f0c0149;
        @IdRes
        public static final int cell_state_audio_small = 0x7f0c014a;
        @IdRes
        public static final int cell_state_away = 0x7f0c014b;
        @IdRes
        public static final int cell_state_away_text = 0x7f0c014c;
        @IdRes
        public static final int cell_state_bg = 0x7f0c014d;
        @IdRes
        public static final int cell_state_black_40_bg = 0x7f0c014e;
        @IdRes
        public static final int cell_state_loading = 0x7f0c014f;
        @IdRes
        public static final int cell_state_mute_audio_bg = 0x7f0c0150;
        @IdRes
        public static final int cell_state_pstn = 0x7f0c0151;
        @IdRes
        public static final int cell_state_pstn_incall = 0x7f0c0152;
        @IdRes
        public static final int cell_state_user_profile_loadingname = 0x7f0c0153;
        @IdRes
        public static final int cell_state_user_profile_name = 0x7f0c0154;
        @IdRes
        public static final int cell_video_mute_text = 0x7f0c0155;
        @IdRes
        public static final int center = 0x7f0c0156;
        /**
         * centerCrop and center_crop are separate ids with separate values, 0x7f0c0157 and
         * 0x7f0c0159. A view given one is not found by looking up the other. The same holds for
         * centerInside and center_inside, fitCenter and fit_center, and fitXY and fit_xy.
         */
        @IdRes
        public static final int centerCrop = 0x7f0c0157;
        @IdRes
        public static final int centerInside = 0x7f0c0158;
        @IdRes
        public static final int center_crop = 0x7f0c0159;
        @IdRes
        public static final int center_inside = 0x7f0c015a;
        @IdRes
        public static final int changeGroupName = 0x7f0c015b;
        @IdRes
        public static final int changeLoginMode = 0x7f0c015c;
        @IdRes
        public static final int changePasswordToast = 0x7f0c015d;
        @IdRes
        public static final int change_pattern = 0x7f0c015e;
        @IdRes
        public static final int chatFragment = 0x7f0c015f;
        @IdRes
        public static final int check_iv = 0x7f0c0160;
        @IdRes
        public static final int checkbox = 0x7f0c0161;
        @IdRes
        public static final int chevron = 0x7f0c0162;
        @IdRes
        public static final int choose_focus_frame = 0x7f0c0163;
        @IdRes
        public static final int choose_picture_list = 0x7f0c0164;
        @IdRes
        public static final int chronometer = 0x7f0c0165;
        @IdRes
        public static final int circle = 0x7f0c0166;
        @IdRes
        public static final int circleIndicator = 0x7f0c0167;
        @IdRes
        public static final int circle_square = 0x7f0c0168;
        @IdRes
        public static final int clarity = 0x7f0c0169;
        @IdRes
        public static final int classic = 0x7f0c016a;
        @IdRes
        public static final int clearChatMessage = 0x7f0c016b;
        @IdRes
        public static final int click_view = 0x7f0c016c;
        @IdRes
        public static final int clipViewLayout = 0x7f0c016d;
        @IdRes
        public static final int close_btn = 0x7f0c016e;
        @IdRes
        public static final int close_video = 0x7f0c016f;
        @IdRes
        public static final int close_video_iv = 0x7f0c0170;
        @IdRes
        public static final int close_video_tv = 0x7f0c0171;
        @IdRes
        public static final int cloud_meeting_icon = 0x7f0c0172;
        @IdRes
        public static final int cloud_meeting_pic = 0x7f0c0173;
        @IdRes
        public static final int collapseActionView = 0x7f0c0174;
        @IdRes
        public static final int company_desc = 0x7f0c0175;
        @IdRes
        public static final int company_detail = 0x7f0c0176;
        @IdRes
        public static final int company_item = 0x7f0c0177;
        @IdRes
        public static final int company_name = 0x7f0c0178;
        @IdRes
        public static final int company_name_tv = 0x7f0c0179;
        @IdRes
        public static final int company_portrait = 0x7f0c017a;
        @IdRes
        public static final int compressVideoBar = 0x7f0c017b;
        @IdRes
        public static final int confirmButton = 0x7f0c017c;
        @IdRes
        public static final int confirmPassword = 0x7f0c017d;
        @IdRes
        public static final int confirmRemove = 0x7f0c017e;
        @IdRes
        public static final int confirm_bar = 0x7f0c017f;
        @IdRes
        public static final int conn_mt_cancelcall_btn = 0x7f0c0180;
        @IdRes
        public static final int conn_mt_dial_to_text = 0x7f0c0181;
        @IdRes
        public static final int connect_nemo = 0x7f0c0182;
        @IdRes
        public static final int contact = 0x7f0c0183;
        @IdRes
        public static final int contactFragment = 0x7f0c0184;
        @IdRes
        public static final int contact_head_id = 0x7f0c0185;
        @IdRes
        public static final int contact_mid_info = 0x7f0c0186;
        @IdRes
        public static final int contact_name = 0x7f0c0187;
        @IdRes
        public static final int contacts_empty_layout = 0x7f0c0188;
        @IdRes
        public static final int container = 0x7f0c0189;
        @IdRes
        public static final int containerView = 0x7f0c018a;
        @IdRes
        public static final int container_all = 0x7f0c018b;
        @IdRes
        public static final int container_chat_list = 0x7f0c018c;
        @IdRes
        public static final int container_current = 0x7f0c018d;
        @IdRes
        public static final int content = 0x7f0c018e;
        @IdRes
        public static final int contentPanel = 0x7f0c018f;
        @IdRes
        public static final int contentWrap = 0x7f0c0190;
        @IdRes
        public static final int content_container = 0x7f0c0191;
        @IdRes
        public static final int content_frame = 0x7f0c0192;
        @IdRes
        public static final int content_horsv = 0x7f0c0193;
        @IdRes
        public static final int content_layout = 0x7f0c0194;
        @IdRes
        public static final int content_textview = 0x7f0c0195;
        @IdRes
        public static final int controllers = 0x7f0c0196;
        @IdRes
        public static final int conversation_divider = 0x7f0c0197;
        @IdRes
        public static final int conversation_roster_layout = 0x7f0c0198;
        @IdRes
        public static final int conversation_statics_layout = 0x7f0c0199;
        @IdRes
        public static final int coordinator = 0x7f0c019a;
        @IdRes
        public static final int countdown_time_receive = 0x7f0c019b;
        @IdRes
        public static final int countdown_time_send = 0x7f0c019c;
        @IdRes
        public static final int crash_reporting_present = 0x7f0c019d;
        @IdRes
        public static final int createGroupCrumb = 0x7f0c019e;
        @IdRes
        public static final int createGroupSelectAll = 0x7f0c019f;
        @IdRes
        public static final int cropImageView = 0x7f0c01a0;
        @IdRes
        public static final int crop_image_menu_crop = 0x7f0c01a1;
        @IdRes
        public static final int crop_image_menu_flip = 0x7f0c01a2;
        @IdRes
        public static final int crop_image_menu_flip_horizontally = 0x7f0c01a3;
        @IdRes
        public static final int crop_image_menu_flip_vertically = 0x7f0c01a4;
        @IdRes
        public static final int crop_image_menu_rotate_left = 0x7f0c01a5;
        @IdRes
        public static final int crop_image_menu_rotate_right = 0x7f0c01a6;
        /**
         * crumbView (0x7f0c01a7) and crumb_view (0x7f0c01a8) are distinct ids. A lookup must use
         * the exact one the view was given, or it finds nothing.
         */
        @IdRes
        public static final int crumbView = 0x7f0c01a7;
        @IdRes
        public static final int crumb_view = 0x7f0c01a8;
        @IdRes
        public static final int culture_main = 0x7f0c01a9;
        @IdRes
        public static final int current = 0x7f0c01aa;
        @IdRes
        public static final int custom = 0x7f0c01ab;
        @IdRes
        public static final int customPanel = 0x7f0c01ac;
        @IdRes
        public static final int cwt_clear = 0x7f0c01ad;
        @IdRes
        public static final int cwt_content = 0x7f0c01ae;
        @IdRes
        public static final int cwt_title = 0x7f0c01af;
        @IdRes
        public static final int cwt_underline = 0x7f0c01b0;
        @IdRes
        public static final int cwt_underline_focus = 0x7f0c01b1;
        @IdRes
        public static final int dark = 0x7f0c01b2;
        @IdRes
        public static final int date = 0x7f0c01b3;
        @IdRes
        public static final int date_bar = 0x7f0c01b4;
        @IdRes
        public static final int day = 0x7f0c01b5;
        @IdRes
        public static final int decode = 0x7f0c01b6;
        @IdRes
        public static final int decode_failed = 0x7f0c01b7;
        @IdRes
        public static final int decode_succeeded = 0x7f0c01b8;
        @IdRes
        public static final int decor_content_parent = 0x7f0c01b9;
        @IdRes
        public static final int default_activity_button = 0x7f0c01ba;
        @IdRes
        public static final int delete = 0x7f0c01bb;
        @IdRes
        public static final int demote_common_words = 0x7f0c01bc;
        @IdRes
        public static final int demote_rfc822_hostnames = 0x7f0c01bd;
        @IdRes
        public static final int depart_desc = 0x7f0c01be;
        @IdRes
        public static final int depart_detail = 0x7f0c01bf;
        @IdRes
        public static final int depart_item = 0x7f0c01c0;
        @IdRes
        public static final int depart_name = 0x7f0c01c1;
        @IdRes
        public static final int depart_portrait = 0x7f0c01c2;
        @IdRes
        public static final int departmentDivider = 0x7f0c01c3;
        @IdRes
        public static final int departmentType = 0x7f0c01c4;
        @IdRes
        public static final int department_title = 0x7f0c01c5;
        @IdRes
        public static final int descTextView = 0x7f0c01c6;
        @IdRes
        public static final int descending = 0x7f0c01c7;
        @IdRes
        public static final int description = 0x7f0c01c8;
        @IdRes
        public static final int design_bottom_sheet = 0x7f0c01c9;
        @IdRes
        public static final int design_menu_item_action_area = 0x7f0c01ca;
        @IdRes
        public static final int design_menu_item_action_area_stub = 0x7f0c01cb;
        @IdRes
        public static final int design_menu_item_text = 0x7f0c01cc;
        @IdRes
        public static final int design_navigation_view = 0x7f0c01cd;
        @IdRes
        public static final int detail = 0x7f0c01ce;
        @IdRes
        public static final int detail_content = 0x7f0c01cf;
        @IdRes
        public static final int detail_divider = 0x7f0c01d0;
        @IdRes
        public static final int dfv_remind = 0x7f0c01d1;
        /**
         * The dial_bt_ ids follow character order, not numeric order, so dial_bt_10 to dial_bt_12
         * sit between dial_bt_1 and dial_bt_2. A button id cannot be computed as dial_bt_0 plus a
         * digit. For example, dial_bt_1 + 1 is 0x7f0c01d4, which is dial_bt_10, while dial_bt_2 is
         * 0x7f0c01d7.
         */
        @IdRes
        public static final int dial_bt_0 = 0x7f0c01d2;
        @IdRes
        public static final int dial_bt_1 = 0x7f0c01d3;
        @IdRes
        public static final int dial_bt_10 = 0x7f0c01d4;
        @IdRes
        public static final int dial_bt_11 = 0x7f0c01d5;
        @IdRes
        public static final int dial_bt_12 = 0x7f0c01d6;
        @IdRes
        public static final int dial_bt_2 = 0x7f0c01d7;
        @IdRes
        public static final int dial_bt_3 = 0x7f0c01d8;
        @IdRes
        public static final int dial_bt_4 = 0x7f0c01d9;
        @IdRes
        public static final int dial_bt_5 = 0x7f0c01da;
        @IdRes
        public static final int dial_bt_6 = 0x7f0c01db;
        @IdRes
        public static final int dial_bt_7 = 0x7f0c01dc;
        @IdRes
        public static final int dial_bt_8 = 0x7f0c01dd;
        @IdRes
        public static final int dial_bt_9 = 0x7f0c01de;
        @IdRes
        public static final int dial_bt_call = 0x7f0c01df;
        @IdRes
        public static final int dial_bt_meetingid = 0x7f0c01e0;
        @IdRes
        public static final int dialog = 0x7f0c01e1;
        @IdRes
        public static final int dialog_btn_negative = 0x7f0c01e2;
        @IdRes
        public static final int dialog_btn_positive = 0x7f0c01e3;
        @IdRes
        public static final int dialog_cancel = 0x7f0c01e4;
        @IdRes
        public static final int dialog_content = 0x7f0c01e5;
        @IdRes
        public static final int dialog_context = 0x7f0c01e6;
        @IdRes
        public static final int dialog_dp_date_picker = 0x7f0c01e7;
        @IdRes
        public static final int dialog_message = 0x7f0c01e8;
        @IdRes
        public static final int dialog_release_note = 0x7f0c01e9;
        @IdRes
        public static final int dialog_sure = 0x7f0c01ea;
        @IdRes
        public static final int dialog_title = 0x7f0c01eb;
        @IdRes
        public static final int dialog_tp_time_picker = 0x7f0c01ec;
        @IdRes
        public static final int dialog_tv_pick_cancel = 0x7f0c01ed;
        @IdRes
        public static final int dialog_tv_pick_date = 0x7f0c01ee;
        @IdRes
        public static final int dialog_tv_pick_ok = 0x7f0c01ef;
        @IdRes
        public static final int dialog_tv_pick_time = 0x7f0c01f0;
        @IdRes
        public static final int dialog_update = 0x7f0c01f1;
        @IdRes
        public static final int dialog_update_title = 0x7f0c01f2;
        @IdRes
        public static final int dialog_wrapper = 0x7f0c01f3;
        @IdRes
        public static final int disableHome = 0x7f0c01f4;
        @IdRes
        public static final int display_name = 0x7f0c01f5;
        @IdRes
        public static final int disposable = 0x7f0c01f6;
        @IdRes
        public static final int divider = 0x7f0c01f7;
        @IdRes
        public static final int divider_1 = 0x7f0c01f8;
        @IdRes
        public static final int divider_2 = 0x7f0c01f9;
        @IdRes
        public static final int divider_add_member = 0x7f0c01fa;
        @IdRes
        public static final int donate_with = 0x7f0c01fb;
        @IdRes
        public static final int donate_with_google = 0x7f0c01fc;
        @IdRes
        public static final int download = 0x7f0c01fd;
        @IdRes
        public static final int download_info_progress = 0x7f0c01fe;
        @IdRes
        public static final int dtmf = 0x7f0c01ff;
        /**
         * dtmf_0 to dtmf_9 are contiguous, 0x7f0c0200 to 0x7f0c0209, only because no other name
         * sorts between them. So dtmf_0 + 5 equals dtmf_5 for these values. Any id whose name
         * sorted inside this run would shift dtmf_1 onward and break such arithmetic.
         */
        @IdRes
        public static final int dtmf_0 = 0x7f0c0200;
        @IdRes
        public static final int dtmf_1 = 0x7f0c0201;
        @IdRes
        public static final int dtmf_2 = 0x7f0c0202;
        @IdRes
        public static final int dtmf_3 = 0x7f0c0203;
        @IdRes
        public static final int dtmf_4 = 0x7f0c0204;
        @IdRes
        public static final int dtmf_5 = 0x7f0c0205;
        @IdRes
        public static final int dtmf_6 = 0x7f0c0206;
        @IdRes
        public static final int dtmf_7 = 0x7f0c0207;
        @IdRes
        public static final int dtmf_8 = 0x7f0c0208;
        @IdRes
        public static final int dtmf_9 = 0x7f0c0209;
        @IdRes
        public static final int dtmf_p = 0x7f0c020a;
        @IdRes
        public static final int dtmf_s = 0x7f0c020b;
        @IdRes
        public static final int dtmf_text = 0x7f0c020c;
        @IdRes
        public static final int duration = 0x7f0c020d;
        @IdRes
        public static final int duration_image_tip = 0x7f0c020e;
        @IdRes
        public static final int duration_progressbar = 0x7f0c020f;
        @IdRes
        public static final int duty = 0x7f0c0210;
        @IdRes
        public static final int easy_ar = 0x7f0c0211;
        @IdRes
        public static final int editGroupName = 0x7f0c0212;
        @IdRes
        public static final int editText_notice = 0x7f0c0213;
        @IdRes
        public static final int edit_cards_recyclerView = 0x7f0c0214;
        @IdRes
        public static final int edit_cloud_folder_name = 0x7f0c0215;
        @IdRes
        public static final int edit_code = 0x7f0c0216;
        @IdRes
        public static final int edit_content = 0x7f0c0217;
        @IdRes
        public static final int edit_enter_number = 0x7f0c0218;
        @IdRes
        public static final int edit_enter_number_ll = 0x7f0c0219;
        @IdRes
        public static final int edit_moment_comment = 0x7f0c021a;
        @IdRes
        public static final int edit_moment_publish_content = 0x7f0c021b;
        @IdRes
        public static final int edit_moment_publish_link = 0x7f0c021c;
        @IdRes
        public static final int edit_phone = 0x7f0c021d;
        @IdRes
        public static final int edit_query = 0x7f0c021e;
        @IdRes
        public static final int edit_rce_group_search = 0x7f0c021f;
        @IdRes
        public static final int edit_search = 0x7f0c0220;
        @IdRes
        public static final int edit_text = 0x7f0c0221;
        @IdRes
        public static final int edit_text_content = 0x7f0c0222;
        @IdRes
        public static final int edt_login_pwd = 0x7f0c0223;
        @IdRes
        public static final int edt_login_user = 0x7f0c0224;
        @IdRes
        public static final int email = 0x7f0c0225;
        @IdRes
        public static final int emptyLayout = 0x7f0c0226;
        @IdRes
        public static final int empty_container = 0x7f0c0227;
        @IdRes
        public static final int empty_history = 0x7f0c0228;
        @IdRes
        public static final int empty_result = 0x7f0c0229;
        @IdRes
        public static final int empty_view_button = 0x7f0c022a;
        @IdRes
        public static final int empty_view_detail = 0x7f0c022b;
        @IdRes
        public static final int empty_view_loading = 0x7f0c022c;
        @IdRes
        public static final int empty_view_title = 0x7f0c022d;
        @IdRes
        public static final int encode_failed = 0x7f0c022e;
        @IdRes
        public static final int encode_succeeded = 0x7f0c022f;
        @IdRes
        public static final int end = 0x7f0c0230;
        @IdRes
        public static final int end_padder = 0x7f0c0231;
        @IdRes
        public static final int end_text = 0x7f0c0232;
        @IdRes
        public static final int enter = 0x7f0c0233;
        @IdRes
        public static final int entrance_ic_back = 0x7f0c0234;
        @IdRes
        public static final int et_appeal = 0x7f0c0235;
        @IdRes
        public static final int et_authAnswer = 0x7f0c0236;
        @IdRes
        public static final int et_certPath = 0x7f0c0237;
        @IdRes
        public static final int et_certPwd = 0x7f0c0238;
        @IdRes
        public static final int et_dynamicToken = 0x7f0c0239;
        @IdRes
        public static final int et_email_blind_copy_to = 0x7f0c023a;
        @IdRes
        public static final int et_email_content = 0x7f0c023b;
        @IdRes
        public static final int et_email_copy_to = 0x7f0c023c;
        @IdRes
        public static final int et_email_get_code = 0x7f0c023d;
        @IdRes
        public static final int et_email_new_password = 0x7f0c023e;
        @IdRes
        public static final int et_email_new_password_delete = 0x7f0c023f;
        @IdRes
        public static final int et_email_new_password_reply = 0x7f0c0240;
        @IdRes
        public static final int et_email_new_password_reply_delete = 0x7f0c0241;
        @IdRes
        public static final int et_email_sent_to = 0x7f0c0242;
        @IdRes
        public static final int et_email_title = 0x7f0c0243;
        @IdRes
        public static final int et_feedBack_content = 0x7f0c0244;
        @IdRes
        public static final int et_feedback_email = 0x7f0c0245;
        @IdRes
        public static final int et_feedback_phone = 0x7f0c0246;
        @IdRes
        public static final int et_graphCode = 0x7f0c0247;
        @IdRes
        public static final int et_input_room_id = 0x7f0c0248;
        @IdRes
        public static final int et_input_username = 0x7f0c0249;
        @IdRes
        public static final int et_login_get_code = 0x7f0c024a;
        @IdRes
        public static final int et_my_phone_number = 0x7f0c024b;
        @IdRes
        public static final int et_my_phone_virification_code = 0x7f0c024c;
        @IdRes
        public static final int et_newpwd = 0x7f0c024d;
        @IdRes
        public static final int et_oldpwd = 0x7f0c024e;
        @IdRes
        public static final int et_participant = 0x7f0c024f;
        @IdRes
        public static final int et_password = 0x7f0c0250;
        @IdRes
        public static final int et_renewpwd = 0x7f0c0251;
        @IdRes
        public static final int et_search = 0x7f0c0252;
        @IdRes
        public static final int et_username = 0x7f0c0253;
        @IdRes
        public static final int et_verficationCode = 0x7f0c0254;
        @IdRes
        public static final int et_voice_text = 0x7f0c0255;
        @IdRes
        public static final int evaluate_text = 0x7f0c0256;
        @IdRes
        public static final int expand_activities_button = 0x7f0c0257;
        @IdRes
        public static final int expanded_controller_layout = 0x7f0c0258;
        @IdRes
        public static final int expanded_menu = 0x7f0c0259;
        @IdRes
        public static final int ext_amap = 0x7f0c025a;
        @IdRes
        public static final int ext_loading = 0x7f0c025b;
        @IdRes
        public static final int ext_location_marker = 0x7f0c025c;
        @IdRes
        public static final int ext_main_bar = 0x7f0c025d;
        @IdRes
        public static final int ext_my_location = 0x7f0c025e;
        @IdRes
        public static final int face_view_face_iv = 0x7f0c025f;
        @IdRes
        public static final int face_view_name_tv = 0x7f0c0260;
        @IdRes
        public static final int face_view_position_tv = 0x7f0c0261;
        @IdRes
        public static final int fast = 0x7f0c0262;
        @IdRes
        public static final int favContact = 0x7f0c0263;
        @IdRes
        public static final int favorites_empty_view = 0x7f0c0264;
        @IdRes
        public static final int favorites_list_more_action = 0x7f0c0265;
        @IdRes
        public static final int fileList = 0x7f0c0266;
        @IdRes
        public static final int fill = 0x7f0c0267;
        @IdRes
        public static final int fill_parent = 0x7f0c0268;
        @IdRes
        public static final int filled = 0x7f0c0269;
        @IdRes
        public static final int filtered_location_list = 0x7f0c026a;
        @IdRes
        public static final int fingerprint_icon = 0x7f0c026b;
        @IdRes
        public static final int fingerprint_tips1 = 0x7f0c026c;
        @IdRes
        public static final int fingerprint_tips2 = 0x7f0c026d;
        @IdRes
        public static final int finish_activity = 0x7f0c026e;
        @IdRes
        public static final int fitCenter = 0x7f0c026f;
        @IdRes
        public static final int fitXY = 0x7f0c0270;
        @IdRes
        public static final int fit_center = 0x7f0c0271;
        @IdRes
        public static final int fit_end = 0x7f0c0272;
        @IdRes
        public static final int fit_image = 0x7f0c0273;
        @IdRes
        public static final int fit_start = 0x7f0c0274;
        @IdRes
        public static final int fit_xy = 0x7f0c0275;
        @IdRes
        public static final int fixed = 0x7f0c0276;
        @IdRes
        public static final int fl_actionbar_secret = 0x7f0c0277;
        @IdRes
        public static final int fl_bottom_bar = 0x7f0c0278;
        @IdRes
        public static final int fl_bottom_container = 0x7f0c0279;
        @IdRes
        public static final int fl_button_container = 0x7f0c027a;
        @IdRes
        public static final int fl_chats_contact_fragement = 0x7f0c027b;
        @IdRes
        public static final int fl_contact_container = 0x7f0c027c;
        @IdRes
        public static final int fl_container = 0x7f0c027d;
        @IdRes
        public static final int fl_content = 0x7f0c027e;
    }
}
