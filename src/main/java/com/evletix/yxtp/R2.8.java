package com.evletix.yxtp;

import android.support.annotation.IdRes;

/**
 * Holds id constants as static final ints, so each is a compile-time constant. Java copies the
 * value into every class that reads it, so changing a value here has no effect on those classes
 * until they are recompiled. Being constants, the fields are also legal in switch case labels and
 * annotation arguments, where non-final fields would not compile.
 */
public final class R2 {

    /**
     * Every value in this class is one above the previous, in the order the names are listed. That
     * order is by character, not by meaning, so adding, removing or renaming an entry would shift
     * the value of every entry after it. All 331 values, from 0x7f0c0a42 to 0x7f0c0b8c, are
     * distinct, so no two names here refer to the same id.
     */
    public static final class id {
        @IdRes
        public static final int supermeeting_view_2 = 0x7f0c0a42;

        @IdRes
        public static final int supermeeting_view_3 = 0x7f0c0a43;

        @IdRes
        public static final int supermeeting_view_4 = 0x7f0c0a44;

        @IdRes
        public static final int supermeeting_view_5 = 0x7f0c0a45;

        @IdRes
        public static final int supermeeting_view_6 = 0x7f0c0a46;

        @IdRes
        public static final int surface_container = 0x7f0c0a47;

        @IdRes
        public static final int sv_create_contact_search = 0x7f0c0a48;

        @IdRes
        public static final int sv_email_detail = 0x7f0c0a49;

        @IdRes
        public static final int sv_email_search_result = 0x7f0c0a4a;

        @IdRes
        public static final int sv_home = 0x7f0c0a4b;

        @IdRes
        public static final int swipe_content = 0x7f0c0a4c;

        @IdRes
        public static final int swipe_left = 0x7f0c0a4d;

        @IdRes
        public static final int swipe_right = 0x7f0c0a4e;

        @IdRes
        public static final int switch_button = 0x7f0c0a4f;

        @IdRes
        public static final int switch_button_lock = 0x7f0c0a50;

        @IdRes
        public static final int switch_button_security_setting_fingerprint = 0x7f0c0a51;

        @IdRes
        public static final int switch_button_security_setting_gestures = 0x7f0c0a52;

        @IdRes
        public static final int switch_button_security_setting_voice_print = 0x7f0c0a53;

        @IdRes
        public static final int switch_button_stop = 0x7f0c0a54;

        @IdRes
        public static final int switch_camera = 0x7f0c0a55;

        @IdRes
        public static final int switch_video = 0x7f0c0a56;

        @IdRes
        public static final int switcher = 0x7f0c0a57;

        @IdRes
        public static final int tabLayout = 0x7f0c0a58;

        @IdRes
        public static final int tabMode = 0x7f0c0a59;

        @IdRes
        public static final int tab_crumb_view = 0x7f0c0a5a;

        @IdRes
        public static final int tab_host = 0x7f0c0a5b;

        @IdRes
        public static final int tab_meeting_log_by_me_ll = 0x7f0c0a5c;

        @IdRes
        public static final int tab_meeting_log_by_me_tv = 0x7f0c0a5d;

        @IdRes
        public static final int tab_meeting_log_join_me_ll = 0x7f0c0a5e;

        @IdRes
        public static final int tab_meeting_log_join_me_tv = 0x7f0c0a5f;

        @IdRes
        public static final int tab_mian_select = 0x7f0c0a60;

        @IdRes
        public static final int tag_confirm_container = 0x7f0c0a61;

        @IdRes
        public static final int tag_delete_container = 0x7f0c0a62;

        @IdRes
        public static final int tag_layout_helper_bg = 0x7f0c0a63;

        @IdRes
        public static final int tag_recycler_view_container = 0x7f0c0a64;

        @IdRes
        public static final int tag_relative_layout_container = 0x7f0c0a65;

        @IdRes
        public static final int tag_transition_group = 0x7f0c0a66;

        @IdRes
        public static final int tag_unhandled_key_event_manager = 0x7f0c0a67;

        @IdRes
        public static final int tag_unhandled_key_listeners = 0x7f0c0a68;

        @IdRes
        public static final int target = 0x7f0c0a69;

        @IdRes
        public static final int target_group_arrow = 0x7f0c0a6a;

        @IdRes
        public static final int target_name = 0x7f0c0a6b;

