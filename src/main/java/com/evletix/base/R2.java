/*
 * Holds the integer handles through which the program names its Android resources: strings,
 * integers, view ids, drawables, dimensions, colors, booleans, theme attributes and arrays, with
 * one nested class per kind. Nothing here runs. Every field is a static final int set from a
 * literal, so Java treats it as a compile-time constant and copies the number into each class that
 * reads it. Within a nested class, the values share one upper 16-bit half, and the low half counts
 * up by one from 0x0001 in the order written; no two nested classes share an upper half. The
 * support-library annotation above each field lets lint flag a handle of one kind passed where
 * another kind is expected.
 */
package com.evletix.base;

import android.support.annotation.ArrayRes;
import android.support.annotation.AttrRes;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;

/**
 * R2 has no fields or methods of its own. Callers reach a value through two names, such as
 * R2.string.cancel, and need no instance because every field below is static. Because the fields
 * are compile-time constants, they may appear where Java accepts only constants, such as
 * annotation arguments and switch case labels. The other side of this is that editing a value here
 * changes nothing in callers that are already compiled until they are compiled again, since they
 * hold their own copy of the number.
 */
public final class R2 {

    /**
     * Holds 104 string handles with values from 0x7f150001 to 0x7f150068, and 0x68 is 104. They
     * are meant for calls that take a string resource, such as Context.getString(int) or
     * TextView.setText(int). A number that names no string in the packaged resources makes
     * Resources throw Resources.NotFoundException at run time, so these values are useful only
     * while they agree with the app's resource table.
     */
    public static final class string {
        /**
         * The abc_ strings open the class and fill its first 39 slots, 0x7f150001 through
         * 0x7f150027. The first field takes low half 0x0001 rather than 0x0000, so no handle in
         * the class equals zero, the value Resources.getIdentifier returns when it finds no
         * resource of a given name.
         */
        @StringRes
        public static final int abc_action_bar_home_description = 0x7f150001;
        @StringRes
        public static final int abc_action_bar_up_description = 0x7f150002;
        @StringRes
        public static final int abc_action_menu_overflow_description = 0x7f150003;
        @StringRes
        public static final int abc_action_mode_done = 0x7f150004;
        @StringRes
        public static final int abc_activity_chooser_view_see_all = 0x7f150005;
        @StringRes
        public static final int abc_activitychooserview_choose_application = 0x7f150006;
        @StringRes
        public static final int abc_capital_off = 0x7f150007;
        @StringRes
        public static final int abc_capital_on = 0x7f150008;
        @StringRes
        public static final int abc_font_family_body_1_material = 0x7f150009;
        @StringRes
        public static final int abc_font_family_body_2_material = 0x7f15000a;
        @StringRes
        public static final int abc_font_family_button_material = 0x7f15000b;
        @StringRes
        public static final int abc_font_family_caption_material = 0x7f15000c;
        @StringRes
        public static final int abc_font_family_display_1_material = 0x7f15000d;
        @StringRes
        public static final int abc_font_family_display_2_material = 0x7f15000e;
        @StringRes
        public static final int abc_font_family_display_3_material = 0x7f15000f;
        @StringRes
        public static final int abc_font_family_display_4_material = 0x7f150010;
        @StringRes
        public static final int abc_font_family_headline_material = 0x7f150011;
        @StringRes
        public static final int abc_font_family_menu_material = 0x7f150012;
        @StringRes
        public static final int abc_font_family_subhead_material = 0x7f150013;
        @StringRes
        public static final int abc_font_family_title_material = 0x7f150014;
        @StringRes
        public static final int abc_menu_alt_shortcut_label = 0x7f150015;
        @StringRes
        public static final int abc_menu_ctrl_shortcut_label = 0x7f150016;
        @StringRes
        public static final int abc_menu_delete_shortcut_label = 0x7f150017;
        @StringRes
        public static final int abc_menu_enter_shortcut_label = 0x7f150018;
        @StringRes
        public static final int abc_menu_function_shortcut_label = 0x7f150019;
        @StringRes
        public static final int abc_menu_meta_shortcut_label = 0x7f15001a;
        @StringRes
        public static final int abc_menu_shift_shortcut_label = 0x7f15001b;
        @StringRes
        public static final int abc_menu_space_shortcut_label = 0x7f15001c;
        @StringRes
        public static final int abc_menu_sym_shortcut_label = 0x7f15001d;
        @StringRes
        public static final int abc_prepend_shortcut_label = 0x7f15001e;
        @StringRes
        public static final int abc_search_hint = 0x7f15001f;
        @StringRes
        public static final int abc_searchview_description_clear = 0x7f150020;
        @StringRes
        public static final int abc_searchview_description_query = 0x7f150021;
        @StringRes
        public static final int abc_searchview_description_search = 0x7f150022;
        @StringRes
        public static final int abc_searchview_description_submit = 0x7f150023;
        @StringRes
        public static final int abc_searchview_description_voice = 0x7f150024;
        @StringRes
        public static final int abc_shareactionprovider_share_with = 0x7f150025;
        @StringRes
        public static final int abc_shareactionprovider_share_with_application = 0x7f150026;
        @StringRes
        public static final int abc_toolbar_collapse_description = 0x7f150027;
        /**
         * alert_title is the 40th field and holds 0x7f150028, since 0x28 is 40. Counting fields
         * from the top of a class and writing the count in hexadecimal gives the low half, which
         * is a quick way to check a value against its place.
         */
        @StringRes
        public static final int alert_title = 0x7f150028;
        @StringRes
        public static final int back = 0x7f150029;
        /**
         * A worked example of the numbering: cancel is the 42nd string, so its value is 0x7f150000
         * + 42 = 0x7f15002a, and its neighbour confirm, 43rd, gets 0x7f15002b. R2.id has its own
         * btn_cancel at 0x7f0c0023. The two differ in their upper half, so they can never be
         * equal, and lint flags either one passed where the other kind is expected.
         */
        @StringRes
        public static final int cancel = 0x7f15002a;
        @StringRes
        public static final int confirm = 0x7f15002b;
        /**
         * data_pattern_mm_dd and data_pattern_ymd take 0x7f15002c and 0x7f15002d and sit ahead of
         * the date_ block. data and date agree up to their fourth character, where 'a' (0x61) has
         * a lower code than 'e' (0x65).
         */
        @StringRes
        public static final int data_pattern_mm_dd = 0x7f15002c;
        @StringRes
        public static final int data_pattern_ymd = 0x7f15002d;
        /**
         * The fifteen date_ strings run without a gap from date_afternoon at 0x7f15002e to
         * date_yesterday at 0x7f15003c. They are ordered by characters, not by meaning: date_month
         * (0x34) comes before date_morning (0x35) because 'n' precedes 'r', and date_today (0x38)
         * comes right before date_todays (0x39) because a name sorts ahead of a longer name that
         * begins with it.
         */
        @StringRes
        public static final int date_afternoon = 0x7f15002e;
        @StringRes
        public static final int date_day = 0x7f15002f;
        @StringRes
        public static final int date_early_morning = 0x7f150030;
        @StringRes
        public static final int date_hours_ago = 0x7f150031;
        @StringRes
        public static final int date_just_now = 0x7f150032;
        @StringRes
        public static final int date_minutes_ago = 0x7f150033;
        @StringRes
        public static final int date_month = 0x7f150034;
        @StringRes
        public static final int date_morning = 0x7f150035;
        @StringRes
        public static final int date_the_day_after_tomorrow = 0x7f150036;
        @StringRes
        public static final int date_the_day_before_yesterday = 0x7f150037;
        @StringRes
        public static final int date_today = 0x7f150038;
        @StringRes
        public static final int date_todays = 0x7f150039;
        @StringRes
        public static final int date_tomorrow = 0x7f15003a;
        @StringRes
        public static final int date_year = 0x7f15003b;
        @StringRes
        public static final int date_yesterday = 0x7f15003c;
        @StringRes
        public static final int delete = 0x7f15003d;
        @StringRes
        public static final int edit = 0x7f15003e;
        /**
         * get_company_info_failed, get_department_info_failed and get_staff_info_failed take the
         * three consecutive values 0x7f15003f, 0x7f150040 and 0x7f150041. The step from 0x3f to
         * 0x40 shows that the low half is a plain hexadecimal count that carries into the next
         * digit like any other number.
         */
        @StringRes
        public static final int get_company_info_failed = 0x7f15003f;
        @StringRes
        public static final int get_department_info_failed = 0x7f150040;
        @StringRes
        public static final int get_staff_info_failed = 0x7f150041;
        @StringRes
        public static final int got_it = 0x7f150042;
        /**
         * The five group_ strings take 0x7f150043 through 0x7f150047. Because they are distinct
         * compile-time constants, they can all sit as case labels in one switch. If two fields in
         * a class were ever given the same number, such a switch would stop compiling with a
         * duplicate case label, and code comparing handles with == could no longer tell the two
         * apart.
         */
        @StringRes
        public static final int group_clause_agree = 0x7f150043;
        @StringRes
        public static final int group_clause_content = 0x7f150044;
        @StringRes
        public static final int group_clause_refuse = 0x7f150045;
        @StringRes
        public static final int group_clause_title = 0x7f150046;
        @StringRes
        public static final int group_size_should_not_exceed_max = 0x7f150047;
        @StringRes
        public static final int has_no_permission_to_create_group = 0x7f150048;
        /**
         * The eight log_ strings fill 0x7f150049 through 0x7f150050. The run log_upload (0x4e),
         * log_upload_notice (0x4f), log_upload_xy (0x50) shows that a name followed by an
         * underscore suffix sorts right after the bare name and before longer suffixes that start
         * later in the alphabet.
         */
        @StringRes
        public static final int log_choose_level = 0x7f150049;
        @StringRes
        public static final int log_clear = 0x7f15004a;
        @StringRes
        public static final int log_clear_notice = 0x7f15004b;
        @StringRes
        public static final int log_filter = 0x7f15004c;
        @StringRes
        public static final int log_title = 0x7f15004d;
        @StringRes
        public static final int log_upload = 0x7f15004e;
        @StringRes
        public static final int log_upload_notice = 0x7f15004f;
        @StringRes
        public static final int log_upload_xy = 0x7f150050;
        @StringRes
        public static final int net_not_work = 0x7f150051;
        @StringRes
        public static final int no_allowed_to_select_executive_list = 0x7f150052;
        @StringRes
        public static final int number_between_hint = 0x7f150053;
        @StringRes
        public static final int permission_notice = 0x7f150054;
        @StringRes
        public static final int permission_to_open = 0x7f150055;
        /**
         * The eight pickerview_ strings fill 0x7f150056 (pickerview_cancel) through 0x7f15005d
         * (pickerview_year). R2.color and R2.dimen also have fields starting with pickerview_, but
         * fields in different nested classes never share a value, because each class has its own
         * upper half.
         */
        @StringRes
        public static final int pickerview_cancel = 0x7f150056;
        @StringRes
        public static final int pickerview_day = 0x7f150057;
        @StringRes
        public static final int pickerview_hours = 0x7f150058;
        @StringRes
        public static final int pickerview_minutes = 0x7f150059;
        @StringRes
        public static final int pickerview_month = 0x7f15005a;
        @StringRes
        public static final int pickerview_seconds = 0x7f15005b;
        @StringRes
        public static final int pickerview_submit = 0x7f15005c;
        @StringRes
        public static final int pickerview_year = 0x7f15005d;
        /**
         * progress_dialog_loading is the 94th string, so it holds 0x7f15005e (0x5e is 94). Like
         * every field here, it holds only the key; the text it stands for is read from the
         * resource table when getString is called, so it can differ by device locale.
         */
        @StringRes
        public static final int progress_dialog_loading = 0x7f15005e;
        @StringRes
        public static final int search_menu_title = 0x7f15005f;
        @StringRes
        public static final int settings = 0x7f150060;
        /**
         * status_bar_notification_info_overflow (0x7f150061) has a near namesake in R2.integer,
         * status_bar_notification_info_maxnum at 0x7f0d0006. They are handles of different kinds
         * with different upper halves, so one cannot stand in for the other in a resource call.
         */
        @StringRes
        public static final int status_bar_notification_info_overflow = 0x7f150061;
        @StringRes
        public static final int success = 0x7f150062;
        /**
         * The six web_share_ strings close the class, running 0x7f150063 through 0x7f150068. The
         * last one, web_share_to_moment, holds low half 0x68 = 104, which equals the number of
         * string fields, a quick check that the count from 0x0001 reached the end without skipping
         * a slot.
         */
        @StringRes
        public static final int web_share_copied = 0x7f150063;
        @StringRes
        public static final int web_share_copy_link = 0x7f150064;
        @StringRes
        public static final int web_share_open_browser = 0x7f150065;
        @StringRes
        public static final int web_share_refresh = 0x7f150066;
        @StringRes
        public static final int web_share_to_message = 0x7f150067;
        @StringRes
        public static final int web_share_to_moment = 0x7f150068;
    }

