package com.evletix.yxtp;

import android.support.annotation.StringRes;

/**
 * Holds string resource IDs as compile-time constants. Each field is static final int with a
 * constant initializer, so the Java compiler copies the value into every class that reads it. A
 * changed value here therefore reaches a caller only once that caller is recompiled. The same
 * property lets these fields appear in annotation arguments and switch case labels, where a
 * non-constant field could not.
 */
public final class R2 {

    /**
     * The lowercase nested class name follows the resource type, so references read as
     * R2.string.name. The constants form one unbroken run from 0x7f150275 to 0x7F15039D: 297
     * values with no gaps and no repeats. They are declared out of numeric order, in three blocks.
     * The first runs from group_clause_content to
     * lib_yxtp_security_setting_voice_print_verification (0x7F15030E to 0x7F15039D, 144 entries).
     * The second runs from gallery_ext_cancel to group_clause_agree (0x7F1502BC to 0x7F15030D, 82
     * entries). The third runs from gallery_emoji_hungry to gallery_emoji_zzz (0x7f150275 to
     * 0x7f1502bb, 71 entries). Declaration order has no effect on any value, but two names must
     * never share a number.
     */
    public static final class string {

        @StringRes
        public static final int group_clause_content = 0x7F15030E;

        @StringRes
        public static final int group_clause_refuse = 0x7F15030F;

        @StringRes
        public static final int group_clause_title = 0x7F150310;

        @StringRes
        public static final int group_mute_dialog_text = 0x7F150311;

        @StringRes
        public static final int group_size_should_not_exceed_max = 0x7F150312;

        @StringRes
        public static final int guide_experience = 0x7F150313;

        @StringRes
        public static final int guide_skip = 0x7F150314;

        @StringRes
        public static final int h323gw_no_resource = 0x7F150315;

        @StringRes
        public static final int hand_down = 0x7F150316;

        @StringRes
        public static final int hand_up = 0x7F150317;

        @StringRes
        public static final int hang_up = 0x7F150318;

        @StringRes
        public static final int has_new_version = 0x7F150319;

        @StringRes
        public static final int has_no_permission_to_create_group = 0x7F15031A;

        @StringRes
        public static final int hello_blank_fragment = 0x7F15031B;

        @StringRes
        public static final int help_feedback_title = 0x7F15031C;

        @StringRes
        public static final int hide_bottom_view_on_scroll_behavior = 0x7F15031D;

        /**
         * All the hms_ names sort between hide_bottom_view_on_scroll_behavior (0x7F15031D) and
         * home_card_commom_app_title (0x7F150336), and their values fill that gap one by one.
         * Their placement comes from the sort rule, not from any grouping.
         */
        @StringRes
        public static final int hms_abort = 0x7F15031E;

        @StringRes
        public static final int hms_abort_message = 0x7F15031F;

        @StringRes
        public static final int hms_bindfaildlg_message = 0x7F150320;

        @StringRes
        public static final int hms_bindfaildlg_title = 0x7F150321;

        @StringRes
        public static final int hms_cancel = 0x7F150322;

        @StringRes
        public static final int hms_check_failure = 0x7F150323;

        @StringRes
        public static final int hms_check_no_update = 0x7F150324;

        @StringRes
        public static final int hms_checking = 0x7F150325;

        @StringRes
        public static final int hms_confirm = 0x7F150326;

        @StringRes
        public static final int hms_download_failure = 0x7F150327;

        @StringRes
        public static final int hms_download_no_space = 0x7F150328;

        @StringRes
        public static final int hms_download_retry = 0x7F150329;

        /**
         * An underscore sorts before lowercase letters, so hms_download_retry (0x7F150329) comes
         * before hms_downloading (0x7F15032A).
         */
        @StringRes
        public static final int hms_downloading = 0x7F15032A;

        @StringRes
        public static final int hms_downloading_loading = 0x7F15032B;

        @StringRes
        public static final int hms_downloading_new = 0x7F15032C;

        @StringRes
        public static final int hms_gamebox_name = 0x7F15032D;

