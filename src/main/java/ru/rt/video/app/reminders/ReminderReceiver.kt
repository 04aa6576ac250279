/*
 * Turns reminder alarm broadcasts into notifications for an EPG program. On each broadcast
 * onReceive looks up its helpers in the reminders component and reads the program from the bundle.
 * It prefers the serialized Epg and otherwise rebuilds one from primitive extras. showReminder
 * then formats the remaining time and hands a display PushMessage to
 * PushNotificationManager.onEventReceived, the same entry point that Firebase messages use. Both
 * lateinit fields are assigned in onReceive before showReminder reads them.
 */
package ru.rt.video.app.reminders

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import dagger.internal.Preconditions
import me.dalvilia.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.networkdata.data.mediaview.TargetTvPlayer
import ru.rt.video.app.networkdata.data.push.DisplayData
import ru.rt.video.app.networkdata.data.push.EventType
import ru.rt.video.app.networkdata.data.push.Item
import ru.rt.video.app.networkdata.data.push.PopupNotification
import ru.rt.video.app.networkdata.data.push.PushDisplayType
import ru.rt.video.app.networkdata.data.push.PushMessage
import ru.rt.video.app.networkdata.data.push.SoundType
import ru.rt.video.app.push.api.IPushNotificationManager
import ru.rt.video.app.push.api.di.IPushProvider
import ru.rt.video.app.push.internal.PushNotificationManager
import ru.rt.video.app.reminders.api.INotificationTimeHelper
import ru.rt.video.app.reminders.di.DaggerRemindersComponent
import ru.rt.video.app.reminders.di.RemindersComponent
import timber.log.Timber
import java.util.Date

class ReminderReceiver : BroadcastReceiver() {

    lateinit var notificationTimeHelper: INotificationTimeHelper

    lateinit var pushNotificationManager: IPushNotificationManager

    override fun onReceive(context: Context, intent: Intent) {
        // Dependencies are looked up on every broadcast instead of injected; the cast expects the
        // concrete Dagger class at runtime.
        val component = CompatInjectionManager.injectionManager.findComponent(RemindersComponentFilter()) as RemindersComponent
        val daggerComponent = component as DaggerRemindersComponent
        // The time helper comes from the component's provider, while the push manager comes from
        // the push provider in the component's dependencies.
        notificationTimeHelper = daggerComponent.notificationTimeHelperProvider.get()
        val pushProvider: IPushProvider = daggerComponent.dependencies.getPushProvider()
        val manager = pushProvider.providePushNotificationManager()
        Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable component method")
        Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable component method")
        pushNotificationManager = manager

        // RemindersAlarmManager puts all reminder extras into this nested bundle.
        val remindersBundle = intent.getBundleExtra("EXTRA_BUNDLE")

        try {
            // A missing or non-Epg serializable falls back to the primitive extras. The try also
            // wraps showReminder, so an exception there leads to a second attempt with the rebuilt
            // Epg.
            val epg = remindersBundle?.getSerializable("EXTRA_EPG") as? Epg
            if (epg != null) {
                showReminder(epg)
            } else {
                handleReminderBundle(remindersBundle)
            }
        } catch (ex: Exception) {
            handleReminderBundle(remindersBundle)
        }
    }

    private fun handleReminderBundle(remindersBundle: Bundle?) {
        // A reminder intent without the bundle is only logged and shows nothing.
        if (remindersBundle == null) {
            Timber.e("Problem to process epg reminder, bundle = null")
            return
        }
        // Missing ids read as -1, missing times as 0 and a missing name as an empty string.
        val epgId: Int = remindersBundle.getInt("EXTRA_EPG_ID", -1)
        val epgChannelId: Int = remindersBundle.getInt("EXTRA_CHANNEL_ID", -1)
        val epgName: String = remindersBundle.getString("EXTRA_EPG_NAME") ?: ""
        val epgStartTime: Long = remindersBundle.getLong("EXTRA_EPG_START_TIME")
        val epgEndTime: Long = remindersBundle.getLong("EXTRA_EPG_END_TIME")

        // Only id, channel, name and the start and end times come from the extras;
        // Epg.generateFakeEpg supplies the rest.
        val epg = Epg.generateFakeEpg(Date(epgStartTime), Date(epgEndTime), epgChannelId, epgId, epgName)

        showReminder(epg)
    }

    private fun showReminder(epg: Epg) {
        // The body is the remaining time before start; 600 seconds, for example, becomes the
        // 10-minute plural string.
        val body: String = (notificationTimeHelper as NotificationTimeHelper).formatRemainingTime(epg.remainingTimeBeforeStartInSeconds)

        // The reminder is a DISPLAY event with code "reminder". Its panel targets the TV player
        // for the program's channel and id. The popup uses the program name as title and the same
        // body, with the default sound.
        val reminderMessage = PushMessage(
            eventCode = "reminder",
            eventType = EventType.DISPLAY,
            display = DisplayData(
                PushDisplayType.PANEL,
                body,
                "",
                TargetTvPlayer(link = TargetLink.TvPlayerItem(epg.channelId, epg.id)),
                Item(type = ContentType.EPG, epg = epg),
                true,
                5
            ),
            notification = PopupNotification(
                body = body,
                sound = SoundType.DEFAULT,
                title = epg.name
            )
        )

        (pushNotificationManager as PushNotificationManager).onEventReceived(reminderMessage)
    }
}