        @IdRes
        public static final int target_portrait = 0x7f0c0a6c;

        @IdRes
        public static final int tb_email = 0x7f0c0a6d;

        @IdRes
        public static final int tb_email_change_password = 0x7f0c0a6e;

        @IdRes
        public static final int tb_email_detail = 0x7f0c0a6f;

        @IdRes
        public static final int terrain = 0x7f0c0a70;

        @IdRes
        public static final int test = 0x7f0c0a71;

        @IdRes
        public static final int text = 0x7f0c0a72;

        @IdRes
        public static final int text1 = 0x7f0c0a73;

        @IdRes
        public static final int text2 = 0x7f0c0a74;

        @IdRes
        public static final int textSpacerNoButtons = 0x7f0c0a75;

        @IdRes
        public static final int textSpacerNoTitle = 0x7f0c0a76;

        @IdRes
        public static final int textTitle = 0x7f0c0a77;

        @IdRes
        public static final int text_call_msg = 0x7f0c0a78;

        @IdRes
        public static final int text_empty = 0x7f0c0a79;

        @IdRes
        public static final int text_enter_tips = 0x7f0c0a7a;

        @IdRes
        public static final int text_input_password_toggle = 0x7f0c0a7b;

        @IdRes
        public static final int text_list_view = 0x7f0c0a7c;

        /**
         * text_number_0 through text_number_9 are not consecutive values, so they cannot be
         * indexed by arithmetic from text_number_0. Only text_number_0 (0x7f0c0a7d) and
         * text_number_1 (0x7f0c0a7e) are adjacent; from 2 upward the values are offset by one
         * because text_number_10 sits in between.
         */
        @IdRes
        public static final int text_number_0 = 0x7f0c0a7d;

        @IdRes
        public static final int text_number_1 = 0x7f0c0a7e;

        /**
         * text_number_10 comes right after text_number_1 and before text_number_2 because the
         * names are ordered by character. That makes its value 0x7f0c0a7f, between 0x7f0c0a7e and
         * 0x7f0c0a80. Code that computes a digit's id by adding n to text_number_0 would get
         * text_number_10 for n = 2.
         */
        @IdRes
        public static final int text_number_10 = 0x7f0c0a7f;

        @IdRes
        public static final int text_number_2 = 0x7f0c0a80;

        @IdRes
        public static final int text_number_3 = 0x7f0c0a81;

        @IdRes
        public static final int text_number_4 = 0x7f0c0a82;

        @IdRes
        public static final int text_number_5 = 0x7f0c0a83;

        @IdRes
        public static final int text_number_6 = 0x7f0c0a84;

        @IdRes
        public static final int text_number_7 = 0x7f0c0a85;

        @IdRes
        public static final int text_number_8 = 0x7f0c0a86;

        @IdRes
        public static final int text_number_9 = 0x7f0c0a87;

        @IdRes
        public static final int text_rce = 0x7f0c0a88;

        @IdRes
        public static final int text_result = 0x7f0c0a89;

        @IdRes
        public static final int textinput_counter = 0x7f0c0a8a;

        @IdRes
        public static final int textinput_error = 0x7f0c0a8b;

        @IdRes
        public static final int textinput_helper_text = 0x7f0c0a8c;

        @IdRes
        public static final int theme_title = 0x7f0c0a8d;

        @IdRes
        public static final int thing_proto = 0x7f0c0a8e;

        @IdRes
        public static final int third_app_dl_progress_text = 0x7f0c0a8f;

        @IdRes
        public static final int third_app_dl_progressbar = 0x7f0c0a90;

        @IdRes
        public static final int third_app_warn_text = 0x7f0c0a91;

        @IdRes
        public static final int thumb = 0x7f0c0a92;

        @IdRes
        public static final int tiiv_call_create = 0x7f0c0a93;

        @IdRes
        public static final int tiiv_call_logs = 0x7f0c0a94;

        @IdRes
        public static final int tiiv_chat = 0x7f0c0a95;

        @IdRes
        public static final int tiiv_contact = 0x7f0c0a96;

        @IdRes
        public static final int tiiv_me = 0x7f0c0a97;

        @IdRes
        public static final int tiiv_oa = 0x7f0c0a98;

        @IdRes
        public static final int tiiv_pin = 0x7f0c0a99;