        @StringRes
        public static final int hms_install = 0x7F15032E;

        @StringRes
        public static final int hms_install_message = 0x7F15032F;

        @StringRes
        public static final int hms_push_channel = 0x7F150330;

        @StringRes
        public static final int hms_retry = 0x7F150331;

        @StringRes
        public static final int hms_update = 0x7F150332;

        @StringRes
        public static final int hms_update_message = 0x7F150333;

        @StringRes
        public static final int hms_update_message_new = 0x7F150334;

        @StringRes
        public static final int hms_update_title = 0x7F150335;

        @StringRes
        public static final int home_card_commom_app_title = 0x7F150336;

        @StringRes
        public static final int home_card_common_app_all = 0x7F150337;

        @StringRes
        public static final int home_card_common_more = 0x7F150338;

        @StringRes
        public static final int home_card_gmc_title = 0x7F150339;

        @StringRes
        public static final int home_card_load_faild = 0x7F15033A;

        @StringRes
        public static final int home_card_loading = 0x7F15033B;

        @StringRes
        public static final int home_card_main_work_data = 0x7F15033C;

        @StringRes
        public static final int home_card_main_work_no_data = 0x7F15033D;

        @StringRes
        public static final int home_card_main_work_title = 0x7F15033E;

        @StringRes
        public static final int home_card_news_default_title = 0x7F15033F;

        @StringRes
        public static final int home_card_no_data = 0x7F150340;

        @StringRes
        public static final int home_card_schedule_no_data = 0x7F150341;

        @StringRes
        public static final int home_card_schedule_title = 0x7F150342;

        @StringRes
        public static final int home_card_todo_cost_control = 0x7F150343;

        @StringRes
        public static final int home_card_todo_data = 0x7F150344;

        @StringRes
        public static final int home_card_todo_no_data = 0x7F150345;

        @StringRes
        public static final int home_card_todo_oa = 0x7F150346;

        @StringRes
        public static final int home_card_todo_title = 0x7F150347;

        @StringRes
        public static final int home_lately = 0x7F150348;

        @StringRes
        public static final int home_title = 0x7F150349;

        @StringRes
        public static final int home_title_tab = 0x7F15034A;

        @StringRes
        public static final int i_known = 0x7F15034B;

        @StringRes
        public static final int im_notification_ccs = 0x7F15034C;

        @StringRes
        public static final int im_notification_ccs_transfer = 0x7F15034D;

        @StringRes
        public static final int image_viewer_delete_message = 0x7F15034E;

        @StringRes
        public static final int image_viewer_download = 0x7F15034F;

        @StringRes
        public static final int image_viewer_save = 0x7F150350;

        @StringRes
        public static final int image_viewer_save_success = 0x7F150351;

        @StringRes
        public static final int image_viewer_save_title = 0x7F150352;

        @StringRes
        public static final int incorrect_password = 0x7F150353;

        @StringRes
        public static final int initsuccess = 0x7F150354;

        @StringRes
        public static final int input_meeting_date = 0x7F150355;

        @StringRes
        public static final int input_meeting_during = 0x7F150356;

        @StringRes
        public static final int input_meeting_person = 0x7F150357;

        @StringRes
        public static final int input_meeting_subject = 0x7F150358;

        @StringRes
        public static final int interaction_text = 0x7F150359;

        @StringRes
        public static final int pelrofen_copyright = 0x7F15035A;

        @StringRes
        public static final int invalid_url_text = 0x7F15035B;

        @StringRes
        public static final int invalid_url_title = 0x7F15035C;

        @StringRes
        public static final int join_meeting_call = 0x7F15035D;

        @StringRes
        public static final int join_meeting_me = 0x7F15035E;

        @StringRes
        public static final int label_address = 0x7F15035F;

        @StringRes
        public static final int label_bank_name = 0x7F150360;

        @StringRes
        public static final int label_card_number = 0x7F150361;

        @StringRes
        public static final int label_card_type = 0x7F150362;

        @StringRes
        public static final int label_credit_card_type = 0x7F150363;

        @StringRes
        public static final int label_email = 0x7F150364;

