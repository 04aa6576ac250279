/*
 * Holds named int constants that serve as lookup keys for string resources, so other code can
 * refer to a string by one of these fields instead of by its number. Every field is public static
 * final int, so the class keeps no state and needs no instance or call order. These are
 * compile-time constants, and Java copies their values into each class that reads them when that
 * class is compiled. Changing a number here therefore does not reach callers that have already
 * been compiled until they are rebuilt.
 */
package ru.rt.video.app.domain;

/**
 * Final and made only of static fields. The values rise strictly in declaration order, with gaps
 * between groups, and no two fields share a value, so each key picks out exactly one entry.
 */
public final class R$string {
    /**
     * The two relative-day keys sit next to each other, but the run then skips one value before
     * the abc_ group begins.
     */
    public static final int Today = 2131886081;
    public static final int Yesterday = 2131886082;
    /**
     * The abc_ entries form one unbroken run from 2131886084 to 2131886110, which is 27 values for
     * 27 fields, one key per label.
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
     * app_name stands alone, with gaps on both sides of it.
     */
    public static final int app_name = 2131886159;
    /**
     * The common_ entries form a second unbroken run, from 2131886280 to 2131886297, with one key
     * per field.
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
    /**
     * The device_ keys run from 2131886318 to 2131886327, then skip 2131886328 before device_web.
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
    /**
     * discoveryServerName has one unsuffixed key plus _demo, _preprod and _prod variants, taking
     * four consecutive values.
     */
    public static final int discoveryServerName = 2131886332;
    public static final int discoveryServerName_demo = 2131886333;
    public static final int discoveryServerName_preprod = 2131886334;
    public static final int discoveryServerName_prod = 2131886335;
    /**
     * The four media_item_type_label keys are consecutive, one for each suffix.
     */
    public static final int media_item_type_label_episode = 2131886542;
    public static final int media_item_type_label_film = 2131886543;
    public static final int media_item_type_label_season = 2131886544;
    public static final int media_item_type_label_series = 2131886545;
    public static final int no_internet_connection = 2131886620;
    /**
     * This key and the ones below it are isolated values with no neighbours in this class.
     */
    public static final int regex_remove_age_epg = 2131886797;
    public static final int search_menu_title = 2131886829;
    public static final int status_bar_notification_info_overflow = 2131886857;
}
