package com.tordaria.zabava.ui.reminders.notification

import android.os.Handler
import com.tordaria.zabava.dagger.activity.ActivityHolder
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.utils.CorePreferences
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Epg
import timber.log.Timber

/**
 * Менеджер для уведомлений о напоминаниях. Следит за очередью на показ диалогов о напоминаниях
 * и показывает новый диалог при закрытии предыдущего.
 *
 *
 * @param activityHolder - хранитель активити, контекст которой передается диалогу;
 * @param corePreferences - хранилище настроек и прочей полезной информации проекта
 */
class ReminderNotificationManager(
        private val activityHolder: ActivityHolder,
        private val corePreferences: CorePreferences
) {
    /**
     * Set when a dialog starts and cleared on dismiss; while set, new reminders are queued but not
     * shown.
     */
    var isDialogShowing = false

    // пауза между появлением нотификаций о напоминании - время анимации закрытия одной нотификации
    private val nextReminderShowDelay: Long by lazy {
        // Lazy, so it is read on first use from whichever activity the holder has then.
        baseActivity.resources.getInteger(R.integer.notification_dialog_animation_duration).toLong()
    }

    private val baseActivity: BaseActivity
        get() = activityHolder.activity as BaseActivity

    fun showReminder(epg: Epg) {
        // Throws ClassCastException if the held activity is not a BaseActivity.
        val activity = activityHolder.activity as BaseActivity
        val reminderDialog = ReminderNotificationDialog(activity, epg)
        reminderDialog.setOnDismissListener {
            isDialogShowing = false
            // One entry is removed and the set is written back at once. The delayed check then
            // sees that same set, and shows only if anything remains.
            val epgAlerts: LinkedHashSet<Epg> = corePreferences.reminders.get() ?: LinkedHashSet()
            if (epgAlerts.isNotEmpty()) {
                epgAlerts.remove(epgAlerts.first())

                Handler().postDelayed({
                    if (epgAlerts.isNotEmpty()) {
                        showReminder(epgAlerts.first())
                    }
                }, nextReminderShowDelay)
            }
            corePreferences.reminders.put(epgAlerts)
        }

        // A dialog built while another is showing is dropped, yet addReminder below still runs for
        // its epg.
        if (!isDialogShowing) {
            isDialogShowing = true
            reminderDialog.startReminderTimers()

        }

        val remind = corePreferences.addReminder(epg)
        Timber.d("Reminder ${epg.name} add status to queue $remind")
    }
}