        @StringRes
        public static final int label_event_day = 0x7F150365;

        @StringRes
        public static final int label_holder_name = 0x7F150366;

        @StringRes
        public static final int label_im = 0x7F150367;

        @StringRes
        public static final int label_nick = 0x7F150368;

        @StringRes
        public static final int label_note = 0x7F150369;

        @StringRes
        public static final int label_num_pos = 0x7F15036A;

        @StringRes
        public static final int label_org = 0x7F15036B;

        @StringRes
        public static final int label_phone = 0x7F15036C;

        @StringRes
        public static final int label_recog_time = 0x7F15036D;

        @StringRes
        public static final int label_sns = 0x7F15036E;

        @StringRes
        public static final int label_tips = 0x7F15036F;

        @StringRes
        public static final int label_valid_thru = 0x7F150370;

        @StringRes
        public static final int label_web = 0x7F150371;

        @StringRes
        public static final int language_setting_english = 0x7F150372;

        @StringRes
        public static final int language_setting_save = 0x7F150373;

        @StringRes
        public static final int language_setting_save_success = 0x7F150374;

        @StringRes
        public static final int language_setting_simplified = 0x7F150375;

        @StringRes
        public static final int language_setting_system = 0x7F150376;

        @StringRes
        public static final int language_setting_title = 0x7F150377;

        @StringRes
        public static final int language_setting_traditional = 0x7F150378;

        @StringRes
        public static final int lib_easy_ar_camera_switch_ar = 0x7F150379;

        @StringRes
        public static final int lib_easy_ar_camera_switch_qr = 0x7F15037A;

        @StringRes
        public static final int lib_easy_ar_loading_tip = 0x7F15037B;

        @StringRes
        public static final int lib_yxtp_h5_api_tpurl_help = 0x7F15037C;

        @StringRes
        public static final int lib_yxtp_h5_api_tpurl_not_support = 0x7F15037D;

        /**
         * A name that is a prefix of another sorts first, so lib_yxtp_h5_api_tpurl_not_support
         * (0x7F15037D) precedes the _1 and _2 variants (0x7F15037E, 0x7F15037F).
         */
        @StringRes
        public static final int lib_yxtp_h5_api_tpurl_not_support_1 = 0x7F15037E;

        @StringRes
        public static final int lib_yxtp_h5_api_tpurl_not_support_2 = 0x7F15037F;

        @StringRes
        public static final int lib_yxtp_lock_more_menu_voice_print = 0x7F150380;

        @StringRes
        public static final int lib_yxtp_security_setting_voice_print = 0x7F150381;

        @StringRes
        public static final int lib_yxtp_security_setting_voice_print_btn_enroll_success = 0x7F150382;

        @StringRes
        public static final int lib_yxtp_security_setting_voice_print_btn_verify_success = 0x7F150383;

        @StringRes
        public static final int lib_yxtp_security_setting_voice_print_closed = 0x7F150384;

        @StringRes
        public static final int lib_yxtp_security_setting_voice_print_enroll_success = 0x7F150385;

        @StringRes
        public static final int lib_yxtp_security_setting_voice_print_enroll_tip1 = 0x7F150386;

        @StringRes
        public static final int lib_yxtp_security_setting_voice_print_enroll_tip2 = 0x7F150387;

        @StringRes
        public static final int lib_yxtp_security_setting_voice_print_enroll_tip3 = 0x7F150388;

        @StringRes
        public static final int lib_yxtp_security_setting_voice_print_enroll_tip4 = 0x7F150389;

        @StringRes
        public static final int lib_yxtp_security_setting_voice_print_enroll_tip5 = 0x7F15038A;

        @StringRes
        public static final int lib_yxtp_security_setting_voice_print_hint = 0x7F15038B;

        @StringRes
        public static final int lib_yxtp_security_setting_voice_print_mic_tip = 0x7F15038C;

        @StringRes
        public static final int lib_yxtp_security_setting_voice_print_modify = 0x7F15038D;

        @StringRes
        public static final int lib_yxtp_security_setting_voice_print_net_error = 0x7F15038E;

