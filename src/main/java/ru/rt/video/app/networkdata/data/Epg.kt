/*
 * Describes one program-guide entry and derives its time-based status from SyncedTime each time a
 * getter is read, since nothing is cached. An entry counts as current at both its start and end
 * instant, as past only after the end, and as future only before the start. generateFakeEpg builds
 * placeholder entries with empty text and fixed flags, and isFake picks them out by their id.
 */
package ru.rt.video.app.networkdata.data

import ru.rt.video.app.utils.timesync.SyncedTime
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.max

data class Epg(
    val id: Int,
    val channelId: Int,
    val contentId: Int,
    val ageLevel: AgeLevel,
    var name: String,
    val startTime: Date,
    val endTime: Date,
    val genre: Int,
    val pauseAllowed: Boolean,
    val description: String,
    val logo: String,
    val mediaPosition: MediaPositionData? = null,
    val tstvAllowed: Boolean,
    var isFavorite: Boolean,
    var hasReminder: Boolean,
    val posterBgColor: String? = null
) : Serializable {
    
    companion object {
        const val LONG_EPG_DURATION = 100000000
        const val FAKE_EPG_ID = -1
    
        const val serialVersionUID = 128976786L
        const val TIME_FORMAT = "HH:mm:ss"
    
        fun generateFakeEpg(
            startTime: Date,
            endTime: Date,
            channelId: Int = FAKE_EPG_ID,
            id: Int = FAKE_EPG_ID,
            epgName: String = ""
        ): Epg {
            // Id and channel default to FAKE_EPG_ID, so isFake holds only when the caller keeps
            // the default id.
            return Epg(
                id = id,
                channelId = channelId,
                name = epgName,
                startTime = startTime,
                endTime = endTime,
                pauseAllowed = true,
                contentId = 0,
                ageLevel = AgeLevel(0, "", 0),
                genre = 0,
                description = "",
                logo = "",
                tstvAllowed = true,
                isFavorite = true,
                hasReminder = true
            )
        }
    }
    
    // Drops the date part, keeping only the time of day in the synced time zone
    private fun getTimeWithoutDate(date: Date): Long {
        val formatter = SimpleDateFormat(TIME_FORMAT)
        formatter.timeZone = SyncedTime.currentTimeZone()
        val dateStr = formatter.format(date)
        // Parsing the HH:mm:ss text gives that clock time on the formatter's base day, so 14:30:00
        // on any date yields the same millis.
        val noDateParsed = formatter.parse(dateStr)
        return noDateParsed.time
    }
    
    val startTimeWithoutDate get() = getTimeWithoutDate(startTime)
    val endTimeWithoutDate get() = getTimeWithoutDate(endTime)
    
    /**
     * The value is clamped at zero, so an entry that has started or ended reports 0. An entry
     * 90500 ms ahead reports 90, because toSeconds truncates.
     */
    val remainingTimeBeforeStartInSeconds: Int
        get() = TimeUnit.MILLISECONDS.toSeconds(max(startTime.time - SyncedTime.currentTime(), 0L)).toInt()
    
    val isCurrentEpg: Boolean
        get() {
            val time = SyncedTime.currentTime()
            return time <= endTime.time && time >= startTime.time
        }
    
    val isPastEpg get() = SyncedTime.currentTime() > endTime.time
    
    val isFutureEpg get() = SyncedTime.currentTime() < startTime.time
    
    val currentProgress: Int
        get() {
            return if (isCurrentEpg) {
                // A 60-minute entry that is 15 minutes in gives 25, and the integer cast drops any
                // fraction.
                val allDuration = endTime.time - startTime.time
                val alreadyWatchedTime = SyncedTime.currentTime() - startTime.time
                (alreadyWatchedTime.toDouble() / allDuration * 100).toInt()
            } else {
                0
            }
        }
    
    val duration get() = endTime.time - startTime.time
    
    /**
     * Integer division floors the result, so 89 seconds gives 1 minute.
     */
    val durationInMinutes get() = (duration / (60 * 1000)).toInt()
    
    /**
     * Placeholders from generateFakeEpg keep the default FAKE_EPG_ID as their id.
     */
    val isFake get() = id == FAKE_EPG_ID
}
