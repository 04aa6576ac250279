/*
 * Holds string resource identifiers as compile-time int constants, grouped by name prefix, with no
 * methods. Like the other R classes, each value is copied into any class that reads it, so classes
 * compiled against older values keep those values until they are rebuilt.
 */
package ru.rt.video.app.reminders;

public final class R$string {
    /**
     * Today and Yesterday keep their capitalized names, and Java identifiers are case-sensitive,
     * so references must use that exact case.
     */
    public static final int Today = 2131886081;
    public static final int Yesterday = 2131886082;
    /**
     * The abc_ entries take consecutive values from 2131886084 to 2131886110.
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
    public static final int app_name = 2131886159;
    /**
     * The device_ entries are consecutive from 2131886318 to 2131886327, and device_web then sits
     * at 2131886329, so these values do not form one unbroken range.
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
     * The four discoveryServerName entries are an unsuffixed base plus demo, preprod and prod
     * variants, each with its own identifier; this class does not choose between them.
     */
    public static final int discoveryServerName = 2131886332;
    public static final int discoveryServerName_demo = 2131886333;
    public static final int discoveryServerName_preprod = 2131886334;
    public static final int discoveryServerName_prod = 2131886335;
    /**
     * The four media_item_type_label entries are consecutive, from 2131886542 to 2131886545.
     */
    public static final int media_item_type_label_episode = 2131886542;
    public static final int media_item_type_label_film = 2131886543;
    public static final int media_item_type_label_season = 2131886544;
    public static final int media_item_type_label_series = 2131886545;
    public static final int no_internet_connection = 2131886620;
    /**
     * notification_remaining_time_min_zero is a plain string identifier, separate from the plurals
     * entry notification_remaining_time in R$plurals.
     */
    public static final int notification_remaining_time_min_zero = 2131886627;
    public static final int search_menu_title = 2131886829;
    public static final int status_bar_notification_info_overflow = 2131886857;
}
