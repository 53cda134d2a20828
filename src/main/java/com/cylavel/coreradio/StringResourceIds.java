/*
 * Maps each name to a fixed int identifier, with values rising through declaration order from
 * 2131820544 at the top to 2131820867 at the bottom, though a few numbers in that range are
 * skipped. Most fields get their value in the declaration. The rest are blank finals assigned once
 * in the static block at the end, and each one slots into the hole left between its declared
 * neighbours. Nothing here computes or looks anything up: callers just read the fields, and the
 * only behaviour is class initialization running that static block.
 */
package com.cylavel.coreradio;

/**
 * convenience class for obtaining string resource Ids
 */
public final class StringResourceIds {
    /**
     * A static final int with a constant initializer is a compile-time constant. Javac copies
     * 2131820544 into every class that reads this field, so editing the number here has no effect
     * on callers until they are recompiled too.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    public static final int abc_search_hint = 2131820562;
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    public static final int abc_toolbar_collapse_description = 2131820570;
    /**
     * The values keep climbing by one across name groups with no reset: the abc_ names end at
     * 2131820570 and the admob_ names carry on from 2131820571 to 2131820586.
     */
    public static final int admob_interstitial_alarm_clock = 2131820571;
    public static final int admob_interstitial_alarm_clock_interval = 2131820572;
    public static final int admob_interstitial_favorite = 2131820573;
    public static final int admob_interstitial_favorite_interval = 2131820574;
    public static final int admob_interstitial_quick_radio = 2131820575;
    public static final int admob_interstitial_quick_radio_interval = 2131820576;
    public static final int admob_interstitial_recent = 2131820577;
    public static final int admob_interstitial_recent_interval = 2131820578;
    public static final int admob_interstitial_sleep_timer = 2131820579;
    public static final int admob_interstitial_sleep_timer_interval = 2131820580;
    public static final int admob_interstitial_top_radio = 2131820581;
    public static final int admob_interstitial_top_radio_interval = 2131820582;
    public static final int admob_native_favorites = 2131820583;
    public static final int admob_native_radio_player = 2131820584;
    public static final int admob_native_recent_radio = 2131820585;
    public static final int admob_native_top_radio = 2131820586;
    /**
     * alarm_clock holds 2131820587, and the alarm_clock_ names after it continue the run through
     * 2131820602, with five of them left blank here and filled in the static block.
     */
    public static final int alarm_clock = 2131820587;
    /**
     * A blank final has no initializer, so it is not a compile-time constant and must be assigned
     * exactly once in the static block. Here that value is 2131820588, between its neighbours at
     * 2131820587 and 2131820589. Leaving it unassigned or assigning it twice is a compile error,
     * and reading it at run time first triggers class initialization.
     */
    public static final int alarm_clock_edit_alarm;
    public static final int alarm_clock_friday = 2131820589;
    public static final int alarm_clock_monday = 2131820590;
    public static final int alarm_clock_remove_alarm = 2131820591;
    public static final int alarm_clock_remove_message;
    public static final int alarm_clock_repeat_alarm = 2131820593;
    public static final int alarm_clock_saturday = 2131820594;
    public static final int alarm_clock_set_alarm = 2131820595;
    public static final int alarm_clock_set_message;
    public static final int alarm_clock_set_new_alarm;
    public static final int alarm_clock_sunday = 2131820598;
    public static final int alarm_clock_thursday = 2131820599;
    public static final int alarm_clock_tuesday = 2131820600;
    public static final int alarm_clock_view_current_alarm;
    public static final int alarm_clock_wednesday = 2131820602;
    public static final int allowed_caller_log = 2131820603;
    /**
     * Blank finals such as api_app_code and api_base_url are read from this class at run time
     * instead of being copied into callers, so a changed value here reaches callers without
     * recompiling them.
     */
    public static final int api_app_code;
    public static final int api_base_url;
    public static final int app_name = 2131820606;
    public static final int app_rating_interval;
    public static final int app_rating_interval_reset;
    public static final int appbar_scrolling_view_behavior = 2131820609;
    public static final int bnm = 2131820610;
    public static final int bottom_sheet_behavior = 2131820611;
    public static final int bpp;
    public static final int brp;
    public static final int cancel;
    public static final int category_title = 2131820615;
    public static final int character_counter_content_description = 2131820616;
    public static final int character_counter_overflowed_content_description = 2131820617;
    public static final int character_counter_pattern = 2131820618;
    public static final int chip_text = 2131820619;
    public static final int clear_text_end_icon_content_description = 2131820620;
    public static final int close_image = 2131820621;
    public static final int common_google_play_services_enable_button = 2131820622;
    public static final int common_google_play_services_enable_text = 2131820623;
    public static final int common_google_play_services_enable_title = 2131820624;
    public static final int common_google_play_services_install_button = 2131820625;
    public static final int common_google_play_services_install_text = 2131820626;
    public static final int common_google_play_services_install_title = 2131820627;
    public static final int common_google_play_services_notification_channel_name = 2131820628;
    public static final int common_google_play_services_notification_ticker = 2131820629;
    public static final int common_google_play_services_unknown_issue = 2131820630;
    public static final int common_google_play_services_unsupported_text = 2131820631;
    public static final int common_google_play_services_update_button = 2131820632;
    public static final int common_google_play_services_update_text = 2131820633;
    public static final int common_google_play_services_update_title = 2131820634;
    public static final int common_google_play_services_updating_text = 2131820635;
    public static final int common_google_play_services_wear_update_text = 2131820636;
    public static final int common_open_on_phone = 2131820637;
    public static final int common_signin_button_text = 2131820638;
    public static final int common_signin_button_text_long = 2131820639;
    public static final int copy = 2131820640;
    public static final int cswq = 2131820641;
    public static final int dark_theme = 2131820642;
    /**
     * The numbering skips 2131820643 here: dark_theme holds 2131820642 and edc holds 2131820644,
     * so no field of this class carries the skipped value.
     */
    public static final int edc = 2131820644;
    public static final int eerr = 2131820645;
    public static final int eeww = 2131820646;
    public static final int email_subject;
    public static final int email_support;
    public static final int episode_calendar_image = 2131820649;
    public static final int episode_dash = 2131820650;
    public static final int episode_date = 2131820651;
    public static final int episode_description = 2131820652;
    public static final int episode_image = 2131820653;
    public static final int episode_schedule_image = 2131820654;
    public static final int episode_title = 2131820655;
    public static final int episode_zero = 2131820656;
    public static final int error_icon_content_description = 2131820657;
    public static final int expand_button_title = 2131820658;
    public static final int exposed_dropdown_menu_content_description = 2131820659;
    public static final int fab_transformation_scrim_behavior = 2131820660;
    public static final int fab_transformation_sheet_behavior = 2131820661;
    public static final int favorite_icon = 2131820662;
    public static final int favorites;
    public static final int fcm_fallback_notification_channel_label = 2131820664;
    public static final int fghy = 2131820665;
    public static final int filter;
    public static final int filter_by_city;
    public static final int filter_by_genre;
    /**
     * forward_image at 2131820670 comes after a skip of 2131820669. The next field jumps to
     * 2131820676, so 2131820671 to 2131820675 are not used by this class.
     */
    public static final int forward_image = 2131820670;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820676;
    public static final int hjk = 2131820677;
    public static final int hkj = 2131820678;
    public static final int icon_content_description = 2131820679;
    public static final int iel;
    public static final int ifl;
    public static final int ikm = 2131820682;
    public static final int info_image = 2131820683;
    public static final int ipb;
    public static final int ipf;
    public static final int ipl;
    public static final int ipp;
    public static final int iqr;
    public static final int irl;
    public static final int item_view_role_description = 2131820690;
    public static final int itr;
    public static final int label_details;
    public static final int label_episodes;
    public static final int label_recent_radios = 2131820694;
    public static final int label_recent_radios_more = 2131820695;
    public static final int label_station;
    public static final int label_stations;
    public static final int light_theme = 2131820698;
    public static final int material_slider_range_end = 2131820699;
    public static final int material_slider_range_start = 2131820700;
    public static final int menu_close_application = 2131820701;
    public static final int menu_rate_app = 2131820702;
    public static final int menu_remove_favorites = 2131820703;
    public static final int menu_remove_from_list = 2131820704;
    public static final int menu_search = 2131820705;
    public static final int menu_select_theme = 2131820706;
    public static final int menu_share_app = 2131820707;
    public static final int message_application_share;
    public static final int message_check_internet_connection = 2131820709;
    public static final int message_error_loading_radio;
    public static final int message_error_loading_radio_no_internet;
    public static final int message_error_loading_radio_no_wifi;
    public static final int message_no_favorites_selected = 2131820713;
    public static final int message_no_recent_radios = 2131820714;
    public static final int message_oops_error_occurred = 2131820715;
    public static final int message_radio_player_added_favorites;
    public static final int message_radio_share_header;
    public static final int message_warning_alarm_clock = 2131820718;
    public static final int mnb = 2131820719;
    public static final int mtrl_badge_numberless_content_description = 2131820720;
    public static final int mtrl_chip_close_icon_content_description = 2131820721;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131820722;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131820723;
    public static final int mtrl_picker_a11y_next_month = 2131820724;
    public static final int mtrl_picker_a11y_prev_month = 2131820725;
    public static final int mtrl_picker_announce_current_selection = 2131820726;
    public static final int mtrl_picker_cancel = 2131820727;
    public static final int mtrl_picker_confirm = 2131820728;
    public static final int mtrl_picker_date_header_selected = 2131820729;
    public static final int mtrl_picker_date_header_title = 2131820730;
    public static final int mtrl_picker_date_header_unselected = 2131820731;
    public static final int mtrl_picker_day_of_week_column_header = 2131820732;
    public static final int mtrl_picker_invalid_format = 2131820733;
    public static final int mtrl_picker_invalid_format_example = 2131820734;
    public static final int mtrl_picker_invalid_format_use = 2131820735;
    public static final int mtrl_picker_invalid_range = 2131820736;
    public static final int mtrl_picker_navigate_to_year_description = 2131820737;
    public static final int mtrl_picker_out_of_range = 2131820738;
    public static final int mtrl_picker_range_header_only_end_selected = 2131820739;
    public static final int mtrl_picker_range_header_only_start_selected = 2131820740;
    public static final int mtrl_picker_range_header_selected = 2131820741;
    public static final int mtrl_picker_range_header_title = 2131820742;
    public static final int mtrl_picker_range_header_unselected = 2131820743;
    public static final int mtrl_picker_save = 2131820744;
    public static final int mtrl_picker_text_input_date_hint = 2131820745;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131820746;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131820747;
    public static final int mtrl_picker_text_input_day_abbr = 2131820748;
    public static final int mtrl_picker_text_input_month_abbr = 2131820749;
    public static final int mtrl_picker_text_input_year_abbr = 2131820750;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820751;
    public static final int mtrl_picker_toggle_to_day_selection = 2131820752;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131820753;
    public static final int mtrl_picker_toggle_to_year_selection = 2131820754;
    /**
     * nael through narr form six consecutive blank finals, 2131820755 to 2131820760, all set in
     * the static block. natr and npfl after them are blank too, at 2131820765 and 2131820768.
     */
    public static final int nael;
    public static final int nafc;
    public static final int nafg;
    public static final int nafl;
    public static final int nafr;
    public static final int narr;
    public static final int native_ad_body = 2131820761;
    public static final int native_ad_headline = 2131820762;
    public static final int native_ad_image = 2131820763;
    public static final int native_ad_label = 2131820764;
    public static final int natr;
    public static final int nbv = 2131820766;
    public static final int not_set = 2131820767;
    public static final int npfl;
    public static final int opop = 2131820769;
    public static final int order_by_alphabetically_a_z = 2131820770;
    public static final int order_by_alphabetically_z_a = 2131820771;
    public static final int order_by_popularity = 2131820772;
    public static final int order_select_option;
    public static final int password_toggle_content_description = 2131820774;
    public static final int path_password_eye = 2131820775;
    public static final int path_password_eye_mask_strike_through = 2131820776;
    public static final int path_password_eye_mask_visible = 2131820777;
    public static final int path_password_strike_through = 2131820778;
    public static final int pause;
    public static final int pause_image = 2131820780;
    public static final int pgf = 2131820781;
    public static final int placeholder_filter_metadata = 2131820782;
    public static final int placeholder_filter_title = 2131820783;
    public static final int play;
    public static final int play_image = 2131820785;
    public static final int podcast_artist = 2131820786;
    public static final int podcast_collection = 2131820787;
    public static final int podcast_description = 2131820788;
    public static final int podcast_image = 2131820789;
    public static final int podcasts;
    public static final int poiu = 2131820791;
    public static final int popup_menu_image = 2131820792;
    public static final int preference_copied = 2131820793;
    /**
     * Another skip: preference_copied is 2131820793 and qasd is 2131820795, so 2131820794 has no
     * field.
     */
    public static final int qasd = 2131820795;
    public static final int qwer = 2131820796;
    public static final int radio_description = 2131820797;
    public static final int radio_favorite_player = 2131820798;
    public static final int radio_favorite_zero = 2131820799;
    public static final int radio_image = 2131820800;
    public static final int radio_name = 2131820801;
    public static final int radios;
    public static final int rate_popup_message = 2131820803;
    public static final int rate_popup_negative_button_message;
    public static final int rate_popup_neutral_button_message;
    public static final int rate_popup_positive_button_message;
    public static final int replay_image = 2131820807;
    public static final int rfv = 2131820808;
    public static final int s1 = 2131820809;
    public static final int s2 = 2131820810;
    public static final int s3 = 2131820811;
    public static final int s4 = 2131820812;
    public static final int s5 = 2131820813;
    public static final int s6 = 2131820814;
    public static final int s7 = 2131820815;
    public static final int sdfg = 2131820816;
    public static final int search_menu_title = 2131820817;
    /**
     * settings is also a field name in ConfigResourceIds, which holds 2132017156 there against
     * 2131820818 here. Statically importing settings from both classes into one file makes a bare
     * reference ambiguous, so qualify it with the class name.
     */
    public static final int settings;
    public static final int settings_about = 2131820819;
    public static final int settings_about_privacy_policy = 2131820820;
    public static final int settings_about_terms_and_conditions = 2131820821;
    public static final int settings_general_settings_title = 2131820822;
    public static final int settings_quick_play_summary = 2131820823;
    public static final int settings_quick_play_title = 2131820824;
    public static final int settings_radio_player_settings_title = 2131820825;
    public static final int settings_stream_quality = 2131820826;
    public static final int settings_stream_quality_automatic = 2131820827;
    public static final int settings_stream_quality_highest = 2131820828;
    public static final int settings_stream_quality_lowest = 2131820829;
    public static final int settings_unplug_headphones_summary = 2131820830;
    public static final int settings_unplug_headphones_title = 2131820831;
    public static final int settings_wifi_summary = 2131820832;
    public static final int settings_wifi_title = 2131820833;
    public static final int share;
    public static final int sleep_timer;
    public static final int sleep_timer_15_minute = 2131820836;
    public static final int sleep_timer_1_hour = 2131820837;
    public static final int sleep_timer_2_hour = 2131820838;
    public static final int sleep_timer_30_minutes = 2131820839;
    public static final int sleep_timer_3_hour = 2131820840;
    public static final int sleep_timer_45_minutes = 2131820841;
    public static final int sleep_timer_4_hour = 2131820842;
    public static final int sleep_timer_5_hour = 2131820843;
    public static final int sleep_timer_5_minute = 2131820844;
    public static final int sleep_timer_6_hour = 2131820845;
    public static final int sleep_timer_button_stop = 2131820846;
    /**
     * This field is blank while its neighbours sleep_timer_button_stop (2131820846) and
     * status_bar_notification_info_overflow (2131820848) are inline. Mixing the two forms within
     * one run of values is allowed, since each field is independently either a constant or a blank
     * final.
     */
    public static final int sleep_timer_message_stop_information;
    public static final int status_bar_notification_info_overflow = 2131820848;
    public static final int stop;
    public static final int summary_collapsed_preference_list = 2131820850;
    public static final int system_default_theme = 2131820851;
    public static final int tgf = 2131820852;
    public static final int thg = 2131820853;
    public static final int tvv = 2131820854;
    public static final int tyui = 2131820855;
    public static final int url_privacy_policy;
    public static final int url_terms_and_conditions;
    public static final int v7_preference_off = 2131820858;
    public static final int v7_preference_on = 2131820859;
    public static final int vbn = 2131820860;
    public static final int vcx = 2131820861;
    public static final int wsx = 2131820862;
    public static final int xcv = 2131820863;
    public static final int xxz = 2131820864;
    public static final int ytie = 2131820865;
    public static final int ytre = 2131820866;
    /**
     * zxc closes the inline constants with the highest value in the class, 2131820867, one above
     * ytre.
     */
    public static final int zxc = 2131820867;