        @IdRes
        public static final int time = 0x7f0c0a9a;

        @IdRes
        public static final int timepicker = 0x7f0c0a9b;

        @IdRes
        public static final int tips = 0x7f0c0a9c;

        @IdRes
        public static final int title = 0x7f0c0a9d;

        @IdRes
        public static final int titleDividerNoCustom = 0x7f0c0a9e;

        @IdRes
        public static final int titleView = 0x7f0c0a9f;

        @IdRes
        public static final int title_bar = 0x7f0c0aa0;

        @IdRes
        public static final int title_bar_add_person = 0x7f0c0aa1;

        @IdRes
        public static final int title_bar_back = 0x7f0c0aa2;

        @IdRes
        public static final int title_bar_background_time_setting = 0x7f0c0aa3;

        @IdRes
        public static final int title_bar_card_edit = 0x7f0c0aa4;

        @IdRes
        public static final int title_bar_edit_image = 0x7f0c0aa5;

        @IdRes
        public static final int title_bar_edit_image_list = 0x7f0c0aa6;

        @IdRes
        public static final int title_bar_file_preview = 0x7f0c0aa7;

        @IdRes
        public static final int title_bar_left_tv = 0x7f0c0aa8;

        @IdRes
        public static final int title_bar_line = 0x7f0c0aa9;

        @IdRes
        public static final int title_bar_main = 0x7f0c0aaa;

        @IdRes
        public static final int title_bar_moment = 0x7f0c0aab;

        @IdRes
        public static final int title_bar_moment_approval = 0x7f0c0aac;

        @IdRes
        public static final int title_bar_moment_msg_list = 0x7f0c0aad;

        @IdRes
        public static final int title_bar_moment_private = 0x7f0c0aae;

        @IdRes
        public static final int title_bar_moment_publish = 0x7f0c0aaf;

        @IdRes
        public static final int title_bar_moment_publish_range = 0x7f0c0ab0;

        @IdRes
        public static final int title_bar_moment_publish_select_group = 0x7f0c0ab1;

        @IdRes
        public static final int title_bar_right_tv = 0x7f0c0ab2;

        @IdRes
        public static final int title_bar_set = 0x7f0c0ab3;

        @IdRes
        public static final int title_bar_title = 0x7f0c0ab4;

        @IdRes
        public static final int title_chats = 0x7f0c0ab5;

        @IdRes
        public static final int title_cloud_file = 0x7f0c0ab6;

        @IdRes
        public static final int title_cloud_file_move = 0x7f0c0ab7;

        @IdRes
        public static final int title_cloud_file_select = 0x7f0c0ab8;

        @IdRes
        public static final int title_cloud_file_space = 0x7f0c0ab9;

        @IdRes
        public static final int title_cloud_file_upload = 0x7f0c0aba;

        @IdRes
        public static final int title_cloud_folder_create = 0x7f0c0abb;

        @IdRes
        public static final int title_contact = 0x7f0c0abc;

        @IdRes
        public static final int title_culture = 0x7f0c0abd;

        @IdRes
        public static final int title_culture_default = 0x7f0c0abe;

        @IdRes
        public static final int title_date = 0x7f0c0abf;

        @IdRes
        public static final int title_email_verify_code = 0x7f0c0ac0;

        @IdRes
        public static final int title_home = 0x7f0c0ac1;

        @IdRes
        public static final int title_home_default = 0x7f0c0ac2;

        @IdRes
        public static final int title_horsv = 0x7f0c0ac3;

        @IdRes
        public static final int title_login_verify = 0x7f0c0ac4;

        @IdRes
        public static final int title_login_verify_code = 0x7f0c0ac5;

        @IdRes
        public static final int title_setting = 0x7f0c0ac6;

        @IdRes
        public static final int title_template = 0x7f0c0ac7;

        @IdRes
        public static final int title_view = 0x7f0c0ac8;

        @IdRes
        public static final int title_work = 0x7f0c0ac9;

        @IdRes
        public static final int titlebar = 0x7f0c0aca;

        @IdRes
        public static final int titlebar_capture = 0x7f0c0acb;

        @IdRes
        public static final int titlebar_feedback = 0x7f0c0acc;

        @IdRes
        public static final int titlebar_iv_left = 0x7f0c0acd;

