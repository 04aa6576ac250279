/*
 * Maps string resource names to fixed int IDs held as public static final fields; each field is an
 * ID only, and none of them holds the text it names. The class has no methods and no state, so
 * using it is plain field access by name. Fields are sorted by name and their values ascend with
 * that order, which gives a quick check that a new entry sits in the right place. Since every
 * field is a constant variable set from a literal, the Java compiler inlines each value into the
 * classes that read it, so those classes see a changed number only after recompiling.
 */
package com.tordaria.zabava;

/**
 * Final and free of instance members; code reads the IDs as R$string.name and never needs an
 * object of this type.
 */
public final class R$string {
    /**
     * Sorting is by character code, so names starting with an uppercase letter come before those
     * with a lowercase one: CoupleDaysAgo, Today and Yesterday precede every abc_ name, and
     * CoupleDaysAgo holds the smallest value, 2131886080.
     */
    public static final int CoupleDaysAgo = 2131886080;
    public static final int Today = 2131886081;
    public static final int Yesterday = 2131886082;
    /**
     * The abc_ run climbs by one per entry from 2131886084 to 2131886110, so these 27 names fill a
     * block with no gaps.
     */
    public static final int abc_action_bar_home_description = 2131886084;
    public static final int abc_action_bar_up_description = 2131886085;
    public static final int abc_action_menu_overflow_description = 2131886086;
    public static final int abc_action_mode_done = 2131886087;
    public static final int abc_activity_chooser_view_see_all = 2131886088;
    public static final int abc_activitychooserview_choose_application = 2131886089;
    public static final int abc_capital_off = 2131886090;
    public static final int abc_capital_on = 2131886091;
    public static final int abc_menu_alt_shortcut_label = 2131886092;
    public static final int abc_menu_ctrl_shortcut_label = 2131886093;
    public static final int abc_menu_delete_shortcut_label = 2131886094;
    public static final int abc_menu_enter_shortcut_label = 2131886095;
    public static final int abc_menu_function_shortcut_label = 2131886096;
    public static final int abc_menu_meta_shortcut_label = 2131886097;
    public static final int abc_menu_shift_shortcut_label = 2131886098;
    public static final int abc_menu_space_shortcut_label = 2131886099;
    public static final int abc_menu_sym_shortcut_label = 2131886100;
    public static final int abc_prepend_shortcut_label = 2131886101;
    public static final int abc_search_hint = 2131886102;
    public static final int abc_searchview_description_clear = 2131886103;
    public static final int abc_searchview_description_query = 2131886104;
    public static final int abc_searchview_description_search = 2131886105;
    public static final int abc_searchview_description_submit = 2131886106;
    public static final int abc_searchview_description_voice = 2131886107;
    public static final int abc_shareactionprovider_share_with = 2131886108;
    public static final int abc_shareactionprovider_share_with_application = 2131886109;
    public static final int abc_toolbar_collapse_description = 2131886110;
    /**
     * After the abc_ run the values jump from 2131886110 to 2131886156, so code must not find an
     * ID by adding an offset to a neighbour's value.
     */
    public static final int analytics_event_screen_open = 2131886156;
    public static final int analytics_screen = 2131886157;
    public static final int app_name = 2131886159;
    public static final int apply = 2131886161;
    /**
     * This field and the next are int IDs like the rest; the numbers here carry none of the text
     * they point to, so that content cannot be read from this class.
     */
    public static final int appsflyer_key = 2131886162;
    public static final int appsflyer_sender = 2131886163;
    public static final int asset_statements = 2131886165;
    /**
     * The authorization_for_ names form a block whose values rise by one from 2131886178 to
     * 2131886191, matching their sorted order: the add_to and buy entries first, then the route_to
     * entries.
     */
    public static final int authorization_for_add_to_my_collection = 2131886178;
    public static final int authorization_for_add_to_reminders = 2131886179;
    public static final int authorization_for_buy = 2131886180;
    public static final int authorization_for_buy_channels_package = 2131886181;
    public static final int authorization_for_buy_seasons = 2131886182;
    public static final int authorization_for_route_to_episode = 2131886183;
    public static final int authorization_for_route_to_history = 2131886184;
    public static final int authorization_for_route_to_my_collection = 2131886185;
    public static final int authorization_for_route_to_payments = 2131886186;
    public static final int authorization_for_route_to_profiles = 2131886187;
    public static final int authorization_for_route_to_promo_code = 2131886188;
    public static final int authorization_for_route_to_reminders = 2131886189;
    public static final int authorization_for_route_to_service = 2131886190;
    public static final int authorization_for_route_to_settings = 2131886191;
    /**
     * available_to_be_downloaded is 2131886202 and billing_feature_not_supported is 2131886212, so
     * names that are adjacent here can still differ by ten in value.
     */
    public static final int available_to_be_downloaded = 2131886202;
    /**
     * The six billing_ names hold consecutive values 2131886212 to 2131886217;
     * billing_unknown_error, the last by name, holds the highest.
     */
    public static final int billing_feature_not_supported = 2131886212;
    public static final int billing_is_unavailable = 2131886213;
    public static final int billing_item_already_owned = 2131886214;
    public static final int billing_please_login_to_your_google_account = 2131886215;
    public static final int billing_service_is_unavailable = 2131886216;
    public static final int billing_unknown_error = 2131886217;
    public static final int card_unknown = 2131886246;
    public static final int com_crashlytics_android_build_id = 2131886278;
    public static final int coming_soon = 2131886279;
    /**
     * The common_ names run without a break from 2131886280 to 2131886297, eighteen IDs in name
     * order.
     */
    public static final int common_google_play_services_enable_button = 2131886280;
    public static final int common_google_play_services_enable_text = 2131886281;
    public static final int common_google_play_services_enable_title = 2131886282;
    public static final int common_google_play_services_install_button = 2131886283;
    public static final int common_google_play_services_install_text = 2131886284;
    public static final int common_google_play_services_install_title = 2131886285;
    public static final int common_google_play_services_notification_channel_name = 2131886286;
    public static final int common_google_play_services_notification_ticker = 2131886287;
    public static final int common_google_play_services_unknown_issue = 2131886288;
    public static final int common_google_play_services_unsupported_text = 2131886289;
    public static final int common_google_play_services_update_button = 2131886290;
    public static final int common_google_play_services_update_text = 2131886291;
    public static final int common_google_play_services_update_title = 2131886292;
    public static final int common_google_play_services_updating_text = 2131886293;
    public static final int common_google_play_services_wear_update_text = 2131886294;
    public static final int common_open_on_phone = 2131886295;
    public static final int common_signin_button_text = 2131886296;
    public static final int common_signin_button_text_long = 2131886297;
    public static final int content_successfully_deleted = 2131886301;
    public static final int content_unavailable_dialog_ok = 2131886302;
    public static final int content_wasnt_deleted = 2131886303;
    public static final int deleting = 2131886315;
    /**
     * Device names show why neighbours cannot be derived: device_stb is 2131886327, one more would
     * be 2131886328, which no field holds, and device_web is 2131886329.
     */
    public static final int device_android_phone = 2131886318;
    public static final int device_android_tablet = 2131886319;
    public static final int device_android_tv = 2131886320;
    public static final int device_apple_tv = 2131886321;
    public static final int device_b2b_android = 2131886322;
    public static final int device_ipad = 2131886323;
    public static final int device_iphone = 2131886324;
    public static final int device_smart_tv_lg = 2131886325;
    public static final int device_smart_tv_samsung = 2131886326;
    public static final int device_stb = 2131886327;
    public static final int device_web = 2131886329;
    public static final int director_tag_format = 2131886331;
    /**
     * Four separate IDs sit under discoveryServerName and its _demo, _preprod and _prod suffixes;
     * nothing in this class chooses among them, so any choice is made by the code that reads them.
     */
    public static final int discoveryServerName = 2131886332;
    public static final int discoveryServerName_demo = 2131886333;
    public static final int discoveryServerName_preprod = 2131886334;
    public static final int discoveryServerName_prod = 2131886335;
    public static final int download_error = 2131886337;
    public static final int download_error_load_many_items = 2131886338;
    public static final int download_notification_channel_name = 2131886339;
    public static final int downloaded = 2131886340;
    public static final int downloading = 2131886341;
    /**
     * Short names such as ec_mc follow the same sorting rule as long ones, so this entry lands
     * between downloading and the error_fragment_ names, with a value between theirs.
     */
    public static final int ec_mc = 2131886342;
    public static final int error_fragment_bad_internet_connection_message = 2131886354;
    public static final int error_fragment_country_not_supported = 2131886355;
    public static final int error_fragment_country_not_supported_eng = 2131886356;
    public static final int error_fragment_internal_server_error = 2131886357;
    public static final int error_fragment_retry_button_text = 2131886359;
    public static final int error_fragment_send_log_button = 2131886360;
    public static final int error_fragment_wait_more_or_try_message = 2131886361;
    /**
     * error_number_with_description is 2131886364 while error_fragment_wait_more_or_try_message is
     * 2131886361, so even names sharing the error_ prefix can skip values.
     */
    public static final int error_number_with_description = 2131886364;
    /**
     * The exo_ run rises by one from 2131886370 to 2131886401, 32 entries; its controls_,
     * download_, item_ and track_ names are ordered purely by spelling, not grouped by feature.
     */
    public static final int exo_controls_fastforward_description = 2131886370;
    public static final int exo_controls_fullscreen_description = 2131886371;
    public static final int exo_controls_next_description = 2131886372;
    public static final int exo_controls_pause_description = 2131886373;
    public static final int exo_controls_play_description = 2131886374;
    public static final int exo_controls_previous_description = 2131886375;
    public static final int exo_controls_repeat_all_description = 2131886376;
    public static final int exo_controls_repeat_off_description = 2131886377;
    public static final int exo_controls_repeat_one_description = 2131886378;
    public static final int exo_controls_rewind_description = 2131886379;
    public static final int exo_controls_shuffle_description = 2131886380;
    public static final int exo_controls_stop_description = 2131886381;
    public static final int exo_download_completed = 2131886382;
    public static final int exo_download_description = 2131886383;
    public static final int exo_download_downloading = 2131886384;
    public static final int exo_download_failed = 2131886385;
    public static final int exo_download_notification_channel_name = 2131886386;
    public static final int exo_download_removing = 2131886387;
    public static final int exo_item_list = 2131886388;
    public static final int exo_track_bitrate = 2131886389;
    public static final int exo_track_mono = 2131886390;
    public static final int exo_track_resolution = 2131886391;
    public static final int exo_track_selection_auto = 2131886392;
    public static final int exo_track_selection_none = 2131886393;
    public static final int exo_track_selection_title_audio = 2131886394;
    public static final int exo_track_selection_title_text = 2131886395;
    public static final int exo_track_selection_title_video = 2131886396;
    public static final int exo_track_stereo = 2131886397;
    public static final int exo_track_surround = 2131886398;
    public static final int exo_track_surround_5_point_1 = 2131886399;
    public static final int exo_track_surround_7_point_1 = 2131886400;
    public static final int exo_track_unknown = 2131886401;
    public static final int fcm_fallback_notification_channel_label = 2131886405;
    public static final int filters_title = 2131886409;
    /**
     * The lb_ run covers 2131886459 to 2131886496 with no gaps, 38 IDs; lb_playback_controls_shown
     * sorts after lb_playback_controls_rewind_multiplier because comparison goes character by
     * character and r precedes s.
     */
    public static final int lb_control_display_fast_forward_multiplier = 2131886459;
    public static final int lb_control_display_rewind_multiplier = 2131886460;
    public static final int lb_guidedaction_continue_title = 2131886461;
    public static final int lb_guidedaction_finish_title = 2131886462;
    public static final int lb_media_player_error = 2131886463;
    public static final int lb_navigation_menu_contentDescription = 2131886464;
    public static final int lb_onboarding_accessibility_next = 2131886465;
    public static final int lb_onboarding_get_started = 2131886466;
    public static final int lb_playback_controls_closed_captioning_disable = 2131886467;
    public static final int lb_playback_controls_closed_captioning_enable = 2131886468;
    public static final int lb_playback_controls_fast_forward = 2131886469;
    public static final int lb_playback_controls_fast_forward_multiplier = 2131886470;
    public static final int lb_playback_controls_hidden = 2131886471;
    public static final int lb_playback_controls_high_quality_disable = 2131886472;
    public static final int lb_playback_controls_high_quality_enable = 2131886473;
    public static final int lb_playback_controls_more_actions = 2131886474;
    public static final int lb_playback_controls_pause = 2131886475;
    public static final int lb_playback_controls_picture_in_picture = 2131886476;
    public static final int lb_playback_controls_play = 2131886477;
    public static final int lb_playback_controls_repeat_all = 2131886478;
    public static final int lb_playback_controls_repeat_none = 2131886479;
    public static final int lb_playback_controls_repeat_one = 2131886480;
    public static final int lb_playback_controls_rewind = 2131886481;
    public static final int lb_playback_controls_rewind_multiplier = 2131886482;
    public static final int lb_playback_controls_shown = 2131886483;
    public static final int lb_playback_controls_shuffle_disable = 2131886484;
    public static final int lb_playback_controls_shuffle_enable = 2131886485;
    public static final int lb_playback_controls_skip_next = 2131886486;
    public static final int lb_playback_controls_skip_previous = 2131886487;
    public static final int lb_playback_controls_thumb_down = 2131886488;
    public static final int lb_playback_controls_thumb_down_outline = 2131886489;
    public static final int lb_playback_controls_thumb_up = 2131886490;
    public static final int lb_playback_controls_thumb_up_outline = 2131886491;
    public static final int lb_playback_time_separator = 2131886492;
    public static final int lb_search_bar_hint = 2131886493;
    public static final int lb_search_bar_hint_speech = 2131886494;
    public static final int lb_search_bar_hint_with_title = 2131886495;
    public static final int lb_search_bar_hint_with_title_speech = 2131886496;
    public static final int maestro = 2131886524;
    public static final int mastercard = 2131886525;
    /**
     * The media_filters_ names climb by one from 2131886526 to 2131886534; the all_ entries come
     * before no_items and the title_ entries because a sorts first.
     */
    public static final int media_filters_all_channel_themes = 2131886526;
    public static final int media_filters_all_countries = 2131886527;
    public static final int media_filters_all_genres = 2131886528;
    public static final int media_filters_all_services = 2131886529;
    public static final int media_filters_all_years = 2131886530;
    public static final int media_filters_no_items = 2131886531;
    public static final int media_filters_title_country = 2131886532;
    public static final int media_filters_title_genre = 2131886533;
    public static final int media_filters_title_year = 2131886534;
    /**
     * media_item_trailer_playing_description is 2131886541 and the type_label_ entries follow at
     * 2131886542 to 2131886545, sorted episode, film, season, series.
     */
    public static final int media_item_trailer_playing_description = 2131886541;
    public static final int media_item_type_label_episode = 2131886542;
    public static final int media_item_type_label_film = 2131886543;
    public static final int media_item_type_label_season = 2131886544;
    public static final int media_item_type_label_series = 2131886545;
    public static final int mir = 2131886567;
    public static final int no_internet_connection = 2131886620;
    public static final int not_enough_memory = 2131886623;
    /**
     * notification_remaining_time_min_few and notification_remaining_time_min_zero are two
     * distinct IDs, 2131886626 and 2131886627; this class gives no rule linking either to a count,
     * so choosing one is left to the calling code.
     */
    public static final int notification_remaining_time_min_few = 2131886626;
    public static final int notification_remaining_time_min_zero = 2131886627;
    public static final int open_target_screen = 2131886639;
    public static final int orb_search_action = 2131886640;
    /**
     * The ott_ names hold three consecutive IDs, 2131886641 to 2131886643, with the code_ entry
     * before the two dvr_ entries.
     */
    public static final int ott_code_not_valid_error = 2131886641;
    public static final int ott_dvr_disabled_for_channel = 2131886642;
    public static final int ott_dvr_disabled_for_epg = 2131886643;
    public static final int pin_remember = 2131886662;
    public static final int platform = 2131886664;
    /**
     * The problem_to_ names are not consecutive: problem_to_add_to_reminders is 2131886685 but
     * problem_to_remove_from_favorites is 2131886700, so their count cannot be read from the value
     * range.
     */
    public static final int problem_to_add_to_favorites = 2131886684;
    public static final int problem_to_add_to_reminders = 2131886685;
    public static final int problem_to_open_google_play = 2131886697;
    public static final int problem_to_remove_from_favorites = 2131886700;
    public static final int problem_to_remove_from_reminders = 2131886701;
    public static final int problem_to_sync_purchases = 2131886703;
    public static final int promocode_not_valid_error = 2131886734;
    public static final int purchase_error_message = 2131886744;
    public static final int purchase_error_title = 2131886745;
    public static final int purchase_error_understand = 2131886746;
    public static final int push_notifications_channel_name = 2131886785;
    /**
     * regex_remove_age_epg is an int ID like the others, not a pattern; whatever text it names
     * cannot be read or applied from this class.
     */
    public static final int regex_remove_age_epg = 2131886797;
    /**
     * The three restart_reason_ IDs run 2131886823 to 2131886825, sorted demo_session, ok,
     * unauthorized_session.
     */
    public static final int restart_reason_demo_session = 2131886823;
    public static final int restart_reason_ok = 2131886824;
    public static final int restart_reason_unauthorized_session = 2131886825;
    /**
     * rewind_seconds holds the ID 2131886826, not a number of seconds; treating the field itself
     * as a duration would be off by many orders of magnitude.
     */
    public static final int rewind_seconds = 2131886826;
    public static final int search_menu_title = 2131886829;
    /**
     * server_type and server_unknown_error_try_again_later sit next to each other as 2131886837
     * and 2131886838, since t sorts before u.
     */
    public static final int server_type = 2131886837;
    public static final int server_unknown_error_try_again_later = 2131886838;
    public static final int sort_title = 2131886854;
    public static final int status_bar_notification_info_overflow = 2131886857;
    public static final int success_add_to_reminders = 2131886859;
    public static final int success_remove_from_reminders = 2131886860;
    /**
     * supportEmail and supportServerName are IDs, 2131886861 and 2131886862; uppercase E sorts
     * before uppercase S, which fixes their order, and neither value is the text it names.
     */
    public static final int supportEmail = 2131886861;
    public static final int supportServerName = 2131886862;
    public static final int this_content_is_not_available_anymore = 2131886868;
    /**
     * update and upgrade_dialog_message stay in name order, 2131886888 then 2131886889, because d
     * sorts before g at the third character.
     */
    public static final int update = 2131886888;
    public static final int upgrade_dialog_message = 2131886889;
    public static final int visa = 2131886899;
    public static final int waiting_to_be_downloaded = 2131886901;
    public static final int wrong_email = 2131886907;
    /**
     * wrong_phone_number holds the largest value in the class, 2131886908; every value is
     * positive, below Integer.MAX_VALUE and non-zero, so 0 cannot be mistaken for any of these
     * IDs.
     */
    public static final int wrong_phone_number = 2131886908;
}
