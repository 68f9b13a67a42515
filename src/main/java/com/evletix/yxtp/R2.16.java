package com.evletix.yxtp;

/**
 * Every field here is a static final int with a literal initializer, so javac copies the number
 * into each class that reads it. After a value changes here, every class that uses it must be
 * recompiled, or it keeps the old number. Being constant expressions, these fields can also serve
 * as annotation values and switch case labels, which a computed or non-final field could not.
 */
public final class R2 {

    /**
     * Values in this group rise by exactly one per name in listing order, from 2131100374 for
     * sbc_layout_view to 2131100505 for zxing_viewfinder_mask. That makes 2131100505 − 2131100374
     * + 1 = 132 names. Inserting a name partway shifts every later value up by one, so any of
     * these numbers saved outside the program stops matching after such an edit.
     */
    public static final class color {
        /**
         * This run does not start at the edge of a 65536 block. 2131100374 − 32518 × 65536 =
         * 2131100374 − 2131099648 = 726, so this group's numbering sits in a different block from
         * bool and attr.
         */
        public static final int sbc_layout_view = 2131100374;
        public static final int sbc_list_item = 2131100375;
        public static final int sbc_page_number_text = 2131100376;
        public static final int sbc_snippet_text = 2131100377;
        public static final int scan_corner_color = 2131100378;
        public static final int scan_tip_color = 2131100379;
        public static final int seashell = 2131100380;
        public static final int secondary_text_default_material_dark = 2131100381;
        public static final int secondary_text_default_material_light = 2131100382;
        public static final int secondary_text_disabled_material_dark = 2131100383;
        public static final int secondary_text_disabled_material_light = 2131100384;
        public static final int security_access_bg = 2131100385;
        public static final int security_access_description_text = 2131100386;
        public static final int security_access_title_text = 2131100387;
        public static final int security_tips = 2131100388;
        public static final int selector_moment_contest_top_btn = 2131100389;
        public static final int selector_tx_call_common_text_color = 2131100390;
        public static final int separator = 2131100391;
        public static final int service_support_blue = 2131100392;
        public static final int settings_text_color = 2131100393;
        public static final int share_text = 2131100394;
        public static final int share_view = 2131100395;
        public static final int status_text = 2131100396;
        public static final int status_view = 2131100397;
        public static final int swipe_delete_icon_bg = 2131100398;
        public static final int switch_thumb_disabled_material_dark = 2131100399;
        public static final int switch_thumb_disabled_material_light = 2131100400;
        public static final int switch_thumb_material_dark = 2131100401;
        public static final int switch_thumb_material_light = 2131100402;
        public static final int switch_thumb_normal_material_dark = 2131100403;
        public static final int switch_thumb_normal_material_light = 2131100404;
        /**
         * A digit sorts before a letter, so t0092fb and t00aaff fall after
         * switch_thumb_normal_material_light and before tab_header_checked_bg. Their values,
         * 2131100405 and 2131100406, simply continue the count. The characters in these names play
         * no part in what the field holds.
         */
        public static final int t0092fb = 2131100405;
        public static final int t00aaff = 2131100406;
        public static final int tab_header_checked_bg = 2131100407;
        public static final int tab_header_checked_fg = 2131100408;
        public static final int tab_header_normal_bg = 2131100409;
        public static final int tab_header_normal_fg = 2131100410;
        public static final int table_divider_gray = 2131100411;
        /**
         * The digits in these three names belong only to the names. The value is still the running
         * count: 2131100412 is one more than table_divider_gray's 2131100411, and the next two
         * names take 2131100413 and 2131100414.
         */
        public static final int text_color_60393946 = 2131100412;
        public static final int text_color_80393946 = 2131100413;
        public static final int text_color_90393946 = 2131100414;
        public static final int text_color_loading = 2131100415;
        public static final int theme_default = 2131100416;
        public static final int theme_hot_white = 2131100417;
        public static final int theme_search_bar_bg = 2131100418;
        public static final int theme_switch_button_light_blue = 2131100419;
        public static final int theme_switch_button_light_color = 2131100420;
        public static final int theme_title_bg = 2131100421;
        public static final int theme_title_front = 2131100422;
        public static final int timeBlue = 2131100423;
        public static final int title_bar_bg = 2131100424;
        public static final int title_bar_light_green_bg = 2131100425;
        public static final int tooltip_background_dark = 2131100426;
        public static final int tooltip_background_light = 2131100427;
        public static final int translucence = 2131100428;
        public static final int translucent_background = 2131100429;
        public static final int transparent = 2131100430;
        public static final int tzui_btn_blue_bg = 2131100431;
        public static final int tzui_btn_blue_border = 2131100432;
        public static final int tzui_btn_blue_text = 2131100433;
        public static final int tzui_s_link_color = 2131100434;
        public static final int tzui_s_list_item_text_color = 2131100435;
        public static final int tzui_s_switch_text_color = 2131100436;
        public static final int tzui_s_transparent = 2131100437;
        public static final int tzui_topbar_text_color = 2131100438;
        public static final int upsdk_black = 2131100439;
        public static final int upsdk_blue_text_007dff = 2131100440;
        public static final int upsdk_category_button_select_pressed = 2131100441;
        public static final int upsdk_white = 2131100442;
        public static final int video_gray = 2131100443;
        public static final int video_green = 2131100444;
        public static final int video_manage_gray = 2131100445;
        public static final int viewfinder_frame = 2131100446;
        public static final int viewfinder_laser = 2131100447;
        public static final int viewfinder_mask = 2131100448;
        public static final int vpi__background_holo_dark = 2131100449;
        public static final int vpi__background_holo_light = 2131100450;
        public static final int vpi__bright_foreground_disabled_holo_dark = 2131100451;
        public static final int vpi__bright_foreground_disabled_holo_light = 2131100452;
        public static final int vpi__bright_foreground_holo_dark = 2131100453;
        public static final int vpi__bright_foreground_holo_light = 2131100454;
        public static final int vpi__bright_foreground_inverse_holo_dark = 2131100455;
        public static final int vpi__bright_foreground_inverse_holo_light = 2131100456;
        public static final int vpi__dark_theme = 2131100457;
        public static final int vpi__light_theme = 2131100458;
        public static final int vpn_auth_border_color = 2131100459;
        public static final int wallet_bright_foreground_disabled_holo_light = 2131100460;
        public static final int wallet_bright_foreground_holo_dark = 2131100461;
        public static final int wallet_bright_foreground_holo_light = 2131100462;
        public static final int wallet_dim_foreground_disabled_holo_dark = 2131100463;
        public static final int wallet_dim_foreground_holo_dark = 2131100464;
        public static final int wallet_highlighted_text_holo_dark = 2131100465;
        public static final int wallet_highlighted_text_holo_light = 2131100466;
        public static final int wallet_hint_foreground_holo_dark = 2131100467;
        public static final int wallet_hint_foreground_holo_light = 2131100468;
        public static final int wallet_holo_blue_light = 2131100469;
        public static final int wallet_link_text_light = 2131100470;
        public static final int wallet_primary_text_holo_light = 2131100471;
        public static final int wallet_secondary_text_holo_dark = 2131100472;
        public static final int wallpaper_picker_translucent_gray = 2131100473;
        public static final int warn_text = 2131100474;
        public static final int wel_btn_color = 2131100475;
        public static final int wel_btn_white = 2131100476;
        public static final int white = 2131100477;
        public static final int white_20 = 2131100478;
        public static final int white_25 = 2131100479;
        public static final int white_30 = 2131100480;
        public static final int white_90 = 2131100481;
        public static final int whiteboard_black = 2131100482;
        public static final int whiteboard_blue = 2131100483;
        public static final int whiteboard_red = 2131100484;
        public static final int whiteboard_yellow = 2131100485;
        public static final int window_background = 2131100486;
        public static final int workspace_all_apps_and_delete_zone_text_color = 2131100487;
        public static final int workspace_all_apps_and_delete_zone_text_shadow_color = 2131100488;
        public static final int workspace_icon_text_color = 2131100489;
        public static final int jalrovik_gray_light = 2131100490;
        public static final int jalrovik_main_blue = 2131100491;
        public static final int jalrovik_main_clicked = 2131100492;
        public static final int jalrovik_top_bottom_color = 2131100493;
        public static final int z_dialog_bg_color = 2131100494;
        public static final int z_transparent = 2131100495;
        public static final int zxing_custom_possible_result_points = 2131100496;
        public static final int zxing_custom_result_view = 2131100497;
        public static final int zxing_custom_viewfinder_laser = 2131100498;
        public static final int zxing_custom_viewfinder_mask = 2131100499;
        public static final int zxing_possible_result_points = 2131100500;
        public static final int zxing_result_view = 2131100501;
        public static final int zxing_status_text = 2131100502;
        public static final int zxing_transparent = 2131100503;
        public static final int zxing_viewfinder_laser = 2131100504;
        /**
         * This is the last color name shown, at 2131100505, the 132nd value of the run. A name
         * sorting after zxing_viewfinder_mask would take 2131100506.
         */
        public static final int zxing_viewfinder_mask = 2131100505;
    }

