package ru.rt.video.app.utils

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

fun <T> T?.toOptional(): Optional<T> = if (this == null) None else Some(this)

fun Date.toSeconds(): Long = TimeUnit.MILLISECONDS.toSeconds(time)

/** The date the given number of days later (earlier when negative), at the same time of day. */
fun Date.relativeDay(days: Int): Date =
    Calendar.getInstance().apply {
        time = this@relativeDay
        add(Calendar.DAY_OF_MONTH, days)
    }.time

/** Kopecks to roubles. */
fun Int.toRubles(): Float = this / 100f

/** The JSON text indented for reading; a text that is not JSON is given back as it is. */
fun String.prettyJson(): String =
    try {
        GsonBuilder().setPrettyPrinting().create().toJson(JsonParser().parse(this))
    } catch (e: Exception) {
        this
    }
