package com.evletix.yxtp;

import android.support.annotation.IdRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;

/**
 * Each field is a static final int with a constant initializer, so Java treats it as a
 * compile-time constant. The value is copied into every class that reads it rather than looked up
 * at run time. That is what lets these names appear where a constant expression is required, such
 * as annotation arguments and switch case labels. The same rule means a value edited here has no
 * effect on classes compiled earlier against it: they keep the old number until they are
 * recompiled. The outer class is final and holds only nested holders. Each holder is named after a
 * resource type, so callers write R2.id.back or R2.integer.qmui_anim_duration.
 */
public final class R2 {
    /**
     * Values follow the Android resource id layout 0xPPTTEEEE. The top byte is the package, the
     * next byte is the resource type, and the low 16 bits are the entry within that type. For
     * example, 0x7f150d48 splits into package 0x7f, type 0x15 and entry 0x0d48. Both constants in
     * this holder carry type byte 0x15.
     */
    public static final class string {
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
    }
}
