/*
 * Process-wide clock corrected by a stored delta and time zone; update replaces both, and later
 * reads use the new values.
 */
package ru.rt.video.app.utils.timesync

import java.util.TimeZone

import app.util.text.TextBuilder

import timber.log.Timber

object SyncedTime {
    private var timeDelta: Long = 0
    private var timeZone: TimeZone = TimeZone.getDefault()

    fun currentTime(): Long {
        // Subtracts the delta, so a delta of 2000 with a system time of 10000 gives 8000; before
        // any update the delta is 0.
        return System.currentTimeMillis() - timeDelta
    }

    fun update(timeDelta: Long, zone: TimeZone) {
        val message = TextBuilder.newBuilderFrom("Deltas updated. Was ").append(SyncedTime.timeDelta)
                .append(", ").append(SyncedTime.timeZone).append("; now ")
                .append(timeDelta).append(", ").append(zone).toString()
        Timber.d(message)
        SyncedTime.timeDelta = timeDelta
        SyncedTime.timeZone = zone
    }

    fun currentTimeZone(): TimeZone {
        return timeZone
    }
}