    public static final class integer {
        /**
         * abc_config_activityDefaultDur and abc_config_activityShortDur are first and second, so
         * they hold 0x7f0d0001 and 0x7f0d0002. Capital letters inside a name sort by their own
         * codes, so 'D' ahead of 'S' decides this order.
         */
        @IntegerRes
        public static final int abc_config_activityDefaultDur = 0x7f0d0001;
        @IntegerRes
        public static final int abc_config_activityShortDur = 0x7f0d0002;
        @IntegerRes
        public static final int animation_default_duration = 0x7f0d0003;
        @IntegerRes
        public static final int cancel_button_image_alpha = 0x7f0d0004;
        @IntegerRes
        public static final int config_tooltipAnimTime = 0x7f0d0005;
        @IntegerRes
        public static final int status_bar_notification_info_maxnum = 0x7f0d0006;
    }

    public static final class id {
        /**
         * BOTTOM (0x7f0c0001) and bottom (0x7f0c0020) are two separate fields, since Java names
         * are case-sensitive. The capitalized names BOTTOM, LEFT, RIGHT and TOP sort ahead of
         * every lowercase name because capital letters have lower character codes. That is why
         * they take slots 1, 6, 7 and 8 rather than sitting next to their lowercase twins.
         */
        @IdRes
        public static final int BOTTOM = 0x7f0c0001;
        /**
         * The four BaseQuickAdapter_ ids take slots 2 through 5, between BOTTOM and LEFT. After
         * the shared 'B', the 'O' in BOTTOM (0x4F) has a lower code than the 'a' in
         * BaseQuickAdapter (0x61), and 'B' in turn precedes 'L'.
         */
        @IdRes
        public static final int BaseQuickAdapter_databinding_support = 0x7f0c0002;
        @IdRes
        public static final int BaseQuickAdapter_dragging_support = 0x7f0c0003;
        @IdRes
        public static final int BaseQuickAdapter_swiping_support = 0x7f0c0004;
        @IdRes
        public static final int BaseQuickAdapter_viewholder_support = 0x7f0c0005;
        @IdRes
        public static final int LEFT = 0x7f0c0006;
        @IdRes
        public static final int RIGHT = 0x7f0c0007;
        @IdRes
        public static final int TOP = 0x7f0c0008;
        /**
         * action_bar opens the lowercase run at slot 9, 0x7f0c0009. It is followed by the longer
         * names that begin with it, action_bar_activity_content through action_bar_title (0x0a to
         * 0x0f), before action_container at 0x10, because an underscore (0x5F) sorts ahead of the
         * letter 'c'.
         */
        @IdRes
        public static final int action_bar = 0x7f0c0009;
        @IdRes
        public static final int action_bar_activity_content = 0x7f0c000a;
        @IdRes
        public static final int action_bar_container = 0x7f0c000b;
        @IdRes
        public static final int action_bar_root = 0x7f0c000c;
        @IdRes
        public static final int action_bar_spinner = 0x7f0c000d;
        @IdRes
        public static final int action_bar_subtitle = 0x7f0c000e;
        @IdRes
        public static final int action_bar_title = 0x7f0c000f;
        @IdRes
        public static final int action_container = 0x7f0c0010;
        @IdRes
        public static final int action_context_bar = 0x7f0c0011;
        @IdRes
        public static final int action_divider = 0x7f0c0012;
        @IdRes
        public static final int action_image = 0x7f0c0013;
        @IdRes
        public static final int action_menu_divider = 0x7f0c0014;
        @IdRes
        public static final int action_menu_presenter = 0x7f0c0015;
        @IdRes
        public static final int action_mode_bar = 0x7f0c0016;
        @IdRes
        public static final int action_mode_bar_stub = 0x7f0c0017;
        @IdRes
        public static final int action_mode_close_button = 0x7f0c0018;
        @IdRes
        public static final int action_text = 0x7f0c0019;
        @IdRes
        public static final int actions = 0x7f0c001a;
        @IdRes
        public static final int activity_chooser_view_content = 0x7f0c001b;
        @IdRes
        public static final int add = 0x7f0c001c;
        @IdRes
        public static final int alertTitle = 0x7f0c001d;
        @IdRes
        public static final int async = 0x7f0c001e;
        @IdRes
        public static final int blocking = 0x7f0c001f;
        /**
         * bottom is slot 32, which gives 0x7f0c0020. Comparing R2.id.bottom with R2.id.BOTTOM
         * gives false, so code that looks up or switches on one of them will not match a view that
         * carries the other.
         */
        @IdRes
        public static final int bottom = 0x7f0c0020;
        @IdRes
        public static final int btnCancel = 0x7f0c0021;
        @IdRes
        public static final int btnSubmit = 0x7f0c0022;
        /**
         * btn_cancel and btn_confirm (0x23, 0x24) come after btnCancel and btnSubmit (0x21, 0x22)
         * because 'C' and 'S' have lower codes than '_'. The two spellings are four separate ids,
         * and findViewById with one will not find a view given another.
         */
        @IdRes
        public static final int btn_cancel = 0x7f0c0023;
        @IdRes
        public static final int btn_confirm = 0x7f0c0024;
        @IdRes
        public static final int buttonPanel = 0x7f0c0025;
        @IdRes
        public static final int center = 0x7f0c0026;
        @IdRes
        public static final int checkbox = 0x7f0c0027;
        @IdRes
        public static final int chronometer = 0x7f0c0028;
        @IdRes
        public static final int content = 0x7f0c0029;
        @IdRes
        public static final int contentPanel = 0x7f0c002a;
        @IdRes
        public static final int content_container = 0x7f0c002b;
        @IdRes
        public static final int custom = 0x7f0c002c;
        @IdRes
        public static final int customPanel = 0x7f0c002d;
        /**
         * day (0x2e), hour (0x39), min (0x57), month (0x58), second (0x7c) and year (0xc6) are
         * spread across the class by their place in character order. One of these handles cannot
         * be derived from another by arithmetic; code that needs them as a sequence has to list
         * the fields by name.
         */
        @IdRes
        public static final int day = 0x7f0c002e;
        @IdRes
        public static final int decor_content_parent = 0x7f0c002f;
        @IdRes
        public static final int default_activity_button = 0x7f0c0030;
        @IdRes
        public static final int edit_query = 0x7f0c0031;
        @IdRes
        public static final int end = 0x7f0c0032;
        @IdRes
        public static final int expand_activities_button = 0x7f0c0033;
        @IdRes
        public static final int expanded_menu = 0x7f0c0034;
        @IdRes
        public static final int forever = 0x7f0c0035;
        @IdRes
        public static final int glide_custom_view_target_tag = 0x7f0c0036;
        @IdRes
        public static final int group_divider = 0x7f0c0037;
        @IdRes
        public static final int home = 0x7f0c0038;
        @IdRes
        public static final int hour = 0x7f0c0039;
        /**
         * R2.id.icon (0x7f0c003a) and R2.attr.icon (0x7f040092) share a simple name but live in
         * different nested classes, so the qualifier decides which number a caller gets. Static
         * imports on demand of both nested classes would make the bare name icon ambiguous and
         * stop the code compiling where it is used.
         */
        @IdRes
        public static final int icon = 0x7f0c003a;
        @IdRes
        public static final int icon_group = 0x7f0c003b;
        @IdRes
        public static final int id_tv_loadingmsg = 0x7f0c003c;
        @IdRes
        public static final int image = 0x7f0c003d;
        @IdRes
        public static final int info = 0x7f0c003e;
        @IdRes
        public static final int italic = 0x7f0c003f;
        @IdRes
        public static final int item_touch_helper_previous_elevation = 0x7f0c0040;
        @IdRes
        public static final int iv_left_img = 0x7f0c0041;
        @IdRes
        public static final int iv_right_img = 0x7f0c0042;
        @IdRes
        public static final int iv_state = 0x7f0c0043;
        @IdRes
        public static final int iv_tab_icon = 0x7f0c0044;
        @IdRes
        public static final int layout_content = 0x7f0c0045;
        @IdRes
        public static final int layout_dialog_menu_cancel = 0x7f0c0046;
        @IdRes
        public static final int layout_dialog_menu_content = 0x7f0c0047;
        @IdRes
        public static final int layout_left = 0x7f0c0048;
        @IdRes
        public static final int layout_right = 0x7f0c0049;
        @IdRes
        public static final int layout_share_dialog_menu_cancel = 0x7f0c004a;
        @IdRes
        public static final int layout_share_dialog_menu_content = 0x7f0c004b;
        @IdRes
        public static final int layout_title = 0x7f0c004c;
        /**
         * left is slot 77 (0x4d) and right is slot 105 (0x69). They sit far apart, while LEFT and
         * RIGHT are neighbours at 6 and 7, because many lowercase names fall between 'l' and 'r'
         * but no capitalized name does.
         */
        @IdRes
        public static final int left = 0x7f0c004d;
        /**
         * line1 and line3 take the adjacent values 0x4e and 0x4f because no line2 field sits
         * between them. Adjacent values therefore say nothing about adjacent numbers in the names.
         */
        @IdRes
        public static final int line1 = 0x7f0c004e;
        @IdRes
        public static final int line3 = 0x7f0c004f;
        @IdRes
        public static final int listMode = 0x7f0c0050;
        @IdRes
        public static final int list_item = 0x7f0c0051;
        @IdRes
        public static final int ll_tap = 0x7f0c0052;
        @IdRes
        public static final int loadingImageView = 0x7f0c0053;
        @IdRes
        public static final int loading_progress_layout = 0x7f0c0054;
        @IdRes
        public static final int lv_log = 0x7f0c0055;
        @IdRes
        public static final int message = 0x7f0c0056;
        @IdRes
        public static final int min = 0x7f0c0057;
        @IdRes
        public static final int month = 0x7f0c0058;
        @IdRes
        public static final int more_line_view = 0x7f0c0059;
        @IdRes
        public static final int multiply = 0x7f0c005a;
        @IdRes
        public static final int none = 0x7f0c005b;
        @IdRes
        public static final int normal = 0x7f0c005c;
        @IdRes
        public static final int notification_background = 0x7f0c005d;
        @IdRes
        public static final int notification_main_column = 0x7f0c005e;
        @IdRes
        public static final int notification_main_column_container = 0x7f0c005f;
        /**
         * options1, options2 and options3 hold 0x60, 0x61 and 0x62, so here the digit suffix and
         * the value rise together. optionspicker follows at 0x63 because digits (0x31 to 0x33)
         * sort before lowercase letters.
         */
        @IdRes
        public static final int options1 = 0x7f0c0060;
        @IdRes
        public static final int options2 = 0x7f0c0061;
        @IdRes
        public static final int options3 = 0x7f0c0062;
        @IdRes
        public static final int optionspicker = 0x7f0c0063;
        @IdRes
        public static final int outmost_container = 0x7f0c0064;
        @IdRes
        public static final int parentPanel = 0x7f0c0065;
        @IdRes
        public static final int progress_circular = 0x7f0c0066;
        @IdRes
        public static final int progress_horizontal = 0x7f0c0067;
        @IdRes
        public static final int radio = 0x7f0c0068;
        @IdRes
        public static final int right = 0x7f0c0069;
        @IdRes
        public static final int right_icon = 0x7f0c006a;
        @IdRes
        public static final int right_side = 0x7f0c006b;
        @IdRes
        public static final int rtv_msg_tip = 0x7f0c006c;
        @IdRes
        public static final int rv_topbar = 0x7f0c006d;
        @IdRes
        public static final int screen = 0x7f0c006e;
        @IdRes
        public static final int scrollIndicatorDown = 0x7f0c006f;
        @IdRes
        public static final int scrollIndicatorUp = 0x7f0c0070;
        @IdRes
        public static final int scrollView = 0x7f0c0071;
        /**
         * The ten search_ ids run from search_badge at 0x72 to search_voice_btn at 0x7b.
         * scrollView (0x71) comes just before them because "sc" sorts ahead of "se", and second
         * (0x7c) comes just after them because 'a' precedes 'c' in the fourth place.
         */
        @IdRes
        public static final int search_badge = 0x7f0c0072;
        @IdRes
        public static final int search_bar = 0x7f0c0073;
        @IdRes
        public static final int search_button = 0x7f0c0074;
        @IdRes
        public static final int search_close_btn = 0x7f0c0075;
        @IdRes
        public static final int search_edit_frame = 0x7f0c0076;
        @IdRes
        public static final int search_go_btn = 0x7f0c0077;
        @IdRes
        public static final int search_mag_icon = 0x7f0c0078;
        @IdRes
        public static final int search_plate = 0x7f0c0079;
        @IdRes
        public static final int search_src_text = 0x7f0c007a;
        @IdRes
        public static final int search_voice_btn = 0x7f0c007b;
        @IdRes
        public static final int second = 0x7f0c007c;
        @IdRes
        public static final int select_dialog_listview = 0x7f0c007d;
        @IdRes
        public static final int separator = 0x7f0c007e;
        @IdRes
        public static final int shortcut = 0x7f0c007f;
        @IdRes
        public static final int spacer = 0x7f0c0080;
        @IdRes
        public static final int split_action_bar = 0x7f0c0081;
        @IdRes
        public static final int src_atop = 0x7f0c0082;
        @IdRes
        public static final int src_in = 0x7f0c0083;
        @IdRes
        public static final int src_over = 0x7f0c0084;
        @IdRes
        public static final int start = 0x7f0c0085;
        @IdRes
        public static final int statusbarutil_fake_status_bar_view = 0x7f0c0086;
        @IdRes
        public static final int statusbarutil_translucent_view = 0x7f0c0087;
        @IdRes
        public static final int submenuarrow = 0x7f0c0088;
        @IdRes
        public static final int submit_area = 0x7f0c0089;
        @IdRes
        public static final int tabMode = 0x7f0c008a;
        /**
         * tag_transition_group, tag_unhandled_key_event_manager and tag_unhandled_key_listeners
         * hold 0x8b through 0x8d. Ids of this class are the kind of key View.setTag(int, Object)
         * accepts. That method throws IllegalArgumentException for a key that is not an
         * application resource id, so an arbitrary literal cannot replace one of these handles
         * there.
         */
        @IdRes
        public static final int tag_transition_group = 0x7f0c008b;
        @IdRes
        public static final int tag_unhandled_key_event_manager = 0x7f0c008c;
        @IdRes
        public static final int tag_unhandled_key_listeners = 0x7f0c008d;
        /**
         * text (0x8e) and text2 (0x8f) are followed by textSpacerNoButtons and textSpacerNoTitle
         * (0x90, 0x91). The digit '2' has a lower code than the capital 'S', which in turn is
         * lower than any lowercase letter.
         */
        @IdRes
        public static final int text = 0x7f0c008e;
        @IdRes
        public static final int text2 = 0x7f0c008f;
        @IdRes
        public static final int textSpacerNoButtons = 0x7f0c0090;
        @IdRes
        public static final int textSpacerNoTitle = 0x7f0c0091;
        @IdRes
        public static final int time = 0x7f0c0092;
        @IdRes
        public static final int timepicker = 0x7f0c0093;
        /**
         * R2.id.title, slot 148 (0x7f0c0094), has a namesake, R2.attr.title, at 0x7f040127 (slot
         * 295 of that class). The two numbers are unrelated: one is matched against view ids and
         * the other against theme or style attributes, and the annotations let lint catch a swap.
         */
        @IdRes
        public static final int title = 0x7f0c0094;
        @IdRes
        public static final int titleDividerNoCustom = 0x7f0c0095;
        @IdRes
        public static final int title_template = 0x7f0c0096;
        @IdRes
        public static final int top = 0x7f0c0097;
        @IdRes
        public static final int topPanel = 0x7f0c0098;
        @IdRes
        public static final int tvTitle = 0x7f0c0099;
        /**
         * The 27 tv_ ids run without a gap from tv_back (0x9a) to tv_upload_xy_log (0xb4). tvTitle
         * at 0x99 comes just before them because its capital 'T' has a lower code than the
         * underscore, which puts the one camel-case tv name first.
         */
        @IdRes
        public static final int tv_back = 0x7f0c009a;
        @IdRes
        public static final int tv_cancel = 0x7f0c009b;
        @IdRes
        public static final int tv_child = 0x7f0c009c;
        @IdRes
        public static final int tv_clear = 0x7f0c009d;
        @IdRes
        public static final int tv_content = 0x7f0c009e;
        @IdRes
        public static final int tv_date = 0x7f0c009f;
        @IdRes
        public static final int tv_detail = 0x7f0c00a0;
        @IdRes
        public static final int tv_dialog_menu_cancel = 0x7f0c00a1;
        @IdRes
        public static final int tv_dialog_menu_hint = 0x7f0c00a2;
        @IdRes
        public static final int tv_expandable_footer = 0x7f0c00a3;
        @IdRes
        public static final int tv_expandable_header = 0x7f0c00a4;
        @IdRes
        public static final int tv_item_dialog_menu_content = 0x7f0c00a5;
        @IdRes
        public static final int tv_left_text = 0x7f0c00a6;
        @IdRes
        public static final int tv_level = 0x7f0c00a7;
        @IdRes
        public static final int tv_log = 0x7f0c00a8;
        @IdRes
        public static final int tv_msg = 0x7f0c00a9;
        @IdRes
        public static final int tv_open = 0x7f0c00aa;
        @IdRes
        public static final int tv_right_text = 0x7f0c00ab;
        @IdRes
        public static final int tv_share_dialog_menu_cancel = 0x7f0c00ac;
        @IdRes
        public static final int tv_share_dialog_menu_hint = 0x7f0c00ad;
        @IdRes
        public static final int tv_subtitle = 0x7f0c00ae;
        @IdRes
        public static final int tv_tab_title = 0x7f0c00af;
        @IdRes
        public static final int tv_tag = 0x7f0c00b0;
        @IdRes
        public static final int tv_text = 0x7f0c00b1;
        @IdRes
        public static final int tv_title = 0x7f0c00b2;
        @IdRes
        public static final int tv_upload = 0x7f0c00b3;
        @IdRes
        public static final int tv_upload_xy_log = 0x7f0c00b4;
        @IdRes
        public static final int uniform = 0x7f0c00b5;
        @IdRes
        public static final int up = 0x7f0c00b6;
        @IdRes
        public static final int v_background = 0x7f0c00b7;
        @IdRes
        public static final int v_item_dialog_menu_line = 0x7f0c00b8;
        @IdRes
        public static final int v_status_bar = 0x7f0c00b9;
        @IdRes
        public static final int view_pick_line = 0x7f0c00ba;
        /**
         * The six view_share_ ids take 0xbb through 0xc0. Their suffixes do not line up one for
         * one with the web_share_ strings in R2.string, so a view and its label cannot be paired
         * by matching suffixes.
         */
        @IdRes
        public static final int view_share_copy_link = 0x7f0c00bb;
        @IdRes
        public static final int view_share_line_more = 0x7f0c00bc;
        @IdRes
        public static final int view_share_open_in_browser = 0x7f0c00bd;
        @IdRes
        public static final int view_share_refresh = 0x7f0c00be;
        @IdRes
        public static final int view_share_to_message = 0x7f0c00bf;
        @IdRes
        public static final int view_share_to_moment = 0x7f0c00c0;
        /**
         * wheel_view (0xc1) comes before wheel_view_end_number, wheel_view_start_number and
         * wheel_view_text (0xc2 to 0xc4), following the rule that a name sorts ahead of its own
         * extensions. R2.attr spells its related names wheelview_ without the underscore, so a
         * text search for one spelling misses the other.
         */
        @IdRes
        public static final int wheel_view = 0x7f0c00c1;
        @IdRes
        public static final int wheel_view_end_number = 0x7f0c00c2;
        @IdRes
        public static final int wheel_view_start_number = 0x7f0c00c3;
        @IdRes
        public static final int wheel_view_text = 0x7f0c00c4;
        @IdRes
        public static final int wrap_content = 0x7f0c00c5;
        /**
         * year closes the ids at 0x7f0c00c6. 0xc6 is 198, the number of id fields, so the last
         * value also serves as a count check for the class.
         */
        @IdRes
        public static final int year = 0x7f0c00c6;
    }