        @StringRes
        public static final int lib_yxtp_security_setting_voice_print_not_fit_1 = 0x7F15038F;

        @StringRes
        public static final int lib_yxtp_security_setting_voice_print_not_fit_2 = 0x7F150390;

        @StringRes
        public static final int lib_yxtp_security_setting_voice_print_not_fit_3 = 0x7F150391;

        @StringRes
        public static final int lib_yxtp_security_setting_voice_print_not_fit_4 = 0x7F150392;

        @StringRes
        public static final int lib_yxtp_security_setting_voice_print_not_fit_5 = 0x7F150393;

        @StringRes
        public static final int lib_yxtp_security_setting_voice_print_not_fit_6 = 0x7F150394;

        @StringRes
        public static final int lib_yxtp_security_setting_voice_print_opened = 0x7F150395;

        @StringRes
        public static final int lib_yxtp_security_setting_voice_print_permission_content = 0x7F150396;

        @StringRes
        public static final int lib_yxtp_security_setting_voice_print_permission_title = 0x7F150397;

        @StringRes
        public static final int lib_yxtp_security_setting_voice_print_record_to_long = 0x7F150398;

        @StringRes
        public static final int lib_yxtp_security_setting_voice_print_record_to_short = 0x7F150399;

        @StringRes
        public static final int lib_yxtp_security_setting_voice_print_text = 0x7F15039A;

        @StringRes
        public static final int lib_yxtp_security_setting_voice_print_tip_1 = 0x7F15039B;

        @StringRes
        public static final int lib_yxtp_security_setting_voice_print_tip_2 = 0x7F15039C;

        @StringRes
        public static final int lib_yxtp_security_setting_voice_print_verification = 0x7F15039D;

        /**
         * This block starts one past the end of the class's last block: gallery_emoji_zzz is
         * 0x7f1502bb and gallery_ext_cancel is 0x7F1502BC.
         */
        @StringRes
        public static final int gallery_ext_cancel = 0x7F1502BC;

        @StringRes
        public static final int gallery_ext_exit_location_sharing = 0x7F1502BD;

        @StringRes
        public static final int gallery_ext_exit_location_sharing_confirm = 0x7F1502BE;

        @StringRes
        public static final int gallery_ext_location_permission_failed = 0x7F1502BF;

        @StringRes
        public static final int gallery_ext_search = 0x7F1502C0;

        @StringRes
        public static final int gallery_ext_search_no_result = 0x7F1502C1;

        @StringRes
        public static final int gallery_ext_send = 0x7F1502C2;

        @StringRes
        public static final int gallery_ext_warning = 0x7F1502C3;

        @StringRes
        public static final int gallery_image_default_saved_path = 0x7F1502C4;

        @StringRes
        public static final int gallery_location_fail = 0x7F1502C5;

        @StringRes
        public static final int gallery_location_fetching = 0x7F1502C6;

        @StringRes
        public static final int gallery_location_sharing_exceed_max = 0x7F1502C7;

        @StringRes
        public static final int gallery_location_temp_failed = 0x7F1502C8;

        @StringRes
        public static final int gallery_my_avatar_hint = 0x7F1502C9;

        @StringRes
        public static final int gallery_network_exception = 0x7F1502CA;

        @StringRes
        public static final int gallery_other_is_sharing_location = 0x7F1502CB;

        /**
         * Underscore before letters again puts gallery_other_is_sharing_location (0x7F1502CB)
         * ahead of gallery_others_are_sharing_location (0x7F1502CC).
         */
        @StringRes
        public static final int gallery_others_are_sharing_location = 0x7F1502CC;

        @StringRes
        public static final int gallery_permission_camera = 0x7F1502CD;

        @StringRes
        public static final int gallery_permission_grant_needed = 0x7F1502CE;

        @StringRes
        public static final int gallery_permission_microphone = 0x7F1502CF;

        @StringRes
        public static final int gallery_permission_microphone_and_camera = 0x7F1502D0;

        @StringRes
        public static final int gallery_picprev_origin = 0x7F1502D1;

