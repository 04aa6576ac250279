/*
 * Holds int constants looked up by name. pin_remember_minutes is assigned in a static block, so
 * callers read it at run time instead of having its value inlined, and it cannot serve as a switch
 * case label.
 */
package ru.rt.video.app.pincode;

public final class R$integer {
    public static final int abc_config_activityDefaultDur = 0x7f0c0000;
    public static final int abc_config_activityShortDur = 0x7f0c0001;
    public static final int cancel_button_image_alpha = 0x7f0c0005;
    public static final int config_tooltipAnimTime = 0x7f0c0008;
    public static final int google_play_services_version = 0x7f0c000d;
    public static final int status_bar_notification_info_maxnum = 0x7f0c003b;
    public static final int pin_remember_minutes;

    static {
        pin_remember_minutes = 0x7f0c0036;
    }
}