    public static final class drawable {
        /**
         * The 84 abc_ drawables fill slots 1 through 84 and end with abc_vector_test at 0x7f090054
         * (0x54 is 84). The first name with a different prefix, base_shape_change_blue_selector,
         * therefore starts at 0x55.
         */
        @DrawableRes
        public static final int abc_ab_share_pack_mtrl_alpha = 0x7f090001;
        @DrawableRes
        public static final int abc_action_bar_item_background_material = 0x7f090002;
        @DrawableRes
        public static final int abc_btn_borderless_material = 0x7f090003;
        @DrawableRes
        public static final int abc_btn_check_material = 0x7f090004;
        /**
         * abc_btn_check_to_on_mtrl_000 and abc_btn_check_to_on_mtrl_015 sit at 0x05 and 0x06.
         * Zero-padded digit suffixes like these sort the same as text or as numbers, unlike the
         * unpadded color names later in this file.
         */
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_000 = 0x7f090005;
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_015 = 0x7f090006;
        @DrawableRes
        public static final int abc_btn_colored_material = 0x7f090007;
        @DrawableRes
        public static final int abc_btn_default_mtrl_shape = 0x7f090008;
        @DrawableRes
        public static final int abc_btn_radio_material = 0x7f090009;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f09000a;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f09000b;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f09000c;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f09000d;
        @DrawableRes
        public static final int abc_cab_background_internal_bg = 0x7f09000e;
        @DrawableRes
        public static final int abc_cab_background_top_material = 0x7f09000f;
        @DrawableRes
        public static final int abc_cab_background_top_mtrl_alpha = 0x7f090010;
        @DrawableRes
        public static final int abc_control_background_material = 0x7f090011;
        @DrawableRes
        public static final int abc_dialog_material_background = 0x7f090012;
        @DrawableRes
        public static final int abc_edit_text_material = 0x7f090013;
        @DrawableRes
        public static final int abc_ic_ab_back_material = 0x7f090014;
        @DrawableRes
        public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f090015;
        @DrawableRes
        public static final int abc_ic_clear_material = 0x7f090016;
        @DrawableRes
        public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f090017;
        @DrawableRes
        public static final int abc_ic_go_search_api_material = 0x7f090018;
        @DrawableRes
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f090019;
        @DrawableRes
        public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f09001a;
        @DrawableRes
        public static final int abc_ic_menu_overflow_material = 0x7f09001b;
        @DrawableRes
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f09001c;
        @DrawableRes
        public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f09001d;
        @DrawableRes
        public static final int abc_ic_menu_share_mtrl_alpha = 0x7f09001e;
        @DrawableRes
        public static final int abc_ic_search_api_material = 0x7f09001f;
        @DrawableRes
        public static final int abc_ic_star_black_16dp = 0x7f090020;
        @DrawableRes
        public static final int abc_ic_star_black_36dp = 0x7f090021;
        @DrawableRes
        public static final int abc_ic_star_black_48dp = 0x7f090022;
        @DrawableRes
        public static final int abc_ic_star_half_black_16dp = 0x7f090023;
        @DrawableRes
        public static final int abc_ic_star_half_black_36dp = 0x7f090024;
        @DrawableRes
        public static final int abc_ic_star_half_black_48dp = 0x7f090025;
        @DrawableRes
        public static final int abc_ic_voice_search_api_material = 0x7f090026;
        @DrawableRes
        public static final int abc_item_background_holo_dark = 0x7f090027;
        @DrawableRes
        public static final int abc_item_background_holo_light = 0x7f090028;
        @DrawableRes
        public static final int abc_list_divider_material = 0x7f090029;
        @DrawableRes
        public static final int abc_list_divider_mtrl_alpha = 0x7f09002a;
        @DrawableRes
        public static final int abc_list_focused_holo = 0x7f09002b;
        @DrawableRes
        public static final int abc_list_longpressed_holo = 0x7f09002c;
        @DrawableRes
        public static final int abc_list_pressed_holo_dark = 0x7f09002d;
        @DrawableRes
        public static final int abc_list_pressed_holo_light = 0x7f09002e;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_dark = 0x7f09002f;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_light = 0x7f090030;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_dark = 0x7f090031;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_light = 0x7f090032;
        @DrawableRes
        public static final int abc_list_selector_holo_dark = 0x7f090033;
        @DrawableRes
        public static final int abc_list_selector_holo_light = 0x7f090034;
        @DrawableRes
        public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f090035;
        @DrawableRes
        public static final int abc_popup_background_mtrl_mult = 0x7f090036;
        @DrawableRes
        public static final int abc_ratingbar_indicator_material = 0x7f090037;
        @DrawableRes
        public static final int abc_ratingbar_material = 0x7f090038;
        @DrawableRes
        public static final int abc_ratingbar_small_material = 0x7f090039;
        @DrawableRes
        public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f09003a;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f09003b;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f09003c;
        @DrawableRes
        public static final int abc_scrubber_primary_mtrl_alpha = 0x7f09003d;
        @DrawableRes
        public static final int abc_scrubber_track_mtrl_alpha = 0x7f09003e;
        @DrawableRes
        public static final int abc_seekbar_thumb_material = 0x7f09003f;
        @DrawableRes
        public static final int abc_seekbar_tick_mark_material = 0x7f090040;
        @DrawableRes
        public static final int abc_seekbar_track_material = 0x7f090041;
        @DrawableRes
        public static final int abc_spinner_mtrl_am_alpha = 0x7f090042;
        @DrawableRes
        public static final int abc_spinner_textfield_background_material = 0x7f090043;
        @DrawableRes
        public static final int abc_switch_thumb_material = 0x7f090044;
        @DrawableRes
        public static final int abc_switch_track_mtrl_alpha = 0x7f090045;
        @DrawableRes
        public static final int abc_tab_indicator_material = 0x7f090046;
        @DrawableRes
        public static final int abc_tab_indicator_mtrl_alpha = 0x7f090047;
        @DrawableRes
        public static final int abc_text_cursor_material = 0x7f090048;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_dark = 0x7f090049;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_light = 0x7f09004a;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f09004b;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_light = 0x7f09004c;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_dark = 0x7f09004d;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_light = 0x7f09004e;
        @DrawableRes
        public static final int abc_textfield_activated_mtrl_alpha = 0x7f09004f;
        @DrawableRes
        public static final int abc_textfield_default_mtrl_alpha = 0x7f090050;
        @DrawableRes
        public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f090051;
        @DrawableRes
        public static final int abc_textfield_search_default_mtrl_alpha = 0x7f090052;
        @DrawableRes
        public static final int abc_textfield_search_material = 0x7f090053;
        @DrawableRes
        public static final int abc_vector_test = 0x7f090054;
        @DrawableRes
        public static final int base_shape_change_blue_selector = 0x7f090055;
        @DrawableRes
        public static final int base_shape_change_gray_disable = 0x7f090056;
        /**
         * The sixteen ic_ drawables take 0x57 through 0x66. Variants that differ only by suffix,
         * such as ic_like_theme (0x60) and ic_like_white (0x61), are separate handles. Switching a
         * view from one to the other means calling setImageResource with the other field.
         */
        @DrawableRes
        public static final int ic_arrow_down_black = 0x7f090057;
        @DrawableRes
        public static final int ic_arrow_right_black = 0x7f090058;
        @DrawableRes
        public static final int ic_arrow_right_white = 0x7f090059;
        @DrawableRes
        public static final int ic_arrow_up_black = 0x7f09005a;
        @DrawableRes
        public static final int ic_chat_inform = 0x7f09005b;
        @DrawableRes
        public static final int ic_chat_theme = 0x7f09005c;
        @DrawableRes
        public static final int ic_chat_white = 0x7f09005d;
        @DrawableRes
        public static final int ic_check_circle_theme = 0x7f09005e;
        @DrawableRes
        public static final int ic_delete_white = 0x7f09005f;
        @DrawableRes
        public static final int ic_like_theme = 0x7f090060;
        @DrawableRes
        public static final int ic_like_white = 0x7f090061;
        @DrawableRes
        public static final int ic_more_black = 0x7f090062;
        @DrawableRes
        public static final int ic_more_theme = 0x7f090063;
        @DrawableRes
        public static final int ic_more_white = 0x7f090064;
        @DrawableRes
        public static final int ic_remove_red = 0x7f090065;
        @DrawableRes
        public static final int ic_unchecked_gray = 0x7f090066;
        @DrawableRes
        public static final int layer_list_three_dot_bg = 0x7f090067;
        @DrawableRes
        public static final int layer_list_three_dot_with_border_bg = 0x7f090068;
        /**
         * The eleven notification_ drawables run 0x69 through 0x73, and
         * notify_panel_notification_icon_bg follows at 0x74. notification and notify first differ
         * at their sixth character, where 'i' (0x69) precedes 'y' (0x79).
         */
        @DrawableRes
        public static final int notification_action_background = 0x7f090069;
        @DrawableRes
        public static final int notification_bg = 0x7f09006a;
        @DrawableRes
        public static final int notification_bg_low = 0x7f09006b;
        @DrawableRes
        public static final int notification_bg_low_normal = 0x7f09006c;
        @DrawableRes
        public static final int notification_bg_low_pressed = 0x7f09006d;
        @DrawableRes
        public static final int notification_bg_normal = 0x7f09006e;
        @DrawableRes
        public static final int notification_bg_normal_pressed = 0x7f09006f;
        @DrawableRes
        public static final int notification_icon_background = 0x7f090070;
        @DrawableRes
        public static final int notification_template_icon_bg = 0x7f090071;
        @DrawableRes
        public static final int notification_template_icon_low_bg = 0x7f090072;
        @DrawableRes
        public static final int notification_tile_bg = 0x7f090073;
        @DrawableRes
        public static final int notify_panel_notification_icon_bg = 0x7f090074;
        /**
         * The eight selector_ drawables take 0x75 through 0x7c. On Android a selector picks its
         * picture from the view's current state each time it draws, so assigning one of these
         * handles as a background changes the state-dependent look without extra code per state.
         */
        @DrawableRes
        public static final int selector_base_blue_round_conner = 0x7f090075;
        @DrawableRes
        public static final int selector_base_green_round_conner = 0x7f090076;
        @DrawableRes
        public static final int selector_base_light_blue_radius_conner = 0x7f090077;
        @DrawableRes
        public static final int selector_base_red_round_corner = 0x7f090078;
        @DrawableRes
        public static final int selector_default_item_bg = 0x7f090079;
        @DrawableRes
        public static final int selector_pickerview_btn = 0x7f09007a;
        @DrawableRes
        public static final int selector_server_down_retry = 0x7f09007b;
        @DrawableRes
        public static final int selector_switch_button = 0x7f09007c;
        /**
         * The thirteen shape_ drawables run from shape_color_cursor at 0x7d to
         * shape_unread_msg_count_less_than_10_white at 0x89. Within them, shape_horizontal_divider
         * (0x7e) and shape_me_horizontal_divider (0x80) are unrelated handles despite sharing most
         * of their names.
         */
        @DrawableRes
        public static final int shape_color_cursor = 0x7f09007d;
        @DrawableRes
        public static final int shape_horizontal_divider = 0x7f09007e;
        @DrawableRes
        public static final int shape_ios_style_toast_bg = 0x7f09007f;
        @DrawableRes
        public static final int shape_me_horizontal_divider = 0x7f090080;
        @DrawableRes
        public static final int shape_permission_dialog_bg = 0x7f090081;
        @DrawableRes
        public static final int shape_progress_bg = 0x7f090082;
        @DrawableRes
        public static final int shape_search_bar_bg = 0x7f090083;
        @DrawableRes
        public static final int shape_setting_horizontal_divider = 0x7f090084;
        @DrawableRes
        public static final int shape_share_dialog_bg = 0x7f090085;
        @DrawableRes
        public static final int shape_title_alpha = 0x7f090086;
        /**
         * shape_unread_msg_count_10_to_99 (0x87) sorts before shape_unread_msg_count_less_than_10
         * (0x88) because the digit '1' has a lower code than the letter 'l'. Value order here
         * therefore does not follow the numeric ranges in the names.
         */
        @DrawableRes
        public static final int shape_unread_msg_count_10_to_99 = 0x7f090087;
        @DrawableRes
        public static final int shape_unread_msg_count_less_than_10 = 0x7f090088;
        @DrawableRes
        public static final int shape_unread_msg_count_less_than_10_white = 0x7f090089;
        /**
         * tooltip_frame_dark and tooltip_frame_light close the drawables at 0x8a and 0x8b. 0x8b is
         * 139, which matches the number of drawable fields.
         */
        @DrawableRes
        public static final int tooltip_frame_dark = 0x7f09008a;
        @DrawableRes
        public static final int tooltip_frame_light = 0x7f09008b;
    }

