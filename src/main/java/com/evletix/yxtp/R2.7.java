package com.evletix.yxtp;
import android.support.annotation.IdRes;

/**
 * Every field below is static final with a literal value, so each is a compile-time constant. That
 * is what lets these ids appear in annotation attributes and in switch case labels. It also means
 * javac copies the number into every class that reads it, so a class compiled against an older
 * copy keeps the old values until it is rebuilt.
 */
public final class R2 {
    /**
     * Each value is a 32-bit Android resource id in the 0xPPTTEEEE layout. The top byte is the
     * package, the next byte the resource type, and the low 16 bits the entry. Every entry here
     * starts with 0x7f0c, so only the low half tells them apart.
     */
    public static final class id {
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
    }
}