        @StringRes
        public static final int gallery_picprev_origin_size = 0x7F1502D2;

        @StringRes
        public static final int gallery_picprev_select = 0x7F1502D3;

        @StringRes
        public static final int gallery_picsel_catalog_allpic = 0x7F1502D4;

        @StringRes
        public static final int gallery_picsel_catalog_number = 0x7F1502D5;

        @StringRes
        public static final int gallery_picsel_pictype = 0x7F1502D6;

        @StringRes
        public static final int gallery_picsel_selected_max_pic_count_with_param = 0x7F1502D7;

        @StringRes
        public static final int gallery_picsel_selected_max_time_span = 0x7F1502D8;

        @StringRes
        public static final int gallery_picsel_selected_max_time_span_with_param = 0x7F1502D9;

        @StringRes
        public static final int gallery_picsel_take_picture = 0x7F1502DA;

        @StringRes
        public static final int gallery_picsel_toolbar_all_pic = 0x7F1502DB;

        @StringRes
        public static final int gallery_picsel_toolbar_complete = 0x7F1502DC;

        @StringRes
        public static final int gallery_picsel_toolbar_complete_num = 0x7F1502DD;

        @StringRes
        public static final int gallery_picsel_toolbar_complete_num_with_max = 0x7F1502DE;

        @StringRes
        public static final int gallery_picsel_toolbar_pic_video = 0x7F1502DF;

        @StringRes
        public static final int gallery_picsel_toolbar_preview = 0x7F1502E0;

        @StringRes
        public static final int gallery_picsel_toolbar_preview_num = 0x7F1502E1;

        @StringRes
        public static final int gallery_picsel_toolbar_send = 0x7F1502E2;

        @StringRes
        public static final int gallery_picsel_toolbar_send_num = 0x7F1502E3;

        @StringRes
        public static final int gallery_picsel_toolbar_send_num_with_max = 0x7F1502E4;

        @StringRes
        public static final int gallery_picsel_video_corrupted = 0x7F1502E5;

        @StringRes
        public static final int gallery_plugin_image = 0x7F1502E6;

        @StringRes
        public static final int gallery_plugin_location = 0x7F1502E7;

        @StringRes
        public static final int gallery_plugin_location_message = 0x7F1502E8;

        @StringRes
        public static final int gallery_plugin_location_sharing = 0x7F1502E9;

        @StringRes
        public static final int gallery_plugin_sight = 0x7F1502EA;

        @StringRes
        public static final int gallery_plugins_meeting = 0x7F1502EB;

        @StringRes
        public static final int gallery_real_time_exit_notification = 0x7F1502EC;

        @StringRes
        public static final int gallery_real_time_join_notification = 0x7F1502ED;

        @StringRes
        public static final int gallery_sight_cancel = 0x7F1502EE;

        @StringRes
        public static final int gallery_sight_download_failed = 0x7F1502EF;

        @StringRes
        public static final int gallery_sight_list_title = 0x7F1502F0;

        @StringRes
        public static final int gallery_sight_message_recalled = 0x7F1502F1;

        @StringRes
        public static final int gallery_sight_record_too_short_time = 0x7F1502F2;

        @StringRes
        public static final int gallery_sight_reminder = 0x7F1502F3;

        @StringRes
        public static final int gallery_sight_save = 0x7F1502F4;

        @StringRes
        public static final int gallery_sight_save_success = 0x7F1502F5;

        @StringRes
        public static final int gallery_sight_transfer = 0x7F1502F6;

        @StringRes
        public static final int gallery_view_download_failed = 0x7F1502F7;

        @StringRes
        public static final int gallery_voip_cpu_error = 0x7F1502F8;

        @StringRes
        public static final int gallery_you_are_sharing_location = 0x7F1502F9;

        @StringRes
        public static final int gcm_fallback_notification_channel_label = 0x7F1502FA;

        @StringRes
        public static final int gesture_correct = 0x7F1502FB;

        @StringRes
        public static final int gesture_default = 0x7F1502FC;

        @StringRes
        public static final int gesture_enter = 0x7F1502FD;