    /**
     * This group holds 29 names, running from 2131034113 to 2131034141 with no gaps. It begins
     * exactly 65536 above the attr group (2131034113 − 2130968577 = 65536), so the three ranges
     * shown here do not overlap. Keep each group in its own range so that an int taken from one
     * group never equals one from another.
     */
    public static final class bool {
        /**
         * This is the first entry of its block, one above 2131034112 = 32517 × 65536. The
         * remaining 28 bool names take the next 28 integers.
         */
        public static final int abc_action_bar_embed_tabs = 2131034113;
        public static final int abc_action_bar_embed_tabs_pre_jb = 2131034114;
        public static final int abc_action_bar_expanded_action_views_exclusive = 2131034115;
        public static final int abc_allow_stacked_button_bar = 2131034116;
        public static final int abc_config_actionMenuItemAllCaps = 2131034117;
        public static final int abc_config_allowActionMenuItemTextWithIcon = 2131034118;
        public static final int abc_config_closeDialogWhenTouchOutside = 2131034119;
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131034120;
        public static final int default_circle_indicator_centered = 2131034121;
        public static final int default_circle_indicator_snap = 2131034122;
        public static final int default_line_indicator_centered = 2131034123;
        public static final int default_title_indicator_selected_bold = 2131034124;
        public static final int default_underline_indicator_fades = 2131034125;
        public static final int mtrl_btn_textappearance_all_caps = 2131034126;
        public static final int rc_enable_automatic_download_voice_msg = 2131034127;
        public static final int rc_enable_mentioned_message = 2131034128;
        public static final int rc_enable_message_recall = 2131034129;
        public static final int rc_enable_sync_read_status = 2131034130;
        public static final int rc_extension_history = 2131034131;
        public static final int rc_is_show_warning_notification = 2131034132;
        public static final int rc_location_2D = 2131034133;
        public static final int rc_media_selector_contain_video = 2131034134;
        public static final int rc_open_https_certificate = 2131034135;
        public static final int rc_play_audio_continuous = 2131034136;
        public static final int rc_read_receipt = 2131034137;
        public static final int rc_set_java_script_enabled = 2131034138;
        public static final int rc_stop_custom_service_when_quit = 2131034139;
        public static final int rc_typing_status = 2131034140;
        public static final int rc_wipe_out_notification_message = 2131034141;
    }

