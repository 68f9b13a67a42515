package com.evletix.yxtp;
import android.support.annotation.StringRes;

/**
 * Holds only compile-time constant resource IDs. Each field is static final with a literal
 * initializer, so the compiler copies the number into every class that reads it, and reading a
 * field never loads this class at run time. A changed value reaches only code that is recompiled
 * against it; older compiled callers keep the old number. The class is final, so it cannot be
 * extended.
 */
public final class R2 {
    /**
     * The lowercase nested class name follows the resource type, so references read as
     * R2.string.rce_login. The fields use the resource names exactly, including case and
     * underscores. Their values rise by one in alphabetical name order, giving 308 entries from
     * 2132085137 to 2132085444. No two names share a value.
     */
    public final static class string {
        @StringRes
        public final static int rce_locale_auto = 2132085137;
        @StringRes
        public final static int rce_locale_en = 2132085138;
        @StringRes
        public final static int rce_locale_zh = 2132085139;
        @StringRes
        public final static int rce_lock_pc = 2132085140;
        @StringRes
        public final static int rce_lock_text = 2132085141;
        @StringRes
        public final static int rce_logging = 2132085142;
        @StringRes
        public final static int rce_login = 2132085143;
        @StringRes
        public final static int rce_login_expired = 2132085144;
        @StringRes
        public final static int rce_login_on_other_device = 2132085145;
        @StringRes
        public final static int rce_login_password_error = 2132085146;
        @StringRes
        public final static int rce_login_password_invalid = 2132085147;
        @StringRes
        public final static int rce_login_platform_mobile = 2132085148;
        @StringRes
        public final static int rce_login_platform_pc = 2132085149;
        @StringRes
        public final static int rce_login_platform_web = 2132085150;
        @StringRes
        public final static int rce_login_status_busy = 2132085151;
        @StringRes
        public final static int rce_login_status_left = 2132085152;
        @StringRes
        public final static int rce_login_status_offline = 2132085153;
        @StringRes
        public final static int rce_login_status_online = 2132085154;
        @StringRes
        public final static int rce_login_user_name_invalid = 2132085155;
        @StringRes
        public final static int rce_logout = 2132085156;
        @StringRes
        public final static int rce_logout_prompt = 2132085157;
        @StringRes
        public final static int rce_logout_prompt_to_pc = 2132085158;
        @StringRes
        public final static int rce_main_company_prompt = 2132085159;
        @StringRes
        public final static int rce_major_company = 2132085160;
        @StringRes
        public final static int rce_me_about = 2132085161;
        @StringRes
        public final static int rce_me_setting = 2132085162;
        @StringRes
        public final static int rce_me_wallet = 2132085163;
        @StringRes
        public final static int rce_member_count = 2132085164;
        @StringRes
        public final static int rce_member_count_plural = 2132085165;
        @StringRes
        public final static int rce_mention_all_member = 2132085166;
        @StringRes
        public final static int rce_mention_title = 2132085167;
        @StringRes
        public final static int rce_message_unread_count_99 = 2132085168;
        @StringRes
        public final static int rce_misc_failure = 2132085169;
        @StringRes
        public final static int rce_mobile_number = 2132085170;
        @StringRes
        public final static int rce_moment = 2132085171;
        @StringRes
        public final static int rce_moment_my_posts = 2132085172;
        @StringRes
        public final static int rce_moment_name = 2132085173;
        @StringRes
        public final static int rce_more_manager_close = 2132085174;
        @StringRes
        public final static int rce_more_operation = 2132085175;
        @StringRes
        public final static int rce_more_setting = 2132085176;
        @StringRes
        public final static int rce_multi_selected_contact_title = 2132085177;
        @StringRes
        public final static int rce_my_avatar = 2132085178;
        @StringRes
        public final static int rce_my_group_alias = 2132085179;
        @StringRes
        public final static int rce_my_organization = 2132085180;
        @StringRes
        public final static int rce_name = 2132085181;
        @StringRes
        public final static int rce_need_group_all_mute = 2132085182;
        @StringRes
        public final static int rce_need_group_join_validation = 2132085183;
        @StringRes
        public final static int rce_need_group_validation_prompt = 2132085184;
        @StringRes
        public final static int rce_network_error = 2132085185;
        @StringRes
        public final static int rce_network_exception = 2132085186;
        @StringRes
        public final static int rce_network_unavailable_tips = 2132085187;
        @StringRes
        public final static int rce_new_friends = 2132085188;
        @StringRes
        public final static int rce_new_password = 2132085189;
        @StringRes
        public final static int rce_next = 2132085190;
        @StringRes
        public final static int rce_next_level = 2132085191;
        @StringRes
        public final static int rce_nickname = 2132085192;
        @StringRes
        public final static int rce_no_read_message = 2132085193;
        @StringRes
        public final static int rce_no_support_non_phone_number = 2132085194;
        @StringRes
        public final static int rce_not_found_email = 2132085195;
        @StringRes
        public final static int rce_not_implementation = 2132085196;
        @StringRes
        public final static int rce_not_login = 2132085197;
        @StringRes
        public final static int rce_not_permitted = 2132085198;
        @StringRes
        public final static int rce_not_support = 2132085199;
        @StringRes
        public final static int rce_not_support_forward = 2132085200;
        @StringRes
        public final static int rce_notification_default_time = 2132085201;
        @StringRes
        public final static int rce_notification_detail = 2132085202;
        @StringRes
        public final static int rce_notification_detail_info = 2132085203;
        @StringRes
        public final static int rce_notification_message_disturb = 2132085204;
        @StringRes
        public final static int rce_notification_quite_hours = 2132085205;
        @StringRes
        public final static int rce_notification_quite_hours_end = 2132085206;
        @StringRes
        public final static int rce_notification_quite_hours_end_time = 2132085207;
        @StringRes
        public final static int rce_notification_quite_hours_hint = 2132085208;
        @StringRes
        public final static int rce_notification_quite_hours_information = 2132085209;
        @StringRes
        public final static int rce_notification_quite_hours_open = 2132085210;
        @StringRes
        public final static int rce_notification_quite_hours_set_prompt = 2132085211;
        @StringRes
        public final static int rce_notification_quite_hours_start = 2132085212;
        @StringRes
        public final static int rce_notification_quite_hours_start_time = 2132085213;
        @StringRes
        public final static int rce_notification_receive = 2132085214;
        @StringRes
        public final static int rce_notification_selected_quite_hours = 2132085215;
        @StringRes
        public final static int rce_official_website = 2132085216;
        @StringRes
        public final static int rce_ok_i_know = 2132085217;
        @StringRes
        public final static int rce_once_enabled_pattern_password = 2132085218;
        @StringRes
        public final static int rce_operation_failed = 2132085219;
        @StringRes
        public final static int rce_options_remove_from_contacts_list = 2132085220;
        @StringRes
        public final static int rce_original_password = 2132085221;
        @StringRes
        public final static int rce_original_password_error = 2132085222;
        @StringRes
        public final static int rce_other_company_title = 2132085223;
        @StringRes
        public final static int rce_password = 2132085224;
        @StringRes
        public final static int rce_password_confirm_hint = 2132085225;
        @StringRes
        public final static int rce_password_error = 2132085226;
        @StringRes
        public final static int rce_password_format_error = 2132085227;
        @StringRes
        public final static int rce_password_hint = 2132085228;
        @StringRes
        public final static int rce_password_new_hint = 2132085229;
        @StringRes
        public final static int rce_password_original_hint = 2132085230;
        @StringRes
        public final static int rce_password_reset = 2132085231;
        @StringRes
        public final static int rce_pattern_disabled = 2132085232;
        @StringRes
        public final static int rce_pattern_enabled = 2132085233;
        @StringRes
        public final static int rce_pattern_lock = 2132085234;
        @StringRes
        public final static int rce_pattern_password_revision = 2132085235;
        @StringRes
        public final static int rce_pattern_password_settings = 2132085236;
        @StringRes
        public final static int rce_pc_request_unlock = 2132085237;
        @StringRes
        public final static int rce_person_count = 2132085238;
        @StringRes
        public final static int rce_phone = 2132085239;
        @StringRes
        public final static int rce_phone_contact = 2132085240;
        @StringRes
        public final static int rce_phone_number_format_error = 2132085241;
        @StringRes
        public final static int rce_phone_search_friends = 2132085242;
        @StringRes
        public final static int rce_pick_max_number = 2132085243;
        @StringRes
        public final static int rce_picsel_chat_picture_title = 2132085244;
        @StringRes
        public final static int rce_picsel_selected_empty = 2132085245;
        @StringRes
        public final static int rce_picsel_selected_max = 2132085246;
        @StringRes
        public final static int rce_pin_all_confirmed = 2132085247;
        @StringRes
        public final static int rce_pin_all_unconfirmed = 2132085248;
        @StringRes
        public final static int rce_pin_attach_count = 2132085249;
        @StringRes
        public final static int rce_pin_attach_origin = 2132085250;
        @StringRes
        public final static int rce_pin_attach_preview_open_file = 2132085251;
        @StringRes
        public final static int rce_pin_attach_upload_fail = 2132085252;
        @StringRes
        public final static int rce_pin_attach_uploaded = 2132085253;
        @StringRes
        public final static int rce_pin_attachment_count = 2132085254;
        @StringRes
        public final static int rce_pin_attachment_list = 2132085255;
        @StringRes
        public final static int rce_pin_attchment_count = 2132085256;
        @StringRes
        public final static int rce_pin_cancel_failed = 2132085257;
        @StringRes
        public final static int rce_pin_cancel_send = 2132085258;
        @StringRes
        public final static int rce_pin_cancel_send_prompt = 2132085259;
        @StringRes
        public final static int rce_pin_comment_count = 2132085260;
        @StringRes
        public final static int rce_pin_comment_detail = 2132085261;
        @StringRes
        public final static int rce_pin_comment_failed = 2132085262;
        @StringRes
        public final static int rce_pin_confirm_all = 2132085263;
        @StringRes
        public final static int rce_pin_confirm_all_prompt = 2132085264;
        @StringRes
        public final static int rce_pin_confirm_failed = 2132085265;
        @StringRes
        public final static int rce_pin_confirmed = 2132085266;
        @StringRes
        public final static int rce_pin_confirming = 2132085267;
        @StringRes
        public final static int rce_pin_content_is_null = 2132085268;
        @StringRes
        public final static int rce_pin_content_more_than_character_limit = 2132085269;
        @StringRes
        public final static int rce_pin_create = 2132085270;
        @StringRes
        public final static int rce_pin_create_pin_receipt_not_null = 2132085271;
        @StringRes
        public final static int rce_pin_create_schedule_pick_date = 2132085272;
        @StringRes
        public final static int rce_pin_create_schedule_pick_time = 2132085273;
        @StringRes
        public final static int rce_pin_delayed_time_prompt = 2132085274;
        @StringRes
        public final static int rce_pin_delete = 2132085275;
        @StringRes
        public final static int rce_pin_delete_action = 2132085276;
        @StringRes
        public final static int rce_pin_delete_failed = 2132085277;
        @StringRes
        public final static int rce_pin_delete_prompt = 2132085278;
        @StringRes
        public final static int rce_pin_detail = 2132085279;
        @StringRes
        public final static int rce_pin_file_download_btn = 2132085280;
        @StringRes
        public final static int rce_pin_get_attachment_failed = 2132085281;
        @StringRes
        public final static int rce_pin_get_pin_message_failed = 2132085282;
        @StringRes
        public final static int rce_pin_input_hint = 2132085283;
        @StringRes
        public final static int rce_pin_max_receiver_number = 2132085284;
        @StringRes
        public final static int rce_pin_need_send_sms = 2132085285;
        @StringRes
        public final static int rce_pin_no_message = 2132085286;
        @StringRes
        public final static int rce_pin_no_reply = 2132085287;
        @StringRes
        public final static int rce_pin_open_file_failed = 2132085288;
        @StringRes
        public final static int rce_pin_open_schedule_button = 2132085289;
        @StringRes
        public final static int rce_pin_picsel_selected_max_pic_count = 2132085290;
        @StringRes
        public final static int rce_pin_picsel_selected_max_pic_count_with = 2132085291;
        @StringRes
        public final static int rce_pin_picsel_toolbar_OK_num = 2132085292;
        @StringRes
        public final static int rce_pin_picsel_toolbar_OK_num_with = 2132085293;
        @StringRes
        public final static int rce_pin_picsel_toolbar_preview = 2132085294;
        @StringRes
        public final static int rce_pin_picsel_toolbar_preview_num = 2132085295;
        @StringRes
        public final static int rce_pin_press_to_input_text = 2132085296;
        @StringRes
        public final static int rce_pin_receipt = 2132085297;
        @StringRes
        public final static int rce_pin_receipt_count = 2132085298;
        @StringRes
        public final static int rce_pin_receipt_one_count = 2132085299;
        @StringRes
        public final static int rce_pin_receive_confirm = 2132085300;
        @StringRes
        public final static int rce_pin_received = 2132085301;
        @StringRes
        public final static int rce_pin_receiver_list_add = 2132085302;
        @StringRes
        public final static int rce_pin_schedule_send = 2132085303;
        @StringRes
        public final static int rce_pin_schedule_send_time = 2132085304;
        @StringRes
        public final static int rce_pin_send_failed = 2132085305;
        @StringRes
        public final static int rce_pin_send_success = 2132085306;
        @StringRes
        public final static int rce_pin_sending = 2132085307;
        @StringRes
        public final static int rce_pin_sent = 2132085308;
        @StringRes
        public final static int rce_pin_title = 2132085309;
        @StringRes
        public final static int rce_pin_unconfirm = 2132085310;
        @StringRes
        public final static int rce_pin_unconfirmed_count = 2132085311;
        @StringRes
        public final static int rce_pin_unconfirmed_person = 2132085312;
        @StringRes
        public final static int rce_pin_unread_comment_count = 2132085313;
        @StringRes
        public final static int rce_pin_uploading = 2132085314;
        @StringRes
        public final static int rce_pin_view_confirm_detail = 2132085315;
        @StringRes
        public final static int rce_please_add_friends_first = 2132085316;
        @StringRes
        public final static int rce_portrait = 2132085317;
        @StringRes
        public final static int rce_post = 2132085318;
        @StringRes
        public final static int rce_private_call_cancel = 2132085319;
        @StringRes
        public final static int rce_private_call_cancel_by_other = 2132085320;
        @StringRes
        public final static int rce_private_call_refuse = 2132085321;
        @StringRes
        public final static int rce_private_duration = 2132085322;
        @StringRes
        public final static int rce_prompt_save = 2132085323;
        @StringRes
        public final static int rce_pubic_service_disabled = 2132085324;
        @StringRes
        public final static int rce_pubic_service_open = 2132085325;
        @StringRes
        public final static int rce_pwd_1_retry_time = 2132085326;
        @StringRes
        public final static int rce_pwd_account_error = 2132085327;
        @StringRes
        public final static int rce_pwd_errors = 2132085328;
        @StringRes
        public final static int rce_pwd_find = 2132085329;
        @StringRes
        public final static int rce_pwd_input_again = 2132085330;
        @StringRes
        public final static int rce_pwd_know = 2132085331;
        @StringRes
        public final static int rce_pwd_locked = 2132085332;
        @StringRes
        public final static int rce_pwd_please_reset_pwd = 2132085333;
        @StringRes
        public final static int rce_pwd_retry_time = 2132085334;
        @StringRes
        public final static int rce_pwd_unlock_time = 2132085335;
        @StringRes
        public final static int rce_pwd_unlock_time_second = 2132085336;
        @StringRes
        public final static int rce_qr_cancel = 2132085337;
        @StringRes
        public final static int rce_qr_login_bar = 2132085338;
        @StringRes
        public final static int rce_qr_login_bar_win = 2132085339;
        @StringRes
        public final static int rce_qr_login_pc = 2132085340;
        @StringRes
        public final static int rce_qr_login_status_mac = 2132085341;
        @StringRes
        public final static int rce_qr_login_status_web = 2132085342;
        @StringRes
        public final static int rce_qr_login_status_windows = 2132085343;
        @StringRes
        public final static int rce_qr_login_web = 2132085344;
        @StringRes
        public final static int rce_qr_more_devices_switch_txt = 2132085345;
        @StringRes
        public final static int rce_qr_more_devices_txt = 2132085346;
        @StringRes
        public final static int rce_qr_more_login_Mac_txt = 2132085347;
        @StringRes
        public final static int rce_qr_more_login_txt = 2132085348;
        @StringRes
        public final static int rce_qr_more_manager = 2132085349;
        @StringRes
        public final static int rce_qr_network_check = 2132085350;
        @StringRes
        public final static int rce_qr_network_unavailable = 2132085351;
        @StringRes
        public final static int rce_qr_recognized = 2132085352;
        @StringRes
        public final static int rce_qr_token_invalid = 2132085353;
        @StringRes
        public final static int rce_qr_waiting_loading = 2132085354;
        @StringRes
        public final static int rce_qrcode = 2132085355;
        @StringRes
        public final static int rce_qrcode_group = 2132085356;
        @StringRes
        public final static int rce_qrcode_result = 2132085357;
        @StringRes
        public final static int rce_qrcode_title = 2132085358;
        @StringRes
        public final static int rce_quit = 2132085359;
        @StringRes
        public final static int rce_quit_Mac = 2132085360;
        @StringRes
        public final static int rce_quit_group_prompt = 2132085361;
        @StringRes
        public final static int rce_quit_group_success = 2132085362;
        @StringRes
        public final static int rce_read_receipt_all_read = 2132085363;
        @StringRes
        public final static int rce_read_receipt_all_unread = 2132085364;
        @StringRes
        public final static int rce_read_receipt_confirm_remind = 2132085365;
        @StringRes
        public final static int rce_read_receipt_confirm_remind_unable = 2132085366;
        @StringRes
        public final static int rce_read_receipt_detail_read_number = 2132085367;
        @StringRes
        public final static int rce_read_receipt_detail_title = 2132085368;
        @StringRes
        public final static int rce_read_receipt_detail_unread_number = 2132085369;
        @StringRes
        public final static int rce_read_receipt_get_executive_mobile_fail = 2132085370;
        @StringRes
        public final static int rce_read_receipt_get_mobile_fail = 2132085371;
        @StringRes
        public final static int rce_read_receipt_one_key_remind = 2132085372;
        @StringRes
        public final static int rce_read_receipt_phone_not_available = 2132085373;
        @StringRes
        public final static int rce_read_receipt_private_read = 2132085374;
        @StringRes
        public final static int rce_read_receipt_private_unread = 2132085375;
        @StringRes
        public final static int rce_read_receipt_read = 2132085376;
        @StringRes
        public final static int rce_read_receipt_read_number = 2132085377;
        @StringRes
        public final static int rce_read_receipt_request_unread_number = 2132085378;
        @StringRes
        public final static int rce_read_receipt_select_all = 2132085379;
        @StringRes
        public final static int rce_read_receipt_send_sms_confirm_no = 2132085380;
        @StringRes
        public final static int rce_read_receipt_send_sms_confirm_yes = 2132085381;
        @StringRes
        public final static int rce_read_receipt_sms_content = 2132085382;
        @StringRes
        public final static int rce_read_receipt_sms_content_private = 2132085383;
        @StringRes
        public final static int rce_read_receipt_unread = 2132085384;
        @StringRes
        public final static int rce_read_receipt_unread_number = 2132085385;
        @StringRes
        public final static int rce_read_receipt_unselect_all = 2132085386;
        @StringRes
        public final static int rce_recall_operation = 2132085387;
        @StringRes
        public final static int rce_recall_reedit = 2132085388;
        @StringRes
        public final static int rce_recent_contacts = 2132085389;
        @StringRes
        public final static int rce_reference = 2132085390;
        @StringRes
        public final static int rce_reference_file = 2132085391;
        @StringRes
        public final static int rce_reference_link = 2132085392;
        @StringRes
        public final static int rce_refresh_loading = 2132085393;
        @StringRes
        public final static int rce_register = 2132085394;
        @StringRes
        public final static int rce_register_agree_protocol = 2132085395;
        @StringRes
        public final static int rce_register_exist_user_prompt = 2132085396;
        @StringRes
        public final static int rce_register_hint_name = 2132085397;
        @StringRes
        public final static int rce_register_hint_phone = 2132085398;
        @StringRes
        public final static int rce_register_hint_pwd = 2132085399;
        @StringRes
        public final static int rce_register_invalid_name = 2132085400;
        @StringRes
        public final static int rce_register_name = 2132085401;
        @StringRes
        public final static int rce_register_name_can_not_null = 2132085402;
        @StringRes
        public final static int rce_register_new_user = 2132085403;
        @StringRes
        public final static int rce_register_phone_default_zip = 2132085404;
        @StringRes
        public final static int rce_register_phone_remind = 2132085405;
        @StringRes
        public final static int rce_register_phone_text = 2132085406;
        @StringRes
        public final static int rce_register_pwd = 2132085407;
        @StringRes
        public final static int rce_register_pwd_remind = 2132085408;
        @StringRes
        public final static int rce_register_select_country = 2132085409;
        @StringRes
        public final static int rce_register_success = 2132085410;
        @StringRes
        public final static int rce_register_verify_code_not_get = 2132085411;
        @StringRes
        public final static int rce_register_verifycode_remind = 2132085412;
        @StringRes
        public final static int rce_registering = 2132085413;
        @StringRes
        public final static int rce_relogin = 2132085414;
        @StringRes
        public final static int rce_remove = 2132085415;
        @StringRes
        public final static int rce_remove_group_member = 2132085416;
        @StringRes
        public final static int rce_remove_selected_member = 2132085417;
        @StringRes
        public final static int rce_remove_success = 2132085418;
        @StringRes
        public final static int rce_request_frequency = 2132085419;
        @StringRes
        public final static int rce_request_friend_accept = 2132085420;
        @StringRes
        public final static int rce_request_friend_accept_failed = 2132085421;
        @StringRes
        public final static int rce_request_friend_accepted = 2132085422;
        @StringRes
        public final static int rce_request_friend_failed = 2132085423;
        @StringRes
        public final static int rce_request_friend_success = 2132085424;
        @StringRes
        public final static int rce_request_permission_sms = 2132085425;
        @StringRes
        public final static int rce_resend = 2132085426;
        @StringRes
        public final static int rce_reset_password = 2132085427;
        @StringRes
        public final static int rce_reset_password_code_hint = 2132085428;
        @StringRes
        public final static int rce_reset_password_phone_hint = 2132085429;
        @StringRes
        public final static int rce_reset_password_success = 2132085430;
        @StringRes
        public final static int rce_save = 2132085431;
        @StringRes
        public final static int rce_save_failed = 2132085432;
        @StringRes
        public final static int rce_save_loading = 2132085433;
        @StringRes
        public final static int rce_save_picture = 2132085434;
        @StringRes
        public final static int rce_save_picture_at = 2132085435;
        @StringRes
        public final static int rce_save_success = 2132085436;
        @StringRes
        public final static int rce_save_to_contact = 2132085437;
        @StringRes
        public final static int rce_search = 2132085438;
        @StringRes
        public final static int rce_search_app_category = 2132085439;
        @StringRes
        public final static int rce_search_category_app = 2132085440;
        @StringRes
        public final static int rce_search_category_contact = 2132085441;
        @StringRes
        public final static int rce_search_category_conversation = 2132085442;
        @StringRes
        public final static int rce_search_category_label = 2132085443;
        @StringRes
        public final static int rce_search_category_organization = 2132085444;
    }
}