        @StringRes
        public static final int gestures_setting_title = 0x7F1502FE;

        @StringRes
        public static final int get_company_info_failed = 0x7F1502FF;

        @StringRes
        public static final int get_department_info_failed = 0x7F150300;

        @StringRes
        public static final int get_staff_info_failed = 0x7F150301;

        @StringRes
        public static final int get_verification_code = 0x7F150302;

        @StringRes
        public static final int get_verification_code_success = 0x7F150303;

        @StringRes
        public static final int getting_message_fail_prompt_toast = 0x7F150304;

        @StringRes
        public static final int gmc_card_completion_rate = 0x7F150305;

        @StringRes
        public static final int gmc_card_monthly_accumulation = 0x7F150306;

        @StringRes
        public static final int gmc_card_year_to_year = 0x7F150307;

        @StringRes
        public static final int go_setting = 0x7F150308;

        @StringRes
        public static final int got_it = 0x7F150309;

        @StringRes
        public static final int gravity_center = 0x7F15030A;

        @StringRes
        public static final int gravity_left = 0x7F15030B;

        @StringRes
        public static final int gravity_right = 0x7F15030C;

        /**
         * This is the top of the second block. At 0x7F15030D it sits one below
         * group_clause_content (0x7F15030E), so this block ends exactly where the first block
         * begins.
         */
        @StringRes
        public static final int group_clause_agree = 0x7F15030D;

        /**
         * The hex digits switch to lowercase from here on. Java reads 0x7f and 0x7F as the same
         * number, so the mixed case changes no value. At 0x7f150275, gallery_emoji_hungry holds
         * the lowest value in the class.
         */
        @StringRes
        public static final int gallery_emoji_hungry = 0x7f150275;

        @StringRes
        public static final int gallery_emoji_ice_cream = 0x7f150276;

        @StringRes
        public static final int gallery_emoji_kiss = 0x7f150277;

        @StringRes
        public static final int gallery_emoji_kiss_face = 0x7f150278;

        @StringRes
        public static final int gallery_emoji_laughing_tears = 0x7f150279;

        @StringRes
        public static final int gallery_emoji_light_bulb = 0x7f15027a;

        @StringRes
        public static final int gallery_emoji_lightning_bolt = 0x7f15027b;

        @StringRes
        public static final int gallery_emoji_lipstick = 0x7f15027c;

        @StringRes
        public static final int gallery_emoji_loudspeaker = 0x7f15027d;

        @StringRes
        public static final int gallery_emoji_love_heart = 0x7f15027e;

        @StringRes
        public static final int gallery_emoji_mad_face = 0x7f15027f;

        @StringRes
        public static final int gallery_emoji_mahjone_red_dragon = 0x7f150280;

        @StringRes
        public static final int gallery_emoji_mask_face = 0x7f150281;

        @StringRes
        public static final int gallery_emoji_microphone = 0x7f150282;

        @StringRes
        public static final int gallery_emoji_money_bag = 0x7f150283;

        @StringRes
        public static final int gallery_emoji_mouthless = 0x7f150284;

        @StringRes
        public static final int gallery_emoji_musical_note = 0x7f150285;

        @StringRes
        public static final int gallery_emoji_no_speaking = 0x7f150286;

        @StringRes
        public static final int gallery_emoji_ok_hand = 0x7f150287;

        @StringRes
        public static final int gallery_emoji_oncoming_fist = 0x7f150288;

        @StringRes
        public static final int gallery_emoji_party_popper = 0x7f150289;

        @StringRes
        public static final int gallery_emoji_pencil = 0x7f15028a;

        @StringRes
        public static final int gallery_emoji_pensive = 0x7f15028b;

        @StringRes
        public static final int gallery_emoji_pig = 0x7f15028c;

        @StringRes
        public static final int gallery_emoji_pile_of_poo = 0x7f15028d;

        @StringRes
        public static final int gallery_emoji_pine_tree = 0x7f15028e;

        @StringRes
        public static final int gallery_emoji_pistol = 0x7f15028f;

        @StringRes
        public static final int gallery_emoji_pleased = 0x7f150290;

