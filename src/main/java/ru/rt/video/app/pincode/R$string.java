/*
 * Holds int constants that code refers to by name. All but one are compile-time constants, so Java
 * copies their values into the code that uses them, and a changed value reaches those callers only
 * when they are recompiled. server_unknown_error_try_again_later is the exception. It is assigned
 * in the static block, so every read goes through the field at run time, and the first such read
 * initializes this class. For the same reason it cannot be used as a switch case label or an
 * annotation value.
 */
package ru.rt.video.app.pincode;

public final class R$string {

    /**
     * The fields are not kept in numeric order. Today and Yesterday sit near the end but hold the
     * smallest values, so code should rely on the names, never on field position or on
     * neighbouring values.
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
    public static final int app_name = 0x7f12004f;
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
    public static final int discoveryServerName = 0x7f1200fc;
    public static final int discoveryServerName_demo = 0x7f1200fd;
    public static final int discoveryServerName_preprod = 0x7f1200fe;
    public static final int discoveryServerName_prod = 0x7f1200ff;
    public static final int search_menu_title = 0x7f1202ed;
    public static final int Today = 0x7f120001;
    public static final int Yesterday = 0x7f120002;
    public static final int media_item_type_label_episode = 0x7f1201ce;
    public static final int media_item_type_label_film = 0x7f1201cf;
    public static final int media_item_type_label_season = 0x7f1201d0;
    public static final int media_item_type_label_series = 0x7f1201d1;
    public static final int no_internet_connection = 0x7f12021c;
    /**
     * A blank static final like this must be assigned exactly once before class initialization
     * finishes, which the static block below does. Adding an initializer here as well would not
     * compile.
     */
    public static final int server_unknown_error_try_again_later;
    public static final int status_bar_notification_info_overflow = 0x7f120309;
    public static final int pin_remember = 0x7f120246;

    static {
        // Because this field is not a constant expression, reading it can trigger this class's
        // initialization. Callers keep picking up the value set here without being recompiled,
        // unlike the fields declared with initializers.
        server_unknown_error_try_again_later = 0x7f1202f6;
    }
}
