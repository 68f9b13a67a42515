package com.evletix.yxtp;

import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;

/**
 * Every field in this class is a static final int set from a literal, so each one is a
 * compile-time constant. Java copies such values into every class that reads them. Changing an ID
 * here therefore has no effect on callers that are already compiled until they are rebuilt too.
 * The same property lets these IDs appear as annotation arguments and as switch case labels, where
 * a non-final field would be rejected.
 */
public final class R2 {

	/**
	 * Entries run in name order, and the IDs climb by exactly one per line. They go from
	 * 0x7f0907b9 for u1f525 to 0x7f090820 for zoom_in_plus, which is 0x67 steps and 104 fields. If
	 * a name is inserted in the middle without renumbering every field after it, two names end up
	 * on one ID or the one-step sequence breaks. The numbers must also agree with the resource
	 * table packaged with the app. A lookup with a stale number returns whatever resource now sits
	 * at that entry, or throws Resources.NotFoundException if none does.
	 */
	public static final class drawable {
		/**
		 * Each ID follows the Android resource layout 0xPPTTEEEE: a package byte, a type byte,
		 * then a 16-bit entry index. Here 0x7f0907b9 splits into package 0x7f, type 0x09 and entry
		 * 0x07b9, which is 1977. Every field in this nested class shares the 0x7f09 prefix, so a
		 * value with any other prefix would point at a different resource type.
		 */
		@DrawableRes public static final int u1f525 = 0x7f0907b9;
		@DrawableRes public static final int u1f52b = 0x7f0907ba;
		@DrawableRes public static final int u1f556 = 0x7f0907bb;
		@DrawableRes public static final int u1f600 = 0x7f0907bc;
		@DrawableRes public static final int u1f601 = 0x7f0907bd;
		@DrawableRes public static final int u1f602 = 0x7f0907be;
		@DrawableRes public static final int u1f603 = 0x7f0907bf;
		@DrawableRes public static final int u1f605 = 0x7f0907c0;
		@DrawableRes public static final int u1f606 = 0x7f0907c1;
		@DrawableRes public static final int u1f607 = 0x7f0907c2;
		@DrawableRes public static final int u1f608 = 0x7f0907c3;
		@DrawableRes public static final int u1f609 = 0x7f0907c4;
		@DrawableRes public static final int u1f60a = 0x7f0907c5;
		@DrawableRes public static final int u1f60b = 0x7f0907c6;
		@DrawableRes public static final int u1f60c = 0x7f0907c7;
		@DrawableRes public static final int u1f60d = 0x7f0907c8;
		@DrawableRes public static final int u1f60e = 0x7f0907c9;
		@DrawableRes public static final int u1f60f = 0x7f0907ca;
		@DrawableRes public static final int u1f611 = 0x7f0907cb;
		@DrawableRes public static final int u1f612 = 0x7f0907cc;
		@DrawableRes public static final int u1f613 = 0x7f0907cd;
		@DrawableRes public static final int u1f614 = 0x7f0907ce;
		@DrawableRes public static final int u1f615 = 0x7f0907cf;
		@DrawableRes public static final int u1f616 = 0x7f0907d0;
		@DrawableRes public static final int u1f618 = 0x7f0907d1;
		@DrawableRes public static final int u1f61a = 0x7f0907d2;
		@DrawableRes public static final int u1f61c = 0x7f0907d3;
		@DrawableRes public static final int u1f61d = 0x7f0907d4;
		@DrawableRes public static final int u1f61e = 0x7f0907d5;
		@DrawableRes public static final int u1f61f = 0x7f0907d6;
		@DrawableRes public static final int u1f621 = 0x7f0907d7;
		@DrawableRes public static final int u1f622 = 0x7f0907d8;
		@DrawableRes public static final int u1f623 = 0x7f0907d9;
		@DrawableRes public static final int u1f624 = 0x7f0907da;
		@DrawableRes public static final int u1f628 = 0x7f0907db;
		@DrawableRes public static final int u1f629 = 0x7f0907dc;
		@DrawableRes public static final int u1f62a = 0x7f0907dd;
		@DrawableRes public static final int u1f62b = 0x7f0907de;
		@DrawableRes public static final int u1f62c = 0x7f0907df;
		@DrawableRes public static final int u1f62d = 0x7f0907e0;
		@DrawableRes public static final int u1f62e = 0x7f0907e1;
		@DrawableRes public static final int u1f62f = 0x7f0907e2;
		@DrawableRes public static final int u1f630 = 0x7f0907e3;
		@DrawableRes public static final int u1f631 = 0x7f0907e4;
		@DrawableRes public static final int u1f632 = 0x7f0907e5;
		@DrawableRes public static final int u1f633 = 0x7f0907e6;
		@DrawableRes public static final int u1f634 = 0x7f0907e7;
		@DrawableRes public static final int u1f635 = 0x7f0907e8;
		@DrawableRes public static final int u1f636 = 0x7f0907e9;
		@DrawableRes public static final int u1f637 = 0x7f0907ea;
		@DrawableRes public static final int u1f648 = 0x7f0907eb;
		@DrawableRes public static final int u1f649 = 0x7f0907ec;
		@DrawableRes public static final int u1f64a = 0x7f0907ed;
		@DrawableRes public static final int u1f64f = 0x7f0907ee;
		@DrawableRes public static final int u1f680 = 0x7f0907ef;
		@DrawableRes public static final int u1f6ab = 0x7f0907f0;
		@DrawableRes public static final int u1f6b2 = 0x7f0907f1;
		@DrawableRes public static final int u1f6bf = 0x7f0907f2;
		@DrawableRes public static final int u1f91d = 0x7f0907f3;
		/**
		 * u23f0 comes after u1f91d because names are compared character by character and '2' sorts
		 * after '1'. Length plays no part in the order. That is why the u2 entries take the higher
		 * IDs, 0x7f0907f4 through 0x7f090806.
		 */
		@DrawableRes public static final int u23f0 = 0x7f0907f4;
		@DrawableRes public static final int u23f3 = 0x7f0907f5;
		@DrawableRes public static final int u2600 = 0x7f0907f6;
		@DrawableRes public static final int u2601 = 0x7f0907f7;
		@DrawableRes public static final int u2614 = 0x7f0907f8;
		@DrawableRes public static final int u2615 = 0x7f0907f9;
		@DrawableRes public static final int u261d = 0x7f0907fa;
		@DrawableRes public static final int u263a = 0x7f0907fb;
		@DrawableRes public static final int u26a1 = 0x7f0907fc;
		@DrawableRes public static final int u26bd = 0x7f0907fd;
		@DrawableRes public static final int u26c4 = 0x7f0907fe;
		@DrawableRes public static final int u26c5 = 0x7f0907ff;
		@DrawableRes public static final int u270a = 0x7f090800;
		@DrawableRes public static final int u270b = 0x7f090801;
		@DrawableRes public static final int u270c = 0x7f090802;
		@DrawableRes public static final int u270f = 0x7f090803;
		@DrawableRes public static final int u2744 = 0x7f090804;
		@DrawableRes public static final int u2764 = 0x7f090805;
		@DrawableRes public static final int u2b50 = 0x7f090806;
		@DrawableRes public static final int upsdk_btn_emphasis_normal_layer = 0x7f090807;
		@DrawableRes public static final int upsdk_cancel_normal = 0x7f090808;
		@DrawableRes public static final int upsdk_cancel_pressed = 0x7f090809;
		@DrawableRes public static final int upsdk_third_download_bg = 0x7f09080a;
		@DrawableRes public static final int upsdk_update_all_button = 0x7f09080b;
		@DrawableRes public static final int user_default_image = 0x7f09080c;
		@DrawableRes public static final int video_blue_bg = 0x7f09080d;
		@DrawableRes public static final int video_default_head = 0x7f09080e;
		@DrawableRes public static final int video_default_head_1 = 0x7f09080f;
		@DrawableRes public static final int video_display_name_bg = 0x7f090810;
		@DrawableRes public static final int video_item_divider = 0x7f090811;
		@DrawableRes public static final int video_suspend = 0x7f090812;
		@DrawableRes public static final int vpi__tab_indicator = 0x7f090813;
		@DrawableRes public static final int vpi__tab_selected_focused_holo = 0x7f090814;
		@DrawableRes public static final int vpi__tab_selected_holo = 0x7f090815;
		@DrawableRes public static final int vpi__tab_selected_pressed_holo = 0x7f090816;
		@DrawableRes public static final int vpi__tab_unselected_focused_holo = 0x7f090817;
		@DrawableRes public static final int vpi__tab_unselected_holo = 0x7f090818;
		@DrawableRes public static final int vpi__tab_unselected_pressed_holo = 0x7f090819;
		@DrawableRes public static final int white_bg_shape = 0x7f09081a;
		@DrawableRes public static final int white_radius = 0x7f09081b;
		@DrawableRes public static final int whiteboard_controller_bg = 0x7f09081c;
		@DrawableRes public static final int yellow = 0x7f09081d;
		@DrawableRes public static final int yellow_selected = 0x7f09081e;
		@DrawableRes public static final int zoom_in_add = 0x7f09081f;
		@DrawableRes public static final int zoom_in_plus = 0x7f090820;
	}

