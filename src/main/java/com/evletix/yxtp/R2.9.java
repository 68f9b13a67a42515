package com.evletix.yxtp;

/**
 * Every field here is a static final int with a literal value, so the Java compiler copies the
 * number into each class that reads it. A changed value therefore reaches callers only after those
 * callers are recompiled as well.
 */
public final class R2 {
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
  }
}