    static {
        // Each line fills the hole its field left in the declared sequence: alarm_clock_edit_alarm
        // takes 2131820588, between alarm_clock at 2131820587 and alarm_clock_friday at
        // 2131820589.
        alarm_clock_edit_alarm = 2131820588;
        alarm_clock_remove_message = 2131820592;
        alarm_clock_set_message = 2131820596;
        alarm_clock_set_new_alarm = 2131820597;
        alarm_clock_view_current_alarm = 2131820601;
        api_app_code = 2131820604;
        api_base_url = 2131820605;
        app_rating_interval = 2131820607;
        app_rating_interval_reset = 2131820608;
        bpp = 2131820612;
        brp = 2131820613;
        cancel = 2131820614;
        email_subject = 2131820647;
        email_support = 2131820648;
        favorites = 2131820663;
        filter = 2131820666;
        filter_by_city = 2131820667;
        filter_by_genre = 2131820668;
        iel = 2131820680;
        ifl = 2131820681;
        ipb = 2131820684;
        ipf = 2131820685;
        ipl = 2131820686;
        ipp = 2131820687;
        iqr = 2131820688;
        irl = 2131820689;
        itr = 2131820691;
        label_details = 2131820692;
        label_episodes = 2131820693;
        label_station = 2131820696;
        label_stations = 2131820697;
        message_application_share = 2131820708;
        message_error_loading_radio = 2131820710;
        message_error_loading_radio_no_internet = 2131820711;
        message_error_loading_radio_no_wifi = 2131820712;
        message_radio_player_added_favorites = 2131820716;
        message_radio_share_header = 2131820717;
        nael = 2131820755;
        nafc = 2131820756;
        nafg = 2131820757;
        nafl = 2131820758;
        nafr = 2131820759;
        narr = 2131820760;
        natr = 2131820765;
        npfl = 2131820768;
        order_select_option = 2131820773;
        pause = 2131820779;
        play = 2131820784;
        podcasts = 2131820790;
        radios = 2131820802;
        rate_popup_negative_button_message = 2131820804;
        rate_popup_neutral_button_message = 2131820805;
        rate_popup_positive_button_message = 2131820806;
        // settings takes 2131820818, between search_menu_title at 2131820817 and settings_about at
        // 2131820819, so the declared order keeps rising by one there.
        settings = 2131820818;
        share = 2131820834;
        sleep_timer = 2131820835;
        sleep_timer_message_stop_information = 2131820847;
        stop = 2131820849;
        url_privacy_policy = 2131820856;
        // The final assignment, 2131820857, sits between url_privacy_policy at 2131820856 and
        // v7_preference_off at 2131820858. Any new blank final declared above needs its own
        // assignment added to this block as well.
        url_terms_and_conditions = 2131820857;
    }
}
