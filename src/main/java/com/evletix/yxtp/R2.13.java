package com.evletix.yxtp;

import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;

/**
 * Compile-time resource ids, grouped by resource type in nested classes. Each field is a static
 * final int with a constant initializer, so javac copies the number into every class that reads
 * it. Code that uses these ids must be recompiled whenever a value here changes, or it keeps the
 * old number. Being constants, they can also appear in annotation attributes and switch case
 * labels. The values follow name order, so they fit only this exact set of resources. Keep
 * references symbolic and never store or send the raw numbers.
 */
public final class R2 {
    /**
     * Color ids, one per named color resource. There are 134 contiguous values, 2131099649 through
     * 2131099782, rising by one per field in name order. This range does not overlap the dimen
     * range below, so a color id here never equals a dimen id.
     */
    public static final class color {
        @ColorRes public static final int AliceBlue = 2131099649;
        @ColorRes public static final int LightSkyBlue = 2131099650;
        @ColorRes public static final int SkyBlue = 2131099651;
        /**
         * Names sort by character code, not alphabetically. Uppercase letters come before
         * lowercase ones, so AliceBlue, LightSkyBlue and SkyBlue take the three lowest ids and the
         * abc_ names follow them.
         */
        @ColorRes public static final int abc_background_cache_hint_selector_material_dark = 2131099652;
        @ColorRes public static final int abc_background_cache_hint_selector_material_light = 2131099653;
        @ColorRes public static final int abc_btn_colored_borderless_text_material = 2131099654;
        @ColorRes public static final int abc_btn_colored_text_material = 2131099655;
        @ColorRes public static final int abc_color_highlight_material = 2131099656;
        @ColorRes public static final int abc_hint_foreground_material_dark = 2131099657;
        @ColorRes public static final int abc_hint_foreground_material_light = 2131099658;
        @ColorRes public static final int abc_input_method_navigation_guard = 2131099659;
        @ColorRes public static final int abc_primary_text_disable_only_material_dark = 2131099660;
        @ColorRes public static final int abc_primary_text_disable_only_material_light = 2131099661;
        @ColorRes public static final int abc_primary_text_material_dark = 2131099662;
        @ColorRes public static final int abc_primary_text_material_light = 2131099663;
        @ColorRes public static final int abc_search_url_text = 2131099664;
        @ColorRes public static final int abc_search_url_text_normal = 2131099665;
        @ColorRes public static final int abc_search_url_text_pressed = 2131099666;
        @ColorRes public static final int abc_search_url_text_selected = 2131099667;
        @ColorRes public static final int abc_secondary_text_material_dark = 2131099668;
        @ColorRes public static final int abc_secondary_text_material_light = 2131099669;
        @ColorRes public static final int abc_tint_btn_checkable = 2131099670;
        @ColorRes public static final int abc_tint_default = 2131099671;
        @ColorRes public static final int abc_tint_edittext = 2131099672;
        @ColorRes public static final int abc_tint_seek_thumb = 2131099673;
        @ColorRes public static final int abc_tint_spinner = 2131099674;
        @ColorRes public static final int abc_tint_switch_thumb = 2131099675;
        @ColorRes public static final int abc_tint_switch_track = 2131099676;
        @ColorRes public static final int accent_material_dark = 2131099677;
        @ColorRes public static final int accent_material_light = 2131099678;
        @ColorRes public static final int activity_bg = 2131099679;
        @ColorRes public static final int activity_card_list_edit_action_text_color = 2131099680;
        @ColorRes public static final int activity_card_list_edit_move_bg = 2131099681;
        @ColorRes public static final int valvirex_white = 2131099682;
        @ColorRes public static final int valvirex_white_90 = 2131099683;
        @ColorRes public static final int valvirex_white_95 = 2131099684;
        @ColorRes public static final int apps_customize_icon_text_color = 2131099685;
        @ColorRes public static final int appstore_item_action_downloading = 2131099686;
        @ColorRes public static final int appstore_item_action_install = 2131099687;
        @ColorRes public static final int appstore_item_action_open = 2131099688;
        @ColorRes public static final int appstore_item_action_reinject = 2131099689;
        @ColorRes public static final int appstore_item_action_update = 2131099690;
        @ColorRes public static final int appstore_item_desc = 2131099691;
        @ColorRes public static final int appstore_item_name = 2131099692;
        @ColorRes public static final int appstore_item_progress = 2131099693;
        @ColorRes public static final int appstore_item_size = 2131099694;
        @ColorRes public static final int appstore_item_version = 2131099695;
        @ColorRes public static final int appwidget_error_color = 2131099696;
        @ColorRes public static final int auth_active_text = 2131099697;
        @ColorRes public static final int auth_cert_text_active_color = 2131099698;
        @ColorRes public static final int auth_cert_text_normal_color = 2131099699;
        @ColorRes public static final int auth_checkbox_checked_color = 2131099700;
        @ColorRes public static final int auth_checkbox_normal_color = 2131099701;
        @ColorRes public static final int auth_checkbox_text_color = 2131099702;
        @ColorRes public static final int auth_inactive_text = 2131099703;
        @ColorRes public static final int auth_tab_checked_color = 2131099704;
        @ColorRes public static final int auth_tab_color = 2131099705;
        @ColorRes public static final int auth_textField_bg_color = 2131099706;
        @ColorRes public static final int auth_textField_border_color = 2131099707;
        @ColorRes public static final int auth_textField_placeholder_color = 2131099708;
        @ColorRes public static final int auth_textField_text_color = 2131099709;
        @ColorRes public static final int background_cl = 2131099710;
        @ColorRes public static final int background_floating_material_dark = 2131099711;
        @ColorRes public static final int background_floating_material_light = 2131099712;
        @ColorRes public static final int background_material_dark = 2131099713;
        @ColorRes public static final int background_material_light = 2131099714;
        @ColorRes public static final int bg_aw_blue = 2131099715;
        @ColorRes public static final int bg_black = 2131099716;
        @ColorRes public static final int bg_color = 2131099717;
        @ColorRes public static final int bg_dark_green = 2131099718;
        @ColorRes public static final int bg_font_agree = 2131099719;
        @ColorRes public static final int bg_font_introduce = 2131099720;
        @ColorRes public static final int bg_font_normal = 2131099721;
        @ColorRes public static final int bg_font_outside = 2131099722;
        @ColorRes public static final int bg_light_green = 2131099723;
        @ColorRes public static final int bg_participants_num = 2131099724;
        @ColorRes public static final int bisque = 2131099725;
        @ColorRes public static final int black = 2131099726;
        /**
         * A name sorts before any longer name it is a prefix of. So black gets 2131099726 and
         * black_20 gets the next id, 2131099727.
         */
        @ColorRes public static final int black_20 = 2131099727;
        @ColorRes public static final int black_50 = 2131099728;
        @ColorRes public static final int black_80_percent = 2131099729;
        @ColorRes public static final int black_light_text = 2131099730;
        @ColorRes public static final int black_result_color = 2131099731;
        @ColorRes public static final int blanchedalmond = 2131099732;
        @ColorRes public static final int blue = 2131099733;
        @ColorRes public static final int blue_deep_bg = 2131099734;
        @ColorRes public static final int blue_for_cancle_btn = 2131099735;
        @ColorRes public static final int blue_for_cancle_btn_press = 2131099736;
        @ColorRes public static final int blue_light = 2131099737;
        @ColorRes public static final int blue_light_bg = 2131099738;
        @ColorRes public static final int blue_light_text = 2131099739;
        @ColorRes public static final int blue_log = 2131099740;
        @ColorRes public static final int blue_sky_text = 2131099741;
        @ColorRes public static final int book_menu_gray = 2131099742;
        @ColorRes public static final int bright_foreground_disabled_material_dark = 2131099743;
        @ColorRes public static final int bright_foreground_disabled_material_light = 2131099744;
        @ColorRes public static final int bright_foreground_inverse_material_dark = 2131099745;
        @ColorRes public static final int bright_foreground_inverse_material_light = 2131099746;
        @ColorRes public static final int bright_foreground_material_dark = 2131099747;
        @ColorRes public static final int bright_foreground_material_light = 2131099748;
        @ColorRes public static final int btn_cancel_color_blue = 2131099749;
        @ColorRes public static final int btn_enter_awork_bg = 2131099750;
        @ColorRes public static final int btn_enter_awork_broader = 2131099751;
        @ColorRes public static final int btn_enter_awork_text = 2131099752;
        @ColorRes public static final int btn_enter_awork_white = 2131099753;
        @ColorRes public static final int btn_filled_blue_bg_disabled = 2131099754;
        @ColorRes public static final int btn_filled_blue_bg_normal = 2131099755;
        @ColorRes public static final int btn_filled_blue_bg_pressed = 2131099756;
        @ColorRes public static final int btn_ghost_blue_border_disabled = 2131099757;
        @ColorRes public static final int btn_ghost_blue_border_normal = 2131099758;
        @ColorRes public static final int btn_ghost_blue_border_pressed = 2131099759;
        @ColorRes public static final int btn_ghost_blue_text_disabled = 2131099760;
        @ColorRes public static final int btn_ghost_blue_text_normal = 2131099761;
        @ColorRes public static final int btn_ghost_blue_text_pressed = 2131099762;
        @ColorRes public static final int bubble_dark_background = 2131099763;
        @ColorRes public static final int button_material_dark = 2131099764;
        @ColorRes public static final int button_material_light = 2131099765;
        @ColorRes public static final int call_bottom_bar_text_color = 2131099766;
        @ColorRes public static final int call_font_color = 2131099767;
        @ColorRes public static final int call_line_color_white_30 = 2131099768;
        @ColorRes public static final int call_onhold_title_color = 2131099769;
        @ColorRes public static final int callkit_black = 2131099770;
        @ColorRes public static final int callkit_color_90mask = 2131099771;
        @ColorRes public static final int callkit_color_actionbar_bg = 2131099772;
        @ColorRes public static final int callkit_color_bar_bg = 2131099773;
        @ColorRes public static final int callkit_color_normal_text = 2131099774;
        @ColorRes public static final int callkit_color_primary = 2131099775;
        @ColorRes public static final int callkit_color_text_operation_disable = 2131099776;
        @ColorRes public static final int callkit_conference_call_list_divider = 2131099777;
        @ColorRes public static final int callkit_conference_select_member_bottom_color = 2131099778;
        @ColorRes public static final int callkit_divider = 2131099779;
        @ColorRes public static final int callkit_groupchatmembers = 2131099780;
        @ColorRes public static final int callkit_mutlaudiouserinfobackgroud = 2131099781;
        @ColorRes public static final int callkit_normal_text = 2131099782;
    }

