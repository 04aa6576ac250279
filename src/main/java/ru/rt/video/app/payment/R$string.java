/*
 * Supplies the largest of the three string identifier tables: 275 public static final int
 * constants. They name text for payments, bank cards, billing, downloads, playback controls,
 * filters, errors and authorization prompts, plus entries named like keys and server settings.
 * Every name that the network and network_data classes declare is present here with the same
 * value, so for those strings any of the three classes yields the same id. Values climb strictly
 * with the names in character-code order, capitals first. The fields are compile-time constants,
 * so readers hold copies fixed at their own compile time.
 */
package ru.rt.video.app.payment;

public final class R$string {
    /**
     * CoupleDaysAgo takes the lowest value in the table, 0x7f120000, because its capital C sorts
     * before every other first letter used here.
     */
    public static final int CoupleDaysAgo = 0x7f120000;
    public static final int Today = 0x7f120001;
    public static final int Yesterday = 0x7f120002;
    /**
     * abandon_denied takes 0x7f120003, a value that no name in the network classes uses.
     */
    public static final int abandon_denied = 0x7f120003;
    /**
     * From here to abc_toolbar_collapse_description the 27 abc_ values run in unbroken single
     * steps, 0x7f120004 through 0x7f12001e. They are identical to the abc_ values in the network
     * classes.
     */
    public static final int abc_action_bar_home_description = 0x7f120004;
    public static final int abc_action_bar_up_description = 0x7f120005;
    public static final int abc_action_menu_overflow_description = 0x7f120006;
    public static final int abc_action_mode_done = 0x7f120007;
    public static final int abc_activity_chooser_view_see_all = 0x7f120008;
    public static final int abc_activitychooserview_choose_application = 0x7f120009;
    public static final int abc_capital_off = 0x7f12000a;
    public static final int abc_capital_on = 0x7f12000b;
    public static final int abc_menu_alt_shortcut_label = 0x7f12000c;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f12000d;
    public static final int abc_menu_delete_shortcut_label = 0x7f12000e;
    public static final int abc_menu_enter_shortcut_label = 0x7f12000f;
    public static final int abc_menu_function_shortcut_label = 0x7f120010;
    public static final int abc_menu_meta_shortcut_label = 0x7f120011;
    public static final int abc_menu_shift_shortcut_label = 0x7f120012;
    public static final int abc_menu_space_shortcut_label = 0x7f120013;
    public static final int abc_menu_sym_shortcut_label = 0x7f120014;
    public static final int abc_prepend_shortcut_label = 0x7f120015;
    public static final int abc_search_hint = 0x7f120016;
    public static final int abc_searchview_description_clear = 0x7f120017;
    public static final int abc_searchview_description_query = 0x7f120018;
    public static final int abc_searchview_description_search = 0x7f120019;
    public static final int abc_searchview_description_submit = 0x7f12001a;
    public static final int abc_searchview_description_voice = 0x7f12001b;
    public static final int abc_shareactionprovider_share_with = 0x7f12001c;
    public static final int abc_shareactionprovider_share_with_application = 0x7f12001d;
    public static final int abc_toolbar_collapse_description = 0x7f12001e;
    /**
     * The analytics_, antifraud, app_name, apply and appsflyer_ entries span 0x7f12004c to
     * 0x7f120053. apply, at 0x7f120051, skips a step past app_name, so being next to each other in
     * this listing does not mean having adjacent values.
     */
    public static final int analytics_event_screen_open = 0x7f12004c;
    public static final int analytics_screen = 0x7f12004d;
    public static final int antifraud = 0x7f12004e;
    public static final int app_name = 0x7f12004f;
    public static final int apply = 0x7f120051;
    /**
     * As with every field here, the int is only an identifier for a string resource, not the text
     * that resource holds.
     */
    public static final int appsflyer_key = 0x7f120052;
    public static final int appsflyer_sender = 0x7f120053;
    public static final int asset_statements = 0x7f120055;
    /**
     * The 14 authorization_for_ entries fill 0x7f120062 to 0x7f12006f with no gap. The add_to, buy
     * and route_to forms are each sorted by their remaining suffix.
     */
    public static final int authorization_for_add_to_my_collection = 0x7f120062;
    public static final int authorization_for_add_to_reminders = 0x7f120063;
    public static final int authorization_for_buy = 0x7f120064;
    public static final int authorization_for_buy_channels_package = 0x7f120065;
    public static final int authorization_for_buy_seasons = 0x7f120066;
    public static final int authorization_for_route_to_episode = 0x7f120067;
    public static final int authorization_for_route_to_history = 0x7f120068;
    public static final int authorization_for_route_to_my_collection = 0x7f120069;
    public static final int authorization_for_route_to_payments = 0x7f12006a;
    public static final int authorization_for_route_to_profiles = 0x7f12006b;
    public static final int authorization_for_route_to_promo_code = 0x7f12006c;
    public static final int authorization_for_route_to_reminders = 0x7f12006d;
    public static final int authorization_for_route_to_service = 0x7f12006e;
    public static final int authorization_for_route_to_settings = 0x7f12006f;
    public static final int available_to_be_downloaded = 0x7f12007a;
    /**
     * bad_card_expire, bad_card_num and bad_cardholder sort in that order because the underscore
     * after card has a lower character code than h. This gives them 0x7f12007b, 0x7f12007c and
     * 0x7f12007d.
     */
    public static final int bad_card_expire = 0x7f12007b;
    public static final int bad_card_num = 0x7f12007c;
    public static final int bad_cardholder = 0x7f12007d;
    /**
     * The bank_card_ entries at 0x7f12007e to 0x7f120083 and the billing_ entries at 0x7f120084 to
     * 0x7f120089 form one unbroken run. bind_card_unknown_error follows at 0x7f12008a because bil
     * sorts before bin.
     */
    public static final int bank_card_binding = 0x7f12007e;
    public static final int bank_card_binding_cancelled_by_user = 0x7f12007f;
    public static final int bank_card_binding_error = 0x7f120080;
    public static final int bank_card_binding_successful = 0x7f120081;
    public static final int bank_card_validated = 0x7f120082;
    public static final int bank_card_validation_error = 0x7f120083;
    public static final int billing_feature_not_supported = 0x7f120084;
    public static final int billing_is_unavailable = 0x7f120085;
    public static final int billing_item_already_owned = 0x7f120086;
    public static final int billing_please_login_to_your_google_account = 0x7f120087;
    public static final int billing_service_is_unavailable = 0x7f120088;
    public static final int billing_unknown_error = 0x7f120089;
    public static final int bind_card_unknown_error = 0x7f12008a;
    /**
     * card_unknown, at 0x7f1200a6, lies 0x1c (28) above bind_card_unknown_error. A name cannot be
     * inferred from the id of its neighbour.
     */
    public static final int card_unknown = 0x7f1200a6;
    /**
     * com_crashlytics_android_build_id precedes coming_soon because the underscore, code 0x5f,
     * sorts before the letter i, code 0x69. The common_google_play_services_ strings then run
     * without a gap up to 0x7f1200d6.
     */
    public static final int com_crashlytics_android_build_id = 0x7f1200c6;
    public static final int coming_soon = 0x7f1200c7;
    public static final int common_google_play_services_enable_button = 0x7f1200c8;
    public static final int common_google_play_services_enable_text = 0x7f1200c9;
    public static final int common_google_play_services_enable_title = 0x7f1200ca;
    public static final int common_google_play_services_install_button = 0x7f1200cb;
    public static final int common_google_play_services_install_text = 0x7f1200cc;
    public static final int common_google_play_services_install_title = 0x7f1200cd;
    public static final int common_google_play_services_notification_channel_name = 0x7f1200ce;
    public static final int common_google_play_services_notification_ticker = 0x7f1200cf;
    public static final int common_google_play_services_unknown_issue = 0x7f1200d0;
    public static final int common_google_play_services_unsupported_text = 0x7f1200d1;
    public static final int common_google_play_services_update_button = 0x7f1200d2;
    public static final int common_google_play_services_update_text = 0x7f1200d3;
    public static final int common_google_play_services_update_title = 0x7f1200d4;
    public static final int common_google_play_services_updating_text = 0x7f1200d5;
    public static final int common_google_play_services_wear_update_text = 0x7f1200d6;
    public static final int common_open_on_phone = 0x7f1200d7;
    public static final int common_signin_button_text = 0x7f1200d8;
    public static final int common_signin_button_text_long = 0x7f1200d9;
    public static final int connect_failed = 0x7f1200db;
    public static final int content_successfully_deleted = 0x7f1200dd;
    public static final int content_unavailable_dialog_ok = 0x7f1200de;
    public static final int content_wasnt_deleted = 0x7f1200df;
    /**
     * delete_bank_card_error at 0x7f1200e5 comes before deleting at 0x7f1200eb because, after the
     * shared dele, e sorts before i.
     */
    public static final int delete_bank_card_error = 0x7f1200e5;
    public static final int deleting = 0x7f1200eb;
    /**
     * The device_ constants match the network classes value for value, including the step from
     * device_stb at 0x7f1200f7 to device_web at 0x7f1200f9.
     */
    public static final int device_android_phone = 0x7f1200ee;
    public static final int device_android_tablet = 0x7f1200ef;
    public static final int device_android_tv = 0x7f1200f0;
    public static final int device_apple_tv = 0x7f1200f1;
    public static final int device_b2b_android = 0x7f1200f2;
    public static final int device_ipad = 0x7f1200f3;
    public static final int device_iphone = 0x7f1200f4;
    public static final int device_smart_tv_lg = 0x7f1200f5;
    public static final int device_smart_tv_samsung = 0x7f1200f6;
    public static final int device_stb = 0x7f1200f7;
    public static final int device_web = 0x7f1200f9;
    public static final int director_tag_format = 0x7f1200fb;
    /**
     * This discoveryServerName group has the same four values as in the network class, 0x7f1200fc
     * to 0x7f1200ff, with the bare name first.
     */
    public static final int discoveryServerName = 0x7f1200fc;
    public static final int discoveryServerName_demo = 0x7f1200fd;
    public static final int discoveryServerName_preprod = 0x7f1200fe;
    public static final int discoveryServerName_prod = 0x7f1200ff;
    /**
     * download_error through downloading occupy 0x7f120101 to 0x7f120105.
     * download_error_load_many_items sorts right after download_error because it extends that
     * name.
     */
    public static final int download_error = 0x7f120101;
    public static final int download_error_load_many_items = 0x7f120102;
    public static final int download_notification_channel_name = 0x7f120103;
    public static final int downloaded = 0x7f120104;
    public static final int downloading = 0x7f120105;
    /**
     * ec_mc, em_discard and eq_discard take 0x7f120106, 0x7f120107 and 0x7f12010e, ordered by
     * their second letters c, m and q.
     */
    public static final int ec_mc = 0x7f120106;
    public static final int em_discard = 0x7f120107;
    public static final int eq_discard = 0x7f12010e;
    public static final int error_during_account_refilling = 0x7f120110;
    /**
     * The error_fragment_ strings hold 0x7f120112 to 0x7f120119, with a step of two between
     * internal_server_error and retry_button_text. The listing is dense in names but not in
     * values.
     */
    public static final int error_fragment_bad_internet_connection_message = 0x7f120112;
    public static final int error_fragment_country_not_supported = 0x7f120113;
    public static final int error_fragment_country_not_supported_eng = 0x7f120114;
    public static final int error_fragment_internal_server_error = 0x7f120115;
    public static final int error_fragment_retry_button_text = 0x7f120117;
    public static final int error_fragment_send_log_button = 0x7f120118;
    public static final int error_fragment_wait_more_or_try_message = 0x7f120119;
    public static final int error_number_with_description = 0x7f12011c;
    public static final int exceeded = 0x7f12011d;
    /**
     * The exo_ block is one unbroken run of 32 values, 0x7f120122 through 0x7f120141, covering
     * control, download and track labels.
     */
    public static final int exo_controls_fastforward_description = 0x7f120122;
    public static final int exo_controls_fullscreen_description = 0x7f120123;
    public static final int exo_controls_next_description = 0x7f120124;
    public static final int exo_controls_pause_description = 0x7f120125;
    public static final int exo_controls_play_description = 0x7f120126;
    public static final int exo_controls_previous_description = 0x7f120127;
    public static final int exo_controls_repeat_all_description = 0x7f120128;
    public static final int exo_controls_repeat_off_description = 0x7f120129;
    public static final int exo_controls_repeat_one_description = 0x7f12012a;
    public static final int exo_controls_rewind_description = 0x7f12012b;
    public static final int exo_controls_shuffle_description = 0x7f12012c;
    public static final int exo_controls_stop_description = 0x7f12012d;
    public static final int exo_download_completed = 0x7f12012e;
    public static final int exo_download_description = 0x7f12012f;
    public static final int exo_download_downloading = 0x7f120130;
    public static final int exo_download_failed = 0x7f120131;
    public static final int exo_download_notification_channel_name = 0x7f120132;
    public static final int exo_download_removing = 0x7f120133;
    public static final int exo_item_list = 0x7f120134;
    public static final int exo_track_bitrate = 0x7f120135;
    public static final int exo_track_mono = 0x7f120136;
    public static final int exo_track_resolution = 0x7f120137;
    public static final int exo_track_selection_auto = 0x7f120138;
    public static final int exo_track_selection_none = 0x7f120139;
    public static final int exo_track_selection_title_audio = 0x7f12013a;
    public static final int exo_track_selection_title_text = 0x7f12013b;
    public static final int exo_track_selection_title_video = 0x7f12013c;
    public static final int exo_track_stereo = 0x7f12013d;
    public static final int exo_track_surround = 0x7f12013e;
    /**
     * exo_track_surround comes before _5_point_1 and _7_point_1 because a name sorts ahead of any
     * longer name that begins with it. The digits 5 and 7 then keep that pair in numeric order.
     */
    public static final int exo_track_surround_5_point_1 = 0x7f12013f;
    public static final int exo_track_surround_7_point_1 = 0x7f120140;
    public static final int exo_track_unknown = 0x7f120141;
    public static final int fcm_fallback_notification_channel_label = 0x7f120145;
    public static final int filters_title = 0x7f120149;
    public static final int general_payment_error = 0x7f12014e;
    public static final int go = 0x7f12014f;
    /**
     * insufficient_money, at 0x7f12017a, is directly followed by the 38 lb_ constants, 0x7f12017b
     * through 0x7f1201a0, with no value skipped.
     */
    public static final int insufficient_money = 0x7f12017a;
    public static final int lb_control_display_fast_forward_multiplier = 0x7f12017b;
    public static final int lb_control_display_rewind_multiplier = 0x7f12017c;
    public static final int lb_guidedaction_continue_title = 0x7f12017d;
    public static final int lb_guidedaction_finish_title = 0x7f12017e;
    public static final int lb_media_player_error = 0x7f12017f;
    public static final int lb_navigation_menu_contentDescription = 0x7f120180;
    public static final int lb_onboarding_accessibility_next = 0x7f120181;
    public static final int lb_onboarding_get_started = 0x7f120182;
    public static final int lb_playback_controls_closed_captioning_disable = 0x7f120183;
    public static final int lb_playback_controls_closed_captioning_enable = 0x7f120184;
    public static final int lb_playback_controls_fast_forward = 0x7f120185;
    /**
     * lb_playback_controls_fast_forward_multiplier is one above lb_playback_controls_fast_forward,
     * at 0x7f120186. lb_control_display_fast_forward_multiplier sits earlier, at 0x7f12017b,
     * because control sorts before playback.
     */
    public static final int lb_playback_controls_fast_forward_multiplier = 0x7f120186;
    public static final int lb_playback_controls_hidden = 0x7f120187;
    public static final int lb_playback_controls_high_quality_disable = 0x7f120188;
    public static final int lb_playback_controls_high_quality_enable = 0x7f120189;
    public static final int lb_playback_controls_more_actions = 0x7f12018a;
    public static final int lb_playback_controls_pause = 0x7f12018b;
    public static final int lb_playback_controls_picture_in_picture = 0x7f12018c;
    public static final int lb_playback_controls_play = 0x7f12018d;
    public static final int lb_playback_controls_repeat_all = 0x7f12018e;
    public static final int lb_playback_controls_repeat_none = 0x7f12018f;
    public static final int lb_playback_controls_repeat_one = 0x7f120190;
    public static final int lb_playback_controls_rewind = 0x7f120191;
    public static final int lb_playback_controls_rewind_multiplier = 0x7f120192;
    public static final int lb_playback_controls_shown = 0x7f120193;
    public static final int lb_playback_controls_shuffle_disable = 0x7f120194;
    public static final int lb_playback_controls_shuffle_enable = 0x7f120195;
    public static final int lb_playback_controls_skip_next = 0x7f120196;
    public static final int lb_playback_controls_skip_previous = 0x7f120197;
    public static final int lb_playback_controls_thumb_down = 0x7f120198;
    public static final int lb_playback_controls_thumb_down_outline = 0x7f120199;
    public static final int lb_playback_controls_thumb_up = 0x7f12019a;
    public static final int lb_playback_controls_thumb_up_outline = 0x7f12019b;
    /**
     * lb_playback_time_separator, at 0x7f12019c, comes after every lb_playback_controls_ entry
     * because time sorts after controls.
     */
    public static final int lb_playback_time_separator = 0x7f12019c;
    public static final int lb_search_bar_hint = 0x7f12019d;
    public static final int lb_search_bar_hint_speech = 0x7f12019e;
    public static final int lb_search_bar_hint_with_title = 0x7f12019f;
    public static final int lb_search_bar_hint_with_title_speech = 0x7f1201a0;
    /**
     * maestro, mastercard, mir and visa are spread across the table by name order, at 0x7f1201bc,
     * 0x7f1201bd, 0x7f1201e7 and 0x7f120333. These four cannot be picked out by a value range.
     */
    public static final int maestro = 0x7f1201bc;
    public static final int mastercard = 0x7f1201bd;
    /**
     * The media_filters_ entries take 0x7f1201be to 0x7f1201c6: the five all_ values, then
     * no_items, then the three title_ values.
     */
    public static final int media_filters_all_channel_themes = 0x7f1201be;
    public static final int media_filters_all_countries = 0x7f1201bf;
    public static final int media_filters_all_genres = 0x7f1201c0;
    public static final int media_filters_all_services = 0x7f1201c1;
    public static final int media_filters_all_years = 0x7f1201c2;
    public static final int media_filters_no_items = 0x7f1201c3;
    public static final int media_filters_title_country = 0x7f1201c4;
    public static final int media_filters_title_genre = 0x7f1201c5;
    public static final int media_filters_title_year = 0x7f1201c6;
    /**
     * media_item_trailer_playing_description, at 0x7f1201cd, precedes the four
     * media_item_type_label_ constants because trailer sorts before type. Those four keep the
     * values shared with the network classes.
     */
    public static final int media_item_trailer_playing_description = 0x7f1201cd;
    public static final int media_item_type_label_episode = 0x7f1201ce;
    public static final int media_item_type_label_film = 0x7f1201cf;
    public static final int media_item_type_label_season = 0x7f1201d0;
    public static final int media_item_type_label_series = 0x7f1201d1;
    public static final int mir = 0x7f1201e7;
    /**
     * no_internet_connection, at 0x7f12021c, matches the network class. not_enough_memory follows
     * at 0x7f12021f because the underscore after no sorts before t.
     */
    public static final int no_internet_connection = 0x7f12021c;
    public static final int not_enough_memory = 0x7f12021f;
    /**
     * The _few and _zero forms of notification_remaining_time_min take consecutive values,
     * 0x7f120222 and 0x7f120223, in the order f then z.
     */
    public static final int notification_remaining_time_min_few = 0x7f120222;
    public static final int notification_remaining_time_min_zero = 0x7f120223;
    public static final int open_target_screen = 0x7f12022f;
    public static final int orb_search_action = 0x7f120230;
    public static final int ott_code_not_valid_error = 0x7f120231;
    public static final int ott_dvr_disabled_for_channel = 0x7f120232;
    public static final int ott_dvr_disabled_for_epg = 0x7f120233;
    /**
     * pay_not_found precedes payment_buy_method_call_unsuccessful, 0x7f12023b then 0x7f12023c,
     * because the underscore sorts before m.
     */
    public static final int pay_not_found = 0x7f12023b;
    public static final int payment_buy_method_call_unsuccessful = 0x7f12023c;
    public static final int personal_account_not_enough_money = 0x7f120241;
    public static final int pin_remember = 0x7f120246;
    public static final int platform = 0x7f120248;
    /**
     * The problem_to_ values are not consecutive. add_to_favorites and add_to_reminders are
     * 0x7f12025c and 0x7f12025d, but open_google_play jumps to 0x7f120269.
     */
    public static final int problem_to_add_to_favorites = 0x7f12025c;
    public static final int problem_to_add_to_reminders = 0x7f12025d;
    public static final int problem_to_open_google_play = 0x7f120269;
    public static final int problem_to_remove_from_favorites = 0x7f12026c;
    public static final int problem_to_remove_from_reminders = 0x7f12026d;
    public static final int problem_to_sync_purchases = 0x7f12026f;
    public static final int problem_to_unsubscribe_occured = 0x7f120270;
    public static final int promocode_not_valid_error = 0x7f12028e;
    /**
     * The purchase_ entries, 0x7f120296 and 0x7f120298 to 0x7f12029a, come before
     * push_notifications_channel_name at 0x7f1202c1 because purc sorts before push.
     */
    public static final int purchase_app_is_cracked = 0x7f120296;
    public static final int purchase_error_message = 0x7f120298;
    public static final int purchase_error_title = 0x7f120299;
    public static final int purchase_error_understand = 0x7f12029a;
    public static final int push_notifications_channel_name = 0x7f1202c1;
    /**
     * regex_remove_age_epg, at 0x7f1202cd, sorts before req_denied, at 0x7f1202da, because g
     * precedes q.
     */
    public static final int regex_remove_age_epg = 0x7f1202cd;
    public static final int req_denied = 0x7f1202da;
    /**
     * The restart_reason_ trio holds 0x7f1202e7 to 0x7f1202e9 in the order demo_session, ok,
     * unauthorized_session.
     */
    public static final int restart_reason_demo_session = 0x7f1202e7;
    public static final int restart_reason_ok = 0x7f1202e8;
    public static final int restart_reason_unauthorized_session = 0x7f1202e9;
    public static final int rewind_seconds = 0x7f1202ea;
    public static final int search_menu_title = 0x7f1202ed;
    /**
     * server_type and server_unknown_error_try_again_later differ by one, 0x7f1202f5 and
     * 0x7f1202f6, because t precedes u.
     */
    public static final int server_type = 0x7f1202f5;
    public static final int server_unknown_error_try_again_later = 0x7f1202f6;
    public static final int sort_title = 0x7f120306;
    public static final int start_bank_card_binding = 0x7f120307;
    public static final int status_bar_notification_info_overflow = 0x7f120309;
    /**
     * success_add_to_reminders and success_remove_from_reminders precede supportEmail and
     * supportServerName, together holding 0x7f12030b to 0x7f12030e, because suc sorts before sup.
     */
    public static final int success_add_to_reminders = 0x7f12030b;
    public static final int success_remove_from_reminders = 0x7f12030c;
    public static final int supportEmail = 0x7f12030d;
    public static final int supportServerName = 0x7f12030e;
    /**
     * this_content_is_not_available_anymore comes before three_ds_required, 0x7f120314 then
     * 0x7f120315, because i sorts before r.
     */
    public static final int this_content_is_not_available_anymore = 0x7f120314;
    public static final int three_ds_required = 0x7f120315;
    /**
     * unauthorized, update and upgrade_dialog_message sit at 0x7f120325, 0x7f120328 and
     * 0x7f120329, with upd before upg.
     */
    public static final int unauthorized = 0x7f120325;
    public static final int update = 0x7f120328;
    public static final int upgrade_dialog_message = 0x7f120329;
    public static final int visa = 0x7f120333;
    /**
     * wrong_email and wrong_phone_number end the table at 0x7f12033b and 0x7f12033c, the highest
     * values in any of the three classes.
     */
    public static final int waiting_to_be_downloaded = 0x7f120335;
    public static final int wrong_email = 0x7f12033b;
    public static final int wrong_phone_number = 0x7f12033c;
}
