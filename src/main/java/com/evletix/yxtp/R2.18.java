package com.evletix.yxtp;

import android.support.annotation.AttrRes;

/**
 * Resource-constant holder.
 */
public final class R2 {

    /**
     * Every field is a static final int set from a literal, so each one is a constant expression.
     * That lets it appear in annotation arguments and switch case labels. It also means javac
     * copies the number into every class that reads it. A changed value reaches a caller only when
     * that caller is recompiled, and classes built against an older copy keep the old number. All
     * 287 entries share the upper 16 bits 0x7f04. The lower 16 bits run without gaps from 0x02f0
     * to 0x040e, one step per field in character-code order of the names. A value changed, added
     * or removed by hand shifts nothing else here, so it breaks that one-to-one run, leaving
     * either a repeated number or a hole.
     */
    public static final class attr {
        @AttrRes
        public static final int qmui_dialog_menu_item_style = 0x7f0402f0;
        @AttrRes
        public static final int qmui_dialog_message_content_style = 0x7f0402f1;
        @AttrRes
        public static final int qmui_dialog_min_width = 0x7f0402f2;
        @AttrRes
        public static final int qmui_dialog_negative_action_text_color = 0x7f0402f3;
        @AttrRes
        public static final int qmui_dialog_padding_horizontal = 0x7f0402f4;
        @AttrRes
        public static final int qmui_dialog_positive_action_text_color = 0x7f0402f5;
        @AttrRes
        public static final int qmui_dialog_radius = 0x7f0402f6;
        @AttrRes
        public static final int qmui_dialog_title_style = 0x7f0402f7;
        @AttrRes
        public static final int qmui_dialog_wrapper_style = 0x7f0402f8;
        @AttrRes
        public static final int qmui_equal_target_refresh_offset_to_refresh_view_height = 0x7f0402f9;
        @AttrRes
        public static final int qmui_expandedTitleGravity = 0x7f0402fa;
        @AttrRes
        public static final int qmui_expandedTitleMargin = 0x7f0402fb;
        @AttrRes
        public static final int qmui_expandedTitleMarginBottom = 0x7f0402fc;
        @AttrRes
        public static final int qmui_expandedTitleMarginEnd = 0x7f0402fd;
        @AttrRes
        public static final int qmui_expandedTitleMarginStart = 0x7f0402fe;
        @AttrRes
        public static final int qmui_expandedTitleMarginTop = 0x7f0402ff;
        @AttrRes
        public static final int qmui_expandedTitleTextAppearance = 0x7f040300;
        @AttrRes
        public static final int qmui_general_shadow_alpha = 0x7f040301;
        @AttrRes
        public static final int qmui_general_shadow_elevation = 0x7f040302;
        @AttrRes
        public static final int qmui_hideRadiusSide = 0x7f040303;
        @AttrRes
        public static final int qmui_icon_check_mark = 0x7f040304;
        /**
         * Names sort by raw character code, and uppercase R (0x52) comes before underscore (0x5F).
         * That puts qmui_isRadiusAdjustBounds at 0x7f040305, ahead of qmui_is_circle at 0x7f040306
         * and qmui_is_oval at 0x7f040307.
         */
        @AttrRes
        public static final int qmui_isRadiusAdjustBounds = 0x7f040305;
        @AttrRes
        public static final int qmui_is_circle = 0x7f040306;
        @AttrRes
        public static final int qmui_is_oval = 0x7f040307;
        @AttrRes
        public static final int qmui_is_touch_select_mode_enabled = 0x7f040308;
        @AttrRes
        public static final int qmui_layout_collapseMode = 0x7f040309;
        @AttrRes
        public static final int qmui_layout_collapseParallaxMultiplier = 0x7f04030a;
        @AttrRes
        public static final int qmui_layout_miniContentProtectionSize = 0x7f04030b;
        @AttrRes
        public static final int qmui_layout_priority = 0x7f04030c;
        @AttrRes
        public static final int qmui_leftDividerColor = 0x7f04030d;
        @AttrRes
        public static final int qmui_leftDividerInsetBottom = 0x7f04030e;
        @AttrRes
        public static final int qmui_leftDividerInsetTop = 0x7f04030f;
        @AttrRes
        public static final int qmui_leftDividerWidth = 0x7f040310;
        @AttrRes
        public static final int qmui_linkBackgroundColor = 0x7f040311;
        @AttrRes
        public static final int qmui_linkColor = 0x7f040312;
        @AttrRes
        public static final int qmui_linkTextColor = 0x7f040313;
        @AttrRes
        public static final int qmui_list_item_bg_with_border_bottom = 0x7f040314;
        @AttrRes
        public static final int qmui_list_item_bg_with_border_bottom_inset_left = 0x7f040315;
        @AttrRes
        public static final int qmui_list_item_bg_with_border_bottom_inset_left_pressed = 0x7f040316;
        @AttrRes
        public static final int qmui_list_item_bg_with_border_bottom_pressed = 0x7f040317;
        @AttrRes
        public static final int qmui_list_item_bg_with_border_double = 0x7f040318;
        @AttrRes
        public static final int qmui_list_item_bg_with_border_double_pressed = 0x7f040319;
        @AttrRes
        public static final int qmui_list_item_bg_with_border_top = 0x7f04031a;
        @AttrRes
        public static final int qmui_list_item_bg_with_border_top_inset_left = 0x7f04031b;
        @AttrRes
        public static final int qmui_list_item_bg_with_border_top_inset_left_pressed = 0x7f04031c;
        @AttrRes
        public static final int qmui_list_item_bg_with_border_top_pressed = 0x7f04031d;
        @AttrRes
        public static final int qmui_list_item_height = 0x7f04031e;
        @AttrRes
        public static final int qmui_list_item_height_higher = 0x7f04031f;
        @AttrRes
        public static final int qmui_loading_color = 0x7f040320;
        @AttrRes
        public static final int qmui_loading_size = 0x7f040321;
        @AttrRes
        public static final int qmui_loading_view_size = 0x7f040322;
        /**
         * The same character-code rule applies here: N (0x4E) and T (0x54) both precede underscore
         * (0x5F). So qmui_maxNumber is 0x7f040323, qmui_maxTextSize is 0x7f040324 and
         * qmui_max_value is 0x7f040325, and only then comes qmui_minTextSize at 0x7f040326.
         */
        @AttrRes
        public static final int qmui_maxNumber = 0x7f040323;
        @AttrRes
        public static final int qmui_maxTextSize = 0x7f040324;
        @AttrRes
        public static final int qmui_max_value = 0x7f040325;
        @AttrRes
        public static final int qmui_minTextSize = 0x7f040326;
        @AttrRes
        public static final int qmui_more_action_color = 0x7f040327;
        @AttrRes
        public static final int qmui_more_action_text = 0x7f040328;
        @AttrRes
        public static final int qmui_orientation = 0x7f040329;
        @AttrRes
        public static final int qmui_outerNormalColor = 0x7f04032a;
        @AttrRes
        public static final int qmui_outlineExcludePadding = 0x7f04032b;
        @AttrRes
        public static final int qmui_outlineInsetBottom = 0x7f04032c;
        @AttrRes
        public static final int qmui_outlineInsetLeft = 0x7f04032d;
        @AttrRes
        public static final int qmui_outlineInsetRight = 0x7f04032e;
        @AttrRes
        public static final int qmui_outlineInsetTop = 0x7f04032f;
        @AttrRes
        public static final int qmui_paddingBottomWhenNotContent = 0x7f040330;
        @AttrRes
        public static final int qmui_paddingTopWhenNotTitle = 0x7f040331;
        @AttrRes
        public static final int qmui_popup_arrow_down = 0x7f040332;
        @AttrRes
        public static final int qmui_popup_arrow_down_margin_bottom = 0x7f040333;
        @AttrRes
        public static final int qmui_popup_arrow_up = 0x7f040334;
        @AttrRes
        public static final int qmui_popup_arrow_up_margin_top = 0x7f040335;
        @AttrRes
        public static final int qmui_popup_bg = 0x7f040336;
        @AttrRes
        public static final int qmui_progress_color = 0x7f040337;
        /**
         * This is a different attribute from the unprefixed radius at 0x7f040392. Reading one in
         * place of the other looks up a different ID, even though the names differ only by the
         * prefix.
         */
        @AttrRes
        public static final int qmui_radius = 0x7f040338;
        @AttrRes
        public static final int qmui_radiusBottomLeft = 0x7f040339;
        @AttrRes
        public static final int qmui_radiusBottomRight = 0x7f04033a;
        @AttrRes
        public static final int qmui_radiusTopLeft = 0x7f04033b;
        @AttrRes
        public static final int qmui_radiusTopRight = 0x7f04033c;
        @AttrRes
        public static final int qmui_refresh_end_offset = 0x7f04033d;
        @AttrRes
        public static final int qmui_refresh_init_offset = 0x7f04033e;
        @AttrRes
        public static final int qmui_rightDividerColor = 0x7f04033f;
        @AttrRes
        public static final int qmui_rightDividerInsetBottom = 0x7f040340;
        @AttrRes
        public static final int qmui_rightDividerInsetTop = 0x7f040341;
        @AttrRes
        public static final int qmui_rightDividerWidth = 0x7f040342;
        @AttrRes
        public static final int qmui_round_btn_bg_color = 0x7f040343;
        @AttrRes
        public static final int qmui_round_btn_border_color = 0x7f040344;
        @AttrRes
        public static final int qmui_round_btn_border_width = 0x7f040345;
        @AttrRes
        public static final int qmui_round_btn_text_color = 0x7f040346;
        @AttrRes
        public static final int qmui_round_btn_text_size = 0x7f040347;
        @AttrRes
        public static final int qmui_s_checkbox = 0x7f040348;
        @AttrRes
        public static final int qmui_s_list_item_bg_with_border_bottom = 0x7f040349;
        @AttrRes
        public static final int qmui_s_list_item_bg_with_border_bottom_inset = 0x7f04034a;
        @AttrRes
        public static final int qmui_s_list_item_bg_with_border_bottom_inset_left = 0x7f04034b;
        @AttrRes
        public static final int qmui_s_list_item_bg_with_border_double = 0x7f04034c;
        @AttrRes
        public static final int qmui_s_list_item_bg_with_border_none = 0x7f04034d;
        @AttrRes
        public static final int qmui_s_list_item_bg_with_border_top = 0x7f04034e;
        @AttrRes
        public static final int qmui_s_list_item_bg_with_border_top_inset_left = 0x7f04034f;
        /**
         * This is separate from scrimAnimationDuration further down, which is 0x7f0403a1. In the
         * same way, qmui_scrimVisibleHeightTrigger (0x7f040351) and scrimVisibleHeightTrigger
         * (0x7f0403a3) are two IDs, not one.
         */
        @AttrRes
        public static final int qmui_scrimAnimationDuration = 0x7f040350;
        @AttrRes
        public static final int qmui_scrimVisibleHeightTrigger = 0x7f040351;
        @AttrRes
        public static final int qmui_selected_border_color = 0x7f040352;
        @AttrRes
        public static final int qmui_selected_border_width = 0x7f040353;
        @AttrRes
        public static final int qmui_selected_mask_color = 0x7f040354;
        /**
         * qmui_shadowAlpha (0x7f040355) and qmui_general_shadow_alpha (0x7f040301) are distinct
         * attributes with distinct IDs. The same holds for qmui_shadowElevation (0x7f040356) and
         * qmui_general_shadow_elevation (0x7f040302).
         */
        @AttrRes
        public static final int qmui_shadowAlpha = 0x7f040355;
        @AttrRes
        public static final int qmui_shadowElevation = 0x7f040356;
        @AttrRes
        public static final int qmui_showBorderOnlyBeforeL = 0x7f040357;
        @AttrRes
        public static final int qmui_show_loading = 0x7f040358;
        @AttrRes
        public static final int qmui_special_drawable_padding = 0x7f040359;
        @AttrRes
        public static final int qmui_statusBarScrim = 0x7f04035a;
        @AttrRes
        public static final int qmui_stroke_round_cap = 0x7f04035b;
        @AttrRes
        public static final int qmui_stroke_width = 0x7f04035c;
        @AttrRes
        public static final int qmui_tab_has_indicator = 0x7f04035d;
        @AttrRes
        public static final int qmui_tab_icon_position = 0x7f04035e;
        @AttrRes
        public static final int qmui_tab_indicator_height = 0x7f04035f;
        @AttrRes
        public static final int qmui_tab_indicator_top = 0x7f040360;
        @AttrRes
        public static final int qmui_tab_mode = 0x7f040361;
        @AttrRes
        public static final int qmui_tab_sign_count_view = 0x7f040362;
        @AttrRes
        public static final int qmui_tab_sign_count_view_bg = 0x7f040363;
        @AttrRes
        public static final int qmui_tab_sign_count_view_minSize = 0x7f040364;
        @AttrRes
        public static final int qmui_tab_sign_count_view_minSize_with_text = 0x7f040365;
        @AttrRes
        public static final int qmui_tab_sign_count_view_padding_horizontal = 0x7f040366;
        @AttrRes
        public static final int qmui_tab_space = 0x7f040367;
        @AttrRes
        public static final int qmui_tab_typeface_provider = 0x7f040368;
        @AttrRes
        public static final int qmui_target_init_offset = 0x7f040369;
        @AttrRes
        public static final int qmui_target_refresh_offset = 0x7f04036a;
        @AttrRes
        public static final int qmui_tip_dialog_bg = 0x7f04036b;
        @AttrRes
        public static final int qmui_tip_dialog_margin_horizontal = 0x7f04036c;
        @AttrRes
        public static final int qmui_tip_dialog_min_height = 0x7f04036d;
        @AttrRes
        public static final int qmui_tip_dialog_min_width = 0x7f04036e;
        @AttrRes
        public static final int qmui_tip_dialog_padding_horizontal = 0x7f04036f;
        @AttrRes
        public static final int qmui_tip_dialog_padding_vertical = 0x7f040370;
        @AttrRes
        public static final int qmui_title = 0x7f040371;
        @AttrRes
        public static final int qmui_titleEnabled = 0x7f040372;
        @AttrRes
        public static final int qmui_title_text = 0x7f040373;
        @AttrRes
        public static final int qmui_topBarId = 0x7f040374;
        @AttrRes
        public static final int qmui_topDividerColor = 0x7f040375;
        @AttrRes
        public static final int qmui_topDividerHeight = 0x7f040376;
        @AttrRes
        public static final int qmui_topDividerInsetLeft = 0x7f040377;
        @AttrRes
        public static final int qmui_topDividerInsetRight = 0x7f040378;
        @AttrRes
        public static final int qmui_topbar_bg_color = 0x7f040379;
        @AttrRes
        public static final int qmui_topbar_height = 0x7f04037a;
        @AttrRes
        public static final int qmui_topbar_image_btn_height = 0x7f04037b;
        @AttrRes
        public static final int qmui_topbar_image_btn_width = 0x7f04037c;
        @AttrRes
        public static final int qmui_topbar_left_back_drawable_id = 0x7f04037d;
        @AttrRes
        public static final int qmui_topbar_need_separator = 0x7f04037e;
        @AttrRes
        public static final int qmui_topbar_separator_color = 0x7f04037f;
        @AttrRes
        public static final int qmui_topbar_separator_height = 0x7f040380;
        @AttrRes
        public static final int qmui_topbar_subtitle_color = 0x7f040381;
        @AttrRes
        public static final int qmui_topbar_subtitle_text_size = 0x7f040382;
        @AttrRes
        public static final int qmui_topbar_text_btn_color_state_list = 0x7f040383;
        @AttrRes
        public static final int qmui_topbar_text_btn_padding_horizontal = 0x7f040384;
        @AttrRes
        public static final int qmui_topbar_text_btn_text_size = 0x7f040385;
        @AttrRes
        public static final int qmui_topbar_title_color = 0x7f040386;
        @AttrRes
        public static final int qmui_topbar_title_container_padding_horizontal = 0x7f040387;
        @AttrRes
        public static final int qmui_topbar_title_gravity = 0x7f040388;
        @AttrRes
        public static final int qmui_topbar_title_margin_horizontal_when_no_btn_aside = 0x7f040389;
        @AttrRes
        public static final int qmui_topbar_title_text_size = 0x7f04038a;
        @AttrRes
        public static final int qmui_topbar_title_text_size_with_subtitle = 0x7f04038b;
        @AttrRes
        public static final int qmui_type = 0x7f04038c;
        @AttrRes
        public static final int qmui_useThemeGeneralShadowElevation = 0x7f04038d;
        @AttrRes
        public static final int qmui_value = 0x7f04038e;
        /**
         * The qmui_ run ends at qmui_value (0x7f04038e), and the unprefixed names continue the
         * same sequence from 0x7f04038f. They follow because m (0x6D) sorts before u (0x75), so
         * "qmui_" precedes "query".
         */
        @AttrRes
        public static final int queryBackground = 0x7f04038f;
        @AttrRes
        public static final int queryHint = 0x7f040390;
        @AttrRes
        public static final int radioButtonStyle = 0x7f040391;
        @AttrRes
        public static final int radius = 0x7f040392;
        @AttrRes
        public static final int ratingBarStyle = 0x7f040393;
        @AttrRes
        public static final int ratingBarStyleIndicator = 0x7f040394;
        @AttrRes
        public static final int ratingBarStyleSmall = 0x7f040395;
        @AttrRes
        public static final int reverseLayout = 0x7f040396;
        @AttrRes
        public static final int rightEdgeSwipeOffset = 0x7f040397;
        @AttrRes
        public static final int rightViewId = 0x7f040398;
        @AttrRes
        public static final int rippleColor = 0x7f040399;
        @AttrRes
        public static final int sb_handlerColor = 0x7f04039a;
        @AttrRes
        public static final int sb_horizontal = 0x7f04039b;
        @AttrRes
        public static final int sb_indicatorColor = 0x7f04039c;
        @AttrRes
        public static final int sb_indicatorTextColor = 0x7f04039d;
        @AttrRes
        public static final int schemaOrgProperty = 0x7f04039e;
        @AttrRes
        public static final int schemaOrgType = 0x7f04039f;
        @AttrRes
        public static final int scopeUris = 0x7f0403a0;
        /**
         * See qmui_scrimAnimationDuration at 0x7f040350. Despite the shared suffix, the two names
         * are not aliases, so code that reads one does not see a value set for the other.
         */
        @AttrRes
        public static final int scrimAnimationDuration = 0x7f0403a1;
        @AttrRes
        public static final int scrimBackground = 0x7f0403a2;
        @AttrRes
        public static final int scrimVisibleHeightTrigger = 0x7f0403a3;
        @AttrRes
        public static final int scroll_time = 0x7f0403a4;
        @AttrRes
        public static final int scv_animation_duration = 0x7f0403a5;
        @AttrRes
        public static final int scv_animation_enabled = 0x7f0403a6;
        @AttrRes
        public static final int scv_background_color = 0x7f0403a7;
        @AttrRes
        public static final int scv_crop_enabled = 0x7f0403a8;
        @AttrRes
        public static final int scv_crop_mode = 0x7f0403a9;
        @AttrRes
        public static final int scv_frame_color = 0x7f0403aa;
        @AttrRes
        public static final int scv_frame_stroke_weight = 0x7f0403ab;
        @AttrRes
        public static final int scv_guide_color = 0x7f0403ac;
        @AttrRes
        public static final int scv_guide_show_mode = 0x7f0403ad;
        @AttrRes
        public static final int scv_guide_stroke_weight = 0x7f0403ae;
        @AttrRes
        public static final int scv_handle_color = 0x7f0403af;
        @AttrRes
        public static final int scv_handle_shadow_enabled = 0x7f0403b0;
        @AttrRes
        public static final int scv_handle_show_mode = 0x7f0403b1;
        @AttrRes
        public static final int scv_handle_size = 0x7f0403b2;
        @AttrRes
        public static final int scv_img_src = 0x7f0403b3;
        @AttrRes
        public static final int scv_initial_frame_scale = 0x7f0403b4;
        @AttrRes
        public static final int scv_min_frame_size = 0x7f0403b5;
        @AttrRes
        public static final int scv_overlay_color = 0x7f0403b6;
        @AttrRes
        public static final int scv_touch_padding = 0x7f0403b7;
        @AttrRes
        public static final int searchEnabled = 0x7f0403b8;
        @AttrRes
        public static final int searchHintIcon = 0x7f0403b9;
        @AttrRes
        public static final int searchIcon = 0x7f0403ba;
        @AttrRes
        public static final int searchLabel = 0x7f0403bb;
        @AttrRes
        public static final int searchViewStyle = 0x7f0403bc;
        @AttrRes
        public static final int sectionContent = 0x7f0403bd;
        @AttrRes
        public static final int sectionFormat = 0x7f0403be;
        @AttrRes
        public static final int sectionId = 0x7f0403bf;
        @AttrRes
        public static final int sectionType = 0x7f0403c0;
        @AttrRes
        public static final int sectionWeight = 0x7f0403c1;
        @AttrRes
        public static final int seekBarStyle = 0x7f0403c2;
        @AttrRes
        public static final int selectableItemBackground = 0x7f0403c3;
        @AttrRes
        public static final int selectableItemBackgroundBorderless = 0x7f0403c4;
        @AttrRes
        public static final int selectedBold = 0x7f0403c5;
        @AttrRes
        public static final int selectedColor = 0x7f0403c6;
        @AttrRes
        public static final int semanticallySearchable = 0x7f0403c7;
        @AttrRes
        public static final int separatorStyle = 0x7f0403c8;
        @AttrRes
        public static final int settingsDescription = 0x7f0403c9;
        @AttrRes
        public static final int shadow_bottom = 0x7f0403ca;
        @AttrRes
        public static final int shadow_left = 0x7f0403cb;
        @AttrRes
        public static final int shadow_right = 0x7f0403cc;
        @AttrRes
        public static final int showAsAction = 0x7f0403cd;
        @AttrRes
        public static final int showDividers = 0x7f0403ce;
        @AttrRes
        public static final int showMotionSpec = 0x7f0403cf;
        @AttrRes
        public static final int showText = 0x7f0403d0;
        @AttrRes
        public static final int showTitle = 0x7f0403d1;
        @AttrRes
        public static final int show_mode = 0x7f0403d2;
        @AttrRes
        public static final int singleChoiceItemLayout = 0x7f0403d3;
        @AttrRes
        public static final int singleLine = 0x7f0403d4;
        @AttrRes
        public static final int singleSelection = 0x7f0403d5;
        @AttrRes
        public static final int sizeToFit = 0x7f0403d6;
        @AttrRes
        public static final int snackbarButtonStyle = 0x7f0403d7;
        @AttrRes
        public static final int snackbarStyle = 0x7f0403d8;
        @AttrRes
        public static final int snap = 0x7f0403d9;
        @AttrRes
        public static final int sourceClass = 0x7f0403da;
        @AttrRes
        public static final int spanCount = 0x7f0403db;
        @AttrRes
        public static final int speed = 0x7f0403dc;
        @AttrRes
        public static final int spinBars = 0x7f0403dd;
        @AttrRes
        public static final int spinnerDropDownItemStyle = 0x7f0403de;
        @AttrRes
        public static final int spinnerStyle = 0x7f0403df;
        @AttrRes
        public static final int splitTrack = 0x7f0403e0;
        @AttrRes
        public static final int srcCompat = 0x7f0403e1;
        @AttrRes
        public static final int srlAccentColor = 0x7f0403e2;
        @AttrRes
        public static final int srlAnimatingColor = 0x7f0403e3;
        @AttrRes
        public static final int srlClassicsSpinnerStyle = 0x7f0403e4;
        @AttrRes
        public static final int srlDisableContentWhenLoading = 0x7f0403e5;
        @AttrRes
        public static final int srlDisableContentWhenRefresh = 0x7f0403e6;
        @AttrRes
        public static final int srlDragRate = 0x7f0403e7;
        @AttrRes
        public static final int srlDrawableArrow = 0x7f0403e8;
        @AttrRes
        public static final int srlDrawableArrowSize = 0x7f0403e9;
        @AttrRes
        public static final int srlDrawableMarginRight = 0x7f0403ea;
        @AttrRes
        public static final int srlDrawableProgress = 0x7f0403eb;
        @AttrRes
        public static final int srlDrawableProgressSize = 0x7f0403ec;
        @AttrRes
        public static final int srlDrawableSize = 0x7f0403ed;
        @AttrRes
        public static final int srlEnableAutoLoadMore = 0x7f0403ee;
        @AttrRes
        public static final int srlEnableClipFooterWhenFixedBehind = 0x7f0403ef;
        @AttrRes
        public static final int srlEnableClipHeaderWhenFixedBehind = 0x7f0403f0;
        @AttrRes
        public static final int srlEnableFooterFollowWhenLoadFinished = 0x7f0403f1;
        @AttrRes
        public static final int srlEnableFooterFollowWhenNoMoreData = 0x7f0403f2;
        @AttrRes
        public static final int srlEnableFooterTranslationContent = 0x7f0403f3;
        @AttrRes
        public static final int srlEnableHeaderTranslationContent = 0x7f0403f4;
        @AttrRes
        public static final int srlEnableHorizontalDrag = 0x7f0403f5;
        @AttrRes
        public static final int srlEnableLastTime = 0x7f0403f6;
        @AttrRes
        public static final int srlEnableLoadMore = 0x7f0403f7;
        @AttrRes
        public static final int srlEnableLoadMoreWhenContentNotFull = 0x7f0403f8;
        @AttrRes
        public static final int srlEnableNestedScrolling = 0x7f0403f9;
        @AttrRes
        public static final int srlEnableOverScrollBounce = 0x7f0403fa;
        @AttrRes
        public static final int srlEnableOverScrollDrag = 0x7f0403fb;
        @AttrRes
        public static final int srlEnablePreviewInEditMode = 0x7f0403fc;
        @AttrRes
        public static final int srlEnablePullToCloseTwoLevel = 0x7f0403fd;
        @AttrRes
        public static final int srlEnablePureScrollMode = 0x7f0403fe;
        @AttrRes
        public static final int srlEnableRefresh = 0x7f0403ff;
        @AttrRes
        public static final int srlEnableScrollContentWhenLoaded = 0x7f040400;
        @AttrRes
        public static final int srlEnableScrollContentWhenRefreshed = 0x7f040401;
        @AttrRes
        public static final int srlEnableTwoLevel = 0x7f040402;
        @AttrRes
        public static final int srlFinishDuration = 0x7f040403;
        @AttrRes
        public static final int srlFixedFooterViewId = 0x7f040404;
        @AttrRes
        public static final int srlFixedHeaderViewId = 0x7f040405;
        @AttrRes
        public static final int srlFloorDuration = 0x7f040406;
        @AttrRes
        public static final int srlFloorRage = 0x7f040407;
        @AttrRes
        public static final int srlFooterHeight = 0x7f040408;
        @AttrRes
        public static final int srlFooterInsetStart = 0x7f040409;
        @AttrRes
        public static final int srlFooterMaxDragRate = 0x7f04040a;
        @AttrRes
        public static final int srlFooterTranslationViewId = 0x7f04040b;
        @AttrRes
        public static final int srlFooterTriggerRate = 0x7f04040c;
        @AttrRes
        public static final int srlHeaderHeight = 0x7f04040d;
        /**
         * This is the highest value in the class, 0x7f04040e. Worked count: 0x040e - 0x02f0 =
         * 0x11e = 286 steps, and adding one for the first entry gives the 287 fields declared
         * here.
         */
        @AttrRes
        public static final int srlHeaderInsetStart = 0x7f04040e;
    }
}