    /**
     * Dimen ids: 163 contiguous values from 2131231182 (0x7F0801CE) to 2131231344, again rising by
     * one per field in name order.
     */
    public static final class dimen {
        @DimenRes public static final int rce_dimen_size_0_5 = 2131231182;
        @DimenRes public static final int rce_dimen_size_1 = 2131231183;
        /**
         * Suffixes compare as text, not as numbers. rce_dimen_size_10 (2131231184) comes before
         * rce_dimen_size_102 and rce_dimen_size_108, and rce_dimen_size_11 only after them. An
         * id's position therefore says nothing about the size it names.
         */
        @DimenRes public static final int rce_dimen_size_10 = 2131231184;
        @DimenRes public static final int rce_dimen_size_102 = 2131231185;
        @DimenRes public static final int rce_dimen_size_103 = 2131231186;
        @DimenRes public static final int rce_dimen_size_108 = 2131231187;
        @DimenRes public static final int rce_dimen_size_11 = 2131231188;
        @DimenRes public static final int rce_dimen_size_113 = 2131231189;
        @DimenRes public static final int rce_dimen_size_119 = 2131231190;
        @DimenRes public static final int rce_dimen_size_12 = 2131231191;
        @DimenRes public static final int rce_dimen_size_120 = 2131231192;
        @DimenRes public static final int rce_dimen_size_127 = 2131231193;
        @DimenRes public static final int rce_dimen_size_128 = 2131231194;
        @DimenRes public static final int rce_dimen_size_13 = 2131231195;
        @DimenRes public static final int rce_dimen_size_130 = 2131231196;
        @DimenRes public static final int rce_dimen_size_135 = 2131231197;
        @DimenRes public static final int rce_dimen_size_138 = 2131231198;
        @DimenRes public static final int rce_dimen_size_14 = 2131231199;
        @DimenRes public static final int rce_dimen_size_140 = 2131231200;
        @DimenRes public static final int rce_dimen_size_148 = 2131231201;
        @DimenRes public static final int rce_dimen_size_15 = 2131231202;
        @DimenRes public static final int rce_dimen_size_150 = 2131231203;
        @DimenRes public static final int rce_dimen_size_16 = 2131231204;
        @DimenRes public static final int rce_dimen_size_160 = 2131231205;
        @DimenRes public static final int rce_dimen_size_164 = 2131231206;
        @DimenRes public static final int rce_dimen_size_167 = 2131231207;
        @DimenRes public static final int rce_dimen_size_168 = 2131231208;
        @DimenRes public static final int rce_dimen_size_17 = 2131231209;
        @DimenRes public static final int rce_dimen_size_170 = 2131231210;
        @DimenRes public static final int rce_dimen_size_18 = 2131231211;
        @DimenRes public static final int rce_dimen_size_183 = 2131231212;
        @DimenRes public static final int rce_dimen_size_19 = 2131231213;
        @DimenRes public static final int rce_dimen_size_190 = 2131231214;
        @DimenRes public static final int rce_dimen_size_193 = 2131231215;
        @DimenRes public static final int rce_dimen_size_2 = 2131231216;
        @DimenRes public static final int rce_dimen_size_20 = 2131231217;
        @DimenRes public static final int rce_dimen_size_200 = 2131231218;
        @DimenRes public static final int rce_dimen_size_208 = 2131231219;
        @DimenRes public static final int rce_dimen_size_21 = 2131231220;
        @DimenRes public static final int rce_dimen_size_210 = 2131231221;
        @DimenRes public static final int rce_dimen_size_22 = 2131231222;
        @DimenRes public static final int rce_dimen_size_223 = 2131231223;
        @DimenRes public static final int rce_dimen_size_224 = 2131231224;
        @DimenRes public static final int rce_dimen_size_23 = 2131231225;
        @DimenRes public static final int rce_dimen_size_230 = 2131231226;
        @DimenRes public static final int rce_dimen_size_235 = 2131231227;
        @DimenRes public static final int rce_dimen_size_24 = 2131231228;
        @DimenRes public static final int rce_dimen_size_240 = 2131231229;
        @DimenRes public static final int rce_dimen_size_25 = 2131231230;
        @DimenRes public static final int rce_dimen_size_26 = 2131231231;
        @DimenRes public static final int rce_dimen_size_260 = 2131231232;
        @DimenRes public static final int rce_dimen_size_27 = 2131231233;
        @DimenRes public static final int rce_dimen_size_270 = 2131231234;
        @DimenRes public static final int rce_dimen_size_28 = 2131231235;
        @DimenRes public static final int rce_dimen_size_280 = 2131231236;
        /**
         * '_' has a higher character code than any digit. So rce_dimen_size_2_5 sorts after
         * rce_dimen_size_280 and before rce_dimen_size_3.
         */
        @DimenRes public static final int rce_dimen_size_2_5 = 2131231237;
        @DimenRes public static final int rce_dimen_size_3 = 2131231238;
        @DimenRes public static final int rce_dimen_size_30 = 2131231239;
        @DimenRes public static final int rce_dimen_size_300 = 2131231240;
        @DimenRes public static final int rce_dimen_size_31 = 2131231241;
        @DimenRes public static final int rce_dimen_size_32 = 2131231242;
        @DimenRes public static final int rce_dimen_size_328 = 2131231243;
        @DimenRes public static final int rce_dimen_size_33 = 2131231244;
        @DimenRes public static final int rce_dimen_size_34 = 2131231245;
        @DimenRes public static final int rce_dimen_size_344 = 2131231246;
        @DimenRes public static final int rce_dimen_size_35 = 2131231247;
        @DimenRes public static final int rce_dimen_size_36 = 2131231248;
        @DimenRes public static final int rce_dimen_size_38 = 2131231249;
        @DimenRes public static final int rce_dimen_size_39 = 2131231250;
        @DimenRes public static final int rce_dimen_size_4 = 2131231251;
        @DimenRes public static final int rce_dimen_size_40 = 2131231252;
        @DimenRes public static final int rce_dimen_size_400 = 2131231253;
        @DimenRes public static final int rce_dimen_size_42 = 2131231254;
        @DimenRes public static final int rce_dimen_size_425 = 2131231255;
        @DimenRes public static final int rce_dimen_size_44 = 2131231256;
        @DimenRes public static final int rce_dimen_size_45 = 2131231257;
        @DimenRes public static final int rce_dimen_size_46 = 2131231258;
        @DimenRes public static final int rce_dimen_size_48 = 2131231259;
        @DimenRes public static final int rce_dimen_size_49 = 2131231260;
        @DimenRes public static final int rce_dimen_size_5 = 2131231261;
        @DimenRes public static final int rce_dimen_size_50 = 2131231262;
        @DimenRes public static final int rce_dimen_size_51 = 2131231263;
        @DimenRes public static final int rce_dimen_size_52 = 2131231264;
        @DimenRes public static final int rce_dimen_size_53 = 2131231265;
        @DimenRes public static final int rce_dimen_size_54 = 2131231266;
        @DimenRes public static final int rce_dimen_size_55 = 2131231267;
        @DimenRes public static final int rce_dimen_size_6 = 2131231268;
        @DimenRes public static final int rce_dimen_size_60 = 2131231269;
        @DimenRes public static final int rce_dimen_size_64 = 2131231270;
        @DimenRes public static final int rce_dimen_size_66 = 2131231271;
        @DimenRes public static final int rce_dimen_size_68 = 2131231272;
        @DimenRes public static final int rce_dimen_size_69 = 2131231273;
        @DimenRes public static final int rce_dimen_size_7 = 2131231274;
        @DimenRes public static final int rce_dimen_size_70 = 2131231275;
        @DimenRes public static final int rce_dimen_size_72 = 2131231276;
        @DimenRes public static final int rce_dimen_size_75 = 2131231277;
        @DimenRes public static final int rce_dimen_size_8 = 2131231278;
        @DimenRes public static final int rce_dimen_size_80 = 2131231279;
        @DimenRes public static final int rce_dimen_size_83 = 2131231280;
        @DimenRes public static final int rce_dimen_size_87 = 2131231281;
        @DimenRes public static final int rce_dimen_size_9 = 2131231282;
        @DimenRes public static final int rce_dimen_size_92 = 2131231283;
        @DimenRes public static final int rce_dimen_size_96 = 2131231284;
        /**
         * All rce_text_size_ fields follow every rce_dimen_size_ field because 't' sorts after
         * 'd'. They hold 2131231285 to 2131231298. Their suffixes skip numbers, so the ids stay
         * contiguous while the names do not.
         */
        @DimenRes public static final int rce_text_size_10 = 2131231285;
        @DimenRes public static final int rce_text_size_12 = 2131231286;
        @DimenRes public static final int rce_text_size_13 = 2131231287;
        @DimenRes public static final int rce_text_size_14 = 2131231288;
        @DimenRes public static final int rce_text_size_15 = 2131231289;
        @DimenRes public static final int rce_text_size_16 = 2131231290;
        @DimenRes public static final int rce_text_size_17 = 2131231291;
        @DimenRes public static final int rce_text_size_18 = 2131231292;
        @DimenRes public static final int rce_text_size_19 = 2131231293;
        @DimenRes public static final int rce_text_size_20 = 2131231294;
        @DimenRes public static final int rce_text_size_21 = 2131231295;
        @DimenRes public static final int rce_text_size_24 = 2131231296;
        @DimenRes public static final int rce_text_size_25 = 2131231297;
        @DimenRes public static final int rce_text_size_27 = 2131231298;
        @DimenRes public static final int schedule_card_header_top_margin = 2131231299;
        @DimenRes public static final int schedule_card_list_top_margin = 2131231300;
        @DimenRes public static final int separator_height = 2131231301;
        @DimenRes public static final int setting_language_text_size = 2131231302;
        @DimenRes public static final int sight_capture_button_circle_size_inner = 2131231303;
        @DimenRes public static final int sight_capture_button_circle_size_outer = 2131231304;
        @DimenRes public static final int sight_capture_button_record_circle_size_inner = 2131231305;
        @DimenRes public static final int sight_capture_button_record_circle_size_outer = 2131231306;
        @DimenRes public static final int sight_dimen_size_64 = 2131231307;
        @DimenRes public static final int sight_message_item_left_duration_margin = 2131231308;
        @DimenRes public static final int sight_message_item_right_duration_margin = 2131231309;
        @DimenRes public static final int sight_record_control_icon_margin_bottom = 2131231310;
        @DimenRes public static final int sight_record_control_icon_margin_left = 2131231311;
        @DimenRes public static final int sight_record_control_icon_size = 2131231312;
        @DimenRes public static final int sight_record_top_icon_margin = 2131231313;
        @DimenRes public static final int sight_record_top_icon_size = 2131231314;
        @DimenRes public static final int sight_text_size_14 = 2131231315;
        @DimenRes public static final int sight_text_view_padding_horizontal = 2131231316;
        @DimenRes public static final int sight_text_view_padding_vertical = 2131231317;
        /**
         * sp13 and sp14 come before sp_12 because digits sort before '_'. The two spellings are
         * separate resources, each with its own id.
         */
        @DimenRes public static final int sp13 = 2131231318;
        @DimenRes public static final int sp14 = 2131231319;
        @DimenRes public static final int sp_12 = 2131231320;
        @DimenRes public static final int sp_14 = 2131231321;
        @DimenRes public static final int sp_16 = 2131231322;
        /**
         * text_14_dp and the sp fields above carry units in their names, but the annotation only
         * marks them as dimen ids. The unit, like the size, belongs to the resource and is not
         * checked here.
         */
        @DimenRes public static final int text_14_dp = 2131231323;
        @DimenRes public static final int text_16_dp = 2131231324;
        @DimenRes public static final int text_18_dp = 2131231325;
        @DimenRes public static final int title_bar_height = 2131231326;
        @DimenRes public static final int title_bar_menu_text_size = 2131231327;
        @DimenRes public static final int title_bar_subtitle_text_size = 2131231328;
        @DimenRes public static final int title_bar_title_text_size = 2131231329;
        @DimenRes public static final int tooltip_corner_radius = 2131231330;
        @DimenRes public static final int tooltip_horizontal_padding = 2131231331;
        @DimenRes public static final int tooltip_margin = 2131231332;
        @DimenRes public static final int tooltip_precise_anchor_extra_offset = 2131231333;
        @DimenRes public static final int tooltip_precise_anchor_threshold = 2131231334;
        @DimenRes public static final int tooltip_vertical_padding = 2131231335;
        @DimenRes public static final int tooltip_y_offset_non_touch = 2131231336;
        @DimenRes public static final int tooltip_y_offset_touch = 2131231337;
        @DimenRes public static final int upsdk_dialog_content_size = 2131231338;
        @DimenRes public static final int upsdk_dialog_subtitle_size = 2131231339;
        /**
         * Case counts here too: userNameMarginTop17dp precedes userhead90dp since 'N' sorts before
         * 'h'. Renaming either one to a different case could swap their ids.
         */
        @DimenRes public static final int userNameMarginTop17dp = 2131231340;
        @DimenRes public static final int userhead90dp = 2131231341;
        @DimenRes public static final int yundoc_add_menu_margin_bottom = 2131231342;
        @DimenRes public static final int yundoc_add_menu_margin_right = 2131231343;
        @DimenRes public static final int yundoc_add_menu_width = 2131231344;
    }
}
