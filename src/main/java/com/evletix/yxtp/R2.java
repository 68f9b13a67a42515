package com.evletix.yxtp;

import android.support.annotation.AttrRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.IntegerRes;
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
    
        /**
     * The lowercase nested class name follows the resource type, so references read as
     * R2.string.rce_login. The fields use the resource names exactly, including case and
     * underscores. Their values rise by one in alphabetical name order, giving 308 entries from
     * 2132085137 to 2132085444. No two names share a value.
     */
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
    
        /**
     * The nested class name is lower case, so references read R2.string.name; renaming it breaks
     * every such reference. It holds 327 string ids, 2132085761 through 2132086087, with no gaps
     * (2132086087 - 2132085761 + 1 = 327).
     */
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
    
        /**
     * Values follow the Android resource id layout 0xPPTTEEEE. The top byte is the package, the
     * next byte is the resource type, and the low 16 bits are the entry within that type. For
     * example, 0x7f150d48 splits into package 0x7f, type 0x15 and entry 0x0d48. Both constants in
     * this holder carry type byte 0x15.
     */
        /**
         * The annotation lets Android lint flag this value when it is passed where a resource of
         * another kind is expected. The field itself stays a plain int, so nothing stops a wrong
         * id from compiling.
         */
        @StringRes
        public static final int zxing_msg_camera_framework_bug = 0x7f150d48;
        /**
         * This entry follows the previous one directly, 0x0d48 then 0x0d49. A new constant here
         * needs an entry index that no other field with type byte 0x15 uses, or two names would
         * resolve to the same resource.
         */
        @StringRes
        public static final int zxing_msg_default_status = 0x7f150d49;
    }


    /**
     * Integer resources carry type byte 0x0d. The fields are in character-code order by name, and
     * their entry indexes count up by one in that same order, starting at 0x0001.
     */
    public static final class integer {
        /**
         * These fields hold ids of integer resources, not the integers themselves. For example,
         * qmui_anim_duration is 0x7f0d001a whatever duration the resource defines. Using the field
         * directly as a duration, count or bit rate would use that id number instead. Suffixes
         * such as _ms describe the resource's value, not this field.
         */
        @IntegerRes
        public static final int abc_config_activityDefaultDur = 0x7f0d0001;
        @IntegerRes
        public static final int abc_config_activityShortDur = 0x7f0d0002;
        @IntegerRes
        public static final int abc_max_action_buttons = 0x7f0d0003;
        @IntegerRes
        public static final int animation_default_duration = 0x7f0d0004;
        @IntegerRes
        public static final int app_bar_elevation_anim_duration = 0x7f0d0005;
        @IntegerRes
        public static final int bottom_sheet_slide_duration = 0x7f0d0006;
        @IntegerRes
        public static final int cancel_button_image_alpha = 0x7f0d0007;
        @IntegerRes
        public static final int cast_libraries_material_featurehighlight_pulse_base_alpha = 0x7f0d0008;
        @IntegerRes
        public static final int config_tooltipAnimTime = 0x7f0d0009;
        @IntegerRes
        public static final int default_circle_indicator_orientation = 0x7f0d000a;
        @IntegerRes
        public static final int default_title_indicator_footer_indicator_style = 0x7f0d000b;
        @IntegerRes
        public static final int default_title_indicator_line_position = 0x7f0d000c;
        @IntegerRes
        public static final int default_underline_indicator_fade_delay = 0x7f0d000d;
        @IntegerRes
        public static final int default_underline_indicator_fade_length = 0x7f0d000e;
        @IntegerRes
        public static final int design_snackbar_text_max_lines = 0x7f0d000f;
        @IntegerRes
        public static final int design_tab_indicator_anim_duration_ms = 0x7f0d0010;
        @IntegerRes
        public static final int google_play_services_version = 0x7f0d0011;
        @IntegerRes
        public static final int hide_password_duration = 0x7f0d0012;
        @IntegerRes
        public static final int mr_controller_volume_group_list_animation_duration_ms = 0x7f0d0013;
        @IntegerRes
        public static final int mr_controller_volume_group_list_fade_in_duration_ms = 0x7f0d0014;
        @IntegerRes
        public static final int mr_controller_volume_group_list_fade_out_duration_ms = 0x7f0d0015;
        @IntegerRes
        public static final int mtrl_btn_anim_delay_ms = 0x7f0d0016;
        @IntegerRes
        public static final int mtrl_btn_anim_duration_ms = 0x7f0d0017;
        @IntegerRes
        public static final int mtrl_chip_anim_duration = 0x7f0d0018;
        @IntegerRes
        public static final int mtrl_tab_indicator_anim_duration_ms = 0x7f0d0019;
        @IntegerRes
        public static final int qmui_anim_duration = 0x7f0d001a;
        @IntegerRes
        public static final int rc_audio_aac_encoding_bit_rate = 0x7f0d001b;
        @IntegerRes
        public static final int rc_audio_encoding_bit_rate = 0x7f0d001c;
        @IntegerRes
        public static final int rc_audio_wb_encoding_bit_rate = 0x7f0d001d;
        @IntegerRes
        public static final int rc_chatroom_first_pull_message_count = 0x7f0d001e;
        @IntegerRes
        public static final int rc_custom_service_evaluation_interval = 0x7f0d001f;
        @IntegerRes
        public static final int rc_extension_emoji_count_per_page = 0x7f0d0020;
        @IntegerRes
        public static final int rc_extension_plugin_count_per_page = 0x7f0d0021;
        @IntegerRes
        public static final int rc_image_quality = 0x7f0d0022;
        @IntegerRes
        public static final int rc_image_size = 0x7f0d0023;
        @IntegerRes
        public static final int rc_max_original_image_size = 0x7f0d0024;
        @IntegerRes
        public static final int rc_max_realtime_location_perticipants = 0x7f0d0025;
        @IntegerRes
        public static final int rc_message_recall_interval = 0x7f0d0026;
        @IntegerRes
        public static final int rc_read_receipt_request_interval = 0x7f0d0027;
        @IntegerRes
        public static final int rc_resume_file_transfer_size_each_slice = 0x7f0d0028;
        @IntegerRes
        public static final int rc_sight_max_record_duration = 0x7f0d0029;
        @IntegerRes
        public static final int show_password_duration = 0x7f0d002a;
        /**
         * 0x002b is 43, which is the number of fields in this holder. So every index from 0x0001
         * to 0x002b is in use, and a new integer id must take an index outside that range.
         */
        @IntegerRes
        public static final int status_bar_notification_info_maxnum = 0x7f0d002b;
    }


    /**
     * View ids carry type byte 0x0c. The same low 16 bits appear under other types without naming
     * the same thing. For example, ARGB_4444 is 0x7f0c0001 and abc_config_activityDefaultDur is
     * 0x7f0d0001; they differ only in the type byte. Any lookup or comparison must use the full
     * 32-bit value, because the entry part alone would mix the two up.
     */
    public static final class id {
        /**
         * Names are ordered by character code, which puts every upper-case initial before every
         * lower-case one. Within a name, digits come before upper-case letters and upper-case
         * letters before the underscore. So BOTTOM (0x0003) precedes
         * BaseQuickAdapter_databinding_support (0x0004), because 'O' sorts before 'a'. Likewise
         * action0 (0x0035) and actionButton (0x0036) precede action_bar (0x0037). Entry indexes
         * follow this order one by one.
         */
        @IdRes
        public static final int ARGB_4444 = 0x7f0c0001;
        @IdRes
        public static final int ARGB_8888 = 0x7f0c0002;
        @IdRes
        public static final int BOTTOM = 0x7f0c0003;
        @IdRes
        public static final int BaseQuickAdapter_databinding_support = 0x7f0c0004;
        @IdRes
        public static final int BaseQuickAdapter_dragging_support = 0x7f0c0005;
        @IdRes
        public static final int BaseQuickAdapter_swiping_support = 0x7f0c0006;
        @IdRes
        public static final int BaseQuickAdapter_viewholder_support = 0x7f0c0007;
        @IdRes
        public static final int C = 0x7f0c0008;
        @IdRes
        public static final int CE = 0x7f0c0009;
        @IdRes
        public static final int ChartRectBuilder = 0x7f0c000a;
        @IdRes
        public static final int CircleBuilder = 0x7f0c000b;
        @IdRes
        public static final int ClockBuilder = 0x7f0c000c;
        @IdRes
        public static final int CropOverlayView = 0x7f0c000d;
        @IdRes
        public static final int CropProgressBar = 0x7f0c000e;
        @IdRes
        public static final int DoubleCircleBuilder = 0x7f0c000f;
        @IdRes
        public static final int EC = 0x7f0c0010;
        @IdRes
        public static final int ElasticBallBuilder = 0x7f0c0011;
        @IdRes
        public static final int FILL = 0x7f0c0012;
        @IdRes
        public static final int FeedbackEditText = 0x7f0c0013;
        @IdRes
        public static final int Feedback_LinearLayout = 0x7f0c0014;
        @IdRes
        public static final int FixedBehind = 0x7f0c0015;
        @IdRes
        public static final int FixedFront = 0x7f0c0016;
        @IdRes
        public static final int ImageView_image = 0x7f0c0017;
        @IdRes
        public static final int InfectionBallBuilder = 0x7f0c0018;
        @IdRes
        public static final int IntertwineBuilder = 0x7f0c0019;
        @IdRes
        public static final int LEFT = 0x7f0c001a;
        @IdRes
        public static final int LeafBuilder = 0x7f0c001b;
        @IdRes
        public static final int MatchLayout = 0x7f0c001c;
        @IdRes
        public static final int MusicPathBuilder = 0x7f0c001d;
        @IdRes
        public static final int PacManBuilder = 0x7f0c001e;
        @IdRes
        public static final int RGB_565 = 0x7f0c001f;
        @IdRes
        public static final int RIGHT = 0x7f0c0020;
        @IdRes
        public static final int RotateCircleBuilder = 0x7f0c0021;
        @IdRes
        public static final int SC = 0x7f0c0022;
        @IdRes
        public static final int SCE = 0x7f0c0023;
        @IdRes
        public static final int STROKE = 0x7f0c0024;
        @IdRes
        public static final int Scale = 0x7f0c0025;
        @IdRes
        public static final int SearchPathBuilder = 0x7f0c0026;
        @IdRes
        public static final int SingleCircleBuilder = 0x7f0c0027;
        @IdRes
        public static final int SnakeCircleBuilder = 0x7f0c0028;
        @IdRes
        public static final int StairsPathBuilder = 0x7f0c0029;
        @IdRes
        public static final int StairsRectBuilder = 0x7f0c002a;
        @IdRes
        public static final int StarBuilder = 0x7f0c002b;
        @IdRes
        public static final int TOP = 0x7f0c002c;
        @IdRes
        public static final int TextBuilder = 0x7f0c002d;
        @IdRes
        public static final int Translate = 0x7f0c002e;
        @IdRes
        public static final int ac_et_search = 0x7f0c002f;
        @IdRes
        public static final int ac_iv_search_loading = 0x7f0c0030;
        @IdRes
        public static final int ac_ll_base_title = 0x7f0c0031;
        @IdRes
        public static final int ac_ll_filter_view = 0x7f0c0032;
        @IdRes
        public static final int account = 0x7f0c0033;
        @IdRes
        public static final int action = 0x7f0c0034;
        @IdRes
        public static final int action0 = 0x7f0c0035;
        @IdRes
        public static final int actionButton = 0x7f0c0036;
        @IdRes
        public static final int action_bar = 0x7f0c0037;
        @IdRes
        public static final int action_bar_activity_content = 0x7f0c0038;
        @IdRes
        public static final int action_bar_back = 0x7f0c0039;
        @IdRes
        public static final int action_bar_container = 0x7f0c003a;
        @IdRes
        public static final int action_bar_ok = 0x7f0c003b;
        @IdRes
        public static final int action_bar_root = 0x7f0c003c;
        @IdRes
        public static final int action_bar_spinner = 0x7f0c003d;
        @IdRes
        public static final int action_bar_subtitle = 0x7f0c003e;
        @IdRes
        public static final int action_bar_title = 0x7f0c003f;
        @IdRes
        public static final int action_container = 0x7f0c0040;
        @IdRes
        public static final int action_context_bar = 0x7f0c0041;
        @IdRes
        public static final int action_divider = 0x7f0c0042;
        @IdRes
        public static final int action_image = 0x7f0c0043;
        @IdRes
        public static final int action_layout = 0x7f0c0044;
        @IdRes
        public static final int action_menu_divider = 0x7f0c0045;
        @IdRes
        public static final int action_menu_presenter = 0x7f0c0046;
        @IdRes
        public static final int action_mode_bar = 0x7f0c0047;
        @IdRes
        public static final int action_mode_bar_stub = 0x7f0c0048;
        @IdRes
        public static final int action_mode_close_button = 0x7f0c0049;
        @IdRes
        public static final int action_text = 0x7f0c004a;
        @IdRes
        public static final int actionbar = 0x7f0c004b;
        @IdRes
        public static final int actions = 0x7f0c004c;
        @IdRes
        public static final int activity_call_time = 0x7f0c004d;
        @IdRes
        public static final int activity_chooser_view_content = 0x7f0c004e;
        @IdRes
        public static final int activity_main = 0x7f0c004f;
        @IdRes
        public static final int activity_pstn_call = 0x7f0c0050;
        @IdRes
        public static final int activity_second = 0x7f0c0051;
        @IdRes
        public static final int activity_sight_player = 0x7f0c0052;
        @IdRes
        public static final int activity_wechat_capture = 0x7f0c0053;
        @IdRes
        public static final int ad_container = 0x7f0c0054;
        @IdRes
        public static final int ad_image_view = 0x7f0c0055;
        @IdRes
        public static final int ad_in_progress_label = 0x7f0c0056;
        @IdRes
        public static final int ad_label = 0x7f0c0057;
        @IdRes
        public static final int add = 0x7f0c0058;
        @IdRes
        public static final int addGroupPortrait = 0x7f0c0059;
        @IdRes
        public static final int add_meeting = 0x7f0c005a;
        @IdRes
        public static final int add_num = 0x7f0c005b;
        @IdRes
        public static final int adjust_height = 0x7f0c005c;
        @IdRes
        public static final int adjust_width = 0x7f0c005d;
        @IdRes
        public static final int agreement_iv = 0x7f0c005e;
        @IdRes
        public static final int agreement_ll = 0x7f0c005f;
        @IdRes
        public static final int agreement_next = 0x7f0c0060;
        @IdRes
        public static final int aiv_portrait = 0x7f0c0061;
        @IdRes
        public static final int alertTitle = 0x7f0c0062;
        @IdRes
        public static final int all = 0x7f0c0063;
        @IdRes
        public static final int always = 0x7f0c0064;
        @IdRes
        public static final int amplification_layout = 0x7f0c0065;
        @IdRes
        public static final int amplification_txt = 0x7f0c0066;
        @IdRes
        public static final int anchor_bottom = 0x7f0c0067;
        @IdRes
        public static final int anchor_top = 0x7f0c0068;
        @IdRes
        public static final int android_pay = 0x7f0c0069;
        @IdRes
        public static final int android_pay_dark = 0x7f0c006a;
        @IdRes
        public static final int android_pay_light = 0x7f0c006b;
        @IdRes
        public static final int android_pay_light_with_border = 0x7f0c006c;
        @IdRes
        public static final int answer_accept_image = 0x7f0c006d;
        @IdRes
        public static final int answer_accept_ll = 0x7f0c006e;
        @IdRes
        public static final int answer_accept_text = 0x7f0c006f;
        @IdRes
        public static final int answer_cancel_image = 0x7f0c0070;
        @IdRes
        public static final int answer_cancel_ll = 0x7f0c0071;
        @IdRes
        public static final int answer_cancel_text = 0x7f0c0072;
        @IdRes
        public static final int approvalDescription = 0x7f0c0073;
        @IdRes
        public static final int approvalReceiverName = 0x7f0c0074;
        @IdRes
        public static final int approvalReceiverPortrait = 0x7f0c0075;
        @IdRes
        public static final int approvalRequester = 0x7f0c0076;
        @IdRes
        public static final int approvalRequesterName = 0x7f0c0077;
        @IdRes
        public static final int appsize_textview = 0x7f0c0078;
        @IdRes
        public static final int arrow_down = 0x7f0c0079;
        @IdRes
        public static final int arrow_up = 0x7f0c007a;
        @IdRes
        public static final int ascending = 0x7f0c007b;
        @IdRes
        public static final int async = 0x7f0c007c;
        @IdRes
        public static final int audio_layout = 0x7f0c007d;
        @IdRes
        public static final int audio_list_view = 0x7f0c007e;
        @IdRes
        public static final int audio_only_btn = 0x7f0c007f;
        @IdRes
        public static final int audio_only_text = 0x7f0c0080;
        @IdRes
        public static final int auto = 0x7f0c0081;
        @IdRes
        public static final int auto_focus = 0x7f0c0082;
        @IdRes
        public static final int autoscanner_view = 0x7f0c0083;
        @IdRes
        public static final int back = 0x7f0c0084;
        @IdRes
        public static final int back_tiny = 0x7f0c0085;
        @IdRes
        public static final int background_image_view = 0x7f0c0086;
        @IdRes
        public static final int background_place_holder_image_view = 0x7f0c0087;
        @IdRes
        public static final int bannerContainer = 0x7f0c0088;
        @IdRes
        public static final int bannerDefaultImage = 0x7f0c0089;
        @IdRes
        public static final int bannerTitle = 0x7f0c008a;
        @IdRes
        public static final int bannerViewPager = 0x7f0c008b;
        @IdRes
        public static final int banner_news_home_card = 0x7f0c008c;
        @IdRes
        public static final int base_container = 0x7f0c008d;
        @IdRes
        public static final int battery_level = 0x7f0c008e;
        @IdRes
        public static final int battery_time_layout = 0x7f0c008f;
        @IdRes
        public static final int begin_meeting_call_ll = 0x7f0c0090;
        @IdRes
        public static final int begin_super_meeting_call_ll = 0x7f0c0091;
        @IdRes
        public static final int beginning = 0x7f0c0092;
        @IdRes
        public static final int bg_call = 0x7f0c0093;
        @IdRes
        public static final int bg_turn = 0x7f0c0094;
        @IdRes
        public static final int big_pic = 0x7f0c0095;
        @IdRes
        public static final int blackListContainer = 0x7f0c0096;
        @IdRes
        public static final int blackListTitle = 0x7f0c0097;
        @IdRes
        public static final int blocking = 0x7f0c0098;
        @IdRes
        public static final int blurred_background_image_view = 0x7f0c0099;
        @IdRes
        public static final int book_meeting_btn = 0x7f0c009a;
        @IdRes
        public static final int book_meeting_call_ll = 0x7f0c009b;
        @IdRes
        public static final int book_meeting_date_ll = 0x7f0c009c;
        @IdRes
        public static final int book_meeting_date_tv = 0x7f0c009d;
        @IdRes
        public static final int book_meeting_during_ll = 0x7f0c009e;
        @IdRes
        public static final int book_meeting_during_tv = 0x7f0c009f;
        @IdRes
        public static final int book_meeting_person_ll = 0x7f0c00a0;
        @IdRes
        public static final int book_meeting_person_num_tv = 0x7f0c00a1;
        @IdRes
        public static final int book_meeting_subject = 0x7f0c00a2;
        @IdRes
        public static final int book_meeting_subject_ll = 0x7f0c00a3;
        @IdRes
        public static final int book_now = 0x7f0c00a4;
        /**
         * This lower-case bottom (0x00a5) and the upper-case BOTTOM (0x0003) are separate fields
         * with separate ids, since Java names are case-sensitive. Writing one in place of the
         * other still compiles but refers to a different resource.
         */
        @IdRes
        public static final int bottom = 0x7f0c00a5;
        @IdRes
        public static final int bottom_delete = 0x7f0c00a6;
        @IdRes
        public static final int bottom_dialog_list_item_img = 0x7f0c00a7;
        @IdRes
        public static final int bottom_dialog_list_item_mark = 0x7f0c00a8;
        @IdRes
        public static final int bottom_dialog_list_item_mark_view_stub = 0x7f0c00a9;
        @IdRes
        public static final int bottom_dialog_list_item_point = 0x7f0c00aa;
        @IdRes
        public static final int bottom_dialog_list_item_title = 0x7f0c00ab;
        @IdRes
        public static final int bottom_layout = 0x7f0c00ac;
        @IdRes
        public static final int bottom_progress = 0x7f0c00ad;
        @IdRes
        public static final int bottom_save = 0x7f0c00ae;
        @IdRes
        public static final int bottom_seek_progress = 0x7f0c00af;
        @IdRes
        public static final int bottom_sheet_button_container = 0x7f0c00b0;
        @IdRes
        public static final int bottom_sheet_close_button = 0x7f0c00b1;
        @IdRes
        public static final int bottom_sheet_first_linear_layout = 0x7f0c00b2;
        @IdRes
        public static final int bottom_sheet_second_linear_layout = 0x7f0c00b3;
        @IdRes
        public static final int bottom_transfer = 0x7f0c00b4;
        @IdRes
        public static final int box = 0x7f0c00b5;
        @IdRes
        public static final int brightness_progressbar = 0x7f0c00b6;
        @IdRes
        public static final int bt_ThreeParty_Account_Number = 0x7f0c00b7;
        @IdRes
        public static final int bt_JalroVik_Account_Number = 0x7f0c00b8;
        @IdRes
        public static final int bt_create_group = 0x7f0c00b9;
        @IdRes
        public static final int bt_enter_room = 0x7f0c00ba;
        @IdRes
        public static final int bt_getVerficationCode = 0x7f0c00bb;
        @IdRes
        public static final int bt_go_back = 0x7f0c00bc;
        @IdRes
        public static final int bt_logout = 0x7f0c00bd;
        @IdRes
        public static final int bt_ok = 0x7f0c00be;
        @IdRes
        public static final int btnCancel = 0x7f0c00bf;
        @IdRes
        public static final int btnOpenPs = 0x7f0c00c0;
        @IdRes
        public static final int btnPlayPause = 0x7f0c00c1;
        @IdRes
        public static final int btnQuitGroup = 0x7f0c00c2;
        @IdRes
        public static final int btnSubmit = 0x7f0c00c3;
        @IdRes
        public static final int btn_cancel = 0x7f0c00c4;
        @IdRes
        public static final int btn_confirm = 0x7f0c00c5;
        @IdRes
        public static final int btn_custom_dialog_negative = 0x7f0c00c6;
        @IdRes
        public static final int btn_custom_dialog_positive = 0x7f0c00c7;
        @IdRes
        public static final int btn_delete_friend = 0x7f0c00c8;
        @IdRes
        public static final int btn_dialog_sheet = 0x7f0c00c9;
        @IdRes
        public static final int btn_feedabck_submit = 0x7f0c00ca;
        @IdRes
        public static final int btn_fingerprint_negative = 0x7f0c00cb;
        @IdRes
        public static final int btn_fingerprint_positive = 0x7f0c00cc;
        @IdRes
        public static final int btn_group_notice_reedit = 0x7f0c00cd;
        @IdRes
        public static final int btn_high = 0x7f0c00ce;
        @IdRes
        public static final int btn_image_viewer_download = 0x7f0c00cf;
        @IdRes
        public static final int btn_join_meeting = 0x7f0c00d0;
        @IdRes
        public static final int btn_layout = 0x7f0c00d1;
        @IdRes
        public static final int btn_login = 0x7f0c00d2;
        @IdRes
        public static final int btn_low = 0x7f0c00d3;
        @IdRes
        public static final int btn_meeting = 0x7f0c00d4;
        @IdRes
        public static final int btn_save_qrcode = 0x7f0c00d5;
        @IdRes
        public static final int btn_send = 0x7f0c00d6;
        @IdRes
        public static final int btn_standard = 0x7f0c00d7;
        @IdRes
        public static final int btn_start_call = 0x7f0c00d8;
        @IdRes
        public static final int btn_submit = 0x7f0c00d9;
        @IdRes
        public static final int business_meeting = 0x7f0c00da;
        @IdRes
        public static final int business_multiperson_call = 0x7f0c00db;
        @IdRes
        public static final int business_polycom_call = 0x7f0c00dc;
        @IdRes
        public static final int business_pstn_call = 0x7f0c00dd;
        @IdRes
        public static final int business_remote_opening = 0x7f0c00de;
        @IdRes
        public static final int button = 0x7f0c00df;
        @IdRes
        public static final int button1 = 0x7f0c00e0;
        @IdRes
        public static final int button1_content = 0x7f0c00e1;
        @IdRes
        public static final int button2 = 0x7f0c00e2;
        @IdRes
        public static final int buttonPanel = 0x7f0c00e3;
        @IdRes
        public static final int button_0 = 0x7f0c00e4;
        @IdRes
        public static final int button_1 = 0x7f0c00e5;
        @IdRes
        public static final int button_2 = 0x7f0c00e6;
        @IdRes
        public static final int button_3 = 0x7f0c00e7;
        @IdRes
        public static final int button_content = 0x7f0c00e8;
        @IdRes
        public static final int button_friend = 0x7f0c00e9;
        @IdRes
        public static final int button_ll = 0x7f0c00ea;
        @IdRes
        public static final int button_play_pause_toggle = 0x7f0c00eb;
        @IdRes
        public static final int buyButton = 0x7f0c00ec;
        @IdRes
        public static final int buy_now = 0x7f0c00ed;
        @IdRes
        public static final int buy_with = 0x7f0c00ee;
        @IdRes
        public static final int buy_with_google = 0x7f0c00ef;
        @IdRes
        public static final int calkit_list_view_select_member = 0x7f0c00f0;
        /**
         * callLog_content sorts before call_icon because 'L' comes before '_' in character code.
         * That is why the callLog_ group (0x00f1 to 0x00f3) sits ahead of the call_ group, which
         * starts at 0x00f4.
         */
        @IdRes
        public static final int callLog_content = 0x7f0c00f1;
        @IdRes
        public static final int callLog_empty_layout = 0x7f0c00f2;
        @IdRes
        public static final int callLog_recyclerview = 0x7f0c00f3;
        @IdRes
        public static final int call_icon = 0x7f0c00f4;
        @IdRes
        public static final int call_image_1 = 0x7f0c00f5;
        @IdRes
        public static final int call_image_2 = 0x7f0c00f6;
        @IdRes
        public static final int call_image_3 = 0x7f0c00f7;
        @IdRes
        public static final int call_image_add = 0x7f0c00f8;
        @IdRes
        public static final int call_image_head = 0x7f0c00f9;
        @IdRes
        public static final int call_image_up = 0x7f0c00fa;
        @IdRes
        public static final int call_image_zoom = 0x7f0c00fb;
        @IdRes
        public static final int call_layout_1 = 0x7f0c00fc;
        @IdRes
        public static final int call_layout_2 = 0x7f0c00fd;
        @IdRes
        public static final int call_layout_3 = 0x7f0c00fe;
        @IdRes
        public static final int call_layout_up = 0x7f0c00ff;
        @IdRes
        public static final int call_lenght = 0x7f0c0100;
        @IdRes
        public static final int call_name = 0x7f0c0101;
        @IdRes
        public static final int call_number = 0x7f0c0102;
        @IdRes
        public static final int call_polycom_handup = 0x7f0c0103;
        @IdRes
        public static final int call_polycom_num = 0x7f0c0104;
        @IdRes
        public static final int call_polycom_tv = 0x7f0c0105;
        @IdRes
        public static final int call_rl_layout = 0x7f0c0106;
        @IdRes
        public static final int call_roster_wrap = 0x7f0c0107;
        @IdRes
        public static final int call_statistics_arx = 0x7f0c0108;
        @IdRes
        public static final int call_statistics_atx = 0x7f0c0109;
        @IdRes
        public static final int call_statistics_dba = 0x7f0c010a;
        @IdRes
        public static final int call_statistics_others = 0x7f0c010b;
        @IdRes
        public static final int call_statistics_pvrx = 0x7f0c010c;
        @IdRes
        public static final int call_statistics_pvtx = 0x7f0c010d;
        @IdRes
        public static final int call_statistics_wrap = 0x7f0c010e;
        @IdRes
        public static final int call_status = 0x7f0c010f;
        @IdRes
        public static final int call_text_1 = 0x7f0c0110;
        @IdRes
        public static final int call_text_2 = 0x7f0c0111;
        @IdRes
        public static final int call_text_3 = 0x7f0c0112;
        @IdRes
        public static final int call_text_name = 0x7f0c0113;
        @IdRes
        public static final int call_text_time = 0x7f0c0114;
        @IdRes
        public static final int call_text_tip = 0x7f0c0115;
        @IdRes
        public static final int call_text_up = 0x7f0c0116;
        @IdRes
        public static final int call_time = 0x7f0c0117;
        @IdRes
        public static final int call_time_tv = 0x7f0c0118;
        /**
         * The callkit_ names begin at 0x0119, after every call_ name, because '_' sorts before
         * 'k'.
         */
        @IdRes
        public static final int callkit_btn_ok = 0x7f0c0119;
        @IdRes
        public static final int callkit_callhang_up_left = 0x7f0c011a;
        @IdRes
        public static final int callkit_conference_selected_number = 0x7f0c011b;
        @IdRes
        public static final int callkit_mutilAudio_Floatinglayer = 0x7f0c011c;
        @IdRes
        public static final int callkit_voip_user_name_signleVideo = 0x7f0c011d;
        /**
         * 0x011e is 286, which equals the number of fields in this holder. So the indexes from
         * 0x0001 to 0x011e are all taken, and a new view id needs an index outside that range.
         */
        @IdRes
        public static final int cameraView = 0x7f0c011e;
    
        /**
     * Values are consecutive, one per name, from 0x7f0c011f for cameraView_capture to 0x7f0c027e
     * for fl_content. That span holds 0x27e - 0x11f + 1 = 352 values for 352 fields, so there is
     * no gap and no two ids share a value. The names run in plain character order, where an
     * uppercase letter sorts before an underscore. That is why cancelBtn precedes cancel_action
     * and centerCrop precedes center_crop. Because numbering follows the names, adding or renaming
     * an id earlier in the order moves every later value. A stored number is therefore only
     * meaningful against the same set of ids.
     */
        @IdRes
        public static final int cameraView_capture = 0x7f0c011f;
        @IdRes
        public static final int camera_mask = 0x7f0c0120;
        @IdRes
        public static final int cancel = 0x7f0c0121;
        @IdRes
        public static final int cancelBtn = 0x7f0c0122;
        @IdRes
        public static final int cancel_action = 0x7f0c0123;
        @IdRes
        public static final int cancel_imageview = 0x7f0c0124;
        @IdRes
        public static final int cancel_login = 0x7f0c0125;
        @IdRes
        public static final int capture_crop_view = 0x7f0c0126;
        @IdRes
        public static final int card_edit_news_card = 0x7f0c0127;
        @IdRes
        public static final int card_item = 0x7f0c0128;
        @IdRes
        public static final int card_item_action = 0x7f0c0129;
        @IdRes
        public static final int card_item_delete = 0x7f0c012a;
        @IdRes
        public static final int card_item_layout = 0x7f0c012b;
        @IdRes
        public static final int card_item_move = 0x7f0c012c;
        @IdRes
        public static final int card_item_name = 0x7f0c012d;
        @IdRes
        public static final int card_list_edit_news = 0x7f0c012e;
        @IdRes
        public static final int card_num = 0x7f0c012f;
        @IdRes
        public static final int card_separate = 0x7f0c0130;
        @IdRes
        public static final int card_tv = 0x7f0c0131;
        @IdRes
        public static final int cast_button_type_closed_caption = 0x7f0c0132;
        @IdRes
        public static final int cast_button_type_custom = 0x7f0c0133;
        @IdRes
        public static final int cast_button_type_empty = 0x7f0c0134;
        @IdRes
        public static final int cast_button_type_forward_30_seconds = 0x7f0c0135;
        @IdRes
        public static final int cast_button_type_mute_toggle = 0x7f0c0136;
        @IdRes
        public static final int cast_button_type_play_pause_toggle = 0x7f0c0137;
        @IdRes
        public static final int cast_button_type_rewind_30_seconds = 0x7f0c0138;
        @IdRes
        public static final int cast_button_type_skip_next = 0x7f0c0139;
        @IdRes
        public static final int cast_button_type_skip_previous = 0x7f0c013a;
        @IdRes
        public static final int cast_featurehighlight_help_text_body_view = 0x7f0c013b;
        @IdRes
        public static final int cast_featurehighlight_help_text_header_view = 0x7f0c013c;
        @IdRes
        public static final int cast_featurehighlight_view = 0x7f0c013d;
        @IdRes
        public static final int cast_notification_id = 0x7f0c013e;
        @IdRes
        public static final int catalog_listview = 0x7f0c013f;
        @IdRes
        public static final int catalog_window = 0x7f0c0140;
        @IdRes
        public static final int cb_custom_dialog_checkbox = 0x7f0c0141;
        @IdRes
        public static final int cb_email_dialog_not_prompt = 0x7f0c0142;
        @IdRes
        public static final int cb_select = 0x7f0c0143;
        @IdRes
        public static final int cell_cancel_addother = 0x7f0c0144;
        @IdRes
        public static final int cell_no_video_text = 0x7f0c0145;
        @IdRes
        public static final int cell_state_add_other_bg = 0x7f0c0146;
        @IdRes
        public static final int cell_state_add_other_failed_bg = 0x7f0c0147;
        @IdRes
        public static final int cell_state_audio = 0x7f0c0148;
        @IdRes
        public static final int cell_state_audio_only_incall = 0x7f0c0149;
        @IdRes
        public static final int cell_state_audio_small = 0x7f0c014a;
        @IdRes
        public static final int cell_state_away = 0x7f0c014b;
        @IdRes
        public static final int cell_state_away_text = 0x7f0c014c;
        @IdRes
        public static final int cell_state_bg = 0x7f0c014d;
        @IdRes
        public static final int cell_state_black_40_bg = 0x7f0c014e;
        @IdRes
        public static final int cell_state_loading = 0x7f0c014f;
        @IdRes
        public static final int cell_state_mute_audio_bg = 0x7f0c0150;
        @IdRes
        public static final int cell_state_pstn = 0x7f0c0151;
        @IdRes
        public static final int cell_state_pstn_incall = 0x7f0c0152;
        @IdRes
        public static final int cell_state_user_profile_loadingname = 0x7f0c0153;
        @IdRes
        public static final int cell_state_user_profile_name = 0x7f0c0154;
        @IdRes
        public static final int cell_video_mute_text = 0x7f0c0155;
        @IdRes
        public static final int center = 0x7f0c0156;
        /**
         * centerCrop and center_crop are separate ids with separate values, 0x7f0c0157 and
         * 0x7f0c0159. A view given one is not found by looking up the other. The same holds for
         * centerInside and center_inside, fitCenter and fit_center, and fitXY and fit_xy.
         */
        @IdRes
        public static final int centerCrop = 0x7f0c0157;
        @IdRes
        public static final int centerInside = 0x7f0c0158;
        @IdRes
        public static final int center_crop = 0x7f0c0159;
        @IdRes
        public static final int center_inside = 0x7f0c015a;
        @IdRes
        public static final int changeGroupName = 0x7f0c015b;
        @IdRes
        public static final int changeLoginMode = 0x7f0c015c;
        @IdRes
        public static final int changePasswordToast = 0x7f0c015d;
        @IdRes
        public static final int change_pattern = 0x7f0c015e;
        @IdRes
        public static final int chatFragment = 0x7f0c015f;
        @IdRes
        public static final int check_iv = 0x7f0c0160;
        @IdRes
        public static final int checkbox = 0x7f0c0161;
        @IdRes
        public static final int chevron = 0x7f0c0162;
        @IdRes
        public static final int choose_focus_frame = 0x7f0c0163;
        @IdRes
        public static final int choose_picture_list = 0x7f0c0164;
        @IdRes
        public static final int chronometer = 0x7f0c0165;
        @IdRes
        public static final int circle = 0x7f0c0166;
        @IdRes
        public static final int circleIndicator = 0x7f0c0167;
        @IdRes
        public static final int circle_square = 0x7f0c0168;
        @IdRes
        public static final int clarity = 0x7f0c0169;
        @IdRes
        public static final int classic = 0x7f0c016a;
        @IdRes
        public static final int clearChatMessage = 0x7f0c016b;
        @IdRes
        public static final int click_view = 0x7f0c016c;
        @IdRes
        public static final int clipViewLayout = 0x7f0c016d;
        @IdRes
        public static final int close_btn = 0x7f0c016e;
        @IdRes
        public static final int close_video = 0x7f0c016f;
        @IdRes
        public static final int close_video_iv = 0x7f0c0170;
        @IdRes
        public static final int close_video_tv = 0x7f0c0171;
        @IdRes
        public static final int cloud_meeting_icon = 0x7f0c0172;
        @IdRes
        public static final int cloud_meeting_pic = 0x7f0c0173;
        @IdRes
        public static final int collapseActionView = 0x7f0c0174;
        @IdRes
        public static final int company_desc = 0x7f0c0175;
        @IdRes
        public static final int company_detail = 0x7f0c0176;
        @IdRes
        public static final int company_item = 0x7f0c0177;
        @IdRes
        public static final int company_name = 0x7f0c0178;
        @IdRes
        public static final int company_name_tv = 0x7f0c0179;
        @IdRes
        public static final int company_portrait = 0x7f0c017a;
        @IdRes
        public static final int compressVideoBar = 0x7f0c017b;
        @IdRes
        public static final int confirmButton = 0x7f0c017c;
        @IdRes
        public static final int confirmPassword = 0x7f0c017d;
        @IdRes
        public static final int confirmRemove = 0x7f0c017e;
        @IdRes
        public static final int confirm_bar = 0x7f0c017f;
        @IdRes
        public static final int conn_mt_cancelcall_btn = 0x7f0c0180;
        @IdRes
        public static final int conn_mt_dial_to_text = 0x7f0c0181;
        @IdRes
        public static final int connect_nemo = 0x7f0c0182;
        @IdRes
        public static final int contact = 0x7f0c0183;
        @IdRes
        public static final int contactFragment = 0x7f0c0184;
        @IdRes
        public static final int contact_head_id = 0x7f0c0185;
        @IdRes
        public static final int contact_mid_info = 0x7f0c0186;
        @IdRes
        public static final int contact_name = 0x7f0c0187;
        @IdRes
        public static final int contacts_empty_layout = 0x7f0c0188;
        @IdRes
        public static final int container = 0x7f0c0189;
        @IdRes
        public static final int containerView = 0x7f0c018a;
        @IdRes
        public static final int container_all = 0x7f0c018b;
        @IdRes
        public static final int container_chat_list = 0x7f0c018c;
        @IdRes
        public static final int container_current = 0x7f0c018d;
        @IdRes
        public static final int content = 0x7f0c018e;
        @IdRes
        public static final int contentPanel = 0x7f0c018f;
        @IdRes
        public static final int contentWrap = 0x7f0c0190;
        @IdRes
        public static final int content_container = 0x7f0c0191;
        @IdRes
        public static final int content_frame = 0x7f0c0192;
        @IdRes
        public static final int content_horsv = 0x7f0c0193;
        @IdRes
        public static final int content_layout = 0x7f0c0194;
        @IdRes
        public static final int content_textview = 0x7f0c0195;
        @IdRes
        public static final int controllers = 0x7f0c0196;
        @IdRes
        public static final int conversation_divider = 0x7f0c0197;
        @IdRes
        public static final int conversation_roster_layout = 0x7f0c0198;
        @IdRes
        public static final int conversation_statics_layout = 0x7f0c0199;
        @IdRes
        public static final int coordinator = 0x7f0c019a;
        @IdRes
        public static final int countdown_time_receive = 0x7f0c019b;
        @IdRes
        public static final int countdown_time_send = 0x7f0c019c;
        @IdRes
        public static final int crash_reporting_present = 0x7f0c019d;
        @IdRes
        public static final int createGroupCrumb = 0x7f0c019e;
        @IdRes
        public static final int createGroupSelectAll = 0x7f0c019f;
        @IdRes
        public static final int cropImageView = 0x7f0c01a0;
        @IdRes
        public static final int crop_image_menu_crop = 0x7f0c01a1;
        @IdRes
        public static final int crop_image_menu_flip = 0x7f0c01a2;
        @IdRes
        public static final int crop_image_menu_flip_horizontally = 0x7f0c01a3;
        @IdRes
        public static final int crop_image_menu_flip_vertically = 0x7f0c01a4;
        @IdRes
        public static final int crop_image_menu_rotate_left = 0x7f0c01a5;
        @IdRes
        public static final int crop_image_menu_rotate_right = 0x7f0c01a6;
        /**
         * crumbView (0x7f0c01a7) and crumb_view (0x7f0c01a8) are distinct ids. A lookup must use
         * the exact one the view was given, or it finds nothing.
         */
        @IdRes
        public static final int crumbView = 0x7f0c01a7;
        @IdRes
        public static final int crumb_view = 0x7f0c01a8;
        @IdRes
        public static final int culture_main = 0x7f0c01a9;
        @IdRes
        public static final int current = 0x7f0c01aa;
        @IdRes
        public static final int custom = 0x7f0c01ab;
        @IdRes
        public static final int customPanel = 0x7f0c01ac;
        @IdRes
        public static final int cwt_clear = 0x7f0c01ad;
        @IdRes
        public static final int cwt_content = 0x7f0c01ae;
        @IdRes
        public static final int cwt_title = 0x7f0c01af;
        @IdRes
        public static final int cwt_underline = 0x7f0c01b0;
        @IdRes
        public static final int cwt_underline_focus = 0x7f0c01b1;
        @IdRes
        public static final int dark = 0x7f0c01b2;
        @IdRes
        public static final int date = 0x7f0c01b3;
        @IdRes
        public static final int date_bar = 0x7f0c01b4;
        @IdRes
        public static final int day = 0x7f0c01b5;
        @IdRes
        public static final int decode = 0x7f0c01b6;
        @IdRes
        public static final int decode_failed = 0x7f0c01b7;
        @IdRes
        public static final int decode_succeeded = 0x7f0c01b8;
        @IdRes
        public static final int decor_content_parent = 0x7f0c01b9;
        @IdRes
        public static final int default_activity_button = 0x7f0c01ba;
        @IdRes
        public static final int delete = 0x7f0c01bb;
        @IdRes
        public static final int demote_common_words = 0x7f0c01bc;
        @IdRes
        public static final int demote_rfc822_hostnames = 0x7f0c01bd;
        @IdRes
        public static final int depart_desc = 0x7f0c01be;
        @IdRes
        public static final int depart_detail = 0x7f0c01bf;
        @IdRes
        public static final int depart_item = 0x7f0c01c0;
        @IdRes
        public static final int depart_name = 0x7f0c01c1;
        @IdRes
        public static final int depart_portrait = 0x7f0c01c2;
        @IdRes
        public static final int departmentDivider = 0x7f0c01c3;
        @IdRes
        public static final int departmentType = 0x7f0c01c4;
        @IdRes
        public static final int department_title = 0x7f0c01c5;
        @IdRes
        public static final int descTextView = 0x7f0c01c6;
        @IdRes
        public static final int descending = 0x7f0c01c7;
        @IdRes
        public static final int description = 0x7f0c01c8;
        @IdRes
        public static final int design_bottom_sheet = 0x7f0c01c9;
        @IdRes
        public static final int design_menu_item_action_area = 0x7f0c01ca;
        @IdRes
        public static final int design_menu_item_action_area_stub = 0x7f0c01cb;
        @IdRes
        public static final int design_menu_item_text = 0x7f0c01cc;
        @IdRes
        public static final int design_navigation_view = 0x7f0c01cd;
        @IdRes
        public static final int detail = 0x7f0c01ce;
        @IdRes
        public static final int detail_content = 0x7f0c01cf;
        @IdRes
        public static final int detail_divider = 0x7f0c01d0;
        @IdRes
        public static final int dfv_remind = 0x7f0c01d1;
        /**
         * The dial_bt_ ids follow character order, not numeric order, so dial_bt_10 to dial_bt_12
         * sit between dial_bt_1 and dial_bt_2. A button id cannot be computed as dial_bt_0 plus a
         * digit. For example, dial_bt_1 + 1 is 0x7f0c01d4, which is dial_bt_10, while dial_bt_2 is
         * 0x7f0c01d7.
         */
        @IdRes
        public static final int dial_bt_0 = 0x7f0c01d2;
        @IdRes
        public static final int dial_bt_1 = 0x7f0c01d3;
        @IdRes
        public static final int dial_bt_10 = 0x7f0c01d4;
        @IdRes
        public static final int dial_bt_11 = 0x7f0c01d5;
        @IdRes
        public static final int dial_bt_12 = 0x7f0c01d6;
        @IdRes
        public static final int dial_bt_2 = 0x7f0c01d7;
        @IdRes
        public static final int dial_bt_3 = 0x7f0c01d8;
        @IdRes
        public static final int dial_bt_4 = 0x7f0c01d9;
        @IdRes
        public static final int dial_bt_5 = 0x7f0c01da;
        @IdRes
        public static final int dial_bt_6 = 0x7f0c01db;
        @IdRes
        public static final int dial_bt_7 = 0x7f0c01dc;
        @IdRes
        public static final int dial_bt_8 = 0x7f0c01dd;
        @IdRes
        public static final int dial_bt_9 = 0x7f0c01de;
        @IdRes
        public static final int dial_bt_call = 0x7f0c01df;
        @IdRes
        public static final int dial_bt_meetingid = 0x7f0c01e0;
        @IdRes
        public static final int dialog = 0x7f0c01e1;
        @IdRes
        public static final int dialog_btn_negative = 0x7f0c01e2;
        @IdRes
        public static final int dialog_btn_positive = 0x7f0c01e3;
        @IdRes
        public static final int dialog_cancel = 0x7f0c01e4;
        @IdRes
        public static final int dialog_content = 0x7f0c01e5;
        @IdRes
        public static final int dialog_context = 0x7f0c01e6;
        @IdRes
        public static final int dialog_dp_date_picker = 0x7f0c01e7;
        @IdRes
        public static final int dialog_message = 0x7f0c01e8;
        @IdRes
        public static final int dialog_release_note = 0x7f0c01e9;
        @IdRes
        public static final int dialog_sure = 0x7f0c01ea;
        @IdRes
        public static final int dialog_title = 0x7f0c01eb;
        @IdRes
        public static final int dialog_tp_time_picker = 0x7f0c01ec;
        @IdRes
        public static final int dialog_tv_pick_cancel = 0x7f0c01ed;
        @IdRes
        public static final int dialog_tv_pick_date = 0x7f0c01ee;
        @IdRes
        public static final int dialog_tv_pick_ok = 0x7f0c01ef;
        @IdRes
        public static final int dialog_tv_pick_time = 0x7f0c01f0;
        @IdRes
        public static final int dialog_update = 0x7f0c01f1;
        @IdRes
        public static final int dialog_update_title = 0x7f0c01f2;
        @IdRes
        public static final int dialog_wrapper = 0x7f0c01f3;
        @IdRes
        public static final int disableHome = 0x7f0c01f4;
        @IdRes
        public static final int display_name = 0x7f0c01f5;
        @IdRes
        public static final int disposable = 0x7f0c01f6;
        @IdRes
        public static final int divider = 0x7f0c01f7;
        @IdRes
        public static final int divider_1 = 0x7f0c01f8;
        @IdRes
        public static final int divider_2 = 0x7f0c01f9;
        @IdRes
        public static final int divider_add_member = 0x7f0c01fa;
        @IdRes
        public static final int donate_with = 0x7f0c01fb;
        @IdRes
        public static final int donate_with_google = 0x7f0c01fc;
        @IdRes
        public static final int download = 0x7f0c01fd;
        @IdRes
        public static final int download_info_progress = 0x7f0c01fe;
        @IdRes
        public static final int dtmf = 0x7f0c01ff;
        /**
         * dtmf_0 to dtmf_9 are contiguous, 0x7f0c0200 to 0x7f0c0209, only because no other name
         * sorts between them. So dtmf_0 + 5 equals dtmf_5 for these values. Any id whose name
         * sorted inside this run would shift dtmf_1 onward and break such arithmetic.
         */
        @IdRes
        public static final int dtmf_0 = 0x7f0c0200;
        @IdRes
        public static final int dtmf_1 = 0x7f0c0201;
        @IdRes
        public static final int dtmf_2 = 0x7f0c0202;
        @IdRes
        public static final int dtmf_3 = 0x7f0c0203;
        @IdRes
        public static final int dtmf_4 = 0x7f0c0204;
        @IdRes
        public static final int dtmf_5 = 0x7f0c0205;
        @IdRes
        public static final int dtmf_6 = 0x7f0c0206;
        @IdRes
        public static final int dtmf_7 = 0x7f0c0207;
        @IdRes
        public static final int dtmf_8 = 0x7f0c0208;
        @IdRes
        public static final int dtmf_9 = 0x7f0c0209;
        @IdRes
        public static final int dtmf_p = 0x7f0c020a;
        @IdRes
        public static final int dtmf_s = 0x7f0c020b;
        @IdRes
        public static final int dtmf_text = 0x7f0c020c;
        @IdRes
        public static final int duration = 0x7f0c020d;
        @IdRes
        public static final int duration_image_tip = 0x7f0c020e;
        @IdRes
        public static final int duration_progressbar = 0x7f0c020f;
        @IdRes
        public static final int duty = 0x7f0c0210;
        @IdRes
        public static final int easy_ar = 0x7f0c0211;
        @IdRes
        public static final int editGroupName = 0x7f0c0212;
        @IdRes
        public static final int editText_notice = 0x7f0c0213;
        @IdRes
        public static final int edit_cards_recyclerView = 0x7f0c0214;
        @IdRes
        public static final int edit_cloud_folder_name = 0x7f0c0215;
        @IdRes
        public static final int edit_code = 0x7f0c0216;
        @IdRes
        public static final int edit_content = 0x7f0c0217;
        @IdRes
        public static final int edit_enter_number = 0x7f0c0218;
        @IdRes
        public static final int edit_enter_number_ll = 0x7f0c0219;
        @IdRes
        public static final int edit_moment_comment = 0x7f0c021a;
        @IdRes
        public static final int edit_moment_publish_content = 0x7f0c021b;
        @IdRes
        public static final int edit_moment_publish_link = 0x7f0c021c;
        @IdRes
        public static final int edit_phone = 0x7f0c021d;
        @IdRes
        public static final int edit_query = 0x7f0c021e;
        @IdRes
        public static final int edit_rce_group_search = 0x7f0c021f;
        @IdRes
        public static final int edit_search = 0x7f0c0220;
        @IdRes
        public static final int edit_text = 0x7f0c0221;
        @IdRes
        public static final int edit_text_content = 0x7f0c0222;
        @IdRes
        public static final int edt_login_pwd = 0x7f0c0223;
        @IdRes
        public static final int edt_login_user = 0x7f0c0224;
        @IdRes
        public static final int email = 0x7f0c0225;
        @IdRes
        public static final int emptyLayout = 0x7f0c0226;
        @IdRes
        public static final int empty_container = 0x7f0c0227;
        @IdRes
        public static final int empty_history = 0x7f0c0228;
        @IdRes
        public static final int empty_result = 0x7f0c0229;
        @IdRes
        public static final int empty_view_button = 0x7f0c022a;
        @IdRes
        public static final int empty_view_detail = 0x7f0c022b;
        @IdRes
        public static final int empty_view_loading = 0x7f0c022c;
        @IdRes
        public static final int empty_view_title = 0x7f0c022d;
        @IdRes
        public static final int encode_failed = 0x7f0c022e;
        @IdRes
        public static final int encode_succeeded = 0x7f0c022f;
        @IdRes
        public static final int end = 0x7f0c0230;
        @IdRes
        public static final int end_padder = 0x7f0c0231;
        @IdRes
        public static final int end_text = 0x7f0c0232;
        @IdRes
        public static final int enter = 0x7f0c0233;
        @IdRes
        public static final int entrance_ic_back = 0x7f0c0234;
        @IdRes
        public static final int et_appeal = 0x7f0c0235;
        @IdRes
        public static final int et_authAnswer = 0x7f0c0236;
        @IdRes
        public static final int et_certPath = 0x7f0c0237;
        @IdRes
        public static final int et_certPwd = 0x7f0c0238;
        @IdRes
        public static final int et_dynamicToken = 0x7f0c0239;
        @IdRes
        public static final int et_email_blind_copy_to = 0x7f0c023a;
        @IdRes
        public static final int et_email_content = 0x7f0c023b;
        @IdRes
        public static final int et_email_copy_to = 0x7f0c023c;
        @IdRes
        public static final int et_email_get_code = 0x7f0c023d;
        @IdRes
        public static final int et_email_new_password = 0x7f0c023e;
        @IdRes
        public static final int et_email_new_password_delete = 0x7f0c023f;
        @IdRes
        public static final int et_email_new_password_reply = 0x7f0c0240;
        @IdRes
        public static final int et_email_new_password_reply_delete = 0x7f0c0241;
        @IdRes
        public static final int et_email_sent_to = 0x7f0c0242;
        @IdRes
        public static final int et_email_title = 0x7f0c0243;
        @IdRes
        public static final int et_feedBack_content = 0x7f0c0244;
        @IdRes
        public static final int et_feedback_email = 0x7f0c0245;
        @IdRes
        public static final int et_feedback_phone = 0x7f0c0246;
        @IdRes
        public static final int et_graphCode = 0x7f0c0247;
        @IdRes
        public static final int et_input_room_id = 0x7f0c0248;
        @IdRes
        public static final int et_input_username = 0x7f0c0249;
        @IdRes
        public static final int et_login_get_code = 0x7f0c024a;
        @IdRes
        public static final int et_my_phone_number = 0x7f0c024b;
        @IdRes
        public static final int et_my_phone_virification_code = 0x7f0c024c;
        @IdRes
        public static final int et_newpwd = 0x7f0c024d;
        @IdRes
        public static final int et_oldpwd = 0x7f0c024e;
        @IdRes
        public static final int et_participant = 0x7f0c024f;
        @IdRes
        public static final int et_password = 0x7f0c0250;
        @IdRes
        public static final int et_renewpwd = 0x7f0c0251;
        @IdRes
        public static final int et_search = 0x7f0c0252;
        @IdRes
        public static final int et_username = 0x7f0c0253;
        @IdRes
        public static final int et_verficationCode = 0x7f0c0254;
        @IdRes
        public static final int et_voice_text = 0x7f0c0255;
        @IdRes
        public static final int evaluate_text = 0x7f0c0256;
        @IdRes
        public static final int expand_activities_button = 0x7f0c0257;
        @IdRes
        public static final int expanded_controller_layout = 0x7f0c0258;
        @IdRes
        public static final int expanded_menu = 0x7f0c0259;
        @IdRes
        public static final int ext_amap = 0x7f0c025a;
        @IdRes
        public static final int ext_loading = 0x7f0c025b;
        @IdRes
        public static final int ext_location_marker = 0x7f0c025c;
        @IdRes
        public static final int ext_main_bar = 0x7f0c025d;
        @IdRes
        public static final int ext_my_location = 0x7f0c025e;
        @IdRes
        public static final int face_view_face_iv = 0x7f0c025f;
        @IdRes
        public static final int face_view_name_tv = 0x7f0c0260;
        @IdRes
        public static final int face_view_position_tv = 0x7f0c0261;
        @IdRes
        public static final int fast = 0x7f0c0262;
        @IdRes
        public static final int favContact = 0x7f0c0263;
        @IdRes
        public static final int favorites_empty_view = 0x7f0c0264;
        @IdRes
        public static final int favorites_list_more_action = 0x7f0c0265;
        @IdRes
        public static final int fileList = 0x7f0c0266;
        @IdRes
        public static final int fill = 0x7f0c0267;
        @IdRes
        public static final int fill_parent = 0x7f0c0268;
        @IdRes
        public static final int filled = 0x7f0c0269;
        @IdRes
        public static final int filtered_location_list = 0x7f0c026a;
        @IdRes
        public static final int fingerprint_icon = 0x7f0c026b;
        @IdRes
        public static final int fingerprint_tips1 = 0x7f0c026c;
        @IdRes
        public static final int fingerprint_tips2 = 0x7f0c026d;
        @IdRes
        public static final int finish_activity = 0x7f0c026e;
        @IdRes
        public static final int fitCenter = 0x7f0c026f;
        @IdRes
        public static final int fitXY = 0x7f0c0270;
        @IdRes
        public static final int fit_center = 0x7f0c0271;
        @IdRes
        public static final int fit_end = 0x7f0c0272;
        @IdRes
        public static final int fit_image = 0x7f0c0273;
        @IdRes
        public static final int fit_start = 0x7f0c0274;
        @IdRes
        public static final int fit_xy = 0x7f0c0275;
        @IdRes
        public static final int fixed = 0x7f0c0276;
        @IdRes
        public static final int fl_actionbar_secret = 0x7f0c0277;
        @IdRes
        public static final int fl_bottom_bar = 0x7f0c0278;
        @IdRes
        public static final int fl_bottom_container = 0x7f0c0279;
        @IdRes
        public static final int fl_button_container = 0x7f0c027a;
        @IdRes
        public static final int fl_chats_contact_fragement = 0x7f0c027b;
        @IdRes
        public static final int fl_contact_container = 0x7f0c027c;
        @IdRes
        public static final int fl_container = 0x7f0c027d;
        @IdRes
        public static final int fl_content = 0x7f0c027e;
    
        /**
     * Each value is a 32-bit Android resource id in the 0xPPTTEEEE layout. The top byte is the
     * package, the next byte the resource type, and the low 16 bits the entry. Every entry here
     * starts with 0x7f0c, so only the low half tells them apart.
     */
        @IdRes
        public static final int ll_gmc                                         = 0x7f0c051f;
        /**
         * No two values in this class are equal, so any of these constants can share one switch
         * without a duplicate-case compile error.
         */
        @IdRes
        public static final int ll_group                                       = 0x7f0c0520;
        @IdRes
        public static final int ll_group_search_bar_view                       = 0x7f0c0521;
        @IdRes
        public static final int ll_group_selected_show                         = 0x7f0c0522;
        @IdRes
        public static final int ll_hang_up                                     = 0x7f0c0523;
        @IdRes
        public static final int ll_hide_gallery                                = 0x7f0c0524;
        @IdRes
        public static final int ll_image_view                                  = 0x7f0c0525;
        @IdRes
        public static final int ll_iv_pin_reply                                = 0x7f0c0526;
        @IdRes
        public static final int ll_left_toolbar                                = 0x7f0c0527;
        @IdRes
        public static final int ll_light                                       = 0x7f0c0528;
        @IdRes
        public static final int ll_line_1                                      = 0x7f0c0529;
        @IdRes
        public static final int ll_line_2                                      = 0x7f0c052a;
        @IdRes
        public static final int ll_line_3                                      = 0x7f0c052b;
        @IdRes
        public static final int ll_line_4                                      = 0x7f0c052c;
        @IdRes
        public static final int ll_list_card_list                              = 0x7f0c052d;
        @IdRes
        public static final int ll_list_home_card_list                         = 0x7f0c052e;
        @IdRes
        public static final int ll_lock                                        = 0x7f0c052f;
        @IdRes
        public static final int ll_lock_content                                = 0x7f0c0530;
        @IdRes
        public static final int ll_login_help_layout                           = 0x7f0c0531;
        @IdRes
        public static final int ll_login_language_change                       = 0x7f0c0532;
        @IdRes
        public static final int ll_login_remember_pwd                          = 0x7f0c0533;
        /**
         * These values follow name order, so treat the numbers as meaningful only within one
         * build. To keep a reference in saved data or send it across builds, store the constant's
         * name rather than its number.
         */
        @IdRes
        public static final int ll_login_view                                  = 0x7f0c0534;
        @IdRes
        public static final int ll_main_info_layout                            = 0x7f0c0535;
        @IdRes
        public static final int ll_main_video_holder                           = 0x7f0c0536;
        @IdRes
        public static final int ll_manage_list                                 = 0x7f0c0537;
        @IdRes
        public static final int ll_manage_list_entrance                        = 0x7f0c0538;
        @IdRes
        public static final int ll_meeting_no                                  = 0x7f0c0539;
        @IdRes
        public static final int ll_meeting_resolution                          = 0x7f0c053a;
        @IdRes
        public static final int ll_meeting_time                                = 0x7f0c053b;
        @IdRes
        public static final int ll_message_check                               = 0x7f0c053c;
        @IdRes
        public static final int ll_message_operation                           = 0x7f0c053d;
        @IdRes
        public static final int ll_mic                                         = 0x7f0c053e;
        @IdRes
        public static final int ll_mic_mute_container                          = 0x7f0c053f;
        @IdRes
        public static final int ll_moment_ext                                  = 0x7f0c0540;
        @IdRes
        public static final int ll_moment_link_content                         = 0x7f0c0541;
        @IdRes
        public static final int ll_moment_message_notify                       = 0x7f0c0542;
        @IdRes
        public static final int ll_moment_name_pop_content                     = 0x7f0c0543;
        @IdRes
        public static final int ll_moment_name_pop_detail                      = 0x7f0c0544;
        @IdRes
        public static final int ll_moment_name_pop_more                        = 0x7f0c0545;
        @IdRes
        public static final int ll_moment_pic_content                          = 0x7f0c0546;
        @IdRes
        public static final int ll_moment_private_link_context                 = 0x7f0c0547;
        @IdRes
        public static final int ll_moment_private_pic_context                  = 0x7f0c0548;
        @IdRes
        public static final int ll_moment_private_share_context                = 0x7f0c0549;
        @IdRes
        public static final int ll_moment_publish_link                         = 0x7f0c054a;
        @IdRes
        public static final int ll_moment_publish_link_card                    = 0x7f0c054b;
        @IdRes
        public static final int ll_moment_publish_link_edit                    = 0x7f0c054c;
        @IdRes
        public static final int ll_moment_share_content                        = 0x7f0c054d;
        @IdRes
        public static final int ll_moment_text_content                         = 0x7f0c054e;
        @IdRes
        public static final int ll_more                                        = 0x7f0c054f;
        @IdRes
        public static final int ll_my_friend                                   = 0x7f0c0550;
        @IdRes
        public static final int ll_nav_title                                   = 0x7f0c0551;
        @IdRes
        public static final int ll_notification_quite_hours_time               = 0x7f0c0552;
        @IdRes
        public static final int ll_open_default_layout                         = 0x7f0c0553;
        @IdRes
        public static final int ll_operate_click                               = 0x7f0c0554;
        @IdRes
        public static final int ll_operate_press_layout                        = 0x7f0c0555;
        @IdRes
        public static final int ll_organization                                = 0x7f0c0556;
        @IdRes
        public static final int ll_participant_num                             = 0x7f0c0557;
        @IdRes
        public static final int ll_personal_moments                            = 0x7f0c0558;
        @IdRes
        public static final int ll_pick_search_view                            = 0x7f0c0559;
        @IdRes
        public static final int ll_pin_addition                                = 0x7f0c055a;
        @IdRes
        public static final int ll_pin_attach                                  = 0x7f0c055b;
        @IdRes
        public static final int ll_pin_confirm_tab                             = 0x7f0c055c;
        @IdRes
        public static final int ll_pin_content_area                            = 0x7f0c055d;
        @IdRes
        public static final int ll_pin_delay                                   = 0x7f0c055e;
        @IdRes
        public static final int ll_pin_no_message_view                         = 0x7f0c055f;
        @IdRes
        public static final int ll_pin_option                                  = 0x7f0c0560;
        @IdRes
        public static final int ll_pin_receipts                                = 0x7f0c0561;
        @IdRes
        public static final int ll_pin_receipts_tile                           = 0x7f0c0562;
        @IdRes
        public static final int ll_pin_reply                                   = 0x7f0c0563;
        @IdRes
        public static final int ll_pin_schedule                                = 0x7f0c0564;
        @IdRes
        public static final int ll_pin_unconfirmed                             = 0x7f0c0565;
        @IdRes
        public static final int ll_point_container                             = 0x7f0c0566;
        @IdRes
        public static final int ll_polycom_hands_free                          = 0x7f0c0567;
        @IdRes
        public static final int ll_polycom_local                               = 0x7f0c0568;
        @IdRes
        public static final int ll_polycom_mute                                = 0x7f0c0569;
        @IdRes
        public static final int ll_polycom_switch                              = 0x7f0c056a;
        @IdRes
        public static final int ll_polycom_videotape                           = 0x7f0c056b;
        @IdRes
        public static final int ll_pop_layout                                  = 0x7f0c056c;
        @IdRes
        public static final int ll_popup_dialog_prompt_input                   = 0x7f0c056d;
        @IdRes
        public static final int ll_progress_bar                                = 0x7f0c056e;
        @IdRes
        public static final int ll_quit_meeting                                = 0x7f0c056f;
        @IdRes
        public static final int ll_radio_group                                 = 0x7f0c0570;
        @IdRes
        public static final int ll_rce_group_corver                            = 0x7f0c0571;
        @IdRes
        public static final int ll_rce_group_search                            = 0x7f0c0572;
        @IdRes
        public static final int ll_read_receipt_tab                            = 0x7f0c0573;
        @IdRes
        public static final int ll_register                                    = 0x7f0c0574;
        @IdRes
        public static final int ll_renderer_view                               = 0x7f0c0575;
        @IdRes
        public static final int ll_reply                                       = 0x7f0c0576;
        @IdRes
        public static final int ll_request_loading                             = 0x7f0c0577;
        @IdRes
        public static final int ll_reset_password                              = 0x7f0c0578;
        @IdRes
        public static final int ll_room_info                                   = 0x7f0c0579;
        @IdRes
        public static final int ll_search_bottom                               = 0x7f0c057a;
        @IdRes
        public static final int ll_search_category_container                   = 0x7f0c057b;
        @IdRes
        public static final int ll_search_corver                               = 0x7f0c057c;
        @IdRes
        public static final int ll_search_edit_view                            = 0x7f0c057d;
        @IdRes
        public static final int ll_search_title_view                           = 0x7f0c057e;
        @IdRes
        public static final int ll_search_view                                 = 0x7f0c057f;
        @IdRes
        public static final int ll_searchbar_view                              = 0x7f0c0580;
        @IdRes
        public static final int ll_security_setting_background_time            = 0x7f0c0581;
        @IdRes
        public static final int ll_security_setting_binded_devices             = 0x7f0c0582;
        @IdRes
        public static final int ll_security_setting_fingerprint                = 0x7f0c0583;
        @IdRes
        public static final int ll_security_setting_gestures                   = 0x7f0c0584;
        @IdRes
        public static final int ll_security_setting_gestures_modify            = 0x7f0c0585;
        @IdRes
        public static final int ll_security_setting_voice_print                = 0x7f0c0586;
        @IdRes
        public static final int ll_security_setting_voice_print_reset          = 0x7f0c0587;
        @IdRes
        public static final int ll_security_setting_voice_print_verify         = 0x7f0c0588;
        @IdRes
        public static final int ll_selected_forward_contact_container          = 0x7f0c0589;
        @IdRes
        public static final int ll_selected_show_view                          = 0x7f0c058a;
        @IdRes
        public static final int ll_service_support_chat                        = 0x7f0c058b;
        @IdRes
        public static final int ll_service_support_mail                        = 0x7f0c058c;
        @IdRes
        public static final int ll_service_support_phone                       = 0x7f0c058d;
        @IdRes
        public static final int ll_service_support_telephone                   = 0x7f0c058e;
        @IdRes
        public static final int ll_set_user_header                             = 0x7f0c058f;
        @IdRes
        public static final int ll_set_user_info                               = 0x7f0c0590;
        @IdRes
        public static final int ll_setting_version                             = 0x7f0c0591;
        @IdRes
        public static final int ll_share_gallery                               = 0x7f0c0592;
        @IdRes
        public static final int ll_show_more                                   = 0x7f0c0593;
        @IdRes
        public static final int ll_single_person                               = 0x7f0c0594;
        @IdRes
        public static final int ll_slide_delete_layout                         = 0x7f0c0595;
        @IdRes
        public static final int ll_speaker                                     = 0x7f0c0596;
        @IdRes
        public static final int ll_staff_number                                = 0x7f0c0597;
        @IdRes
        public static final int ll_start_audio_call                            = 0x7f0c0598;
        @IdRes
        public static final int ll_start_conversation                          = 0x7f0c0599;
        @IdRes
        public static final int ll_switch_audio_video                          = 0x7f0c059a;
        @IdRes
        public static final int ll_switch_camera                               = 0x7f0c059b;
        @IdRes
        public static final int ll_switch_speaker                              = 0x7f0c059c;
        @IdRes
        public static final int ll_tab                                         = 0x7f0c059d;
        @IdRes
        public static final int ll_tab_indicator                               = 0x7f0c059e;
        @IdRes
        public static final int ll_tap                                         = 0x7f0c059f;
        @IdRes
        public static final int ll_text_result                                 = 0x7f0c05a0;
        @IdRes
        public static final int ll_top_search_edit_view                        = 0x7f0c05a1;
        @IdRes
        public static final int ll_top_search_view                             = 0x7f0c05a2;
        @IdRes
        public static final int ll_top_video_holder                            = 0x7f0c05a3;
        @IdRes
        public static final int ll_trtc_mute_video_default                     = 0x7f0c05a4;
        @IdRes
        public static final int ll_url_report_warn                             = 0x7f0c05a5;
        @IdRes
        public static final int ll_user_basic_info                             = 0x7f0c05a6;
        @IdRes
        public static final int ll_verifyCode                                  = 0x7f0c05a7;
        @IdRes
        public static final int ll_video_point_container                       = 0x7f0c05a8;
        @IdRes
        public static final int ll_view_info                                   = 0x7f0c05a9;
        @IdRes
        public static final int ll_voip_audio                                  = 0x7f0c05aa;
        @IdRes
        public static final int ll_voip_video                                  = 0x7f0c05ab;
        @IdRes
        public static final int ll_yundoc_edit                                 = 0x7f0c05ac;
        @IdRes
        public static final int ll_yundoc_file_pre                             = 0x7f0c05ad;
        @IdRes
        public static final int load_more_load_end_view                        = 0x7f0c05ae;
        @IdRes
        public static final int load_more_load_fail_view                       = 0x7f0c05af;
        @IdRes
        public static final int load_more_loading_view                         = 0x7f0c05b0;
        @IdRes
        public static final int loading                                        = 0x7f0c05b1;
        /**
         * Values rise by one in plain character order of the names: uppercase letters sort before
         * the underscore, and the underscore sorts before lowercase letters. That is why
         * loadingImageView comes before loading_cell_state_bg, and log_meeting_call_ll before
         * login.
         */
        @IdRes
        public static final int loadingImageView                               = 0x7f0c05b2;
        @IdRes
        public static final int loading_cell_state_bg                          = 0x7f0c05b3;
        @IdRes
        public static final int loading_indicator                              = 0x7f0c05b4;
        @IdRes
        public static final int loading_progress                               = 0x7f0c05b5;
        @IdRes
        public static final int loading_progress_layout                        = 0x7f0c05b6;
        @IdRes
        public static final int loading_text                                   = 0x7f0c05b7;
        @IdRes
        public static final int loading_title                                  = 0x7f0c05b8;
        @IdRes
        public static final int loading_view                                   = 0x7f0c05b9;
        @IdRes
        public static final int localPhotosBtn                                 = 0x7f0c05ba;
        @IdRes
        public static final int local_number                                   = 0x7f0c05bb;
        @IdRes
        public static final int lockPatterIndicator                            = 0x7f0c05bc;
        @IdRes
        public static final int lockPatternView                                = 0x7f0c05bd;
        @IdRes
        public static final int log_meeting_call_ll                            = 0x7f0c05be;
        @IdRes
        public static final int login                                          = 0x7f0c05bf;
        /**
         * An id only names a view. findViewById returns null when no view with this id is in the
         * hierarchy being searched, for example before setContentView or when the id belongs to
         * another layout.
         */
        @IdRes
        public static final int loginAccount                                   = 0x7f0c05c0;
        @IdRes
        public static final int loginButton                                    = 0x7f0c05c1;
        @IdRes
        public static final int loginPwd                                       = 0x7f0c05c2;
        @IdRes
        public static final int login_lineView                                 = 0x7f0c05c3;
        @IdRes
        public static final int login_text_area                                = 0x7f0c05c4;
        @IdRes
        public static final int login_version                                  = 0x7f0c05c5;
        @IdRes
        public static final int logo_only                                      = 0x7f0c05c6;
        @IdRes
        public static final int logout                                         = 0x7f0c05c7;
        @IdRes
        public static final int lv_dialog_sheet                                = 0x7f0c05c8;
        @IdRes
        public static final int lv_log                                         = 0x7f0c05c9;
        @IdRes
        public static final int lv_search_result                               = 0x7f0c05ca;
        @IdRes
        public static final int lv_select_country                              = 0x7f0c05cb;
        @IdRes
        public static final int lv_status                                      = 0x7f0c05cc;
        @IdRes
        public static final int ly_header                                      = 0x7f0c05cd;
        @IdRes
        public static final int main_company_divider                           = 0x7f0c05ce;
        @IdRes
        public static final int main_container                                 = 0x7f0c05cf;
        @IdRes
        public static final int make_call                                      = 0x7f0c05d0;
        @IdRes
        public static final int map_mapView                                    = 0x7f0c05d1;
        @IdRes
        public static final int map_recyclerView                               = 0x7f0c05d2;
        @IdRes
        public static final int map_rl_view                                    = 0x7f0c05d3;
        @IdRes
        public static final int map_title_bar                                  = 0x7f0c05d4;
        @IdRes
        public static final int map_tv_bottom                                  = 0x7f0c05d5;
        @IdRes
        public static final int mask                                           = 0x7f0c05d6;
        @IdRes
        public static final int maskView                                       = 0x7f0c05d7;
        @IdRes
        public static final int masked                                         = 0x7f0c05d8;
        @IdRes
        public static final int match_global_nicknames                         = 0x7f0c05d9;
        /**
         * This is a view id, not the layout size ViewGroup.LayoutParams.MATCH_PARENT, which is -1.
         * 0x7f0c05da is 2,131,494,362 as an int, so passing it as a width or height would ask for
         * a fixed size of over two billion pixels.
         */
        @IdRes
        public static final int match_parent                                   = 0x7f0c05da;
        /**
         * This is only an int id. It carries no transform and is not an ImageView.ScaleType value.
         */
        @IdRes
        public static final int matrix                                         = 0x7f0c05db;
        @IdRes
        public static final int me_rv_service_horizontal                       = 0x7f0c05dc;
        @IdRes
        public static final int me_rv_service_vertical                         = 0x7f0c05dd;
        @IdRes
        public static final int me_set_phone_title_bar                         = 0x7f0c05de;
        @IdRes
        public static final int media_actions                                  = 0x7f0c05df;
        @IdRes
        public static final int meet_log_container                             = 0x7f0c05e0;
        @IdRes
        public static final int meeting_bootomview                             = 0x7f0c05e1;
        @IdRes
        public static final int meeting_bottom_close_camera                    = 0x7f0c05e2;
        @IdRes
        public static final int meeting_bottom_invitation                      = 0x7f0c05e3;
        @IdRes
        public static final int meeting_bottom_more                            = 0x7f0c05e4;
        @IdRes
        public static final int meeting_bottom_mute                            = 0x7f0c05e5;
        @IdRes
        public static final int meeting_bottom_preside                         = 0x7f0c05e6;
        @IdRes
        public static final int meeting_bottom_share                           = 0x7f0c05e7;
        @IdRes
        public static final int meeting_itme_bg                                = 0x7f0c05e8;
        @IdRes
        public static final int meeting_itme_horn                              = 0x7f0c05e9;
        @IdRes
        public static final int meeting_itme_layout                            = 0x7f0c05ea;
        @IdRes
        public static final int meeting_itme_name                              = 0x7f0c05eb;
        @IdRes
        public static final int meeting_log_empty_imv                          = 0x7f0c05ec;
        @IdRes
        public static final int meeting_log_empty_rl                           = 0x7f0c05ed;
        @IdRes
        public static final int meeting_log_empty_tv                           = 0x7f0c05ee;
        @IdRes
        public static final int meeting_log_recycleview                        = 0x7f0c05ef;
        @IdRes
        public static final int meeting_num                                    = 0x7f0c05f0;
        /**
         * The five renderer ids are consecutive, 0x05f1 to 0x05f5, only because their names sit
         * next to each other in sorted order; ll_line_1 to ll_line_4 are the same. Working one out
         * from another by adding an index relies on nothing else sorting between them, so name
         * each constant directly.
         */
        @IdRes
        public static final int meeting_renderer_1                             = 0x7f0c05f1;
        @IdRes
        public static final int meeting_renderer_2                             = 0x7f0c05f2;
        @IdRes
        public static final int meeting_renderer_3                             = 0x7f0c05f3;
        @IdRes
        public static final int meeting_renderer_4                             = 0x7f0c05f4;
        @IdRes
        public static final int meeting_renderer_5                             = 0x7f0c05f5;
        @IdRes
        public static final int meeting_set_switch_img                         = 0x7f0c05f6;
        @IdRes
        public static final int meeting_title                                  = 0x7f0c05f7;
        @IdRes
        public static final int meeting_topview                                = 0x7f0c05f8;
        @IdRes
        public static final int memberItem                                     = 0x7f0c05f9;
        @IdRes
        public static final int membersSelectAll                               = 0x7f0c05fa;
        @IdRes
        public static final int menuItemAddFriend                              = 0x7f0c05fb;
        @IdRes
        public static final int menuItemCreateGroup                            = 0x7f0c05fc;
        @IdRes
        public static final int menuItemCreatePIN                              = 0x7f0c05fd;
        @IdRes
        public static final int menuItemStartScanning                          = 0x7f0c05fe;
        @IdRes
        public static final int menu_list                                      = 0x7f0c05ff;
        @IdRes
        public static final int merge_sales                                    = 0x7f0c0600;
        @IdRes
        public static final int message                                        = 0x7f0c0601;
        @IdRes
        public static final int messageTv                                      = 0x7f0c0602;
        @IdRes
        public static final int message_check                                  = 0x7f0c0603;
        @IdRes
        public static final int middle                                         = 0x7f0c0604;
        /**
         * This is not a numeric bound. Its value is 0x7f0c0605 like any other id in this class.
         */
        @IdRes
        public static final int min                                            = 0x7f0c0605;
        @IdRes
        public static final int mini                                           = 0x7f0c0606;
        @IdRes
        public static final int mini_content_protection                        = 0x7f0c0607;
        @IdRes
        public static final int miniscreen_video_polycom                       = 0x7f0c0608;
        @IdRes
        public static final int moment_detail_titlebar                         = 0x7f0c0609;
        @IdRes
        public static final int moment_footer_line                             = 0x7f0c060a;
        @IdRes
        public static final int moment_fragment                                = 0x7f0c060b;
        @IdRes
        public static final int monk_relative_root                             = 0x7f0c060c;
        @IdRes
        public static final int monochrome                                     = 0x7f0c060d;
        @IdRes
        public static final int month                                          = 0x7f0c060e;
        @IdRes
        public static final int more                                           = 0x7f0c060f;
        @IdRes
        public static final int moreGroupMember                                = 0x7f0c0610;
        @IdRes
        public static final int more_line_view                                 = 0x7f0c0611;
        @IdRes
        public static final int mr_art                                         = 0x7f0c0612;
        @IdRes
        public static final int mr_chooser_list                                = 0x7f0c0613;
        @IdRes
        public static final int mr_chooser_route_desc                          = 0x7f0c0614;
        @IdRes
        public static final int mr_chooser_route_icon                          = 0x7f0c0615;
        @IdRes
        public static final int mr_chooser_route_name                          = 0x7f0c0616;
        @IdRes
        public static final int mr_chooser_title                               = 0x7f0c0617;
        @IdRes
        public static final int mr_close                                       = 0x7f0c0618;
        @IdRes
        public static final int mr_control_divider                             = 0x7f0c0619;
        @IdRes
        public static final int mr_control_play_pause                          = 0x7f0c061a;
        @IdRes
        public static final int mr_control_subtitle                            = 0x7f0c061b;
        @IdRes
        public static final int mr_control_title                               = 0x7f0c061c;
        @IdRes
        public static final int mr_control_title_container                     = 0x7f0c061d;
        @IdRes
        public static final int mr_custom_control                              = 0x7f0c061e;
        @IdRes
        public static final int mr_default_control                             = 0x7f0c061f;
        @IdRes
        public static final int mr_dialog_area                                 = 0x7f0c0620;
        @IdRes
        public static final int mr_expandable_area                             = 0x7f0c0621;
        @IdRes
        public static final int mr_group_expand_collapse                       = 0x7f0c0622;
        @IdRes
        public static final int mr_media_main_control                          = 0x7f0c0623;
        @IdRes
        public static final int mr_name                                        = 0x7f0c0624;
        @IdRes
        public static final int mr_playback_control                            = 0x7f0c0625;
        @IdRes
        public static final int mr_title_bar                                   = 0x7f0c0626;
        @IdRes
        public static final int mr_volume_control                              = 0x7f0c0627;
        @IdRes
        public static final int mr_volume_group_list                           = 0x7f0c0628;
        @IdRes
        public static final int mr_volume_item_icon                            = 0x7f0c0629;
        @IdRes
        public static final int mr_volume_slider                               = 0x7f0c062a;
        @IdRes
        public static final int mtrl_child_content_container                   = 0x7f0c062b;
        /**
         * View.setTag(int, Object) accepts only keys whose top byte is 2 or more and throws
         * IllegalArgumentException otherwise. Any value starting with 0x7f meets that rule, so an
         * id from this class can serve as such a key.
         */
        @IdRes
        public static final int mtrl_internal_children_alpha_tag               = 0x7f0c062c;
        @IdRes
        public static final int multi_cancel                                   = 0x7f0c062d;
        @IdRes
        public static final int multi_mcu                                      = 0x7f0c062e;
        @IdRes
        public static final int multi_mix                                      = 0x7f0c062f;
        @IdRes
        public static final int multi_simulcase                                = 0x7f0c0630;
        @IdRes
        public static final int multipersoncall_cancel_ll                      = 0x7f0c0631;
        @IdRes
        public static final int multipersoncall_cancel_tv                      = 0x7f0c0632;
        @IdRes
        public static final int multipersoncall_close_video_ll                 = 0x7f0c0633;
        @IdRes
        public static final int multipersoncall_handup_ll                      = 0x7f0c0634;
        @IdRes
        public static final int multipersoncall_head                           = 0x7f0c0635;
        @IdRes
        public static final int multipersoncall_info                           = 0x7f0c0636;
        @IdRes
        public static final int multipersoncall_layout                         = 0x7f0c0637;
        @IdRes
        public static final int multipersoncall_list                           = 0x7f0c0638;
        @IdRes
        public static final int multipersoncall_mute_iv                        = 0x7f0c0639;
        @IdRes
        public static final int multipersoncall_mute_ll                        = 0x7f0c063a;
        @IdRes
        public static final int multipersoncall_mute_tv                        = 0x7f0c063b;
        @IdRes
        public static final int multipersoncall_name                           = 0x7f0c063c;
        @IdRes
        public static final int multipersoncall_num                            = 0x7f0c063d;
        @IdRes
        public static final int multipersoncall_time_tv                        = 0x7f0c063e;
        @IdRes
        public static final int multipleDetailInfo                             = 0x7f0c063f;
        /**
         * This is only an int id, not a PorterDuff.Mode or any other blend setting.
         */
        @IdRes
        public static final int multiply                                       = 0x7f0c0640;
        @IdRes
        public static final int mute_mic_btn                                   = 0x7f0c0641;
        @IdRes
        public static final int mute_mic_btn_label                             = 0x7f0c0642;
        @IdRes
        public static final int mvc_main_video                                 = 0x7f0c0643;
        @IdRes
        public static final int mvv_meeting_video_view                         = 0x7f0c0644;
        @IdRes
        public static final int myGroupAlias                                   = 0x7f0c0645;
        @IdRes
        public static final int my_group_type                                  = 0x7f0c0646;
        @IdRes
        public static final int my_list                                        = 0x7f0c0647;
        @IdRes
        public static final int my_portrait                                    = 0x7f0c0648;
        @IdRes
        public static final int my_portrait_empty                              = 0x7f0c0649;
        @IdRes
        public static final int my_portrait_holder                             = 0x7f0c064a;
        @IdRes
        public static final int name                                           = 0x7f0c064b;
        @IdRes
        public static final int name_label                                     = 0x7f0c064c;
        @IdRes
        public static final int name_layout                                    = 0x7f0c064d;
        @IdRes
        public static final int name_textview                                  = 0x7f0c064e;
        @IdRes
        public static final int native_auth_container                          = 0x7f0c064f;
        @IdRes
        public static final int navigation_header_container                    = 0x7f0c0650;
        @IdRes
        public static final int nearby_address                                 = 0x7f0c0651;
        @IdRes
        public static final int nearby_checked                                 = 0x7f0c0652;
        @IdRes
        public static final int nearby_name                                    = 0x7f0c0653;
        @IdRes
        public static final int nemo_icon                                      = 0x7f0c0654;
        @IdRes
        public static final int nemo_pic                                       = 0x7f0c0655;
        @IdRes
        public static final int network_state_timer                            = 0x7f0c0656;
        /**
         * Like min, none, normal, on and off in this class, this is a view id and not a mode, flag
         * or switch state. It is positive and differs from every other value here, so it cannot
         * stand for zero, false or an enum ordinal.
         */
        @IdRes
        public static final int never                                          = 0x7f0c0657;
        @IdRes
        public static final int newFriendLayout                                = 0x7f0c0658;
        @IdRes
        public static final int newPassword                                    = 0x7f0c0659;
        @IdRes
        public static final int nextLevelTextView                              = 0x7f0c065a;
        @IdRes
        public static final int no_licenses_text                               = 0x7f0c065b;
        @IdRes
        public static final int none                                           = 0x7f0c065c;
        @IdRes
        public static final int normal                                         = 0x7f0c065d;
        @IdRes
        public static final int not_show                                       = 0x7f0c065e;
        @IdRes
        public static final int notification_background                        = 0x7f0c065f;
        @IdRes
        public static final int notification_main_column                       = 0x7f0c0660;
        @IdRes
        public static final int notification_main_column_container             = 0x7f0c0661;
        @IdRes
        public static final int np__numberpicker_input                         = 0x7f0c0662;
        @IdRes
        public static final int numIndicator                                   = 0x7f0c0663;
        @IdRes
        public static final int numIndicatorInside                             = 0x7f0c0664;
        @IdRes
        public static final int number                                         = 0x7f0c0665;
        @IdRes
        public static final int off                                            = 0x7f0c0666;
        @IdRes
        public static final int omnibox_title_section                          = 0x7f0c0667;
        @IdRes
        public static final int omnibox_url_section                            = 0x7f0c0668;
        @IdRes
        public static final int on                                             = 0x7f0c0669;
        @IdRes
        public static final int onTouch                                        = 0x7f0c066a;
        @IdRes
        public static final int opening_card_next                              = 0x7f0c066b;
        @IdRes
        public static final int opening_next                                   = 0x7f0c066c;
        @IdRes
        public static final int openlight                                      = 0x7f0c066d;
        @IdRes
        public static final int operation_bg                                   = 0x7f0c066e;
        @IdRes
        public static final int operation_full                                 = 0x7f0c066f;
        /**
         * This is the last entry, 0x0670, which is entry 1648. Counting from 1311 at the top, that
         * is 337 steps, so the class holds 338 ids with no gaps between them.
         */
        @IdRes
        public static final int operation_percent                              = 0x7f0c0670;
    
        /**
     * Every value in this class is one above the previous, in the order the names are listed. That
     * order is by character, not by meaning, so adding, removing or renaming an entry would shift
     * the value of every entry after it. All 331 values, from 0x7f0c0a42 to 0x7f0c0b8c, are
     * distinct, so no two names here refer to the same id.
     */
        @IdRes
        public static final int supermeeting_view_2 = 0x7f0c0a42;

        @IdRes
        public static final int supermeeting_view_3 = 0x7f0c0a43;

        @IdRes
        public static final int supermeeting_view_4 = 0x7f0c0a44;

        @IdRes
        public static final int supermeeting_view_5 = 0x7f0c0a45;

        @IdRes
        public static final int supermeeting_view_6 = 0x7f0c0a46;

        @IdRes
        public static final int surface_container = 0x7f0c0a47;

        @IdRes
        public static final int sv_create_contact_search = 0x7f0c0a48;

        @IdRes
        public static final int sv_email_detail = 0x7f0c0a49;

        @IdRes
        public static final int sv_email_search_result = 0x7f0c0a4a;

        @IdRes
        public static final int sv_home = 0x7f0c0a4b;

        @IdRes
        public static final int swipe_content = 0x7f0c0a4c;

        @IdRes
        public static final int swipe_left = 0x7f0c0a4d;

        @IdRes
        public static final int swipe_right = 0x7f0c0a4e;

        @IdRes
        public static final int switch_button = 0x7f0c0a4f;

        @IdRes
        public static final int switch_button_lock = 0x7f0c0a50;

        @IdRes
        public static final int switch_button_security_setting_fingerprint = 0x7f0c0a51;

        @IdRes
        public static final int switch_button_security_setting_gestures = 0x7f0c0a52;

        @IdRes
        public static final int switch_button_security_setting_voice_print = 0x7f0c0a53;

        @IdRes
        public static final int switch_button_stop = 0x7f0c0a54;

        @IdRes
        public static final int switch_camera = 0x7f0c0a55;

        @IdRes
        public static final int switch_video = 0x7f0c0a56;

        @IdRes
        public static final int switcher = 0x7f0c0a57;

        @IdRes
        public static final int tabLayout = 0x7f0c0a58;

        @IdRes
        public static final int tabMode = 0x7f0c0a59;

        @IdRes
        public static final int tab_crumb_view = 0x7f0c0a5a;

        @IdRes
        public static final int tab_host = 0x7f0c0a5b;

        @IdRes
        public static final int tab_meeting_log_by_me_ll = 0x7f0c0a5c;

        @IdRes
        public static final int tab_meeting_log_by_me_tv = 0x7f0c0a5d;

        @IdRes
        public static final int tab_meeting_log_join_me_ll = 0x7f0c0a5e;

        @IdRes
        public static final int tab_meeting_log_join_me_tv = 0x7f0c0a5f;

        @IdRes
        public static final int tab_mian_select = 0x7f0c0a60;

        @IdRes
        public static final int tag_confirm_container = 0x7f0c0a61;

        @IdRes
        public static final int tag_delete_container = 0x7f0c0a62;

        @IdRes
        public static final int tag_layout_helper_bg = 0x7f0c0a63;

        @IdRes
        public static final int tag_recycler_view_container = 0x7f0c0a64;

        @IdRes
        public static final int tag_relative_layout_container = 0x7f0c0a65;

        @IdRes
        public static final int tag_transition_group = 0x7f0c0a66;

        @IdRes
        public static final int tag_unhandled_key_event_manager = 0x7f0c0a67;

        @IdRes
        public static final int tag_unhandled_key_listeners = 0x7f0c0a68;

        @IdRes
        public static final int target = 0x7f0c0a69;

        @IdRes
        public static final int target_group_arrow = 0x7f0c0a6a;

        @IdRes
        public static final int target_name = 0x7f0c0a6b;

        @IdRes
        public static final int target_portrait = 0x7f0c0a6c;

        @IdRes
        public static final int tb_email = 0x7f0c0a6d;

        @IdRes
        public static final int tb_email_change_password = 0x7f0c0a6e;

        @IdRes
        public static final int tb_email_detail = 0x7f0c0a6f;

        @IdRes
        public static final int terrain = 0x7f0c0a70;

        @IdRes
        public static final int test = 0x7f0c0a71;

        @IdRes
        public static final int text = 0x7f0c0a72;

        @IdRes
        public static final int text1 = 0x7f0c0a73;

        @IdRes
        public static final int text2 = 0x7f0c0a74;

        @IdRes
        public static final int textSpacerNoButtons = 0x7f0c0a75;

        @IdRes
        public static final int textSpacerNoTitle = 0x7f0c0a76;

        @IdRes
        public static final int textTitle = 0x7f0c0a77;

        @IdRes
        public static final int text_call_msg = 0x7f0c0a78;

        @IdRes
        public static final int text_empty = 0x7f0c0a79;

        @IdRes
        public static final int text_enter_tips = 0x7f0c0a7a;

        @IdRes
        public static final int text_input_password_toggle = 0x7f0c0a7b;

        @IdRes
        public static final int text_list_view = 0x7f0c0a7c;

        /**
         * text_number_0 through text_number_9 are not consecutive values, so they cannot be
         * indexed by arithmetic from text_number_0. Only text_number_0 (0x7f0c0a7d) and
         * text_number_1 (0x7f0c0a7e) are adjacent; from 2 upward the values are offset by one
         * because text_number_10 sits in between.
         */
        @IdRes
        public static final int text_number_0 = 0x7f0c0a7d;

        @IdRes
        public static final int text_number_1 = 0x7f0c0a7e;

        /**
         * text_number_10 comes right after text_number_1 and before text_number_2 because the
         * names are ordered by character. That makes its value 0x7f0c0a7f, between 0x7f0c0a7e and
         * 0x7f0c0a80. Code that computes a digit's id by adding n to text_number_0 would get
         * text_number_10 for n = 2.
         */
        @IdRes
        public static final int text_number_10 = 0x7f0c0a7f;

        @IdRes
        public static final int text_number_2 = 0x7f0c0a80;

        @IdRes
        public static final int text_number_3 = 0x7f0c0a81;

        @IdRes
        public static final int text_number_4 = 0x7f0c0a82;

        @IdRes
        public static final int text_number_5 = 0x7f0c0a83;

        @IdRes
        public static final int text_number_6 = 0x7f0c0a84;

        @IdRes
        public static final int text_number_7 = 0x7f0c0a85;

        @IdRes
        public static final int text_number_8 = 0x7f0c0a86;

        @IdRes
        public static final int text_number_9 = 0x7f0c0a87;

        @IdRes
        public static final int text_rce = 0x7f0c0a88;

        @IdRes
        public static final int text_result = 0x7f0c0a89;

        @IdRes
        public static final int textinput_counter = 0x7f0c0a8a;

        @IdRes
        public static final int textinput_error = 0x7f0c0a8b;

        @IdRes
        public static final int textinput_helper_text = 0x7f0c0a8c;

        @IdRes
        public static final int theme_title = 0x7f0c0a8d;

        @IdRes
        public static final int thing_proto = 0x7f0c0a8e;

        @IdRes
        public static final int third_app_dl_progress_text = 0x7f0c0a8f;

        @IdRes
        public static final int third_app_dl_progressbar = 0x7f0c0a90;

        @IdRes
        public static final int third_app_warn_text = 0x7f0c0a91;

        @IdRes
        public static final int thumb = 0x7f0c0a92;

        @IdRes
        public static final int tiiv_call_create = 0x7f0c0a93;

        @IdRes
        public static final int tiiv_call_logs = 0x7f0c0a94;

        @IdRes
        public static final int tiiv_chat = 0x7f0c0a95;

        @IdRes
        public static final int tiiv_contact = 0x7f0c0a96;

        @IdRes
        public static final int tiiv_me = 0x7f0c0a97;

        @IdRes
        public static final int tiiv_oa = 0x7f0c0a98;

        @IdRes
        public static final int tiiv_pin = 0x7f0c0a99;

        @IdRes
        public static final int time = 0x7f0c0a9a;

        @IdRes
        public static final int timepicker = 0x7f0c0a9b;

        @IdRes
        public static final int tips = 0x7f0c0a9c;

        @IdRes
        public static final int title = 0x7f0c0a9d;

        @IdRes
        public static final int titleDividerNoCustom = 0x7f0c0a9e;

        @IdRes
        public static final int titleView = 0x7f0c0a9f;

        @IdRes
        public static final int title_bar = 0x7f0c0aa0;

        @IdRes
        public static final int title_bar_add_person = 0x7f0c0aa1;

        @IdRes
        public static final int title_bar_back = 0x7f0c0aa2;

        @IdRes
        public static final int title_bar_background_time_setting = 0x7f0c0aa3;

        @IdRes
        public static final int title_bar_card_edit = 0x7f0c0aa4;

        @IdRes
        public static final int title_bar_edit_image = 0x7f0c0aa5;

        @IdRes
        public static final int title_bar_edit_image_list = 0x7f0c0aa6;

        @IdRes
        public static final int title_bar_file_preview = 0x7f0c0aa7;

        @IdRes
        public static final int title_bar_left_tv = 0x7f0c0aa8;

        @IdRes
        public static final int title_bar_line = 0x7f0c0aa9;

        @IdRes
        public static final int title_bar_main = 0x7f0c0aaa;

        @IdRes
        public static final int title_bar_moment = 0x7f0c0aab;

        @IdRes
        public static final int title_bar_moment_approval = 0x7f0c0aac;

        @IdRes
        public static final int title_bar_moment_msg_list = 0x7f0c0aad;

        @IdRes
        public static final int title_bar_moment_private = 0x7f0c0aae;

        @IdRes
        public static final int title_bar_moment_publish = 0x7f0c0aaf;

        @IdRes
        public static final int title_bar_moment_publish_range = 0x7f0c0ab0;

        @IdRes
        public static final int title_bar_moment_publish_select_group = 0x7f0c0ab1;

        @IdRes
        public static final int title_bar_right_tv = 0x7f0c0ab2;

        @IdRes
        public static final int title_bar_set = 0x7f0c0ab3;

        @IdRes
        public static final int title_bar_title = 0x7f0c0ab4;

        @IdRes
        public static final int title_chats = 0x7f0c0ab5;

        @IdRes
        public static final int title_cloud_file = 0x7f0c0ab6;

        @IdRes
        public static final int title_cloud_file_move = 0x7f0c0ab7;

        @IdRes
        public static final int title_cloud_file_select = 0x7f0c0ab8;

        @IdRes
        public static final int title_cloud_file_space = 0x7f0c0ab9;

        @IdRes
        public static final int title_cloud_file_upload = 0x7f0c0aba;

        @IdRes
        public static final int title_cloud_folder_create = 0x7f0c0abb;

        @IdRes
        public static final int title_contact = 0x7f0c0abc;

        @IdRes
        public static final int title_culture = 0x7f0c0abd;

        @IdRes
        public static final int title_culture_default = 0x7f0c0abe;

        @IdRes
        public static final int title_date = 0x7f0c0abf;

        @IdRes
        public static final int title_email_verify_code = 0x7f0c0ac0;

        @IdRes
        public static final int title_home = 0x7f0c0ac1;

        @IdRes
        public static final int title_home_default = 0x7f0c0ac2;

        @IdRes
        public static final int title_horsv = 0x7f0c0ac3;

        @IdRes
        public static final int title_login_verify = 0x7f0c0ac4;

        @IdRes
        public static final int title_login_verify_code = 0x7f0c0ac5;

        @IdRes
        public static final int title_setting = 0x7f0c0ac6;

        @IdRes
        public static final int title_template = 0x7f0c0ac7;

        @IdRes
        public static final int title_view = 0x7f0c0ac8;

        @IdRes
        public static final int title_work = 0x7f0c0ac9;

        @IdRes
        public static final int titlebar = 0x7f0c0aca;

        @IdRes
        public static final int titlebar_capture = 0x7f0c0acb;

        @IdRes
        public static final int titlebar_feedback = 0x7f0c0acc;

        @IdRes
        public static final int titlebar_iv_left = 0x7f0c0acd;

        @IdRes
        public static final int titlebar_iv_right = 0x7f0c0ace;

        @IdRes
        public static final int titlebar_search = 0x7f0c0acf;

        @IdRes
        public static final int titlebar_tv = 0x7f0c0ad0;

        @IdRes
        public static final int titlebar_tv_left = 0x7f0c0ad1;

        @IdRes
        public static final int titlebar_tv_right = 0x7f0c0ad2;

        @IdRes
        public static final int toast_content = 0x7f0c0ad3;

        @IdRes
        public static final int toolbar = 0x7f0c0ad4;

        @IdRes
        public static final int toolbar_bottom = 0x7f0c0ad5;

        @IdRes
        public static final int toolbar_top = 0x7f0c0ad6;

        @IdRes
        public static final int toolbar_top_holder = 0x7f0c0ad7;

        @IdRes
        public static final int top = 0x7f0c0ad8;

        @IdRes
        public static final int topPanel = 0x7f0c0ad9;

        @IdRes
        public static final int top_view_hangup_meeting = 0x7f0c0ada;

        @IdRes
        public static final int top_view_name = 0x7f0c0adb;

        @IdRes
        public static final int top_view_switch_camera = 0x7f0c0adc;

        @IdRes
        public static final int top_view_time_meeting = 0x7f0c0add;

        @IdRes
        public static final int total = 0x7f0c0ade;

        @IdRes
        public static final int touch_outside = 0x7f0c0adf;

        @IdRes
        public static final int transition_current_scene = 0x7f0c0ae0;

        @IdRes
        public static final int transition_layout_save = 0x7f0c0ae1;

        @IdRes
        public static final int transition_position = 0x7f0c0ae2;

        @IdRes
        public static final int transition_scene_layoutid_cache = 0x7f0c0ae3;

        @IdRes
        public static final int transition_transform = 0x7f0c0ae4;

        @IdRes
        public static final int triangle = 0x7f0c0ae5;

        @IdRes
        public static final int trtc_btn_log_info = 0x7f0c0ae6;

        @IdRes
        public static final int trtc_btn_mute_audio = 0x7f0c0ae7;

        @IdRes
        public static final int trtc_btn_mute_video = 0x7f0c0ae8;

        @IdRes
        public static final int trtc_btn_switch_camera = 0x7f0c0ae9;

        @IdRes
        public static final int trtc_ic_back = 0x7f0c0aea;

        @IdRes
        public static final int trtc_ll_controller = 0x7f0c0aeb;

        /**
         * trtc_tc_cloud_view_1 to _6 run 0x7f0c0aec to 0x7f0c0af1 with no other name between them.
         * trtc_tc_cloud_view_main follows at 0x7f0c0af2, because "main" sorts after the digits.
         */
        @IdRes
        public static final int trtc_tc_cloud_view_1 = 0x7f0c0aec;

        @IdRes
        public static final int trtc_tc_cloud_view_2 = 0x7f0c0aed;

        @IdRes
        public static final int trtc_tc_cloud_view_3 = 0x7f0c0aee;

        @IdRes
        public static final int trtc_tc_cloud_view_4 = 0x7f0c0aef;

        @IdRes
        public static final int trtc_tc_cloud_view_5 = 0x7f0c0af0;

        @IdRes
        public static final int trtc_tc_cloud_view_6 = 0x7f0c0af1;

        @IdRes
        public static final int trtc_tc_cloud_view_main = 0x7f0c0af2;

        @IdRes
        public static final int trtc_tv_room_number = 0x7f0c0af3;

        @IdRes
        public static final int tv = 0x7f0c0af4;

        @IdRes
        public static final int tvCallNotify = 0x7f0c0af5;

        @IdRes
        public static final int tvMenuItemCreatePIN = 0x7f0c0af6;

        @IdRes
        public static final int tvTitle = 0x7f0c0af7;

        @IdRes
        public static final int tv_actionbar_name = 0x7f0c0af8;

        @IdRes
        public static final int tv_actionbar_option_pin = 0x7f0c0af9;

        @IdRes
        public static final int tv_ad_skip = 0x7f0c0afa;

        @IdRes
        public static final int tv_answer = 0x7f0c0afb;

        @IdRes
        public static final int tv_approval_content = 0x7f0c0afc;

        @IdRes
        public static final int tv_approval_end_time = 0x7f0c0afd;

        @IdRes
        public static final int tv_approval_start_time = 0x7f0c0afe;

        @IdRes
        public static final int tv_approval_status = 0x7f0c0aff;

        /**
         * The sequence carries past a byte boundary here. tv_approval_status is 0x7f0c0aff and
         * tv_approval_title is 0x7f0c0b00, so only the full int identifies an entry. Comparing or
         * masking just the low byte would confuse entries such as 0x7f0c0a00 and 0x7f0c0b00.
         */
        @IdRes
        public static final int tv_approval_title = 0x7f0c0b00;

        @IdRes
        public static final int tv_attach = 0x7f0c0b01;

        @IdRes
        public static final int tv_attach_detail_file_count = 0x7f0c0b02;

        @IdRes
        public static final int tv_attach_detail_file_name = 0x7f0c0b03;

        @IdRes
        public static final int tv_attach_detail_file_size = 0x7f0c0b04;

        @IdRes
        public static final int tv_back = 0x7f0c0b05;

        @IdRes
        public static final int tv_background_time_setting_time = 0x7f0c0b06;

        @IdRes
        public static final int tv_brightness = 0x7f0c0b07;

        @IdRes
        public static final int tv_callState = 0x7f0c0b08;

        @IdRes
        public static final int tv_call_conference_duration = 0x7f0c0b09;

        @IdRes
        public static final int tv_call_conference_host_status = 0x7f0c0b0a;

        @IdRes
        public static final int tv_call_conference_name = 0x7f0c0b0b;

        @IdRes
        public static final int tv_call_conference_participant_status = 0x7f0c0b0c;

        @IdRes
        public static final int tv_call_conference_timing = 0x7f0c0b0d;

        @IdRes
        public static final int tv_call_number = 0x7f0c0b0e;

        @IdRes
        public static final int tv_call_number1 = 0x7f0c0b0f;

        @IdRes
        public static final int tv_call_state = 0x7f0c0b10;

        @IdRes
        public static final int tv_camera = 0x7f0c0b11;

        @IdRes
        public static final int tv_cancel = 0x7f0c0b12;

        @IdRes
        public static final int tv_capture_center_hori_tip = 0x7f0c0b13;

        @IdRes
        public static final int tv_capture_light_menu_auto = 0x7f0c0b14;

        @IdRes
        public static final int tv_capture_light_menu_off = 0x7f0c0b15;

        @IdRes
        public static final int tv_capture_light_menu_on = 0x7f0c0b16;

        @IdRes
        public static final int tv_capture_next = 0x7f0c0b17;

        @IdRes
        public static final int tv_capture_num = 0x7f0c0b18;

        @IdRes
        public static final int tv_capture_top_tip = 0x7f0c0b19;

        @IdRes
        public static final int tv_category = 0x7f0c0b1a;

        @IdRes
        public static final int tv_category_name = 0x7f0c0b1b;

        @IdRes
        public static final int tv_certPath = 0x7f0c0b1c;

        @IdRes
        public static final int tv_chat_left_count = 0x7f0c0b1d;

        @IdRes
        public static final int tv_chat_sub_title = 0x7f0c0b1e;

        @IdRes
        public static final int tv_chat_title = 0x7f0c0b1f;

        @IdRes
        public static final int tv_chat_title_suffix = 0x7f0c0b20;

        @IdRes
        public static final int tv_chats_contact_title_chat = 0x7f0c0b21;

        @IdRes
        public static final int tv_chats_contact_title_contact = 0x7f0c0b22;

        @IdRes
        public static final int tv_child = 0x7f0c0b23;

        @IdRes
        public static final int tv_clean = 0x7f0c0b24;

        @IdRes
        public static final int tv_clear = 0x7f0c0b25;

        @IdRes
        public static final int tv_close = 0x7f0c0b26;

        @IdRes
        public static final int tv_cloud_bottom_menu_cancel = 0x7f0c0b27;

        @IdRes
        public static final int tv_cloud_bottom_menu_delete = 0x7f0c0b28;

        @IdRes
        public static final int tv_cloud_bottom_menu_move = 0x7f0c0b29;

        @IdRes
        public static final int tv_cloud_bottom_menu_select = 0x7f0c0b2a;

        @IdRes
        public static final int tv_cloud_file_company = 0x7f0c0b2b;

        @IdRes
        public static final int tv_cloud_file_move_path = 0x7f0c0b2c;

        @IdRes
        public static final int tv_cloud_file_move_save = 0x7f0c0b2d;

        @IdRes
        public static final int tv_cloud_file_pause_start = 0x7f0c0b2e;

        @IdRes
        public static final int tv_cloud_file_search_no_result = 0x7f0c0b2f;

        @IdRes
        public static final int tv_cloud_file_upload_count = 0x7f0c0b30;

        @IdRes
        public static final int tv_cloud_file_work_forler = 0x7f0c0b31;

        @IdRes
        public static final int tv_cloud_folder_complete = 0x7f0c0b32;

        @IdRes
        public static final int tv_collection_create_time = 0x7f0c0b33;

        @IdRes
        public static final int tv_collection_delete = 0x7f0c0b34;

        @IdRes
        public static final int tv_collection_name = 0x7f0c0b35;

        @IdRes
        public static final int tv_collection_select_confirm = 0x7f0c0b36;

        @IdRes
        public static final int tv_collection_select_count = 0x7f0c0b37;

        @IdRes
        public static final int tv_collection_select_limit = 0x7f0c0b38;

        @IdRes
        public static final int tv_collection_size = 0x7f0c0b39;

        @IdRes
        public static final int tv_collection_source = 0x7f0c0b3a;

        @IdRes
        public static final int tv_collection_type = 0x7f0c0b3b;

        @IdRes
        public static final int tv_completion_rate = 0x7f0c0b3c;

        @IdRes
        public static final int tv_conference_all_mute = 0x7f0c0b3d;

        @IdRes
        public static final int tv_conference_char = 0x7f0c0b3e;

        @IdRes
        public static final int tv_conference_finish = 0x7f0c0b3f;

        @IdRes
        public static final int tv_conference_opening_cancel = 0x7f0c0b40;

        @IdRes
        public static final int tv_conference_opening_name = 0x7f0c0b41;

        @IdRes
        public static final int tv_conference_participant = 0x7f0c0b42;

        @IdRes
        public static final int tv_conference_status = 0x7f0c0b43;

        @IdRes
        public static final int tv_confirm = 0x7f0c0b44;

        @IdRes
        public static final int tv_confirm_name = 0x7f0c0b45;

        @IdRes
        public static final int tv_confirm_time = 0x7f0c0b46;

        @IdRes
        public static final int tv_contact_member_name = 0x7f0c0b47;

        @IdRes
        public static final int tv_contact_state = 0x7f0c0b48;

        @IdRes
        public static final int tv_contact_time = 0x7f0c0b49;

        @IdRes
        public static final int tv_content = 0x7f0c0b4a;

        @IdRes
        public static final int tv_contest_link = 0x7f0c0b4b;

        @IdRes
        public static final int tv_copy_message = 0x7f0c0b4c;

        @IdRes
        public static final int tv_count = 0x7f0c0b4d;

        @IdRes
        public static final int tv_create = 0x7f0c0b4e;

        @IdRes
        public static final int tv_create_email_old_copy_to = 0x7f0c0b4f;

        @IdRes
        public static final int tv_create_email_old_date = 0x7f0c0b50;

        @IdRes
        public static final int tv_create_email_old_from = 0x7f0c0b51;

        @IdRes
        public static final int tv_create_email_old_send_to = 0x7f0c0b52;

        @IdRes
        public static final int tv_create_email_old_subject = 0x7f0c0b53;

        @IdRes
        public static final int tv_create_realtime_meeting_answer = 0x7f0c0b54;

        @IdRes
        public static final int tv_create_realtime_meeting_handup = 0x7f0c0b55;

        @IdRes
        public static final int tv_create_schedule = 0x7f0c0b56;

        @IdRes
        public static final int tv_create_schedule_task = 0x7f0c0b57;

        @IdRes
        public static final int tv_create_temporary_task = 0x7f0c0b58;

        @IdRes
        public static final int tv_culture_init_reload = 0x7f0c0b59;

        @IdRes
        public static final int tv_current = 0x7f0c0b5a;

        @IdRes
        public static final int tv_custom_dialog_sub_text = 0x7f0c0b5b;

        @IdRes
        public static final int tv_custom_dialog_text = 0x7f0c0b5c;

        @IdRes
        public static final int tv_custom_dialog_title = 0x7f0c0b5d;

        @IdRes
        public static final int tv_custom_nav_option = 0x7f0c0b5e;

        @IdRes
        public static final int tv_custom_nav_sub_title = 0x7f0c0b5f;

        @IdRes
        public static final int tv_custom_nav_title = 0x7f0c0b60;

        @IdRes
        public static final int tv_date = 0x7f0c0b61;

        @IdRes
        public static final int tv_delete_message = 0x7f0c0b62;

        @IdRes
        public static final int tv_depart = 0x7f0c0b63;

        @IdRes
        public static final int tv_describe = 0x7f0c0b64;

        @IdRes
        public static final int tv_detail = 0x7f0c0b65;

        @IdRes
        public static final int tv_device_login_time = 0x7f0c0b66;

        @IdRes
        public static final int tv_device_model = 0x7f0c0b67;

        @IdRes
        public static final int tv_device_name = 0x7f0c0b68;

        @IdRes
        public static final int tv_device_this_phone = 0x7f0c0b69;

        @IdRes
        public static final int tv_devices_reload = 0x7f0c0b6a;

        @IdRes
        public static final int tv_dialog_app_title = 0x7f0c0b6b;

        @IdRes
        public static final int tv_dialog_menu_cancel = 0x7f0c0b6c;

        @IdRes
        public static final int tv_dialog_menu_hint = 0x7f0c0b6d;

        @IdRes
        public static final int tv_divider_message = 0x7f0c0b6e;

        @IdRes
        public static final int tv_download = 0x7f0c0b6f;

        @IdRes
        public static final int tv_duration = 0x7f0c0b70;

        @IdRes
        public static final int tv_edit_image_complete = 0x7f0c0b71;

        @IdRes
        public static final int tv_edit_image_list_delete = 0x7f0c0b72;

        @IdRes
        public static final int tv_edit_image_list_edit = 0x7f0c0b73;

        @IdRes
        public static final int tv_edit_image_reset = 0x7f0c0b74;

        @IdRes
        public static final int tv_edit_init_reload = 0x7f0c0b75;

        @IdRes
        public static final int tv_email_add_file_sum = 0x7f0c0b76;

        @IdRes
        public static final int tv_email_choose = 0x7f0c0b77;

        @IdRes
        public static final int tv_email_content = 0x7f0c0b78;

        @IdRes
        public static final int tv_email_create_file_load_more_text = 0x7f0c0b79;

        @IdRes
        public static final int tv_email_create_hold_view = 0x7f0c0b7a;

        @IdRes
        public static final int tv_email_delete = 0x7f0c0b7b;

        @IdRes
        public static final int tv_email_detail_contact_search_email = 0x7f0c0b7c;

        @IdRes
        public static final int tv_email_detail_contact_search_name = 0x7f0c0b7d;

        @IdRes
        public static final int tv_email_detail_contacts_show = 0x7f0c0b7e;

        @IdRes
        public static final int tv_email_detail_copy = 0x7f0c0b7f;

        @IdRes
        public static final int tv_email_detail_date = 0x7f0c0b80;

        @IdRes
        public static final int tv_email_detail_file_load_more_text = 0x7f0c0b81;

        @IdRes
        public static final int tv_email_detail_from = 0x7f0c0b82;

        @IdRes
        public static final int tv_email_detail_from_hint = 0x7f0c0b83;

        @IdRes
        public static final int tv_email_detail_load_more = 0x7f0c0b84;

        @IdRes
        public static final int tv_email_detail_sent_to = 0x7f0c0b85;

        @IdRes
        public static final int tv_email_detail_title = 0x7f0c0b86;

        @IdRes
        public static final int tv_email_file_name = 0x7f0c0b87;

        @IdRes
        public static final int tv_email_file_ready_upload_hint = 0x7f0c0b88;

        @IdRes
        public static final int tv_email_file_total = 0x7f0c0b89;

        @IdRes
        public static final int tv_email_get_code = 0x7f0c0b8a;

        @IdRes
        public static final int tv_email_head_click = 0x7f0c0b8b;

        /**
         * Last entry in this class, at 0x7f0c0b8c.
         */
        @IdRes
        public static final int tv_email_load_prompt = 0x7f0c0b8c;
    }

  /**
   * Because these are compile-time constants, they can stand where Java demands a constant
   * expression, such as annotation arguments and switch case labels. A non-final field could not.
   * No two constants in this class share a value, so within drawable a number maps back to exactly
   * one name.
   */
    public static final class drawable {
    @android.support.annotation.DrawableRes
    public static final int rce_ic_checkbox_disable=0x7f090584;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_checkbox_full=0x7f090585;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_checkbox_full_gray=0x7f090586;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_checkbox_none=0x7f090587;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_checkbox_part=0x7f090588;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_checkbox_part_gray=0x7f090589;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_conference_call=0x7f09058a;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_conference_call_add_default=0x7f09058b;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_conference_call_add_disable=0x7f09058c;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_conference_call_all_mute=0x7f09058d;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_conference_call_all_mute_prssed=0x7f09058e;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_conference_call_cancel_mute=0x7f09058f;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_conference_call_cancel_mute_pressed=0x7f090590;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_conference_call_disable=0x7f090591;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_conference_call_hover=0x7f090592;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_conference_call_minimize=0x7f090593;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_conference_call_minimize_hover=0x7f090594;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_conference_call_mute=0x7f090595;

    /**
     * The three prompt_starting entries, numbered 1, 2 and 3, hold the consecutive values
     * 0x7f090596, 0x7f090597 and 0x7f090598. Code that reaches the later ones by adding to the
     * first value depends on that adjacency. Code that names each constant does not.
     */
    @android.support.annotation.DrawableRes
    public static final int rce_ic_conference_call_prompt_starting_1=0x7f090596;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_conference_call_prompt_starting_2=0x7f090597;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_conference_call_prompt_starting_3=0x7f090598;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_conference_call_quit=0x7f090599;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_conference_call_quit_hover=0x7f09059a;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_conference_call_remove=0x7f09059b;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_conference_call_remove_pressed=0x7f09059c;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_conference_call_stop=0x7f09059d;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_conference_call_stop_hover=0x7f09059e;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_conference_contacts_empty=0x7f09059f;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_conference_float_box_default=0x7f0905a0;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_conference_float_box_press=0x7f0905a1;

    /**
     * rce_ic_conference_voip_video (0x7f0905a2) and rce_ic_voip_video further down (0x7f0905f9)
     * are separate entries with different values. Choosing the wrong one compiles without
     * complaint.
     */
    @android.support.annotation.DrawableRes
    public static final int rce_ic_conference_voip_video=0x7f0905a2;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_conference_voip_video_disable=0x7f0905a3;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_conference_voip_video_hover=0x7f0905a4;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_contact_arrow=0x7f0905a5;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_contact_star=0x7f0905a6;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_delete=0x7f0905a7;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_delete_gray=0x7f0905a8;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_delete_small=0x7f0905a9;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_down_arrow=0x7f0905aa;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_elv_sub_item=0x7f0905ab;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_excel=0x7f0905ac;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_favorite_contact_star=0x7f0905ad;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_file=0x7f0905ae;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_friend_portrait=0x7f0905af;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_group_notice_empty=0x7f0905b0;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_group_portrait=0x7f0905b1;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_group_portrait_tp=0x7f0905b2;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_group_set_portrait=0x7f0905b3;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_kick_group_member=0x7f0905b4;

    /**
     * rce_ic_loading (0x7f0905b5) is distinct from rce_loading (0x7f090605) and rce_search_loading
     * (0x7f09063c). Similar names here never imply a shared value.
     */
    @android.support.annotation.DrawableRes
    public static final int rce_ic_loading=0x7f0905b5;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_logo=0x7f0905b6;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_me_about=0x7f0905b7;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_me_setting=0x7f0905b8;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_me_wallet=0x7f0905b9;

    /**
     * rce_ic_menu_add_friend and rce_ic_menu_add_friends differ only by a final letter, yet hold
     * different values, 0x7f0905ba and 0x7f0905bb. A typo between them still compiles and shows
     * the other drawable.
     */
    @android.support.annotation.DrawableRes
    public static final int rce_ic_menu_add_friend=0x7f0905ba;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_menu_add_friends=0x7f0905bb;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_menu_bg=0x7f0905bc;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_menu_bg_new=0x7f0905bd;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_menu_group_item=0x7f0905be;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_menu_group_item_tp=0x7f0905bf;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_menu_scan=0x7f0905c0;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_music=0x7f0905c1;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_my_organize=0x7f0905c2;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_my_organize_new=0x7f0905c3;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_my_wallet=0x7f0905c4;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_nav_back=0x7f0905c5;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_nav_option_add=0x7f0905c6;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_nav_option_addfriend=0x7f0905c7;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_nav_option_call=0x7f0905c8;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_nav_option_call_hover=0x7f0905c9;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_nav_option_more=0x7f0905ca;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_nav_option_more_white=0x7f0905cb;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_nav_option_search=0x7f0905cc;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_new_friend_portrait=0x7f0905cd;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_no_friend_request=0x7f0905ce;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_no_friends=0x7f0905cf;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_no_groups=0x7f0905d0;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_option_chat=0x7f0905d1;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_option_chat_hover=0x7f0905d2;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_option_group_chat=0x7f0905d3;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_option_group_chat_hover=0x7f0905d4;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_password_visiable=0x7f0905d5;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_pattern_lock=0x7f0905d6;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_pdf=0x7f0905d7;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_phone_contact=0x7f0905d8;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_read_all_arrow=0x7f0905d9;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_read_message_member_cursor=0x7f0905da;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_red_warning=0x7f0905db;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_reference_delete=0x7f0905dc;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_right_arrow=0x7f0905dd;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_right_arrow_disable=0x7f0905de;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_seal_talk=0x7f0905df;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_search=0x7f0905e0;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_search_delete=0x7f0905e1;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_search_focused=0x7f0905e2;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_search_friend=0x7f0905e3;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_send_message=0x7f0905e4;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_splash_background=0x7f0905e5;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_tab_call_create=0x7f0905e6;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_tab_call_create_selected=0x7f0905e7;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_tab_call_logs=0x7f0905e8;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_tab_call_logs_selected=0x7f0905e9;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_tab_chat=0x7f0905ea;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_tab_chat_selected=0x7f0905eb;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_tab_contact=0x7f0905ec;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_tab_contact_selected=0x7f0905ed;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_tab_me=0x7f0905ee;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_tab_me_selected=0x7f0905ef;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_tab_oa=0x7f0905f0;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_tab_oa_selected=0x7f0905f1;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_tab_pin=0x7f0905f2;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_tab_pin_selected=0x7f0905f3;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_tab_team=0x7f0905f4;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_up_arrow=0x7f0905f5;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_voip_audio=0x7f0905f6;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_voip_audio_disable=0x7f0905f7;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_voip_audio_hover=0x7f0905f8;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_voip_video=0x7f0905f9;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_voip_video_disable=0x7f0905fa;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_voip_video_hover=0x7f0905fb;

    @android.support.annotation.DrawableRes
    public static final int rce_ic_word=0x7f0905fc;

    @android.support.annotation.DrawableRes
    public static final int rce_icon_picture_normal=0x7f0905fd;

    @android.support.annotation.DrawableRes
    public static final int rce_icon_picture_pressed=0x7f0905fe;

    @android.support.annotation.DrawableRes
    public static final int rce_icon_touch=0x7f0905ff;

    @android.support.annotation.DrawableRes
    public static final int rce_image_preview_nor=0x7f090600;

    @android.support.annotation.DrawableRes
    public static final int rce_image_preview_sel=0x7f090601;

    @android.support.annotation.DrawableRes
    public static final int rce_img_main_top_bg=0x7f090602;

    @android.support.annotation.DrawableRes
    public static final int rce_item_top_list_selector=0x7f090603;

    @android.support.annotation.DrawableRes
    public static final int rce_join_group_approval_list_empty=0x7f090604;

    @android.support.annotation.DrawableRes
    public static final int rce_loading=0x7f090605;

    @android.support.annotation.DrawableRes
    public static final int rce_loading_bg=0x7f090606;

    @android.support.annotation.DrawableRes
    public static final int rce_loading_progressbar_bg=0x7f090607;

    @android.support.annotation.DrawableRes
    public static final int rce_location_text_left=0x7f090608;

    @android.support.annotation.DrawableRes
    public static final int rce_location_text_right=0x7f090609;

    @android.support.annotation.DrawableRes
    public static final int rce_lock_pc=0x7f09060a;

    @android.support.annotation.DrawableRes
    public static final int rce_member_check=0x7f09060b;

    @android.support.annotation.DrawableRes
    public static final int rce_member_unable=0x7f09060c;

    @android.support.annotation.DrawableRes
    public static final int rce_member_uncheck=0x7f09060d;

    @android.support.annotation.DrawableRes
    public static final int rce_moment_my_posts_icon=0x7f09060e;

    @android.support.annotation.DrawableRes
    public static final int rce_moment_refresh_icon=0x7f09060f;

    @android.support.annotation.DrawableRes
    public static final int rce_multi_delete=0x7f090610;

    @android.support.annotation.DrawableRes
    public static final int rce_multi_delete_enable=0x7f090611;

    @android.support.annotation.DrawableRes
    public static final int rce_multi_forward=0x7f090612;

    @android.support.annotation.DrawableRes
    public static final int rce_multi_forward_enable=0x7f090613;

    @android.support.annotation.DrawableRes
    public static final int rce_nav_new_pin_normal=0x7f090614;

    @android.support.annotation.DrawableRes
    public static final int rce_nav_new_pin_pressed=0x7f090615;

    @android.support.annotation.DrawableRes
    public static final int rce_new_version=0x7f090616;

    @android.support.annotation.DrawableRes
    public static final int rce_not_found_group=0x7f090617;

    @android.support.annotation.DrawableRes
    public static final int rce_other_companies=0x7f090618;

    @android.support.annotation.DrawableRes
    public static final int rce_picture_preview_delete_disable=0x7f090619;

    @android.support.annotation.DrawableRes
    public static final int rce_picture_preview_delete_enable=0x7f09061a;

    @android.support.annotation.DrawableRes
    public static final int rce_picture_preview_save_disable=0x7f09061b;

    @android.support.annotation.DrawableRes
    public static final int rce_picture_preview_save_enable=0x7f09061c;

    @android.support.annotation.DrawableRes
    public static final int rce_picture_preview_trans_disable=0x7f09061d;

    @android.support.annotation.DrawableRes
    public static final int rce_picture_preview_trans_enable=0x7f09061e;

    @android.support.annotation.DrawableRes
    public static final int rce_picture_title_option_selector=0x7f09061f;

    @android.support.annotation.DrawableRes
    public static final int rce_pin_add_attach=0x7f090620;

    @android.support.annotation.DrawableRes
    public static final int rce_pin_attach=0x7f090621;

    @android.support.annotation.DrawableRes
    public static final int rce_pin_create=0x7f090622;

    @android.support.annotation.DrawableRes
    public static final int rce_pin_delete_attach=0x7f090623;

    @android.support.annotation.DrawableRes
    public static final int rce_pin_emoji_selector=0x7f090624;

    @android.support.annotation.DrawableRes
    public static final int rce_pin_emotion_toggle=0x7f090625;

    @android.support.annotation.DrawableRes
    public static final int rce_pin_emotion_toggle_hover=0x7f090626;

    @android.support.annotation.DrawableRes
    public static final int rce_pin_input_emoji_indicator=0x7f090627;

    @android.support.annotation.DrawableRes
    public static final int rce_pin_input_emoji_indicator_hover=0x7f090628;

    @android.support.annotation.DrawableRes
    public static final int rce_pin_input_send_button=0x7f090629;

    @android.support.annotation.DrawableRes
    public static final int rce_pin_item_normal=0x7f09062a;

    @android.support.annotation.DrawableRes
    public static final int rce_pin_item_unconfirmed=0x7f09062b;

    @android.support.annotation.DrawableRes
    public static final int rce_pin_nav_option_button=0x7f09062c;

    @android.support.annotation.DrawableRes
    public static final int rce_pin_no_image_holder=0x7f09062d;

    @android.support.annotation.DrawableRes
    public static final int rce_pin_no_message=0x7f09062e;

    @android.support.annotation.DrawableRes
    public static final int rce_pin_option_menu_bg=0x7f09062f;

    @android.support.annotation.DrawableRes
    public static final int rce_pin_received_info=0x7f090630;

    @android.support.annotation.DrawableRes
    public static final int rce_pin_reply=0x7f090631;

    @android.support.annotation.DrawableRes
    public static final int rce_pin_schedule=0x7f090632;

    @android.support.annotation.DrawableRes
    public static final int rce_pin_spinner=0x7f090633;

    @android.support.annotation.DrawableRes
    public static final int rce_pin_spinner_hover=0x7f090634;

    @android.support.annotation.DrawableRes
    public static final int rce_progress_viewpager_loading_picture_preview=0x7f090635;

    @android.support.annotation.DrawableRes
    public static final int rce_qr_bg_btn=0x7f090636;

    @android.support.annotation.DrawableRes
    public static final int rce_qrcode_btn_bg=0x7f090637;

    @android.support.annotation.DrawableRes
    public static final int rce_qrcode_login_bar=0x7f090638;

    @android.support.annotation.DrawableRes
    public static final int rce_qrcode_login_icon=0x7f090639;

    @android.support.annotation.DrawableRes
    public static final int rce_search_category_position=0x7f09063a;

    @android.support.annotation.DrawableRes
    public static final int rce_search_history_icon=0x7f09063b;

    @android.support.annotation.DrawableRes
    public static final int rce_search_loading=0x7f09063c;

    @android.support.annotation.DrawableRes
    public static final int rce_search_loading_view=0x7f09063d;

    @android.support.annotation.DrawableRes
    public static final int rce_secret_bg_start_chat=0x7f09063e;

    @android.support.annotation.DrawableRes
    public static final int rce_secret_bg_start_chat_pressed=0x7f09063f;

    @android.support.annotation.DrawableRes
    public static final int rce_secret_bg_start_secret_chat_default=0x7f090640;

    @android.support.annotation.DrawableRes
    public static final int rce_secret_chat_activity_title_icon=0x7f090641;

    @android.support.annotation.DrawableRes
    public static final int rce_secret_empty_chat_list=0x7f090642;

    @android.support.annotation.DrawableRes
    public static final int rce_secret_message_shape_gray=0x7f090643;

    @android.support.annotation.DrawableRes
    public static final int rce_secret_plugin_default=0x7f090644;

    @android.support.annotation.DrawableRes
    public static final int rce_secret_plugin_pressed=0x7f090645;

    @android.support.annotation.DrawableRes
    public static final int rce_secret_selector_bg_start_secret=0x7f090646;

    @android.support.annotation.DrawableRes
    public static final int rce_secret_selector_plugin=0x7f090647;

    @android.support.annotation.DrawableRes
    public static final int rce_secret_set_time_available=0x7f090648;

    @android.support.annotation.DrawableRes
    public static final int rce_secret_set_time_unavailable=0x7f090649;

    @android.support.annotation.DrawableRes
    public static final int rce_secret_shape_bg_waiting_to_chat=0x7f09064a;

    @android.support.annotation.DrawableRes
    public static final int rce_select_contact_search_icon=0x7f09064b;

    @android.support.annotation.DrawableRes
    public static final int rce_select_forward_contact_title_text=0x7f09064c;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_audio_call=0x7f09064d;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_bg_one_key_remind=0x7f09064e;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_call_tab_create=0x7f09064f;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_call_tab_logs=0x7f090650;

    /**
     * rce_selector_checkbox (0x7f090651) and rce_selector_gray_checkbox (0x7f09065b) are
     * independent constants. Each is picked by name, and neither is derived from the other.
     */
    @android.support.annotation.DrawableRes
    public static final int rce_selector_checkbox=0x7f090651;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_conference_all_mute=0x7f090652;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_conference_call=0x7f090653;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_conference_call_minimize=0x7f090654;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_conference_call_quit=0x7f090655;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_conference_call_stop=0x7f090656;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_conference_cancel_mute=0x7f090657;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_conference_viop_video=0x7f090658;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_contact_category_bg=0x7f090659;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_gray_button=0x7f09065a;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_gray_checkbox=0x7f09065b;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_icon_chat_detail_announcement=0x7f09065c;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_icon_chat_detail_file=0x7f09065d;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_icon_chat_detail_search=0x7f09065e;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_icon_search=0x7f09065f;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_item_hover=0x7f090660;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_item_hover_transparent=0x7f090661;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_member_check=0x7f090662;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_multi_forward=0x7f090663;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_option_call=0x7f090664;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_option_chat=0x7f090665;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_option_group_chat=0x7f090666;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_primary_button=0x7f090667;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_pwd_switch=0x7f090668;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_red_button=0x7f090669;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_send_message=0x7f09066a;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_splash_refresh=0x7f09066b;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_switch_button=0x7f09066c;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_switch_button_blue=0x7f09066d;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_tab_chat=0x7f09066e;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_tab_contact=0x7f09066f;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_tab_me=0x7f090670;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_tab_oa=0x7f090671;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_tab_pin=0x7f090672;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_viop_audio=0x7f090673;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_viop_video=0x7f090674;

    @android.support.annotation.DrawableRes
    public static final int rce_selector_white_button=0x7f090675;

    @android.support.annotation.DrawableRes
    public static final int rce_shape_bg_accept=0x7f090676;

    @android.support.annotation.DrawableRes
    public static final int rce_shape_bg_unread=0x7f090677;

    @android.support.annotation.DrawableRes
    public static final int rce_shape_bg_vertical_bar=0x7f090678;

    @android.support.annotation.DrawableRes
    public static final int rce_shape_rect_6=0x7f090679;

    @android.support.annotation.DrawableRes
    public static final int rce_shape_refresh_normal=0x7f09067a;

    @android.support.annotation.DrawableRes
    public static final int rce_shape_refresh_pressed=0x7f09067b;

    @android.support.annotation.DrawableRes
    public static final int rce_shape_share_bg=0x7f09067c;

    @android.support.annotation.DrawableRes
    public static final int rce_shape_switch_button_circle=0x7f09067d;

    @android.support.annotation.DrawableRes
    public static final int rce_sight_icon_video=0x7f09067e;

    @android.support.annotation.DrawableRes
    public static final int rce_small_qrcode=0x7f09067f;

    @android.support.annotation.DrawableRes
    public static final int rce_spinner_selector=0x7f090680;

    @android.support.annotation.DrawableRes
    public static final int rce_splash_bg=0x7f090681;

    @android.support.annotation.DrawableRes
    public static final int rce_splash_brand=0x7f090682;

    @android.support.annotation.DrawableRes
    public static final int rce_splash_logo=0x7f090683;

    @android.support.annotation.DrawableRes
    public static final int rce_staff_unvisible_background=0x7f090684;

    @android.support.annotation.DrawableRes
    public static final int rce_stop_notification=0x7f090685;

    @android.support.annotation.DrawableRes
    public static final int rce_tag_button_shape=0x7f090686;

    @android.support.annotation.DrawableRes
    public static final int rce_tag_group_admin_shape=0x7f090687;

    @android.support.annotation.DrawableRes
    public static final int rce_toast_tip_bg=0x7f090688;

    @android.support.annotation.DrawableRes
    public static final int rce_unread_count_99_bg=0x7f090689;

    @android.support.annotation.DrawableRes
    public static final int rce_unread_count_bg=0x7f09068a;

    @android.support.annotation.DrawableRes
    public static final int rce_unread_remind_list_count=0x7f09068b;

    /**
     * From here the names no longer begin with rce_. The values continue the same run without a
     * gap: red is 0x7f09068c, directly after rce_unread_remind_list_count at 0x7f09068b.
     */
    @android.support.annotation.DrawableRes
    public static final int red=0x7f09068c;

    @android.support.annotation.DrawableRes
    public static final int red_selected=0x7f09068d;

    @android.support.annotation.DrawableRes
    public static final int remote_opening=0x7f09068e;

    @android.support.annotation.DrawableRes
    public static final int remote_opening_d=0x7f09068f;

    @android.support.annotation.DrawableRes
    public static final int remote_opening_u=0x7f090690;

    @android.support.annotation.DrawableRes
    public static final int retry_bg=0x7f090691;

    @android.support.annotation.DrawableRes
    public static final int round_corner_button=0x7f090692;

    @android.support.annotation.DrawableRes
    public static final int round_corner_clicked=0x7f090693;

    @android.support.annotation.DrawableRes
    public static final int rtc_button_bg=0x7f090694;

    @android.support.annotation.DrawableRes
    public static final int rtc_edit_bg=0x7f090695;

    @android.support.annotation.DrawableRes
    public static final int rtc_mute_audio=0x7f090696;

    @android.support.annotation.DrawableRes
    public static final int rtc_mute_video=0x7f090697;

    /**
     * This is the highest value in the class, 0x7f090698. Any range check over the drawables
     * listed here would span 0x7f090584 to 0x7f090698 inclusive.
     */
    @android.support.annotation.DrawableRes
    public static final int rtc_switch_camera=0x7f090698;
  
        /**
     * Holds drawable resource ids only. The 288 entries run from scan = 2131297945 to u1f4e2 =
     * 2131298232 with no gaps, each one higher than the entry above it. The names go in ascending
     * character order, so a name inserted in that order moves every later value up by one.
     */
        /**
         * The annotation lets Android lint flag an int of another resource type, or an arbitrary
         * number, passed where a drawable id is expected. It has no effect at run time.
         */
        @android.support.annotation.DrawableRes
        public static final int scan = 2131297945;
        /**
         * scan_line_2 sorts before scanline because '_' comes before 'l', which is why it takes
         * the value one above scan.
         */
        @android.support.annotation.DrawableRes
        public static final int scan_line_2 = 2131297946;
        @android.support.annotation.DrawableRes
        public static final int scanline = 2131297947;
        @android.support.annotation.DrawableRes
        public static final int search_icon = 2131297948;
        @android.support.annotation.DrawableRes
        public static final int select_tx_call_speaker = 2131297949;
        /**
         * selector_0, selector_1 and selector_2 are consecutive (2131297950 to 2131297952). Any
         * code that steps from one to the next by adding 1 depends on no new name sorting between
         * them.
         */
        @android.support.annotation.DrawableRes
        public static final int selector_0 = 2131297950;
        @android.support.annotation.DrawableRes
        public static final int selector_1 = 2131297951;
        @android.support.annotation.DrawableRes
        public static final int selector_2 = 2131297952;
        @android.support.annotation.DrawableRes
        public static final int selector_audio_mute = 2131297953;
        @android.support.annotation.DrawableRes
        public static final int selector_base_blue_round_conner = 2131297954;
        @android.support.annotation.DrawableRes
        public static final int selector_base_green_round_conner = 2131297955;
        @android.support.annotation.DrawableRes
        public static final int selector_base_light_blue_radius_conner = 2131297956;
        @android.support.annotation.DrawableRes
        public static final int selector_base_red_round_corner = 2131297957;
        @android.support.annotation.DrawableRes
        public static final int selector_btn_create_schedule_bg = 2131297958;
        @android.support.annotation.DrawableRes
        public static final int selector_conference_toolbar_video = 2131297959;
        @android.support.annotation.DrawableRes
        public static final int selector_corner_moment_contest_top = 2131297960;
        @android.support.annotation.DrawableRes
        public static final int selector_default_item_bg = 2131297961;
        @android.support.annotation.DrawableRes
        public static final int selector_default_item_corner_round_bg = 2131297962;
        @android.support.annotation.DrawableRes
        public static final int selector_icon_fingerprint = 2131297963;
        @android.support.annotation.DrawableRes
        public static final int selector_item_todo_mask = 2131297964;
        @android.support.annotation.DrawableRes
        public static final int selector_list_card_shadow = 2131297965;
        @android.support.annotation.DrawableRes
        public static final int selector_login_button = 2131297966;
        @android.support.annotation.DrawableRes
        public static final int selector_meeting_book_button = 2131297967;
        @android.support.annotation.DrawableRes
        public static final int selector_moment_comment_item_bg = 2131297968;
        @android.support.annotation.DrawableRes
        public static final int selector_moment_pop_bg = 2131297969;
        @android.support.annotation.DrawableRes
        public static final int selector_moment_pop_center_bg = 2131297970;
        @android.support.annotation.DrawableRes
        public static final int selector_moment_pop_left_bg = 2131297971;
        @android.support.annotation.DrawableRes
        public static final int selector_moment_pop_right_bg = 2131297972;
        @android.support.annotation.DrawableRes
        public static final int selector_organization_path = 2131297973;
        @android.support.annotation.DrawableRes
        public static final int selector_pic_select_drawable = 2131297974;
        @android.support.annotation.DrawableRes
        public static final int selector_pickerview_btn = 2131297975;
        @android.support.annotation.DrawableRes
        public static final int selector_round_corner_setting_quit = 2131297976;
        @android.support.annotation.DrawableRes
        public static final int selector_server_down_retry = 2131297977;
        @android.support.annotation.DrawableRes
        public static final int selector_swich_on_off = 2131297978;
        @android.support.annotation.DrawableRes
        public static final int selector_switch_button = 2131297979;
        @android.support.annotation.DrawableRes
        public static final int selector_title_back_press = 2131297980;
        @android.support.annotation.DrawableRes
        public static final int selector_title_pic_back_press = 2131297981;
        @android.support.annotation.DrawableRes
        public static final int selector_toolbar_full_screen = 2131297982;
        @android.support.annotation.DrawableRes
        public static final int selector_toolbar_speaker = 2131297983;
        @android.support.annotation.DrawableRes
        public static final int selector_toolbar_video = 2131297984;
        @android.support.annotation.DrawableRes
        public static final int selector_transparent_button = 2131297985;
        @android.support.annotation.DrawableRes
        public static final int selector_tx_call_mic = 2131297986;
        @android.support.annotation.DrawableRes
        public static final int selector_video_open = 2131297987;
        @android.support.annotation.DrawableRes
        public static final int selector_voice_mute = 2131297988;
        @android.support.annotation.DrawableRes
        public static final int selector_web_appeal_submit = 2131297989;
        @android.support.annotation.DrawableRes
        public static final int selector_web_report_reason = 2131297990;
        /**
         * References must use this name exactly as spelled. It sorts after every selector_ entry
         * because 't' comes after 'c' at the fourth character.
         */
        @android.support.annotation.DrawableRes
        public static final int seletor_tab_text_color = 2131297991;
        @android.support.annotation.DrawableRes
        public static final int setting_switch_off = 2131297992;
        @android.support.annotation.DrawableRes
        public static final int setting_switch_on = 2131297993;
        @android.support.annotation.DrawableRes
        public static final int shape_add_bg = 2131297994;
        @android.support.annotation.DrawableRes
        public static final int shape_base_disable_bg = 2131297995;
        @android.support.annotation.DrawableRes
        public static final int shape_base_highlight_bg = 2131297996;
        @android.support.annotation.DrawableRes
        public static final int shape_blue_circle = 2131297997;
        @android.support.annotation.DrawableRes
        public static final int shape_bt_recognizer_bg = 2131297998;
        @android.support.annotation.DrawableRes
        public static final int shape_bt_recognizer_click = 2131297999;
        @android.support.annotation.DrawableRes
        public static final int shape_bt_recognizer_press = 2131298000;
        @android.support.annotation.DrawableRes
        public static final int shape_bt_recognizer_un_press = 2131298001;
        @android.support.annotation.DrawableRes
        public static final int shape_card_bg = 2131298002;
        @android.support.annotation.DrawableRes
        public static final int shape_card_item_bg = 2131298003;
        @android.support.annotation.DrawableRes
        public static final int shape_card_item_bg_bottom = 2131298004;
        @android.support.annotation.DrawableRes
        public static final int shape_card_item_bg_top = 2131298005;
        @android.support.annotation.DrawableRes
        public static final int shape_chat_unread_msg_count_bg_less_99 = 2131298006;
        @android.support.annotation.DrawableRes
        public static final int shape_chat_unread_msg_count_bg_more_99 = 2131298007;
        @android.support.annotation.DrawableRes
        public static final int shape_chats_menu_conner_bg = 2131298008;
        @android.support.annotation.DrawableRes
        public static final int shape_circle = 2131298009;
        @android.support.annotation.DrawableRes
        public static final int shape_collection_item_delete_bg = 2131298010;
        @android.support.annotation.DrawableRes
        public static final int shape_collection_item_image_bg = 2131298011;
        @android.support.annotation.DrawableRes
        public static final int shape_color_cursor = 2131298012;
        @android.support.annotation.DrawableRes
        public static final int shape_corner = 2131298013;
        @android.support.annotation.DrawableRes
        public static final int shape_corner_moment_contest_item_bg = 2131298014;
        @android.support.annotation.DrawableRes
        public static final int shape_corner_moment_contest_list_bg = 2131298015;
        @android.support.annotation.DrawableRes
        public static final int shape_corner_rectangle = 2131298016;
        @android.support.annotation.DrawableRes
        public static final int shape_default_service_support_imag = 2131298017;
        @android.support.annotation.DrawableRes
        public static final int shape_email_file_bg = 2131298018;
        @android.support.annotation.DrawableRes
        public static final int shape_email_get_verificate_code_disable = 2131298019;
        @android.support.annotation.DrawableRes
        public static final int shape_email_get_verificate_code_enable = 2131298020;
        @android.support.annotation.DrawableRes
        public static final int shape_email_more_bt = 2131298021;
        @android.support.annotation.DrawableRes
        public static final int shape_email_receive_icon = 2131298022;
        @android.support.annotation.DrawableRes
        public static final int shape_email_receive_icon_white = 2131298023;
        @android.support.annotation.DrawableRes
        public static final int shape_email_search_icon_background = 2131298024;
        @android.support.annotation.DrawableRes
        public static final int shape_email_unread_point = 2131298025;
        @android.support.annotation.DrawableRes
        public static final int shape_email_unread_point_white = 2131298026;
        @android.support.annotation.DrawableRes
        public static final int shape_feedback_func_item_select = 2131298027;
        @android.support.annotation.DrawableRes
        public static final int shape_feedback_func_item_unselect = 2131298028;
        @android.support.annotation.DrawableRes
        public static final int shape_gallery_title_bg = 2131298029;
        @android.support.annotation.DrawableRes
        public static final int shape_get_verificate_code_disable = 2131298030;
        @android.support.annotation.DrawableRes
        public static final int shape_get_verificate_code_enable = 2131298031;
        @android.support.annotation.DrawableRes
        public static final int shape_guide_experience_bg = 2131298032;
        @android.support.annotation.DrawableRes
        public static final int shape_guide_skip_bg = 2131298033;
        @android.support.annotation.DrawableRes
        public static final int shape_home_baner_selected = 2131298034;
        @android.support.annotation.DrawableRes
        public static final int shape_home_baner_unselected = 2131298035;
        @android.support.annotation.DrawableRes
        public static final int shape_home_card_bg = 2131298036;
        @android.support.annotation.DrawableRes
        public static final int shape_home_reload = 2131298037;
        @android.support.annotation.DrawableRes
        public static final int shape_horizontal_divider = 2131298038;
        @android.support.annotation.DrawableRes
        public static final int shape_image_default = 2131298039;
        @android.support.annotation.DrawableRes
        public static final int shape_image_viewer_download_btn_bg = 2131298040;
        @android.support.annotation.DrawableRes
        public static final int shape_image_viewer_more_btn_bg = 2131298041;
        @android.support.annotation.DrawableRes
        public static final int shape_ios_style_toast_bg = 2131298042;
        @android.support.annotation.DrawableRes
        public static final int shape_item_feeback = 2131298043;
        @android.support.annotation.DrawableRes
        public static final int shape_label_orange = 2131298044;
        @android.support.annotation.DrawableRes
        public static final int shape_location_detail = 2131298045;
        @android.support.annotation.DrawableRes
        public static final int shape_login_btn = 2131298046;
        @android.support.annotation.DrawableRes
        public static final int shape_login_edit_bg = 2131298047;
        @android.support.annotation.DrawableRes
        public static final int shape_login_email_verify = 2131298048;
        @android.support.annotation.DrawableRes
        public static final int shape_me_horizontal_divider = 2131298049;
        @android.support.annotation.DrawableRes
        public static final int shape_me_row = 2131298050;
        @android.support.annotation.DrawableRes
        public static final int shape_moment_image_default = 2131298051;
        @android.support.annotation.DrawableRes
        public static final int shape_moment_message_bg = 2131298052;
        @android.support.annotation.DrawableRes
        public static final int shape_moment_name_pop_line = 2131298053;
        @android.support.annotation.DrawableRes
        public static final int shape_moment_pop_org_bg = 2131298054;
        @android.support.annotation.DrawableRes
        public static final int shape_moment_share_bg = 2131298055;
        @android.support.annotation.DrawableRes
        public static final int shape_new_func_experience_bg = 2131298056;
        @android.support.annotation.DrawableRes
        public static final int shape_permission_dialog_bg = 2131298057;
        @android.support.annotation.DrawableRes
        public static final int shape_pop_menu_horizontal_divider = 2131298058;
        @android.support.annotation.DrawableRes
        public static final int shape_popup_bg = 2131298059;
        @android.support.annotation.DrawableRes
        public static final int shape_progress_bg = 2131298060;
        @android.support.annotation.DrawableRes
        public static final int shape_red_circle = 2131298061;
        @android.support.annotation.DrawableRes
        public static final int shape_round_corner_edit_bg = 2131298062;
        @android.support.annotation.DrawableRes
        public static final int shape_round_corner_setting_quit_normal = 2131298063;
        @android.support.annotation.DrawableRes
        public static final int shape_round_corner_setting_quit_press = 2131298064;
        @android.support.annotation.DrawableRes
        public static final int shape_round_corner_theme = 2131298065;
        @android.support.annotation.DrawableRes
        public static final int shape_round_corner_white = 2131298066;
        @android.support.annotation.DrawableRes
        public static final int shape_schedule_card_item_bg = 2131298067;
        @android.support.annotation.DrawableRes
        public static final int shape_schedule_card_other_line = 2131298068;
        @android.support.annotation.DrawableRes
        public static final int shape_schedule_card_today_line = 2131298069;
        @android.support.annotation.DrawableRes
        public static final int shape_scrollbar = 2131298070;
        @android.support.annotation.DrawableRes
        public static final int shape_search_bar_bg = 2131298071;
        @android.support.annotation.DrawableRes
        public static final int shape_setting_horizontal_divider = 2131298072;
        @android.support.annotation.DrawableRes
        public static final int shape_share_app_corner_round_bg = 2131298073;
        @android.support.annotation.DrawableRes
        public static final int shape_share_dialog_bg = 2131298074;
        @android.support.annotation.DrawableRes
        public static final int shape_skip_circle_bg = 2131298075;
        @android.support.annotation.DrawableRes
        public static final int shape_title_alpha = 2131298076;
        @android.support.annotation.DrawableRes
        public static final int shape_todo_card_red_dot_bg = 2131298077;
        @android.support.annotation.DrawableRes
        public static final int shape_unread_msg_count_10_to_99 = 2131298078;
        @android.support.annotation.DrawableRes
        public static final int shape_unread_msg_count_less_than_10 = 2131298079;
        @android.support.annotation.DrawableRes
        public static final int shape_unread_msg_count_less_than_10_white = 2131298080;
        @android.support.annotation.DrawableRes
        public static final int shape_user_profle_horizontal_divider = 2131298081;
        @android.support.annotation.DrawableRes
        public static final int shape_web_appeal_edit_text_bg = 2131298082;
        @android.support.annotation.DrawableRes
        public static final int shape_white_circle = 2131298083;
        @android.support.annotation.DrawableRes
        public static final int shape_yundoc_space_bottom_vertical_divider = 2131298084;
        @android.support.annotation.DrawableRes
        public static final int share_end = 2131298085;
        /**
         * signal0 to signal4 take 2131298086 to 2131298090, so signal4 - signal0 is 4.
         * signal_delay and signal_normal follow at 2131298091 and 2131298092 because '_' sorts
         * after the digits.
         */
        @android.support.annotation.DrawableRes
        public static final int signal0 = 2131298086;
        @android.support.annotation.DrawableRes
        public static final int signal1 = 2131298087;
        @android.support.annotation.DrawableRes
        public static final int signal2 = 2131298088;
        @android.support.annotation.DrawableRes
        public static final int signal3 = 2131298089;
        @android.support.annotation.DrawableRes
        public static final int signal4 = 2131298090;
        @android.support.annotation.DrawableRes
        public static final int signal_delay = 2131298091;
        @android.support.annotation.DrawableRes
        public static final int signal_normal = 2131298092;
        @android.support.annotation.DrawableRes
        public static final int stat_sys_third_app_notify = 2131298093;
        /**
         * The statistics_ entries go left, middle, right, and within each the plain _bg comes
         * before _sel_bg and _unsel_bg, giving nine consecutive values from 2131298094 to
         * 2131298102.
         */
        @android.support.annotation.DrawableRes
        public static final int statistics_left_bg = 2131298094;
        @android.support.annotation.DrawableRes
        public static final int statistics_left_sel_bg = 2131298095;
        @android.support.annotation.DrawableRes
        public static final int statistics_left_unsel_bg = 2131298096;
        @android.support.annotation.DrawableRes
        public static final int statistics_middle_bg = 2131298097;
        @android.support.annotation.DrawableRes
        public static final int statistics_middle_sel_bg = 2131298098;
        @android.support.annotation.DrawableRes
        public static final int statistics_middle_unsel_bg = 2131298099;
        @android.support.annotation.DrawableRes
        public static final int statistics_right_bg = 2131298100;
        @android.support.annotation.DrawableRes
        public static final int statistics_right_sel_bg = 2131298101;
        @android.support.annotation.DrawableRes
        public static final int statistics_right_unsel_bg = 2131298102;
        @android.support.annotation.DrawableRes
        public static final int switch_button_back_drawable = 2131298103;
        @android.support.annotation.DrawableRes
        public static final int switch_button_thumb = 2131298104;
        @android.support.annotation.DrawableRes
        public static final int switch_camera_meeting = 2131298105;
        @android.support.annotation.DrawableRes
        public static final int tab_backgroud = 2131298106;
        @android.support.annotation.DrawableRes
        public static final int tab_no_selected_white_left = 2131298107;
        @android.support.annotation.DrawableRes
        public static final int tab_no_selected_white_right = 2131298108;
        @android.support.annotation.DrawableRes
        public static final int tab_selected_blue_left = 2131298109;
        @android.support.annotation.DrawableRes
        public static final int tab_selected_blue_right = 2131298110;
        @android.support.annotation.DrawableRes
        public static final int theme_shadow = 2131298111;
        @android.support.annotation.DrawableRes
        public static final int tips = 2131298112;
        @android.support.annotation.DrawableRes
        public static final int title_back = 2131298113;
        @android.support.annotation.DrawableRes
        public static final int title_back_black = 2131298114;
        @android.support.annotation.DrawableRes
        public static final int toolbar_button_bg_style = 2131298115;
        @android.support.annotation.DrawableRes
        public static final int toolbar_button_hangup_style = 2131298116;
        @android.support.annotation.DrawableRes
        public static final int tooltip_frame_dark = 2131298117;
        @android.support.annotation.DrawableRes
        public static final int tooltip_frame_light = 2131298118;
        @android.support.annotation.DrawableRes
        public static final int transfer_3x = 2131298119;
        @android.support.annotation.DrawableRes
        public static final int tx_call_participant_name_bg = 2131298120;
        @android.support.annotation.DrawableRes
        public static final int tzqrcode_scan_light = 2131298121;
        @android.support.annotation.DrawableRes
        public static final int tzui_arch_shadow_bottom = 2131298122;
        @android.support.annotation.DrawableRes
        public static final int tzui_arch_shadow_left = 2131298123;
        @android.support.annotation.DrawableRes
        public static final int tzui_arch_shadow_right = 2131298124;
        @android.support.annotation.DrawableRes
        public static final int tzui_dialog_bg = 2131298125;
        @android.support.annotation.DrawableRes
        public static final int tzui_divider = 2131298126;
        @android.support.annotation.DrawableRes
        public static final int tzui_divider_bottom_bitmap = 2131298127;
        @android.support.annotation.DrawableRes
        public static final int tzui_divider_top_bitmap = 2131298128;
        @android.support.annotation.DrawableRes
        public static final int tzui_edittext_bg_border_bottom = 2131298129;
        @android.support.annotation.DrawableRes
        public static final int tzui_icon_checkbox_checked = 2131298130;
        @android.support.annotation.DrawableRes
        public static final int tzui_icon_checkbox_normal = 2131298131;
        @android.support.annotation.DrawableRes
        public static final int tzui_icon_checkmark = 2131298132;
        @android.support.annotation.DrawableRes
        public static final int tzui_icon_chevron = 2131298133;
        @android.support.annotation.DrawableRes
        public static final int tzui_icon_notify_done = 2131298134;
        @android.support.annotation.DrawableRes
        public static final int tzui_icon_notify_error = 2131298135;
        @android.support.annotation.DrawableRes
        public static final int tzui_icon_notify_info = 2131298136;
        @android.support.annotation.DrawableRes
        public static final int tzui_icon_switch_checked = 2131298137;
        @android.support.annotation.DrawableRes
        public static final int tzui_icon_switch_normal = 2131298138;
        @android.support.annotation.DrawableRes
        public static final int tzui_icon_tip_new = 2131298139;
        @android.support.annotation.DrawableRes
        public static final int tzui_icon_topbar_back = 2131298140;
        @android.support.annotation.DrawableRes
        public static final int tzui_list_item_bg_with_border_bottom = 2131298141;
        @android.support.annotation.DrawableRes
        public static final int tzui_list_item_bg_with_border_bottom_inset = 2131298142;
        @android.support.annotation.DrawableRes
        public static final int tzui_list_item_bg_with_border_bottom_inset_left = 2131298143;
        @android.support.annotation.DrawableRes
        public static final int tzui_list_item_bg_with_border_bottom_inset_left_pressed = 2131298144;
        @android.support.annotation.DrawableRes
        public static final int tzui_list_item_bg_with_border_bottom_inset_pressed = 2131298145;
        @android.support.annotation.DrawableRes
        public static final int tzui_list_item_bg_with_border_bottom_pressed = 2131298146;
        @android.support.annotation.DrawableRes
        public static final int tzui_list_item_bg_with_border_top = 2131298147;
        @android.support.annotation.DrawableRes
        public static final int tzui_list_item_bg_with_border_top_inset = 2131298148;
        @android.support.annotation.DrawableRes
        public static final int tzui_list_item_bg_with_border_top_inset_left = 2131298149;
        @android.support.annotation.DrawableRes
        public static final int tzui_list_item_bg_with_border_top_inset_left_pressed = 2131298150;
        @android.support.annotation.DrawableRes
        public static final int tzui_list_item_bg_with_border_top_inset_pressed = 2131298151;
        @android.support.annotation.DrawableRes
        public static final int tzui_list_item_bg_with_border_top_pressed = 2131298152;
        @android.support.annotation.DrawableRes
        public static final int tzui_list_item_bg_with_double_border = 2131298153;
        @android.support.annotation.DrawableRes
        public static final int tzui_list_item_bg_with_double_border_pressed = 2131298154;
        @android.support.annotation.DrawableRes
        public static final int tzui_popup_arrow_down = 2131298155;
        @android.support.annotation.DrawableRes
        public static final int tzui_popup_arrow_up = 2131298156;
        @android.support.annotation.DrawableRes
        public static final int tzui_popup_bg = 2131298157;
        @android.support.annotation.DrawableRes
        public static final int tzui_s_checkbox = 2131298158;
        @android.support.annotation.DrawableRes
        public static final int tzui_s_dialog_check_mark = 2131298159;
        @android.support.annotation.DrawableRes
        public static final int tzui_s_icon_switch = 2131298160;
        @android.support.annotation.DrawableRes
        public static final int tzui_s_list_item_bg_with_border_bottom = 2131298161;
        @android.support.annotation.DrawableRes
        public static final int tzui_s_list_item_bg_with_border_bottom_inset = 2131298162;
        @android.support.annotation.DrawableRes
        public static final int tzui_s_list_item_bg_with_border_bottom_inset_left = 2131298163;
        @android.support.annotation.DrawableRes
        public static final int tzui_s_list_item_bg_with_border_double = 2131298164;
        @android.support.annotation.DrawableRes
        public static final int tzui_s_list_item_bg_with_border_none = 2131298165;
        @android.support.annotation.DrawableRes
        public static final int tzui_s_list_item_bg_with_border_top = 2131298166;
        @android.support.annotation.DrawableRes
        public static final int tzui_s_list_item_bg_with_border_top_inset = 2131298167;
        @android.support.annotation.DrawableRes
        public static final int tzui_s_list_item_bg_with_border_top_inset_left = 2131298168;
        @android.support.annotation.DrawableRes
        public static final int tzui_s_switch_thumb = 2131298169;
        @android.support.annotation.DrawableRes
        public static final int tzui_s_switch_track = 2131298170;
        @android.support.annotation.DrawableRes
        public static final int tzui_sign_count_view_bg = 2131298171;
        @android.support.annotation.DrawableRes
        public static final int tzui_switch_thumb = 2131298172;
        @android.support.annotation.DrawableRes
        public static final int tzui_switch_thumb_checked = 2131298173;
        @android.support.annotation.DrawableRes
        public static final int tzui_switch_track = 2131298174;
        @android.support.annotation.DrawableRes
        public static final int tzui_switch_track_checked = 2131298175;
        @android.support.annotation.DrawableRes
        public static final int tzui_tip_dialog_bg = 2131298176;
        @android.support.annotation.DrawableRes
        public static final int tzui_tips_point = 2131298177;
        /**
         * The u1f entries sort as text, not as numbers. u1f12 (2131298179) comes after u1f004
         * (2131298178) and before u1f30f (2131298180) because characters are compared one by one.
         */
        @android.support.annotation.DrawableRes
        public static final int u1f004 = 2131298178;
        @android.support.annotation.DrawableRes
        public static final int u1f12 = 2131298179;
        @android.support.annotation.DrawableRes
        public static final int u1f30f = 2131298180;
        @android.support.annotation.DrawableRes
        public static final int u1f319 = 2131298181;
        @android.support.annotation.DrawableRes
        public static final int u1f332 = 2131298182;
        @android.support.annotation.DrawableRes
        public static final int u1f339 = 2131298183;
        @android.support.annotation.DrawableRes
        public static final int u1f33b = 2131298184;
        @android.support.annotation.DrawableRes
        public static final int u1f349 = 2131298185;
        @android.support.annotation.DrawableRes
        public static final int u1f356 = 2131298186;
        @android.support.annotation.DrawableRes
        public static final int u1f35a = 2131298187;
        @android.support.annotation.DrawableRes
        public static final int u1f366 = 2131298188;
        @android.support.annotation.DrawableRes
        public static final int u1f36b = 2131298189;
        @android.support.annotation.DrawableRes
        public static final int u1f377 = 2131298190;
        @android.support.annotation.DrawableRes
        public static final int u1f37b = 2131298191;
        @android.support.annotation.DrawableRes
        public static final int u1f381 = 2131298192;
        @android.support.annotation.DrawableRes
        public static final int u1f382 = 2131298193;
        @android.support.annotation.DrawableRes
        public static final int u1f384 = 2131298194;
        @android.support.annotation.DrawableRes
        public static final int u1f389 = 2131298195;
        @android.support.annotation.DrawableRes
        public static final int u1f393 = 2131298196;
        @android.support.annotation.DrawableRes
        public static final int u1f3a4 = 2131298197;
        @android.support.annotation.DrawableRes
        public static final int u1f3b2 = 2131298198;
        @android.support.annotation.DrawableRes
        public static final int u1f3b5 = 2131298199;
        @android.support.annotation.DrawableRes
        public static final int u1f3c0 = 2131298200;
        @android.support.annotation.DrawableRes
        public static final int u1f3c2 = 2131298201;
        @android.support.annotation.DrawableRes
        public static final int u1f3e1 = 2131298202;
        @android.support.annotation.DrawableRes
        public static final int u1f434 = 2131298203;
        @android.support.annotation.DrawableRes
        public static final int u1f436 = 2131298204;
        @android.support.annotation.DrawableRes
        public static final int u1f437 = 2131298205;
        @android.support.annotation.DrawableRes
        public static final int u1f44a = 2131298206;
        @android.support.annotation.DrawableRes
        public static final int u1f44c = 2131298207;
        @android.support.annotation.DrawableRes
        public static final int u1f44d = 2131298208;
        @android.support.annotation.DrawableRes
        public static final int u1f44e = 2131298209;
        @android.support.annotation.DrawableRes
        public static final int u1f44f = 2131298210;
        @android.support.annotation.DrawableRes
        public static final int u1f451 = 2131298211;
        @android.support.annotation.DrawableRes
        public static final int u1f46a = 2131298212;
        @android.support.annotation.DrawableRes
        public static final int u1f46b = 2131298213;
        @android.support.annotation.DrawableRes
        public static final int u1f47b = 2131298214;
        @android.support.annotation.DrawableRes
        public static final int u1f47c = 2131298215;
        @android.support.annotation.DrawableRes
        public static final int u1f47d = 2131298216;
        @android.support.annotation.DrawableRes
        public static final int u1f47f = 2131298217;
        @android.support.annotation.DrawableRes
        public static final int u1f484 = 2131298218;
        @android.support.annotation.DrawableRes
        public static final int u1f48a = 2131298219;
        @android.support.annotation.DrawableRes
        public static final int u1f48b = 2131298220;
        @android.support.annotation.DrawableRes
        public static final int u1f48d = 2131298221;
        @android.support.annotation.DrawableRes
        public static final int u1f494 = 2131298222;
        @android.support.annotation.DrawableRes
        public static final int u1f4a1 = 2131298223;
        @android.support.annotation.DrawableRes
        public static final int u1f4a2 = 2131298224;
        @android.support.annotation.DrawableRes
        public static final int u1f4a3 = 2131298225;
        @android.support.annotation.DrawableRes
        public static final int u1f4a4 = 2131298226;
        @android.support.annotation.DrawableRes
        public static final int u1f4a9 = 2131298227;
        @android.support.annotation.DrawableRes
        public static final int u1f4aa = 2131298228;
        @android.support.annotation.DrawableRes
        public static final int u1f4b0 = 2131298229;
        @android.support.annotation.DrawableRes
        public static final int u1f4da = 2131298230;
        @android.support.annotation.DrawableRes
        public static final int u1f4de = 2131298231;
        /**
         * This is the last drawable id in the class. 2131298232 - 2131297945 = 287, so there are
         * 288 values in all, counting from scan.
         */
        @android.support.annotation.DrawableRes
        public static final int u1f4e2 = 2131298232;
    
        /**
	 * Entries run in name order, and the IDs climb by exactly one per line. They go from
	 * 0x7f0907b9 for u1f525 to 0x7f090820 for zoom_in_plus, which is 0x67 steps and 104 fields. If
	 * a name is inserted in the middle without renumbering every field after it, two names end up
	 * on one ID or the one-step sequence breaks. The numbers must also agree with the resource
	 * table packaged with the app. A lookup with a stale number returns whatever resource now sits
	 * at that entry, or throws Resources.NotFoundException if none does.
	 */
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
	
        /**
     * Every field here is a static final int set from a literal, which makes it a compile-time
     * constant. That is what lets these names appear as annotation element values and in switch
     * case labels, where Java accepts only constant expressions. It also means javac copies the
     * number into each class that reads it, so a changed value reaches a caller only after that
     * caller is recompiled.
     */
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
    
        /**
     * Dimen ids: 163 contiguous values from 2131231182 (0x7F0801CE) to 2131231344, again rising by
     * one per field in name order.
     */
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
    
        /**
     * The nested class is named color, in lower case, so that references read R2.color.name, as
     * they do for Android resource ids. Renaming it changes every reference to these fields.
     */
        @ColorRes
        public static final int callkit_search_edit_text_underline = 0x7f060087;
        @ColorRes
        public static final int callkit_search_edit_text_underline_focused = 0x7f060088;
        @ColorRes
        public static final int callkit_search_highlight = 0x7f060089;
        @ColorRes
        public static final int callkit_search_more_items = 0x7f06008a;
        @ColorRes
        public static final int callkit_search_text_color = 0x7f06008b;
        @ColorRes
        public static final int callkit_search_text_color_hint = 0x7f06008c;
        @ColorRes
        public static final int callkit_shadowcolor = 0x7f06008d;
        @ColorRes
        public static final int cancel_meeting = 0x7f06008e;
        @ColorRes
        public static final int card_common_text_color = 0x7f06008f;
        @ColorRes
        public static final int cardview_dark_background = 0x7f060090;
        @ColorRes
        public static final int cardview_light_background = 0x7f060091;
        @ColorRes
        public static final int cardview_shadow_end_color = 0x7f060092;
        @ColorRes
        public static final int cardview_shadow_start_color = 0x7f060093;
        @ColorRes
        public static final int cast_expanded_controller_ad_container_white_stripe_color = 0x7f060094;
        @ColorRes
        public static final int cast_expanded_controller_ad_label_background_color = 0x7f060095;
        @ColorRes
        public static final int cast_expanded_controller_background_color = 0x7f060096;
        @ColorRes
        public static final int cast_expanded_controller_progress_text_color = 0x7f060097;
        @ColorRes
        public static final int cast_expanded_controller_seek_bar_progress_background_tint_color = 0x7f060098;
        @ColorRes
        public static final int cast_expanded_controller_text_color = 0x7f060099;
        @ColorRes
        public static final int cast_intro_overlay_background_color = 0x7f06009a;
        @ColorRes
        public static final int cast_intro_overlay_button_background_color = 0x7f06009b;
        @ColorRes
        public static final int cast_libraries_material_featurehighlight_outer_highlight_default_color = 0x7f06009c;
        @ColorRes
        public static final int cast_libraries_material_featurehighlight_text_body_color = 0x7f06009d;
        @ColorRes
        public static final int cast_libraries_material_featurehighlight_text_header_color = 0x7f06009e;
        @ColorRes
        public static final int cc = 0x7f06009f;
        @ColorRes
        public static final int cling_scrim_background = 0x7f0600a0;
        @ColorRes
        public static final int clock_text_color = 0x7f0600a1;
        /**
         * Names sort by character code, and the sort is case-sensitive. That is why colorAccent
         * (0x7f0600a2), with 'A' at 0x41, sorts ahead of color_2FA55E (0x7f0600a7), with '_' at
         * 0x5f. Any insertion has to follow the same ordering, or the one-step id sequence breaks.
         */
        @ColorRes
        public static final int colorAccent = 0x7f0600a2;
        @ColorRes
        public static final int colorPrimary = 0x7f0600a3;
        @ColorRes
        public static final int colorPrimaryDark = 0x7f0600a4;
        @ColorRes
        public static final int colorPrimaryDarkLight = 0x7f0600a5;
        @ColorRes
        public static final int colorPrimaryLight = 0x7f0600a6;
        /**
         * A hex-like name is an ordinary identifier. The number in it is not the id value and is
         * not checked against it.
         */
        @ColorRes
        public static final int color_2FA55E = 0x7f0600a7;
        @ColorRes
        public static final int color_actionbar_bg = 0x7f0600a8;
        @ColorRes
        public static final int color_activity_bg = 0x7f0600a9;
        @ColorRes
        public static final int color_bar_bg = 0x7f0600aa;
        @ColorRes
        public static final int color_black = 0x7f0600ab;
        @ColorRes
        public static final int color_black_transparent = 0x7f0600ac;
        @ColorRes
        public static final int color_button_blue = 0x7f0600ad;
        @ColorRes
        public static final int color_button_blue_disabled = 0x7f0600ae;
        @ColorRes
        public static final int color_button_blue_pressed = 0x7f0600af;
        @ColorRes
        public static final int color_button_disable = 0x7f0600b0;
        @ColorRes
        public static final int color_button_red = 0x7f0600b1;
        @ColorRes
        public static final int color_button_red_pressed = 0x7f0600b2;
        @ColorRes
        public static final int color_button_white_pressed = 0x7f0600b3;
        @ColorRes
        public static final int color_department_bg = 0x7f0600b4;
        @ColorRes
        public static final int color_divider_line = 0x7f0600b5;
        @ColorRes
        public static final int color_divider_thick_line = 0x7f0600b6;
        @ColorRes
        public static final int color_empty_page_text = 0x7f0600b7;
        @ColorRes
        public static final int color_gray_text = 0x7f0600b8;
        @ColorRes
        public static final int color_grey_divider = 0x7f0600b9;
        @ColorRes
        public static final int color_group_portrait_bg = 0x7f0600ba;
        @ColorRes
        public static final int color_list_item_hover = 0x7f0600bb;
        @ColorRes
        public static final int color_message_popup_window_background = 0x7f0600bc;
        @ColorRes
        public static final int color_message_popup_window_divider = 0x7f0600bd;
        @ColorRes
        public static final int color_message_popup_window_text = 0x7f0600be;
        @ColorRes
        public static final int color_normal_text = 0x7f0600bf;
        /**
         * color_primary and colorPrimary are separate fields with separate ids, 0x7f0600c0 and
         * 0x7f0600a3. Java names are case- and underscore-sensitive, so picking the wrong one
         * still compiles but points at a different resource.
         */
        @ColorRes
        public static final int color_primary = 0x7f0600c0;
        @ColorRes
        public static final int color_read_receipt_grid_grey = 0x7f0600c1;
        @ColorRes
        public static final int color_read_receipt_unread = 0x7f0600c2;
        @ColorRes
        public static final int color_remind = 0x7f0600c3;
        @ColorRes
        public static final int color_sight_black = 0x7f0600c4;
        @ColorRes
        public static final int color_sight_capture_button_circle_outer = 0x7f0600c5;
        @ColorRes
        public static final int color_sight_divider_line = 0x7f0600c6;
        @ColorRes
        public static final int color_sight_primary = 0x7f0600c7;
        @ColorRes
        public static final int color_sight_record_reminder_shadow = 0x7f0600c8;
        @ColorRes
        public static final int color_sight_text_title_shadow = 0x7f0600c9;
        @ColorRes
        public static final int color_sight_white = 0x7f0600ca;
        @ColorRes
        public static final int color_tab_indicator_bg = 0x7f0600cb;
        @ColorRes
        public static final int color_tab_indicator_text_normal = 0x7f0600cc;
        @ColorRes
        public static final int color_text_link = 0x7f0600cd;
        @ColorRes
        public static final int color_text_operation_disable = 0x7f0600ce;
        @ColorRes
        public static final int color_transparent = 0x7f0600cf;
        @ColorRes
        public static final int color_ui3_text = 0x7f0600d0;
        @ColorRes
        public static final int color_white = 0x7f0600d1;
        @ColorRes
        public static final int common_google_signin_btn_text_dark = 0x7f0600d2;
        @ColorRes
        public static final int common_google_signin_btn_text_dark_default = 0x7f0600d3;
        @ColorRes
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f0600d4;
        @ColorRes
        public static final int common_google_signin_btn_text_dark_focused = 0x7f0600d5;
        @ColorRes
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f0600d6;
        @ColorRes
        public static final int common_google_signin_btn_text_light = 0x7f0600d7;
        @ColorRes
        public static final int common_google_signin_btn_text_light_default = 0x7f0600d8;
        @ColorRes
        public static final int common_google_signin_btn_text_light_disabled = 0x7f0600d9;
        @ColorRes
        public static final int common_google_signin_btn_text_light_focused = 0x7f0600da;
        @ColorRes
        public static final int common_google_signin_btn_text_light_pressed = 0x7f0600db;
        @ColorRes
        public static final int common_google_signin_btn_tint = 0x7f0600dc;
        @ColorRes
        public static final int common_sub_title_text_color = 0x7f0600dd;
        @ColorRes
        public static final int component_warn_toast = 0x7f0600de;
        @ColorRes
        public static final int componet_progress_color = 0x7f0600df;
        @ColorRes
        public static final int connect_button_border_color = 0x7f0600e0;
        @ColorRes
        public static final int connect_button_normal_color = 0x7f0600e1;
        @ColorRes
        public static final int connect_button_press_color = 0x7f0600e2;
        @ColorRes
        public static final int connect_button_text_color = 0x7f0600e3;
        @ColorRes
        public static final int connect_textField_bg_color = 0x7f0600e4;
        @ColorRes
        public static final int connect_textField_border_color = 0x7f0600e5;
        @ColorRes
        public static final int connect_textField_placeholder_color = 0x7f0600e6;
        @ColorRes
        public static final int connect_textField_text_color = 0x7f0600e7;
        @ColorRes
        public static final int contact_text_color = 0x7f0600e8;
        @ColorRes
        public static final int contents_text = 0x7f0600e9;
        @ColorRes
        public static final int cornsilk = 0x7f0600ea;
        @ColorRes
        public static final int cui_list_selector_normal = 0x7f0600eb;
        @ColorRes
        public static final int cui_list_selector_pressed = 0x7f0600ec;
        @ColorRes
        public static final int custom_dialog_active_color = 0x7f0600ed;
        @ColorRes
        public static final int custom_dialog_normal_color = 0x7f0600ee;
        @ColorRes
        public static final int dark = 0x7f0600ef;
        @ColorRes
        public static final int darkgray = 0x7f0600f0;
        @ColorRes
        public static final int default_black = 0x7f0600f1;
        @ColorRes
        public static final int default_blue = 0x7f0600f2;
        @ColorRes
        public static final int default_circle_indicator_fill_color = 0x7f0600f3;
        @ColorRes
        public static final int default_circle_indicator_page_color = 0x7f0600f4;
        @ColorRes
        public static final int default_circle_indicator_stroke_color = 0x7f0600f5;
        @ColorRes
        public static final int default_gray_background = 0x7f0600f6;
        @ColorRes
        public static final int default_gray_text_color = 0x7f0600f7;
        @ColorRes
        public static final int default_light_blue = 0x7f0600f8;
        @ColorRes
        public static final int default_line_indicator_selected_color = 0x7f0600f9;
        @ColorRes
        public static final int default_line_indicator_unselected_color = 0x7f0600fa;
        @ColorRes
        public static final int default_menu_item_red = 0x7f0600fb;
        @ColorRes
        public static final int default_red = 0x7f0600fc;
        @ColorRes
        public static final int default_text_color = 0x7f0600fd;
        @ColorRes
        public static final int default_title_indicator_footer_color = 0x7f0600fe;
        @ColorRes
        public static final int default_title_indicator_selected_color = 0x7f0600ff;
        @ColorRes
        public static final int default_title_indicator_text_color = 0x7f060100;
        @ColorRes
        public static final int default_underline_indicator_selected_color = 0x7f060101;
        @ColorRes
        public static final int default_white = 0x7f060102;
        @ColorRes
        public static final int default_white_pressed_color = 0x7f060103;
        @ColorRes
        public static final int delete_target_hover_tint = 0x7f060104;
        @ColorRes
        public static final int design_bottom_navigation_shadow_color = 0x7f060105;
        @ColorRes
        public static final int design_default_color_primary = 0x7f060106;
        @ColorRes
        public static final int design_default_color_primary_dark = 0x7f060107;
        @ColorRes
        public static final int design_error = 0x7f060108;
        @ColorRes
        public static final int design_fab_shadow_end_color = 0x7f060109;
        @ColorRes
        public static final int design_fab_shadow_mid_color = 0x7f06010a;
        @ColorRes
        public static final int design_fab_shadow_start_color = 0x7f06010b;
        @ColorRes
        public static final int design_fab_stroke_end_inner_color = 0x7f06010c;
        @ColorRes
        public static final int design_fab_stroke_end_outer_color = 0x7f06010d;
        @ColorRes
        public static final int design_fab_stroke_top_inner_color = 0x7f06010e;
        @ColorRes
        public static final int design_fab_stroke_top_outer_color = 0x7f06010f;
        @ColorRes
        public static final int design_snackbar_background_color = 0x7f060110;
        @ColorRes
        public static final int design_tint_password_toggle = 0x7f060111;
        @ColorRes
        public static final int dim_foreground_disabled_material_dark = 0x7f060112;
        @ColorRes
        public static final int dim_foreground_disabled_material_light = 0x7f060113;
        @ColorRes
        public static final int dim_foreground_material_dark = 0x7f060114;
        @ColorRes
        public static final int dim_foreground_material_light = 0x7f060115;
        @ColorRes
        public static final int divider_gray = 0x7f060116;
        @ColorRes
        public static final int divider_grey = 0x7f060117;
        @ColorRes
        public static final int dtmf_press_color = 0x7f060118;
        @ColorRes
        public static final int email_blue = 0x7f060119;
        @ColorRes
        public static final int email_contact_name_color = 0x7f06011a;
        @ColorRes
        public static final int email_contact_search_bg = 0x7f06011b;
        @ColorRes
        public static final int email_dark_gray_bg_color = 0x7f06011c;
        @ColorRes
        public static final int email_gray_bg_color = 0x7f06011d;
        @ColorRes
        public static final int email_text_blue = 0x7f06011e;
        @ColorRes
        public static final int encode_view = 0x7f06011f;
        @ColorRes
        public static final int error_color_material = 0x7f060120;
        @ColorRes
        public static final int error_color_material_dark = 0x7f060121;
        @ColorRes
        public static final int error_color_material_light = 0x7f060122;
        @ColorRes
        public static final int error_red_text = 0x7f060123;
        @ColorRes
        public static final int error_text = 0x7f060124;
        @ColorRes
        public static final int fc6 = 0x7f060125;
        @ColorRes
        public static final int fecc_bg = 0x7f060126;
        @ColorRes
        public static final int feed_multi_box_check_color = 0x7f060127;
        @ColorRes
        public static final int feed_multi_box_normal_color = 0x7f060128;
        @ColorRes
        public static final int first_run_cling_circle_background_color = 0x7f060129;
        @ColorRes
        public static final int float_background = 0x7f06012a;
        @ColorRes
        public static final int float_black = 0x7f06012b;
        @ColorRes
        public static final int float_reconnect = 0x7f06012c;
        @ColorRes
        public static final int folder_items_text_color = 0x7f06012d;
        @ColorRes
        public static final int foreground_material_dark = 0x7f06012e;
        @ColorRes
        public static final int foreground_material_light = 0x7f06012f;
        @ColorRes
        public static final int frag_home_edit_text_color = 0x7f060130;
        @ColorRes
        public static final int gallery_color_sight_black = 0x7f060131;
        @ColorRes
        public static final int gallery_color_sight_capture_button_circle_outer = 0x7f060132;
        @ColorRes
        public static final int gallery_color_sight_divider_line = 0x7f060133;
        @ColorRes
        public static final int gallery_color_sight_primary = 0x7f060134;
        @ColorRes
        public static final int gallery_color_sight_record_reminder_shadow = 0x7f060135;
        @ColorRes
        public static final int gallery_color_sight_text_title_shadow = 0x7f060136;
        @ColorRes
        public static final int gallery_color_sight_white = 0x7f060137;
        @ColorRes
        public static final int gallery_divider_color = 0x7f060138;
        @ColorRes
        public static final int gallery_divider_line = 0x7f060139;
        @ColorRes
        public static final int gallery_emoji_grid_item_bg = 0x7f06013a;
        @ColorRes
        public static final int gallery_ext_root_menu_item_text_color = 0x7f06013b;
        @ColorRes
        public static final int gallery_ext_sub_menu_item_text_color = 0x7f06013c;
        @ColorRes
        public static final int gallery_extension_normal = 0x7f06013d;
        @ColorRes
        public static final int gallery_main_theme = 0x7f06013e;
        @ColorRes
        public static final int gallery_map_list_divider_color = 0x7f06013f;
        @ColorRes
        public static final int gallery_map_list_text_color = 0x7f060140;
        @ColorRes
        public static final int gallery_map_list_text_grey_color = 0x7f060141;
        @ColorRes
        public static final int gallery_map_search_highlight_color = 0x7f060142;
        @ColorRes
        public static final int gallery_picprev_toolbar_transparent = 0x7f060143;
        @ColorRes
        public static final int gallery_picsel_catalog_choose_item_bg = 0x7f060144;
        @ColorRes
        public static final int gallery_picsel_catalog_shadow = 0x7f060145;
        @ColorRes
        public static final int gallery_picsel_grid_mask = 0x7f060146;
        @ColorRes
        public static final int gallery_picsel_grid_mask_pressed = 0x7f060147;
        @ColorRes
        public static final int gallery_picsel_toolbar = 0x7f060148;
        @ColorRes
        public static final int gallery_picsel_toolbar_bottom = 0x7f060149;
        @ColorRes
        public static final int gallery_picsel_toolbar_send_disable = 0x7f06014a;
        @ColorRes
        public static final int gallery_picsel_toolbar_send_normal = 0x7f06014b;
        @ColorRes
        public static final int gallery_picsel_toolbar_send_pressed = 0x7f06014c;
        @ColorRes
        public static final int gallery_picsel_toolbar_send_text_disable = 0x7f06014d;
        @ColorRes
        public static final int gallery_picsel_toolbar_send_text_normal = 0x7f06014e;
        @ColorRes
        public static final int gallery_picsel_toolbar_text = 0x7f06014f;
        @ColorRes
        public static final int gallery_picsel_toolbar_transparent = 0x7f060150;
        @ColorRes
        public static final int gallery_popup_dialog_list_divider_color = 0x7f060151;
        @ColorRes
        public static final int gallery_popup_dialog_prompt_cancel_color = 0x7f060152;
        @ColorRes
        public static final int gallery_popup_dialog_prompt_clear_color = 0x7f060153;
        @ColorRes
        public static final int gallery_popup_dialog_prompt_ok_color = 0x7f060154;
        @ColorRes
        public static final int gallery_popup_dialog_text_color = 0x7f060155;
        @ColorRes
        public static final int gray = 0x7f060156;
        /**
         * gray80 and grayWhite sort after gray because a name that is a prefix of another sorts
         * first. The longer names then follow in character-code order, so '8' (0x38) comes before
         * 'W' (0x57), which comes before '_' (0x5f).
         */
        @ColorRes
        public static final int gray80 = 0x7f060157;
        @ColorRes
        public static final int grayWhite = 0x7f060158;
        @ColorRes
        public static final int gray_bg = 0x7f060159;
        @ColorRes
        public static final int gray_divider_bg = 0x7f06015a;
        @ColorRes
        public static final int gray_for_edittext = 0x7f06015b;
        @ColorRes
        public static final int gray_for_edittext_stroke = 0x7f06015c;
        @ColorRes
        public static final int gray_light_bg = 0x7f06015d;
        @ColorRes
        public static final int gray_light_item_press = 0x7f06015e;
        @ColorRes
        public static final int gray_text = 0x7f06015f;
        @ColorRes
        public static final int green = 0x7f060160;
        @ColorRes
        public static final int green_button_normal = 0x7f060161;
        @ColorRes
        public static final int green_button_press = 0x7f060162;
        @ColorRes
        public static final int green_for_remarkview = 0x7f060163;
        @ColorRes
        public static final int green_light = 0x7f060164;
        @ColorRes
        public static final int green_light_disable = 0x7f060165;
        @ColorRes
        public static final int greenmore = 0x7f060166;
        @ColorRes
        public static final int grey_text_disable = 0x7f060167;
        @ColorRes
        public static final int grgray = 0x7f060168;
        @ColorRes
        public static final int half_transparent = 0x7f060169;
        @ColorRes
        public static final int header = 0x7f06016a;
        @ColorRes
        public static final int help_button_view = 0x7f06016b;
        @ColorRes
        public static final int help_view = 0x7f06016c;
        @ColorRes
        public static final int highlighted_text_material_dark = 0x7f06016d;
        @ColorRes
        public static final int highlighted_text_material_light = 0x7f06016e;
        @ColorRes
        public static final int hint_foreground_material_dark = 0x7f06016f;
        @ColorRes
        public static final int hint_foreground_material_light = 0x7f060170;
        @ColorRes
        public static final int hw_clock_dynamic_icon_color = 0x7f060171;
        @ColorRes
        public static final int ic_back_press = 0x7f060172;
        @ColorRes
        public static final int ic_launcher_background = 0x7f060173;
        @ColorRes
        public static final int info_target_hover_tint = 0x7f060174;
        @ColorRes
        public static final int installed_indicator_fill = 0x7f060175;
        @ColorRes
        public static final int installed_indicator_page = 0x7f060176;
        @ColorRes
        public static final int installed_indicator_stroke = 0x7f060177;
        @ColorRes
        public static final int installed_item_name = 0x7f060178;
        @ColorRes
        public static final int ip_camera_pre = 0x7f060179;
        @ColorRes
        public static final int ip_color_accent = 0x7f06017a;
        @ColorRes
        public static final int ip_color_press = 0x7f06017b;
        @ColorRes
        public static final int ip_color_primary = 0x7f06017c;
        @ColorRes
        public static final int ip_color_primary_dark = 0x7f06017d;
        @ColorRes
        public static final int ip_color_primary_trans = 0x7f06017e;
        @ColorRes
        public static final int ip_text_primary_inverted = 0x7f06017f;
        @ColorRes
        public static final int ip_text_secondary_inverted = 0x7f060180;
        @ColorRes
        public static final int join_blue = 0x7f060181;
        @ColorRes
        public static final int join_gray = 0x7f060182;
        @ColorRes
        public static final int lavenderblush = 0x7f060183;
        @ColorRes
        public static final int lightgray = 0x7f060184;
        @ColorRes
        public static final int lightred = 0x7f060185;
        @ColorRes
        public static final int list_item_mask_color = 0x7f060186;
        @ColorRes
        public static final int loginBlue = 0x7f060187;
        @ColorRes
        public static final int luotuo_tips_bj_color = 0x7f060188;
        @ColorRes
        public static final int main_background_color = 0x7f060189;
        @ColorRes
        public static final int main_theme = 0x7f06018a;
        @ColorRes
        public static final int map_list_divider_color = 0x7f06018b;
        @ColorRes
        public static final int map_list_text_color = 0x7f06018c;
        @ColorRes
        public static final int map_list_text_grey_color = 0x7f06018d;
        @ColorRes
        public static final int map_search_highlight_color = 0x7f06018e;
        @ColorRes
        public static final int material_blue_grey_800 = 0x7f06018f;
        @ColorRes
        public static final int material_blue_grey_900 = 0x7f060190;
        @ColorRes
        public static final int material_blue_grey_950 = 0x7f060191;
        @ColorRes
        public static final int material_deep_teal_200 = 0x7f060192;
        @ColorRes
        public static final int material_deep_teal_500 = 0x7f060193;
        /**
         * The numeric suffixes sort as text, not as numbers. That puts material_grey_100
         * (0x7f060194) and material_grey_300 ahead of material_grey_50 (0x7f060196), since '1' and
         * '3' sort before '5'. A new grey level must be placed by character order, not by its
         * number.
         */
        @ColorRes
        public static final int material_grey_100 = 0x7f060194;
        @ColorRes
        public static final int material_grey_300 = 0x7f060195;
        @ColorRes
        public static final int material_grey_50 = 0x7f060196;
        @ColorRes
        public static final int material_grey_600 = 0x7f060197;
        @ColorRes
        public static final int material_grey_800 = 0x7f060198;
        @ColorRes
        public static final int material_grey_850 = 0x7f060199;
        @ColorRes
        public static final int material_grey_900 = 0x7f06019a;
        @ColorRes
        public static final int meeting_bg = 0x7f06019b;
        @ColorRes
        public static final int meeting_log_empty_gray = 0x7f06019c;
        @ColorRes
        public static final int meeting_set_background = 0x7f06019d;
        @ColorRes
        public static final int mistyrose = 0x7f06019e;
        @ColorRes
        public static final int moccasin = 0x7f06019f;
        @ColorRes
        public static final int moment_blue = 0x7f0601a0;
        @ColorRes
        public static final int moment_contest_count_color_black = 0x7f0601a1;
        @ColorRes
        public static final int moment_contest_count_color_gray = 0x7f0601a2;
        /**
         * Every field here is declared int. Ids from 0x7f000000 upward stay below
         * Integer.MAX_VALUE, so none of them overflows or turns negative. Each must stay non-zero,
         * because 0 is never a valid Android resource id.
         */
        @ColorRes
        public static final int mtrl_bottom_nav_colored_item_tint = 0x7f0601a3;
        @ColorRes
        public static final int mtrl_bottom_nav_item_tint = 0x7f0601a4;
        @ColorRes
        public static final int mtrl_btn_bg_color_disabled = 0x7f0601a5;
        @ColorRes
        public static final int mtrl_btn_bg_color_selector = 0x7f0601a6;
        @ColorRes
        public static final int mtrl_btn_ripple_color = 0x7f0601a7;
        @ColorRes
        public static final int mtrl_btn_stroke_color_selector = 0x7f0601a8;
        @ColorRes
        public static final int mtrl_btn_text_btn_ripple_color = 0x7f0601a9;
        @ColorRes
        public static final int mtrl_btn_text_color_disabled = 0x7f0601aa;
        @ColorRes
        public static final int mtrl_btn_text_color_selector = 0x7f0601ab;
        @ColorRes
        public static final int mtrl_btn_transparent_bg_color = 0x7f0601ac;
        @ColorRes
        public static final int mtrl_chip_background_color = 0x7f0601ad;
        @ColorRes
        public static final int mtrl_chip_close_icon_tint = 0x7f0601ae;
        @ColorRes
        public static final int mtrl_chip_ripple_color = 0x7f0601af;
        @ColorRes
        public static final int mtrl_chip_text_color = 0x7f0601b0;
        @ColorRes
        public static final int mtrl_fab_ripple_color = 0x7f0601b1;
        @ColorRes
        public static final int mtrl_scrim_color = 0x7f0601b2;
        /**
         * This is the highest id in the class, 0x7f0601b3. A new color whose name sorts after
         * mtrl_tabs_colored_ripple_color would take 0x7f0601b4 and leave every earlier id
         * unchanged. A name that sorts earlier would shift the ids of every entry after it.
         */
        @ColorRes
        public static final int mtrl_tabs_colored_ripple_color = 0x7f0601b3;
    
        //color
        /**
         * Each field here is a static final int with a literal initializer, so Java treats it as a
         * compile-time constant. That lets it serve as an annotation argument or a switch case
         * label. It also means every use gets the number copied into the using class at compile
         * time, so a changed value only reaches callers after they are rebuilt too.
         */
        @ColorRes
        public static final int mtrl_tabs_icon_color_selector = 0x7f0601b4;
        @ColorRes
        public static final int mtrl_tabs_icon_color_selector_colored = 0x7f0601b5;
        /**
         * An Android resource id packs three fields as 0xPPTTEEEE: package byte, type byte and
         * entry index. For example, 0x7f0601b4 splits into package 0x7f, type 0x06 and entry
         * 0x01b4, which is 436. Every constant in this class shares the 0x7f06 prefix.
         */
        @ColorRes
        public static final int mtrl_tabs_legacy_text_color_selector = 0x7f0601b6;
        /**
         * Ids rise by exactly one from each line to the next, with no gaps. A value typed out of
         * sequence could repeat a neighbour's id, and two names holding the same number cannot be
         * told apart at run time.
         */
        @ColorRes
        public static final int mtrl_tabs_ripple_color = 0x7f0601b7;
        /**
         * Names run in character-code order alongside the ids. A name that is a prefix of another
         * sorts first, so mtrl_tabs_icon_color_selector at 0x7f0601b4 comes before
         * mtrl_tabs_icon_color_selector_colored at 0x7f0601b5.
         */
        @ColorRes
        public static final int mtrl_text_btn_text_color_selector = 0x7f0601b8;
        @ColorRes
        public static final int mtrl_textinput_default_box_stroke_color = 0x7f0601b9;
        @ColorRes
        public static final int mtrl_textinput_disabled_color = 0x7f0601ba;
        @ColorRes
        public static final int mtrl_textinput_filled_box_default_background_color = 0x7f0601bb;
        @ColorRes
        public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f0601bc;
        @ColorRes
        public static final int negative_button_font = 0x7f0601bd;
        @ColorRes
        public static final int nemo_black_15 = 0x7f0601be;
        @ColorRes
        public static final int nemo_black_20 = 0x7f0601bf;
        @ColorRes
        public static final int nemo_black_30 = 0x7f0601c0;
        @ColorRes
        public static final int nemo_black_40 = 0x7f0601c1;
        @ColorRes
        public static final int nemo_black_50 = 0x7f0601c2;
        @ColorRes
        public static final int nemo_black_60 = 0x7f0601c3;
        @ColorRes
        public static final int nemo_black_70 = 0x7f0601c4;
        @ColorRes
        public static final int nemo_black_80 = 0x7f0601c5;
        @ColorRes
        public static final int nemo_cursor_color = 0x7f0601c6;
        @ColorRes
        public static final int nemo_green = 0x7f0601c7;
        @ColorRes
        public static final int nemo_red = 0x7f0601c8;
        @ColorRes
        public static final int net_sniff_bg = 0x7f0601c9;
        @ColorRes
        public static final int net_sniff_divider = 0x7f0601ca;
        @ColorRes
        public static final int net_sniff_title_text_color = 0x7f0601cb;
        @ColorRes
        public static final int no_video_bg = 0x7f0601cc;
        @ColorRes
        public static final int normal_text = 0x7f0601cd;
        @ColorRes
        public static final int notification_action_color_filter = 0x7f0601ce;
        @ColorRes
        public static final int notification_bg_active = 0x7f0601cf;
        @ColorRes
        public static final int notification_icon_bg_color = 0x7f0601d0;
        @ColorRes
        public static final int notification_material_background_media_default_color = 0x7f0601d1;
        @ColorRes
        public static final int notify_text = 0x7f0601d2;
        @ColorRes
        public static final int ok_text = 0x7f0601d3;
        @ColorRes
        public static final int outgoing_call_bg = 0x7f0601d4;
        @ColorRes
        public static final int outline_color = 0x7f0601d5;
        @ColorRes
        public static final int packages_util_copy_color = 0x7f0601d6;
        @ColorRes
        public static final int papayawhip = 0x7f0601d7;
        @ColorRes
        public static final int pattern_lock_error = 0x7f0601d8;
        @ColorRes
        public static final int pattern_lock_regular = 0x7f0601d9;
        @ColorRes
        public static final int pattern_lock_success = 0x7f0601da;
        @ColorRes
        public static final int pattern_lock_text_normal = 0x7f0601db;
        @ColorRes
        public static final int pattern_lock_text_pressed = 0x7f0601dc;
        @ColorRes
        public static final int pattern_lock_tips_error = 0x7f0601dd;
        @ColorRes
        public static final int pattern_lock_tips_normal = 0x7f0601de;
        @ColorRes
        public static final int pattern_lock_titlebar = 0x7f0601df;
        @ColorRes
        public static final int photo_edit_color_orange = 0x7f0601e0;
        @ColorRes
        public static final int photo_edit_color_title_bar = 0x7f0601e1;
        /**
         * Upper case sorts before the underscore ('C' is 0x43 and '_' is 0x5F). That is why
         * pickerview_bgColor_default and pickerview_bgColor_overlay (0x7f0601e2, 0x7f0601e3) come
         * before pickerview_bg_topbar (0x7f0601e4). The case of a letter decides where a name
         * falls.
         */
        @ColorRes
        public static final int pickerview_bgColor_default = 0x7f0601e2;
        @ColorRes
        public static final int pickerview_bgColor_overlay = 0x7f0601e3;
        @ColorRes
        public static final int pickerview_bg_topbar = 0x7f0601e4;
        @ColorRes
        public static final int pickerview_timebtn_nor = 0x7f0601e5;
        @ColorRes
        public static final int pickerview_timebtn_pre = 0x7f0601e6;
        @ColorRes
        public static final int pickerview_topbar_title = 0x7f0601e7;
        @ColorRes
        public static final int pickerview_wheelview_textcolor_center = 0x7f0601e8;
        @ColorRes
        public static final int pickerview_wheelview_textcolor_divider = 0x7f0601e9;
        @ColorRes
        public static final int pickerview_wheelview_textcolor_out = 0x7f0601ea;
        @ColorRes
        public static final int place_autocomplete_prediction_primary_text = 0x7f0601eb;
        @ColorRes
        public static final int place_autocomplete_prediction_primary_text_highlight = 0x7f0601ec;
        @ColorRes
        public static final int place_autocomplete_prediction_secondary_text = 0x7f0601ed;
        @ColorRes
        public static final int place_autocomplete_search_hint = 0x7f0601ee;
        @ColorRes
        public static final int place_autocomplete_search_text = 0x7f0601ef;
        @ColorRes
        public static final int place_autocomplete_separator = 0x7f0601f0;
        @ColorRes
        public static final int possible_result_points = 0x7f0601f1;
        @ColorRes
        public static final int primary_dark_material_dark = 0x7f0601f2;
        @ColorRes
        public static final int primary_dark_material_light = 0x7f0601f3;
        @ColorRes
        public static final int primary_material_dark = 0x7f0601f4;
        @ColorRes
        public static final int primary_material_light = 0x7f0601f5;
        @ColorRes
        public static final int primary_text_default_material_dark = 0x7f0601f6;
        @ColorRes
        public static final int primary_text_default_material_light = 0x7f0601f7;
        @ColorRes
        public static final int primary_text_disabled_material_dark = 0x7f0601f8;
        @ColorRes
        public static final int primary_text_disabled_material_light = 0x7f0601f9;
        @ColorRes
        public static final int qmui_common_list_item_text_color = 0x7f0601fa;
        /**
         * Digits inside names are ordered as characters, not as numbers. The list reads 10, 15,
         * 25, 50, 60, 75 only because each of these has two digits. A one-digit or three-digit
         * variant would land by its first character instead.
         */
        @ColorRes
        public static final int qmui_config_color_10_pure_black = 0x7f0601fb;
        @ColorRes
        public static final int qmui_config_color_10_white = 0x7f0601fc;
        @ColorRes
        public static final int qmui_config_color_15_pure_black = 0x7f0601fd;
        @ColorRes
        public static final int qmui_config_color_15_white = 0x7f0601fe;
        @ColorRes
        public static final int qmui_config_color_25_pure_black = 0x7f0601ff;
        /**
         * Here the entry carries from 0x01ff (511) to 0x0200 (512). Only the entry field changes,
         * and the package byte 0x7f and type byte 0x06 stay the same. The entry field is 16 bits
         * wide, so the index can go up to 0xffff within this type.
         */
        @ColorRes
        public static final int qmui_config_color_25_white = 0x7f060200;
        @ColorRes
        public static final int qmui_config_color_50_blue = 0x7f060201;
        @ColorRes
        public static final int qmui_config_color_50_pure_black = 0x7f060202;
        @ColorRes
        public static final int qmui_config_color_50_white = 0x7f060203;
        @ColorRes
        public static final int qmui_config_color_60_pure_black = 0x7f060204;
        @ColorRes
        public static final int qmui_config_color_75_pure_black = 0x7f060205;
        @ColorRes
        public static final int qmui_config_color_75_white = 0x7f060206;
        @ColorRes
        public static final int qmui_config_color_background = 0x7f060207;
        @ColorRes
        public static final int qmui_config_color_background_pressed = 0x7f060208;
        @ColorRes
        public static final int qmui_config_color_black = 0x7f060209;
        @ColorRes
        public static final int qmui_config_color_blue = 0x7f06020a;
        /**
         * gray_1 through gray_9 sort cleanly because each suffix is a single digit. A gray_10
         * would sort between gray_1 and gray_2 and shift the ids after it.
         */
        @ColorRes
        public static final int qmui_config_color_gray_1 = 0x7f06020b;
        @ColorRes
        public static final int qmui_config_color_gray_2 = 0x7f06020c;
        @ColorRes
        public static final int qmui_config_color_gray_3 = 0x7f06020d;
        @ColorRes
        public static final int qmui_config_color_gray_4 = 0x7f06020e;
        @ColorRes
        public static final int qmui_config_color_gray_5 = 0x7f06020f;
        @ColorRes
        public static final int qmui_config_color_gray_6 = 0x7f060210;
        @ColorRes
        public static final int qmui_config_color_gray_7 = 0x7f060211;
        @ColorRes
        public static final int qmui_config_color_gray_8 = 0x7f060212;
        @ColorRes
        public static final int qmui_config_color_gray_9 = 0x7f060213;
        @ColorRes
        public static final int qmui_config_color_link = 0x7f060214;
        @ColorRes
        public static final int qmui_config_color_pressed = 0x7f060215;
        @ColorRes
        public static final int qmui_config_color_pure_black = 0x7f060216;
        @ColorRes
        public static final int qmui_config_color_red = 0x7f060217;
        @ColorRes
        public static final int qmui_config_color_separator = 0x7f060218;
        @ColorRes
        public static final int qmui_config_color_separator_darken = 0x7f060219;
        @ColorRes
        public static final int qmui_config_color_transparent = 0x7f06021a;
        @ColorRes
        public static final int qmui_config_color_white = 0x7f06021b;
        @ColorRes
        public static final int qmui_drawable_color_list_pressed = 0x7f06021c;
        @ColorRes
        public static final int qmui_drawable_color_list_separator = 0x7f06021d;
        @ColorRes
        public static final int qmui_group_list_section_header_text_color = 0x7f06021e;
        @ColorRes
        public static final int qmui_tab_segment_bottom_line_color = 0x7f06021f;
        @ColorRes
        public static final int qmui_tab_segment_text_color = 0x7f060220;
        @ColorRes
        public static final int qr_login_btn = 0x7f060221;
        @ColorRes
        public static final int qr_login_status_txt = 0x7f060222;
        @ColorRes
        public static final int rc_ad_file_list_no_select_file_text_state = 0x7f060223;
        @ColorRes
        public static final int rc_ad_file_list_select_file_text_state = 0x7f060224;
        @ColorRes
        public static final int rc_btn_file_list_send = 0x7f060225;
        @ColorRes
        public static final int rc_conversation_list_divider_color = 0x7f060226;
        @ColorRes
        public static final int rc_conversation_top_bg = 0x7f060227;
        @ColorRes
        public static final int rc_divider_color = 0x7f060228;
        @ColorRes
        public static final int rc_divider_line = 0x7f060229;
        @ColorRes
        public static final int rc_draft_color = 0x7f06022a;
        @ColorRes
        public static final int rc_emoji_grid_item_bg = 0x7f06022b;
        @ColorRes
        public static final int rc_ext_root_menu_item_text_color = 0x7f06022c;
        @ColorRes
        public static final int rc_ext_sub_menu_item_text_color = 0x7f06022d;
        @ColorRes
        public static final int rc_extension_normal = 0x7f06022e;
        @ColorRes
        public static final int rc_input_bg = 0x7f06022f;
        @ColorRes
        public static final int rc_input_gap_color = 0x7f060230;
        @ColorRes
        public static final int rc_location_text = 0x7f060231;
        @ColorRes
        public static final int rc_main_theme = 0x7f060232;
        @ColorRes
        public static final int rc_map_list_divider_color = 0x7f060233;
        @ColorRes
        public static final int rc_map_list_text_color = 0x7f060234;
        @ColorRes
        public static final int rc_map_list_text_grey_color = 0x7f060235;
        @ColorRes
        public static final int rc_map_search_highlight_color = 0x7f060236;
        @ColorRes
        public static final int rc_mentioned_color = 0x7f060237;
        @ColorRes
        public static final int rc_message_user_name = 0x7f060238;
        @ColorRes
        public static final int rc_new_message_divider_text_color = 0x7f060239;
        @ColorRes
        public static final int rc_normal_bg = 0x7f06023a;
        @ColorRes
        public static final int rc_notice_normal = 0x7f06023b;
        @ColorRes
        public static final int rc_notice_text = 0x7f06023c;
        @ColorRes
        public static final int rc_notice_warning = 0x7f06023d;
        @ColorRes
        public static final int rc_notification_bg = 0x7f06023e;
        @ColorRes
        public static final int rc_picprev_toolbar_transparent = 0x7f06023f;
        @ColorRes
        public static final int rc_picsel_catalog_shadow = 0x7f060240;
        @ColorRes
        public static final int rc_picsel_grid_mask = 0x7f060241;
        @ColorRes
        public static final int rc_picsel_grid_mask_pressed = 0x7f060242;
        @ColorRes
        public static final int rc_picsel_toolbar = 0x7f060243;
        @ColorRes
        public static final int rc_picsel_toolbar_send_disable = 0x7f060244;
        @ColorRes
        public static final int rc_picsel_toolbar_send_normal = 0x7f060245;
        @ColorRes
        public static final int rc_picsel_toolbar_send_pressed = 0x7f060246;
        @ColorRes
        public static final int rc_picsel_toolbar_send_text_disable = 0x7f060247;
        @ColorRes
        public static final int rc_picsel_toolbar_send_text_normal = 0x7f060248;
        @ColorRes
        public static final int rc_picsel_toolbar_transparent = 0x7f060249;
        @ColorRes
        public static final int rc_plugins_bg = 0x7f06024a;
        @ColorRes
        public static final int rc_popup_dialog_list_divider_color = 0x7f06024b;
        @ColorRes
        public static final int rc_popup_dialog_prompt_cancel_color = 0x7f06024c;
        @ColorRes
        public static final int rc_popup_dialog_prompt_clear_color = 0x7f06024d;
        @ColorRes
        public static final int rc_popup_dialog_prompt_ok_color = 0x7f06024e;
        @ColorRes
        public static final int rc_popup_dialog_text_color = 0x7f06024f;
        @ColorRes
        public static final int rc_read_receipt_status = 0x7f060250;
        @ColorRes
        public static final int rc_rich_content = 0x7f060251;
        @ColorRes
        public static final int rc_rich_title = 0x7f060252;
        @ColorRes
        public static final int rc_text_color_conversation_time = 0x7f060253;
        @ColorRes
        public static final int rc_text_color_primary = 0x7f060254;
        @ColorRes
        public static final int rc_text_color_primary_inverse = 0x7f060255;
        @ColorRes
        public static final int rc_text_color_secondary = 0x7f060256;
        @ColorRes
        public static final int rc_text_color_tertiary = 0x7f060257;
        @ColorRes
        public static final int rc_text_voice = 0x7f060258;
        @ColorRes
        public static final int rc_voice_cancel = 0x7f060259;
        @ColorRes
        public static final int rc_voice_color = 0x7f06025a;
        @ColorRes
        public static final int rc_voice_color_left = 0x7f06025b;
        @ColorRes
        public static final int rc_voice_color_right = 0x7f06025c;
        @ColorRes
        public static final int rc_voip_background_color = 0x7f06025d;
        @ColorRes
        public static final int rc_voip_check_disable = 0x7f06025e;
        @ColorRes
        public static final int rc_voip_check_enable = 0x7f06025f;
        @ColorRes
        public static final int rc_voip_color_backgroud_text = 0x7f060260;
        @ColorRes
        public static final int rc_voip_color_divider_line = 0x7f060261;
        @ColorRes
        public static final int rc_voip_color_left = 0x7f060262;
        @ColorRes
        public static final int rc_voip_color_normal_text = 0x7f060263;
        @ColorRes
        public static final int rc_voip_color_primary = 0x7f060264;
        @ColorRes
        public static final int rc_voip_color_right = 0x7f060265;
        @ColorRes
        public static final int rc_voip_reminder_shadow = 0x7f060266;
        @ColorRes
        public static final int rc_voip_transparent = 0x7f060267;
        @ColorRes
        public static final int rc_voip_white = 0x7f060268;
        @ColorRes
        public static final int rc_web_progress_bar = 0x7f060269;
        /**
         * The underscore (0x5F) sorts before 'e' (0x65), so every rc_ name comes before any rce_
         * name. The last rc_ entry, rc_web_progress_bar, is 0x7f060269, and the first rce_ entry
         * follows at 0x7f06026a. Inserting a new rc_ color would therefore move every rce_ id
         * after it.
         */
        @ColorRes
        public static final int rce_activity_search_range_text_color = 0x7f06026a;
        @ColorRes
        public static final int rce_approval_message_approved = 0x7f06026b;
        @ColorRes
        public static final int rce_approval_message_denied = 0x7f06026c;
        @ColorRes
        public static final int rce_approval_message_need_approving = 0x7f06026d;
        @ColorRes
        public static final int rce_approval_message_title = 0x7f06026e;
        @ColorRes
        public static final int rce_blue = 0x7f06026f;
        @ColorRes
        public static final int rce_call_log_remind_text = 0x7f060270;
        @ColorRes
        public static final int rce_color_text_title_shadow = 0x7f060271;
        @ColorRes
        public static final int rce_conference_avatar_bg_green = 0x7f060272;
        @ColorRes
        public static final int rce_conference_avatar_bg_red = 0x7f060273;
        @ColorRes
        public static final int rce_conference_avatar_stroke = 0x7f060274;
        @ColorRes
        public static final int rce_conference_avatar_text = 0x7f060275;
        @ColorRes
        public static final int rce_conference_call_background = 0x7f060276;
        @ColorRes
        public static final int rce_conference_call_check_disable = 0x7f060277;
        @ColorRes
        public static final int rce_conference_call_check_enable = 0x7f060278;
        @ColorRes
        public static final int rce_conference_call_list_divider = 0x7f060279;
        @ColorRes
        public static final int rce_conference_call_participant_bg = 0x7f06027a;
        @ColorRes
        public static final int rce_conference_call_participant_text_bg = 0x7f06027b;
        @ColorRes
        public static final int rce_conference_select_member_bottom_color = 0x7f06027c;
        @ColorRes
        public static final int rce_conversation_water_mark_bg = 0x7f06027d;
        @ColorRes
        public static final int rce_conversation_water_mark_content = 0x7f06027e;
        @ColorRes
        public static final int rce_divider = 0x7f06027f;
        @ColorRes
        public static final int rce_forward_message_confirm_button_disabled = 0x7f060280;
        @ColorRes
        public static final int rce_forward_message_send = 0x7f060281;
        @ColorRes
        public static final int rce_forward_message_sure = 0x7f060282;
        @ColorRes
        public static final int rce_gray = 0x7f060283;
        @ColorRes
        public static final int rce_group_list_admin_tag_color = 0x7f060284;
        @ColorRes
        public static final int rce_group_mask_view_color = 0x7f060285;
        @ColorRes
        public static final int rce_group_notice_btn_stroke_color = 0x7f060286;
        @ColorRes
        public static final int rce_group_notice_disable_blue_color = 0x7f060287;
        @ColorRes
        public static final int rce_group_notice_hint_color = 0x7f060288;
        @ColorRes
        public static final int rce_loading_data = 0x7f060289;
        @ColorRes
        public static final int rce_loading_data_bk = 0x7f06028a;
        @ColorRes
        public static final int rce_loading_progress_initial = 0x7f06028b;
        @ColorRes
        public static final int rce_loading_progress_terminal = 0x7f06028c;
        @ColorRes
        public static final int rce_location_text = 0x7f06028d;
        @ColorRes
        public static final int rce_lock_grey_a5a5a5 = 0x7f06028e;
        @ColorRes
        public static final int rce_lock_grey_b2b2b2 = 0x7f06028f;
        @ColorRes
        public static final int rce_lock_grey_dde1e7 = 0x7f060290;
        @ColorRes
        public static final int rce_lock_grey_f6f6f6 = 0x7f060291;
        @ColorRes
        public static final int rce_lock_red_dd5e5e = 0x7f060292;
        @ColorRes
        public static final int rce_lock_red_f3323b = 0x7f060293;
        @ColorRes
        public static final int rce_multi_forward_selected_text_color = 0x7f060294;
        @ColorRes
        public static final int rce_phone_contact_firstchar_bg = 0x7f060295;
        @ColorRes
        public static final int rce_picture_option_disable = 0x7f060296;
        @ColorRes
        public static final int rce_picture_select_action_bar_bg = 0x7f060297;
        @ColorRes
        public static final int rce_picture_select_bottom_bar_bg = 0x7f060298;
        @ColorRes
        public static final int rce_pin_background_border = 0x7f060299;
        @ColorRes
        public static final int rce_pin_background_solid_unconfirmed = 0x7f06029a;
        @ColorRes
        public static final int rce_pin_confirm_text_color = 0x7f06029b;
        @ColorRes
        public static final int rce_pin_create_text_send_disable = 0x7f06029c;
        @ColorRes
        public static final int rce_pin_create_text_send_enable = 0x7f06029d;
        @ColorRes
        public static final int rce_pin_editor_divider = 0x7f06029e;
        @ColorRes
        public static final int rce_pin_editor_underline = 0x7f06029f;
        @ColorRes
        public static final int rce_pin_extension_color = 0x7f0602a0;
        @ColorRes
        public static final int rce_pin_no_message_text_color = 0x7f0602a1;
        @ColorRes
        public static final int rce_pin_option_menu_divider = 0x7f0602a2;
        @ColorRes
        public static final int rce_prompt_dialog_warning_button_color = 0x7f0602a3;
        @ColorRes
        public static final int rce_qr_login_bar_bg = 0x7f0602a4;
        @ColorRes
        public static final int rce_read_receipt_msm_remind = 0x7f0602a5;
        @ColorRes
        public static final int rce_read_receipt_select_all = 0x7f0602a6;
        @ColorRes
        public static final int rce_reference_received_mark_bg = 0x7f0602a7;
        @ColorRes
        public static final int rce_reference_received_title = 0x7f0602a8;
        @ColorRes
        public static final int rce_reference_sent_mark_bg = 0x7f0602a9;
        @ColorRes
        public static final int rce_reference_sent_title = 0x7f0602aa;
        @ColorRes
        public static final int rce_register_protocol_text_color = 0x7f0602ab;
        @ColorRes
        public static final int rce_register_select_country_bg = 0x7f0602ac;
        @ColorRes
        public static final int rce_register_select_country_text_color = 0x7f0602ad;
        @ColorRes
        public static final int rce_rl_search_firend = 0x7f0602ae;
        @ColorRes
        public static final int rce_search_category_divider = 0x7f0602af;
        @ColorRes
        public static final int rce_search_category_high_light = 0x7f0602b0;
        @ColorRes
        public static final int rce_search_category_normal = 0x7f0602b1;
        @ColorRes
        public static final int rce_search_category_title_hint_color = 0x7f0602b2;
        @ColorRes
        public static final int rce_search_edit_text_underline = 0x7f0602b3;
        @ColorRes
        public static final int rce_search_edit_text_underline_focused = 0x7f0602b4;
        @ColorRes
        public static final int rce_search_firend_result = 0x7f0602b5;
        @ColorRes
        public static final int rce_search_highlight = 0x7f0602b6;
        @ColorRes
        public static final int rce_search_more_items = 0x7f0602b7;
        @ColorRes
        public static final int rce_search_text_color = 0x7f0602b8;
        @ColorRes
        public static final int rce_search_text_color_hint = 0x7f0602b9;
        @ColorRes
        public static final int rce_secret_chat_timer_tv_text_color = 0x7f0602ba;
        @ColorRes
        public static final int rce_select_forward_contact_title_name_color = 0x7f0602bb;
        @ColorRes
        public static final int rce_select_forward_contact_title_text_color = 0x7f0602bc;
        @ColorRes
        public static final int rce_select_forward_contact_title_text_color_press = 0x7f0602bd;
        @ColorRes
        public static final int rce_splash_loading = 0x7f0602be;
        @ColorRes
        public static final int rce_splash_refresh_text_color = 0x7f0602bf;
        @ColorRes
        public static final int rce_tab_crumb_unselected_point_color = 0x7f0602c0;
        @ColorRes
        public static final int rce_trans_title_bar_color = 0x7f0602c1;
        @ColorRes
        public static final int rce_water_mark_content = 0x7f0602c2;
        /**
         * This red follows rce_water_mark_content because 'c' sorts before 'd'. A short name like
         * this one shares the same flat namespace as the prefixed names above, so any other color
         * named red would clash with it rather than sit beside it.
         */
        @ColorRes
        public static final int red = 0x7f0602c3;
        @ColorRes
        public static final int red_light = 0x7f0602c4;
        @ColorRes
        public static final int red_text = 0x7f0602c5;
        @ColorRes
        public static final int result_background = 0x7f0602c6;
        @ColorRes
        public static final int result_image_border = 0x7f0602c7;
        @ColorRes
        public static final int result_minor_text = 0x7f0602c8;
        @ColorRes
        public static final int result_points = 0x7f0602c9;
        @ColorRes
        public static final int result_text = 0x7f0602ca;
        @ColorRes
        public static final int result_text_color = 0x7f0602cb;
        @ColorRes
        public static final int result_text_value_color = 0x7f0602cc;
        @ColorRes
        public static final int result_title_color = 0x7f0602cd;
        @ColorRes
        public static final int result_view = 0x7f0602ce;
        @ColorRes
        public static final int ripple_material_dark = 0x7f0602cf;
        @ColorRes
        public static final int ripple_material_light = 0x7f0602d0;
        @ColorRes
        public static final int rtc_green_bg = 0x7f0602d1;
        @ColorRes
        public static final int rtc_main_bg = 0x7f0602d2;
        @ColorRes
        public static final int rtc_title_bg = 0x7f0602d3;
        @ColorRes
        public static final int sbc_header_text = 0x7f0602d4;
        /**
         * This is the highest entry in the table, 0x02d5, which is 725. From 436 to 725 inclusive
         * gives 725 - 436 + 1 = 290 constants, one per field in this class and all of type 0x06. A
         * new color placed after this name would take 0x7f0602d6.
         */
        @ColorRes
        public static final int sbc_header_view = 0x7f0602d5;
    
        /**
     * Values in this group rise by exactly one per name in listing order, from 2131100374 for
     * sbc_layout_view to 2131100505 for zxing_viewfinder_mask. That makes 2131100505 − 2131100374
     * + 1 = 132 names. Inserting a name partway shifts every later value up by one, so any of
     * these numbers saved outside the program stops matching after such an edit.
     */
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
    
        /**
     * The nested class is static, so callers write R2.attr.name with no instance. Each value is a
     * plain int, compared with == or in a switch, and not an object.
     */
        @AttrRes
        public static final int cameraTargetLng = 0x7f04008d;
        @AttrRes
        public static final int cameraTilt = 0x7f04008e;
        @AttrRes
        public static final int cameraZoom = 0x7f04008f;
        @AttrRes
        public static final int cardBackgroundColor = 0x7f040090;
        @AttrRes
        public static final int cardCornerRadius = 0x7f040091;
        @AttrRes
        public static final int cardElevation = 0x7f040092;
        @AttrRes
        public static final int cardMaxElevation = 0x7f040093;
        @AttrRes
        public static final int cardPreventCornerOverlap = 0x7f040094;
        @AttrRes
        public static final int cardUseCompatPadding = 0x7f040095;
        @AttrRes
        public static final int cardViewStyle = 0x7f040096;
        @AttrRes
        public static final int castBackground = 0x7f040097;
        @AttrRes
        public static final int castBackgroundColor = 0x7f040098;
        @AttrRes
        public static final int castButtonBackgroundColor = 0x7f040099;
        @AttrRes
        public static final int castButtonColor = 0x7f04009a;
        @AttrRes
        public static final int castButtonText = 0x7f04009b;
        @AttrRes
        public static final int castButtonTextAppearance = 0x7f04009c;
        @AttrRes
        public static final int castClosedCaptionsButtonDrawable = 0x7f04009d;
        @AttrRes
        public static final int castControlButtons = 0x7f04009e;
        @AttrRes
        public static final int castExpandedControllerStyle = 0x7f04009f;
        @AttrRes
        public static final int castExpandedControllerToolbarStyle = 0x7f0400a0;
        @AttrRes
        public static final int castFocusRadius = 0x7f0400a1;
        @AttrRes
        public static final int castForward30ButtonDrawable = 0x7f0400a2;
        @AttrRes
        public static final int castIntroOverlayStyle = 0x7f0400a3;
        @AttrRes
        public static final int castLargePauseButtonDrawable = 0x7f0400a4;
        @AttrRes
        public static final int castLargePlayButtonDrawable = 0x7f0400a5;
        @AttrRes
        public static final int castLargeStopButtonDrawable = 0x7f0400a6;
        @AttrRes
        public static final int castMiniControllerStyle = 0x7f0400a7;
        @AttrRes
        public static final int castMuteToggleButtonDrawable = 0x7f0400a8;
        @AttrRes
        public static final int castPauseButtonDrawable = 0x7f0400a9;
        @AttrRes
        public static final int castPlayButtonDrawable = 0x7f0400aa;
        @AttrRes
        public static final int castProgressBarColor = 0x7f0400ab;
        @AttrRes
        public static final int castRewind30ButtonDrawable = 0x7f0400ac;
        @AttrRes
        public static final int castSeekBarProgressDrawable = 0x7f0400ad;
        @AttrRes
        public static final int castSeekBarThumbDrawable = 0x7f0400ae;
        @AttrRes
        public static final int castShowImageThumbnail = 0x7f0400af;
        @AttrRes
        public static final int castSkipNextButtonDrawable = 0x7f0400b0;
        @AttrRes
        public static final int castSkipPreviousButtonDrawable = 0x7f0400b1;
        @AttrRes
        public static final int castStopButtonDrawable = 0x7f0400b2;
        @AttrRes
        public static final int castSubtitleTextAppearance = 0x7f0400b3;
        @AttrRes
        public static final int castTitleTextAppearance = 0x7f0400b4;
        @AttrRes
        public static final int category_name = 0x7f0400b5;
        @AttrRes
        public static final int centered = 0x7f0400b6;
        @AttrRes
        public static final int checkboxStyle = 0x7f0400b7;
        @AttrRes
        public static final int checkedChip = 0x7f0400b8;
        @AttrRes
        public static final int checkedIcon = 0x7f0400b9;
        @AttrRes
        public static final int checkedIconEnabled = 0x7f0400ba;
        @AttrRes
        public static final int checkedIconVisible = 0x7f0400bb;
        @AttrRes
        public static final int checkedTextViewStyle = 0x7f0400bc;
        @AttrRes
        public static final int chipBackgroundColor = 0x7f0400bd;
        @AttrRes
        public static final int chipCornerRadius = 0x7f0400be;
        @AttrRes
        public static final int chipEndPadding = 0x7f0400bf;
        @AttrRes
        public static final int chipGroupStyle = 0x7f0400c0;
        @AttrRes
        public static final int chipIcon = 0x7f0400c1;
        @AttrRes
        public static final int chipIconEnabled = 0x7f0400c2;
        @AttrRes
        public static final int chipIconSize = 0x7f0400c3;
        @AttrRes
        public static final int chipIconTint = 0x7f0400c4;
        @AttrRes
        public static final int chipIconVisible = 0x7f0400c5;
        @AttrRes
        public static final int chipMinHeight = 0x7f0400c6;
        @AttrRes
        public static final int chipSpacing = 0x7f0400c7;
        @AttrRes
        public static final int chipSpacingHorizontal = 0x7f0400c8;
        @AttrRes
        public static final int chipSpacingVertical = 0x7f0400c9;
        @AttrRes
        public static final int chipStandaloneStyle = 0x7f0400ca;
        @AttrRes
        public static final int chipStartPadding = 0x7f0400cb;
        @AttrRes
        public static final int chipStrokeColor = 0x7f0400cc;
        @AttrRes
        public static final int chipStrokeWidth = 0x7f0400cd;
        @AttrRes
        public static final int chipStyle = 0x7f0400ce;
        @AttrRes
        public static final int circleCrop = 0x7f0400cf;
        @AttrRes
        public static final int civ_border_color = 0x7f0400d0;
        @AttrRes
        public static final int civ_border_overlay = 0x7f0400d1;
        @AttrRes
        public static final int civ_border_width = 0x7f0400d2;
        @AttrRes
        public static final int civ_fill_color = 0x7f0400d3;
        @AttrRes
        public static final int clickToClose = 0x7f0400d4;
        @AttrRes
        public static final int clipBorderWidth = 0x7f0400d5;
        @AttrRes
        public static final int clipPadding = 0x7f0400d6;
        @AttrRes
        public static final int clipType = 0x7f0400d7;
        @AttrRes
        public static final int closeIcon = 0x7f0400d8;
        @AttrRes
        public static final int closeIconEnabled = 0x7f0400d9;
        @AttrRes
        public static final int closeIconEndPadding = 0x7f0400da;
        @AttrRes
        public static final int closeIconSize = 0x7f0400db;
        @AttrRes
        public static final int closeIconStartPadding = 0x7f0400dc;
        @AttrRes
        public static final int closeIconTint = 0x7f0400dd;
        @AttrRes
        public static final int closeIconVisible = 0x7f0400de;
        @AttrRes
        public static final int closeItemLayout = 0x7f0400df;
        @AttrRes
        public static final int collapseContentDescription = 0x7f0400e0;
        @AttrRes
        public static final int collapseIcon = 0x7f0400e1;
        @AttrRes
        public static final int collapsedTitleGravity = 0x7f0400e2;
        @AttrRes
        public static final int collapsedTitleTextAppearance = 0x7f0400e3;
        @AttrRes
        public static final int color = 0x7f0400e4;
        @AttrRes
        public static final int colorAccent = 0x7f0400e5;
        @AttrRes
        public static final int colorBackgroundFloating = 0x7f0400e6;
        @AttrRes
        public static final int colorButtonNormal = 0x7f0400e7;
        @AttrRes
        public static final int colorControlActivated = 0x7f0400e8;
        @AttrRes
        public static final int colorControlHighlight = 0x7f0400e9;
        @AttrRes
        public static final int colorControlNormal = 0x7f0400ea;
        @AttrRes
        public static final int colorError = 0x7f0400eb;
        @AttrRes
        public static final int colorPrimary = 0x7f0400ec;
        @AttrRes
        public static final int colorPrimaryDark = 0x7f0400ed;
        @AttrRes
        public static final int colorScheme = 0x7f0400ee;
        @AttrRes
        public static final int colorSecondary = 0x7f0400ef;
        @AttrRes
        public static final int colorSwitchThumbNormal = 0x7f0400f0;
        @AttrRes
        public static final int color_finger_on = 0x7f0400f1;
        @AttrRes
        public static final int color_finger_on_fill = 0x7f0400f2;
        @AttrRes
        public static final int color_finger_up = 0x7f0400f3;
        @AttrRes
        public static final int color_finger_up_error = 0x7f0400f4;
        @AttrRes
        public static final int color_finger_up_fill = 0x7f0400f5;
        @AttrRes
        public static final int color_no_finger_inner_circle = 0x7f0400f6;
        @AttrRes
        public static final int color_no_finger_outer_circle = 0x7f0400f7;
        @AttrRes
        public static final int commitIcon = 0x7f0400f8;
        @AttrRes
        public static final int contentDescription = 0x7f0400f9;
        @AttrRes
        public static final int contentInsetEnd = 0x7f0400fa;
        @AttrRes
        public static final int contentInsetEndWithActions = 0x7f0400fb;
        @AttrRes
        public static final int contentInsetLeft = 0x7f0400fc;
        @AttrRes
        public static final int contentInsetRight = 0x7f0400fd;
        @AttrRes
        public static final int contentInsetStart = 0x7f0400fe;
        @AttrRes
        public static final int contentInsetStartWithNavigation = 0x7f0400ff;
        @AttrRes
        public static final int contentPadding = 0x7f040100;
        @AttrRes
        public static final int contentPaddingBottom = 0x7f040101;
        @AttrRes
        public static final int contentPaddingLeft = 0x7f040102;
        @AttrRes
        public static final int contentPaddingRight = 0x7f040103;
        @AttrRes
        public static final int contentPaddingTop = 0x7f040104;
        @AttrRes
        public static final int contentProviderUri = 0x7f040105;
        @AttrRes
        public static final int contentScrim = 0x7f040106;
        @AttrRes
        public static final int contentViewId = 0x7f040107;
        @AttrRes
        public static final int controlBackground = 0x7f040108;
        @AttrRes
        public static final int coordinatorLayoutStyle = 0x7f040109;
        @AttrRes
        public static final int cornerRadius = 0x7f04010a;
        @AttrRes
        public static final int corpusId = 0x7f04010b;
        @AttrRes
        public static final int corpusVersion = 0x7f04010c;
        @AttrRes
        public static final int count = 0x7f04010d;
        @AttrRes
        public static final int counterEnabled = 0x7f04010e;
        @AttrRes
        public static final int counterMaxLength = 0x7f04010f;
        @AttrRes
        public static final int counterOverflowTextAppearance = 0x7f040110;
        @AttrRes
        public static final int counterTextAppearance = 0x7f040111;
        @AttrRes
        public static final int cricler_radus = 0x7f040112;
        @AttrRes
        public static final int cropAspectRatioX = 0x7f040113;
        @AttrRes
        public static final int cropAspectRatioY = 0x7f040114;
        @AttrRes
        public static final int cropAutoZoomEnabled = 0x7f040115;
        @AttrRes
        public static final int cropBackgroundColor = 0x7f040116;
        @AttrRes
        public static final int cropBorderCornerColor = 0x7f040117;
        @AttrRes
        public static final int cropBorderCornerLength = 0x7f040118;
        @AttrRes
        public static final int cropBorderCornerOffset = 0x7f040119;
        @AttrRes
        public static final int cropBorderCornerThickness = 0x7f04011a;
        @AttrRes
        public static final int cropBorderLineColor = 0x7f04011b;
        @AttrRes
        public static final int cropBorderLineThickness = 0x7f04011c;
        @AttrRes
        public static final int cropFixAspectRatio = 0x7f04011d;
        @AttrRes
        public static final int cropFlipHorizontally = 0x7f04011e;
        @AttrRes
        public static final int cropFlipVertically = 0x7f04011f;
        @AttrRes
        public static final int cropGuidelines = 0x7f040120;
        @AttrRes
        public static final int cropGuidelinesColor = 0x7f040121;
        @AttrRes
        public static final int cropGuidelinesThickness = 0x7f040122;
        @AttrRes
        public static final int cropInitialCropWindowPaddingRatio = 0x7f040123;
        @AttrRes
        public static final int cropMaxCropResultHeightPX = 0x7f040124;
        @AttrRes
        public static final int cropMaxCropResultWidthPX = 0x7f040125;
        @AttrRes
        public static final int cropMaxZoom = 0x7f040126;
        @AttrRes
        public static final int cropMinCropResultHeightPX = 0x7f040127;
        @AttrRes
        public static final int cropMinCropResultWidthPX = 0x7f040128;
        @AttrRes
        public static final int cropMinCropWindowHeight = 0x7f040129;
        @AttrRes
        public static final int cropMinCropWindowWidth = 0x7f04012a;
        @AttrRes
        public static final int cropMultiTouchEnabled = 0x7f04012b;
        @AttrRes
        public static final int cropSaveBitmapToInstanceState = 0x7f04012c;
        @AttrRes
        public static final int cropScaleType = 0x7f04012d;
        @AttrRes
        public static final int cropShape = 0x7f04012e;
        @AttrRes
        public static final int cropShowCropOverlay = 0x7f04012f;
        @AttrRes
        public static final int cropShowProgressBar = 0x7f040130;
        @AttrRes
        public static final int cropSnapRadius = 0x7f040131;
        @AttrRes
        public static final int cropTouchRadius = 0x7f040132;
        @AttrRes
        public static final int customNavigationLayout = 0x7f040133;
        @AttrRes
        public static final int cwt_edit_text_content_color = 0x7f040134;
        @AttrRes
        public static final int cwt_edit_text_content_ellipsize = 0x7f040135;
        @AttrRes
        public static final int cwt_edit_text_content_hint = 0x7f040136;
        @AttrRes
        public static final int cwt_edit_text_content_hint_color = 0x7f040137;
        @AttrRes
        public static final int cwt_edit_text_content_inputType = 0x7f040138;
        @AttrRes
        public static final int cwt_edit_text_content_margin_left = 0x7f040139;
        @AttrRes
        public static final int cwt_edit_text_content_maxLength = 0x7f04013a;
        @AttrRes
        public static final int cwt_edit_text_content_maxLines = 0x7f04013b;
        @AttrRes
        public static final int cwt_edit_text_content_singleLine = 0x7f04013c;
        @AttrRes
        public static final int cwt_edit_text_content_textSizes = 0x7f04013d;
        @AttrRes
        public static final int cwt_edit_text_content_underLineVisible = 0x7f04013e;
        @AttrRes
        public static final int cwt_edit_text_title = 0x7f04013f;
        @AttrRes
        public static final int defaultIntentAction = 0x7f040140;
        @AttrRes
        public static final int defaultIntentActivity = 0x7f040141;
        @AttrRes
        public static final int defaultIntentData = 0x7f040142;
        @AttrRes
        public static final int defaultQueryHint = 0x7f040143;
        @AttrRes
        public static final int delay_time = 0x7f040144;
        @AttrRes
        public static final int dialogCornerRadius = 0x7f040145;
        @AttrRes
        public static final int dialogPreferredPadding = 0x7f040146;
        @AttrRes
        public static final int dialogTheme = 0x7f040147;
        @AttrRes
        public static final int displayOptions = 0x7f040148;
        @AttrRes
        public static final int divider = 0x7f040149;
        @AttrRes
        public static final int dividerHorizontal = 0x7f04014a;
        @AttrRes
        public static final int dividerPadding = 0x7f04014b;
        @AttrRes
        public static final int dividerVertical = 0x7f04014c;
        @AttrRes
        public static final int dividerWidth = 0x7f04014d;
        @AttrRes
        public static final int documentMaxAgeSecs = 0x7f04014e;
        @AttrRes
        public static final int drag_edge = 0x7f04014f;
        @AttrRes
        public static final int drawableSize = 0x7f040150;
        @AttrRes
        public static final int drawerArrowStyle = 0x7f040151;
        @AttrRes
        public static final int dropDownListViewStyle = 0x7f040152;
        @AttrRes
        public static final int dropdownListPreferredItemHeight = 0x7f040153;
        @AttrRes
        public static final int edge_flag = 0x7f040154;
        @AttrRes
        public static final int editTextBackground = 0x7f040155;
        @AttrRes
        public static final int editTextColor = 0x7f040156;
        @AttrRes
        public static final int editTextStyle = 0x7f040157;
        @AttrRes
        public static final int elevation = 0x7f040158;
        @AttrRes
        public static final int enforceMaterialTheme = 0x7f040159;
        @AttrRes
        public static final int enforceTextAppearance = 0x7f04015a;
        @AttrRes
        public static final int environment = 0x7f04015b;
        @AttrRes
        public static final int errorEnabled = 0x7f04015c;
        @AttrRes
        public static final int errorTextAppearance = 0x7f04015d;
        @AttrRes
        public static final int expandActivityOverflowButtonDrawable = 0x7f04015e;
        @AttrRes
        public static final int expanded = 0x7f04015f;
        @AttrRes
        public static final int expandedTitleGravity = 0x7f040160;
        @AttrRes
        public static final int expandedTitleMargin = 0x7f040161;
        @AttrRes
        public static final int expandedTitleMarginBottom = 0x7f040162;
        @AttrRes
        public static final int expandedTitleMarginEnd = 0x7f040163;
        @AttrRes
        public static final int expandedTitleMarginStart = 0x7f040164;
        @AttrRes
        public static final int expandedTitleMarginTop = 0x7f040165;
        @AttrRes
        public static final int expandedTitleTextAppearance = 0x7f040166;
        @AttrRes
        public static final int externalRouteEnabledDrawable = 0x7f040167;
        @AttrRes
        public static final int fabAlignmentMode = 0x7f040168;
        @AttrRes
        public static final int fabCradleMargin = 0x7f040169;
        @AttrRes
        public static final int fabCradleRoundedCornerRadius = 0x7f04016a;
        @AttrRes
        public static final int fabCradleVerticalOffset = 0x7f04016b;
        @AttrRes
        public static final int fabCustomSize = 0x7f04016c;
        @AttrRes
        public static final int fabSize = 0x7f04016d;
        @AttrRes
        public static final int fadeDelay = 0x7f04016e;
        @AttrRes
        public static final int fadeLength = 0x7f04016f;
        @AttrRes
        public static final int fades = 0x7f040170;
        @AttrRes
        public static final int fastScrollEnabled = 0x7f040171;
        @AttrRes
        public static final int fastScrollHorizontalThumbDrawable = 0x7f040172;
        @AttrRes
        public static final int fastScrollHorizontalTrackDrawable = 0x7f040173;
        @AttrRes
        public static final int fastScrollVerticalThumbDrawable = 0x7f040174;
        @AttrRes
        public static final int fastScrollVerticalTrackDrawable = 0x7f040175;
        @AttrRes
        public static final int featureType = 0x7f040176;
        @AttrRes
        public static final int fillColor = 0x7f040177;
        @AttrRes
        public static final int firstBaselineToTopHeight = 0x7f040178;
        @AttrRes
        public static final int floatingActionButtonStyle = 0x7f040179;
        @AttrRes
        public static final int font = 0x7f04017a;
        @AttrRes
        public static final int fontFamily = 0x7f04017b;
        @AttrRes
        public static final int fontProviderAuthority = 0x7f04017c;
        @AttrRes
        public static final int fontProviderCerts = 0x7f04017d;
        @AttrRes
        public static final int fontProviderFetchStrategy = 0x7f04017e;
        @AttrRes
        public static final int fontProviderFetchTimeout = 0x7f04017f;
        @AttrRes
        public static final int fontProviderPackage = 0x7f040180;
        @AttrRes
        public static final int fontProviderQuery = 0x7f040181;
        @AttrRes
        public static final int fontStyle = 0x7f040182;
        @AttrRes
        public static final int fontVariationSettings = 0x7f040183;
        @AttrRes
        public static final int fontWeight = 0x7f040184;
        @AttrRes
        public static final int footerColor = 0x7f040185;
        @AttrRes
        public static final int footerIndicatorHeight = 0x7f040186;
        @AttrRes
        public static final int footerIndicatorStyle = 0x7f040187;
        @AttrRes
        public static final int footerIndicatorUnderlinePadding = 0x7f040188;
        @AttrRes
        public static final int footerLineHeight = 0x7f040189;
        @AttrRes
        public static final int footerPadding = 0x7f04018a;
        @AttrRes
        public static final int foregroundInsidePadding = 0x7f04018b;
        @AttrRes
        public static final int fragmentMode = 0x7f04018c;
        @AttrRes
        public static final int fragmentStyle = 0x7f04018d;
        @AttrRes
        public static final int gapBetweenBars = 0x7f04018e;
        @AttrRes
        public static final int gapWidth = 0x7f04018f;
        @AttrRes
        public static final int gif = 0x7f040190;
        @AttrRes
        public static final int gifViewStyle = 0x7f040191;
        @AttrRes
        public static final int goIcon = 0x7f040192;
        @AttrRes
        public static final int headerLayout = 0x7f040193;
        @AttrRes
        public static final int height = 0x7f040194;
        @AttrRes
        public static final int helperText = 0x7f040195;
        @AttrRes
        public static final int helperTextEnabled = 0x7f040196;
        @AttrRes
        public static final int helperTextTextAppearance = 0x7f040197;
        @AttrRes
        public static final int hideMotionSpec = 0x7f040198;
        @AttrRes
        public static final int hideOnContentScroll = 0x7f040199;
        @AttrRes
        public static final int hideOnScroll = 0x7f04019a;
        @AttrRes
        public static final int hintAnimationEnabled = 0x7f04019b;
        @AttrRes
        public static final int hintEnabled = 0x7f04019c;
        @AttrRes
        public static final int hintTextAppearance = 0x7f04019d;
        @AttrRes
        public static final int homeAsUpIndicator = 0x7f04019e;
        @AttrRes
        public static final int homeLayout = 0x7f04019f;
        @AttrRes
        public static final int horizontalPadding = 0x7f0401a0;
        @AttrRes
        public static final int hoveredFocusedTranslationZ = 0x7f0401a1;
        @AttrRes
        public static final int icon = 0x7f0401a2;
        @AttrRes
        public static final int iconEndPadding = 0x7f0401a3;
        @AttrRes
        public static final int iconGravity = 0x7f0401a4;
        @AttrRes
        public static final int iconPadding = 0x7f0401a5;
        @AttrRes
        public static final int iconSize = 0x7f0401a6;
        @AttrRes
        public static final int iconStartPadding = 0x7f0401a7;
        @AttrRes
        public static final int iconTint = 0x7f0401a8;
        @AttrRes
        public static final int iconTintMode = 0x7f0401a9;
        @AttrRes
        public static final int iconifiedByDefault = 0x7f0401aa;
        @AttrRes
        public static final int icvp_center_page_scale_offset = 0x7f0401ab;
        @AttrRes
        public static final int icvp_interpolator = 0x7f0401ac;
        @AttrRes
        public static final int icvp_max_page_scale = 0x7f0401ad;
        @AttrRes
        public static final int icvp_medium_scaled = 0x7f0401ae;
        @AttrRes
        public static final int icvp_min_page_scale = 0x7f0401af;
        @AttrRes
        public static final int icvp_min_page_scale_offset = 0x7f0401b0;
        @AttrRes
        public static final int icvp_page_duration = 0x7f0401b1;
        @AttrRes
        public static final int icvp_scroll_duration = 0x7f0401b2;
        @AttrRes
        public static final int imageAspectRatio = 0x7f0401b3;
        @AttrRes
        public static final int imageAspectRatioAdjust = 0x7f0401b4;
        @AttrRes
        public static final int imageButtonStyle = 0x7f0401b5;
        @AttrRes
        public static final int image_scale_type = 0x7f0401b6;
        @AttrRes
        public static final int indeterminateProgressStyle = 0x7f0401b7;
        @AttrRes
        public static final int indexPrefixes = 0x7f0401b8;
        @AttrRes
        public static final int indicator_drawable_selected = 0x7f0401b9;
        @AttrRes
        public static final int indicator_drawable_unselected = 0x7f0401ba;
        @AttrRes
        public static final int indicator_height = 0x7f0401bb;
        @AttrRes
        public static final int indicator_margin = 0x7f0401bc;
        @AttrRes
        public static final int indicator_width = 0x7f0401bd;
        @AttrRes
        public static final int initialActivityCount = 0x7f0401be;
        @AttrRes
        public static final int inner_corner_color = 0x7f0401bf;
        @AttrRes
        public static final int inner_corner_length = 0x7f0401c0;
        @AttrRes
        public static final int inner_corner_width = 0x7f0401c1;
        @AttrRes
        public static final int inner_height = 0x7f0401c2;
        @AttrRes
        public static final int inner_margintop = 0x7f0401c3;
        @AttrRes
        public static final int inner_scan_bitmap = 0x7f0401c4;
        @AttrRes
        public static final int inner_scan_iscircle = 0x7f0401c5;
        @AttrRes
        public static final int inner_scan_speed = 0x7f0401c6;
        @AttrRes
        public static final int inner_width = 0x7f0401c7;
        @AttrRes
        public static final int inputEnabled = 0x7f0401c8;
        @AttrRes
        public static final int insetForeground = 0x7f0401c9;
    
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
