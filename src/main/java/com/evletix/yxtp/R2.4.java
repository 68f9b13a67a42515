package com.evletix.yxtp;

/**
 * Every field below is a static final int set from a literal, so javac treats it as a compile-time
 * constant and copies the number into each class that reads it. If any value here changes, every
 * class that uses it must be recompiled, or it keeps the old number.
 */
public final class R2 {
    /**
     * The nested class name is lower case, so references read R2.string.name; renaming it breaks
     * every such reference. It holds 327 string ids, 2132085761 through 2132086087, with no gaps
     * (2132086087 - 2132085761 + 1 = 327).
     */
    public static final class string {
        /**
         * Because each field is a constant expression, it may be used as a switch case label or an
         * annotation argument, where a non-final static int would not compile. StringRes only
         * feeds Android lint, which flags one of these ints passed where another resource type or
         * an arbitrary int is expected; it has no run-time effect. Values rise by exactly one per
         * field, in the same order as the names sorted by character code, so a name added in the
         * middle shifts every value after it.
         */
        @android.support.annotation.StringRes
        public static final int setting_logout_dialog_hint = 2132085761;
        @android.support.annotation.StringRes
        public static final int setting_new_msg = 2132085762;
        @android.support.annotation.StringRes
        public static final int setting_open_close_websocket = 2132085763;
        @android.support.annotation.StringRes
        public static final int setting_title = 2132085764;
        @android.support.annotation.StringRes
        public static final int setting_upload_log = 2132085765;
        @android.support.annotation.StringRes
        public static final int setting_upload_log_dialog_text = 2132085766;
        @android.support.annotation.StringRes
        public static final int setting_upload_log_submit = 2132085767;
        @android.support.annotation.StringRes
        public static final int setting_upload_log_success_tip = 2132085768;
        @android.support.annotation.StringRes
        public static final int setting_upload_log_title = 2132085769;
        @android.support.annotation.StringRes
        public static final int setting_upload_log_uploading = 2132085770;
        @android.support.annotation.StringRes
        public static final int setting_version = 2132085771;
        @android.support.annotation.StringRes
        public static final int setting_version_newest = 2132085772;
        /**
         * settings follows setting_version_newest (2132085772, then 2132085773) because '_' sorts
         * before 's'. The rest of the settings_* names follow from 2132085774.
         */
        @android.support.annotation.StringRes
        public static final int settings = 2132085773;
        @android.support.annotation.StringRes
        public static final int settings_high = 2132085774;
        @android.support.annotation.StringRes
        public static final int settings_high_text = 2132085775;
        @android.support.annotation.StringRes
        public static final int settings_manager_fingerprint = 2132085776;
        @android.support.annotation.StringRes
        public static final int settings_name = 2132085777;
        @android.support.annotation.StringRes
        public static final int settings_update_pattern_lock_pwd = 2132085778;
        /**
         * Upper-case letters sort before lower-case ones, so share_Info_* comes before share_app_*
         * (share_Info_type_un_support is 2132085781, share_app_all_rights_reserved is 2132085782).
         * Keep this when adding names, or the run of values stops following name order.
         */
        @android.support.annotation.StringRes
        public static final int share_Info_error = 2132085779;
        @android.support.annotation.StringRes
        public static final int share_Info_size_error = 2132085780;
        @android.support.annotation.StringRes
        public static final int share_Info_type_un_support = 2132085781;
        @android.support.annotation.StringRes
        public static final int share_app_all_rights_reserved = 2132085782;
        @android.support.annotation.StringRes
        public static final int share_app_note = 2132085783;
        @android.support.annotation.StringRes
        public static final int share_app_title = 2132085784;
        @android.support.annotation.StringRes
        public static final int share_choose_place = 2132085785;
        @android.support.annotation.StringRes
        public static final int share_collection = 2132085786;
        @android.support.annotation.StringRes
        public static final int share_download_link = 2132085787;
        @android.support.annotation.StringRes
        public static final int share_im = 2132085788;
        @android.support.annotation.StringRes
        public static final int share_size_limit_error = 2132085789;
        @android.support.annotation.StringRes
        public static final int share_source_third_app = 2132085790;
        @android.support.annotation.StringRes
        public static final int share_to_module = 2132085791;
        @android.support.annotation.StringRes
        public static final int share_yundoc = 2132085792;
        @android.support.annotation.StringRes
        public static final int share_yxtp = 2132085793;
        @android.support.annotation.StringRes
        public static final int skip = 2132085794;
        @android.support.annotation.StringRes
        public static final int socket_is_off = 2132085795;
        @android.support.annotation.StringRes
        public static final int someone_is_recording = 2132085796;
        /**
         * The srl_ entries fill 2132085797 through 2132085813, 17 ids: two srl_co* names, seven
         * footer names, then eight header names. Footer comes before header because 'f' sorts
         * before 'h'.
         */
        @android.support.annotation.StringRes
        public static final int srl_component_falsify = 2132085797;
        @android.support.annotation.StringRes
        public static final int srl_content_empty = 2132085798;
        @android.support.annotation.StringRes
        public static final int srl_footer_failed = 2132085799;
        @android.support.annotation.StringRes
        public static final int srl_footer_finish = 2132085800;
        @android.support.annotation.StringRes
        public static final int srl_footer_loading = 2132085801;
        @android.support.annotation.StringRes
        public static final int srl_footer_nothing = 2132085802;
        @android.support.annotation.StringRes
        public static final int srl_footer_pulling = 2132085803;
        @android.support.annotation.StringRes
        public static final int srl_footer_refreshing = 2132085804;
        @android.support.annotation.StringRes
        public static final int srl_footer_release = 2132085805;
        @android.support.annotation.StringRes
        public static final int srl_header_failed = 2132085806;
        @android.support.annotation.StringRes
        public static final int srl_header_finish = 2132085807;
        @android.support.annotation.StringRes
        public static final int srl_header_loading = 2132085808;
        @android.support.annotation.StringRes
        public static final int srl_header_pulling = 2132085809;
        @android.support.annotation.StringRes
        public static final int srl_header_refreshing = 2132085810;
        @android.support.annotation.StringRes
        public static final int srl_header_release = 2132085811;
        @android.support.annotation.StringRes
        public static final int srl_header_secondary = 2132085812;
        @android.support.annotation.StringRes
        public static final int srl_header_update = 2132085813;
        @android.support.annotation.StringRes
        public static final int start_record_video = 2132085814;
        @android.support.annotation.StringRes
        public static final int start_switch_call_module = 2132085815;
        /**
         * The statistics_ entries fill 2132085816 through 2132085834, 19 ids in name order. So
         * statistics_rx (2132085831) comes after statistics_rtt (2132085830), and statistics_vtx
         * (2132085834) comes last.
         */
        @android.support.annotation.StringRes
        public static final int statistics_arx = 2132085816;
        @android.support.annotation.StringRes
        public static final int statistics_atx = 2132085817;
        @android.support.annotation.StringRes
        public static final int statistics_band_width = 2132085818;
        @android.support.annotation.StringRes
        public static final int statistics_bit_rate = 2132085819;
        @android.support.annotation.StringRes
        public static final int statistics_channel_name = 2132085820;
        @android.support.annotation.StringRes
        public static final int statistics_codec = 2132085821;
        @android.support.annotation.StringRes
        public static final int statistics_content = 2132085822;
        @android.support.annotation.StringRes
        public static final int statistics_frame_rate = 2132085823;
        @android.support.annotation.StringRes
        public static final int statistics_jitter = 2132085824;
        @android.support.annotation.StringRes
        public static final int statistics_local_name = 2132085825;
        @android.support.annotation.StringRes
        public static final int statistics_network = 2132085826;
        @android.support.annotation.StringRes
        public static final int statistics_package_lost = 2132085827;
        @android.support.annotation.StringRes
        public static final int statistics_participant = 2132085828;
        @android.support.annotation.StringRes
        public static final int statistics_resolution = 2132085829;
        @android.support.annotation.StringRes
        public static final int statistics_rtt = 2132085830;
        @android.support.annotation.StringRes
        public static final int statistics_rx = 2132085831;
        @android.support.annotation.StringRes
        public static final int statistics_tx = 2132085832;
        @android.support.annotation.StringRes
        public static final int statistics_vrx = 2132085833;
        @android.support.annotation.StringRes
        public static final int statistics_vtx = 2132085834;
        @android.support.annotation.StringRes
        public static final int status_bar_notification_info_overflow = 2132085835;
        /**
         * The strNetworkTips* and strNotification* names come before str_* because 'N' and 'U'
         * have lower character codes than '_'. For example, strUpgradeDialogVersionLabel is
         * 2132085859 and str_after_time_resend follows at 2132085860.
         */
        @android.support.annotation.StringRes
        public static final int strNetworkTipsCancelBtn = 2132085836;
        @android.support.annotation.StringRes
        public static final int strNetworkTipsConfirmBtn = 2132085837;
        @android.support.annotation.StringRes
        public static final int strNetworkTipsMessage = 2132085838;
        @android.support.annotation.StringRes
        public static final int strNetworkTipsTitle = 2132085839;
        @android.support.annotation.StringRes
        public static final int strNotificationClickToContinue = 2132085840;
        @android.support.annotation.StringRes
        public static final int strNotificationClickToInstall = 2132085841;
        @android.support.annotation.StringRes
        public static final int strNotificationClickToRetry = 2132085842;
        @android.support.annotation.StringRes
        public static final int strNotificationClickToView = 2132085843;
        @android.support.annotation.StringRes
        public static final int strNotificationDownloadError = 2132085844;
        @android.support.annotation.StringRes
        public static final int strNotificationDownloadSucc = 2132085845;
        @android.support.annotation.StringRes
        public static final int strNotificationDownloading = 2132085846;
        @android.support.annotation.StringRes
        public static final int strNotificationHaveNewVersion = 2132085847;
        @android.support.annotation.StringRes
        public static final int strToastCheckUpgradeError = 2132085848;
        @android.support.annotation.StringRes
        public static final int strToastCheckingUpgrade = 2132085849;
        @android.support.annotation.StringRes
        public static final int strToastYourAreTheLatestVersion = 2132085850;
        @android.support.annotation.StringRes
        public static final int strUpgradeDialogCancelBtn = 2132085851;
        @android.support.annotation.StringRes
        public static final int strUpgradeDialogContinueBtn = 2132085852;
        @android.support.annotation.StringRes
        public static final int strUpgradeDialogFeatureLabel = 2132085853;
        @android.support.annotation.StringRes
        public static final int strUpgradeDialogFileSizeLabel = 2132085854;
        @android.support.annotation.StringRes
        public static final int strUpgradeDialogInstallBtn = 2132085855;
        @android.support.annotation.StringRes
        public static final int strUpgradeDialogRetryBtn = 2132085856;
        @android.support.annotation.StringRes
        public static final int strUpgradeDialogUpdateTimeLabel = 2132085857;
        @android.support.annotation.StringRes
        public static final int strUpgradeDialogUpgradeBtn = 2132085858;
        @android.support.annotation.StringRes
        public static final int strUpgradeDialogVersionLabel = 2132085859;
        /**
         * Within the str_ names, underscores and letters sort by character code. So
         * str_tab_password (2132085883) precedes str_ticket_not_support (2132085884), and
         * str_vpn_* runs from 2132085888 to 2132085897 before str_waiting.
         */
        @android.support.annotation.StringRes
        public static final int str_after_time_resend = 2132085860;
        @android.support.annotation.StringRes
        public static final int str_auth_type_error = 2132085861;
        @android.support.annotation.StringRes
        public static final int str_auth_type_select_error = 2132085862;
        @android.support.annotation.StringRes
        public static final int str_cancel = 2132085863;
        @android.support.annotation.StringRes
        public static final int str_cert_path_is_empty = 2132085864;
        @android.support.annotation.StringRes
        public static final int str_commit = 2132085865;
        @android.support.annotation.StringRes
        public static final int str_extranet_resource = 2132085866;
        @android.support.annotation.StringRes
        public static final int str_hint = 2132085867;
        @android.support.annotation.StringRes
        public static final int str_intranet_resource = 2132085868;
        @android.support.annotation.StringRes
        public static final int str_login_failed = 2132085869;
        @android.support.annotation.StringRes
        public static final int str_login_success = 2132085870;
        @android.support.annotation.StringRes
        public static final int str_next_auth = 2132085871;
        @android.support.annotation.StringRes
        public static final int str_no_hint = 2132085872;
        @android.support.annotation.StringRes
        public static final int str_no_policy = 2132085873;
        @android.support.annotation.StringRes
        public static final int str_not_get_phone_number = 2132085874;
        @android.support.annotation.StringRes
        public static final int str_password_not_same = 2132085875;
        @android.support.annotation.StringRes
        public static final int str_permission_not_all_pass = 2132085876;
        @android.support.annotation.StringRes
        public static final int str_phone_number = 2132085877;
        @android.support.annotation.StringRes
        public static final int str_policy_hint = 2132085878;
        @android.support.annotation.StringRes
        public static final int str_resend = 2132085879;
        @android.support.annotation.StringRes
        public static final int str_svpn_ip = 2132085880;
        @android.support.annotation.StringRes
        public static final int str_svpn_port = 2132085881;
        @android.support.annotation.StringRes
        public static final int str_tab_cert = 2132085882;
        @android.support.annotation.StringRes
        public static final int str_tab_password = 2132085883;
        @android.support.annotation.StringRes
        public static final int str_ticket_not_support = 2132085884;
        @android.support.annotation.StringRes
        public static final int str_url_error = 2132085885;
        @android.support.annotation.StringRes
        public static final int str_url_protocol_error = 2132085886;
        @android.support.annotation.StringRes
        public static final int str_username_is_empty = 2132085887;
        @android.support.annotation.StringRes
        public static final int str_vpn_address_is_empty = 2132085888;
        @android.support.annotation.StringRes
        public static final int str_vpn_logout = 2132085889;
        @android.support.annotation.StringRes
        public static final int str_vpn_offline = 2132085890;
        @android.support.annotation.StringRes
        public static final int str_vpn_online = 2132085891;
        @android.support.annotation.StringRes
        public static final int str_vpn_port_error = 2132085892;
        @android.support.annotation.StringRes
        public static final int str_vpn_port_is_empty = 2132085893;
        @android.support.annotation.StringRes
        public static final int str_vpn_port_is_error = 2132085894;
        @android.support.annotation.StringRes
        public static final int str_vpn_reconnected = 2132085895;
        @android.support.annotation.StringRes
        public static final int str_vpn_status = 2132085896;
        @android.support.annotation.StringRes
        public static final int str_vpn_type_error = 2132085897;
        @android.support.annotation.StringRes
        public static final int str_waiting = 2132085898;
        @android.support.annotation.StringRes
        public static final int str_white_package = 2132085899;
        @android.support.annotation.StringRes
        public static final int success = 2132085900;
        /**
         * Each status has a plain entry followed by its _another entry, because a name that
         * extends another with the same prefix sorts after it. For example, svpn_status_online is
         * 2132085909 and svpn_status_online_another is 2132085910.
         */
        @android.support.annotation.StringRes
        public static final int svpn_status_connecting = 2132085901;
        @android.support.annotation.StringRes
        public static final int svpn_status_connecting_another = 2132085902;
        @android.support.annotation.StringRes
        public static final int svpn_status_exit = 2132085903;
        @android.support.annotation.StringRes
        public static final int svpn_status_exit_another = 2132085904;
        @android.support.annotation.StringRes
        public static final int svpn_status_none = 2132085905;
        @android.support.annotation.StringRes
        public static final int svpn_status_none_another = 2132085906;
        @android.support.annotation.StringRes
        public static final int svpn_status_offline = 2132085907;
        @android.support.annotation.StringRes
        public static final int svpn_status_offline_another = 2132085908;
        @android.support.annotation.StringRes
        public static final int svpn_status_online = 2132085909;
        @android.support.annotation.StringRes
        public static final int svpn_status_online_another = 2132085910;
        @android.support.annotation.StringRes
        public static final int switch_call_in = 2132085911;
        @android.support.annotation.StringRes
        public static final int switch_call_module = 2132085912;
        @android.support.annotation.StringRes
        public static final int switch_camera = 2132085913;
        @android.support.annotation.StringRes
        public static final int switch_gestures = 2132085914;
        @android.support.annotation.StringRes
        public static final int switch_layout = 2132085915;
        @android.support.annotation.StringRes
        public static final int switch_login_mode = 2132085916;
        @android.support.annotation.StringRes
        public static final int switch_speaker_mode = 2132085917;
        @android.support.annotation.StringRes
        public static final int tagmanager_preview_dialog_button = 2132085918;
        @android.support.annotation.StringRes
        public static final int tagmanager_preview_dialog_message = 2132085919;
        @android.support.annotation.StringRes
        public static final int tagmanager_preview_dialog_title = 2132085920;
        @android.support.annotation.StringRes
        public static final int third_app_dl_cancel_download_prompt_ex = 2132085921;
        @android.support.annotation.StringRes
        public static final int third_app_dl_install_failed = 2132085922;
        @android.support.annotation.StringRes
        public static final int third_app_dl_sure_cancel_download = 2132085923;
        @android.support.annotation.StringRes
        public static final int third_conf_record_notice = 2132085924;
        @android.support.annotation.StringRes
        public static final int ticket_auth_fail_need_logout = 2132085925;
        @android.support.annotation.StringRes
        public static final int tip = 2132085926;
        @android.support.annotation.StringRes
        public static final int tips_not_wifi = 2132085927;
        @android.support.annotation.StringRes
        public static final int tips_not_wifi_cancel = 2132085928;
        @android.support.annotation.StringRes
        public static final int tips_not_wifi_confirm = 2132085929;
        @android.support.annotation.StringRes
        public static final int title_recg_result = 2132085930;
        @android.support.annotation.StringRes
        public static final int title_settings_dialog = 2132085931;
        @android.support.annotation.StringRes
        public static final int todo_card_expand = 2132085932;
        @android.support.annotation.StringRes
        public static final int todo_card_fold = 2132085933;
        @android.support.annotation.StringRes
        public static final int toggle_debug = 2132085934;
        @android.support.annotation.StringRes
        public static final int toggle_mic = 2132085935;
        @android.support.annotation.StringRes
        public static final int toolbar_full_screen = 2132085936;
        @android.support.annotation.StringRes
        public static final int toolbar_quit_full_screen = 2132085937;
        @android.support.annotation.StringRes
        public static final int toolbar_share_screen = 2132085938;
        @android.support.annotation.StringRes
        public static final int touch_in = 2132085939;
        @android.support.annotation.StringRes
        public static final int tx_call_answer = 2132085940;
        @android.support.annotation.StringRes
        public static final int tx_call_cancel = 2132085941;
        @android.support.annotation.StringRes
        public static final int tx_call_finish = 2132085942;
        @android.support.annotation.StringRes
        public static final int tx_call_group_finish = 2132085943;
        @android.support.annotation.StringRes
        public static final int tx_call_group_initiate = 2132085944;
        @android.support.annotation.StringRes
        public static final int tx_call_group_miss = 2132085945;
        @android.support.annotation.StringRes
        public static final int tx_call_hang_up = 2132085946;
        @android.support.annotation.StringRes
        public static final int tx_call_in_wait_info = 2132085947;
        @android.support.annotation.StringRes
        public static final int tx_call_mic_mute = 2132085948;
        @android.support.annotation.StringRes
        public static final int tx_call_miss_notice = 2132085949;
        @android.support.annotation.StringRes
        public static final int tx_call_out_wait_info = 2132085950;
        @android.support.annotation.StringRes
        public static final int tx_call_private_cancel = 2132085951;
        @android.support.annotation.StringRes
        public static final int tx_call_private_duration = 2132085952;
        @android.support.annotation.StringRes
        public static final int tx_call_private_refuse = 2132085953;
        @android.support.annotation.StringRes
        public static final int tx_call_speaker = 2132085954;
        @android.support.annotation.StringRes
        public static final int tx_permission_grant_needed = 2132085955;
        /**
         * type_home_fax (2132085960) directly follows type_home (2132085959), and type_other_fax
         * and type_work_fax follow their shorter names the same way, because a shorter shared
         * prefix sorts first.
         */
        @android.support.annotation.StringRes
        public static final int type_anniversary = 2132085956;
        @android.support.annotation.StringRes
        public static final int type_birthday = 2132085957;
        @android.support.annotation.StringRes
        public static final int type_custom = 2132085958;
        @android.support.annotation.StringRes
        public static final int type_home = 2132085959;
        @android.support.annotation.StringRes
        public static final int type_home_fax = 2132085960;
        @android.support.annotation.StringRes
        public static final int type_mobile = 2132085961;
        @android.support.annotation.StringRes
        public static final int type_other = 2132085962;
        @android.support.annotation.StringRes
        public static final int type_other_fax = 2132085963;
        @android.support.annotation.StringRes
        public static final int type_pager = 2132085964;
        @android.support.annotation.StringRes
        public static final int type_weibo = 2132085965;
        @android.support.annotation.StringRes
        public static final int type_work = 2132085966;
        @android.support.annotation.StringRes
        public static final int type_work_fax = 2132085967;
        @android.support.annotation.StringRes
        public static final int unknow_card = 2132085968;
        @android.support.annotation.StringRes
        public static final int unlock_by_fingerprint = 2132085969;
        @android.support.annotation.StringRes
        public static final int unlock_people = 2132085970;
        @android.support.annotation.StringRes
        public static final int unmute_mic = 2132085971;
        @android.support.annotation.StringRes
        public static final int update_app_cancel = 2132085972;
        @android.support.annotation.StringRes
        public static final int update_app_error = 2132085973;
        @android.support.annotation.StringRes
        public static final int update_app_exit = 2132085974;
        @android.support.annotation.StringRes
        public static final int update_app_model_error = 2132085975;
        @android.support.annotation.StringRes
        public static final int update_app_model_prepare = 2132085976;
        @android.support.annotation.StringRes
        public static final int update_app_model_progress = 2132085977;
        @android.support.annotation.StringRes
        public static final int update_app_model_success = 2132085978;
        @android.support.annotation.StringRes
        public static final int update_app_ok = 2132085979;
        @android.support.annotation.StringRes
        public static final int update_app_right_now = 2132085980;
        @android.support.annotation.StringRes
        public static final int update_brand_confirm = 2132085981;
        @android.support.annotation.StringRes
        public static final int update_dialog_download_faild = 2132085982;
        @android.support.annotation.StringRes
        public static final int update_dialog_intall_now = 2132085983;
        @android.support.annotation.StringRes
        public static final int update_dialog_note = 2132085984;
        @android.support.annotation.StringRes
        public static final int update_dialog_redownload = 2132085985;
        @android.support.annotation.StringRes
        public static final int update_dialog_updateing = 2132085986;
        @android.support.annotation.StringRes
        public static final int updating_in_background = 2132085987;
        @android.support.annotation.StringRes
        public static final int upload_failed_no_response = 2132085988;
        @android.support.annotation.StringRes
        public static final int upload_result = 2132085989;
        @android.support.annotation.StringRes
        public static final int uploading = 2132085990;
        @android.support.annotation.StringRes
        public static final int upsdk_app_dl_installing = 2132085991;
        @android.support.annotation.StringRes
        public static final int upsdk_app_download_info_new = 2132085992;
        @android.support.annotation.StringRes
        public static final int upsdk_app_size = 2132085993;
        @android.support.annotation.StringRes
        public static final int upsdk_app_version = 2132085994;
        @android.support.annotation.StringRes
        public static final int upsdk_cancel = 2132085995;
        @android.support.annotation.StringRes
        public static final int upsdk_checking_update_prompt = 2132085996;
        @android.support.annotation.StringRes
        public static final int upsdk_choice_update = 2132085997;
        @android.support.annotation.StringRes
        public static final int upsdk_detail = 2132085998;
        @android.support.annotation.StringRes
        public static final int upsdk_install = 2132085999;
        @android.support.annotation.StringRes
        public static final int upsdk_ota_app_name = 2132086000;
        @android.support.annotation.StringRes
        public static final int upsdk_ota_cancel = 2132086001;
        @android.support.annotation.StringRes
        public static final int upsdk_ota_force_cancel_new = 2132086002;
        @android.support.annotation.StringRes
        public static final int upsdk_ota_notify_updatebtn = 2132086003;
        @android.support.annotation.StringRes
        public static final int upsdk_ota_title = 2132086004;
        @android.support.annotation.StringRes
        public static final int upsdk_update_check_no_new_version = 2132086005;
        @android.support.annotation.StringRes
        public static final int upsdk_updating = 2132086006;
        @android.support.annotation.StringRes
        public static final int use_gesture_authenticate = 2132086007;
        @android.support.annotation.StringRes
        public static final int useing_earphone_hint = 2132086008;
        @android.support.annotation.StringRes
        public static final int verify_fingerprint_or_record_gestures = 2132086009;
        @android.support.annotation.StringRes
        public static final int verify_gesture_lock = 2132086010;
        @android.support.annotation.StringRes
        public static final int verify_token_error = 2132086011;
        @android.support.annotation.StringRes
        public static final int verify_your_fingerprint = 2132086012;
        @android.support.annotation.StringRes
        public static final int verify_your_fingerprint_or_gestures = 2132086013;
        @android.support.annotation.StringRes
        public static final int video_loading_faild = 2132086014;
        @android.support.annotation.StringRes
        public static final int video_log_write_sd = 2132086015;
        @android.support.annotation.StringRes
        public static final int vpn_launchMode = 2132086016;
        @android.support.annotation.StringRes
        public static final int vpn_mode_change = 2132086017;
        @android.support.annotation.StringRes
        public static final int wallet_buy_button_place_holder = 2132086018;
        @android.support.annotation.StringRes
        public static final int web_appeal_close = 2132086019;
        @android.support.annotation.StringRes
        public static final int web_appeal_intput_hint = 2132086020;
        @android.support.annotation.StringRes
        public static final int web_appeal_success_content = 2132086021;
        @android.support.annotation.StringRes
        public static final int web_appeal_success_text = 2132086022;
        @android.support.annotation.StringRes
        public static final int web_appeal_text = 2132086023;
        @android.support.annotation.StringRes
        public static final int web_illegal_parameters = 2132086024;
        @android.support.annotation.StringRes
        public static final int web_illegal_zip = 2132086025;
        @android.support.annotation.StringRes
        public static final int web_light_app_not_found = 2132086026;
        @android.support.annotation.StringRes
        public static final int web_menu_item_appeal = 2132086027;
        @android.support.annotation.StringRes
        public static final int web_menu_item_report = 2132086028;
        @android.support.annotation.StringRes
        public static final int web_missing_parameters = 2132086029;
        @android.support.annotation.StringRes
        public static final int web_open_file_download_fail = 2132086030;
        @android.support.annotation.StringRes
        public static final int web_open_file_downloading = 2132086031;
        @android.support.annotation.StringRes
        public static final int web_open_file_forword = 2132086032;
        @android.support.annotation.StringRes
        public static final int web_open_file_pwd_error = 2132086033;
        @android.support.annotation.StringRes
        public static final int web_open_file_pwd_note = 2132086034;
        @android.support.annotation.StringRes
        public static final int web_page_not_found = 2132086035;
        @android.support.annotation.StringRes
        public static final int web_page_not_support = 2132086036;
        @android.support.annotation.StringRes
        public static final int web_preview_file_fail = 2132086037;
        @android.support.annotation.StringRes
        public static final int web_report_for_thanks = 2132086038;
        @android.support.annotation.StringRes
        public static final int web_report_hint = 2132086039;
        @android.support.annotation.StringRes
        public static final int web_report_hint_text_limit = 2132086040;
        /**
         * The five numbered items take 2132086041 through 2132086045 only because each suffix is a
         * single digit. A name ending in _10 would sort between _1 and _2 and push _2 through _5
         * up by one.
         */
        @android.support.annotation.StringRes
        public static final int web_report_item_text_1 = 2132086041;
        @android.support.annotation.StringRes
        public static final int web_report_item_text_2 = 2132086042;
        @android.support.annotation.StringRes
        public static final int web_report_item_text_3 = 2132086043;
        @android.support.annotation.StringRes
        public static final int web_report_item_text_4 = 2132086044;
        @android.support.annotation.StringRes
        public static final int web_report_item_text_5 = 2132086045;
        @android.support.annotation.StringRes
        public static final int web_select_contact_size_should_not_exceed_max = 2132086046;
        @android.support.annotation.StringRes
        public static final int web_share_copied = 2132086047;
        @android.support.annotation.StringRes
        public static final int web_share_copy_link = 2132086048;
        @android.support.annotation.StringRes
        public static final int web_share_open_browser = 2132086049;
        @android.support.annotation.StringRes
        public static final int web_share_refresh = 2132086050;
        @android.support.annotation.StringRes
        public static final int web_share_to_message = 2132086051;
        @android.support.annotation.StringRes
        public static final int web_share_to_moment = 2132086052;
        @android.support.annotation.StringRes
        public static final int web_show_user_info_faild = 2132086053;
        @android.support.annotation.StringRes
        public static final int web_upload_file_faild = 2132086054;
        @android.support.annotation.StringRes
        public static final int web_upload_file_missing = 2132086055;
        @android.support.annotation.StringRes
        public static final int web_upload_file_success = 2132086056;
        @android.support.annotation.StringRes
        public static final int web_user_cancel = 2132086057;
        @android.support.annotation.StringRes
        public static final int web_zip_download_faild = 2132086058;
        @android.support.annotation.StringRes
        public static final int welcome_back_group_chat = 2132086059;
        @android.support.annotation.StringRes
        public static final int welcome_root_forbidden = 2132086060;
        @android.support.annotation.StringRes
        public static final int who_is_recording = 2132086061;
        @android.support.annotation.StringRes
        public static final int work_download_faild = 2132086062;
        @android.support.annotation.StringRes
        public static final int work_edit_commom_app_tip = 2132086063;
        @android.support.annotation.StringRes
        public static final int work_edit_confirm = 2132086064;
        @android.support.annotation.StringRes
        public static final int work_edit_max_tip = 2132086065;
        @android.support.annotation.StringRes
        public static final int work_edit_save_success = 2132086066;
        @android.support.annotation.StringRes
        public static final int work_edit_title = 2132086067;
        @android.support.annotation.StringRes
        public static final int work_init_faild = 2132086068;
        @android.support.annotation.StringRes
        public static final int work_init_faild_reload = 2132086069;
        @android.support.annotation.StringRes
        public static final int work_init_faild_tip = 2132086070;
        @android.support.annotation.StringRes
        public static final int work_init_loading = 2132086071;
        @android.support.annotation.StringRes
        public static final int work_public_faild_reload = 2132086072;
        @android.support.annotation.StringRes
        public static final int work_public_faild_tip = 2132086073;
        @android.support.annotation.StringRes
        public static final int work_public_loading = 2132086074;
        @android.support.annotation.StringRes
        public static final int work_public_need_download = 2132086075;
        @android.support.annotation.StringRes
        public static final int work_title = 2132086076;
        @android.support.annotation.StringRes
        public static final int work_title_edit = 2132086077;
        @android.support.annotation.StringRes
        public static final int work_title_switch_layout = 2132086078;
        @android.support.annotation.StringRes
        public static final int xy_login_fail = 2132086079;
        @android.support.annotation.StringRes
        public static final int yxtp_app_name = 2132086080;
        @android.support.annotation.StringRes
        public static final int yxtp_download_plugins = 2132086081;
        @android.support.annotation.StringRes
        public static final int yxtp_invalid_end_time = 2132086082;
        @android.support.annotation.StringRes
        public static final int yxtp_invalid_meeting_type = 2132086083;
        @android.support.annotation.StringRes
        public static final int yxtp_invalid_pingan_room_number = 2132086084;
        /**
         * zip_success (2132086085) comes before ziping (2132086086) because '_' has a lower
         * character code than 'i'.
         */
        @android.support.annotation.StringRes
        public static final int zip_success = 2132086085;
        @android.support.annotation.StringRes
        public static final int ziping = 2132086086;
        /**
         * This is the highest value in the class, 2132086087. Every value is positive and below
         * Integer.MAX_VALUE (2147483647), so none of them overflows int.
         */
        @android.support.annotation.StringRes
        public static final int zxing_app_name = 2132086087;
    }

}
