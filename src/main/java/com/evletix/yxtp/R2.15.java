package com.evletix.yxtp;

import android.support.annotation.ColorRes;

/**
 * 资源ID生成类
 */
public final class R2 {

    //color
    public static final class color {
        /**
         * Each field here is a static final int with a literal initializer, so Java treats it as a
         * compile-time constant. That lets it serve as an annotation argument or a switch case
         * label. It also means every use gets the number copied into the using class at compile
         * time, so a changed value only reaches callers after they are rebuilt too.
         */
        @ColorRes
        public static final int mtrl_tabs_icon_color_selector = 0x7f0601b4;
        @ColorRes
        public static final int mtrl_tabs_icon_color_selector_colored = 0x7f0601b5;
        /**
         * An Android resource id packs three fields as 0xPPTTEEEE: package byte, type byte and
         * entry index. For example, 0x7f0601b4 splits into package 0x7f, type 0x06 and entry
         * 0x01b4, which is 436. Every constant in this class shares the 0x7f06 prefix.
         */
        @ColorRes
        public static final int mtrl_tabs_legacy_text_color_selector = 0x7f0601b6;
        /**
         * Ids rise by exactly one from each line to the next, with no gaps. A value typed out of
         * sequence could repeat a neighbour's id, and two names holding the same number cannot be
         * told apart at run time.
         */
        @ColorRes
        public static final int mtrl_tabs_ripple_color = 0x7f0601b7;
        /**
         * Names run in character-code order alongside the ids. A name that is a prefix of another
         * sorts first, so mtrl_tabs_icon_color_selector at 0x7f0601b4 comes before
         * mtrl_tabs_icon_color_selector_colored at 0x7f0601b5.
         */
        @ColorRes
        public static final int mtrl_text_btn_text_color_selector = 0x7f0601b8;
        @ColorRes
        public static final int mtrl_textinput_default_box_stroke_color = 0x7f0601b9;
        @ColorRes
        public static final int mtrl_textinput_disabled_color = 0x7f0601ba;
        @ColorRes
        public static final int mtrl_textinput_filled_box_default_background_color = 0x7f0601bb;
        @ColorRes
        public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f0601bc;
        @ColorRes
        public static final int negative_button_font = 0x7f0601bd;
        @ColorRes
        public static final int nemo_black_15 = 0x7f0601be;
        @ColorRes
        public static final int nemo_black_20 = 0x7f0601bf;
        @ColorRes
        public static final int nemo_black_30 = 0x7f0601c0;
        @ColorRes
        public static final int nemo_black_40 = 0x7f0601c1;
        @ColorRes
        public static final int nemo_black_50 = 0x7f0601c2;
        @ColorRes
        public static final int nemo_black_60 = 0x7f0601c3;
        @ColorRes
        public static final int nemo_black_70 = 0x7f0601c4;
        @ColorRes
        public static final int nemo_black_80 = 0x7f0601c5;
        @ColorRes
        public static final int nemo_cursor_color = 0x7f0601c6;
        @ColorRes
        public static final int nemo_green = 0x7f0601c7;
        @ColorRes
        public static final int nemo_red = 0x7f0601c8;
        @ColorRes
        public static final int net_sniff_bg = 0x7f0601c9;
        @ColorRes
        public static final int net_sniff_divider = 0x7f0601ca;
        @ColorRes
        public static final int net_sniff_title_text_color = 0x7f0601cb;
        @ColorRes
        public static final int no_video_bg = 0x7f0601cc;
        @ColorRes
        public static final int normal_text = 0x7f0601cd;
        @ColorRes
        public static final int notification_action_color_filter = 0x7f0601ce;
        @ColorRes
        public static final int notification_bg_active = 0x7f0601cf;
        @ColorRes
        public static final int notification_icon_bg_color = 0x7f0601d0;
        @ColorRes
        public static final int notification_material_background_media_default_color = 0x7f0601d1;
        @ColorRes
        public static final int notify_text = 0x7f0601d2;
        @ColorRes
        public static final int ok_text = 0x7f0601d3;
        @ColorRes
        public static final int outgoing_call_bg = 0x7f0601d4;
        @ColorRes
        public static final int outline_color = 0x7f0601d5;
        @ColorRes
        public static final int packages_util_copy_color = 0x7f0601d6;
        @ColorRes
        public static final int papayawhip = 0x7f0601d7;
        @ColorRes
        public static final int pattern_lock_error = 0x7f0601d8;
        @ColorRes
        public static final int pattern_lock_regular = 0x7f0601d9;
        @ColorRes
        public static final int pattern_lock_success = 0x7f0601da;
        @ColorRes
        public static final int pattern_lock_text_normal = 0x7f0601db;
        @ColorRes
        public static final int pattern_lock_text_pressed = 0x7f0601dc;
        @ColorRes
        public static final int pattern_lock_tips_error = 0x7f0601dd;
        @ColorRes
        public static final int pattern_lock_tips_normal = 0x7f0601de;
        @ColorRes
        public static final int pattern_lock_titlebar = 0x7f0601df;
        @ColorRes
        public static final int photo_edit_color_orange = 0x7f0601e0;
        @ColorRes
        public static final int photo_edit_color_title_bar = 0x7f0601e1;
        /**
         * Upper case sorts before the underscore ('C' is 0x43 and '_' is 0x5F). That is why
         * pickerview_bgColor_default and pickerview_bgColor_overlay (0x7f0601e2, 0x7f0601e3) come
         * before pickerview_bg_topbar (0x7f0601e4). The case of a letter decides where a name
         * falls.
         */
        @ColorRes
        public static final int pickerview_bgColor_default = 0x7f0601e2;
        @ColorRes
        public static final int pickerview_bgColor_overlay = 0x7f0601e3;
        @ColorRes
        public static final int pickerview_bg_topbar = 0x7f0601e4;
        @ColorRes
        public static final int pickerview_timebtn_nor = 0x7f0601e5;
        @ColorRes
        public static final int pickerview_timebtn_pre = 0x7f0601e6;
        @ColorRes
        public static final int pickerview_topbar_title = 0x7f0601e7;
        @ColorRes
        public static final int pickerview_wheelview_textcolor_center = 0x7f0601e8;
        @ColorRes
        public static final int pickerview_wheelview_textcolor_divider = 0x7f0601e9;
        @ColorRes
        public static final int pickerview_wheelview_textcolor_out = 0x7f0601ea;
        @ColorRes
        public static final int place_autocomplete_prediction_primary_text = 0x7f0601eb;
        @ColorRes
        public static final int place_autocomplete_prediction_primary_text_highlight = 0x7f0601ec;
        @ColorRes
        public static final int place_autocomplete_prediction_secondary_text = 0x7f0601ed;
        @ColorRes
        public static final int place_autocomplete_search_hint = 0x7f0601ee;
        @ColorRes
        public static final int place_autocomplete_search_text = 0x7f0601ef;
        @ColorRes
        public static final int place_autocomplete_separator = 0x7f0601f0;
        @ColorRes
        public static final int possible_result_points = 0x7f0601f1;
        @ColorRes
        public static final int primary_dark_material_dark = 0x7f0601f2;
        @ColorRes
        public static final int primary_dark_material_light = 0x7f0601f3;
        @ColorRes
        public static final int primary_material_dark = 0x7f0601f4;
        @ColorRes
        public static final int primary_material_light = 0x7f0601f5;
        @ColorRes
        public static final int primary_text_default_material_dark = 0x7f0601f6;
        @ColorRes
        public static final int primary_text_default_material_light = 0x7f0601f7;
        @ColorRes
        public static final int primary_text_disabled_material_dark = 0x7f0601f8;
        @ColorRes
        public static final int primary_text_disabled_material_light = 0x7f0601f9;
        @ColorRes
        public static final int qmui_common_list_item_text_color = 0x7f0601fa;
        /**
         * Digits inside names are ordered as characters, not as numbers. The list reads 10, 15,
         * 25, 50, 60, 75 only because each of these has two digits. A one-digit or three-digit
         * variant would land by its first character instead.
         */
        @ColorRes
        public static final int qmui_config_color_10_pure_black = 0x7f0601fb;
        @ColorRes
        public static final int qmui_config_color_10_white = 0x7f0601fc;
        @ColorRes
        public static final int qmui_config_color_15_pure_black = 0x7f0601fd;
        @ColorRes
        public static final int qmui_config_color_15_white = 0x7f0601fe;
        @ColorRes
        public static final int qmui_config_color_25_pure_black = 0x7f0601ff;
        /**
         * Here the entry carries from 0x01ff (511) to 0x0200 (512). Only the entry field changes,
         * and the package byte 0x7f and type byte 0x06 stay the same. The entry field is 16 bits
         * wide, so the index can go up to 0xffff within this type.
         */
        @ColorRes
        public static final int qmui_config_color_25_white = 0x7f060200;
        @ColorRes
        public static final int qmui_config_color_50_blue = 0x7f060201;
        @ColorRes
        public static final int qmui_config_color_50_pure_black = 0x7f060202;
        @ColorRes
        public static final int qmui_config_color_50_white = 0x7f060203;
        @ColorRes
        public static final int qmui_config_color_60_pure_black = 0x7f060204;
        @ColorRes
        public static final int qmui_config_color_75_pure_black = 0x7f060205;
        @ColorRes
        public static final int qmui_config_color_75_white = 0x7f060206;
        @ColorRes
        public static final int qmui_config_color_background = 0x7f060207;
        @ColorRes
        public static final int qmui_config_color_background_pressed = 0x7f060208;
        @ColorRes
        public static final int qmui_config_color_black = 0x7f060209;
        @ColorRes
        public static final int qmui_config_color_blue = 0x7f06020a;
        /**
         * gray_1 through gray_9 sort cleanly because each suffix is a single digit. A gray_10
         * would sort between gray_1 and gray_2 and shift the ids after it.
         */
        @ColorRes
        public static final int qmui_config_color_gray_1 = 0x7f06020b;
        @ColorRes
        public static final int qmui_config_color_gray_2 = 0x7f06020c;
        @ColorRes
        public static final int qmui_config_color_gray_3 = 0x7f06020d;
        @ColorRes
        public static final int qmui_config_color_gray_4 = 0x7f06020e;
        @ColorRes
        public static final int qmui_config_color_gray_5 = 0x7f06020f;
        @ColorRes
        public static final int qmui_config_color_gray_6 = 0x7f060210;
        @ColorRes
        public static final int qmui_config_color_gray_7 = 0x7f060211;
        @ColorRes
        public static final int qmui_config_color_gray_8 = 0x7f060212;
        @ColorRes
        public static final int qmui_config_color_gray_9 = 0x7f060213;
        @ColorRes
        public static final int qmui_config_color_link = 0x7f060214;
        @ColorRes
        public static final int qmui_config_color_pressed = 0x7f060215;
        @ColorRes
        public static final int qmui_config_color_pure_black = 0x7f060216;
        @ColorRes
        public static final int qmui_config_color_red = 0x7f060217;
        @ColorRes
        public static final int qmui_config_color_separator = 0x7f060218;
        @ColorRes
        public static final int qmui_config_color_separator_darken = 0x7f060219;
        @ColorRes
        public static final int qmui_config_color_transparent = 0x7f06021a;
        @ColorRes
        public static final int qmui_config_color_white = 0x7f06021b;
        @ColorRes
        public static final int qmui_drawable_color_list_pressed = 0x7f06021c;
        @ColorRes
        public static final int qmui_drawable_color_list_separator = 0x7f06021d;
        @ColorRes
        public static final int qmui_group_list_section_header_text_color = 0x7f06021e;
        @ColorRes
        public static final int qmui_tab_segment_bottom_line_color = 0x7f06021f;
        @ColorRes
        public static final int qmui_tab_segment_text_color = 0x7f060220;
        @ColorRes
        public static final int qr_login_btn = 0x7f060221;
        @ColorRes
        public static final int qr_login_status_txt = 0x7f060222;
        @ColorRes
        public static final int rc_ad_file_list_no_select_file_text_state = 0x7f060223;
        @ColorRes
        public static final int rc_ad_file_list_select_file_text_state = 0x7f060224;
        @ColorRes
        public static final int rc_btn_file_list_send = 0x7f060225;
        @ColorRes
        public static final int rc_conversation_list_divider_color = 0x7f060226;
        @ColorRes
        public static final int rc_conversation_top_bg = 0x7f060227;
        @ColorRes
        public static final int rc_divider_color = 0x7f060228;
        @ColorRes
        public static final int rc_divider_line = 0x7f060229;
        @ColorRes
        public static final int rc_draft_color = 0x7f06022a;
        @ColorRes
        public static final int rc_emoji_grid_item_bg = 0x7f06022b;
        @ColorRes
        public static final int rc_ext_root_menu_item_text_color = 0x7f06022c;
        @ColorRes
        public static final int rc_ext_sub_menu_item_text_color = 0x7f06022d;
        @ColorRes
        public static final int rc_extension_normal = 0x7f06022e;
        @ColorRes
        public static final int rc_input_bg = 0x7f06022f;
        @ColorRes
        public static final int rc_input_gap_color = 0x7f060230;
        @ColorRes
        public static final int rc_location_text = 0x7f060231;
        @ColorRes
        public static final int rc_main_theme = 0x7f060232;
        @ColorRes
        public static final int rc_map_list_divider_color = 0x7f060233;
        @ColorRes
        public static final int rc_map_list_text_color = 0x7f060234;
        @ColorRes
        public static final int rc_map_list_text_grey_color = 0x7f060235;
        @ColorRes
        public static final int rc_map_search_highlight_color = 0x7f060236;
        @ColorRes
        public static final int rc_mentioned_color = 0x7f060237;
        @ColorRes
        public static final int rc_message_user_name = 0x7f060238;
        @ColorRes
        public static final int rc_new_message_divider_text_color = 0x7f060239;
        @ColorRes
        public static final int rc_normal_bg = 0x7f06023a;
        @ColorRes
        public static final int rc_notice_normal = 0x7f06023b;
        @ColorRes
        public static final int rc_notice_text = 0x7f06023c;
        @ColorRes
        public static final int rc_notice_warning = 0x7f06023d;
        @ColorRes
        public static final int rc_notification_bg = 0x7f06023e;
        @ColorRes
        public static final int rc_picprev_toolbar_transparent = 0x7f06023f;
        @ColorRes
        public static final int rc_picsel_catalog_shadow = 0x7f060240;
        @ColorRes
        public static final int rc_picsel_grid_mask = 0x7f060241;
        @ColorRes
        public static final int rc_picsel_grid_mask_pressed = 0x7f060242;
        @ColorRes
        public static final int rc_picsel_toolbar = 0x7f060243;
        @ColorRes
        public static final int rc_picsel_toolbar_send_disable = 0x7f060244;
        @ColorRes
        public static final int rc_picsel_toolbar_send_normal = 0x7f060245;
        @ColorRes
        public static final int rc_picsel_toolbar_send_pressed = 0x7f060246;
        @ColorRes
        public static final int rc_picsel_toolbar_send_text_disable = 0x7f060247;
        @ColorRes
        public static final int rc_picsel_toolbar_send_text_normal = 0x7f060248;
        @ColorRes
        public static final int rc_picsel_toolbar_transparent = 0x7f060249;
        @ColorRes
        public static final int rc_plugins_bg = 0x7f06024a;
        @ColorRes
        public static final int rc_popup_dialog_list_divider_color = 0x7f06024b;
        @ColorRes
        public static final int rc_popup_dialog_prompt_cancel_color = 0x7f06024c;
        @ColorRes
        public static final int rc_popup_dialog_prompt_clear_color = 0x7f06024d;
        @ColorRes
        public static final int rc_popup_dialog_prompt_ok_color = 0x7f06024e;
        @ColorRes
        public static final int rc_popup_dialog_text_color = 0x7f06024f;
        @ColorRes
        public static final int rc_read_receipt_status = 0x7f060250;
        @ColorRes
        public static final int rc_rich_content = 0x7f060251;
        @ColorRes
        public static final int rc_rich_title = 0x7f060252;
        @ColorRes
        public static final int rc_text_color_conversation_time = 0x7f060253;
        @ColorRes
        public static final int rc_text_color_primary = 0x7f060254;
        @ColorRes
        public static final int rc_text_color_primary_inverse = 0x7f060255;
        @ColorRes
        public static final int rc_text_color_secondary = 0x7f060256;
        @ColorRes
        public static final int rc_text_color_tertiary = 0x7f060257;
        @ColorRes
        public static final int rc_text_voice = 0x7f060258;
        @ColorRes
        public static final int rc_voice_cancel = 0x7f060259;
        @ColorRes
        public static final int rc_voice_color = 0x7f06025a;
        @ColorRes
        public static final int rc_voice_color_left = 0x7f06025b;
        @ColorRes
        public static final int rc_voice_color_right = 0x7f06025c;
        @ColorRes
        public static final int rc_voip_background_color = 0x7f06025d;
        @ColorRes
        public static final int rc_voip_check_disable = 0x7f06025e;
        @ColorRes
        public static final int rc_voip_check_enable = 0x7f06025f;
        @ColorRes
        public static final int rc_voip_color_backgroud_text = 0x7f060260;
        @ColorRes
        public static final int rc_voip_color_divider_line = 0x7f060261;
        @ColorRes
        public static final int rc_voip_color_left = 0x7f060262;
        @ColorRes
        public static final int rc_voip_color_normal_text = 0x7f060263;
        @ColorRes
        public static final int rc_voip_color_primary = 0x7f060264;
        @ColorRes
        public static final int rc_voip_color_right = 0x7f060265;
        @ColorRes
        public static final int rc_voip_reminder_shadow = 0x7f060266;
        @ColorRes
        public static final int rc_voip_transparent = 0x7f060267;
        @ColorRes
        public static final int rc_voip_white = 0x7f060268;
        @ColorRes
        public static final int rc_web_progress_bar = 0x7f060269;
        /**
         * The underscore (0x5F) sorts before 'e' (0x65), so every rc_ name comes before any rce_
         * name. The last rc_ entry, rc_web_progress_bar, is 0x7f060269, and the first rce_ entry
         * follows at 0x7f06026a. Inserting a new rc_ color would therefore move every rce_ id
         * after it.
         */
        @ColorRes
        public static final int rce_activity_search_range_text_color = 0x7f06026a;
        @ColorRes
        public static final int rce_approval_message_approved = 0x7f06026b;
        @ColorRes
        public static final int rce_approval_message_denied = 0x7f06026c;
        @ColorRes
        public static final int rce_approval_message_need_approving = 0x7f06026d;
        @ColorRes
        public static final int rce_approval_message_title = 0x7f06026e;
        @ColorRes
        public static final int rce_blue = 0x7f06026f;
        @ColorRes
        public static final int rce_call_log_remind_text = 0x7f060270;
        @ColorRes
        public static final int rce_color_text_title_shadow = 0x7f060271;
        @ColorRes
        public static final int rce_conference_avatar_bg_green = 0x7f060272;
        @ColorRes
        public static final int rce_conference_avatar_bg_red = 0x7f060273;
        @ColorRes
        public static final int rce_conference_avatar_stroke = 0x7f060274;
        @ColorRes
        public static final int rce_conference_avatar_text = 0x7f060275;
        @ColorRes
        public static final int rce_conference_call_background = 0x7f060276;
        @ColorRes
        public static final int rce_conference_call_check_disable = 0x7f060277;
        @ColorRes
        public static final int rce_conference_call_check_enable = 0x7f060278;
        @ColorRes
        public static final int rce_conference_call_list_divider = 0x7f060279;
        @ColorRes
        public static final int rce_conference_call_participant_bg = 0x7f06027a;
        @ColorRes
        public static final int rce_conference_call_participant_text_bg = 0x7f06027b;
        @ColorRes
        public static final int rce_conference_select_member_bottom_color = 0x7f06027c;
        @ColorRes
        public static final int rce_conversation_water_mark_bg = 0x7f06027d;
        @ColorRes
        public static final int rce_conversation_water_mark_content = 0x7f06027e;
        @ColorRes
        public static final int rce_divider = 0x7f06027f;
        @ColorRes
        public static final int rce_forward_message_confirm_button_disabled = 0x7f060280;
        @ColorRes
        public static final int rce_forward_message_send = 0x7f060281;
        @ColorRes
        public static final int rce_forward_message_sure = 0x7f060282;
        @ColorRes
        public static final int rce_gray = 0x7f060283;
        @ColorRes
        public static final int rce_group_list_admin_tag_color = 0x7f060284;
        @ColorRes
        public static final int rce_group_mask_view_color = 0x7f060285;
        @ColorRes
        public static final int rce_group_notice_btn_stroke_color = 0x7f060286;
        @ColorRes
        public static final int rce_group_notice_disable_blue_color = 0x7f060287;
        @ColorRes
        public static final int rce_group_notice_hint_color = 0x7f060288;
        @ColorRes
        public static final int rce_loading_data = 0x7f060289;
        @ColorRes
        public static final int rce_loading_data_bk = 0x7f06028a;
        @ColorRes
        public static final int rce_loading_progress_initial = 0x7f06028b;
        @ColorRes
        public static final int rce_loading_progress_terminal = 0x7f06028c;
        @ColorRes
        public static final int rce_location_text = 0x7f06028d;
        @ColorRes
        public static final int rce_lock_grey_a5a5a5 = 0x7f06028e;
        @ColorRes
        public static final int rce_lock_grey_b2b2b2 = 0x7f06028f;
        @ColorRes
        public static final int rce_lock_grey_dde1e7 = 0x7f060290;
        @ColorRes
        public static final int rce_lock_grey_f6f6f6 = 0x7f060291;
        @ColorRes
        public static final int rce_lock_red_dd5e5e = 0x7f060292;
        @ColorRes
        public static final int rce_lock_red_f3323b = 0x7f060293;
        @ColorRes
        public static final int rce_multi_forward_selected_text_color = 0x7f060294;
        @ColorRes
        public static final int rce_phone_contact_firstchar_bg = 0x7f060295;
        @ColorRes
        public static final int rce_picture_option_disable = 0x7f060296;
        @ColorRes
        public static final int rce_picture_select_action_bar_bg = 0x7f060297;
        @ColorRes
        public static final int rce_picture_select_bottom_bar_bg = 0x7f060298;
        @ColorRes
        public static final int rce_pin_background_border = 0x7f060299;
        @ColorRes
        public static final int rce_pin_background_solid_unconfirmed = 0x7f06029a;
        @ColorRes
        public static final int rce_pin_confirm_text_color = 0x7f06029b;
        @ColorRes
        public static final int rce_pin_create_text_send_disable = 0x7f06029c;
        @ColorRes
        public static final int rce_pin_create_text_send_enable = 0x7f06029d;
        @ColorRes
        public static final int rce_pin_editor_divider = 0x7f06029e;
        @ColorRes
        public static final int rce_pin_editor_underline = 0x7f06029f;
        @ColorRes
        public static final int rce_pin_extension_color = 0x7f0602a0;
        @ColorRes
        public static final int rce_pin_no_message_text_color = 0x7f0602a1;
        @ColorRes
        public static final int rce_pin_option_menu_divider = 0x7f0602a2;
        @ColorRes
        public static final int rce_prompt_dialog_warning_button_color = 0x7f0602a3;
        @ColorRes
        public static final int rce_qr_login_bar_bg = 0x7f0602a4;
        @ColorRes
        public static final int rce_read_receipt_msm_remind = 0x7f0602a5;
        @ColorRes
        public static final int rce_read_receipt_select_all = 0x7f0602a6;
        @ColorRes
        public static final int rce_reference_received_mark_bg = 0x7f0602a7;
        @ColorRes
        public static final int rce_reference_received_title = 0x7f0602a8;
        @ColorRes
        public static final int rce_reference_sent_mark_bg = 0x7f0602a9;
        @ColorRes
        public static final int rce_reference_sent_title = 0x7f0602aa;
        @ColorRes
        public static final int rce_register_protocol_text_color = 0x7f0602ab;
        @ColorRes
        public static final int rce_register_select_country_bg = 0x7f0602ac;
        @ColorRes
        public static final int rce_register_select_country_text_color = 0x7f0602ad;
        @ColorRes
        public static final int rce_rl_search_firend = 0x7f0602ae;
        @ColorRes
        public static final int rce_search_category_divider = 0x7f0602af;
        @ColorRes
        public static final int rce_search_category_high_light = 0x7f0602b0;
        @ColorRes
        public static final int rce_search_category_normal = 0x7f0602b1;
        @ColorRes
        public static final int rce_search_category_title_hint_color = 0x7f0602b2;
        @ColorRes
        public static final int rce_search_edit_text_underline = 0x7f0602b3;
        @ColorRes
        public static final int rce_search_edit_text_underline_focused = 0x7f0602b4;
        @ColorRes
        public static final int rce_search_firend_result = 0x7f0602b5;
        @ColorRes
        public static final int rce_search_highlight = 0x7f0602b6;
        @ColorRes
        public static final int rce_search_more_items = 0x7f0602b7;
        @ColorRes
        public static final int rce_search_text_color = 0x7f0602b8;
        @ColorRes
        public static final int rce_search_text_color_hint = 0x7f0602b9;
        @ColorRes
        public static final int rce_secret_chat_timer_tv_text_color = 0x7f0602ba;
        @ColorRes
        public static final int rce_select_forward_contact_title_name_color = 0x7f0602bb;
        @ColorRes
        public static final int rce_select_forward_contact_title_text_color = 0x7f0602bc;
        @ColorRes
        public static final int rce_select_forward_contact_title_text_color_press = 0x7f0602bd;
        @ColorRes
        public static final int rce_splash_loading = 0x7f0602be;
        @ColorRes
        public static final int rce_splash_refresh_text_color = 0x7f0602bf;
        @ColorRes
        public static final int rce_tab_crumb_unselected_point_color = 0x7f0602c0;
        @ColorRes
        public static final int rce_trans_title_bar_color = 0x7f0602c1;
        @ColorRes
        public static final int rce_water_mark_content = 0x7f0602c2;
        /**
         * This red follows rce_water_mark_content because 'c' sorts before 'd'. A short name like
         * this one shares the same flat namespace as the prefixed names above, so any other color
         * named red would clash with it rather than sit beside it.
         */
        @ColorRes
        public static final int red = 0x7f0602c3;
        @ColorRes
        public static final int red_light = 0x7f0602c4;
        @ColorRes
        public static final int red_text = 0x7f0602c5;
        @ColorRes
        public static final int result_background = 0x7f0602c6;
        @ColorRes
        public static final int result_image_border = 0x7f0602c7;
        @ColorRes
        public static final int result_minor_text = 0x7f0602c8;
        @ColorRes
        public static final int result_points = 0x7f0602c9;
        @ColorRes
        public static final int result_text = 0x7f0602ca;
        @ColorRes
        public static final int result_text_color = 0x7f0602cb;
        @ColorRes
        public static final int result_text_value_color = 0x7f0602cc;
        @ColorRes
        public static final int result_title_color = 0x7f0602cd;
        @ColorRes
        public static final int result_view = 0x7f0602ce;
        @ColorRes
        public static final int ripple_material_dark = 0x7f0602cf;
        @ColorRes
        public static final int ripple_material_light = 0x7f0602d0;
        @ColorRes
        public static final int rtc_green_bg = 0x7f0602d1;
        @ColorRes
        public static final int rtc_main_bg = 0x7f0602d2;
        @ColorRes
        public static final int rtc_title_bg = 0x7f0602d3;
        @ColorRes
        public static final int sbc_header_text = 0x7f0602d4;
        /**
         * This is the highest entry in the table, 0x02d5, which is 725. From 436 to 725 inclusive
         * gives 725 - 436 + 1 = 290 constants, one per field in this class and all of type 0x06. A
         * new color placed after this name would take 0x7f0602d6.
         */
        @ColorRes
        public static final int sbc_header_view = 0x7f0602d5;
    }

}