    public static final class dimen {
        /**
         * The 75 abc_ dimensions take slots 1 through 75 and end at
         * abc_text_size_title_material_toolbar, 0x7f08004b (0x4b is 75).
         */
        @DimenRes
        public static final int abc_action_bar_content_inset_material = 0x7f080001;
        @DimenRes
        public static final int abc_action_bar_content_inset_with_nav = 0x7f080002;
        @DimenRes
        public static final int abc_action_bar_default_height_material = 0x7f080003;
        @DimenRes
        public static final int abc_action_bar_default_padding_end_material = 0x7f080004;
        @DimenRes
        public static final int abc_action_bar_default_padding_start_material = 0x7f080005;
        @DimenRes
        public static final int abc_action_bar_elevation_material = 0x7f080006;
        @DimenRes
        public static final int abc_action_bar_icon_vertical_padding_material = 0x7f080007;
        @DimenRes
        public static final int abc_action_bar_overflow_padding_end_material = 0x7f080008;
        @DimenRes
        public static final int abc_action_bar_overflow_padding_start_material = 0x7f080009;
        @DimenRes
        public static final int abc_action_bar_stacked_max_height = 0x7f08000a;
        @DimenRes
        public static final int abc_action_bar_stacked_tab_max_width = 0x7f08000b;
        @DimenRes
        public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f08000c;
        @DimenRes
        public static final int abc_action_bar_subtitle_top_margin_material = 0x7f08000d;
        @DimenRes
        public static final int abc_action_button_min_height_material = 0x7f08000e;
        @DimenRes
        public static final int abc_action_button_min_width_material = 0x7f08000f;
        @DimenRes
        public static final int abc_action_button_min_width_overflow_material = 0x7f080010;
        @DimenRes
        public static final int abc_alert_dialog_button_bar_height = 0x7f080011;
        @DimenRes
        public static final int abc_alert_dialog_button_dimen = 0x7f080012;
        @DimenRes
        public static final int abc_button_inset_horizontal_material = 0x7f080013;
        @DimenRes
        public static final int abc_button_inset_vertical_material = 0x7f080014;
        @DimenRes
        public static final int abc_button_padding_horizontal_material = 0x7f080015;
        @DimenRes
        public static final int abc_button_padding_vertical_material = 0x7f080016;
        @DimenRes
        public static final int abc_cascading_menus_min_smallest_width = 0x7f080017;
        @DimenRes
        public static final int abc_config_prefDialogWidth = 0x7f080018;
        @DimenRes
        public static final int abc_control_corner_material = 0x7f080019;
        @DimenRes
        public static final int abc_control_inset_material = 0x7f08001a;
        @DimenRes
        public static final int abc_control_padding_material = 0x7f08001b;
        @DimenRes
        public static final int abc_dialog_corner_radius_material = 0x7f08001c;
        @DimenRes
        public static final int abc_dialog_fixed_height_major = 0x7f08001d;
        @DimenRes
        public static final int abc_dialog_fixed_height_minor = 0x7f08001e;
        @DimenRes
        public static final int abc_dialog_fixed_width_major = 0x7f08001f;
        @DimenRes
        public static final int abc_dialog_fixed_width_minor = 0x7f080020;
        @DimenRes
        public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f080021;
        @DimenRes
        public static final int abc_dialog_list_padding_top_no_title = 0x7f080022;
        @DimenRes
        public static final int abc_dialog_min_width_major = 0x7f080023;
        @DimenRes
        public static final int abc_dialog_min_width_minor = 0x7f080024;
        @DimenRes
        public static final int abc_dialog_padding_material = 0x7f080025;
        @DimenRes
        public static final int abc_dialog_padding_top_material = 0x7f080026;
        @DimenRes
        public static final int abc_dialog_title_divider_material = 0x7f080027;
        @DimenRes
        public static final int abc_disabled_alpha_material_dark = 0x7f080028;
        @DimenRes
        public static final int abc_disabled_alpha_material_light = 0x7f080029;
        @DimenRes
        public static final int abc_dropdownitem_icon_width = 0x7f08002a;
        @DimenRes
        public static final int abc_dropdownitem_text_padding_left = 0x7f08002b;
        @DimenRes
        public static final int abc_dropdownitem_text_padding_right = 0x7f08002c;
        @DimenRes
        public static final int abc_edit_text_inset_bottom_material = 0x7f08002d;
        @DimenRes
        public static final int abc_edit_text_inset_horizontal_material = 0x7f08002e;
        @DimenRes
        public static final int abc_edit_text_inset_top_material = 0x7f08002f;
        @DimenRes
        public static final int abc_floating_window_z = 0x7f080030;
        @DimenRes
        public static final int abc_list_item_padding_horizontal_material = 0x7f080031;
        @DimenRes
        public static final int abc_panel_menu_list_width = 0x7f080032;
        @DimenRes
        public static final int abc_progress_bar_height_material = 0x7f080033;
        @DimenRes
        public static final int abc_search_view_preferred_height = 0x7f080034;
        @DimenRes
        public static final int abc_search_view_preferred_width = 0x7f080035;
        @DimenRes
        public static final int abc_seekbar_track_background_height_material = 0x7f080036;
        @DimenRes
        public static final int abc_seekbar_track_progress_height_material = 0x7f080037;
        @DimenRes
        public static final int abc_select_dialog_padding_start_material = 0x7f080038;
        @DimenRes
        public static final int abc_switch_padding = 0x7f080039;
        @DimenRes
        public static final int abc_text_size_body_1_material = 0x7f08003a;
        @DimenRes
        public static final int abc_text_size_body_2_material = 0x7f08003b;
        @DimenRes
        public static final int abc_text_size_button_material = 0x7f08003c;
        @DimenRes
        public static final int abc_text_size_caption_material = 0x7f08003d;
        @DimenRes
        public static final int abc_text_size_display_1_material = 0x7f08003e;
        @DimenRes
        public static final int abc_text_size_display_2_material = 0x7f08003f;
        @DimenRes
        public static final int abc_text_size_display_3_material = 0x7f080040;
        @DimenRes
        public static final int abc_text_size_display_4_material = 0x7f080041;
        @DimenRes
        public static final int abc_text_size_headline_material = 0x7f080042;
        @DimenRes
        public static final int abc_text_size_large_material = 0x7f080043;
        @DimenRes
        public static final int abc_text_size_medium_material = 0x7f080044;
        @DimenRes
        public static final int abc_text_size_menu_header_material = 0x7f080045;
        @DimenRes
        public static final int abc_text_size_menu_material = 0x7f080046;
        @DimenRes
        public static final int abc_text_size_small_material = 0x7f080047;
        @DimenRes
        public static final int abc_text_size_subhead_material = 0x7f080048;
        @DimenRes
        public static final int abc_text_size_subtitle_material_toolbar = 0x7f080049;
        @DimenRes
        public static final int abc_text_size_title_material = 0x7f08004a;
        @DimenRes
        public static final int abc_text_size_title_material_toolbar = 0x7f08004b;
        /**
         * The four commom_unread_count_ dimensions (0x4c to 0x4f) sort ahead of the twelve common_
         * ones (0x50 to 0x5b) because 'm' precedes 'n'. Their width suffixes 10_to_99,
         * less_than_10 and more_than_99 sort as text, so the values 0x4d, 0x4e and 0x4f do not
         * follow the numeric ranges in order.
         */
        @DimenRes
        public static final int commom_unread_count_height = 0x7f08004c;
        @DimenRes
        public static final int commom_unread_count_width_10_to_99 = 0x7f08004d;
        @DimenRes
        public static final int commom_unread_count_width_less_than_10 = 0x7f08004e;
        @DimenRes
        public static final int commom_unread_count_width_more_than_99 = 0x7f08004f;
        /**
         * common_content_text_size at 0x7f080050 begins the twelve common_ dimensions, which end
         * with common_unread_text_size at 0x7f08005b. Sizes read through getDimension come back in
         * pixels, so passing one to TextView.setTextSize(float), which assumes scaled pixels,
         * scales it a second time. setTextSize(TypedValue.COMPLEX_UNIT_PX, size) takes the value
         * as it is.
         */
        @DimenRes
        public static final int common_content_text_size = 0x7f080050;
        @DimenRes
        public static final int common_corner_radius = 0x7f080051;
        @DimenRes
        public static final int common_home_title_left_padding = 0x7f080052;
        @DimenRes
        public static final int common_horizontal_margin = 0x7f080053;
        @DimenRes
        public static final int common_list_item_height = 0x7f080054;
        @DimenRes
        public static final int common_search_item_height = 0x7f080055;
        @DimenRes
        public static final int common_search_item_left_margin = 0x7f080056;
        @DimenRes
        public static final int common_search_item_top_margin = 0x7f080057;
        @DimenRes
        public static final int common_sub_title_text_size = 0x7f080058;
        @DimenRes
        public static final int common_title_big_text_size = 0x7f080059;
        @DimenRes
        public static final int common_title_small_text_size = 0x7f08005a;
        @DimenRes
        public static final int common_unread_text_size = 0x7f08005b;
        /**
         * The six compat_ dimensions run 0x5c through 0x61 and are followed by
         * disabled_alpha_material_dark at 0x63. They are separate handles from the abc_button_
         * insets and paddings near the top of the class, despite the similar suffixes.
         */
        @DimenRes
        public static final int compat_button_inset_horizontal_material = 0x7f08005c;
        @DimenRes
        public static final int compat_button_inset_vertical_material = 0x7f08005d;
        @DimenRes
        public static final int compat_button_padding_horizontal_material = 0x7f08005e;
        @DimenRes
        public static final int compat_button_padding_vertical_material = 0x7f08005f;
        @DimenRes
        public static final int compat_control_corner_material = 0x7f080060;
        @DimenRes
        public static final int compat_notification_large_icon_max_height = 0x7f080061;
        @DimenRes
        public static final int compat_notification_large_icon_max_width = 0x7f080062;
        @DimenRes
        public static final int disabled_alpha_material_dark = 0x7f080063;
        @DimenRes
        public static final int disabled_alpha_material_light = 0x7f080064;
        @DimenRes
        public static final int fastscroll_default_thickness = 0x7f080065;
        @DimenRes
        public static final int fastscroll_margin = 0x7f080066;
        @DimenRes
        public static final int fastscroll_minimum_range = 0x7f080067;
        @DimenRes
        public static final int fragment_home_title_text_size = 0x7f080068;
        @DimenRes
        public static final int highlight_alpha_material_colored = 0x7f080069;
        @DimenRes
        public static final int highlight_alpha_material_dark = 0x7f08006a;
        @DimenRes
        public static final int highlight_alpha_material_light = 0x7f08006b;
        @DimenRes
        public static final int hint_alpha_material_dark = 0x7f08006c;
        @DimenRes
        public static final int hint_alpha_material_light = 0x7f08006d;
        @DimenRes
        public static final int hint_pressed_alpha_material_dark = 0x7f08006e;
        @DimenRes
        public static final int hint_pressed_alpha_material_light = 0x7f08006f;
        @DimenRes
        public static final int item_height = 0x7f080070;
        @DimenRes
        public static final int item_padding_horizontal = 0x7f080071;
        @DimenRes
        public static final int item_read_point_height = 0x7f080072;
        @DimenRes
        public static final int item_text_size = 0x7f080073;
        @DimenRes
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f080074;
        @DimenRes
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f080075;
        @DimenRes
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f080076;
        /**
         * The fifteen notification_ dimensions run 0x77 through 0x85. They share only a prefix
         * with the notification_ drawables, which start at 0x7f090069. Because the upper halves
         * differ, the two sets never share a value.
         */
        @DimenRes
        public static final int notification_action_icon_size = 0x7f080077;
        @DimenRes
        public static final int notification_action_text_size = 0x7f080078;
        @DimenRes
        public static final int notification_big_circle_margin = 0x7f080079;
        @DimenRes
        public static final int notification_content_margin_start = 0x7f08007a;
        @DimenRes
        public static final int notification_large_icon_height = 0x7f08007b;
        @DimenRes
        public static final int notification_large_icon_width = 0x7f08007c;
        @DimenRes
        public static final int notification_main_column_padding_top = 0x7f08007d;
        @DimenRes
        public static final int notification_media_narrow_margin = 0x7f08007e;
        @DimenRes
        public static final int notification_right_icon_size = 0x7f08007f;
        @DimenRes
        public static final int notification_right_side_padding_top = 0x7f080080;
        @DimenRes
        public static final int notification_small_icon_background_padding = 0x7f080081;
        @DimenRes
        public static final int notification_small_icon_size_as_large = 0x7f080082;
        @DimenRes
        public static final int notification_subtext_size = 0x7f080083;
        @DimenRes
        public static final int notification_top_pad = 0x7f080084;
        @DimenRes
        public static final int notification_top_pad_large_text = 0x7f080085;
        /**
         * The six pickerview_ dimensions run 0x86 through 0x8b, from pickerview_draw_item_height
         * to pickerview_topbar_title_textsize. Text sizes among them follow the same pixel rule as
         * the common_ sizes when read through getDimension.
         */
        @DimenRes
        public static final int pickerview_draw_item_height = 0x7f080086;
        @DimenRes
        public static final int pickerview_textsize = 0x7f080087;
        @DimenRes
        public static final int pickerview_topbar_btn_textsize = 0x7f080088;
        @DimenRes
        public static final int pickerview_topbar_height = 0x7f080089;
        @DimenRes
        public static final int pickerview_topbar_padding = 0x7f08008a;
        @DimenRes
        public static final int pickerview_topbar_title_textsize = 0x7f08008b;
        /**
         * The four title_bar_ dimensions run 0x8c through 0x8f. title_bar_height is read as a
         * size, and getDimensionPixelSize rounds it to a whole pixel count of at least one for a
         * non-zero value, while getDimensionPixelOffset truncates instead.
         */
        @DimenRes
        public static final int title_bar_height = 0x7f08008c;
        @DimenRes
        public static final int title_bar_menu_text_size = 0x7f08008d;
        @DimenRes
        public static final int title_bar_subtitle_text_size = 0x7f08008e;
        @DimenRes
        public static final int title_bar_title_text_size = 0x7f08008f;
        /**
         * The eight tooltip_ dimensions close the class, running 0x90 through 0x97.
         * tooltip_y_offset_touch holds 0x97 = 151, which equals the number of dimension fields.
         */
        @DimenRes
        public static final int tooltip_corner_radius = 0x7f080090;
        @DimenRes
        public static final int tooltip_horizontal_padding = 0x7f080091;
        @DimenRes
        public static final int tooltip_margin = 0x7f080092;
        @DimenRes
        public static final int tooltip_precise_anchor_extra_offset = 0x7f080093;
        @DimenRes
        public static final int tooltip_precise_anchor_threshold = 0x7f080094;
        @DimenRes
        public static final int tooltip_vertical_padding = 0x7f080095;
        @DimenRes
        public static final int tooltip_y_offset_non_touch = 0x7f080096;
        @DimenRes
        public static final int tooltip_y_offset_touch = 0x7f080097;
    }