	/**
	 * The dimension IDs use type byte 0x08 and run from entry 0x0001 to 0x00bb, 187 fields in all.
	 * As in the drawable block, there is one field per line with no gaps. The same rules apply:
	 * order is alphabetical by name, and each value must match its entry in the packaged resource
	 * table.
	 */
	public static final class dimen {
		@DimenRes public static final int abc_action_bar_content_inset_material = 0x7f080001;
		@DimenRes public static final int abc_action_bar_content_inset_with_nav = 0x7f080002;
		@DimenRes public static final int abc_action_bar_default_height_material = 0x7f080003;
		@DimenRes public static final int abc_action_bar_default_padding_end_material = 0x7f080004;
		@DimenRes public static final int abc_action_bar_default_padding_start_material = 0x7f080005;
		@DimenRes public static final int abc_action_bar_elevation_material = 0x7f080006;
		@DimenRes public static final int abc_action_bar_icon_vertical_padding_material = 0x7f080007;
		@DimenRes public static final int abc_action_bar_overflow_padding_end_material = 0x7f080008;
		@DimenRes public static final int abc_action_bar_overflow_padding_start_material = 0x7f080009;
		@DimenRes public static final int abc_action_bar_progress_bar_size = 0x7f08000a;
		@DimenRes public static final int abc_action_bar_stacked_max_height = 0x7f08000b;
		@DimenRes public static final int abc_action_bar_stacked_tab_max_width = 0x7f08000c;
		@DimenRes public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f08000d;
		@DimenRes public static final int abc_action_bar_subtitle_top_margin_material = 0x7f08000e;
		@DimenRes public static final int abc_action_button_min_height_material = 0x7f08000f;
		@DimenRes public static final int abc_action_button_min_width_material = 0x7f080010;
		@DimenRes public static final int abc_action_button_min_width_overflow_material = 0x7f080011;
		@DimenRes public static final int abc_alert_dialog_button_bar_height = 0x7f080012;
		@DimenRes public static final int abc_alert_dialog_button_dimen = 0x7f080013;
		@DimenRes public static final int abc_button_inset_horizontal_material = 0x7f080014;
		@DimenRes public static final int abc_button_inset_vertical_material = 0x7f080015;
		@DimenRes public static final int abc_button_padding_horizontal_material = 0x7f080016;
		@DimenRes public static final int abc_button_padding_vertical_material = 0x7f080017;
		@DimenRes public static final int abc_cascading_menus_min_smallest_width = 0x7f080018;
		/**
		 * This entry keeps its mixed-case spelling. The IDs around it still rise one per line, so
		 * its place (0x7f080019) comes from comparing the names character by character, as with
		 * every other field. The capital letter does not move it to a separate group.
		 */
		@DimenRes public static final int abc_config_prefDialogWidth = 0x7f080019;
		@DimenRes public static final int abc_control_corner_material = 0x7f08001a;
		@DimenRes public static final int abc_control_inset_material = 0x7f08001b;
		@DimenRes public static final int abc_control_padding_material = 0x7f08001c;
		@DimenRes public static final int abc_dialog_corner_radius_material = 0x7f08001d;
		@DimenRes public static final int abc_dialog_fixed_height_major = 0x7f08001e;
		@DimenRes public static final int abc_dialog_fixed_height_minor = 0x7f08001f;
		@DimenRes public static final int abc_dialog_fixed_width_major = 0x7f080020;
		@DimenRes public static final int abc_dialog_fixed_width_minor = 0x7f080021;
		@DimenRes public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f080022;
		@DimenRes public static final int abc_dialog_list_padding_top_no_title = 0x7f080023;
		@DimenRes public static final int abc_dialog_list_padding_vertical_material = 0x7f080024;
		@DimenRes public static final int abc_dialog_min_width_major = 0x7f080025;
		@DimenRes public static final int abc_dialog_min_width_minor = 0x7f080026;
		@DimenRes public static final int abc_dialog_padding_material = 0x7f080027;
		@DimenRes public static final int abc_dialog_padding_top_material = 0x7f080028;
		@DimenRes public static final int abc_dialog_title_divider_material = 0x7f080029;
		@DimenRes public static final int abc_disabled_alpha_material_dark = 0x7f08002a;
		@DimenRes public static final int abc_disabled_alpha_material_light = 0x7f08002b;
		@DimenRes public static final int abc_dropdownitem_icon_width = 0x7f08002c;
		@DimenRes public static final int abc_dropdownitem_text_padding_left = 0x7f08002d;
		@DimenRes public static final int abc_dropdownitem_text_padding_right = 0x7f08002e;
		@DimenRes public static final int abc_edit_text_inset_bottom_material = 0x7f08002f;
		@DimenRes public static final int abc_edit_text_inset_horizontal_material = 0x7f080030;
		@DimenRes public static final int abc_edit_text_inset_top_material = 0x7f080031;
		@DimenRes public static final int abc_floating_window_z = 0x7f080032;
		@DimenRes public static final int abc_list_item_padding_horizontal_material = 0x7f080033;
		@DimenRes public static final int abc_panel_menu_list_width = 0x7f080034;
		@DimenRes public static final int abc_progress_bar_height_material = 0x7f080035;
		@DimenRes public static final int abc_search_view_preferred_height = 0x7f080036;
		@DimenRes public static final int abc_search_view_preferred_width = 0x7f080037;
		@DimenRes public static final int abc_search_view_text_min_width = 0x7f080038;
		@DimenRes public static final int abc_seekbar_track_background_height_material = 0x7f080039;
		@DimenRes public static final int abc_seekbar_track_progress_height_material = 0x7f08003a;
		@DimenRes public static final int abc_select_dialog_padding_start_material = 0x7f08003b;
		@DimenRes public static final int abc_switch_padding = 0x7f08003c;
		@DimenRes public static final int abc_text_size_body_1_material = 0x7f08003d;
		@DimenRes public static final int abc_text_size_body_2_material = 0x7f08003e;
		@DimenRes public static final int abc_text_size_button_material = 0x7f08003f;
		@DimenRes public static final int abc_text_size_caption_material = 0x7f080040;
		@DimenRes public static final int abc_text_size_display_1_material = 0x7f080041;
		@DimenRes public static final int abc_text_size_display_2_material = 0x7f080042;
		@DimenRes public static final int abc_text_size_display_3_material = 0x7f080043;
		@DimenRes public static final int abc_text_size_display_4_material = 0x7f080044;
		@DimenRes public static final int abc_text_size_headline_material = 0x7f080045;
		@DimenRes public static final int abc_text_size_large_material = 0x7f080046;
		@DimenRes public static final int abc_text_size_medium_material = 0x7f080047;
		@DimenRes public static final int abc_text_size_menu_header_material = 0x7f080048;
		@DimenRes public static final int abc_text_size_menu_material = 0x7f080049;
		@DimenRes public static final int abc_text_size_small_material = 0x7f08004a;
		@DimenRes public static final int abc_text_size_subhead_material = 0x7f08004b;
		@DimenRes public static final int abc_text_size_subtitle_material_toolbar = 0x7f08004c;
		@DimenRes public static final int abc_text_size_title_material = 0x7f08004d;
		@DimenRes public static final int abc_text_size_title_material_toolbar = 0x7f08004e;
		@DimenRes public static final int act_card_list_edit_action_text_size = 0x7f08004f;
		@DimenRes public static final int act_card_list_edit_item_card_name_size = 0x7f080050;
		@DimenRes public static final int act_card_list_edit_more_card_height = 0x7f080051;
		@DimenRes public static final int activity_horizontal_margin = 0x7f080052;
		@DimenRes public static final int activity_vertical_margin = 0x7f080053;
		@DimenRes public static final int alert_width = 0x7f080054;
		@DimenRes public static final int asynimg_cornerRadius8dp = 0x7f080055;
		@DimenRes public static final int call_bottom_bar_text_size = 0x7f080056;
		@DimenRes public static final int call_font_size = 0x7f080057;
		@DimenRes public static final int call_line_width = 0x7f080058;
		@DimenRes public static final int call_more_size = 0x7f080059;
		/**
		 * These callkit sizes happen to come out in numeric order (12, 13, 14, 48) only because
		 * each suffix has two digits. A one-digit or three-digit suffix would land somewhere else
		 * in the sequence.
		 */
		@DimenRes public static final int callkit_dimen_size_12 = 0x7f08005a;
		@DimenRes public static final int callkit_dimen_size_13 = 0x7f08005b;
		@DimenRes public static final int callkit_dimen_size_14 = 0x7f08005c;
		@DimenRes public static final int callkit_dimen_size_48 = 0x7f08005d;
		@DimenRes public static final int callkit_textsize18sp = 0x7f08005e;
		@DimenRes public static final int callkit_userNameMarginTop17dp = 0x7f08005f;
		@DimenRes public static final int card_common_corner_radius = 0x7f080060;
		@DimenRes public static final int card_common_elevation = 0x7f080061;
		@DimenRes public static final int card_common_margin_bottom = 0x7f080062;
		@DimenRes public static final int card_common_margin_left = 0x7f080063;
		@DimenRes public static final int card_common_margin_top = 0x7f080064;
		@DimenRes public static final int card_common_no_data_margin_left = 0x7f080065;
		@DimenRes public static final int card_common_recyclerView_margin_left = 0x7f080066;
		@DimenRes public static final int card_common_text_size = 0x7f080067;
		@DimenRes public static final int card_list_edit_item_height = 0x7f080068;
		@DimenRes public static final int cardview_compat_inset_shadow = 0x7f080069;
		@DimenRes public static final int cardview_default_elevation = 0x7f08006a;
		@DimenRes public static final int cardview_default_radius = 0x7f08006b;
		@DimenRes public static final int cast_expanded_controller_ad_background_layout_height = 0x7f08006c;
		@DimenRes public static final int cast_expanded_controller_ad_background_layout_width = 0x7f08006d;
		@DimenRes public static final int cast_expanded_controller_ad_layout_height = 0x7f08006e;
		@DimenRes public static final int cast_expanded_controller_ad_layout_width = 0x7f08006f;
		@DimenRes public static final int cast_expanded_controller_control_button_margin = 0x7f080070;
		@DimenRes public static final int cast_expanded_controller_control_toolbar_min_height = 0x7f080071;
		@DimenRes public static final int cast_expanded_controller_margin_between_seek_bar_and_control_buttons = 0x7f080072;
		@DimenRes public static final int cast_expanded_controller_margin_between_status_text_and_seek_bar = 0x7f080073;
		@DimenRes public static final int cast_expanded_controller_seekbar_disabled_alpha = 0x7f080074;
		@DimenRes public static final int cast_intro_overlay_button_margin_bottom = 0x7f080075;
		@DimenRes public static final int cast_intro_overlay_focus_radius = 0x7f080076;
		@DimenRes public static final int cast_intro_overlay_title_margin_top = 0x7f080077;
		@DimenRes public static final int cast_libraries_material_featurehighlight_center_horizontal_offset = 0x7f080078;
		@DimenRes public static final int cast_libraries_material_featurehighlight_center_threshold = 0x7f080079;
		@DimenRes public static final int cast_libraries_material_featurehighlight_inner_margin = 0x7f08007a;
		@DimenRes public static final int cast_libraries_material_featurehighlight_inner_radius = 0x7f08007b;
		@DimenRes public static final int cast_libraries_material_featurehighlight_outer_padding = 0x7f08007c;
		@DimenRes public static final int cast_libraries_material_featurehighlight_text_body_size = 0x7f08007d;
		@DimenRes public static final int cast_libraries_material_featurehighlight_text_header_size = 0x7f08007e;
		@DimenRes public static final int cast_libraries_material_featurehighlight_text_horizontal_margin = 0x7f08007f;
		@DimenRes public static final int cast_libraries_material_featurehighlight_text_horizontal_offset = 0x7f080080;
		@DimenRes public static final int cast_libraries_material_featurehighlight_text_max_width = 0x7f080081;
		@DimenRes public static final int cast_libraries_material_featurehighlight_text_vertical_space = 0x7f080082;
		@DimenRes public static final int cast_mini_controller_control_button_margin = 0x7f080083;
		@DimenRes public static final int cast_mini_controller_icon_height = 0x7f080084;
		@DimenRes public static final int cast_mini_controller_icon_width = 0x7f080085;
		@DimenRes public static final int cast_notification_image_size = 0x7f080086;
		@DimenRes public static final int cast_tracks_chooser_dialog_no_message_text_size = 0x7f080087;
		@DimenRes public static final int cast_tracks_chooser_dialog_row_text_size = 0x7f080088;
		/**
		 * Names are used exactly as spelled. The four commom_ entries sort ahead of every common_
		 * entry because 'm' comes before 'n'. That is why they hold the lower entries 0x89 to
		 * 0x8c.
		 */
		@DimenRes public static final int commom_unread_count_height = 0x7f080089;
		/**
		 * These three width fields are ordered by their suffix text: "10_to_99", then
		 * "less_than_10", then "more_than_99". The counts the suffixes describe play no part.
		 * Their IDs 0x8a, 0x8b and 0x8c follow that spelling, not the numeric ranges.
		 */
		@DimenRes public static final int commom_unread_count_width_10_to_99 = 0x7f08008a;
		@DimenRes public static final int commom_unread_count_width_less_than_10 = 0x7f08008b;
		@DimenRes public static final int commom_unread_count_width_more_than_99 = 0x7f08008c;
		@DimenRes public static final int common_content_text_size = 0x7f08008d;
		@DimenRes public static final int common_corner_radius = 0x7f08008e;
		@DimenRes public static final int common_font_fs0 = 0x7f08008f;
		@DimenRes public static final int common_font_fs1 = 0x7f080090;
		/**
		 * The sort is by string, so fs10 through fs14 sit between fs1 and fs2. The number in the
		 * suffix does not decide the ID: fs10 is 0x7f080091, while fs2 is 0x7f080096. Code that
		 * computes these IDs from the number would get the wrong resource.
		 */
		@DimenRes public static final int common_font_fs10 = 0x7f080091;
		@DimenRes public static final int common_font_fs11 = 0x7f080092;
		@DimenRes public static final int common_font_fs12 = 0x7f080093;
		@DimenRes public static final int common_font_fs13 = 0x7f080094;
		@DimenRes public static final int common_font_fs14 = 0x7f080095;
		@DimenRes public static final int common_font_fs2 = 0x7f080096;
		@DimenRes public static final int common_font_fs3 = 0x7f080097;
		@DimenRes public static final int common_font_fs4 = 0x7f080098;
		@DimenRes public static final int common_font_fs5 = 0x7f080099;
		@DimenRes public static final int common_font_fs6 = 0x7f08009a;
		@DimenRes public static final int common_font_fs7 = 0x7f08009b;
		@DimenRes public static final int common_font_fs8 = 0x7f08009c;
		@DimenRes public static final int common_font_fs9 = 0x7f08009d;
		@DimenRes public static final int common_home_title_left_padding = 0x7f08009e;
		@DimenRes public static final int common_horizontal_margin = 0x7f08009f;
		@DimenRes public static final int common_item_padding_left = 0x7f0800a0;
		@DimenRes public static final int common_item_padding_right = 0x7f0800a1;
		@DimenRes public static final int common_light_app_height = 0x7f0800a2;
		@DimenRes public static final int common_light_app_width = 0x7f0800a3;
		@DimenRes public static final int common_list_item_height = 0x7f0800a4;
		@DimenRes public static final int common_search_item_height = 0x7f0800a5;
		@DimenRes public static final int common_search_item_left_margin = 0x7f0800a6;
		@DimenRes public static final int common_search_item_top_margin = 0x7f0800a7;
		@DimenRes public static final int common_sub_title_text_size = 0x7f0800a8;
		@DimenRes public static final int common_title_big_text_size = 0x7f0800a9;
		@DimenRes public static final int common_title_small_text_size = 0x7f0800aa;
		@DimenRes public static final int common_unread_text_size = 0x7f0800ab;
		@DimenRes public static final int compat_button_inset_horizontal_material = 0x7f0800ac;
		@DimenRes public static final int compat_button_inset_vertical_material = 0x7f0800ad;
		@DimenRes public static final int compat_button_padding_horizontal_material = 0x7f0800ae;
		@DimenRes public static final int compat_button_padding_vertical_material = 0x7f0800af;
		@DimenRes public static final int compat_control_corner_material = 0x7f0800b0;
		@DimenRes public static final int compat_notification_large_icon_max_height = 0x7f0800b1;
		@DimenRes public static final int compat_notification_large_icon_max_width = 0x7f0800b2;
		@DimenRes public static final int contactcard_dimen_size_3 = 0x7f0800b3;
		/**
		 * def_height and the default_ entries that follow continue the same unbroken run. The last
		 * one, default_title_indicator_footer_indicator_height at 0x7f0800bb, has the highest
		 * entry in this class. A new dimension name that sorts after it would take 0x7f0800bc,
		 * provided the packaged resource table agrees.
		 */
		@DimenRes public static final int def_height = 0x7f0800b4;
		@DimenRes public static final int default_circle_indicator_radius = 0x7f0800b5;
		@DimenRes public static final int default_circle_indicator_stroke_width = 0x7f0800b6;
		@DimenRes public static final int default_line_indicator_gap_width = 0x7f0800b7;
		@DimenRes public static final int default_line_indicator_line_width = 0x7f0800b8;
		@DimenRes public static final int default_line_indicator_stroke_width = 0x7f0800b9;
		@DimenRes public static final int default_title_indicator_clip_padding = 0x7f0800ba;
		@DimenRes public static final int default_title_indicator_footer_indicator_height = 0x7f0800bb;
	}

}