        @IdRes
        public static final int titlebar_iv_right = 0x7f0c0ace;

        @IdRes
        public static final int titlebar_search = 0x7f0c0acf;

        @IdRes
        public static final int titlebar_tv = 0x7f0c0ad0;

        @IdRes
        public static final int titlebar_tv_left = 0x7f0c0ad1;

        @IdRes
        public static final int titlebar_tv_right = 0x7f0c0ad2;

        @IdRes
        public static final int toast_content = 0x7f0c0ad3;

        @IdRes
        public static final int toolbar = 0x7f0c0ad4;

        @IdRes
        public static final int toolbar_bottom = 0x7f0c0ad5;

        @IdRes
        public static final int toolbar_top = 0x7f0c0ad6;

        @IdRes
        public static final int toolbar_top_holder = 0x7f0c0ad7;

        @IdRes
        public static final int top = 0x7f0c0ad8;

        @IdRes
        public static final int topPanel = 0x7f0c0ad9;

        @IdRes
        public static final int top_view_hangup_meeting = 0x7f0c0ada;

        @IdRes
        public static final int top_view_name = 0x7f0c0adb;

        @IdRes
        public static final int top_view_switch_camera = 0x7f0c0adc;

        @IdRes
        public static final int top_view_time_meeting = 0x7f0c0add;

        @IdRes
        public static final int total = 0x7f0c0ade;

        @IdRes
        public static final int touch_outside = 0x7f0c0adf;

        @IdRes
        public static final int transition_current_scene = 0x7f0c0ae0;

        @IdRes
        public static final int transition_layout_save = 0x7f0c0ae1;

        @IdRes
        public static final int transition_position = 0x7f0c0ae2;

        @IdRes
        public static final int transition_scene_layoutid_cache = 0x7f0c0ae3;

        @IdRes
        public static final int transition_transform = 0x7f0c0ae4;

        @IdRes
        public static final int triangle = 0x7f0c0ae5;

        @IdRes
        public static final int trtc_btn_log_info = 0x7f0c0ae6;

        @IdRes
        public static final int trtc_btn_mute_audio = 0x7f0c0ae7;

        @IdRes
        public static final int trtc_btn_mute_video = 0x7f0c0ae8;

        @IdRes
        public static final int trtc_btn_switch_camera = 0x7f0c0ae9;

        @IdRes
        public static final int trtc_ic_back = 0x7f0c0aea;

        @IdRes
        public static final int trtc_ll_controller = 0x7f0c0aeb;

        /**
         * trtc_tc_cloud_view_1 to _6 run 0x7f0c0aec to 0x7f0c0af1 with no other name between them.
         * trtc_tc_cloud_view_main follows at 0x7f0c0af2, because "main" sorts after the digits.
         */
        @IdRes
        public static final int trtc_tc_cloud_view_1 = 0x7f0c0aec;

        @IdRes
        public static final int trtc_tc_cloud_view_2 = 0x7f0c0aed;

        @IdRes
        public static final int trtc_tc_cloud_view_3 = 0x7f0c0aee;

        @IdRes
        public static final int trtc_tc_cloud_view_4 = 0x7f0c0aef;

        @IdRes
        public static final int trtc_tc_cloud_view_5 = 0x7f0c0af0;

        @IdRes
        public static final int trtc_tc_cloud_view_6 = 0x7f0c0af1;

        @IdRes
        public static final int trtc_tc_cloud_view_main = 0x7f0c0af2;

        @IdRes
        public static final int trtc_tv_room_number = 0x7f0c0af3;

        @IdRes
        public static final int tv = 0x7f0c0af4;

        @IdRes
        public static final int tvCallNotify = 0x7f0c0af5;

        @IdRes
        public static final int tvMenuItemCreatePIN = 0x7f0c0af6;

        @IdRes
        public static final int tvTitle = 0x7f0c0af7;

        @IdRes
        public static final int tv_actionbar_name = 0x7f0c0af8;

        @IdRes
        public static final int tv_actionbar_option_pin = 0x7f0c0af9;

        @IdRes
        public static final int tv_ad_skip = 0x7f0c0afa;

        @IdRes
        public static final int tv_answer = 0x7f0c0afb;

        @IdRes
        public static final int tv_approval_content = 0x7f0c0afc;

        @IdRes
        public static final int tv_approval_end_time = 0x7f0c0afd;

