package com.evletix.yxtp;
import android.support.annotation.DimenRes;

/**
 * Holds only constants. The class is final and declares no methods, so callers read these fields
 * directly and never create or extend it.
 */
public final class R2 {

    /**
     * Every field here is a static final int set from a literal, which makes it a compile-time
     * constant. That is what lets these names appear as annotation element values and in switch
     * case labels, where Java accepts only constant expressions. It also means javac copies the
     * number into each class that reads it, so a changed value reaches a caller only after that
     * caller is recompiled.
     */
    public static final class dimen {
        @DimenRes
        public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f0800bc;
        @DimenRes
        public static final int default_title_indicator_footer_line_height = 0x7f0800bd;
        @DimenRes
        public static final int default_title_indicator_footer_padding = 0x7f0800be;
        @DimenRes
        public static final int default_title_indicator_text_size = 0x7f0800bf;
        @DimenRes
        public static final int default_title_indicator_title_padding = 0x7f0800c0;
        @DimenRes
        public static final int default_title_indicator_top_padding = 0x7f0800c1;
        @DimenRes
        public static final int design_appbar_elevation = 0x7f0800c2;
        @DimenRes
        public static final int design_bottom_navigation_active_item_max_width = 0x7f0800c3;
        @DimenRes
        public static final int design_bottom_navigation_active_item_min_width = 0x7f0800c4;
        @DimenRes
        public static final int design_bottom_navigation_active_text_size = 0x7f0800c5;
        @DimenRes
        public static final int design_bottom_navigation_elevation = 0x7f0800c6;
        @DimenRes
        public static final int design_bottom_navigation_height = 0x7f0800c7;
        @DimenRes
        public static final int design_bottom_navigation_icon_size = 0x7f0800c8;
        @DimenRes
        public static final int design_bottom_navigation_item_max_width = 0x7f0800c9;
        @DimenRes
        public static final int design_bottom_navigation_item_min_width = 0x7f0800ca;
        @DimenRes
        public static final int design_bottom_navigation_margin = 0x7f0800cb;
        @DimenRes
        public static final int design_bottom_navigation_shadow_height = 0x7f0800cc;
        @DimenRes
        public static final int design_bottom_navigation_text_size = 0x7f0800cd;
        @DimenRes
        public static final int design_bottom_sheet_modal_elevation = 0x7f0800ce;
        @DimenRes
        public static final int design_bottom_sheet_peek_height_min = 0x7f0800cf;
        @DimenRes
        public static final int design_fab_border_width = 0x7f0800d0;
        @DimenRes
        public static final int design_fab_elevation = 0x7f0800d1;
        @DimenRes
        public static final int design_fab_image_size = 0x7f0800d2;
        @DimenRes
        public static final int design_fab_size_mini = 0x7f0800d3;
        @DimenRes
        public static final int design_fab_size_normal = 0x7f0800d4;
        @DimenRes
        public static final int design_fab_translation_z_hovered_focused = 0x7f0800d5;
        @DimenRes
        public static final int design_fab_translation_z_pressed = 0x7f0800d6;
        @DimenRes
        public static final int design_navigation_elevation = 0x7f0800d7;
        @DimenRes
        public static final int design_navigation_icon_padding = 0x7f0800d8;
        @DimenRes
        public static final int design_navigation_icon_size = 0x7f0800d9;
        @DimenRes
        public static final int design_navigation_item_horizontal_padding = 0x7f0800da;
        @DimenRes
        public static final int design_navigation_item_icon_padding = 0x7f0800db;
        @DimenRes
        public static final int design_navigation_max_width = 0x7f0800dc;
        @DimenRes
        public static final int design_navigation_padding_bottom = 0x7f0800dd;
        @DimenRes
        public static final int design_navigation_separator_vertical_padding = 0x7f0800de;
        @DimenRes
        public static final int design_snackbar_action_inline_max_width = 0x7f0800df;
        @DimenRes
        public static final int design_snackbar_background_corner_radius = 0x7f0800e0;
        @DimenRes
        public static final int design_snackbar_elevation = 0x7f0800e1;
        @DimenRes
        public static final int design_snackbar_extra_spacing_horizontal = 0x7f0800e2;
        @DimenRes
        public static final int design_snackbar_max_width = 0x7f0800e3;
        @DimenRes
        public static final int design_snackbar_min_width = 0x7f0800e4;
        @DimenRes
        public static final int design_snackbar_padding_horizontal = 0x7f0800e5;
        @DimenRes
        public static final int design_snackbar_padding_vertical = 0x7f0800e6;
        @DimenRes
        public static final int design_snackbar_padding_vertical_2lines = 0x7f0800e7;
        @DimenRes
        public static final int design_snackbar_text_size = 0x7f0800e8;
        @DimenRes
        public static final int design_tab_max_width = 0x7f0800e9;
        @DimenRes
        public static final int design_tab_scrollable_min_width = 0x7f0800ea;
        @DimenRes
        public static final int design_tab_text_size = 0x7f0800eb;
        @DimenRes
        public static final int design_tab_text_size_2line = 0x7f0800ec;
        @DimenRes
        public static final int design_textinput_caption_translate_y = 0x7f0800ed;
        @DimenRes
        public static final int dialog_fixed_height_major = 0x7f0800ee;
        @DimenRes
        public static final int dialog_fixed_height_minor = 0x7f0800ef;
        @DimenRes
        public static final int dialog_fixed_width_major = 0x7f0800f0;
        @DimenRes
        public static final int dialog_fixed_width_minor = 0x7f0800f1;
        @DimenRes
        public static final int disabled_alpha_material_dark = 0x7f0800f2;
        @DimenRes
        public static final int disabled_alpha_material_light = 0x7f0800f3;
        /**
         * The value is a resource id, not a size: dp_10 holds 0x7f0800f4, not 10. Resolve it
         * through the resources before treating it as a length. Using the constant itself as
         * pixels would give a number in the billions. The same holds for every dp_ and
         * size-numbered field in this class.
         */
        @DimenRes
        public static final int dp_10 = 0x7f0800f4;
        /**
         * The ids follow the text order of the names, not the number in them. That is why dp_105
         * (0x7f0800f5) sits between dp_10 and dp_12, and dp_130 comes before dp_17. Do not infer
         * one of these ids from another by its numeric suffix.
         */
        @DimenRes
        public static final int dp_105 = 0x7f0800f5;
        @DimenRes
        public static final int dp_12 = 0x7f0800f6;
        @DimenRes
        public static final int dp_130 = 0x7f0800f7;
        @DimenRes
        public static final int dp_17 = 0x7f0800f8;
        @DimenRes
        public static final int dp_4 = 0x7f0800f9;
        @DimenRes
        public static final int dp_40 = 0x7f0800fa;
        @DimenRes
        public static final int dp_50 = 0x7f0800fb;
        @DimenRes
        public static final int dp_70 = 0x7f0800fc;
        @DimenRes
        public static final int dp_72 = 0x7f0800fd;
        @DimenRes
        public static final int dtmf_key_size = 0x7f0800fe;
        @DimenRes
        public static final int dtmf_text_size = 0x7f0800ff;
        @DimenRes
        public static final int ext_location_nearby_list_max_height = 0x7f080100;
        @DimenRes
        public static final int ext_location_nearby_list_min_height = 0x7f080101;
        @DimenRes
        public static final int face_view_name_big = 0x7f080102;
        @DimenRes
        public static final int face_view_name_small = 0x7f080103;
        @DimenRes
        public static final int face_view_position_big = 0x7f080104;
        @DimenRes
        public static final int face_view_position_small = 0x7f080105;
        @DimenRes
        public static final int fastscroll_default_thickness = 0x7f080106;
        @DimenRes
        public static final int fastscroll_margin = 0x7f080107;
        @DimenRes
        public static final int fastscroll_minimum_range = 0x7f080108;
        @DimenRes
        public static final int fragment_home_title_text_size = 0x7f080109;
        @DimenRes
        public static final int gallery_sight_capture_button_circle_size_inner = 0x7f08010a;
        @DimenRes
        public static final int gallery_sight_capture_button_circle_size_outer = 0x7f08010b;
        @DimenRes
        public static final int gallery_sight_capture_button_record_center_y = 0x7f08010c;
        @DimenRes
        public static final int gallery_sight_capture_button_record_circle_size_inner = 0x7f08010d;
        @DimenRes
        public static final int gallery_sight_capture_button_record_circle_size_outer = 0x7f08010e;
        @DimenRes
        public static final int gallery_sight_dimen_size_64 = 0x7f08010f;
        @DimenRes
        public static final int gallery_sight_message_item_left_duration_margin = 0x7f080110;
        @DimenRes
        public static final int gallery_sight_message_item_right_duration_margin = 0x7f080111;
        @DimenRes
        public static final int gallery_sight_record_close_icon_margin_left = 0x7f080112;
        @DimenRes
        public static final int gallery_sight_record_control_icon_margin_bottom = 0x7f080113;
        @DimenRes
        public static final int gallery_sight_record_control_icon_margin_left = 0x7f080114;
        @DimenRes
        public static final int gallery_sight_record_control_icon_size = 0x7f080115;
        @DimenRes
        public static final int gallery_sight_record_submit_margin_right = 0x7f080116;
        @DimenRes
        public static final int gallery_sight_record_submit_size = 0x7f080117;
        @DimenRes
        public static final int gallery_sight_record_switch_icon_margin_right = 0x7f080118;
        @DimenRes
        public static final int gallery_sight_record_switch_icon_margin_top = 0x7f080119;
        @DimenRes
        public static final int gallery_sight_record_switch_icon_size = 0x7f08011a;
        @DimenRes
        public static final int gallery_sight_record_top_close_icon_margin_bottom = 0x7f08011b;
        @DimenRes
        public static final int gallery_sight_record_top_close_size = 0x7f08011c;
        @DimenRes
        public static final int gallery_sight_record_top_icon_margin = 0x7f08011d;
        @DimenRes
        public static final int gallery_sight_record_top_icon_size = 0x7f08011e;
        @DimenRes
        public static final int gallery_sight_record_top_submit_icon_submit_bottom = 0x7f08011f;
        @DimenRes
        public static final int gallery_sight_text_size_14 = 0x7f080120;
        @DimenRes
        public static final int gallery_sight_text_view_padding_horizontal = 0x7f080121;
        @DimenRes
        public static final int gallery_sight_text_view_padding_vertical = 0x7f080122;
        @DimenRes
        public static final int highlight_alpha_material_colored = 0x7f080123;
        @DimenRes
        public static final int highlight_alpha_material_dark = 0x7f080124;
        @DimenRes
        public static final int highlight_alpha_material_light = 0x7f080125;
        @DimenRes
        public static final int hint_alpha_material_dark = 0x7f080126;
        @DimenRes
        public static final int hint_alpha_material_light = 0x7f080127;
        @DimenRes
        public static final int hint_pressed_alpha_material_dark = 0x7f080128;
        @DimenRes
        public static final int hint_pressed_alpha_material_light = 0x7f080129;
        @DimenRes
        public static final int item_height = 0x7f08012a;
        @DimenRes
        public static final int item_padding_horizontal = 0x7f08012b;
        @DimenRes
        public static final int item_read_point_height = 0x7f08012c;
        @DimenRes
        public static final int item_text_size = 0x7f08012d;
        @DimenRes
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f08012e;
        @DimenRes
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f08012f;
        @DimenRes
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f080130;
        @DimenRes
        public static final int jz_start_button_w_h_fullscreen = 0x7f080131;
        @DimenRes
        public static final int jz_start_button_w_h_normal = 0x7f080132;
        @DimenRes
        public static final int local_cell_pandding = 0x7f080133;
        @DimenRes
        public static final int lock_operate_text_mini_height = 0x7f080134;
        @DimenRes
        public static final int lock_operate_text_mini_width = 0x7f080135;
        @DimenRes
        public static final int lock_operate_text_padding = 0x7f080136;
        @DimenRes
        public static final int me_setting_content_text_size = 0x7f080137;
        @DimenRes
        public static final int me_setting_item_padding_left = 0x7f080138;
        @DimenRes
        public static final int me_setting_item_padding_right = 0x7f080139;
        @DimenRes
        public static final int mr_controller_volume_group_list_item_height = 0x7f08013a;
        @DimenRes
        public static final int mr_controller_volume_group_list_item_icon_size = 0x7f08013b;
        @DimenRes
        public static final int mr_controller_volume_group_list_max_height = 0x7f08013c;
        @DimenRes
        public static final int mr_controller_volume_group_list_padding_top = 0x7f08013d;
        @DimenRes
        public static final int mr_dialog_fixed_width_major = 0x7f08013e;
        @DimenRes
        public static final int mr_dialog_fixed_width_minor = 0x7f08013f;
        @DimenRes
        public static final int ms__item_height = 0x7f080140;
        @DimenRes
        public static final int ms__padding_left = 0x7f080141;
        @DimenRes
        public static final int ms__padding_top = 0x7f080142;
        @DimenRes
        public static final int ms__popup_padding_left = 0x7f080143;
        @DimenRes
        public static final int ms__popup_padding_top = 0x7f080144;
        @DimenRes
        public static final int mtrl_bottomappbar_fabOffsetEndMode = 0x7f080145;
        @DimenRes
        public static final int mtrl_bottomappbar_fab_cradle_margin = 0x7f080146;
        @DimenRes
        public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 0x7f080147;
        @DimenRes
        public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 0x7f080148;
        @DimenRes
        public static final int mtrl_bottomappbar_height = 0x7f080149;
        @DimenRes
        public static final int mtrl_btn_corner_radius = 0x7f08014a;
        @DimenRes
        public static final int mtrl_btn_dialog_btn_min_width = 0x7f08014b;
        @DimenRes
        public static final int mtrl_btn_disabled_elevation = 0x7f08014c;
        @DimenRes
        public static final int mtrl_btn_disabled_z = 0x7f08014d;
        @DimenRes
        public static final int mtrl_btn_elevation = 0x7f08014e;
        @DimenRes
        public static final int mtrl_btn_focused_z = 0x7f08014f;
        @DimenRes
        public static final int mtrl_btn_hovered_z = 0x7f080150;
        @DimenRes
        public static final int mtrl_btn_icon_btn_padding_left = 0x7f080151;
        @DimenRes
        public static final int mtrl_btn_icon_padding = 0x7f080152;
        @DimenRes
        public static final int mtrl_btn_inset = 0x7f080153;
        @DimenRes
        public static final int mtrl_btn_letter_spacing = 0x7f080154;
        @DimenRes
        public static final int mtrl_btn_padding_bottom = 0x7f080155;
        @DimenRes
        public static final int mtrl_btn_padding_left = 0x7f080156;
        @DimenRes
        public static final int mtrl_btn_padding_right = 0x7f080157;
        @DimenRes
        public static final int mtrl_btn_padding_top = 0x7f080158;
        @DimenRes
        public static final int mtrl_btn_pressed_z = 0x7f080159;
        @DimenRes
        public static final int mtrl_btn_stroke_size = 0x7f08015a;
        @DimenRes
        public static final int mtrl_btn_text_btn_icon_padding = 0x7f08015b;
        @DimenRes
        public static final int mtrl_btn_text_btn_padding_left = 0x7f08015c;
        @DimenRes
        public static final int mtrl_btn_text_btn_padding_right = 0x7f08015d;
        @DimenRes
        public static final int mtrl_btn_text_size = 0x7f08015e;
        @DimenRes
        public static final int mtrl_btn_z = 0x7f08015f;
        @DimenRes
        public static final int mtrl_card_elevation = 0x7f080160;
        @DimenRes
        public static final int mtrl_card_spacing = 0x7f080161;
        @DimenRes
        public static final int mtrl_chip_pressed_translation_z = 0x7f080162;
        @DimenRes
        public static final int mtrl_chip_text_size = 0x7f080163;
        @DimenRes
        public static final int mtrl_fab_elevation = 0x7f080164;
        @DimenRes
        public static final int mtrl_fab_translation_z_hovered_focused = 0x7f080165;
        @DimenRes
        public static final int mtrl_fab_translation_z_pressed = 0x7f080166;
        @DimenRes
        public static final int mtrl_navigation_elevation = 0x7f080167;
        @DimenRes
        public static final int mtrl_navigation_item_horizontal_padding = 0x7f080168;
        @DimenRes
        public static final int mtrl_navigation_item_icon_padding = 0x7f080169;
        @DimenRes
        public static final int mtrl_snackbar_background_corner_radius = 0x7f08016a;
        @DimenRes
        public static final int mtrl_snackbar_margin = 0x7f08016b;
        @DimenRes
        public static final int mtrl_textinput_box_bottom_offset = 0x7f08016c;
        @DimenRes
        public static final int mtrl_textinput_box_corner_radius_medium = 0x7f08016d;
        @DimenRes
        public static final int mtrl_textinput_box_corner_radius_small = 0x7f08016e;
        @DimenRes
        public static final int mtrl_textinput_box_label_cutout_padding = 0x7f08016f;
        @DimenRes
        public static final int mtrl_textinput_box_padding_end = 0x7f080170;
        @DimenRes
        public static final int mtrl_textinput_box_stroke_width_default = 0x7f080171;
        @DimenRes
        public static final int mtrl_textinput_box_stroke_width_focused = 0x7f080172;
        @DimenRes
        public static final int mtrl_textinput_outline_box_expanded_padding = 0x7f080173;
        @DimenRes
        public static final int mtrl_toolbar_default_height = 0x7f080174;
        @DimenRes
        public static final int notification_action_icon_size = 0x7f080175;
        @DimenRes
        public static final int notification_action_text_size = 0x7f080176;
        @DimenRes
        public static final int notification_big_circle_margin = 0x7f080177;
        @DimenRes
        public static final int notification_content_margin_start = 0x7f080178;
        @DimenRes
        public static final int notification_large_icon_height = 0x7f080179;
        @DimenRes
        public static final int notification_large_icon_width = 0x7f08017a;
        @DimenRes
        public static final int notification_main_column_padding_top = 0x7f08017b;
        @DimenRes
        public static final int notification_media_narrow_margin = 0x7f08017c;
        @DimenRes
        public static final int notification_padding_size = 0x7f08017d;
        @DimenRes
        public static final int notification_right_icon_size = 0x7f08017e;
        @DimenRes
        public static final int notification_right_side_padding_top = 0x7f08017f;
        @DimenRes
        public static final int notification_small_icon_background_padding = 0x7f080180;
        @DimenRes
        public static final int notification_small_icon_size_as_large = 0x7f080181;
        @DimenRes
        public static final int notification_subtext_size = 0x7f080182;
        @DimenRes
        public static final int notification_text_size = 0x7f080183;
        @DimenRes
        public static final int notification_top_pad = 0x7f080184;
        @DimenRes
        public static final int notification_top_pad_large_text = 0x7f080185;
        @DimenRes
        public static final int notification_top_size = 0x7f080186;
        @DimenRes
        public static final int pattern_lock_button_text_size = 0x7f080187;
        @DimenRes
        public static final int pattern_lock_dot_size = 0x7f080188;
        @DimenRes
        public static final int pattern_lock_dot_size_activated = 0x7f080189;
        @DimenRes
        public static final int pattern_lock_keyhole_size = 0x7f08018a;
        @DimenRes
        public static final int pattern_lock_keyhole_top = 0x7f08018b;
        @DimenRes
        public static final int pattern_lock_line_width = 0x7f08018c;
        @DimenRes
        public static final int pattern_lock_tips_text_size = 0x7f08018d;
        @DimenRes
        public static final int photo_edit_menu_item_bg_border_radius = 0x7f08018e;
        @DimenRes
        public static final int photo_edit_menu_item_selected_bg_width = 0x7f08018f;
        @DimenRes
        public static final int photo_edit_menu_item_unselected_bg_width = 0x7f080190;
        @DimenRes
        public static final int photo_edit_seekbar_progress_height = 0x7f080191;
        @DimenRes
        public static final int pickerview_draw_item_height = 0x7f080192;
        @DimenRes
        public static final int pickerview_textsize = 0x7f080193;
        @DimenRes
        public static final int pickerview_topbar_btn_textsize = 0x7f080194;
        @DimenRes
        public static final int pickerview_topbar_height = 0x7f080195;
        @DimenRes
        public static final int pickerview_topbar_padding = 0x7f080196;
        @DimenRes
        public static final int pickerview_topbar_title_textsize = 0x7f080197;
        @DimenRes
        public static final int place_autocomplete_button_padding = 0x7f080198;
        @DimenRes
        public static final int place_autocomplete_powered_by_google_height = 0x7f080199;
        @DimenRes
        public static final int place_autocomplete_powered_by_google_start = 0x7f08019a;
        @DimenRes
        public static final int place_autocomplete_prediction_height = 0x7f08019b;
        @DimenRes
        public static final int place_autocomplete_prediction_horizontal_margin = 0x7f08019c;
        @DimenRes
        public static final int place_autocomplete_prediction_primary_text = 0x7f08019d;
        @DimenRes
        public static final int place_autocomplete_prediction_secondary_text = 0x7f08019e;
        @DimenRes
        public static final int place_autocomplete_progress_horizontal_margin = 0x7f08019f;
        @DimenRes
        public static final int place_autocomplete_progress_size = 0x7f0801a0;
        @DimenRes
        public static final int place_autocomplete_separator_start = 0x7f0801a1;
        @DimenRes
        public static final int qmui_btn_border_width = 0x7f0801a2;
        @DimenRes
        public static final int qmui_btn_text_size = 0x7f0801a3;
        @DimenRes
        public static final int qmui_content_padding_horizontal = 0x7f0801a4;
        @DimenRes
        public static final int qmui_content_spacing_horizontal = 0x7f0801a5;
        @DimenRes
        public static final int qmui_dialog_radius = 0x7f0801a6;
        @DimenRes
        public static final int qmui_group_list_section_header_footer_padding_vertical = 0x7f0801a7;
        /**
         * This field and the next differ only in textSize versus text_size, yet they are separate
         * entries with ids 0x7f0801a8 and 0x7f0801a9. Swapping one name for the other refers to a
         * different resource.
         */
        @DimenRes
        public static final int qmui_group_list_section_header_footer_textSize = 0x7f0801a8;
        @DimenRes
        public static final int qmui_group_list_section_header_footer_text_size = 0x7f0801a9;
        @DimenRes
        public static final int qmui_list_divider_height = 0x7f0801aa;
        @DimenRes
        public static final int qmui_list_divider_height_negative = 0x7f0801ab;
        @DimenRes
        public static final int qmui_list_item_height = 0x7f0801ac;
        @DimenRes
        public static final int qmui_list_item_height_higher = 0x7f0801ad;
        @DimenRes
        public static final int qmui_list_item_inset_left = 0x7f0801ae;
        @DimenRes
        public static final int qmui_switch_size = 0x7f0801af;
        @DimenRes
        public static final int qmui_tab_segment_indicator_height = 0x7f0801b0;
        @DimenRes
        public static final int qmui_tab_segment_text_size = 0x7f0801b1;
        @DimenRes
        public static final int qmui_tab_sign_count_view_minSize = 0x7f0801b2;
        @DimenRes
        public static final int qmui_tab_sign_count_view_minSize_with_text = 0x7f0801b3;
        @DimenRes
        public static final int qmui_tips_point_size = 0x7f0801b4;
        @DimenRes
        public static final int rc_conversation_item_data_size = 0x7f0801b5;
        @DimenRes
        public static final int rc_conversation_item_name_size = 0x7f0801b6;
        @DimenRes
        public static final int rc_conversation_item_time_size = 0x7f0801b7;
        /**
         * Text order again decides the ids here: rc_dimen_size_24 is 0x7f0801ba and
         * rc_dimen_size_3 follows it at 0x7f0801bb, ahead of rc_dimen_size_40.
         */
        @DimenRes
        public static final int rc_dimen_size_12 = 0x7f0801b8;
        @DimenRes
        public static final int rc_dimen_size_18 = 0x7f0801b9;
        @DimenRes
        public static final int rc_dimen_size_24 = 0x7f0801ba;
        @DimenRes
        public static final int rc_dimen_size_3 = 0x7f0801bb;
        @DimenRes
        public static final int rc_dimen_size_40 = 0x7f0801bc;
        @DimenRes
        public static final int rc_dimen_size_44 = 0x7f0801bd;
        @DimenRes
        public static final int rc_dimen_size_5 = 0x7f0801be;
        @DimenRes
        public static final int rc_dimen_size_50 = 0x7f0801bf;
        @DimenRes
        public static final int rc_dimen_size_6 = 0x7f0801c0;
        @DimenRes
        public static final int rc_dimen_size_7 = 0x7f0801c1;
        @DimenRes
        public static final int rc_dimen_size_9 = 0x7f0801c2;
        /**
         * This is a separate entry from ext_location_nearby_list_max_height, which has id
         * 0x7f080100, and not an alias of it. The same applies to the min_height pair that
         * follows.
         */
        @DimenRes
        public static final int rc_ext_location_nearby_list_max_height = 0x7f0801c3;
        @DimenRes
        public static final int rc_ext_location_nearby_list_min_height = 0x7f0801c4;
        @DimenRes
        public static final int rc_ext_more_imgage_height = 0x7f0801c5;
        @DimenRes
        public static final int rc_ext_more_imgage_width = 0x7f0801c6;
        @DimenRes
        public static final int rc_ext_more_layout_height = 0x7f0801c7;
        @DimenRes
        public static final int rc_ext_root_menu_item_text_size = 0x7f0801c8;
        @DimenRes
        public static final int rc_ext_sub_menu_item_text_size = 0x7f0801c9;
        @DimenRes
        public static final int rc_extension_bar_min_height = 0x7f0801ca;
        @DimenRes
        public static final int rc_extension_board_height = 0x7f0801cb;
        @DimenRes
        public static final int rc_popup_dialog_distance_to_edge = 0x7f0801cc;
        /**
         * This is the last entry, with id 0x7f0801cd. Despite the 0 in its name, the constant is
         * that nonzero id, not a size of zero.
         */
        @DimenRes
        public static final int rce_dimen_size_0 = 0x7f0801cd;
    }
}
