package com.evletix.location;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static final int ext_location_nearby_list_max_height = 2131165432;
        public static final int ext_location_nearby_list_min_height = 2131165433;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int back_icon = 2131230824;
        public static final int ext_back = 2131231037;
        public static final int ext_bg_edit_text_white = 2131231038;
        public static final int ext_location_marker = 2131231039;
        public static final int ext_location_tip = 2131231040;
        public static final int ext_locator = 2131231041;
        public static final int ext_my_locator = 2131231042;
        public static final int ext_search_cancel = 2131231043;
        public static final int ext_search_loading = 2131231044;
        public static final int loading = 2131231462;
        public static final int nearby_checked = 2131231538;
        public static final int progress_sending_style = 2131231603;
        public static final int search_icon = 2131232458;
        public static final int selector_title_back_press = 2131232491;
        public static final int selector_title_pic_back_press = 2131232492;
        public static final int white_bg_shape = 2131232842;

        private drawable() {
        }
    }

    public static final class id {
        public static final int ac_iv_search_loading = 2131361843;
        public static final int ac_ll_base_title = 2131361844;
        public static final int ac_ll_filter_view = 2131361845;
        public static final int action_bar_back = 2131361852;
        public static final int action_bar_ok = 2131361854;
        public static final int action_bar_title = 2131361858;
        public static final int base_container = 2131361936;
        public static final int et_search = 2131362403;
        public static final int ext_amap = 2131362413;
        public static final int ext_loading = 2131362414;
        public static final int ext_location_marker = 2131362415;
        public static final int ext_my_location = 2131362417;
        public static final int filtered_location_list = 2131362431;
        public static final int iv_press_back = 2131362843;
        public static final int list_nearby = 2131363013;
        public static final int nearby_address = 2131363450;
        public static final int nearby_checked = 2131363451;
        public static final int nearby_name = 2131363452;
        public static final int search = 2131364316;
        public static final int search_address = 2131364318;
        public static final int search_name = 2131364333;
        public static final int tv_search_no_results = 2131365130;
        public static final int v_status_bar = 2131365315;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_select_location = 2131558513;
        public static final int base_activity_layout = 2131558535;
        public static final int location_search_title_bar = 2131558785;
        public static final int map_nearby_info_item = 2131558787;
        public static final int search_activity = 2131559323;
        public static final int search_item = 2131559324;

        private layout() {
        }
    }

    public static final class string {
        public static final int action_bar_back = 2131820588;
        public static final int action_bar_ok = 2131820589;
        public static final int app_name = 2131820596;
        public static final int ext_search = 2131821064;
        public static final int ext_search_no_result = 2131821065;
        public static final int ext_send = 2131821066;
        public static final int location_fail = 2131821486;
        public static final int location_fetching = 2131821487;
        public static final int location_temp_failed = 2131821488;
        public static final int plugin_location = 2131821908;
        public static final int web_user_cancel = 2131823987;

        private string() {
        }
    }

    public static final class color {
        public static final int main_theme = 2131100046;
        public static final int map_list_divider_color = 2131100047;
        public static final int map_list_text_color = 2131100048;
        public static final int map_list_text_grey_color = 2131100049;
        public static final int map_search_highlight_color = 2131100050;

        private color() {
        }
    }
}