        @IdRes
        public static final int tv_approval_start_time = 0x7f0c0afe;

        @IdRes
        public static final int tv_approval_status = 0x7f0c0aff;

        /**
         * The sequence carries past a byte boundary here. tv_approval_status is 0x7f0c0aff and
         * tv_approval_title is 0x7f0c0b00, so only the full int identifies an entry. Comparing or
         * masking just the low byte would confuse entries such as 0x7f0c0a00 and 0x7f0c0b00.
         */
        @IdRes
        public static final int tv_approval_title = 0x7f0c0b00;

        @IdRes
        public static final int tv_attach = 0x7f0c0b01;

        @IdRes
        public static final int tv_attach_detail_file_count = 0x7f0c0b02;

        @IdRes
        public static final int tv_attach_detail_file_name = 0x7f0c0b03;

        @IdRes
        public static final int tv_attach_detail_file_size = 0x7f0c0b04;

        @IdRes
        public static final int tv_back = 0x7f0c0b05;

        @IdRes
        public static final int tv_background_time_setting_time = 0x7f0c0b06;

        @IdRes
        public static final int tv_brightness = 0x7f0c0b07;

        @IdRes
        public static final int tv_callState = 0x7f0c0b08;

        @IdRes
        public static final int tv_call_conference_duration = 0x7f0c0b09;

        @IdRes
        public static final int tv_call_conference_host_status = 0x7f0c0b0a;

        @IdRes
        public static final int tv_call_conference_name = 0x7f0c0b0b;

        @IdRes
        public static final int tv_call_conference_participant_status = 0x7f0c0b0c;

        @IdRes
        public static final int tv_call_conference_timing = 0x7f0c0b0d;

        @IdRes
        public static final int tv_call_number = 0x7f0c0b0e;

        @IdRes
        public static final int tv_call_number1 = 0x7f0c0b0f;

        @IdRes
        public static final int tv_call_state = 0x7f0c0b10;

        @IdRes
        public static final int tv_camera = 0x7f0c0b11;

        @IdRes
        public static final int tv_cancel = 0x7f0c0b12;

        @IdRes
        public static final int tv_capture_center_hori_tip = 0x7f0c0b13;

        @IdRes
        public static final int tv_capture_light_menu_auto = 0x7f0c0b14;

        @IdRes
        public static final int tv_capture_light_menu_off = 0x7f0c0b15;

        @IdRes
        public static final int tv_capture_light_menu_on = 0x7f0c0b16;

        @IdRes
        public static final int tv_capture_next = 0x7f0c0b17;

        @IdRes
        public static final int tv_capture_num = 0x7f0c0b18;

        @IdRes
        public static final int tv_capture_top_tip = 0x7f0c0b19;

        @IdRes
        public static final int tv_category = 0x7f0c0b1a;

        @IdRes
        public static final int tv_category_name = 0x7f0c0b1b;

        @IdRes
        public static final int tv_certPath = 0x7f0c0b1c;

        @IdRes
        public static final int tv_chat_left_count = 0x7f0c0b1d;

        @IdRes
        public static final int tv_chat_sub_title = 0x7f0c0b1e;

        @IdRes
        public static final int tv_chat_title = 0x7f0c0b1f;

        @IdRes
        public static final int tv_chat_title_suffix = 0x7f0c0b20;

        @IdRes
        public static final int tv_chats_contact_title_chat = 0x7f0c0b21;

        @IdRes
        public static final int tv_chats_contact_title_contact = 0x7f0c0b22;

        @IdRes
        public static final int tv_child = 0x7f0c0b23;

        @IdRes
        public static final int tv_clean = 0x7f0c0b24;

        @IdRes
        public static final int tv_clear = 0x7f0c0b25;

        @IdRes
        public static final int tv_close = 0x7f0c0b26;

        @IdRes
        public static final int tv_cloud_bottom_menu_cancel = 0x7f0c0b27;

        @IdRes
        public static final int tv_cloud_bottom_menu_delete = 0x7f0c0b28;

        @IdRes
        public static final int tv_cloud_bottom_menu_move = 0x7f0c0b29;

        @IdRes
        public static final int tv_cloud_bottom_menu_select = 0x7f0c0b2a;

        @IdRes
        public static final int tv_cloud_file_company = 0x7f0c0b2b;