    public static final class color {
        /**
         * The 24 abc_ colors take 0x01 through 0x18. The dark and light pairs after them, such as
         * accent_material_dark and accent_material_light at 0x19 and 0x1a, sit side by side
         * because they share a stem and 'd' precedes 'l'.
         */
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_dark = 0x7f060001;
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_light = 0x7f060002;
        @ColorRes
        public static final int abc_btn_colored_borderless_text_material = 0x7f060003;
        @ColorRes
        public static final int abc_btn_colored_text_material = 0x7f060004;
        @ColorRes
        public static final int abc_color_highlight_material = 0x7f060005;
        @ColorRes
        public static final int abc_hint_foreground_material_dark = 0x7f060006;
        @ColorRes
        public static final int abc_hint_foreground_material_light = 0x7f060007;
        @ColorRes
        public static final int abc_input_method_navigation_guard = 0x7f060008;
        @ColorRes
        public static final int abc_primary_text_disable_only_material_dark = 0x7f060009;
        @ColorRes
        public static final int abc_primary_text_disable_only_material_light = 0x7f06000a;
        @ColorRes
        public static final int abc_primary_text_material_dark = 0x7f06000b;
        @ColorRes
        public static final int abc_primary_text_material_light = 0x7f06000c;
        @ColorRes
        public static final int abc_search_url_text = 0x7f06000d;
        @ColorRes
        public static final int abc_search_url_text_normal = 0x7f06000e;
        @ColorRes
        public static final int abc_search_url_text_pressed = 0x7f06000f;
        @ColorRes
        public static final int abc_search_url_text_selected = 0x7f060010;
        @ColorRes
        public static final int abc_secondary_text_material_dark = 0x7f060011;
        @ColorRes
        public static final int abc_secondary_text_material_light = 0x7f060012;
        @ColorRes
        public static final int abc_tint_btn_checkable = 0x7f060013;
        @ColorRes
        public static final int abc_tint_default = 0x7f060014;
        @ColorRes
        public static final int abc_tint_edittext = 0x7f060015;
        @ColorRes
        public static final int abc_tint_seek_thumb = 0x7f060016;
        @ColorRes
        public static final int abc_tint_spinner = 0x7f060017;
        @ColorRes
        public static final int abc_tint_switch_track = 0x7f060018;
        @ColorRes
        public static final int accent_material_dark = 0x7f060019;
        @ColorRes
        public static final int accent_material_light = 0x7f06001a;
        @ColorRes
        public static final int activity_bg = 0x7f06001b;
        @ColorRes
        public static final int background_floating_material_dark = 0x7f06001c;
        @ColorRes
        public static final int background_floating_material_light = 0x7f06001d;
        @ColorRes
        public static final int background_material_dark = 0x7f06001e;
        @ColorRes
        public static final int background_material_light = 0x7f06001f;
        @ColorRes
        public static final int bright_foreground_disabled_material_dark = 0x7f060020;
        @ColorRes
        public static final int bright_foreground_disabled_material_light = 0x7f060021;
        @ColorRes
        public static final int bright_foreground_inverse_material_dark = 0x7f060022;
        @ColorRes
        public static final int bright_foreground_inverse_material_light = 0x7f060023;
        @ColorRes
        public static final int bright_foreground_material_dark = 0x7f060024;
        @ColorRes
        public static final int bright_foreground_material_light = 0x7f060025;
        @ColorRes
        public static final int button_material_dark = 0x7f060026;
        @ColorRes
        public static final int button_material_light = 0x7f060027;
        /**
         * The nine default_ colors run 0x28 through 0x30. default_white (0x2f) is followed
         * directly by default_white_pressed_color (0x30) because a name sorts ahead of a longer
         * name that begins with it.
         */
        @ColorRes
        public static final int default_black = 0x7f060028;
        @ColorRes
        public static final int default_blue = 0x7f060029;
        @ColorRes
        public static final int default_gray_text_color = 0x7f06002a;
        @ColorRes
        public static final int default_light_blue = 0x7f06002b;
        @ColorRes
        public static final int default_menu_item_red = 0x7f06002c;
        @ColorRes
        public static final int default_red = 0x7f06002d;
        @ColorRes
        public static final int default_text_color = 0x7f06002e;
        @ColorRes
        public static final int default_white = 0x7f06002f;
        @ColorRes
        public static final int default_white_pressed_color = 0x7f060030;
        @ColorRes
        public static final int dim_foreground_disabled_material_dark = 0x7f060031;
        @ColorRes
        public static final int dim_foreground_disabled_material_light = 0x7f060032;
        @ColorRes
        public static final int dim_foreground_material_dark = 0x7f060033;
        @ColorRes
        public static final int dim_foreground_material_light = 0x7f060034;
        @ColorRes
        public static final int error_color_material_dark = 0x7f060035;
        @ColorRes
        public static final int error_color_material_light = 0x7f060036;
        @ColorRes
        public static final int foreground_material_dark = 0x7f060037;
        @ColorRes
        public static final int foreground_material_light = 0x7f060038;
        @ColorRes
        public static final int highlighted_text_material_dark = 0x7f060039;
        @ColorRes
        public static final int highlighted_text_material_light = 0x7f06003a;
        /**
         * The twelve material_ colors run from material_blue_grey_800 at 0x3b to material_grey_900
         * at 0x46. The blue_grey names come first because 'b' precedes 'g'.
         */
        @ColorRes
        public static final int material_blue_grey_800 = 0x7f06003b;
        @ColorRes
        public static final int material_blue_grey_900 = 0x7f06003c;
        @ColorRes
        public static final int material_blue_grey_950 = 0x7f06003d;
        @ColorRes
        public static final int material_deep_teal_200 = 0x7f06003e;
        @ColorRes
        public static final int material_deep_teal_500 = 0x7f06003f;
        @ColorRes
        public static final int material_grey_100 = 0x7f060040;
        @ColorRes
        public static final int material_grey_300 = 0x7f060041;
        /**
         * material_grey_50 holds 0x7f060042, between material_grey_300 (0x41) and
         * material_grey_600 (0x43). Names are compared character by character, so '5' follows '3'
         * and precedes '6' no matter how many digits come after. The values follow that text
         * order, not the numbers in the names.
         */
        @ColorRes
        public static final int material_grey_50 = 0x7f060042;
        @ColorRes
        public static final int material_grey_600 = 0x7f060043;
        @ColorRes
        public static final int material_grey_800 = 0x7f060044;
        @ColorRes
        public static final int material_grey_850 = 0x7f060045;
        @ColorRes
        public static final int material_grey_900 = 0x7f060046;
        @ColorRes
        public static final int notification_action_color_filter = 0x7f060047;
        @ColorRes
        public static final int notification_icon_bg_color = 0x7f060048;
        /**
         * The nine pickerview_ colors run 0x49 through 0x51. pickerview_bgColor_default and
         * pickerview_bgColor_overlay come ahead of pickerview_bg_topbar because the capital 'C'
         * sorts before the underscore.
         */
        @ColorRes
        public static final int pickerview_bgColor_default = 0x7f060049;
        @ColorRes
        public static final int pickerview_bgColor_overlay = 0x7f06004a;
        @ColorRes
        public static final int pickerview_bg_topbar = 0x7f06004b;
        @ColorRes
        public static final int pickerview_timebtn_nor = 0x7f06004c;
        @ColorRes
        public static final int pickerview_timebtn_pre = 0x7f06004d;
        @ColorRes
        public static final int pickerview_topbar_title = 0x7f06004e;
        @ColorRes
        public static final int pickerview_wheelview_textcolor_center = 0x7f06004f;
        @ColorRes
        public static final int pickerview_wheelview_textcolor_divider = 0x7f060050;
        @ColorRes
        public static final int pickerview_wheelview_textcolor_out = 0x7f060051;
        @ColorRes
        public static final int primary_dark_material_dark = 0x7f060052;
        @ColorRes
        public static final int primary_dark_material_light = 0x7f060053;
        @ColorRes
        public static final int primary_material_dark = 0x7f060054;
        @ColorRes
        public static final int primary_material_light = 0x7f060055;
        @ColorRes
        public static final int primary_text_default_material_dark = 0x7f060056;
        @ColorRes
        public static final int primary_text_default_material_light = 0x7f060057;
        @ColorRes
        public static final int primary_text_disabled_material_dark = 0x7f060058;
        @ColorRes
        public static final int primary_text_disabled_material_light = 0x7f060059;
        @ColorRes
        public static final int ripple_material_dark = 0x7f06005a;
        @ColorRes
        public static final int ripple_material_light = 0x7f06005b;
        @ColorRes
        public static final int secondary_text_default_material_dark = 0x7f06005c;
        @ColorRes
        public static final int secondary_text_default_material_light = 0x7f06005d;
        @ColorRes
        public static final int secondary_text_disabled_material_dark = 0x7f06005e;
        @ColorRes
        public static final int secondary_text_disabled_material_light = 0x7f06005f;
        /**
         * separator is the 96th color, so it holds 0x7f060060. It shares only its simple name with
         * the id separator; the qualifier R2.color or R2.id decides which number is used.
         */
        @ColorRes
        public static final int separator = 0x7f060060;
        @ColorRes
        public static final int switch_thumb_disabled_material_dark = 0x7f060061;
        @ColorRes
        public static final int switch_thumb_disabled_material_light = 0x7f060062;
        @ColorRes
        public static final int switch_thumb_material_dark = 0x7f060063;
        @ColorRes
        public static final int switch_thumb_material_light = 0x7f060064;
        @ColorRes
        public static final int switch_thumb_normal_material_dark = 0x7f060065;
        @ColorRes
        public static final int switch_thumb_normal_material_light = 0x7f060066;
        /**
         * The seven theme_ colors run 0x67 through 0x6d. They are plain color resources and are
         * unrelated to the handles in R2.attr. An attr handle has to be resolved through a Theme
         * before it yields anything, while these go straight to a color call.
         */
        @ColorRes
        public static final int theme_default = 0x7f060067;
        @ColorRes
        public static final int theme_hot_white = 0x7f060068;
        @ColorRes
        public static final int theme_search_bar_bg = 0x7f060069;
        @ColorRes
        public static final int theme_switch_button_light_blue = 0x7f06006a;
        @ColorRes
        public static final int theme_switch_button_light_color = 0x7f06006b;
        @ColorRes
        public static final int theme_title_bg = 0x7f06006c;
        @ColorRes
        public static final int theme_title_front = 0x7f06006d;
        @ColorRes
        public static final int tooltip_background_dark = 0x7f06006e;
        @ColorRes
        public static final int tooltip_background_light = 0x7f06006f;
        /**
         * transparent closes the colors at 0x70, and 0x70 is 112, the number of color fields.
         */
        @ColorRes
        public static final int transparent = 0x7f060070;
    }

