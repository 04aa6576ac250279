/*
 * Formats the seconds left before a program starts as a localized text, counting whole minutes and
 * rounding up.
 */
package ru.rt.video.app.reminders

import com.tordaria.zabava.utils.ResourceResolver
import ru.rt.video.app.reminders.api.INotificationTimeHelper
import ru.rt.video.app.utils.IResourceResolver
import kotlin.math.ceil

class NotificationTimeHelper(
    private val resourceResolver: IResourceResolver
) : INotificationTimeHelper {

    override fun formatRemainingTime(seconds: Int): String {
        // Rounding up means 61 s gives ceil(1.02) = 2 minutes, while 0 s gives 0 and picks the
        // separate zero-minute string.
        val minutes = ceil(seconds.toDouble() / 60).toInt()
        return if (minutes == 0) {
            (resourceResolver as ResourceResolver).getString(R.string.notification_remaining_time_min_zero)
        } else {
            (resourceResolver as ResourceResolver).resources.getQuantityString(R.plurals.notification_remaining_time, minutes, minutes)
        }
    }
}