        @IdRes
        public static final int tv_cloud_file_move_path = 0x7f0c0b2c;

        @IdRes
        public static final int tv_cloud_file_move_save = 0x7f0c0b2d;

        @IdRes
        public static final int tv_cloud_file_pause_start = 0x7f0c0b2e;

        @IdRes
        public static final int tv_cloud_file_search_no_result = 0x7f0c0b2f;

        @IdRes
        public static final int tv_cloud_file_upload_count = 0x7f0c0b30;

        @IdRes
        public static final int tv_cloud_file_work_forler = 0x7f0c0b31;

        @IdRes
        public static final int tv_cloud_folder_complete = 0x7f0c0b32;

        @IdRes
        public static final int tv_collection_create_time = 0x7f0c0b33;

        @IdRes
        public static final int tv_collection_delete = 0x7f0c0b34;

        @IdRes
        public static final int tv_collection_name = 0x7f0c0b35;

        @IdRes
        public static final int tv_collection_select_confirm = 0x7f0c0b36;

        @IdRes
        public static final int tv_collection_select_count = 0x7f0c0b37;

        @IdRes
        public static final int tv_collection_select_limit = 0x7f0c0b38;

        @IdRes
        public static final int tv_collection_size = 0x7f0c0b39;

        @IdRes
        public static final int tv_collection_source = 0x7f0c0b3a;

        @IdRes
        public static final int tv_collection_type = 0x7f0c0b3b;

        @IdRes
        public static final int tv_completion_rate = 0x7f0c0b3c;

        @IdRes
        public static final int tv_conference_all_mute = 0x7f0c0b3d;

        @IdRes
        public static final int tv_conference_char = 0x7f0c0b3e;

        @IdRes
        public static final int tv_conference_finish = 0x7f0c0b3f;

        @IdRes
        public static final int tv_conference_opening_cancel = 0x7f0c0b40;

        @IdRes
        public static final int tv_conference_opening_name = 0x7f0c0b41;

        @IdRes
        public static final int tv_conference_participant = 0x7f0c0b42;

        @IdRes
        public static final int tv_conference_status = 0x7f0c0b43;

        @IdRes
        public static final int tv_confirm = 0x7f0c0b44;

        @IdRes
        public static final int tv_confirm_name = 0x7f0c0b45;

        @IdRes
        public static final int tv_confirm_time = 0x7f0c0b46;

        @IdRes
        public static final int tv_contact_member_name = 0x7f0c0b47;

        @IdRes
        public static final int tv_contact_state = 0x7f0c0b48;

        @IdRes
        public static final int tv_contact_time = 0x7f0c0b49;

        @IdRes
        public static final int tv_content = 0x7f0c0b4a;

        @IdRes
        public static final int tv_contest_link = 0x7f0c0b4b;

        @IdRes
        public static final int tv_copy_message = 0x7f0c0b4c;

        @IdRes
        public static final int tv_count = 0x7f0c0b4d;

        @IdRes
        public static final int tv_create = 0x7f0c0b4e;

        @IdRes
        public static final int tv_create_email_old_copy_to = 0x7f0c0b4f;

        @IdRes
        public static final int tv_create_email_old_date = 0x7f0c0b50;

        @IdRes
        public static final int tv_create_email_old_from = 0x7f0c0b51;

        @IdRes
        public static final int tv_create_email_old_send_to = 0x7f0c0b52;

        @IdRes
        public static final int tv_create_email_old_subject = 0x7f0c0b53;

        @IdRes
        public static final int tv_create_realtime_meeting_answer = 0x7f0c0b54;

        @IdRes
        public static final int tv_create_realtime_meeting_handup = 0x7f0c0b55;

        @IdRes
        public static final int tv_create_schedule = 0x7f0c0b56;

        @IdRes
        public static final int tv_create_schedule_task = 0x7f0c0b57;

        @IdRes
        public static final int tv_create_temporary_task = 0x7f0c0b58;

        @IdRes
        public static final int tv_culture_init_reload = 0x7f0c0b59;

        @IdRes
        public static final int tv_current = 0x7f0c0b5a;

        @IdRes
        public static final int tv_custom_dialog_sub_text = 0x7f0c0b5b;

        @IdRes
        public static final int tv_custom_dialog_text = 0x7f0c0b5c;