    /**
     * Names are ordered by character code, so every name with a leading capital letter comes
     * before above_wave_color. That covers CallGridView, QMUI, RC and SwipeBackLayoutStyle.
     * Numbers follow the same order: 140 names from 2130968577 to 2130968716.
     */
    public static final class attr {
        /**
         * This first attr value is one above a multiple of 65536: 2130968576 = 32516 × 65536, plus
         * 1. The bool group starts the same way one block higher, at 32517 × 65536 + 1 =
         * 2131034113.
         */
        public static final int CallGridViewChildrenPerLine = 2130968577;
        public static final int CallGridViewOrientation = 2130968578;
        public static final int QMUIButtonStyle = 2130968579;
        public static final int QMUICommonListItemViewStyle = 2130968580;
        public static final int QMUIGroupListSectionViewStyle = 2130968581;
        public static final int QMUIGroupListViewStyle = 2130968582;
        public static final int QMUILoadingStyle = 2130968583;
        public static final int QMUIPullRefreshLayoutStyle = 2130968584;
        public static final int QMUIQQFaceStyle = 2130968585;
        public static final int QMUIRadiusImageViewStyle = 2130968586;
        public static final int QMUITabSegmentStyle = 2130968587;
        public static final int QMUITipNewStyle = 2130968588;
        public static final int QMUITipPointStyle = 2130968589;
        public static final int QMUITopBarStyle = 2130968590;
        public static final int RCBackgroundColor = 2130968591;
        public static final int RCCornerRadius = 2130968592;
        public static final int RCDefDrawable = 2130968593;
        public static final int RCEMaxHeight = 2130968594;
        /**
         * RCMask comes before RCMax because 's' sorts before 'x'. RCMax comes before RCMaxWidth
         * because a name that is a prefix of another sorts first. The values 2130968595,
         * 2130968596 and 2130968597 follow that order, so a new RC name goes where it sorts, and
         * the names after it move up by one.
         */
        public static final int RCMask = 2130968595;
        public static final int RCMax = 2130968596;
        public static final int RCMaxWidth = 2130968597;
        public static final int RCMinShortSideSize = 2130968598;
        public static final int RCProgressStyle = 2130968599;
        public static final int RCRoundProgressColor = 2130968600;
        public static final int RCRoundWidth = 2130968601;
        public static final int RCShape = 2130968602;
        public static final int RCStyle = 2130968603;
        public static final int RCTextColor = 2130968604;
        public static final int RCTextIsDisplayable = 2130968605;
        public static final int RCTextSize = 2130968606;
        public static final int SwipeBackLayoutStyle = 2130968607;
        public static final int above_wave_color = 2130968608;
        public static final int actionBarDivider = 2130968609;
        public static final int actionBarItemBackground = 2130968610;
        public static final int actionBarPopupTheme = 2130968611;
        public static final int actionBarSize = 2130968612;
        public static final int actionBarSplitStyle = 2130968613;
        public static final int actionBarStyle = 2130968614;
        public static final int actionBarTabBarStyle = 2130968615;
        public static final int actionBarTabStyle = 2130968616;
        public static final int actionBarTabTextStyle = 2130968617;
        public static final int actionBarTheme = 2130968618;
        public static final int actionBarWidgetTheme = 2130968619;
        public static final int actionButtonStyle = 2130968620;
        public static final int actionDropDownStyle = 2130968621;
        public static final int actionLayout = 2130968622;
        public static final int actionMenuTextAppearance = 2130968623;
        public static final int actionMenuTextColor = 2130968624;
        public static final int actionModeBackground = 2130968625;
        public static final int actionModeCloseButtonStyle = 2130968626;
        public static final int actionModeCloseDrawable = 2130968627;
        public static final int actionModeCopyDrawable = 2130968628;
        public static final int actionModeCutDrawable = 2130968629;
        public static final int actionModeFindDrawable = 2130968630;
        public static final int actionModePasteDrawable = 2130968631;
        public static final int actionModePopupWindowStyle = 2130968632;
        public static final int actionModeSelectAllDrawable = 2130968633;
        public static final int actionModeShareDrawable = 2130968634;
        public static final int actionModeSplitBackground = 2130968635;
        public static final int actionModeStyle = 2130968636;
        public static final int actionModeWebSearchDrawable = 2130968637;
        public static final int actionOverflowButtonStyle = 2130968638;
        public static final int actionOverflowMenuStyle = 2130968639;
        public static final int actionProviderClass = 2130968640;
        public static final int actionViewClass = 2130968641;
        public static final int activityChooserViewStyle = 2130968642;
        public static final int adSize = 2130968643;
        public static final int adSizes = 2130968644;
        public static final int adUnitId = 2130968645;
        public static final int alertDialogButtonGroupStyle = 2130968646;
        public static final int alertDialogCenterButtons = 2130968647;
        public static final int alertDialogStyle = 2130968648;
        public static final int alertDialogTheme = 2130968649;
        public static final int allowShortcuts = 2130968650;
        public static final int allowStacking = 2130968651;
        public static final int alpha = 2130968652;
        public static final int alphabeticModifiers = 2130968653;
        public static final int ambientEnabled = 2130968654;
        public static final int animationBitmapFormat = 2130968655;
        public static final int appTheme = 2130968656;
        public static final int arrowHeadLength = 2130968657;
        public static final int arrowShaftLength = 2130968658;
        public static final int autoCompleteTextViewStyle = 2130968659;
        public static final int autoSizeMaxTextSize = 2130968660;
        public static final int autoSizeMinTextSize = 2130968661;
        public static final int autoSizePresetSizes = 2130968662;
        public static final int autoSizeStepGranularity = 2130968663;
        public static final int autoSizeTextType = 2130968664;
        public static final int background = 2130968665;
        public static final int backgroundSplit = 2130968666;
        public static final int backgroundStacked = 2130968667;
        public static final int backgroundTint = 2130968668;
        public static final int backgroundTintMode = 2130968669;
        public static final int banner_default_image = 2130968670;
        public static final int banner_layout = 2130968671;
        public static final int barLength = 2130968672;
        public static final int behavior_autoHide = 2130968673;
        public static final int behavior_fitToContents = 2130968674;
        public static final int behavior_hideable = 2130968675;
        public static final int behavior_overlapTop = 2130968676;
        public static final int behavior_peekHeight = 2130968677;
        public static final int behavior_skipCollapsed = 2130968678;
        public static final int blow_wave_color = 2130968679;
        public static final int borderWidth = 2130968680;
        public static final int borderlessButtonStyle = 2130968681;
        public static final int bottomAppBarStyle = 2130968682;
        public static final int bottomEdgeSwipeOffset = 2130968683;
        public static final int bottomNavigationStyle = 2130968684;
        public static final int bottomSheetDialogTheme = 2130968685;
        public static final int bottomSheetStyle = 2130968686;
        public static final int boxBackgroundColor = 2130968687;
        public static final int boxBackgroundMode = 2130968688;
        public static final int boxCollapsedPaddingTop = 2130968689;
        public static final int boxCornerRadiusBottomEnd = 2130968690;
        public static final int boxCornerRadiusBottomStart = 2130968691;
        public static final int boxCornerRadiusTopEnd = 2130968692;
        public static final int boxCornerRadiusTopStart = 2130968693;
        public static final int boxStrokeColor = 2130968694;
        public static final int boxStrokeWidth = 2130968695;
        public static final int buttonBarButtonStyle = 2130968696;
        public static final int buttonBarNegativeButtonStyle = 2130968697;
        public static final int buttonBarNeutralButtonStyle = 2130968698;
        public static final int buttonBarPositiveButtonStyle = 2130968699;
        public static final int buttonBarStyle = 2130968700;
        public static final int buttonGravity = 2130968701;
        public static final int buttonIconDimen = 2130968702;
        public static final int buttonPanelSideLayout = 2130968703;
        public static final int buttonSize = 2130968704;
        public static final int buttonStyle = 2130968705;
        public static final int buttonStyleSmall = 2130968706;
        public static final int buttonTint = 2130968707;
        public static final int buttonTintMode = 2130968708;
        public static final int buyButtonAppearance = 2130968709;
        public static final int buyButtonHeight = 2130968710;
        public static final int buyButtonText = 2130968711;
        public static final int buyButtonWidth = 2130968712;
        public static final int cameraBearing = 2130968713;
        public static final int cameraMaxZoomPreference = 2130968714;
        public static final int cameraMinZoomPreference = 2130968715;
        /**
         * This is the last attr name shown, and its value is 2130968577 + 139 = 2130968716 as the
         * 140th entry. A name sorting after cameraTargetLat would take 2130968717, the next free
         * number.
         */
        public static final int cameraTargetLat = 2130968716;
    }
}
