package com.evletix.yxtp;

/**
 * Every member is a compile-time int constant, so Java copies each value into the code that reads
 * it. A changed value only reaches a caller once that caller is recompiled. Because they are
 * constant expressions, they can also serve as case labels and annotation arguments, which
 * non-final fields could not.
 */
public final class R2 {
    /**
     * Holds drawable resource ids only. The 288 entries run from scan = 2131297945 to u1f4e2 =
     * 2131298232 with no gaps, each one higher than the entry above it. The names go in ascending
     * character order, so a name inserted in that order moves every later value up by one.
     */
    public static final class drawable {
        /**
         * The annotation lets Android lint flag an int of another resource type, or an arbitrary
         * number, passed where a drawable id is expected. It has no effect at run time.
         */
        @android.support.annotation.DrawableRes
        public static final int scan = 2131297945;
        /**
         * scan_line_2 sorts before scanline because '_' comes before 'l', which is why it takes
         * the value one above scan.
         */
        @android.support.annotation.DrawableRes
        public static final int scan_line_2 = 2131297946;
        @android.support.annotation.DrawableRes
        public static final int scanline = 2131297947;
        @android.support.annotation.DrawableRes
        public static final int search_icon = 2131297948;
        @android.support.annotation.DrawableRes
        public static final int select_tx_call_speaker = 2131297949;
        /**
         * selector_0, selector_1 and selector_2 are consecutive (2131297950 to 2131297952). Any
         * code that steps from one to the next by adding 1 depends on no new name sorting between
         * them.
         */
        @android.support.annotation.DrawableRes
        public static final int selector_0 = 2131297950;
        @android.support.annotation.DrawableRes
        public static final int selector_1 = 2131297951;
        @android.support.annotation.DrawableRes
        public static final int selector_2 = 2131297952;
        @android.support.annotation.DrawableRes
        public static final int selector_audio_mute = 2131297953;
        @android.support.annotation.DrawableRes
        public static final int selector_base_blue_round_conner = 2131297954;
        @android.support.annotation.DrawableRes
        public static final int selector_base_green_round_conner = 2131297955;
        @android.support.annotation.DrawableRes
        public static final int selector_base_light_blue_radius_conner = 2131297956;
        @android.support.annotation.DrawableRes
        public static final int selector_base_red_round_corner = 2131297957;
        @android.support.annotation.DrawableRes
        public static final int selector_btn_create_schedule_bg = 2131297958;
        @android.support.annotation.DrawableRes
        public static final int selector_conference_toolbar_video = 2131297959;
        @android.support.annotation.DrawableRes
        public static final int selector_corner_moment_contest_top = 2131297960;
        @android.support.annotation.DrawableRes
        public static final int selector_default_item_bg = 2131297961;
        @android.support.annotation.DrawableRes
        public static final int selector_default_item_corner_round_bg = 2131297962;
        @android.support.annotation.DrawableRes
        public static final int selector_icon_fingerprint = 2131297963;
        @android.support.annotation.DrawableRes
        public static final int selector_item_todo_mask = 2131297964;
        @android.support.annotation.DrawableRes
        public static final int selector_list_card_shadow = 2131297965;
        @android.support.annotation.DrawableRes
        public static final int selector_login_button = 2131297966;
        @android.support.annotation.DrawableRes
        public static final int selector_meeting_book_button = 2131297967;
        @android.support.annotation.DrawableRes
        public static final int selector_moment_comment_item_bg = 2131297968;
        @android.support.annotation.DrawableRes
        public static final int selector_moment_pop_bg = 2131297969;
        @android.support.annotation.DrawableRes
        public static final int selector_moment_pop_center_bg = 2131297970;
        @android.support.annotation.DrawableRes
        public static final int selector_moment_pop_left_bg = 2131297971;
        @android.support.annotation.DrawableRes
        public static final int selector_moment_pop_right_bg = 2131297972;
        @android.support.annotation.DrawableRes
        public static final int selector_organization_path = 2131297973;
        @android.support.annotation.DrawableRes
        public static final int selector_pic_select_drawable = 2131297974;
        @android.support.annotation.DrawableRes
        public static final int selector_pickerview_btn = 2131297975;
        @android.support.annotation.DrawableRes
        public static final int selector_round_corner_setting_quit = 2131297976;
        @android.support.annotation.DrawableRes
        public static final int selector_server_down_retry = 2131297977;
        @android.support.annotation.DrawableRes
        public static final int selector_swich_on_off = 2131297978;
        @android.support.annotation.DrawableRes
        public static final int selector_switch_button = 2131297979;
        @android.support.annotation.DrawableRes
        public static final int selector_title_back_press = 2131297980;
        @android.support.annotation.DrawableRes
        public static final int selector_title_pic_back_press = 2131297981;
        @android.support.annotation.DrawableRes
        public static final int selector_toolbar_full_screen = 2131297982;
        @android.support.annotation.DrawableRes
        public static final int selector_toolbar_speaker = 2131297983;
        @android.support.annotation.DrawableRes
        public static final int selector_toolbar_video = 2131297984;
        @android.support.annotation.DrawableRes
        public static final int selector_transparent_button = 2131297985;
        @android.support.annotation.DrawableRes
        public static final int selector_tx_call_mic = 2131297986;
        @android.support.annotation.DrawableRes
        public static final int selector_video_open = 2131297987;
        @android.support.annotation.DrawableRes
        public static final int selector_voice_mute = 2131297988;
        @android.support.annotation.DrawableRes
        public static final int selector_web_appeal_submit = 2131297989;
        @android.support.annotation.DrawableRes
        public static final int selector_web_report_reason = 2131297990;
        /**
         * References must use this name exactly as spelled. It sorts after every selector_ entry
         * because 't' comes after 'c' at the fourth character.
         */
        @android.support.annotation.DrawableRes
        public static final int seletor_tab_text_color = 2131297991;
        @android.support.annotation.DrawableRes
        public static final int setting_switch_off = 2131297992;
        @android.support.annotation.DrawableRes
        public static final int setting_switch_on = 2131297993;
        @android.support.annotation.DrawableRes
        public static final int shape_add_bg = 2131297994;
        @android.support.annotation.DrawableRes
        public static final int shape_base_disable_bg = 2131297995;
        @android.support.annotation.DrawableRes
        public static final int shape_base_highlight_bg = 2131297996;
        @android.support.annotation.DrawableRes
        public static final int shape_blue_circle = 2131297997;
        @android.support.annotation.DrawableRes
        public static final int shape_bt_recognizer_bg = 2131297998;
        @android.support.annotation.DrawableRes
        public static final int shape_bt_recognizer_click = 2131297999;
        @android.support.annotation.DrawableRes
        public static final int shape_bt_recognizer_press = 2131298000;
        @android.support.annotation.DrawableRes
        public static final int shape_bt_recognizer_un_press = 2131298001;
        @android.support.annotation.DrawableRes
        public static final int shape_card_bg = 2131298002;
        @android.support.annotation.DrawableRes
        public static final int shape_card_item_bg = 2131298003;
        @android.support.annotation.DrawableRes
        public static final int shape_card_item_bg_bottom = 2131298004;
        @android.support.annotation.DrawableRes
        public static final int shape_card_item_bg_top = 2131298005;
        @android.support.annotation.DrawableRes
        public static final int shape_chat_unread_msg_count_bg_less_99 = 2131298006;
        @android.support.annotation.DrawableRes
        public static final int shape_chat_unread_msg_count_bg_more_99 = 2131298007;
        @android.support.annotation.DrawableRes
        public static final int shape_chats_menu_conner_bg = 2131298008;
        @android.support.annotation.DrawableRes
        public static final int shape_circle = 2131298009;
        @android.support.annotation.DrawableRes
        public static final int shape_collection_item_delete_bg = 2131298010;
        @android.support.annotation.DrawableRes
        public static final int shape_collection_item_image_bg = 2131298011;
        @android.support.annotation.DrawableRes
        public static final int shape_color_cursor = 2131298012;
        @android.support.annotation.DrawableRes
        public static final int shape_corner = 2131298013;
        @android.support.annotation.DrawableRes
        public static final int shape_corner_moment_contest_item_bg = 2131298014;
        @android.support.annotation.DrawableRes
        public static final int shape_corner_moment_contest_list_bg = 2131298015;
        @android.support.annotation.DrawableRes
        public static final int shape_corner_rectangle = 2131298016;
        @android.support.annotation.DrawableRes
        public static final int shape_default_service_support_imag = 2131298017;
        @android.support.annotation.DrawableRes
        public static final int shape_email_file_bg = 2131298018;
        @android.support.annotation.DrawableRes
        public static final int shape_email_get_verificate_code_disable = 2131298019;
        @android.support.annotation.DrawableRes
        public static final int shape_email_get_verificate_code_enable = 2131298020;
        @android.support.annotation.DrawableRes
        public static final int shape_email_more_bt = 2131298021;
        @android.support.annotation.DrawableRes
        public static final int shape_email_receive_icon = 2131298022;
        @android.support.annotation.DrawableRes
        public static final int shape_email_receive_icon_white = 2131298023;
        @android.support.annotation.DrawableRes
        public static final int shape_email_search_icon_background = 2131298024;
        @android.support.annotation.DrawableRes
        public static final int shape_email_unread_point = 2131298025;
        @android.support.annotation.DrawableRes
        public static final int shape_email_unread_point_white = 2131298026;
        @android.support.annotation.DrawableRes
        public static final int shape_feedback_func_item_select = 2131298027;
        @android.support.annotation.DrawableRes
        public static final int shape_feedback_func_item_unselect = 2131298028;
        @android.support.annotation.DrawableRes
        public static final int shape_gallery_title_bg = 2131298029;
        @android.support.annotation.DrawableRes
        public static final int shape_get_verificate_code_disable = 2131298030;
        @android.support.annotation.DrawableRes
        public static final int shape_get_verificate_code_enable = 2131298031;
        @android.support.annotation.DrawableRes
        public static final int shape_guide_experience_bg = 2131298032;
        @android.support.annotation.DrawableRes
        public static final int shape_guide_skip_bg = 2131298033;
        @android.support.annotation.DrawableRes
        public static final int shape_home_baner_selected = 2131298034;
        @android.support.annotation.DrawableRes
        public static final int shape_home_baner_unselected = 2131298035;
        @android.support.annotation.DrawableRes
        public static final int shape_home_card_bg = 2131298036;
        @android.support.annotation.DrawableRes
        public static final int shape_home_reload = 2131298037;
        @android.support.annotation.DrawableRes
        public static final int shape_horizontal_divider = 2131298038;
        @android.support.annotation.DrawableRes
        public static final int shape_image_default = 2131298039;
        @android.support.annotation.DrawableRes
        public static final int shape_image_viewer_download_btn_bg = 2131298040;
        @android.support.annotation.DrawableRes
        public static final int shape_image_viewer_more_btn_bg = 2131298041;
        @android.support.annotation.DrawableRes
        public static final int shape_ios_style_toast_bg = 2131298042;
        @android.support.annotation.DrawableRes
        public static final int shape_item_feeback = 2131298043;
        @android.support.annotation.DrawableRes
        public static final int shape_label_orange = 2131298044;
        @android.support.annotation.DrawableRes
        public static final int shape_location_detail = 2131298045;
        @android.support.annotation.DrawableRes
        public static final int shape_login_btn = 2131298046;
        @android.support.annotation.DrawableRes
        public static final int shape_login_edit_bg = 2131298047;
        @android.support.annotation.DrawableRes
        public static final int shape_login_email_verify = 2131298048;
        @android.support.annotation.DrawableRes
        public static final int shape_me_horizontal_divider = 2131298049;
        @android.support.annotation.DrawableRes
        public static final int shape_me_row = 2131298050;
        @android.support.annotation.DrawableRes
        public static final int shape_moment_image_default = 2131298051;
        @android.support.annotation.DrawableRes
        public static final int shape_moment_message_bg = 2131298052;
        @android.support.annotation.DrawableRes
        public static final int shape_moment_name_pop_line = 2131298053;
        @android.support.annotation.DrawableRes
        public static final int shape_moment_pop_org_bg = 2131298054;
        @android.support.annotation.DrawableRes
        public static final int shape_moment_share_bg = 2131298055;
        @android.support.annotation.DrawableRes
        public static final int shape_new_func_experience_bg = 2131298056;
        @android.support.annotation.DrawableRes
        public static final int shape_permission_dialog_bg = 2131298057;
        @android.support.annotation.DrawableRes
        public static final int shape_pop_menu_horizontal_divider = 2131298058;
        @android.support.annotation.DrawableRes
        public static final int shape_popup_bg = 2131298059;
        @android.support.annotation.DrawableRes
        public static final int shape_progress_bg = 2131298060;
        @android.support.annotation.DrawableRes
        public static final int shape_red_circle = 2131298061;
        @android.support.annotation.DrawableRes
        public static final int shape_round_corner_edit_bg = 2131298062;
        @android.support.annotation.DrawableRes
        public static final int shape_round_corner_setting_quit_normal = 2131298063;
        @android.support.annotation.DrawableRes
        public static final int shape_round_corner_setting_quit_press = 2131298064;
        @android.support.annotation.DrawableRes
        public static final int shape_round_corner_theme = 2131298065;
        @android.support.annotation.DrawableRes
        public static final int shape_round_corner_white = 2131298066;
        @android.support.annotation.DrawableRes
        public static final int shape_schedule_card_item_bg = 2131298067;
        @android.support.annotation.DrawableRes
        public static final int shape_schedule_card_other_line = 2131298068;
        @android.support.annotation.DrawableRes
        public static final int shape_schedule_card_today_line = 2131298069;
        @android.support.annotation.DrawableRes
        public static final int shape_scrollbar = 2131298070;
        @android.support.annotation.DrawableRes
        public static final int shape_search_bar_bg = 2131298071;
        @android.support.annotation.DrawableRes
        public static final int shape_setting_horizontal_divider = 2131298072;
        @android.support.annotation.DrawableRes
        public static final int shape_share_app_corner_round_bg = 2131298073;
        @android.support.annotation.DrawableRes
        public static final int shape_share_dialog_bg = 2131298074;
        @android.support.annotation.DrawableRes
        public static final int shape_skip_circle_bg = 2131298075;
        @android.support.annotation.DrawableRes
        public static final int shape_title_alpha = 2131298076;
        @android.support.annotation.DrawableRes
        public static final int shape_todo_card_red_dot_bg = 2131298077;
        @android.support.annotation.DrawableRes
        public static final int shape_unread_msg_count_10_to_99 = 2131298078;
        @android.support.annotation.DrawableRes
        public static final int shape_unread_msg_count_less_than_10 = 2131298079;
        @android.support.annotation.DrawableRes
        public static final int shape_unread_msg_count_less_than_10_white = 2131298080;
        @android.support.annotation.DrawableRes
        public static final int shape_user_profle_horizontal_divider = 2131298081;
        @android.support.annotation.DrawableRes
        public static final int shape_web_appeal_edit_text_bg = 2131298082;
        @android.support.annotation.DrawableRes
        public static final int shape_white_circle = 2131298083;
        @android.support.annotation.DrawableRes
        public static final int shape_yundoc_space_bottom_vertical_divider = 2131298084;
        @android.support.annotation.DrawableRes
        public static final int share_end = 2131298085;
        /**
         * signal0 to signal4 take 2131298086 to 2131298090, so signal4 - signal0 is 4.
         * signal_delay and signal_normal follow at 2131298091 and 2131298092 because '_' sorts
         * after the digits.
         */
        @android.support.annotation.DrawableRes
        public static final int signal0 = 2131298086;
        @android.support.annotation.DrawableRes
        public static final int signal1 = 2131298087;
        @android.support.annotation.DrawableRes
        public static final int signal2 = 2131298088;
        @android.support.annotation.DrawableRes
        public static final int signal3 = 2131298089;
        @android.support.annotation.DrawableRes
        public static final int signal4 = 2131298090;
        @android.support.annotation.DrawableRes
        public static final int signal_delay = 2131298091;
        @android.support.annotation.DrawableRes
        public static final int signal_normal = 2131298092;
        @android.support.annotation.DrawableRes
        public static final int stat_sys_third_app_notify = 2131298093;
        /**
         * The statistics_ entries go left, middle, right, and within each the plain _bg comes
         * before _sel_bg and _unsel_bg, giving nine consecutive values from 2131298094 to
         * 2131298102.
         */
        @android.support.annotation.DrawableRes
        public static final int statistics_left_bg = 2131298094;
        @android.support.annotation.DrawableRes
        public static final int statistics_left_sel_bg = 2131298095;
        @android.support.annotation.DrawableRes
        public static final int statistics_left_unsel_bg = 2131298096;
        @android.support.annotation.DrawableRes
        public static final int statistics_middle_bg = 2131298097;
        @android.support.annotation.DrawableRes
        public static final int statistics_middle_sel_bg = 2131298098;
        @android.support.annotation.DrawableRes
        public static final int statistics_middle_unsel_bg = 2131298099;
        @android.support.annotation.DrawableRes
        public static final int statistics_right_bg = 2131298100;
        @android.support.annotation.DrawableRes
        public static final int statistics_right_sel_bg = 2131298101;
        @android.support.annotation.DrawableRes
        public static final int statistics_right_unsel_bg = 2131298102;
        @android.support.annotation.DrawableRes
        public static final int switch_button_back_drawable = 2131298103;
        @android.support.annotation.DrawableRes
        public static final int switch_button_thumb = 2131298104;
        @android.support.annotation.DrawableRes
        public static final int switch_camera_meeting = 2131298105;
        @android.support.annotation.DrawableRes
        public static final int tab_backgroud = 2131298106;
        @android.support.annotation.DrawableRes
        public static final int tab_no_selected_white_left = 2131298107;
        @android.support.annotation.DrawableRes
        public static final int tab_no_selected_white_right = 2131298108;
        @android.support.annotation.DrawableRes
        public static final int tab_selected_blue_left = 2131298109;
        @android.support.annotation.DrawableRes
        public static final int tab_selected_blue_right = 2131298110;
        @android.support.annotation.DrawableRes
        public static final int theme_shadow = 2131298111;
        @android.support.annotation.DrawableRes
        public static final int tips = 2131298112;
        @android.support.annotation.DrawableRes
        public static final int title_back = 2131298113;
        @android.support.annotation.DrawableRes
        public static final int title_back_black = 2131298114;
        @android.support.annotation.DrawableRes
        public static final int toolbar_button_bg_style = 2131298115;
        @android.support.annotation.DrawableRes
        public static final int toolbar_button_hangup_style = 2131298116;
        @android.support.annotation.DrawableRes
        public static final int tooltip_frame_dark = 2131298117;
        @android.support.annotation.DrawableRes
        public static final int tooltip_frame_light = 2131298118;
        @android.support.annotation.DrawableRes
        public static final int transfer_3x = 2131298119;
        @android.support.annotation.DrawableRes
        public static final int tx_call_participant_name_bg = 2131298120;
        @android.support.annotation.DrawableRes
        public static final int tzqrcode_scan_light = 2131298121;
        @android.support.annotation.DrawableRes
        public static final int tzui_arch_shadow_bottom = 2131298122;
        @android.support.annotation.DrawableRes
        public static final int tzui_arch_shadow_left = 2131298123;
        @android.support.annotation.DrawableRes
        public static final int tzui_arch_shadow_right = 2131298124;
        @android.support.annotation.DrawableRes
        public static final int tzui_dialog_bg = 2131298125;
        @android.support.annotation.DrawableRes
        public static final int tzui_divider = 2131298126;
        @android.support.annotation.DrawableRes
        public static final int tzui_divider_bottom_bitmap = 2131298127;
        @android.support.annotation.DrawableRes
        public static final int tzui_divider_top_bitmap = 2131298128;
        @android.support.annotation.DrawableRes
        public static final int tzui_edittext_bg_border_bottom = 2131298129;
        @android.support.annotation.DrawableRes
        public static final int tzui_icon_checkbox_checked = 2131298130;
        @android.support.annotation.DrawableRes
        public static final int tzui_icon_checkbox_normal = 2131298131;
        @android.support.annotation.DrawableRes
        public static final int tzui_icon_checkmark = 2131298132;
        @android.support.annotation.DrawableRes
        public static final int tzui_icon_chevron = 2131298133;
        @android.support.annotation.DrawableRes
        public static final int tzui_icon_notify_done = 2131298134;
        @android.support.annotation.DrawableRes
        public static final int tzui_icon_notify_error = 2131298135;
        @android.support.annotation.DrawableRes
        public static final int tzui_icon_notify_info = 2131298136;
        @android.support.annotation.DrawableRes
        public static final int tzui_icon_switch_checked = 2131298137;
        @android.support.annotation.DrawableRes
        public static final int tzui_icon_switch_normal = 2131298138;
        @android.support.annotation.DrawableRes
        public static final int tzui_icon_tip_new = 2131298139;
        @android.support.annotation.DrawableRes
        public static final int tzui_icon_topbar_back = 2131298140;
        @android.support.annotation.DrawableRes
        public static final int tzui_list_item_bg_with_border_bottom = 2131298141;
        @android.support.annotation.DrawableRes
        public static final int tzui_list_item_bg_with_border_bottom_inset = 2131298142;
        @android.support.annotation.DrawableRes
        public static final int tzui_list_item_bg_with_border_bottom_inset_left = 2131298143;
        @android.support.annotation.DrawableRes
        public static final int tzui_list_item_bg_with_border_bottom_inset_left_pressed = 2131298144;
        @android.support.annotation.DrawableRes
        public static final int tzui_list_item_bg_with_border_bottom_inset_pressed = 2131298145;
        @android.support.annotation.DrawableRes
        public static final int tzui_list_item_bg_with_border_bottom_pressed = 2131298146;
        @android.support.annotation.DrawableRes
        public static final int tzui_list_item_bg_with_border_top = 2131298147;
        @android.support.annotation.DrawableRes
        public static final int tzui_list_item_bg_with_border_top_inset = 2131298148;
        @android.support.annotation.DrawableRes
        public static final int tzui_list_item_bg_with_border_top_inset_left = 2131298149;
        @android.support.annotation.DrawableRes
        public static final int tzui_list_item_bg_with_border_top_inset_left_pressed = 2131298150;
        @android.support.annotation.DrawableRes
        public static final int tzui_list_item_bg_with_border_top_inset_pressed = 2131298151;
        @android.support.annotation.DrawableRes
        public static final int tzui_list_item_bg_with_border_top_pressed = 2131298152;
        @android.support.annotation.DrawableRes
        public static final int tzui_list_item_bg_with_double_border = 2131298153;
        @android.support.annotation.DrawableRes
        public static final int tzui_list_item_bg_with_double_border_pressed = 2131298154;
        @android.support.annotation.DrawableRes
        public static final int tzui_popup_arrow_down = 2131298155;
        @android.support.annotation.DrawableRes
        public static final int tzui_popup_arrow_up = 2131298156;
        @android.support.annotation.DrawableRes
        public static final int tzui_popup_bg = 2131298157;
        @android.support.annotation.DrawableRes
        public static final int tzui_s_checkbox = 2131298158;
        @android.support.annotation.DrawableRes
        public static final int tzui_s_dialog_check_mark = 2131298159;
        @android.support.annotation.DrawableRes
        public static final int tzui_s_icon_switch = 2131298160;
        @android.support.annotation.DrawableRes
        public static final int tzui_s_list_item_bg_with_border_bottom = 2131298161;
        @android.support.annotation.DrawableRes
        public static final int tzui_s_list_item_bg_with_border_bottom_inset = 2131298162;
        @android.support.annotation.DrawableRes
        public static final int tzui_s_list_item_bg_with_border_bottom_inset_left = 2131298163;
        @android.support.annotation.DrawableRes
        public static final int tzui_s_list_item_bg_with_border_double = 2131298164;
        @android.support.annotation.DrawableRes
        public static final int tzui_s_list_item_bg_with_border_none = 2131298165;
        @android.support.annotation.DrawableRes
        public static final int tzui_s_list_item_bg_with_border_top = 2131298166;
        @android.support.annotation.DrawableRes
        public static final int tzui_s_list_item_bg_with_border_top_inset = 2131298167;
        @android.support.annotation.DrawableRes
        public static final int tzui_s_list_item_bg_with_border_top_inset_left = 2131298168;
        @android.support.annotation.DrawableRes
        public static final int tzui_s_switch_thumb = 2131298169;
        @android.support.annotation.DrawableRes
        public static final int tzui_s_switch_track = 2131298170;
        @android.support.annotation.DrawableRes
        public static final int tzui_sign_count_view_bg = 2131298171;
        @android.support.annotation.DrawableRes
        public static final int tzui_switch_thumb = 2131298172;
        @android.support.annotation.DrawableRes
        public static final int tzui_switch_thumb_checked = 2131298173;
        @android.support.annotation.DrawableRes
        public static final int tzui_switch_track = 2131298174;
        @android.support.annotation.DrawableRes
        public static final int tzui_switch_track_checked = 2131298175;
        @android.support.annotation.DrawableRes
        public static final int tzui_tip_dialog_bg = 2131298176;
        @android.support.annotation.DrawableRes
        public static final int tzui_tips_point = 2131298177;
        /**
         * The u1f entries sort as text, not as numbers. u1f12 (2131298179) comes after u1f004
         * (2131298178) and before u1f30f (2131298180) because characters are compared one by one.
         */
        @android.support.annotation.DrawableRes
        public static final int u1f004 = 2131298178;
        @android.support.annotation.DrawableRes
        public static final int u1f12 = 2131298179;
        @android.support.annotation.DrawableRes
        public static final int u1f30f = 2131298180;
        @android.support.annotation.DrawableRes
        public static final int u1f319 = 2131298181;
        @android.support.annotation.DrawableRes
        public static final int u1f332 = 2131298182;
        @android.support.annotation.DrawableRes
        public static final int u1f339 = 2131298183;
        @android.support.annotation.DrawableRes
        public static final int u1f33b = 2131298184;
        @android.support.annotation.DrawableRes
        public static final int u1f349 = 2131298185;
        @android.support.annotation.DrawableRes
        public static final int u1f356 = 2131298186;
        @android.support.annotation.DrawableRes
        public static final int u1f35a = 2131298187;
        @android.support.annotation.DrawableRes
        public static final int u1f366 = 2131298188;
        @android.support.annotation.DrawableRes
        public static final int u1f36b = 2131298189;
        @android.support.annotation.DrawableRes
        public static final int u1f377 = 2131298190;
        @android.support.annotation.DrawableRes
        public static final int u1f37b = 2131298191;
        @android.support.annotation.DrawableRes
        public static final int u1f381 = 2131298192;
        @android.support.annotation.DrawableRes
        public static final int u1f382 = 2131298193;
        @android.support.annotation.DrawableRes
        public static final int u1f384 = 2131298194;
        @android.support.annotation.DrawableRes
        public static final int u1f389 = 2131298195;
        @android.support.annotation.DrawableRes
        public static final int u1f393 = 2131298196;
        @android.support.annotation.DrawableRes
        public static final int u1f3a4 = 2131298197;
        @android.support.annotation.DrawableRes
        public static final int u1f3b2 = 2131298198;
        @android.support.annotation.DrawableRes
        public static final int u1f3b5 = 2131298199;
        @android.support.annotation.DrawableRes
        public static final int u1f3c0 = 2131298200;
        @android.support.annotation.DrawableRes
        public static final int u1f3c2 = 2131298201;
        @android.support.annotation.DrawableRes
        public static final int u1f3e1 = 2131298202;
        @android.support.annotation.DrawableRes
        public static final int u1f434 = 2131298203;
        @android.support.annotation.DrawableRes
        public static final int u1f436 = 2131298204;
        @android.support.annotation.DrawableRes
        public static final int u1f437 = 2131298205;
        @android.support.annotation.DrawableRes
        public static final int u1f44a = 2131298206;
        @android.support.annotation.DrawableRes
        public static final int u1f44c = 2131298207;
        @android.support.annotation.DrawableRes
        public static final int u1f44d = 2131298208;
        @android.support.annotation.DrawableRes
        public static final int u1f44e = 2131298209;
        @android.support.annotation.DrawableRes
        public static final int u1f44f = 2131298210;
        @android.support.annotation.DrawableRes
        public static final int u1f451 = 2131298211;
        @android.support.annotation.DrawableRes
        public static final int u1f46a = 2131298212;
        @android.support.annotation.DrawableRes
        public static final int u1f46b = 2131298213;
        @android.support.annotation.DrawableRes
        public static final int u1f47b = 2131298214;
        @android.support.annotation.DrawableRes
        public static final int u1f47c = 2131298215;
        @android.support.annotation.DrawableRes
        public static final int u1f47d = 2131298216;
        @android.support.annotation.DrawableRes
        public static final int u1f47f = 2131298217;
        @android.support.annotation.DrawableRes
        public static final int u1f484 = 2131298218;
        @android.support.annotation.DrawableRes
        public static final int u1f48a = 2131298219;
        @android.support.annotation.DrawableRes
        public static final int u1f48b = 2131298220;
        @android.support.annotation.DrawableRes
        public static final int u1f48d = 2131298221;
        @android.support.annotation.DrawableRes
        public static final int u1f494 = 2131298222;
        @android.support.annotation.DrawableRes
        public static final int u1f4a1 = 2131298223;
        @android.support.annotation.DrawableRes
        public static final int u1f4a2 = 2131298224;
        @android.support.annotation.DrawableRes
        public static final int u1f4a3 = 2131298225;
        @android.support.annotation.DrawableRes
        public static final int u1f4a4 = 2131298226;
        @android.support.annotation.DrawableRes
        public static final int u1f4a9 = 2131298227;
        @android.support.annotation.DrawableRes
        public static final int u1f4aa = 2131298228;
        @android.support.annotation.DrawableRes
        public static final int u1f4b0 = 2131298229;
        @android.support.annotation.DrawableRes
        public static final int u1f4da = 2131298230;
        @android.support.annotation.DrawableRes
        public static final int u1f4de = 2131298231;
        /**
         * This is the last drawable id in the class. 2131298232 - 2131297945 = 287, so there are
         * 288 values in all, counting from scan.
         */
        @android.support.annotation.DrawableRes
        public static final int u1f4e2 = 2131298232;
    }
}