        @StringRes
        public static final int gallery_emoji_pointing_up = 0x7f150291;

        @StringRes
        public static final int gallery_emoji_prohibited = 0x7f150292;

        @StringRes
        public static final int gallery_emoji_purple_devil = 0x7f150293;

        @StringRes
        public static final int gallery_emoji_raised_fist = 0x7f150294;

        @StringRes
        public static final int gallery_emoji_raised_hand = 0x7f150295;

        @StringRes
        public static final int gallery_emoji_ring = 0x7f150296;

        @StringRes
        public static final int gallery_emoji_rocket = 0x7f150297;

        @StringRes
        public static final int gallery_emoji_rose = 0x7f150298;

        @StringRes
        public static final int gallery_emoji_scream = 0x7f150299;

        @StringRes
        public static final int gallery_emoji_see_no_monkey = 0x7f15029a;

        @StringRes
        public static final int gallery_emoji_shake_hand = 0x7f15029b;

        @StringRes
        public static final int gallery_emoji_shocked_face = 0x7f15029c;

        @StringRes
        public static final int gallery_emoji_shower = 0x7f15029d;

        @StringRes
        public static final int gallery_emoji_sleeping = 0x7f15029e;

        @StringRes
        public static final int gallery_emoji_sleepy_face = 0x7f15029f;

        @StringRes
        public static final int gallery_emoji_smiley = 0x7f1502a0;

        @StringRes
        public static final int gallery_emoji_smiley_face = 0x7f1502a1;

        @StringRes
        public static final int gallery_emoji_smirking_face = 0x7f1502a2;

        @StringRes
        public static final int gallery_emoji_snowboarder = 0x7f1502a3;

        @StringRes
        public static final int gallery_emoji_snowflake = 0x7f1502a4;

        @StringRes
        public static final int gallery_emoji_snowman = 0x7f1502a5;

        @StringRes
        public static final int gallery_emoji_sobbing = 0x7f1502a6;

        @StringRes
        public static final int gallery_emoji_soccer_ball = 0x7f1502a7;

        @StringRes
        public static final int gallery_emoji_star = 0x7f1502a8;

        @StringRes
        public static final int gallery_emoji_sunflower = 0x7f1502a9;

        @StringRes
        public static final int gallery_emoji_sunglasses = 0x7f1502aa;

        @StringRes
        public static final int gallery_emoji_sunny = 0x7f1502ab;

        @StringRes
        public static final int gallery_emoji_surprised_face = 0x7f1502ac;

        @StringRes
        public static final int gallery_emoji_sweat = 0x7f1502ad;

        @StringRes
        public static final int gallery_emoji_telephone_receiver = 0x7f1502ae;

        @StringRes
        public static final int gallery_emoji_thumbs_down = 0x7f1502af;

        @StringRes
        public static final int gallery_emoji_thumbs_up = 0x7f1502b0;

        @StringRes
        public static final int gallery_emoji_tired_face = 0x7f1502b1;

        @StringRes
        public static final int gallery_emoji_tongue_out = 0x7f1502b2;

        @StringRes
        public static final int gallery_emoji_umbrella = 0x7f1502b3;

        @StringRes
        public static final int gallery_emoji_victory_hand = 0x7f1502b4;

        @StringRes
        public static final int gallery_emoji_watermelon = 0x7f1502b5;

        @StringRes
        public static final int gallery_emoji_weary_face = 0x7f1502b6;

        @StringRes
        public static final int gallery_emoji_wine_glass = 0x7f1502b7;

        @StringRes
        public static final int gallery_emoji_winking_face = 0x7f1502b8;

        @StringRes
        public static final int gallery_emoji_worried_face = 0x7f1502b9;

        @StringRes
        public static final int gallery_emoji_wrapped_gift = 0x7f1502ba;

        /**
         * At 0x7f1502bb this is the highest value in the last block. It is the number directly
         * below gallery_ext_cancel, which closes the run into a single sequence.
         */
        @StringRes
        public static final int gallery_emoji_zzz = 0x7f1502bb;
    }

}