        @IdRes
        public static final int tv_custom_dialog_title = 0x7f0c0b5d;

        @IdRes
        public static final int tv_custom_nav_option = 0x7f0c0b5e;

        @IdRes
        public static final int tv_custom_nav_sub_title = 0x7f0c0b5f;

        @IdRes
        public static final int tv_custom_nav_title = 0x7f0c0b60;

        @IdRes
        public static final int tv_date = 0x7f0c0b61;

        @IdRes
        public static final int tv_delete_message = 0x7f0c0b62;

        @IdRes
        public static final int tv_depart = 0x7f0c0b63;

        @IdRes
        public static final int tv_describe = 0x7f0c0b64;

        @IdRes
        public static final int tv_detail = 0x7f0c0b65;

        @IdRes
        public static final int tv_device_login_time = 0x7f0c0b66;

        @IdRes
        public static final int tv_device_model = 0x7f0c0b67;

        @IdRes
        public static final int tv_device_name = 0x7f0c0b68;

        @IdRes
        public static final int tv_device_this_phone = 0x7f0c0b69;

        @IdRes
        public static final int tv_devices_reload = 0x7f0c0b6a;

        @IdRes
        public static final int tv_dialog_app_title = 0x7f0c0b6b;

        @IdRes
        public static final int tv_dialog_menu_cancel = 0x7f0c0b6c;

        @IdRes
        public static final int tv_dialog_menu_hint = 0x7f0c0b6d;

        @IdRes
        public static final int tv_divider_message = 0x7f0c0b6e;

        @IdRes
        public static final int tv_download = 0x7f0c0b6f;

        @IdRes
        public static final int tv_duration = 0x7f0c0b70;

        @IdRes
        public static final int tv_edit_image_complete = 0x7f0c0b71;

        @IdRes
        public static final int tv_edit_image_list_delete = 0x7f0c0b72;

        @IdRes
        public static final int tv_edit_image_list_edit = 0x7f0c0b73;

        @IdRes
        public static final int tv_edit_image_reset = 0x7f0c0b74;

        @IdRes
        public static final int tv_edit_init_reload = 0x7f0c0b75;

        @IdRes
        public static final int tv_email_add_file_sum = 0x7f0c0b76;

        @IdRes
        public static final int tv_email_choose = 0x7f0c0b77;

        @IdRes
        public static final int tv_email_content = 0x7f0c0b78;

        @IdRes
        public static final int tv_email_create_file_load_more_text = 0x7f0c0b79;

        @IdRes
        public static final int tv_email_create_hold_view = 0x7f0c0b7a;

        @IdRes
        public static final int tv_email_delete = 0x7f0c0b7b;

        @IdRes
        public static final int tv_email_detail_contact_search_email = 0x7f0c0b7c;

        @IdRes
        public static final int tv_email_detail_contact_search_name = 0x7f0c0b7d;

        @IdRes
        public static final int tv_email_detail_contacts_show = 0x7f0c0b7e;

        @IdRes
        public static final int tv_email_detail_copy = 0x7f0c0b7f;

        @IdRes
        public static final int tv_email_detail_date = 0x7f0c0b80;

        @IdRes
        public static final int tv_email_detail_file_load_more_text = 0x7f0c0b81;

        @IdRes
        public static final int tv_email_detail_from = 0x7f0c0b82;

        @IdRes
        public static final int tv_email_detail_from_hint = 0x7f0c0b83;

        @IdRes
        public static final int tv_email_detail_load_more = 0x7f0c0b84;

        @IdRes
        public static final int tv_email_detail_sent_to = 0x7f0c0b85;

        @IdRes
        public static final int tv_email_detail_title = 0x7f0c0b86;

        @IdRes
        public static final int tv_email_file_name = 0x7f0c0b87;

        @IdRes
        public static final int tv_email_file_ready_upload_hint = 0x7f0c0b88;

        @IdRes
        public static final int tv_email_file_total = 0x7f0c0b89;

        @IdRes
        public static final int tv_email_get_code = 0x7f0c0b8a;

        @IdRes
        public static final int tv_email_head_click = 0x7f0c0b8b;

        /**
         * Last entry in this class, at 0x7f0c0b8c.
         */
        @IdRes
        public static final int tv_email_load_prompt = 0x7f0c0b8c;
    }
}
