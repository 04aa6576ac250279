/*
 * Holds integer resource identifiers as compile-time int constants. Because they are static final
 * primitives, each value is copied into any class that reads it, so changing a value requires
 * recompiling those classes.
 */
package ru.rt.video.app.reminders;

public final class R$integer {
    public static final int abc_config_activityDefaultDur = 2131492864;
    public static final int abc_config_activityShortDur = 2131492865;
    public static final int cancel_button_image_alpha = 2131492869;
    public static final int config_tooltipAnimTime = 2131492872;
    public static final int first_reminder_show_time_in_min = 2131492876;
    public static final int second_reminder_show_time_in_min = 2131492919;
    public static final int status_bar_notification_info_maxnum = 2131492923;
}
