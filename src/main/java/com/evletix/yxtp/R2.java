package com.evletix.yxtp;

import android.support.annotation.StringRes;

/**
 * Holds the string resource IDs as static final int fields with constant initializers, which makes
 * each one a compile-time constant. That lets them appear in annotation arguments and switch case
 * labels, but javac copies the value into every class that reads it. A changed value here does not
 * reach callers that were already compiled until they are rebuilt as well.
 */
public final class R2 {

    /**
     * The nested class is named lowercase "string" so that references read as R2.string.name, in
     * the same shape as R.string.name. Renaming the class, or any field, breaks every reference
     * written that way.
     */
    public static final class string {

        /**
         * Every ID here follows the Android resource ID layout 0xPPTTEEEE. 0x7f is the application
         * package and 0x15 is the resource type shared by every field in this class. The low 16
         * bits are the entry index. The annotation marks the value as a string resource ID, so
         * lint can warn when it is passed where another resource type is expected.
         */
        @StringRes
        public static final int MuteByBWLimit=0x7f150001;
        @StringRes
        public static final int MuteByConfMgmt=0x7f150002;
        @StringRes
        public static final int MuteByNoInput=0x7f150003;
        @StringRes
        public static final int MuteByUser=0x7f150004;
        /**
         * Entries are ordered by name in plain character order, where uppercase letters sort
         * before lowercase ones. That is why the MuteBy names come before a_label_recgtime and
         * take indices 0x0001 to 0x0004. Adding a name in the middle shifts the index of every
         * later entry. Any numeric copy of a later value would then name a different string.
         */
        @StringRes
        public static final int a_label_recgtime=0x7f150005;
        /**
         * Names with different prefixes share one index sequence, and no prefix has a reserved
         * range. The abc_ group starts right after a_label_recgtime, at 0x0006, and runs up to
         * 0x002e, where action_bar_back follows at 0x002f.
         */
        @StringRes
        public static final int abc_action_bar_home_description=0x7f150006;
        @StringRes
        public static final int abc_action_bar_home_description_format=0x7f150007;
        @StringRes
        public static final int abc_action_bar_home_subtitle_description_format=0x7f150008;
        @StringRes
        public static final int abc_action_bar_up_description=0x7f150009;
        @StringRes
        public static final int abc_action_menu_overflow_description=0x7f15000a;
        @StringRes
        public static final int abc_action_mode_done=0x7f15000b;
        @StringRes
        public static final int abc_activity_chooser_view_see_all=0x7f15000c;
        @StringRes
        public static final int abc_activitychooserview_choose_application=0x7f15000d;
        @StringRes
        public static final int abc_capital_off=0x7f15000e;
        @StringRes
        public static final int abc_capital_on=0x7f15000f;
        @StringRes
        public static final int abc_font_family_body_1_material=0x7f150010;
        @StringRes
        public static final int abc_font_family_body_2_material=0x7f150011;
        @StringRes
        public static final int abc_font_family_button_material=0x7f150012;
        @StringRes
        public static final int abc_font_family_caption_material=0x7f150013;
        @StringRes
        public static final int abc_font_family_display_1_material=0x7f150014;
        @StringRes
        public static final int abc_font_family_display_2_material=0x7f150015;
        @StringRes
        public static final int abc_font_family_display_3_material=0x7f150016;
        @StringRes
        public static final int abc_font_family_display_4_material=0x7f150017;
        @StringRes
        public static final int abc_font_family_headline_material=0x7f150018;
        @StringRes
        public static final int abc_font_family_menu_material=0x7f150019;
        @StringRes
        public static final int abc_font_family_subhead_material=0x7f15001a;
        @StringRes
        public static final int abc_font_family_title_material=0x7f15001b;
        @StringRes
        public static final int abc_menu_alt_shortcut_label=0x7f15001c;
        @StringRes
        public static final int abc_menu_ctrl_shortcut_label=0x7f15001d;
        @StringRes
        public static final int abc_menu_delete_shortcut_label=0x7f15001e;
        @StringRes
        public static final int abc_menu_enter_shortcut_label=0x7f15001f;
        @StringRes
        public static final int abc_menu_function_shortcut_label=0x7f150020;
        @StringRes
        public static final int abc_menu_meta_shortcut_label=0x7f150021;
        @StringRes
        public static final int abc_menu_shift_shortcut_label=0x7f150022;
        @StringRes
        public static final int abc_menu_space_shortcut_label=0x7f150023;
        @StringRes
        public static final int abc_menu_sym_shortcut_label=0x7f150024;
        @StringRes
        public static final int abc_prepend_shortcut_label=0x7f150025;
        @StringRes
        public static final int abc_search_hint=0x7f150026;
        @StringRes
        public static final int abc_searchview_description_clear=0x7f150027;
        @StringRes
        public static final int abc_searchview_description_query=0x7f150028;
        @StringRes
        public static final int abc_searchview_description_search=0x7f150029;
        @StringRes
        public static final int abc_searchview_description_submit=0x7f15002a;
        @StringRes
        public static final int abc_searchview_description_voice=0x7f15002b;
        @StringRes
        public static final int abc_shareactionprovider_share_with=0x7f15002c;
        @StringRes
        public static final int abc_shareactionprovider_share_with_application=0x7f15002d;
        @StringRes
        public static final int abc_toolbar_collapse_description=0x7f15002e;
        /**
         * The step is one at every field in this class, so no two names share an ID, and the index
         * alone tells the position in the list. For example, 0x002f is the 47th entry.
         */
        @StringRes
        public static final int action_bar_back=0x7f15002f;
        @StringRes
        public static final int action_bar_ok=0x7f150030;
        @StringRes
        public static final int action_loopback=0x7f150031;
        @StringRes
        public static final int action_settings=0x7f150032;
        @StringRes
        public static final int add_favorite_description=0x7f150033;
        @StringRes
        public static final int add_other=0x7f150034;
        @StringRes
        public static final int alert_title=0x7f150035;
        @StringRes
        public static final int app_name=0x7f150036;
        @StringRes
        public static final int appbar_scrolling_view_behavior=0x7f150037;
        @StringRes
        public static final int apply_camera_permission_failed=0x7f150038;
        @StringRes
        public static final int appstore_alert_cancel=0x7f150039;
        @StringRes
        public static final int appstore_alert_confirm=0x7f15003a;
        @StringRes
        public static final int appstore_alert_uninstall=0x7f15003b;
        @StringRes
        public static final int appstore_apps_need_update=0x7f15003c;
        @StringRes
        public static final int appstore_click_to_view=0x7f15003d;
        @StringRes
        public static final int appstore_description=0x7f15003e;
        @StringRes
        public static final int appstore_description_expand=0x7f15003f;
        @StringRes
        public static final int appstore_download_not_apk=0x7f150040;
        @StringRes
        public static final int appstore_item_download_failed=0x7f150041;
        @StringRes
        public static final int appstore_item_is_downloading=0x7f150042;
        @StringRes
        public static final int appstore_item_missing_warning=0x7f150043;
        @StringRes
        public static final int appstore_item_start_download=0x7f150044;
        @StringRes
        public static final int appstore_launch_app_failed=0x7f150045;
        @StringRes
        public static final int appstore_loading=0x7f150046;
        @StringRes
        public static final int appstore_no_app=0x7f150047;
        @StringRes
        public static final int appstore_no_desc_detail=0x7f150048;
        @StringRes
        public static final int appstore_prepared_apk=0x7f150049;
        @StringRes
        public static final int appstore_prepared_apk_file_on_wifi=0x7f15004a;
        @StringRes
        public static final int appstore_save_traffic_for_you=0x7f15004b;
        @StringRes
        public static final int appstore_secure_browser_not_installed=0x7f15004c;
        @StringRes
        public static final int appstore_secure_browser_not_publish=0x7f15004d;
        @StringRes
        public static final int appstore_signature_conflict=0x7f15004e;
        @StringRes
        public static final int appstore_signature_conflict_but_appmark_is_same=0x7f15004f;
        @StringRes
        public static final int appstore_signature_empty=0x7f150050;
        @StringRes
        public static final int appstore_sso_confirm_content=0x7f150051;
        @StringRes
        public static final int appstore_sso_enter_failed=0x7f150052;
        @StringRes
        public static final int appstore_sso_not_online_tips=0x7f150053;
        @StringRes
        public static final int appstore_toast_uninstalled=0x7f150054;
        @StringRes
        public static final int audio_debug_open_aeconfig=0x7f150055;
        @StringRes
        public static final int auth_failed=0x7f150056;
        @StringRes
        public static final int awork_touch_id=0x7f150057;
        @StringRes
        public static final int back=0x7f150058;
        @StringRes
        public static final int ban_rce_call_show=0x7f150059;
        @StringRes
        public static final int before_close_fingerprint_open_gesture=0x7f15005a;
        @StringRes
        public static final int before_close_gesture_open_fingerprint=0x7f15005b;
        @StringRes
        public static final int begin_meeting=0x7f15005c;
        @StringRes
        public static final int begin_meeting_call=0x7f15005d;
        @StringRes
        public static final int book_meeting_call=0x7f15005e;
        @StringRes
        public static final int book_meeting_during=0x7f15005f;
        @StringRes
        public static final int book_meeting_subject=0x7f150060;
        @StringRes
        public static final int bottom_sheet_behavior=0x7f150061;
        @StringRes
        public static final int browse_personal_domain_file_warn_msg=0x7f150062;
        @StringRes
        public static final int browse_personal_domain_file_warn_title=0x7f150063;
        @StringRes
        public static final int brvah_load_end=0x7f150064;
        @StringRes
        public static final int brvah_load_failed=0x7f150065;
        @StringRes
        public static final int brvah_loading=0x7f150066;
        @StringRes
        public static final int button_close_pip=0x7f150067;
        @StringRes
        public static final int button_open_pip=0x7f150068;
        @StringRes
        public static final int button_text_record=0x7f150069;
        @StringRes
        public static final int button_text_stop=0x7f15006a;
        @StringRes
        public static final int c_label_share_by_wechat=0x7f15006b;
        @StringRes
        public static final int call_dtmf_keyboard=0x7f15006c;
        @StringRes
        public static final int call_enter_service=0x7f15006d;
        @StringRes
        public static final int call_hold_meeting_more=0x7f15006e;
        @StringRes
        public static final int call_no_video=0x7f15006f;
        @StringRes
        public static final int call_statistics_arx=0x7f150070;
        @StringRes
        public static final int call_statistics_atx=0x7f150071;
        @StringRes
        public static final int call_statistics_dba=0x7f150072;
        @StringRes
        public static final int call_statistics_others=0x7f150073;
        @StringRes
        public static final int call_statistics_pvrx=0x7f150074;
        @StringRes
        public static final int call_statistics_pvtx=0x7f150075;
        @StringRes
        public static final int call_to=0x7f150076;
        @StringRes
        public static final int call_video_mute=0x7f150077;
        @StringRes
        public static final int call_video_requesting=0x7f150078;
        @StringRes
        public static final int callkit_selected_contacts_count=0x7f150079;
        @StringRes
        public static final int callkit_voip_ok=0x7f15007a;
        @StringRes
        public static final int camera2_texture_only_error=0x7f15007b;
        @StringRes
        public static final int cancel=0x7f15007c;
        @StringRes
        public static final int cancel_fingerprint_authenticate=0x7f15007d;
        @StringRes
        public static final int cancel_meeting=0x7f15007e;
        @StringRes
        public static final int capture_format_change_text=0x7f15007f;
        @StringRes
        public static final int card_init_faild=0x7f150080;
        @StringRes
        public static final int card_recognize_faild=0x7f150081;
        @StringRes
        public static final int card_work_add_card=0x7f150082;
        @StringRes
        public static final int card_work_edit=0x7f150083;
        @StringRes
        public static final int card_work_edit_hint=0x7f150084;
        @StringRes
        public static final int card_work_group_news=0x7f150085;
        @StringRes
        public static final int card_work_more_card_hint=0x7f150086;
        @StringRes
        public static final int cards_edit_delete=0x7f150087;
        @StringRes
        public static final int cards_request_failed=0x7f150088;
        @StringRes
        public static final int cards_save_failed=0x7f150089;
        @StringRes
        public static final int cards_save_success=0x7f15008a;
        @StringRes
        public static final int cast_ad_label=0x7f15008b;
        @StringRes
        public static final int cast_casting_to_device=0x7f15008c;
        @StringRes
        public static final int cast_closed_captions=0x7f15008d;
        @StringRes
        public static final int cast_closed_captions_unavailable=0x7f15008e;
        @StringRes
        public static final int cast_connecting_to_device=0x7f15008f;
        @StringRes
        public static final int cast_disconnect=0x7f150090;
        @StringRes
        public static final int cast_expanded_controller_ad_image_description=0x7f150091;
        @StringRes
        public static final int cast_expanded_controller_ad_in_progress=0x7f150092;
        @StringRes
        public static final int cast_expanded_controller_background_image=0x7f150093;
        @StringRes
        public static final int cast_expanded_controller_live_stream_indicator=0x7f150094;
        @StringRes
        public static final int cast_expanded_controller_loading=0x7f150095;
        @StringRes
        public static final int cast_expanded_controller_skip_ad_label=0x7f150096;
        @StringRes
        public static final int cast_forward=0x7f150097;
        /**
         * The digits are part of the identifier. These two entries sort by character order, so
         * "cast_forward_10" (0x0098) comes before "cast_forward_30" (0x0099), and both follow
         * "cast_forward" (0x0097).
         */
        @StringRes
        public static final int cast_forward_10=0x7f150098;
        @StringRes
        public static final int cast_forward_30=0x7f150099;
        @StringRes
        public static final int cast_intro_overlay_button_text=0x7f15009a;
        @StringRes
        public static final int cast_invalid_stream_duration_text=0x7f15009b;
        @StringRes
        public static final int cast_invalid_stream_position_text=0x7f15009c;
        @StringRes
        public static final int cast_mute=0x7f15009d;
        @StringRes
        public static final int cast_notification_connected_message=0x7f15009e;
        @StringRes
        public static final int cast_notification_connecting_message=0x7f15009f;
        @StringRes
        public static final int cast_notification_disconnect=0x7f1500a0;
        @StringRes
        public static final int cast_pause=0x7f1500a1;
        @StringRes
        public static final int cast_play=0x7f1500a2;
        @StringRes
        public static final int cast_rewind=0x7f1500a3;
        @StringRes
        public static final int cast_rewind_10=0x7f1500a4;
        @StringRes
        public static final int cast_rewind_30=0x7f1500a5;
        @StringRes
        public static final int cast_seek_bar=0x7f1500a6;
        @StringRes
        public static final int cast_skip_next=0x7f1500a7;
        @StringRes
        public static final int cast_skip_prev=0x7f1500a8;
        @StringRes
        public static final int cast_stop=0x7f1500a9;
        @StringRes
        public static final int cast_stop_live_stream=0x7f1500aa;
        @StringRes
        public static final int cast_tracks_chooser_dialog_audio=0x7f1500ab;
        @StringRes
        public static final int cast_tracks_chooser_dialog_cancel=0x7f1500ac;
        @StringRes
        public static final int cast_tracks_chooser_dialog_closed_captions=0x7f1500ad;
        @StringRes
        public static final int cast_tracks_chooser_dialog_default_track_name=0x7f1500ae;
        @StringRes
        public static final int cast_tracks_chooser_dialog_none=0x7f1500af;
        @StringRes
        public static final int cast_tracks_chooser_dialog_ok=0x7f1500b0;
        @StringRes
        public static final int cast_tracks_chooser_dialog_subtitles=0x7f1500b1;
        @StringRes
        public static final int cast_unmute=0x7f1500b2;
        @StringRes
        public static final int cc621_web_personal=0x7f1500b3;
        @StringRes
        public static final int cc_62_edit_anniversary=0x7f1500b4;
        @StringRes
        public static final int cell_state_audio_only_incall=0x7f1500b5;
        @StringRes
        public static final int cell_state_pstn_incall=0x7f1500b6;
        @StringRes
        public static final int channel_error_title=0x7f1500b7;
        @StringRes
        public static final int character_counter_content_description=0x7f1500b8;
        @StringRes
        public static final int character_counter_pattern=0x7f1500b9;
        @StringRes
        public static final int checked_has_new_version=0x7f1500ba;
        @StringRes
        public static final int click_to_restart=0x7f1500bb;
        @StringRes
        public static final int close_switch_call_module=0x7f1500bc;
        @StringRes
        public static final int close_switch_speaker_mode=0x7f1500bd;
        @StringRes
        public static final int close_video=0x7f1500be;
        @StringRes
        public static final int cloud_file_add_upload=0x7f1500bf;
        @StringRes
        public static final int cloud_file_all_files=0x7f1500c0;
        @StringRes
        public static final int cloud_file_choose_file=0x7f1500c1;
        @StringRes
        public static final int cloud_file_choose_file_delete_failed=0x7f1500c2;
        @StringRes
        public static final int cloud_file_choose_file_max_select=0x7f1500c3;
        @StringRes
        public static final int cloud_file_choose_file_move_failed=0x7f1500c4;
        @StringRes
        public static final int cloud_file_choose_file_name_length_over=0x7f1500c5;
        @StringRes
        public static final int cloud_file_choose_file_send_failed=0x7f1500c6;
        @StringRes
        public static final int cloud_file_choose_file_size_max_over=0x7f1500c7;
        @StringRes
        public static final int cloud_file_create=0x7f1500c8;
        @StringRes
        public static final int cloud_file_delete=0x7f1500c9;
        @StringRes
        public static final int cloud_file_delete_all_file_tip=0x7f1500ca;
        @StringRes
        public static final int cloud_file_delete_all_upload_task=0x7f1500cb;
        @StringRes
        public static final int cloud_file_delete_file_success=0x7f1500cc;
        @StringRes
        public static final int cloud_file_delete_file_tip=0x7f1500cd;
        @StringRes
        public static final int cloud_file_download_failed=0x7f1500ce;
        @StringRes
        public static final int cloud_file_folder_create_complete=0x7f1500cf;
        @StringRes
        public static final int cloud_file_folder_create_name_illegal=0x7f1500d0;
        @StringRes
        public static final int cloud_file_folder_create_name_input=0x7f1500d1;
        @StringRes
        public static final int cloud_file_folder_create_title=0x7f1500d2;
        @StringRes
        public static final int cloud_file_folder_modify_title=0x7f1500d3;
        @StringRes
        public static final int cloud_file_forward=0x7f1500d4;
        @StringRes
        public static final int cloud_file_init=0x7f1500d5;
        @StringRes
        public static final int cloud_file_move=0x7f1500d6;
        @StringRes
        public static final int cloud_file_my_title=0x7f1500d7;
        @StringRes
        public static final int cloud_file_my_work_folder=0x7f1500d8;
        @StringRes
        public static final int cloud_file_my_work_space=0x7f1500d9;
        @StringRes
        public static final int cloud_file_operation_unauthorized=0x7f1500da;
        @StringRes
        public static final int cloud_file_rename=0x7f1500db;
        @StringRes
        public static final int cloud_file_save=0x7f1500dc;
        @StringRes
        public static final int cloud_file_select_all=0x7f1500dd;
        @StringRes
        public static final int cloud_file_space_empty=0x7f1500de;
        @StringRes
        public static final int cloud_file_transfer_to_title=0x7f1500df;
        @StringRes
        public static final int cloud_file_type_all=0x7f1500e0;
        @StringRes
        public static final int cloud_file_type_file=0x7f1500e1;
        @StringRes
        public static final int cloud_file_type_folder=0x7f1500e2;
        @StringRes
        public static final int cloud_file_unselect_all=0x7f1500e3;
        @StringRes
        public static final int cloud_file_update=0x7f1500e4;
        @StringRes
        public static final int cloud_file_upload=0x7f1500e5;
        @StringRes
        public static final int cloud_file_upload_count=0x7f1500e6;
        @StringRes
        public static final int cloud_file_upload_delete=0x7f1500e7;
        @StringRes
        public static final int cloud_file_upload_empty=0x7f1500e8;
        @StringRes
        public static final int cloud_file_upload_failed=0x7f1500e9;
        @StringRes
        public static final int cloud_file_upload_file_no_exists=0x7f1500ea;
        @StringRes
        public static final int cloud_file_upload_file_quota_limit_reached=0x7f1500eb;
        @StringRes
        public static final int cloud_file_upload_file_upload_added=0x7f1500ec;
        @StringRes
        public static final int cloud_file_upload_list=0x7f1500ed;
        @StringRes
        public static final int cloud_file_upload_net_work_failed=0x7f1500ee;
        @StringRes
        public static final int cloud_file_upload_pause=0x7f1500ef;
        @StringRes
        public static final int cloud_file_upload_paused=0x7f1500f0;
        @StringRes
        public static final int cloud_file_upload_start=0x7f1500f1;
        @StringRes
        public static final int cloud_file_upload_success=0x7f1500f2;
        @StringRes
        public static final int cloud_file_upload_waiting=0x7f1500f3;
        @StringRes
        public static final int collection_construct=0x7f1500f4;
        @StringRes
        public static final int collection_delete=0x7f1500f5;
        @StringRes
        public static final int collection_fail=0x7f1500f6;
        @StringRes
        public static final int collection_file_not_find=0x7f1500f7;
        @StringRes
        public static final int collection_is_null_notice=0x7f1500f8;
        @StringRes
        public static final int collection_loading_load_finished=0x7f1500f9;
        @StringRes
        public static final int collection_not_select_hint=0x7f1500fa;
        @StringRes
        public static final int collection_notice_from_third_app=0x7f1500fb;
        @StringRes
        public static final int collection_select_count=0x7f1500fc;
        @StringRes
        public static final int collection_select_is_larger_than_limit=0x7f1500fd;
        @StringRes
        public static final int collection_select_limit_hint=0x7f1500fe;
        @StringRes
        public static final int collection_select_more_than_limit=0x7f1500ff;
        @StringRes
        public static final int collection_select_success=0x7f150100;
        @StringRes
        public static final int collection_select_un_support_type=0x7f150101;
        @StringRes
        public static final int collection_success=0x7f150102;
        @StringRes
        public static final int collection_title=0x7f150103;
        @StringRes
        public static final int common_google_play_services_enable_button=0x7f150104;
        @StringRes
        public static final int common_google_play_services_enable_text=0x7f150105;
        @StringRes
        public static final int common_google_play_services_enable_title=0x7f150106;
        @StringRes
        public static final int common_google_play_services_install_button=0x7f150107;
        @StringRes
        public static final int common_google_play_services_install_text=0x7f150108;
        @StringRes
        public static final int common_google_play_services_install_title=0x7f150109;
        @StringRes
        public static final int common_google_play_services_notification_ticker=0x7f15010a;
        @StringRes
        public static final int common_google_play_services_unknown_issue=0x7f15010b;
        @StringRes
        public static final int common_google_play_services_unsupported_text=0x7f15010c;
        @StringRes
        public static final int common_google_play_services_update_button=0x7f15010d;
        @StringRes
        public static final int common_google_play_services_update_text=0x7f15010e;
        @StringRes
        public static final int common_google_play_services_update_title=0x7f15010f;
        @StringRes
        public static final int common_google_play_services_updating_text=0x7f150110;
        @StringRes
        public static final int common_google_play_services_wear_update_text=0x7f150111;
        @StringRes
        public static final int common_open_on_phone=0x7f150112;
        @StringRes
        public static final int common_signin_button_text=0x7f150113;
        @StringRes
        public static final int common_signin_button_text_long=0x7f150114;
        @StringRes
        public static final int conf_control_text=0x7f150115;
        @StringRes
        public static final int confirm=0x7f150116;
        @StringRes
        public static final int confirm_quit_group=0x7f150117;
        @StringRes
        public static final int connect_description=0x7f150118;
        @StringRes
        public static final int connect_server_fail_prompt_toast=0x7f150119;
        @StringRes
        public static final int connecting_to=0x7f15011a;
        @StringRes
        public static final int contact_title=0x7f15011b;
        @StringRes
        public static final int control_manage_number=0x7f15011c;
        @StringRes
        public static final int control_mannage=0x7f15011d;
        @StringRes
        public static final int control_more=0x7f15011e;
        @StringRes
        public static final int control_more_shre=0x7f15011f;
        @StringRes
        public static final int creat_meeting_by_me=0x7f150120;
        @StringRes
        public static final int create_gesture_confirm_correct=0x7f150121;
        @StringRes
        public static final int create_gesture_reset=0x7f150122;
        @StringRes
        public static final int create_gesture_success=0x7f150123;
        @StringRes
        public static final int credit_card=0x7f150124;
        @StringRes
        public static final int crop_image_activity_no_permissions=0x7f150125;
        @StringRes
        public static final int crop_image_activity_title=0x7f150126;
        @StringRes
        public static final int crop_image_menu_crop=0x7f150127;
        @StringRes
        public static final int crop_image_menu_flip=0x7f150128;
        @StringRes
        public static final int crop_image_menu_flip_horizontally=0x7f150129;
        @StringRes
        public static final int crop_image_menu_flip_vertically=0x7f15012a;
        @StringRes
        public static final int crop_image_menu_rotate_left=0x7f15012b;
        @StringRes
        public static final int crop_image_menu_rotate_right=0x7f15012c;
        @StringRes
        public static final int cube_ptr_hours_ago=0x7f15012d;
        @StringRes
        public static final int cube_ptr_last_update=0x7f15012e;
        @StringRes
        public static final int cube_ptr_minutes_ago=0x7f15012f;
        @StringRes
        public static final int cube_ptr_pull_down=0x7f150130;
        @StringRes
        public static final int cube_ptr_pull_down_to_refresh=0x7f150131;
        @StringRes
        public static final int cube_ptr_refresh_complete=0x7f150132;
        @StringRes
        public static final int cube_ptr_refreshing=0x7f150133;
        @StringRes
        public static final int cube_ptr_release_to_refresh=0x7f150134;
        /**
         * This is the last entry, at index 0x0135. 0x135 = 1*256 + 3*16 + 5 = 309, which equals
         * the number of fields in this class, since the indices start at 0x0001 and rise by one
         * with no gaps. A field added after this name would take 0x0136.
         */
        @StringRes
        public static final int cube_ptr_seconds_ago=0x7f150135;
    }

}
