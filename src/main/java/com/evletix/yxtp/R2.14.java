package com.evletix.yxtp;

import android.support.annotation.ColorRes;

/**
 * Holds int resource ids as public static final fields, so each one is a compile-time constant.
 * Such a constant can serve as an annotation attribute or a switch case label, and javac copies
 * its value into every class that reads it. If a value here changes, every user must be
 * recompiled, or it keeps running with the old id.
 */
public final class R2 {

    /**
     * The nested class is named color, in lower case, so that references read R2.color.name, as
     * they do for Android resource ids. Renaming it changes every reference to these fields.
     */
    public static final class color {
        @ColorRes
        public static final int callkit_search_edit_text_underline = 0x7f060087;
        @ColorRes
        public static final int callkit_search_edit_text_underline_focused = 0x7f060088;
        @ColorRes
        public static final int callkit_search_highlight = 0x7f060089;
        @ColorRes
        public static final int callkit_search_more_items = 0x7f06008a;
        @ColorRes
        public static final int callkit_search_text_color = 0x7f06008b;
        @ColorRes
        public static final int callkit_search_text_color_hint = 0x7f06008c;
        @ColorRes
        public static final int callkit_shadowcolor = 0x7f06008d;
        @ColorRes
        public static final int cancel_meeting = 0x7f06008e;
        @ColorRes
        public static final int card_common_text_color = 0x7f06008f;
        @ColorRes
        public static final int cardview_dark_background = 0x7f060090;
        @ColorRes
        public static final int cardview_light_background = 0x7f060091;
        @ColorRes
        public static final int cardview_shadow_end_color = 0x7f060092;
        @ColorRes
        public static final int cardview_shadow_start_color = 0x7f060093;
        @ColorRes
        public static final int cast_expanded_controller_ad_container_white_stripe_color = 0x7f060094;
        @ColorRes
        public static final int cast_expanded_controller_ad_label_background_color = 0x7f060095;
        @ColorRes
        public static final int cast_expanded_controller_background_color = 0x7f060096;
        @ColorRes
        public static final int cast_expanded_controller_progress_text_color = 0x7f060097;
        @ColorRes
        public static final int cast_expanded_controller_seek_bar_progress_background_tint_color = 0x7f060098;
        @ColorRes
        public static final int cast_expanded_controller_text_color = 0x7f060099;
        @ColorRes
        public static final int cast_intro_overlay_background_color = 0x7f06009a;
        @ColorRes
        public static final int cast_intro_overlay_button_background_color = 0x7f06009b;
        @ColorRes
        public static final int cast_libraries_material_featurehighlight_outer_highlight_default_color = 0x7f06009c;
        @ColorRes
        public static final int cast_libraries_material_featurehighlight_text_body_color = 0x7f06009d;
        @ColorRes
        public static final int cast_libraries_material_featurehighlight_text_header_color = 0x7f06009e;
        @ColorRes
        public static final int cc = 0x7f06009f;
        @ColorRes
        public static final int cling_scrim_background = 0x7f0600a0;
        @ColorRes
        public static final int clock_text_color = 0x7f0600a1;
        /**
         * Names sort by character code, and the sort is case-sensitive. That is why colorAccent
         * (0x7f0600a2), with 'A' at 0x41, sorts ahead of color_2FA55E (0x7f0600a7), with '_' at
         * 0x5f. Any insertion has to follow the same ordering, or the one-step id sequence breaks.
         */
        @ColorRes
        public static final int colorAccent = 0x7f0600a2;
        @ColorRes
        public static final int colorPrimary = 0x7f0600a3;
        @ColorRes
        public static final int colorPrimaryDark = 0x7f0600a4;
        @ColorRes
        public static final int colorPrimaryDarkLight = 0x7f0600a5;
        @ColorRes
        public static final int colorPrimaryLight = 0x7f0600a6;
        /**
         * A hex-like name is an ordinary identifier. The number in it is not the id value and is
         * not checked against it.
         */
        @ColorRes
        public static final int color_2FA55E = 0x7f0600a7;
        @ColorRes
        public static final int color_actionbar_bg = 0x7f0600a8;
        @ColorRes
        public static final int color_activity_bg = 0x7f0600a9;
        @ColorRes
        public static final int color_bar_bg = 0x7f0600aa;
        @ColorRes
        public static final int color_black = 0x7f0600ab;
        @ColorRes
        public static final int color_black_transparent = 0x7f0600ac;
        @ColorRes
        public static final int color_button_blue = 0x7f0600ad;
        @ColorRes
        public static final int color_button_blue_disabled = 0x7f0600ae;
        @ColorRes
        public static final int color_button_blue_pressed = 0x7f0600af;
        @ColorRes
        public static final int color_button_disable = 0x7f0600b0;
        @ColorRes
        public static final int color_button_red = 0x7f0600b1;
        @ColorRes
        public static final int color_button_red_pressed = 0x7f0600b2;
        @ColorRes
        public static final int color_button_white_pressed = 0x7f0600b3;
        @ColorRes
        public static final int color_department_bg = 0x7f0600b4;
        @ColorRes
        public static final int color_divider_line = 0x7f0600b5;
        @ColorRes
        public static final int color_divider_thick_line = 0x7f0600b6;
        @ColorRes
        public static final int color_empty_page_text = 0x7f0600b7;
        @ColorRes
        public static final int color_gray_text = 0x7f0600b8;
        @ColorRes
        public static final int color_grey_divider = 0x7f0600b9;
        @ColorRes
        public static final int color_group_portrait_bg = 0x7f0600ba;
        @ColorRes
        public static final int color_list_item_hover = 0x7f0600bb;
        @ColorRes
        public static final int color_message_popup_window_background = 0x7f0600bc;
        @ColorRes
        public static final int color_message_popup_window_divider = 0x7f0600bd;
        @ColorRes
        public static final int color_message_popup_window_text = 0x7f0600be;
        @ColorRes
        public static final int color_normal_text = 0x7f0600bf;
        /**
         * color_primary and colorPrimary are separate fields with separate ids, 0x7f0600c0 and
         * 0x7f0600a3. Java names are case- and underscore-sensitive, so picking the wrong one
         * still compiles but points at a different resource.
         */
        @ColorRes
        public static final int color_primary = 0x7f0600c0;
        @ColorRes
        public static final int color_read_receipt_grid_grey = 0x7f0600c1;
        @ColorRes
        public static final int color_read_receipt_unread = 0x7f0600c2;
        @ColorRes
        public static final int color_remind = 0x7f0600c3;
        @ColorRes
        public static final int color_sight_black = 0x7f0600c4;
        @ColorRes
        public static final int color_sight_capture_button_circle_outer = 0x7f0600c5;
        @ColorRes
        public static final int color_sight_divider_line = 0x7f0600c6;
        @ColorRes
        public static final int color_sight_primary = 0x7f0600c7;
        @ColorRes
        public static final int color_sight_record_reminder_shadow = 0x7f0600c8;
        @ColorRes
        public static final int color_sight_text_title_shadow = 0x7f0600c9;
        @ColorRes
        public static final int color_sight_white = 0x7f0600ca;
        @ColorRes
        public static final int color_tab_indicator_bg = 0x7f0600cb;
        @ColorRes
        public static final int color_tab_indicator_text_normal = 0x7f0600cc;
        @ColorRes
        public static final int color_text_link = 0x7f0600cd;
        @ColorRes
        public static final int color_text_operation_disable = 0x7f0600ce;
        @ColorRes
        public static final int color_transparent = 0x7f0600cf;
        @ColorRes
        public static final int color_ui3_text = 0x7f0600d0;
        @ColorRes
        public static final int color_white = 0x7f0600d1;
        @ColorRes
        public static final int common_google_signin_btn_text_dark = 0x7f0600d2;
        @ColorRes
        public static final int common_google_signin_btn_text_dark_default = 0x7f0600d3;
        @ColorRes
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f0600d4;
        @ColorRes
        public static final int common_google_signin_btn_text_dark_focused = 0x7f0600d5;
        @ColorRes
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f0600d6;
        @ColorRes
        public static final int common_google_signin_btn_text_light = 0x7f0600d7;
        @ColorRes
        public static final int common_google_signin_btn_text_light_default = 0x7f0600d8;
        @ColorRes
        public static final int common_google_signin_btn_text_light_disabled = 0x7f0600d9;
        @ColorRes
        public static final int common_google_signin_btn_text_light_focused = 0x7f0600da;
        @ColorRes
        public static final int common_google_signin_btn_text_light_pressed = 0x7f0600db;
        @ColorRes
        public static final int common_google_signin_btn_tint = 0x7f0600dc;
        @ColorRes
        public static final int common_sub_title_text_color = 0x7f0600dd;
        @ColorRes
        public static final int component_warn_toast = 0x7f0600de;
        @ColorRes
        public static final int componet_progress_color = 0x7f0600df;
        @ColorRes
        public static final int connect_button_border_color = 0x7f0600e0;
        @ColorRes
        public static final int connect_button_normal_color = 0x7f0600e1;
        @ColorRes
        public static final int connect_button_press_color = 0x7f0600e2;
        @ColorRes
        public static final int connect_button_text_color = 0x7f0600e3;
        @ColorRes
        public static final int connect_textField_bg_color = 0x7f0600e4;
        @ColorRes
        public static final int connect_textField_border_color = 0x7f0600e5;
        @ColorRes
        public static final int connect_textField_placeholder_color = 0x7f0600e6;
        @ColorRes
        public static final int connect_textField_text_color = 0x7f0600e7;
        @ColorRes
        public static final int contact_text_color = 0x7f0600e8;
        @ColorRes
        public static final int contents_text = 0x7f0600e9;
        @ColorRes
        public static final int cornsilk = 0x7f0600ea;
        @ColorRes
        public static final int cui_list_selector_normal = 0x7f0600eb;
        @ColorRes
        public static final int cui_list_selector_pressed = 0x7f0600ec;
        @ColorRes
        public static final int custom_dialog_active_color = 0x7f0600ed;
        @ColorRes
        public static final int custom_dialog_normal_color = 0x7f0600ee;
        @ColorRes
        public static final int dark = 0x7f0600ef;
        @ColorRes
        public static final int darkgray = 0x7f0600f0;
        @ColorRes
        public static final int default_black = 0x7f0600f1;
        @ColorRes
        public static final int default_blue = 0x7f0600f2;
        @ColorRes
        public static final int default_circle_indicator_fill_color = 0x7f0600f3;
        @ColorRes
        public static final int default_circle_indicator_page_color = 0x7f0600f4;
        @ColorRes
        public static final int default_circle_indicator_stroke_color = 0x7f0600f5;
        @ColorRes
        public static final int default_gray_background = 0x7f0600f6;
        @ColorRes
        public static final int default_gray_text_color = 0x7f0600f7;
        @ColorRes
        public static final int default_light_blue = 0x7f0600f8;
        @ColorRes
        public static final int default_line_indicator_selected_color = 0x7f0600f9;
        @ColorRes
        public static final int default_line_indicator_unselected_color = 0x7f0600fa;
        @ColorRes
        public static final int default_menu_item_red = 0x7f0600fb;
        @ColorRes
        public static final int default_red = 0x7f0600fc;
        @ColorRes
        public static final int default_text_color = 0x7f0600fd;
        @ColorRes
        public static final int default_title_indicator_footer_color = 0x7f0600fe;
        @ColorRes
        public static final int default_title_indicator_selected_color = 0x7f0600ff;
        @ColorRes
        public static final int default_title_indicator_text_color = 0x7f060100;
        @ColorRes
        public static final int default_underline_indicator_selected_color = 0x7f060101;
        @ColorRes
        public static final int default_white = 0x7f060102;
        @ColorRes
        public static final int default_white_pressed_color = 0x7f060103;
        @ColorRes
        public static final int delete_target_hover_tint = 0x7f060104;
        @ColorRes
        public static final int design_bottom_navigation_shadow_color = 0x7f060105;
        @ColorRes
        public static final int design_default_color_primary = 0x7f060106;
        @ColorRes
        public static final int design_default_color_primary_dark = 0x7f060107;
        @ColorRes
        public static final int design_error = 0x7f060108;
        @ColorRes
        public static final int design_fab_shadow_end_color = 0x7f060109;
        @ColorRes
        public static final int design_fab_shadow_mid_color = 0x7f06010a;
        @ColorRes
        public static final int design_fab_shadow_start_color = 0x7f06010b;
        @ColorRes
        public static final int design_fab_stroke_end_inner_color = 0x7f06010c;
        @ColorRes
        public static final int design_fab_stroke_end_outer_color = 0x7f06010d;
        @ColorRes
        public static final int design_fab_stroke_top_inner_color = 0x7f06010e;
        @ColorRes
        public static final int design_fab_stroke_top_outer_color = 0x7f06010f;
        @ColorRes
        public static final int design_snackbar_background_color = 0x7f060110;
        @ColorRes
        public static final int design_tint_password_toggle = 0x7f060111;
        @ColorRes
        public static final int dim_foreground_disabled_material_dark = 0x7f060112;
        @ColorRes
        public static final int dim_foreground_disabled_material_light = 0x7f060113;
        @ColorRes
        public static final int dim_foreground_material_dark = 0x7f060114;
        @ColorRes
        public static final int dim_foreground_material_light = 0x7f060115;
        @ColorRes
        public static final int divider_gray = 0x7f060116;
        @ColorRes
        public static final int divider_grey = 0x7f060117;
        @ColorRes
        public static final int dtmf_press_color = 0x7f060118;
        @ColorRes
        public static final int email_blue = 0x7f060119;
        @ColorRes
        public static final int email_contact_name_color = 0x7f06011a;
        @ColorRes
        public static final int email_contact_search_bg = 0x7f06011b;
        @ColorRes
        public static final int email_dark_gray_bg_color = 0x7f06011c;
        @ColorRes
        public static final int email_gray_bg_color = 0x7f06011d;
        @ColorRes
        public static final int email_text_blue = 0x7f06011e;
        @ColorRes
        public static final int encode_view = 0x7f06011f;
        @ColorRes
        public static final int error_color_material = 0x7f060120;
        @ColorRes
        public static final int error_color_material_dark = 0x7f060121;
        @ColorRes
        public static final int error_color_material_light = 0x7f060122;
        @ColorRes
        public static final int error_red_text = 0x7f060123;
        @ColorRes
        public static final int error_text = 0x7f060124;
        @ColorRes
        public static final int fc6 = 0x7f060125;
        @ColorRes
        public static final int fecc_bg = 0x7f060126;
        @ColorRes
        public static final int feed_multi_box_check_color = 0x7f060127;
        @ColorRes
        public static final int feed_multi_box_normal_color = 0x7f060128;
        @ColorRes
        public static final int first_run_cling_circle_background_color = 0x7f060129;
        @ColorRes
        public static final int float_background = 0x7f06012a;
        @ColorRes
        public static final int float_black = 0x7f06012b;
        @ColorRes
        public static final int float_reconnect = 0x7f06012c;
        @ColorRes
        public static final int folder_items_text_color = 0x7f06012d;
        @ColorRes
        public static final int foreground_material_dark = 0x7f06012e;
        @ColorRes
        public static final int foreground_material_light = 0x7f06012f;
        @ColorRes
        public static final int frag_home_edit_text_color = 0x7f060130;
        @ColorRes
        public static final int gallery_color_sight_black = 0x7f060131;
        @ColorRes
        public static final int gallery_color_sight_capture_button_circle_outer = 0x7f060132;
        @ColorRes
        public static final int gallery_color_sight_divider_line = 0x7f060133;
        @ColorRes
        public static final int gallery_color_sight_primary = 0x7f060134;
        @ColorRes
        public static final int gallery_color_sight_record_reminder_shadow = 0x7f060135;
        @ColorRes
        public static final int gallery_color_sight_text_title_shadow = 0x7f060136;
        @ColorRes
        public static final int gallery_color_sight_white = 0x7f060137;
        @ColorRes
        public static final int gallery_divider_color = 0x7f060138;
        @ColorRes
        public static final int gallery_divider_line = 0x7f060139;
        @ColorRes
        public static final int gallery_emoji_grid_item_bg = 0x7f06013a;
        @ColorRes
        public static final int gallery_ext_root_menu_item_text_color = 0x7f06013b;
        @ColorRes
        public static final int gallery_ext_sub_menu_item_text_color = 0x7f06013c;
        @ColorRes
        public static final int gallery_extension_normal = 0x7f06013d;
        @ColorRes
        public static final int gallery_main_theme = 0x7f06013e;
        @ColorRes
        public static final int gallery_map_list_divider_color = 0x7f06013f;
        @ColorRes
        public static final int gallery_map_list_text_color = 0x7f060140;
        @ColorRes
        public static final int gallery_map_list_text_grey_color = 0x7f060141;
        @ColorRes
        public static final int gallery_map_search_highlight_color = 0x7f060142;
        @ColorRes
        public static final int gallery_picprev_toolbar_transparent = 0x7f060143;
        @ColorRes
        public static final int gallery_picsel_catalog_choose_item_bg = 0x7f060144;
        @ColorRes
        public static final int gallery_picsel_catalog_shadow = 0x7f060145;
        @ColorRes
        public static final int gallery_picsel_grid_mask = 0x7f060146;
        @ColorRes
        public static final int gallery_picsel_grid_mask_pressed = 0x7f060147;
        @ColorRes
        public static final int gallery_picsel_toolbar = 0x7f060148;
        @ColorRes
        public static final int gallery_picsel_toolbar_bottom = 0x7f060149;
        @ColorRes
        public static final int gallery_picsel_toolbar_send_disable = 0x7f06014a;
        @ColorRes
        public static final int gallery_picsel_toolbar_send_normal = 0x7f06014b;
        @ColorRes
        public static final int gallery_picsel_toolbar_send_pressed = 0x7f06014c;
        @ColorRes
        public static final int gallery_picsel_toolbar_send_text_disable = 0x7f06014d;
        @ColorRes
        public static final int gallery_picsel_toolbar_send_text_normal = 0x7f06014e;
        @ColorRes
        public static final int gallery_picsel_toolbar_text = 0x7f06014f;
        @ColorRes
        public static final int gallery_picsel_toolbar_transparent = 0x7f060150;
        @ColorRes
        public static final int gallery_popup_dialog_list_divider_color = 0x7f060151;
        @ColorRes
        public static final int gallery_popup_dialog_prompt_cancel_color = 0x7f060152;
        @ColorRes
        public static final int gallery_popup_dialog_prompt_clear_color = 0x7f060153;
        @ColorRes
        public static final int gallery_popup_dialog_prompt_ok_color = 0x7f060154;
        @ColorRes
        public static final int gallery_popup_dialog_text_color = 0x7f060155;
        @ColorRes
        public static final int gray = 0x7f060156;
        /**
         * gray80 and grayWhite sort after gray because a name that is a prefix of another sorts
         * first. The longer names then follow in character-code order, so '8' (0x38) comes before
         * 'W' (0x57), which comes before '_' (0x5f).
         */
        @ColorRes
        public static final int gray80 = 0x7f060157;
        @ColorRes
        public static final int grayWhite = 0x7f060158;
        @ColorRes
        public static final int gray_bg = 0x7f060159;
        @ColorRes
        public static final int gray_divider_bg = 0x7f06015a;
        @ColorRes
        public static final int gray_for_edittext = 0x7f06015b;
        @ColorRes
        public static final int gray_for_edittext_stroke = 0x7f06015c;
        @ColorRes
        public static final int gray_light_bg = 0x7f06015d;
        @ColorRes
        public static final int gray_light_item_press = 0x7f06015e;
        @ColorRes
        public static final int gray_text = 0x7f06015f;
        @ColorRes
        public static final int green = 0x7f060160;
        @ColorRes
        public static final int green_button_normal = 0x7f060161;
        @ColorRes
        public static final int green_button_press = 0x7f060162;
        @ColorRes
        public static final int green_for_remarkview = 0x7f060163;
        @ColorRes
        public static final int green_light = 0x7f060164;
        @ColorRes
        public static final int green_light_disable = 0x7f060165;
        @ColorRes
        public static final int greenmore = 0x7f060166;
        @ColorRes
        public static final int grey_text_disable = 0x7f060167;
        @ColorRes
        public static final int grgray = 0x7f060168;
        @ColorRes
        public static final int half_transparent = 0x7f060169;
        @ColorRes
        public static final int header = 0x7f06016a;
        @ColorRes
        public static final int help_button_view = 0x7f06016b;
        @ColorRes
        public static final int help_view = 0x7f06016c;
        @ColorRes
        public static final int highlighted_text_material_dark = 0x7f06016d;
        @ColorRes
        public static final int highlighted_text_material_light = 0x7f06016e;
        @ColorRes
        public static final int hint_foreground_material_dark = 0x7f06016f;
        @ColorRes
        public static final int hint_foreground_material_light = 0x7f060170;
        @ColorRes
        public static final int hw_clock_dynamic_icon_color = 0x7f060171;
        @ColorRes
        public static final int ic_back_press = 0x7f060172;
        @ColorRes
        public static final int ic_launcher_background = 0x7f060173;
        @ColorRes
        public static final int info_target_hover_tint = 0x7f060174;
        @ColorRes
        public static final int installed_indicator_fill = 0x7f060175;
        @ColorRes
        public static final int installed_indicator_page = 0x7f060176;
        @ColorRes
        public static final int installed_indicator_stroke = 0x7f060177;
        @ColorRes
        public static final int installed_item_name = 0x7f060178;
        @ColorRes
        public static final int ip_camera_pre = 0x7f060179;
        @ColorRes
        public static final int ip_color_accent = 0x7f06017a;
        @ColorRes
        public static final int ip_color_press = 0x7f06017b;
        @ColorRes
        public static final int ip_color_primary = 0x7f06017c;
        @ColorRes
        public static final int ip_color_primary_dark = 0x7f06017d;
        @ColorRes
        public static final int ip_color_primary_trans = 0x7f06017e;
        @ColorRes
        public static final int ip_text_primary_inverted = 0x7f06017f;
        @ColorRes
        public static final int ip_text_secondary_inverted = 0x7f060180;
        @ColorRes
        public static final int join_blue = 0x7f060181;
        @ColorRes
        public static final int join_gray = 0x7f060182;
        @ColorRes
        public static final int lavenderblush = 0x7f060183;
        @ColorRes
        public static final int lightgray = 0x7f060184;
        @ColorRes
        public static final int lightred = 0x7f060185;
        @ColorRes
        public static final int list_item_mask_color = 0x7f060186;
        @ColorRes
        public static final int loginBlue = 0x7f060187;
        @ColorRes
        public static final int luotuo_tips_bj_color = 0x7f060188;
        @ColorRes
        public static final int main_background_color = 0x7f060189;
        @ColorRes
        public static final int main_theme = 0x7f06018a;
        @ColorRes
        public static final int map_list_divider_color = 0x7f06018b;
        @ColorRes
        public static final int map_list_text_color = 0x7f06018c;
        @ColorRes
        public static final int map_list_text_grey_color = 0x7f06018d;
        @ColorRes
        public static final int map_search_highlight_color = 0x7f06018e;
        @ColorRes
        public static final int material_blue_grey_800 = 0x7f06018f;
        @ColorRes
        public static final int material_blue_grey_900 = 0x7f060190;
        @ColorRes
        public static final int material_blue_grey_950 = 0x7f060191;
        @ColorRes
        public static final int material_deep_teal_200 = 0x7f060192;
        @ColorRes
        public static final int material_deep_teal_500 = 0x7f060193;
        /**
         * The numeric suffixes sort as text, not as numbers. That puts material_grey_100
         * (0x7f060194) and material_grey_300 ahead of material_grey_50 (0x7f060196), since '1' and
         * '3' sort before '5'. A new grey level must be placed by character order, not by its
         * number.
         */
        @ColorRes
        public static final int material_grey_100 = 0x7f060194;
        @ColorRes
        public static final int material_grey_300 = 0x7f060195;
        @ColorRes
        public static final int material_grey_50 = 0x7f060196;
        @ColorRes
        public static final int material_grey_600 = 0x7f060197;
        @ColorRes
        public static final int material_grey_800 = 0x7f060198;
        @ColorRes
        public static final int material_grey_850 = 0x7f060199;
        @ColorRes
        public static final int material_grey_900 = 0x7f06019a;
        @ColorRes
        public static final int meeting_bg = 0x7f06019b;
        @ColorRes
        public static final int meeting_log_empty_gray = 0x7f06019c;
        @ColorRes
        public static final int meeting_set_background = 0x7f06019d;
        @ColorRes
        public static final int mistyrose = 0x7f06019e;
        @ColorRes
        public static final int moccasin = 0x7f06019f;
        @ColorRes
        public static final int moment_blue = 0x7f0601a0;
        @ColorRes
        public static final int moment_contest_count_color_black = 0x7f0601a1;
        @ColorRes
        public static final int moment_contest_count_color_gray = 0x7f0601a2;
        /**
         * Every field here is declared int. Ids from 0x7f000000 upward stay below
         * Integer.MAX_VALUE, so none of them overflows or turns negative. Each must stay non-zero,
         * because 0 is never a valid Android resource id.
         */
        @ColorRes
        public static final int mtrl_bottom_nav_colored_item_tint = 0x7f0601a3;
        @ColorRes
        public static final int mtrl_bottom_nav_item_tint = 0x7f0601a4;
        @ColorRes
        public static final int mtrl_btn_bg_color_disabled = 0x7f0601a5;
        @ColorRes
        public static final int mtrl_btn_bg_color_selector = 0x7f0601a6;
        @ColorRes
        public static final int mtrl_btn_ripple_color = 0x7f0601a7;
        @ColorRes
        public static final int mtrl_btn_stroke_color_selector = 0x7f0601a8;
        @ColorRes
        public static final int mtrl_btn_text_btn_ripple_color = 0x7f0601a9;
        @ColorRes
        public static final int mtrl_btn_text_color_disabled = 0x7f0601aa;
        @ColorRes
        public static final int mtrl_btn_text_color_selector = 0x7f0601ab;
        @ColorRes
        public static final int mtrl_btn_transparent_bg_color = 0x7f0601ac;
        @ColorRes
        public static final int mtrl_chip_background_color = 0x7f0601ad;
        @ColorRes
        public static final int mtrl_chip_close_icon_tint = 0x7f0601ae;
        @ColorRes
        public static final int mtrl_chip_ripple_color = 0x7f0601af;
        @ColorRes
        public static final int mtrl_chip_text_color = 0x7f0601b0;
        @ColorRes
        public static final int mtrl_fab_ripple_color = 0x7f0601b1;
        @ColorRes
        public static final int mtrl_scrim_color = 0x7f0601b2;
        /**
         * This is the highest id in the class, 0x7f0601b3. A new color whose name sorts after
         * mtrl_tabs_colored_ripple_color would take 0x7f0601b4 and leave every earlier id
         * unchanged. A name that sorts earlier would shift the ids of every entry after it.
         */
        @ColorRes
        public static final int mtrl_tabs_colored_ripple_color = 0x7f0601b3;
    }
}
