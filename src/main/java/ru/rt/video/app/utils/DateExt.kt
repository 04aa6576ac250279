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
