/*
 * Holds one plurals resource identifier as a compile-time int constant, which is copied into any
 * class that reads it.
 */
package ru.rt.video.app.reminders;

public final class R$plurals {
    public static final int notification_remaining_time = 2131755013;
}
