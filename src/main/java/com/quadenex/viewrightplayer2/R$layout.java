/*
 * Maps layout names to fixed int IDs held as public static final fields, so callers refer to a
 * layout by a checked name rather than a raw number. The class keeps no state and has no methods,
 * so reading it is plain field access. Each field is a constant variable set from a literal, so
 * the Java compiler copies its value into every class that reads it, and a changed number reaches
 * those classes only when they are recompiled.
 */
package com.quadenex.viewrightplayer2;

/**
 * Final, so it cannot be subclassed; nothing here depends on an instance, and every field is read
 * through the class name.
 */
public final class R$layout {
    /**
     * Names run in sorted order and values rise with them, one per step inside this run:
     * abc_action_bar_title_item is 2131623936 and the next is 2131623937.
     */
    public static final int abc_action_bar_title_item = 2131623936;
    public static final int abc_action_bar_up_container = 2131623937;
    public static final int abc_action_menu_item_layout = 2131623938;
    public static final int abc_action_menu_layout = 2131623939;
    public static final int abc_action_mode_bar = 2131623940;
    public static final int abc_action_mode_close_item_material = 2131623941;
    public static final int abc_activity_chooser_view = 2131623942;
    public static final int abc_activity_chooser_view_list_item = 2131623943;
    public static final int abc_alert_dialog_button_bar_material = 2131623944;
    public static final int abc_alert_dialog_material = 2131623945;
    public static final int abc_alert_dialog_title_material = 2131623946;
    public static final int abc_cascading_menu_item_layout = 2131623947;
    public static final int abc_dialog_title_material = 2131623948;
    public static final int abc_expanded_menu_layout = 2131623949;
    public static final int abc_list_menu_item_checkbox = 2131623950;
    public static final int abc_list_menu_item_icon = 2131623951;
    public static final int abc_list_menu_item_layout = 2131623952;
    public static final int abc_list_menu_item_radio = 2131623953;
    public static final int abc_popup_menu_header_item_layout = 2131623954;
    public static final int abc_popup_menu_item_layout = 2131623955;
    public static final int abc_screen_content_include = 2131623956;
    public static final int abc_screen_simple = 2131623957;
    public static final int abc_screen_simple_overlay_action_mode = 2131623958;
    public static final int abc_screen_toolbar = 2131623959;
    public static final int abc_search_dropdown_item_icons_2line = 2131623960;
    public static final int abc_search_view = 2131623961;
    public static final int abc_select_dialog_material = 2131623962;
    public static final int abc_tooltip = 2131623963;
    /**
     * Values are unique but not consecutive, so no ID may be computed from another: abc_tooltip
     * plus one gives 2131623964, which no field here holds, while custom_dialog is 2131624001.
     */
    public static final int custom_dialog = 2131624001;
    public static final int exo_list_divider = 2131624044;
    public static final int exo_playback_control_view = 2131624045;
    public static final int exo_player_control_view = 2131624046;
    public static final int exo_player_view = 2131624047;
    public static final int exo_simple_player_view = 2131624048;
    public static final int exo_track_selection_dialog = 2131624049;
    public static final int layout_round_corner_progress_bar = 2131624069;
    public static final int notification_action = 2131624156;
    public static final int notification_action_tombstone = 2131624157;
    public static final int notification_media_action = 2131624159;
    public static final int notification_media_cancel_action = 2131624160;
    public static final int notification_template_big_media = 2131624161;
    public static final int notification_template_big_media_custom = 2131624162;
    public static final int notification_template_big_media_narrow = 2131624163;
    public static final int notification_template_big_media_narrow_custom = 2131624164;
    public static final int notification_template_custom_big = 2131624165;
    public static final int notification_template_icon_group = 2131624166;
    public static final int notification_template_lines_media = 2131624167;
    public static final int notification_template_media = 2131624168;
    public static final int notification_template_media_custom = 2131624169;
    public static final int notification_template_part_chronometer = 2131624170;
    public static final int notification_template_part_time = 2131624171;
    /**
     * player_view sorts between the notification_ names and select_dialog_item_material, and its
     * value 2131624176 likewise lies between theirs.
     */
    public static final int player_view = 2131624176;
    public static final int select_dialog_item_material = 2131624218;
    public static final int select_dialog_multichoice_material = 2131624219;
    public static final int select_dialog_singlechoice_material = 2131624220;
    public static final int support_simple_spinner_dropdown_item = 2131624232;
    public static final int thumb_description_view = 2131624237;
    /**
     * The largest value here, 2131624247, is positive and well below Integer.MAX_VALUE, and no
     * field is 0, so a 0 never collides with any of these IDs.
     */
    public static final int volume_brightness_control = 2131624247;
}