    /**
     * Holds three boolean handles, 0x7f050001 through 0x7f050003, for Resources.getBoolean(int).
     * The boolean each one yields comes from the resource table, which can hold different values
     * for different device configurations, so the result is read at run time rather than fixed
     * here.
     */
    public static final class bool {
        @BoolRes
        public static final int abc_action_bar_embed_tabs = 0x7f050001;
        @BoolRes
        public static final int abc_allow_stacked_button_bar = 0x7f050002;
        @BoolRes
        public static final int abc_config_actionMenuItemAllCaps = 0x7f050003;
    }

    /**
     * Holds 363 theme and style attribute handles, 0x7f040001 through 0x7f04016b, the largest
     * nested class. An attribute handle is not a value. Code passes it to
     * Theme.resolveAttribute(int, TypedValue, boolean), which returns false when the current theme
     * does not set it, or puts it in the int array given to obtainStyledAttributes, where each
     * handle's position in that array decides the index of its result in the returned TypedArray.
     */
    public static final class attr {
        /**
         * actionBarDivider opens the class at 0x7f040001. The 33 names starting with action fill
         * 0x01 through 0x21 (actionViewClass), and activityChooserViewStyle follows at 0x22
         * because action and activity first differ where 'o' precedes 'v'.
         */
        @AttrRes
        public static final int actionBarDivider = 0x7f040001;
        @AttrRes
        public static final int actionBarItemBackground = 0x7f040002;
        @AttrRes
        public static final int actionBarPopupTheme = 0x7f040003;
        @AttrRes
        public static final int actionBarSize = 0x7f040004;
        @AttrRes
        public static final int actionBarSplitStyle = 0x7f040005;
        @AttrRes
        public static final int actionBarStyle = 0x7f040006;
        @AttrRes
        public static final int actionBarTabBarStyle = 0x7f040007;
        @AttrRes
        public static final int actionBarTabStyle = 0x7f040008;
        @AttrRes
        public static final int actionBarTabTextStyle = 0x7f040009;
        @AttrRes
        public static final int actionBarTheme = 0x7f04000a;
        @AttrRes
        public static final int actionBarWidgetTheme = 0x7f04000b;
        @AttrRes
        public static final int actionButtonStyle = 0x7f04000c;
        @AttrRes
        public static final int actionDropDownStyle = 0x7f04000d;
        @AttrRes
        public static final int actionLayout = 0x7f04000e;
        @AttrRes
        public static final int actionMenuTextAppearance = 0x7f04000f;
        @AttrRes
        public static final int actionMenuTextColor = 0x7f040010;
        @AttrRes
        public static final int actionModeBackground = 0x7f040011;
        @AttrRes
        public static final int actionModeCloseButtonStyle = 0x7f040012;
        @AttrRes
        public static final int actionModeCloseDrawable = 0x7f040013;
        @AttrRes
        public static final int actionModeCopyDrawable = 0x7f040014;
        @AttrRes
        public static final int actionModeCutDrawable = 0x7f040015;
        @AttrRes
        public static final int actionModeFindDrawable = 0x7f040016;
        @AttrRes
        public static final int actionModePasteDrawable = 0x7f040017;
        @AttrRes
        public static final int actionModePopupWindowStyle = 0x7f040018;
        @AttrRes
        public static final int actionModeSelectAllDrawable = 0x7f040019;
        @AttrRes
        public static final int actionModeShareDrawable = 0x7f04001a;
        @AttrRes
        public static final int actionModeSplitBackground = 0x7f04001b;
        @AttrRes
        public static final int actionModeStyle = 0x7f04001c;
        @AttrRes
        public static final int actionModeWebSearchDrawable = 0x7f04001d;
        @AttrRes
        public static final int actionOverflowButtonStyle = 0x7f04001e;
        @AttrRes
        public static final int actionOverflowMenuStyle = 0x7f04001f;
        @AttrRes
        public static final int actionProviderClass = 0x7f040020;
        @AttrRes
        public static final int actionViewClass = 0x7f040021;
        @AttrRes
        public static final int activityChooserViewStyle = 0x7f040022;
        @AttrRes
        public static final int alertDialogButtonGroupStyle = 0x7f040023;
        @AttrRes
        public static final int alertDialogCenterButtons = 0x7f040024;
        @AttrRes
        public static final int alertDialogStyle = 0x7f040025;
        @AttrRes
        public static final int alertDialogTheme = 0x7f040026;
        @AttrRes
        public static final int allowStacking = 0x7f040027;
        @AttrRes
        public static final int alpha = 0x7f040028;
        @AttrRes
        public static final int alphabeticModifiers = 0x7f040029;
        @AttrRes
        public static final int arrowHeadLength = 0x7f04002a;
        @AttrRes
        public static final int arrowShaftLength = 0x7f04002b;
        @AttrRes
        public static final int autoCompleteTextViewStyle = 0x7f04002c;
        @AttrRes
        public static final int autoSizeMaxTextSize = 0x7f04002d;
        @AttrRes
        public static final int autoSizeMinTextSize = 0x7f04002e;
        @AttrRes
        public static final int autoSizePresetSizes = 0x7f04002f;
        @AttrRes
        public static final int autoSizeStepGranularity = 0x7f040030;
        @AttrRes
        public static final int autoSizeTextType = 0x7f040031;
        @AttrRes
        public static final int background = 0x7f040032;
        @AttrRes
        public static final int backgroundSplit = 0x7f040033;
        @AttrRes
        public static final int backgroundStacked = 0x7f040034;
        @AttrRes
        public static final int backgroundTint = 0x7f040035;
        @AttrRes
        public static final int backgroundTintMode = 0x7f040036;
        @AttrRes
        public static final int barLength = 0x7f040037;
        @AttrRes
        public static final int borderlessButtonStyle = 0x7f040038;
        @AttrRes
        public static final int buttonBarButtonStyle = 0x7f040039;
        @AttrRes
        public static final int buttonBarNegativeButtonStyle = 0x7f04003a;
        @AttrRes
        public static final int buttonBarNeutralButtonStyle = 0x7f04003b;
        @AttrRes
        public static final int buttonBarPositiveButtonStyle = 0x7f04003c;
        @AttrRes
        public static final int buttonBarStyle = 0x7f04003d;
        @AttrRes
        public static final int buttonGravity = 0x7f04003e;
        @AttrRes
        public static final int buttonIconDimen = 0x7f04003f;
        @AttrRes
        public static final int buttonPanelSideLayout = 0x7f040040;
        @AttrRes
        public static final int buttonStyle = 0x7f040041;
        @AttrRes
        public static final int buttonStyleSmall = 0x7f040042;
        @AttrRes
        public static final int buttonTint = 0x7f040043;
        @AttrRes
        public static final int buttonTintMode = 0x7f040044;
        @AttrRes
        public static final int checkboxStyle = 0x7f040045;
        @AttrRes
        public static final int checkedTextViewStyle = 0x7f040046;
        @AttrRes
        public static final int closeIcon = 0x7f040047;
        @AttrRes
        public static final int closeItemLayout = 0x7f040048;
        @AttrRes
        public static final int collapseContentDescription = 0x7f040049;
        @AttrRes
        public static final int collapseIcon = 0x7f04004a;
        /**
         * attr.color at 0x7f04004b is a field, while R2.color is a nested class. Java tells field
         * and type names apart by context, so R2.attr.color names this int and
         * R2.color.default_red goes through the class with no clash. The names that extend color
         * run from colorAccent (0x4c) to color_no_finger_outer_circle (0x5c), with camel-case
         * names before underscore names.
         */
        @AttrRes
        public static final int color = 0x7f04004b;
        @AttrRes
        public static final int colorAccent = 0x7f04004c;
        @AttrRes
        public static final int colorBackgroundFloating = 0x7f04004d;
        @AttrRes
        public static final int colorButtonNormal = 0x7f04004e;
        @AttrRes
        public static final int colorControlActivated = 0x7f04004f;
        @AttrRes
        public static final int colorControlHighlight = 0x7f040050;
        @AttrRes
        public static final int colorControlNormal = 0x7f040051;
        @AttrRes
        public static final int colorError = 0x7f040052;
        @AttrRes
        public static final int colorPrimary = 0x7f040053;
        @AttrRes
        public static final int colorPrimaryDark = 0x7f040054;
        @AttrRes
        public static final int colorSwitchThumbNormal = 0x7f040055;
        @AttrRes
        public static final int color_finger_on = 0x7f040056;
        @AttrRes
        public static final int color_finger_on_fill = 0x7f040057;
        @AttrRes
        public static final int color_finger_up = 0x7f040058;
        @AttrRes
        public static final int color_finger_up_error = 0x7f040059;
        @AttrRes
        public static final int color_finger_up_fill = 0x7f04005a;
        @AttrRes
        public static final int color_no_finger_inner_circle = 0x7f04005b;
        @AttrRes
        public static final int color_no_finger_outer_circle = 0x7f04005c;
        @AttrRes
        public static final int commitIcon = 0x7f04005d;
        @AttrRes
        public static final int contentDescription = 0x7f04005e;
        @AttrRes
        public static final int contentInsetEnd = 0x7f04005f;
        @AttrRes
        public static final int contentInsetEndWithActions = 0x7f040060;
        @AttrRes
        public static final int contentInsetLeft = 0x7f040061;
        @AttrRes
        public static final int contentInsetRight = 0x7f040062;
        @AttrRes
        public static final int contentInsetStart = 0x7f040063;
        @AttrRes
        public static final int contentInsetStartWithNavigation = 0x7f040064;
        @AttrRes
        public static final int controlBackground = 0x7f040065;
        @AttrRes
        public static final int coordinatorLayoutStyle = 0x7f040066;
        @AttrRes
        public static final int count = 0x7f040067;
        @AttrRes
        public static final int customNavigationLayout = 0x7f040068;
        @AttrRes
        public static final int defaultQueryHint = 0x7f040069;
        @AttrRes
        public static final int dialogCornerRadius = 0x7f04006a;
        @AttrRes
        public static final int dialogPreferredPadding = 0x7f04006b;
        @AttrRes
        public static final int dialogTheme = 0x7f04006c;
        @AttrRes
        public static final int displayOptions = 0x7f04006d;
        @AttrRes
        public static final int divider = 0x7f04006e;
        @AttrRes
        public static final int dividerHorizontal = 0x7f04006f;
        @AttrRes
        public static final int dividerPadding = 0x7f040070;
        @AttrRes
        public static final int dividerVertical = 0x7f040071;
        @AttrRes
        public static final int drawableSize = 0x7f040072;
        @AttrRes
        public static final int drawerArrowStyle = 0x7f040073;
        @AttrRes
        public static final int dropDownListViewStyle = 0x7f040074;
        @AttrRes
        public static final int dropdownListPreferredItemHeight = 0x7f040075;
        @AttrRes
        public static final int editTextBackground = 0x7f040076;
        @AttrRes
        public static final int editTextColor = 0x7f040077;
        @AttrRes
        public static final int editTextStyle = 0x7f040078;
        @AttrRes
        public static final int elevation = 0x7f040079;
        @AttrRes
        public static final int expandActivityOverflowButtonDrawable = 0x7f04007a;
        @AttrRes
        public static final int fastScrollEnabled = 0x7f04007b;
        @AttrRes
        public static final int fastScrollHorizontalThumbDrawable = 0x7f04007c;
        @AttrRes
        public static final int fastScrollHorizontalTrackDrawable = 0x7f04007d;
        @AttrRes
        public static final int fastScrollVerticalThumbDrawable = 0x7f04007e;
        @AttrRes
        public static final int fastScrollVerticalTrackDrawable = 0x7f04007f;
        @AttrRes
        public static final int firstBaselineToTopHeight = 0x7f040080;
        @AttrRes
        public static final int font = 0x7f040081;
        @AttrRes
        public static final int fontFamily = 0x7f040082;
        @AttrRes
        public static final int fontProviderAuthority = 0x7f040083;
        @AttrRes
        public static final int fontProviderCerts = 0x7f040084;
        @AttrRes
        public static final int fontProviderFetchStrategy = 0x7f040085;
        @AttrRes
        public static final int fontProviderFetchTimeout = 0x7f040086;
        @AttrRes
        public static final int fontProviderPackage = 0x7f040087;
        @AttrRes
        public static final int fontProviderQuery = 0x7f040088;
        @AttrRes
        public static final int fontStyle = 0x7f040089;
        @AttrRes
        public static final int fontVariationSettings = 0x7f04008a;
        @AttrRes
        public static final int fontWeight = 0x7f04008b;
        @AttrRes
        public static final int gapBetweenBars = 0x7f04008c;
        @AttrRes
        public static final int goIcon = 0x7f04008d;
        @AttrRes
        public static final int height = 0x7f04008e;
        @AttrRes
        public static final int hideOnContentScroll = 0x7f04008f;
        @AttrRes
        public static final int homeAsUpIndicator = 0x7f040090;
        @AttrRes
        public static final int homeLayout = 0x7f040091;
        @AttrRes
        public static final int icon = 0x7f040092;
        @AttrRes
        public static final int iconTint = 0x7f040093;
        @AttrRes
        public static final int iconTintMode = 0x7f040094;
        @AttrRes
        public static final int iconifiedByDefault = 0x7f040095;
        @AttrRes
        public static final int imageButtonStyle = 0x7f040096;
        @AttrRes
        public static final int indeterminateProgressStyle = 0x7f040097;
        @AttrRes
        public static final int initialActivityCount = 0x7f040098;
        @AttrRes
        public static final int isLightTheme = 0x7f040099;
        @AttrRes
        public static final int itemPadding = 0x7f04009a;
        @AttrRes
        public static final int keylines = 0x7f04009b;
        /**
         * The 21 ksw attributes run from kswAnimationDuration at 0x9c to kswTintColor at 0xb0,
         * since 0xb0 − 0x9c = 20 and both ends count. A handle names the attribute, not its
         * default. When a layout leaves an attribute out, TypedArray getters return the default
         * the reading code passes them.
         */
        @AttrRes
        public static final int kswAnimationDuration = 0x7f04009c;
        @AttrRes
        public static final int kswAutoAdjustTextPosition = 0x7f04009d;
        @AttrRes
        public static final int kswBackColor = 0x7f04009e;
        @AttrRes
        public static final int kswBackDrawable = 0x7f04009f;
        @AttrRes
        public static final int kswBackMeasureRatio = 0x7f0400a0;
        @AttrRes
        public static final int kswBackRadius = 0x7f0400a1;
        @AttrRes
        public static final int kswFadeBack = 0x7f0400a2;
        @AttrRes
        public static final int kswTextMarginH = 0x7f0400a3;
        @AttrRes
        public static final int kswTextOff = 0x7f0400a4;
        @AttrRes
        public static final int kswTextOn = 0x7f0400a5;
        @AttrRes
        public static final int kswThumbColor = 0x7f0400a6;
        @AttrRes
        public static final int kswThumbDrawable = 0x7f0400a7;
        @AttrRes
        public static final int kswThumbHeight = 0x7f0400a8;
        @AttrRes
        public static final int kswThumbMargin = 0x7f0400a9;
        @AttrRes
        public static final int kswThumbMarginBottom = 0x7f0400aa;
        @AttrRes
        public static final int kswThumbMarginLeft = 0x7f0400ab;
        @AttrRes
        public static final int kswThumbMarginRight = 0x7f0400ac;
        @AttrRes
        public static final int kswThumbMarginTop = 0x7f0400ad;
        @AttrRes
        public static final int kswThumbRadius = 0x7f0400ae;
        @AttrRes
        public static final int kswThumbWidth = 0x7f0400af;
        @AttrRes
        public static final int kswTintColor = 0x7f0400b0;
        @AttrRes
        public static final int lastBaselineToBottomHeight = 0x7f0400b1;
        /**
         * layout (0xb2), layoutManager (0xb3) and layout_anchor (0xb4) show camel-case extensions
         * sorting before underscore ones. The layout_ names continue up to layout_keyline at 0xb9.
         */
        @AttrRes
        public static final int layout = 0x7f0400b2;
        @AttrRes
        public static final int layoutManager = 0x7f0400b3;
        @AttrRes
        public static final int layout_anchor = 0x7f0400b4;
        @AttrRes
        public static final int layout_anchorGravity = 0x7f0400b5;
        @AttrRes
        public static final int layout_behavior = 0x7f0400b6;
        @AttrRes
        public static final int layout_dodgeInsetEdges = 0x7f0400b7;
        @AttrRes
        public static final int layout_insetEdge = 0x7f0400b8;
        @AttrRes
        public static final int layout_keyline = 0x7f0400b9;
        @AttrRes
        public static final int lineHeight = 0x7f0400ba;
        @AttrRes
        public static final int listChoiceBackgroundIndicator = 0x7f0400bb;
        @AttrRes
        public static final int listDividerAlertDialog = 0x7f0400bc;
        @AttrRes
        public static final int listItemLayout = 0x7f0400bd;
        @AttrRes
        public static final int listLayout = 0x7f0400be;
        @AttrRes
        public static final int listMenuViewStyle = 0x7f0400bf;
        @AttrRes
        public static final int listPopupWindowStyle = 0x7f0400c0;
        @AttrRes
        public static final int listPreferredItemHeight = 0x7f0400c1;
        @AttrRes
        public static final int listPreferredItemHeightLarge = 0x7f0400c2;
        @AttrRes
        public static final int listPreferredItemHeightSmall = 0x7f0400c3;
        @AttrRes
        public static final int listPreferredItemPaddingLeft = 0x7f0400c4;
        @AttrRes
        public static final int listPreferredItemPaddingRight = 0x7f0400c5;
        @AttrRes
        public static final int logo = 0x7f0400c6;
        @AttrRes
        public static final int logoDescription = 0x7f0400c7;
        @AttrRes
        public static final int maxButtonHeight = 0x7f0400c8;
        @AttrRes
        public static final int measureWithLargestChild = 0x7f0400c9;
        @AttrRes
        public static final int multiChoiceItemLayout = 0x7f0400ca;
        /**
         * The six mv_ attributes take slots 203 through 208, which gives 0x7f0400cb through
         * 0x7f0400d0. They sit between multiChoiceItemLayout (0xca) and
         * navigationContentDescription (0xd1), because 'u' precedes 'v' and 'm' precedes 'n'.
         */
        @AttrRes
        public static final int mv_backgroundColor = 0x7f0400cb;
        @AttrRes
        public static final int mv_cornerRadius = 0x7f0400cc;
        @AttrRes
        public static final int mv_isRadiusHalfHeight = 0x7f0400cd;
        @AttrRes
        public static final int mv_isWidthHeightEqual = 0x7f0400ce;
        @AttrRes
        public static final int mv_strokeColor = 0x7f0400cf;
        @AttrRes
        public static final int mv_strokeWidth = 0x7f0400d0;
        @AttrRes
        public static final int navigationContentDescription = 0x7f0400d1;
        @AttrRes
        public static final int navigationIcon = 0x7f0400d2;
        @AttrRes
        public static final int navigationMode = 0x7f0400d3;
        @AttrRes
        public static final int numericModifiers = 0x7f0400d4;
        @AttrRes
        public static final int overlapAnchor = 0x7f0400d5;
        @AttrRes
        public static final int paddingBottomNoButtons = 0x7f0400d6;
        @AttrRes
        public static final int paddingEnd = 0x7f0400d7;
        @AttrRes
        public static final int paddingStart = 0x7f0400d8;
        @AttrRes
        public static final int paddingTopNoTitle = 0x7f0400d9;
        @AttrRes
        public static final int panelBackground = 0x7f0400da;
        @AttrRes
        public static final int panelMenuListTheme = 0x7f0400db;
        @AttrRes
        public static final int panelMenuListWidth = 0x7f0400dc;
        @AttrRes
        public static final int popupMenuStyle = 0x7f0400dd;
        @AttrRes
        public static final int popupTheme = 0x7f0400de;
        @AttrRes
        public static final int popupWindowStyle = 0x7f0400df;
        @AttrRes
        public static final int preserveIconSpacing = 0x7f0400e0;
        @AttrRes
        public static final int progressBarPadding = 0x7f0400e1;
        @AttrRes
        public static final int progressBarStyle = 0x7f0400e2;
        @AttrRes
        public static final int queryBackground = 0x7f0400e3;
        @AttrRes
        public static final int queryHint = 0x7f0400e4;
        @AttrRes
        public static final int radioButtonStyle = 0x7f0400e5;
        @AttrRes
        public static final int ratingBarStyle = 0x7f0400e6;
        @AttrRes
        public static final int ratingBarStyleIndicator = 0x7f0400e7;
        @AttrRes
        public static final int ratingBarStyleSmall = 0x7f0400e8;
        @AttrRes
        public static final int reverseLayout = 0x7f0400e9;
        @AttrRes
        public static final int searchHintIcon = 0x7f0400ea;
        @AttrRes
        public static final int searchIcon = 0x7f0400eb;
        @AttrRes
        public static final int searchViewStyle = 0x7f0400ec;
        @AttrRes
        public static final int seekBarStyle = 0x7f0400ed;
        @AttrRes
        public static final int selectableItemBackground = 0x7f0400ee;
        @AttrRes
        public static final int selectableItemBackgroundBorderless = 0x7f0400ef;
        @AttrRes
        public static final int showAsAction = 0x7f0400f0;
        @AttrRes
        public static final int showDividers = 0x7f0400f1;
        @AttrRes
        public static final int showText = 0x7f0400f2;
        @AttrRes
        public static final int showTitle = 0x7f0400f3;
        @AttrRes
        public static final int singleChoiceItemLayout = 0x7f0400f4;
        @AttrRes
        public static final int spanCount = 0x7f0400f5;
        @AttrRes
        public static final int spinBars = 0x7f0400f6;
        @AttrRes
        public static final int spinnerDropDownItemStyle = 0x7f0400f7;
        @AttrRes
        public static final int spinnerStyle = 0x7f0400f8;
        @AttrRes
        public static final int splitTrack = 0x7f0400f9;
        @AttrRes
        public static final int srcCompat = 0x7f0400fa;
        @AttrRes
        public static final int stackFromEnd = 0x7f0400fb;
        @AttrRes
        public static final int state_above_anchor = 0x7f0400fc;
        @AttrRes
        public static final int statusBarBackground = 0x7f0400fd;
        @AttrRes
        public static final int subMenuArrow = 0x7f0400fe;
        /**
         * submitBackground is slot 255 and holds 0x7f0400ff. The next field, subtitle, holds
         * 0x7f040100, so the low half is a full 16-bit count that crosses a byte boundary here
         * with no change to the upper half. Code that splits these values must keep all 16 low
         * bits, not 8.
         */
        @AttrRes
        public static final int submitBackground = 0x7f0400ff;
        @AttrRes
        public static final int subtitle = 0x7f040100;
        @AttrRes
        public static final int subtitleTextAppearance = 0x7f040101;
        @AttrRes
        public static final int subtitleTextColor = 0x7f040102;
        @AttrRes
        public static final int subtitleTextStyle = 0x7f040103;
        @AttrRes
        public static final int suggestionRowLayout = 0x7f040104;
        @AttrRes
        public static final int switchMinWidth = 0x7f040105;
        @AttrRes
        public static final int switchPadding = 0x7f040106;
        @AttrRes
        public static final int switchStyle = 0x7f040107;
        @AttrRes
        public static final int switchTextAppearance = 0x7f040108;
        /**
         * The nine tb_ attributes run 0x109 through 0x111. They come after switchTextAppearance
         * (0x108) and before textAllCaps (0x112) because 'b' precedes 'e' in the second place.
         */
        @AttrRes
        public static final int tb_bottom_line_visible = 0x7f040109;
        @AttrRes
        public static final int tb_left_action_img = 0x7f04010a;
        @AttrRes
        public static final int tb_left_action_text = 0x7f04010b;
        @AttrRes
        public static final int tb_right_action_img = 0x7f04010c;
        @AttrRes
        public static final int tb_right_action_text = 0x7f04010d;
        @AttrRes
        public static final int tb_show_back_menu = 0x7f04010e;
        @AttrRes
        public static final int tb_subtitle_text = 0x7f04010f;
        @AttrRes
        public static final int tb_title_bg = 0x7f040110;
        @AttrRes
        public static final int tb_title_text = 0x7f040111;
        @AttrRes
        public static final int textAllCaps = 0x7f040112;
        @AttrRes
        public static final int textAppearanceLargePopupMenu = 0x7f040113;
        @AttrRes
        public static final int textAppearanceListItem = 0x7f040114;
        @AttrRes
        public static final int textAppearanceListItemSecondary = 0x7f040115;
        @AttrRes
        public static final int textAppearanceListItemSmall = 0x7f040116;
        @AttrRes
        public static final int textAppearancePopupMenuHeader = 0x7f040117;
        @AttrRes
        public static final int textAppearanceSearchResultSubtitle = 0x7f040118;
        @AttrRes
        public static final int textAppearanceSearchResultTitle = 0x7f040119;
        @AttrRes
        public static final int textAppearanceSmallPopupMenu = 0x7f04011a;
        @AttrRes
        public static final int textColorAlertDialogListItem = 0x7f04011b;
        @AttrRes
        public static final int textColorSearchUrl = 0x7f04011c;
        @AttrRes
        public static final int theme = 0x7f04011d;
        @AttrRes
        public static final int thickness = 0x7f04011e;
        @AttrRes
        public static final int thumbTextPadding = 0x7f04011f;
        @AttrRes
        public static final int thumbTint = 0x7f040120;
        @AttrRes
        public static final int thumbTintMode = 0x7f040121;
        @AttrRes
        public static final int tickMark = 0x7f040122;
        @AttrRes
        public static final int tickMarkTint = 0x7f040123;
        @AttrRes
        public static final int tickMarkTintMode = 0x7f040124;
        @AttrRes
        public static final int tint = 0x7f040125;
        @AttrRes
        public static final int tintMode = 0x7f040126;
        /**
         * title, slot 295, holds 0x7f040127. It is followed by its camel-case extensions
         * titleMargin through titleTextStyle, which take 0x128 through 0x130.
         */
        @AttrRes
        public static final int title = 0x7f040127;
        @AttrRes
        public static final int titleMargin = 0x7f040128;
        @AttrRes
        public static final int titleMarginBottom = 0x7f040129;
        @AttrRes
        public static final int titleMarginEnd = 0x7f04012a;
        @AttrRes
        public static final int titleMarginStart = 0x7f04012b;
        @AttrRes
        public static final int titleMarginTop = 0x7f04012c;
        @AttrRes
        public static final int titleMargins = 0x7f04012d;
        @AttrRes
        public static final int titleTextAppearance = 0x7f04012e;
        @AttrRes
        public static final int titleTextColor = 0x7f04012f;
        @AttrRes
        public static final int titleTextStyle = 0x7f040130;
        /**
         * The 32 tl_ attributes run 0x131 through 0x150. Within them, tl_iconGravity (0x134) comes
         * ahead of tl_indicator_anim_duration (0x139) because 'c' precedes 'n'. tl_textAllCaps,
         * tl_textBold, tl_textSelectColor and tl_textUnselectColor (0x149 to 0x14c) come ahead of
         * tl_textsize (0x14d) because capitals sort before the lowercase 's'.
         */
        @AttrRes
        public static final int tl_divider_color = 0x7f040131;
        @AttrRes
        public static final int tl_divider_padding = 0x7f040132;
        @AttrRes
        public static final int tl_divider_width = 0x7f040133;
        @AttrRes
        public static final int tl_iconGravity = 0x7f040134;
        @AttrRes
        public static final int tl_iconHeight = 0x7f040135;
        @AttrRes
        public static final int tl_iconMargin = 0x7f040136;
        @AttrRes
        public static final int tl_iconVisible = 0x7f040137;
        @AttrRes
        public static final int tl_iconWidth = 0x7f040138;
        @AttrRes
        public static final int tl_indicator_anim_duration = 0x7f040139;
        @AttrRes
        public static final int tl_indicator_anim_enable = 0x7f04013a;
        @AttrRes
        public static final int tl_indicator_bounce_enable = 0x7f04013b;
        @AttrRes
        public static final int tl_indicator_color = 0x7f04013c;
        @AttrRes
        public static final int tl_indicator_corner_radius = 0x7f04013d;
        @AttrRes
        public static final int tl_indicator_gravity = 0x7f04013e;
        @AttrRes
        public static final int tl_indicator_height = 0x7f04013f;
        @AttrRes
        public static final int tl_indicator_margin_bottom = 0x7f040140;
        @AttrRes
        public static final int tl_indicator_margin_left = 0x7f040141;
        @AttrRes
        public static final int tl_indicator_margin_right = 0x7f040142;
        @AttrRes
        public static final int tl_indicator_margin_top = 0x7f040143;
        @AttrRes
        public static final int tl_indicator_style = 0x7f040144;
        @AttrRes
        public static final int tl_indicator_width = 0x7f040145;
        @AttrRes
        public static final int tl_tab_padding = 0x7f040146;
        @AttrRes
        public static final int tl_tab_space_equal = 0x7f040147;
        @AttrRes
        public static final int tl_tab_width = 0x7f040148;
        @AttrRes
        public static final int tl_textAllCaps = 0x7f040149;
        @AttrRes
        public static final int tl_textBold = 0x7f04014a;
        @AttrRes
        public static final int tl_textSelectColor = 0x7f04014b;
        @AttrRes
        public static final int tl_textUnselectColor = 0x7f04014c;
        @AttrRes
        public static final int tl_textsize = 0x7f04014d;
        @AttrRes
        public static final int tl_underline_color = 0x7f04014e;
        @AttrRes
        public static final int tl_underline_gravity = 0x7f04014f;
        @AttrRes
        public static final int tl_underline_height = 0x7f040150;
        @AttrRes
        public static final int toolbarNavigationButtonStyle = 0x7f040151;
        @AttrRes
        public static final int toolbarStyle = 0x7f040152;
        @AttrRes
        public static final int tooltipForegroundColor = 0x7f040153;
        @AttrRes
        public static final int tooltipFrameBackground = 0x7f040154;
        @AttrRes
        public static final int tooltipText = 0x7f040155;
        @AttrRes
        public static final int track = 0x7f040156;
        @AttrRes
        public static final int trackTint = 0x7f040157;
        @AttrRes
        public static final int trackTintMode = 0x7f040158;
        @AttrRes
        public static final int ttcIndex = 0x7f040159;
        @AttrRes
        public static final int viewInflaterClass = 0x7f04015a;
        @AttrRes
        public static final int voiceIcon = 0x7f04015b;
        /**
         * The six wheelview_ attributes run 0x15c through 0x161. Among them,
         * wheelview_textColorCenter and wheelview_textColorOut (0x15f, 0x160) precede
         * wheelview_textSize (0x161) because 'C' sorts before 'S'.
         */
        @AttrRes
        public static final int wheelview_dividerColor = 0x7f04015c;
        @AttrRes
        public static final int wheelview_gravity = 0x7f04015d;
        @AttrRes
        public static final int wheelview_lineSpacingMultiplier = 0x7f04015e;
        @AttrRes
        public static final int wheelview_textColorCenter = 0x7f04015f;
        @AttrRes
        public static final int wheelview_textColorOut = 0x7f040160;
        @AttrRes
        public static final int wheelview_textSize = 0x7f040161;
        /**
         * The ten window attributes run from windowActionBar at 0x162 to windowNoTitle at 0x16b.
         * 0x16b is 363, which matches the number of attribute fields and ends the largest class.
         */
        @AttrRes
        public static final int windowActionBar = 0x7f040162;
        @AttrRes
        public static final int windowActionBarOverlay = 0x7f040163;
        @AttrRes
        public static final int windowActionModeOverlay = 0x7f040164;
        @AttrRes
        public static final int windowFixedHeightMajor = 0x7f040165;
        @AttrRes
        public static final int windowFixedHeightMinor = 0x7f040166;
        @AttrRes
        public static final int windowFixedWidthMajor = 0x7f040167;
        @AttrRes
        public static final int windowFixedWidthMinor = 0x7f040168;
        @AttrRes
        public static final int windowMinWidthMajor = 0x7f040169;
        @AttrRes
        public static final int windowMinWidthMinor = 0x7f04016a;
        @AttrRes
        public static final int windowNoTitle = 0x7f04016b;
    }

    /**
     * Holds four array handles, 0x7f030001 through 0x7f030004, for Resources.getStringArray(int)
     * or Resources.obtainTypedArray(int). Each array's length and contents come from the resource
     * table, so code that indexes into a returned array should check its length rather than assume
     * one from these names.
     */
    public static final class array {
        /**
         * date_week_string_array and date_week_string_array2 are adjacent at 0x01 and 0x02. In the
         * same way, month_string_array is followed by month_string_array_sub at 0x03 and 0x04,
         * since a name that extends another takes the next value.
         */
        @ArrayRes
        public static final int date_week_string_array = 0x7f030001;
        @ArrayRes
        public static final int date_week_string_array2 = 0x7f030002;
        @ArrayRes
        public static final int month_string_array = 0x7f030003;
        @ArrayRes
        public static final int month_string_array_sub = 0x7f030004;
    }

}
