/*
 * Marker type for reminder preferences; it declares no members.
 */
package ru.rt.video.app.reminders.api.preference

interface IReminderPrefs
