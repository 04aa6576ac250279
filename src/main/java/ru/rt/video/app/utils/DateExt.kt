package ru.rt.video.app.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** The date written with a SimpleDateFormat pattern, in the device's language and time zone. */
fun formatDate(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)

/** The date the given number of days later (earlier when negative), at the same time of day. */
fun addDays(date: Date, days: Long): Date =
    Calendar.getInstance().apply {
        time = date
        add(Calendar.DAY_OF_MONTH, days.toInt())
    }.time

/** Whether both dates fall on the same calendar day, in the device's time zone. */
fun isSameDay(first: Date, second: Date): Boolean {
    val one = Calendar.getInstance().apply { time = first }
    val two = Calendar.getInstance().apply { time = second }
    return one.get(Calendar.YEAR) == two.get(Calendar.YEAR) && one.get(Calendar.DAY_OF_YEAR) == two.get(Calendar.DAY_OF_YEAR)
}

/** A number of seconds written as "mm:ss", or "h:mm:ss" when withHours is set. */
fun formatSeconds(seconds: Int, withHours: Boolean = false): String =
    if (withHours) {
        String.format(Locale.getDefault(), "%d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
    } else {
        String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60)
    }
