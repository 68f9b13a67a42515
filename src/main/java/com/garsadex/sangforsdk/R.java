package com.garsadex.sangforsdk;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int anim_fall_down = 2130771983;
        public static final int anim_rise_up = 2130771986;
        public static final int once_again_shake = 2130772003;
        public static final int shake_cycle = 2130772014;

        private anim() {
        }
    }

    public static final class array {
        public static final int extra_resource_url = 2130903050;
        public static final int svpn_types = 2130903083;

        private array() {
        }
    }

    public static final class attr {
        public static final int maxHeight = 2130969157;

        private attr() {
        }
    }

    public static final class color {
        public static final int AliceBlue = 2131099648;
        public static final int LightSkyBlue = 2131099649;
        public static final int SkyBlue = 2131099650;
        public static final int apps_customize_icon_text_color = 2131099683;
        public static final int appstore_item_action_downloading = 2131099684;
        public static final int appstore_item_action_install = 2131099685;
        public static final int appstore_item_action_open = 2131099686;
        public static final int appstore_item_action_reinject = 2131099687;
        public static final int appstore_item_action_update = 2131099688;
        public static final int appstore_item_desc = 2131099689;
        public static final int appstore_item_name = 2131099690;
        public static final int appstore_item_progress = 2131099691;
        public static final int appstore_item_size = 2131099692;
        public static final int appstore_item_version = 2131099693;
        public static final int appwidget_error_color = 2131099694;
        public static final int auth_active_text = 2131099695;
        public static final int auth_cert_text_active_color = 2131099696;
        public static final int auth_cert_text_normal_color = 2131099697;
        public static final int auth_checkbox_checked_color = 2131099698;
        public static final int auth_checkbox_normal_color = 2131099699;
        public static final int auth_checkbox_text_color = 2131099700;
        public static final int auth_inactive_text = 2131099701;
        public static final int auth_tab_checked_color = 2131099702;
        public static final int auth_tab_color = 2131099703;
        public static final int auth_textField_bg_color = 2131099704;
        public static final int auth_textField_border_color = 2131099705;
        public static final int auth_textField_placeholder_color = 2131099706;
        public static final int auth_textField_text_color = 2131099707;
        public static final int bg_aw_blue = 2131099719;
        public static final int bg_black = 2131099720;
        public static final int bg_dark_green = 2131099722;
        public static final int bg_font_agree = 2131099723;
        public static final int bg_font_introduce = 2131099724;
        public static final int bg_font_normal = 2131099725;
        public static final int bg_font_outside = 2131099726;
        public static final int bg_light_green = 2131099727;
        public static final int black = 2131099730;
        public static final int black_light_text = 2131099734;
        public static final int blue = 2131099737;
        public static final int blue_deep_bg = 2131099738;
        public static final int blue_for_cancle_btn = 2131099739;
        public static final int blue_for_cancle_btn_press = 2131099740;
        public static final int blue_light = 2131099741;
        public static final int blue_light_bg = 2131099742;
        public static final int blue_light_text = 2131099743;
        public static final int blue_log = 2131099744;
        public static final int blue_sky_text = 2131099745;
        public static final int btn_cancel_color_blue = 2131099753;
        public static final int btn_enter_awork_bg = 2131099754;
        public static final int btn_enter_awork_broader = 2131099755;
        public static final int btn_enter_awork_text = 2131099756;
        public static final int btn_enter_awork_white = 2131099757;
        public static final int bubble_dark_background = 2131099767;
        public static final int cling_scrim_background = 2131099812;
        public static final int clock_text_color = 2131099813;
        public static final int colorAccent = 2131099814;
        public static final int colorPrimary = 2131099815;
        public static final int colorPrimaryDark = 2131099816;
        public static final int colorPrimaryDarkLight = 2131099817;
        public static final int colorPrimaryLight = 2131099818;
        public static final int color_2FA55E = 2131099819;
        public static final int component_warn_toast = 2131099874;
        public static final int componet_progress_color = 2131099875;
        public static final int connect_button_border_color = 2131099876;
        public static final int connect_button_normal_color = 2131099877;
        public static final int connect_button_press_color = 2131099878;
        public static final int connect_button_text_color = 2131099879;
        public static final int connect_textField_bg_color = 2131099880;
        public static final int connect_textField_border_color = 2131099881;
        public static final int connect_textField_placeholder_color = 2131099882;
        public static final int connect_textField_text_color = 2131099883;
        public static final int custom_dialog_active_color = 2131099889;
        public static final int custom_dialog_normal_color = 2131099890;
        public static final int darkgray = 2131099892;
        public static final int default_gray_background = 2131099898;
        public static final int delete_target_hover_tint = 2131099912;
        public static final int divider_gray = 2131099931;
        public static final int divider_grey = 2131099932;
        public static final int error_red_text = 2131099943;
        public static final int error_text = 2131099944;
        public static final int feed_multi_box_check_color = 2131099947;
        public static final int feed_multi_box_normal_color = 2131099948;
        public static final int first_run_cling_circle_background_color = 2131099949;
        public static final int float_background = 2131099950;
        public static final int float_black = 2131099951;
        public static final int float_reconnect = 2131099952;
        public static final int folder_items_text_color = 2131099953;
        public static final int gray_bg = 2131099997;
        public static final int gray_divider_bg = 2131099998;
        public static final int gray_for_edittext = 2131099999;
        public static final int gray_for_edittext_stroke = 2131100000;
        public static final int gray_light_bg = 2131100001;
        public static final int gray_light_item_press = 2131100002;
        public static final int gray_text = 2131100003;
        public static final int green = 2131100004;
        public static final int green_button_normal = 2131100005;
        public static final int green_button_press = 2131100006;
        public static final int green_for_remarkview = 2131100007;
        public static final int green_light = 2131100008;
        public static final int green_light_disable = 2131100009;
        public static final int greenmore = 2131100010;
        public static final int grey_text_disable = 2131100011;
        public static final int half_transparent = 2131100013;
        public static final int hw_clock_dynamic_icon_color = 2131100019;
        public static final int ic_back_press = 2131100020;
        public static final int info_target_hover_tint = 2131100022;
        public static final int installed_indicator_fill = 2131100023;
        public static final int installed_indicator_page = 2131100024;
        public static final int installed_indicator_stroke = 2131100025;
        public static final int installed_item_name = 2131100026;
        public static final int ip_camera_pre = 2131100027;
        public static final int ip_color_accent = 2131100028;
        public static final int ip_color_press = 2131100029;
        public static final int ip_color_primary = 2131100030;
        public static final int ip_color_primary_dark = 2131100031;
        public static final int ip_color_primary_trans = 2131100032;
        public static final int ip_text_primary_inverted = 2131100033;
        public static final int ip_text_secondary_inverted = 2131100034;
        public static final int lightgray = 2131100040;
        public static final int lightred = 2131100041;
        public static final int main_background_color = 2131100045;
        public static final int negative_button_font = 2131100097;
        public static final int normal_text = 2131100113;
        public static final int notification_bg_active = 2131100115;
        public static final int notify_text = 2131100118;
        public static final int ok_text = 2131100119;
        public static final int outline_color = 2131100121;
        public static final int packages_util_copy_color = 2131100122;
        public static final int pattern_lock_error = 2131100124;
        public static final int pattern_lock_regular = 2131100125;
        public static final int pattern_lock_success = 2131100126;
        public static final int pattern_lock_text_normal = 2131100127;
        public static final int pattern_lock_text_pressed = 2131100128;
        public static final int pattern_lock_tips_error = 2131100129;
        public static final int pattern_lock_tips_normal = 2131100130;
        public static final int pattern_lock_titlebar = 2131100131;
        public static final int pickerview_bgColor_default = 2131100134;
        public static final int pickerview_bgColor_overlay = 2131100135;
        public static final int pickerview_bg_topbar = 2131100136;
        public static final int pickerview_timebtn_nor = 2131100137;
        public static final int pickerview_timebtn_pre = 2131100138;
        public static final int pickerview_topbar_title = 2131100139;
        public static final int pickerview_wheelview_textcolor_center = 2131100140;
        public static final int pickerview_wheelview_textcolor_divider = 2131100141;
        public static final int pickerview_wheelview_textcolor_out = 2131100142;
        public static final int red = 2131100359;
        public static final int red_light = 2131100360;
        public static final int red_text = 2131100361;
        public static final int security_access_bg = 2131100390;
        public static final int security_access_description_text = 2131100391;
        public static final int security_access_title_text = 2131100392;
        public static final int security_tips = 2131100393;
        public static final int settings_text_color = 2131100398;
        public static final int swipe_delete_icon_bg = 2131100403;
        public static final int tab_header_checked_bg = 2131100412;
        public static final int tab_header_checked_fg = 2131100413;
        public static final int tab_header_normal_bg = 2131100414;
        public static final int tab_header_normal_fg = 2131100415;
        public static final int table_divider_gray = 2131100416;
        public static final int title_bar_bg = 2131100436;
        public static final int title_bar_light_green_bg = 2131100437;
        public static final int translucence = 2131100440;
        public static final int transparent = 2131100442;
        public static final int vpn_auth_border_color = 2131100471;
        public static final int wallpaper_picker_translucent_gray = 2131100485;
        public static final int warn_text = 2131100486;
        public static final int white = 2131100489;
        public static final int workspace_all_apps_and_delete_zone_text_color = 2131100499;
        public static final int workspace_all_apps_and_delete_zone_text_shadow_color = 2131100500;
        public static final int workspace_icon_text_color = 2131100501;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165262;
        public static final int activity_vertical_margin = 2131165263;
        public static final int lock_operate_text_mini_height = 2131165487;
        public static final int lock_operate_text_mini_width = 2131165488;
        public static final int lock_operate_text_padding = 2131165489;
        public static final int pattern_lock_button_text_size = 2131165574;
        public static final int pattern_lock_dot_size = 2131165575;
        public static final int pattern_lock_dot_size_activated = 2131165576;
        public static final int pattern_lock_keyhole_size = 2131165577;
        public static final int pattern_lock_keyhole_top = 2131165578;
        public static final int pattern_lock_line_width = 2131165579;
        public static final int pattern_lock_tips_text_size = 2131165580;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int auth_button_login = 2131230819;
        public static final int auth_tab_header_text = 2131230820;
        public static final int back = 2131230823;
        public static final int edit_bg = 2131231033;
        public static final int fingerprint_dialogfragment_card = 2131231060;
        public static final int fingerprint_icon = 2131231061;
        public static final int ic_fingerprint = 2131231153;
        public static final int ic_fingerprint_pressed = 2131231154;
        public static final int ic_launcher_background = 2131231191;
        public static final int login_background = 2131231465;
        public static final int notification_online = 2131231555;
        public static final int selector_icon_fingerprint = 2131232474;
        public static final int selector_transparent_button = 2131232496;
        public static final int shape_corner = 2131232524;
        public static final int shape_scrollbar = 2131232581;

        private drawable() {
        }
    }

    public static final class id {
        public static final int bt_getVerficationCode = 2131361983;
        public static final int btn_custom_dialog_negative = 2131361994;
        public static final int btn_custom_dialog_positive = 2131361995;
        public static final int btn_dialog_sheet = 2131361997;
        public static final int btn_fingerprint_negative = 2131361999;
        public static final int btn_fingerprint_positive = 2131362000;
        public static final int btn_layout = 2131362005;
        public static final int cb_custom_dialog_checkbox = 2131362119;
        public static final int dialog_btn_negative = 2131362285;
        public static final int dialog_btn_positive = 2131362286;
        public static final int dialog_content = 2131362288;
        public static final int dialog_message = 2131362291;
        public static final int dialog_title = 2131362294;
        public static final int et_authAnswer = 2131362375;
        public static final int et_certPath = 2131362376;
        public static final int et_certPwd = 2131362377;
        public static final int et_dynamicToken = 2131362378;
        public static final int et_graphCode = 2131362392;
        public static final int et_newpwd = 2131362398;
        public static final int et_oldpwd = 2131362399;
        public static final int et_password = 2131362401;
        public static final int et_renewpwd = 2131362402;
        public static final int et_username = 2131362404;
        public static final int et_verficationCode = 2131362405;
        public static final int fingerprint_icon = 2131362432;
        public static final int fingerprint_tips1 = 2131362433;
        public static final int fingerprint_tips2 = 2131362434;
        public static final int iv_fingerprint = 2131362750;
        public static final int iv_graphCode = 2131362755;
        public static final int iv_lock_keyhole = 2131362789;
        public static final int iv_native_auth_bg = 2131369984;
        public static final int layout_finger_touch = 2131362950;
        public static final int layout_sheet_dialog = 2131362970;
        public static final int line_between_btn1_btn2 = 2131362986;
        public static final int lv_dialog_sheet = 2131363310;
        public static final int native_auth_container = 2131369985;
        public static final int randcode_imgError = 2131363639;
        public static final int titlebar = 2131364607;
        public static final int titlebar_iv_left = 2131364610;
        public static final int titlebar_iv_right = 2131364611;
        public static final int titlebar_tv = 2131364613;
        public static final int titlebar_tv_left = 2131364614;
        public static final int titlebar_tv_right = 2131364615;
        public static final int tv_certPath = 2131364698;
        public static final int tv_custom_dialog_sub_text = 2131364761;
        public static final int tv_custom_dialog_text = 2131364762;
        public static final int tv_custom_dialog_title = 2131364763;
        public static final int tv_describe = 2131364770;
        public static final int tv_finger_tips = 2131364848;
        public static final int tv_operate = 2131365019;
        public static final int tv_policy = 2131365046;
        public static final int tv_reminder = 2131365071;
        public static final int tv_sheet_item = 2131365171;
        public static final int tv_tel = 2131365204;
        public static final int view_divider = 2131365363;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_lock = 2131558471;
        public static final int custom_dialog_layout = 2131558562;
        public static final int dialog_certificate = 2131558581;
        public static final int dialog_challenge = 2131558582;
        public static final int dialog_force_update_pwd = 2131558584;
        public static final int dialog_force_update_pwd_with_old_pwd = 2131558585;
        public static final int dialog_graph_check = 2131558586;
        public static final int dialog_pwd = 2131558594;
        public static final int dialog_sms = 2131558595;
        public static final int dialog_token = 2131558597;
        public static final int dialog_update_pwd = 2131558599;
        public static final int diaolg_sheet = 2131558602;
        public static final int fingerprintauth_content_layout = 2131558604;
        public static final int fragment_finger = 2131558618;
        public static final int include_titlebar_layout = 2131558655;
        public static final int item_sheet_dialog = 2131558749;
        public static final int layout_custom_dialog = 2131558764;
        public static final int pattern_lock_button = 2131558820;
        public static final int pattern_lock_textview = 2131558821;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int cert_folder = 2131689497;
        public static final int default_app_icon = 2131689541;
        public static final int delete_image = 2131689542;
        public static final int ic_launcher = 2131689649;
        public static final int ic_launcher_round = 2131689651;
        public static final int icon_eye_normal = 2131689803;
        public static final int icon_eye_selected = 2131689804;
        public static final int icon_folder = 2131689805;
        public static final int icon_information = 2131689808;
        public static final int icon_psw = 2131689809;
        public static final int icon_user = 2131689810;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820596;
        public static final int appstore_alert_cancel = 2131820599;
        public static final int appstore_alert_confirm = 2131820600;
        public static final int appstore_alert_uninstall = 2131820601;
        public static final int appstore_apps_need_update = 2131820602;
        public static final int appstore_click_to_view = 2131820603;
        public static final int appstore_description = 2131820604;
        public static final int appstore_description_expand = 2131820605;
        public static final int appstore_download_not_apk = 2131820606;
        public static final int appstore_item_download_failed = 2131820607;
        public static final int appstore_item_is_downloading = 2131820608;
        public static final int appstore_item_missing_warning = 2131820609;
        public static final int appstore_item_start_download = 2131820610;
        public static final int appstore_launch_app_failed = 2131820611;
        public static final int appstore_loading = 2131820612;
        public static final int appstore_no_app = 2131820613;
        public static final int appstore_no_desc_detail = 2131820614;
        public static final int appstore_prepared_apk = 2131820615;
        public static final int appstore_prepared_apk_file_on_wifi = 2131820616;
        public static final int appstore_save_traffic_for_you = 2131820617;
        public static final int appstore_secure_browser_not_installed = 2131820618;
        public static final int appstore_secure_browser_not_publish = 2131820619;
        public static final int appstore_signature_conflict = 2131820620;
        public static final int appstore_signature_conflict_but_appmark_is_same = 2131820621;
        public static final int appstore_signature_empty = 2131820622;
        public static final int appstore_sso_confirm_content = 2131820623;
        public static final int appstore_sso_enter_failed = 2131820624;
        public static final int appstore_sso_not_online_tips = 2131820625;
        public static final int appstore_toast_uninstalled = 2131820626;
        public static final int auth_failed = 2131820628;
        public static final int awork_touch_id = 2131820629;
        public static final int before_close_fingerprint_open_gesture = 2131820632;
        public static final int before_close_gesture_open_fingerprint = 2131820633;
        public static final int browse_personal_domain_file_warn_msg = 2131820640;
        public static final int browse_personal_domain_file_warn_title = 2131820641;
        public static final int cancel = 2131820666;
        public static final int cancel_fingerprint_authenticate = 2131820667;
        public static final int confirm = 2131820820;
        public static final int current_config_not_allow_modify = 2131820863;
        public static final int current_config_not_allowed_modify = 2131820864;
        public static final int error = 2131821059;
        public static final int fingerprint_auth_success = 2131821093;
        public static final int fingerprint_lock = 2131821094;
        public static final int gesture_enter = 2131821312;
        public static final int go_setting = 2131821323;
        public static final int i_known = 2131821390;
        public static final int log_off = 2131821508;
        public static final int logouting = 2131821547;
        public static final int more_operate = 2131821749;
        public static final int native_config_changed_need_logout = 2131821780;
        public static final int need_reinject_app = 2131821781;
        public static final int need_update_app = 2131821782;
        public static final int no_fingerprint_hardware = 2131821792;
        public static final int no_fingerprint_has_detected = 2131821793;
        public static final int no_fingerprint_has_enrolled = 2131821794;
        public static final int not_support_fingerprint = 2131821801;
        public static final int not_warn_again = 2131821802;
        public static final int notice = 2131821803;
        public static final int offline_login_pattern_invalid = 2131821806;
        public static final int ok = 2131821807;
        public static final int once_again = 2131821808;
        public static final int opt_l3vpn_close_tunnel = 2131821813;
        public static final int opt_l3vpn_event_error = 2131821814;
        public static final int opt_l3vpn_event_timeout = 2131821815;
        public static final int opt_l3vpn_event_tunnel_connect = 2131821816;
        public static final int opt_l3vpn_event_tunnel_disconnect = 2131821817;
        public static final int opt_l3vpn_event_tunnel_reconnecting = 2131821818;
        public static final int opt_l3vpn_init = 2131821819;
        public static final int opt_l3vpn_open_tunnel_failed = 2131821820;
        public static final int opt_l3vpn_open_tunnel_success = 2131821821;
        public static final int opt_l3vpn_start = 2131821822;
        public static final int opt_l3vpn_stop = 2131821823;
        public static final int opt_l3vpn_tunnel_start = 2131821824;
        public static final int opt_l3vpn_tunnel_stop = 2131821825;
        public static final int opt_l3vpn_update_status = 2131821826;
        public static final int pattern_lock_auth_failed = 2131821835;
        public static final int pattern_lock_forgot_pwd = 2131821836;
        public static final int pattern_lock_forgot_pwd_content = 2131821837;
        public static final int pattern_lock_frozen_msg_text = 2131821838;
        public static final int pattern_lock_frozen_tips = 2131821839;
        public static final int pattern_lock_gestures = 2131821840;
        public static final int pattern_lock_invalid_message = 2131821841;
        public static final int pattern_lock_invalid_title = 2131821842;
        public static final int pattern_lock_password_clear_content = 2131821843;
        public static final int pattern_lock_password_clear_title = 2131821844;
        public static final int pattern_lock_password_not_update = 2131821845;
        public static final int pattern_lock_password_updated = 2131821846;
        public static final int pattern_lock_record_action_reset = 2131821847;
        public static final int pattern_lock_record_draw = 2131821848;
        public static final int pattern_lock_record_draw_done = 2131821849;
        public static final int pattern_lock_record_draw_error = 2131821850;
        public static final int pattern_lock_record_draw_mismatch = 2131821851;
        public static final int pattern_lock_record_draw_next = 2131821852;
        public static final int pattern_lock_record_drawing = 2131821853;
        public static final int pattern_lock_record_title = 2131821854;
        public static final int pattern_lock_switch_usr = 2131821855;
        public static final int pattern_lock_verify_old_pattern = 2131821856;
        public static final int pattern_lock_verify_pattern = 2131821857;
        public static final int pwd_enter = 2131822060;
        public static final int record_gesture = 2131823538;
        public static final int relogin_text = 2131823557;
        public static final int security_config_changed_need_logout = 2131823637;
        public static final int setting_clean_cache_success = 2131823679;
        public static final int settings_manager_fingerprint = 2131823699;
        public static final int settings_update_pattern_lock_pwd = 2131823701;
        public static final int skip = 2131823717;
        public static final int str_after_time_resend = 2131823783;
        public static final int str_auth_type_error = 2131823784;
        public static final int str_auth_type_select_error = 2131823785;
        public static final int str_cancel = 2131823786;
        public static final int str_cert_path_is_empty = 2131823787;
        public static final int str_commit = 2131823788;
        public static final int str_extranet_resource = 2131823789;
        public static final int str_hint = 2131823790;
        public static final int str_intranet_resource = 2131823791;
        public static final int str_login_failed = 2131823792;
        public static final int str_login_success = 2131823793;
        public static final int str_next_auth = 2131823794;
        public static final int str_no_hint = 2131823795;
        public static final int str_no_policy = 2131823796;
        public static final int str_not_get_phone_number = 2131823797;
        public static final int str_password_not_same = 2131823798;
        public static final int str_permission_not_all_pass = 2131823799;
        public static final int str_phone_number = 2131823800;
        public static final int str_policy_hint = 2131823801;
        public static final int str_resend = 2131823802;
        public static final int str_svpn_ip = 2131823803;
        public static final int str_svpn_port = 2131823804;
        public static final int str_tab_cert = 2131823805;
        public static final int str_tab_password = 2131823806;
        public static final int str_ticket_not_support = 2131823807;
        public static final int str_url_error = 2131823808;
        public static final int str_url_protocol_error = 2131823809;
        public static final int str_username_is_empty = 2131823810;
        public static final int str_vpn_address_is_empty = 2131823811;
        public static final int str_vpn_logout = 2131823812;
        public static final int str_vpn_offline = 2131823813;
        public static final int str_vpn_online = 2131823814;
        public static final int str_vpn_port_error = 2131823815;
        public static final int str_vpn_port_is_empty = 2131823816;
        public static final int str_vpn_port_is_error = 2131823817;
        public static final int str_vpn_reconnected = 2131823818;
        public static final int str_vpn_status = 2131823819;
        public static final int str_vpn_type_error = 2131823820;
        public static final int str_waiting = 2131823821;
        public static final int str_white_package = 2131823822;
        public static final int svpn_status_connecting = 2131823825;
        public static final int svpn_status_connecting_another = 2131823826;
        public static final int svpn_status_exit = 2131823827;
        public static final int svpn_status_exit_another = 2131823828;
        public static final int svpn_status_none = 2131823829;
        public static final int svpn_status_none_another = 2131823830;
        public static final int svpn_status_offline = 2131823831;
        public static final int svpn_status_offline_another = 2131823832;
        public static final int svpn_status_online = 2131823833;
        public static final int svpn_status_online_another = 2131823834;
        public static final int switch_gestures = 2131823838;
        public static final int ticket_auth_fail_need_logout = 2131823850;
        public static final int tip = 2131823854;
        public static final int touch_in = 2131823868;
        public static final int unlock_by_fingerprint = 2131823899;
        public static final int update_app_cancel = 2131823902;
        public static final int update_app_ok = 2131823909;
        public static final int update_app_right_now = 2131823910;
        public static final int use_gesture_authenticate = 2131823937;
        public static final int verify_fingerprint_or_record_gestures = 2131823939;
        public static final int verify_gesture_lock = 2131823940;
        public static final int verify_your_fingerprint = 2131823942;
        public static final int verify_your_fingerprint_or_gestures = 2131823943;
        public static final int vpn_launchMode = 2131823946;
        public static final int vpn_mode_change = 2131823947;

        private string() {
        }
    }

    public static final class style {
        public static final int AuthTabHeaderIndicator = 2131886101;
        public static final int CustomDialog = 2131886306;
        public static final int DialogRiseUpStyle = 2131886307;
        public static final int TranslucentTheme = 2131886626;
        public static final int VPNSourceButtonIndicator = 2131886628;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] AdapterScrollView = {2130969157};
        public static final int AdapterScrollView_maxHeight = 0;

        private styleable() {
        }
    }

    public static final class xml {
        public static final int file_provider_paths = 2132017154;

        private xml() {
        }
    }
}
